package oracle.sysman.db.dblinks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dblinks.DB;
import oracle.sysman.emo.dblinks.DBLinkViewerBean;
import oracle.sysman.emo.dblinks.DBList;
import oracle.sysman.emo.dblinks.OverrideDBList;
import oracle.sysman.emo.dblinks.ResolveDBLinkBean;
import oracle.sysman.emo.dblinks.ResolveDBLinksList;
import oracle.sysman.emo.dblinks.ScnCompatBulkBean;
import oracle.sysman.emo.dblinks.ScnCompatBulkList;
import oracle.sysman.emo.dblinks.ScnCredentialsBean;
import oracle.sysman.emo.dblinks.ScnCredentialsUtil;
import oracle.sysman.emo.dblinks.ScnMetric;
import oracle.sysman.emo.dblinks.ScnViewerCommandHandler;

public class ScnViewerController extends DBController {
  /**
   * Logger Object.
   */
  private static final Log4jLogger      s_log =
                                            Log4jLogger
                                              .getInstance("ScnViewerController");
                                            
  private static String                 DBLINK_PAGE =
                                                    "/database/dblinks/dblinkViewer";
                                                    
  private static String                 OVERIDE_PAGE =
                                                     "/database/dblinks/override";
                                                     
  private static String                 ADD_CREDS_PAGE =
                                                       "/database/dblinks/addCreds";
                                                       
  private static String                 CLOSE_CREDS_PAGE =
                                                         "/database/dblinks/closeCreds";
                                                         
  private static String                 SCN_COMPAT_BULK_REVIEW_PAGE =
                                                                    "/database/dblinks/scnCompatBulkReview";
                                                                    
  private static String                 RESOLVE_DBLINK_PAGE =
                                                          "/database/dblinks/resolveDBLink";
                                                          
  private static String                 ADD_HOST_NAMED_CRED =
                                                            "addHostCreds";
                                                            
  private static String                 ADD_DB_NAMED_CRED =
                                                          "addDBCreds";
                                                          
  private static String                 ADD_COMMON_HOST_NAMED_CRED =
                                                                   "addCommonHostCreds";
                                                                   
  private static String                 ADD_COMMON_DB_NAMED_CRED =
                                                                 "addCommonDBCreds";
                                                                 
  public static String                  SCN_CREDS_POPUP_BEAN =
                                                             "scnCredsPopupBean";
                                                             
  ResourceBundle                        m_rb;                                          

