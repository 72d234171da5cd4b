package oracle.sysman.db.util.rec;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;

public class RecoveryController extends DBJobController
{

  /**
   * onSubmit event handler for Check Dependency button in the table spaces
   * for point-in-time recovery page. Checks dependencies of the selected table
   * spaces and shows either a success message or the validation errors.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onCheckDependency(PageInfo pageInfo)
  {
    // Make sure bean is updated with the submitted data
    Hashtable errors = onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    // On success only an info message is set; on failure the validation errors gathered by
    // onSubmitForm get a title and main text. In both cases the point-in-time tablespaces page,
    // 43, is returned.
    if (checkDependency(pageInfo, errors))
    {
      // Get resource bundles for messages
      ResourceBundle recoveryBundle = getMsgBundle(pageInfo);

      setRequestInfo(request, recoveryBundle.getString("RECOVERY_SET_SUCCESS"), "");

    }
    else
    {
      // Get resource bundles for messages
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

      // Show validation errors if the dependency check failed
      errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
      errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));

      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
    }

    // Set help page
    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_tablespaces_for_pitr_page");

    return DBJobParams.pageNames[43];
  }

  /**
   * onSubmit event handler for reverting the RMAN script. Goes back to the
   * prerequisite page when the database is closed or only started, otherwise
   * restores the original script and shows the review page.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onRevertScript(PageInfo pageInfo)
  {
    // Make sure bean is updated with the submitted data
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    String dbStatus = obj.getDbStatus();
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // dbStatus must be non-null here; a null status would throw before any branch is chosen.
    // "CLOSED" and "STARTED" both clear the script and route back to the prerequisite page 66
    // rather than reverting.
    if (dbStatus.equals("CLOSED"))
    {
      obj.setRmanScript("");
      // pre-requisite pages help
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_spfile_page");
      // Clearing returnUrl keeps the prerequisite page from sending the user back to a stale
      // location stored earlier in the session.
      session.setAttribute("returnUrl", null);
      setPageNameIndex(pageInfo, 66);
      return DBJobParams.pageNames[66];
    }
    else if (dbStatus.equals("STARTED"))
    {
      obj.setRmanScript("");
      // pre-requisite pages help
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_controlfile_page");
      session.setAttribute("returnUrl", null);
      setPageNameIndex(pageInfo, 66);
      return DBJobParams.pageNames[66];
    }
    else
    {
      // Only a database in some other state gets the saved script back; the closed and started
      // branches return early, so only this path reaches page 60.
      obj.revertRmanScript();
      // recovery wizard page help
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_review_page");
    }
    // Both the stored index and the returned page name use the same value, keeping the
    // controller's current page in step with the page actually shown.
    int pageNameIdx = 60;
    setPageNameIndex(pageInfo, pageNameIdx);

    return DBJobParams.pageNames[pageNameIdx];
  }

  /**
   * onSubmit event handler for Add button. Prepare Available table spaces page.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onAddTablespaces(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    int currPageNameIdx = getPageNameIndex(pageInfo);

    // Page 47 is the tablespace recovery page; any other index, such as 43, loads the list for
    // point-in-time recovery.
    if (currPageNameIdx == 47)
    {
      populateTablespacesDataSourceBean(pageInfo, false, "Recovery");
    }
    else
    {
      populateTablespacesDataSourceBean(pageInfo, false, "tspitr");
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_available_tablespaces_page");

    return DBJobParams.pageNames[42];
  }

  /**
   * onSubmit event handler for Remove button in table spaces page. Remove
   * selected table spaces
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onRemoveTablespaces(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    int currPageNameIdx = getPageNameIndex(pageInfo);

    ((TablespacesDS) getTablespacesDataSourceBean(pageInfo)).setSelectedTablespaces(false);

    if (currPageNameIdx == 47)
    {
      populateTablespacesDataSourceBean(pageInfo, true, "Recovery");
    }
    else
    {
      populateTablespacesDataSourceBean(pageInfo, true, "tspitr");
    }

    return DBJobParams.pageNames[currPageNameIdx];
  }

  /**
   * onSubmit event handler for select table spaces in Table Spaces page
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onSelectTablespaces(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    ((TablespacesDS) getTablespacesDataSourceBean(pageInfo)).setSelectedTablespaces(true);

    int currPageNameIdx = getPageNameIndex(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    if (currPageNameIdx == 47)
    {

      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_tablespaces_page");
      populateTablespacesDataSourceBean(pageInfo, true, "Recovery");
    }
    else
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_tablespaces_for_pitr_page");
      populateTablespacesDataSourceBean(pageInfo, true, "tspitr");
    }

    return DBJobParams.pageNames[currPageNameIdx];
  }

  /**
   * onSubmit event handler for Add button. Prepare Available pluggable
   * databases page.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onAddPdbs(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    // The returned index is not used; the Add action always leads to page 304.
    getPageNameIndex(pageInfo);

    populatePdbsDataSourceBean(pageInfo, false, "Recovery");

    HttpServletRequest request = pageInfo.getServletRequest();

    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_available_pd_page");

    return DBJobParams.pageNames[304];
  }

  /**
   * onSubmit event handler for Remove button in pluggable databases page.
   * Remove selected pluggable databases
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onRemovePdbs(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    int currPageNameIdx = getPageNameIndex(pageInfo);

    ((PdbsDS) getPdbsDataSourceBean(pageInfo)).setSelectedPdbs(false);

    populatePdbsDataSourceBean(pageInfo, true, "Recovery");

    return DBJobParams.pageNames[currPageNameIdx];
  }

  /**
   * onSubmit event handler for select pluggable databases in Pluggable
   * Databases page
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onSelectPdbs(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    ((PdbsDS) getPdbsDataSourceBean(pageInfo)).setSelectedPdbs(true);

    int currPageNameIdx = getPageNameIndex(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_pluggable_databases_page");

    populatePdbsDataSourceBean(pageInfo, true, "Recovery");

    return DBJobParams.pageNames[currPageNameIdx];
  }

  /**
   * onSubmit event handler for Add button. Prepare Available data files page.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onAddDatafiles(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    if (obj.getOperationType().equals("recover_only"))
    {
      populateDatafilesDataSourceBean(pageInfo, false, "recover_only", false);
    }
    else
    {
      populateDatafilesDataSourceBean(pageInfo, false, "restore_recover", false);
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_available_datafiles_page");

    return DBJobParams.pageNames[64];
  }

  /**
   * onSubmit event handler for Remove button in data files page. Remove
   * selected data files
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onRemoveDatafiles(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    ((DatafilesDS) getDatafilesDataSourceBean(pageInfo)).setSelectedDatafiles(false);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    if (obj.getOperationType().equals("recover_only"))
    {
      populateDatafilesDataSourceBean(pageInfo, true, "recover_only", false);
    }
    else
    {
      populateDatafilesDataSourceBean(pageInfo, true, "restore_recover", false);
    }

    // The index is read after repopulating, and the handler stays on the current page.
    int currPageNameIdx = getPageNameIndex(pageInfo);

    return DBJobParams.pageNames[currPageNameIdx];
  }

  /**
   * onSubmit event handler for select data files in Data Files page
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onSelectDatafiles(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    ((DatafilesDS) getDatafilesDataSourceBean(pageInfo)).setSelectedDatafiles(true);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    if (obj.getOperationType().equals("recover_only"))
    {
      populateDatafilesDataSourceBean(pageInfo, true, "recover_only", false);
    }
    else
    {
      populateDatafilesDataSourceBean(pageInfo, true, "restore_recover", false);
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_datafiles_page");

    int currPageNameIdx = getPageNameIndex(pageInfo);

    return DBJobParams.pageNames[currPageNameIdx];
  }

  /**
   * onSubmit event handler for Cancel button in the table spaces, pluggable
   * databases and data files pages. Hide the available items and discard any
   * changes done.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onCancelSelect(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    int currPageNameIdx = getPageNameIndex(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // The current page decides which list is reloaded: 47 for tablespaces, 43 for point-in-time
    // tablespaces, 303 for pluggable databases, and any other page for data files, which follow
    // the bean's operation type.
    if (currPageNameIdx == 47)
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_tablespaces_page");
      populateTablespacesDataSourceBean(pageInfo, true, "Recovery");
    }
    else if (currPageNameIdx == 43)
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_tablespaces_for_pitr_page");
      populateTablespacesDataSourceBean(pageInfo, true, "tspitr");
    }
    else if (currPageNameIdx == 303)
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_pluggable_databases_page");
      populatePdbsDataSourceBean(pageInfo, true, "Recovery");
    }
    else
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_datafiles_page");
      RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
      if (obj.getOperationType().equals("recover_only"))
      {
        populateDatafilesDataSourceBean(pageInfo, true, "recover_only", false);
      }
      else
      {
        populateDatafilesDataSourceBean(pageInfo, true, "restore_recover", false);
      }

    }
    return DBJobParams.pageNames[currPageNameIdx];
  }

  /**
   * Prepares the bean for restoring the spfile: sets the SYSDBA role and
   * either the repository connection or the Oracle home settings.
   * 
   * @param pageInfo
   */
  protected void preRestoreSpfile(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    obj.setTargetRole("SYSDBA");

    // The repository connection is only tested for presence; when it exists a private connection
    // is handed to the bean instead, and when it is absent the Oracle home and SID settings are
    // used. This same setup is repeated in onRestoreSpfile and onRestoreControlfile.
    EMConnection repConn = getRepositoryConnection(pageInfo);
    if (repConn != null)
    {
      obj.setRepositoryConnection(getPrivateRepConnection(pageInfo));
    }
    else
    {
      setOracleHomeSidUrlForDBControl(pageInfo, obj, false);
    }
  }

