/*
 * Drives the listener segment pages of a multi-target console, where a user starts or stops a set
 * of listener targets or views their configuration. A per-session LsnrSegmentBean is kept in the
 * CacheManager under one fixed key and carries the targets table, credentials and job progress
 * across requests. The launch event creates it, and most later handlers send the user to the
 * console home when it is missing. Start, stop and viewConfDetails first check the table and save
 * the chosen host credentials, then submit a job and show the processing page. That page is polled
 * by refresh events until no targets remain, and completion redirects with the processingDone
 * event, which picks the result page from the action type that handleEvent stored in a controller
 * field.
 */
package oracle.sysman.db.net.listener;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.core.eml.target.MultiTargetUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.util.table.UIXDataSource;
import oracle.sysman.emo.net.config.listener.LsnrSegmentAdminObject;
import oracle.sysman.emo.net.config.listener.LsnrSegmentBean;
import oracle.sysman.emo.net.config.listener.LsnrTargetsTable;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

/**
 * This class controls the UI for the Listener Segment page.
 */
public class LsnrSegmentController extends PageHandler {

  /**
   * Logger for the controller; most debug output is guarded by isDebugEnabled, so message strings
   * are only built when debug logging is on.
   */
  private static final Category s_log = Category.getInstance(LsnrSegmentController.class);



  /**
   * Page names that handlers set as the page file name to choose the next page; onRefresh also
   * compares the request's pageName parameter with LISTENER_ACTION_PROCESSING.
   */
  private   static final String LSNR_SEGMENT_PAGE             = "net/listener/lsnrSegment";
  private   static final String LSNR_VIEW_CONF_DETAIL_PAGE = "net/listener/viewConfDetails";
  private   static final String LISTENER_ACTION_PROCESSING    = "net/listener/lsnrActionProcessing";
  private   static final String LSNR_TARGET_SHOW_MORE_PAGE    = "net/listener/lsnrTargetShowMore";

  /**
   * Name handed to the credential object factory when populatePageSegmentBeans creates the host
   * credential segment bean.
   */
  public    static final String LSNR_GRP_HOST_CRED = "lsnrGrpHostCreds";
  /**
   * Session attribute key under which the credential segment bean is shared between
   * populatePageSegmentBeans and createLsnrSegmentBean.
   */
  private static final String LSNR_GRP_SEG_BEAN        = "LSNRSegEMCredSegBean";
  /**
   * Action of the last launch, start, stop or viewConfDetails event; on launch it is the
   * executeApp parameter. It lives on the controller and outlasts the request, so later requests
   * read it to build the main title and the page's event attribute.
   */
  private String m_actionType = null;
  /**
   * Metric group names for the listener collections; onRefresh runs one collection for each of the
   * three once a job has finished.
   */
  private static final String METRIC_GRP_NAME_RESPONSE = "Response", METRIC_GRP_NAME_LOAD = "Load", METRIC_GRP_NAME_GENERAL_STATUS= "General Status";
  /**
   * See parent class.
   *
   * @param pageInfo The current page info object.
   * @return PageForward or null if validation should continue
   * @exception IOException If an I/O related error occurs.
   * @exception ServletException If a servlet error occurs.
   */
  protected PageForward validate(PageInfo pageInfo)
           throws IOException, ServletException
  {
     HttpServletRequest request = pageInfo.getServletRequest();

     String event = request.getParameter("event");
     if (event == null) event = "";

     String pageName = pageInfo.getFileName();

     if (s_log.isDebugEnabled()) {
        s_log.debug("  validate::IN.. pageName =" + pageName);
        s_log.debug("  validate::IN.. event =" + event);
     }

     // The bean is read before the event checks because both blocks below need it; on launch it
     // may not exist yet, which is why launch skips them.
     LsnrSegmentBean bean = getLsnrSegmentBean(pageInfo);

     if (!event.equals("launch"))
     {
        if (bean == null) {
           // throw back to main page
           return new PageForward(MultiTargetUtil.getConsoleHomeURL(pageInfo), true);
        }


        // if this is not the launch event then we must perform a set properties


        Hashtable errors = new Hashtable();

        // On other pages null is passed, so no checkbox names are given to BeanUtil; browsers
        // leave unchecked boxes out of a submission, which is why the name has to be listed here.
        Vector checkboxes = null;
        if (pageName.equals(LSNR_SEGMENT_PAGE)) {
           // if this is the lsnr segment page then add any checkboxes
           // that were not selected to the checkboxes of the bean.
           checkboxes = new Vector();

           checkboxes.add("resultsPersistentOption");
        }

        // Copies request parameters onto the bean's properties; the errors table filled here is
        // local to this block and is not read afterwards.
        BeanUtil.setPropertiesFromRequest(bean, request, errors,
                                         checkboxes);
     }


     // Remove is left out, so a remove event keeps the table's messages, while the other
     // non-launch events clear them through initializeMessages before the event runs.
     if (!event.equals("launch") && !event.equals("remove"))
     {
       if (bean == null) {
           // throw back to main page
           return new PageForward(MultiTargetUtil.getConsoleHomeURL(pageInfo), true);
        }

       LsnrTargetsTable table = bean.getLsnrTargetsTable();

       if (table != null)
         table.initializeMessages();
     }

     return super.validate(pageInfo);
  }



