/*
 * Stand-in for the rts server's Dijkstra routing graphs: graphs, vertexes and edges in memory. A TWOWAY edge's
 * way back is a WAYBACK edge between the same vertexes the other way round; it goes when its edge goes.
 */
package de.seldelia.wwt.logic.ejb.general.dijkstra;

import de.seldelia.domain.values.path.EdgeType;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraEdgeDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraGraphDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraVertexDefn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class DijkstraFacadeStandIn implements DijkstraFacadeRemote {

    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, DijkstraGraphDefn> graphs = new ConcurrentSkipListMap<>();
    private final Map<Integer, DijkstraVertexDefn> vertexes = new ConcurrentSkipListMap<>();
    private final Map<Integer, DijkstraEdgeDefn> edges = new ConcurrentSkipListMap<>();

    @Override
    public List<DijkstraGraphDefn> getAllGraphs() {
        return new ArrayList<>(graphs.values());
    }

    @Override
    public DijkstraGraphDefn getGraphById(int id) {
        return graphs.get(id);
    }

    @Override
    public DijkstraGraphDefn getGraphWithVertexesAndEdges(int id) {
        DijkstraGraphDefn graph = graphs.get(id);
        graph.setVertexes(getVertexesByGraphId(id));
        return graph;
    }

    @Override
    public DijkstraGraphDefn createDijkstraGraphDefn(DijkstraGraphDefn graph) {
        graph.setId(ids.incrementAndGet());
        graphs.put(graph.getId(), graph);
        return graph;
    }

    @Override
    public List<DijkstraVertexDefn> getVertexesByGraphId(int graphId) {
        return vertexes.values().stream().filter(v -> v.getGraphId() == graphId).collect(Collectors.toList());
    }

    @Override
    public List<DijkstraEdgeDefn> getEdgesByGraphId(int graphId) {
        return edges.values().stream().filter(e -> e.getGraphId() == graphId).collect(Collectors.toList());
    }

    @Override
    public List<DijkstraEdgeDefn> getAllVisibleEdges(int graphId) {
        return getEdgesByGraphId(graphId).stream().filter(e -> e.getEdgeType() != EdgeType.WAYBACK)
                .collect(Collectors.toList());
    }

    @Override
    public DijkstraVertexDefn getVertexById(int id) {
        return vertexes.get(id);
    }

    @Override
    public DijkstraVertexDefn createDijkstraVertexDefn(DijkstraVertexDefn vertex) {
        vertex.setId(ids.incrementAndGet());
        vertexes.put(vertex.getId(), vertex);
        return vertex;
    }

    @Override
    public void updateDijkstraVertexDefn(DijkstraVertexDefn vertex) {
        vertexes.put(vertex.getId(), vertex);
    }

    @Override
    public void deleteDijkstraVertexDefn(DijkstraVertexDefn vertex) {
        int id = vertex.getId();
        if (edges.values().stream().anyMatch(e -> e.getSourceId() == id || e.getDestinationId() == id)) {
            throw new IllegalStateException("vertex " + id + " is used by an edge");
        }
        vertexes.remove(id);
    }

    @Override
    public DijkstraEdgeDefn getEdgeById(int id) {
        return edges.get(id);
    }

    @Override
    public DijkstraEdgeDefn getWayBack(DijkstraEdgeDefn edge) {
        return edges.values().stream()
                .filter(e -> e.getEdgeType() == EdgeType.WAYBACK && e.getGraphId() == edge.getGraphId()
                        && e.getSourceId() == edge.getDestinationId() && e.getDestinationId() == edge.getSourceId())
                .findFirst().orElse(null);
    }

    @Override
    public DijkstraEdgeDefn createDijkstraEdgeDefn(DijkstraEdgeDefn edge) {
        edge.setId(ids.incrementAndGet());
        edges.put(edge.getId(), edge);
        return edge;
    }

    @Override
    public void updateDijkstraEdgeDefn(DijkstraEdgeDefn edge) {
        edges.put(edge.getId(), edge);
    }

    @Override
    public void deleteDijkstraEdgeDefn(DijkstraEdgeDefn edge) {
        DijkstraEdgeDefn wayBack = edge.getEdgeType() == EdgeType.TWOWAY ? getWayBack(edge) : null;
        edges.remove(edge.getId());
        if (wayBack != null) {
            edges.remove(wayBack.getId());
        }
    }
}
