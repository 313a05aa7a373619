/*
 * A named graph given only as its list of edges. Vertexes exist as edge ends, so a vertex shared
 * by two edges is sent twice.
 */
package de.seldelia.domain.values.path;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PathGraphValue {

    private int id;
    private String name;
    private List<PathEdgeValue> edges;

    public PathGraphValue() {
    }

    public PathGraphValue(int id, String name, List<PathEdgeValue> edges) {
        this.id = id;
        this.name = name;
        // The caller's list is kept itself, not a copy, and getEdges hands out that same list.
        this.edges = edges;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Null for an instance made by the no-argument constructor until binding fills it.
     */
    public List<PathEdgeValue> getEdges() {
        return edges;
    }
}
