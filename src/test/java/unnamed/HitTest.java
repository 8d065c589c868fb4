/*
 * Drives the bird into an obstacle on the shared phone and checks game over: the music is stopped,
 * the score is frozen, and a return to the menu resets the round.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.get;
import static unnamed.Phone.integer;
import static unnamed.Phone.key;
import static unnamed.Phone.shown;
import static unnamed.Phone.waitFor;

import javax.microedition.media.Player;

import org.junit.Test;

public class HitTest extends PhoneFixture {

    @Test
    public void aHitStopsTheMusicAndShowsGameOverWithTheScoreKept() {
        Phone.crash(game, menu);
        // PREFETCHED rather than STARTED means the game music was stopped, not closed.
        assertEquals(Player.PREFETCHED, Phone.player(game.gc).getState());
        long score = (Long) get(game.gc, "score");
        assertTrue(score > 0);
        int paints = integer(game.gc, "paintCounter");
        // Three more paints show that the canvas still repaints while the score stays the same.
        waitFor(() -> integer(game.gc, "paintCounter") >= paints + 3);
        assertEquals(score, get(game.gc, "score"));
        assertSame(game.gc, shown());
    }

    @Test
    public void backFromGameOverClearsTheRoundAndPlayStartsAfresh() {
        Phone.crash(game, menu);
        key(-7);
        assertSame(menu, shown());
        assertEquals(0L, get(game.gc, "score"));
        for (Obstacle o : (Obstacle[]) get(game.gc, "obstacles")) {
            assertNull(o);
        }
        key(-5);
        assertSame(game.gc, shown());
        assertEquals(1, integer(game.gc, "state"));
        assertTrue((Long) get(game.gc, "score") < 10);
        // A fresh round places the first obstacle past the 240 px right edge.
        assertTrue(((Obstacle[]) get(game.gc, "obstacles"))[0].posX > 300);
    }
}
