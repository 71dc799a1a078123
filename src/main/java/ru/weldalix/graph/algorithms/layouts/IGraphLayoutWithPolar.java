package ru.weldalix.graph.algorithms.layouts;

import edu.uci.ics.jung.algorithms.layout.PolarPoint;

import java.util.Map;

/**
 * Extension of interface  IGraphLayout .
 * 
 * @param <V>
 *          the vertex type
 * @param <E>
 *          the edge type
 */
public interface IGraphLayoutWithPolar<V, E> extends IGraphLayout<V, E>
{
  /** 
   * Returns polar coordinates of vertices.
   * @return map of polar coordinates with corresponding vertices
   */
  Map<V, PolarPoint> getPolars();

  /**
   * Returns polar coordinates for a specific vertex.
   * @param v - vertex of a graph
   * @return polar coordinates corresponding to the vertex.
   */
  PolarPoint getPolar(V v);

}
