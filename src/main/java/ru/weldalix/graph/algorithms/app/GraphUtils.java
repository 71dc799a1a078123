/*
 * Supplies comparators for ordering sets, bicomponents, JUNG trees and vertices, and converts
 * graphs between representations: a JUNG graph is cloned through a breadth-first walk, and an
 * ISimpleGraph or a JUNG Graph is rebuilt as a planar IGraph whose nodes and edges carry the
 * source vertex or edge as their payload property. Most comparators put larger items first by
 * subtracting counts as o2 minus o1. BicomponentTreeBySizeComparator relies on calcOverallSize.
 * The clone creates its result through the private GraphFactory, so the source graph's class must
 * be instantiable with no arguments.
 */
package ru.weldalix.graph.algorithms.app;

import de.cau.cs.kieler.klay.planar.graph.IEdge;
import de.cau.cs.kieler.klay.planar.graph.IGraph;
import de.cau.cs.kieler.klay.planar.graph.IGraphElement;
import de.cau.cs.kieler.klay.planar.graph.IGraphFactory;
import de.cau.cs.kieler.klay.planar.graph.INode;
import de.cau.cs.kieler.klay.planar.graph.impl.PGraphFactory;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Tree;
import edu.uci.ics.jung.graph.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.apache.commons.collections15.Factory;

import ru.weldalix.graph.algorithms.datastruct.EdgeWrapper;
import ru.weldalix.graph.algorithms.datastruct.GraphBicomponent;
import ru.weldalix.graph.algorithms.datastruct.ISimpleGraph;

/**
 * Набор компараторов и методов преобразования объектов
 *
 */
public class GraphUtils
{
    public static final SetBySizeComparator SET_BY_SIZE_COMPARATOR = new SetBySizeComparator();

    public static class SetBySizeComparator implements Comparator<Set<? extends Object>>
    {
        @Override
        public int compare(Set<? extends Object> o1, Set<? extends Object> o2)
        {
            // Descending by size: for sets of sizes 5 and 3 this returns 3 - 5 = -2, so the larger
            // set sorts first.
            return o2.size() - o1.size();
        }
    }

    public static final BicomponentBySizeComparator BCMP_BY_SIZE_COMPARATOR = new BicomponentBySizeComparator();

    public static class BicomponentBySizeComparator implements
        Comparator<GraphBicomponent<? extends Object, ? extends Object>>
    {
        @Override
        public int compare(GraphBicomponent<? extends Object, ? extends Object> o1,
                           GraphBicomponent<? extends Object, ? extends Object> o2)
        {
            return o2.getVerticesCount() - o1.getVerticesCount();
        }
    }

    public static final TreeBySizeComparator TREE_BY_SIZE_COMPARATOR = new TreeBySizeComparator();

    public static class TreeBySizeComparator implements Comparator<Tree<? extends Object, ? extends Object>>
    {
        @Override
        public int compare(Tree<? extends Object, ? extends Object> o1, Tree<? extends Object, ? extends Object> o2)
        {
            return o2.getVertexCount() - o1.getVertexCount();
        }
    }

    /**
     * Orders bicomponents by the first vertex their vertex collection yields, with the supplied
     * comparator reversed; each bicomponent needs at least one vertex, or iterator().next()
     * throws.
     */
    public static class BicomponentByFirstVertexComparator<V> implements Comparator<GraphBicomponent<V, ? extends Object>>
    {
        private Comparator<V> comparator;

        public BicomponentByFirstVertexComparator(Comparator<V> comparator)
        {
            this.comparator = comparator;
        }

        @Override
        public int compare(GraphBicomponent<V, ? extends Object> o1, GraphBicomponent<V, ? extends Object> o2)
        {
            return comparator.compare(o2.getVertices().iterator().next(), o1.getVertices().iterator().next());
        }
    }

