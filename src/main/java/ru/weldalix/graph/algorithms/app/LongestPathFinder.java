package ru.weldalix.graph.algorithms.app;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import ru.weldalix.graph.algorithms.datastruct.ISimpleGraph;

/**
 * Поиск самого длинного пути в графе с помощью дфс.
 */
public class LongestPathFinder<V extends Comparable<? super V>, E>
{
    private final ISimpleGraph<V, E> graph;

    public LongestPathFinder(ISimpleGraph<V, E> graph)
    {
        this.graph = graph;
    }

    /*
     * Для каждой вершины строим дфс-дерево с корнем в ней,
     * запускаем на нём дфс из этой вершины
     * и находим самый длинный путь
     */

    public List<V> findLongestPath()
    {
        List<V> longestPath = new LinkedList<V>();
        List<V> path = new LinkedList<V>();
        DfsTreeBuilder<V, E> builder = new DfsTreeBuilder<V, E>(graph);

        for (V v : graph.getAllVertices())
        {
            // A tree path is also a simple path in the graph. Only a strictly longer path replaces
            // the best one, so ties keep the earliest vertex. An empty graph gives an empty list.
            path = longestPathDfs(v, new HashSet<V>(), builder.buildDfsTree(v));
            if (path.size() > longestPath.size())
                longestPath = path;
        }
        return longestPath;
    }

    /*
     * Находит самый длинный путь в пределах данного дерева
     * Результат не обязательно совпадает с самым длинным путём в дереве
     */

    public List<V> findLongestPathInTree(V root)
    {
        // The path always holds root, so its last element exists. The second pass starts from the
        // far end of the first.
        List<V> path = longestPathDfs(root, new HashSet<V>(), graph);
        return longestPathDfs(path.get(path.size() - 1), new HashSet<V>(), graph);
    }

    public List<V> findLongestPathInTree()
    {
        // An empty graph makes next() throw NoSuchElementException.
        return findLongestPathInTree(graph.getAllVertices().iterator().next());
    }

    /*
     * Если граф - дерево, то дфс вернёт самый длинный путь, начинающийся в next
     */

    private List<V> longestPathDfs(V next, HashSet<V> visited, ISimpleGraph<V, E> tree)
    {
        // Отмечаемся, что мы были здесь
        visited.add(next);
        List<V> path = new LinkedList<V>();
        path.add(next);
        List<V> longest = new LinkedList<V>();
        // Идём по всем непосещённым вершинам
        for (V v : tree.getNeighbors(next))
        {
            // Visited vertices are never unmarked. In a graph with cycles, a vertex taken by one
            // branch is closed to later branches. In a tree it only blocks the way back to the
            // parent.
            if (!visited.contains(v))
            {
                // Самый длинный путь, начинающийся в v
                List<V> temp = longestPathDfs(v, visited, tree);
                // Берём из всех тупов самый длинный
                if (temp.size() > longest.size())
                    longest = temp;
            }
        }
        path.addAll(longest);
        return path;
    }

}