  protected String onCreateCredEvent (PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String fileName = pageInfo.getFileName();
    DBLinkViewerBean bean = (DBLinkViewerBean) getBean (pageInfo);
    ResolveDBLinksList resUIdbl = null;
    OverrideDBList overrideUIdbl = null;
    ScnCompatBulkList scnCompatBulkUIdbl = null;
    boolean isResDB = true;
    if (fileName.equals (OVERIDE_PAGE)) {
      overrideUIdbl =
        (OverrideDBList) getMyCachedObject (pageInfo, "overrideDBUI");
      isResDB = false;
    }
    else if (fileName.equals (RESOLVE_DBLINK_PAGE)) {
      resUIdbl =
        (ResolveDBLinksList) getMyCachedObject (pageInfo, "resDBLinkUI");
      isResDB = true;
    }
    
    ScnCredentialsBean scnCredsBean =
      (ScnCredentialsBean) getCacheObject (request, ScnViewerController.SCN_CREDS_POPUP_BEAN);
    try {
      EMConnection reposConn = bean.getReposConnection ();
      String targetName = getReqParameter (request, "target");
      String targetType = getReqParameter (request, "type");
      String credType = getReqParameter (request, "credType");
      String credIndex = scnCredsBean.getCredRowIndex ();
      String sourceType = scnCredsBean.getSourceType ();
      // The source type from the popup bean overrides the page-based choice made above; if it
      // matches none of the three values, the list chosen from the file name is kept.
      if (sourceType.equals ("resolve")) {
        resUIdbl =
          (ResolveDBLinksList) getMyCachedObject (pageInfo, "resDBLinkUI");
        isResDB = true;
      }
      else if (sourceType.equals ("override")) {
        overrideUIdbl =
          (OverrideDBList) getMyCachedObject (pageInfo, "overrideDBUI");
        isResDB = false;
      }
      else if (sourceType.equals ("scnCompatBulk")) {
        scnCompatBulkUIdbl =
          (ScnCompatBulkList) getMyCachedObject (pageInfo, "scnCompatBulkUI");
        isResDB = false;
      }
      // -1 means no row was given (null or empty index); only the common database credential
      // branch checks for it. The host and per-row database branches call get(-1) and fail, so the
      // error is shown on the add-credentials page.
      int credRowIndex = -1;
      if (credIndex != null && !credIndex.equals ("")) {
        credRowIndex = Integer.parseInt (credIndex);
      }
      EMCredsSegmentBean credsBean =
        (EMCredsSegmentBean) getCacheObject (request, "scnCredSegBean");
      // The displayed name is the upper-cased new name plus the EM user, e.g. "mycred" for user
      // SYSMAN becomes "MYCRED(SYSMAN)". This decorated name, not the raw one, goes into every
      // list below.
      String createdCredName = credsBean.getNewcredname ();
      createdCredName = createdCredName.toUpperCase ();
      createdCredName = createdCredName + "(" + bean.getEMUser () + ")";
      // Credentials are checked against the target's host or database before anything is saved; a
      // failed check throws, so nothing is stored and no list changes.
      if (credType.equals (ADD_HOST_NAMED_CRED)) {
        ScnViewerCommandHandler scnHandler = ScnViewerCommandHandler.getInstance ();
        String host =
          scnHandler.getTargetHost (targetName, targetType, reposConn);
        ScnCredentialsUtil.verifyHostCredentials (credsBean, host);
      }
      if (credType.equals (ADD_DB_NAMED_CRED)) {
        String dbTargetName = scnCredsBean.getTargetName ();
        String dbTargetType = scnCredsBean.getTargetType ();
        ScnCredentialsUtil.verifyDatabaseCredentials (credsBean,
                                                      dbTargetName,
                                                      dbTargetType);
      }
      // The returned context is discarded; only the static credential service lookup on the next
      // line is used.
      EMSecurityContext.getSecurityContext ();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // The reference is saved before any UI list is updated, so if a later list update throws,
      // the credential stays stored even though the add-credentials page reports an error.
      cs.saveCredentialReference (reposConn, 
                                  credsBean.getCredentialReference ());
      setReqAttribute (request, "createdCred", createdCredName);
      
      if (credType.equals (ADD_HOST_NAMED_CRED)) {
        if (sourceType.equals ("scnCompatBulk")) {
          scnCompatBulkUIdbl.addHostCred (createdCredName);
          scnCompatBulkUIdbl.setSelectedHostCred (createdCredName);
        }
        else {
          // A host credential is valid for every row on the same target, so it is added to each
          // row whose target name matches the selected row, but only the selected row is switched
          // to it.
          ArrayList resolveDBLinkList = resUIdbl.getResDBLinksList ();
          ResolveDBLinkBean resolveDBLinkBean =
            (ResolveDBLinkBean) resolveDBLinkList.get (credRowIndex);
          for (int i = 0; i < resolveDBLinkList.size (); i++) {
            ResolveDBLinkBean resBean =
              (ResolveDBLinkBean) resolveDBLinkList.get (i);
            if (resBean.getTargetName ()
                       .equals (resolveDBLinkBean.getTargetName ())) {
              resBean.addNamedHostCred (createdCredName);
              if (i == credRowIndex) {
                resolveDBLinkBean.setSelectedHostCredName (createdCredName);
              }
              resUIdbl.update (i, resBean);
            }
          }
        }
      }
      else if (credType.equals (ADD_DB_NAMED_CRED)) {
        if (sourceType.equals ("override")) {
          // For the override source, a per-row database credential only changes the selected row.
          ArrayList overrideDBList = overrideUIdbl.getdbList ();
          DB dbBean = (DB) overrideDBList.get (credRowIndex);
          dbBean.addNamedDbCred (createdCredName);
          dbBean.setDbCredName (createdCredName);
          overrideUIdbl.update (credRowIndex, dbBean);
        }
        else if (sourceType.equals ("scnCompatBulk")) {
          ArrayList scnCompatBulkList =
            scnCompatBulkUIdbl.getScnCompatBulkList ();
          ScnCompatBulkBean scnBean =
            (ScnCompatBulkBean) scnCompatBulkList.get (credRowIndex);
          scnBean.addNamedDbCred (createdCredName);
          scnBean.setSelectedDbCredName (createdCredName);
          scnCompatBulkUIdbl.update (credRowIndex, scnBean);
        }
      }
      else if (credType.equals (ADD_COMMON_DB_NAMED_CRED)) {
        // With a row index the common credential applies to that row (and, for resolve, to all
        // rows on the same target); without one it becomes the page-wide common selection.
        if (credRowIndex > -1) {
          if (sourceType.equals ("resolve")) {
            ArrayList resolveDBLinkList = resUIdbl.getResDBLinksList ();
            ResolveDBLinkBean resolveDBLinkBean =
              (ResolveDBLinkBean) resolveDBLinkList.get (credRowIndex);
            for (int i = 0; i < resolveDBLinkList.size (); i++) {
              ResolveDBLinkBean resBean =
                (ResolveDBLinkBean) resolveDBLinkList.get (i);
              if (resBean.getTargetName ()
                         .equals (resolveDBLinkBean.getTargetName ())) {
                resBean.addNamedDbCred (createdCredName);
                if (i == credRowIndex) {
                  resolveDBLinkBean.setSelectedDbCredName (createdCredName);
                }
                resUIdbl.update (i, resBean);
              }
            }
            resUIdbl.addCommonDBCred (createdCredName);
          }
          else if (sourceType.equals ("scnCompatBulk")) {
            ArrayList scnCompatBulkList =
              scnCompatBulkUIdbl.getScnCompatBulkList ();
            ScnCompatBulkBean scnBean =
              (ScnCompatBulkBean) scnCompatBulkList.get (credRowIndex);
            scnBean.addNamedDbCred (createdCredName);
            scnBean.setSelectedDbCredName (createdCredName);
            scnCompatBulkUIdbl.update (credRowIndex, scnBean);
          }
          else {
            ArrayList overrideDBList = overrideUIdbl.getdbList ();
            DB dbBean = (DB) overrideDBList.get (credRowIndex);
            dbBean.addNamedDbCred (createdCredName);
            dbBean.setDbCredName (createdCredName);
            overrideUIdbl.update (credRowIndex, dbBean);
          }
        }
        else {
          // isResDB is false for both override and scnCompatBulk, so a scnCompatBulk source
          // without a row reaches overrideUIdbl, which is only set when the page is the override
          // page.
          if (isResDB) {
            resUIdbl.addCommonDBCred (createdCredName);
            resUIdbl.setSelectedCommonDBCred (createdCredName);
          }
          else {
            overrideUIdbl.addCommonDBCred (createdCredName);
            overrideUIdbl.setSelectedCommonDBCred (createdCredName);
          }
        }
      }
      else if (credType.equals (ADD_COMMON_HOST_NAMED_CRED)) {
        // Common host credentials exist only on the resolve list; resUIdbl must not be null here.
        resUIdbl.addCommonHostCred (createdCredName);
        resUIdbl.setSelectedCommonHostCred (createdCredName);
      }
      // All three lists are written back, including nulls, so a list not loaded in this request is
      // stored as null under its key.
      setMyCachedObject (pageInfo, "resDBLinkUI", resUIdbl);
      setMyCachedObject (pageInfo, "overrideDBUI", overrideUIdbl);
      setMyCachedObject (pageInfo, "scnCompatBulkUI", scnCompatBulkUIdbl);
    }
    catch (Exception cx) {
      // Any failure, including bad credentials, sends the user back to the add-credentials page
      // with the exception text as the main error.
      if (s_log.isDebugEnabled ()) {
        s_log.debug ("Exception ScnViewerController::onCreateCredEvent: ", cx);
      }
      ResourceBundle rb =
        NLSUtil.getBundle (DBObjectMsg.class.getName (), request);
      Hashtable<String, String> errors = new Hashtable<String, String> ();
      errors.put ("titleText", rb.getString ("ERRORS"));
      errors.put ("mainText", cx.getMessage ());
      setReqAttribute (request, "errors", errors);
      return ADD_CREDS_PAGE;
    }
    return CLOSE_CREDS_PAGE;
  }
  
