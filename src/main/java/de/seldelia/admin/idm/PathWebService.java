/*
 * Exposes routing graphs over REST, converting between Dijkstra definitions and PathGraphValue
 * trees through a remote Dijkstra facade found in JNDI at construction. getGraph and getGraphs
 * read graphs, and updateOrCreateGraph writes back a whole client-edited graph. On write, ids
 * below zero mark objects the client made new: the private helpers create or update vertexes and
 * edges one at a time, and a map from temporary to real ids carries each new vertex id to every
 * later edge that refers to it. Stored vertexes and edges the submitted graph no longer names are
 * deleted at the end.
 */
package de.seldelia.admin.idm;

import de.seldelia.domain.values.path.EdgeType;
import de.seldelia.domain.values.path.PathEdgeValue;
import de.seldelia.domain.values.path.PathGraphValue;
import de.seldelia.domain.values.path.PathVertexValue;
import de.seldelia.util.rest.interfaces.PathWebServiceClient;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraEdgeDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraGraphDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraVertexDefn;
import de.seldelia.wwt.logic.ejb.general.dijkstra.DijkstraFacadeRemote;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.seam.annotations.Name;

@Name("pathWebService")
@Path("path")
@Produces({"application/xml", "application/json", "text/plain"})
@Consumes({"application/xml", "application/json", "text/plain"})
public class PathWebService implements PathWebServiceClient {

    private static final Log log = LogFactory.getLog(PathWebService.class);
    // Every read and write of graphs, vertexes and edges goes through this facade; it is set once
    // in the constructor.
    private final DijkstraFacadeRemote dijkstraFacade;

    public PathWebService() throws NamingException {
        InitialContext context = new InitialContext();
        dijkstraFacade = (DijkstraFacadeRemote) context.lookup("rts/DijkstraFacade/remote");
    }

    // Vertexes are first indexed by id, then each visible edge looks up its two ends there, so
    // every edge carries full vertex values. An end id missing from that index becomes null in the
    // edge. Vertexes reach the result only through edges, so a vertex that no edge touches is left
    // out.
    @GET
    @Path("{id}/graph")
    @Override
    public PathGraphValue getGraph(@PathParam("id") int id) {
        DijkstraGraphDefn graph = dijkstraFacade.getGraphWithVertexesAndEdges(id);
        Map<Integer, PathVertexValue> vertexes = new HashMap<>();

        for (DijkstraVertexDefn vertex : graph.getVertexes()) {
            vertexes.put(vertex.getId(), new PathVertexValue(vertex.getId(), vertex.getName(), vertex.getLatMsec(), vertex.getLongMsec()));
        }

        List<PathEdgeValue> edges = new ArrayList<>();

        for (DijkstraEdgeDefn edge : dijkstraFacade.getAllVisibleEdges(id)) {
            edges.add(new PathEdgeValue(edge.getId(), edge.getName(), vertexes.get(edge.getSourceId()), vertexes.get(edge.getDestinationId()), edge.getEdgeType(), edge.getWeight()));
        }


        return new PathGraphValue(graph.getId(), graph.getName(), edges);

    }

    // Lists every graph by id and name only; each value gets a fresh empty edge list rather than
    // its edges, and getGraph loads the edges of a single graph.
    @GET
    @Path("graphNames")
    @Override
    public Collection<PathGraphValue> getGraphs() {
        List<PathGraphValue> ret = new ArrayList<>();

        for (DijkstraGraphDefn graph : dijkstraFacade.getAllGraphs()) {
            ret.add(new PathGraphValue(graph.getId(), graph.getName(), new ArrayList<PathEdgeValue>()));
        }

        return ret;
    }

