/*
 * Callback a searcher invokes for each vertex it reaches.
 */
package ru.weldalix.graph.algorithms.app.search;

public interface IGraphTraverser<V, E>
{
	void traverse(V curr, V prev, E edge);
}
