/*
 * Pairs a task id with the request it came from. It has no getters, so both fields reach JSON or
 * XML only through field access, as the pickup test reads id first, then request.
 */
package de.seldelia.domain.values.routing;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The task the routing makes of a {@link PickMeUpRequestValue}.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PickMeUpTaskValue {

    private long id;
    private PickMeUpRequestValue request;

    public PickMeUpTaskValue() {
    }

    public PickMeUpTaskValue(long id, PickMeUpRequestValue request) {
        this.id = id;
        this.request = request;
    }
}