    // Saves a client graph and answers with its id as text; a null graph answers with an empty
    // string. With no edges, it either creates a bare graph (id below zero) or clears every edge
    // and then every vertex of the existing one. Otherwise it creates or loads the graph, walks
    // the submitted edges, and finally deletes whatever was stored but not submitted.
    @POST
    @Path("sendGraph")
    @Override
    public String updateOrCreateGraph(PathGraphValue graph) {

        Map<Integer, DijkstraVertexDefn> vertexes = null;
        Map<Integer, DijkstraEdgeDefn> edges = null;
        if (graph == null) {
            return "";
        }

        if (graph.getEdges() == null || graph.getEdges().isEmpty()) {
            if (graph.getId() < 0) {
                DijkstraGraphDefn dijGraph = new DijkstraGraphDefn();
                dijGraph.setName(graph.getName());
                dijGraph = dijkstraFacade.createDijkstraGraphDefn(dijGraph);
                return Integer.toString(dijGraph.getId());
            } else {
                // Both lists are copied before any delete, so the loops iterate over a fixed
                // snapshot.
                List<DijkstraEdgeDefn> dijEdges = new ArrayList<>(dijkstraFacade.getEdgesByGraphId(graph.getId()));
                List<DijkstraVertexDefn> dijVertexes = new ArrayList<>(dijkstraFacade.getVertexesByGraphId(graph.getId()));
                // Edges are deleted first, then vertexes. A failed delete stops the rest and is
                // only logged at debug level, and the graph id is returned either way.
                try {
                    for (DijkstraEdgeDefn edge : dijEdges) {
                        dijkstraFacade.deleteDijkstraEdgeDefn(edge);
                    }
                    for (DijkstraVertexDefn vertex : dijVertexes) {
                        dijkstraFacade.deleteDijkstraVertexDefn(vertex);
                    }
                } catch (Exception ex) {
                    log.debug("runs into:", ex);
                }

                return Integer.toString(graph.getId());
            }
        } else {

            DijkstraGraphDefn graphDij;
            if (graph.getId() < 0) {
                graphDij = new DijkstraGraphDefn();
                graphDij.setName(graph.getName());
                graphDij = dijkstraFacade.createDijkstraGraphDefn(graphDij);
            } else {
                // For an existing graph, the stored vertexes and visible edges are indexed by id.
                // Each one the submitted edges touch is removed from these maps below, so whatever
                // remains afterwards is what the client dropped. For a new graph both maps stay
                // null and nothing is deleted.
                graphDij = dijkstraFacade.getGraphById(graph.getId());
                vertexes = new HashMap<>();
                for (DijkstraVertexDefn vertex : dijkstraFacade.getVertexesByGraphId(graph.getId())) {
                    vertexes.put(vertex.getId(), vertex);
                }
                edges = new HashMap<>();
                for (DijkstraEdgeDefn edge : dijkstraFacade.getAllVisibleEdges(graph.getId())) {
                    edges.put(edge.getId(), edge);
                }
            }

            // Maps a client temporary id to the id the facade gave the new vertex. Example: edge A
            // has source -1 and destination -2, which are created as 40 and 41, so the map becomes
            // {-1:40, -2:41}. Edge B, whose source value also carries -1, finds -1 in the map, is
            // switched to 40 and updated instead of created again.
            Map<Integer, Integer> idMap = new HashMap<>();
            for (PathEdgeValue edge : graph.getEdges()) {
                PathVertexValue source = edge.getSource();
                int sourceId = source.getId();
                // A temporary id seen before is rewritten to its real id on the value itself, so
                // the update and edge steps see the real id.
                if (idMap.containsKey(sourceId)) {
                    sourceId = idMap.get(sourceId);
                    source.setId(sourceId);
                }
                if (sourceId < 0) {
                    // createVertex also writes the new id into source, while the map keeps the
                    // temporary id as its key for later edges.
                    int newId = this.createVertex(source, graphDij.getId());
                    idMap.put(sourceId, newId);
                } else {
                    // Any non-negative id is treated as stored: its fields are overwritten and it
                    // is struck from the delete list.
                    this.updateVertex(source);
                    if (vertexes != null) {
                        vertexes.remove(source.getId());
                    }
                }

                PathVertexValue destination = edge.getDestination();
                int destinationId = destination.getId();
                if (idMap.containsKey(destinationId)) {
                    destinationId = idMap.get(destinationId);
                    destination.setId(destinationId);
                }
                if (destinationId < 0) {
                    int newId = this.createVertex(destination, graphDij.getId());
                    idMap.put(destinationId, newId);
                } else {
                    this.updateVertex(destination);
                    if (vertexes != null) {
                        vertexes.remove(destination.getId());
                    }
                }

                // Each edge is saved only after both of its ends, so their real ids exist by then.
                // New edges reach vertex ids through the map, and existing edges are updated and
                // struck from the delete list.
                if (edge.getId() < 0) {
                    this.createEdge(edge, graphDij.getId(), idMap);
                } else {
                    this.updateEdge(edge);
                    if (edges != null) {
                        edges.remove(edge.getId());
                    }
                }
            }

            // Leftover edges are deleted before leftover vertexes. A failure is logged at debug
            // level and ends the remaining deletes, while the method still returns the graph id.
            try {
                if (edges != null && !edges.isEmpty()) {
                    for (DijkstraEdgeDefn ed : edges.values()) {
                        dijkstraFacade.deleteDijkstraEdgeDefn(ed);
                    }
                }
                if (vertexes != null && !vertexes.isEmpty()) {
                    for (DijkstraVertexDefn vd : vertexes.values()) {
                        dijkstraFacade.deleteDijkstraVertexDefn(vd);
                    }
                }
            } catch (Exception ex) {
                log.debug("runs into:", ex);
                //vertex is connected eventually
            }

            return Integer.toString(graphDij.getId());
        }
    }

