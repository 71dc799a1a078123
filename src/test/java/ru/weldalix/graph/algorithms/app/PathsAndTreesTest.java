/*
 * Tests DfsTreeBuilder and LongestPathFinder on small undirected graphs built from edge lists. The
 * depth-first tree is checked by its edge set, by being reused for a repeated root, and by
 * getLastBuiltTree. Longest paths are checked by length and by being simple paths of the graph.
 */
package ru.weldalix.graph.algorithms.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import ru.weldalix.graph.algorithms.datastruct.ISimpleGraph;
import ru.weldalix.graph.algorithms.datastruct.SimpleUndirectedGraph;

public class PathsAndTreesTest
{
    /**
     * SimpleUndirectedGraph.addEdge takes both vertices first and the edge last. Each edge is
     * named after its ends, as in "1-2".
     */
    private static SimpleUndirectedGraph<Integer, String> graph(int[][] edges)
    {
        SimpleUndirectedGraph<Integer, String> g = new SimpleUndirectedGraph<>();
        for (int[] e : edges)
        {
            g.addEdge(e[0], e[1], e[0] + "-" + e[1]);
        }
        return g;
    }

    /**
     * A path is simple when no vertex repeats (set size equals list size) and each pair of
     * consecutive vertices is adjacent.
     */
    private static void assertSimplePath(ISimpleGraph<Integer, String> g, List<Integer> path)
    {
        assertEquals(path.size(), new HashSet<>(path).size());
        for (int i = 1; i < path.size(); i++)
        {
            assertTrue(path.toString(), g.getNeighbors(path.get(i - 1)).contains(path.get(i)));
        }
    }

    @Test
    public void dfsTreeFollowsSearchFromRoot()
    {
        DfsTreeBuilder<Integer, String> builder = new DfsTreeBuilder<>(graph(new int[][] { { 1, 2 }, { 2, 3 }, { 3, 4 }, { 4, 1 }, { 1, 3 } }));

        // On the square 1-2-3-4 with chord 1-3, the expected tree from 1 is the chain 1-2-3-4,
        // which leaves out 4-1 and 1-3.
        ISimpleGraph<Integer, String> tree = builder.buildDfsTree(1);
        assertEquals(new HashSet<>(Arrays.asList("1-2", "2-3", "3-4")), tree.getAllEdges());
        // Asking again with the same root must return the very same tree object.
        assertSame(tree, builder.buildDfsTree(1));
        assertSame(tree, builder.getLastBuiltTree());

        // A tree from a random start must still span all four vertices with three edges, and it
        // becomes the last built tree.
        ISimpleGraph<Integer, String> random = builder.buildDfsTreeRandom();
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4)), random.getAllVertices());
        assertEquals(3, random.getAllEdges().size());
        assertSame(random, builder.getLastBuiltTree());
    }

    @Test
    public void longestPathIsSimpleAndLongest()
    {
        SimpleUndirectedGraph<Integer, String> g = graph(new int[][] { { 1, 2 }, { 2, 3 }, { 3, 1 }, { 3, 4 }, { 4, 5 } });
        List<Integer> path = new LongestPathFinder<>(g).findLongestPath();
        // A triangle 1-2-3 with the tail 3-4-5 allows a path through all five vertices, for
        // example 2, 1, 3, 4, 5.
        assertEquals(5, path.size());
        assertSimplePath(g, path);
    }

    @Test
    public void longestPathInTreeJoinsTwoLeaves()
    {
        SimpleUndirectedGraph<Integer, String> tree = graph(new int[][] { { 1, 2 }, { 2, 3 }, { 2, 4 }, { 4, 5 } });
        // From 1, the deepest leaf is 5 (1-2-4-5), and the longest path, of four vertices, must
        // start there.
        List<Integer> path = new LongestPathFinder<>(tree).findLongestPathInTree(1);
        assertEquals(4, path.size());
        assertSimplePath(tree, path);
        assertEquals(Integer.valueOf(5), path.get(0));
    }
}
