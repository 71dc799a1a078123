/*
 * Tests the layout classes: CircularBicomponentLayout on rings and a denser graph,
 * DirectiveCircularBicomponentLayout with ancestor vertices, RadialBicomponentTreeLayout on a
 * two-level bicomponent tree, KKLayoutEx initial coordinates, and LayoutModifiers. Expected points
 * are derived from each layout's own polar coordinates, center and bounding box rather than from
 * fixed radii. This pins the rules that link them: even angular spacing in order, shifts by radius
 * and paddings, and the order in which modifiers compose.
 */
package ru.weldalix.graph.algorithms.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.uci.ics.jung.algorithms.layout.PolarPoint;
import edu.uci.ics.jung.graph.DelegateTree;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import ru.weldalix.graph.algorithms.datastruct.EdgeWrapper;
import ru.weldalix.graph.algorithms.datastruct.GraphBicomponent;
import ru.weldalix.graph.algorithms.datastruct.VertexType;

public class LayoutsTest
{
    private static final double EPS = 1e-9;

    /**
     * Builds a closed cycle whose edges are named by joining neighbors, as in "ab", "bc" and so
     * on, with the last one wrapping back as "ea". The cycle is wrapped as one bicomponent over
     * all its vertices.
     */
    private static GraphBicomponent<String, String> ring(String... vertices)
    {
        UndirectedSparseGraph<String, String> g = new UndirectedSparseGraph<>();
        for (int i = 0; i < vertices.length; i++)
        {
            String next = vertices[(i + 1) % vertices.length];
            g.addEdge(vertices[i] + next, vertices[i], next);
        }
        return new GraphBicomponent<>(new HashSet<>(Arrays.asList(vertices)), g);
    }

    private static void assertPoint(double x, double y, Point2D p)
    {
        assertEquals(x, p.getX(), 1e-6);
        assertEquals(y, p.getY(), 1e-6);
    }

    /**
     * Takes the direction from the layout center to the vertex with atan2. IEEEremainder reduces
     * the gap to [-π, π], so angles that differ by whole turns, such as -π/3 and 5π/3, count as
     * equal.
     */
    private static void assertAngle(double theta, CircularBicomponentLayout<String, String> layout, String v)
    {
        Point2D c = layout.getCenter();
        Point2D p = layout.getCoordinate(v);
        assertEquals(0, Math.IEEEremainder(theta - Math.atan2(p.getY() - c.getY(), p.getX() - c.getX()), 2 * Math.PI), 1e-6);
    }

    @Test
    public void circularLayoutPlacesOrderedVerticesOnCircle()
    {
        CircularBicomponentLayout<String, String> layout = new CircularBicomponentLayout<>(ring("a", "b", "c", "d", "e"), 10);
        layout.proceed();
        List<String> ordered = layout.getOrderedVertices();
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c", "d", "e")), new HashSet<>(ordered));
        // Without paddings the box is taken as a square of side twice the radius.
        double radius = layout.getBBoxSize().getWidth() / 2;
        for (int i = 0; i < ordered.size(); i++)
        {
            PolarPoint polar = layout.getPolar(ordered.get(i));
            // The i-th vertex in order sits at angle 2πi/5: 0, 0.4π, 0.8π and so on, all at the
            // same radius.
            assertEquals(2 * Math.PI * i / 5, polar.getTheta(), EPS);
            assertEquals(radius, polar.getRadius(), EPS);
            Point2D expected = PolarPoint.polarToCartesian(polar);
            // Cartesian points are shifted by the radius on both axes, so the circle's center is
            // at (r, r) and no coordinate goes negative.
            assertPoint(expected.getX() + radius, expected.getY() + radius, layout.getCoordinate(ordered.get(i)));
        }
    }

    @Test
    public void verticesOffLongestPathFollowByDecreasingDegree()
    {
        UndirectedSparseGraph<String, String> g = new UndirectedSparseGraph<>();
        // Ten vertices a to j form the ring a…j…a, plus chords. Each edge string gives its two
        // endpoint letters. Vertex a has degree 6 from ab, ja, ae, af, ag and ah.
        for (String e : "ab bc cd de ef fg gh hi ij ja ae af ag ah bi cf dj fj".split(" "))
        {
            g.addEdge(e, e.substring(0, 1), e.substring(1));
        }
        CircularBicomponentLayout<String, String> layout =
            new CircularBicomponentLayout<>(new GraphBicomponent<>(new HashSet<>(g.getVertices()), g), 10);
        layout.proceed();
        // the longest path leaves out i of degree 3 and j of degree 4
        assertEquals(Arrays.asList("j", "i"), layout.getOrderedVertices().subList(8, 10));
    }

