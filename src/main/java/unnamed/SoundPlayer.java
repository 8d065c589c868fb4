/*
 * Opens the resource at the given path through the MIDlet's class, takes the player through
 * realize and prefetch, keeps its volume control for callers to adjust, and then starts it.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

/**
 * Plays one MP3 resource of the MIDlet.
 */
public final class SoundPlayer {

    public Player player;
    public VolumeControl volumeControl;
    public int looping;
    private MIDlet midlet;

    public SoundPlayer(MIDlet midlet) {
        this.midlet = midlet;
    }

    public final void play(String path, int looping) {
        this.looping = looping;
        try {
            player = Manager.createPlayer(midlet.getClass().getResourceAsStream(path), "audio/mpeg");
            player.realize();
            player.prefetch();
            volumeControl = (VolumeControl) player.getControl("VolumeControl");
            player.start();
        } catch (Exception exception) {
            // Failures, such as a missing resource, are only printed, and fields set before the
            // failing step keep their new values.
            exception.printStackTrace();
        }
    }
}
