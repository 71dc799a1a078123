/*
 * Tests the drawing primitives by building Text, Group, SizedGroup and Path instances and applying
 * Move modifiers or setters to them. The results are checked against fixed values: ids,
 * accumulated offsets, centres, attributes, event handlers, path strings, colour strings, word
 * wrapping and object links. Points are compared coordinate by coordinate through assertPoint.
 */
package ru.weldalix.graph.components.primitives;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.weldalix.graph.components.BOGraph;
import ru.weldalix.graph.components.TestObjects.Obj;
import ru.weldalix.graph.components.TestObjects.Rel;
import ru.weldalix.graph.components.modifyers.Move;

public class PrimitivesTest
{
    private static void assertPoint(double x, double y, Primitive.Point p)
    {
        // The 1e-9 tolerance absorbs rounding in sums of doubles.
        assertEquals(x, p.x, 1e-9);
        assertEquals(y, p.y, 1e-9);
    }

    @Test
    public void primitivesGetDistinctIds()
    {
        String first = new Text(0, 0, "a").getId();
        String second = new Text(0, 0, "a").getId();
        assertTrue(first.startsWith("gprim"));
        assertTrue(second.startsWith("gprim"));
        assertNotEquals(first, second);
    }

    @Test
    public void cummulativeMoveSumsMovesAndGroupOffsets()
    {
        Group outer = new Group();
        outer.setX(1);
        outer.setY(2);
        Group inner = new Group();
        inner.setX(100);
        inner.setY(200);
        Text text = new Text(0, 0, "t");
        inner.addChild(text);
        outer.addChild(inner);
        outer.modify(new Move(10, 20));
        text.modify(new Move(3, 4)).modify(new Move(5, 6));

        // Expected x is 3+5 for the text's moves, plus 100 for the inner offset, 1 for the outer
        // offset and 10 for the outer move, giving 119. The same sum for y gives 4+6+200+2+20 =
        // 232.
        assertPoint(3 + 5 + 100 + 1 + 10, 4 + 6 + 200 + 2 + 20, text.getCummulativeMove());
        // The inner group's own offset of 100, 200 is not counted in its cumulative move. Only the
        // outer group's offset and move count, giving 11, 22.
        assertPoint(1 + 10, 2 + 20, inner.getCummulativeMove());
    }

    @Test
    public void sizedGroupCentreIgnoresOffset()
    {
        SizedGroup group = new SizedGroup();
        group.setX(5);
        group.setWidth(10);
        group.setHeight(4);
        // The centre is half the width and half the height, 5 and 2, and the x offset of 5 is left
        // out.
        assertPoint(5, 2, group.getCenter());
    }

    @Test
    public void attributesAndEventHandlersAccumulate()
    {
        Text text = new Text(0, 0, "t").addAttribute("fill", "red");
        text.addEventHandler("onclick", "a();").addEventHandler("onclick", "b();");
        // A blank handler and a blank event name add nothing. So onclick keeps only a();b(); and
        // the map holds one event.
        text.addEventHandler("onclick", " ").addEventHandler(" ", "c();");
        assertEquals("red", text.getAttributes().get("fill"));
        assertEquals("a();b();", text.getEvents().get("onclick"));
        assertEquals(1, text.getEvents().size());
    }

    @Test
    public void simplePathJoinsMovedPrimitivesOfRelation()
    {
        Obj left = new Obj("person");
        Obj right = new Obj("person");
        BOGraph graph = new BOGraph();
        graph.addChild(new Text(0, 0, "l").setObject(left).modify(new Move(0, 0)));
        graph.addChild(new Text(0, 0, "r").setObject(right).modify(new Move(100, 40)));

        // The expected ends, 18,18 and 106,46, are not the raw moves 0,0 and 100,40 but points
        // derived from the moved texts.
        assertEquals("M18.0 18.0 L106.0 46.0", PrimitiveUtils.getSimplePath(new Rel(left, right), graph).getPath());
        // Six hex characters gain a leading #, while a colour name such as silver is passed
        // through unchanged.
        assertEquals("#FF00AA", PrimitiveUtils.getHtmlColor("FF00AA"));
        assertEquals("silver", PrimitiveUtils.getHtmlColor("silver"));
    }

    @Test
    public void pathIsReadAndRewrittenAsVertices()
    {
        Path path = Path.fromArray(new double[] { 0, 0, 10, 20 });
        assertEquals("M0.0 0.0 L10.0 20.0", path.getPath());
        List<Double[]> vertices = path.asVerticesArray();
        assertArrayEquals(new Double[] { 10.0, 20.0 }, vertices.get(1));

        path.updateInstanceByVA(Arrays.asList(new Double[] { 2.0, 4.0 }, new Double[] { 9.0, 1.0 }, new Double[] { 6.0, 8.0 }));
        assertEquals("M2.0 4.0 L9.0 1.0 L6.0 8.0", path.getPath());
        assertPoint(2, 4, path.getA());
        assertPoint(6, 8, path.getZ());
        // The centre 4,6 is the midpoint of the first and last vertices, 2,4 and 6,8. The middle
        // vertex 9,1 does not affect it.
        assertPoint(4, 6, path.getCenter());
    }

    @Test
    public void textWrapsToWidth()
    {
        Text text = new Text(0, 0, "the quick brown fox jumps over the lazy dog");
        assertEquals(7, text.formatForWidth(10 * Text.ONE_CHARACTER_WIDTH));
        // The regex matches a backslash followed by n, the row separator written into the text
        // rather than a newline character.
        String[] rows = text.getText().split("\\\\n");
        assertEquals(7, rows.length);
        for (String row : rows)
        {
            assertTrue(row, row.length() < 10);
        }

        // a word exactly as long as a row starts the text
        text = new Text(0, 0, "abcd efg");
        assertEquals(2, text.formatForWidth(5 * Text.ONE_CHARACTER_WIDTH));
        // The four-letter word plus its space fills the five-character row, so efg starts the
        // second row.
        assertEquals("abcd \\nefg", text.getText());
    }

    @Test
    public void urlTextLinksToObject()
    {
        Text text = Text.createURL4UUID(0, 0, "link", "uuid-1");
        assertEquals("uuid-1", text.getAttributes().get(Primitive.WELDALIX_OBJECT_LINK_ATTR_NAME));
        assertTrue(text.getEvents().get("onclick").contains("uuid=uuid-1"));
        assertTrue(text.getEvents().get("onmouseover").contains("cursor='pointer'"));
        assertTrue(text.getEvents().get("onmouseout").contains("cursor=''"));
    }
}