    @Test
    public void paddingsShiftPointsAndWidenBox()
    {
        CircularBicomponentLayout<String, String> layout = new CircularBicomponentLayout<>(ring("a", "b", "c", "d"), 10);
        layout.setPaddings(1, 2, 3, 4);
        layout.proceed();
        // 102 is twice the radius 51 that the point check adds back. setPaddings(1, 2, 3, 4)
        // widens the box by 3 + 4 and heightens it by 1 + 2, and points move by 3 in x and 1 in y.
        // So the first two values pad y and the last two pad x.
        assertEquals(new Dimension(102 + 7, 102 + 3), layout.getBBoxSize());
        for (String v : layout.getOrderedVertices())
        {
            Point2D unpadded = PolarPoint.polarToCartesian(layout.getPolar(v));
            assertPoint(unpadded.getX() + 3 + 51, unpadded.getY() + 1 + 51, layout.getCoordinate(v));
        }
    }

    @Test
    public void singleVertexStandsAtCenter()
    {
        UndirectedSparseGraph<String, String> g = new UndirectedSparseGraph<>();
        g.addVertex("a");
        CircularBicomponentLayout<String, String> layout =
            new CircularBicomponentLayout<>(new GraphBicomponent<>(Collections.singleton("a"), g), 10);
        layout.proceed();
        assertPoint(13, 13, layout.getCoordinate("a"));
    }

    @Test
    public void directiveLayoutTurnsAncestorTowardsDirection()
    {
        GraphBicomponent<String, String> ring = ring("a", "b", "c", "d", "e", "f");
        ring.setVertexType("d", VertexType.ANCESTOR);
        // Six vertices with direction π/2: the ancestor d is expected at -π/3 from the center,
        // which is the same as 5π/3 under the modulo check.
        DirectiveCircularBicomponentLayout<String, String> layout = new DirectiveCircularBicomponentLayout<>(ring, 10, Math.PI / 2);
        layout.proceed();
        assertAngle(-Math.PI / 3, layout, "d");

        // the ancestor is the last of five vertices, at an angle above the direction
        CircularBicomponentLayout<String, String> circular = new CircularBicomponentLayout<>(ring("a", "b", "c", "d", "e"), 10);
        circular.proceed();
        List<String> order = circular.getOrderedVertices();
        ring = ring("a", "b", "c", "d", "e");
        ring.setVertexType(order.get(4), VertexType.ANCESTOR);
        layout = new DirectiveCircularBicomponentLayout<>(ring, 10, -Math.PI / 2);
        layout.proceed();
        // With direction -π/2 the expected angle 7π/10 is 6π/5 away, three steps of 2π/5 around
        // the five-vertex circle.
        assertAngle(Math.PI * 7 / 10, layout, order.get(4));

        // of ancestors at the same distance, the one in the middle of the order leads
        ring = ring("a", "b", "c", "d", "e");
        for (String v : order)
        {
            ring.setVertexType(v, VertexType.ANCESTOR);
        }
        // Every case builds a new ring, so vertex types set in an earlier case do not carry over.
        layout = new DirectiveCircularBicomponentLayout<>(ring, 10, -Math.PI / 2);
        layout.proceed();
        assertAngle(Math.PI * 7 / 10, layout, order.get(2));
    }

