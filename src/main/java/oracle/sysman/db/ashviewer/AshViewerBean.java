/*
 * Backs the ASH Analytics page for a database target, for both the regular view and the central
 * AWR view. The constructor either sets central AWR mode and calls initializeData, or hands the
 * request to the package deployment redirect. initializeData opens a target connection, builds the
 * embedded page URL in emccSource, reads the flash setting and, when central AWR applies, fills a
 * two-entry data source list. The boolean m_centralAWR is shared state: awrdsChanged flips it, and
 * getParams and getSwfFileLoc read it to choose the query parameters, time offset and viewer file.
 */
package oracle.sysman.db.ashviewer;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.controller.ControllerContext;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.util.PackageDeploymentUtil;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emo.db.flashjet.DBFlashJetConstants;
import oracle.sysman.emo.db.flashjet.DBFlashJetUIUtil;
import oracle.sysman.emo.perf.bean.ashviewer.AshViewerUtil;
import oracle.sysman.emo.perf.bean.reports.ReportXmlBean;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.smap.DBInstanceInitializer;

public class AshViewerBean extends EMObject implements TemplateModelCustomization{
   /**
    * Value of the data source combobox; initializeData sets it to the central or the local time
    * range string, whichever m_centralAWR selects.
    */
   private String m_awrds;
   private boolean flex;
   /**
    * URL of the embedded page, built by initIframeSrc from EMCC_ASH_LOC plus a query string.
    */
   private String emccSource;
   /**
    * Holds exactly two items, local first and central second, when initializeData finds central
    * AWR shown; otherwise it stays null.
    */
   private List<SelectItem> m_awrdsList;
   /**
    * True when the page shows central AWR data; it decides which time offset, dbid and instance
    * parameters getParams emits.
    */
   private boolean m_centralAWR;
   private static final Logger s_log = Logger.getLogger(AshViewerBean.class);
   public static final String PRE12_SWF_LOCATION = "/database/flex/AshViewer.swf";
   public static final String SWF_LOCATION = "/database/flex/orarep/ash/emAshViewer.swf";
   /**
    * Session attribute key under which the central AWR time delta is cached, so the central
    * connection is opened only when the cache is empty.
    */
   private static final String CAWR_DELTA_TIME = "cawrDeltaTime";
   public static final String EMCC_ASH_LOC = "/database/jet/emsaasui/emcdbms-dbcsperf/performance-hub/html/performance-hub-emcc.html";

