/*
 * Places a tree of bicomponents radially: the root bicomponent is drawn as a circle, then each
 * child is laid out on a ring around its parent, inside an angular sector taken from its parent's
 * sector. initialize first strips ANCESTOR vertices. execute then lays out the root and starts
 * executeRecursive for the children of each DESCENDANT root vertex, and each recursive call
 * computes the sectors and ring distances of its own children before descending. radialSectors and
 * radialDistances carry those values from parent call to child call, while topLeft and bottomRight
 * grow to cover every placed bounding box so the final shift can move everything to the origin.
 */
package ru.weldalix.graph.algorithms.layouts;

import edu.uci.ics.jung.algorithms.layout.PolarPoint;
import edu.uci.ics.jung.graph.Tree;
import edu.uci.ics.jung.graph.util.Pair;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.weldalix.graph.algorithms.app.GraphUtils;
import ru.weldalix.graph.algorithms.datastruct.EdgeWrapper;
import ru.weldalix.graph.algorithms.datastruct.GraphBicomponent;
import ru.weldalix.graph.algorithms.datastruct.VertexType;

/**
 * This class implements recursive radial algorithm for layouting graphs presented as tree,
 * which vertices are bicomponents. First layout root bicomponent and after that subtrees recursively one by one. If
 * subtree has subsubtrees, repeat for subtrees, and so on.
 *
 * @param <V>
 *            the vertex type
 * @param <E>
 *            the edge type
 */
public class RadialBicomponentTreeLayout<V extends Comparable<? super V>, E> extends AbstractGraphLayout<V, E> {
    /**
     * Caps the sector given to the subtrees of one root vertex; with 3 root vertices 2π/3 ≈ 2.09
     * exceeds it, so each gets π/2.
     */
    private static final double MAX_SUBTREE_SECTOR_ANGLE_SIZE = Math.PI / 2;
    protected double elementSize;
    protected double minDistance;
    protected double radKoeff;

    protected Comparator<V> vertexComparator;
    protected CircularBicomponentLayout<V, E> rootLayout;
    /**
     * Running minimum corner of all placed bounding boxes; starts at the origin, the root box's
     * corner.
     */
    protected Point2D topLeft = new Point2D.Double(0, 0);

    /**
     * Running maximum corner; execute seeds it with the root box size before recursion widens it.
     */
    protected Point2D bottomRight = new Point2D.Double(0, 0);
    protected Tree<GraphBicomponent<V, E>, EdgeWrapper<V>> tree;
    /**
     * Angular interval [first, second] in radians for each non-root bicomponent, filled for
     * children before they are laid out.
     */
    protected Map<GraphBicomponent<V, E>, Pair<Double>> radialSectors = new HashMap<GraphBicomponent<V, E>,
            Pair<Double>>();

    /**
     * Distance from the root's center to each non-root bicomponent's center; all siblings share
     * one value.
     */
    protected Map<GraphBicomponent<V, E>, Double> radialDistances = new HashMap<GraphBicomponent<V, E>, Double>();

    /**
     * Gap added between rings, e.g. elementSize 10 gives 80.
     */
    public static double generateMinDistance(double elementSize) {
        return 8 * elementSize;
    }

    public RadialBicomponentTreeLayout(Tree<GraphBicomponent<V, E>, EdgeWrapper<V>> tree, double elementSize,
            Comparator<V> vertexComparator) {
        // Checked before getRoot is used below.
        if (tree == null) {
            throw new IllegalArgumentException();
        }

        this.tree = tree;

        this.elementSize = elementSize;
        this.minDistance = generateMinDistance(elementSize);
        this.radKoeff = CircularBicomponentLayout.generateRadKoeff(elementSize);
        // The superclass graph is the root bicomponent's graph only, not a union of all
        // bicomponents.
        this.graph = tree.getRoot().getBcmpGraph();
        this.vertexComparator = vertexComparator;
    }

    /**
     * Deletes annotations about root vertices inside bicomponents, because this annotations have no relations to radial
     * layout information.
     */
    @Override
    protected void initialize() {
        super.initialize();
        for (GraphBicomponent<V, E> node : tree.getVertices()) {
            // Each ANCESTOR vertex is removed and its neighbors inherit the ANCESTOR type, so the
            // marking stays on vertices that remain in the bicomponent.
            for (V vertex : node.getVerticesByType(VertexType.ANCESTOR)) {
                for (V neighbor : node.getNeighbors(vertex)) {
                    node.setVertexType(neighbor, VertexType.ANCESTOR);
                }
                node.removeVertex(vertex);
            }
        }

    }

