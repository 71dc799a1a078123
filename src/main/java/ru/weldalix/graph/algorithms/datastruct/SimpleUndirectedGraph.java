/*
 * Undirected graph stored as a vertex set and an edge set, plus two indexes: one from each edge to
 * its pair of ends, one from each vertex to its incident edges. The mutators update these
 * structures together so the indexes agree with the sets. Vertices live in a TreeSet, which is why
 * V must be Comparable. Vertex iteration and getNeighbors therefore come out in ascending order,
 * so the searchers visit smaller neighbors first.
 */
package ru.weldalix.graph.algorithms.datastruct;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.util.Pair;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SimpleUndirectedGraph<V extends Comparable<? super V>, E> implements ISimpleGraph<V, E> {

    private final Set<V> vertices;

    private final Set<E> edges;

    /**
     * Ends are kept in the order addEdge received them. getOpposite works from either end.
     */
    private final Map<E, Pair<V>> edges2vertices = new HashMap<>();

    /**
     * addVertex always creates an entry here, so every vertex in vertices has an incidence set,
     * possibly empty.
     */
    private final Map<V, Set<E>> vertices2edges = new HashMap<>();

    public SimpleUndirectedGraph()
    {
        vertices = new TreeSet<>();
        edges = new HashSet<>();
    }

    public SimpleUndirectedGraph(Set<V> vertices) {
        this();
        addVertices(vertices);
    }

    /**
     * Each edge is seen once from each of its ends, and the second addEdge finds it already in
     * edges and returns false. Example: vertices 1 and 2 joined by e store e as the pair (1, 2),
     * because 1 is iterated first.
     */
    public SimpleUndirectedGraph(ISimpleGraph<V, E> graph) {
        this();
        addVertices(graph.getAllVertices());
        for (V v : vertices) {
            for (E e : graph.getIncidentEdges(v)) {
                addEdge(v, graph.getOpposite(e, v), e);
            }
        }
    }

    public SimpleUndirectedGraph(Graph<V, E> graph)
    {
        this();
        addVertices(graph.getVertices());
        for (V v : vertices)
        {
            for (E e : graph.getIncidentEdges(v))
            {
                addEdge(v, graph.getOpposite(v, e), e);
            }
        }
    }

    @Override
    public Set<V> getAllVertices() {
        // A read-only live view, so later changes to the graph show through it. getAllEdges, by
        // contrast, returns a snapshot copy.
        return Collections.unmodifiableSet(vertices);
    }

    @Override
    public Set<E> getAllEdges() {
        return Collections.unmodifiableSet(new HashSet<>(edges));
    }

    @Override
    public Set<E> getIncidentEdges(V vertex) {
        if (vertices2edges.get(vertex) != null) {
            // A copy is returned, which lets removeVertexWithIncidentEdges remove edges while
            // iterating it. An unknown vertex gives an empty set.
            return Collections.unmodifiableSet(new HashSet<>(vertices2edges.get(vertex)));
        } else {
            return Collections.emptySet();
        }
    }

    @Override
    public Pair<V> getEnds(E edge) {
        return new Pair<>(edges2vertices.get(edge).getFirst(), edges2vertices.get(edge).getSecond());
    }

    @Override
    public E getEdge(V first, V second) {
        // Returns the first edge found in both incidence sets. If either vertex is absent or no
        // edge joins them, it returns null. With parallel edges, which one comes back follows
        // HashSet order.
        if (vertices2edges.containsKey(first) && vertices2edges.containsKey(second)) {
            for (E e : vertices2edges.get(first)) {
                if (vertices2edges.get(second).contains(e)) {
                    return e;
                }
            }
        }
        return null;
    }

    @Override
    public E getEdge(Pair<V> vertices) {
        return getEdge(vertices.getFirst(), vertices.getSecond());
    }

    @Override
    public boolean addVertex(V vertex) {
        if (!vertices.contains(vertex)) {
            vertices.add(vertex);
            vertices2edges.put(vertex, new HashSet<>());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean addEdge(V first, V second, E edge) {
        // Missing ends are added first so their incidence sets exist, and they stay added even
        // when the edge is a duplicate and false is returned. Example: addEdge(1, 3, e) on an
        // empty graph creates vertices 1 and 3.
        addVertex(first);
        addVertex(second);
        if (!edges.contains(edge)) {
            edges.add(edge);
            vertices2edges.get(first).add(edge);
            vertices2edges.get(second).add(edge);
            edges2vertices.put(edge, new Pair<V>(first, second));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void addVertices(Collection<V> vertices) {
        for (V v : vertices) {
            addVertex(v);
        }
    }

    @Override
    public boolean removeEdge(V first, V second) {
        E e = getEdge(first, second);
        if (e != null) {
            return removeEdge(e);
        }
        return false;
    }

    @Override
    public boolean removeEdge(E e) {
        if (edges.contains(e)) {
            // Both ends' incidence sets are updated. getEnds is read here, before edges2vertices
            // loses the entry.
            for (V v : getEnds(e)) {
                vertices2edges.get(v).remove(e);
            }
            edges.remove(e);
            edges2vertices.remove(e);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeVertex(V vertex) {
        // Only the vertex and its incidence set are dropped. Its edges stay in edges and in the
        // other ends' sets; removeVertexWithIncidentEdges is the call that removes those too.
        if (vertices.contains(vertex)) {
            vertices.remove(vertex);
            vertices2edges.remove(vertex);
            return true;
        }
        return false;
    }

    @Override
    public void removeVertexWithIncidentEdges(V vertex) {
        // Edges go first, while the vertex still has an incidence set for removeEdge to update.
        for (E e : getIncidentEdges(vertex)) {
            removeEdge(e);
        }
        removeVertex(vertex);
    }

    @Override
    public void removeVertices(Collection<V> vertices) {
        for (V v : vertices) {
            removeVertex(v);
        }
    }

    @Override
    public void removeVerticesWithIncidentEdges(Collection<V> vertices) {
        for (V v : vertices) {
            removeVertexWithIncidentEdges(v);
        }
    }

    @Override
    public V getOpposite(E edge, V vertex) {
        Pair<V> ends = getEnds(edge);
        // A vertex that is neither end gets the first end back.
        return ends.getFirst().equals(vertex) ? ends.getSecond() : ends.getFirst();
    }

    @Override
    public int degree(V vertex) {
        // An absent vertex gives -1. An incidence set holds each edge once, so a self-loop counts
        // as one.
        if (vertices.contains(vertex)) {
            return vertices2edges.get(vertex).size();
        }
        return -1;
    }

    @Override
    public Set<V> getNeighbors(V vertex) {
        // The TreeSet sorts the neighbors and collapses parallel edges into a single neighbor.
        Set<V> result = new TreeSet<>();
        for (E e : getIncidentEdges(vertex)) {
            result.add(getOpposite(e, vertex));
        }
        return result;
    }

    @Override
    public boolean containsVertex(V vertex) {
        return vertices.contains(vertex);
    }

    @Override
    public boolean containsEdge(E edge) {
        return edges.contains(edge);
    }
}
