/*
 * Reads one graph by id or all of them, and stores a graph; the path tests parse the stored answer
 * as the graph id.
 */
package de.seldelia.util.rest.interfaces;

import de.seldelia.domain.values.path.PathGraphValue;

import java.util.Collection;

public interface PathWebServiceClient {

    PathGraphValue getGraph(int id);

    Collection<PathGraphValue> getGraphs();

    String updateOrCreateGraph(PathGraphValue graph);
}