    // Stores a new vertex in the given graph, writes the facade's id back into the client value
    // and returns that id. The constructor receives name, longitude, latitude, then graph id, in
    // that order.
    private int createVertex(PathVertexValue vertex, int graphId) {
        DijkstraVertexDefn vertexDij = new DijkstraVertexDefn(vertex.getName(), vertex.getLongitude(), vertex.getLatitude(), graphId);
        vertexDij = dijkstraFacade.createDijkstraVertexDefn(vertexDij);
        vertex.setId(vertexDij.getId());
        return vertexDij.getId();
    }

    // Loads the stored vertex by the value's id and copies latitude, longitude and name onto it
    // before saving; its graph is not changed.
    private void updateVertex(PathVertexValue vertex) {
        DijkstraVertexDefn vertexDij = dijkstraFacade.getVertexById(vertex.getId());
        vertexDij.setLatMsec(vertex.getLatitude());
        vertexDij.setLongMsec(vertex.getLongitude());
        vertexDij.setName(vertex.getName());
        dijkstraFacade.updateDijkstraVertexDefn(vertexDij);
    }

    // Builds the stored edge from the value's ends, taking a negative end id through idMap and a
    // non-negative one as it stands. A TWOWAY edge also gets a reversed edge of type WAYBACK with
    // the same name and weight, and every other type gets none. Example: source 40, destination 41
    // and TWOWAY yield 40->41 plus a WAYBACK 41->40.
    private void createEdge(PathEdgeValue edge, int graphId, Map<Integer, Integer> idMap) {

        int sourceId = edge.getSource().getId();
        int destinationId = edge.getDestination().getId();

        DijkstraEdgeDefn edgeDij;
        DijkstraEdgeDefn wayBack = null;
        if (sourceId < 0 && destinationId < 0) {
            edgeDij = new DijkstraEdgeDefn(edge.getName(), idMap.get(sourceId),
                    idMap.get(destinationId), graphId, edge.getWeight(), edge.getEdgeType());
            if (edge.getEdgeType().equals(EdgeType.TWOWAY)) {
                wayBack = new DijkstraEdgeDefn(edge.getName(), idMap.get(destinationId), idMap.get(sourceId), graphId,
                        edge.getWeight(), EdgeType.WAYBACK);
            }
        } else if (sourceId < 0) {
            edgeDij = new DijkstraEdgeDefn(edge.getName(), idMap.get(sourceId),
                    destinationId, graphId, edge.getWeight(), edge.getEdgeType());
            if (edge.getEdgeType().equals(EdgeType.TWOWAY)) {

                wayBack = new DijkstraEdgeDefn(edge.getName(), destinationId, idMap.get(sourceId), graphId,
                        edge.getWeight(), EdgeType.WAYBACK);
            }
        } else if (destinationId < 0) {
            edgeDij = new DijkstraEdgeDefn(edge.getName(), sourceId,
                    idMap.get(destinationId), graphId, edge.getWeight(), edge.getEdgeType());
            if (edge.getEdgeType().equals(EdgeType.TWOWAY)) {
                wayBack = new DijkstraEdgeDefn(edge.getName(), idMap.get(destinationId), sourceId, graphId,
                        edge.getWeight(), EdgeType.WAYBACK);
            }
        } else {
            edgeDij = new DijkstraEdgeDefn(edge.getName(), sourceId,
                    destinationId, graphId, edge.getWeight(), edge.getEdgeType());
            if (edge.getEdgeType().equals(EdgeType.TWOWAY)) {
                wayBack = new DijkstraEdgeDefn(edge.getName(), destinationId, sourceId, graphId,
                        edge.getWeight(), EdgeType.WAYBACK);
            }
        }

        // The forward edge is created before its WAYBACK partner.
        dijkstraFacade.createDijkstraEdgeDefn(edgeDij);

        if (wayBack != null) {
            dijkstraFacade.createDijkstraEdgeDefn(wayBack);
        }
    }

