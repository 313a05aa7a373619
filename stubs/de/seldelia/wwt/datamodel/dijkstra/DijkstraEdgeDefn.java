/* Stand-in for the rts server's edge entity of the Dijkstra routing. */
package de.seldelia.wwt.datamodel.dijkstra;

import de.seldelia.domain.values.path.EdgeType;

public class DijkstraEdgeDefn {

    private int id;
    private String name;
    private int sourceId;
    private int destinationId;
    private final int graphId;
    private double weight;
    private EdgeType edgeType;

    public DijkstraEdgeDefn(String name, int sourceId, int destinationId, int graphId, double weight, EdgeType edgeType) {
        this.name = name;
        this.sourceId = sourceId;
        this.destinationId = destinationId;
        this.graphId = graphId;
        this.weight = weight;
        this.edgeType = edgeType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }

    public int getGraphId() {
        return graphId;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public EdgeType getEdgeType() {
        return edgeType;
    }

    public void setEdgeType(EdgeType edgeType) {
        this.edgeType = edgeType;
    }
}
