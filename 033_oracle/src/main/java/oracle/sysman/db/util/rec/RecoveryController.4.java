package oracle.sysman.db.util.rec;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.LoginBean;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

/**
 * Recovery wizard controller. Each handler returns a page name from DBJobParams.pageNames, or null
 * once it has set its own page forward.
 */
public class RecoveryController
	extends DBJobController
{
    private static final Category m_logger =
      Category.getInstance("em.util.rec");

    /**
     * Handles a switch of the point-in-time radio. The checkbox-ignore flag is set only while the
     * form is submitted and then inverted, so later submits behave the opposite way.
     */
    protected String onSwitchPitr(PageInfo pageInfo, boolean ignorePITCheckboxes)
    {
            RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
            obj.setIgnorePITCheckboxes(ignorePITCheckboxes);
            onSubmitForm(pageInfo);
            obj.setIgnorePITCheckboxes(!ignorePITCheckboxes);
            HttpServletRequest request = pageInfo.getServletRequest();
            String pitrType = request.getParameter("pitrType");
            obj.setPitrType(pitrType);

            //these cachedObjects may have valid value or nulls
            Hashtable errors = (Hashtable)getCachedObject(pageInfo, "errorHashtable");
            String errorType = (String)getCachedObject(pageInfo, "errorTypeString");
            Hashtable errorUrls = (Hashtable)getCachedObject(pageInfo, "errorURLHashtable");
            String returnURL = (String)getCachedObject(pageInfo, "returnURL");

            // put the cached data back in the request
            if(errors != null)
            {
                request.setAttribute("messageType",errorType);
                request.setAttribute("msgBox",errors); //All error messages and/or hyperlinks
                request.setAttribute("msgUrls",errorUrls);
            }

            // This re-renders the current page rather than moving on.
            int currPageNameIdx = getPageNameIndex(pageInfo);
            return DBJobParams.pageNames[currPageNameIdx];
    }

    protected String onSwitchRecallDisabled(PageInfo pageInfo)
    {
        onSubmitForm(pageInfo);
        RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String recallOffsiteBackups = request.getParameter("recallOffsiteBackups");
        if(recallOffsiteBackups != null)
        {
          // Any value other than "true" clears the flag. An absent parameter leaves the flag as it
          // was.
          obj.setRecallOffsiteBackups(recallOffsiteBackups.equals("true"));
        }
        //these cached-objects may have valid value or nulls
        Hashtable errors = (Hashtable)getCachedObject(pageInfo, "errorHashtable");
        String errorType = (String)getCachedObject(pageInfo, "errorTypeString");
        Hashtable errorUrls = (Hashtable)getCachedObject(pageInfo, "errorURLHashtable");
        String returnURL = (String)getCachedObject(pageInfo, "returnURL");

        // put the cached data back in the request
        if(errors != null)
        {
            request.setAttribute("messageType",errorType);
            request.setAttribute("msgBox",errors); //All error messages and/or hyperlinks
            request.setAttribute("msgUrls",errorUrls);
        }
        int currPageNameIdx = getPageNameIndex(pageInfo);
        return DBJobParams.pageNames[currPageNameIdx];
    }

    /**
     * init is false after a Restore SPFILE task has run. In that case remote result index 0 holds
     * the exit code as a decimal string and index 1 holds the error text.
     */
    protected String getRestoreSpfilePage(PageInfo pageInfo, boolean init)
    {
        Hashtable info = new Hashtable();
        Hashtable infoUrls = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        oracle.sysman.emSDK.util.help.Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_spfile_page");
        RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
        ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
        ResourceBundle commonBundle =NLSUtil.getBundle(CommonMsg.class.getName(),request);

        //this page is after one of Restore SPFILE tasks; init=false
        if(!init)
        {
            //get result of the Restore SPFILE operation
            ArrayList result = obj.getRemoteOpResult();
            String exitVal = (String)result.get(0);
            String errMsg = (String)result.get(1);
            // A non-numeric exit value throws NumberFormatException. Any nonzero code is treated
            // as a failure.
            int errCode = Integer.parseInt(exitVal);
            if(errCode != 0) // failed
            {
                String title = rb.getString("RESTORE_SPFILE_ERROR");
                setRequestErrors(pageInfo, title, errMsg);
                setCachedObject(pageInfo, "returnURL", DBJobParams.pageNames[54]);

                obj.setRmanScript(""); //To clear the script from previous operation
                oracle.sysman.emSDK.util.help.Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_spfile_page");
                return DBJobParams.pageNames[54];
            }

            return DBJobParams.pageNames[54];
        }

        //#####Step1: initialize restore operation at beginning
        obj.setOperationType("restore_only");//restore_only, restore_recover, recover_only
        //initialize the remote op input data
        obj.initFromRC();

        //#####Step2: prepare and output page
        if(request.getParameter("startup") != null)
        {
            info.put("mainText", rb.getString("DB_CLOSED_INFO"));
        }
        else //offer a link to start up the database
        {

            info.put("mainText", rb.getString("DB_CLOSED_INFO_STARTUP"));
            // The key holds an empty value, and the link target lives under the same key in
            // infoUrls. The message box pairs the two by key.
            info.put(rb.getString("STARTUP_DB"), "");
            infoUrls.put(rb.getString("STARTUP_DB"), getDBHomeUrl(pageInfo));
        }
        obj.setObjectType("spfile"); //set spfile or controlfile
        obj.initSpfileName();
        obj.saveOrigSpfileName();
        request.setAttribute("messageType","info");
        request.setAttribute("msgBox", info);
        request.setAttribute("msgUrls", infoUrls);

        //#####Step3: check the recovery catalog
        if(EMServletUtil.isEmbeddedDBConsoleMode())
            return DBJobParams.pageNames[54];

        //if not using the recovery catalog, the following steps are not needed
        if( ! obj.getUseRC())  return DBJobParams.pageNames[54];

        EMConnection repConn = getRepositoryConnection(pageInfo);
        obj.populateDiscoveredDatabases(repConn); //discovered databases on host

        // The short-circuit skips the target check when the schema check fails, so getErrMsg holds
        // the first failure.
        if(!obj.verifyRcvcatSchema(repConn) || !obj.verifyTargetInRC(repConn))
        {
            info.put(commonBundle.getString("RC_ERROR_TITLE"),obj.getErrMsg());
            infoUrls.put(commonBundle.getString("RC_ERROR_TITLE"),"");
        }
        oracle.sysman.emSDK.util.help.Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_spfile_page");
        return DBJobParams.pageNames[54];
    }

    /**
     * Handles the Restore Control File page. When init is false, the object type left by the
     * previous step decides the outcome: "controlfile" means that restore failed, "spfile" means
     * an SPFILE restore succeeded and the wizard moves to page 66, and any other type re-shows
     * this page.
     */
    protected String getRestoreControlfilePage(PageInfo pageInfo, boolean init)
    {
        Hashtable info = new Hashtable();
        Hashtable infoUrls = new Hashtable();

        HttpServletRequest request = pageInfo.getServletRequest();
        RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
        ResourceBundle rb =NLSUtil.getBundle(RecoveryMsg.class.getName(),request);
        ResourceBundle commonBundle =NLSUtil.getBundle(CommonMsg.class.getName(),request);

        oracle.sysman.emSDK.util.help.Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_controlfile_page");
        //this page can come from Restore Controlfile/Restore Spfile/RestoreS+C operation
        if(!init)
        {
            obj.setRmanScript(""); //To clear the script from previous operation
            ArrayList result = obj.getRemoteOpResult();
            // Only the error text at index 1 is used here. The get at index 0 still throws if the
            // result has no entries.
            result.get(0);
            String errMsg = (String)result.get(1);

            if(obj.getObjectType().equals("controlfile")) //failed in Restore_Controlfile operation
            {
                String title = rb.getString("RESTORE_CONTROLFILE_ERROR");
                setRequestErrors(pageInfo, title, errMsg);
                setCachedObject(pageInfo, "returnURL", DBJobParams.pageNames[54]);
                return DBJobParams.pageNames[54];
            }
            else if(obj.getObjectType().equals("spfile"))//after Restore_Spfile operation
            {
                String title = rb.getString("RESTORE_SPFILE_SUCCESS2");
                setRequestErrors(pageInfo, title, errMsg);
                setCachedObject(pageInfo, "returnURL", DBJobParams.pageNames[66]);
                obj.setObjectType("controlfile");
                obj.setOperationType("restore_only");
                obj.initCfNames();
                setPageNameIndex(pageInfo, 66);
                return DBJobParams.pageNames[66];
            }
            else //success case: recycling to self page:set SPFile/controlfile with appropriate values
            {
                obj.setObjectType("controlfile");
                obj.setOperationType("restore_only");

                //If username/password info is available, Refresh the database connection
                if(obj.getTargetUserName() != null)
                    refreshTargetConnection(pageInfo,obj);

                obj.initCfNames();
                return DBJobParams.pageNames[54];
            }
        }
        else //init case
        {
            obj.setOperationType("restore_only");//restore_only, restore_recover, recover_only
            //initialize the remote op input data
            obj.initFromRC();
            // A dummy instance shows its own message and a warning type instead of info.
            if(obj.checkDbForDummyInstance())
            {
               info.put("mainText", rb.getString("DUMMY_INSTANCE_MESSAGE"));
            }
            else
            {
               info.put("mainText", rb.getString("DB_NOMOUNT_INFO"));
            }
           //#####Initialization at the beginning of Restore Controlfile operation
            obj.setObjectType("controlfile"); //set spfile or controlfile
            obj.initCfNames();

            if(obj.checkDbForDummyInstance())
               request.setAttribute("messageType","warning");
            else
               request.setAttribute("messageType","info");
            request.setAttribute("msgBox", info);
            request.setAttribute("msgUrls", infoUrls);
        }

        //#####check the recovery catalog
        if(EMServletUtil.isEmbeddedDBConsoleMode())
            return DBJobParams.pageNames[54];

        //if not using the recovery catalog, the following steps are not needed
        if( ! obj.getUseRC())  return DBJobParams.pageNames[54];

        EMConnection repConn = getRepositoryConnection(pageInfo);
        obj.populateDiscoveredDatabases(repConn); //discovered databases on host

        if(!obj.verifyRcvcatSchema(repConn) || !obj.verifyTargetInRC(repConn))
        {
            info.put(commonBundle.getString("RC_ERROR_TITLE"),obj.getErrMsg());
            infoUrls.put(commonBundle.getString("RC_ERROR_TITLE"),"");
        }

        return DBJobParams.pageNames[54];
    }

    protected String getRecoveryTypePage(PageInfo pageInfo, boolean init)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        RecoveryBean obj = (RecoveryBean)getBean(pageInfo);

        ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
        ResourceBundle commonBundle =NLSUtil.getBundle(CommonMsg.class.getName(), request);
        // This reuses any message box that is already on the request, so that a database error is
        // kept. Only a database error title is kept for redisplay as a separate entry.
        Hashtable info = (Hashtable)request.getAttribute("msgBox");
        Hashtable infoUrls = (Hashtable)request.getAttribute("msgUrls");

        String dbErr = null;
        String dbErrTitle = null;
        //keep a database error that is already in the message box
        if(info == null)
            info = new Hashtable();
        else
        {
          dbErrTitle = getDBMsgBundle(pageInfo).getString("DB_ERROR");
          if(dbErrTitle.equals(info.get("titleText")))
              dbErr = (String) info.get("mainText");
        }

        if(infoUrls == null)
            infoUrls = new Hashtable();

        if(!init)
        {
            ArrayList result = obj.getRemoteOpResult();
            // MOUNTED after a remote op means the control file restore succeeded.
            if(obj.getDbStatus().equals("MOUNTED")) //success case: recycling
            {
                if(obj.getObjectType().equals("controlfile")) //previous success operation:Restore_Controlfile
                {
                    String title = rb.getString("RESTORE_CONTROLFILE_SUCCESS");
                    info.put("mainText",title);
                }
                request.setAttribute("messageType","info");
            }
            else  //success case of Restore_Spfile OR failure for any of pitr
            {
                if(obj.getObjectType().equals("spfile"))//previous success operation: Restore_Spfile
                   rb.getString("RESTORE_SPFILE_SUCCESS");
                request.setAttribute("messageType","info");
            }

            if(dbErr != null) //database error
                info.put(dbErrTitle, dbErr);

            // A null result means no remote op ran, so there is no details link to offer.
            if(result != null) //result of the remote operation
            {
                String errMsg = (String)result.get(1);
                info.put(commonBundle.getString("VIEW_DETAILS"),"");
                // A login-free viewError link is used when there is no target connection, so the
                // view does not force a login.
                if(obj.getTargetConnection() == null) //NOT login.
                   infoUrls.put(commonBundle.getString("VIEW_DETAILS"),
                             ParamUtil.appendParams(getControllerURI(pageInfo)+"?event=viewError&ignoreRelogin=true", "target,type", request));
                else //logged in
                   infoUrls.put(commonBundle.getString("VIEW_DETAILS"),
                             ParamUtil.appendParams(getControllerURI(pageInfo)+"?event=viewError", "target,type", request));

                request.setAttribute("msgBox", info); // updated body msg
                request.setAttribute("msgUrls", infoUrls); // updated body urls
                // The "__ERR_MSG" and "__MSG_TYPE" entries go into the same map that was just set
                // on the request. This is so the cached copy used by onSwitchPitr and
                // onSwitchRecallDisabled can restore them.
                infoUrls.put("__ERR_MSG",errMsg);
                infoUrls.put("__MSG_TYPE", request.getAttribute("messageType"));
                if (dbErr != null)
                  infoUrls.put(dbErrTitle, "");
                setCachedObject(pageInfo, "errorHashtable", info);
                setCachedObject(pageInfo, "errorTypeString", request.getAttribute("messageType"));
                setCachedObject(pageInfo, "errorURLHashtable", infoUrls);
                setCachedObject(pageInfo, "returnURL", DBJobParams.pageNames[41]);
                populateCredsPageSegmentBeans(obj, request, true);
            }
        }

        //set the object type and operation type from the scope and log mode
        if(obj.getAlMode().equals("ARCHIVELOG")) //archivelog database
        {
            String parameter = request.getParameter("scope");
            if(parameter != null && ! parameter.equals(""))
            {
               String objectType = "database";
               if(parameter.equals("DATAFILES"))
               {
                  objectType = "datafiles";
               }
               else if(parameter.equals("CDB_ROOT"))
               {
                  objectType = "cdb_root";
               }
               else if(parameter.equals("TABLESPACES"))
               {
                  objectType = "tablespaces";
               }
               else if(parameter.equals("PDBS"))
               {
                  objectType = "pdbs";
               }
               else if(parameter.equals("ARCHIVED_LOGS"))
               {
                  objectType = "archivelogs";
               }
               else if(parameter.equals("TABLES"))
               {
                  objectType = "tables";
               }
               else if(parameter.equals("TRANSACTIONS"))
               {
                  objectType = "transactions";
               }
               obj.setObjectType(objectType);
            }
            else
            {
               obj.setObjectType("database");
            }
            obj.setDBOperationType("restore_recover");
        }
        else //noarchivelog database: always restore_only
        {
            // NOARCHIVELOG databases are always restore-only. The object type is forced to
            // "database" only for 10g and later; otherwise the earlier object type is kept.
            if(obj.isDB10orHigher())//10g or higher
                obj.setObjectType("database");
            obj.setDBOperationType("restore_only");//could have been set previously to restore_recover
        }
        checkDBHealth(info, infoUrls, obj,commonBundle, pageInfo);
        obj.setRmanScript(""); //To clear the script from previous operation
        // The message box is cached only when at least one link exists, because an entry without a
        // URL cannot be redisplayed.
        if (!infoUrls.isEmpty())
        {
          request.setAttribute("msgBox", info); // updated body msg
          request.setAttribute("msgUrls", infoUrls); // updated body urls
          setCachedObject(pageInfo, "errorHashtable", info);
          setCachedObject(pageInfo, "errorTypeString", request.getAttribute("messageType"));
          setCachedObject(pageInfo, "errorURLHashtable", infoUrls);
        }

        Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_type_page");
        setPageNameIndex(pageInfo, 41);
        return DBJobParams.pageNames[41];
    }

   public String retrieveOMSPerlPathForHostCredsValidation(PageInfo pageInfo)
   {
    // retrieve the PerlPath
     String realPath = DBVerifyRemoteOp.getOMSPerlPath(pageInfo, null);
     // perl path is sdk + clone_util_10_2.pl
     String clone_util_10_2 = realPath+System.getProperty("file.separator")+ "clone_util_10_2.pl";
     return clone_util_10_2;
   }


    /**
     * The public entry point always runs the remote ops.
     */
    protected String onCheckDbStatus(PageInfo pageInfo, boolean init)
    {
        return onCheckDbStatus(pageInfo, init,true);
    }


    /**
     * Picks the next wizard page from the database status and from the marker the remote
     * operations left in getRemoteOpMsg(). A null marker means the remote ops have not yet run for
     * this bean.
     */
    private String onCheckDbStatus(PageInfo pageInfo, boolean init,boolean executeRemoteOp)
    {
        onSubmitForm(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        RecoveryBean obj = (RecoveryBean)getBean(pageInfo);
        String remote_error = obj.getRemoteOpMsg();

        if(executeRemoteOp)
        {
            obj.setInit(init);

            //repository connection for the Recovery Wizard
            obj.setRepositoryConnection(getPrivateRepConnection(pageInfo));
            obj.setOMSPerlPathForHostCredsValidation(retrieveOMSPerlPathForHostCredsValidation(pageInfo));

            //to validate auth credential for that user
            obj.setEMUserName(LoginUtil.getUserName(request));

            //remoteOp has not yet been executed for this RecoveryBean instance
            if(remote_error == null) //run the remote ops behind a progress page
            {
                ProcessBean pb = null;
                pb = new ProcessBean();
                ResourceBundle mantBundle = getMaintenanceBundle(pageInfo);
                pb.setProcessingObject(obj);
                pb.addStep("performRecoveryRemoteOps", mantBundle.getString("PROCESSING_MSG"));
                pb.setPageHeader(mantBundle.getString("PROCESSING_TITLE"));
                pb.setPrimaryMessage("");
                pb.setSecondaryMessage("");

                //return URL of the progress page
                String event = (init ? "?event=noRemoteOp&ignoreRelogin=true" : "?event=noRemoteOpNoInit&ignoreRelogin=true");
                String returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo)+event, "target,type", pageInfo.getServletRequest());
                pb.setReturnURL(returnUrl);

                pb.setSelectedGlobalTabOrButton("targets");
                pb.setSelectedGlobalHeader("allTargets");
                pb.storeData(request);

                setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb) );

                return null;
            }
           //remoteOp has previously been executed for this RecoveryBean instance
           obj.performRecoveryRemoteOps();
		   remote_error = obj.getRemoteOpMsg();
        }

        String title = getCommonMsgBundle(pageInfo).getString("ERROR");
        // "finishRemoteOps" means success and falls through to the status checks, as does any
        // marker not named below.
        if(remote_error != null && !remote_error.equals("finishRemoteOps")) //remoteOp has already been executed.
        {
            //run-time errors
            if(remote_error.equals("CredsError")) //credentials verification failure (from RemoteOp)
            {
                request.setAttribute("messageType","error");
                request.setAttribute("msgBox",obj.getRemoteErrors());
                // Each error branch clears the marker. Without that, the next request would take
                // the same branch again instead of rerunning the remote ops.
                obj.setRemoteOpMsg(null);
                return DBJobParams.pageNames[58];
            }
            else if(remote_error.equals("CredsOpError")) //credentials operation failure
            {
                obj.setRemoteOpMsg(null); //clear database-state for remoteOp from RecoveryBean
                Hashtable errors = obj.getRemoteErrors();
                // pageNames is a static array that is always set when this runs, so this branch
                // always returns page 58 and the forward below it is not reached.
                if(DBJobParams.pageNames != null)
                {
                    request.setAttribute("messageType","error");
                    request.setAttribute("msgBox",errors);
                    return DBJobParams.pageNames[58];
                }

                String url = getRecoveryURL(pageInfo);

                setPageForward(pageInfo, new PageForward(url,true) );
                return null;
            }
            //db_status from RemoteOp
            else if(remote_error.equals("restoreSpfilePage")) //CLOSED
            {
                obj.setRemoteOpMsg(null); //clear database-state for remoteOp from RecoveryBean
                return getRestoreSpfilePage(pageInfo, init);
            }
            else if(remote_error.equals("OracleHomeError"))//Cannot find ORACLE_HOME (from RemoteOp)
            {
                setRequestErrors(pageInfo,title,obj.getErrMsg());
                setCachedObject(pageInfo, "returnURL", DBJobParams.pageNames[58]);
                obj.setRemoteOpMsg(null);
                return DBJobParams.pageNames[58];
            }
            else if (remote_error.equals("OracleHomeSuccess"))//Found correct ORACLE_HOME (from RemoteOp)
            {
                Help.setHelpTopic(request, "oembkup_cs_recovery_wizard_restore_spfile_page");
                setRequestErrors(request,title,obj.getErrMsg());
                obj.setRemoteOpMsg(null);
                return DBJobParams.pageNames[54];
            }
            else if(remote_error.equals("dbStatusError")) //wrong database status (from RemoteOp)
            {
                setRequestErrors(pageInfo,title,obj.getErrMsg());
                setCachedObject(pageInfo, "returnURL", DBJobParams.pageNames[58]);
                obj.setRemoteOpMsg(null);
                return DBJobParams.pageNames[58];
            }
        }

        EMConnection repConn = this.getRepositoryConnection(pageInfo);
        ConfigManager mgr = null;
        // With no repository connection, the DBID and unique name come from the ConfigManager
        // properties instead.
        if(repConn == null)
        {
            mgr = ConfigManager.getInstance(pageInfo.getServletContext());
            String dbid = mgr.getProperty("oracle.sysman.eml.mntr.emdRepDBID");
            if(dbid != null && dbid.length() > 0)
            {
                // A malformed DBID property is only logged, and the bean keeps its previous DBID.
                try{ obj.setDbid(Long.parseLong(dbid));} catch(NumberFormatException e)
                {
                    m_logger.error("RecoveryController.onCheckDbStatus: "+e);
                }
            }
            if(obj.getDbUniqueName().length() == 0)
            {
                String dbName = mgr.getProperty("oracle.sysman.eml.mntr.emdRepDBName");
                // A domain-qualified name keeps only the part before the first dot, for example
                // "orcl.example.com" becomes "orcl".
                if(dbName.indexOf(".") != -1)
                    obj.setDbUniqueName(dbName.substring(0, dbName.indexOf(".")));
                else
                    obj.setDbUniqueName(dbName);
            }
        }
        if(repConn != null)  //internal repository connection
            obj.setRepositoryConnection(repConn);
        else   //fill obj using PageInfo
        {
            setOracleHomeSidUrlForDBControl(pageInfo, obj, true);
        }

        if(obj.getTargetName() == null)
            obj.setTargetName(request.getParameter("target"));
        if(obj.getTargetType() == null)
            obj.setTargetType(request.getParameter("type"));

        //#########determine the wizard next page###################
        String dbStatus = obj.getDbStatus();

        if(m_logger.isDebugEnabled())
          m_logger.debug("RecoveryController onCheckDbStatus dbStatus: "+dbStatus);

        // A CLOSED database has no instance running, so the only step offered is restoring the
        // SPFILE. The original Oracle home and SPFILE name are saved first so they can be compared
        // later.
        if(dbStatus.equals("CLOSED"))
        {
            //prepare info for direct startup database and restore spfile
            obj.saveOrigOracleHome();
            obj.initSpfileName();
            obj.saveOrigSpfileName();
            obj.initDbName(repConn);
            return getRestoreSpfilePage(pageInfo, init);
        }

        // With no target connection and no user name, the handler redirects to the database login
        // and returns null. With a user name but no connection, it falls through to the refresh
        // below.
        if(obj.getTargetConnection() == null)
        {
            String dbUserName = obj.getTargetUserName();
            m_logger.debug("RecoveryController.onCheckDbStatus dbUserName: "+dbUserName);

          //database credentials are missing, so they are asked for after the redirect
            if(dbUserName == null)
            {
                 LoginBean loginBean =(LoginBean)LoginController.getLoginBean(pageInfo);
                 // In embedded DB Console mode the login bean is given the repository descriptor
                 // and address so that the login page can reach this database.
                 if(EMServletUtil.isEmbeddedDBConsoleMode())
                 {
                   if(mgr == null)
                   {
                     mgr = ConfigManager.getInstance(pageInfo.getServletContext());
                   }
                   String descriptor = mgr.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");
                   String host = mgr.getProperty("oracle.sysman.eml.mntr.emdRepServer");
                   String port = mgr.getProperty("oracle.sysman.eml.mntr.emdRepPort");
                   String sid = obj.initSidForDBControl(pageInfo, false);
                   if(descriptor != null && !descriptor.equals(""))
                   {
                     loginBean.getMetaConnection().setDescriptor(descriptor);
                   }
                   loginBean.getMetaConnection().addAddressList(host,port, sid);
                 }

                redirectToDBLoggedIn(pageInfo, init);
                return null;
            }
        }

        // STARTED here means the instance is in NOMOUNT state, so the control file must be
        // restored next. A pending IDR failure forward takes precedence over that.
        if(dbStatus.equals("STARTED")) // STARTED
        {
            refreshTargetConnection(pageInfo,obj);
            PageForward pageForward = detectIdrFailures(pageInfo);
            if (pageForward != null)
            {
              setPageForward( pageInfo, pageForward);
              return null;
            }
            return getRestoreControlfilePage(pageInfo, init);
        }
        else
        {
            refreshTargetConnection(pageInfo,obj);
            // This refreshes the log mode and control file type before the object type is checked.
            obj.getDbLogAndCFTypeRemoteOp();
            // An object type that is still "spfile" means an SPFILE restore just succeeded. The
            // confirm page text depends on whether an OPEN RESETLOGS is required.
            if(obj.getObjectType().equals("spfile")) // After RESTORE SPFILE successful operation:confirm page
            {
                 ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
                 if(obj.isOpenResetlogsRequired())
                 {
                    title = rb.getString("RESTORE_SPFILE_SUCCESS4");
                 }
                 else
                 {
                    title = rb.getString("RESTORE_SPFILE_SUCCESS3");
                 }
                 request.setAttribute("pageIntro",title);
                 return DBJobParams.pageNames[62];
            }
            return getRecoveryTypePage(pageInfo, init);
        }
    }

}
