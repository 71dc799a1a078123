/*
 * Stand-in for KIELER KLay Planar's graph, written for this project: KLay Planar is not served by
 * Maven Central. It holds only what GraphUtils.buildKGraph calls and what reads its result back.
 */
package de.cau.cs.kieler.klay.planar.graph;

/**
 * An edge of an {@link IGraph} between two nodes.
 */
public interface IEdge extends IGraphElement
{
    INode getSource();

    INode getTarget();
}
