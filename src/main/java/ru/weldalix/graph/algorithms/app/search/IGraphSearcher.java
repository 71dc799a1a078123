/*
 * Contract for a search that starts at a given root vertex.
 */
package ru.weldalix.graph.algorithms.app.search;

public interface IGraphSearcher<V>
{
	void search(V root);
}