   /**
    * Reads target name and type from the EM page context and the localized feature name used by
    * the deployment redirect.
    */
   public AshViewerBean() {
      super();
      FacesContext facesContext = FacesContext.getCurrentInstance();
      ExternalContext context = facesContext.getExternalContext();
      // get the target type and target name passed in as a query string.
      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      String targetName = pageContext.getName();
      String targetType = pageContext.getType();
      ResourceBundle rb =
         NLSUtil.getBundle(DBMsg.class.getName(),
                           (HttpServletRequest)context.getRequest());
      String featureName = rb.getString("ASH_ANALYTICS");
      // get the return url to be used
      String returnUrl = getReturnUrl(targetName, targetType);

      // get any parameters passed to us
      Map<String, Object> params = pageContext.getParamMap();
      String dataChoice =
         (String)params.get("dataChoice");

      // Only the central AWR view initializes data here; m_centralAWR is set first because
      // initializeData reads it to pick the default combobox value.
      if ("/db-homepage-ashViewer-cawr".equals(facesContext.getViewRoot().getViewId())) {
         m_centralAWR = true;
         initializeData();
      } else {
        // Every other view goes through the deployment check, with a return URL that points back
        // to this page and carries the current parameters.
        PackageDeploymentUtil.handleDeploymentRedirect(context, targetName, targetType, featureName, returnUrl);
      }
   }
    /**
     * Maps the page target to its central AWR target through the repository, then asks
     * PerformanceUtils, with the session, whether central AWR should be shown for that mapped
     * target.
     */
    public boolean isShowCentralAwr(){
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        // get the target type and target name passed in as a query string.
        String targetName = pageContext.getName();
        String targetType = pageContext.getType();
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();

        EMConnection repConn = (EMConnection)Utils.getReposConnection();
        Map<String, String> tgtInfo =
            PerformanceUtils.getCawrTargetInfo(repConn, targetName, targetType);
        targetName = tgtInfo.get("targetName");
        targetType = tgtInfo.get("targetType");

        return PerformanceUtils.showCentralAWR(request.getSession(true),
                                               targetName, targetType);
    }
    /**
     * Must run before the page reads emccSource, flex or the data source list, since only this
     * method sets them.
     */
    public void initializeData() {
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();


        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();
        String targetType = pageContext.getType();
        String targetName = pageContext.getName();
        // Stores the page target on the inherited model fields; getInstanceNumber reads it back
        // through the getters.
        this.setTargetName(targetName);
        this.setTargetType(targetType);
        
        EMConnection conn = null;
        try{
            // The target connection is used for the iframe URL and the AWR date ranges, and is
            // closed at the end of the method.
            conn = LoginController.getEMConnection(request, targetName, targetType);    
            initIframeSrc(conn);        
        }catch(Exception e){
            s_log.severe(MessageFormat.format("Unexpected Exception generating getting EMConnection in AshViewerBean.initializeData()).for target {0} : {1} - {2}", targetName, targetType, e.getMessage()));
            SqlUtil.printCurrentConnectionInfo("AshViewerBean.getEmccSource", conn, request);    
            JDBCUtil.close(conn);
            return;    
        }

        // check to see if flash is enabled or not

        boolean isFlashEn =
            DBFlashJetUIUtil.isFlashEnabledForPage(DBFlashJetConstants.DBFlashJetPageIds.ash_anlyt);
        this.setFlex(isFlashEn);
        
        // isShowCentralAwr repeats the repository lookup; its mapped target is fetched again below
        // for the date range query.
        if (this.isShowCentralAwr()) {

            m_awrdsList = new ArrayList<SelectItem>();

            EMConnection repConn = (EMConnection)Utils.getReposConnection();
            Map<String, String> tgtInfo =
                PerformanceUtils.getCawrTargetInfo(repConn, targetName,
                                                   targetType);
            String cawrTargetName = tgtInfo.get("targetName");
            String cawrTargetType = tgtInfo.get("targetType");

           
            Map<String, String> awrDataTimeRangeMap;
            // The map is expected to hold LOCAL_DB and CENTRAL_AWR_DB entries, each a display
            // string of the AWR data time range.
            awrDataTimeRangeMap =
                    PerformanceUtils.getHistoricalAWRDataDateRangeStr(request.getSession(),
                                                                      conn,
                                                                      NLSUtil.getClientLocale(request),
                                                                      cawrTargetName,
                                                                      cawrTargetType);

            // Now create the combobox for all the values
            String localDBAwrTimeRange =
                awrDataTimeRangeMap.get("LOCAL_DB");
            String centralDbAwrTimeRange =
                awrDataTimeRangeMap.get("CENTRAL_AWR_DB");

            m_awrdsList.add(new SelectItem(localDBAwrTimeRange));
            m_awrdsList.add(new SelectItem(centralDbAwrTimeRange));

            // With m_centralAWR true (the central view), the central range is selected; otherwise
            // the local range.
            this.m_awrds =
                    m_centralAWR ? centralDbAwrTimeRange : localDBAwrTimeRange;


        } else {
            // Central AWR not shown for this target forces local mode, even on the central view.
            m_centralAWR = false;
        }
        JDBCUtil.close(conn);
    }

    /**
     * Leaves the page template model unchanged.
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm) {
        return ptm;
    }

    /**
     * Toggles between local and central data; this matches the two-entry combobox, so any change
     * of selection flips the mode.
     */
    public void awrdsChanged(ValueChangeEvent valueChangeEvent) {
    
        m_centralAWR = !m_centralAWR;    
        FacesContext facesContext = FacesContext.getCurrentInstance();
    
        // On the regular view a refresh is enough, because getParams and getSwfFileLoc read the
        // flipped flag on render.
        if ("/db-homepage-ashViewer".equals(facesContext.getViewRoot().getViewId())){ 
            RefreshBean.refreshPage();
        }else{        
            try {    
                EMContext emContext = EMContext.getCurrentEMContext();
                ContextObject pageContext = emContext.getPageContext();
    
                ExternalContext externalContext =
                    facesContext.getExternalContext();
                // From any other view, for example the central AWR view, the user is redirected to
                // the regular view for the same target and type; redirect failures are only
                // logged.
                String url =
                    ControllerContext.getInstance().getGlobalViewActivityURL("db-homepage-ashViewer");
                url =
                        PerformanceUtils.appendParam(url, "target", pageContext.getName());
                url =
                        PerformanceUtils.appendParam(url, "type", pageContext.getType());
                externalContext.redirect(externalContext.encodeActionURL(EMEncodeUtil.encodeRedirectURL(url)));
            } catch (IOException e1) {
                s_log.severe("IOException during redirect processing in AshViewerBean.awrdsChanged(ValueChangeEvent)",e1);
            } catch(Exception e2){
                s_log.severe("Unexpected Exception during redirect processing in AshViewerBean.awrdsChanged(ValueChangeEvent)",e2);
            }
        }
    }

