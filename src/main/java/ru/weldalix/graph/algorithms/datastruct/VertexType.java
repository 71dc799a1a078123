/*
 * Tags a GraphBicomponent assigns to its vertices; each vertex starts as SIMPLE.
 */
package ru.weldalix.graph.algorithms.datastruct;

public enum VertexType {

    SIMPLE,
    ARTICULATION,
    ANCESTOR,
    DESCENDANT
}
