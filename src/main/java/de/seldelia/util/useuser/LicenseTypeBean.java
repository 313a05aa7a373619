/*
 * A kind of license with a name, a description and a duration given as a number plus durationType
 * text. It has no getters, so it is read out only through field access; the tests list the seeded
 * types by name.
 */
package de.seldelia.util.useuser;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class LicenseTypeBean {

    private int id;
    private String name;
    private String description;
    private int duration;
    private String durationType;

    public LicenseTypeBean() {
    }

    public LicenseTypeBean(int id, String name, String description, int duration, String durationType) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.duration = duration;
        this.durationType = durationType;
    }
}
