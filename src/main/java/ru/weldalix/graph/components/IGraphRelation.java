/*
 * Relation between two objects; BOGraph stores it as an undirected edge joining left and right.
 */
package ru.weldalix.graph.components;

public interface IGraphRelation<BO extends IGraphBObject, R extends IGraphRelation> extends IGraphObject, Comparable<R> {
	
	public BO getLeft();
	
	public BO getRight();
}
