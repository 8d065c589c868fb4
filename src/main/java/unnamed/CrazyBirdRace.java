package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. The first startApp builds the menu and game canvases and shows the menu. flag is 2
 * while the game canvas is shown and 1 while the menu is.
 */
public class CrazyBirdRace extends MIDlet {

    public static CrazyBirdRace midlet;
    // Handed to the ad overlay; nothing sets it.
    public static boolean isRFWP;
    public GameCanvas gc;
    public int flag;
    private MenuCanvas menu;

    public static boolean isNokiaAsha501() {
        String platform = System.getProperty("microedition.platform");
        return platform != null && platform.startsWith("Nokia501");
    }

    protected void startApp() {
        if (menu == null) {
            midlet = this;
            menu = new MenuCanvas(this);
            gc = new GameCanvas(this);
            callMainCanvas();
        }
    }

    public void callGameCanvas() {
        Display.getDisplay(this).setCurrent(gc);
        flag = 2;
    }

    public void callMainCanvas() {
        Display.getDisplay(this).setCurrent(menu);
        flag = 1;
    }

    public void midpStop() {
        destroyApp(true);
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
