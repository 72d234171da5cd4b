/*
 * Drives the ASM disk bad-block recovery page. A "badBlockRecovery" event clears cached state,
 * records the disk group and disk from the request, builds a BadBlckRcvyOpObject through getBean,
 * resolves the agent URL and Oracle home and SID, and shows the recovery page. A later
 * "doBadBlockRecovery" event checks the submitted block range in onSubmitForm, runs the remote
 * operation and redirects to the disk group page with a success or failure message. The operation
 * bean, names and cancel URL sit in the controller cache, while the credentials container and
 * schedule bean are kept in the session through CacheManager; resetBean removes these entries, so
 * it runs before a new recovery begins.
 */
package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.olap.util;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.util.BadBlckRcvyOpObject;
import oracle.sysman.emo.adm.osm.util.EMCredsSegmentBeanContainer;
import oracle.sysman.emo.adm.osm.util.RemoteOperationObject;

import org.apache.log4j.Category;

/**
 * Overrides the OsmController hooks for bean lookup, events, form validation, reset, cancel, job
 * submission, navigation and help for this one page.
 */
public class BadBlckRcvyController extends OsmController implements OsmConst, JspConstants {

    // These keys name objects cached at http session scope.  The credentials
    // container holds an EMCredsSegmentBeanContainer, which helps manage
    // emcore credentials in the http session.
    private final String CRED_SEG_CONTAINER = "credbean_bbrc";
    /**
     * Session cache key for the schedule segment bean that getCachedScheduleSegmentBean configures
     * once and reuses.
     */
    private final String SCHED_SEG_BEAN = "schedSegBean_bbrc";

    // basically this page should now only work with 11g and higher
    @Override
    protected boolean isVersionGte11g(PageInfo pageInfo) {
        return true;
    }

    /**
     * Answers true without looking at the PageInfo, the same as isVersionGte11g.
     */
    @Override
    protected boolean isVersionGte11gTB(PageInfo pageInfo) {
        return true;
    }

    /**
     * Returns the cached operation bean, or creates it on first use from the disk group and disk
     * names cached by handleBadBlockRecovery. The new bean gets the EMCredsSegmentBean from the
     * session container, which populatePageSegmentBeans also hands to the credentials segment, so
     * both see the same credentials. It is cached under both "remoteOperationBean" and
     * "mainEmoBean" and lives until resetBean removes them.
     */
    @Override
    protected Object getBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Object object = null;
        String event = request.getParameter("event");
        HttpSession session = request.getSession(true);

        object = getCachedObject(pageInfo, "remoteOperationBean");

        if (object == null) {
            // When these names have not been cached yet, both are null and the bean is built with
            // null names.
            String dgName = (String)getCachedObject(pageInfo, "diskGroupName");
            String diskName = (String)getCachedObject(pageInfo, "diskName");

            object = new BadBlckRcvyOpObject(request, NLSUtil.getClientLocale(request),
                                             dgName, diskName);

            EMCredsSegmentBeanContainer segmentBeanContainer =
                this.getCachedSegmentBeanContainer(session, request);

            ((BadBlckRcvyOpObject)object).setCredsSegmentBean(segmentBeanContainer.getEMCredsSegmentBean());

            setCachedObject(pageInfo, "remoteOperationBean", object);
            setCachedObject(pageInfo, "mainEmoBean", object);
        }

