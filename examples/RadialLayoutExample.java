/*
 * Builds a small undirected graph, splits it into two GraphBicomponent objects that share vertex
 * 4, and links them into a DelegateTree rooted at the square. It then runs
 * RadialBicomponentTreeLayout and prints each vertex's point, followed by the bounding box size.
 * Vertex 4 is typed DESCENDANT in the parent and ANCESTOR in the child, so both sides of the tree
 * edge that names it are marked.
 */
import edu.uci.ics.jung.graph.DelegateTree;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;

import ru.weldalix.graph.algorithms.datastruct.EdgeWrapper;
import ru.weldalix.graph.algorithms.datastruct.GraphBicomponent;
import ru.weldalix.graph.algorithms.datastruct.VertexType;
import ru.weldalix.graph.algorithms.layouts.RadialBicomponentTreeLayout;

/**
 * Lays out a graph of two bicomponents, the square 1-2-3-4 with the chord 1-3 and the triangle 4-5-6,
 * which share the articulation vertex 4, and prints the coordinates of every vertex.
 */
public class RadialLayoutExample
{
    public static void main(String[] args)
    {
        UndirectedSparseGraph<Integer, String> graph = new UndirectedSparseGraph<>();
        int[][] edges = { { 1, 2 }, { 2, 3 }, { 3, 4 }, { 4, 1 }, { 1, 3 }, { 4, 5 }, { 5, 6 }, { 6, 4 } };
        for (int[] e : edges)
        {
            graph.addEdge(e[0] + "-" + e[1], e[0], e[1]);
        }

        // Each bicomponent gets its vertex set plus the whole graph and keeps only the edges with
        // both ends in that set. So the square also holds the chord 1-3, and neither bicomponent
        // holds the other's edges.
        GraphBicomponent<Integer, String> square = new GraphBicomponent<>(new HashSet<>(Arrays.asList(1, 2, 3, 4)), graph);
        GraphBicomponent<Integer, String> triangle = new GraphBicomponent<>(new HashSet<>(Arrays.asList(4, 5, 6)), graph);
        square.setVertexType(4, VertexType.DESCENDANT);
        triangle.setVertexType(4, VertexType.ANCESTOR);

        DelegateTree<GraphBicomponent<Integer, String>, EdgeWrapper<Integer>> tree = new DelegateTree<>();
        tree.setRoot(square);
        tree.addChild(new EdgeWrapper<>(4), square, triangle);

        RadialBicomponentTreeLayout<Integer, String> layout =
            new RadialBicomponentTreeLayout<>(tree, 10, Comparator.<Integer>naturalOrder());
        for (Map.Entry<Integer, Point2D> entry : layout.proceed().entrySet())
        {
            System.out.printf("vertex %d: (%.1f, %.1f)%n", entry.getKey(), entry.getValue().getX(), entry.getValue().getY());
        }
        System.out.println("bounding box: " + layout.getBBoxSize().width + " x " + layout.getBBoxSize().height);
    }
}
