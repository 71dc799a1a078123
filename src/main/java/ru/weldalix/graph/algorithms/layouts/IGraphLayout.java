package ru.weldalix.graph.algorithms.layouts;

import edu.uci.ics.jung.graph.Graph;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.Map;

/**
 * Base interface for layouts.
 * 
 * @param <V>
 *          the vertex type
 * @param <E>
 *          the edge type
 */
public interface IGraphLayout<V, E>
{
  /**
   * Proceeds the layout of the graph.
   * 
   * @return map with original graph vertices coordinates.
   */
  Map<V, Point2D> proceed();

    /**
   * Resets the internal state of this <tt>IGraphLayout</tt> instance.
   */
  void reset();

  /**
   * Gets the coordinates of a specific vertex.
   * 
   * @param vertex 
   *          - the topology graph vertex
   * @return the coordinates of the vertex
   */
  Point2D getCoordinate(V vertex);

  /**
   * Sets the layout coordinates of specific vertex.
   * 
   * @param vertex 
   *          - the topology graph vertex
   * @param coord 
   *          - coordinate to set for vertex
   */
  void setCoordinate(V vertex, Point2D coord);

  /**
   * Sets new graph for layout.
   * 
   * @param pGraph 
   *          - new graph
   */
  void setGraph(Graph<V, E> pGraph);

  /**
   * Get the graph that is used for layout.
   * @return graph
   */
  Graph<V, E> getGraph();

  /**
   * Returns the size of bounding box
   * in which all vertices coordinates are fit.
   *
   * @return bounding box dimensions
   */
  Dimension getBBoxSize();

  /**
   * Sets paddings for algorithm.
   * @param top padding
   * @param bottom padding
   * @param left padding
   * @param right padding
   */
  void setPaddings(double top, double bottom, double left, double right);

  /**
   * Modifies all coordinates in the coordinates <code>Map</code> with a specified modifier.
   * @param modifier - modifier to apply to coordinates
   * @return resulting coordinates <code>Map</code>
   */
  Map<V, Point2D> modifyAll(ILayoutModifier modifier);

  /**
   * Interface for modifiers to apply to every point with coordinates.
   */
  interface ILayoutModifier
  {
      /**
       * Returns modified input coordinates.
       * @param oldCoords - old coordinates
       * @return modified coordinates
       */
      Point2D modify(Point2D oldCoords);
  }
}
