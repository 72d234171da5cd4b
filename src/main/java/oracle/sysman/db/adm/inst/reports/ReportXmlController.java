/*
 * Serves report XML to a Flex client: it first records the ASH selected time from the request,
 * then prints the XML that ReportXmlBean builds for the controller URL to the response writer.
 */
package oracle.sysman.db.adm.inst.reports;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.util.FlexBaseController;
import oracle.sysman.emo.perf.bean.reports.ReportXmlBean;

public class ReportXmlController extends FlexBaseController
{
	@Override
	public void onRequest(String controllerURL, Map varNameProps, Map paramProps, ServletContext context,
						  HttpServletRequest request, HttpServletResponse response, PrintWriter xmlOut) throws IOException, ServletException
	{
		try
		{
			/**
			 * Remember the ASH selected time from the request
			 */
			ReportXmlBean.rememberSelectedTimeOnAsh(request);
			
			xmlOut.print(ReportXmlBean.getReportXML(controllerURL, request));
		}
		catch (Exception ex)
		{
			BaseController.logErrorMessage(ex);
			// Any failure is logged and rethrown as a ServletException, while the finally block
			// still flushes and closes the writer.
			throw new ServletException(ex.toString(), ex);
		}
		finally
		{
			xmlOut.flush();
			xmlOut.close();
		}
	}
}