    @Test
    public void radialTreeLayoutPlacesChildOutsideRoot()
    {
        UndirectedSparseGraph<Integer, String> g = new UndirectedSparseGraph<>();
        // A square 1-2-3-4 with chord 1-3 and a second square 4-5-6-7 share vertex 4. They are
        // joined in the tree by an edge wrapper for 4.
        int[][] edges = { { 1, 2 }, { 2, 3 }, { 3, 4 }, { 4, 1 }, { 1, 3 }, { 4, 5 }, { 5, 6 }, { 6, 7 }, { 7, 4 } };
        for (int[] e : edges)
        {
            g.addEdge(e[0] + "-" + e[1], e[0], e[1]);
        }
        GraphBicomponent<Integer, String> square = new GraphBicomponent<>(new HashSet<>(Arrays.asList(1, 2, 3, 4)), g);
        GraphBicomponent<Integer, String> child = new GraphBicomponent<>(new HashSet<>(Arrays.asList(4, 5, 6, 7)), g);
        square.setVertexType(4, VertexType.DESCENDANT);
        child.setVertexType(4, VertexType.ANCESTOR);
        DelegateTree<GraphBicomponent<Integer, String>, EdgeWrapper<Integer>> tree = new DelegateTree<>();
        tree.setRoot(square);
        tree.addChild(new EdgeWrapper<>(4), square, child);

        RadialBicomponentTreeLayout<Integer, String> layout = new RadialBicomponentTreeLayout<>(tree, 10, Comparator.<Integer>naturalOrder());
        Map<Integer, Point2D> coords = layout.proceed();

        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7)), coords.keySet());
        for (Point2D p : coords.values())
        {
            // Every point must lie within [0, size + 1] on each axis of the bounding box.
            assertTrue(p.toString(), p.getX() >= 0 && p.getX() <= layout.getBBoxSize().getWidth() + 1);
            assertTrue(p.toString(), p.getY() >= 0 && p.getY() <= layout.getBBoxSize().getHeight() + 1);
        }
        // The mean of the root's four points stands in for its center. Vertices 1 to 4 must be
        // equally far from it, and the child's own vertices 5 to 7 strictly farther.
        double cx = 0, cy = 0;
        for (int v = 1; v <= 4; v++)
        {
            cx += coords.get(v).getX() / 4;
            cy += coords.get(v).getY() / 4;
        }
        double rootRadius = coords.get(1).distance(cx, cy);
        for (int v = 2; v <= 4; v++)
        {
            assertEquals(rootRadius, coords.get(v).distance(cx, cy), 1e-6);
        }
        for (int v = 5; v <= 7; v++)
        {
            assertTrue(coords.get(v).distance(cx, cy) > rootRadius);
        }
    }

    @Test
    public void kkLayoutStartsFromInitialCoordinate()
    {
        UndirectedSparseGraph<String, String> g = new UndirectedSparseGraph<>();
        g.addEdge("ab", "a", "b");
        g.addEdge("bc", "b", "c");
        KKLayoutEx<String, String> layout = new KKLayoutEx<>(g);
        // The initial coordinate is set before initialize. Even though a is moved to (50, 50)
        // afterwards, initialize must put it back at (10, 20).
        layout.setInitialCoord("a", new Point2D.Double(10, 20));
        layout.setSize(new Dimension(100, 100));
        layout.setLocation("a", new Point2D.Double(50, 50));
        layout.initialize();
        assertPoint(10, 20, layout.transform("a"));
    }

    @Test
    public void modifiersShiftScaleAndRotate()
    {
        CircularBicomponentLayout<String, String> layout = new CircularBicomponentLayout<>(ring("a", "b", "c", "d"), 10);
        Map<String, Point2D> start = new HashMap<>();
        for (Map.Entry<String, Point2D> entry : layout.proceed().entrySet())
        {
            // Copies are kept so the starting points stay fixed whatever modifyAll does to the
            // objects in the returned map.
            start.put(entry.getKey(), (Point2D) entry.getValue().clone());
        }
        layout.modifyAll(LayoutModifiers.shiftLayoutModifier(1, 2));
        layout.modifyAll(LayoutModifiers.scaleLayoutModifier(2));
        layout.modifyAll(LayoutModifiers.rotateLayoutModifier(Math.PI / 2));
        for (String v : start.keySet())
        {
            // Shift (1, 2), then scale 2, then rotate π/2 about the origin maps (x, y) to
            // (-2(y+2), 2(x+1)). For example, (0, 0) goes to (1, 2), then (2, 4), then (-4, 2).
            double x = 2 * (start.get(v).getX() + 1);
            double y = 2 * (start.get(v).getY() + 2);
            assertPoint(-y, x, layout.getCoordinate(v));
        }
    }
}
