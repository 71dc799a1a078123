/*
 * A text label anchored at (cx, cy), which is also its centre. Its factories attach click
 * navigation, either to a given URL or to an object's published page. formatForWidth rewraps the
 * text in place into rows that fit a pixel width, assuming each character is 6 units wide, and
 * returns the row count.
 */
package ru.weldalix.graph.components.primitives;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Text extends Primitive {
    /**
     * The literal two-character sequence of a backslash and an n, not a newline character.
     */
    public static final String BRAKE_CHARACTER = "\\n";
    public static final int ONE_CHARACTER_WIDTH = 6;
    private double cx;
    private double cy;
    private String text;

    public Text(double cx, double cy, String text) {
        this.cx = cx;
        this.cy = cy;
        this.text = text;
    }

    /**
     * Создаёт текст, по клику на который выполняется переход по указанному адресу.
     */
    public static Text createURL(double cx, double cy, String text, String url) {
        // The cast is needed because addEventHandler returns Primitive.
        return (Text) new Text(cx, cy, text).addEventHandler("onclick", "window.location.href = '" + url + "';");
    }

    public static Text createURL4UUID(double cx, double cy, String text, String uuid) {
        Text result = new Text(cx, cy, text);
        result.addAttribute("fill", "blue");
        // The alias is a placeholder the client code replaces, and handlers already stored under
        // the same key get these appended.
        result.addEventHandler("onmouseover", "$('" + Primitive.RAPHAEL_DIV_EVNT_ALIAS + "').style.cursor='pointer';")
                .addEventHandler("onmouseout", "$('" + Primitive.RAPHAEL_DIV_EVNT_ALIAS + "').style.cursor='';");
        // A Ctrl-click opens the object's page in a new window, and a plain click navigates the
        // current page there.
        String script = new StringBuilder()
                .append("if(event && event.ctrlKey) {window.open('/fx/sid.standalone/ru.weldalix.sid.standalone.ui.published_jsp?uuid=").append(uuid).append("');")
                .append("} else {")
                .append("window.location.href = '/fx/sid.standalone/ru.weldalix.sid.standalone.ui.published_jsp?uuid=").append(uuid).append("';")
                .append("}")
                .toString();
        result.addEventHandler("onclick", script);
        result.addAttribute(Primitive.WELDALIX_OBJECT_LINK_ATTR_NAME, uuid);
        return result;
    }

    public double getCx() {
        return cx;
    }

    public void setCx(double cx) {
        this.cx = cx;
    }

    public double getCy() {
        return cy;
    }

    public void setCy(double cy) {
        this.cy = cy;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int formatForWidth(int width) {
        // Example: a width of 60 gives 10 characters per row, and a width under 6 is clamped to 1.
        int maxCharsInRow = width / ONE_CHARACTER_WIDTH;
        maxCharsInRow = maxCharsInRow < 1 ? 1 : maxCharsInRow;
        StringBuilder newText = new StringBuilder();
        StringBuilder row = new StringBuilder();
        // Each match runs lazily up to and including the next break character. The appended space
        // makes the last word end in a match too.
        Pattern pattern = Pattern.compile("(.*?[ _\\-/,.\\[<({\\\\])");
        Matcher matcher = pattern.matcher(text + " ");
        int rows = 0;
        int i;
        while (matcher.find()) {
            String group = matcher.group();
            // склеиваем слова/фразы пока позволяет длина ряда
            if (row.length() + group.length() < maxCharsInRow) {
                row.append(group);
            } else {
                // если у нас в ряду уже что-то есть, то текущий фрагмент лучше перенести
                if (row.length() > 0) {
                    newText.append(row).append(BRAKE_CHARACTER);
                    row = new StringBuilder(group);
                    rows++;
                } else {
                    // если длина фразы переваливает за пределы ряда, разобьём ее на несколько кусков
                    if (group.length() >= maxCharsInRow) {
                        // Example: with a maximum of 10 and a 23-character fragment, the loop runs
                        // 3 times. Slices 0-10 and 10-20 are emitted as rows, and 20-23 stays in
                        // row.
                        for (i = 0; i < group.length() / maxCharsInRow + 1; i++) {
                            int end = maxCharsInRow * (i + 1);
                            if (group.length() > end) {
                                newText.append(group.substring(i * maxCharsInRow, end)).append(BRAKE_CHARACTER);
                                rows++;
                            } else {
                                row.append(group.substring(i * maxCharsInRow, group.length()));
                            }
                        }
                    }
                }
            }
        }
        if (row.length() > 0) {
            newText.append(row).append(BRAKE_CHARACTER);
            rows++;
        }
        // This drops the final break sequence plus one more character, the trailing delimiter,
        // usually the appended space. Example: "ab " plus the break sequence is length 5, so the
        // end is 2 and the result is "ab". An empty result gives -3, which is clamped to 0.
        int end = newText.length() - BRAKE_CHARACTER.length() - 1;
        end = end > 0 ? end : 0;
        end = end > newText.length() ? newText.length() : end;
        text = newText.substring(0, end);
        return rows;
    }

    @Override
    public Point getCenter() {
        return new Point(cx, cy);
    }
}
