/*
 * Turns a circular bicomponent layout so that its ancestor or descendant link faces a given
 * direction. initialize picks the prevailing vertex type. execute lets the parent place the
 * vertices on a circle around the origin, picks one vertex of that type, and rotates every
 * coordinate about the origin. The rotation runs before the parent's delayed shift to the
 * bounding-box centre.
 */
package ru.weldalix.graph.algorithms.layouts;

import edu.uci.ics.jung.algorithms.layout.PolarPoint;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import ru.weldalix.graph.algorithms.app.GraphUtils;
import ru.weldalix.graph.algorithms.datastruct.GraphBicomponent;
import ru.weldalix.graph.algorithms.datastruct.VertexType;

/**
 * Directive circular bicomponent layout. If ancestor or descendant vertices are present
 * rotates vertice layout to {@link #directionAngle given angle} in order to mark down
 * ancestors and descendants relationship.
 *
 * @param <V>
 *          the vertex type
 * @param <E>
 *          the edge type
 */
public class DirectiveCircularBicomponentLayout<V extends Comparable<? super V>, E> extends CircularBicomponentLayout<V, E>
{
    protected static final double FLUCTUATION_ANGLE_KOEFF = 0.98;

    /**
     * Angle of direction of ancestor neighbouring to bicomponent.
     */
    private double directionAngle;

    /**
     * Prevailing type of vertices (ancestor or descendant) among
     * vertices of bicomponent.
     *
     */
    private VertexType bcmpType = VertexType.SIMPLE;

    /**
     * The parent constructor already calls initialize, but the bcmpType field initializer runs
     * only after super returns and resets it to SIMPLE; proceed calls initialize again before
     * execute.
     */
    public DirectiveCircularBicomponentLayout(GraphBicomponent<V, E> bicomponent, double elementSize, double directionAngle)
    {
        super(bicomponent, elementSize);
        this.directionAngle = directionAngle;
    }

    @Override
    protected void initialize()
    {
        super.initialize();
        int countAnc = 0;
        int countDesc = 0;
        for (V v : bicomponent.getVertices())
        {
            switch (bicomponent.getVertexType(v))
            {
                case ANCESTOR:
                    ++countAnc;
                    break;
                case DESCENDANT:
                    ++countDesc;
                    break;
                default:
                    break;
            }
        }
        // A tie goes to DESCENDANT; with no typed vertices bcmpType stays SIMPLE and execute does
        // not rotate.
        if ((countAnc + countDesc) != 0)
        {
            if (countAnc > countDesc)
            {
                bcmpType = VertexType.ANCESTOR;
            }
            else
            {
                bcmpType = VertexType.DESCENDANT;
            }
        }
    }

    @Override
    protected void execute()
    {
        super.execute();

        if (verts.size() < 2 || !(bcmpType.equals(VertexType.ANCESTOR) || bcmpType.equals(VertexType.DESCENDANT)))
        {
            return;
        }
        else if(verts.size() == 2) {
            // The parent puts two vertices at angles 0 and π, so this turns the pair perpendicular
            // to the direction angle.
            modifyAll(LayoutModifiers.rotateLayoutModifier(directionAngle - Math.PI / 2));
            return;
        }

        Map<Integer, Integer> distances = new HashMap<>();

        // Each vertex of the prevailing type is scored by the summed gaps to the next vertices of
        // that type around the circle.
        for (int i = 0; i < verts.size(); i++)
        {
            if (bicomponent.getVertexType(verts.get(i)).equals(bcmpType))
            {
                distances.put(i, findDistance(i, verts));
            }
        }

        NavigableMap<Integer, Integer> candidates = keepOnlyMinValues(distances);
        int directiveNodeIdx = candidates.firstKey();
        // Among the lowest scores, the index nearest the middle wins, the lower one on a tie; e.g.
        // 6 vertices, middle 3, candidates 1 and 4 give 4.
        int middle = verts.size() / 2;
        for (Integer idx : candidates.keySet())
        {
            if((Math.abs(directiveNodeIdx - middle) > Math.abs(idx - middle)))
            {
                directiveNodeIdx = idx;
            }
        }

        rotateToNavigable(verts.get(directiveNodeIdx));
    }

    private void rotateToNavigable(V v)
    {
        PolarPoint vPolarCoords = PolarPoint.cartesianToPolar(coordinates.get(v));
        double angle = 0.0;
        switch(bcmpType)
        {
            case ANCESTOR:
                // Moves v to directionAngle + π + π/n; e.g. n = 4, direction 0, v at π/2 gives
                // rotation 0.75π, so v ends at 1.25π. Descendants go to directionAngle − π − π/n.
                angle = directionAngle - vPolarCoords.getTheta() + Math.PI * (1 + 1.0 / bicomponent.getVerticesCount());
                break;
            case DESCENDANT:
                angle = directionAngle - vPolarCoords.getTheta() - Math.PI * (1 + 1.0 / bicomponent.getVerticesCount());
                break;
            default:
                break;
        }
        modifyAll(LayoutModifiers.rotateLayoutModifier(angle));
    }

    private NavigableMap<Integer, Integer> keepOnlyMinValues(Map<Integer, Integer> distances){
        // Ordering by distance, then index, puts the equal smallest distances first, so the loop
        // stops at the first larger one.
        NavigableMap<Integer, Integer> map = new TreeMap<>(new GraphUtils.MapByValueComparator<Integer, Integer>(distances).thenComparing(Comparator.<Integer>naturalOrder()));
        map.putAll(distances);
        NavigableMap<Integer, Integer> result = new TreeMap<>();
        for (Map.Entry<Integer, Integer> entry : map.entrySet())
        {
            if (entry.getValue().equals(map.firstEntry().getValue())) {
                result.put(entry.getKey(), entry.getValue());
            }
            else
            {
                break;
            }
        }
        return result;
    }

    private int findDistance(int i, List<V> orderedVertices)
    {
        int distance = 0;
        int current = 0;
        // Walks from i+1 round to i−1; the gap closing back to i is not counted. E.g. 5 vertices
        // of that type at 0 and 2: i = 0 gives 2, i = 2 gives 3.
        for (int j = (i + 1) % orderedVertices.size(); j != i; j = (j + 1) % orderedVertices.size())
        {
            current += 1;
            if (bicomponent.getVertexType(orderedVertices.get(j)).equals(bcmpType))
            {
                distance += current;
                current = 0;
            }
        }
        return distance;
    }
}
