/*
 * Holds a JSON array in a Vector and parses it with a JsonTokener. Parsing reads '[', then
 * alternates values and separators until ']', storing null for an empty slot before a comma.
 * getString reads one item back as text, and toString rebuilds the array text through join, which
 * turns each element into text with JsonUtils.valueToString.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray {

    private Vector items;

    public JsonArray() {
        this.items = new Vector();
    }

    public JsonArray(JsonTokener jsontokener) throws JsonException {
        this();
        if (jsontokener.next() != '[') {
            throw jsontokener.syntaxError("A JSONArray text must start with '['");
        }
        // "[]" returns at once, leaving the array empty.
        if (jsontokener.next() == ']') {
            return;
        }
        jsontokener.back();
        do {
            // A comma where a value should be stores null, so "[1,,2]" yields 1, null, 2, and
            // "[,1]" yields null, 1.
            if (jsontokener.next() == ',') {
                jsontokener.back();
                items.addElement(null);
            } else {
                jsontokener.back();
                items.addElement(jsontokener.nextValue());
            }
            switch (jsontokener.next()) {
                case 44: // ','
                // A semicolon counts as a separator like a comma; a separator right before ']'
                // ends the array, so "[1,]" holds one item.
                case 59: // ';'
                    if (jsontokener.next() == ']') {
                        return;
                    }
                    jsontokener.back();
                    break;

                case 93: // ']'
                    return;

                default:
                    throw jsontokener.syntaxError("Expected a ',' or ']'");
            }
        } while (true);
    }

    public JsonArray(String source) throws JsonException {
        this(new JsonTokener(source));
    }

    public final String getString(int index) throws JsonException {
        Object obj = null;
        if (index >= 0 && index < items.size()) {
            obj = items.elementAt(index);
        }
        // A null item from an empty slot is reported as not found, the same as an index out of
        // range; any other item is returned through toString, so numbers come back as text.
        if (obj == null) {
            throw new JsonException((new StringBuffer()).append("JSONArray[").append(index).append("] not found.").toString());
        } else {
            return obj.toString();
        }
    }

    private String join(String separator) throws JsonException {
        int size = items.size();
        StringBuffer stringbuffer = new StringBuffer();
        for (int j = 0; j < size; j++) {
            if (j > 0) {
                stringbuffer.append(separator);
            }
            stringbuffer.append(JsonUtils.valueToString(items.elementAt(j)));
        }

        return stringbuffer.toString();
    }

    public final int length() {
        return items.size();
    }

    public final String toString() {
        try {
            return (new StringBuffer()).append('[').append(join(",")).append(']').toString();
        } catch (Exception exception) {
            return null;
        }
    }
}
