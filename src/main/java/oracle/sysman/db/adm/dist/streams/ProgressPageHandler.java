/*
 * Base for Streams pages that run a drop, start, stop or search on a replication component through
 * the framework's progress page. performAction collects the component, the subclass's command
 * handler, a private repository connection, the target EMConnection, the session, the request and
 * the forced_stop flag into an ActionHandler. It then wraps that handler in a ProcessBean with one
 * step named by the action, and forwards to the progress page. Each public ActionHandler command
 * delegates to ComponentCommandHandler, records any failure in the "ERRORINFO" session attribute,
 * and closes the repository connection when it finishes. If setup itself fails, performAction
 * closes that connection and redirects to the subclass's error URL.
 */
package oracle.sysman.db.adm.dist.streams;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.util.NLSUtil;

public abstract class ProgressPageHandler extends StreamsController
{

  /**
   * Session key under which search() stores a non-null search result.
   */
  protected static final String SEARCH_RESULT = "searchResult";
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");

  /*
   * Each specific implementation class must provide a ComponentCommandHandler bean
   */
  public abstract ComponentCommandHandler getComponentCommandHandler(PageInfo pageInfo);

  /*
   * Each implementation class must return a specific implementation of ReplicationComponent
   * to indicate which component/target it is performing processing on.
   * It should return null if no processing object/target is involved.
   */
  public abstract ReplicationComponent getReplicationComponent(PageInfo pageInfo);

  /*
   * Header for the Progress page. Default implementation returns an empty
   * string, in which case a header is built from the processing message.
   */
  public String getProgressPageHeader(PageInfo pageInfo)
  {
    // An empty or null header makes performAction build one by formatting the procMsgId message
    // with the component type and name.
    return "";
  }

  /*
   * Primary message for the Progress page. Default implementation returns an empty string.
   */
  public String getProgressPagePrimaryMessage(PageInfo pageInfo)
  {
    return "";
  }

  /*
   * Secondary message for the Progress page. Default implementation returns an empty string.
   */
  public String getProgressPageSecondaryMessage(PageInfo pageInfo)
  {
    return "";
  }

  /*
   * Each implementation class may provide search criteria,
   * if it's the "action" being invoked.  Default implementation
   * returns null for the search criteria.
   */
  protected Object getSearchCriteria(PageInfo pageInfo)
  {
    // performAction calls this only when the action is "search", compared after trimming and
    // ignoring case.
    return null;
  }

  /*
   * Each specific implementation class must provide the Home URL for the Progress page to return to
   * when the processing has completed
   */
  public abstract String getHomeURL(HttpServletRequest request, String componentName,
                                    String infoGroup, String infoSubKey);


  /**
   * procMsgId is a StreamsMsg key whose pattern receives the component type as {0} and the name as
   * {1}. confMsgId becomes the info sub-key of the return URL.
   */
  public void performAction(PageInfo pageInfo, String action, String procMsgId, String confMsgId)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    ReplicationComponent repComp = getReplicationComponent(pageInfo);
    // Only the value "on" later makes drop and stop forced; a missing parameter leaves force null.
    String force = getReqParameter(request, "forced_stop");
    EMConnection repConn = null;

    try
    {
      // With no replication component, the header arguments and the component name in both home
      // URLs stay empty strings.
      String compType = "";
      String compName = "";

      if (repComp != null)
      {
        compType = repComp.getComponentType();
        compName = repComp.getComponentName();
      }

      // Processing object
      ActionHandler processingObject = new ActionHandler();
      ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);

      // Replication component
      processingObject.setReplicationComponent(repComp);

      // Component Command Handler
      processingObject.setCommandHandler(getComponentCommandHandler(pageInfo));

      // DB Connection
      ConnectionService connSrvc = (ConnectionService)
      ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
      // This private connection is handed to the ActionHandler, whose command methods close it. It
      // is closed here only if setup throws.
      repConn = (EMConnection)connSrvc.getPrivateConnection(request);
      processingObject.setReposConnection(repConn);
      // drop, start and stop run against this connection only; search also receives the repository
      // connection.
      processingObject.setEMConnection(getEMConnection(pageInfo));

      // Session and Request
      processingObject.setSession(request.getSession());
      processingObject.setRequest(request);

      // Force
      processingObject.setForce(force);

      // Search Criteria
      Object searchCriteria = null;
      // For example, " Search " matches after trimming. Any other action leaves the search
      // criteria null.
      if (action != null && action.trim().equalsIgnoreCase("search"))
      {
        searchCriteria = getSearchCriteria(pageInfo);
        processingObject.setSearchCriteria(searchCriteria);
      }

      // Progress Bean
      ProcessBean pb = new ProcessBean();
      pb.setProcessingObject(processingObject);
      pb.setPrimaryMessage("");
      // The bean carries exactly one step, named by the action string.
      pb.addStep(action, "");

      // Get Progress Page header
      String ppHeader = getProgressPageHeader(pageInfo);
      if (ppHeader == null || ppHeader.trim().equalsIgnoreCase(""))
      {
        // For example, the pattern "{0} {1}" with type "Capture" and name "C1" produces the header
        // "Capture C1".
        MessageFormat msgFmt = new MessageFormat(rb.getString(procMsgId));
        Object[] args =
        {
          compType, compName
        };
        ppHeader = msgFmt.format(args);
      }
      pb.setPageHeader(ppHeader);
      // Secondary message is left empty
      pb.setSecondaryMessage("");

