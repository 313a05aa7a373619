/*
 * Names a software release by id, name and version; binding uses all three fields, while Java code
 * can read only the id.
 */
package de.seldelia.domain.values.infoman;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class InfomanSoftwareValue {

    private long id;
    private String name;
    private String version;

    public long getId() {
        return id;
    }
}
