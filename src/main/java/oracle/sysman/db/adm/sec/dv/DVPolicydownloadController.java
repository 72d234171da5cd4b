/*
 * Sends the policy-propagation SQL text kept in the session as a downloadable .sql attachment when
 * the request's event is "download". Every other request goes to the base handler. If the session
 * attribute POLICY_MGMT_SHOW_SQL is missing or empty, nothing is written.
 */
package oracle.sysman.db.adm.sec.dv;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;

import org.apache.log4j.Category;

public class DVPolicydownloadController extends PageHandler {
  private static final String ACTION_PARAM = "event";
  private static final String ACTION_DOWNLOAD = "download";

  private static final Category s_log = Category.getInstance("dv.DVPolicydownloadController");
	 @Override
  public PageForward handleRequest(String path, Map properties, Map queryParams, ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException  {
	  boolean download = false;
    String action = request.getParameter(ACTION_PARAM);
    if(action!=null && action.equals(ACTION_DOWNLOAD) )
      download =true;
    if(!download)
      return super.handleRequest(path, properties, queryParams, servletContext, request, response);
   try
    {
      // getSession(true) creates a session if none exists, so the read below does not fail for
      // lack of one.
      String sShowSQL =(String) request.getSession(true).getAttribute("POLICY_MGMT_SHOW_SQL");
      if ( sShowSQL != null && sShowSQL.length() > 0 )
      {
          response.setContentType("text/plain; charset=UTF-8");
          String _currentTargetName = "";
          if(request.getParameter("target")!=null && request.getParameter("target").length()>0)
            _currentTargetName = oracle.sysman.emSDK.util.jdk.URLUtil.encode(request.getParameter("target"));
          java.text.DateFormat df = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM,java.text.DateFormat.SHORT,request.getLocale());
          String sDate = oracle.sysman.emSDK.util.jdk.URLUtil.encode(df.format(new java.util.Date(System.currentTimeMillis())));
          // The file name joins the URL-encoded target with the current date and time, formatted
          // in the request locale and URL-encoded. It is cut to 60 characters before ".sql" is
          // added, so a 75-character base name keeps only its first 60 characters.
          String sFileName = "DV_PROPAGATE_POLICIES_" + _currentTargetName + "_" + sDate;
          sFileName = sFileName.length()>60?sFileName.substring(0,60):sFileName;
          response.setHeader("Content-disposition", "attachment; filename=" + sFileName + ".sql");
          // The writer encodes in UTF-8 to match the charset declared in the content type.
          OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(),"UTF-8");
          PrintWriter writer = new PrintWriter(osw);
          writer.print(sShowSQL);
          writer.flush();
          response.flushBuffer();
          writer.close();
      }
    }catch(Throwable e)
    {
    	// failures while writing the download are logged
    	s_log.error("Failed to write the policy download", e);
    }
   // After a download request, null is returned whether the text was written, skipped or failed.
   return null;
  }
}