      // Set the error URL
      String homeErrorURL = getHomeURL(request, compName, "errorInfo", "conf");
      // Error and return URLs differ only in their info group and sub-key: "errorInfo"/"conf"
      // versus "infoMsg" with the confirmation key.
      pb.setErrorURL(homeErrorURL);

      // Set the return URL
      String homeInfoURl = getHomeURL(request, compName, "infoMsg", confMsgId);
      pb.setReturnURL(homeInfoURl);

      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");

      // The bean is stored through the request before the progress-page forward is built from it.
      pb.storeData(request);
      PageForward pageForward = ProgressPageUtils.getPageForwardForProgressPage(request, pb);
      setPageForward(pageInfo, pageForward);

    } catch (Exception aex)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Exception -> ", aex);
      try
      {
        // No ActionHandler will run after a setup failure, so the connection is closed here; a
        // failure to close it is ignored.
        if (repConn != null)
          repConn.close();
      } catch (SQLException se)
      {
      }
      String errorInfo = aex.toString();

      // Uses the same session key as ActionHandler failures, holding the exception's toString
      // text.
      request.getSession().setAttribute("ERRORINFO", errorInfo);

      String compName = "";
      if (repComp != null)
        compName = repComp.getComponentName();

      String homeErrorURL = getHomeURL(request, compName, "errorInfo", "conf");

      try
      {

        // The error URL is encoded before the redirect; a failed redirect is only logged at debug
        // level.
        pageInfo.getServletResponse().sendRedirect(EMEncodeUtil.encodeRedirectURL(homeErrorURL));

      } catch (Exception exio)
      {
        if (s_log.isDebugEnabled()) s_log.debug("Exception in setRequestAttributes() -> ", exio);
      }
    }
  }

  /*
   * A handler Class used for the ProcessingObject of the Progress Page Bean
   */
  public class ActionHandler
  {

    /**
     * Package-visible state, filled by performAction's setters before any command method runs.
     */
    ReplicationComponent repComp = null;
    String componentName = "";
    HttpSession session = null;
    ComponentCommandHandler commandHandler = null;
    HttpServletRequest request = null;
    EMConnection emConn = null;
    EMConnection reposConn = null;
    Object searchCriteria = null;
    String force = null;

    public void setSession(HttpSession s)
    {
      session = s;
    }

    public void setReplicationComponent(ReplicationComponent repComp)
    {
      this.repComp = repComp;
    }

    public void setCommandHandler(ComponentCommandHandler cmdHandler)
    {
      commandHandler = cmdHandler;
    }

    public void setRequest(HttpServletRequest req)
    {
      request = req;
    }

    public void setEMConnection(EMConnection emConnection)
    {
      emConn = emConnection;
    }

    public void setReposConnection(EMConnection reposConnection)
    {
      reposConn = reposConnection;
    }

    public void setSearchCriteria(Object searchOptions)
    {
      searchCriteria = searchOptions;
    }

    public void drop() throws Exception
    {
      try
      {
        // Any value other than "on", including null, requests a non-forced drop.
        if ((force != null) && (force.equals("on")))
          commandHandler.drop(emConn, repComp, true);
        else
          commandHandler.drop(emConn, repComp, false);
      } catch (Exception ex)
      {
        // The error text is recorded, then the exception is rethrown so the caller still sees the
        // failure.
        if (session != null)
          session.setAttribute("ERRORINFO", ex.toString());
        throw ex;
      } finally
      {
        try
        {
          // The finally block closes the repository connection whether the command succeeds or
          // fails, so it is released after the first command this handler runs.
          if (reposConn != null)
            reposConn.close();
        } catch (SQLException se)
        {
        }
      }
    }

    public void start() throws Exception
    {
      try
      {
        // start has no forced variant, so the force flag plays no part here.
        commandHandler.start(emConn, repComp);
      } catch (Exception ex)
      {
        if (session != null)
          session.setAttribute("ERRORINFO", ex.toString());
        throw ex;
      } finally
      {
        try
        {
          if (reposConn != null)
            reposConn.close();
        } catch (SQLException se)
        {
        }
      }
    }

    public void stop() throws Exception
    {
      try
      {
        if ((force != null) && (force.equals("on")))
          commandHandler.stop(emConn, repComp, true);
        else
          commandHandler.stop(emConn, repComp, false);
      } catch (Exception ex)
      {
        if (session != null)
          session.setAttribute("ERRORINFO", ex.toString());
        throw ex;
      } finally
      {
        try
        {
          if (reposConn != null)
            reposConn.close();
        } catch (SQLException se)
        {
        }
      }
    }

    public void search() throws Exception
    {
      try
      {
        Object result = commandHandler.search(emConn, reposConn, searchCriteria);
        // A null result leaves any earlier SEARCH_RESULT in the session untouched.
        if (session != null && result != null)
          session.setAttribute(SEARCH_RESULT, result);
      } catch (Exception ex)
      {
        if (session != null)
          session.setAttribute("ERRORINFO", ex.toString());
        throw ex;
      } finally
      {
        try
        {
          if (reposConn != null)
            reposConn.close();
        } catch (SQLException se)
        {
        }
      }
    }

    public void setForce(String force)
    {
      this.force = force;
    }

    public String getForce()
    {
      return force;
    }
  }
}
