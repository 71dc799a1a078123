/*
 * Drawing helpers for colours and connectors. getHtmlColor prefixes bare hex colour codes with
 * "#". getSimplePath builds a straight two-point Path between the primitives a BOGraph holds for a
 * relation's left and right objects, placing each end from those primitives' Move modifiers.
 */
package ru.weldalix.graph.components.primitives;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.weldalix.graph.components.BOGraph;
import ru.weldalix.graph.components.IGraphBObject;
import ru.weldalix.graph.components.IGraphRelation;
import ru.weldalix.graph.components.modifyers.ModifyerBase;
import ru.weldalix.graph.components.modifyers.Move;

public class PrimitiveUtils {

    /**
     * Shift of 12 added to each end's Move offset, and half of it is used to pull the ends toward
     * each other.
     */
    private static double offset = 12;

    public static String getHtmlColor(String color) {
        String result = color;
        // Example: "ff0000" becomes "#ff0000". Any other length, or any non-hex string, is
        // returned unchanged.
        if (result.length() == 6 || result.length() == 3) {
            Pattern pattern = Pattern.compile("[0-9A-Fa-f]+");
            Matcher matcher = pattern.matcher(result);
            if (matcher.matches()) {
                result = "#" + result;
            }
        }
        return result;
    }

    public static Path getSimplePath(IGraphRelation rel, BOGraph graph) {
        double x1 = 0, y1 = 0, x2 = 0, y2 = 0;
        IGraphBObject left = rel.getLeft();
        IGraphBObject right = rel.getRight();

        Set<Primitive> leftPrims = graph.listPrimitivesByObject(left);
        Set<Primitive> rightPrims = graph.listPrimitivesByObject(right);

        // Each loop overwrites the end point, so the last Move found wins, and with several
        // primitives that depends on the set's iteration order. If no Move is found, the end stays
        // at 0 with no offset added.
        for (Primitive p : leftPrims) {
            for (ModifyerBase m : p.modyfiers) {
                if (m instanceof Move) {
                    x1 = ((Move) m).getDx() + offset;
                    y1 = ((Move) m).getDy() + offset;
                }
            }
        }

        for (Primitive p : rightPrims) {
            for (ModifyerBase m : p.modyfiers) {
                if (m instanceof Move) {
                    x2 = ((Move) m).getDx() + offset;
                    y2 = ((Move) m).getDy() + offset;
                }
            }
        }

        // When the x values differ, each end moves 6 toward the other. Example: x1=112 and x2=42
        // become 106 and 48. oldX1 keeps the original value so that the second comparison is not
        // skewed.
        if (Math.abs(x1 - x2) > 0.0000001) {
            double oldX1 = x1;
            x1 = x1 > x2 ? x1 - offset / 2 : x1 + offset / 2;
            x2 = x2 > oldX1 ? x2 - offset / 2 : x2 + offset / 2;
        }

        if (Math.abs(y1 - y2) > 0.0000001) {
            double oldY1 = y1;
            y1 = y1 > y2 ? y1 - offset / 2 : y1 + offset / 2;
            y2 = y2 > oldY1 ? y2 - offset / 2 : y2 + offset / 2;
        }

        return new Path("M" + x1 + " " + y1 + " L" + x2 + " " + y2);
    }
}
