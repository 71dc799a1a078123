/*
 * Stand-in for KIELER KLay Planar's graph, written for this project: KLay Planar is not served by
 * Maven Central. It holds only what GraphUtils.buildKGraph calls and what reads its result back.
 */
package de.cau.cs.kieler.klay.planar.graph;

/**
 * A node of an {@link IGraph}.
 */
public interface INode extends IGraphElement
{
}