  protected PageForward handleEvent(PageInfo pageInfo)
            throws ServletException, IOException {

     HttpServletRequest request = pageInfo.getServletRequest();


     String event = request.getParameter("event");

     if (event == null) event = "";
     // DEBUG
     if (s_log.isDebugEnabled()) {
        s_log.debug(" LsnrSegmentController::IN..Event is " +event);
     }



    // Only launch, start, stop and viewConfDetails change m_actionType; refresh, sort, return and
    // the others keep the previous action, so titles stay tied to the last real action.
    if(event.equals("launch")) {
      m_actionType = request.getParameter("executeApp");
    }      else if(event.equals("start")) {
      m_actionType = "start";
    } else if(event.equals("stop")) {
      m_actionType = "stop";
    }
    else if(event.equals("viewConfDetails")) {
      m_actionType = "viewConfDetails";
    }

    // Handlers that return a PageForward end the request here, while show, hide and remove only
    // change the table and fall through to super.handleEvent at the end, as unknown events do.
    if(event.equals("launch")) {
        // call on launch
        return onLaunch(pageInfo);
    }
    else if (event.equals("start")) {

         // Validation fills errors when the targets table is empty or saving credentials fails;
         // any entry reports the errors and hands the event to the parent instead of submitting a
         // job.
         Hashtable errors = new Hashtable();
         validateLsnrSegmentPage(pageInfo, errors);


         if (errors != null && !errors.isEmpty() ) {
            putErrorsOnRequest(request, errors);

            return super.handleEvent(pageInfo);
        }else
        return onStart(pageInfo);
    }
    else if (event.equals("stop")) {
        Hashtable errors = new Hashtable();
        // Same check as for start: a failed validation reports errors and the stop job is not
        // submitted.
        validateLsnrSegmentPage(pageInfo, errors);


         if (errors != null && !errors.isEmpty() ) {
            putErrorsOnRequest(request, errors);

            return super.handleEvent(pageInfo);
        }else
        return onStop(pageInfo);
    }
   else if (event.equals("refresh")) {
        return onRefresh(pageInfo);
    }
    else if (event.equals("processingDone")) {
        return onProcessingDone(pageInfo);
    }
    else if(event.equals("cancelProcessing"))
    {
        return onCancelProcessing(pageInfo);

    }
    else if (event.equals("show")) {
        onShow(pageInfo);
    }
    else if (event.equals("hide")) {
        onHide(pageInfo);
    }
    else if (event.equals("showMore")) {
        return onShowMore(pageInfo);
    }
    else if (event.equals("remove")) {
        onRemove(pageInfo);
    }
    else if (event.equals("sort")) {
        return onSort(pageInfo);
    }
    else if (event.equals("return")) {
        return onReturn(pageInfo);
    }
    else if (event.equals("viewConfDetails")) {

      // Same check again: an empty table or a credential failure prevents the configuration job.
      Hashtable errors = new Hashtable();
      validateLsnrSegmentPage(pageInfo, errors);


       if (errors != null && !errors.isEmpty() ) {
          putErrorsOnRequest(request, errors);

          return super.handleEvent(pageInfo);
      }else
      return onViewConfDetails(pageInfo);
    }
    else if (event.equals("goto")) {
        return handleGoto(pageInfo);
    }

   return super.handleEvent(pageInfo);
  }


  protected PageForward prepareData(PageInfo pageInfo)
           throws IOException, ServletException
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     ServletContext context = pageInfo.getServletContext();

     LsnrSegmentBean bean = getLsnrSegmentBean(pageInfo);
      if (bean == null) {
         // throw back to main page
         return new PageForward(MultiTargetUtil.getConsoleHomeURL(pageInfo), true);
      }

      // The bean is exposed to the page as lsnrSegmentBean before setRequestAttributes adds the
      // stored action type.
      request.setAttribute("lsnrSegmentBean", bean);

     setRequestAttributes(pageInfo);


