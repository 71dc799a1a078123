/*
 * Breadth-first search from a root. Vertices leave a FIFO queue in order of distance from the
 * root, and each one is reported to the traverser with the vertex it was discovered from and the
 * edge joining the two.
 */
package ru.weldalix.graph.algorithms.app.search;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import ru.weldalix.graph.algorithms.datastruct.ISimpleGraph;

/**
 * Выполняет поиск в ширину, используя интерфейс {@link IGraphSearcher}.
 */
public class BfsGraphSearcher<V, E> extends AbstractGraphSearcher<V, E> {

	public BfsGraphSearcher(ISimpleGraph<V, E> graph) {
		super(graph);
	}

	public BfsGraphSearcher(ISimpleGraph<V, E> graph, IGraphTraverser<V, E> traverser) {
		super(graph, traverser);
	}

	@Override
	public void search(V root) {
	    Deque<V> queue = new LinkedList<>();
	    queue.add(root);
	    // Maps each discovered vertex to the vertex it was found from. It doubles as the visited
	    // set, so a vertex is queued at most once. The root maps to null.
	    Map<V, V> parents = new HashMap<>();;
	    parents.put(root, null);
	    while (!queue.isEmpty()) {
	        V curr = queue.removeFirst();
            traverse(curr, parents.get(curr), getGraph().getEdge(curr, parents.get(curr)));
	        for (V v : getGraph().getNeighbors(curr)) {
	            if (!parents.containsKey(v)) {
	                // Appending at the tail while removing from the head keeps the queue first in,
	                // first out, which gives the level-by-level order.
	                queue.addLast(v);
	                parents.put(v, curr);
                }
            }
        }
	}
}
