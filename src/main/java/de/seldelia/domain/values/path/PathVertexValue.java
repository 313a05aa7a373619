/*
 * A named point with integer latitude and longitude that serves as an edge end. Only id has a
 * setter, so it can be given its stored id after construction.
 */
package de.seldelia.domain.values.path;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PathVertexValue {

    private int id;
    private String name;
    private int latitude;
    private int longitude;

    public PathVertexValue() {
    }

    public PathVertexValue(int id, String name, int latitude, int longitude) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getId() {
        return id;
    }

    /**
     * The path tests recognise a vertex shared by two edges by equal ids, so this value is what
     * links edges together.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }
}