     return super.prepareData(pageInfo);

  }

  /**
   * Builds three links named "/", "targets" and "pref" in that order; the array is sized from the
   * vector, so it holds exactly those three.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo) {
    Link tmpLink = null;

    Vector linkVec = new Vector();

    tmpLink = new Link();
    tmpLink.setName("/");
    linkVec.addElement(tmpLink);

    tmpLink = new Link();
    tmpLink.setName("targets");
    linkVec.addElement(tmpLink);

    tmpLink = new Link();
    tmpLink.setName("pref");

    linkVec.addElement(tmpLink);

    Link[] links = new Link[linkVec.size()];

    linkVec.copyInto(links);

    return links;
  }


  // Create the LsnrSegmentBean
  protected Object createLsnrSegmentBean(PageInfo pageInfo) {
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    // Target name and type come from request parameters; the context type is fixed to Groups and
    // the starting event to launch.
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");



    LsnrSegmentBean bean = null;
    bean = new LsnrSegmentBean();

    // Reuses the credential segment bean that populatePageSegmentBeans keeps in session; when none
    // is there, the bean's credential segment stays unset.
    EMCredsSegmentBean credSegBean     = (EMCredsSegmentBean)session.getAttribute(LSNR_GRP_SEG_BEAN);

    if (credSegBean!=null)
       bean.setCredSegBean(credSegBean);
    bean.setTargetName(targetName);
    bean.setTargetType(targetType);
    bean.setCtxType("Groups");
    bean.setLocale(NLSUtil.getClientLocale(request));
    bean.setEvent("launch");
    bean.setLsnrTargetsTable(new LsnrTargetsTable(bean,pageInfo));


    // Any cached bean is removed before the new one is stored, so a relaunch starts with a fresh
    // table, counts and job state.
    resetLsnrSegmentBean(pageInfo);

    CacheManager cacheMgr=(CacheManager)ServiceUtil.getService(context,
                               "oracle.sysman.emSDK.svc.cache.CacheManager");
    if (s_log.isDebugEnabled()) s_log.debug("SETTTING KEY FOR LSNR GRP = 'lsnrSegmentBean_" + targetName + "'");
    // The key is the constant "lsnrSegmentBean", not built from the target name, so a session
    // holds at most one bean whatever target is launched; 1200000L is the lifetime value handed to
    // the cache.
    cacheMgr.setCachedObject(session,"lsnrSegmentBean",
                             bean,1200000L);

    // The bean is read back through the cache rather than returned directly, so the caller gets
    // the same object later requests will see.
    bean = getLsnrSegmentBean(pageInfo);
    return bean;
  }


   /**
    * Drops the session's cached bean; afterwards getLsnrSegmentBean returns null until a new bean
    * is cached.
    */
   protected static void resetLsnrSegmentBean(PageInfo pageInfo) {


      ServletContext context = pageInfo.getServletContext();
      HttpServletRequest request = pageInfo.getServletRequest();
      CacheManager cacheMgr=(CacheManager)ServiceUtil.getService(context,
                                 "oracle.sysman.emSDK.svc.cache.CacheManager");

      HttpSession session = request.getSession();

      // reset the bean
      cacheMgr.removeCachedObject(session,"lsnrSegmentBean");

   }



  /**
   * Stops the jobs the bean lists as pending, using a connection from the ConnectionService. When
   * no connection can be had, the SQLException is only printed and the method returns without
   * clearing or stopping anything. It returns null in every case, so the current page is rendered
   * again.
   */
  private PageForward onCancelProcessing(PageInfo pageInfo) throws IOException, ServletException {

        LsnrSegmentBean bean = getLsnrSegmentBean(pageInfo);

        boolean executing = false;
        OracleConnection conn = null;
        ConnectionService connSrv=(ConnectionService)
                    ServiceUtil.getService(pageInfo.getServletContext(),
       ConnectionService.class.getName());
        try
        {

            conn = (OracleConnection)connSrv.getConnection(pageInfo.getServletRequest());
        }
          catch (SQLException sqle)
        {
            sqle.printStackTrace();
        }

        if (conn == null)
        {
            return null;
        }
        // The executing list is cleared before the stop calls; job IDs are then read by index from
        // the pending list, up to the count taken below.
        bean.resetExecutingList();

        // Each pending job is asked to stop in turn. A failure on one job is logged and the loop
        // continues with the next.
        int pendingJobCount = bean.getPendingJobCounts();

        if(pendingJobCount!=0)
        {
            for(int i = 0; i<pendingJobCount; i++)
            {
                String jobID = bean.getJobIDFromList(i);
                try
                {
                  JobManager.instance().stopJob(conn, jobID);
                }
                  catch (SQLException sqle)
                {

                    sqle.printStackTrace();
                    s_log.error("Exception in JobManager.stopJob().", sqle);
                }
            }

        }




    return null;


  }


  /**
   * Handles paging; without a source parameter the event goes to the parent handler, otherwise
   * onGoto moves the table's start index and null keeps the current page.
   */
  protected PageForward handleGoto(PageInfo pageInfo)
        throws ServletException, IOException
  {
     HttpServletRequest request = pageInfo.getServletRequest();

     String source = request.getParameter("source");



     if (source == null) return super.handleEvent(pageInfo);

     onGoto(pageInfo);



     return null;
  }



  protected void onGoto(PageInfo pageInfo)
      throws ServletException, IOException
  {

     HttpServletRequest request = pageInfo.getServletRequest();

     try {

        String source = request.getParameter("source");


        LsnrSegmentBean bean =
                     getLsnrSegmentBean(pageInfo);

        UIXDataSource uiDS = null;

        // Both table sources map to the bean's single listener targets table; any other source
        // leaves uiDS null and nothing is changed.
        if (source.equals("lsnrTargetTable") || source.equals("viewConfDetailsTable")) {
           uiDS = bean.getLsnrTargetsTable();
        }

        if (uiDS != null) {
           // reset the start index
           String value = request.getParameter("value");

           // A missing or non-numeric value makes parseInt throw, and the start index falls back
           // to 1, the first row.
           int startIdx = 1;
            try {
              startIdx = Integer.parseInt(value);
            }catch(Exception ew) {
              startIdx = 1;
            }

           uiDS.setStartIndex(startIdx);
        }

     } catch (Exception e) {
            // Any other failure, such as a null source or a missing bean, is logged at debug level
            // and rethrown as a ServletException that carries only the message text.
            if (s_log.isDebugEnabled()) s_log.debug(e.toString());
            throw new ServletException(e.toString());
     }

  }



  private PageForward onSort(PageInfo pageInfo)
         throws IOException, ServletException
  {
     HttpServletRequest request = pageInfo.getServletRequest();

     String source = request.getParameter("source");

     if (source == null) return super.handleEvent(pageInfo);

     String value = request.getParameter("value");

     if (value == null
                 || value.equals("")) return super.handleEvent(pageInfo);

     // Integer.decode takes decimal and also 0x, # or leading-zero forms; for example "3" selects
     // column 3.
     int column = Integer.decode(value).intValue();

     String state = request.getParameter("state");

     if (state == null) state = "";

     // The state parameter carries the column's current order, so the sort is toggled: "ascending"
     // sorts descending, and any other value, including none, sorts ascending.
     boolean sortAscending = true;

     if (state.equals("ascending")) sortAscending = false;

     LsnrSegmentBean bean = getLsnrSegmentBean(pageInfo);

     UIXDataSource table = null;


    // Only the two known sources select the table to sort.
    if (source.equals("lsnrTargetTable") || source.equals("viewConfDetailsTable")) {
        table = bean.getLsnrTargetsTable();
    }
     table.sort(column, sortAscending);


     return null;

  }


  private void onHide(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();

     String source = request.getParameter("source");

     if (source == null) return;

     if (source.equals("lsnrTargetTable")) {

        String value = request.getParameter("value");

        if (value == null
            || value.equals("")) return;

        LsnrSegmentBean bean =
            getLsnrSegmentBean(pageInfo);

        LsnrTargetsTable table = bean.getLsnrTargetsTable();

        if (value.equals("all")) table.hideAllDetails();
        else {
           // The value is a 1-based row on the visible page; adding the start index minus one
           // gives the absolute row, so row 3 with start index 11 is row 13. The value "all"
           // collapses every row instead.
           int relRow = Integer.decode(value).intValue();
           int actRow = relRow+table.getStartIndex()-1;
           table.toggleDetailsCell(actRow, false);
        }
     }
  }


  private void onShow(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();

     String source = request.getParameter("source");

     if (source == null) return;

     if (source.equals("lsnrTargetTable")) {

        String value = request.getParameter("value");

        if (value == null
            || value.equals("")) return;

        LsnrSegmentBean bean =
            getLsnrSegmentBean(pageInfo);

        LsnrTargetsTable table = bean.getLsnrTargetsTable();

        if (value.equals("all")) table.showAllDetails();
        else {
           // Same row arithmetic as onHide, with true passed so the row's details are shown; "all"
           // expands every row.
           int relRow = Integer.decode(value).intValue();
           int actRow = relRow+table.getStartIndex()-1;
           table.toggleDetailsCell(actRow, true);
        }
     } 
  }


  private void onRemove(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();

     String rownum = request.getParameter("value");

     if (rownum == null
         || rownum.equals("")) return;

      LsnrSegmentBean bean =
                     getLsnrSegmentBean(pageInfo);

    LsnrTargetsTable table = bean.getLsnrTargetsTable();

    // Unlike show and hide, the decoded value goes to removeRow as it is, with no start index
    // added.
    table.removeRow(Integer.decode(rownum).intValue());

  }



  private PageForward onShowMore(PageInfo pageInfo)
           throws IOException, ServletException
  {
     HttpServletRequest request = pageInfo.getServletRequest();

     String rownum = request.getParameter("rownum");
     if (rownum == null
         || rownum.equals("")) return null;


     LsnrSegmentBean bean =
                   getLsnrSegmentBean(pageInfo);

     if (bean == null) {
         // throw back to main page
         return new PageForward(MultiTargetUtil.getConsoleHomeURL(pageInfo), true);
      }

     LsnrTargetsTable table = bean.getLsnrTargetsTable();


     // Selecting the row first makes the table's show-more getters refer to it; their values are
     // then copied to the bean for the detail page.
     table.setShowMoreRow(Integer.decode(rownum).intValue());


     bean.setShowMoreExeStatusImage(table.getShowMoreExeStatusImage());

     bean.setShowMoreExeStatusText(table.getShowMoreExeStatusText());
     bean.setShowMoreExecuteDateStart(table.getShowMoreExecuteDateStart());
     bean.setShowMoreExecuteDateEnd(table.getShowMoreExecuteDateEnd());
     bean.setShowMoreExecuteElapsedTime(table.getShowMoreExecuteElapsedTime());
     bean.setShowMoreText(table.getShowMoreText());

     // title
     ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
     // The title is the localized EXECUTION_RESULTS label, then ": ", then the selected row's
     // target.
     bean.setTitle(mtrb.getString("EXECUTION_RESULTS")+": "+table.getShowMoreTarget());

     pageInfo.setFileName(LSNR_TARGET_SHOW_MORE_PAGE);

     return null;
  }



  private PageForward onReturn(PageInfo pageInfo)
            throws IOException, ServletException
  {
    LsnrSegmentBean bean = getLsnrSegmentBean(pageInfo);
    if (bean == null) {
         // throw back to main page
        return new PageForward(MultiTargetUtil.getConsoleHomeURL(pageInfo), true);
    }

    // The main title is rebuilt from m_actionType, the last action, before going back to the
    // segment page.
    bean.setTitle(bean.getMainPageTitle(m_actionType));

    pageInfo.setFileName(LSNR_SEGMENT_PAGE);

    return null;
  }


  /**
   * Submit the  job to the job system.
   *
   * @param pageInfo The current page info object
   */
  private void submitToJobSystem(PageInfo pageInfo, String event)
  {
     HttpServletRequest request = pageInfo.getServletRequest();

     LsnrSegmentBean bean =
                   getLsnrSegmentBean(pageInfo);

     OracleConnection conn = null;
     ConnectionService connSrv=(ConnectionService)
                 ServiceUtil.getService(pageInfo.getServletContext(),
    ConnectionService.class.getName());

     try
     {
       // A failed connection attempt is only printed; conn stays null and is reported below as a
       // submission error.
       conn = (OracleConnection)connSrv.getConnection(request);
     }
       catch (SQLException sqle)
     {
       sqle.printStackTrace();
     }


     // Progress counters, the execute date and the refresh schedule are reset, so the processing
     // page starts at the initial rate with zero counts for this run.
     bean.setNumSucceeded(0);
     bean.setNumFailed(0);
     bean.setNumRemaining(0);

     bean.setExecuteDate(new Date());

     bean.setRefreshRate(MultiTargetUtil.REFRESH_RATE_INITIAL);
     bean.setRefreshCount(0);


     // The admin object gets the bean and the logged-in user name; it is stored on the bean only
     // when a connection exists, which is how onRefresh finds it later.
     LsnrSegmentAdminObject adminObj =
                   new LsnrSegmentAdminObject(bean, LoginUtil.getUserName(request));


     if(conn != null ) {
     adminObj.setActionType(event);
     bean.setLsnrSegmentAdminObject(adminObj);
     adminObj.submitJob(conn);
     }

     // With no connection or a failed submission, the user stays on the segment page with the
     // localized JOB_SUBMIT_ERROR text. The exception message is appended only when a connection
     // existed, since only then was a submission tried.
     if (conn == null || adminObj.hasExceptionOccured()) {
        Hashtable errors = new Hashtable();
        ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
        errors.put("titleText", sdkrb.getString("ERROR"));
        errors.put("mainText", mtrb.getString("JOB_SUBMIT_ERROR")+(conn == null ? "" : adminObj.getExceptionMessage()));


        request.setAttribute("messageType","error");
        request.setAttribute("errors",errors);

        pageInfo.setFileName(LSNR_SEGMENT_PAGE);
     } else {
         // A successful submission shows the processing page, whose refresh events are handled by
         // onRefresh.
         pageInfo.setFileName(LISTENER_ACTION_PROCESSING);
     }


  }




  private PageForward onStart(PageInfo pageInfo)
         throws  IOException, ServletException
  {



    HttpServletRequest request = pageInfo.getServletRequest();

   String msgType = (String)request.getAttribute("messageType");

   // A job is submitted only when no messageType attribute is already on the request, meaning no
   // error report was placed there earlier in this request; otherwise null renders the current
   // page again.
   if(msgType == null || msgType == "")
   {
    LsnrSegmentBean bean =
        getLsnrSegmentBean(pageInfo);


     if (bean == null) {
         // throw back to main page
        return new PageForward(MultiTargetUtil.getConsoleHomeURL(pageInfo), true);
     }





    // The bean's event records which action ran; onRefresh and onProcessingDone read it after the
    // job finishes.
    bean.setEvent("start");
    submitToJobSystem(pageInfo, "start");
    return null;
   }
   else
    return null;
  }



  private PageForward onProcessingDone(PageInfo pageInfo)
             throws  IOException, ServletException
  {



    LsnrSegmentBean bean =
                    getLsnrSegmentBean(pageInfo);


    if (bean == null) {
         // throw back to main page
        return new PageForward(MultiTargetUtil.getConsoleHomeURL(pageInfo), true);
    }
    bean.setTitle(bean.getMainPageTitle(m_actionType));

    // A viewConfDetails run lands on the configuration details page; any other event returns to
    // the segment page.
    if (bean.getEvent().equals("viewConfDetails"))
        pageInfo.setFileName(LSNR_VIEW_CONF_DETAIL_PAGE);
    else
        pageInfo.setFileName(LSNR_SEGMENT_PAGE);



    return null;
  }



  private PageForward onRefresh(PageInfo pageInfo)
          throws IOException, ServletException
  {
     HttpServletRequest request = pageInfo.getServletRequest();

     String page = request.getParameter("pageName");

     // Only refreshes that come from the processing page poll the job; other pages get null and
     // render unchanged.
     if (page == null || !page.equals(LISTENER_ACTION_PROCESSING)) {

        return null;
     }

      OracleConnection conn = null;
      ConnectionService connSrv=(ConnectionService)
                   ServiceUtil.getService(pageInfo.getServletContext(),
      ConnectionService.class.getName());

      try
      {
        conn = (OracleConnection)connSrv.getConnection(request);
      }
        catch (SQLException sqle)
      {
        sqle.printStackTrace();
      }

     LsnrSegmentBean bean = getLsnrSegmentBean(pageInfo);
    // With no bean, nothing is polled and null is returned without setting a page.
    if (bean != null) {
       LsnrSegmentAdminObject lao = bean.getLsnrSegmentAdminObject();

      if (lao != null) {
         if (s_log.isDebugEnabled()) {


            s_log.debug("\n\nCHECKING JOB STATUSSSS NOW ______ REMAINING TRIES FOR STATUS = " + bean.getRetriesRemaining());
         }

         // checkJobStatus updates the bean's progress through the admin object; without one,
         // polling is skipped and only the remaining-count test below runs.
         lao.checkJobStatus(conn, pageInfo.getServletRequest());
      }

      // go to listener segment upon completion

      if (bean.getNumRemaining() == 0) {

         String event = request.getParameter("event");

        // Completion tasks and metric collection run only for submitted actions; a bean still on
        // the launch event skips them but is still redirected.
        if (!bean.getEvent().equals("launch")) {
         LsnrTargetsTable table = bean.getLsnrTargetsTable();

         if (table != null) {
            table.doExecutionCompleteTasks(pageInfo);
            HttpSession session = pageInfo.getServletRequest().getSession();
            Connection repConn = null;
            if(lao!=null){
              // run the response, load and status collections for each listener in the table
              final int NAME_COL_INDEX = 1;
              // Each row names a listener in column 1. Its agent URL is looked up through a
              // repository connection, and rows with no URL or no TM client are skipped without
              // error.
              for(int row = 0; row < table.getLength(); row++){
            	String listenerTargetName = "";
            	  try{
            		listenerTargetName = (String)((UIXDataSource)table).getDataAt(row,NAME_COL_INDEX);
            		repConn = ClusterUtil.getRepConnection(pageInfo);
            		final TargetID lsnrID;
            	    String emdUrl = DBVerifyRemoteOp.getEmdURL(repConn, listenerTargetName, "oracle_listener");
                	if (emdUrl != null && !emdUrl.trim().isEmpty()) {
                		final ArrayList<CollectionID> colls1 = new ArrayList<CollectionID>();
                		final ArrayList<TMMetricInput> inputs1 = new ArrayList<TMMetricInput>();
                		final TMClient tmClient = TMClientFactory.getTMClient(emdUrl);
                		if (tmClient != null) {
                			if (s_log.isDebugEnabled()) { 
                				s_log.debug("Collect Metrics Start for: '" + listenerTargetName + "'" 
                						);
                			}
                			lsnrID = TargetID.generateID("oracle_listener", listenerTargetName);                      
                			MetricQuery query = new MetricQuery(
                					"oracle_listener", listenerTargetName, METRIC_GRP_NAME_RESPONSE                                                               
                					);

                			// Each metric query adds a collection ID for the listener target and a
                			// matching metric input; the two lists stay index-aligned and are
                			// passed together to runCollections.
                			colls1.add(new CollectionID(lsnrID, query.getMetricName()));
                			inputs1.add(query.toTMMetricInput());

                			query = new MetricQuery(
                					"oracle_listener", listenerTargetName, METRIC_GRP_NAME_LOAD                                                               
                					);
                			colls1.add(new CollectionID(lsnrID, query.getMetricName()));
                			inputs1.add(query.toTMMetricInput());

                			query = new MetricQuery(
                					"oracle_listener", listenerTargetName, METRIC_GRP_NAME_GENERAL_STATUS                                                               
                					);
                			colls1.add(new CollectionID(lsnrID, query.getMetricName()));
                			inputs1.add(query.toTMMetricInput());                                                     
                			tmClient.runCollections(colls1, inputs1); 
      	    
                			if (s_log.isDebugEnabled()) { 
                				s_log.debug("collect Metrics end for '" + listenerTargetName + "'" );
                			}
                		}
                	} 
            	  } catch(Exception e){
            	      // A failure on one listener is logged only at debug level, and the loop goes
            	      // on with the next row.
            	      if (s_log.isDebugEnabled()) { 
                          s_log.debug(e);
                        }
            	  }
            	  }
              } 

         }
       }

          // The destination reloads the segment page with the processingDone event, so
          // onProcessingDone sets the title and result page; it is also saved in the session under
          // processingDoneDestination before the redirect.
          String dest = MultiTargetUtil.getTargetURL(pageInfo, LSNR_SEGMENT_PAGE, bean.getTargetName(),
                bean.getTargetType(), bean.getCtxType(), "processingDone", false);

        pageInfo.getServletRequest().getSession().setAttribute("processingDoneDestination", dest);

         return new PageForward(dest,true);
      }

      // increase the refreshRate, if appropriate
      int refreshCount = bean.getRefreshCount();

      // The refresh count rises until it reaches NUM_REFRESHES_AT_INITIAL_RATE, and the rate
      // switches to REFRESH_RATE_ONGOING on the refresh that reaches it; after that the count
      // stops rising and the rate stays ongoing.
      if(refreshCount < MultiTargetUtil.NUM_REFRESHES_AT_INITIAL_RATE) {
         refreshCount++;
         bean.setRefreshCount(refreshCount);

        if(refreshCount == MultiTargetUtil.NUM_REFRESHES_AT_INITIAL_RATE)

           bean.setRefreshRate(MultiTargetUtil.REFRESH_RATE_ONGOING);
      }

      // Jobs still running keep the user on the processing page for the next refresh.
      pageInfo.setFileName(LISTENER_ACTION_PROCESSING);

    }

     return null;
  }

  private PageForward onStop(PageInfo pageInfo)
         throws  IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String msgType = (String)request.getAttribute("messageType");
    // Same guard as onStart: a stop job is submitted only when no messageType was set on this
    // request.
    if(msgType == null || msgType == "")
    {
        LsnrSegmentBean bean =
        getLsnrSegmentBean(pageInfo);

        if (bean == null) {
        // throw back to main page
        return new PageForward(MultiTargetUtil.getConsoleHomeURL(pageInfo), true);
        }
        bean.setEvent("stop");
        submitToJobSystem(pageInfo, "stop");
    }

    return null;
  }

  private PageForward onViewConfDetails(PageInfo pageInfo)
             throws  IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String msgType = (String)request.getAttribute("messageType");

    // Same guard as onStart; the viewConfDetails event recorded on the bean later sends
    // onProcessingDone to the details page.
    if(msgType == null || msgType == "")
    {
        LsnrSegmentBean bean =
        getLsnrSegmentBean(pageInfo);
        if (bean == null) {
        // throw back to main page
        return new PageForward(MultiTargetUtil.getConsoleHomeURL(pageInfo), true);
        }
        bean.setEvent("viewConfDetails");
        submitToJobSystem(pageInfo, "viewConfDetails");

    }
    return null;
  }

  private PageForward onLaunch(PageInfo pageInfo)
             throws  IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String beanExists = request.getParameter("beanExists");

    // A new bean is built unless beanExists is "true", which lets a launch reuse the cached bean
    // with its table and state; if none is cached, the user goes to the console home.
    if (beanExists == null
      || !beanExists.equals("true")) {
     createLsnrSegmentBean(pageInfo);
    }
     LsnrSegmentBean bean = getLsnrSegmentBean(pageInfo);

    if (bean == null) {
         // throw back to main page
        return new PageForward(MultiTargetUtil.getConsoleHomeURL(pageInfo), true);
    }

    // The title depends on m_actionType, which handleEvent set from executeApp just before this
    // call.
    bean.setTitle(bean.getMainPageTitle(m_actionType));

    return null;
  }



   protected static LsnrSegmentBean getLsnrSegmentBean(
       PageInfo pageInfo) {



      HttpServletRequest request = pageInfo.getServletRequest();
      ServletContext context = pageInfo.getServletContext();
      HttpSession session = request.getSession();

      CacheManager cacheMgr=(CacheManager)ServiceUtil.getService(context,
                                    "oracle.sysman.emSDK.svc.cache.CacheManager");

      String cacheKey = "lsnrSegmentBean";


      // Returns the session's bean, or null when none has been cached or it has been removed;
      // callers treat null as a reason to send the user to the console home.
      return (LsnrSegmentBean)
                       cacheMgr.getCachedObject(session,cacheKey);
  }


  private void setRequestAttributes(PageInfo pageInfo) {
     if (s_log.isDebugEnabled()) {
        s_log.debug("LsnrSegmentController::setRequestAttributes -- IN");
     }

     HttpServletRequest request = pageInfo.getServletRequest();
     String event = request.getParameter("event");
     String pageName = pageInfo.getFileName();



     // The page's event attribute is the stored action type, not this request's event parameter,
     // so after refresh or sort the page still sees start, stop or viewConfDetails.
     request.setAttribute("event", m_actionType);

     if (s_log.isDebugEnabled()) {
        s_log.debug("LsnrSegmentController::setRequestAttributes -- OUT");
    }
  }



  private String getDefaultControllerURL(HttpServletRequest request) {
      // Full servlet context path of the segment page, obtained through ServletUtil.
      return getServletContextPath(request, LsnrSegmentController.LSNR_SEGMENT_PAGE);
  }

  private static String getServletContextPath(HttpServletRequest request,
                                              String filename) {
     return ServletUtil.getServletContextPath(request, filename);
  }




 /**
  * Get the page header.  Typically the page header is the same value as
  * the page title.
  *
  * @param pageInfo The current page info object.  The page info object
  *          can be passed to get the current locale, servlet request, etc
  * @return The page header.
  */
  protected String getPageHeader(PageInfo pageInfo) {
     LsnrSegmentBean bean = getLsnrSegmentBean(pageInfo);
     String title = "";
     // The header is an empty string when no bean is cached.
     if (bean != null) title = bean.getTitle();

     return title;
  }


   private void putErrorsOnRequest(HttpServletRequest request, Hashtable errors) {

       ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
       ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
       Hashtable types = new Hashtable();

       // Every error key is marked with the message type "error" in a parallel table; the same
       // errors table is exposed as both errors and messages.
       Enumeration keys = errors.keys();
       while (keys.hasMoreElements()) {
           String key = (String)keys.nextElement();
           types.put(key, "error");
       }

       request.setAttribute("messageType","error");
       request.setAttribute("errors",errors);
       request.setAttribute("messages",errors);

       request.setAttribute("messageTypes",types);

     }


