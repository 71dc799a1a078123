package ru.weldalix.graph.components;

/**
 * An object that is added as a vertex of the pure graph.
 */
public interface IGraphBObject extends IGraphObject {
    /**
     * @return the parent graph object for the object
     */
	public IGraphBObject getParent();

	public String getUUID();
}
