/*
 * Steers the bird on a fresh phone by touch and by keys, and checks where it stops at each end of
 * its band.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Phone.integer;
import static unnamed.Phone.key;
import static unnamed.Phone.release;
import static unnamed.Phone.steps;
import static unnamed.Phone.waitFor;

import org.junit.Test;

public class SteerTest {

    @Test
    public void upAndDownMoveTheBirdInsideItsBandUntilReleased() {
        CrazyBirdRace game = Phone.start("--resizableDevice", "240", "320");
        GameCanvas gc = game.gc;
        key(-5);
        assertEquals(252, integer(gc, "birdY"));
        // A touch in the lower half: down in 8 px steps to the stop above the back button.
        Phone.touch(120, 250);
        // Three 8 px steps from 252 reach 276.
        waitFor(() -> integer(gc, "birdY") == 276);
        steps(gc, 2);
        assertEquals(276, integer(gc, "birdY"));
        Phone.lift(120, 250);
        key(-1);
        waitFor(() -> integer(gc, "birdY") <= 180);
        release(-1);
        int y = integer(gc, "birdY");
        // With no key held, the bird keeps its height across further steps.
        steps(gc, 2);
        assertEquals(y, integer(gc, "birdY"));
        Phone.touch(120, 100);
        waitFor(() -> integer(gc, "birdY") <= 70);
        steps(gc, 2);
        // Going up, 252 − 23 × 8 = 68 is the first step at or above 70, and the bird stops there.
        assertEquals(68, integer(gc, "birdY"));
    }
}
