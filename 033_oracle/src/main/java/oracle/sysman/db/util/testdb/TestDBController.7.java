package oracle.sysman.db.util.testdb;

import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.LovController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Prepares request attributes for the test database wizard pages, keyed on the current page file
 * name; each page branch sets only the attributes its JSP reads, then common attributes are set
 * for every page.
 */
public class TestDBController extends RootController
{
  /**
   * Sets the request attributes for the JSPs rendered as part of the test db navigation
   * based on the page that is active.
   * @param pageInfo The pageInfo object associated with the current request
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = Em2goUtil.getParameterFromRequest(request, "event");

    String pageName = pageInfo.getFileName();

    // Launch page checks prerequisites in a fixed order and reports only the first one that fails:
    // version 10.2 or higher, then a sysdba connection, then available source backups, then the
    // source not being a physical standby. "noContinue" starts as false and becomes true in any
    // failing branch.
    if(pageName.equals("/database/rec/config/testdb/launch"))
    {
      // set the attribute to know if we should continue the test db flow or not.
      // If pre requisites of test db are not met, we display the error message
      request.setAttribute("noContinue", new Boolean(false));

      // Check for DB version 10.2 or higher
      if (!getEMConnection(pageInfo).isVersionEqualOrHigher("10.2")) {
	// Each failing branch builds its own "errors" table with "titleText" and "mainText" keys, in
	// the shape the launch page expects.
	request.setAttribute("noContinue", new Boolean(true));
	ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.TestDBMsg.class.getName(), request );
	Hashtable errors = new Hashtable();
	errors.put("titleText",    rb.getString("ERROR"));
	errors.put("mainText", rb.getString("DB_VERSION_NOT_SUPPORTED"));
	request.setAttribute("errors", errors);
      }
      // Check for sysdba
      else if(!getEMConnection(pageInfo).getConnectingRole().equals("sysdba"))
      {
	request.setAttribute("noContinue", new Boolean(true));
	ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.TestDBMsg.class.getName(), request );
	Hashtable errors = new Hashtable();
	errors.put("titleText",    rb.getString("ERROR"));
	errors.put("mainText", rb.getString("SYSDBA_REQUIRED"));
	request.setAttribute("errors", errors);
      }
      // check for backups
      else if(!isSourceBackupsAvailable(pageInfo))
      {
	request.setAttribute("noContinue", new Boolean(true));
	ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.TestDBMsg.class.getName(), request );
	ResourceBundle bkpRb = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.BackupMsg.class.getName(), request );
	// In addition to title and main text, the backups error carries an extra key, the
	// BACKUP_STRATEGY label with an empty value. "msgUrls" maps the same label to a link that
	// starts the backup flow for this target, so the page can render that label as a link.
	Hashtable errors = new Hashtable();
	Hashtable errUrls = new Hashtable();
	Hashtable props = new Hashtable();

	props.put("event", "start");
	props.put("target", request.getParameter("target"));
	props.put("type", request.getParameter("type"));
	errUrls.put(bkpRb.getString("BACKUP_STRATEGY"), URLUtil.getURL(request.getContextPath() + "/console/database/rec/backup", props));
	errors.put(bkpRb.getString("BACKUP_STRATEGY"), "");
	errors.put("titleText",    rb.getString("ERROR"));
	errors.put("mainText", rb.getString("BACKUPS_NOT_EXIST"));
	request.setAttribute("errors", errors);
	request.setAttribute("msgUrls", errUrls);
      }
      else if(isDBPhysicalStandby(pageInfo))
      {
	request.setAttribute("noContinue", new Boolean(true));
	ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.TestDBMsg.class.getName(), request );
	Hashtable errors = new Hashtable();
	errors.put("titleText", rb.getString("ERROR"));
	errors.put("mainText", rb.getString("DB_PHYSICAL_STANDBY"));
	request.setAttribute("errors", errors);
      }

      // set rac attribute
      String type = request.getParameter("type");
      // Throws a NullPointerException when the request has no "type" parameter; only
      // "rac_database" counts as RAC.
      if(type.equals("rac_database"))
	request.setAttribute("isRAC", new Boolean(true));
      else
	request.setAttribute("isRAC", new Boolean(false));

      // The backup link is set on every launch request, whether or not a prerequisite failed.
      Hashtable props = new Hashtable();

      props.put("event", "start");
      props.put("target", request.getParameter("target"));
      props.put("type", request.getParameter("type"));
      request.setAttribute("backupLink",URLUtil.getURL(request.getContextPath() + "/console/database/rec/mnt", props));
    }
    else if(pageName.equals("/database/rec/config/testdb/asmInstance"))
    {
      ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.clone.DBCloneCommonMsg.class.getName(), request);
      TestDBASMBean bean = (TestDBASMBean)getTestDBASMBean(pageInfo);

      request.setAttribute("convertBean", bean);
      request.setAttribute("convertBundle", new BundleDataObject(bean.getConvertBundle()));
      request.setAttribute("asmPageInstruction", getAsmPageInstruction(pageInfo));
      // The yes button reads OK when no ASM instance exists, or when the bean reports the ASM
      // target not established but the instance established; otherwise the user is expected to log
      // in.
      if(bean.getIsASMInstanceNotExist())
        request.setAttribute("asmPageYesLabel", rb.getString("OK_BUTTON_TEXT"));
      else if(bean.getIsASMTgtNotEstInstEst())
        request.setAttribute("asmPageYesLabel", rb.getString("OK_BUTTON_TEXT"));
      else
        request.setAttribute("asmPageYesLabel", rb.getString("LOGIN"));

      Hashtable convertProps = new Hashtable();
      String target =request.getParameter("target");
      String type = request.getParameter("type");

      convertProps.put("event", "addAsmTarget");
      convertProps.put("target", target);
      convertProps.put("type", type);

      // After ASM configuration finishes, the user returns to the test db flow with event
      // "addAsmTarget" for the original source target and type.
      String returnUrl = URLUtil.getURL(request.getContextPath() + "/console/database/testdb", convertProps);

      Hashtable props = new Hashtable();
      // ASM configuration is started against the test database host as a "host" target, not
      // against the source database.
      props.put("target", ((TestDBObject)getBean(pageInfo)).getTestDBHost());
      props.put("type", "host");

      props.put("retUrlKey", returnUrl);

      String createAsmUrl = URLUtil.getURL(request.getContextPath() + "/console/database/asmconf", props);

      request.setAttribute("createAsmURL",createAsmUrl);

    }
    else if(pageName.equals("/database/rec/config/testdb/asmInstanceLogin"))
    {
      ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.clone.DBCloneCommonMsg.class.getName(), request);
      TestDBASMBean bean = (TestDBASMBean)getTestDBASMBean(pageInfo);

      request.setAttribute("convertBean", bean);
      request.setAttribute("convertBundle", new BundleDataObject(bean.getConvertBundle()));
      request.setAttribute("asmPageInstruction", getAsmPageInstruction(pageInfo));
      if(bean.getIsASMInstanceNotExist())
        request.setAttribute("asmPageYesLabel", rb.getString("OK_BUTTON_TEXT"));
      else if(bean.getIsASMTgtNotEstInstEst())
        request.setAttribute("asmPageYesLabel", rb.getString("OK_BUTTON_TEXT"));
      else
        request.setAttribute("asmPageYesLabel", rb.getString("LOGIN"));
    }
    else if(pageName.equals("/database/rec/config/testdb/backupAndTimeOptions"))
      {
	// set the tape settings state
	if(getCachedObject(pageInfo, "tapeSettingsState")==null)
	  {
	    if(isAnyBackupOnTape(pageInfo))
	      setCachedObject(pageInfo, "tapeSettingsState", new Boolean(true));
	    else
	      setCachedObject(pageInfo, "tapeSettingsState", new Boolean(false));
	  }
	// set the encryption state
	if(getCachedObject(pageInfo, "encryptionState")==null)
	  {
	    if(isAnyBackupEncrypted(pageInfo))
	      setCachedObject(pageInfo, "encryptionState", new Boolean(true));
	    else
	      setCachedObject(pageInfo, "encryptionState", new Boolean(false));
	  }

	// Set the request attributes
	request.setAttribute("tapeSettingsState",(Boolean)getCachedObject(pageInfo, "tapeSettingsState"));
	request.setAttribute("encryptionState",(Boolean)getCachedObject(pageInfo, "encryptionState"));

	Hashtable props = new Hashtable();

	props.put("event", "start");
	props.put("target", request.getParameter("target"));
	props.put("type", request.getParameter("type"));
	request.setAttribute("recCatSettingsLink", URLUtil.getURL(request.getContextPath() + "/console/database/rec/catalog", props));

      }
    else if (pageName.equals("/database/rec/config/testdb/destConfigurationSettings"))
      {
        String lovDestURL;
	TestDBObject object = (TestDBObject)getBean(pageInfo);
	// The GI configuration option is shown only when a non-blank GI home is recorded.
	if(object.getGIHome() != null && object.getGIHome().trim().length() > 0)
        {
	  request.setAttribute("showGIConfigOption", new Boolean(true));
        }
	else
	  request.setAttribute("showGIConfigOption", new Boolean(false));

        lovDestURL = getLOVDestUrl(pageInfo, "/database/testdb/lov", "showMemParamsLov", pageName);
        request.setAttribute("lovDestForMemParams", "startMemParamsLov('" + lovDestURL +"');");
        lovDestURL = getLOVDestUrl(pageInfo, "/database/testdb/lov", "showFilteredParamsLov", pageName);
        request.setAttribute("lovDestForFilteredParams", "startFilteredParamsLov('" + lovDestURL +"');");

        lovDestURL = getLOVDestUrl(pageInfo, "/database/testdb/lov", "showListenersLov", pageName);
        request.setAttribute("lovDestForListeners", "startListenersLov('" + lovDestURL +"');");
	getDestListenersList(pageInfo);

      }
    else if (pageName.equals("/database/rec/config/testdb/initParamsList"))
      {
	// Throws a NullPointerException when the request has no "event" parameter. The filtered list
	// is chosen either by the LOV event or by an explicit "initParamType" of "Filtered"; any other
	// request falls back to the memory list.
	if (event.equals("showFilteredParamsLov") ||
	    (request.getParameter("initParamType")!=null && request.getParameter("initParamType").trim().equals("Filtered")))
	  {
	    request.setAttribute("initParamsList", getFilteredInitParamsList(pageInfo));
	    request.setAttribute("initParamType", "Filtered");
	  }
	else {
	  request.setAttribute("initParamsList", getMemInitParamsList(pageInfo));
	  request.setAttribute("initParamType", "Memory");
	}
      }
    else if (pageName.equals("/database/rec/config/testdb/filteredSettings"))
      {
	request.setAttribute("initParamsList", getFilteredInitParamsList(pageInfo));
	request.setAttribute("dbLinksList", getSourceDBLinksList(pageInfo));
      }
    else if (pageName.equals("/database/rec/config/testdb/listBackups"))
      {
	request.setAttribute("missingBackups", getCachedObject(pageInfo, "MISSING_BACKUPS_LIST"));
	request.setAttribute("missingBackupsInstr", getCachedObject(pageInfo, "MISSING_BACKUPS_INSTR"));
	request.setAttribute("cancelPage", getCachedObject(pageInfo, "LIST_BACKUPS_CANCEL"));
      }
    else if (pageName.equals("/database/rec/config/testdb/knownBackups"))
      {
	request.setAttribute("knownBackupsList", getKnownBackupsList(pageInfo));
      }
    else if (pageName.equals("/database/rec/config/testdb/customStoragePage"))
      {
	request.setAttribute("dirObjsList", getDirObjsList(pageInfo));
	request.setAttribute("backupMappingList", getBackupMappingList(pageInfo));
	request.setAttribute("diffHost", new Boolean(!getTestDBUIBean(pageInfo).getSourceDBHost().equalsIgnoreCase(getTestDBUIBean(pageInfo).getTestDBHost())));
        String lovDestURL = getLOVDestUrl(pageInfo, "/database/testdb/lov", "showKnownBackupsLov", pageName);
        request.setAttribute("lovForKnownBackups", "startKnownBackupsLov('" + lovDestURL +"');");
      }
    else if (pageName.equals("/database/rec/config/testdb/advDestConfigOptions"))
      {
        //display datafiles/temp/cntl/log
        //display tablespace details
        //display container details
	String advDestConfigInstr;
	// Exactly one of the three display flags becomes true; the JSP picks its section from them.
	Boolean displayFileLoc = false;
	Boolean displayTblspc = false;
	Boolean displayContainers = false;
	
        ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.TestDBMsg.class.getName(), request );
        TestDBObject object = (TestDBObject)getBean(pageInfo);
        // Every storage type other than 1 is treated as the file locations option. The review page
        // below instead tests for 0 and 1 explicitly, so any other value displays nothing there.
        if (object.getDatabaseStorageType() != 1)
        {
	  // File locations option chosen
	  displayFileLoc = true;
	  advDestConfigInstr = rb.getString("ADV_DEST_CONFIG_INSTR");
          
	  request.setAttribute("advDestConfigInstr", advDestConfigInstr);
          request.setAttribute("datafileList", getDatafilesList(pageInfo));
          request.setAttribute("tempfileList", getTempFilesList(pageInfo));
          request.setAttribute("logFileList", getLogFilesList(pageInfo));
          request.setAttribute("controlFileList", getControlFilesList(pageInfo));

          request.setAttribute("isCDB", object.isCDB());
        }
        else
        {
          // Tablespaces option chosen
          if (object.isCDB())
          {
            // Source database is a CDB
            displayContainers = true;
	    advDestConfigInstr = rb.getString("ADV_DEST_CONFIG_INSTR_CTR");
	    
            request.setAttribute("advDestConfigInstr", advDestConfigInstr);
            request.setAttribute("containersList", getContainersList(pageInfo));
          }
          else
          {
            // Source database is a non-CDB
            displayTblspc = true;
	    advDestConfigInstr = rb.getString("ADV_DEST_CONFIG_INSTR_TBLSPC");
	    
            request.setAttribute("advDestConfigInstr", advDestConfigInstr);
	    request.setAttribute("tablespacesList", getTablespacesList(pageInfo));
          }
        }

	request.setAttribute("displayFileLoc", displayFileLoc);                
	request.setAttribute("displayTblspc", displayTblspc);
	request.setAttribute("displayContainers", displayContainers);
      }
    else if (pageName.equals("/database/rec/config/testdb/listenersList"))
      {
	request.setAttribute("listenersList", getDestListenersList(pageInfo));
      }
    else if (pageName.equals("/database/rec/config/testdb/custStorageReview"))
      {
	Boolean displayFileLoc = false;
	Boolean displayTblspc = false;
	Boolean displayContainers = false;

        TestDBObject object = (TestDBObject)getBean(pageInfo);
        // Review lists come from the cache under the *_LIST_REVIEW keys and may be null if they
        // were never stored.
        if (object.getDatabaseStorageType() == 0)
        {
	  // File locations option chosen
	  displayFileLoc = true;
          AdvConfigFilesList datafilesReviewDet = (AdvConfigFilesList)getCachedObject(pageInfo, "DF_LIST_REVIEW");
          request.setAttribute("datafileReviewDet", datafilesReviewDet);

          AdvConfigFilesList tempfilesReviewDet = (AdvConfigFilesList)getCachedObject(pageInfo, "TF_LIST_REVIEW");
          request.setAttribute("tempfileReviewDet", tempfilesReviewDet);

          AdvConfigFilesList logFilesReviewDet = (AdvConfigFilesList)getCachedObject(pageInfo, "LF_LIST_REVIEW");
          request.setAttribute("logFileReviewDet", logFilesReviewDet);

          AdvConfigFilesList controlFilesReviewDet = (AdvConfigFilesList)getCachedObject(pageInfo, "CF_LIST_REVIEW");
          request.setAttribute("controlFileReviewDet", controlFilesReviewDet);
        }
        else if (object.getDatabaseStorageType() == 1)
        {
          // Tablespaces option chosen
          if (object.isCDB())
          {
            // Source database is a CDB
            displayContainers = true;
            AdvConfigFilesList containerReviewDet = (AdvConfigFilesList)getCachedObject(pageInfo, "CON_LIST_REVIEW");
            request.setAttribute("containerReviewDet", containerReviewDet);
          }
          else
          {
            // Source database is a non-CDB
            displayTblspc = true;
            AdvConfigFilesList tablespaceReviewDet = (AdvConfigFilesList)getCachedObject(pageInfo, "TBL_LIST_REVIEW");
            request.setAttribute("tablespaceReviewDet", tablespaceReviewDet);
          }
        }

	request.setAttribute("displayFileLoc", displayFileLoc);                
	request.setAttribute("displayTblspc", displayTblspc);
	request.setAttribute("displayContainers", displayContainers);
      }
    else if (pageName.equals("/database/rec/config/testdb/destStorageOptions") ||
	     pageName.equals("/database/rec/config/testdb/destStorageOptionsAsm")
	     )
      {
	//src db exists on rac instance, dest db is chosen to be on non-rac instance, comomn asm is configured for both src and dest.
	//user will not be allowed to chose the "Same as source database" option, and it might lead to restore failure.
	//rman does not allow the restore to happen
	//disabling "Same as source database" for this case
	boolean displaySameAsSrcOpt = true;
	// The "Same as source database" option is kept only when the source is non-OMF, on a different
	// host than the test database, and not on ASM, and additionally the source is not a RAC
	// instance sharing a cluster with the test host. Every other case disables the option.
	if(!(getTestDBUIBean(pageInfo)).isSourceOmf() &&
	   !((getTestDBUIBean(pageInfo)).getSourceDBHost().equalsIgnoreCase((getTestDBUIBean(pageInfo)).getTestDBHost())) &&
	   !(((TestDBObject)getBean(pageInfo)).isSrcDbOnASM()) )
	  {
	    TestDBObject bean = (TestDBObject)getBean(pageInfo);
	    EMConnection reposConn = getRepositoryConnection(pageInfo);
	    TestDBUtil util = TestDBUtil.getInstance();
	    if(util.isRacDbInstance(bean.getTargetName(), bean.getTargetType(), reposConn) && 
	       util.isHostsInSameCluster(new String[]{bean.getHost(), bean.getTestDBHost()}, reposConn))
	      {
		displaySameAsSrcOpt = false;
		// When the option is disabled, any file format other than 2 is forced to 1, so the hidden
		// "same as source" choice cannot remain selected.
		if(2 != bean.getDatabaseFileFormat())
		  bean.setDatabaseFileFormat(1);
	      }
	  }
	else
	  {
	    displaySameAsSrcOpt = false;
	    TestDBObject bean = (TestDBObject)getBean(pageInfo);
	    if(2 != bean.getDatabaseFileFormat())
	      bean.setDatabaseFileFormat(1);
	  }


        TestDBObject object = (TestDBObject)getBean(pageInfo);
	// Any status other than null or "customized" leaves "storageStatus" unset.
	if (object.getAsmStorageStatus() == null) // no storage customization recorded
        {
	  request.setAttribute("storageStatus", "Default");
        }
        else if (object.getAsmStorageStatus().equals("customized"))
        {
          request.setAttribute("storageStatus", "Customized");
        }
	
	request.setAttribute("displaySameAsSrcOpt", new Boolean(displaySameAsSrcOpt));
	request.setAttribute("diffHost", new Boolean(!getTestDBUIBean(pageInfo).getSourceDBHost().equalsIgnoreCase(getTestDBUIBean(pageInfo).getTestDBHost())));
	request.setAttribute("showRecoveryFilesLocation", new Boolean(getTestDBUIBean(pageInfo).isArchiveLogMode() ||getTestDBUIBean(pageInfo).isFlashRecovery()));
	request.setAttribute("ARCHIVE_DEST_LIST", getArchiveDestListUI(pageInfo));

        Boolean disableOMFLocTextField = true;
        Boolean disableOFACustButton   = true;

        // Format 1 enables the OMF location field and format 2 enables the OFA customize button.
        // If the format is neither, the location field is still enabled when the same-as-source
        // option was disabled.
        if (object.getDatabaseFileFormat() == 1)
        {
          disableOMFLocTextField = false;
        }
        else if (object.getDatabaseFileFormat() == 2) 
        {
          disableOFACustButton = false;
        }
	else if(!displaySameAsSrcOpt)//configuring db on non-rac, where src db is on rac, and it uses the common asm as the oracle file storage
          {
            disableOMFLocTextField = false;
          }

	request.setAttribute("disableLovField", disableOMFLocTextField);
	request.setAttribute("disableCustButton", disableOFACustButton);
      }
    else if (pageName.equals("/database/rec/config/testdb/review"))
      {
	String lovDestURL;

	lovDestURL = getLOVDestUrl(pageInfo, "/database/testdb/lov", "showFilteredParamsLov", pageName);
	request.setAttribute("lovDestForFilteredParams",  "startFilteredParamsLov('" + lovDestURL +"');");
	Boolean displayCustButton = false;
	//display the value of customized storage button only when DB OFA is specified as the Database File Location
	TestDBObject object = (TestDBObject)getBean(pageInfo);
	// The review LOV URL is set when the format is OFA (2) or storage was customized. The
	// customize button itself is shown only for the tablespace storage type (1).
	if (object.getDatabaseFileFormat() == 2 || "customized".equals(object.getAsmStorageStatus()))
	  {
	    lovDestURL = getLOVDestUrl(pageInfo, "/database/testdb/lov", "showCustStorageReviewLov", pageName);
	    request.setAttribute("lovCustStorageReviewLoc",  "startCustStorageReviewLov('" + lovDestURL +"');");
	    if (object.getDatabaseStorageType() == 1)
	      {
		displayCustButton = true;
	      }

	  }
	request.setAttribute("displayCustButton", displayCustButton);

	request.setAttribute("srcDBTarget", request.getParameter("target"));
	request.setAttribute("showRecoveryFilesLocation", new Boolean(getTestDBUIBean(pageInfo).isArchiveLogMode() || getTestDBUIBean(pageInfo).isFlashRecovery()));
	request.setAttribute("ARCHIVE_DEST_LIST", getArchiveDestListUI(pageInfo));


	request.setAttribute("dirObjsList", getDirObjsList(pageInfo));
	request.setAttribute("initParamsList", getMemInitParamsList(pageInfo));
	request.setAttribute("initParamType", "Memory");

	// Collapsed/expanded states default to false on the first review visit and are then kept in
	// the cache.
	if(getCachedObject(pageInfo, "dbSettingsState")==null)
	  {
	    setCachedObject(pageInfo, "dbSettingsState", new Boolean(false));
	  }
	if(getCachedObject(pageInfo, "dbStorageState")==null)
	  {
	    setCachedObject(pageInfo, "dbStorageState", new Boolean(false));
	  }

	request.setAttribute("dbSettingsState",(Boolean)getCachedObject(pageInfo, "dbSettingsState"));
	request.setAttribute("dbStorageState",(Boolean)getCachedObject(pageInfo, "dbStorageState"));


	// Show PITR details.
	TestDBUI uiBean = getTestDBUIBean(pageInfo);
	ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.TestDBMsg.class.getName(), request );

	// PITR type 0 means the latest time, 1 means a date and time, and any other value means an
	// SCN.
	if (uiBean.getPitrType() == 0)
	  {
	    request.setAttribute("pitrStr", rb.getString("LATEST"));
	  }
	else if(uiBean.getPitrType() == 1)
	  {
	    int min = uiBean.getPitrMin();
	    String minStr = null;
	    // Pads minutes 0 through 9 to two digits, so 5 becomes "05" and the time reads "10:05";
	    // values of 10 or more are used as they are.
	    if (min == 0)
	      {
		minStr = "00";
	      }
	    else if (min == 1)
	      {
		minStr = "01";
	      }
	    else if (min == 2)
	      {
		minStr = "02";
	      }
	    else if (min == 3)
	      {
		minStr = "03";
	      }
	    else if (min == 4)
	      {
		minStr = "04";
	      }
	    else if (min == 5)
	      {
		minStr = "05";
	      }
	    else if (min == 6)
	      {
		minStr = "06";
	      }
	    else if (min == 7)
	      {
		minStr = "07";
	      }
	    else if (min == 8)
	      {
		minStr = "08";
	      }
	    else if (min == 9)
	      {
		minStr = "09";
	      }
	    else
	      {
		minStr = Integer.toString(min);
	      }
	    // The AM/PM part resolves to the "AM" string in both branches.
	    request.setAttribute("pitrStr", uiBean.getPitrDateString() + " " + uiBean.getPitrHour() + ":" + minStr + " " + ((uiBean.isPitrTimeAM())?rb.getString("AM"):rb.getString("AM")) + " " + uiBean.getPitrTimeZone() );
	  }
	else
	  {
	    request.setAttribute("pitrStr", uiBean.getPitrScn() + " (" + rb.getString("SCN") + ")" );
	  }
      }


    request.setAttribute("TestDBUI", getTestDBUIBean(pageInfo));
    request.setAttribute("cancelURL", getCancelURL(pageInfo));

    // Applies the client locale to the schedule bean on every page before it is exposed.
    ScheduleBean schBean = getTestDBUIBean(pageInfo).getScheduleBean();
    schBean.setLocale(NLSUtil.getClientLocale(request));
    request.setAttribute("scheduleBean", schBean);

    String header = getHeader(pageInfo);
    // Version flags are computed on every page from the monitored database connection.
    request.setAttribute("dbVersion11", new Boolean(getEMConnection(pageInfo).isVersionEqualOrHigher("11.0")));
    request.setAttribute("dbVersion102", new Boolean(getEMConnection(pageInfo).isVersionEqualOrHigher("10.2")));
    request.setAttribute("header",  header);
    request.setAttribute("title",  getWindowTitleText(pageInfo) + header);
    // Re-set the special LOV connection to the ASM connection of the bean.
    if(pageName.equals("/database/rec/config/testdb/destStorageOptionsAsm"))
      {
	// This must run after the page attributes are set, so the LOV pages opened from the ASM
	// storage page query through the bean's ASM connection rather than the default one.
	TestDBASMBean bean = getTestDBASMBean(pageInfo);
	LovController.setSpecialEMConnection(bean.getPageInfo(), bean.getBeanASMConnection());
      }
  }

}
