/*
 * Helpers for reading a DOM tree: listing the direct children of a node by node type or tag name,
 * and reading attributes as strings, doubles, booleans, integers or class names. Every typed
 * reader goes through readStringAttr with a null default, which either returns the raw value,
 * returns null for an absent optional attribute, or throws for an absent mandatory one. Errors are
 * rethrown as plain Exceptions whose message carries a dotted path to the node from
 * getNodeQualifier. createNewInstance builds on readClassAttr, so a class named in an attribute is
 * loaded and then constructed.
 */
package ru.weldalix.common.utils;

import org.apache.xpath.NodeSet;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SidXmlUtils
{
    /**
     * Возвращает список ПРЯМЫХ детей указанного тэга тэга
     */
    public static NodeList listNodeElementsByTag(Node node, String tagName)
    {
        // Xalan's NodeSet implements NodeList, so it serves both as the accumulator and as the
        // returned list.
        NodeSet result = new NodeSet();
        listNodeElementsByTag(node, tagName, result);
        return result;
    }

    /**
     * Возвращает список ПРЯМЫХ детей указанного тэга тэга
     */
    public static void listNodeElementsByTag(Node node, String tagName, NodeSet result)
    {
        // Only element children are compared, and the name match is exact and case-sensitive;
        // grandchildren are never searched.
        NodeList elements = listNodeElements(node);
        int length = elements.getLength();
        for (int i = 0; i < length; i++)
        {
            Node element = elements.item(i);
            if (element.getNodeName().equals(tagName))
            {
                result.addElement(element);
            }
        }
    }

    /**
     * Возвращает список ПРЯМЫХ детей тэга кроме текстовых нод
     */
    public static NodeList listNodeElements(Node node)
    {
        return listNodeChildrenByType(node, Node.ELEMENT_NODE);
    }

    /**
     * Возвращает список ПРЯМЫХ детей указанного типа
     */
    public static NodeList listNodeChildrenByType(Node node, int nodeType)
    {
        NodeSet result = new NodeSet();
        // Walks the sibling chain from the first child, so results keep document order.
        Node currChild = node.getFirstChild();
        while (null != currChild)
        {
            if (nodeType == currChild.getNodeType())
            {
                result.addElement(currChild);
            }
            currChild = currChild.getNextSibling();
        }
        return result;
    }

    /**
     * Обертки для разбора аттрибутов
     **/

    public static String readStringAttr(Node node, String attrName) throws Exception
    {
        return readStringAttr(node, attrName, true, null);
    }

    public static String readStringAttr(Node node, String attrName, boolean obligatory, String defValue) throws Exception
    {
        try
        {
            Node nd = getAttributeByName(node, attrName);
            // An absent attribute returns defValue, which may itself be null, when optional, and
            // otherwise raises an exception naming the attribute, the tag and the node path.
            if (null == nd)
            {
                if (!obligatory)
                {
                    return defValue;
                } else
                {
                    throw new Exception("Mandatory attribute '" + attrName + "' not specified on tag '" + node.getNodeName() + "' at '" + getNodeQualifier(node) + "'");
                }
            }
            // For an attribute node the node value is its text; a DOMException while reading it is
            // wrapped with the same path information.
            return nd.getNodeValue();
        } catch (DOMException e)
        {
            throw new Exception("String attribute '" + attrName + "' on '" + node.getNodeName() + "' has invalid value at '" + getNodeQualifier(node) + "': " + e.getMessage(), e);
        }
    }

    public static Node getAttributeByName(Node node, String attrName)
    {
        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            Element element = (Element) node;
            return element.getAttributeNode(attrName);
        } else
        {
            return node.getAttributes().getNamedItem(attrName);
        }
    }

    /**
     * Builds the path from the node up to the root, prefixing each ancestor; nodes with a name
     * attribute show it in brackets.
     */
    public static String getNodeQualifier(Node nd)
    {
        String Result = "";
        Node currentNd = nd;
        while (null != currentNd)
        {
            NamedNodeMap currentNdAttr = currentNd.getAttributes();
            Node nameNd = null != currentNdAttr ? currentNdAttr.getNamedItem("name") : null;
            // Example: for <param/> inside <item name="a"> inside <config> in a document, the
            // steps give "param", "item[a].param", "config.item[a].param" and finally
            // "#document.config.item[a].param".
            Result = currentNd.getNodeName() + (null != nameNd ? "[" + nameNd.getNodeValue() + "]" : "") + ("".equals(Result) ? "" : ("." + Result));
            currentNd = currentNd.getParentNode();
        }

        return Result;
    }

    public static double readDoubleAttr(Node node, String attrName) throws Exception
    {
        return readDoubleAttr(node, attrName, true, 0);
    }

    public static double readDoubleAttr(Node node, String attrName, boolean obligatory, double defValue) throws Exception
    {
        // Passing null as the string default makes null mean "absent and optional", so the typed
        // default is returned instead of parsing.
        String sValue = readStringAttr(node, attrName, obligatory, null);
        if (null == sValue)
        {
            return defValue;
        } else
        {
            try
            {
                // Accepts any form Double.valueOf parses, such as "1e3" or "NaN"; the boxed result
                // is unboxed on return.
                return Double.valueOf(sValue);
            } catch (NumberFormatException e)
            {
                throw new Exception("Double attribute '" + attrName + "' on '" + node.getNodeName() + "' has invalid value: '" + sValue + "' at '" + getNodeQualifier(node) + "': " + e.getMessage(), e);
            }
        }
    }

    public static boolean readBooleanAttr(Node node, String attrName) throws Exception
    {
        return readBooleanAttr(node, attrName, true, false);
    }

    public static boolean readBooleanAttr(Node node, String attrName, boolean obligatory, boolean defValue) throws Exception
    {
        String sValue = readStringAttr(node, attrName, obligatory, null);
        if (null == sValue)
        {
            return defValue;
        } else
        {
            try
            {
                // Without this check Boolean.valueOf would turn any text other than "true" into
                // false, so "yes" would pass silently; throwing NumberFormatException routes it to
                // the shared catch below.
                if (!"true".equalsIgnoreCase(sValue) && !"false".equalsIgnoreCase(sValue))
                {
                    throw new NumberFormatException("expected true or false");
                }
                return Boolean.valueOf(sValue);
            } catch (NumberFormatException e)
            {
                throw new Exception("Boolean attribute '" + attrName + "' on '" + node.getNodeName() + "' has invalid value: '" + sValue + "' at '" + getNodeQualifier(node) + "': " + e.getMessage(), e);
            }
        }
    }

    public static int readIntegerAttr(Node node, String attrName) throws Exception
    {
        return readIntegerAttr(node, attrName, true, 0);
    }

    public static int readIntegerAttr(Node node, String attrName, boolean obligatory, int defValue) throws Exception
    {
        String sValue = readStringAttr(node, attrName, obligatory, null);
        if (null == sValue)
        {
            return defValue;
        } else
        {
            try
            {
                // Decimal or out-of-range text such as "1.5" or "3000000000" raises
                // NumberFormatException and is rewrapped with the node path.
                return Integer.valueOf(sValue);
            } catch (NumberFormatException e)
            {
                throw new Exception("Integer attribute '" + attrName + "' on '" + node.getNodeName() + "' has invalid value: '" + sValue + "' at '" + getNodeQualifier(node) + "': " + e.getMessage(), e);
            }
        }
    }

    /**
     * Находит класс по имени, заданному в аттрибуте
     * @param node узел
     * @param attrName имя аттрибута
     * @param <T> тип класса
     * @return найденный класс
     */
    public static <T> Class<? extends T> readClassAttr(Node node, String attrName) throws Exception
    {
        String clazzName = readStringAttr(node, attrName);
        // The attribute is mandatory; the class is loaded by the loader that loaded SidXmlUtils,
        // and the cast is unchecked, so nothing here confirms the class is a subtype of T.
        return (Class<? extends T>) SidXmlUtils.class.getClassLoader().loadClass(clazzName);
    }

    /**
     * Находит класс по имени, заданному в аттрибуте и создает его экземпляр
     * @param node узел
     * @param attrName имя аттрибута
     * @param <T> тип класса
     * @return созданный и инициализированный объект заданного класа
     */
    public static <T> T createNewInstance(Node node, String attrName) throws Exception
    {
        Class<? extends T> clazz = readClassAttr(node, attrName);
        // Needs an accessible no-argument constructor; any failure from construction propagates to
        // the caller.
        return clazz.newInstance();
    }
}
