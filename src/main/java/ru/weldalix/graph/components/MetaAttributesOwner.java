/*
 * Reads and writes named meta-attributes; the setter returns a T.
 */
package ru.weldalix.graph.components;

public interface MetaAttributesOwner<T extends MetaAttributesOwner> {
	Object getMetaAttribute(String name);

	T setMetaAttribute(String name, Object value);
}