        return object;
    }
    /**
     * Looks up the credentials container in the session through the CacheManager service. It keeps
     * the container only while its target name and type match the "target" and "type" request
     * parameters, and otherwise binds a fresh container to those values.
     */
    private EMCredsSegmentBeanContainer getCachedSegmentBeanContainer(HttpSession session,
                                                                      HttpServletRequest request) {
        final String targetName = request.getParameter("target");
        final String targetType = request.getParameter("type");

        CacheManager cacheMgr =
            (CacheManager)ServiceUtil.getService(session.getServletContext(),
                                                 "oracle.sysman.emSDK.svc.cache.CacheManager");
        EMCredsSegmentBeanContainer segmentBeanContainer =
            (EMCredsSegmentBeanContainer)cacheMgr.getCachedObject(session, this.CRED_SEG_CONTAINER);

        // If the target name and/or target type changes, then don't worry about
        // any distortion from cached credentials.  Instead, obtain a new container holder.
        if (null != segmentBeanContainer) {
            // Objects.equals treats two nulls as equal, so a request without "target" and "type"
            // reuses a container created with null values.
            if (!java.util.Objects.equals(segmentBeanContainer.getTargetName(), targetName) ||
                !java.util.Objects.equals(segmentBeanContainer.getTargetType(), targetType)) {
                segmentBeanContainer = null;
            }
        }

        if (null == segmentBeanContainer) {
            segmentBeanContainer = new EMCredsSegmentBeanContainer();
            segmentBeanContainer.setTarget(targetName, targetType);
            // Stored under the same key, the new container takes the place of the mismatched one.
            cacheMgr.setCachedObject(session, this.CRED_SEG_CONTAINER, segmentBeanContainer,
                                     Long.MAX_VALUE);
        }

        return segmentBeanContainer;
    }

    /**
     * Creates the session if there is none, then returns the schedule bean shared with
     * populatePageSegmentBeans.
     */
    @Override
    protected Object getEMScheduleBean(PageInfo pageInfo) {

        return getCachedScheduleSegmentBean(pageInfo.getServletRequest().getSession(true));
    }

    /**
     * Builds the schedule bean once per session and caches it. Duration and repeat options are
     * hidden, frequency type options 0 and 1 are shown and option 2 is hidden. Later calls return
     * the same configured instance.
     */
    private ScheduleSegmentBean getCachedScheduleSegmentBean(HttpSession session) {

        CacheManager cacheMgr =
            (CacheManager)ServiceUtil.getService(session.getServletContext(),
                                                 "oracle.sysman.emSDK.svc.cache.CacheManager");

        ScheduleSegmentBean scheduleSegBean =
            (ScheduleSegmentBean)cacheMgr.getCachedObject(session, this.SCHED_SEG_BEAN);

        if (scheduleSegBean == null) {
            scheduleSegBean = new oracle.sysman.emSDK.schl.ScheduleSegmentBean();
            scheduleSegBean.setFormName("shrinkFormm");
            scheduleSegBean.setShowDurationOptions(false);
            scheduleSegBean.setShowRepeatOption(false);
            scheduleSegBean.setShowFrequencyTypeOption(0,
                                                       true);
            scheduleSegBean.setShowFrequencyTypeOption(1,
                                                       true);
            scheduleSegBean.setShowFrequencyTypeOption(2,
                                                       false);

            cacheMgr.setCachedObject(session, this.SCHED_SEG_BEAN, scheduleSegBean,
                                     Long.MAX_VALUE);
        }

        return scheduleSegBean;
    }

    /**
     * Walks the page segment contexts. Each credentials segment gets the container's
     * EMCredsSegmentBean, each schedule segment gets the cached schedule bean, and other segment
     * types are left alone. These are the same objects getBean and getEMScheduleBean use, so
     * segments and the operation bean share state.
     */
    @Override
    protected void populatePageSegmentBeans(HttpServletRequest request,
                                            boolean allowPrivateCache) {

        HttpSession session = request.getSession(true);

        EMCredsSegmentBeanContainer segmentBeanContainer = null;

        // Attach the cached credentials and schedule beans to the
        // segments of this page.
        PageSegmentContext[] psc = null;
        String pageSegmentType = "";
        try {
            psc = getPageSegmentContexts(request);
            // No segment contexts means there is nothing to attach.
            if (psc == null) {
                return;
            }
            for (int i = 0; i < psc.length; i++) {
                pageSegmentType = psc[i].getPageSegmentType();
                if (pageSegmentType.equals("CREDENTIALS_SDK_UI_SEGMENT")) {
                    segmentBeanContainer =
                            getCachedSegmentBeanContainer(session, request);
                    psc[i].setPageSegmentBean(segmentBeanContainer.getEMCredsSegmentBean());
                } else if (pageSegmentType.equals("SCHEDULE_SEGMENT")) {
                    ScheduleSegmentBean ssb = getCachedScheduleSegmentBean(session);
                    psc[i].setPageSegmentBean(ssb);
                }
            }
        } catch (Exception eee) {
            eee.printStackTrace();
        }
    }

    /**
     * Maps the event to a page name. "badBlockRecovery" starts a new recovery and
     * "doBadBlockRecovery" runs it. "roTestConnection" and any other event keep the request's
     * "pageName" parameter. A null result comes from doBadBlockRecovery when it has set a page
     * forward.
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException,
                                                                     IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        Hashtable errors = new Hashtable();
        // The reset must come before handleBadBlockRecovery. Otherwise getBean would return the
        // previous bean instead of building one from the newly cached disk names.
        if (event != null && event.equals("badBlockRecovery")) {
            resetBean(pageInfo);
        }
        if ("badBlockRecovery".equals(event)) {
            pageName = (handleBadBlockRecovery(pageInfo, errors));
        } else if ("doBadBlockRecovery".equals(event)) {
            pageName = (doBadBlockRecovery(pageInfo, errors));
        } else if ("roTestConnection".equals(event)) {
        }
        // Only a non-empty table becomes the "errors" request attribute, so a clean run leaves the
        // attribute unset.
        if (null != errors && !errors.isEmpty()) {
            pageInfo.getServletRequest().setAttribute("errors", errors);
        }

        return pageName;
    }

    /**
     * Copies request parameters into the bean with BeanUtils, then checks that the start block is
     * below the end block. Returns null only when there is no bean, and otherwise a table that is
     * empty when the input passed.
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo) {
        Object bean = getBean(pageInfo);
        if (bean == null) {
            return null;
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();

        BeanUtils.setPropertiesFromRequest(bean, request, errors);

        if (bean instanceof BadBlckRcvyOpObject) {
            ResourceBundle osmrb =
                NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

            BadBlckRcvyOpObject obj = (BadBlckRcvyOpObject)bean;
            // Both block numbers are unboxed through Integer; a non-numeric value adds a
            // validation error.
            int iFrom = 0;
            int iTo = 0;
            try {
                iFrom = new Integer(obj.getBlockNumberFrom());
                iTo = new Integer(obj.getBlockNumberTo());
            } catch (NumberFormatException e) {
                errors.put("blockNumberTo",
                           osmrb.getString("INVALID_BLOCK_RANGE"));
            }
            // From "10" to "20" passes, but "100" to "100" fails because 100 >= 100. A non-numeric
            // start leaves both values 0, which fails this test too, but the shared
            // "blockNumberTo" key keeps a single message.
            if (iFrom >= iTo) {
                errors.put("blockNumberTo",
                           osmrb.getString("INVALID_BLOCK_RANGE"));
            }
            if (obj.getUseCredOption().equals("userCreds")) {

            }
        }

        // Adds the title and main text for the validation banner alongside the field messages.
        if (null != errors && !errors.isEmpty()) {
            ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
        }

        return errors;
    }

    /**
     * Returns a repository connection from the ConnectionService, either a private one or the
     * shared one depending on the flag. A SQLException is logged and null is returned, which
     * handleBadBlockRecovery treats as "no repository" and answers with configuration values
     * instead.
     */
    public final Connection getRepConnection(PageInfo pageInfo,
                                                    boolean getPrivateConn) {
        HttpServletRequest request = pageInfo.getServletRequest();
        ConnectionService connSrv =
            (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                                      ConnectionService.class.getName());
        Connection conn = null;

        try {
            if (getPrivateConn) {
                conn = connSrv.getPrivateConnection(request);
            } else {
                conn = connSrv.getConnection(request);
            }
        } catch (SQLException e) {
            s_log.error("RemoteOperationObject.getRepConnection(): Exception: " +
                        e.getMessage());
        }

        return conn;
    }

    @Override
    protected void resetBean(PageInfo pageInfo) {
        super.resetBean(pageInfo);

        removeCachedObject(pageInfo, CRED_SEG_CONTAINER);
        removeCachedObject(pageInfo, SCHED_SEG_BEAN);
        this.resetCredentialBeans(pageInfo);

        removeCachedObject(pageInfo, "remoteOperationBean");
        removeCachedObject(pageInfo, "diskGroupName");
        removeCachedObject(pageInfo, "diskName");
        removeCachedObject(pageInfo, "cancelURL");
        removeCachedObject(pageInfo, "mainEmoBean");
    }

    /**
     * Caches the "oname" and "diskName" parameters before calling getBean, because getBean reads
     * those cached names when it builds the bean. After init, the agent location comes from the
     * repository when one is reachable and the user is not DB-admin-only. Otherwise it comes from
     * configuration properties and the ORACLE_HOME system property.
     */
    protected String handleBadBlockRecovery(PageInfo pageInfo,
                                            Hashtable errors) {
        HttpServletRequest request = pageInfo.getServletRequest();

        String oname = request.getParameter("oname");
        String diskName = request.getParameter("diskName");

        setCachedObject(pageInfo, "diskGroupName", oname);
        setCachedObject(pageInfo, "diskName", diskName);

        RemoteOperationObject rObj =
            (RemoteOperationObject)getBean(pageInfo);
        if (rObj != null) {

            Hashtable msgTypes = new Hashtable();
            rObj.init(pageInfo, errors, msgTypes);
        }

        EMConnection repositoryConn =
            (EMConnection)getRepConnection(pageInfo, false);

        // With a repository, the agent URL is located for the bean's host and the Oracle home and
        // SID are looked up from the target name.
        if (repositoryConn != null &&
            !LoginUtil.isDBAdminOnly(pageInfo.getServletContext(),
                                     request)) {
            String emdUrl =
                EMDLocator.locateEMD(pageInfo.getServletContext(), request,
                                     rObj.getHostName(), "host");
            rObj.setOracleHomeAndSID(rObj.getTargetName(),
                                     repositoryConn);
            rObj.setEMDUrl(emdUrl);

        } else {
            ServletContext context = pageInfo.getServletContext();
            ConfigManager mgr = ConfigManager.getInstance(context);

            String oracleSid =
                mgr.getProperty("oracle.sysman.eml.mntr.emdRepSID");
            // System.getProperty reads a JVM system property, not an environment variable, so this
            // is null unless the JVM was started with it.
            String oracleHome = System.getProperty("ORACLE_HOME");
            rObj.setOracleHomeAndSID(oracleHome, oracleSid);

            String emdUrl =
                mgr.getProperty("EMD_URL");
            rObj.setEMDUrl(emdUrl);
        }


        // Computed after the disk group name is cached, so the cancel URL carries "oname".
        setCachedObject(pageInfo, "cancelURL",
                        getCancelURL(pageInfo));

        boolean bSuccess = false;

        return "/database/osm/badBlockRecoveryPage";
    }
    
    /**
     * Builds the disk group console URL with event "disksTab", adding "oname" when a disk group
     * name is cached. onCancel produces the same URL.
     */
    @Override
    protected String getCancelURL(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable params = new Hashtable();
      params.put("event", "disksTab");
     
      if(getCachedObject(pageInfo, "diskGroupName") != null) {
        params.put("oname", getCachedObject(pageInfo, "diskGroupName"));
      }
      return OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", 
                                        pageInfo.getProperties(), params, true);
        
    }
 
    /**
     * Validates through onSubmitForm and stays on the recovery page with errors when the input is
     * bad. Otherwise it runs the recovery on a BadBlckRcvyOpObject and redirects to the disk group
     * page with event "edit". The redirect carries a "blockRecoverOK" flag and, when cached,
     * "oname". It returns the recovery page name only when there is no bean or it is of another
     * type.
     */
    private String doBadBlockRecovery(PageInfo pageInfo,
                                      Hashtable errors) {
        HttpServletRequest request = pageInfo.getServletRequest();
        RemoteOperationObject rObj =
             (RemoteOperationObject)getBean(pageInfo);
        String pageName = "/database/osm/badBlockRecoveryPage";
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                              request);
                                              
        errors = onSubmitForm(pageInfo);
        
        // Sets the attribute here itself, so the errors reach the request through this table.
        if (errors != null && !errors.isEmpty()) {
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
            request.setAttribute("errors", errors);

            return pageName;
        }

        if (rObj != null) {

            Hashtable msgTypes = new Hashtable();
            boolean goodCreds = true;
            
            if (goodCreds == false) {
                if (!msgTypes.isEmpty()) {
                    request.setAttribute("errors", msgTypes);
                }
                return pageName;
            } else {
                if (rObj instanceof BadBlckRcvyOpObject) {
                  BadBlckRcvyOpObject obj =
                      (BadBlckRcvyOpObject)rObj;
                  // The version flag is set before runRemoteOp, so the operation runs with it.
                  boolean isTargetGt12 =
                  super.isAsmInstanceVersionGte12gR1(pageInfo);
                  obj.setIsTargetVersionGt12(isTargetGt12);

                   boolean bSuccess = obj.runRemoteOp();
                    
                   // The operation's result text becomes the main text of the message shown after
                   // the redirect, whether the run failed or succeeded.
                   String opResult = obj.getResult();

                   if (!bSuccess) {
                     Hashtable err = new Hashtable();
                     err.put("titleText", rb.getString("ERROR"));
                     err.put("mainText", opResult);
                    
                     // The message table is cached under RootController's class name rather than
                     // this controller's, keyed "blockRecoverFailure" here and "blockRecoverOK" on
                     // success.
                     String classname = RootController.class.getName();
                     RootController.setCachedObject(pageInfo, classname,
                                                    "blockRecoverFailure", err);
                    
                     Hashtable params = new Hashtable();
                     params.put("blockRecoverOK","false");
                     params.put("event", "edit");
                     if (getCachedObject(pageInfo, "diskGroupName") != null)
                     params.put("oname", (String)getCachedObject(pageInfo,
                                                                 "diskGroupName") );
                     String url = OsmUtil.getURL(request.getContextPath() +
                                                 "/console/database/osm/diskGroup",
                                                 pageInfo.getProperties(), params,
                                                 true);
                     setPageForward(pageInfo,
                                    new PageForward(url, true));
                                                 
                     // Returns null once the forward is set, as handleFinishShowCmd also does.
                     return null;
                   } else { 
                     Hashtable info = new Hashtable();
                     info.put("titleText", rb.getString("UPDATE_MESSAGE"));
                     info.put("mainText", opResult);
                     String classname = RootController.class.getName();
                     RootController.setCachedObject(pageInfo, classname,
                                                    "blockRecoverOK", info);
           
                      Hashtable params = new Hashtable();
                      params.put("event", "edit");
                      if (getCachedObject(pageInfo, "diskGroupName") != null)
                      params.put("oname", (String)getCachedObject(pageInfo,
                                                                  "diskGroupName") );
                      params.put("blockRecoverOK","true");    
                      String url = OsmUtil.getURL(request.getContextPath() +
                                                  "/console/database/osm/diskGroup",
                                                  pageInfo.getProperties(), params,
                                                  true);
                      setPageForward(pageInfo,
                                     new PageForward(url, true));
                                
                      return null;
                   }
                 }
            }
         }
        return pageName;
    }


    /**
     * Handles three cases. If "launchExecuteCmd" is "clicked", it forwards back to this controller
     * with event "doBadBlockRecovery". If "doSubmitJob" is "submitJob", it forwards with event
     * "submitJob". Both forwards carry the target and type parameters. Otherwise it returns the
     * "prevPage" parameter after filtering, and without a cached bean it returns the "pageName"
     * parameter instead.
     */
    @Override
    protected String handleFinishShowCmd(PageInfo pageInfo) {
        HttpServletRequest request =
            pageInfo.getServletRequest();
        
        String launchExecuteCmd =
            request.getParameter("launchExecuteCmd");
        if (launchExecuteCmd != null &&
            launchExecuteCmd.equals("clicked")) {
            RemoteOperationObject bean =
                (RemoteOperationObject)getCachedObject(pageInfo,
                                                       "remoteOperationBean");
            if (bean == null) {
                return request.getParameter("pageName");
            }
            String url = "";
            if (bean instanceof BadBlckRcvyOpObject) {
                HashMap props = new HashMap();
                props.put("event", "doBadBlockRecovery");
                url =
 request.getContextPath() + "/console/database/osm/badBlckRcvy";
                url = URLUtil.getURL(url, props);
                url =
 ParamUtil.appendParams(url, "target,type",
                                                     request);
            }


            if (url != null) {
                setPageForward(pageInfo,
                               new PageForward(url, true));
                return null;
            }
        }
        String doJobSubmit =
            request.getParameter("doSubmitJob");
        if (doJobSubmit != null && doJobSubmit.equals("submitJob")) {
            RemoteOperationObject bean =
                (RemoteOperationObject)getCachedObject(pageInfo,
                                                       "remoteOperationBean");
            if (bean == null) {
                return request.getParameter("pageName");
            }
            String url = "";

            if (bean instanceof BadBlckRcvyOpObject ) {
                HashMap props = new HashMap();
                props.put("event", "submitJob");

                url =
 request.getContextPath() + "/console/database/osm/badBlckRcvy";
                url = URLUtil.getURL(url, props);
                url = ParamUtil.appendParams(url, "target,type",
                                                     request);
            }
            if (url != null) {
                setPageForward(pageInfo,
                               new PageForward(url, true));
                return null;
            }
        }
        String prevPage =
             pageInfo.getServletRequest().getParameter("prevPage");
        // Angle brackets are turned into HTML entities before the keyword scan.
        if (prevPage != null && prevPage.indexOf("<") >= 0) {
           prevPage = util.stringSubstitute(prevPage, "<", "&lt;");
        }
        if (prevPage != null && prevPage.indexOf(">") >= 0) {
           prevPage = util.stringSubstitute(prevPage, ">", "&gt;");
        }
        if (prevPage != null) {
            int idx = 0;
            // Locale.US keeps the lower-casing independent of the server locale. Each pass cuts
            // out the ten characters of "javascript" at the match. The search restarts on the
            // shortened string, so "JavaScript:x" becomes ":x" and "javajavascriptscript" shrinks
            // twice to "".
            while ((idx =
                    prevPage.toLowerCase(Locale.US).indexOf("javascript")) >=
                   0) {
               prevPage =
                        prevPage.substring(0, idx) + prevPage.substring(idx + 10);
            }
        }

        return prevPage;
    }


    /**
     * Builds the same disk group URL as getCancelURL and returns it as a redirect.
     */
    @Override
    protected PageForward onCancel(PageInfo pageInfo) {
       HttpServletRequest request = pageInfo.getServletRequest();
       Hashtable props = new Hashtable();
 
       Hashtable params = new Hashtable();
       params.put("event", "disksTab");
       // As in getCancelURL, the disk group name is added only when cached, since Hashtable
       // rejects null values.
       if (getCachedObject(pageInfo, "diskGroupName") != null) {
           params.put("oname", (String)getCachedObject(pageInfo, "diskGroupName"));
       }
       String url = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", 
                                        pageInfo.getProperties(), params, true);
       
       return new PageForward(url, true);
     }
    
    /**
     * Exposes the cached bean as "defaultBean", falling back to the file name when no "pageName"
     * parameter is given. The recovery page also gets its header, cancel URL and a credentials
     * prompt that depends on whether preferred credentials are set. "dbMsgs" and "badBlckRcvyDest"
     * are set only when a bean exists, because of the early return.
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo) {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        String pageName = request.getParameter("pageName");
        RemoteOperationObject bean =
            (RemoteOperationObject)getBean(pageInfo);
        if (bean == null) {
            return;
        }
        if (pageName == null) {
            pageName = pageInfo.getFileName();
        }
        
        // Re-caching keeps "remoteOperationBean" present for handleFinishShowCmd, which reads that
        // key directly instead of calling getBean.
        setCachedObject(pageInfo, "remoteOperationBean", bean);
        if (pageName != null) {
            
            request.setAttribute("defaultBean", bean);
            if (pageName.equals("/database/osm/badBlockRecoveryPage")) {
                bean.setHeader(getHeader(pageInfo)) ;
                request.setAttribute("cancelURL", getCancelURL(pageInfo));
                if (bean instanceof BadBlckRcvyOpObject) {
                    
                    BadBlckRcvyOpObject obj =
                        (BadBlckRcvyOpObject)bean;
                    String optText = "";
                    ResourceBundle osmrb =
                        NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                                          pageInfo.getServletRequest());
                    if (obj.isPrefCredsSet()) {
                        optText =
                                osmrb.getString("OVERRIDE_PREF_CREDS");

                    } else {
                        optText =
                                osmrb.getString("SPECIFY_LOGIN_CREDS");
                    }
                    request.setAttribute("specifyCredsPrompt", optText);
                }
            }
        }
       request.setAttribute("dbMsgs", new BundleDataObject(
                                                  NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                             request)));
       request.setAttribute("badBlckRcvyDest", 
                            OsmUtil.getURL(request.getContextPath() + "/console/database/osm/badBlckRcvy",
                                           pageInfo.getProperties(), null));

    }

    /**
     * Points form posts back at this controller's console URL.
     */
    @Override
    protected void setTargetPage(HttpServletRequest request) {
       String controlUrl =  "/console/database/osm/badBlckRcvy";
       request.setAttribute("targetPage", controlUrl);
    }

    /**
     * Sets the 12c version flag on the bean before the inherited job submission runs. It then
     * exposes "applyJobSubmitURL", built from this controller's URL and the page properties with
     * no extra parameters, and "targetPage" for the job page.
     */
    @Override
    protected String handleSubmitJob(PageInfo pageInfo) throws ServletException, IOException  {
       
       RemoteOperationObject rObj = (RemoteOperationObject)getBean(pageInfo);
      
       if(rObj != null) {
         if(rObj instanceof BadBlckRcvyOpObject) {
           boolean isTargetGt12 = super.isAsmInstanceVersionGte12gR1(pageInfo);
           ((BadBlckRcvyOpObject)rObj).setIsTargetVersionGt12(isTargetGt12);
         }
       }
       
      String pageName = super.handleSubmitJob(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
        
      String controlUrl = "/console/database/osm/badBlckRcvy";
      Hashtable params = new Hashtable();
      String applyUrl = OsmUtil.getURL(request.getContextPath() + controlUrl,
                                        pageInfo.getProperties(), params, true);
      request.setAttribute("applyJobSubmitURL", applyUrl);
      request.setAttribute("targetPage", controlUrl);

      return pageName;

    }
    
    /**
     * Builds the breadcrumb: target links, then a disk group link labelled with the EDIT_DG
     * message, then a blank-text last link. That last link points to the disk group page with
     * event "applyJobSubmit" only on the job page, and has an empty destination otherwise.
     */
    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo) {
      Vector links = new Vector();
           
      OsmLinkFactory.addTargetLinks(pageInfo, links, true);
      OsmLinkFactory.addDiskGroupLink(pageInfo, links, getDiskGroupName(pageInfo), getDiskGroupHeader(pageInfo));
      Link dummyLink = new Link();
      dummyLink.setText("");
      
      String url = "";
      String pageName = pageInfo.getFileName();
      if(pageName != null && pageName.equals("/database/osm/util/osmJobPage")) {
        Map params = pageInfo.getProperties();
        params.put("event", "applyJobSubmit");
        url = URLUtil.getURL(pageInfo.getServletRequest().getContextPath() + 
                             "/console/database/osm/diskGroup", params);
      }
      dummyLink.setDestination(url);
      links.addElement(dummyLink);

      Link[] path = new Link[links.size()];
      links.copyInto(path);

      return path;
    
    }
    

    /**
     * Formats the EDIT_DG message in the client locale with the cached disk group name as argument
     * {0}. MessageFormat prints a null name as "null".
     */
    private String getDiskGroupHeader(PageInfo pageInfo) {
       HttpServletRequest request = pageInfo.getServletRequest();
       ResourceBundle osmrb = 
        NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                          pageInfo.getServletRequest());
       Object[] args = new Object[1];
       args[0] = (String)getCachedObject(pageInfo, "diskGroupName");
       MessageFormat msgFmt = new MessageFormat(osmrb.getString("EDIT_DG"), NLSUtil.getClientLocale(request));
       return msgFmt.format(args);
    }
    
    /**
     * Returns the disk group name cached by handleBadBlockRecovery, or null before that event.
     */
    protected String getDiskGroupName(PageInfo pageInfo) {
      return (String)getCachedObject(pageInfo, "diskGroupName");
    }
    
    /**
     * Prefers the file name and falls back to the "pageName" parameter. Only the recovery page
     * maps to a help topic, and every other page gets null.
     */
    @Override
    protected String getHelpTopic(final PageInfo pageInfo) {
       String helpTopic = null;
       HttpServletRequest request = pageInfo.getServletRequest();
       String pageName = pageInfo.getFileName();
       String event = (String)request.getAttribute("event");
       
        if (pageName == null) {
           pageName = request.getParameter("pageName");
        }

       if (pageName == null) {
           return null;
       }

       if (pageName.equals("/database/osm/badBlockRecoveryPage")) {
          helpTopic = "oemdba_consens_automated_storage_management_bad_block_recovery_for_disk_page";
       }
       
      return helpTopic;
    }

  /**
   * Returns the localized HOST_CREDS text.
   */
  private String getHostLoginPageTitle(PageInfo pageInfo) {
      ResourceBundle osmrb =
          NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                            pageInfo.getServletRequest());
      return osmrb.getString("HOST_CREDS");
  }
  
  /**
   * Formats BAD_BLOCK_RECOVERY_HEADER in the client locale with the cached disk name as argument
   * {0}. setRequestAttributes uses it as the recovery page header.
   */
  private String getHeader(PageInfo pageInfo) {
    ResourceBundle osmrb =
      NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                        pageInfo.getServletRequest());
   HttpServletRequest request = pageInfo.getServletRequest();

   Object[] args = new Object[1];
   args[0] = (String)getCachedObject(pageInfo, "diskName");
   MessageFormat msgFmt = new MessageFormat(osmrb.getString("BAD_BLOCK_RECOVERY_HEADER"), NLSUtil.getClientLocale(request));
   return msgFmt.format(args);
  }
    

    // Logger for this controller.
    private static Category s_log =
        Category.getInstance("osm.osmAdmin");

}
