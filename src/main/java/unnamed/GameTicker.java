package unnamed;

import java.util.TimerTask;

/**
 * Repaints the game canvas on each tick while running, and only while it is shown; each paint is
 * one game step.
 */
public final class GameTicker extends TimerTask {

    public boolean running;
    private CrazyBirdRace midlet;

    public GameTicker(CrazyBirdRace midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        // The first tick comes from inside GameCanvas's constructor, before gc is set.
        if (running && midlet.gc != null && midlet.flag == 2) {
            midlet.gc.repaint();
        }
    }
}
