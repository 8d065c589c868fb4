/*
 * Runs the play screen as a small state machine held in state and advanced by repaints. The
 * constructor loads and scales the art, starts the music and schedules a timer task every 100 ms.
 * In the running state each paint draws the bird and the obstacles, applies held movement, steps
 * the explosion after a hit, tests for collisions and adds one to the score. A finished explosion
 * moves to the fade state, whose end callback shows game over. Key, pointer and command input set
 * the movement flags, move overlay focus through pressState, and reset the round or leave for the
 * main canvas.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.control.VolumeControl;

/**
 * Game screen. The value stateRunning (1) is the running game; stateFade (6) plays the overlay
 * transition after a hit, and stateGameOver (2) shows the score. While the game runs, each paint
 * advances play by one step.
 */
public final class GameCanvas extends Canvas implements CommandListener, smapps.OverlayListener {

    private CrazyBirdRace game;
    private int width;
    private int height;
    private int stateRunning;
    private int state;
    private int stateGameOver;
    private int stateFade;
    private Image bgImage;
    private Image actorImage;
    private Image backImage;
    private Image scoreBoxImage;
    private Image explosionImage;
    private Image gameOverImage;
    private static Sprite actorSprite;
    private static Sprite explosionSprite;
    private int birdX;
    private int birdY;
    private Timer timer;
    private GameTicker timerTask;
    private Obstacle obstacles[];
    private Random random;
    /**
     * Public and static, so every obstacle shares one frame index: spawnObstacles advances it and
     * checkCollision tests each obstacle's frames at this index.
     */
    public static int obstacleFrame;
    private boolean moveUp;
    private boolean moveDown;
    private long score;
    private Font font;
    private boolean collided;
    private SoundPlayer sound;
    private Command backCommand;
    private final smapps.Overlay overlay;
    /**
     * Set to 3 only by a collision; onTransitionEnd goes to game over only when it equals 3, and
     * the restart path does not reset it.
     */
    private int deathDelay;
    private int birdFrame;
    /**
     * Number of leading slots spawnObstacles fills when a slot is recycled; redrawn on each
     * recycle to a value from 2 to 5.
     */
    private int spawnCount;
    private int obstacleSpacing;
    /**
     * Overlay focus position for up and down keys: 0 pairs with setFocus(true, false), 1 with
     * setFocus(false, false) and 2 with setFocus(false, true). Up moves 2 to 1 to 0 and down moves
     * 0 to 1 to 2, one step per press.
     */
    private int pressState;
    /**
     * Counts paints in the game-over state only; it is reset when a new round starts.
     */
    private int paintCounter;
    /**
     * Stops increasing at 3; the restart path sets it back to 0.
     */
    private int gameOverTicks;
    private int explosionFrame;
    private int explosionTicks;

    public GameCanvas(CrazyBirdRace midlet) {
        stateRunning = 1;
        state = stateRunning;
        stateGameOver = 2;
        stateFade = 6;
        score = 0L;
        spawnCount = 5;
        obstacleSpacing = 100;
        pressState = 1;
        gameOverTicks = 0;
        // Full-screen mode is set before the size is read, so width and height describe the whole
        // screen.
        setFullScreenMode(true);
        game = midlet;
        width = getWidth();
        height = getHeight();
        // The bird starts at 30% of the width and 79% of the height, for example (72, 252) on a
        // 240x320 screen.
        birdX = getWidth() * 30 / 100;
        birdY = getHeight() * 79 / 100;
        obstacles = new Obstacle[6];
        // Only widths of exactly 240, 320 or 400 get the large font; every other width gets the
        // small one.
        if (width != 320 && width != 400 && width != 240) {
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        } else {
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }
        overlay = smapps.Overlay.getInstance(midlet, width, height, this, this, CrazyBirdRace.isRFWP);
        if (CrazyBirdRace.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }
        try {
            bgImage = Image.createImage("/res/bg.png");
            bgImage = ImageUtils.scale(bgImage, width, height);
            actorImage = Image.createImage("/res/actor.png");
            // Both sheets are cut into four equal-width frames, so the bird animation and the
            // explosion each use frames 0 to 3, and Sprite rejects an image whose width is not a
            // whole multiple of the frame width.
            actorSprite = new Sprite(actorImage, actorImage.getWidth() / 4, actorImage.getHeight());
            explosionImage = Image.createImage("/res/expolization.png");
            explosionSprite = new Sprite(explosionImage, explosionImage.getWidth() / 4, explosionImage.getHeight());
            backImage = Image.createImage("/res/back.png");
            backImage = ImageUtils.scale(backImage, (width * 20) / 100, (height * 10) / 100);
            // Screens taller than 240 get a score box of 50% x 9% of the screen, smaller ones 74%
            // x 15%; the game-over art is full width and 26% high in both cases.
            if (height > 240) {
                scoreBoxImage = Image.createImage("/res/scoreBox.png");
                scoreBoxImage = ImageUtils.scale(scoreBoxImage, (width * 50) / 100, (height * 9) / 100);
                gameOverImage = Image.createImage("/res/gameOver.png");
                gameOverImage = ImageUtils.scale(gameOverImage, width, (height * 26) / 100);
            } else {
                scoreBoxImage = Image.createImage("/res/scoreBox.png");
                scoreBoxImage = ImageUtils.scale(scoreBoxImage, (width * 74) / 100, (height * 15) / 100);
                gameOverImage = Image.createImage("/res/gameOver.png");
                gameOverImage = ImageUtils.scale(gameOverImage, width, (height * 26) / 100);
            }
        } catch (Exception exception) {
            // A load failure is only printed, so construction goes on with the images that failed
            // left null.
            exception.printStackTrace();
        }
        sound = new SoundPlayer(midlet);
        sound.play("/res/bg.mp3",2);
        // In a new object timer is always null, so the task is always scheduled: it runs once at
        // once, then every 100 ms.
        if (timer == null) {
            timer = new Timer();
            timerTask = new GameTicker(game);
            timer.schedule(timerTask, 0L, 100L);
        }
        timerTask.running = true;
        random = new Random();
    }

