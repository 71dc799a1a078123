/*
 * Stand-in for KIELER KLay Planar's graph, written for this project: KLay Planar is not served by
 * Maven Central. It holds only what GraphUtils.buildKGraph calls and what reads its result back.
 */
package de.cau.cs.kieler.klay.planar.graph;

/**
 * An element of a graph that keeps properties by key.
 */
public interface IGraphElement
{
    /** Key of the property that holds the object an element stands for. */
    String PAYLOAD_PROPERTY = "payload";

    void setProperty(String key, Object value);

    Object getProperty(String key);
}