  /**
   * Event handler for preparing progress page for restoring the spfile.
   * 
   * @param pageInfo
   */
  protected PageForward onRestoreSpfile(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    obj.setTargetRole("SYSDBA");

    EMConnection repConn = getRepositoryConnection(pageInfo);
    if (repConn != null)
    {
      obj.setRepositoryConnection(getPrivateRepConnection(pageInfo));
    }
    else
    {
      setOracleHomeSidUrlForDBControl(pageInfo, obj, false);
    }
    ProcessBean pb = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    // Retrieve resource bundles for common and pluggable messages
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    // Construct a process bean
    pb = new ProcessBean();
    pb.setClientUpdatedStatus(true); // allow clientside updateStatus method

    pb.setProcessingObject(obj);
    // Set the server side method to call on the process object
    pb.setMethodName("restoreSpfileOps");
    // The configure step is added only when a SYS password is required, so the step list has two
    // or three entries depending on that flag.
    if (obj.getSYSPasswordRequired())
    {
      pb.addStep("configureRecovery",
          commonBundle.getString("STEP") + recoveryBundle.getString("CONFIGURE_RECOVERY"));
    }
    // Steps are listed in the order they run: the spfile is restored before the database is
    // started to mount.
    pb.addStep("restoreSpfile", commonBundle.getString("STEP") + recoveryBundle.getString("RESTORE_SPFILE"));
    pb.addStep("startDbToMount", commonBundle.getString("STEP") + recoveryBundle.getString("STARTUP_DB"));
 
    // Provide some application level information about the operation.
    pb.setPageHeader(recoveryBundle.getString("RECOVERY_RESTORE_SPFILE"));
    pb.setPrimaryMessage(recoveryBundle.getString("RESTORE_SPFILE"));
    pb.setSecondaryMessage("");

    // Return url goes to the preCheckDbStatus event of this controller
    String returnUrl = getControllerURI(pageInfo) + "?event=preCheckDbStatus&ignoreRelogin=true";
    returnUrl = ParamUtil.appendParams(returnUrl, "target,type", pageInfo.getServletRequest());

    // Now set the return action.
    pb.setReturnURL(returnUrl);
    pb.setSelectedGlobalTabOrButton("targets");
    pb.setSelectedGlobalHeader("allTargets");
    pb.storeData(request);

    // Return the url for this controller to forward to the
    // progress page
    return ProgressPageUtils.getPageForwardForProgressPage(request, pb);
  }