    protected final void paint(Graphics g) {
       System.out.println("counter"+paintCounter);
        // The background is drawn first in every state, so each state paints over a fresh full
        // frame.
        g.drawImage(bgImage, 0, 0, 0);
        overlay.setCanvas(this);
        overlay.setCompact(false);
        if (state == stateRunning) {
            actorSprite.setFrame(birdFrame);
            actorSprite.setRefPixelPosition(birdX, birdY);
            actorSprite.paint(g);
            // The bird frame cycles 0, 1, 2, 3, 0, advancing one step per running paint.
            if (birdFrame < 3) {
                birdFrame++;
            } else {
                birdFrame = 0;
            }
            // Obstacles are drawn before the movement below, so a change in birdY shows on the
            // next paint.
            updateObstacles(g);
            if (moveUp) {
                // Upward steps stop once birdY is 70 or less; from 252 in steps of 8, the bird
                // stops at 68 after 23 steps.
                if (birdY > 70) {
                    birdY -= 8;
                }
            }
            if (moveDown) {
                // The lowest position keeps the bird above the back button's height plus half the
                // actor image's height.
                if (birdY < height - backImage.getHeight() - actorImage.getHeight() / 2) {
                    birdY += 8;
                }
            }
            // Shows explosion frames 0, 1, 2 and 3 on four successive paints, then resets, clears
            // the collided flag and starts the fade.
            if (collided) {
                explosionSprite.setFrame(explosionFrame);
                explosionSprite.setRefPixelPosition(birdX, birdY);
                explosionSprite.paint(g);
                explosionTicks++;
                if (explosionTicks == 1) {
                    explosionFrame = 1;
                }
                if (explosionTicks == 2) {
                    explosionFrame = 2;
                }
                if (explosionTicks == 3) {
                    explosionFrame = 3;
                }
                if (explosionTicks == 4) {
                    explosionFrame = 0;
                    explosionTicks = 0;
                    collided = false;
                    state = stateFade;
                }
            }
            // Tested after drawing, so a hit shows on the frame where it happens before the
            // explosion starts.
            checkCollision();
            // The score counts running paints, including the four explosion paints after a hit.
            score++;
            overlay.setFullScreen(false);
            overlay.draw(g, 0, 0);
            if (gameOverTicks < 3) {
                gameOverTicks++;
            }
            if (height > 240) {
                // On tall screens both box and text are shifted 15 px right; anchor 65 is HCENTER
                // plus BASELINE, so the text is centred with its baseline at y 30 (10 on small
                // screens).
                g.drawImage(scoreBoxImage, width / 2 - scoreBoxImage.getWidth() / 2 + 15, 0, 0);
                g.setFont(font);
                g.drawString((new StringBuffer()).append("Score:").append(score).toString(), width / 2 + 15, 30, 65);
            } else {
                g.setColor(255, 255, 255);
                g.drawImage(scoreBoxImage, width / 2 - scoreBoxImage.getWidth() / 2, 0, 0);
                g.setFont(font);
                g.drawString((new StringBuffer()).append("Score:").append(score).toString(), width / 2, 10, 65);
            }
            if (!CrazyBirdRace.isNokiaAsha501()) {
                // Anchor 40 is BOTTOM plus RIGHT, pinning the back button into the bottom-right
                // corner that pointerPressed tests for back.
                g.drawImage(backImage, width, height, 40);
            }
        } else if (state == stateGameOver) {
            paintCounter++;
            // (width << 1) / 100 is 2% of the width, for example 4 px on a 240-wide screen; the
            // art's top sits at 40% of the height.
            g.drawImage(gameOverImage, (width << 1) / 100, (height * 40) / 100, 0);
            if (gameOverTicks < 3) {
                gameOverTicks++;
            }
            if (height > 240) {
                // Anchor 3 centres the box on the point where the centred score text is drawn.
                g.drawImage(scoreBoxImage, width / 2, height / 2 - 60, 3);
                g.setFont(font);
                g.drawString((new StringBuffer()).append("Score:").append(score).toString(), width / 2, height / 2 - 60, 65);
            } else {
                g.setColor(255, 255, 255);
                g.drawImage(scoreBoxImage, width / 2, height / 2 - 30, 3);
                g.setFont(font);
                g.drawString((new StringBuffer()).append("Score:").append(score).toString(), width / 2, height / 2 - 30, 65);
            }
            overlay.setFullScreen(false);
            overlay.draw(g, 0, 0);
            if (!CrazyBirdRace.isNokiaAsha501()) {
                g.drawImage(backImage, width, height, 40);
            }
        } else if (state == stateFade) {
            System.out.println("+++++++++++++++");
            overlay.setBackgroundColor(0xffffff);
            overlay.setFullScreen(true);
            // When drawFullScreen returns false, the stored smapps.Overlay.lastResult is handed to
            // onTransitionEnd; until then each paint redraws the fade.
            if (!overlay.drawFullScreen(g)) {
                onTransitionEnd(smapps.Overlay.lastResult);
            }
        }
    }

