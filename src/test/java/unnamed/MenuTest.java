/*
 * Checks the menu on the shared 240x320 phone: its starting state and music, navigation by key and
 * by tap, and the help and about screens with their ways back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static unnamed.Phone.get;
import static unnamed.Phone.integer;
import static unnamed.Phone.key;
import static unnamed.Phone.shown;
import static unnamed.Phone.tap;
import static unnamed.Phone.waitFor;

import javax.microedition.lcdui.Font;
import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest extends PhoneFixture {

    @Test
    public void startShowsTheFullScreenMenuWithItsMusic() {
        assertEquals(240, menu.getWidth());
        assertEquals(320, menu.getHeight());
        assertEquals(4, integer(menu, "itemCount"));
        assertEquals(0, integer(menu, "state"));
        assertEquals(0, integer(menu, "selected"));
        assertEquals(Player.STARTED, Phone.player(menu).getState());
        // At this screen size the game canvas picks the large font; SmallScreenTest covers the
        // small one.
        assertEquals(Font.SIZE_LARGE, ((Font) get(game.gc, "font")).getSize());
    }

    @Test
    public void upAndDownStepThroughItemsAndOverlayFocus() {
        // Down walks through the four items and two further focus positions, 4 and 5, and then
        // wraps from 5 to 0.
        int[] down = {1, 2, 3, 4, 5, 0};
        for (int expected : down) {
            key(-2);
            assertEquals(expected, integer(menu, "selected"));
        }
        // From 0, Up goes to -1 first and only then to 4, so the two directions do not mirror each
        // other.
        int[] up = {-1, 4, 3};
        for (int expected : up) {
            key(-1);
            assertEquals(expected, integer(menu, "selected"));
        }
        // Items are 32 high with a 6 px gap, the first centred at y 103: a tap on the second opens
        // help.
        tap(120, 141);
        // The tap lands at 103 + 32 + 6 = 141, the second item's centre, so it both selects that
        // item and opens help.
        assertEquals(1, integer(menu, "selected"));
        waitFor(() -> integer(menu, "state") == 1);
    }

    @Test
    public void helpOpensThroughTheTransitionAndF2ReturnsToTheList() {
        key(-2);
        key(-5);
        waitFor(() -> integer(menu, "state") == 1);
        assertEquals(1, integer(menu, "pendingState"));
        key(-7);
        assertEquals(0, integer(menu, "state"));
        assertSame(menu, shown());
    }

    @Test
    public void aboutOpensAndATapOnTheBackButtonReturnsToTheList() {
        key(-2);
        key(-2);
        key(-5);
        waitFor(() -> integer(menu, "state") == 2);
        // The point 235, 315 lies in the bottom-right corner of the 240x320 screen, where the back
        // button is.
        tap(235, 315);
        assertEquals(0, integer(menu, "state"));
        assertSame(menu, shown());
    }
}