    public static class BicomponentTreeBySizeComparator<V, E>
        implements Comparator<Tree<GraphBicomponent<V, E>, EdgeWrapper<V>>>
    {
        private Comparator<V> comparator;

        public BicomponentTreeBySizeComparator(Comparator<V> comparator)
        {
            this.comparator = comparator;
        }

        @Override
        public int compare(Tree<GraphBicomponent<V, E>, EdgeWrapper<V>> o1,
                           Tree<GraphBicomponent<V, E>, EdgeWrapper<V>> o2)
        {
            // Each tree vertex is a bicomponent, so a tree's size is the sum of its bicomponents'
            // vertex counts; a vertex shared by two bicomponents is counted once in each.
            int size1 = calcOverallSize(o1.getVertices());
            int size2 = calcOverallSize(o2.getVertices());

            // Both totals at most 1: two trees of size 1 are ordered by their roots' first
            // vertices in reverse, and any other pair, such as sizes 1 and 0, counts as equal.
            if (size1 <= 1 && size2 <= 1)
            {
                if (size1 == 1 && size2 == 1)
                {
                    return comparator.compare(o2.getRoot().getVertices().iterator().next(),
                        o1.getRoot().getVertices().iterator().next());
                }

                return 0;
            }

            // Larger trees first: totals 4 and 2 give 2 - 4 = -2.
            return size2 - size1;
        }
    }

    public static class VertexByDegreeComparator<V> implements Comparator<V>
    {
        private Graph<V, ? extends Object> graph;

        public VertexByDegreeComparator(Graph<V, ? extends Object> graph)
        {
            this.graph = graph;
        }

        @Override
        public int compare(V o1, V o2)
        {
            // Vertices with higher degree in the held graph sort first.
            return graph.degree(o2) - graph.degree(o1);
        }
    }

    public static class MapByValueComparator<V, T extends Comparable<T>> implements Comparator<V>
    {
        private Map<V, T> map;

        public MapByValueComparator(Map<V, T> map)
        {
            this.map = map;
        }

        @Override
        public int compare(V o1, V o2)
        {
            // Ascending by mapped value; both keys must be present in the map, since a missing key
            // yields null and the compareTo call then fails.
            return map.get(o1).compareTo(map.get(o2));
        }
    }

    /*
     * Обход в ширину для сохранения структуры графа
     */
    @SuppressWarnings("unchecked")
    public static <V, E> Graph<V, E> clone (Graph<V, E> graph)
    {
        // The result is a new instance of the source graph's own runtime class, so it keeps the
        // same graph kind.
        Graph<V, E> result = new GraphFactory<V, E>((Class<? extends Graph<V, E>>) (Class<?>) graph.getClass()).create();

        // Vertices and edges are copied into private lists, so the removals below never touch the
        // source graph's collections.
        List<V> verticies = new LinkedList<V>();
        for (V v : graph.getVertices())
        {
            verticies.add(v);
        }

        List<E> edges = new LinkedList<E>();
        for (E e : graph.getEdges())
        {
            edges.add(e);
        }

        // Each pass runs a breadth-first walk from the first vertex not yet reached, so every
        // connected component is copied, one per pass.
        while (verticies.size() > 0)
        {
            List<V> done = new LinkedList<V>();
            Queue<V> wave = new LinkedList<V>();
            wave.add(verticies.get(0));
            result.addVertex(wave.peek());

            while (wave.size() > 0)
            {
                V current = wave.poll();
                // A vertex is marked done only when it is polled, not when it is queued.
                done.add(current);
                verticies.remove(current);

                for (V next : graph.getNeighbors(current))
                {
                    if (!done.contains(next))
                    {
                        wave.add(next);
                        // In a directed graph the edge may run from next to current, so the
                        // reverse lookup is tried when the forward one returns null.
                        E edge = graph.findEdge(current, next);
                        if (edge == null)
                        {
                            edge = graph.findEdge(next, current);
                        }
                        // The edge is added with its original endpoints and edge type, so
                        // direction is preserved whichever way it was found.
                        result.addEdge(edge, graph.getEndpoints(edge).getFirst(), graph.getEndpoints(edge).getSecond(), graph.getEdgeType(edge));
                        verticies.remove(next);
                        edges.remove(edge);
                    }
                }
            }
        }

        // Edges the walk never crossed, such as those whose far end was already done when the near
        // end was polled, are added here.
        for (E edge : edges)
        {
            result.addEdge(edge, graph.getEndpoints(edge).getFirst(), graph.getEndpoints(edge).getSecond(), graph.getEdgeType(edge));
        }

        return result;
    }

    private static final IGraphFactory graphFactory = new PGraphFactory();

