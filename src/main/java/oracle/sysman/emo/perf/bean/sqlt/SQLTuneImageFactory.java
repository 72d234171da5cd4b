/*
 * Streams an image held in the HTTP session to the response as a GIF. getImage reads the
 * BufferedImage stored under "otherImage" and encodes it onto the response output stream with
 * GIFEncoder. It then flushes the stream and clears the attribute. Failures are logged to the
 * servlet context instead of being thrown, and null is returned in every case.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.charts.codec.GIFEncoder;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageFactory;

public class SQLTuneImageFactory implements ImageFactory
{
  
  public DynamicImage getImage(DynamicImageContext imageContext, Properties imageProperties)
  {
    imageProperties.getProperty("imageName");
    
    HttpServletRequest request = imageContext.getHttpServletRequest();
    // getSession(true) creates a session if none exists; a fresh session holds no "otherImage", so
    // the lookup below yields null.
    HttpSession session = request.getSession(true);
    
    BufferedImage bi = null;
    HttpServletResponse response = imageContext.getHttpServletResponse();
    try
    {
      OutputStream out = response.getOutputStream();
      GIFEncoder encoder = new GIFEncoder(out);
      
      // the image to render is handed over through the session
      bi = (BufferedImage)session.getAttribute("otherImage");
      
      encoder.encode(bi);
      out.flush();  
      // The attribute is removed only after encoding and flushing succeed; if either throws, the
      // image stays in the session and a later call can still find it.
      session.removeAttribute("otherImage");
    }
    catch (Exception e)
    {
      // This also catches a ClassCastException when the attribute is not a BufferedImage; part of
      // the GIF may already have been written before the failure.
      session.getServletContext().log("Could not write the SQL tuning image", e);
      
    }
    // The GIF is written straight to the response, so no DynamicImage is returned.
    return null;
  }
  
  public String getName()
  {
    // getName returns the constant path string NAME as this factory's identifier.
    return NAME;
  }
  
  HashMap m_testResults = new HashMap();
  
  public static final String NAME = "database/instance/sqlTune/image";
  
  public static final String BARCHART = "barChart";
  
  /**
   * Writes the session image like getImage, but does not flush the stream or remove the attribute.
   */
  private DynamicImage getOtherChart(DynamicImageContext context, HttpServletRequest request,
      Properties imageProperties)
  {
    HttpSession session = request.getSession(true);
    try
    {
      BufferedImage bi = (BufferedImage)session.getAttribute("otherImage");
      HttpServletResponse response = context.getHttpServletResponse();
      OutputStream out = response.getOutputStream();
      GIFEncoder encoder = new GIFEncoder(out);
      encoder.encode(bi);
     
    }
    catch (Exception e)
    {
      session.getServletContext().log("Could not write the SQL tuning image", e);
    }
    
    return null;
  }
  
  public SQLTuneImageFactory()
  {
    super();
  }
  
}
