package unnamed;

public final class JsonUtils {

    /**
     * The JSON text of a value: null, a number, a boolean, a JsonArray, or any other value as a
     * quoted string. Infinite and NaN numbers have no JSON text and throw.
     */
    public static String valueToString(Object value) throws JsonException {
        if (value == null) {
            return "null";
        }
        if (value instanceof Double && (((Double) value).isInfinite() || ((Double) value).isNaN())) {
            throw new JsonException("JSON does not allow non-finite numbers.");
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof JsonArray) {
            return value.toString();
        }
        String s = value.toString();
        StringBuffer sb = new StringBuffer("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < ' ') {
                String hex = Integer.toHexString(c);
                sb.append("\\u").append("0000".substring(hex.length())).append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
