/*
 * Stand-in for the ad SDK's overlay (not the real SDK). It has no ads: banners paint nothing, and
 * the full-screen ad between screens is a fill of the background colour that ends at once.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Overlay {

    public static int lastResult;
    private int width;
    private int height;
    private int backgroundColor;

    private Overlay(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static Overlay getInstance(MIDlet midlet, int width, int height, Canvas canvas,
            OverlayListener listener, boolean rfwp) {
        return new Overlay(width, height);
    }

    public void setCanvas(Canvas canvas) {
    }

    public void setCompact(boolean compact) {
    }

    public void setFullScreen(boolean fullScreen) {
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setFocus(boolean top, boolean bottom) {
    }

    public void keyPressed(int key) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void draw(Graphics g, int x, int y) {
    }

    /**
     * Fills the screen with the background colour; false says the transition is over.
     */
    public boolean drawFullScreen(Graphics g) {
        g.setColor(backgroundColor);
        g.fillRect(0, 0, width, height);
        return false;
    }
}