    /**
     * Lays out the root bicomponent and then every subtree from parent to leafes by converting angle deviation and
     * absolute position to relative.
     */
    @Override
    protected void execute() {
        // The root goes first because every child's sector and ring distance are measured from the
        // root's vertex angles and bounding box.
        rootLayout = new CircularBicomponentLayout<V, E>(tree.getRoot(), elementSize);
        coordinates.putAll(rootLayout.proceed());
        bottomRight.setLocation(rootLayout.getBBoxSize().getWidth(), rootLayout.getBBoxSize().getHeight());
        // Each root vertex claims an equal share of the full circle, e.g. 8 vertices give π/4
        // each; an empty root gives infinity, which the cap below turns into π/2.
        double subtreeRadialSectorSize = 2 * Math.PI / tree.getRoot().getVerticesCount();
        if (subtreeRadialSectorSize >= MAX_SUBTREE_SECTOR_ANGLE_SIZE) {
            subtreeRadialSectorSize = MAX_SUBTREE_SECTOR_ANGLE_SIZE;
        }
        List<V> orderedRootVertices = rootLayout.getOrderedVertices();
        for (int i = 0; i < orderedRootVertices.size(); i++) {
            V current = orderedRootVertices.get(i);
            // Only DESCENDANT vertices get subtrees; their sector is centered on the vertex's
            // polar angle in the root layout.
            if (tree.getRoot().getVertexType(current).equals(VertexType.DESCENDANT)) {
                List<GraphBicomponent<V, E>> vertexChildren = getChildrenByRootVertex(current);
                setRadialSectors(vertexChildren,
                        matchSizeAndDirection(subtreeRadialSectorSize, rootLayout.getPolar(current).getTheta()));
                // First ring: 0 plus minDistance plus half the root box width plus the largest
                // child radius, e.g. elementSize 10 and root width 100 give 80 + 50 + maxRadius.
                setRadialDistances(vertexChildren, 0.0, rootLayout.getBBoxSize().getWidth() / 2.0);
                for (GraphBicomponent<V, E> g : vertexChildren) {
                    executeRecursive(g);
                }
            }
        }
        /** Translate all points to zero point. */
        modifyAll(LayoutModifiers.shiftLayoutModifier(-topLeft.getX(), -topLeft.getY()));
        // Box size is the spread between the tracked corners, truncated to int.
        expandBBoxSize(new Dimension((int) (bottomRight.getX() - topLeft.getX()),
                (int) (bottomRight.getY() - topLeft.getY())));
    }

    private void executeRecursive(GraphBicomponent<V, E> root) {

        // Direction is the sector's midpoint, e.g. [0.25, 1.0] gives 0.625 rad.
        double directionAngle = radialSectors.get(root).getSecond()
                - (radialSectors.get(root).getSecond() - radialSectors.get(root).getFirst()) / 2;
        Point2D coords = PolarPoint.polarToCartesian(directionAngle, radialDistances.get(root));
        // Polar coordinates are measured from the root's center, taken here as half the root box
        // width on both axes.
        coords.setLocation(coords.getX() + rootLayout.getBBoxSize().getWidth() / 2,
                coords.getY() + rootLayout.getBBoxSize().getWidth() / 2);

        // directionAngle is passed to the child's layout, which places it in its own bounding box.
        CircularBicomponentLayout<V, E> layout = new DirectiveCircularBicomponentLayout<V, E>(root, elementSize,
                directionAngle);
        layout.proceed();
        /** The layout is laid in its bounding box: shift its center to coords. */
        coords.setLocation(coords.getX() - layout.getCenter().getX(), coords.getY() - layout.getCenter().getY());
        // The shifted child coordinates are merged into the global map.
        coordinates
                .putAll(layout.modifyAll(LayoutModifiers.shiftLayoutModifier(coords.getX(), coords.getY())));

        // The global extremes grow by the child box, taken to start at the offset and to span its
        // bounding box size.
        topLeft.setLocation(Math.min(coords.getX(), topLeft.getX()), Math.min(coords.getY(), topLeft.getY()));
        bottomRight.setLocation(Math.max(coords.getX() + layout.getBBoxSize().getWidth(), bottomRight.getX()),
                Math.max(coords.getY() + layout.getBBoxSize().getHeight(), bottomRight.getY()));
        // Children are ordered first so that sector slices follow the vertex order around this
        // child's circle.
        List<GraphBicomponent<V, E>> children = getOrderedChildren(layout, directionAngle);
        // Next ring: parent distance plus gap plus half this child's box width plus the largest
        // grandchild radius.
        setRadialDistances(children, radialDistances.get(root), layout.getBBoxSize().getWidth() / 2.0);
        // Children split the parent's whole sector, not a slice of it, in proportion to their
        // vertex counts.
        setRadialSectors(children, radialSectors.get(root));
        for (GraphBicomponent<V, E> c : children) {
            executeRecursive(c);
        }
    }

