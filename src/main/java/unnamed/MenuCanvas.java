/*
 * Draws the main menu and its help and about pages, moving between them through state: 0 is the
 * item list, stateHelp and stateAbout are full-screen pages, and 5 runs the overlay's full-screen
 * transition before one of those pages. Activating an item either starts the game, sets
 * pendingState and enters state 5, or stops the midlet; onTransitionEnd then applies pendingState.
 * The back key sets state to 0 and calls the midlet's callMainCanvas, and every key and any tap
 * outside the back button also reaches the overlay.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas
    implements CommandListener, smapps.OverlayListener
{

    private CrazyBirdRace game;
    private int width;
    private int height;
    private int lastSelected;
    private int stateHelp;
    private int stateAbout;
    /**
     * Starts at 0, the item list, by the field default.
     */
    private int state;
    private int centerX;
    private int firstItemY;
    /**
     * Set to 4 before itemImages is sized, then to 3 on the checked device, so the array keeps
     * four slots but only itemCount are loaded, drawn and hit-tested.
     */
    private int itemCount;
    private int itemGap;
    /**
     * Menu cursor; keyPressed lets it run from -1 to 5, and values outside the item range move
     * overlay focus instead of highlighting an item.
     */
    private int selected;
    private Image itemImages[];
    private Image bgImage;
    private Image selectedImage;
    private Image unselectedImage;
    private Image backImage;
    private Image aboutImage;
    private Image helpImage;
    private SoundPlayer sound;
    private Command backCommand;
    private smapps.Overlay overlay;
    /**
     * The page state that onTransitionEnd switches to once the transition ends.
     */
    private int pendingState;


    public MenuCanvas(CrazyBirdRace midlet)
    {
        lastSelected = 0;
        stateHelp = 1;
        stateAbout = 2;
        itemCount = 4;
        selected = 0;
        setFullScreenMode(true);
        game = midlet;
        width = getWidth();
        height = getHeight();
        itemImages = new Image[itemCount];
        overlay = smapps.Overlay.getInstance(midlet, width, height, this, this, CrazyBirdRace.isRFWP);
        overlay.setBackgroundColor(255);
        if(CrazyBirdRace.isNokiaAsha501())
        {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }
        if(CrazyBirdRace.isNokiaAsha501())
        {
            itemCount = 3;
        } else
        {
            itemCount = 4;
        }
        try
        {
            bgImage = Image.createImage("/res/bg.png");
            bgImage = ImageUtils.scale(bgImage, width, height);
            backImage = Image.createImage("/res/back.png");
            backImage = ImageUtils.scale(backImage, (width * 20) / 100, (height * 10) / 100);
            selectedImage = Image.createImage("/res/menu/slct.png");
            selectedImage = ImageUtils.scale(selectedImage, (width * 60) / 100, (height * 10) / 100);
            unselectedImage = Image.createImage("/res/menu/unslect.png");
            unselectedImage = ImageUtils.scale(unselectedImage, (width * 60) / 100, (height * 10) / 100);
            aboutImage = Image.createImage("/res/About.png");
            aboutImage = ImageUtils.scale(aboutImage, width, height);
            helpImage = Image.createImage("/res/help.png");
            helpImage = ImageUtils.scale(helpImage, width, height);
            for(int i = 0; i < itemCount; i++)
            {
                // Item art is loaded as /res/menu/1.png up to the itemCount-th file, in menu
                // order.
                itemImages[i] = Image.createImage((new StringBuffer()).append("/res/menu/").append(i + 1).append(".png").toString());
                itemImages[i] = ImageUtils.scale(itemImages[i], (width * 60) / 100, (height * 10) / 100);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        sound = new SoundPlayer(midlet);
        sound.play("/res/bg.mp3",2);
        // The list is centred vertically with 2% gaps, and firstItemY is the centre of the first
        // item. For height 320, item height 32 and four items: gap 6, block 146, top 87, first
        // centre 103, then 141, 179 and 217.
        itemGap = (height << 1) / 100;
        firstItemY = (height - (itemImages[0].getHeight() * itemCount + itemGap * (itemCount - 1))) / 2;
        firstItemY += itemImages[0].getHeight() / 2;
        centerX = width / 2;
    }

    protected final void paint(Graphics g)
    {
        overlay.setCanvas(this);
        if(state != 5)
        {
            overlay.setFullScreen(false);
            overlay.draw(g, 0, 0);
        }
        g.drawImage(bgImage, width / 2, height / 2, 3);
        int y = firstItemY;
        if(state == 0)
        {
            g.drawImage(bgImage, width / 2, height / 2, 3);
            for(int j = 0; j < itemCount; j++)
            {
                // The selected or unselected frame is drawn first, and the item art is centred on
                // top of it.
                if(selected == j)
                {
                    g.drawImage(selectedImage, centerX, y, 3);
                } else
                {
                    g.drawImage(unselectedImage, centerX, y, 3);
                }
                g.drawImage(itemImages[j], centerX, y, 3);
                y = (y + itemGap) + itemImages[j].getHeight();
            }

        } else
        if(state == stateHelp)
        {
            g.drawImage(helpImage, width / 2, height / 2, 3);
            if(!CrazyBirdRace.isNokiaAsha501())
            {
                g.drawImage(backImage, getWidth(), getHeight(), 40);
            }
        } else
        if(state == stateAbout)
        {
            g.drawImage(aboutImage, width / 2, height / 2, 3);
            if(!CrazyBirdRace.isNokiaAsha501())
            {
                g.drawImage(backImage, getWidth(), getHeight(), 40);
            }
        } else
        if(state == 5)
        {
            overlay.setFullScreen(true);
            // When drawFullScreen returns false, the stored result goes to onTransitionEnd, which
            // sets the page chosen in pendingState.
            if(!overlay.drawFullScreen(g))
            {
                onTransitionEnd(smapps.Overlay.lastResult);
            }
        }
        // Drawing the overlay again after the page keeps it above everything, since the first draw
        // is painted over by the background.
        if(state != 5)
        {
            overlay.setFullScreen(false);
            overlay.draw(g, 0, 0);
        }
        if(state != 0 && state != 5 && !CrazyBirdRace.isNokiaAsha501())
        {
            g.drawImage(backImage, getWidth(), getHeight(), 40);
        }
    }

    protected final void keyPressed(int keyCode)
    {
        if(state == 0)
        {
            if(keyCode == -1)
            {
                // With four items, pressing up repeatedly from 0 gives -1, 4, 3, 2, 1, 0, and
                // pressing down gives 1, 2, 3, 4, 5, 0.
                if(selected <= -1)
                {
                    selected = 4;
                } else
                {
                    selected--;
                }
                if(selected == -1)
                {
                    overlay.setFocus(true, false);
                } else
                if(selected == 4)
                {
                    overlay.setFocus(false, true);
                } else
                {
                    overlay.setFocus(false, false);
                }
            } else
            if(keyCode == -2)
            {
                if(selected >= itemCount + 1)
                {
                    selected = 0;
                } else
                {
                    selected++;
                }
                if(selected == 4)
                {
                    overlay.setFocus(false, true);
                } else
                if(selected == 5)
                {
                    overlay.setFocus(true, false);
                } else
                {
                    overlay.setFocus(false, false);
                }
            }
            // Obstacles are spawned before the switch so the game has four to draw on its first
            // paint, and handleSound(2) then restarts the music looping at full volume.
            if(keyCode == -5)
            {
                if(selected == 0)
                {
                    game.gc.spawnObstacles(4);
                    game.callGameCanvas();
                    CrazyBirdRace.midlet.gc.handleSound(2);
                } else
                if(selected == 1)
                {
                    state = 5;
                    pendingState = stateHelp;
                } else
                if(selected == 2)
                {
                    state = 5;
                    pendingState = stateAbout;
                } else
                if(selected == 3)
                {
                    CrazyBirdRace.midlet.gc.handleSound(1);
                    game.midpStop();
                }
            }
        }
        // On the help and about pages up always takes the first overlay target and down the
        // second; selected is left at 1 or 2 when the list returns.
        if(state == stateHelp)
        {
            if(keyCode == -1)
            {
                selected = 1;
                if(selected == 1)
                {
                    overlay.setFocus(true, false);
                } else
                {
                    overlay.setFocus(false, false);
                }
            } else
            if(keyCode == -2)
            {
                selected = 2;
                if(selected == 2)
                {
                    overlay.setFocus(false, true);
                } else
                {
                    overlay.setFocus(false, false);
                }
            }
        }
        if(state == stateAbout)
        {
            if(keyCode == -1)
            {
                selected = 1;
                if(selected == 1)
                {
                    overlay.setFocus(true, false);
                } else
                {
                    overlay.setFocus(false, false);
                }
            } else
            if(keyCode == -2)
            {
                selected = 2;
                if(selected == 2)
                {
                    overlay.setFocus(false, true);
                } else
                {
                    overlay.setFocus(false, false);
                }
            }
        }
        // Back from any state resets the list state before handing control to the main canvas.
        if(keyCode == -7)
        {
            state = 0;
            game.callMainCanvas();
        }
        overlay.keyPressed(keyCode);
        repaint();
    }

    protected final void pointerPressed(int x, int y)
    {
        if(state == 0)
        {
            int itemY = firstItemY;
            for(int l = 0; l < itemCount; l++)
            {
                // Every item is scaled to the same size, so mixing itemImages[0] and itemImages[l]
                // in the bounds still gives one rectangle per row.
                if(x > centerX - itemImages[l].getWidth() / 2 && x < centerX + itemImages[0].getWidth() / 2 && y > itemY - itemImages[l].getHeight() / 2 && y < itemY + itemImages[l].getHeight() / 2)
                {
                    selected = l;
                    // A tap both selects and activates the item in one step.
                    keyPressed(-5);
                }
                itemY = (itemY + itemGap) + itemImages[l].getHeight();
            }

        }
        // Unlike the game screen, the back box here is bounded by the screen edges, so a tap
        // exactly on the last row or column misses it.
        if(!CrazyBirdRace.isNokiaAsha501() && y > height - backImage.getHeight() && y < height && x > width - backImage.getWidth() && x < width)
        {
            keyPressed(-7);
            return;
        } else
        {
            overlay.pointerPressed(x, y);
            repaint();
            return;
        }
    }

    /**
     * On the item list the BACK command stops the midlet; on any other state it takes the -7 path
     * back to the list.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == backCommand)
        {
            if(state != 0)
            {
                keyPressed(-7);
            } else
            {
                game.midpStop();
            }
        }
    }

    public final void onTransitionEnd(int value)
    {

		if(CrazyBirdRace.midlet.flag==2)
        {
			((GameCanvas) (null)).onTransitionEnd(value);
            return;
        }
       // Leaving state 5 for the chosen page is what stops paint from running the full-screen
       // transition again; if pendingState matches neither page, state stays 5.
       if(pendingState==stateHelp){
        state = stateHelp;
       }
       else if(pendingState==stateAbout)
       {
        state = stateAbout;
       }
    
        repaint();
	

      
    }

    public final void refresh()
    {
    }
}
