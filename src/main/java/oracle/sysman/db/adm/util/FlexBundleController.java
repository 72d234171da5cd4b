/*
 * Looks up localized message texts for a request and returns them as gzip-compressed XML. The
 * bundleName parameter selects one of three resource bundles and a matching ID class. Each
 * comma-separated name in bundleIds is read as a public static field of that class, and the
 * field's value is the key looked up in the bundle. All output is built in an in-memory UTF-8
 * buffer before anything is written to the response.
 */
package oracle.sysman.db.adm.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.DBMsgID;
import oracle.sysman.db.rsc.inst.SqlMonitorMsg;
import oracle.sysman.db.rsc.inst.SqlMonitorMsgID;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsgID;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;

public class FlexBundleController extends PageHandler
{
  public PageForward handleRequest(String _pageId,
				   Map _mapParams,
				   Map _mapRequestParameters, ServletContext _ctxServlet,
				   HttpServletRequest _request, HttpServletResponse _response) throws IOException, ServletException {
    _request.getSession();
    String      bundleName = _request.getParameter("bundleName");
    String      bundleIds = _request.getParameter("bundleIds");
    // For any other bundleName this stays null, and the response is a gzip stream of an empty body
    // with no data element.
    ResourceBundle bundle    = null;
    Class       bundleIdClass = null;
    
    ByteArrayOutputStream zout = new ByteArrayOutputStream();
    OutputStreamWriter osw = new OutputStreamWriter(zout, "UTF-8");    
    PrintWriter xmlOut = new PrintWriter(osw);
    
    try
    {
      if ("DBMsg".equals(bundleName))
      {
        bundle        = ResourceBundle.getBundle(DBMsg.class.getName(), _request.getLocale());
        bundleIdClass = DBMsgID.class;
      }
      else if ("SqlMonitorMsg".equals(bundleName))
      {
        bundle        = ResourceBundle.getBundle(SqlMonitorMsg.class.getName(), _request.getLocale());
        bundleIdClass = SqlMonitorMsgID.class;
      }
      else if ("RacCommonMsg".equals(bundleName))
      {
        bundle        = ResourceBundle.getBundle(RacCommonMsg.class.getName(), _request.getLocale());
        bundleIdClass = RacCommonMsgID.class;
      }
      
      // Without bundleIds the method returns before any header or body is written; the finally
      // block still closes the unused writer.
      if (bundleIds == null)
        return null;
  
      if (bundle != null)
      {
        xmlOut.write("<data>\n");
  
        // For bundleIds "A,B" the output is "<data>\n<A>text of A</A>\n<B>text of
        // B</B>\n</data>\n". Names are not trimmed, so a space after a comma becomes part of the
        // field name.
        String[] result = bundleIds.split(",");
        for (int resultIdx = 0; resultIdx < result.length; resultIdx++)
        {
          try
          {
            // A name that matches no public static field, or whose key is absent from the bundle,
            // throws here; it is logged and skipped while the other names continue.
            Field field = bundleIdClass.getField(result[resultIdx]);
            xmlOut.write("<" + result[resultIdx] + ">" + bundle.getString((String) field.get(null)) + "</" + result[resultIdx] + ">\n");
          }
          catch (Exception e)
          {
            BaseController.logErrorMessage(e);
          }
        }
        xmlOut.write("</data>\n");
      }
    }
    catch (Exception e)
    {
      BaseController.logErrorMessage(e);
      throw new ServletException(e.toString(), e);
    }
    finally
    {
      xmlOut.flush();
      xmlOut.close();
    }

    // No-cache headers are sent only for non-HTTPS requests; an Expires date of 0 is the epoch, so
    // the content is already stale.
    if (!_request.isSecure())
    {
      _response.setHeader("Pragma", "no-cache");
      _response.setDateHeader("Expires", 0L);
    }
    
    _response.setLocale(_request.getLocale());
    _response.setContentType("application/xml; charset=UTF-8");
    _response.setHeader("Content-Encoding", "gzip");
    OutputStream rout = _response.getOutputStream();
    GZIPOutputStream gout = new GZIPOutputStream(rout);
    try {
      gout.write(zout.toByteArray());
    } catch (Exception e) {
      BaseController.logErrorMessage(e);
      throw new ServletException(e.toString(), e);
    } finally {
      gout.flush();
      gout.close();
    }
    return null;
  }
}
