package ru.weldalix.graph.algorithms.layouts;

import edu.uci.ics.jung.algorithms.layout.PolarPoint;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

import ru.weldalix.graph.algorithms.app.LongestPathFinder;
import ru.weldalix.graph.algorithms.datastruct.GraphBicomponent;
import ru.weldalix.graph.algorithms.datastruct.ISimpleGraph;
import ru.weldalix.graph.algorithms.datastruct.SimpleUndirectedGraph;

/**
 * Circular bicomponent layout.
 *
 * Arranges the bicomponent vertices in a circle. The order of vertices is calculated
 * by successively eliminating vertices of lowest degree, removing the collected edges
 * from the graph and finding the longest path in the rest of it. The vertices that are
 * not yet in the longest path are appended to it in the order of decreasing degree.
 *
 * @param <V>
 *          the vertex type
 * @param <E>
 *          the edge type
 */
public class CircularBicomponentLayout<V extends Comparable<? super V>, E> extends AbstractGraphLayout<V, E>
    implements IGraphLayoutWithPolar<V, E>
{
    protected double elementSize;

    protected Map<V, PolarPoint> polars = new HashMap<>();

    protected List<V> verts;

    /**
     * Bicomponent source data structure
     */
    protected GraphBicomponent<V, E> bicomponent;

    /**
     * Calculates radius coefficient from the size of an element.
     *
     * @param elementSize size of an element to layout
     * @return radius coefficient
     */
    public static double generateRadKoeff(double elementSize)
    {
        // For example, an element size of 10 gives 40 / PI, about 12.73.
        return (4 * elementSize) / Math.PI;
    }

    /**
     * A constructor that requires initial bicomponent data structure and bicomponent element size.
     *
     * @param bicomponent - {@link #bicomponent}
     * @param elementSize - {@link #elementSize}
     * @throws IllegalArgumentException if bicomponent is null
     */
    public CircularBicomponentLayout(GraphBicomponent<V, E> bicomponent, double elementSize) {
        if (bicomponent == null) {
            throw new IllegalArgumentException();
        }
        graph = bicomponent.getBcmpGraph();
        this.bicomponent = bicomponent;
        this.elementSize = elementSize;
        // This is called here so that bBoxSize exists for getCenter below. proceed calls
        // initialize again with the same vertex count, so the center shift captured now still
        // matches.
        initialize();
        // The vertices are placed around the origin and moved to the bounding box center at the end
        delayedModifyAll(LayoutModifiers.shiftLayoutModifier(getCenter().getX(), getCenter().getY()));
    }

    @Override
    protected void initialize()
    {
        if (bicomponent.getVertices().isEmpty()) {
            throw new IllegalArgumentException("There's must be at least one vertex in bicomponent!");
        }
        verts = new ArrayList<>(bicomponent.getVertices());

        //Initialization of radius coefficient
        double radKoeff = generateRadKoeff(elementSize);

        // The box is square with side 2 * radKoeff * n. The circle radius is then radKoeff * n, so
        // its circumference is 8 * elementSize * n, which gives every vertex an arc of 8 *
        // elementSize. For example, n = 4 and size 10 give a side of ceil(101.86) = 102.
        bBoxSize = new Dimension((int)Math.ceil(2 * radKoeff * bicomponent.getVerticesCount()),
                                 (int)Math.ceil(2 * radKoeff * bicomponent.getVerticesCount()));
    }

    @Override
    protected void execute()
    {
        ISimpleGraph<V, E> mainGraph = new SimpleUndirectedGraph<>(graph);
        ISimpleGraph<V, E> tempGraph = new SimpleUndirectedGraph<>(mainGraph);
        List<V> vertices = new ArrayList<>(verts);
        Set<V> wfn = new HashSet<>();
        Set<V> wcn = new HashSet<>();
        Set<E> removalList = new HashSet<>();

        // Step 3 of original algorithm is combined with conditional check
        while (vertices.size() > 2)
        {
            // Step 1
            NavigableMap<Integer, Set<V>> groupedByDegreeAsc = bucketSortVert(vertices, tempGraph);

            // Step 2
            V currV = chooseVertex(wfn, wcn, groupedByDegreeAsc);
            // Neighbours of the latest pick are preferred over older ones, so the earlier
            // candidates are demoted to wcn.
            wcn.addAll(wfn);
            wfn.clear();

            // Step 4
            NavigableMap<Integer, Set<V>> neighboursByDegreeAsc = bucketSortVert(tempGraph.getNeighbors(currV),
                    tempGraph);

            List<V> sortedNeighbours = new ArrayList<>();
            for (Integer key : neighboursByDegreeAsc.keySet())
            {
                for(V v : neighboursByDegreeAsc.get(key)) {
                    sortedNeighbours.add(v);
                    wfn.add(v);
                }
            }

            // Step 5
            for (int j = 0; j < sortedNeighbours.size() - 1; j++) {
                E edge = tempGraph.getEdge(sortedNeighbours.get(j), sortedNeighbours.get(j + 1));
                if (edge == null) {
                    edge = (E) new Object();
                    tempGraph.addEdge(sortedNeighbours.get(j), sortedNeighbours.get(j + 1), edge);
                }
                // Both existing and synthetic edges are collected, but only those also in
                // mainGraph are removed below.
                removalList.add(edge);
            }

            // Step 6
            tempGraph.removeVertexWithIncidentEdges(currV);

            // Step 7
            vertices.remove(currV);
        }

        // Step 8
        for (E e : removalList)
        {
            // Synthetic edges never belong to mainGraph, so they are skipped here.
            if (mainGraph.containsEdge(e))
            {
                mainGraph.removeEdge(e);
            }
        }

        // Step 3 of original algorithm (as a part of refactored algo) and step 9
        List<V> longestPath =
                (new LongestPathFinder<V,E>(mainGraph)).findLongestPath();

        // Vertices off the longest path are appended by descending degree in the full graph.
        // Vertices of equal degree come out in HashSet order.
        if (verts.size() > longestPath.size())
        {
             // Found Vr
            verts.removeAll(longestPath);

            // Got bucket sorted Vr
            NavigableMap<Integer, Set<V>> groupedByDegreeAsc = bucketSortVert(verts, new SimpleUndirectedGraph<>(graph));

            // Placed each v in Vr to longestPath
            for (Integer i : groupedByDegreeAsc.descendingKeySet())
            {
                for (V v : groupedByDegreeAsc.get(i))
                {
                    longestPath.add(v);
                }
            }
        }

        // From here, verts defines the order around the circle, starting at angle 0.
        verts = longestPath;

        placeOnCircle();
    }


    /**
     * The choice is always taken from the lowest-degree bucket, preferring wfn, then wcn, then any
     * vertex. The loop calls this with more than two vertices, so that bucket is never empty.
     */
    private V chooseVertex(Set<V> wfn, Set<V> wcn, NavigableMap<Integer, Set<V>> groupedByDegreeAsc)
    {
        for (V v : wfn)
        {
            if (groupedByDegreeAsc.firstEntry().getValue().contains(v))
            {
                groupedByDegreeAsc.firstEntry().getValue().remove(v);
                wfn.remove(v);
                return v;
            }
        }

        for (V v : wcn)
        {
            if (groupedByDegreeAsc.firstEntry().getValue().contains(v))
            {
                groupedByDegreeAsc.firstEntry().getValue().remove(v);
                wcn.remove(v);
                return v;
            }
        }

        V res = groupedByDegreeAsc.firstEntry().getValue().iterator().next();
        groupedByDegreeAsc.firstEntry().getValue().remove(res);
        return res;
    }

    private NavigableMap<Integer, Set<V>> bucketSortVert(Collection<V> verts, ISimpleGraph<V, E> graph)
    {
        NavigableMap<Integer, Set<V>> result = new TreeMap<>();
        // A null collection yields an empty map.
        if (verts != null)
        {
            for (V v : verts)
            {
                Integer deg = graph.degree(v);
                if (!result.containsKey(deg))
                {
                    result.put(deg, new HashSet<>());
                }
                result.get(deg).add(v);
            }
        }
        return result;
    }

    private void placeOnCircle()
    {
        // A lone vertex sits at the origin with polar radius 0.
        if (verts.size() == 1)
        {
            coordinates.put(verts.get(0), new Point2D.Double(0.0, 0.0));
            polars.put(verts.get(0), PolarPoint.cartesianToPolar(coordinates.get(verts.get(0))));
        }
        else
        {
            double stepAngle = 2 * Math.PI / verts.size();
            // The radius is half the box width. The first vertex lies on the positive x axis, and
            // the step for n = 4 is PI / 2.
            PolarPoint currentPoint = new PolarPoint(0, bBoxSize.getWidth() / 2);

            for (V v : verts)
            {
                // A copy is stored because currentPoint is mutated on each pass.
                polars.put(v, new PolarPoint(currentPoint.getTheta(), currentPoint.getRadius()));
                coordinates.put(v, PolarPoint.polarToCartesian(currentPoint));

                currentPoint.setTheta(currentPoint.getTheta() + stepAngle);
            }
        }
    }

    @Override
    public Map<V, PolarPoint> getPolars()
    {
        return polars;
    }

    @Override
    public PolarPoint getPolar(V v)
    {
        return polars.get(v);
    }

    /**
     * Gets the ordered list of vertices.
     *
     * @return a list representing ordered vertices.
     */
    public List<V> getOrderedVertices()
    {
        return verts;
    }

    /**
     * Returns the circle center.
     *
     * @return geometrical center of bicomponent.
     */
    public Point2D getCenter()
    {
        // The box is square, so the width serves for both axes.
        return new Point2D.Double(bBoxSize.getWidth() / 2, bBoxSize.getWidth() / 2);
    }

    public GraphBicomponent<V, E> getBicomponent() {
        return bicomponent;
    }
}
