/*
 * Serves the Top Sessions monitoring page. It picks the page template by database version and
 * routes each request event to a handler. Before rendering, it fills the servlet request with
 * message bundles, link URLs and the refresh setting. Every handler reads and writes one
 * TopSessions bean obtained from the base controller, which holds the table selection, sort
 * settings, refresh mode and target. Actions that change the database (killing a session, turning
 * SQL trace on or off) do not return a page: they store a result or error table in the HTTP
 * session, then set a page forward to a reload URL.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.sesn.TopSessions;

/**
 * Controller class of the Top Sessions page.
 *
 */

public class TopSessionsController extends BaseController
{
  /**
   * One logger for the class. It receives the errors that the refresh, kill-session and SQL trace
   * handlers catch and do not rethrow.
   */
  private static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.session");
  public TopSessionsController()
  {
  }

  /**
   * The bean decides the template: version 10i or higher gets the 10i page, which also has the
   * links to sibling top-consumer views set in setRequestAttributes; older versions get the plain
   * page.
   */
  public String getDefaultPage(PageInfo pageInfo)
  {
    if (getTopSessionsBean(pageInfo).isVersion10iOrHigher())
      return "/database/instance/session/topSessions10i";
    else
      return "/database/instance/session/topSessions";
  }

  public Class getBeanClass(PageInfo pageInfo)
  {
    return TopSessions.class;
  }

  public String getDefaultBeanName(PageInfo pageInfo)
  {
    return "topSessionsBean";
  }

  /**
   * Runs for every rendered page. It picks a help topic from the event, settles the refresh choice
   * and syncs it into the bean, then publishes bundles and link destinations. For example, event
   * "loadKillSession" selects the confirmation-page topic, and a missing or unlisted event falls
   * back to the main page topic.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    /* set helplink */
    String event = request.getParameter("event");
    if (event == null)
      Help.setHelpTopic(request, "oemdba_consens_top_sessions_page");
    else if (event.equals("customize"))
      Help.setHelpTopic(request, "oemdba_consens_top_sessions_customization_page");
    else if (event.equals("enableSQLTrace"))
      Help.setHelpTopic(request, "oemdba_consens_top_consumers_enable_sql_trace_page");
    else if (event.equals("loadKillSession"))
      Help.setHelpTopic(request, "oemdba_consens_top_sessions_confirmation_page");
    else
      Help.setHelpTopic(request, "oemdba_consens_top_sessions_page");

    String choice = request.getParameter("refreshChoice");
    // With no refreshChoice parameter, "RT_15" is chosen only when the bean is not in manual mode
    // and test automation is off. Otherwise the choice is "RT_MAN".
    if (choice == null)
    {
      // set default refresh choice
      choice = !getTopSessionsBean(pageInfo).getManualRefresh() && !isTestAutomationEnabled(pageInfo)? "RT_15" : "RT_MAN";
    }