    /**
     * Draws each live obstacle and recycles any whose posX is below -100: the slot is cleared,
     * then spawnObstacles refills the first spawnCount empty slots, which can include the slot
     * just freed and earlier empty ones.
     */
    private void updateObstacles(Graphics g) {
        for (int i = 0; i < 6; i++) {
            if (obstacles[i] != null) {
                if (obstacles[i].posX < -100) {
                    obstacles[i].posX = width;
                    obstacles[i] = null;
                    // nextInt(6) gives 0 to 5; 0 and 1 are turned into 4, so between 2 and 5
                    // leading slots are refilled.
                    spawnCount = random.nextInt(6);
                    if (spawnCount <= 1) {
                        spawnCount = 4;
                    }
                    spawnObstacles(spawnCount);
                    random.nextInt(4);
                } else {
                    obstacles[i].draw(g);
                }
            }
        }

    }

    /**
     * Fills only the empty slots among the first count, so count must be at most 6. Slot j gets
     * obstacleSpacing * (j + 1) as its second argument: 100, 200, 300 and so on. Each new obstacle
     * advances the shared obstacleFrame through 0..3.
     */
    public final void spawnObstacles(int count) {
        for (int j = 0; j < count; j++) {
            if (obstacles[j] == null) {
                obstacles[j] = new Obstacle(width, obstacleSpacing * (j + 1), width, height, game);
                if (obstacleFrame < 3) {
                    obstacleFrame++;
                } else {
                    obstacleFrame = 0;
                }
            }
        }

    }

    /**
     * While running, every tap first sends -5, which this class only passes to the overlay; the
     * top half then maps to -1 (up) and the lower half, above the bottom 50 px, to -2 (down). A
     * tap exactly on height / 2 or in the bottom 50 px moves nothing.
     */
    protected final void pointerPressed(int x, int y) {
        if (state == stateRunning) {
            keyPressed(-5);
            if (x > 0 && x < width) {
                if (y > 0 && y < height / 2) {
                    keyPressed(-1);
                } else if (y > height / 2 && y < height - 50) {
                    keyPressed(-2);
                }
            }
        }
        // The upper bounds lie past the screen edge, so this test is the bottom
        // backImage.getHeight() rows and right backImage.getWidth() columns, where the back button
        // is drawn.
        if (!CrazyBirdRace.isNokiaAsha501() && y > height - backImage.getHeight() && y < height + backImage.getHeight() && x > width - backImage.getWidth() && x < width + backImage.getWidth()) {
            keyPressed(-7);
            // Overlay focus is cleared after the back key has been handled.
            overlay.setFocus(false, false);
            return;
        } else {
            // Any other tap repaints and is then forwarded to the overlay.
            repaint();
            overlay.pointerPressed(x, y);
            return;
        }
    }

