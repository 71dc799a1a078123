package ru.weldalix.graph.algorithms.datastruct;

import edu.uci.ics.jung.graph.util.Pair;

import java.util.Collection;
import java.util.Set;

/**
 * Расширенный интерфейс для графов, предлагающий дополнительные методы:
 * * получение всех вершин в графе;
 * * получение всех рёбер в графе;
 * * получение всех рёбер, инцидентных какой-нибудь вершине;
 * * получение информации об инцидентных вершинах;
 * * удаление рёбер;
 * * добавление всего множества вершин в граф;
 * * удаление множества вершин вместе с их рёбрами.
 */
public interface ISimpleGraph<V, E> extends Cloneable
{
    Collection<V> getAllVertices();

    Collection<E> getAllEdges();

    Collection<E> getIncidentEdges(V vertex);

    Pair<V> getEnds(E edge);

    /**
     * In SimpleUndirectedGraph this returns null when no edge joins the two vertices or either one
     * is unknown.
     */
    E getEdge(V first, V second);

    E getEdge(Pair<V> vertices);

    boolean containsVertex(V vertex);

    boolean containsEdge(E edge);

    boolean addEdge(V first, V second, E edge);

    boolean removeEdge(V first, V second);

    boolean removeEdge(E edge);

    boolean addVertex(V vertex);

    /**
     * In SimpleUndirectedGraph this keeps incident edges. removeVertexWithIncidentEdges removes
     * both.
     */
    boolean removeVertex(V vertex);

    void addVertices(Collection<V> vertices);

    void removeVertexWithIncidentEdges(V vertex);

    void removeVertices(Collection<V> vertices);

    void removeVerticesWithIncidentEdges(Collection<V> vertices);

    V getOpposite(E edge, V vertex);

    int degree(V vertex);

    Set<V> getNeighbors(V vertex);
}
