/*
 * Holds a diagram's business objects and their drawn primitives, keeping several indexes in step.
 * addObject files objects by type id and mirrors IGraphBObject instances as vertices and
 * IGraphRelation instances as edges of an undirected JUNG multigraph; removeObject undoes this and
 * can also detach the object's primitives. Adding a child primitive indexes it and all its
 * descendants by their object and that object's type, while removeChild unindexes just the one
 * primitive. Per-object meta attributes and a duplicate-free error list are kept alongside.
 */
package ru.weldalix.graph.components;

import edu.uci.ics.jung.graph.UndirectedGraph;
import edu.uci.ics.jung.graph.UndirectedSparseMultigraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.weldalix.graph.components.primitives.Primitive;
import ru.weldalix.graph.components.primitives.SizedPrimitive;
import ru.weldalix.graph.ui.components.ObjectGraphError;

public class BOGraph extends SizedPrimitive {

    /**
     * Kept in insertion order; addError skips an error already present by equals.
     */
    private List<ObjectGraphError> errors = new ArrayList<ObjectGraphError>();
    private String displayName;
    private double width, height;
    private String containerId;
    /**
     * Objects grouped by type id; each set is created on first use and stays even when emptied.
     */
    private Map<String, Set<IGraphObject>> objects = new HashMap<>();
    /**
     * Primitives drawing each object, filled by savePrimitiveRootObject.
     */
    private Map<IGraphObject, Set<Primitive>> obj2prim = new HashMap<IGraphObject, Set<Primitive>>();
    /**
     * Primitives grouped by their object's type id.
     */
    private Map<String, Set<Primitive>> type2prim = new HashMap<>();
    /**
     * Meta-attributes of graph objects, keyed by the object.
     */
    private Map<IGraphObject, Map<String, Object>> gowMeta = new HashMap<>();

    private UndirectedGraph<IGraphBObject, IGraphRelation> pureGraph = new UndirectedSparseMultigraph<>();

    @Override
    public void addChild(Primitive child) {
        // Super runs first, then the child and its subtree are indexed.
        super.addChild(child);
        savePrimitiveRootObject(child);
    }

    public void addError(ObjectGraphError error) {
        if (!errors.contains(error)) {
            errors.add(error);
        }
    }

    public void addError(String mesg) {
        addError(new ObjectGraphError(mesg, false, null));
    }

    public void addError(String mesg, boolean html) {
        addError(new ObjectGraphError(mesg, html, null));
    }

    public void addError(String mesg, boolean html, String errType) {
        addError(new ObjectGraphError(mesg, html, errType));
    }

    public boolean addObject(IGraphObject w) {
        if (w != null) {
            String typeId = w.getTypeId();
            if (!objects.containsKey(typeId)) {
                objects.put(typeId, new HashSet<IGraphObject>());
            }
            // The back-reference is set even when w is already present and nothing else changes.
            w.setGraph(this);
            // Only a newly added object enters pureGraph, so re-adding adds no duplicate vertex or
            // edge; objects of neither kind live only in objects.
            if (objects.get(typeId).add(w)) {
                if (w instanceof IGraphBObject) {
                    pureGraph.addVertex((IGraphBObject) w);
                } else if (w instanceof IGraphRelation) {
                    // The relation becomes an undirected edge joining its left and right objects.
                    pureGraph.addEdge((IGraphRelation) w, ((IGraphRelation) w).getLeft(),
                            ((IGraphRelation) w).getRight());
                }
                return true;
            }
        }
        return false;
    }

    public void addObjects(Collection<? extends IGraphObject> objects) {
        if (objects != null) {
            for (IGraphObject o : objects) {
                addObject(o);
            }
        }
    }

