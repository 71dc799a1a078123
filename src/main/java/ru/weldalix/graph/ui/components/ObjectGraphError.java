/*
 * Value object for one error raised while building a graph of objects. It holds the message,
 * whether that message is HTML, and an error type, all in final fields. Two errors are equal only
 * when all three match, and Objects lets the message or type be null on either side.
 */
package ru.weldalix.graph.ui.components;

import java.util.Objects;

/**
 * Ошибка, возникшая при построении графа объектов.
 */
public class ObjectGraphError {

    private final String message;
    private final boolean html;
    private final String errType;

    public ObjectGraphError(String message, boolean html, String errType) {
        this.message = message;
        this.html = html;
        this.errType = errType;
    }

    public String getMessage() {
        return message;
    }

    public boolean isHtml() {
        return html;
    }

    public String getErrType() {
        return errType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ObjectGraphError)) {
            return false;
        }
        ObjectGraphError other = (ObjectGraphError) o;
        return html == other.html && Objects.equals(message, other.message)
                && Objects.equals(errType, other.errType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(message, html, errType);
    }
}
