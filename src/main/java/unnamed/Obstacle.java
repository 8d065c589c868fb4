package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An obstacle that comes in from the right edge and moves left at a random height inside the
 * bird's band. frames holds one Sprite per look; GameCanvas.obstacleFrame picks the one shown.
 */
public final class Obstacle {

    private static final int STEP = 4;
    private static Random random = new Random();
    private static Image looks[];
    public int posX;
    private int posY;
    public Sprite frames[];

    public Obstacle(int x, int gap, int screenWidth, int screenHeight, CrazyBirdRace midlet) {
        posX = x + gap;
        frames = new Sprite[4];
        try {
            // The art is loaded and scaled once, for the first obstacle.
            if (looks == null) {
                looks = new Image[4];
                for (int i = 0; i < 4; i++) {
                    Image image = Image.createImage("/res/obstacles/" + (i + 1) + ".png");
                    looks[i] = ImageUtils.scale(image, (screenWidth * 10) / 100, (screenHeight * 20) / 100);
                }
            }
            for (int i = 0; i < 4; i++) {
                frames[i] = new Sprite(looks[i]);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The band runs from y 70, where the bird stops going up, to the 10% strip of the back
        // button.
        posY = 70 + random.nextInt(screenHeight - screenHeight / 10 - 70 - frames[0].getHeight());
        place();
    }

    public final void draw(Graphics g) {
        posX -= STEP;
        place();
        frames[GameCanvas.obstacleFrame].paint(g);
    }

    private void place() {
        for (int i = 0; i < 4; i++) {
            frames[i].setPosition(posX, posY);
        }
    }
}
