/*
 * Serves XML responses for the emergency ADDM page, dispatching on the action request parameter.
 * Before dispatching, it gathers two possible credential sources for the target named by the
 * target and type parameters. One is a credentials bean held by the session-scoped cache manager;
 * the other is the login credential on the security context's current target connection.
 * Collection start, restart, query and stop go to the shared EADDMCoordinator, while mail, the
 * SMTP check and report saving go to ReportUtils, and session kills go to EmergPerfPageBean.
 * Errors are logged and reported as an error element rather than thrown, and the writer is flushed
 * and closed in the finally block.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.util.FlexBaseController;
import oracle.sysman.db.adm.util.ReportUtils;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emo.perf.bean.emergencyADDM.EADDMCoordinator;
import oracle.sysman.emo.perf.bean.emergencyADDM.EmergencyCredentialsBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfPageBean;

/**
 * Apart from the logger and the static fields it holds no instance state, so each request's data
 * lives in the request, the session and the cache.
 */
public class EmergencyADDMXmlController extends FlexBaseController
{
  /**
   * These values are compared against the action parameter; the client sends the strings, not the
   * constant names.
   */
  private static final String ACTION_START           = "start";
  private static final String ACTION_QUERY           = "query";
  private static final String ACTION_STOP            = "stop";
  private static final String ACTION_RESTART         = "restart";
  private static final String ACTION_SAVE            = "sendData";
  private static final String ACTION_EMAIL           = "sendMail";
  private static final String ACTION_CHECK_SMTP      = "checkSmtp";
  private static final String ACTION_INCIDENT        = "incident";
  private static final String ACTION_KILLSESSIONS    = "killsessions";
  private static int _temp = 0;

  private static Log4jLogger s_log = Log4jLogger.getInstance(EmergencyADDMXmlController.class.getName());

