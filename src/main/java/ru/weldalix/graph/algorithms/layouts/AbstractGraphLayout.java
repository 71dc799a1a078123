package ru.weldalix.graph.algorithms.layouts;

import edu.uci.ics.jung.graph.Graph;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Base class for layout algorithms. It
 * contains basic data and methods for other classes to base on.
 * 
 * @param <V>
 *          the vertex type
 * @param <E>
 *          the edge type
 */
public abstract class AbstractGraphLayout<V, E> implements IGraphLayout<V, E>
{
    protected Graph<V, E> graph;
    protected Dimension bBoxSize;

    protected ConcurrentMap<V, Point2D> coordinates = new ConcurrentHashMap<>();

    /**
     * Paddings array. Used for providing additional padding on each of 4 borders
     * (top, bottom, left, right). Before {@link IGraphLayout#getBBoxSize() actual
     * bounding box size} with paddings is provided {@link IGraphLayout#modifyAll(ILayoutModifier)
     * all resulting coordinates} are modified by setting initial shift to {paddings[2], paddings[0] } (left,
     * top)
     */
    protected double[] paddings = new double[4];
    private List<ILayoutModifier> delayedModifiers = new ArrayList<>();

    // Hide default constructor
    protected AbstractGraphLayout()
    {
    }

    /**
     * Basic constructor.
     * @param pGraph
     *          - graph to be arranged
     */
    public AbstractGraphLayout(Graph<V, E> pGraph)
    {
        graph = pGraph;
    }

    @Override
    public final Map<V, Point2D> proceed()
    {
        // The order matters: subclasses reset bBoxSize in initialize, execute fills coordinates,
        // and only then postExecute adds paddings to the box and shifts the points.
        initialize();
        execute();
        postExecute();

        // This returns the internal map itself, so later modifyAll or setCoordinate calls change
        // what the caller holds.
        return coordinates;
    }

    /**
     * Initialization method. Is to be called in the start of {@link #proceed()} method.
     * It is used to prepare algorithm for run.
     */
    protected void initialize()
    {
        bBoxSize = new Dimension(0, 0);
    }

    /**
     * Main execution part of the algorithm. After this call following fields would be prepared for data
     * modification:
     * {@link #coordinates}
     */
    protected abstract void execute();

    @Override
    public Point2D getCoordinate(V vertex)
    {
        return coordinates.get(vertex);
    }

    /**
     * Method that is to be called in last step of algorithm execution
     * ({@link #proceed()} method). It modifies all coordinates with {@link #paddings} and adds
     * those paddings to the final {@link #bBoxSize boundary box size}.
     */
    private void postExecute()
    {
        // Dimension keeps ints and rounds fractional sizes up. For example, a 100x80 box with top
        // 5, bottom 5, left 10 and right 20 becomes 130x90, and every point moves by (10, 5).
        bBoxSize.setSize(bBoxSize.getWidth() + paddings[2] + paddings[3],
                         bBoxSize.getHeight() + paddings[0] + paddings[1]);
        modifyAll(LayoutModifiers.shiftLayoutModifier(paddings[2], paddings[0]));

        // Delayed modifiers always run after the padding shift, in the order they were registered.
        for (ILayoutModifier modifier : delayedModifiers)
        {
            modifyAll(modifier);
        }
    }

    @Override
    public void setGraph(Graph<V, E> pGraph)
    {
        reset();
        graph = pGraph;
    }

    @Override
    public Graph<V, E> getGraph()
    {
        return graph;
    }

    @Override
    public void reset()
    {
        // Paddings and bBoxSize are kept, and modifiers registered again before the next proceed
        // are added to an empty list.
        coordinates.clear();
        delayedModifiers.clear();
    }

    @Override
    public void setCoordinate(V vertex, Point2D coord)
    {
        // replace only changes a vertex that already has a coordinate; an unknown vertex is
        // ignored.
        coordinates.replace(vertex, coord);
    }

    @Override
    public final Dimension getBBoxSize()
    {
        return bBoxSize;
    }

    @Override
    public void setPaddings(double top, double bottom, double left, double right)
    {
        paddings[0] = top;
        paddings[1] = bottom;
        paddings[2] = left;
        paddings[3] = right;
    }

    /**
     * Method registers all input modifiers to be applied <b>after</b> those in
     * {@link #postExecute()} would be executed.
     *
     * @param modifier to apply
     */
    protected void delayedModifyAll(ILayoutModifier modifier)
    {
        delayedModifiers.add(modifier);
    }

    /**
     * Extends current bounding box until its width and height are equal to
     * previous one's width and height plus passed dimension's width and height
     *
     * @param size dimension to which to expand bounding box
     */
    protected void expandBBoxSize(Dimension size)
    {
        // This adds to the current size rather than setting it: 100x80 expanded by 20x10 gives
        // 120x90.
        bBoxSize.setSize(bBoxSize.getWidth() + size.getWidth(), bBoxSize.getHeight() + size.getHeight());
    }

    @Override
    public Map<V, Point2D> modifyAll(ILayoutModifier modifier)
    {
        for (V vertex : coordinates.keySet())
        {
            // The key set stays the same during iteration because replace never adds or removes
            // keys.
            coordinates.replace(vertex, modifier.modify(coordinates.get(vertex)));
        }

        return coordinates;
    }
}
