/*
 * Answers report requests according to the action parameter. It can check SMTP settings, email the
 * report, or transform posted report data for saving with ReportUtils.emXslTransform. With any
 * other action it returns the report XML built by ComparePeriodReportBean. The result is printed
 * to the response writer, which is flushed and closed on every path.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.util.FlexBaseController;
import oracle.sysman.db.adm.util.ReportUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.compareperiod.ComparePeriodReportBean;

public class ComparePeriodReportXMLController extends FlexBaseController
{
  /**
   * Recognised values of the action parameter; a missing or unknown action falls through to
   * returning the report XML.
   */
  private final static String ACTION_SAVE = "sendData";
  private final static String ACTION_EMAIL = "sendMail";
  private final static String ACTION_CHECK_SMTP = "checkSmtp";

  public void onRequest(String dispatchName, Map beans, Map atts, ServletContext svltCtx,
      HttpServletRequest req, HttpServletResponse res, PrintWriter pw) throws IOException, ServletException
    {
      String retData = null;
      String action = req.getParameter("action");
      String data = req.getParameter("data");
      String targetName = req.getParameter("target");
      String targetType = req.getParameter("type");    
      
      if (s_log.isInfoEnabled())
      {
        s_log.info("target is " + targetName + "  " + targetType);
        s_log.info("action is " + action);
      }
      
      try
      {
        if (ACTION_CHECK_SMTP.equals(action))
        {
          ArrayList error = new ArrayList();
          retData = ReportUtils.onCheckSmtp(req, error);
        }
        else if (ACTION_EMAIL.equals(action))
        {
          // The list holds the subject, the transformed attachment and the file name, in the order
          // composeMailData adds them.
          ArrayList mailData = composeMailData(req, data);
          retData = ReportUtils.onSendMail(req, mailData);
        }
        else if (ACTION_SAVE.equals(action))
        {
          retData = ReportUtils.emXslTransform(req.getSession().getServletContext(), data);
        }
        else
        {
          retData = getReportXml(req);
        }
        
        pw.print(retData);
      }
      catch(Exception exception)
      {
        // Even on failure the client receives a small XML document with the exception text inside
        // report/error, before the exception is logged and rethrown as a ServletException.
        retData = "<report> <error> " + exception.toString() + " </error> </report>";
        pw.print(retData);
        BaseController.logErrorMessage(exception);
        throw new ServletException(exception.toString(), exception);
      }
      finally
      {
        // Runs after success and after the rethrow alike, so the writer is closed in both cases
        // and nothing may write to pw after onRequest returns.
        pw.flush();
        pw.close();
      }
    }
  
  /**
   * Builds a three-item list: the localized subject, the data after emXslTransform, and a file
   * name from the current time in milliseconds, so a getTime() of 123456 gives
   * comparePeriod_123456.html.
   */
  private static ArrayList composeMailData(HttpServletRequest request, String data)
  {
    ArrayList mailData = new ArrayList(4);
    // Uses the request's locale directly through ResourceBundle instead of NLSUtil.
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
    String subject = null;
   
    subject = rb.getString("COMPARE_PERIOD_ADVISOR_REPORT");
    
    mailData.add(subject);
    
    String attData = ReportUtils.emXslTransform(request.getSession().getServletContext(), data);
    mailData.add(attData);
    Date date = new Date();
    String filename = "comparePeriod_" + date.getTime() + ".html";
    mailData.add(filename);
    
    return mailData;
   
  }
  
  private String getReportXml(HttpServletRequest request)
  {
    return ComparePeriodReportBean.getReportXML(request);
  }
   
  /**
   * Shared by all requests; onRequest writes to it only when info logging is enabled.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance(ComparePeriodReportXMLController.class.getName());
  
  
}