  protected String onCloseCredEvent (PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest ();
    ScnCredentialsBean scnCredsBean =
      (ScnCredentialsBean) getCacheObject (request, ScnViewerController.SCN_CREDS_POPUP_BEAN);
    // The popup beans are removed before the return page is chosen, but the source type was
    // already read into the local bean, so the choice still works.
    removeScnCredsBeans (request);
    // A null return means the source type was not one of the three known values.
    if (scnCredsBean.getSourceType ()
                    .equals ("override")) {
      return OVERIDE_PAGE;
    }
    else if (scnCredsBean.getSourceType ()
                         .equals ("resolve")) {
      return RESOLVE_DBLINK_PAGE;
    }
    else if (scnCredsBean.getSourceType ()
                         .equals ("scnCompatBulk")) {
      return SCN_COMPAT_BULK_REVIEW_PAGE;
    }
    else
      return null;
  }
  
  protected String onSetScnCompatCred (PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest ();
    Hashtable<String, String> errors = new Hashtable<String, String> ();
    DBLinkViewerBean bean = (DBLinkViewerBean) getBean (pageInfo);
    DB db = bean.getScnCompatDB ();
    /* get page table data */
    ServletRequestDataSet dset =
      new ServletRequestDataSet (request, "dbListTable");
    DBList dbl = bean.getDbUIList ();
    HashMap dbMap = bean.getDbMap ();
    // Without a table list or map nothing is done and an empty page name is returned.
    if (dbl != null && dbMap != null) {
      int[] selectedIndices = getSelectedIndices (dset, dbl);
      if (selectedIndices.length <= 0) {
        errors.put (m_rb.getString ("NO_SELECTION"),
                    m_rb.getString ("NO_SELECTION_INFO"));
        request.setAttribute ("errors", errors);
        return getResultsPage (pageInfo);
      }
      else if (db != null) {
        // Setting compatibility needs the patch on the chosen database; without it the results
        // page shows an error.
        if (!db.isScnCompatPatchAvailable ()) {
          errors.put (m_rb.getString ("ERROR"),
                      m_rb.getString ("SCN_COMPAT_PATCH_MISSING_MESSAGE"));
          request.setAttribute ("errors", errors);
          return getResultsPage (pageInfo);
        }
        else if (selectedIndices.length == 1) {
          return onShowScnCompatSummary (pageInfo);
        }
        else {
          // Re-stores the same database.
          bean.setScnCompatDB (db);
        }
      }
      return ADD_CREDS_PAGE;
    }
    return "";
  }
  
