package ru.weldalix.graph.algorithms.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import ru.weldalix.graph.algorithms.app.search.DfsGraphSearcher;
import ru.weldalix.graph.algorithms.app.search.IGraphTraverser;
import ru.weldalix.graph.algorithms.datastruct.ISimpleGraph;
import ru.weldalix.graph.algorithms.datastruct.SimpleUndirectedGraph;

/**
 * Класс для <u>построения</u> dfs-дерева.
 * 
 * @param <V>
 *            тип вершины
 * @param <E>
 *            тип ребра
 */
public class DfsTreeBuilder<V extends Comparable<? super V>, E>
{
    private static final Random rand = new Random();

    private final ISimpleGraph<V, E> graph;
    private final IGraphTraverser<V, E> traverser;
    /**
     * One tree is cached per root, so each root is searched only once; later calls for it return
     * the same tree instance.
     */
    private final Map<V, ISimpleGraph<V, E>> builtTrees = new HashMap<V, ISimpleGraph<V, E>>();
    private V lastBuiltKey;

    public DfsTreeBuilder(ISimpleGraph<V, E> graph)
    {
        this(graph, null);
    }

    public DfsTreeBuilder(ISimpleGraph<V, E> graph, IGraphTraverser<V, E> traverser)
    {
        this.graph = graph;
        this.traverser = traverser;
    }

    /**
     * Построить dfs-дерево с рандомно выбранной стартовой вершиной.
     * 
     * @return построенное дерево
     */
    public ISimpleGraph<V, E> buildDfsTreeRandom()
    {
        List<V> vertices = new ArrayList<V>(graph.getAllVertices());
        // An empty vertex set makes nextInt(0) throw IllegalArgumentException.
        return buildDfsTree(vertices.get(rand.nextInt(vertices.size())));
    }

    /**
     * Построить dfs-дерево из графа с помощью дфс, начиная из заданной вершины.<br>
     * Если дерево уже было построено, то возвращается имеющееся. <br>
     * Если алгоритм был запущен по этой вершине
     * {@link ru.weldalix.graph.algorithms.app.DfsTreeBuilder#buildDfsTree(Comparable)} или
     * {@link ru.weldalix.graph.algorithms.app.DfsTreeBuilder#buildDfsTreeRandom()}, то возвращается
     * результат этого запуска.
     *
     * @param root
     *            стартовая вершина
     * @return дерево
     */
    public ISimpleGraph<V, E> buildDfsTree(final V root)
    {
        // On a cache hit no search runs, so the supplied traverser is called only on the first
        // build for a root.
        if (!builtTrees.containsKey(root))
        {
            final ISimpleGraph<V, E> tree = new SimpleUndirectedGraph<V, E>();
            new DfsGraphSearcher<V, E>(graph, new IGraphTraverser<V, E>()
            {
                @Override
                public void traverse(V curr, V prev, E edge)
                {
                    // A null edge adds nothing to the tree, so a root with no neighbours yields a
                    // tree without edges.
                    if (edge != null)
                    {
                        tree.addEdge(curr, prev, edge);
                    }
                    // The user traverser sees every step, including null-edge ones, after the tree
                    // edge is added.
                    if (DfsTreeBuilder.this.withTraverser())
                    {
                        DfsTreeBuilder.this.traverser.traverse(curr, prev, edge);
                    }
                }
            }).search(root);

            builtTrees.put(root, tree);
        }

        // Updated on cache hits too, so getLastBuiltTree follows the latest call, not the latest
        // search.
        lastBuiltKey = root;
        return builtTrees.get(root);
    }

    /**
     * Получить последний построенный dfs-дерево.
     *
     * @return дерево
     */
    public ISimpleGraph<V, E> getLastBuiltTree()
    {
        // Before any build the key is null, and unless a null root was built this returns null.
        return builtTrees.get(lastBuiltKey);
    }

    private boolean withTraverser()
    {
        return traverser != null;
    }
}