    /**
     * Builds the query string for the viewer, starting with an ampersand. For target db1 of type
     * oracle_database it begins "&target=db1&type=oracle_database", followed by any forwarded
     * parameters and computed values.
     */
    public String getParams() {
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        HttpSession session = request.getSession(true);
        String targetType = pageContext.getType();
        String targetName = pageContext.getName();

        // add the target, type
        StringBuffer result =
            new StringBuffer("&target=").append(URLUtil.encode(targetName)).append("&type=").append(URLUtil.encode(targetType));

        // add any parameters passed into the page to the flash viewer
        Map<String, Object> params = pageContext.getParamMap();

        // Each page parameter that is present is forwarded URL-encoded under the same name; absent
        // ones are left out.
        if (params.get("contextDimensionId") != null) {
            result.append("&contextDimensionId=").append(URLUtil.encode((String)params.get("contextDimensionId")));
        }

        if (params.get("contextValue") != null) {
            result.append("&contextValue=").append(URLUtil.encode((String)params.get("contextValue")));
        }

        if (params.get("module") != null) {
            result.append("&module=").append(URLUtil.encode((String)params.get("module")));
        }

        if (params.get("action") != null) {
            result.append("&action=").append(URLUtil.encode((String)params.get("action")));
        }

        if (params.get("clientId") != null) {
            result.append("&clientId=").append(URLUtil.encode((String)params.get("clientId")));
        }

        if (params.get("startLong") != null) {
            result.append("&startLong=").append(URLUtil.encode((String)params.get("startLong")));
        }
        
        if (params.get("endLong") != null) {
            result.append("&endLong=").append(URLUtil.encode((String)params.get("endLong")));
        }
        
        if (params.get("dataChoice") != null) {
            result.append("&dataChoice=").append(URLUtil.encode((String)params.get("dataChoice")));
        }

        // Remembered times are used only in local mode and only when the page was given neither
        // startLong nor endLong, so explicit times win.
        if (!m_centralAWR&&(params.get("startLong")==null&&params.get("endLong")==null)){
            try {
             
             //    get the past time settings from session
                Boolean rememberTime = (Boolean)session.getAttribute(ReportXmlBean.getSessionAttributePrefix(request) + "ash_remember_time");
                if ((rememberTime != null) && rememberTime){
                         
                    String startLong =
                        (String)session.getAttribute(ReportXmlBean.getSessionAttributePrefix(request) + "rem_ash_start_long");
                    String endLong =
                        (String)session.getAttribute(ReportXmlBean.getSessionAttributePrefix(request) + "rem_ash_end_long");
                    
                    // validating the data that is stored in session
                    Long.parseLong(startLong);
                    Long.parseLong(endLong);
                    if ((startLong != null) && (endLong != null)){
                        result.append("&startLong=").append(URLUtil.encode(startLong));
                        result.append("&endLong=").append(URLUtil.encode(endLong));                                
                    }                
                }
            }catch(Exception e){
                s_log.severe(MessageFormat.format("Unexpected Exception in AshViewerBean.getParams().for database {0} : {1}" , targetType, targetName));              
            }
        }
        EMConnection conn = null;
        EMConnection cawrConn = null;
        try {
            conn =
                    LoginController.getEMConnection(request, targetName,
                                                                  targetType);
            // The repository connection resolves the central AWR mapping and whether the target is
            // a cluster instance.
            EMConnection repConn = (EMConnection)Utils.getReposConnection();

            // only pass the instance parameter for an rac instance target
            // not for an rac database target.
            if (m_centralAWR) {
                // Central mode asks the viewer for a one-day initial window and passes the mapped
                // dbid in dbidList.
                result.append("&isCentralAwr=").append("true");
                result.append("&initialTimeSelection=").append("DAY");
                // add the mapped dbid for central awr use
                Map<String, String> tgtInfo =
                    PerformanceUtils.getCawrTargetInfo(repConn, targetName,
                                                       targetType);
                String cawrTargetName = tgtInfo.get("targetName");
                String cawrTargetType = tgtInfo.get("targetType");
                long dbid =
                    PerformanceUtils.getMappedDbId(request.getSession(true),
                                                   cawrTargetName, cawrTargetType);
                result.append("&dbidList=").append(dbid);

            }
            // Without a target connection no instId is added, but the time offset below is still
            // attempted.
            if (conn != null) {
                boolean addInstIdParam = false;
                // In central mode every target type except rac_database gets an instId; in local
                // mode only a target that the repository reports as a cluster instance does.
                if (m_centralAWR) {
                    // if central awr then only add an instId for an instance
                    // target.
                    if (!"rac_database".equalsIgnoreCase(targetType)) {
                        addInstIdParam = true;
                    }
                } else if (RacTargetUtil.isClusterInstance(repConn,
                                                           targetName)) {
                    // non central awr just check if it is an instance target.
                    addInstIdParam = true;
                }
                if (addInstIdParam) {
                    result.append("&instId=").append(DBInstanceInitializer.getInstanceNumber(conn,
                                                                                             targetName,
                                                                                             targetType,
                                                                                             repConn));
                }
                

            }
            // add time offset for client timezone or cawr db timezone
            Long deltaTime = new Long(0);
            if (m_centralAWR) {
              
                session = request.getSession(true);
             
                // The delta is cached in the session, so the central AWR connection is opened only
                // on the first request of a session.
                deltaTime = (Long)session.getAttribute(CAWR_DELTA_TIME);
               
                if (deltaTime == null) {
                    cawrConn = CAWRUtils.getCentralAWRConnection();
                    deltaTime = (Long)cawrConn.getDeltaTime();
                    session.setAttribute(CAWR_DELTA_TIME, deltaTime);
                }
            } else {

                // In local mode the delta comes from the target connection; if that connection is
                // null the call throws, is logged, and timeOffset is left out.
                deltaTime = (Long)conn.getDeltaTime();
            }
            // client timezone
            Calendar localTime =
                Calendar.getInstance(request.getLocale());
            // Offset is client zone plus daylight saving offset minus the delta, all in
            // milliseconds. Example: zone 3600000, DST 0, delta 1800000 gives timeOffset=1800000.
            result.append("&timeOffset=").append(localTime.get(Calendar.ZONE_OFFSET) +
                     localTime.get(Calendar.DST_OFFSET) - deltaTime);

        } catch (Exception e) {
            s_log.severe(MessageFormat.format("Unexpected Exception at AshViewerBean.getParams() for database {0} : {1}" , targetType, targetName));   
        } finally {
            // The target connection and the central AWR connection are closed here; the latter is
            // null unless it was opened for a missing session delta.
            JDBCUtil.close(conn);
            JDBCUtil.close(cawrConn);
        }

        return result.toString();
    }


