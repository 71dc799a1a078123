/*
 * Tests GraphUtils on a fixture made of a triangle 1-2-3, a pendant edge 3-4 and a separate edge
 * 5-6. clone must keep the concrete graph class, the vertices, the edges and their endpoints,
 * including direction for a directed graph. The size, degree and value comparators and
 * calcOverallSize are checked on sample data. Both buildKGraph variants must map every vertex and
 * edge onto a node and edge of the result, through either the payload property or maps the caller
 * passes in.
 */
package ru.weldalix.graph.algorithms.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.cau.cs.kieler.klay.planar.graph.IEdge;
import de.cau.cs.kieler.klay.planar.graph.IGraph;
import de.cau.cs.kieler.klay.planar.graph.IGraphElement;
import de.cau.cs.kieler.klay.planar.graph.INode;

import edu.uci.ics.jung.graph.DirectedSparseGraph;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import ru.weldalix.graph.algorithms.datastruct.GraphBicomponent;
import ru.weldalix.graph.algorithms.datastruct.SimpleUndirectedGraph;

public class GraphUtilsTest
{
    /**
     * Degrees in this fixture are 3 for vertex 3, 2 for vertices 1 and 2, and 1 for vertices 4, 5
     * and 6. The graph has two connected components.
     */
    private static UndirectedSparseGraph<Integer, String> jung()
    {
        UndirectedSparseGraph<Integer, String> g = new UndirectedSparseGraph<>();
        g.addEdge("1-2", 1, 2);
        g.addEdge("2-3", 2, 3);
        g.addEdge("3-1", 3, 1);
        g.addEdge("3-4", 3, 4);
        g.addEdge("5-6", 5, 6);
        return g;
    }

    @Test
    public void cloneKeepsEveryVertexAndEdge()
    {
        UndirectedSparseGraph<Integer, String> g = jung();
        Graph<Integer, String> copy = GraphUtils.clone(g);
        assertTrue(copy instanceof UndirectedSparseGraph);
        assertEquals(new HashSet<>(g.getVertices()), new HashSet<>(copy.getVertices()));
        assertEquals(new HashSet<>(g.getEdges()), new HashSet<>(copy.getEdges()));
        for (String e : g.getEdges())
        {
            // Endpoints are compared as sets, so the order of an undirected edge's two ends does
            // not matter.
            assertEquals(new HashSet<>(g.getEndpoints(e)), new HashSet<>(copy.getEndpoints(e)));
        }

        // the search reaches 3 from 1 against the direction of the edge 3->1
        DirectedSparseGraph<Integer, String> directed = new DirectedSparseGraph<>();
        directed.addEdge("1->2", 1, 2);
        directed.addEdge("3->1", 3, 1);
        Graph<Integer, String> directedCopy = GraphUtils.clone(directed);
        for (String e : directed.getEdges())
        {
            // No set is used here, so a clone that swapped source and target would fail.
            assertEquals(directed.getEndpoints(e), directedCopy.getEndpoints(e));
        }
        assertEquals(2, directedCopy.getEdgeCount());
    }

    @Test
    public void comparatorsOrderBySizeDegreeAndValue()
    {
        UndirectedSparseGraph<Integer, String> g = jung();
        GraphBicomponent<Integer, String> triangle = new GraphBicomponent<>(new HashSet<>(Arrays.asList(1, 2, 3)), g);
        GraphBicomponent<Integer, String> bridge = new GraphBicomponent<>(new HashSet<>(Arrays.asList(3, 4)), g);
        List<GraphBicomponent<Integer, String>> bcmps = new ArrayList<>(Arrays.asList(bridge, triangle));
        Collections.sort(bcmps, GraphUtils.BCMP_BY_SIZE_COMPARATOR);
        assertEquals(Arrays.asList(triangle, bridge), bcmps);
        // 5 is 3 + 2. Vertex 3 belongs to both bicomponents and is counted twice, so the method
        // sums sizes rather than counting distinct vertices.
        assertEquals(5, GraphUtils.calcOverallSize(bcmps));

        List<Integer> vertices = new ArrayList<>(Arrays.asList(4, 1, 3));
        Collections.sort(vertices, new GraphUtils.VertexByDegreeComparator<>(g));
        // Degrees are 3 for vertex 3, 2 for vertex 1 and 1 for vertex 4, so the order is by
        // decreasing degree.
        assertEquals(Arrays.asList(3, 1, 4), vertices);

        Map<Integer, Integer> values = new HashMap<>();
        values.put(4, 1);
        values.put(1, 3);
        values.put(3, 2);
        Collections.sort(vertices, new GraphUtils.MapByValueComparator<>(values));
        // Mapped values are 1 for vertex 4, 2 for vertex 3 and 3 for vertex 1, so the order is by
        // increasing value.
        assertEquals(Arrays.asList(4, 3, 1), vertices);
    }

    @Test
    public void kGraphFromSimpleGraphCarriesPayloads()
    {
        SimpleUndirectedGraph<Integer, String> g = new SimpleUndirectedGraph<>(jung());
        IGraph k = GraphUtils.buildKGraph(g);

        Map<Object, INode> nodes = new HashMap<>();
        for (INode n : k.getNodes())
        {
            // Nodes are keyed by payload so they can be matched back to graph vertices. Equal key
            // sets show one distinct payload per vertex.
            nodes.put(n.getProperty(IGraphElement.PAYLOAD_PROPERTY), n);
        }
        assertEquals(g.getAllVertices(), nodes.keySet());
        assertEquals(g.getAllVertices().size(), k.getNodes().size());
        assertEquals(g.getAllEdges().size(), k.getEdges().size());
        for (IEdge e : k.getEdges())
        {
            String edge = (String) e.getProperty(IGraphElement.PAYLOAD_PROPERTY);
            // The source must carry the first end from getEnds and the target the second, so the
            // end order is kept.
            assertEquals(nodes.get(g.getEnds(edge).getFirst()), e.getSource());
            assertEquals(nodes.get(g.getEnds(edge).getSecond()), e.getTarget());
        }
    }

    @Test
    public void kGraphFromJungGraphFillsMappings()
    {
        UndirectedSparseGraph<Integer, String> g = jung();
        Map<INode, Integer> node2vertex = new HashMap<>();
        Map<IEdge, String> kedge2edge = new HashMap<>();
        // The two maps start empty and are filled by buildKGraph as output parameters.
        IGraph k = GraphUtils.buildKGraph(g, node2vertex, kedge2edge);

        assertEquals(new HashSet<>(g.getVertices()), new HashSet<>(node2vertex.values()));
        assertEquals(new HashSet<>(g.getEdges()), new HashSet<>(kedge2edge.values()));
        // Equal sizes mean each result edge has exactly one map entry.
        assertEquals(k.getEdges().size(), kedge2edge.size());
        for (Map.Entry<IEdge, String> entry : kedge2edge.entrySet())
        {
            assertEquals(new HashSet<>(g.getEndpoints(entry.getValue())),
                new HashSet<>(Arrays.asList(node2vertex.get(entry.getKey().getSource()), node2vertex.get(entry.getKey().getTarget()))));
        }
    }
}
