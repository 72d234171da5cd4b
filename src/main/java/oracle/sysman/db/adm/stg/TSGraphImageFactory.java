/*
 * Serves the tablespace segment graph as a PNG image. getImage takes the ShowSegmentsBean cached
 * under showSegmentsGraph through TopologyController for the current request and encodes its image
 * directly into the servlet response. getName gives the name this factory is registered under.
 */
package oracle.sysman.db.adm.stg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.adm.TopologyController;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageFactory;
import oracle.sysman.emo.adm.storage.tablespace.ShowSegmentsBean;
import oracle.viz.util.codec.PNGEncoder;

public class TSGraphImageFactory implements ImageFactory
{

  /**
   * Writes the cached tablespace graph to the response as PNG.
   */
  public DynamicImage getImage(DynamicImageContext imageContext, Properties imageProperties)
  {
    try
    {
      HttpServletRequest request = imageContext.getHttpServletRequest();
      ServletContext context = imageContext.getServletContext();
      BufferedImage image = getTSGraphFromCache(context, request);
      HttpServletResponse response = imageContext.getHttpServletResponse();
      OutputStream out = response.getOutputStream();
      PNGEncoder encoder = new PNGEncoder(out);
      encoder.encode(image);
    }
    catch (IOException e)
    {     
    }
    // Always returns null, because the image is already written to the response, and an
    // IOException while writing is ignored.
    return null;
  }
  
  /**
   * Returns the name of this image factory.
   */
  public String getName()
  {
    return ("database/storage/TSGraph");
  }

  /**
   * Gets the graph image from the cached ShowSegmentsBean.
   */
  private BufferedImage getTSGraphFromCache(ServletContext context, HttpServletRequest request)
  {
    ShowSegmentsBean graphBean = (ShowSegmentsBean) TopologyController.getTopologyCachedObject(
        context, request, "showSegmentsGraph");
    // With no cached bean this returns null, which getImage passes on to the encoder.
    if( graphBean != null ) 
      return graphBean.getGraphImage();
    else 
      return null;
  }
}