    /**
     * Builds the link back to this page with target and type, then copies every page parameter, so
     * a parameter named target or type replaces the values put first.
     */
    private String getReturnUrl(String targetName, String targetType) {
       EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();

      // get any parameters passed to us
      Map<String, Object> params = pageContext.getParamMap();

      // add the target type and name

      Hashtable propMap = new Hashtable();
      propMap.put("target", targetName);
      propMap.put("type", targetType);
      for(Iterator i = params.keySet().iterator(); i.hasNext(); ) {
         String key = (String) i.next();
         // Hashtable rejects null keys and values, hence this check before each copy.
         if (key != null && params.get(key) != null) {
            propMap.put(key, params.get(key));
         }
      }

      return URLUtil.getURL("/faces/db-homepage-ashViewer", propMap);
   }

    /**
     * Returns "emx" for a PDB without opening a connection, or when the target is version 12.1 or
     * higher; otherwise, including when no connection is obtained, returns "true".
     */
    public String getResourceBundle() {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        String targetType = pageContext.getType();
        String targetName = pageContext.getName();
        if (targetType.equals("oracle_pdb")) {
            return "emx";
        }
        EMConnection conn =
            LoginController.getEMConnection(request, targetName, targetType);

        if (conn != null && conn.isVersionEqualOrHigher("12.1")) {
            return "emx";
        } else {
            return "true";
        }

    }


