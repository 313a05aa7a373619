package de.seldelia.domain.values.routing;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A request to be picked up: who asks, and where (latitude and longitude in msec).
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PickMeUpRequestValue {

    private String name;
    private int latitude;
    private int longitude;
}