    // Overwrites a stored edge from the value and keeps its WAYBACK partner in step with the new
    // type.
    private void updateEdge(PathEdgeValue edge) {
        int sourceId = edge.getSource().getId();
        int destinationId = edge.getDestination().getId();
        DijkstraEdgeDefn edgeDij = dijkstraFacade.getEdgeById(edge.getId());
        // The partner is looked up before the edge's ends and type are overwritten below.
        DijkstraEdgeDefn wayBack = dijkstraFacade.getWayBack(edgeDij);

        edgeDij.setDestinationId(destinationId);
        edgeDij.setSourceId(sourceId);
        edgeDij.setName(edge.getName());
        edgeDij.setWeight(edge.getWeight());
        edgeDij.setEdgeType(edge.getEdgeType());

        dijkstraFacade.updateDijkstraEdgeDefn(edgeDij);

        // Switching to ONEWAY drops an existing partner; a failed delete is logged and the method
        // carries on.
        if (edge.getEdgeType().equals(EdgeType.ONEWAY) && wayBack != null) {
            try {
                dijkstraFacade.deleteDijkstraEdgeDefn(wayBack);
            } catch (Exception ex) {
                log.error("runs into", ex);
            }
        }

        // TWOWAY ensures a reversed partner exists with the current name and weight: it is created
        // if missing, or its ends are flipped to match the new source and destination. Types other
        // than ONEWAY and TWOWAY leave the partner unchanged.
        if (edge.getEdgeType().equals(EdgeType.TWOWAY)) {
            if (wayBack == null) {
                wayBack = new DijkstraEdgeDefn(edge.getName(), destinationId, sourceId, edgeDij.getGraphId(), edgeDij.getWeight(), EdgeType.WAYBACK);
                dijkstraFacade.createDijkstraEdgeDefn(wayBack);
            } else {
                wayBack.setDestinationId(sourceId);
                wayBack.setSourceId(destinationId);
                wayBack.setName(edge.getName());
                wayBack.setWeight(edge.getWeight());

                dijkstraFacade.updateDijkstraEdgeDefn(wayBack);
            }
        }
    }
}
