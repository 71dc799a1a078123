/*
 * Recursive depth-first search. Each vertex is marked visited and reported to the traverser with
 * the vertex it came from and the connecting edge. Its unvisited neighbors are then explored one
 * by one, in the order getNeighbors returns them.
 */
package ru.weldalix.graph.algorithms.app.search;

import java.util.HashSet;
import java.util.Set;

import ru.weldalix.graph.algorithms.datastruct.ISimpleGraph;

/**
 * Выполняет поиск в глубину, используя интерфейс {@link IGraphSearcher}.
 */
public class DfsGraphSearcher<V, E> extends AbstractGraphSearcher<V, E> {

	public DfsGraphSearcher(ISimpleGraph<V, E> graph) {
		super(graph);
	}

	public DfsGraphSearcher(ISimpleGraph<V, E> graph, IGraphTraverser<V, E> traverser) {
		super(graph, traverser);
	}

	@Override
	public void search(V root) {
	    dfs(root, null, new HashSet<>());
	}

	/**
	 * The visited set is shared by all calls and is marked before recursing, so a cycle cannot
	 * lead back into a vertex. Recursion depth equals the length of the current search path.
	 */
	private void dfs(V curr, V prev, Set<V> visited) {
	    visited.add(curr);
	    traverse(curr, prev, getGraph().getEdge(prev, curr));
	    for (V next : getGraph().getNeighbors(curr)) {
	        if (!visited.contains(next)) {
	            dfs(next, curr, visited);
            }
        }
    }
}
