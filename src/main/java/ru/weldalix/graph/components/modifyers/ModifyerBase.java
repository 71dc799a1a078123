package ru.weldalix.graph.components.modifyers;

/**
 * Base for transformations added through Primitive.modify. The two flags decide whether modify
 * also passes the same instance down to the child primitives.
 */
public class ModifyerBase
{
    /**
     * признак того, что данное преобразование работает и с дочерними элементами
     */
    private boolean withChilds;

    /**
     * признак того, что данное преобразование получает в аргументе не координаты, а параметр, описывающий объект
     */
    private boolean asObject;

    public ModifyerBase(boolean withChilds, boolean asObject)
    {
        this.withChilds = withChilds;
        this.asObject = asObject;
    }

    public boolean isWithChilds()
    {
        return withChilds;
    }

    public void setWithChilds(boolean withChilds)
    {
        this.withChilds = withChilds;
    }

    public boolean isAsObject()
    {
        return asObject;
    }

    public void setAsObject(boolean asObject)
    {
        this.asObject = asObject;
    }
}
