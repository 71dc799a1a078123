package ru.weldalix.graph.components.primitives;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import ru.weldalix.common.utils.UUIDImpl;
import ru.weldalix.graph.components.BOGraph;
import ru.weldalix.graph.components.IGraphObject;
import ru.weldalix.graph.components.modifyers.ModifyerBase;
import ru.weldalix.graph.components.modifyers.Move;

/**
 * Абстрактный класс графического примитива, на основе которого создаются все остальные.
 */
public abstract class Primitive {

    public static class Point {
        public double x;
        public double y;

        public Point(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Константа, которую можно использовать в составе события, что бы дать понять клиентскому коду, что бы он
     * заменил её на объект paper в строковом представлении.
     */
    public static final String RAPHAEL_DIV_EVNT_ALIAS = "{raphael-div-id}";

    /**
     * Константа, которую можно использовать в составе события, что бы дать понять клиентскому коду, что бы он заменил её
     * на ссылку на текущий элемент.
     */
    public static final String THIS_ELEMENT_EVNT_ALIAS = "{this-elemen}";

    /**
     * Константа-ключ с которым в карте атрибутов будет лежать ссылка на объект. Использование этого аттрибута позволяет
     * открывать полученную ссылку в режиме standalone.
     */
    public static final String WELDALIX_OBJECT_LINK_ATTR_NAME = "weldalix:objectLink";

    /**
     * Бизнес-объект, который представлен данным примитивом
     */
    private IGraphObject object;

    private Primitive parent;

    /**
     * Z-индекс объекта. По умолчанию 0
     */
    private int zIndex = 0;

    /**
     * Отладочный идентификатор объекта.
     */
    private String debugId = "";

    /**
     * Список дочерних графических примитивов.
     */
    private List<Primitive> childs = new ArrayList<>();

    /**
     * Карта атрибутов графического примитива.
     */
    private Map<String, String> attributes;

    /**
     * Мапа аттрибута с событиями, привязанными к данному элементу
     */
    private Map<String, String> events;

    /**
     * Мапа со строковыми ключами, которая хранит различную доплнительную информацию, которая может быть добавлена к
     * примитиву при его создании.
     */
    private Map<String, Object> data;

    /**
     * Контейнер с преобразованиями, которые необходимо применить к данному примитиву
     */
    protected List<ModifyerBase> modyfiers;

    /**
     * Идентификатор примитива
     */
    private String id;

    /**
     * The cast is unchecked, so choosing the wrong T fails with ClassCastException at the caller.
     * The primitive is registered only if it is already under a BOGraph.
     */
    public <T extends Primitive> T setObject(IGraphObject object) {
        this.object = object;
        BOGraph graph = findGraph();
        if (graph != null) {
            graph.savePrimitiveRootObject(Primitive.this);
        }
        return (T) this;
    }

    public IGraphObject getObject() {
        return object;
    }

    public Primitive getParent() {
        return parent;
    }

    public void setParent(Primitive parent) {
        this.parent = parent;
    }

    /**
     * Starts from the parent, so a BOGraph never finds itself. Returns null when no ancestor is a
     * BOGraph.
     */
    private BOGraph findGraph() {
        Primitive p = getParent();
        while (p != null && !(p instanceof BOGraph)) {
            p = p.getParent();
        }
        return (BOGraph) p;
    }

    /**
     * Returns a copy, so changing the list does not change the children.
     */
    public List<Primitive> getChilds() {
        return new ArrayList<Primitive>(childs);
    }

    public void addChilds(Collection<? extends Primitive> results) {
        if (results != null) {
            for (Primitive p : results) {
                addChild(p);
            }
        }
    }

    /**
     * Null is ignored and duplicates are not checked. Only the child itself is registered with the
     * graph, not its existing descendants. The child is not removed from a previous parent's list.
     */
    public void addChild(Primitive child) {
        if (child != null) {
            child.setParent(this);
            childs.add(child);
            BOGraph graph = findGraph();
            if (graph != null) {
                graph.savePrimitiveRootObject(child);
            }
        }
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public Primitive(){
    	modyfiers = new ArrayList<ModifyerBase>();
        data = new HashMap<String, Object>();
        attributes = new HashMap<>();
        events = new HashMap<>();
        // The id is "gprim" followed by the generated GUID string from index 6 onward.
        id = "gprim" +UUIDImpl.nextGuidString().substring(6);
    }

    public <T extends Primitive> T addAttribute(String name, String value) {
        attributes.put(name, value);
        return (T) this;
    }
    
    /**
     * Children receive the same instance, recursively, only when withChilds is set and asObject is
     * not. Children added later do not receive it.
     */
    public <T extends Primitive> T modify(ModifyerBase m){
        modyfiers.add(m);
        if (m.isWithChilds() && !m.isAsObject()) {
            for (Primitive p : getChilds()) {
                p.modify(m);
            }
        }
        return (T) this;
    }
    
    public abstract Point getCenter();
    
    public List<ModifyerBase> getModyfiers(){
        return modyfiers;
    }
    
    public Map<String, String> getEvents() {
        return events;
    }

    public Primitive addEventHandler(String key, String value) {
        // Blank keys or values are ignored. A repeated key appends the new script directly to the
        // old one with no separator.
        if (StringUtils.stripToNull(key) != null && StringUtils.stripToNull(value) != null) {
            events.put(key, events.containsKey(key) ? events.get(key) + value : value);
        }
        return this;
    }
    
    public void removeChild(Primitive child) {
        // The child's parent reference is left unchanged.
        childs.remove(child);
    }

    public void removeAllChilds() {
        childs.clear();
    }
    
    public int getZIndex() {
        return zIndex;
    }
    
    public Primitive setZIndex(int zIndex) {
        // Checked only when assertions are enabled.
        assert zIndex>=0;
        this.zIndex = zIndex;
        return this;
    }

    /**
     * Метод для получения дэбаг идентификатора объекта.
     *
     * @return отладочный идентификатор объекта
     */
    public String getDebugId() {
        return debugId;
    }
    
    /**
     * Метод для установки дэбаг идентификатора объекта.
     * 
     * @param debugId отладочный идентификатор объекта
     */
    public void setDebugId(String debugId) {
        this.debugId = debugId;
    }

    /**
     * Adds every Move on this primitive, then the Group position and Moves of each ancestor. For
     * example, Move(5,0) on this primitive and a parent Group at (10,20) with Move(1,1) give
     * (16,21).
     */
    public Point getCummulativeMove()
    {
        Point xy = new Point(0, 0);

        for (ModifyerBase mod : modyfiers)
        {
            if (mod instanceof Move) {
                xy.x += ((Move) mod).getDx();
                xy.y += ((Move) mod).getDy();
            }
        }

        Primitive p = parent;
        while (p != null)
        {
            if (p instanceof Group) {
                xy.x += ((Group) p).getX();
                xy.y += ((Group) p).getY();
            }

            for (ModifyerBase mod : p.modyfiers)
            {
                if (mod instanceof Move) {
                    xy.x += ((Move) mod).getDx();
                    xy.y += ((Move) mod).getDy();
                }
            }
            p = p.parent;
        }
        return xy;
    }
    
    public Map<String, Object> getData() {
        return data;
    }

    public String getId()
    {
        return id;
    }
}
