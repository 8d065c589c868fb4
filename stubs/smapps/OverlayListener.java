/*
 * Stand-in for the ad SDK's listener interface (not the real SDK): the canvases implement it.
 */
package smapps;

public interface OverlayListener {

    void onTransitionEnd(int value);

    void refresh();
}
