/*
 * Records the order in which BfsGraphSearcher and DfsGraphSearcher visit the tree 1-{2,3}, 2-4,
 * 3-5 from vertex 1. Each traverse call is stored as "current<previous:edge", and the start vertex
 * is reported with null for both the previous vertex and the edge. JUnit creates a fresh instance
 * per test, so visits starts empty each time.
 */
package ru.weldalix.graph.algorithms.app.search;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.weldalix.graph.algorithms.datastruct.SimpleUndirectedGraph;

public class GraphSearchersTest
{
    private final SimpleUndirectedGraph<Integer, String> graph = new SimpleUndirectedGraph<>();

    private final List<String> visits = new ArrayList<>();

    private final IGraphTraverser<Integer, String> recorder = new IGraphTraverser<Integer, String>()
    {
        @Override
        public void traverse(Integer curr, Integer prev, String edge)
        {
            visits.add(curr + "<" + prev + ":" + edge);
        }
    };

    public GraphSearchersTest()
    {
        graph.addEdge(1, 2, "1-2");
        graph.addEdge(1, 3, "1-3");
        graph.addEdge(2, 4, "2-4");
        graph.addEdge(3, 5, "3-5");
    }

    @Test
    public void bfsVisitsByLevels()
    {
        new BfsGraphSearcher<>(graph, recorder).search(1);
        assertEquals(Arrays.asList("1<null:null", "2<1:1-2", "3<1:1-3", "4<2:2-4", "5<3:3-5"), visits);
    }

    @Test
    public void dfsVisitsByBranches()
    {
        new DfsGraphSearcher<>(graph, recorder).search(1);
        // Depth first finishes the 2-4 branch before it reaches 3, while breadth first visits 2
        // and 3 before either leaf.
        assertEquals(Arrays.asList("1<null:null", "2<1:1-2", "4<2:2-4", "3<1:1-3", "5<3:3-5"), visits);
    }
}
