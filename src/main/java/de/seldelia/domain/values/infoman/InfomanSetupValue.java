/*
 * Carries a unit's set-up for binding with field access, so all eight fields are sent, even those
 * without getters. Unit type, serial number, IMEI and callback can be set from Java but not read
 * back there.
 */
package de.seldelia.domain.values.infoman;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The set-up of an installed unit.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class InfomanSetupValue {

    private long unitId;
    private String name;
    private String ipAddress;
    private String unitType;
    /**
     * The JSON keeps declaration order: a unit test matches serialNumber, imei and callback in
     * this sequence, so reordering these fields breaks it.
     */
    private String serialNumber;
    private String imei;
    private boolean callback;
    /**
     * Null until set; after legacy scheduling the unit test expects the new software's id here.
     */
    private InfomanSoftwareValue software;

    public long getUnitId() {
        return unitId;
    }

    public String getName() {
        return name;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setCallback(boolean callback) {
        this.callback = callback;
    }

    public InfomanSoftwareValue getSoftware() {
        return software;
    }

    public void setSoftware(InfomanSoftwareValue software) {
        this.software = software;
    }
}