    // Exceptions here are only logged. The steps after this block sit outside the try, so the link
    // attributes are still set when a bundle lookup fails.
    try
    {
      request.setAttribute("ResourceBundle",
        new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),request)));
      request.setAttribute("uixDBObjectBundle",
        new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
      request.setAttribute("dataSourceBean",getTopSessionsBean(pageInfo));
      request.setAttribute("refreshChoice", choice);
      // Writes the choice back into the bean, so manual mode follows whatever the page shows. Any
      // value other than "RT_MAN" clears manual mode.
      getTopSessionsBean(pageInfo).setManualRefresh(choice.equals("RT_MAN"));
    }
    catch(Exception e)
    {
      if (m_log.isEnabledFor(Log4jLevel.ERROR))
        m_log.error("TopSessionsControlloer.setRequestAttributes() " +
                                 "failed.", e);
    }

    request.setAttribute("topSessionDest", request.getRequestURI());

    // The comma-joined SIDs are used twice: as the sids argument of the active-SQL link and to
    // decide whether to show the SQL control.
    String sidlist = getSidList(pageInfo);

    // With sids {"12","40"} and target info "&target=db1&type=t", the URL ends
    // "&target=db1&type=t&source=topSessions&lastUpdatedTime=<bean time>&sids=12,40".
    String activeSqlsDest = "/em/console/database/instance/activeSqls?event=doLoad" +
                            getTargetInfoForLink(pageInfo)                          + "&" +
                            "source"          + "=topSessions&" +
                            "lastUpdatedTime" + "=" + getTopSessionsBean(pageInfo).getLastUpdatedTime() + "&" +
                            "sids"            + "=" + sidlist;

    request.setAttribute("activeSqlsDest", activeSqlsDest);
    // The refresh link doubles as the cancel destination of the customize page, so cancelling
    // returns through the reload event.
    String refreshDest = "/em/console/database/instance/topSessions?event=reload" +
                         getTargetInfoForLink(pageInfo);
    request.setAttribute("defaultDest", "/em/console/database/instance/topSessions");
    request.setAttribute("refreshDest", refreshDest);
    request.setAttribute("cancelCustomizeDest", refreshDest);
    // An empty SID array yields an empty string, and in that case showSql is not set.
    if( sidlist.length() != 0)
      request.setAttribute("showSql", "true");

    TopSessions bean = getTopSessionsBean(pageInfo);
    if( bean != null)
    {
      // Publishes the bean's collection period, with the refresh link as the destination for that
      // display.
      TimeUtil.setCollectedFromTo(request, bean.getStartDate(),
           bean.getEndDate(), refreshDest);
      setupMonitoringLinks(pageInfo, bean,null);
      /* set DBMsg bundle */
      request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),request)));
      request.setAttribute("TopConsumersMsgBundle", new BundleDataObject(NLSUtil.getBundle(TopConsumersMsg.class.getName(),request)));

      /* set view choice */
      if( bean.isVersion10iOrHigher())
      {
        String contextPath = request.getContextPath();
        String target      = request.getParameter("target");
        String type        = request.getParameter("type");

        request.setAttribute("overviewDest" , LinkingUtil.getTopConsumersOverviewURL(
          contextPath, "doLoad", target, type, choice));
        request.setAttribute("topServicesDest",  LinkingUtil.getTopServicesURL(
          contextPath, "doLoad", target, type, choice));
        request.setAttribute("topSMDest",  LinkingUtil.getTopSMURL(
          contextPath, "doLoad", target, type, choice));
        request.setAttribute("topSMADest",  LinkingUtil.getTopSMAURL(
          contextPath, "doLoad", target, type, choice));
        request.setAttribute("topClientsDest",  LinkingUtil.getTopClientsURL(
          contextPath, "doLoad", target, type, choice));
        request.setAttribute("topSessionsDest",  LinkingUtil.getTopSessionsURL(
          contextPath, "doLoad", target, type, choice));
      }
    }
  }

  /**
   * Returns the typed bean through getTopSessionsBean. That method calls super.getBean directly,
   * so this override does not recurse.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    return getTopSessionsBean(pageInfo);
  }

  /**
   * Casts whatever the base controller holds, which getBeanClass declares as TopSessions, so
   * handlers get typed access.
   */
  protected TopSessions getTopSessionsBean(PageInfo pageInfo)
  {
    return (TopSessions)super.getBean(pageInfo);
  }

  /**
   * Matching is exact and case-sensitive, and the first equal name wins. An empty event opens the
   * customize page, and any other unmatched event returns null. The caller must pass a non-null
   * event, because equals is called on it.
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    if (event.equals("reload"))
      return onReload(pageInfo);
    if (event.equals("customize"))
      return onCustomize(pageInfo);
    if (event.equals("showActiveSQL"))
      return onShowActiveSQL(pageInfo);
    if (event.equals("changeStatCategory"))
      return onChangeStatCategory( pageInfo );
    if (event.equals("saveCustomize"))
      return onSaveCustomize(pageInfo);
    if (event.equals("cancelCustomize"))
      return onCancelCustomize(pageInfo);
    if(event.equals("changeRefreshChoice"))
      return onChangeRefreshChoice(pageInfo);
    if(event.equals("loadKillSession"))
      return onLoadKillSession(pageInfo);
    if(event.equals("killSession"))
      return onKillSession(pageInfo);
    if(event.equals("viewDetail"))
      return onViewDetail(pageInfo);
    if(event.equals("showSQL"))
      return onShowSQL(pageInfo);
    if(event.equals("finishShowSQL"))
      return onFinishShowSQL(pageInfo);
    if(event.equals("enableSQLTrace"))
      return onEnableSQLTrace(pageInfo);
    if(event.equals("disableSQLTrace"))
      return onDisableSQLTrace(pageInfo);
    if (event.equals("doEnableSQLTrace"))
      return onDoEnableSQLTrace(pageInfo);
    
    if (event.equals(""))
      return getCustomizePage();
    return null;
  }

  /**
   * The posted index is relative to the visible rows of the table. A missing parameter leaves the
   * bean's selection unchanged, and a non-numeric value throws NumberFormatException.
   */
  protected void updateSelectedIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String sSelectedIndex = request.getParameter("twoDUIDataSource:selected");
    if(sSelectedIndex != null)
    {
      int selectedIndex = Integer.parseInt(sSelectedIndex);
      getTopSessionsBean(pageInfo).setSelectedIndex(selectedIndex);
    }
  }

  /**
   * Refreshes the bean's data using the bean's own connection, then lets the base controller
   * finish loading. Reload, cancel-customize, show-active-SQL, save-customize and
   * change-refresh-choice all end here.
   */
  protected String onDoLoad(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      getTopSessionsBean(pageInfo).refresh(getTopSessionsBean(pageInfo).getConnection());
    } catch (Exception e)
    {
      // a failed refresh still loads the page
      m_log.error("onDoLoad refresh failed:", e);
    }
    return super.onDoLoad(pageInfo);
  }

  /**
   * Joins the bean's SIDs with commas and adds a comma only before entries after the first. For
   * example, {"7","19","33"} gives "7,19,33", and an empty array gives "".
   */
  protected String getSidList(PageInfo pageInfo)
  {
    TopSessions topSessions = getTopSessionsBean(pageInfo);
    String []sids = topSessions.getSids();
    StringBuffer strbuf = new StringBuffer();
    for(int i = 0; i < sids.length; i++)
    {
      if(i != 0)
        strbuf.append(",");
      strbuf.append(sids[i]);
    }
    return strbuf.toString();
  }

  /**
   * A reload just runs the normal load.
   */
  protected String onReload(PageInfo pageInfo)
  {
    return onDoLoad(pageInfo);
  }

  /**
   * Shows the customize page without refreshing the data. It first publishes the cancelCustomize
   * link for that page.
   */
  protected String onCustomize(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("cancelCustomzieDest",
      "/em/console/database/instance/topSessions?event=cancelCustomize" +
      getTargetInfoForLink(pageInfo));

    return getCustomizePage();
  }

  protected String getCustomizePage()
  {
    return "/database/instance/session/customize";
  }

  /**
   * Stores the chosen statistic category and redisplays the customize page, so its choices can
   * reflect the new category. A missing parameter is passed to the bean as null.
   */
  protected String onChangeStatCategory( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String category = request.getParameter("categoryChoice");
    getTopSessionsBean(pageInfo).setSelectedStatCategory(category);

    request.setAttribute( "cancelCustomzieDest",
      "/em/console/database/instance/topSessions?event=cancelCustomize" +
      getTargetInfoForLink(pageInfo));

    return getCustomizePage();
  }

  /**
   * Applies the sort statistic and top-N mode, then reloads. The rows value is parsed only when
   * topNChoice is "topN", so other modes ignore it. A non-numeric rows value throws
   * NumberFormatException.
   */
  protected String onSaveCustomize(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String stat           = request.getParameter("statChoice");
    String topNChoice     = request.getParameter("topNChoice");
    String rows           = request.getParameter("rows");

    TopSessions topSessions = getTopSessionsBean(pageInfo);
    topSessions.setSelectedSortStat(stat);
    topSessions.setTopNChoice(topNChoice);
    if (topNChoice.equals("topN"))
      topSessions.setRows(Integer.parseInt(rows));

    return onDoLoad(pageInfo);
  }

  /**
   * Cancelling discards nothing explicitly; it only reloads, so any settings already applied to
   * the bean remain.
   */
  protected String onCancelCustomize(PageInfo pageInfo)
  {
    return onDoLoad(pageInfo);
  }

  /**
   * Shares the load path; the active-SQL link itself is built in setRequestAttributes.
   */
  protected String onShowActiveSQL(PageInfo pageInfo)
  {
    return onDoLoad(pageInfo);
  }

  /**
   * Builds the return link for the SQL display. By default it returns here with finishShowSQL.
   * When backToRac is "true", the cluster target name is resolved and the link points to the RAC
   * top sessions page with type rac_database.
   */
  protected String getShowSQLBackUrl(PageInfo pageInfo)
  {
    TopSessions s = getTopSessionsBean(pageInfo);
    String target = s.getTargetName();
    String type = s.getTargetType();
    String url = "/em/console/database/instance/topSessions?event=finishShowSQL&target=" + target + "&type=" + type;
    HttpServletRequest request = pageInfo.getServletRequest();
    String backToRac = request.getParameter("backToRac");
    if ((backToRac != null) && backToRac.equals("true"))
    {
      target = RacTargetUtil.getRacTargetName(pageInfo, target, type);
      url = "/em/console/rac/racTopSessions?event=finishShowSQL&target=" + target + "&type=rac_database";
    }
    return url;
  }

  /**
   * For target "db1" and type "t" this returns "&target=db1&type=t". The leading '&' lets it
   * follow an existing query string.
   */
  protected String getTargetInfoForLink(PageInfo pageInfo)
  {
    TopSessions s = getTopSessionsBean(pageInfo);
    return "&target=" + s.getTargetName() + "&type=" + s.getTargetType();
  }

  /**
   * With no parameter, it republishes the bean's current mode: "RT_MAN" if manual, else "RT_15".
   * Otherwise it publishes the given choice and updates manual mode from it.
   */
  protected String onChangeRefreshChoice(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String choice = request.getParameter("refreshChoice");
    if (choice == null )
      request.setAttribute("refreshChoice",  getTopSessionsBean(pageInfo).getManualRefresh() ? "RT_MAN" : "RT_15");
    else
    {
      request.setAttribute("refreshChoice", choice);
      getTopSessionsBean(pageInfo).setManualRefresh( choice.equals( "RT_MAN" ) );
    }

    return onDoLoad(pageInfo);
  }

  /**
   * The enable-SQL-trace form gets the localized ENABLE_SQL_TRACE title. Every other event uses
   * the bean's own header.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    TopSessions topSessions = getTopSessionsBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    if( event != null && event.equals("enableSQLTrace"))
    {
      ResourceBundle rb = NLSUtil.getBundle( TopConsumersMsg.class.getName(), request );
      return rb.getString( "ENABLE_SQL_TRACE" );
    }
    else
      return topSessions.getHeader();
  }

  /**
   * Kills the session named by the SID and serialNum parameters, in the mode from immedRadio. On
   * either outcome it stores a titled message table in the HTTP session and forwards to the reload
   * URL, then returns null so no page is rendered.
   */
  protected String onKillSession(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String immediate = request.getParameter("immedRadio");
    String sid = request.getParameter("SID");
    String serialNum = request.getParameter("serialNum");
    String errText = null;
    String errTitle = null;
    try
    {
      getTopSessionsBean(pageInfo).killSession(immediate, sid, serialNum);
      Hashtable info = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      info.put("titleText", rb.getString("INFORMATION"));
      ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
      // The SID is passed as the first argument to the localized success pattern.
      MessageFormat msgFmt = new MessageFormat(rb2.getString("KS_SUCCEED"));
      Object[] args = {sid};
      String msg = msgFmt.format(args);
      info.put("mainText", msg);
      HttpSession session = request.getSession(true);
      session.setAttribute("pageForwardInfo", info);
    }
    catch (Exception e)
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errTitle = rb.getString("SQL_ERROR");
      errText = e.toString();
      Hashtable error = new Hashtable();
      error.put("titleText", errTitle);
      // The raw exception text goes through cleanORAErrors before being shown. The log keeps only
      // the exception message.
      error.put("mainText", cleanORAErrors(errText, request));
      m_log.error("onKillSession failed:"+e.getMessage());
      HttpSession session = request.getSession(true);
      session.setAttribute("pageForwardErrors", error);
    }
    // Runs after both the success and failure branches, so the reloaded page finds either
    // pageForwardInfo or pageForwardErrors.
    setPageForward(pageInfo, new PageForward(getReloadURL(pageInfo), true));
    return null;
  }

  /**
   * Opens the detail link of the chosen row. The table-relative index is shifted by the first
   * visible row: for example, selection 2 on a page starting at row 25 gives getUrlAt(27, 0).
   */
  protected String onViewDetail(PageInfo pageInfo)
  {
    updateSelectedIndex(pageInfo);
    TopSessions topSessions = getTopSessionsBean(pageInfo);
    setPageForward(
      pageInfo,
      new PageForward(topSessions.getUrlAt(topSessions.getSelectedIndex() + topSessions.getIndexOfFirstVisibleRow(),0), true));

    return null;
  }

  /**
   * Records the selection first, so the confirmation page built by setKillSessAttributes describes
   * the chosen row.
   */
  protected String onLoadKillSession(PageInfo pageInfo)
  {
    updateSelectedIndex(pageInfo);
    setKillSessAttributes(pageInfo);
    return "/database/instance/session/killSess";
  }

  /**
   * Has the bean build the kill statement from the request's SID, serial number and mode, then
   * hands the bean to the shared DDL view. Note the argument order here is sid, serial, mode,
   * while killSession takes mode first.
   */
  protected String onShowSQL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String immediate = request.getParameter("immedRadio");
    String sid = request.getParameter("SID");
    String serialNum = request.getParameter("serialNum");
    getTopSessionsBean(pageInfo).updateKillSessionSQL(sid, serialNum, immediate);
    request.setAttribute("mainEmoBean", getTopSessionsBean(pageInfo));
    request.setAttribute("backURL", getShowSQLBackUrl(pageInfo));
    return "/database/showDDL";
  }

  /**
   * Returning from the SQL view rebuilds the confirmation page from the bean's stored selection,
   * not from request parameters.
   */
  protected String onFinishShowSQL(PageInfo pageInfo)
  {
    setKillSessAttributes(pageInfo);
    return "/database/instance/session/killSess";
  }

  /**
   * Fills the confirmation page from the bean's selected row. killSessDest carries the SID and
   * serial number as the SID and serialNum parameters that onKillSession reads; the kill mode
   * comes from the form's immedRadio.
   */
  protected void setKillSessAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TopSessions topSessions = getTopSessionsBean(pageInfo);
    request.setAttribute("killSessDest",
      "/em/console/database/instance/topSessions?event=killSession" + getTargetInfoForLink(pageInfo) +
      "&SID="  +  topSessions.getSelectedSID() +
      "&serialNum=" + topSessions.getSelectedSerialNumber());
    request.setAttribute("target", topSessions.getTargetName());
    request.setAttribute("type", topSessions.getTargetType());
    request.setAttribute("killSessionCancelURL", topSessions.getKillSessionCancelURL());
    request.setAttribute("killSessSID", topSessions.getSelectedSID());
    request.setAttribute("killSessSerialNum", topSessions.getSelectedSerialNumber());
    request.setAttribute("killSessDBUser", topSessions.getSelectedDBUser());
    request.setAttribute("killSessProgram", topSessions.getSelectedProgram());
    request.setAttribute("confirmationIcon", getImagePath(pageInfo,"images/confirmation.gif"));
    request.setAttribute("killSessMode", topSessions.getKillSessMode());
  }

  /**
   * After the base properties are set, applies the view choice (tsvb) and customize settings from
   * the request. Any absent parameter leaves the bean's value as it was, and a non-numeric rows
   * value throws NumberFormatException.
   */
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
  {
    super.setBeanProperties(pageInfo, dbObject);
    HttpServletRequest request = pageInfo.getServletRequest();
    TopSessions topSessions    = (TopSessions)dbObject;

    String viewBy = request.getParameter("tsvb");
    if (viewBy != null)
      topSessions.setSelectedView(viewBy);

    // settings from the customize page
    String topNChoice = request.getParameter("topNChoice");
    String rows       = request.getParameter("rows");
    if (topNChoice != null)
      topSessions.setTopNChoice(topNChoice);
    if (rows != null)
      topSessions.setRows(Integer.parseInt(rows));
  }

  protected boolean willingToShowInstList()
  {
    return true;
  }

  /**
   * Only shows the trace form; the trace is enabled by doEnableSQLTrace. The sid and
   * selectedSerial parameters take priority. If either is missing, both come from the table
   * selection.
   */
  protected String onEnableSQLTrace( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest( );
    String sid = request.getParameter( "sid" );
    String serialNum = request.getParameter( "selectedSerial" );
    String cancelURL = getReloadURL( pageInfo );
    if( sid == null || serialNum == null )
    {
      updateSelectedIndex( pageInfo );
      TopSessions topSessions = getTopSessionsBean( pageInfo );
      sid = topSessions.getSelectedSID( );
      serialNum = topSessions.getSelectedSerialNumber( );
    }

    request.setAttribute( "sid", sid );
    request.setAttribute( "selectedSerial", serialNum );
    request.setAttribute( "cancelURL", cancelURL );
    setSqlTraceRequest( pageInfo );
    request.setAttribute( "refreshChoice", request.getParameter( "refreshChoice" ) );
    request.setAttribute( "pageHeader", getPageHeader( pageInfo ) );

    return "/database/instance/session/enableSQLTrace";
  }

  /**
   * For URI "/em/console/database/instance/topSessions" and refreshChoice "RT_MAN" this gives
   * "...topSessions?event=reload&refreshChoice=RT_MAN&target=..&type=..". A missing refreshChoice
   * is concatenated as the text "null".
   */
  private String getReloadURL( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String refreshChoice = request.getParameter( "refreshChoice" );
    return request.getRequestURI( ) + "?event=reload&refreshChoice=" + refreshChoice +
      getTargetInfoForLink( pageInfo );
  }



  /**
   * Republishes the request's target and type parameters as attributes. The bean's own target
   * values are not used here.
   */
  protected void setSqlTraceRequest( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest( );
    request.setAttribute( "target", getSelectedTargetName( pageInfo ) );
    request.setAttribute( "type", getSelectedTargetType( pageInfo ) );
  }

  /**
   * Enables SQL trace with the waits and binds parameters passed through as strings. A SID and
   * serial pair given in the request becomes the bean's selection. Without both, the table
   * selection supplies them. The outcome is stored in the HTTP session and the page forwards to
   * the reload URL.
   */
  protected String onDoEnableSQLTrace( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest( );
    setSqlTraceRequest( pageInfo );
    String waits = request.getParameter("waits") ;
    String binds = request.getParameter("binds") ;
    String serial = request.getParameter("selectedSerial") ;
    String sid = request.getParameter("sid") ;
    String cancelURL = getReloadURL( pageInfo );
    TopSessions bean = getTopSessionsBean( pageInfo );

    if( sid != null && serial != null )
    {
      bean.setSelectedSID( sid );
      bean.setSelectedSerialNumber( serial );
    }
    else
    {
      updateSelectedIndex( pageInfo );
      sid = bean.getSelectedSID( );
      serial = bean.getSelectedSerialNumber( );
    }

    // Creates the HTTP session if none exists, so the message table always has somewhere to go.
    HttpSession session = request.getSession( true );
    java.util.Hashtable hashtable = new java.util.Hashtable( );
    ResourceBundle dbRB = NLSUtil.getBundle( DBObjectMsg.class.getName(), request );
    ResourceBundle topCnsmrRB = NLSUtil.getBundle( TopConsumersMsg.class.getName(), request );
    String[] args = { sid, serial };
    try
    {
      bean.enableSQLTrace( sid, serial, waits, binds );
      hashtable.put( "titleText", dbRB.getString( "INFORMATION" ) );
      hashtable.put( "mainText", MessageFormat.format(
      topCnsmrRB.getString( "SESSION_SUCCEED_TO_ENABLE_SQL_TRACE" ), args ) );
      session.setAttribute( "pageForwardInfo", hashtable );
    }
    catch( Exception e )
    {
      hashtable.put( "titleText", dbRB.getString( "INFORMATION" ) );
      // On failure, the formatted failure text plus the exception message is cleaned, then stored
      // under pageForwardErrors. The title key is the same as on success.
      hashtable.put( "mainText", cleanORAErrors( MessageFormat.format(
        topCnsmrRB.getString( "SESSION_FAILED_TO_ENABLE_SQL_TRACE" ), args ) +
        e.getMessage( ), request ) );
      m_log.error( "onDoEnableSQLTrace failed:", e );
      session.setAttribute( "pageForwardErrors", hashtable );
    }
    setPageForward( pageInfo, new PageForward( cancelURL, true ) );
    return null;
  }

  protected String getSelectedTargetName( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter( "target" );
  }

  protected String getSelectedTargetType( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter( "type" );
  }

  /**
   * Mirrors onDoEnableSQLTrace, but a SID and serial pair given in the request is only used for
   * the call; it is not stored as the bean's selection.
   */
  protected String onDisableSQLTrace(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TopSessions bean = getTopSessionsBean(pageInfo);
    setSqlTraceRequest( pageInfo );
    // fall back to the table selection when no session is given
    String sid = request.getParameter( "sid" );
    String serial = request.getParameter( "selectedSerial" );
    String cancelURL = getReloadURL( pageInfo );
    if( sid == null || serial == null )
    {
      updateSelectedIndex( pageInfo );

      sid = bean.getSelectedSID( );
      serial = bean.getSelectedSerialNumber( );
    }

    HttpSession session = request.getSession( true );
    java.util.Hashtable hashtable = new java.util.Hashtable( );
    ResourceBundle dbRB = NLSUtil.getBundle( DBObjectMsg.class.getName(), request );
    ResourceBundle topCnsmrRB = NLSUtil.getBundle( TopConsumersMsg.class.getName(), request );
    String[] args = { sid, serial };
    try
    {
      // Success and failure messages both take the SID and serial number as their two format
      // arguments.
      bean.disableSQLTrace( sid, serial );
      hashtable.put( "titleText", dbRB.getString( "INFORMATION" ) );
      hashtable.put( "mainText", MessageFormat.format(
      topCnsmrRB.getString( "SESSION_SUCCEED_TO_DISABLE_SQL_TRACE" ) , args ) );
      session.setAttribute( "pageForwardInfo", hashtable );
    }
    catch( Exception e )
    {
      hashtable.put( "titleText", dbRB.getString( "INFORMATION" ) );
      hashtable.put( "mainText", cleanORAErrors( MessageFormat.format(
      topCnsmrRB.getString( "SESSION_FAILED_TO_DISABLE_SQL_TRACE" ), args ) +
      e.getMessage( ), request ) );
      m_log.error( "onDisableSQLTrace failed:", e);
      session.setAttribute( "pageForwardErrors", hashtable );
    }
    setPageForward( pageInfo, new PageForward( cancelURL, true ) );
    return null;
 }

}
