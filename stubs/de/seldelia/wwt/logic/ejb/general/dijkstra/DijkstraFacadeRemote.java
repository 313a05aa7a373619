/* Stand-in for the remote interface of the rts server's Dijkstra routing graphs. */
package de.seldelia.wwt.logic.ejb.general.dijkstra;

import de.seldelia.wwt.datamodel.dijkstra.DijkstraEdgeDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraGraphDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraVertexDefn;

import java.util.List;

public interface DijkstraFacadeRemote {

    List<DijkstraGraphDefn> getAllGraphs();

    DijkstraGraphDefn getGraphById(int id);

    DijkstraGraphDefn getGraphWithVertexesAndEdges(int id);

    DijkstraGraphDefn createDijkstraGraphDefn(DijkstraGraphDefn graph);

    List<DijkstraVertexDefn> getVertexesByGraphId(int graphId);

    List<DijkstraEdgeDefn> getEdgesByGraphId(int graphId);

    List<DijkstraEdgeDefn> getAllVisibleEdges(int graphId);

    DijkstraVertexDefn getVertexById(int id);

    DijkstraVertexDefn createDijkstraVertexDefn(DijkstraVertexDefn vertex);

    void updateDijkstraVertexDefn(DijkstraVertexDefn vertex);

    void deleteDijkstraVertexDefn(DijkstraVertexDefn vertex);

    DijkstraEdgeDefn getEdgeById(int id);

    DijkstraEdgeDefn getWayBack(DijkstraEdgeDefn edge);

    DijkstraEdgeDefn createDijkstraEdgeDefn(DijkstraEdgeDefn edge);

    void updateDijkstraEdgeDefn(DijkstraEdgeDefn edge);

    void deleteDijkstraEdgeDefn(DijkstraEdgeDefn edge);
}
