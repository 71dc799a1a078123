/*
 * Holds one object of type E, fixed at construction and returned unchanged.
 */
package ru.weldalix.graph.algorithms.datastruct;

public class EdgeWrapper<E> {

    private E wrappedObject;

    public EdgeWrapper(E wrappedObject) {
        this.wrappedObject = wrappedObject;
    }

    public E getWrappedObject() {
        return wrappedObject;
    }
}
