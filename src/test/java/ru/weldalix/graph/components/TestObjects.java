/*
 * Test doubles for graph objects and relations. Base stores a type id, a graph back-reference and
 * a map of meta attributes. Obj is a business object with no parent whose UUID comes from its hash
 * code. Rel links two Obj instances under the fixed type id "rel".
 */
package ru.weldalix.graph.components;

import java.util.HashMap;
import java.util.Map;

/**
 * Business objects and relations of a caller of the library, for the tests.
 */
public class TestObjects
{
    abstract static class Base implements IGraphObject
    {
        private final String typeId;
        /**
         * Meta attributes are keyed by name. Setting a name again replaces its value, and an
         * unknown name reads as null.
         */
        private final Map<String, Object> meta = new HashMap<>();
        private BOGraph graph;

        Base(String typeId)
        {
            this.typeId = typeId;
        }

        @Override
        public String getTypeId()
        {
            return typeId;
        }

        @Override
        public BOGraph getGraph()
        {
            return graph;
        }

        @Override
        public void setGraph(BOGraph g)
        {
            graph = g;
        }

        @Override
        public Object getMetaAttribute(String name)
        {
            return meta.get(name);
        }

        @Override
        public IGraphObject setMetaAttribute(String name, Object value)
        {
            meta.put(name, value);
            // Returns this so meta attribute calls can be chained.
            return this;
        }
    }

    public static class Obj extends Base implements IGraphBObject
    {
        public Obj(String typeId)
        {
            super(typeId);
        }

        @Override
        public IGraphBObject getParent()
        {
            return null;
        }

        @Override
        public String getUUID()
        {
            // Neither Base nor Obj overrides hashCode, so the UUID is this instance's identity
            // hash code written in decimal.
            return String.valueOf(hashCode());
        }
    }

    public static class Rel extends Base implements IGraphRelation<Obj, Rel>
    {
        private final Obj left;
        private final Obj right;

        public Rel(Obj left, Obj right)
        {
            super("rel");
            this.left = left;
            this.right = right;
        }

        @Override
        public Obj getLeft()
        {
            return left;
        }

        @Override
        public Obj getRight()
        {
            return right;
        }

        @Override
        public int compareTo(Rel o)
        {
            // Orders relations by identity hash code, so two relations with equal hash codes
            // compare as 0.
            return Integer.compare(hashCode(), o.hashCode());
        }
    }
}
