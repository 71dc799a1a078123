/*
 * Contract for BOGraph contents: a type id for grouping and a back-reference that addObject sets.
 */
package ru.weldalix.graph.components;

public interface IGraphObject extends MetaAttributesOwner<IGraphObject> {

    public static final String UNDEFINED_TYPE_ID = "undefined";

    public String getTypeId();

    public BOGraph getGraph();

    public void setGraph(BOGraph g);

}
