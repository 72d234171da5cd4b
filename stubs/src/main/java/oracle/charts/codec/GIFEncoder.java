// Stand-in for the class oracle.charts.codec.GIFEncoder of the charting library (the framework is not available here): writes an image as GIF through javax.imageio.
package oracle.charts.codec;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

public class GIFEncoder {
    private final OutputStream out;

    public GIFEncoder(OutputStream out) { this.out = out; }

    public void encode(BufferedImage image) throws IOException {
        if (image == null) {
            throw new IOException("no image to encode");
        }
        if (!ImageIO.write(image, "gif", out)) {
            throw new IOException("no GIF writer available");
        }
        out.flush();
    }
}
