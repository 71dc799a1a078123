/*
 * Tests BOGraph with two objects and a relation between them. It covers adding and listing objects
 * by type, the pure graph built from them, per-object meta attributes, de-duplication of equal
 * errors, and primitives bound to objects inside a nested group tree, including their removal
 * along with an object. JUnit re-creates the fields for each test, so each starts from an empty
 * graph.
 */
package ru.weldalix.graph.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

import ru.weldalix.graph.components.TestObjects.Obj;
import ru.weldalix.graph.components.TestObjects.Rel;
import ru.weldalix.graph.components.primitives.Group;
import ru.weldalix.graph.components.primitives.Path;
import ru.weldalix.graph.components.primitives.Text;
import ru.weldalix.graph.ui.components.ObjectGraphError;

public class BOGraphTest
{
    private final BOGraph graph = new BOGraph();
    private final Obj a = new Obj("person");
    private final Obj b = new Obj("company");
    private final Rel rel = new Rel(a, b);

    @Test
    public void objectsAreListedAndFormPureGraph()
    {
        assertTrue(graph.addObject(a));
        // Adding an object already present returns false.
        assertFalse(graph.addObject(a));
        graph.addObjects(Arrays.asList(b, rel));

        assertEquals(new HashSet<>(Arrays.asList(a, b, rel)), graph.listObjects());
        assertEquals(Collections.singleton(a), graph.listObjectsByType("person"));
        // Types with no objects, like "none", simply add nothing to the result.
        assertEquals(new HashSet<>(Arrays.asList(a, rel)), graph.listObjectsByTypes(Arrays.asList("person", "rel", "none")));
        // Adding an object gives it a back-reference to the graph.
        assertEquals(graph, b.getGraph());
        assertEquals(new HashSet<>(Arrays.asList(a, b)), new HashSet<>(graph.getPureGraph().getVertices()));
        // The relation becomes an edge between a and b of the pure graph and is found with its
        // ends given as (b, a).
        assertEquals(rel, graph.getPureGraph().findEdge(b, a));

        graph.setMetaAttribute4Object(a, "x", 1);
        graph.setMetaAttribute4Object(b, "x", 2);
        assertEquals(1, graph.getMetaAttribute4Object(a, "x"));
        assertEquals(2, graph.getMetaAttribute4Object(b, "x"));
        // Meta attributes are kept per object, so an object with no value for "x" gives null.
        assertNull(graph.getMetaAttribute4Object(rel, "x"));
    }

    @Test
    public void sameErrorIsKeptOnce()
    {
        graph.addError("failed");
        graph.addError("failed", false);
        // The one-argument form equals html false with a null type, so both calls collapse into
        // one error. Changing the flag or the type makes a new entry, giving 3 in all.
        assertEquals(Collections.singletonList(new ObjectGraphError("failed", false, null)), graph.listErrors());
        graph.addError("failed", true);
        graph.addError("failed", false, "warning");
        assertEquals(3, graph.listErrors().size());
    }

    @Test
    public void primitivesAreListedByObjectAndRemovedWithIt()
    {
        graph.addObjects(Arrays.asList(a, b, rel));
        Group group = new Group();
        Text text = new Text(0, 0, "a").setObject(a);
        Text label = new Text(0, 0, "b").setObject(a);
        Group inner = new Group();
        inner.addChild(text);
        inner.addChild(label);
        group.addChild(inner);
        graph.addChild(group);
        Path path = new Path("M0 0 L1 1");
        group.addChild(path);
        // Path gets its object only after it is already in the tree, and it must still be listed
        // for b.
        path.setObject(b);

        assertEquals(new HashSet<>(Arrays.asList(text, label)), graph.listPrimitivesByObject(a));
        // Listing by type goes through each primitive's object: b is a "company".
        assertEquals(Collections.singleton(path), graph.listPrimitivesByType("company"));
        assertEquals(new HashSet<>(Arrays.asList(text, label, path)), graph.listPrimitivesByObjects(Arrays.asList(a, b)));

        // Removing the relation removes its edge while leaving both vertices in place.
        graph.removeObject(rel, false);
        assertEquals(0, graph.getPureGraph().getEdgeCount());
        // With true, a's primitives also leave the tree. The emptied inner group stays in place,
        // still ahead of path.
        graph.removeObject(a, true);
        assertEquals(Collections.singleton(b), graph.listObjects());
        assertEquals(Collections.singleton(b), new HashSet<>(graph.getPureGraph().getVertices()));
        assertTrue(graph.listPrimitivesByObject(a).isEmpty());
        assertTrue(graph.listPrimitivesByType("person").isEmpty());
        assertTrue(inner.getChilds().isEmpty());
        assertEquals(Arrays.asList(inner, path), group.getChilds());
    }
}
