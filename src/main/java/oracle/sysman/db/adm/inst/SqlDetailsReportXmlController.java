/*
 * Answers a flex client request by writing the XML produced by SqlDetailsReport.getSqlDetailsXML
 * for the request. Any exception is logged and rethrown as a ServletException that wraps the
 * original cause. The writer is flushed and closed in a finally block, so that happens on success
 * and on failure alike.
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
import oracle.sysman.emo.perf.bean.sql.SqlDetailsReport;

public class SqlDetailsReportXmlController extends FlexBaseController
{

public void onRequest(String path, Map properties, Map queryParams, ServletContext context, HttpServletRequest request,
                          HttpServletResponse response, PrintWriter xmlOut) throws IOException, ServletException
{
    try
    {
        xmlOut.print(SqlDetailsReport.getSqlDetailsXML(request));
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
}
}
