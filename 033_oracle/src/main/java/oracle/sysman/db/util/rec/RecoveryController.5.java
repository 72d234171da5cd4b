package oracle.sysman.db.util.rec;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;

public class RecoveryController extends DBJobController
{
  /** This is the handler for the RestoreControlfileOptions page "Next" button.
  * This is the page showing restore controlfile, recovery area, alternate or
  * advanced backup options. All form data are submitted here for validation.
  */
  public String onRestoreControlfileOptions(PageInfo pageInfo)
    throws ServletException
  {
    // Form values are copied into the bean first, so every check below reads what the user just
    // submitted rather than the previous request's state.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    DBJobParams.initPageNames(); //reset
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);

    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

    boolean validated = true;
    Hashtable errors = new Hashtable();

    String exitVal;
    int errCode;
    String errMsg;
    String retVal;
    ArrayList result = null;

    if (obj.getShowOracleHome())
    {
      EMConnection repConn = getRepositoryConnection(pageInfo);
      // With no repository connection the Oracle home check is skipped entirely and the page can
      // still validate.
      if (repConn != null)
      {
        obj.setRepositoryConnection(repConn);

        result = obj.oracleHomeExists();

        // Remote-op result layout as used here: index 0 is the exit code as a decimal string,
        // index 2 the error text, index 3 the check verdict. A non-numeric exit code throws
        // NumberFormatException out of the handler.
        exitVal = (String)result.get(0);
        errCode = Integer.parseInt(exitVal);
        if (errCode != 0)
        {
          errMsg = (String)result.get(2);
          errors.put(recoveryBundle.getString("ORACLE_HOME"), errMsg);
          validated = false;
        }
        else
        {
          retVal = (String)result.get(3);
          // An exit code of 0 only means the check ran; the path is accepted only when index 3 is
          // exactly "OK" (case-sensitive).
          if (!retVal.equals("OK"))
          {
            errors.put(recoveryBundle.getString("ORACLE_HOME"),
                       recoveryBundle.getString("ORACLE_HOME_ERROR"));
            validated = false;
          }
        }
      }
    } // if (obj.getShowOracleHome())

    String ra = obj.getRecoveryArea();
    // An empty recovery area is not checked here; it only matters for the autobackup rule below,
    // where it may be required.
    if (ra != null && ra.length() > 0)
    {
      EMConnection repConn = getRepositoryConnection(pageInfo);
      if (repConn != null)
      {
        obj.setRepositoryConnection(repConn);

        result = obj.dirExists(ra);

        exitVal = (String)result.get(0);
        errCode = Integer.parseInt(exitVal);
        if (errCode != 0)
        {
          errMsg = (String)result.get(2);
          errors.put(recoveryBundle.getString("RECOVERY_AREA"), errMsg);
          validated = false;
        }
        else
        {
          retVal = (String)result.get(3);
          if (!retVal.equals("OK"))
          {
            String error = recoveryBundle.getString("DIR_ERROR");
            errors.put(recoveryBundle.getString("RECOVERY_AREA"), error);
            validated = false;
          }
        }
      }
    } // if (ra != null && ra.length() > 0)

