/* Stand-in for the rts server's graph entity of the Dijkstra routing. */
package de.seldelia.wwt.datamodel.dijkstra;

import java.util.List;

public class DijkstraGraphDefn {

    private int id;
    private String name;
    private List<DijkstraVertexDefn> vertexes;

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

    public List<DijkstraVertexDefn> getVertexes() {
        return vertexes;
    }

    public void setVertexes(List<DijkstraVertexDefn> vertexes) {
        this.vertexes = vertexes;
    }
}
