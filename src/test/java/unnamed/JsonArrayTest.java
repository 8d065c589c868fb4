package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonArrayTest {

    @Test
    public void parsesReadsAndWritesBackTheSameItems() throws JsonException {
        JsonArray array = new JsonArray(" [\"a\\\"\\u00e9\\n\", 1; 2.5 , true, null, [\"x\", -3],,]");
        assertEquals(7, array.length());
        assertEquals("a\"\u00e9\n", array.getString(0));
        assertEquals("1", array.getString(1));
        assertEquals("2.5", array.getString(2));
        assertEquals("true", array.getString(3));
        assertEquals("[\"x\",-3]", array.getString(5));
        String text = "[\"a\\\"\u00e9\\u000a\",1,2.5,true,null,[\"x\",-3],null]";
        assertEquals(text, array.toString());
        assertEquals(text, new JsonArray(text).toString());
        assertEquals(0, new JsonArray("[ ]").length());
        assertEquals("[\"NaN\",\"abc\",1.2345678901E10]", new JsonArray("[NaN, abc, 12345678901]").toString());
    }

    @Test
    public void badTextAndMissingItemsThrow() throws JsonException {
        assertThrows("A JSONArray text must start with '[' at character 1", "{}");
        assertThrows("Expected a ',' or ']' at character 4", "[1 2]");
        assertThrows("Unterminated string at character 5", "[\"ab");
        assertThrows("Missing value at character 1", "[");
        JsonArray array = new JsonArray("[1,,2]");
        for (int i : new int[] {1, 3, -1}) {
            try {
                array.getString(i);
                fail();
            } catch (JsonException e) {
                assertEquals("JSONArray[" + i + "] not found.", e.getMessage());
            }
        }
        assertNull(new JsonArray("[1e999]").toString());
    }

    private static void assertThrows(String message, String text) {
        try {
            new JsonArray(text);
            fail(text);
        } catch (JsonException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