    // getFromRC and getFromAutoBackup are compared with "true" as strings, so a null value throws
    // NullPointerException; they are checked in this order and the first match wins.
    if (obj.getFromRC().equals("true")) // spfile/controlfile is from RC
    {
      String errMsg2;
      if (obj.getUseRC())
      {
        errMsg2 = obj.getErrMsg();
      }
      else
      {
        errMsg2 = commonBundle.getString("RC_ERROR_TITLE");
      }
      // When the recovery catalog is not used, errMsg2 is always the non-empty RC_ERROR_TITLE
      // text, so this branch always fails validation in that case.
      if (errMsg2 != null && errMsg2.length() > 0)
      {
        errors.put(commonBundle.getString("RC_DB"), errMsg2);
        validated = false;
      }
      else if (!obj.getTargetRegistered())
      {
        errors.put(commonBundle.getString("RC_DB"),
                   recoveryBundle.getString("TARGET_NOT_IN_RC"));
      }
    }
    else if (obj.getFromAutoBackup().equals("true")) // spfile/controlfile is from autobackup
    {
      if (obj.isDB10orHigher())
      {
        // A dbid of 0 means none was given. On 10g or later an autobackup can instead be located
        // by unique db name plus recovery area, so both must be non-empty.
        if (obj.getDbid() == 0) // use unique db name and recovery area
        {
          String name = obj.getDbUniqueName();
          String area = obj.getRecoveryArea();
          if (name == null || name.length() == 0 || area == null || area.length() == 0)
          {
            errors.put(recoveryBundle.getString("DBID"),
                       recoveryBundle.getString("AUTOBACKUP_REQUIRED_INFO"));
            validated = false;
          }
        }
      }
      else // must use dbid
      {
       if (obj.getDbid() == 0)
       {
         errors.put(recoveryBundle.getString("DBID"),
                    recoveryBundle.getString("DBID_REQUIRED"));
         validated = false;
       }
      }
    }
    else // from backup
    {
      if (obj.getDbid() == 0)
      {
        errors.put(recoveryBundle.getString("DBID"),
                   recoveryBundle.getString("DBID_REQUIRED"));
        validated = false;
      }
    }

    // Errors are collected first so the user sees every failing field at once instead of one per
    // submit.
    if (validated)
    {
      // The backup tag list is reloaded from the catalog only after validation, so it is never
      // fetched with a bad connection or dbid.
      if (obj.getFromRC().equals("true"))
      {
        // refresh from RC
        obj.getBackupTags();
      }

      if (obj.getShowOracleHome())
      {
        // reset default spfile name
        obj.initSpfileName();
      }


      if (obj.getDbStatus().equals("CLOSED"))
      {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_spfile_page");
      }
      else
      {
        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_controlfile_page");
      }
      // The page index is recorded before returning so later Back handling knows which wizard page
      // is current.
      setPageNameIndex(pageInfo, 66);
      return DBJobParams.pageNames[66];
    }

