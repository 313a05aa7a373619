/*
 * Integration tests of the path service. Graphs are sent as hand-built JSON, where a negative id
 * marks something new and a stored id something to update, and are read back through the graph
 * endpoint. vertex and edge render JSON, send posts a graph and parses the answer as its id, edges
 * fetches the stored edge array, and id reads the id of an edge's end vertex.
 */
package de.seldelia.admin;

import static de.seldelia.admin.Http.call;
import static de.seldelia.admin.Http.json;
import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

public class PathIT {

    private static String vertex(int id, String name) {
        // Every vertex gets latitude 3 and longitude 4; only id and name vary.
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"latitude\":3,\"longitude\":4}";
    }

    private static String edge(int id, String type, double weight, String source, String destination) {
        // The edge name is e plus its id, so edge(-1, ...) is named e-1, as the visible-edges test
        // expects.
        return "{\"id\":" + id + ",\"name\":\"e" + id + "\",\"edgeType\":\"" + type + "\",\"weight\":" + weight
                + ",\"source\":" + source + ",\"destination\":" + destination + "}";
    }

    private static int send(int graphId, String... edges) throws Exception {
        // The graph name is always g, which the graph names test checks. The reply body must be
        // the bare graph id, or parseInt throws.
        return Integer.parseInt(call("POST", "path/sendGraph", null,
                "{\"id\":" + graphId + ",\"name\":\"g\",\"edges\":[" + String.join(",", edges) + "]}").body());
    }

    private static JsonNode edges(int graphId) throws Exception {
        return json(call("GET", "path/" + graphId + "/graph", null, null).body()).get("edges");
    }

    private static int id(JsonNode edges, int edge, String field) {
        return edges.get(edge).get(field).get("id").asInt();
    }

    @Test
    public void newGraphWithoutEdgesIsCreatedEmpty() throws Exception {
        // send(-1) posts an empty edge array, and the new graph must come back with edges as an
        // array of size 0.
        assertEquals(0, edges(send(-1)).size());
    }

    @Test
    public void newGraphCreatesAVertexNamedByTwoEdgesOnce() throws Exception {
        // Both edges name vertex -2, so the service must map that one temporary id to a single
        // stored vertex; the next line checks that the shared end has one id.
        JsonNode edges = edges(send(-1, edge(-1, "ONEWAY", 1, vertex(-1, "A"), vertex(-2, "B")),
                edge(-2, "ONEWAY", 1, vertex(-2, "B"), vertex(-3, "C"))));
        assertEquals(2, edges.size());
        assertEquals(id(edges, 0, "destination"), id(edges, 1, "source"));
    }

    @Test
    public void graphShowsItsVisibleEdgesWithVertexesTypeAndWeight() throws Exception {
        JsonNode edge = edges(send(-1, edge(-1, "TWOWAY", 2.5, vertex(-1, "A"), vertex(-2, "B")))).get(0);
        // weight is printed as a JSON number, so 2.5 stays 2.5; names come from the nested vertex
        // objects.
        assertEquals("e-1 TWOWAY 2.5 A B", edge.get("name").asText() + " " + edge.get("edgeType").asText() + " "
                + edge.get("weight") + " " + edge.get("source").get("name").asText() + " "
                + edge.get("destination").get("name").asText());
    }

    @Test
    public void existingGraphUpdatesSentEdgesAndDropsTheOthers() throws Exception {
        int graph = send(-1, edge(-1, "ONEWAY", 1, vertex(-1, "A"), vertex(-2, "B")),
                edge(-2, "TWOWAY", 1, vertex(-2, "B"), vertex(-3, "C")));
        JsonNode edges = edges(graph);
        // Resending keeps the graph id. Only the first edge is sent again, with its stored ids,
        // type TWOWAY, weight 7 and its source renamed A2.
        assertEquals(graph, send(graph, edge(edges.get(0).get("id").asInt(), "TWOWAY", 7,
                vertex(id(edges, 0, "source"), "A2"), vertex(id(edges, 0, "destination"), "B"))));
        edges = edges(graph);
        // The second edge was not resent and is dropped, leaving one. Weight 7 comes back as 7.0
        // because it is a double.
        assertEquals(1, edges.size());
        assertEquals("TWOWAY 7.0 A2", edges.get(0).get("edgeType").asText() + " " + edges.get(0).get("weight") + " "
                + edges.get(0).get("source").get("name").asText());
    }

    @Test
    public void existingEdgeMovesToAVertexAddedWithIt() throws Exception {
        int graph = send(-1, edge(-1, "ONEWAY", 1, vertex(-1, "A"), vertex(-2, "B")));
        JsonNode edges = edges(graph);
        // A stored edge id with fresh negative vertex ids: the edge must be moved onto the two
        // vertexes C and D created with it.
        send(graph, edge(edges.get(0).get("id").asInt(), "ONEWAY", 1, vertex(-1, "C"), vertex(-2, "D")));
        edges = edges(graph);
        assertEquals("C D", edges.get(0).get("source").get("name").asText() + " "
                + edges.get(0).get("destination").get("name").asText());
    }

    @Test
    public void existingGraphWithoutEdgesIsEmptied() throws Exception {
        int graph = send(-1, edge(-1, "TWOWAY", 1, vertex(-1, "A"), vertex(-2, "B")));
        // An existing graph sent with no edges keeps its id and loses all edges.
        assertEquals(graph, send(graph));
        assertEquals(0, edges(graph).size());
    }

    @Test
    public void graphNamesListsEveryGraphWithoutEdges() throws Exception {
        int graph = send(-1, edge(-1, "ONEWAY", 1, vertex(-1, "A"), vertex(-2, "B")));
        JsonNode names = json(call("GET", "path/graphNames", null, null).body());
        // Assumes the newest graph is listed last. The names list carries id and name with an
        // empty edge list.
        JsonNode last = names.get(names.size() - 1);
        assertEquals(graph + " g 0", last.get("id") + " " + last.get("name").asText() + " " + last.get("edges").size());
    }

    @Test
    public void wayBackStaysHiddenAndFollowsTheEdgeType() throws Exception {
        int graph = send(-1, edge(-1, "TWOWAY", 1, vertex(-1, "A"), vertex(-2, "B")));
        JsonNode edges = edges(graph);
        String a = vertex(id(edges, 0, "source"), "A");
        String b = vertex(id(edges, 0, "destination"), "B");
        // The same stored edge is switched between ONEWAY and TWOWAY. After each send exactly one
        // edge with the sent type must be listed, so any WAYBACK edge kept beside it never shows.
        for (String type : new String[] {"ONEWAY", "TWOWAY"}) {
            send(graph, edge(edges.get(0).get("id").asInt(), type, 2, a, b));
            assertEquals(type, edges(graph).get(0).get("edgeType").asText());
            assertEquals(1, edges(graph).size());
        }
        // The old edge is not resent and is dropped, so the new B-to-A edge must be the only one
        // listed.
        send(graph, edge(-1, "ONEWAY", 1, b, a));
        assertEquals(1, edges(graph).size());
    }
}
