package unnamed;

/**
 * Reads JSON text one character or one value at a time, for JsonArray.
 */
public final class JsonTokener {

    private String text;
    private int index;

    public JsonTokener(String s) {
        text = s;
    }

    /**
     * The next character, white space included; 0 at the end.
     */
    private char nextChar() {
        char c = index < text.length() ? text.charAt(index) : 0;
        index++;
        return c;
    }

    /**
     * The next character that is not white space; 0 at the end.
     */
    public final char next() {
        char c;
        do {
            c = nextChar();
        } while (c != 0 && c <= ' ');
        return c;
    }

    public final void back() {
        if (index > 0) {
            index--;
        }
    }

    /**
     * A quoted string, a nested array, or bare text up to a separator, ']' or white space: true,
     * false, null, a number (Integer where it fits, else Double), or else the text itself.
     */
    public final Object nextValue() throws JsonException {
        char c = next();
        if (c == '"') {
            return nextString();
        }
        if (c == '[') {
            back();
            return new JsonArray(this);
        }
        StringBuffer sb = new StringBuffer();
        while (c > ' ' && ",;]".indexOf(c) < 0) {
            sb.append(c);
            c = nextChar();
        }
        back();
        String s = sb.toString();
        if (s.length() == 0) {
            throw syntaxError("Missing value");
        }
        if (s.equals("true")) {
            return Boolean.TRUE;
        }
        if (s.equals("false")) {
            return Boolean.FALSE;
        }
        if (s.equals("null")) {
            return null;
        }
        if ((s.charAt(0) >= '0' && s.charAt(0) <= '9') || s.charAt(0) == '-' || s.charAt(0) == '.') {
            try {
                return Integer.valueOf(s);
            } catch (NumberFormatException notInteger) {
            }
            try {
                return Double.valueOf(s);
            } catch (NumberFormatException notNumber) {
            }
        }
        return s;
    }

    private String nextString() throws JsonException {
        StringBuffer sb = new StringBuffer();
        while (true) {
            char c = nextChar();
            if (c == 0 || c == '\n' || c == '\r') {
                throw syntaxError("Unterminated string");
            }
            if (c == '"') {
                return sb.toString();
            }
            if (c == '\\') {
                c = nextChar();
                switch (c) {
                    case 'b': sb.append('\b'); break;
                    case 't': sb.append('\t'); break;
                    case 'n': sb.append('\n'); break;
                    case 'f': sb.append('\f'); break;
                    case 'r': sb.append('\r'); break;
                    case 'u':
                        try {
                            sb.append((char) Integer.parseInt(text.substring(index, index + 4), 16));
                        } catch (RuntimeException exception) {
                            throw syntaxError("Illegal escape.");
                        }
                        index += 4;
                        break;
                    default: sb.append(c);
                }
            } else {
                sb.append(c);
            }
        }
    }

    public final JsonException syntaxError(String message) {
        return new JsonException(message + " at character " + index);
    }
}
