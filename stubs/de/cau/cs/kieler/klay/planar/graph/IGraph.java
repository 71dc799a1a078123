/*
 * Stand-in for KIELER KLay Planar's graph, written for this project: KLay Planar is not served by
 * Maven Central. It holds only what GraphUtils.buildKGraph calls and what reads its result back.
 */
package de.cau.cs.kieler.klay.planar.graph;

import java.util.List;

/**
 * A graph of nodes and edges.
 */
public interface IGraph
{
    INode addNode();

    IEdge addEdge(INode source, INode target);

    List<INode> getNodes();

    List<IEdge> getEdges();
}
