/*
 * A weighted edge between two vertex values, with its own id, name and EdgeType. The no-argument
 * constructor serves binding, and the full one builds an edge in code. Vertexes are held as whole
 * objects, so each edge carries copies of its ends in JSON.
 */
package de.seldelia.domain.values.path;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PathEdgeValue {

    private int id;
    private String name;
    private PathVertexValue source;
    private PathVertexValue destination;
    private EdgeType edgeType;
    /**
     * A double: a sent 2.5 comes back as 2.5 and a whole 7 as 7.0 in the JSON the path tests read.
     */
    private double weight;

    public PathEdgeValue() {
    }

    public PathEdgeValue(int id, String name, PathVertexValue source, PathVertexValue destination, EdgeType edgeType,
            double weight) {
        this.id = id;
        this.name = name;
        this.source = source;
        this.destination = destination;
        this.edgeType = edgeType;
        this.weight = weight;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PathVertexValue getSource() {
        return source;
    }

    public PathVertexValue getDestination() {
        return destination;
    }

    public EdgeType getEdgeType() {
        return edgeType;
    }

    public double getWeight() {
        return weight;
    }
}
