/*
 * Builds a subgraph from a chosen vertex set of a JUNG graph. The subgraph is undirected and holds
 * those vertices plus every source edge joining two of them, and each vertex is tagged with a
 * VertexType. removeVertex keeps the type map and the subgraph in step. setVertexType only retags
 * vertices already present.
 */
package ru.weldalix.graph.algorithms.datastruct;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class GraphBicomponent<V, E> {

    /**
     * Every vertex starts as SIMPLE. The keys are exactly the vertices still present in the
     * subgraph.
     */
    protected ConcurrentMap<V, VertexType> vertices = new ConcurrentHashMap<>();

    private Graph<V, E> originGraph;

    private Graph<V, E> bcmpGraph = new UndirectedSparseGraph<>();

    /**
     * A null set, a null graph or an empty set is rejected with IllegalArgumentException.
     */
    public GraphBicomponent(Set<V> vertices, Graph<V, E> graph) {
        if (vertices == null || graph == null || vertices.size() == 0) {
            throw new IllegalArgumentException();
        }
        originGraph = graph;
        initialize(vertices, graph);
    }

    private void initialize(Set<V> vertices, Graph<V, E> graph) {
        for (V vertex : vertices) {
            this.vertices.put(vertex, VertexType.SIMPLE);
            bcmpGraph.addVertex(vertex);
            for (V otherVertex : vertices) {
                if (!vertex.equals(otherVertex) && originGraph.isNeighbor(vertex, otherVertex)) {
                    for (E edge : graph.findEdgeSet(vertex, otherVertex)) {
                        // Each pair of vertices is visited in both orders, so this check keeps the
                        // same edge from being added twice. The copied edge keeps its type from
                        // the source graph.
                        if (!bcmpGraph.containsEdge(edge)) {
                            bcmpGraph.addEdge(edge, vertex, otherVertex, graph.getEdgeType(edge));
                        }
                    }
                }
            }
        }
    }

    public void setVertexType(V vertex, VertexType type) {
        // replace leaves the map unchanged for a vertex it does not hold, so a removed or foreign
        // vertex is never given a type.
        vertices.replace(vertex, type);
    }

    public VertexType getVertexType(V vertex) {
        return vertices.get(vertex);
    }

    /**
     * Scans every vertex and keeps those whose tag equals type. The list follows the map's
     * iteration order and is a new list on each call.
     */
    public List<V> getVerticesByType(VertexType type) {
        List<V> result = new ArrayList<V>();
        for (V v : vertices.keySet()) {
            if (vertices.get(v).equals(type)) {
                result.add(v);
            }
        }
        return result;
    }

    public int getVerticesCount() {
        return vertices.size();
    }

    public Set<V> getVertices() {
        return vertices.keySet();
    }

    public void removeVertex(V v) {
        vertices.remove(v);
        bcmpGraph.removeVertex(v);
    }

    public List<V> getNeighbors(V v) {
        return new ArrayList<V>(bcmpGraph.getNeighbors(v));
    }

    public Graph<V, E> getBcmpGraph() {
        return bcmpGraph;
    }
}
