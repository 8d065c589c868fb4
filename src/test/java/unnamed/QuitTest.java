/*
 * Starts a fresh phone, selects the last menu item, and checks that it ends the MIDlet with its
 * music stopped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Phone.key;
import static unnamed.Phone.waitFor;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

    @Test
    public void quitStopsTheMusicAndEndsTheMidlet() {
        CrazyBirdRace game = Phone.start("--resizableDevice", "240", "320");
        // From item 0, Up goes to -1, then 4, then 3: the fourth item.
        key(-1);
        key(-1);
        key(-1);
        // The MIDlet's events stop with it: no sync after this key.
        Phone.display().keyPressed(-5);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != game);
        assertEquals(Player.PREFETCHED, Phone.player(game.gc).getState());
    }
}
