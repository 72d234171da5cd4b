package oracle.sysman.db.util.rec;
import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.rec.ftb.FlashbackBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.rec.idr.IdrFilter;

import org.apache.log4j.Category;

/**
 * Wizard controller for database recovery: dispatches request events to handlers and picks the
 * page to show, as an index into DBJobParams.pageNames.
 */
public class RecoveryController extends DBJobController
  {

  private final static Category m_logger = Category.getInstance ("em.util.rec");

  /**
   * We override the handleSort method here to show the page of the sorted
   * table of available tablespaces, PDBs or datafiles.
   * 
   * @param pageInfo
   * @return Page to show after sort
   * @exception ServletException
   * @exception IOException
   */

  protected String handleSort(PageInfo pageInfo) throws ServletException,
   IOException
    {
      // The parent sort runs first so the table is sorted; its page is used only when no known
      // pageSource asks to stay on the selection page.
      String defaultPage = super.handleSort(pageInfo);

      HttpServletRequest request = pageInfo.getServletRequest();
      
      // pageSource names the selection table that raised the event, so after a sort or goto the
      // user stays on that table's page instead of the default one.
      if (request.getParameter("pageSource") != null) {
      String pageSource =  request.getParameter("pageSource");
      if(pageSource.equals("availableTS")) {
        return DBJobParams.pageNames[42];
      } else if(pageSource.equals("availablePDB")) {
          return DBJobParams.pageNames[304];
      } else if(pageSource.equals("availableDF")) {
          return DBJobParams.pageNames[64];
      }
      }
      
      return defaultPage;
    }

  protected String handleGoto(PageInfo pageInfo) throws ServletException,
  IOException
   {
     
     Object sourceObject;
     HttpServletRequest request = pageInfo.getServletRequest();
     String source = request.getParameter("source");
     
     // A source of "tableNav" is navigation from the flashback pages; no form submit or row move
     // happens on this path.
     if (source.equals("tableNav")) {
       Object oldBean = (Object) getCachedObject(pageInfo, "defaultBean");
       // The object and operation type are carried over only when the cached default bean is a
       // FlashbackBean; any other cached bean leaves the recovery bean as it is.
       if (oldBean != null && oldBean instanceof FlashbackBean) {
         RecoveryBean bean = (RecoveryBean) getBean(pageInfo);
         bean.setObjectType(((FlashbackBean) oldBean).getObjectType());
         bean.setOperationType(((FlashbackBean) oldBean).getOperationType());
         // The page sequence and previous page indices are reset so the wizard starts a fresh path
         // with the carried-over types.
         resetPageSequence(pageInfo);
         clearPrevPageIndices(pageInfo);
       }
     } else {
       // The form is submitted first so the user's edits are kept before the table moves.
       onSubmitForm(pageInfo);

       try
         {
           sourceObject = getSourceObject(pageInfo, source);
         }
       catch (Exception e)
         {
           e.printStackTrace();
           throw new ServletException(e.toString());
         }

       // A null return means no page is chosen here.
       if (sourceObject == null)
         {
           return null;
         }

       String value = request.getParameter("value");
       
       
       if(request.getParameter("pageSource") != null) {
         String pageSource =  request.getParameter("pageSource");
         if(pageSource.equals("availableTS")) {
           TablespacesUI tablespacesUI = (TablespacesUI) sourceObject;
           // An empty or missing value leaves the visible window as it is; a non-numeric value
           // makes parseInt throw NumberFormatException.
           if (value != null && !value.equals(""))
           {
           // The page sends a 1-based row number and the table wants a 0-based index, so "11" sets
           // row 10 as the first visible row.
           int rowIndex = Integer.parseInt(value) - 1;
           tablespacesUI.setIndexOfFirstVisibleRow(rowIndex);
         }
           return DBJobParams.pageNames[42];
         } else if(pageSource.equals("availablePDB")) {
             PdbsUI pdbsUI = (PdbsUI) sourceObject;
             if (value != null && !value.equals(""))
             {
             int rowIndex = Integer.parseInt(value) - 1;
             pdbsUI.setIndexOfFirstVisibleRow(rowIndex);
           }
             return DBJobParams.pageNames[304];
         } else if(pageSource.equals("availableDF")) {
             DatafilesUI datafilesUI = (DatafilesUI) sourceObject;
             if (value != null && !value.equals(""))
             {
             int rowIndex = Integer.parseInt(value) - 1;
             datafilesUI.setIndexOfFirstVisibleRow(rowIndex);
           }
             return DBJobParams.pageNames[64];
         }
       } 
     }
     // Reached for tableNav, for an unknown pageSource, or when no pageSource is given.
     return super.handleGoto(pageInfo);
   }

  /**
   * Handle ShowScript event.
   * 
   * @param pageInfo
   * @return String
   * @exception ServletException
   * @exception IOException
   */

  protected String onShowScript(
      PageInfo pageInfo) throws ServletException, IOException
    {
      onSubmitForm(pageInfo);
      RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
      // dbStatus must not be null here, because equals is called on it directly.
      String dbStatus = obj.getDbStatus();
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession(true);
      
      // go to db shutdown warning page if db is currently up
      if (dbStatus.equals ("OPEN") ||
        dbStatus.equals ("MOUNTED"))
        {
        // returnUrl is the script page so that, once the shutdown warning is accepted, the user
        // comes back to see the script.
        session.setAttribute ("returnUrl", DBJobParams.pageNames[61]);
        Help.setHelpTopic(request,"oembkup_cs_recovery_wizard_rman_script_page");

        return DBJobParams.pageNames[61];
        }
      
      EMConnection repConn = getRepositoryConnection(pageInfo);
      
      obj.setRepositoryConnection(repConn);
      
      boolean issue = false;
      
      // A database that is only STARTED has no control file mounted, so the control file names
      // must be checked before a script can be made.
      if (obj.getDbStatus().equals ("STARTED"))
        { 
          // validate controlfile names
          issue = validateAndSetControlfileNames (request, obj);          
        }
      // For an spfile this check overwrites the control file result, so only the spfile check
      // decides whether to stop.
      if (obj.getObjectType().equals("spfile"))
      {
        issue = validateSpfileName(request, obj);
      }
      
      // On a validation problem, page 66 is recorded as the current page so a later empty event
      // shows it again with the user's input kept.
      if (issue)
        {
          setPageNameIndex (pageInfo, 66);
          return DBJobParams.pageNames[66];
        }
      // Generate the rman script
      obj.generateRmanScript();
      session.setAttribute ("returnUrl", DBJobParams.pageNames[59]);
      Help.setHelpTopic(request,"oembkup_cs_recovery_wizard_rman_script_page");
      return DBJobParams.pageNames[59];
    }

  /**
   * Handle onSubmitJob event.
   * 
   * @param pageInfo
   * @return String
   * @exception ServletException
   * @exception IOException
   */
  
  protected String onSubmitJob (
      PageInfo pageInfo) throws ServletException, IOException
    {

      // The form is submitted and the repository connection set on the bean before either path
      // reads it.
      onSubmitForm(pageInfo);
      
      HttpServletRequest request = pageInfo.getServletRequest();
      RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
      Hashtable errors = new Hashtable();
      ResourceBundle recoveryBundle = getMsgBundle(pageInfo); 
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo); 
      
      EMConnection repConn = getRepositoryConnection(pageInfo);
      
      obj.setRepositoryConnection(repConn);
      
      // getShowJob picks the path: when true, a repository job is submitted; when false, the
      // recovery runs as a remote operation behind a progress page.
      if (obj.getShowJob())
        {
          // submit the job
          String errorMsg = null;
          try
            {
              obj.submitJob();
            }
          catch(SQLException e)
          {
            int errorCode = e.getErrorCode();
            // SQL error 20221 is treated as a job privilege error and shown as a message naming
            // the logged-in EM user; any other failure shows the exception's own message.
            if(errorCode == 20221)
            {
              String error = commonBundle.getString("JOB_PRIV_ERROR");
              MessageFormat msgFmt = new MessageFormat(error);
              String emUser = LoginUtil.getUserName(request);
              Object[] args = { emUser };
              errorMsg = msgFmt.format(args);
            }
            else
            {
              errorMsg = e.getMessage();
            }
          }
          catch (Exception e)
            {
              errorMsg = e.getMessage();
            }

          // errorMsg is set only when submitJob threw, so a null value means the job was
          // submitted.
          if (errorMsg != null)
            {
              // handle errors
              errors.put ("titleText", commonBundle.getString("JOB_FAILURE"));
              errors.put ("mainText", errorMsg);
              request.setAttribute ("messageType", "error");
              request.setAttribute ("msgBox", errors);
              return DBJobParams.pageNames[63];
            }
          else
            {
             // Job is submitted, so bring up the job success page
             errors.put("titleText", commonBundle.getString("JOB_SUCCESS"));
             // The success box has an empty main text; only the title is shown.
             errors.put("mainText", "");
             request.setAttribute("messageType", "info");
             request.setAttribute("msgBox", errors);
             return DBJobParams.pageNames[62];              
            }
          }
      else {
      // use a private repository connection for the remote operation
      if(repConn != null)
        {
          obj.setRepositoryConnection(getPrivateRepConnection(pageInfo));
        }
      else
        {
          // use oracle_home, DB SID, os password and role
          setOracleHomeSidUrlForDBControl (pageInfo, obj, false);
          // connect as SYSDBA
          obj.setTargetRole ("SYSDBA");
        }
      ProcessBean pb = null;
      pb = new ProcessBean();
      pb.setProcessingObject(obj);
      
      if (obj.getObjectType().equals("database")) 
        {
            // The step key "recoveryRemoteOp" matches the event in onEvent that runs the operation
            // when the progress page calls back.
            pb.addStep("recoveryRemoteOp", commonBundle.getString("STEP")+
              recoveryBundle.getString("PERFORM_RECOVERY_DB"));
            pb.setPageHeader(recoveryBundle.getString("PERFORM_RECOVERY_DB"));
            pb.setPrimaryMessage(recoveryBundle.getString("PERFORM_RECOVERY_DB"));
        }
      else 
        {
            pb.addStep("recoveryRemoteOp", commonBundle.getString("STEP")+
                recoveryBundle.getString("PERFORM_RECOVERY_OBJ"));
            pb.setPageHeader(recoveryBundle.getString("PERFORM_RECOVERY_OBJ"));
            pb.setPrimaryMessage(recoveryBundle.getString("PERFORM_RECOVERY_OBJ"));
        }
      
      pb.setSecondaryMessage("");
      // The return URL fires recoveryRemoteOp with ignoreRelogin=true and carries the target and
      // type parameters, so the callback reaches the same target.
      String returnUrl =
        getControllerURI(pageInfo) + "?event=recoveryRemoteOp&ignoreRelogin=true";
      returnUrl = ParamUtil.appendParams(returnUrl, "target,type", pageInfo
          .getServletRequest());
      pb.setReturnURL(returnUrl);
      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");
      // The process data is stored in the request before the forward is built from it.
      pb.storeData(request);
      setPageForward(pageInfo, ProgressPageUtils
          .getPageForwardForProgressPage(request, pb));
      // Returns null because navigation goes through the page forward to the progress page, not
      // through a page name.
      return null;
      }
    }

  /**
   * Handle form submission.
   * 
   * @param pageInfo
   * @return Hashtable
   */
  protected Hashtable onSubmitForm(
      PageInfo pageInfo)
    {
      // Parent validation errors are returned right away, with no further work on this page.
      Hashtable errors = super.onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty())
        return errors;
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");
      RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
        // Returns the parent result unchanged: null or an empty table when there were no errors.
        return errors;
    }
  
  
  /**
   * Handle the reverse progress bar event.
   * 
   * @param pageInfo
   * @param event
   * @return PageForward
   */

  protected PageForward getPageForwardForProgressPage(
      PageInfo pageInfo, String event)
    {
      // Events other than restoreSpfile and restoreControlfile get a null forward.
      PageForward pageForward = null;
      if (event.equals("restoreSpfile")) {
        return onRestoreSpfile(pageInfo);
      }
      else if (event.equals("restoreControlfile")) {
        return onRestoreControlfile(pageInfo);
      }
      return pageForward;
    }

  /**
   * Handle all events.
   * 
   * @param event
   * @param pageInfo
   * @return String
   * @exception ServletException
   * @exception IOException
   */
  protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");
      
      // Events are matched by exact name and the first match wins, so the startsWith check on
      // "credseg_" must stay after every named event.
      if (event.equals("cancel")) {
      return onCancel (pageInfo);
    }
      else if (event.equals("viewDFCorrupted")) {
        return onViewDFCorrupted(pageInfo);
    }
      else if (event.equals("viewDFNeedRecovery")) {
        return onViewDFNeedRecovery(pageInfo);
    }
      else if (event.equals("viewDFWithError")) {
        return onViewDFWithError(pageInfo);
      }
      else if (event.equals("recoverDatabaseToRestorePoint")) {
        return onRecoverDatabaseToRestorePoint(pageInfo);
      }
      else if (event.equals("selectRestorePointLov")) {
        return onSelectRestorePointLov(pageInfo);
      }
    else if (event.equals("showScript")) {
        return onShowScript(pageInfo);
      }
    else if (event.equals ("submitJob")) {
        return onSubmitJob(pageInfo);
      }
    else if (event.equals("switchObject")) {
        return onSwitchObject(pageInfo);
      }
    else if (event.equals("switchDisablePitr")) {
        return onSwitchPitr(pageInfo, false);
      }
    else if (event.equals("switchEnablePitr")) {
        return onSwitchPitr(pageInfo, true);
      }
    else if (event.equals("switchRecallDisabled")) {
        return onSwitchRecallDisabled(pageInfo);
      }
    else if (event.equals("recoverDatabase")) {
       // recoverDatabase is recoverObject with the object type forced to "database" first.
       RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
        obj.setObjectType("database");
        return onRecoverObject(pageInfo);
      }
    else if (event.equals("recoverObject")) {
        return onRecoverObject(pageInfo);
      }
    else if (event.equals("forwardToSelf")) {
        return onForwardToSelf(pageInfo);
      }
    else if (event.equals("databaseRepair")) {
        return onDatabaseRepair(pageInfo, null);
      }
    else if (event.equals("databaseRepairCritical")) {
        return onDatabaseRepair(pageInfo, IdrFilter.PRIORITY_CRITICAL);
      }
    else if (event.equals("databaseRepairHigh")) {
        return onDatabaseRepair(pageInfo, IdrFilter.PRIORITY_HIGH);
      }
    else if (event.equals("databaseRepairLow")) {
        return onDatabaseRepair(pageInfo, IdrFilter.PRIORITY_LOW);
      }
    else if (event.equals("restart")) {
       return onRestart(pageInfo);
      }
    else if (event.equals("checkDependency")) {
        return onCheckDependency(pageInfo);
      }
    else if (event.equals("revertScript")) {
        return onRevertScript(pageInfo);
      }
    else if (event.equals("addTablespaces")) {
      return onAddTablespaces(pageInfo);
      }
    else if (event.equals("removeTablespaces")) {
      return onRemoveTablespaces(pageInfo);
      }
    else if (event.equals("selectTablespaces")) {
        return onSelectTablespaces(pageInfo);
    }
    else if (event.equals("addPdbs")) {
        return onAddPdbs(pageInfo);
        }
      else if (event.equals("removePdbs")) {
        return onRemovePdbs(pageInfo);
        }
      else if (event.equals("selectPdbs")) {
          return onSelectPdbs(pageInfo);
      }
    else if (event.equals("addDatafiles")) {
        return onAddDatafiles(pageInfo);
        }
      else if (event.equals("removeDatafiles")) {
        return onRemoveDatafiles(pageInfo);
        }
      else if (event.equals("selectDatafiles")) {
          return onSelectDatafiles(pageInfo);
    }
    else if (event.equals("cancelSelect")) {
        return onCancelSelect(pageInfo);
      }
    else if (event.equals("editRC")) {
        return onEditRC(pageInfo);
      }
    else if (event.equals("cancelRC")) {
        return onCancelRC(pageInfo);
      }
    else if (event.equals("saveRC")) {
        return onSaveRC(pageInfo);
      }
    else if (event.equals("initDbStatus")) {
        // validate the database host credentials. If they are invalid,
        // redirect the user to the same page with the error.
        if (DBJobParams.pageNames[58]
            .equals (pageName))
          {
            ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
            ResourceBundle recoveryBundle = getMsgBundle(pageInfo);

            Hashtable errors = new Hashtable();
            Hashtable errorUrls = new Hashtable();
            errors.put ("titleText", commonBundle
                .getString("ERROR_VALIDATION_TITLE"));
            errors.put ("mainText", commonBundle
                .getString("ERROR_VALIDATION_TEXT"));
            
            RecoveryBean obj = (RecoveryBean) getBean (pageInfo);
            String error = validateDBHostCreds(pageInfo, obj, recoveryBundle, true);
            // A non-empty error sends the user back to page 58 with the error box; an empty string
            // counts as no error.
            if (error != null && !error.equals (""))
              {
                errors.put (commonBundle
                    .getString("ERROR"), error);
                errorUrls.put (commonBundle
                    .getString("ERROR"), "#");
                request.setAttribute ("messageType", "error");
                request.setAttribute ("msgBox", errors);
                request.setAttribute ("msgUrls", errorUrls);
                return DBJobParams.pageNames[58];
              }
            
            // remove error handling related attributes from cache
            removeCachedObject (pageInfo, "errorHashtable");
            removeCachedObject (pageInfo, "errorTypeString");
            removeCachedObject (pageInfo, "errorURLHashtable");

            //Set the job credential attributes which are collected on previous page.
            try
            {
              // A failure to save credentials is only logged; the status check still runs.
              obj.saveCredentials();
            }
            catch (Exception e)
            {
              m_logger.error("RecoveryController.saveCredentials: Exception: " + e);
            }
          }
        return onCheckDbStatus(pageInfo, true);
      }
    else if (event.equals("checkDbStatus")) {
        return onCheckDbStatus(pageInfo, false);
      }
    else if (event.equals("preCheckDbStatus")) {
        return onPreCheckDbStatus(pageInfo);
      }
    else if (event.equals("noRemoteOp")) {
        return onCheckDbStatus(pageInfo, true, false);
      }
    else if (event.equals("noRemoteOpNoInit")) {
        return onCheckDbStatus(pageInfo, false, false);
      }
    else if (event.equals("restoreControlfileOptions")) {
        return onRestoreControlfileOptions(pageInfo);
      }
    else if (event.equals("backToFilePage")) {
      return onBackToFilePage(pageInfo);
      }
    else if (event.equals("show")) {
        // The source parameter must be present for show and hide events, because equals is called
        // on it directly.
        String src = request.getParameter("source");
        if (src.equals("hideShowEncryptionHeader"))
          return onHideShowEncryptionHeader(pageInfo, event);
        else
          return onShowAdvancedOptions (pageInfo, src);
      }
    else if (event.equals("hide")) {
        String src = request.getParameter("source");
        if (src.equals("hideShowEncryptionHeader"))
          return onHideShowEncryptionHeader(pageInfo, event);
        else
          return onHideAdvancedOptions (pageInfo, src);
      }
    else if (event.equals("restoreConfirm")) {
        return onRestoreConfirm (pageInfo);
      }
    else if (event.equals("restoreConfirmScript")) {
        return onRestoreConfirmScript (pageInfo);
      }
    else if (event.equals("cancelConfirm")) {
        return onCancelConfirm (pageInfo);
      }
    else if (event.equals("viewError")) {
        return onViewError (pageInfo);
      }
    else if (event.equals("redisplayWithError")) {
        return onRedisplayWithError (pageInfo);
      }
    else if (event.equals("refreshRestoreFilePage")) {
        // keep the user's changes on the restore file page
        onSubmitForm (pageInfo);
        
        RecoveryBean obj = (RecoveryBean) getBean (pageInfo);
        // set warning messages on refresh
        if (obj.getFileSrc().equals("recoveryCatalog")
                && !obj.getUseRC())
            setRequestWarnings (request, obj.getErrTitle(), obj.getErrMsg());

        return DBJobParams.pageNames[54];
      }
    else if (event.equals("validateDatabase")) {
            return onValidateDatabase(pageInfo);
        }
    else if (event.equals("bounceDb")) {
            return onBounceDb(pageInfo);
        }
    else if (event.equals ("recoveryRemoteOp")) {
        return onRecoveryRemoteOp (pageInfo);
    }
    else if (event.equals("openDb")) {
      return onOpenDb (pageInfo);
    }
    else  if  (event.equals ("openDbResetlogs")) {
      return onOpenDbResetlogs (pageInfo);
    }
    else  if  (event.equals ("changeRenameType")) {
      // keep user's changes on same page before going to rename files
      // page
      onSubmitForm (pageInfo);
      return DBJobParams.pageNames [46];
    }
    else if (event.equals ("resyncCatalog")) {
      return onResyncCatalog (pageInfo);
    }
    else if  (event.equals ("resyncReturn")) { 
      return  onResyncReturn (pageInfo);
    }
    else if (event.equals ("viewJob")) {
            return onViewJob(pageInfo);
    }
    else  if  (event.startsWith ("credseg_")) {
      // keep the form values
      onSubmitForm (pageInfo);
      
      // set error messages, if an error was cached
      Hashtable errors = (Hashtable) getCachedObject (pageInfo,
                                                      "errorHashtable");
      // These cached errors come from an earlier credential validation and are cleared once
      // validation succeeds in initDbStatus.
      String errorType = (String) getCachedObject (pageInfo, "errorTypeString");
      Hashtable errorUrls = (Hashtable) getCachedObject (pageInfo,
                                                         "errorURLHashtable");
      // set attributes for error page only if necessary
      if (errorUrls != null && !errorUrls.isEmpty())
        {
          request.setAttribute ("messageType", errorType);
          request.setAttribute ("msgBox", errors);
          request.setAttribute ("msgUrls", errorUrls);
        }

      return handleCredentialEvent(pageInfo);
    }
    else {
      // An empty event is a plain form post, such as a return from the credential segment; the
      // current page index decides which page to show again.
      int index = getPageNameIndex (pageInfo);

      if (event.equals("") && index == 49) {
        // keep user changes on same page
        onSubmitForm (pageInfo);
        return DBJobParams.pageNames[49];
      }
      if (event.equals("") && index == 46) {
        // keep user's changes on same page, when coming back from credential
        // collection segment.
        onSubmitForm (pageInfo);
        return DBJobParams.pageNames[46];
      }
      else if (event.equals("") && index == 66)
       {
          onSubmitForm(pageInfo);
          return DBJobParams.pageNames[66];
       }
    
       if(request.getParameter("pageSource") != null) {
           String pageSource =  request.getParameter("pageSource");
           // An empty event from a selection table counts as the matching add action.
           if(event.equals("") && pageSource.equals("availableDF")) {
                return onAddDatafiles(pageInfo);
           } else if(event.equals("") && pageSource.equals("availablePDB")) {
               return onAddPdbs(pageInfo);
           } else if(event.equals("") && pageSource.equals("availableTS")) {
                   return onAddTablespaces(pageInfo);
           }   
       }
    
      // Used for an unknown event name, or for an empty event on a page and source not handled
      // above.
      return getDefaultPage();
    }
  }

  /**
   * Handle all credential collection segment events.
   * 
   * @param pageInfo
   * @return String
   */

  private String handleCredentialEvent(
      PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();

      String pageName = request.getParameter("pageName");
      
      int index = getPageNameIndex (pageInfo);
      
      String currPage = DBJobParams.pageNames[index];
      
      String jsFileName = pageInfo.getFileName();

    // Only pages 41 and 58 need their request attributes set again before being shown.
    if ((index == 41) || (index == 58))
        {
          setRequestAttributes (pageInfo);
        }

     return DBJobParams.pageNames[index];
    }

  /**
   * Handle ViewJob event.
   * 
   * @param pageInfo
   * @return String
   */

  protected String onViewJob(
      PageInfo pageInfo)
    {
      RecoveryBean recBean = (RecoveryBean) getBean(pageInfo);

      PageForward jobSummaryPage =
        new PageForward(recBean.getJobResultsURL(pageInfo), true);
      setPageForward(pageInfo, jobSummaryPage);
      // The bean is reset after the forward URL is taken from it, so the wizard state does not
      // outlast the move to the job page.
      resetBean(pageInfo);
      return null;
    }
  
   protected String onCancel (PageInfo pageInfo)
    {

      PageForward dbMntPage = null; 
      RecoveryBean obj = (RecoveryBean) getBean (pageInfo);
      
      // For a PDB, the cancel URL is built for the bean's own target name and type, not the
      // default target.
      if (obj.isPDB()){
         
       String targetName = obj.getTargetName();
       String targetType = obj.getTargetType();
       dbMntPage = new  PageForward (getCancelURL(pageInfo, targetName, targetType), true);
      }else {
        dbMntPage =  new PageForward (getCancelURL(pageInfo), true);
      }
      
      // The bean is cleared on cancel so a later visit starts a new wizard.
      resetBean(pageInfo);
      setPageForward(pageInfo, dbMntPage);
      return null;
    }
  
  /**
   * This is used to go to the sitemap topic page.
   * 
   * @return String page topic ID
   */
  protected String getSitemapPageNum()
  {
    return SitemapConstants.AVAILABILITY_STR;
  }

  /**
   * Handle onSwitchObject event.
   * 
   * @param pageInfo
   * @return String
   */

  protected String onSwitchObject(
      PageInfo pageInfo)
    {
      onSubmitForm (pageInfo);
     RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      String objectType = request.getParameter("objectType");

      // objectType is taken straight from the request; cached errors are shown again so the object
      // page keeps its messages.
      obj.setObjectType(objectType);
     
      Hashtable errors = (Hashtable) getCachedObject (pageInfo,
                                                      "errorHashtable");
      String errorType = (String) getCachedObject (pageInfo,
                                                   "errorTypeString");
      Hashtable errorUrls = (Hashtable) getCachedObject (pageInfo,
                                                         "errorURLHashtable");
      
      String returnURL = (String) getCachedObject(pageInfo, "returnURL");
      if (errors != null) {
          request.setAttribute ("messageType", errorType);
          request.setAttribute ("msgBox", errors);
          request.setAttribute ("msgUrls", errorUrls);
      }
      
      return DBJobParams.pageNames [41];
    }
  
  }
