/*
 * Stand-in for the handset's MP3 playback (not MicroEmulator's Manager, which it shadows on the
 * classpath): the player keeps its state, loop count and volume, and plays no sound.
 */
package javax.microedition.media;

import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

public final class Manager {

    public static Player createPlayer(InputStream stream, String type) {
        if (stream == null) {
            throw new IllegalArgumentException("no stream");
        }
        return new SilentPlayer(type);
    }

    private static final class SilentPlayer implements Player, VolumeControl {

        private String type;
        private int state = UNREALIZED;
        private int loopCount = 1;
        private int level = 50;
        private boolean muted;

        SilentPlayer(String type) {
            this.type = type;
        }

        public void realize() {
            if (state == UNREALIZED) {
                state = REALIZED;
            }
        }

        public void prefetch() {
            realize();
            if (state == REALIZED) {
                state = PREFETCHED;
            }
        }

        public void start() {
            prefetch();
            state = STARTED;
        }

        public void stop() {
            if (state == STARTED) {
                state = PREFETCHED;
            }
        }

        public void deallocate() {
            stop();
            if (state == PREFETCHED) {
                state = REALIZED;
            }
        }

        public void close() {
            state = CLOSED;
        }

        /**
         * Ignores the time given and returns 0, and getMediaTime gives 0 too, unlike MMAPI, where
         * the media time follows playback.
         */
        public long setMediaTime(long now) {
            return 0;
        }

        public long getMediaTime() {
            return 0;
        }

        public int getState() {
            return state;
        }

        public long getDuration() {
            return TIME_UNKNOWN;
        }

        public String getContentType() {
            return type;
        }

        public void setLoopCount(int count) {
            loopCount = count;
        }

        /**
         * Listeners are ignored, so no events such as END_OF_MEDIA arrive, unlike a real Player.
         */
        public void addPlayerListener(PlayerListener listener) {
        }

        public void removePlayerListener(PlayerListener listener) {
        }

        public Control[] getControls() {
            return new Control[] {this};
        }

        public Control getControl(String name) {
            return name.endsWith("VolumeControl") ? this : null;
        }

        public void setMute(boolean mute) {
            muted = mute;
        }

        public boolean isMuted() {
            return muted;
        }

        public int setLevel(int level) {
            this.level = Math.max(0, Math.min(100, level));
            return this.level;
        }

        public int getLevel() {
            return level;
        }
    }
}