    // These two keys ride in the same table as the field errors; the message box treats them as
    // its title and body rather than as field entries.
    errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
    errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));

    request.setAttribute("messageType", "error");
    request.setAttribute("msgBox", errors);

    // On failure the user goes back to the file selection page with the errors, not to the options
    // page.
    return DBJobParams.pageNames[54];
  }

  /** This is the handler for "Back" button in restore controlfile options page. It
  *   returns to file selection page.
  */
  public String onBackToFilePage(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);

    if (obj.getDbStatus().equals("CLOSED"))
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_spfile_page");
    }
    else
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_controlfile_page");
    }

    return DBJobParams.pageNames[54];
  }

  /**
  * Show advanced recovery options when user presses on the "Show Advanced Option"
  * link. It stays on the restore controlfile options page, with advanced block shown.
  */
  public String onShowAdvancedOptions(PageInfo pageInfo, String src)
  {
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    // src picks which advanced block to toggle; any value other than "hideShowBS", including null,
    // toggles the alternate-name block.
    if ("hideShowBS".equals(src))
      obj.setShowAdvBackupSelection(true);
    else
      obj.setShowAdvAltName(true);
    setPageNameIndex(pageInfo, 66);
    return DBJobParams.pageNames[66];
  }

  /**
  * hide advanced recovery options when user presses on the "Hide Advanced Option"
  * link. It stays on the restore controlfile options page, with advanced block hidden.
  */
  public String onHideAdvancedOptions(PageInfo pageInfo, String src)
  {
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    if ("hideShowBS".equals(src))
      obj.setShowAdvBackupSelection(false);
    else
      obj.setShowAdvAltName(false);
    setPageNameIndex(pageInfo, 66);
    return DBJobParams.pageNames[66];
  }


  //  helper for onRestoreConfirm method
  //    iff ROOH compliance has an ERROR-ish response:
  //      - return true
  //    otherwise:
  //      - return false
  private boolean validateSpfileName(HttpServletRequest request,
                                     RecoveryBean      obj)
  {
    boolean error = false;

    ResourceBundle recoveryBundle = obj.getMsgBundle();
    ResourceBundle commonBundle = obj.getCommonMsgBundle();
    String spFile = obj.getSpfileName();
    // Returns true only when the ROOH check fails and the configuration treats ROOH issues as
    // errors; a warning-level issue is still added to the request but does not block.
    boolean roohCompliance = validateROOHCompliance(obj, spFile);

    if (!roohCompliance)
    {
      ROOHConfig roohConfig = obj.getROOHConfig();
      boolean isROOHIssueAnError = roohConfig.isROOHIssueAnError();

      if (isROOHIssueAnError)
      {
        error = true;
      }

      updateRequestWithROOHMessage(request,
                                   isROOHIssueAnError,
                                   commonBundle,
                                   recoveryBundle);
    }
    return error;
  }


  //  helper for onRestoreConfirm method
  //    iff a controlfile name is not ROOH compliant and the ROOH issue
  //    counts as an error:
  //      - return true
  //    otherwise:
  //      - return false
  private boolean validateAndSetControlfileNames(HttpServletRequest request,
                                                 RecoveryBean      obj)
  {
    boolean error          = false;
    // Stays true when cfs is null or no name is entered, so no ROOH message is produced in those
    // cases.
    boolean roohCompliance = Boolean.TRUE;

    ResourceBundle recoveryBundle = obj.getMsgBundle();
    ResourceBundle commonBundle = obj.getCommonMsgBundle();
    String cfs[] = obj.getControlfiles();
    String orig_cfs[] = obj.getOrigCFs();

    if (cfs != null)
    {
      //  update each controlfile name relevant to recovery and validate
      //  the new values; stop at the first non-compliant name
      for(int i=0; i < cfs.length; i++)
      {
        // Names are read from request parameters controlfile0, controlfile1 and so on, indexed by
        // position in cfs. A blank field clears the entry instead of restoring the original.
        if (obj.getShowAdvAltName())
        {
          String cfName = request.getParameter("controlfile"+i);
          if(cfName == null || cfName.length() == 0)
          {
            cfs[i] = "";
          }
          else
          {
            cfs[i] = cfName;
            roohCompliance = validateROOHCompliance(obj, cfName);

            if (!roohCompliance) break;
          }
        }
        else
        {
          // Assumes orig_cfs has at least as many entries as cfs; a shorter array throws
          // ArrayIndexOutOfBoundsException.
          cfs[i] = orig_cfs[i];
        }
      }
    }

    if (!roohCompliance)
    {
      ROOHConfig roohConfig = obj.getROOHConfig();
      boolean isROOHIssueAnError = roohConfig.isROOHIssueAnError();

      if (isROOHIssueAnError)
      {
        error = true;
      }

      updateRequestWithROOHMessage(request,
                                   isROOHIssueAnError,
                                   commonBundle,
                                   recoveryBundle);
    }
    return error;
  }


  /** This is the handler for "Restore" button in restore controlfile options
  *   page. It validates the input and proceeds to the confirm page.
  */
  public String onRestoreConfirm(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String errMsg = null;
    Hashtable errors = new Hashtable();
    EMConnection repConn = getRepositoryConnection(pageInfo);
    // A started database only needs its controlfile names checked before the RMAN script is built;
    // the spfile and SYS password checks below are skipped.
    if (obj.getDbStatus().equals("STARTED"))
    {
      // returnUrl is set before validation so Back from the confirm page returns to the options
      // page.
      session.setAttribute("returnUrl",DBJobParams.pageNames[66]);
      // validate controlfile names
      boolean error = validateAndSetControlfileNames(request, obj);

      if (error)
      {
        setPageNameIndex(pageInfo, 66);
        return DBJobParams.pageNames[66];
      }

      // generate restore script
      obj.setRepositoryConnection(repConn);
      // The script is built here, after the names are written into the bean, so it uses the edited
      // controlfile names.
      obj.generateRmanScript();

      return DBJobParams.pageNames[67];
    }

    if (obj.getObjectType().equals("spfile"))
    {
      // restoring spfile, validate spfile name
      boolean error = validateSpfileName(request, obj);

      if (error)
      {
        setPageNameIndex(pageInfo, 66);
        return DBJobParams.pageNames[66];
      }
    }

    // sysdba password must be provided when required
    if (obj.getSYSPasswordRequired())
    {
      String sysPassword = obj.getSysPassword();
      String sysPassword2 = obj.getSysPassword2();
      ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
      // A password made only of whitespace counts as empty. Only the first failing rule is
      // reported, in the order: password, confirmation, match.
      if (sysPassword == null || sysPassword.trim().equals(""))
      {
        errors.put(recoveryBundle.getString("PROVIDE_SYS_PASSWORD"),
                   recoveryBundle.getString("SYS_PASSWORD_EMPTY"));
      }
      else if (sysPassword2 == null || sysPassword2.trim().equals(""))
      {
        errors.put(recoveryBundle.getString("CONFIRM_SYS_PASSWORD"),
                   recoveryBundle.getString("SYS_PASSWORD2_EMPTY"));
      }
      else if (!obj.isSysPasswordMatch())
      {
        errors.put(recoveryBundle.getString("PROVIDE_SYS_PASSWORD"),
                   recoveryBundle.getString("SYS_PASSWORD_MISMATCH"));
      }
    }

    if (!errors.isEmpty())
    {
      request.setAttribute("titleText", getCommonMsgBundle(pageInfo).getString("ERROR"));
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      setPageNameIndex(pageInfo, 66);
      return DBJobParams.pageNames[66];
    }
    session.setAttribute("returnUrl",DBJobParams.pageNames[66]);

    // Without the advanced alternate-name block, any edited spfile name is replaced by the default
    // before confirming.
    if (!obj.getShowAdvAltName())
    {
      // reset default spfile name
      obj.initSpfileName();
    }

    return DBJobParams.pageNames[67];
  }

  /** This is the handler for "Show Restore Script" button confirm page.
  *   It displays the script.
  */
  public String onRestoreConfirmScript(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // Back from the script view returns to page 59 instead of the options page.
    session.setAttribute("returnUrl",DBJobParams.pageNames[59]);

    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    // The return value is ignored; the call is made for its effect on the bean before
    // getRmanScriptForDisplay reads it.
    obj.getRmanScript();

    request.setAttribute("dispCmd", obj.getRmanScriptForDisplay());

    return DBJobParams.pageNames[67];
  }

  /** This is the handler for "Mount Database" button. It bounces the database
  *   through a progress page (to nomount, or to mount for a PDB).
  */
  public String onBounceDb(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    String logMode = obj.getAlMode();

    // bounce db only if logmode=noarchivelog and controlfile has not been restored
    if (logMode.equals("NOARCHIVELOG") && !obj.getControlfileRestored())
    {
      String bounceMethod = "bounceDbToNomountRemoteOp";
      // A PDB is bounced only to mount, not nomount.
      if (obj.isPDB())
        bounceMethod = "bounceDbToMountRemoteOp";
      // The bounce runs from the progress page after this request ends, so it is given a private
      // repository connection rather than the shared one.
      obj.setRepositoryConnection(getPrivateRepConnection(pageInfo));
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
      ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
      ProcessBean pb = null;
      pb = new ProcessBean();
      pb.setProcessingObject(obj);
      pb.addStep(bounceMethod, commonBundle.getString("STEP") +
      recoveryBundle.getString("CHANGE_DB_STATE"));
      pb.setPageHeader(recoveryBundle.getString("PERFORM_RECOVERY_DB"));
      pb.setPrimaryMessage(recoveryBundle.getString("PERFORM_RECOVERY_DB"));
      pb.setSecondaryMessage("");
      String controller = getControllerURI(pageInfo);
      // When the progress page finishes it calls checkDbStatus on this controller, carrying over
      // the target and type parameters.
      String returnUrl = controller+"?event=checkDbStatus&ignoreRelogin=true";
      returnUrl = ParamUtil.appendParams(returnUrl, "target,type", pageInfo.getServletRequest());
      pb.setReturnURL(returnUrl);
      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");
      pb.storeData(request);
      // The page forward sends the browser to the progress page; the returned page name applies
      // only when no forward is set.
      setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
    }
    return DBJobParams.pageNames[67];
  }

  /** This is the handler for "Back" button in recovery confirm page.
  *   With the db open or mounted it goes to the recovery type page,
  *   otherwise to the stored return page.
  */
  public String onCancelConfirm(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    String status = obj.getDbStatus();
    if (status.equals("OPEN") || status.equals("MOUNTED"))
    {
      Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_type_page");
      // Both branches set "database". A pre-10g database in NOARCHIVELOG mode keeps its current
      // object type.
      if (obj.getAlMode().equals("ARCHIVELOG"))
        obj.setObjectType("database"); // can restore all types of recovery
      else if (obj.isDB10orHigher())
        obj.setObjectType("database");
      return DBJobParams.pageNames[41];
    }

    HttpSession session = request.getSession(true);
    String retPage = (String)session.getAttribute("returnUrl");
    if (retPage != null && retPage.length() != 0)
    {
      // returnUrl is cleared after use, so a second Back falls through to the file selection page.
      session.setAttribute("returnUrl",null);
      return retPage;
    }
    return DBJobParams.pageNames[54];
  }

  /**
  * This handler shows the cached error, with an OK link that redisplays
  * the page where the error occurred.
  */
  public String onViewError(PageInfo pageInfo)
  {
    Hashtable errorUrls = (Hashtable)getCachedObject(pageInfo, "errorURLHashtable");

    HttpServletRequest request = pageInfo.getServletRequest();
    // Assumes the error table has already been cached; if it is missing, getCachedObject returns
    // null and this line throws NullPointerException.
    request.setAttribute("errorMsg", errorUrls.get("__ERR_MSG"));
    request.setAttribute("messageType", errorUrls.get("__MSG_TYPE"));
    String okUrl = getControllerURI(pageInfo)+"?event=redisplayWithError&ignoreRelogin=true";
    okUrl = ParamUtil.appendParams(okUrl, "target,type", pageInfo.getServletRequest());
    request.setAttribute("okUrl", okUrl);

    return DBJobParams.pageNames[68];
  }

  /**
  * Reached through the "onViewError" handler above, this handler's only job is to
  * re-display the cached return page with the cached errors.
  */
  public String onRedisplayWithError(PageInfo pageInfo)
  {
    Hashtable errors = (Hashtable)getCachedObject(pageInfo, "errorHashtable");
    String errorType = (String)getCachedObject(pageInfo, "errorTypeString");
    Hashtable errorUrls = (Hashtable)getCachedObject(pageInfo, "errorURLHashtable");
    String returnURL = (String)getCachedObject(pageInfo, "returnURL");
    if (errors != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("messageType", errorType);
      request.setAttribute("msgBox", errors);
      request.setAttribute("msgUrls", errorUrls);
    }

    // forward to previously-served JSP
    return returnURL;
  }

  /**
  * This is the "Next" handler for validate database page. If errors exist, or
  * no corrupted blocks were found, it takes user back to the operation result
  * page (where we only give info about the performed corrupted blocks detection
  * operation). no error means corrupted blocks were found.
  */
  public String onValidateDatabase(PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    ArrayList result = obj.getRemoteOpResult();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);

    if (result != null)
    {
      // Here the error text is at index 1, unlike the existence checks above, which use index 2.
      String exitVal = (String)result.get(0);
      String errMsg = (String)result.get(1);
      int errCode = Integer.parseInt(exitVal);

      // Only proceed if remote op executed successfully (0) or with warnings (1)
      if (errCode != 0 && errCode != 1)
      {
        errors.put(recoveryBundle.getString("VALIDATE_DATABASE"), errMsg);
        setRequestErrors(request, recoveryBundle.getString("ERROR_TITLE"), errMsg);
        return DBJobParams.pageNames[51];
      }
      else if (errCode == 1)
      {
        // Exit code 1 is recorded as a warning but does not stop processing. The errors table is
        // never put on the request, so this entry is not displayed.
        errors.put(recoveryBundle.getString("VALIDATE_DATABASE"), errMsg);
      }

    }

    // The corrupted-block count is refreshed before it is read; otherwise a stale count from an
    // earlier run could be used.
    obj.initializeNumDFCorrupted();
    // if no error, check for corrupted blocks. No corrupted blocks could be
    // an sql query result issue or just that no block corruption is present
    if (obj.getNumDFCorrupted() == 0)
    {
       setRequestErrors(request, recoveryBundle.getString("ERROR_TITLE"), recoveryBundle.getString("NO_CORRUPTED_BLOCKS"));
       return DBJobParams.pageNames[51];
    }
    // At this point, noerror && corrupted blocks exist

    // Prepare data source for the blocks repair page
    populateBmrDataSourceBean(pageInfo, "bmrDatafilesDataSource");
    Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_corrupted_blocks_page");
    int pageSeq = getPageSequence(pageInfo);
    // Page 51 is pushed onto the history at the current sequence before the sequence is
    // incremented, so Back from the repair page returns to page 51.
    addPageIntoPrevPageIndices(pageInfo, pageSeq, 51);
    pageSeq++;
    setPageSequence(pageInfo, pageSeq);

    // Corrupted blocks found. Proceed to blocks repair page
    setPageNameIndex(pageInfo, 52);
    return DBJobParams.pageNames[52];
  }

  /**
  * This is the "OK" handler for operation restore controlfile and open
  * database or restore spfile result pages. If previous operations failed
  * it takes user to the error page. If succeeded it takes user to
  * the info page.
  */
  public String onRecoveryRemoteOp(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
    String title;

    ArrayList result = obj.getRemoteOpResult();
    // Assumes a remote-op result exists; a null result throws NullPointerException, unlike
    // onValidateDatabase, which tolerates it.
    String exitVal = (String)result.get(0);
    String errMsg = (String)result.get(1);
    obj.setErrMsg(errMsg);

    int errCode = Integer.parseInt(exitVal);
    // Exit code 1 (completed with warnings) is treated as success.
    if (errCode != 0 && errCode != 1)
    {
      title = recoveryBundle.getString("OPERATION_FAILURE");
      setRequestErrors(request, title, "");
      request.setAttribute("pageIntro", recoveryBundle.getString("DETAILS"));
      return DBJobParams.pageNames[63];
    }

    title = recoveryBundle.getString("OPERATION_SUCCESS");
    setRequestInfo(request, title, "");
    // check if db has been mounted
    String pageIntro;
    if (obj.getDbStatus().equals("MOUNTED"))
    {
      // This refresh sets isOpenResetlogsRequired, so it must run before that check.
      obj.getDbLogAndCFTypeRemoteOp();
      if (obj.isOpenResetlogsRequired())
      {
        pageIntro = recoveryBundle.getString("DETAILS_OPEN_DB_RESETLOGS");
      }
      else
      {
        pageIntro = recoveryBundle.getString("DETAILS_OPEN_DB");
      }
    }
    else
    {
      pageIntro = recoveryBundle.getString("DETAILS");
    }

    request.setAttribute("pageIntro", pageIntro);

    return DBJobParams.pageNames[62];
  }

  /**
  * open database
  * this is called when user presses the "Open Database" button on
  * Info page.
  */
  public String onOpenDb(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
    String title = "";

    EMConnection repConn = getRepositoryConnection(pageInfo);
    boolean isRAC = false;
    // With no repository connection, the repository's RAC setting tells openDb how to work without
    // one; only a case-insensitive "TRUE" enables it.
    if (repConn != null)
     obj.setRepositoryConnection(repConn);
    else
    {
        // did not find a repository connection,
        // so, check if repository connection is in RAC mode.

         ConfigManager mgr = ConfigManager.getInstance(pageInfo.getServletContext());
         String emdRepRAC = mgr.getProperty("oracle.sysman.eml.mntr.emdRepRAC");

         if ( emdRepRAC!=null && emdRepRAC.equalsIgnoreCase("TRUE") )
         {
           isRAC = true;
         }
    }
    boolean openStatus = obj.openDb(false, isRAC);

    // The result is read after openDb, so the error text comes from the open attempt.
    ArrayList result = obj.getRemoteOpResult();
    String errMsg = (String)result.get(1);
    obj.setErrMsg(errMsg);

    if (openStatus)
    {
      // The status is refreshed only on success, so the info page shows the opened state.
      obj.getDbStatusRemoteOp();
      title = recoveryBundle.getString("OPEN_DB_SUCCESS");
      setRequestInfo(request, title, "");
      return DBJobParams.pageNames[62];
    }
    else
    {
      title = recoveryBundle.getString("OPEN_DB_FAILURE");
      setRequestErrors(request, title, "");
      // the only operation for spfile (restore and open db) is done simultaneously
      // as a result, if we end up here, it means something went wrong with spfile recovery
      // user must start all over
      if (obj.getObjectType().equals("spfile"))
      {
        return getRecoveryTypePage(pageInfo, false);
      }

      return DBJobParams.pageNames[63];
    }
  }

  /**
  * open database RESETLOGS
  * this is called when user presses the "Open Database RESETLOGS" button on
  * Info page.
  */
  public String onOpenDbResetlogs(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
    String title = "";

    EMConnection repConn = getRepositoryConnection(pageInfo);
    boolean isRAC = false;
    if (repConn != null)
     obj.setRepositoryConnection(repConn);
    else
    {
        // did not find a repository connection,
        // so, check if repository connection is in RAC mode.

         ConfigManager mgr = ConfigManager.getInstance(pageInfo.getServletContext());
         String emdRepRAC = mgr.getProperty("oracle.sysman.eml.mntr.emdRepRAC");

         if ( emdRepRAC!=null && emdRepRAC.equalsIgnoreCase("TRUE") )
         {
           isRAC = true;
         }
    }
    // The first argument true requests an open with RESETLOGS; otherwise the flow matches
    // onOpenDb.
    boolean openStatus = obj.openDb(true, isRAC);

    ArrayList result = obj.getRemoteOpResult();
    String errMsg = (String)result.get(1);
    obj.setErrMsg(errMsg);

    if (openStatus)
    {
      obj.getDbStatusRemoteOp(); // refresh db status (after open db op)
      title = recoveryBundle.getString("OPEN_DB_SUCCESS");
      setRequestInfo(request, title, "");
      return DBJobParams.pageNames[62];
    }
    else
    {
      title = recoveryBundle.getString("OPEN_DB_FAILURE");
      setRequestErrors(request, title, "");
      // the only operation for spfile (restore and open db) is done simultaneously
      // as a result, if we end up here, it means something went wrong with spfile recovery
      // user must start all over
      if (obj.getObjectType().equals("spfile"))
      {
        return getRecoveryTypePage(pageInfo, false);
      }

      return DBJobParams.pageNames[63];
    }
  }


}
