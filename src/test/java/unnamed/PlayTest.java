/*
 * Plays on the shared phone. It checks that Play shows the game with full-volume music and four
 * obstacles, that ticks move the game on, and that Back pauses the round until Play resumes it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.get;
import static unnamed.Phone.key;
import static unnamed.Phone.shown;
import static unnamed.Phone.steps;
import static unnamed.Phone.waitFor;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

import org.junit.Test;

public class PlayTest extends PhoneFixture {

    @Test
    public void playShowsTheGameAndEachTickAdvancesIt() {
        key(-5);
        assertSame(game.gc, shown());
        assertEquals(2, game.flag);
        // The stub player starts at level 50, so 100 shows that the game raised it.
        assertEquals(100, ((SoundPlayer) get(game.gc, "sound")).volumeControl.getLevel());
        Obstacle[] obstacles = (Obstacle[]) get(game.gc, "obstacles");
        for (int i = 0; i < 4; i++) {
            assertNotNull(obstacles[i]);
        }
        Obstacle first = obstacles[0];
        int x = first.posX;
        Sprite bird = (Sprite) get(game.gc, "actorSprite");
        steps(game.gc, 1);
        int frame = Phone.integer(game.gc, "birdFrame");
        steps(game.gc, 5);
        // At 4 px per step, five or more steps move the obstacle at least 20 px left.
        assertTrue(first.posX <= x - 20);
        // 72 is 30% of the 240 px width.
        assertEquals(72, bird.getX());
        assertNotEquals(frame, Phone.integer(game.gc, "birdFrame"));
    }

    @Test
    public void backWhilePlayingStopsTheMusicAndKeepsTheRound() throws InterruptedException {
        key(-5);
        steps(game.gc, 3);
        key(-7);
        assertSame(menu, shown());
        assertEquals(Player.PREFETCHED, Phone.player(game.gc).getState());
        // Drains any repaint queued before the switch, so the readings below are stable.
        Phone.sync();
        long score = (Long) get(game.gc, "score");
        Obstacle first = ((Obstacle[]) get(game.gc, "obstacles"))[0];
        int x = first.posX;
        Thread.sleep(500);
        // The ticker repaints only while the game canvas is shown, so half a second on the menu
        // changes nothing.
        assertEquals(score, get(game.gc, "score"));
        assertEquals(x, first.posX);
        key(-5);
        waitFor(() -> (Long) get(game.gc, "score") > score);
        // Resuming keeps the same obstacle objects: the round continues instead of restarting.
        assertSame(first, ((Obstacle[]) get(game.gc, "obstacles"))[0]);
        assertTrue(first.posX < x);
    }
}
