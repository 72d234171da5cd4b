/*
 * Sends images that were rendered earlier and kept in the session cache. getImage looks up an
 * image by the "img" property through the CacheManager service and writes it to the servlet
 * response as GIF bytes. It returns null because the image goes straight to the output stream
 * instead of being wrapped in a DynamicImage.
 */
package oracle.sysman.db.adm.util;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.charts.codec.GIFEncoder;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageFactory;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;

public class PrerenderedImageFactory implements ImageFactory
{
  /**
   * Gets the factory name.
   * 
   * @return the name
   */
  public String getName()
  {
    return "database/util/prerend";
  }

  /*
   * Writes the cached image named by the "img" property to the response as a GIF.
   * The image is streamed directly, so no DynamicImage is returned.
   * 
   * @param imageContext the context @param imgProperties the properties
   */
  public DynamicImage getImage(DynamicImageContext imageContext, Properties imgProperties)
  {
    try
    {
      HttpServletResponse response = imageContext.getHttpServletResponse();
      HttpServletRequest request = imageContext.getHttpServletRequest();
      ServletContext context = imageContext.getServletContext();
      HttpSession session = request.getSession();
      String imageKey = imgProperties.getProperty("img");

      CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
      // The lookup is scoped to the current session, so only images cached under this key for the
      // same session are found.
      BufferedImage image = (BufferedImage) cacheManager.getCachedObject(session, imageKey);
      
      // When nothing is cached under the key, no body is written to the response.
      if(image != null)
      {
        OutputStream out = response.getOutputStream();
        GIFEncoder encoder = new GIFEncoder(out);
        encoder.encode(image);
      }
    }
    catch (IOException e)
    {
      logStackTrace(e);
    }
    return null;
  }
    
  private static Log4jLogger logger = Log4jLogger
  .getInstance("em.db.adm.misc");
  
  /**
   * Renders the stack trace into a string, starting at 1000 characters and growing as needed, so
   * the whole trace goes into one error log entry.
   */
  protected static final void logStackTrace(Throwable t) 
  {
   StringWriter stack = new StringWriter(1000);
   t.printStackTrace(new PrintWriter(stack));
   logger.error(stack.toString());
  }
  
}
