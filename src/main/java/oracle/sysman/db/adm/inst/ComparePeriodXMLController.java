/*
 * Prints XML from ComparePeriodBean. When metaData is exactly "true" it prints the metadata XML,
 * and otherwise it prints the time-picker XML. Errors are logged and rethrown as ServletException,
 * and the writer is always flushed and closed.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.util.FlexBaseController;
import oracle.sysman.emo.perf.bean.compareperiod.ComparePeriodBean;

public class ComparePeriodXMLController extends FlexBaseController
{
  public void onRequest(String dispatchName, Map beans, Map atts, ServletContext svltCtx,
      HttpServletRequest req, HttpServletResponse res, PrintWriter pw) throws IOException, ServletException
  {
    try
    {
      String metadata = req.getParameter("metaData");
      // The comparison is case-sensitive and null-safe, so a missing parameter or "TRUE" selects
      // the time-picker XML.
      if("true".equals(metadata))
      	pw.print(getMetaXml(req));
      else
      	pw.print(getTPXml(req));
    }
    catch(Exception ex)
    {
      BaseController.logErrorMessage(ex);    
      throw new ServletException(ex.toString(), ex);
    }
    finally
    {
      pw.flush();
      pw.close();
    }
  }

  private String getTPXml(HttpServletRequest request)
  {
    return ComparePeriodBean.getTimePickerXML(request);
  }
  
  private String getMetaXml(HttpServletRequest request)
  {
    return ComparePeriodBean.getMetaDataXML(request);
  }

}