    /**
     * Releasing anywhere stops whichever direction is held, since a tap sets at most one of the
     * two flags.
     */
    protected final void pointerReleased(int x, int y) {
        if (state == stateRunning) {
            if (moveDown) {
                keyReleased(-2);
            }
            if (moveUp) {
                keyReleased(-1);
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        if (state == stateRunning) {
            if (keyCode == -1) {
                if (pressState == 1) {
                    pressState = 0;
                    overlay.setFocus(true, false);
                } else if (pressState == 2) {
                    overlay.setFocus(false, false);
                    pressState = 1;
                }
                // moveUp stays set until keyReleased(-1); each running paint meanwhile moves the
                // bird 8 px.
                moveUp = true;
            } else if (keyCode == -2) {
                if (pressState == 0) {
                    pressState = 1;
                    overlay.setFocus(false, false);
                } else if (pressState == 1) {
                    overlay.setFocus(false, true);
                    pressState = 2;
                }
                moveDown = true;
            }
        } else if (state == stateGameOver) {
            // Back on the game-over screen stops the music, empties every obstacle slot and clears
            // the score and flags; birdY, birdFrame and deathDelay keep their values. The slots
            // stay empty until spawnObstacles runs again.
            if (keyCode == -7) {
                handleSound(1);
                for (int j = 0; j < 6; j++) {
                    if (obstacles[j] != null) {
                        obstacles[j] = null;
                    }
                }
                explosionSprite.setFrame(0);
                collided = false;
                score = 0L;
                gameOverTicks = 0;
                paintCounter = 0;
                moveUp = false;
                moveDown = false;
                state = stateRunning;
            } else if (keyCode == -1) {
                if (pressState == 1) {
                    pressState = 0;
                    overlay.setFocus(true, false);
                } else if (pressState == 2) {
                    overlay.setFocus(false, false);
                    pressState = 1;
                }
            } else if (keyCode == -2) {
                if (pressState == 0) {
                    pressState = 1;
                    overlay.setFocus(false, false);
                } else if (pressState == 1) {
                    overlay.setFocus(false, true);
                    pressState = 2;
                }
            }
        }
        // This also runs right after the game-over reset above, since state is now stateRunning.
        // Back from game over therefore both resets the round and leaves for the main canvas.
        if (state == stateRunning) {
            if (keyCode == -7) {
                handleSound(1);
                CrazyBirdRace.midlet.callMainCanvas();
            }
        }
        // Every key reaches the overlay after this class's own handling, and a repaint follows.
        overlay.keyPressed(keyCode);
        repaint();
    }

    /**
     * Releases outside the running state are ignored; the restart path clears both movement flags
     * instead.
     */
    protected final void keyReleased(int keyCode) {
        if (state == stateRunning) {
            if (keyCode == -1) {
                moveUp = false;
                return;
            }
            if (keyCode == -2) {
                moveDown = false;
                return;
            }
        }
    }

    /**
     * Pixel-level test against each obstacle's frame at the shared obstacleFrame index. A hit
     * hides that frame, starts the explosion, sets deathDelay to 3 and stops the music.
     */
    private void checkCollision() {
        for (int i = 0; i < 6; i++) {
            if (obstacles[i] != null) {
                if (actorImage != null && actorSprite.collidesWith(obstacles[i].frames[obstacleFrame], true)) {
                    collided = true;
                    // Sprite.collidesWith reports nothing for an invisible sprite, so hiding the
                    // hit frame keeps that obstacle from hitting again on the following explosion
                    // paints.
                    obstacles[i].frames[obstacleFrame].setVisible(false);
                    deathDelay = 3;
                    handleSound(1);
                }
            }
        }

    }

    /**
     * Action 1 stops the player and ignores any error; action 2 sets the volume to 100 and, when
     * looping is 1, restarts the player with a loop count of 1000. Other values do nothing, and
     * getControl and setLevel sit outside the try, so their exceptions propagate.
     */
    public final void handleSound(int action) {
        if (action == 1) {
            try {
                sound.player.stop();
            } catch (Exception exception) {
            }
        } else if (action == 2) {
            sound.volumeControl = (VolumeControl) sound.player.getControl("VolumeControl");
            sound.volumeControl.setLevel(100);
            if (sound.looping == 1) {
                try {
                    sound.player.stop();
                    sound.player.setLoopCount(1000);
                    sound.player.start();
                } catch (Exception exception) {
                }
            }
        }
    }

    /**
     * The soft BACK command goes through the same path as key code -7.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            keyPressed(-7);
        }
    }

    /**
     * Called from paint when the fade ends; without deathDelay at 3, state stays stateFade and the
     * next paint draws the fade again.
     */
    public final void onTransitionEnd(int value) {
        if(deathDelay==3){
        state= stateGameOver;}
        repaint();


    }

    public final void refresh() {
        repaint();
    }
}
