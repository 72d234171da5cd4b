package oracle.sysman.db.util.rec;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.rec.BackupMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.rec.ftb.FlashbackBean;
import oracle.sysman.db.util.rec.idr.IdrController;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.rec.idr.IdrBean;
import oracle.sysman.emo.util.rec.idr.IdrException;
import oracle.sysman.emo.util.rec.idr.IdrFilter;

import org.apache.log4j.Category;

public class RecoveryController extends DBJobController 
{
  private static final Category m_logger = Category.getInstance("em.util.rec");

  /**
   * Function checks if the current database is same as the repository database
   * @param conn Connection to the current database
   * @param repConn Repository database connection
   * @return boolean
   */
  public static boolean isSameDatabase(EMConnection conn, EMConnection repConn)
  {
    // Zero is the "unknown" marker for both IDs. The final check depends on it, so these must stay
    // 0 until a row is read.
    long repDBID    = 0;
    long targetDBID = 0;

    if (repConn != null && conn != null)
    {
      // Find repository database ID
      PreparedStatement stmt      = null;
      ResultSet         rs        = null;
      
      try
      {
        // Both connections run the same query so their DBIDs are compared on equal terms. An
        // SQLException is logged and swallowed, leaving the ID at 0.
        stmt = repConn.prepareStatement("SELECT dbid FROM v$database");
        rs = stmt.executeQuery();

        if(rs.next())
          repDBID = rs.getLong(1);
      }
      catch(SQLException e)
      {
         m_logger.error(e, e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }

      // Find target database ID
      if (repDBID!=0)
      {
        try
        {
          stmt = conn.prepareStatement("SELECT dbid FROM v$database");
          rs = stmt.executeQuery();

          if(rs.next())
            targetDBID = rs.getLong(1);
        }
        catch(SQLException e)
        {
          m_logger.error(e, e);
        }
        finally
        {
          JDBCUtil.close(stmt, rs);
        }
      }
    }

    // Returns true only when the repository DBID was read and is non-zero and the target DBID
    // equals it. A failed or empty query leaves its ID at 0, so any read failure yields false
    // rather than a false match.
    return (repDBID!=0)&&(repDBID == targetDBID);
  }

  //============================================================
  // Helper Methods
  //============================================================

  /**
   * helper functions to handle database recovery object selection
   * The next page depends on database status, arch log mode, operation 
   * @param pageInfo PageInfo
   * @param isGettingUrl true to only validate the selection
   * @return next page Name
   */
  protected String onRecoverDatabase(PageInfo pageInfo, boolean isGettingUrl)
  {
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // In URL-only mode the method just validates, returning page 41 on error or null when the
    // selection is acceptable. It does no navigation and does not touch the repository connection.
    if (isGettingUrl)
    {
      String opType = obj.getOperationType();
      // While validating, the operation type is temporarily swapped for the database-level one. On
      // failure it is restored so the form keeps what the user chose. On success the
      // database-level type is kept for the next steps.
      obj.setOperationType(obj.getDBOperationType());
      if((obj.getTargetConnection() != null) && 
         (!validatePage(pageInfo, 41)))
      {
        //error logged by validatePage(PageInfo, int) already
        obj.setOperationType(opType);
        return DBJobParams.pageNames[41];
      }

      return null;
    }

    // set the connection with the repository database
    EMConnection repConn = getRepositoryConnection(pageInfo);
    obj.setRepositoryConnection(repConn);

    String logMode = obj.getAlMode();
    int pageIdx = -1;

    // remove error information from the last page for as it is no longer
    // needed and may otherwise confuse logic in wizard later
    removeCachedObject(pageInfo, "errorHashtable");
    removeCachedObject(pageInfo, "errorTypeString");
    removeCachedObject(pageInfo, "errorURLHashtable");

    // mounted PDB in NOARCHIVELOG mode goes to the rename files page
    if ( (logMode.equals("NOARCHIVELOG")) &&
         (obj.getDbStatus().equals("MOUNTED")) && 
         (obj.isPDB()))
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_rename_page");
      pageIdx = 46;
      setPageNameIndex(pageInfo, pageIdx);
      return DBJobParams.pageNames[pageIdx];
    }

    // NOARCH mode
    if ((logMode.equals("NOARCHIVELOG")) && 
        (!obj.getControlfileRestored())) 
    {
      return DBJobParams.pageNames[67];
    }

    // in case of OPEN database and Archive log mode, we have to show define schedule directly
    if ((obj.getDbStatus().equals("OPEN")) &&
        (obj.getAlMode().equals("ARCHIVELOG")) &&
        (EMServletUtil.isEmbeddedDBConsoleMode()))
    {
      return DBJobParams.pageNames[67];
    }

    if (obj.getOperationType().equals("restore_only")) 
    {
      if ((obj.getAlMode().equals("ARCHIVELOG")))
      {          
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_backup_page");                            
        obj.getBackupTags();
        pageIdx = 49;    
      } 
      else 
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_rename_page");
        pageIdx = 46;
      }
    } 
    else 
    {
      // The flashback range is loaded only for restore-and-recover with flashback on and no
      // restored control file. A null oldest flashback time means the range could not be read, so
      // a warning is shown but navigation continues.
      if (obj.getOperationType().equals("restore_recover")&&
          obj.getFlashbackOn() && 
          !obj.getControlfileRestored()){
        obj.initializeFlashbackRange();
        if(obj.getOldestFlashbackTimeByDate()==null){
          ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
          setRequestWarnings(request, recoveryBundle.getString("WARNING_TITLE"), 
                   recoveryBundle.getString("RECOVERY_PITR_READ_ERROR"));
        }
      }      
      // The enable-flashback flag takes priority over the operation type, so point-in-time page 45
      // is chosen even for recover-only operations.
      boolean enableFlashback = obj.getEnableFlashback();
      if ( enableFlashback ){
          Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_database_pointintime_page");
          pageIdx = 45;
      }
      else if (obj.getOperationType().equals("restore_recover") )
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_rename_page");
        pageIdx = 46;
      } 
      else 
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_schedule_page");
        pageIdx = 57;
      }
      
    }

    setPageNameIndex(pageInfo, pageIdx);

    // pageIdx is always set on this path because each branch above assigns it, so the array lookup
    // never uses -1.
    return DBJobParams.pageNames[pageIdx];
  }
  
  /**
   * Handle CDB$ROOT recovery selection.  Picks the backup, schedule or
   * rename files page depending on the operation type.
   * @param pageInfo PageInfo
   * @param isGettingUrl true to only validate the selection
   * @return next page Name
   */
  protected String onRecoverCdbRoot(PageInfo pageInfo, boolean isGettingUrl)
  {
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    if (isGettingUrl)
    {
      String opType = obj.getOperationType();
      obj.setOperationType(obj.getDBOperationType());
      if((obj.getTargetConnection() != null) && 
         (!validatePage(pageInfo, 41)))
      {
        //error logged by validatePage(PageInfo, int) already
        obj.setOperationType(opType);
        return DBJobParams.pageNames[41];
      }

      return null;
    }

    // set the connection with the repository database
    EMConnection repConn = getRepositoryConnection(pageInfo);
    obj.setRepositoryConnection(repConn);

    // The return value is ignored. The call is kept for whatever loading the getter does before
    // getAlMode is read again below.
    obj.getAlMode();
    int pageIdx = -1;

    // remove error information from the last page for as it is no longer
    // needed and may otherwise confuse logic in wizard later
    removeCachedObject(pageInfo, "errorHashtable");
    removeCachedObject(pageInfo, "errorTypeString");
    removeCachedObject(pageInfo, "errorURLHashtable");
    
    // in case of OPEN database and Archive log mode, we have to show define schedule directly
    if ((obj.getDbStatus().equals("OPEN")) &&
        (obj.getAlMode().equals("ARCHIVELOG")) &&
        (EMServletUtil.isEmbeddedDBConsoleMode()))
    {
      return DBJobParams.pageNames[67];
    }
    else if (obj.getOperationType().equals("restore_only")) 
    {
      Help.setHelpTopic(request, 
                        "oembkup_cs_recovery_wizard_backup_page");
      
      obj.getBackupTags();
      pageIdx = 49;
    }
    else if (obj.getOperationType().equals("recover_only"))
    {
      Help.setHelpTopic(request, 
                      "oembkup_cs_recovery_wizard_schedule_page");
      pageIdx = 57;
    }
    else
    {
      // remaining case is restore and recover of CDB$ROOT,
      // handled from the rename files page
      Help.setHelpTopic(request, 
                        "oembkup_cs_recovery_wizard_rename_page");
      pageIdx = 46;
    }

    setPageNameIndex(pageInfo, pageIdx);

    return DBJobParams.pageNames[pageIdx];
  }

  /**
   * Handle pluggable database recovery selection.
   * 
   * @param pageInfo PageInfo
   * @return next page name index
   */
  protected int onRecoverPdbDatabase(PageInfo pageInfo) 
  {
    int pageIdx = -1;
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Unlike the other handlers, this one returns the index rather than the page name, and it
    // always validates because there is no URL-only mode.
    if((obj.getTargetConnection() != null) && 
       (!validatePage(pageInfo, 41)))
    {
      //error logged by validatePage(PageInfo, int) already
      return 41;
    }

    // set the connection with the repository database
    EMConnection repConn = getRepositoryConnection(pageInfo);
    obj.setRepositoryConnection(repConn);

    obj.getAlMode();

    // remove error information from the last page for as it is no longer
    // needed and may otherwise confuse logic in wizard later
    removeCachedObject(pageInfo, "errorHashtable");
    removeCachedObject(pageInfo, "errorTypeString");
    removeCachedObject(pageInfo, "errorURLHashtable");

    if (obj.getOperationType().equals("restore_only")) 
    {
      if ((obj.getAlMode().equals("ARCHIVELOG")))
      {         
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_backup_page");             
        obj.getBackupTags();
        pageIdx = 49;    
      } 
      else 
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_rename_page");
        pageIdx = 46;
      }
    } 
    else 
    {
      // For PDBs the flashback range is loaded whenever flashback is on, whatever the control-file
      // state. Every non-restore_only path then goes to point-in-time page 45.
      if (obj.getOperationType().equals("restore_recover")&&
          obj.getFlashbackOn()){
        obj.initializeFlashbackRange();
        if(obj.getOldestFlashbackTimeByDate()==null){
          ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
          setRequestWarnings(request, recoveryBundle.getString("WARNING_TITLE"), 
                   recoveryBundle.getString("RECOVERY_PITR_READ_ERROR"));
        }
      }      
      
      Help.setHelpTopic(request, 
                        "oembkup_cs_recovery_wizard_database_pointintime_page");
      pageIdx = 45;
    }

    setPageNameIndex(pageInfo, pageIdx);

    return pageIdx;
  }
  
  /**
   * Determine whether to advise the user to perform a database repair.
   * Handle button submit to break out to IDR
   * @param pageInfo
   * @param priority
   * @return
   */
  protected String onDatabaseRepair(PageInfo pageInfo, IdrFilter.Priority priority)
  {
    onSubmitForm(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    
    // The three-argument validatePage is used here, and on failure the health check adds its
    // entries to the message box and URLs already set on the request. The attributes are then
    // written back so the page shows the combined result.
    if(!validatePage(pageInfo, 41, true))
    {
      Hashtable info = (Hashtable) request.getAttribute("msgBox");
      Hashtable urls = (Hashtable) request.getAttribute("msgUrls");
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

      checkDBHealth(info, urls, obj, commonBundle, pageInfo);

      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", urls);

      return DBJobParams.pageNames[41];
    }
    
    // remove error information from the last page for as it is no longer
    // needed and may otherwise confuse logic in wizard later
    removeCachedObject(pageInfo, "errorHashtable");
    removeCachedObject(pageInfo, "errorTypeString");
    removeCachedObject(pageInfo, "errorURLHashtable");
    
    PageForward pageForward;
    HashMap props = null;
    String cancelURL = getCancelURL(pageInfo);
    if (cancelURL != null)
    {
      props = new HashMap();
      props.put("cancelURL", cancelURL);
    }
    // props is created lazily, so it stays null when there is neither a cancel URL nor a priority.
    // getIdrPageForward must accept a null map.
    if (priority != null)
    {
      if (props == null)
        props = new HashMap();
      props.put("priority", priority.getIdStr());
    }
    
    pageForward = getIdrPageForward(pageInfo, props);
    setPageForward(pageInfo, pageForward);
    
    // return null to make the framework handle the forward.
    return null;
  }
  
  /**
   * Return PageForward to IDR.  Set any cached properties prior to calling
   * @param pageInfo
   * @param parameters Map of override properties
   * @return
   */
  private PageForward getIdrPageForward(PageInfo pageInfo, HashMap parameters)
  {

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    
    IdrBean idrBean = obj.getIdrBean(pageInfo);

    // set target host credentials in IDRBean for IDR
    EMCredentialReference hostEMCredRef = obj.getHostCredRef();
    
    //try to get the EMD URL also
    if (hostEMCredRef != null) {
      String emdUrl=obj.getEmdUrl();
      idrBean.setEmdUrl( emdUrl );
      idrBean.setHostCredRef( hostEMCredRef );
    }
      
    // if useBackupDbidAndLocation() for IDRBean is true we should populate it
    if (idrBean.useBackupDbidAndLocation())
    {
      // set dbid
      long dbid=obj.getDbid();
      idrBean.setDbid(dbid);
      // use autobackup location if available, else will use default from IDRBean
      String recoveryArea=obj.getAutoBackupLocation();
      // Without an autobackup location the IDR bean keeps its own default location.
      if (recoveryArea!=null)
        idrBean.setAutoBackupLocation(recoveryArea);
    }

    PageForward pageForward = null;
    try
    {
      pageForward = 
        IdrController.listFailures(pageInfo, idrBean, parameters);
      
      // cache failure info
      obj.getFailureInfo(pageInfo);
    }
    catch (IdrException ie)
    {
      pageForward = null;
    }
    
    return pageForward;
  }

  /**
   * Check database health and return PageForward object to IDR.
   * @param pageInfo
   * @return
   */
  private PageForward detectIdrFailures(PageInfo pageInfo)
  {
    // return if returning from IDR
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    // Coming back from IDR must not trigger IDR again, or the user would loop between the two.
    if ((source != null) && (source.equals("idrReturn")))
    {
      return null;
    }

    // return if the repair advisor is not to be shown
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    if(!obj.getShowDatabaseRepairAdvisor(pageInfo))
    {
      return null;
    }

    // cache failure info
    IdrBean.IdrFailureInfo failureInfo = obj.getFailureInfo(pageInfo);    
    // A missing failure record is treated the same as having no critical failures, so the wizard
    // continues normally.
    if(failureInfo == null)
        return null;
    
    if (! failureInfo.hasCriticalFailures())
    {
      return null;
    }
    
    // have critical failures, go to IDR
    HashMap props = new HashMap();
    String cancelURL = getCancelURL(pageInfo);
    if (cancelURL != null)
    {
      props.put("cancelURL", cancelURL);
    }

    // set source
    props.put("source", "restoreControlfile");
    PageForward pageForward = getIdrPageForward(pageInfo, props);
    
    return pageForward;
  }
  
  //*************************************************
  // Populate BEANS
  //*************************************************
  private void populateCredsPageSegmentBeans(RecoveryBean obj,
    HttpServletRequest request, 
    boolean isReturning)
  {
    EMCredsSegmentBean s = obj.getEMCredsSegmentBean();
    PageSegmentContext[] psc = getPageSegmentContexts(request);
    
    // Without page segment contexts there is nothing to populate. When they exist, only the first
    // context receives the credentials bean.
    if (psc == null)
    {
      return;
    }
    
    psc[0].setPageSegmentBean(s);
  }

  /**
   * Overrides default implementation to populate credentials page segment bean
   */
  @Override
  protected void populatePageSegmentBeans(HttpServletRequest request,
                                          boolean isReturning)
  {
    String event = request.getParameter("event");
    request.getParameter("pageName");
    
    // used by shared include page
    int index = getPageNameIdx(request);

    // Only the object type page (41), page 58, and a restart event use the credentials segment.
    if (index == 41 ||
       index ==  58 ||
      (event != null && event.equals("restart")) )
    {
      RecoveryBean obj = (RecoveryBean) getBean(request);
      
      if (obj != null)
      {
        populateCredsPageSegmentBeans(obj, request, isReturning);
      }
    }

    return;
  }

  /*************************************************************
   * Return the page name index
   * @param request HttpServletRequest
   * @return int
   ***************************************************************/
  private int getPageNameIdx(HttpServletRequest request) 
  {
    String pageNameIdx = (String) getCachedObject(request, "pageNameIndex");

    if (pageNameIdx != null) 
    {
      // The cached index is stored as a string. A non-numeric value would throw
      // NumberFormatException. If no index is cached, -1 is returned.
      return Integer.parseInt(pageNameIdx);
    }
    return -1;
  }

  // **********************************
  // ***** Event Handler Methods ******
  // **********************************
  /**
   * Return the page that user can perform partial recovery on.
   */
  private String onRecoverObject(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);

    String errorPage = null;
    // validation only
    errorPage = _onRecoverObject(pageInfo, obj, true);
    if (errorPage != null)
      return errorPage;

    // non-container databases continue directly, containers are
    // processed after a forward back to this controller
    if (!obj.isCDB() && !obj.isPDB())
    {
      return _onRecoverObject(pageInfo, obj, false);     
    }

    String url = getRecoveryURLWithEvent(pageInfo, "forwardToSelf");
    PageForward newPage = new PageForward(url, true);
    setPageForward(pageInfo, newPage);

    // return null and let the framework handle the forward
    return null;
  }

  /**
   * Return page that user can perform partial recovery on.
   */
  private String _onRecoverObject(PageInfo pageInfo, RecoveryBean obj, 
    boolean isGettingUrl)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectType = obj.getObjectType();

    if (isGettingUrl)
    {
      // validation only, no processing

      String errorType = (String)getCachedObject(pageInfo, "errorTypeString");
      // An error cached by an earlier step is replayed into the request, and the type page is
      // shown again instead of continuing.
      if ("error".equals(errorType))
      {
        request.setAttribute("messageType", 
          getCachedObject(pageInfo, "errorTypeString"));
        request.setAttribute("msgBox", 
          getCachedObject(pageInfo, "errorHashtable"));
        request.setAttribute("msgUrls", 
          getCachedObject(pageInfo, "errorURLHashtable"));
        return DBJobParams.pageNames[41];
      }

      // remove error information from the last page for as it is no longer
      // needed and may otherwise confuse logic in wizard later
      removeCachedObject(pageInfo, "errorHashtable");
      removeCachedObject(pageInfo, "errorTypeString");
      removeCachedObject(pageInfo, "errorURLHashtable");

      String errorPage = null;
      if (objectType.equals("database")) 
      {
        errorPage = onRecoverDatabase(pageInfo, isGettingUrl);
      } 
      else if (objectType.equals("cdb_root")) 
      {
        errorPage = onRecoverCdbRoot(pageInfo, isGettingUrl);
      }

      if (errorPage != null)
        return errorPage;

      if(!validatePage(pageInfo, 41))
      {
        return DBJobParams.pageNames[41];
      }

      return null;
    }

    int pageIdx = -1;
    
    // Database and CDB$ROOT selections delegate entirely and set their own page index, so they
    // return before the shared setPageNameIndex below.
    if (objectType.equals("database")) 
    {
      return onRecoverDatabase(pageInfo, isGettingUrl);
    } 
    else if (objectType.equals("cdb_root")) 
    {
      return onRecoverCdbRoot(pageInfo, isGettingUrl);
    }
    else if (objectType.equals("datafiles")) 
    {
      String operationType = obj.getOperationType();
      if (operationType.equals("bmr")) 
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_block_recovery_page");
        pageIdx = 51;
      } 
      else 
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_datafiles_page");
        pageIdx = 48;
        if (operationType.equals("recover_only")) 
        {
          populateDatafilesDataSourceBean(pageInfo, true, "recover_only", true);
        } 
        else 
        {
          populateDatafilesDataSourceBean(pageInfo, true, "restore_recover", true);
        }
      }
    } 
    else if (objectType.equals("tablespaces")) 
    {
      boolean enableFlashback = obj.getEnableFlashback();

      // Point-in-time page 44 is used only when the database is open, the operation is restore and
      // recover, TSPITR is unsupported, the database is version 10 or higher, and flashback is
      // enabled. Every other case gets the tablespace list.
      if (obj.getDbStatus().equals("OPEN") &&
          obj.getOperationType().equals("restore_recover") && 
          !obj.isTSPITRSupported() && 
          obj.isDB10orHigher() && 
          enableFlashback) 
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_pointintime_page");
        pageIdx = 44;
      }
      else 
      {
        Help.setHelpTopic(request, 
                          "oembkup_cs_recovery_wizard_tablespaces_page");
        pageIdx = 47; 
        populateTablespacesDataSourceBean(pageInfo, true, "Recovery");
      }
    } 
    else if (objectType.equals("pdbs")) 
    {
      // PDB recovery starts from the database-level operation type, the same one the database
      // handlers use.
      obj.setOperationType(obj.getDBOperationType());
      
      Help.setHelpTopic(request, 
                        "oembkup_cs_recovery_wizard_pluggable_databases_page");
      pageIdx = 303;     
      populatePdbsDataSourceBean(pageInfo, true, "Recovery");
    } 
    else if (objectType.equals("archivelogs")) 
    {
      Help.setHelpTopic(request, 
                        "oembkup_cs_recovery_wizard_range_page");
      pageIdx = 50; 
    }
    else if (objectType.equals("transactions")) 
    {
      String opType = obj.getOperationType();  
      
      if (m_logger.isDebugEnabled()) 
      {
        m_logger.debug("opType="+opType);
      }
      
      // getFtxPage sets a forward away from the wizard. The index it returns is recorded even when
      // the operation type is not flashback_txn, which is only logged.
      pageIdx = getFtxPage(pageInfo);
      if(!"flashback_txn".equals(opType))
      {
        m_logger.error("operation type not supported:"+opType);
      }
    }
    else // tables  
    {
      obj.getOperationType();
      // Without flashback privileges the wizard stays on the type page with an
      // insufficient-privilege error instead of choosing a table operation.
      if (!FlashbackBean.hasFlashbackPriv(obj.getTargetConnection()))
      {
        ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
        FlashbackController.setError(rb.getString("INSUFFICIENT_PRIVILEGE"), pageInfo);
          pageIdx = 41;
          Help.setHelpTopic(request, 
                            "oembkup_cs_recovery_wizard_type_page");          
      }        
      else
      { 
        pageIdx=selectObjectType(pageInfo, "tables", obj.getOperationType(), obj.isCDB());
      }
    }

    setPageNameIndex(pageInfo, pageIdx);

    // An unknown object type falls into the tables branch, so pageIdx is always assigned before
    // this lookup.
    return DBJobParams.pageNames[pageIdx];
  }
  /*************************************************************
   * Forward to self
   * @param pageInfo PageInfo
   * @return String
   **************************************************************/
  private String onForwardToSelf(PageInfo pageInfo) 
  {
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    return _onRecoverObject(pageInfo, obj, false);  
  }

  //*****************************************
  // Helper Methods
  //*****************************************
  /**
   * URL used to restart recovery with the tables object type
   * @param pageInfo
   * @return
   */
  protected String getRestartUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String contextPath = request.getContextPath();
    String servletPath = request.getServletPath();
    String filename = pageInfo.getFileName();
    
    String pathname = contextPath + servletPath + "/" + filename;
    Map props = new HashMap();
    props.put("objectType", "tables");
    props.put("event", "start");
    return URLUtil.getURL(pathname, props);
  }

  /*****************************************************************
   * This function navigates the page to the FTX page
   * @param pageInfo PageInfo
   * @return page Name Index
   *****************************************************************/
  protected int getFtxPage(PageInfo pageInfo) 
  {
    String cancelUrl = getCancelURL(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    
    HashMap props = new HashMap();
    // The cancel URL is put in even when it is null. The restart URL returns to this wizard with
    // the tables object type.
    props.put("cancelURL", cancelUrl);
    props.put("restartUrl", getRestartUrl(pageInfo));
    props.put("event", "recoverObject");

    String url = request.getContextPath() + "/console/database/rec/ftx";    
    url = URLUtil.getURL(url, props);
    // append target name and type parameter
    url = ParamUtil.appendParams(url, "target,type", request);

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("url="+url);
    }
    
    PageForward newPage = new PageForward(url, true);
    setPageForward(pageInfo, newPage);
    
    // 71 is the index recorded for this step. The actual navigation is done by the forward set
    // above.
    return 71;
  }
  
  /**
   * Runnable that bounces the database to mount or nomount state
   * and then closes the repository connection
   **/
  private class BounceDBProcessThread implements Runnable
  {
    RecoveryBean m_recBean;
    boolean      m_bounceToMount = true;
    
    public BounceDBProcessThread(RecoveryBean recBean,
                                 boolean      bounceToMount)
    {
      m_recBean       = recBean;
      m_bounceToMount = bounceToMount;
    }
    
    @Override
    public void run()
    {
      // The repository connection is closed only after the bounce returns, whether the database
      // was mounted or not.
      if(m_bounceToMount)
      {
        m_recBean.bounceDb("mount");
      }
      else // do not mount
      {
        m_recBean.bounceDb("nomount");
      }
            
      // close connection to repository
      m_recBean.closeRepConnection();
    }
  }
  /**
   * On Restart handler to clear page chain cache
   * @param pageInfo PageInfo
   * @return page Name
   */
  protected String onRestart(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    credsInitialize(pageInfo, obj);

    // PIT checkboxes are ignored only for this submit, so restart form values do not overwrite the
    // point-in-time settings. The flag is cleared straight after.
    obj.setIgnorePITCheckboxes(true);
    onSubmitForm(pageInfo);
    obj.setIgnorePITCheckboxes(false);

    if (obj.getDisableCdbNoarchivelog() ||
        obj.getDisablePdbNoarchivelog())
    {
      // display information this is not supported in noarchivelog
      ResourceBundle backupBundle = 
        NLSUtil.getBundle(BackupMsg.class.getName(), request);

      String pdbMsg = 
       backupBundle.getString("PDB_NOARCHIVELOG_UNSUPPORTED_INFO");    

      Hashtable info = new Hashtable();
      
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
      info.put("titleText", commonBundle.getString("INFORMATION"));
      info.put("mainText", pdbMsg);
      
      request.setAttribute("messageType", "info");
      request.setAttribute("msgBox", info);
    }
    // The page chain is reset after any NOARCHIVELOG notice is set, so a restart always begins at
    // page 41 with no previous-page history.
    resetPageSequence(pageInfo);
    clearPrevPageIndices(pageInfo);

    Help.setHelpTopic(request, 
                      "oembkup_cs_recovery_wizard_type_page");
    int  firstPageNameIdx = 41;

    setPageNameIndex(pageInfo, firstPageNameIdx);

    return DBJobParams.pageNames[firstPageNameIdx];
  }
}
