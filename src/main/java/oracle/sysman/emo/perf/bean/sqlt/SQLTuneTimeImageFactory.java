/*
 * Sends the BufferedImage stored in the HTTP session under timeImage as a GIF straight onto the
 * response stream, then flushes and removes the attribute so the stored image is sent once. The
 * bytes go out through the response, so getImage returns null instead of a DynamicImage.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.charts.codec.GIFEncoder;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageFactory;

public class SQLTuneTimeImageFactory
  implements ImageFactory
{

  public static final String NAME="database/instance/autoSqlTune/image";

  public static final String BARCHART = "barChart";

  public DynamicImage getImage(DynamicImageContext imageContext, Properties imageProperties)
  {
    imageProperties.getProperty("imageName");

    HttpServletRequest request = imageContext.getHttpServletRequest();
    // getSession(true) creates a session when none exists, so the attribute lookup below never
    // runs against a null session.
    HttpSession session = request.getSession(true);

    BufferedImage bi = null;

    HttpServletResponse response =  imageContext.getHttpServletResponse();



    // Any failure, including a missing image, is swallowed; removeAttribute is then skipped and
    // the attribute stays in the session.
    try {

      OutputStream out = response.getOutputStream();
      GIFEncoder encoder = new GIFEncoder(out);
      bi = (BufferedImage)session.getAttribute("timeImage");
      encoder.encode(bi);
      out.flush();
      session.removeAttribute("timeImage");
    }
    catch (Exception e) {

    }

    return null;
  }

  public String getName()
  {
     return NAME;
  }



}