  /**
   * Override method of the BaseController. It will be invoked when any HTTP request is being handled.
   */
  @Override
  public void onRequest(String path, // Logical path of the request
      Map properties, // Initialization parameters
      Map queryParams, // Data request parameters
      ServletContext context, // The servlet context
      HttpServletRequest request, // Defined for convenience only
      HttpServletResponse response, // Defined for convenience only
      PrintWriter xmlOut) // The writer where xml response is to be delivered
          throws IOException, ServletException
  {
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String action     = request.getParameter("action");
    String data       = request.getParameter("data");

    /*
     * Get the cached credentials.
     */
    HttpSession session = request.getSession();
    ServletContext servletContext = session.getServletContext();
    // The cache manager is obtained as a service from the session's servlet context. The
    // credentials bean is read with the current session and a key built from the target name and
    // type, and either lookup may return null.
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(servletContext, CacheManager.class.getName());
    String cacheKey = EmergencyCredentialsBean.getCredCacheKey(targetName, targetType);
    EmergencyCredentialsBean credCache = (EmergencyCredentialsBean) cacheManager.getCachedObject(session, cacheKey);

    // Get current login credential -- it could be null
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMTargetConnection tc = sc.getTargetConnection(targetName, targetType);
    EMCredential currLoginCred = null;
    String connStr = null;
    // With no target connection, both the login credential and the connection descriptor stay null
    // and are passed on that way to start and restart.
    if (tc != null)
    {
      DBMetaConnection dc = (DBMetaConnection) tc;
      currLoginCred = dc.getCredential();
      connStr = dc.getDescriptor();
    }

    if (s_log.isInfoEnabled())
    {
      s_log.info("target is " + targetName + "  " + targetType);
      s_log.info("action is " + action);
    }

    try
    {
      String xmlStr = null;

      // The request is rejected only when a cached bean exists, no one is logged in, and the bean
      // holds neither a SYSDBA nor a normal credential. When the bean itself is null, the request
      // proceeds. The return below still runs the finally block.
      if (credCache != null && currLoginCred == null)
      {
        /*
         * The user has not logged in and no cached credential is available.
         */
        if (credCache.getSysdbaCred() == null && credCache.getNormalCred() == null)
        {
          xmlStr = "<error>User has not logged in, and no credential is available</error>";
          xmlOut.print(xmlStr);
          s_log.error("EmergencyADDM error " + xmlStr);
          return;
        }
      }

      EADDMCoordinator manager = EADDMCoordinator.getInstance();

      if (ACTION_CHECK_SMTP.equals(action))
      {
        // The SMTP check is given an empty list.
        ArrayList mailData = new ArrayList();
        xmlStr = ReportUtils.onCheckSmtp(request, mailData);
      }
      else if (ACTION_EMAIL.equals(action))
      {
        ArrayList mailData = composeMailData(request, data);
        xmlStr = ReportUtils.onSendMail(request, mailData);
      }
      else if (ACTION_SAVE.equals(action))
      {
        xmlStr = ReportUtils.emXslTransform(request.getSession().getServletContext(), data);
      }
      else if (ACTION_START.equals(action))
      {
        // Start and restart receive both credential sources and the connection descriptor; query
        // and stop work from the request alone.
        xmlStr = manager.startCollection(request, credCache, currLoginCred, connStr);
      }
      else if (ACTION_QUERY.equals(action))
      {
        xmlStr = manager.getEADDMData(request);
      }
      else if (ACTION_RESTART.equals(action))
      {
        xmlStr = manager.restartCollection(request, credCache, currLoginCred, connStr);
      }
      else if (ACTION_STOP.equals(action))
      {
        xmlStr = manager.stopCollection(request);
      }
      else if (ACTION_KILLSESSIONS.equals(action)){
        xmlStr = "<killresult>";
        String success = "<success>";
        String failure = "<failure>";
        String sessionList = request.getParameter("sessionList");
        StringTokenizer strTok = new StringTokenizer(sessionList,"#");
        while(strTok.hasMoreTokens())
        {
          String tok = strTok.nextToken();
          String[] arr = tok.split(",");
          // Each '#'-separated entry has four comma fields. Field 0 is the process id, and the
          // session key joins fields 2, 3 and 1 with underscores, so "100,7,1,45" gives sid
          // "1_45_7" and pid "100".
          String sid = arr[2]+"_"+arr[3]+"_"+arr[1];
          // Calls the static overload, which takes the security context connection, the session,
          // the target and the cached credentials instead of a page bean.
          if (EmergPerfPageBean.killSession(sid, arr[0], EMSecurityContext.getConnection(), session, targetName, targetType, credCache)){
            success += "<sess id='"+escapeXml(sid)+"' pid='"+escapeXml(arr[0])+"' />";
          }else{
            failure += "<sess id='"+escapeXml(sid)+"' pid='"+escapeXml(arr[0])+"' />";
          }
        }
        success += "</success>";
        failure += "</failure>";
        xmlStr += success+failure+"</killresult>";

      }
      else
      {
        // The action is escaped before it is echoed. A missing action yields
        // "<not_supported_action>null</not_supported_action>", because escapeXml returns null and
        // string concatenation prints it as "null".
        xmlStr = "<not_supported_action>" + escapeXml(action) + "</not_supported_action>";
      }
      if (s_log.isInfoEnabled())
        s_log.info("xml string is " + xmlStr);

      xmlOut.print(xmlStr);
    }
    catch (Exception e)
    {
      // Exceptions are not propagated: the client gets a fixed error element, and the details go
      // only to the log.
      s_log.error(e.getMessage(), e);
      xmlOut.print("<error>Request could not be processed</error>");
    }
    finally
    {
      xmlOut.flush();
      xmlOut.close();
    }

  }

  /**
   * Builds the list handed to ReportUtils.onSendMail in this order: the localized subject, the
   * HTML produced by the XSL transform of data, and an attachment name of the form
   * emergencyADDM_<current milliseconds>.html.
   */
  private static ArrayList composeMailData(HttpServletRequest request, String data)
  {
    ArrayList mailData = new ArrayList(4);

    // The subject text comes from the DBMsg bundle in the browser's locale.
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
    String subject = rb.getString("EMERGENCY_ADDM_REPORT");
    mailData.add(subject);
    String attData = ReportUtils.emXslTransform(request.getSession().getServletContext(), data);
    mailData.add(attData);
    String filename = "emergencyADDM_" + (new Date()).getTime() + ".html";
    mailData.add(filename);

    return mailData;

  }

  /**
   * Turns < > & " and ' into their XML entities, so "x'y" becomes "x&apos;y"; null is returned as
   * null.
   */
  private static String escapeXml(String s)
  {
    if (s == null)
      return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
