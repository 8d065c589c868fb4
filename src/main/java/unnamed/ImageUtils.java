package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageUtils {

    /**
     * A new image of the given size, each pixel taken from the nearest source pixel, alpha kept.
     */
    public static Image scale(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int in[] = new int[sourceWidth * sourceHeight];
        source.getRGB(in, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int out[] = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[y * width + x] = in[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(out, width, height, true);
    }
}