  /**
   * Return target of the spfile restore progress page. It intercepts exit value 254 before the
   * normal database status check, so that failure lands on page 58 with its own message instead of
   * being treated as an ordinary status result.
   */
  private String onPreCheckDbStatus(PageInfo pageInfo)
  {
    // Exit value 254 of the remote operation is reported as an audit file
    // destination error
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    ArrayList result = obj.getRemoteOpResult();
    // A null result means no remote operation has reported back, so the handler falls straight
    // through to the normal status check.
    if (result != null)
    {
      // Element 0 of the remote result is read as the exit value string; it is compared as text,
      // so "254" must match exactly and a leading zero or space would not.
      String exitVal = (String) result.get(0);
      if (exitVal.equals("254"))
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle recoveryBundle = getMsgBundle(pageInfo);

        String error = recoveryBundle.getString("AUDIT_FILE_DEST_ERROR");
        String title = getCommonMsgBundle(pageInfo).getString("ERROR");

        setRequestErrors(request, title, error);
        return DBJobParams.pageNames[58];
      }
    }
    // The false argument is passed unchanged for every non-254 outcome, including a missing
    // result.
    return onCheckDbStatus(pageInfo, false);
  }

  /**
   * Event handler for preparing progress page for restoring the missing control
   * files.
   * 
   * @param pageInfo
   * @return the forward for the progress page.
   */
  protected PageForward onRestoreControlfile(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    obj.setTargetRole("SYSDBA");

    EMConnection repConn = getRepositoryConnection(pageInfo);
    if (repConn != null)
    {
      obj.setRepositoryConnection(getPrivateRepConnection(pageInfo));
    }
    else
    {
      setOracleHomeSidUrlForDBControl(pageInfo, obj, false);
    }
    ProcessBean pb = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    // Retrieve resource bundles for common and pluggable messages
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    // Construct a process bean
    pb = new ProcessBean();
    pb.setProcessingObject(obj);
    pb.setSecondaryMessage("");
    pb.setClientUpdatedStatus(true); // allow clientside updateStatus method
    pb.setMethodName("restoreControlfile");

    pb.addStep("restoreControlfileStep", commonBundle.getString("STEP")
        + recoveryBundle.getString("RESTORE_CONTROLFILE"));

    // Provide some application level information about the operation.
    pb.setPageHeader(recoveryBundle.getString("RECOVERY_RESTORE_CONTROLFILE"));
    pb.setPrimaryMessage(recoveryBundle.getString("RESTORE_CONTROLFILE"));

    // Return url goes to the checkDbStatus event of this controller
    String returnUrl = getControllerURI(pageInfo) + "?event=checkDbStatus&ignoreRelogin=true";
    returnUrl = ParamUtil.appendParams(returnUrl, "target,type", pageInfo.getServletRequest());

    // Now set the return action.
    pb.setReturnURL(returnUrl);
    pb.setSelectedGlobalTabOrButton("targets");
    pb.setSelectedGlobalHeader("allTargets");
    pb.storeData(request);

    // Return the url for this controller to forward to the
    // progress page
    return ProgressPageUtils.getPageForwardForProgressPage(request, pb);
  }

  /**
   * onSubmit event handler for with the Edit button for the recovery catalog.
   * Goes to the Connect to Recovery Catalog page. All changes will be undone
   * if the page is cancelled, hence we save the content fields in the bean
   * before leaving the page.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onEditRC(PageInfo pageInfo)
  {
    // Make sure bean is updated with the submitted data
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    // check if the dbid specified is valid. If not, display
    // error message
    if (obj.getDbid() == 0)
    {
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
      ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
      Hashtable errors = new Hashtable();
      errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
      errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
      errors.put(recoveryBundle.getString("DBID"), recoveryBundle.getString("DBID_REQUIRED"));

      HttpServletRequest request = pageInfo.getServletRequest();

      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      return DBJobParams.pageNames[54];
    }

    // Discovered databases are loaded from the repository only outside embedded DB Console mode.
    if (!EMServletUtil.isEmbeddedDBConsoleMode())
    {
      obj.populateDiscoveredDatabases(getRepositoryConnection(pageInfo));
    }
    // The current catalog settings are saved before leaving so that onCancelRC can restore them
    // with revertToOrigRCInfo.
    obj.saveOrigRCInfo();
    return DBJobParams.pageNames[65];
  }

  /**
   * onSubmit event handler for the cancel button shown when editing a recovery
   * catalog Connect page. Revert all previous changes done while on the
   * Connect page.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onCancelRC(PageInfo pageInfo)
  {
    // Make sure bean is updated with the submitted data
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    obj.revertToOrigRCInfo();
    return DBJobParams.pageNames[54];
  }

  /**
   * onSubmit event handler for the OK or Save button in the Connect Recovery
   * Catalog window. Will verify the recovery catalog schema and that the
   * target DB exists in the RC. After verification, change the "useRC" flag
   * to true and return to the Recovery main page. If there is a problem,
   * return to the connect page to allow the user to make corrections.
   * 
   * @param pageInfo
   *          PageInfo object containing submitted data
   */
  protected String onSaveRC(PageInfo pageInfo)
  {
    // Make sure bean is updated with the submitted data
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);

    EMConnection conn = getRepositoryConnection(pageInfo);
    // The target check runs only if the schema check passes, because the && stops early. useRC
    // becomes true only when both pass; otherwise the bean's error text is shown and the Connect
    // page, 65, is returned.
    if (obj.verifyRcvcatSchema(conn) && obj.verifyTargetInRC(conn))
    {
      obj.setUseRC(true);
      return DBJobParams.pageNames[54];
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    setRequestErrors(request, obj.getErrTitle(), obj.getErrMsg());
    return DBJobParams.pageNames[65];

  }

  /**
   * Handles the click on the View Corrupted Records Link. Transition to the BMR
   * page for view corrupted list. It requires creds.
   */
  protected String onViewDFCorrupted(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);

    // Credentials must initialize before anything else; on failure the user stays on page 41.
    if (!credsInitialize(pageInfo, obj))
    {
      return DBJobParams.pageNames[41];
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    // If page 41 fails validation, the message and URL tables already on the request are filled in
    // by checkDBHealth and put back, so the health messages appear on page 41.
    if (!validatePage(pageInfo, 41))
    {
      // Show appropriate message

      Hashtable info = (Hashtable) request.getAttribute("msgBox");
      Hashtable urls = (Hashtable) request.getAttribute("msgUrls");

      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

      checkDBHealth(info, urls, obj, commonBundle, pageInfo);

      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", urls);

      return DBJobParams.pageNames[41];
    }

    obj.setObjectType("datafiles");
    obj.setOperationType("bmr");
    obj.setBmrType("corruption_list");

    // Page 51 is recorded at the current sequence position and the sequence is then advanced, so
    // going back from the corrupted blocks page returns to 51.
    int nextPageSeq = getPageSequence(pageInfo);
    addPageIntoPrevPageIndices(pageInfo, nextPageSeq, 51);
    nextPageSeq++;
    setPageSequence(pageInfo, nextPageSeq);
    int pageNameIdx = 52;
    setPageNameIndex(pageInfo, pageNameIdx);

    populateBmrDataSourceBean(pageInfo, "bmrDatafilesDataSource");

    // recovery wizard page help
    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_corrupted_blocks_page");
    // The repository connection is set before the default unique job name is created.
    obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
    obj.setDefaultUniqueJobName();

    return DBJobParams.pageNames[pageNameIdx];

  }

  /**
   * Handles the click on the link for data files needing recovery. Transition
   * to the Data Files page for recovery only. It requires creds.
   * 
   * @param pageInfo
   *          pageInfo PageInfo object containing submitted data
   * @return next pages name.
   */

  protected String onViewDFNeedRecovery(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);

    if (!credsInitialize(pageInfo, obj))
    {
      return DBJobParams.pageNames[41];
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    if (!validatePage(pageInfo, 41))
    {
      // Show appropriate message

      Hashtable info = (Hashtable) request.getAttribute("msgBox");
      Hashtable urls = (Hashtable) request.getAttribute("msgUrls");

      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

      checkDBHealth(info, urls, obj, commonBundle, pageInfo);

      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", urls);

      return DBJobParams.pageNames[41];
    }

    obj.setObjectType("datafiles");
    obj.setOperationType("recover_only");

    int pageNameIdx = 48;
    setPageNameIndex(pageInfo, pageNameIdx);

    // The final true differs from the Add, Remove and Select handlers, which pass false when they
    // reload the data file list.
    populateDatafilesDataSourceBean(pageInfo, true, "recover_only", true);

    // recovery wizard page help
    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_datafiles_page");
    obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
    obj.setDefaultUniqueJobName();

    return DBJobParams.pageNames[pageNameIdx];
  }

  /**
   * Handles the click on the link for data files with errors. Transition to
   * the Data Files page for restore and recovery. It requires creds.
   */
  protected String onViewDFWithError(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);

    if (!credsInitialize(pageInfo, obj))
    {
      return DBJobParams.pageNames[41];
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    if (!validatePage(pageInfo, 41))
    {
      // Show appropriate message

      Hashtable info = (Hashtable) request.getAttribute("msgBox");
      Hashtable urls = (Hashtable) request.getAttribute("msgUrls");

      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

      checkDBHealth(info, urls, obj, commonBundle, pageInfo);

      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", urls);

      return DBJobParams.pageNames[41];
    }

    obj.setObjectType("datafiles");
    obj.setOperationType("restore_recover");

    int pageNameIdx = 48;
    setPageNameIndex(pageInfo, pageNameIdx);

    populateDatafilesDataSourceBean(pageInfo, true, "restore_recover", true);

    // recovery wizard page help
    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_datafiles_page");
    obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
    obj.setDefaultUniqueJobName();

    return DBJobParams.pageNames[pageNameIdx];

  }

}
