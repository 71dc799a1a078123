/*
 * Tests SimpleUndirectedGraph and GraphBicomponent. One test adds, queries and removes vertices
 * and edges, and pins the return values for duplicates, unknown vertices and repeated removal.
 * Another builds the simple graph from a JUNG graph that has an isolated vertex. The bicomponent
 * tests check induced edges, default and assigned vertex types, vertex removal, and rejection of
 * an empty vertex set.
 */
package ru.weldalix.graph.algorithms.datastruct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class DatastructTest
{
    @Test
    public void simpleGraphAddsAndRemovesVerticesAndEdges()
    {
        SimpleUndirectedGraph<Integer, String> g = new SimpleUndirectedGraph<>();
        assertTrue(g.addEdge(1, 2, "a"));
        assertTrue(g.addEdge(2, 3, "b"));
        // The edge name "a" is already taken, so addEdge returns false even though the ends 1 and
        // 3 are new.
        assertFalse(g.addEdge(1, 3, "a"));
        assertTrue(g.addVertex(4));
        assertFalse(g.addVertex(4));

        assertEquals(new HashSet<>(Arrays.asList(1, 3)), g.getNeighbors(2));
        assertEquals(2, g.degree(2));
        assertEquals(0, g.degree(4));
        // An isolated vertex has degree 0, while an unknown vertex gives -1.
        assertEquals(-1, g.degree(5));
        // Lookup by ends works in either order: "b" was added as (2, 3).
        assertEquals("b", g.getEdge(3, 2));
        assertEquals(Integer.valueOf(1), g.getOpposite("a", 2));

        // Removal by ends also ignores order. After that, removing by the name "a" returns false
        // because the edge is gone.
        assertTrue(g.removeEdge(2, 1));
        assertFalse(g.removeEdge("a"));
        assertEquals(1, g.degree(2));
        // Removing 3 also drops edge "b", so vertex 2 falls to degree 0. Vertex 1 stays even
        // though it has no edges left.
        g.removeVertexWithIncidentEdges(3);
        assertFalse(g.containsVertex(3));
        assertFalse(g.containsEdge("b"));
        assertEquals(0, g.degree(2));
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 4)), g.getAllVertices());
    }

    @Test
    public void simpleGraphIsBuiltFromJungGraph()
    {
        UndirectedSparseGraph<Integer, String> jung = new UndirectedSparseGraph<>();
        jung.addEdge("a", 1, 2);
        jung.addEdge("b", 2, 3);
        // The isolated vertex 4 must be carried over even though no edge mentions it.
        jung.addVertex(4);

        SimpleUndirectedGraph<Integer, String> g = new SimpleUndirectedGraph<>(jung);
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4)), g.getAllVertices());
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), g.getAllEdges());
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), g.getNeighbors(2));
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(g.getEnds("a")));
    }

    @Test
    public void bicomponentInducesSubgraphAndKeepsVertexTypes()
    {
        UndirectedSparseGraph<Integer, String> g = new UndirectedSparseGraph<>();
        g.addEdge("1-2", 1, 2);
        g.addEdge("2-3", 2, 3);
        g.addEdge("1-3", 1, 3);
        g.addEdge("3-4", 3, 4);

        GraphBicomponent<Integer, String> b = new GraphBicomponent<>(new HashSet<>(Arrays.asList(1, 2, 3)), g);
        // Edge 3-4 is left out because vertex 4 is not in the set.
        assertEquals(new HashSet<>(Arrays.asList("1-2", "2-3", "1-3")), new HashSet<>(b.getBcmpGraph().getEdges()));
        assertEquals(VertexType.SIMPLE, b.getVertexType(1));
        b.setVertexType(3, VertexType.ARTICULATION);
        assertEquals(Collections.singletonList(3), b.getVerticesByType(VertexType.ARTICULATION));

        // Removing 3 leaves 1 and 2 joined by 1-2 only, and it drops the type of 3, so asking for
        // that type gives null.
        b.removeVertex(3);
        assertEquals(2, b.getVerticesCount());
        assertEquals(Collections.singletonList(2), b.getNeighbors(1));
        assertNull(b.getVertexType(3));
    }

    @Test(expected = IllegalArgumentException.class)
    public void bicomponentRejectsEmptyVertexSet()
    {
        new GraphBicomponent<Integer, String>(new HashSet<Integer>(), new UndirectedSparseGraph<Integer, String>());
    }
}
