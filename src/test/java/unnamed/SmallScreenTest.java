/*
 * On MicroEmulator's default 176x220 phone, opens help, about and the game, all with the small
 * font.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static unnamed.Phone.get;
import static unnamed.Phone.integer;
import static unnamed.Phone.key;
import static unnamed.Phone.shown;
import static unnamed.Phone.waitFor;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class SmallScreenTest {

    @Test
    public void theDefaultPhoneOpensEveryScreenWithTheSmallFont() {
        CrazyBirdRace game = Phone.start();
        MenuCanvas menu = (MenuCanvas) shown();
        assertEquals(176, menu.getWidth());
        assertEquals(220, menu.getHeight());
        assertEquals(Font.SIZE_SMALL, ((Font) get(game.gc, "font")).getSize());
        // The selection stays on the item that was left, so each Down moves on from help to about.
        for (int item = 1; item <= 2; item++) {
            key(-2);
            key(-5);
            // screen is a final copy of item for use in the lambda; the state number matches the
            // item number.
            int screen = item;
            waitFor(() -> integer(menu, "state") == screen);
            key(-7);
        }
        Phone.crash(game, menu);
        key(-7);
        assertSame(menu, shown());
    }
}