    /**
     * PDB targets always get the newer viewer file.
     */
    public String getSwfFileLoc() {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        String targetType = pageContext.getType();
        String targetName = pageContext.getName();
        if (targetType.equals("oracle_pdb")) {
            return "/database/flex/orarep/ash/emAshViewer.swf";
        }
        EMConnection conn =
            LoginController.getEMConnection(request, targetName, targetType);

        // && binds tighter than ||, so the newer file is chosen when the target is 12.1 or higher,
        // or in central mode whatever the connection; otherwise the pre-12 file.
        if (conn != null && conn.isVersionEqualOrHigher("12.1") ||
            m_centralAWR) {
            return "/database/flex/orarep/ash/emAshViewer.swf";
        } else {
            return "/database/flex/AshViewer.swf";
        }
    }

    public void setAwrds(String m_awrds) {
        this.m_awrds = m_awrds;
    }

    public String getAwrds() {
        return m_awrds;
    }

    public void setFlex(boolean flex) {
        this.flex = flex;
    }

    public boolean isFlex() {
        return flex;
    }
    
    public void setEmccSource(String emccSource) {
        this.emccSource = emccSource;
    }

    public String getEmccSource() {           
        return emccSource;
    }

    public void setAwrdsList(List<SelectItem> m_awrdsList) {
        this.m_awrdsList = m_awrdsList;
    }

    public List<SelectItem> getAwrdsList() {
        return m_awrdsList;
    }
       
    /**
     * Turns the map into a query string with a leading question mark, for example {instId=2}
     * becomes "?instId=2"; entries are joined with ampersands in map iteration order, and an empty
     * map yields an empty string.
     */
    private String createQueryParamsFromMap(Map<String, String> additionalParams){ 
        return additionalParams.entrySet().stream().map(
            this::createOneQueryParamFrom).reduce(this::joinTwoQueryParams).map(this::includeOptionalHook).orElse("");
    }
    private String createOneQueryParamFrom(Map.Entry<String, String> entryParam) {
        return entryParam.getKey() + "=" + entryParam.getValue();
    } 
    private String joinTwoQueryParams(String param1, String param2) {
        return param1 + "&" + param2;
    }     
    private String includeOptionalHook(String queryParams) {
        return "?" + queryParams;
    }         
    /**
     * Returns the instance number as a string for a cluster instance target, otherwise null. For a
     * PDB the pmeTarget and pmeType parameters take the target's place when pmeTarget is given.
     */
    private String getInstanceNumber() {
        HttpServletRequest request =
            (HttpServletRequest)AdfUtil.servletRequest();
        String targetType = this.getTargetType();
        String targetName = this.getTargetName();

        // if this is a pdb, then get pmeTarget from the url
        if ("oracle_pdb".equals(targetType)) {
            String pmeTargetName = null;
            String pmeTargetType = null;
            EMContext emContext = EMContext.getCurrentEMContext();
            // Parameters come from the page context map when there is one, else straight from the
            // request.
            if (emContext.getPageContext() != null) {
                // get the target type and target name passed in as a query
                // string.
                Map paramMap =
                    emContext.getPageContext().getParamMap();
                if ((paramMap != null) && paramMap.size()>0) {
                    pmeTargetName = (String)paramMap.get("pmeTarget");
                    pmeTargetType = (String)paramMap.get("pmeType");
                }
            } else {
                pmeTargetName = request.getParameter("pmeTarget");
                pmeTargetType = request.getParameter("pmeType");
            }
            // Type is taken together with the name only when pmeTarget is set, so without it the
            // PDB's own name and type are kept.
            if (pmeTargetName!=null) {
                targetName = pmeTargetName;
                targetType = pmeTargetType;
            }
        }
        // see if we are a rac instance target
        EMConnection reposConn = (EMConnection)Utils.getReposConnection();
        // Without a repository connection the cluster check cannot run, so no instance number is
        // returned.
        if (reposConn == null) {
            s_log.severe(MessageFormat.format("Unable to establish repository connection in AshViewerBean.getInstanceNumber().for target {0} : {1}", targetType , targetName));
            return null;
        }
        String instanceNumber = null;
        if (RacTargetUtil.isClusterInstance(reposConn, targetName)) {
            // get the instance number of the instance target.
            EMConnection conn =
                LoginController.getEMConnection(request, targetName, targetType);
            try {
                instanceNumber = String.valueOf(conn.getInstanceNumber());
            } catch (Exception e) {
                s_log.severe(MessageFormat.format("Unexpected Exception getting instance number in AshViewerBean.getInstanceNumber() for target {0} : {1} - {2}", targetType , targetName, e.getMessage()));
                SqlUtil.printCurrentConnectionInfo("AshViewerBean.getInstanceNumber", conn, request);    
                return null;    
            }

        }
        return instanceNumber;
    }
    