  protected String onShowScnCompatSummary (PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest ();
    Hashtable<String, String> errors = new Hashtable<String, String> ();
    DBLinkViewerBean bean = (DBLinkViewerBean) getBean (pageInfo);
    DB db = bean.getScnCompatDB ();
    // Assumes a database was chosen earlier; db is not null-checked here.
    ScnMetric scn = db.getScnMetricData ();
    int curCompat = scn.getCurrentScnCompat ();
    int maxCompat = scn.getMaxScnCompat ();
    try {
      String compatParam = request.getParameter ("scnCompatParam");
      int selectedCompat = 0;
      // An explicit parameter wins; otherwise the default is one step from the current value, e.g.
      // current 1 of max 3 gives 2, and current 3 of max 3 gives 2. If current is above max, the
      // default stays 0.
      if (compatParam != null) {
        selectedCompat = Integer.parseInt (compatParam);
      }
      else if (curCompat < maxCompat) {
        selectedCompat = curCompat + 1;
      }
      else if (curCompat == maxCompat) {
        selectedCompat = curCompat - 1;
      }
      
      populateSCNCompatParams (request, maxCompat);
      request.setAttribute ("selectedScnCompatParam",
                            String.valueOf (selectedCompat));
      request.setAttribute ("showScnSummary", "true");
      populateSetSCNCompatSummary (request, db, selectedCompat);
    } catch (Exception cx) {
      ResourceBundle rb =
        NLSUtil.getBundle (DBObjectMsg.class.getName (), request);
      errors.put ("titleText", rb.getString ("ERRORS"));
      errors.put ("mainText", cx.getMessage ());
      setReqAttribute (request, "errors", errors);
    }
    return ADD_CREDS_PAGE;
  }
  protected String onSetScnCompatSubmit (PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest ();
    Hashtable<String, String> errors = new Hashtable<String, String> ();
    Hashtable<String, String> msgUrls = new Hashtable<String, String> ();
    
    String compat = request.getParameter ("scnCompatParam");
    // A missing or non-numeric parameter throws before any error handling.
    int compatParam = Integer.parseInt (compat);
    DBLinkViewerBean bean = (DBLinkViewerBean) getBean (pageInfo);
    DB db = bean.getScnCompatDB ();
    // db is dereferenced here, before the null check below.
    ScnMetric scnData = db.getScnMetricData ();
    int curCompat = scnData.getCurrentScnCompat ();
    String message = null;
    if (db != null) {
      EMConnection reposConn = null;
      try {
        // Choosing the current value is rejected and the summary is shown again.
        if (compatParam == curCompat) {
          errors.put (m_rb.getString ("ERROR"),
                      m_rb.getString ("SET_SCN_COMPAT_SELECTED_PARAM_EXISTING_ERROR"));
          request.setAttribute ("errors", errors);
          return onShowScnCompatSummary (pageInfo);
        }
        
        EMCredsSegmentBean dbCredSegBean =
          (EMCredsSegmentBean) getCacheObject (request, "scnCredSegBean");
        // Throws NullPointerException if the "scnCredSegBean" cache entry is missing; the catch
        // below turns that into an exception-text entry and reshows the summary rather than
        // returning to the viewer page.
        EMCredentialReference dbCredRef =
          dbCredSegBean.getCredentialReference ();
        EMCredential dbCred = dbCredRef.getCredential ();
        if (db != null && db.getIsEMTarget ()) {
          ScnCredentialsBean scnCredsBean =
            (ScnCredentialsBean) getCacheObject (request, ScnViewerController.SCN_CREDS_POPUP_BEAN);
          ScnCredentialsUtil.verifyDatabaseCredentials (dbCredSegBean,
                                                        scnCredsBean.getTargetName (),
                                                        scnCredsBean.getTargetType ());
        }
        // Credentials are attached to db only for this call; on failure they are cleared so they
        // are not left on the cached database.
        db.setDbCreds (dbCred);
        reposConn = (EMConnection) getReposConnection (request);
        ScnViewerCommandHandler cmdHandler =
          ScnViewerCommandHandler.getInstance ();
        cmdHandler.setSCNCompatForLoneDB (db, reposConn, compatParam);
        cmdHandler.updateDBMetrics (db, reposConn, bean);
        // The pending database is cleared only after a successful set and metrics refresh, so a
        // failure keeps it for a retry.
        bean.updateDBData (true, true);
        bean.setScnCompatDB (null);
      } catch (Exception se) {
        if (s_log.isDebugEnabled ()) {
          // Logs at error level but only when debug is enabled.
          s_log.error ("Exception ScnViewerController::onSetScnCompatSubmit: " +
                       se.getMessage ());
        }
        errors.put (m_rb.getString ("EXCEPTION"), se.getMessage ());
        request.setAttribute ("errors", errors);
        db.setDbCreds (null);
        return onShowScnCompatSummary (pageInfo);
      }
      // Lowering compatibility needs a restart. For EM targets the warning links to the instance
      // state-change page; for others only a warning is shown, and the URL built there is not
      // used.
      if (compatParam < curCompat) {
        if (db.getIsEMTarget ()) {
          message = m_rb.getString ("SET_SCN_COMPAT_LOWER_MESSAGE");
          String restartURL = request.getContextPath ();
          restartURL =
            restartURL +
            "/console/database/instance/changeState?event=changeState&target=" +
            db.getTargetName () + "&type=" + db.getTargetType ();
          errors.put (m_rb.getString ("SET_SCN_COMPAT_RESTART_DB_MESSAGE"),
                      message);
          msgUrls.put (m_rb.getString ("SET_SCN_COMPAT_RESTART_DB_MESSAGE"),
                       restartURL);
          request.setAttribute ("warnings", errors);
          request.setAttribute ("msgUrls", msgUrls);
        }
        else {
          message = m_rb.getString ("SET_SCN_COMPAT_LOWER_MESSAGE");
          String restartURL = request.getContextPath ();
          restartURL =
            restartURL +
            "/console/database/instance/changeState?event=changeState&target=" +
            db.getTargetName () + "&type=" + db.getTargetType ();
          errors.put (m_rb.getString ("WARNING"), message);
          request.setAttribute ("warnings", errors);
        }
      }
      else if (compatParam > curCompat) {
        errors.put (m_rb.getString ("INFORMATION"),
                    m_rb.getString ("SET_SCN_COMPAT_HIGHER_MESSAGE"));
        request.setAttribute ("info", errors);
      }
    }
    return DBLINK_PAGE;
  }

}
