/*
 * Runs the game on the Asha 501 device description. It checks that the menu lists three items and
 * that each screen's one BACK command leads back: from help to the list, from the game to the
 * menu, and from the menu list out of the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static unnamed.Phone.display;
import static unnamed.Phone.integer;
import static unnamed.Phone.key;
import static unnamed.Phone.shown;
import static unnamed.Phone.waitFor;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class AshaTest {

    /** The one command that the canvas carries, which must be BACK. */
    private static Command back(Displayable canvas) throws ReflectiveOperationException {
        // getCommands is not public in Displayable, so it is looked up by reflection and opened.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector<?> all = (Vector<?>) commands.invoke(canvas);
        assertEquals(1, all.size());
        Command command = (Command) all.elementAt(0);
        assertEquals(Command.BACK, command.getCommandType());
        return command;
    }

    @Test
    public void theAsha501GetsBackCommandsAndThreeItems() throws ReflectiveOperationException {
        CrazyBirdRace game = Phone.start("--device", "device/asha501.xml");
        MenuCanvas menu = (MenuCanvas) shown();
        assertEquals(3, integer(menu, "itemCount"));
        key(-2);
        key(-5);
        // Help opens after a transition, so the state is polled instead of being read right after
        // the key.
        waitFor(() -> integer(menu, "state") == 1);
        display().commandAction(back(menu), menu);
        Phone.sync();
        assertEquals(0, integer(menu, "state"));
        // Up from the help item selects the first item again, and fire starts play.
        key(-1);
        key(-5);
        assertSame(game.gc, shown());
        display().commandAction(back(game.gc), game.gc);
        Phone.sync();
        assertSame(menu, shown());
        display().commandAction(back(menu), menu);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != game);
    }
}