    /**
     * The parameter shadows the rootLayout field, so here it is the layout of the bicomponent
     * being expanded. Children are grouped by the vertex whose value labels their tree edge, in
     * that layout's vertex order, and sorted within a group by first vertex.
     */
    private List<GraphBicomponent<V, E>> getOrderedChildren(CircularBicomponentLayout<V, E> rootLayout,
            double directionAngle) {
        List<GraphBicomponent<V, E>> result = new ArrayList<GraphBicomponent<V, E>>();
        for (V v : rootLayout.getOrderedVertices()) {
            List<GraphBicomponent<V, E>> temp = new ArrayList<GraphBicomponent<V, E>>();
            for (EdgeWrapper<V> e : tree.getOutEdges(rootLayout.getBicomponent())) {
                if (e.getWrappedObject().equals(v)) {
                    temp.add(tree.getOpposite(rootLayout.getBicomponent(), e));
                }
            }
            Collections.sort(temp, new GraphUtils.BicomponentByFirstVertexComparator<V>(vertexComparator));
            result.addAll(temp);
        }

        return result;
    }

    /**
     * Sector of the given width centered on theta, e.g. π/2 around 0 gives [-π/4, π/4].
     */
    private Pair<Double> matchSizeAndDirection(double subtreeRadialSectorSize, double theta) {
        return new Pair<Double>(theta - subtreeRadialSectorSize / 2, theta + subtreeRadialSectorSize / 2);
    }

    /**
     * Consecutive sectors abut: the Pair's first argument reads currentAngle before the second
     * argument advances it. E.g. [0, 1.0] split 0.25/0.75 gives [0, 0.25] and [0.25, 1.0].
     */
    private void setRadialSectors(List<GraphBicomponent<V, E>> bicomponents, Pair<Double> rootRadialSector) {
        Map<GraphBicomponent<V, E>, Double> sizeRelations = calcSizeRelations(bicomponents);

        double rootSectorSize = rootRadialSector.getSecond() - rootRadialSector.getFirst();
        double currentAngle = rootRadialSector.getFirst();

        for (final GraphBicomponent<V, E> bcmp : bicomponents) {
            radialSectors.put(bcmp,
                    new Pair<Double>(currentAngle, currentAngle += sizeRelations.get(bcmp) * rootSectorSize));
        }
    }

    /**
     * All siblings get one distance, so they sit on one ring wide enough for the largest of them.
     */
    private void setRadialDistances(List<GraphBicomponent<V, E>> bicomponents, double rootRadialDistance,
            double rootRadius) {
        double maxRadius = calcMaxRadius(bicomponents);

        for (final GraphBicomponent<V, E> bcmp : bicomponents) {
            radialDistances.put(bcmp, rootRadialDistance + minDistance + rootRadius + maxRadius);
        }
    }

    /**
     * Children of the tree root whose edge carries rootVertex, sorted by first vertex to give a
     * fixed order.
     */
    private List<GraphBicomponent<V, E>> getChildrenByRootVertex(V rootVertex) {
        List<GraphBicomponent<V, E>> result = new ArrayList<GraphBicomponent<V, E>>();
        for (final EdgeWrapper<V> edge : tree.getOutEdges(tree.getRoot())) {
            if (edge.getWrappedObject().equals(rootVertex)) {
                result.add(tree.getOpposite(tree.getRoot(), edge));
            }
        }
        Collections.sort(result, new GraphUtils.BicomponentByFirstVertexComparator<V>(vertexComparator));
        return result;
    }

    /**
     * Each share is vertex count divided by GraphUtils.calcOverallSize, e.g. 2 over 8 gives 0.25.
     */
    private Map<GraphBicomponent<V, E>, Double> calcSizeRelations(Collection<GraphBicomponent<V, E>> bicomponents) {
        Map<GraphBicomponent<V, E>, Double> result = new HashMap<GraphBicomponent<V, E>, Double>();
        double overallSize = GraphUtils.calcOverallSize(bicomponents);
        for (final GraphBicomponent<V, E> bcmp : bicomponents) {
            result.put(bcmp, bcmp.getVerticesCount() / overallSize);
        }
        return result;
    }

    /**
     * Estimated circle radius grows linearly with vertex count; an empty collection gives 0.
     */
    private double calcMaxRadius(Collection<GraphBicomponent<V, E>> bicomponents) {
        double maxRadius = 0.0;
        for (final GraphBicomponent<V, E> bcmp : bicomponents) {
            double radius = radKoeff * bcmp.getVerticesCount();
            if (radius > maxRadius) {
                maxRadius = radius;
            }
        }
        return maxRadius;
    }
}
