/*
 * Stand-in for KIELER KLay Planar's graph, written for this project: KLay Planar is not served by
 * Maven Central. It holds only what GraphUtils.buildKGraph calls and what reads its result back.
 */
package de.cau.cs.kieler.klay.planar.graph.impl;

import de.cau.cs.kieler.klay.planar.graph.IGraph;
import de.cau.cs.kieler.klay.planar.graph.IGraphFactory;

/**
 * Creates {@link PGraph} instances.
 */
public class PGraphFactory implements IGraphFactory
{
    @Override
    public IGraph createEmptyGraph()
    {
        return new PGraph();
    }
}
