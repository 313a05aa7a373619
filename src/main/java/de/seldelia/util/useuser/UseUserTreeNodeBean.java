/*
 * One node type serves the whole tree: root, groups and use users carry the same fields. Both
 * lists start empty and their getters return the lists themselves, so a tree is built by adding to
 * them. Id and tenantId have no setters and come only from the constructor or binding. Name,
 * personnel number, key id, description and the mechanic flag stay changeable, which update calls
 * rely on.
 */
package de.seldelia.util.useuser;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A node of the use user tree: the root, a use group or a use user with their licenses.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class UseUserTreeNodeBean {

    private long id;
    private String name;
    private String personnelNo;
    /**
     * May be an empty string: a tenant test creates a use user with an empty key id.
     */
    private String keyId;
    private String desc;
    private boolean mechanic;
    /**
     * Follows the creating account: in the tests one account creates in tenant 1, another in
     * tenant 2.
     */
    private int tenantId;
    private List<UseUserTreeNodeBean> children = new ArrayList<>();
    /**
     * A use user's licenses are read through the use-user call; the license test reads them back
     * in the order given here.
     */
    private List<LicenseBean> licenses = new ArrayList<>();

    public UseUserTreeNodeBean() {
    }

    public UseUserTreeNodeBean(long id, String name, String personnelNo, String keyId, String desc, boolean mechanic,
            int tenantId) {
        this.id = id;
        this.name = name;
        this.personnelNo = personnelNo;
        this.keyId = keyId;
        this.desc = desc;
        this.mechanic = mechanic;
        this.tenantId = tenantId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonnelNo() {
        return personnelNo;
    }

    public void setPersonnelNo(String personnelNo) {
        this.personnelNo = personnelNo;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isMechanic() {
        return mechanic;
    }

    public void setMechanic(boolean mechanic) {
        this.mechanic = mechanic;
    }

    public List<UseUserTreeNodeBean> getChildren() {
        return children;
    }

    public List<LicenseBean> getLicenses() {
        return licenses;
    }
}
