/*
 * Base for graph searches: holds the graph to walk and an optional traverser callback. Subclasses
 * call traverse for each vertex they reach. The one-argument constructor passes null, and then
 * traverse does nothing, because withTraverser reports false.
 */
package ru.weldalix.graph.algorithms.app.search;

import ru.weldalix.graph.algorithms.datastruct.ISimpleGraph;

public abstract class AbstractGraphSearcher<V, E> implements IGraphSearcher<V>
{
    private final ISimpleGraph<V, E> graph;

    private final IGraphTraverser<V, E> traverser;

    public AbstractGraphSearcher(ISimpleGraph<V, E> graph) {
        this(graph, null);
    }

    public AbstractGraphSearcher(ISimpleGraph<V, E> graph, IGraphTraverser<V, E> traverser) {
        this.graph = graph;
        this.traverser = traverser;
    }

    protected ISimpleGraph<V, E> getGraph() {
        return graph;
    }

    protected void traverse(V curr, V prev, E edge) {
        if (withTraverser()) {
            traverser.traverse(curr, prev, edge);
        }
    }

    protected boolean withTraverser() {
        return traverser != null;
    }
}