    @Override
    public Point getCenter() {
        // Center of the graph's own box, from the stored width and height.
        return new Point(this.getWidth() / 2, this.getHeight() / 2);
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public String getId() {
        return containerId;
    }

    public Object getMetaAttribute4Object(IGraphObject obj, String attr) {
        Map<String, Object> map = gowMeta.get(obj);
        if (map != null) {
            return map.get(attr);
        } else {
            return null;
        }
    }

    public UndirectedGraph<IGraphBObject, IGraphRelation> getPureGraph() {
        return pureGraph;
    }

    @Override
    public double getWidth() {
        return width;
    }

    /**
     * Returns the internal list itself, so callers' changes affect the graph.
     */
    public List<ObjectGraphError> listErrors() {
        return errors;
    }

    public Set<IGraphObject> listObjects() {
        // A fresh union of all type sets.
        Set<IGraphObject> result = new HashSet<>();
        for (Set<IGraphObject> l : objects.values()) {
            result.addAll(l);
        }
        return result;
    }

    /**
     * The live internal set for a known type, otherwise the immutable empty set.
     */
    public Set<IGraphObject> listObjectsByType(String typeId) {
        Set<IGraphObject> res = objects.get(typeId);
        if (res != null) {
            return res;
        }
        return Collections.emptySet();

    }

    public Set<IGraphObject> listObjectsByTypes(Collection<String> types) {
        Set<IGraphObject> result = new HashSet<>();
        for (String type : types) {
            if (objects.containsKey(type)) {
                result.addAll(objects.get(type));
            }
        }
        return result;
    }

    /**
     * An unknown object yields a new empty set that is not stored.
     */
    public Set<Primitive> listPrimitivesByObject(IGraphObject obj) {
        Set<Primitive> r = obj2prim.get(obj);
        if (r == null) {
            return new HashSet<>();
        } else {
            return r;
        }
    }

    public Set<Primitive> listPrimitivesByObjects(Collection<? extends IGraphObject> objs) {
        Set<Primitive> result = new HashSet<Primitive>();
        for (IGraphObject obj : objs) {
            if (obj2prim.containsKey(obj)) {
                result.addAll(obj2prim.get(obj));
            }
        }
        return result;
    }

    /**
     * Returns null for a type with no primitive ever registered.
     */
    public Set<Primitive> listPrimitivesByType(String typeId) {
        return type2prim.get(typeId);
    }

    @Override
    public void removeAllChilds() {
        // Index sets are emptied but their keys remain.
        for (Map.Entry<IGraphObject, Set<Primitive>> entry : obj2prim.entrySet()) {
            entry.getValue().clear();
        }

        for (Map.Entry<String, Set<Primitive>> entry : type2prim.entrySet()) {
            entry.getValue().clear();

        }
        super.removeAllChilds();
    }

    @Override
    public void removeChild(Primitive child) {
        IGraphObject key = child.getObject();
        // Only this primitive is unindexed; its descendants keep their entries.
        if (obj2prim.containsKey(key)) {
            obj2prim.get(key).remove(child);
        }

        if (key != null) {
            String typeId = key.getTypeId();
            if (type2prim.containsKey(typeId)) {
                type2prim.get(typeId).remove(child);
            }
        }

        super.removeChild(child);

        // If the child still reports a parent other than this graph, it is detached from that
        // parent too.
        Primitive parent = child.getParent();
        if (parent != null && parent != this) {
            parent.removeChild(child);
        }
    }

    public void removeChilds(Collection<? extends Primitive> childs) {
        for (Primitive p : childs) {
            removeChild(p);
        }
    }

    public void removeObject(IGraphObject obj, boolean withGraphics) {
        if (obj != null) {
            if (gowMeta.containsKey(obj)) {
                gowMeta.remove(obj);
            }
            String typeId = obj.getTypeId();
            if (objects.containsKey(typeId)) {
                // The type set stays even if this empties it.
                objects.get(typeId).remove(obj);
            }
            if (obj instanceof IGraphBObject) {
                pureGraph.removeVertex((IGraphBObject) obj);
            } else if (obj instanceof IGraphRelation) {
                pureGraph.removeEdge((IGraphRelation) obj);
            }
            if (obj2prim.containsKey(obj)) {
                if (withGraphics) {
                    // A copy is iterated because removeChild removes from this very set.
                    for (Primitive p : new ArrayList<>(obj2prim.get(obj))) {
                        removeChild(p);
                        p.setObject(null);
                    }
                }
                // The entry goes even without graphics, leaving those primitives as children that
                // are no longer found by object, though type2prim still lists them.
                obj2prim.remove(obj);
            }
        }
    }

    /**
     * Walks the primitive tree depth-first; a primitive without an object is skipped but its
     * children are still visited.
     */
    public void savePrimitiveRootObject(Primitive child) {

        IGraphObject key = child.getObject();
        if (key != null) {

            if (!obj2prim.containsKey(key)) {
                obj2prim.put(key, new HashSet<Primitive>());
            }
            obj2prim.get(key).add(child);

            String typeId = key.getTypeId();
            if (!type2prim.containsKey(typeId)) {
                type2prim.put(typeId, new HashSet<Primitive>());
            }
            type2prim.get(typeId).add(child);
        }

        for (Primitive prim : child.getChilds()) {
            savePrimitiveRootObject(prim);
        }
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public void setHeight(double height) {
        this.height = height;
    }

    public void setId(String id) {
        containerId = id;
    }

    public void setMetaAttribute4Object(IGraphObject obj, String attr, Object value) {
        // Attribute maps are created lazily per object.
        if (!gowMeta.containsKey(obj)) {
            gowMeta.put(obj, new HashMap<String, Object>());
        }
        gowMeta.get(obj).put(attr, value);
    }

    @Override
    public void setWidth(double width) {
        this.width = width;
    }
}
