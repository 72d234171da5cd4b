package oracle.sysman.db.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * DB controller that sends cached table contents to the browser as a CSV file.
 */
public class ExportToCSVController extends DBController
{

  /**
   * Request parameter name for a file-name prefix. The file name written here takes its prefix
   * from the cached source object instead.
   */
  public static String CSV_PREFIX = "csvPrefix";

  /**
   * Handles the CSV export event; all other events go to the DB controller.
   */
  @Override
  public PageForward handleRequest(String path,Map properties,Map queryParams,
                 ServletContext context,HttpServletRequest request,HttpServletResponse response)
    throws IOException, ServletException
  {
      // Only the export event is handled here; every other event goes to DBController unchanged.
      String event = request.getParameter("event");

      if(!ExportToCSVHelper.EXPORT_TO_CSV_FILE.equals(event))
      {
          return super.handleRequest(path, properties, queryParams, context, request, response);
      }
      else
      {
          return _handleDoSaveToCSV(path,properties,queryParams, context, request, response);
      }
  }

  private PageForward _handleDoSaveToCSV(String path, Map properties, Map queryParams, ServletContext context,
                                           HttpServletRequest request, HttpServletResponse response)
  {
      PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, request, response);

      try{
          // "HH" is the 0-23 hour, so the midnight hour prints as 00. The name is the prefix plus
          // 12 digits plus ".csv", e.g. "Results" followed by yyyyMMddHHmm.
          SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
          String ccatDate = df.format(new Date());

          String fname = ExportToCSVHelper.getCSVPrefix(pageInfo) + ccatDate + ".csv";

          StringBuffer csvBuffer = new StringBuffer();

          ExportToCSVHelper.fillExportedContents(pageInfo, csvBuffer);

          response.setContentType("text/csv; charset=utf-8");

          response.setHeader("Content-Disposition", "attachment;filename=" + fname);

          PrintWriter out = response.getWriter();

          out.write(csvBuffer.toString());

          out.flush();

          out.close();

      }
      catch (Exception e)
      {
           // The stack trace is printed only with debug logging. An error status is sent when the
           // response is not yet committed; otherwise the response may be partial.
           if(s_log.isDebugEnabled())
           {
               e.printStackTrace();
           }
           if(!response.isCommitted())
           {
               try
               {
                   response.reset();
                   response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
               }
               catch (IOException ioe)
               {
               }
           }
      }

    // A null forward, because the response body has already been written here.
    return null;
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance(ExportToCSVController.class.getName());

}