    /**
     * Перевести граф в IGraph. </br>
     * Память под массив вершин выделяется сразу. <br>
     * Учитываются параллельные ребра.
     * 
     * @param graph
     *            исходный граф
     * @return полученный граф
     */
    public static <V, E> IGraph buildKGraph(ISimpleGraph<V, E> graph)
    {
        // All nodes are created first and recorded in nodeMap, so that each edge can then find the
        // nodes for its ends.
        IGraph rgraph = graphFactory.createEmptyGraph();
        INode[] nodeArray = new INode[graph.getAllVertices().size()];
        Map<V, INode> nodeMap = new HashMap<V, INode>();

        int i = 0;
        for (V v : graph.getAllVertices())
        {
            INode node = rgraph.addNode();
            node.setProperty(IGraphElement.PAYLOAD_PROPERTY, v);
            nodeArray[i++] = node;
            nodeMap.put(v, node);
        }

        // Every edge becomes its own IEdge, so parallel edges stay separate.
        for (E e : graph.getAllEdges())
        {
            Pair<V> ends = graph.getEnds(e);
            IEdge edge = rgraph.addEdge(nodeMap.get(ends.getFirst()), nodeMap.get(ends.getSecond()));
            edge.setProperty(IGraphElement.PAYLOAD_PROPERTY, e);
        }

        return rgraph;
    }

    /**
     * Перевести граф в IGraph. </br>
     * Память под массив вершин выделяется сразу. <br>
     * Учитываются параллельные ребра.
     * <p>
     * В <tt>node2vertex</tt> и <tt>kedge2edge</tt> будет занесено соответствие нод и рёбер получившегося
     * графа вершинам и рёбрам исходного
     * 
     * @param graph
     *            исходный граф
     * @return полученный граф
     */
    public static <V extends Comparable<? super V>, E extends Comparable<? super E>> IGraph buildKGraph(
        Graph<V, E> graph, Map<INode, V> node2vertex, Map<IEdge, E> kedge2edge)
    {
        IGraph rgraph = graphFactory.createEmptyGraph();
        INode[] nodeArray = new INode[graph.getVertices().size()];
        Map<V, INode> nodeMap = new HashMap<V, INode>();

        // The vertices are copied into a HashSet, so nodes are created in that set's iteration
        // order.
        Set<V> nodes = new HashSet<V>(graph.getVertices());
        int i = 0;
        for (V v : nodes)
        {
            INode node = rgraph.addNode();
            node.setProperty(IGraphElement.PAYLOAD_PROPERTY, v);
            nodeArray[i++] = node;
            nodeMap.put(v, node);
            node2vertex.put(node, v);
        }

        Set<E> edges = new HashSet<E>();
        for (V v : nodes)
        {
            List<E> es = new ArrayList<E>(graph.getIncidentEdges(v));
            // Each vertex's incident edges are handled in descending natural order, which fixes
            // the order in which that vertex's edges are added.
            Collections.sort(es, Collections.reverseOrder());
            for (E e : es)
            {
                // The set admits each edge once, so the endpoint visited first becomes the source
                // of the IEdge and the other end its target.
                if (edges.add(e))
                {
                    IEdge edge = rgraph.addEdge(nodeMap.get(v), nodeMap.get(graph.getOpposite(v, e)));
                    edge.setProperty(IGraphElement.PAYLOAD_PROPERTY, e);
                    kedge2edge.put(edge, e);
                }
            }
        }

        return rgraph;
    }

    /**
     * Рассчитываем размер множества вершин множества компонент.
     */
    public static <V, E> int calcOverallSize(Collection<GraphBicomponent<V, E>> bicomponents)
    {
        // Sums the vertex counts of the given bicomponents; an empty collection gives 0.
        int overallSize = 0;
        for (GraphBicomponent<V, E> bcmp : bicomponents)
        {
            overallSize += bcmp.getVerticesCount();
        }
        return overallSize;
    }

    private static class GraphFactory<V, E> implements Factory<Graph<V, E>>
    {
        private Class<? extends Graph<V, E>> clazz;

        public GraphFactory(Class<? extends Graph<V, E>> clazz)
        {
            this.clazz = clazz;
        }

        @Override
        public Graph<V, E> create()
        {
            try
            {
                // Needs an accessible no-argument constructor; any reflective failure is rethrown
                // wrapped in a RuntimeException.
                return clazz.newInstance();
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
    }
}
