/*
 * Tests the static helpers in RandomTools, EnumUtils and SidXmlUtils. Random results are drawn
 * many times and checked for length, character range and numeric bounds. Bad arguments must throw
 * with given message fragments. The XML helpers run on a small parsed document: they read
 * attributes with and without defaults, and their errors must name both the attribute and the node
 * path.
 */
package ru.weldalix.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ru.weldalix.graph.algorithms.datastruct.VertexType;

public class CommonUtilsTest
{
    /**
     * Checks the exact length and that every character lies in [min, max] inclusive. The string
     * itself is the failure message, so a bad sample is shown.
     */
    private static void assertInRange(String s, char min, char max, int len)
    {
        assertEquals(len, s.length());
        for (char c : s.toCharArray())
        {
            assertTrue(s, c >= min && c <= max);
        }
    }

    /**
     * Passes only when call throws an Exception whose message contains every fragment. fail() is
     * inside the try, but it raises AssertionError, which is an Error rather than an Exception.
     * The catch lets it through, so a call that returns normally fails the test. A null message
     * would end in a NullPointerException from contains.
     */
    private static void assertFails(Callable<?> call, String... fragments)
    {
        try
        {
            call.call();
            fail();
        } catch (Exception e)
        {
            for (String fragment : fragments)
            {
                assertTrue(e.getMessage(), e.getMessage().contains(fragment));
            }
        }
    }

    @Test
    public void randomValuesStayInTheirRanges()
    {
        for (int i = 0; i < 200; i++)
        {
            String day = RandomTools.getStringRandomDay();
            String month = RandomTools.getStringRandomMonth();
            assertInRange(day, '0', '9', 2);
            assertInRange(month, '0', '9', 2);
            // A length of 2 together with values 1..28 and 1..12 means single-digit days and
            // months come zero-padded, as in "07".
            assertTrue(day, Integer.parseInt(day) >= 1 && Integer.parseInt(day) <= 28);
            assertTrue(month, Integer.parseInt(month) >= 1 && Integer.parseInt(month) <= 12);
            int n = RandomTools.getIntRandomUniform(3, 5);
            assertTrue(n >= 3 && n <= 5);
        }
        // The range runs from Cyrillic capital А through small я, which leaves out Ё and ё.
        assertInRange(RandomTools.getStringRandomRu(50), 'А', 'я', 50);
        assertInRange(RandomTools.getStringRandomEn(50), 'a', 'z', 50);
        assertInRange(RandomTools.getStringRandomNumber(50), '0', '9', 50);
        assertEquals(7, RandomTools.getIntRandomUniform(7, 7));
    }

    @Test
    public void randomToolsRejectWrongArguments()
    {
        assertFails(() -> RandomTools.getIntRandomUniform(5, 4), "min > max");
        assertFails(() -> RandomTools.getOccured(-0.1), "prob < 0");
        assertFails(() -> RandomTools.getOccured(1.1), "prob > 1");
    }

    @Test
    public void enumConstantIsFoundByNameIgnoringCaseAndSpaces()
    {
        // The lookup trims and ignores case. An unknown name and a null name both give null rather
        // than throwing.
        assertEquals(VertexType.ANCESTOR, EnumUtils.findEnumConstantByName(VertexType.class, " ancestor "));
        assertNull(EnumUtils.findEnumConstantByName(VertexType.class, "ROOT"));
        assertNull(EnumUtils.findEnumConstantByName(VertexType.class, null));
    }

    private static Node root() throws Exception
    {
        // The third item sits inside group, so the tag lookup is expected to return only the two
        // direct item children of root.
        String xml = "<root name='r'><item name='a' s='x' d='1.5' i='7' b='true' class='java.util.ArrayList'/>"
            + "<other/><item name='b' i='x'/><group><item/></group></root>";
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return doc.getDocumentElement();
    }

    @Test
    public void xmlAttributesAreReadWithDefaults() throws Exception
    {
        NodeList items = SidXmlUtils.listNodeElementsByTag(root(), "item");
        assertEquals(2, items.getLength());
        Node a = items.item(0);
        Node b = items.item(1);

        assertEquals("x", SidXmlUtils.readStringAttr(a, "s"));
        assertEquals(1.5, SidXmlUtils.readDoubleAttr(a, "d"), 0);
        assertEquals(7, SidXmlUtils.readIntegerAttr(a, "i"));
        assertTrue(SidXmlUtils.readBooleanAttr(a, "b"));
        // Item b lacks s, d, b and missing. With the flag false, each read returns the supplied
        // default.
        assertEquals("def", SidXmlUtils.readStringAttr(b, "s", false, "def"));
        assertEquals(2.5, SidXmlUtils.readDoubleAttr(b, "d", false, 2.5), 0);
        assertEquals(3, SidXmlUtils.readIntegerAttr(b, "missing", false, 3));
        assertTrue(SidXmlUtils.readBooleanAttr(b, "b", false, true));
        assertTrue(SidXmlUtils.<Object>createNewInstance(a, "class") instanceof ArrayList);
    }

    @Test
    public void xmlErrorsNameAttributeAndNode() throws Exception
    {
        Node b = SidXmlUtils.listNodeElementsByTag(root(), "item").item(1);
        // Item b has no s attribute, and its i='x' is not a number. Both errors must quote the
        // attribute and give the node path: node names joined by dots, with each name attribute in
        // brackets.
        assertFails(() -> SidXmlUtils.readStringAttr(b, "s"), "'s'", "#document.root[r].item[b]");
        assertFails(() -> SidXmlUtils.readIntegerAttr(b, "i"), "'i'", "#document.root[r].item[b]");
    }
}
