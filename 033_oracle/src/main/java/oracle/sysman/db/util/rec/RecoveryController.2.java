package oracle.sysman.db.util.rec;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.rec.BackupMsg;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Controller for the recovery wizard page flow.
 */
public class RecoveryController extends DBJobController
{

  // ************************************************************************************************
  // Private methods
  // ************************************************************************************************

  // helper method to initialize the parameter bean
  
  private String _handleStart(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo, true);
    // The error box is filled in here but the method does not return, so the flow below still
    // runs. The message is cached for the next page as well as set on the request.
    if (obj.getUseRC() && (obj.isRcObsolete() || obj.isRcCredsBad()))
    {
      String error = null;
      ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);
      
      if (obj.isRcCredsBad())
        error = catalogBundle.getString("RC_CREDS_ERROR2");
      else 
        error = catalogBundle.getString("RC_OBSOLETE_ERROR");
      MessageFormat msgFmt = new MessageFormat(error);

      String rcName = obj.getRcFormattedName();
      
      Object[] args = { rcName };
      
      error = msgFmt.format(args);
    
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
      Hashtable errors    = new Hashtable();
      Hashtable errorsUrls = new Hashtable();
      
      errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
      errors.put("mainText",     error);
      
      String urlStr = catalogBundle.getString("CATALOG_LIST");
      String catalogUrl = CatalogController.getCatalogListControllerURI(pageInfo, "start", getCancelURL(pageInfo));                          
      errors.put(urlStr,           "");
      errorsUrls.put(urlStr,       catalogUrl);
                          
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox",  errors);
      request.setAttribute("msgUrls", errorsUrls);
      setCachedObject(pageInfo, "errorHashtable", errors);
      setCachedObject(pageInfo, "errorTypeString", request.getAttribute("messageType"));
      setCachedObject(pageInfo, "errorURLHashtable", errorsUrls);
    }
    
    String dbStatus = obj.getDbStatus();
    
    String parameter = request.getParameter("idrShow");
    // Only the literal "false" hides the repair advisor; a missing or any other value leaves the
    // bean setting unchanged.
    if ((parameter != null) && ("false".equals(parameter)))
    {
      obj.setShowDatabaseRepairAdvisor(false);
    }
    
    parameter = request.getParameter("scope");
    // An empty or absent scope keeps the object type already on the bean. Any scope value not
    // listed below is stored as "database".
    if ((parameter != null) && (!parameter.equals("")))
    {
      String objectType = "database";
      if (parameter.equals("DATAFILES")) objectType = "datafiles";
      else if (parameter.equals("CDB_ROOT")) objectType = "cdb_root";
      else if (parameter.equals("TABLESPACES")) objectType = "tablespaces";
      else if (parameter.equals("PDBS")) objectType = "pdbs";
      else if (parameter.equals("ARCHIVED_LOGS")) objectType = "archivelogs";
      else if (parameter.equals("TABLES")) objectType = "tables";
      else if (parameter.equals("TRANSACTIONS")) objectType = "transactions";
      obj.setObjectType(objectType);
    }
    
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    // An open or mounted database goes to the recovery type page. When the database is down and no
    // host user name is set, the down-info page (58) is shown; otherwise control passes to
    // onCheckDbStatus.
    if (dbStatus.equals("OPEN") || dbStatus.equals("MOUNTED"))
    {
      if (obj.getDisableCdbNoarchivelog() || obj.getDisablePdbNoarchivelog())
      {
        ResourceBundle backupBundle = NLSUtil.getBundle(BackupMsg.class.getName(), request);
        String pdbMsg = backupBundle.getString("PDB_NOARCHIVELOG_UNSUPPORTED_INFO");

        Hashtable info = new Hashtable();
        info.put("titleText", commonBundle.getString("INFORMATION"));
        info.put("mainText",  pdbMsg);
        request.setAttribute("messageType", "info");
        request.setAttribute("msgBox",  info);
      }
      
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_type_page");
      // 41 is the index of the recovery type page in DBJobParams.pageNames; handlePrev and onNext
      // compare against these same fixed indices, so the numbers must stay in step with that
      // table.
      int firstPageNameIdx = 41;
      // The bean is stored again so that changes made above, such as the object type and advisor
      // flag, persist for later requests.
      setBean(pageInfo, getBean(pageInfo));
      setPageNameIndex(pageInfo, firstPageNameIdx);
      return getRecoveryTypePage(pageInfo, true);
    }
    else if (obj.getHostUserName() == null)
    {
      Hashtable info = new Hashtable();
      Hashtable infoUrls = new Hashtable();

      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_database_down_page");
      info.put(commonBundle.getString("INFORMATION"), recoveryBundle.getString("DB_DOWN_INFO2"));
      infoUrls.put(commonBundle.getString("INFORMATION"), getRecoveryURLWithLabel(pageInfo, commonBundle.getString("INFORMATION")));
      request.setAttribute("messageType", "info");
      int firstPageNameIdx = 58;
      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", infoUrls);

      setCachedObject(pageInfo, "errorHashtable", info);
      setCachedObject(pageInfo, "errorTypeString", request.getAttribute("messageType"));
      setCachedObject(pageInfo, "errorURLHashtable", infoUrls);

      setBean(pageInfo, getBean(pageInfo));
      setPageNameIndex(pageInfo, firstPageNameIdx);
      return DBJobParams.pageNames[firstPageNameIdx];
    }
    else
    {
      return onCheckDbStatus(pageInfo, true);
    }
  }
  
  protected String handleFinish(PageInfo pageInfo) throws ServletException, IOException
  {
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    
    // An spfile recovery is submitted through onSubmitForm and skips the base job submission.
    // Either way the flow ends on the task done page (60).
    if (!obj.getObjectType().equals("spfile"))
      super.handleFinish(pageInfo);
    else
      this.onSubmitForm(pageInfo);

    // Set to task done page
    int lastPageNameIdx = 60;
    setPageNameIndex(pageInfo, lastPageNameIdx);

    return DBJobParams.pageNames[lastPageNameIdx];
  }
  
  protected String handlePrev(PageInfo pageInfo) throws ServletException, IOException
  {
    int currPageNameIdx = getPageNameIndex(pageInfo);
    
    // Once the review page (60) has been reached and the bean is marked modified, going back is
    // refused and the same page is shown again with an error.
    if ((currPageNameIdx == 60))
    {
      RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
      if (obj.getModified())
      {
        HttpServletRequest request    = pageInfo.getServletRequest();
  
        // modified, don't allow user to go back
        Hashtable errors = new Hashtable();
        
        ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
        errors.put("titleText", recoveryBundle.getString("UNABLE_GO_BACK_MSG"));
        errors.put("mainText",  recoveryBundle.getString("UNABLE_GO_BACK_SCRIPT_MSG"));
        request.setAttribute("messageType", "error");
        request.setAttribute("msgBox",  errors);
        
        return DBJobParams.pageNames[currPageNameIdx];
      }
    }
    
    return super.handlePrev(pageInfo);
  }

  // ************************************************************************************************
  // Protected methods
  // ************************************************************************************************
  protected int selectObjectType(PageInfo pageInfo, String objectType, String operationType, boolean isCDB)
  {
    HttpServletRequest request      = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("source", "tableNav");
    props.put("value", "1");
    props.put("event", "goto");
    props.put("objectType", objectType);
    props.put("operationType", operationType);
    // A reset connection is requested only for table recovery on a CDB.
    String resetConn = (isCDB && "tables".equals(objectType)) ? "true" : "false";
    props.put("resetConn", resetConn);
    String url = URLUtil.getURL("/console/database/rec/flashback", props);
    url = ParamUtil.appendParams(url, "target,type", request);
    PageForward newPage = new PageForward(request.getContextPath() + url, true);
    setPageForward(pageInfo, newPage);
    // 71 is the flashback page index that onGoto checks to choose the first page for the object
    // type.
    return 71;
  }
  
  // ************************************************************************************************
  // Overridden DBJobController methods
  // ************************************************************************************************
  
  /**
   * Method handle next.
   * @param PageInfo pageInfo
   * @param int pageNameIdx
   * @return int index of the page to show next
   */
  protected int onNext(PageInfo pageInfo, int pageNameIdx) throws ServletException, IOException 
  {
    // If validation fails, the user stays on the current page and the page index is returned
    // unchanged.
    if (!validatePage(pageInfo, pageNameIdx)) return pageNameIdx;

    HttpServletRequest request      = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    if (pageNameIdx == 45)
    {
      if (obj.getOperationType().equals("restore_recover"))
      {
        obj.removeAllValidationErrors();  // remove any previous validation error
        
        if (obj.getPitrType().equals("point_in_time") && obj.getRangeType().equals("restore_point"))
        {
          // The return value is discarded; the call is kept only for what it sets on the bean,
          // which getRestorePointNameUnquoted then reads on the next line. Reordering these two
          // calls changes the name passed on.
          obj.getRestorePointAttr(); // call to get the restore point name
          obj.saveIncarnationNumberForRestorePoint(obj.getRestorePointNameUnquoted());
        }
        else if (obj.getPitrType().equals("point_in_time") && obj.getRangeType().equals("time"))
        {
          obj.saveIncarnationNumberForTime(obj.getUntilTime());
        }
        else if (obj.getPitrType().equals("point_in_time") && obj.getRangeType().equals("scn"))
        {
          obj.saveIncarnationNumberForSCN(obj.getUntilSCN());
        }
        Vector errVector = obj.getValidationErrors();
        if ((errVector != null) && (errVector.size() > 0))
        {
          Hashtable errors;

          errors = new Hashtable();

          ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
          // Entries are scanned in order and the first one containing "ERROR" stops the wizard on
          // this page, so warnings listed after it are never shown. Every entry is also used as a
          // resource key, so each must exist in the recovery bundle.
          for (int i=0; i < errVector.size(); i++)
          {
            // found error from data model
            if (((String) errVector.elementAt(i)).indexOf("ERROR") >= 0)
            {
              setRequestErrors(request, recoveryBundle.getString("ERROR_TITLE"), recoveryBundle.getString((String) errVector.elementAt(i)));
              return 45;
            }
            // found warning from data model            
            else if (((String) errVector.elementAt(i)).indexOf("WARNING") >= 0)
            {
              setRequestWarnings(request, recoveryBundle.getString("WARNING_TITLE"), recoveryBundle.getString((String) errVector.elementAt(i)));
            }
          }
        }

        // The flashback page wins over renaming and scheduling when flashback is usable and the
        // target lies within the flashback range; the next branch also offers it for a restore
        // point of type "YES" when flashback is enabled, even if the range check fails.
        if (obj.isFlashbackUsable() && obj.getPitrType().equals("point_in_time") && obj.isWithinFlashbackRange())
        {
          obj.setUseFlashback("true");       // default to true
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_flashback_database_page");
          return 55;
        }
        else if (obj.getPitrType().equals("point_in_time") && obj.getRangeType().equals("restore_point") 
            && "YES".equals(obj.getRestorePointType()) && obj.getEnableFlashback())
        {
          obj.setUseFlashback("true");       // default to true
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_flashback_database_page");
          return 55;
        }
        else
        {
          // The page sequence is the step counter for the wizard and is advanced by the number of
          // steps skipped. Going from here to review in embedded console mode skips three steps,
          // and going to schedule skips two.
          int pageSeq = getPageSequence(pageInfo);
          if (obj.getTargetConnection() == null)
          {
            //
            // if embedded db console, skip setting the schedule options
            //
            if (EMServletUtil.isEmbeddedDBConsoleMode())
            {
              // Embedded console mode has no schedule page, so one more step is skipped than in
              // the branch below, and the flow goes straight to review (60).
              pageSeq+=3;
              setPageSequence(pageInfo, pageSeq);
              Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
              return 60;
            }
            else
            {
              pageSeq+=2;
              setPageSequence(pageInfo, pageSeq);
              obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
              obj.setDefaultUniqueJobName();
              Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
              return 57;
            }
          }
          else
          {
            // A target connection sends the flow to the rename page. The counter moves by one only
            // when flashback is enabled, which keeps it aligned with the flashback step that path
            // would otherwise include.
            if (obj.getEnableFlashback())
              pageSeq++;
            setPageSequence(pageInfo, pageSeq);
            Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_rename_page");
            return 46;
          }
        }
      }
      else
      {    
        if (EMServletUtil.isEmbeddedDBConsoleMode())
        {
          int pageSeq = getPageSequence(pageInfo);
          pageSeq++;
          setPageSequence(pageInfo, pageSeq);
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
          return 60;
        }
        else
        {
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
          return 57;
        }
      }
    }
    else if (pageNameIdx == 55)
    {
      // The flag is stored as the string "true" rather than a boolean. Any other value, including
      // "false", sends the flow to the rename page.
      if (obj.getUseFlashback().equals("true"))
      {
        int pageSeq = getPageSequence(pageInfo);
        if (EMServletUtil.isEmbeddedDBConsoleMode())
        {
          // if embedded db console, skip scheduling page
          pageSeq+=2;
          setPageSequence(pageInfo, pageSeq);
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
          return 60;
        }
        else {
          pageSeq++;
          setPageSequence(pageInfo, pageSeq);
          obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
          return 57;
        }        
      }
      else
      {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_rename_page");
        return 46;
      }
    }
    else if (pageNameIdx == 49)
    {
      int pageSeq = getPageSequence(pageInfo);
      // Unless renaming is skipped, a target connection still goes to rename (46). Without a
      // connection, scheduling adds one step, and review in embedded console mode adds two.
      if (!obj.getSkipRename())
      {
        if (obj.getTargetConnection() == null)
        {
          // if embedded db console, skip scheduling page
          if (EMServletUtil.isEmbeddedDBConsoleMode())
          {
            pageSeq+=2;
            setPageSequence(pageInfo, pageSeq);
            Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
            return 60;
          }
          else
          {
            pageSeq++;
            setPageSequence(pageInfo, pageSeq);
            obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
            obj.setDefaultUniqueJobName();
            Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
            return 57;
          }
        }
        else
        {
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_rename_page");
          return 46;
        }
      }
      else if (EMServletUtil.isEmbeddedDBConsoleMode() && obj.getDbStatus().equals("MOUNTED"))
      {
        // if embedded db console, skip scheduling page
        pageSeq = pageSeq + 2;
        setPageSequence(pageInfo, pageSeq);
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
        return 60;
      }
      else {
        pageSeq++;
        setPageSequence(pageInfo, pageSeq);
        obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
        obj.setDefaultUniqueJobName();
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
        return 57;
      }
    }
    else if (pageNameIdx == 303)
    {
      return onRecoverPdbDatabase(pageInfo);
    }
    else if (pageNameIdx == 47)
    {
      String operationType = obj.getOperationType();
      if (operationType.equals("restore_only"))
      {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_backup_page");
        // restore_only, no validation
        obj.getBackupTags();
        return 49;
      }
      else if (operationType.equals("recover_only"))
      {
        if (EMServletUtil.isEmbeddedDBConsoleMode())
        {
          int pageSeq = getPageSequence(pageInfo);
          pageSeq++;
          setPageSequence(pageInfo, pageSeq);
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
          return 60;
        }
        else {
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
          return 57;
        }
      }
      else
      {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_rename_page");
        return 46;
      }
    }
    else if (pageNameIdx == 48)
    {
      String operationType = obj.getOperationType();
      if (operationType.equals("restore_only"))
      {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_backup_page");
        // restore_only, no validation
        obj.getBackupTags();
        return 49;
      }
      else if (operationType.equals("recover_only"))
      {
        if (EMServletUtil.isEmbeddedDBConsoleMode())
        {
          int pageSeq = getPageSequence(pageInfo);
          pageSeq++;
          setPageSequence(pageInfo, pageSeq);
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
          return 60;
        }
        else {
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
          return 57;
        }
      }
      else
      {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_rename_page");
        return 46;
      }
    }
    else if (pageNameIdx == 50)
    {
      if (EMServletUtil.isEmbeddedDBConsoleMode())
      {
        int pageSeq = getPageSequence(pageInfo);
        pageSeq++;
        setPageSequence(pageInfo, pageSeq);
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
        return 60;
      }
      else {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
        return 57;
      }
    }
    else if (pageNameIdx == 46)
    {
      if (EMServletUtil.isEmbeddedDBConsoleMode())
      {
        int pageSeq = getPageSequence(pageInfo);
        pageSeq++;
        setPageSequence(pageInfo, pageSeq);
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
        return 60;
      }
      else {
        obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
        return 57;
      }
    }
    else if (pageNameIdx == 51)
    {
      String bmrType = obj.getBmrType();
      if (bmrType.equals("corruption_list"))
      {
        if (obj.getShowValidateDatabase())
        {
          // When database validation is requested, a progress page runs the "validateDatabase"
          // step. It returns to this controller with event=validateDatabase, and the current index
          // is returned so the wizard stays on this page until then.
          if (!obj.getValidateDatabase())
          {
            populateBmrDataSourceBean(pageInfo, "bmrDatafilesDataSource");
            Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_corrupted_blocks_page");
            return 52;
          }
          else
          {
            // validate database step
            ProcessBean pb = null;
            ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
            pb = new ProcessBean();
            pb.setProcessingObject(obj);
            pb.addStep("validateDatabase", commonBundle.getString("STEP") + recoveryBundle.getString("VALIDATE_DATABASE"));
            pb.setPageHeader(recoveryBundle.getString("RECOVERY_BLOCK_RECOVERY"));
            pb.setPrimaryMessage(recoveryBundle.getString("VALIDATE_DATABASE"));
            pb.setSecondaryMessage("");
            String returnUrl = getControllerURI(pageInfo) + "?event=validateDatabase";
            returnUrl = ParamUtil.appendParams(returnUrl, "target,type", pageInfo.getServletRequest());
            pb.setReturnURL(returnUrl);
            pb.setSelectedGlobalTabOrButton("targets");
            pb.setSelectedGlobalHeader("allTargets");
            pb.storeData(request);
            setPageForward(pageInfo,
                           ProgressPageUtils.getPageForwardForProgressPage(request, pb));
            return pageNameIdx;
          }
        }
        else
        {
          int pageSeq = getPageSequence(pageInfo);
          if (EMServletUtil.isEmbeddedDBConsoleMode())
          {
            pageSeq+=2;
            setPageSequence(pageInfo, pageSeq);
            Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
            return 60;
          }
          else {
            pageSeq++;
            setPageSequence(pageInfo, pageSeq);
            Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
            return 57;
          }
        }
      }
      else 
      {
        // A block-recovery type other than the three handled here falls through to the final
        // return and keeps the user on this page.
        if (bmrType.equals("block_id"))
        {
          populateBmrDataSourceBean(pageInfo, "bmrDatafilesDataSource");
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_corrupted_blocks_page");
          return 52;
        }
        else if (bmrType.equals("block_address"))
        {
          populateBmrDataSourceBean(pageInfo, "bmrTablespacesDataSource");
          Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_corrupted_blocks_page");
          return 53;
        }
      }
    }
    else if (pageNameIdx == 52)
    {
      if (EMServletUtil.isEmbeddedDBConsoleMode())
      {
        int pageSeq = getPageSequence(pageInfo);
        pageSeq++;
        setPageSequence(pageInfo, pageSeq);
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
        return 60;
      }
      else {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
        return 57;
      }
    }
    else if (pageNameIdx == 53)
    {
      if (EMServletUtil.isEmbeddedDBConsoleMode())
      {
        int pageSeq = getPageSequence(pageInfo);
        pageSeq++;
        setPageSequence(pageInfo, pageSeq);
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
        return 60;
      }
      else {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_schedule_page");
        return 57;
      }
    }
    else if (pageNameIdx == 44)
    {
      // Recovery to the most recent state lists tablespaces for normal recovery (47). Any other
      // value uses the tablespace point-in-time page (43).
      if (obj.getPitrType().equals("recent"))
      {
        populateTablespacesDataSourceBean(pageInfo, true, "Recovery");
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_tablespaces_page");
        return 47;
      }
      else
      {
        populateTablespacesDataSourceBean(pageInfo, true, "tspitr");
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_tablespaces_for_pitr_page");
        return 43;
      }
    }
    else if (pageNameIdx == 43)
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_rename_page");
      return 46;
    }

    // *** SCHEDULE PAGE ******************************************
    else if (pageNameIdx == 57)
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
      return 60;
    }  
    
    // Indices with no branch above stay on the current page.
    return pageNameIdx;
  }
  
  /**
   * Moves from the flashback page to the first page for the selected object type.
   * @param PageInfo pageInfo
   */
  protected void onGoto(PageInfo pageInfo) throws ServletException, IOException 
  {
    HttpServletRequest request      = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);

    int pageNameIdx = getPageNameIndex(pageInfo);

    
    // Only the flashback page (71) is redirected. Object types without a branch here, and every
    // other page, leave the index untouched.
    if ((pageNameIdx == 71))
    {
      String objectType = obj.getObjectType();
      boolean enableFlashback = obj.getEnableFlashback();
      
      if (objectType.equals("database"))
        setPageNameIndex(pageInfo, 45);
      else if (objectType.equals("cdb_root"))
        setPageNameIndex(pageInfo, 46);
      else if (objectType.equals("pdbs"))
        setPageNameIndex(pageInfo, 303);
      else if (objectType.equals("datafiles"))
        setPageNameIndex(pageInfo, 48);
      else if (objectType.equals("tablespaces"))
      {
        // Tablespace flashback (44) requires a version 10 or higher database with flashback
        // enabled; otherwise the plain tablespace page (47) is used.
        if (obj.isDB10orHigher() && enableFlashback)
          setPageNameIndex(pageInfo, 44);
        else
          setPageNameIndex(pageInfo, 47);
      }
      else if (objectType.equals("archivelogs"))
        setPageNameIndex(pageInfo, 50);
    }
    

  }
  
}
