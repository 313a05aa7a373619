/* Stand-in for the rts server's vertex entity of the Dijkstra routing; positions in msec. */
package de.seldelia.wwt.datamodel.dijkstra;

public class DijkstraVertexDefn {

    private int id;
    private String name;
    private int longMsec;
    private int latMsec;
    private final int graphId;

    public DijkstraVertexDefn(String name, int longMsec, int latMsec, int graphId) {
        this.name = name;
        this.longMsec = longMsec;
        this.latMsec = latMsec;
        this.graphId = graphId;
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

    public int getLongMsec() {
        return longMsec;
    }

    public void setLongMsec(int longMsec) {
        this.longMsec = longMsec;
    }

    public int getLatMsec() {
        return latMsec;
    }

    public void setLatMsec(int latMsec) {
        this.latMsec = latMsec;
    }

    public int getGraphId() {
        return graphId;
    }
}
