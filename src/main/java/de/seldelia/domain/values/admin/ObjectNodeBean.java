/*
 * Holds a device's id, unit type and serial number. It has only getters, so values arrive through
 * binding, which reads and writes the fields directly because of field access.
 */
package de.seldelia.domain.values.admin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A device that is not installed in a unit yet.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ObjectNodeBean {

    private int id;
    private String unitType;
    private String serialNumber;

    public int getId() {
        return id;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