    /**
     * Fills emccSource with the embedded page URL and its parameters, which default to the session
     * and SQL detail features.
     */
    private void initIframeSrc (EMConnection conn ) {      
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();       
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();    
        emccSource =  EMCC_ASH_LOC;
      
        try {       
            
            Map<String, String> additionalParams = new HashMap<String, String>();
            additionalParams.put("features",
                     "SESSION_DETAILS_MODULE_EMCC,SQL_DETAILS_MODULE_EMCC");
            
            AshViewerUtil util = new AshViewerUtil();
            // Each adjustment runs in its own try block, so a failure in one still lets the other
            // parameters be added.
            try{
                // When tuning data is reported disabled for this connection, the monitored SQL tab
                // is hidden.
                if ((conn != null) &&(util.dataTuningDisable(conn))) {
                 additionalParams.put("disabled_tabs",
                                      "monitoredSQLTab");
                }         
            }catch(Exception e){
                s_log.severe(MessageFormat.format("Unexpected Exception determining if sql monitoring tab should be disabled in AshViewerBean.getEmccSource()).for target {0} : {1} - {2}", pageContext.getName(), pageContext.getType(), e.getMessage()));
                SqlUtil.printCurrentConnectionInfo("AshViewerBean.getEmccSource", conn, request);    
            }
            try{            
                // For a non-PDB target below version 12 the drill-down features are dropped; with
                // a null connection they stay.
                if ((!"oracle_pdb".equals(pageContext.getType()))&& ((conn != null) && (!conn.isVersionEqualOrHigher("12")))) {
                    additionalParams.remove("features");
                    }
            }catch(Exception e){
                s_log.severe(MessageFormat.format("Unexpected Exception checking target version to determe if perfhub session/sql detail drilldown content should be enabled in AshViewerBean.getEmccSource()).for target {0} : {1} - {2}", pageContext.getName(), pageContext.getType(), e.getMessage()));
                SqlUtil.printCurrentConnectionInfo("AshViewerBean.getEmccSource", conn, request);    
            }        
            try{
                // A null number (not a cluster instance, or a lookup failure) leaves instId out.
                String instanceNumber = getInstanceNumber();            
                if (instanceNumber != null) {
                    additionalParams.put("instId", instanceNumber);
                }
            }catch(Exception e){
                s_log.severe(MessageFormat.format("Unexpected Exception getting RAC instance number in AshViewerBean.getEmccSource()).for target {0} : {1} - {2}", pageContext.getName(), pageContext.getType(),e.getMessage()));
                SqlUtil.printCurrentConnectionInfo("AshViewerBean.getEmccSource", conn, request);    
            }  
            // If nothing remains in the map, emccSource stays as the bare page location.
            if(additionalParams!=null && !additionalParams.isEmpty()){
                emccSource=emccSource+ createQueryParamsFromMap(additionalParams);
            } 
        } catch(Exception e){
            s_log.severe(MessageFormat.format("Unexpected Exception generating inframe src url for perfhub page in AshViewerBean.getEmccSource()).for target {0} : {1} - {2}", pageContext.getName(), pageContext.getType(), e.getMessage()));
            SqlUtil.printCurrentConnectionInfo("AshViewerBean.getEmccSource", conn, request);
        }              
    }


}
