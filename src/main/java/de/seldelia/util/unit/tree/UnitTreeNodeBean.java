/*
 * A node of the unit tree. Its child list starts empty and is handed out itself, so a tree is
 * built by adding to getChildren(). Id and name have no getters and reach JSON only through field
 * access.
 */
package de.seldelia.util.unit.tree;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class UnitTreeNodeBean {

    private long id;
    private String name;
    private List<UnitTreeNodeBean> children = new ArrayList<>();

    public UnitTreeNodeBean() {
    }

    public UnitTreeNodeBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public List<UnitTreeNodeBean> getChildren() {
        return children;
    }
}
