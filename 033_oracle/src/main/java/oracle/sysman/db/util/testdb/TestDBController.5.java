package oracle.sysman.db.util.testdb;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.TargetUtil;

import org.apache.log4j.Category;

/**
 * Controller for the test database configuration pages: supplies the page
 * data sources and handles form submission.
 */
public class TestDBController extends RootController
  {
    private static final Category s_log =
        Category.getInstance(TestDBController.class);

    /**
     * Chooses the table model for the page named by the "pageName" request parameter, using
     * "source" where one page shows several tables. Returns null for a page or source it does not
     * know. "pageName" is dereferenced without a null check, so a request lacking it throws
     * NullPointerException.
     */
    protected Object getUIXDataSource(PageInfo pageInfo)
    {
        String pageName = (String) pageInfo.getServletRequest().getParameter("pageName");

        HttpServletRequest request = pageInfo.getServletRequest();

        if (pageName.equals("/database/rec/config/testdb/initParamsList"))
        {
            String initParamType = request.getParameter("initParamType");
          
            if ((initParamType != null) &&
                initParamType.trim().equals("Memory"))
            {
                return getMemInitParamsList(pageInfo);
            }
            else
            {
                return getFilteredInitParamsList(pageInfo);
            }
        }
        else if (pageName.equals("/database/rec/config/testdb/listenersList"))
        {
            return getDestListenersList(pageInfo);
        }
        else if (pageName.equals("/database/rec/config/testdb/customStoragePage"))
        {
            String source = request.getParameter("source");

            // Unlike the other pages, "source" is not null-checked here, so a missing parameter
            // throws NullPointerException instead of falling back to the backup mapping list.
            if (source.equals("dirObjsList"))
                return getDirObjsList(pageInfo);
            else
                return getBackupMappingList(pageInfo);
        }
        else if ( pageName.equals("/database/rec/config/testdb/advDestConfigOptions") )
        {
            String source = request.getParameter("source");

            if ( (source != null) && (source.equals("datafileList")))
             {
                return getDatafilesList(pageInfo);
             }
            else if ( (source != null) && (source.equals("tempfileList")))
             {
                return getTempFilesList(pageInfo);
             }
            else if ( (source != null) && (source.equals("logFileList")))
             {
                return getLogFilesList(pageInfo);
             }
            else if ( (source != null) && (source.equals("controlFileList")))
             {
                return getControlFilesList(pageInfo);
             }
            else if ( (source != null) && (source.equals("tablespacesList")))
             {
                return getTablespacesList(pageInfo);
             }
            else if ( (source != null) && (source.equals("containersList")))
             {
                return getContainersList(pageInfo);
             }
            else
             {
                return null;
             }
        }
        else if ( pageName.equals("/database/rec/config/testdb/custStorageReview") )
        {
            String source = request.getParameter("source");

            if ( (source != null) && (source.equals("datafileReviewDet")))
             {
                // The review tables are read only from the page cache under keys such as
                // "DF_LIST_REVIEW"; they come back null unless initCustLocReview has run on the
                // schedule page first.
                AdvConfigFilesList datafilesReview =  (AdvConfigFilesList)getCachedObject(pageInfo, "DF_LIST_REVIEW");
                return datafilesReview;
             }
            else if ( (source != null) && (source.equals("tempfileReviewDet")))
             {
                AdvConfigFilesList tempfilesReview =  (AdvConfigFilesList)getCachedObject(pageInfo, "TF_LIST_REVIEW");
                return tempfilesReview;
             }
            else if ( (source != null) && (source.equals("logFileReviewDet")))
             {
                AdvConfigFilesList logFilesReview =  (AdvConfigFilesList)getCachedObject(pageInfo, "LF_LIST_REVIEW");
                return logFilesReview;
             }
            else if ( (source != null) && (source.equals("controlFileReviewDet")))
             {
                AdvConfigFilesList controlFilesReview =  (AdvConfigFilesList)getCachedObject(pageInfo, "CF_LIST_REVIEW");
                return controlFilesReview;
             }
            else if ( (source != null) && (source.equals("tablespaceReviewDet")))
             {
                AdvConfigFilesList tablespaceReview =  (AdvConfigFilesList)getCachedObject(pageInfo, "TBL_LIST_REVIEW");
                return tablespaceReview;
             }
            else if ( (source != null) && (source.equals("containerReviewDet")))
             {
                AdvConfigFilesList containerReview =  (AdvConfigFilesList)getCachedObject(pageInfo, "CON_LIST_REVIEW");
                return containerReview;
             }
            else
             {
                return null;
             }
        }
        else if (pageName.equals("/database/rec/config/testdb/filteredSettings"))
        {
            String source = request.getParameter("source");

            if ((source !=null) && source.equals("initParamsList"))
            {
                return getFilteredInitParamsList(pageInfo);
            }
            else
            {
                // Any source other than "initParamsList", including a missing one, gets the source
                // database links list.
                return getSourceDBLinksList(pageInfo);
            }
        }
        else if (pageName.equals("/database/rec/config/testdb/knownBackups"))
        {
            return getKnownBackupsList(pageInfo);
        }
        else if (pageName.equals("/database/rec/config/testdb/review"))
        {
            String source = request.getParameter("source");

            if ((source != null) && (source.equals("memParamsList")))
            {
                return getMemInitParamsList(pageInfo);
            }
            else
            {
                // Any source other than "memParamsList", including a missing one, gets the
                // directory objects list.
                return getDirObjsList(pageInfo);
            }
        }
        else
        {
            return null;
        }
    }

    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        return onSubmitForm(pageInfo, null);
    }

    /**
     * Copies the submitted form into the beans for the current page, then runs validation selected
     * by the "event" parameter (and, for "goto", by the step number in "value"). Returns an error
     * table, empty on success, or null when either bean is missing. Some warnings are taken out of
     * the table and put on the request as "confMessage" so the user can confirm them rather than
     * fail.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("TestDbController.onSubmitForm(): IN");
        }

        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = (String) request.getParameter("pageName");

        TestDBObject bean = (TestDBObject) getBean(pageInfo);

        TestDBUI uiBean = getTestDBUIBean(pageInfo);
        
        ResourceBundle testDBMsgs =
                  NLSUtil.getBundle(TestDBMsg.class.getName(), request);

        // Nothing is bound or validated without both beans; null here is distinct from an empty
        // table, which means success.
        if ((bean == null) || (uiBean == null))
        {
            return null;
        }

        Hashtable errors = new Hashtable();

        // Both ASM pages bind into the ASM conversion bean, not the UI bean.
        if ( (pageName != null) &&
             ( pageName.equals("/database/rec/config/testdb/asmInstanceLogin") ||
               pageName.equals("/database/rec/config/testdb/asmInstance") )  )
        {
            TestDBASMBean convertBean = getTestDBASMBean(pageInfo);
            BeanUtils.setPropertiesFromRequest(convertBean, request, errors, checkboxNames);
        }
        else if ( (pageName != null) && pageName.equals("/database/rec/config/testdb/selectDest"))
        {
            BeanUtils.setPropertiesFromRequest(uiBean, request, errors);
            
            boolean needValidation = false;
            
            String event = request.getParameter("event");
            // Changing the destination host clears the dependent settings and credentials and
            // returns at once, skipping host validation, since the user has not finished choosing
            // yet.
            if ( event != null && event.equals("hostChanged") )
            {
              resetOnDestHostOrOraHomeChanged(pageInfo);
              bean.initDestHostCreds();
              return errors;
            }
            
            String source = request.getParameter("source");
            // Going back to step 1 needs no host check; neither do credential-section events
            // ("credseg_" prefix). Every other event, including none, validates the host.
            if ( event != null && event.equals("goto") &&
                 ( source == null || source.trim().equals("") ) )
            {
              String value = request.getParameter("value");
              // "value" is assumed present for a "goto"; a missing value throws
              // NullPointerException.
              if (!value.equals("1"))
              {
                needValidation = true;
              }
            }
            else if ( event == null || !event.startsWith("credseg_") )
            {
              needValidation = true;
            }
            
            if (needValidation)
            {
              boolean valid = false;
                            
              String hostFromRequest = request.getParameter("testDBHost");
              try
              {
                valid = TestDBUtil.getInstance().validateHostTarget(hostFromRequest, getRepositoryConnection(pageInfo));
              }
              catch (Exception sqle)
              {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                // A fresh table replaces any binding errors so only the SQL error is shown.
                // "valid" stays false after the exception, so the next block overwrites this with
                // the invalid-host message.
                errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", sqle.toString());
                request.setAttribute("errors", errors);
              }      
              if (!valid)
              {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(), request);
                        
                errors = new Hashtable();
                errors.put("titleText", rb.getString("ERRORS"));
                errors.put("mainText", testRb.getString("DEST_HOST_NOT_VALID"));
                request.setAttribute("errors", errors);
              }
            }
        }
        else if ( (pageName != null) &&  !pageName.equals("/database/rec/config/testdb/review") )
        {
            if (pageName.equals("/database/rec/config/testdb/destConfigurationSettings")){
              checkboxNames = new Vector();
              checkboxNames.add("executePostCloneScript");
              checkboxNames.add("addClonedDbToGIConfig");
            } 
            if (null != checkboxNames){
              BeanUtils.setPropertiesFromRequest(uiBean, request, errors, checkboxNames);
            }else{
              BeanUtils.setPropertiesFromRequest(uiBean, request, errors);
            }
        }

        // Binding errors stop processing before any table values are read or validated.
        if ((errors != null) && !errors.isEmpty())
            return errors;

           
        if ( (pageName != null) && pageName.equals("/database/rec/config/testdb/scheduleJob"))
        {
        	if (null != checkboxNames){
        		BeanUtils.setPropertiesFromRequest(bean.getScheduleBean(), request, errors, checkboxNames);
            }else{
            	BeanUtils.setPropertiesFromRequest(bean.getScheduleBean(), request, errors);
            }
            
            // Prepare the custom storage location review data.
            if ( ( 2 == bean.getDatabaseFileFormat() ) || "customized".equals(bean.getAsmStorageStatus()))
            {
               initCustLocReview(pageInfo, bean);
            } 

            if ((errors != null) && !errors.isEmpty())
                return errors;

        }
        else if ( (pageName != null) &&
                  ( pageName.equals("/database/rec/config/testdb/destStorageOptions") ||
                    pageName.equals("/database/rec/config/testdb/destStorageOptionsAsm") )  )
        {
            // The per-file tables are filled from the request only when storage type is not 1,
            // format is 2 and any of the four lists is still unset, so earlier user edits are
            // kept.
            if ( (bean.getDatabaseStorageType() != 1) &&
                 (bean.getDatabaseFileFormat() == 2) &&
                 ( (bean.getDatafileDetails() == null) || (bean.getTempfileDetails() == null) ||
                   (bean.getLogFileDetails() == null) || (bean.getControlFileDetails() == null) ) )
            {
                setDatafilesTableValues(pageInfo);
                setTempfilesTableValues(pageInfo);
                setLogFilesTableValues(pageInfo);
                setControlFilesTableValues(pageInfo);
            }

            // read and validate the archive destination values
            setArchiveDestTableValues(pageInfo, errors);
            if ((errors != null) && !errors.isEmpty())
                return errors;
        }
        else if ( (pageName != null) && pageName.equals("/database/rec/config/testdb/customStoragePage"))
        {
            setDirObjsTableValues(pageInfo);

            // backup mappings only apply when the destination host differs from the source host
            if (!bean.getHost().equalsIgnoreCase(bean.getTestDBHost()))
            {
                setBackupMapTableValues(pageInfo);
            }
        }
        else if ( (pageName != null) && pageName.equals("/database/rec/config/testdb/advDestConfigOptions") )
        {
          // Storage type 1 edits tablespaces, or containers for a CDB; other types edit the
          // individual file lists.
          if (bean.getDatabaseStorageType() == 1)
          {
            if(bean.isCDB())
              setContainerTableValues(pageInfo);
            else
            setTablespacesTableValues(pageInfo);
          }
          else
          {
            setDatafilesTableValues(pageInfo);
            setTempfilesTableValues(pageInfo);
            setLogFilesTableValues(pageInfo);
            setControlFilesTableValues(pageInfo);
          }
        }

        String event = request.getParameter("event");
        String source = request.getParameter("source");

        // "continue" always validates the current page; "goto" validates only for particular step
        // and page pairs below.
        if ("continue".equals(event))
        {
            bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));
        }
        else if ("goto".equals(event) && (source == null || source.trim().equals("")))
        {
            String value = request.getParameter("value");

            // Step 1 is the first page, so going back to it needs no validation.
            if (!value.equals("1"))
            {
                if (value.equals("2"))
                {
                  if (pageName.equals("/database/rec/config/testdb/backupAndTimeOptions"))
                  {
                      bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));

                      // The known-backup list is dropped and the mapping list is rebuilt from the
                      // bean's current backup files, so the mappings page matches the backups just
                      // chosen.
                      removeCachedObject(pageInfo, "KNOWN_BACKUP_MAP_LIST");
                      BackupMappingList backupMapList = new BackupMappingList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
                      TestDBObject obj = (TestDBObject) getBean(pageInfo);
                      backupMapList.populate(obj.getBackupFiles());
                      setCachedObject(pageInfo, "BACKUP_MAP_LIST", backupMapList);

                      // if there are datafiles not backed up , give a warning to the user
                      String validationWarning =
                        (String) errors.get(testDBMsgs.getString("DATAFILE_NOT_BACKEDUP"));
                      if (validationWarning != null)
                      {
                          // Go the warning 'OK' route
                          errors.remove(testDBMsgs.getString("DATAFILE_NOT_BACKEDUP"));
                          request.setAttribute("confMessage", validationWarning);
                          request.setAttribute("cancelPage", "/database/rec/config/testdb/backupAndTimeOptions");
                          request.setAttribute("confEvent", "datafileBackupsOK");
                      }
                  }
                }
                else if (value.equals("3"))
                {
                  if ( pageName.equals("/database/rec/config/testdb/selectDest") )
                  {
                    TestDBObject object = (TestDBObject) getBean(pageInfo);
                    try
                    {
                      // Without the database management plugin on the destination host the wizard
                      // cannot go on; "noContinue" tells the page to hide the way forward.
                      if (!TargetUtil.doesHostHaveDbMgmtPlugin(object.getTestDBHost()))
                      {
                        request.setAttribute("noContinue", new Boolean(true));
                    
                        ResourceBundle rb = NLSUtil.getBundle(TestDBMsg.class.getName(), request);
                        errors.put("titleText", rb.getString("ERROR"));                    
                        errors.put("mainText", MessageFormat.format(rb.getString("DB_PLUGIN_DOES_NOT_EXIST"), new String[]{object.getTestDBHost()}));

                        request.setAttribute("errors", errors);

                        return errors;
                      }
                    }
                    catch(Exception e)
                    {
                      if (s_log.isDebugEnabled())
                      {
                        s_log.debug("Exception while checking whether database plugin is installed " +
                                    "at the destination host: " + object.getTestDBHost(), e);
                      }
                    }
                      bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));
                      String validationError = (String) errors.get(testDBMsgs.getString("DEST_DB_INST_NAME"));
                        
                      // An instance already in oratab is turned from an error into a confirmation,
                      // with the instance name filled into the message.
                      if ( (validationError != null) &&
                           validationError.equals(testDBMsgs.getString("INSTANCE_ALREADY_IN_ORATAB")) )
                      {
                        errors.remove(testDBMsgs.getString("DEST_DB_INST_NAME"));

                        // Format message
                        MessageFormat msgFmt =
                          new MessageFormat(testDBMsgs.getString("INSTANCE_ALREADY_IN_ORATAB"));
                        Object[] args = { bean.getTestDbInstName() };
                        String msg = msgFmt.format(args);
                        request.setAttribute("confMessage", msg);
                      }
                  }
                }
                else if ( value.equals("4") )
                {
                    if (pageName.equals("/database/rec/config/testdb/destConfigurationSettings"))
                    {
                        bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));
                    }

                    // Only errors titled with the localized "ERROR" text stop here; other entries
                    // fall through to the final validation title.
                    if (!errors.isEmpty() &&
                            testDBMsgs.getString("ERROR").equals(errors.get("titleText")))
                        return errors;
                }
                else if ( value.equals("5") )
                {
                    if ( pageName.equals("/database/rec/config/testdb/destStorageOptions") ||
                         pageName.equals("/database/rec/config/testdb/destStorageOptionsAsm")  )
                    {
                        bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));

                        // Page validation errors are returned before the custom storage checks
                        // run, so the user sees one set at a time.
                        if (errors != null && !errors.isEmpty())
                            return errors;

                        errors = populateCustomStorageValidationErrors(pageInfo, request, errors);
                        if ((errors != null) && !errors.isEmpty())
                            return errors;

                        if (pageName.equals("/database/rec/config/testdb/destStorageOptionsAsm"))
                        {
                          TestDBASMBean convertBean = getTestDBASMBean(pageInfo);
                          // The page name is switched to the convert destination page only while
                          // validateConvert runs, then set to the convert starting page.
                          convertBean.setPageName("database/convert/convert_DestOptions");
                          Hashtable warnings = new Hashtable();
                          Hashtable infos = new Hashtable();
                          Hashtable messageTypes = new Hashtable();
                          convertBean.setConvertDatabaseFiles(true);
                          convertBean.setDiskGroupForDF(request.getParameter("databaseStorageLoc"));
                          convertBean.setConvertRecoveryAreaFiles(bean.isFlashRecovery());
                          convertBean.setDiskGroupForRF(request.getParameter("flashRecStorageLoc"));
                          convertBean.setRecoveryAreaSize(request.getParameter("flashRecAreaSize"));
                          convertBean.validateConvert(errors, warnings, infos, messageTypes);
                          convertBean.setPageName("database/convert/convert_StartingPage");
                        }
                        else
                        {
                          String validationWarning = (String) errors.get(testDBMsgs.getString("DB_FILES_EXIST_IN_DEST"));
                          if (validationWarning != null)
                          {
                            // let the user confirm the warning instead of failing
                            errors.remove(testDBMsgs.getString("DB_FILES_EXIST_IN_DEST"));
                            request.setAttribute("confMessage", validationWarning);
                            request.setAttribute("cancelPage", "/database/rec/config/testdb/destStorageOptions");
                            request.setAttribute("confEvent", "destDbFilesOK");
                          }
                        }
                    }
                }
                else if (value.equals("6") &&
                         pageName.equals("/database/rec/config/testdb/scheduleJob"))
                {
                  bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));
                }
            }
        }
        else
        {
            // Opening the custom storage or advanced configuration subpages skips validation on
            // purpose.
            if (("customStorage".equals(event)) || ("advDestConfig".equals(event)))
            {

            }
            else if ( (pageName.equals("/database/rec/config/testdb/customStoragePage")) &&
                       ("applyCustomParams".equals(event)) )
            {
                bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));
            }
            if ("applyAdvDestConfig".equals(event))
            {
                bean.validate(errors, pageName, getRepositoryConnection(pageInfo), getEMConnection(request));
            }
            // Outside "continue" and "goto", the oratab clash is dropped without asking, so the OK
            // button can bypass it.
            if ( (pageName != null) && pageName.equals("/database/rec/config/testdb/selectDest") )
            {
                String validationError =
                    (String) errors.get(testDBMsgs.getString("DEST_DB_INST_NAME"));
                if ( (validationError != null) &&
                     validationError.equals(testDBMsgs.getString("INSTANCE_ALREADY_IN_ORATAB")) )
                {   
                   // Allow use OK button to bypass this check
                   errors.remove(testDBMsgs.getString("DEST_DB_INST_NAME"));
                }
            }
            else if (pageName != null && (pageName.equals("/database/rec/config/testdb/destStorageOptions") ||
                    pageName.equals("/database/rec/config/testdb/destStorageOptionsAsm") ||
                    pageName.equals("/database/rec/config/testdb/customStoragePage")))
            {
                errors = populateCustomStorageValidationErrors(pageInfo, request, errors);
                if ((errors != null) && !errors.isEmpty())
                    return errors;
            }
        }

        // Any remaining errors get the generic validation title and text, replacing titles set
        // earlier in this method.
        if ((errors != null) && !errors.isEmpty())
        {
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
        }

        return errors;
    }
}