//override the populatePageSegmentBeans

 protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)

        {


         // The credential segment bean is created once per session and reused afterwards. It is
         // set up to edit host credentials in the TARGETS stripe, with search by set or name and
         // with new credentials allowed and always saved.
         String targetName = request.getParameter("target");
         String targetType = request.getParameter("type");

          try
        {
                PageSegmentContext[] pscs = getPageSegmentContexts(request);
                if (pscs == null) {
                   return;
                }

                //For creating a new credential segment
                HttpSession session = request.getSession();

                EMCredsSegmentBean credSegBean     = (EMCredsSegmentBean)session.getAttribute(LSNR_GRP_SEG_BEAN);
                if (credSegBean == null)
                {

                 try
                   {
                       credSegBean = EMCredentialObjectFactory.createCredsSegmentBean(LSNR_GRP_HOST_CRED);
                       credSegBean.setStripeName("TARGETS");
                       credSegBean.setMode (EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                       credSegBean.setSearchByCredSet(true);
                       credSegBean.setSearchByCredName(true);
                       credSegBean.setNewCredAllowed(true);
                       credSegBean.setAlwaysSaveNewCred(true);
                       credSegBean.setAuthenticatingTargetType("host");
                       credSegBean.setTarget("","host" );
                       EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
                       credSegBean.setActivity( activity );
                       credSegBean.applyInputSettings();
                   }
                 catch (EMCredentialException ex) {
                    // Creation failures are logged, and the session attribute below is still set
                    // to whatever credSegBean holds.
                    s_log.error("  The exception while creating Cred Bean is " + ex);
                    s_log.error(ex, ex);
                  }

                session.setAttribute(LSNR_GRP_SEG_BEAN, credSegBean );
                 }

                // Only the first page segment context receives the credential bean.
                if (pscs.length > 0 ) {
                   pscs[0].setPageSegmentBean(credSegBean);
                }
        }catch (Exception e)
        {
                // Any other failure is logged, and the page goes on without the segment bean being
                // set here.
                s_log.error(" Exception in populatePageSegmentBeans is " + e.toString());
        }
   }



  private void validateLsnrSegmentPage(PageInfo pageInfo, Hashtable errors) {
    HttpServletRequest request = pageInfo.getServletRequest();

    LsnrSegmentBean bean = getLsnrSegmentBean(pageInfo);


    LsnrTargetsTable table = bean.getLsnrTargetsTable();



    ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);

    // An empty table gives one error keyed by the localized TARGETS_TABLE label; credentials are
    // saved only when at least one target is listed.
    if (table.getLength() == 0) {
       errors.put(mtrb.getString("TARGETS_TABLE"), mtrb.getString("TARGETS_TABLE_EMPTY"));
    }
    else
    {
        SaveCredentials(bean, pageInfo, errors);
    }
  }


  private void SaveCredentials(LsnrSegmentBean bean, PageInfo pageInfo , Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

      HttpSession session = request.getSession();
      ServletContext context = session.getServletContext();
      ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
      String errText = null;
      String errTitle= null;


      try {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();

        EMCredentialService cs = EMSecurityContext.getCredentialService();

        Connection connection = EMSecurityContext.getConnection();

        EMCredsSegmentBean lsnrCredSegBean        = bean.getCredSegBean();

        EMCredentialReference emCredRef = lsnrCredSegBean.getCredentialReference();

        // The credential reference chosen in the segment bean is saved and committed, and the
        // returned GUID is stored on the bean; with no security-context connection nothing is
        // saved and no error is raised.
        if (connection != null) {
          String refGuid = cs.saveCredentialReference(connection, emCredRef);
          connection.commit();
          bean.setCredRefGuid(refGuid);
        }
      }
      catch (SQLException se) {
        s_log.error(se, se);
        errTitle = sdkrb.getString("ERROR");
        errText = se.toString();
      }
      catch (EMCredentialException ece) {
        s_log.error(ece, ece);
        errTitle = sdkrb.getString("ERROR");
        errText = ece.toString();
    }

     // Either failure fills titleText and mainText, which makes handleEvent report the errors and
     // skip submitting the job.
     if(errTitle!=null){
           errors.put("titleText", errTitle);

           errors.put("mainText", errText);

           request.setAttribute("errors", errors);
     }

  }




}
