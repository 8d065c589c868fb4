/*
 * Test helpers that start the MIDlet headless, feed it keys and pointer events, wait on the event
 * thread or on conditions, read private fields by reflection, and play a round to a crash. Each
 * input helper ends with sync, so its direct effect can be read at once; waitFor covers effects
 * that land on later ticks.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless phone (one per test JVM) and drives it through
 * MicroEmulator's event queue, as its window does.
 */
final class Phone {

    static CrazyBirdRace start(String... device) {
        // With the system class loader the MIDlet's classes are the test's own, so casts such as
        // (MenuCanvas) shown() work.
        List<String> args = new ArrayList<String>(Arrays.asList("--appclassloader", "system"));
        args.addAll(Arrays.asList(device));
        args.add("unnamed.CrazyBirdRace");
        Headless.main(args.toArray(new String[0]));
        // midlet is set in the first startApp, before the menu is shown, so both are checked.
        waitFor(() -> CrazyBirdRace.midlet != null && shown() != null);
        return CrazyBirdRace.midlet;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(CrazyBirdRace.midlet).getDisplayAccess();
    }

    static Displayable shown() {
        return display().getCurrent();
    }

    static void key(int code) {
        display().keyPressed(code);
        sync();
    }

    static void release(int code) {
        display().keyReleased(code);
        sync();
    }

    static void touch(int x, int y) {
        display().pointerPressed(x, y);
        sync();
    }

    static void lift(int x, int y) {
        display().pointerReleased(x, y);
        sync();
    }

    static void tap(int x, int y) {
        touch(x, y);
        lift(x, y);
    }

    /**
     * Waits until MicroEmulator's event thread has handled every event queued before, and then the
     * events that those queued, such as a change of screen.
     */
    static void sync() {
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            Display.getDisplay(CrazyBirdRace.midlet).callSerially(done::countDown);
            try {
                // The 10 s bound turns a stopped event thread into a failure rather than a hung
                // test.
                assertTrue("event thread stopped", done.await(10, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            pause(deadline);
        }
    }

    private static void pause(long deadline) {
        if (System.currentTimeMillis() > deadline) {
            fail("timed out");
        }
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for n more game steps: the score counts them while playing. */
    static void steps(GameCanvas gc, int n) {
        long score = (Long) get(gc, "score");
        waitFor(() -> (Long) get(gc, "score") >= score + n);
    }

    static Object get(Object owner, String name) {
        try {
            // getDeclaredField looks only at the owner's own class, not at its superclasses, so
            // the field must be declared there.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int integer(Object owner, String name) {
        return (Integer) get(owner, name);
    }

    static Player player(Object canvas) {
        return ((SoundPlayer) get(canvas, "sound")).player;
    }

    /** Back (F2) to the menu list, then Up until the first item is highlighted. */
    static void toMenuTop(MenuCanvas menu) {
        key(-7);
        // Up from -1 goes to 4 and then down to 0, so this loop ends from any focus position.
        while (integer(menu, "selected") != 0) {
            key(-1);
        }
    }

    /** Plays from the menu and steers the bird into the nearest obstacle ahead until game over. */
    static void crash(CrazyBirdRace game, MenuCanvas menu) {
        GameCanvas gc = game.gc;
        // Unless the game is already at game over (state 2), back out to the top of the menu and
        // press fire to play.
        if (integer(gc, "state") != 2) {
            toMenuTop(menu);
            key(-5);
        }
        // moving is the key code currently held: 0 for none, -1 for Up, -2 for Down.
        int moving = 0;
        long deadline = System.currentTimeMillis() + 60000;
        while (integer(gc, "state") != 2) {
            pause(deadline);
            // The bird sits at 30% of the width: 72 on a 240 px screen.
            int birdX = gc.getWidth() * 30 / 100;
            Obstacle next = null;
            for (Obstacle o : (Obstacle[]) get(gc, "obstacles")) {
                // Obstacles more than 20 px left of the bird count as passed; of the rest, the
                // leftmost is chosen.
                if (o != null && o.posX > birdX - 20 && (next == null || o.posX < next.posX)) {
                    next = o;
                }
            }
            int y = integer(gc, "birdY");
            // The target is the obstacle's vertical centre less 8; with no obstacle ahead, the
            // bird is left where it is.
            int target = next == null ? y : next.frames[0].getY() + next.frames[0].getHeight() / 2 - 8;
            // Screen y grows downward, so a bird more than 8 px below the target holds Up; for
            // example, target 174 and birdY 252 give Up.
            int want = y > target + 8 ? -1 : y < target - 8 ? -2 : 0;
            // Keys change only when the wanted direction changes, and the old key is released
            // before the new one is pressed.
            if (want != moving) {
                if (moving != 0) {
                    release(moving);
                }
                if (want != 0) {
                    key(want);
                }
                moving = want;
            }
        }
    }
}
