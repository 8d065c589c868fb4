/*
 * Stand-in for the handset's Sprite (it shadows MicroEmulator's, whose pixel-level collidesWith
 * looks for every frame past the first below the image and throws). Frames are cut left to right
 * from one image; the reference pixel is the top-left corner. Only the members the game calls.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {

    private Image image;
    private int frame;

    public Sprite(Image image) {
        this(image, image.getWidth(), image.getHeight());
    }

    public Sprite(Image image, int frameWidth, int frameHeight) {
        super(0, 0, frameWidth, frameHeight, true);
        this.image = image;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setRefPixelPosition(int x, int y) {
        setPosition(x, y);
    }

    public final void paint(Graphics g) {
        if (isVisible()) {
            g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), 0, getX(), getY(), Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * True when both are visible and their frames overlap; at pixel level, only where both are
     * opaque.
     */
    public final boolean collidesWith(Sprite other, boolean pixelLevel) {
        int left = Math.max(getX(), other.getX());
        int top = Math.max(getY(), other.getY());
        int width = Math.min(getX() + getWidth(), other.getX() + other.getWidth()) - left;
        int height = Math.min(getY() + getHeight(), other.getY() + other.getHeight()) - top;
        if (!isVisible() || !other.isVisible() || width <= 0 || height <= 0) {
            return false;
        }
        if (!pixelLevel) {
            return true;
        }
        int mine[] = pixels(left, top, width, height);
        int theirs[] = other.pixels(left, top, width, height);
        for (int i = 0; i < mine.length; i++) {
            if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) {
                return true;
            }
        }
        return false;
    }

    private int frameX() {
        return frame % (image.getWidth() / getWidth()) * getWidth();
    }

    private int frameY() {
        return frame / (image.getWidth() / getWidth()) * getHeight();
    }

    private int[] pixels(int left, int top, int width, int height) {
        int rgb[] = new int[width * height];
        image.getRGB(rgb, 0, width, frameX() + left - getX(), frameY() + top - getY(), width, height);
        return rgb;
    }
}
