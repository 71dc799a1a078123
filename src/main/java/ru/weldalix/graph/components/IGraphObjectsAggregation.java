/*
 * A graph object grouping other graph objects around one root object.
 */
package ru.weldalix.graph.components;

import java.util.Set;

public interface IGraphObjectsAggregation extends IGraphObject {
	
	public IGraphObject getRoot();
	
	public Set<IGraphObject> getAggregats();

}
