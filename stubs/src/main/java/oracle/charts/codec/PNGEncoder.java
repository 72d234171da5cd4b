// Stand-in for the class oracle.charts.codec.PNGEncoder of the charting library (the framework is not available here): writes an image as PNG through javax.imageio.
package oracle.charts.codec;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

public class PNGEncoder {
    private final OutputStream out;

    public PNGEncoder(OutputStream out) { this.out = out; }

    public void encode(BufferedImage image) throws IOException {
        if (image == null) {
            throw new IOException("no image to encode");
        }
        if (!ImageIO.write(image, "png", out)) {
            throw new IOException("no PNG writer available");
        }
        out.flush();
    }
}
