/*
 * Carries the two ids, unit and software, from a request body. There are no setters, so only
 * deserialisation fills it.
 */
package de.seldelia.domain.values.infoman;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Schedules a software for a unit.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class LegacyScheduledUpdateValue {

    private long unitId;
    private long softwareId;

    public long getUnitId() {
        return unitId;
    }

    public long getSoftwareId() {
        return softwareId;
    }
}
