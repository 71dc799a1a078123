/*
 * Stand-in for KIELER KLay Planar's graph, written for this project: KLay Planar is not served by
 * Maven Central. It holds only what GraphUtils.buildKGraph calls and what reads its result back.
 */
package de.cau.cs.kieler.klay.planar.graph.impl;

import de.cau.cs.kieler.klay.planar.graph.IEdge;
import de.cau.cs.kieler.klay.planar.graph.IGraph;
import de.cau.cs.kieler.klay.planar.graph.IGraphElement;
import de.cau.cs.kieler.klay.planar.graph.INode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A graph that keeps every node and edge added to it, in the order of adding.
 */
public class PGraph implements IGraph
{
    private final List<INode> nodes = new ArrayList<INode>();

    private final List<IEdge> edges = new ArrayList<IEdge>();

    @Override
    public INode addNode()
    {
        INode node = new Node();
        nodes.add(node);
        return node;
    }

    @Override
    public IEdge addEdge(INode source, INode target)
    {
        IEdge edge = new Edge(source, target);
        edges.add(edge);
        return edge;
    }

    @Override
    public List<INode> getNodes()
    {
        return Collections.unmodifiableList(nodes);
    }

    @Override
    public List<IEdge> getEdges()
    {
        return Collections.unmodifiableList(edges);
    }

    /**
     * Keeps the properties of a graph element.
     */
    private static class Element implements IGraphElement
    {
        private final Map<String, Object> properties = new HashMap<String, Object>();

        @Override
        public void setProperty(String key, Object value)
        {
            properties.put(key, value);
        }

        @Override
        public Object getProperty(String key)
        {
            return properties.get(key);
        }
    }

    private static class Node extends Element implements INode
    {
    }

    private static class Edge extends Element implements IEdge
    {
        private final INode source;

        private final INode target;

        Edge(INode source, INode target)
        {
            this.source = source;
            this.target = target;
        }

        @Override
        public INode getSource()
        {
            return source;
        }

        @Override
        public INode getTarget()
        {
            return target;
        }
    }
}
