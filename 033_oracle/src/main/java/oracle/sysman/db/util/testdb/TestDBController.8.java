package oracle.sysman.db.util.testdb;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class TestDBController extends RootController
{
  private static final Category s_log = Category.getInstance(TestDBController.class);

  /**
   * returns the window title, formatted with the name of the logged in user
   *
   * @param pageInfo page information
   *
   * @return window title text
   */
  protected String getWindowTitleText(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(TestDBMsg.class.getName(), request);
    // The OEM pattern is filled with the logged-in user name as argument 0.
    MessageFormat msgFmt = new MessageFormat(rb.getString("OEM"));
    Object[] args = {LoginUtil.getUserName(request)};
    String msg = msgFmt.format(args);
    return msg;
  }

  /**
   * returns sitemap page number for the page in this page flow
   *
   * @return sitemap page number
   */
  protected String getSitemapPageNum()
  {
    // This page flow always maps to sitemap page 1.
    return "1";
  }

  /**
   * validate if backup file name is entered
   *
   * @param fileName filename string
   * @param pageInfo page information
   *
   * @return whether valid filename or not
   */
  protected boolean validateFileNameState( String fileName, PageInfo pageInfo )
  {
    // True only when a file name was given and a bean exists for this page. The name is not
    // checked for blank text.
    return (fileName != null && getBean(pageInfo) != null);
  }

  /**
   * Populates the backup mapping list, using the overridden source backup dir if one was given
   * @param pageInfo Contains all the information about the page
   * @return page name
   */
  protected String handlePopulateBackupDir(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The form is submitted first so the bean holds the override directory just typed. Any
    // validation errors it returns are ignored here.
    onSubmitForm(pageInfo);

    TestDBObject bean = (TestDBObject)getBean(pageInfo);

    // populate new source backup dir if value was typed in UI else keep the original list
    if (bean != null)
    {
      String dir = bean.getOverrideBkupDir();

      // get the new source backup dir from the UI if there is one
      if (dir != null && dir.trim().length() != 0)
      {
        bean.populateBackupDir();
      }

      BackupMappingList list = (BackupMappingList)getBackupMappingList(pageInfo);

      list.populate(bean.getBackupFiles());
    }

    // Returning the submitted pageName brings the user back to the same page.
    return request.getParameter("pageName");
  }

  /**
   * This method will be used to populate/re populate the list of db datafiles with db datafiles source
   * directory loc.
   * @param pageInfo
   * @param type - type of operation
   * @return pageName(to navigate back to the same dbbackup page)
   */
  protected String handlePopulateDfDir(PageInfo pageInfo, String type)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBObject bean = (TestDBObject)getBean(pageInfo);

    AdvConfigFilesList list = (AdvConfigFilesList)getDatafilesList(pageInfo);

    // reset to the original locations, or override all with the directory typed in the UI
    if ("resetAllLoc".equals(type))
    {
       // Resetting replaces the whole list with the original datafile locations. Any earlier
       // customization is discarded.
       list.populate(bean.getOriginalDfLoc());
    }
    else if ("customizeAllLoc".equals(type))
    {
      // An override that is null, empty or all whitespace leaves the list unchanged. The page is
      // simply redisplayed.
      String overrideDfLoc =  request.getParameter("overrideDfDir");
      if (overrideDfLoc != null && overrideDfLoc.trim().length() > 0)
      {
        List<DBFileDetails> modifiedDfList = bean.overrideDirLocations(overrideDfLoc, "DATAFILES_LIST");
        // If the db is container DB, then dest loc will be at index 5. otherwise 4.
        int rowIndex = bean.isCDB() ? 5 : 4;
        // The counter starts at -1 and is bumped before each write, so the first entry lands in
        // row 0. Rows follow the order of the returned list, one row per entry. For example, three
        // entries fill rows 0, 1 and 2.
        int rowNum = -1;        
        for (DBFileDetails iterObj: modifiedDfList)
        {
          String newDestLoc = iterObj.getDestName();
          rowNum ++;
          list.putDataAt(rowNum, rowIndex, newDestLoc);
        }
      }
    }
    return request.getParameter("pageName");
  }

  /**
   * This method will be used to populate/re populate the list of db tempfiles files with db tempfiles source
   * directory loc.
   * @param pageInfo
   * @param type - type of operation
   * @return pageName(to navigate back to the same dbbackup page)
   */
  protected String handlePopulateTfDir(PageInfo pageInfo, String type)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBObject bean = (TestDBObject)getBean(pageInfo);
    AdvConfigFilesList list = (AdvConfigFilesList)getTempFilesList(pageInfo);

    // reset to the original locations, or override all with the directory typed in the UI
    if ("resetAllLoc".equals(type))
    {
       list.populate(bean.getOriginalTfLoc());
    }
    else if ("customizeAllLoc".equals(type))
    {
      String overrideTfLoc =  request.getParameter("overrideTfDir");
      if (overrideTfLoc != null && overrideTfLoc.trim().length() > 0)
      {
        List<DBFileDetails> modifiedTfList = bean.overrideDirLocations(overrideTfLoc, "TEMPFILES_LIST");
        // If the db is container DB, then dest loc will be at index 5. otherwise 4.
        int rowIndex = bean.isCDB() ? 5 : 4;
        // Counting starts at -1 so that the first tempfile is written to row 0.
        int rowNum = -1;
        for (DBFileDetails iterObj: modifiedTfList)
        {
           String newDestLoc = iterObj.getDestName();
           rowNum ++;
           list.putDataAt(rowNum, rowIndex, newDestLoc);
        }
      }
    }

    return request.getParameter("pageName");
  }
  /**
   * This method will be used to populate/re populate the list of db log files files with db log source
   * directory loc.
   * @param pageInfo
   * @param type - type of operation
   * @return pageName(to navigate back to the same dbbackup page)
   */
  protected String handlePopulateLfDir(PageInfo pageInfo, String type)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBObject bean = (TestDBObject)getBean(pageInfo);
    AdvConfigFilesList list = (AdvConfigFilesList)getLogFilesList(pageInfo);

    // reset to the original locations, or override all with the directory typed in the UI
    if ("resetAllLoc".equals(type))
    {
      list.populate(bean.getOriginalLFLoc());
    }
    else if ("customizeAllLoc".equals(type))
    {
      String overrideLFLoc =  request.getParameter("overrideLFDir");
      if (overrideLFLoc != null && overrideLFLoc.trim().length() > 0)
      {
        List<DBFileDetails> modifiedLFList = bean.overrideDirLocations(overrideLFLoc, "LOGFILES_LIST");
        // Log file rows keep their destination in column 3 whatever the database type. Counting
        // starts at -1 so that the first entry goes to row 0.
        int rowNum = -1;
        for (DBFileDetails iterObj : modifiedLFList)
        {
          String newDestLoc = iterObj.getDestName();
          rowNum ++;
          list.putDataAt(rowNum, 3, newDestLoc);
        }
      }
    }
    return request.getParameter("pageName");
  }

  /**
   * This method will be used to populate/re populate the list of db control files files with db control source
   * directory loc.
   * @param pageInfo
   * @param type - type of operation
   * @return pageName(to navigate back to the same dbbackup page)
   */
  protected String handlePopulateCfDir(PageInfo pageInfo, String type)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBObject bean = (TestDBObject)getBean(pageInfo);
    AdvConfigFilesList list = (AdvConfigFilesList)getControlFilesList(pageInfo);

    // reset to the original locations, or override all with the directory typed in the UI
      if ("resetAllLoc".equals(type))
      {
         list.populate(bean.getOriginalCFLoc());
      }
      else if ("customizeAllLoc".equals(type))
      {
       String overrideCFLoc =  request.getParameter("overrideCFDir");
       if (overrideCFLoc != null && overrideCFLoc.trim().length() > 0)
       {
         List<DBFileDetails> modifiedCFList = bean.overrideDirLocations(overrideCFLoc, "CONTROLFILES_LIST");
         // Control file rows keep their destination in column 1. Counting starts at -1 so that the
         // first entry goes to row 0.
         int rowNum = -1;
         for (DBFileDetails iterObj : modifiedCFList)
             {
               String newDestLoc = iterObj.getDestName();
               rowNum ++;
               list.putDataAt(rowNum, 1, newDestLoc);
         }
       }
      }

     return request.getParameter("pageName");
  }

  /**
   * This method will be used to populate/re populate the list of db file disk group with value is entered in UI.
   * @param pageInfo
   * @param type - type of operation
   * @return pageName(to navigate back to the same dbbackup page)
   */
  protected String handlePopulateDiskGroup(PageInfo pageInfo, String type)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TestDBObject bean = (TestDBObject)getBean(pageInfo);
    AdvConfigFilesList list = null;
    int listSize = 0;

    // A container database edits the container list; any other database edits the tablespace list.
    // The row count comes from the bean's details, not from the list itself.
    if (bean.isCDB()) {
      list = (AdvConfigFilesList)getContainersList(pageInfo);
      listSize = bean.getContainerDetails().size();
    }
    else
    {
     list = (AdvConfigFilesList)getTablespacesList(pageInfo);
     listSize = bean.getTablespaceDetails().size();
    }

    // reset to the original disk groups, or set all to the disk group typed in the UI
      if ("resetAllLoc".equals(type))
      {
        list.populate(bean.getOriginalDGLoc());
      }
      else if ("customizeAllLoc".equals(type))
      {
        String dgLoc =  request.getParameter("overrideDiskGroup");
        if (dgLoc != null && dgLoc.trim().length() > 0)
        {
          int rowNum = -1;
          // Despite its name, this is the column that receives the disk group: column 2 for
          // containers and column 4 for tablespaces.
          int numOfRows = bean.isCDB() ? 2 : 4;
          // Every row from 0 to listSize - 1 gets the same disk group. If listSize is 0, nothing
          // is written.
          for ( int i = 0; i < listSize ; i++)
          {
            rowNum ++;
            list.putDataAt(rowNum, numOfRows, dgLoc);
          }
        }
      }

     return request.getParameter("pageName");
  }

  /**
   * Removes the cached custom location lists so that the defaults are restored on cancel.
   * @param pageInfo
   */
  protected void restoreCustLocDefaultsOnCancel(PageInfo pageInfo)
  {
    TestDBObject bean = (TestDBObject)getBean(pageInfo);

    // Storage type 1 uses only the container or tablespace list, so only that cached list is
    // dropped. Every other type drops all four file lists, so they are rebuilt from their
    // defaults.
    if(bean.getDatabaseStorageType() == 1)
    {
       if (bean.isCDB())
          removeCachedObject(pageInfo,"CONTAINER_LIST");
       else
         removeCachedObject(pageInfo,"TABLESPACES_LIST");
    }
    else
    {
      removeCachedObject(pageInfo, "DATAFILES_LIST");
      removeCachedObject(pageInfo, "TEMPFILES_LIST");
      removeCachedObject(pageInfo, "LOGFILES_LIST");
      removeCachedObject(pageInfo, "CONTROLFILES_LIST");
    }
  }

  /* Populate the appropriate custom validation errors message
   *
  */
  @SuppressWarnings({"unchecked"})
  protected Hashtable populateCustomStorageValidationErrors(PageInfo pageInfo, HttpServletRequest request, Hashtable errors){

   // A null or empty table is returned as it is, and no message bundle is loaded.
   if(errors == null || errors.isEmpty())
     return errors;
   
   String pageName = request.getParameter("pageName");
   TestDBObject bean = (TestDBObject)getBean(pageInfo);
   ResourceBundle testDBMsgs = NLSUtil.getBundle(TestDBMsg.class.getName(),request);

    // The four known keys are read before errors is replaced with a new table. Any other entries
    // in the incoming table are dropped.
    String trfBkupMsg = (String)errors.get("TRANSFER_BACKUP");
    String missingBackupsAtDestError = (String)errors.get("DEST_MISSING_BACKUPS");
    String missingBackupsAtSourceError = (String)errors.get("SOURCE_MISSING_BACKUPS");
    String noFreeSpaceMsg = (String)errors.get("NO_FREE_SPACE");
    errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    // Every non-empty result carries this title. If none of the four messages is present, the
    // title is the only entry returned.
    errors.put("titleText", rb.getString("VALIDATION_ERROR"));


    // Only the first non-blank message is reported, in this order of priority: transfer backup,
    // backups missing at the destination, backups missing at the source, then no free space.
    if( trfBkupMsg != null && trfBkupMsg.trim().length() > 0 ){
        // The custom storage page gets plain instructions. Any other page is told to use the
        // advanced button, so the suffix text differs.
        if(pageName.equals("/database/rec/config/testdb/customStoragePage"))
          trfBkupMsg = trfBkupMsg + testDBMsgs.getString("UNCHK_TRF_BKUP");
        else
           trfBkupMsg = trfBkupMsg + testDBMsgs.getString("USE_ADVCD_BUTTON_UNCHK_TRF_BKUP");

        errors.put("mainText", trfBkupMsg);
    } else if( missingBackupsAtDestError != null && missingBackupsAtDestError.trim().length() > 0 ) {
        // The destination host name is put into the message pattern.
        String errorMsg = MessageFormat.format(testDBMsgs.getString("DEST_BACKUPS_MISSING"), bean.getTestDBHost());
        String listPageInstr = testDBMsgs.getString("MISSING_BACKUP_LIST_DEST_INSTR");
        if(pageName.equals("/database/rec/config/testdb/customStoragePage"))
          listPageInstr = listPageInstr + testDBMsgs.getString("PREV_PAGE_LIST_DEST");
        else
         {
           errorMsg = errorMsg + testDBMsgs.getString("USE_ADVCD_BUTTON_MODIFY_BKUP_MAP");
           listPageInstr = listPageInstr + testDBMsgs.getString("USE_ADVCD_BUTTON_LIST_DEST");
         }

        // Store in the cache the instruction and missing backups information
        setCachedObject(pageInfo, "MISSING_BACKUPS_INSTR", listPageInstr);
        setCachedObject(pageInfo, "MISSING_BACKUPS_LIST", missingBackupsAtDestError);
        setCachedObject(pageInfo, "LIST_BACKUPS_CANCEL", pageName);

        // Construct the URL for "View missing backups"
        Hashtable errUrls = new Hashtable();
        Hashtable props = new Hashtable();
        props.put("event", "listBackups");
        props.put("target", request.getParameter("target"));
        props.put("type", request.getParameter("type"));
        errors.put("mainText", errorMsg);
        // The link text is added as a key with an empty value. The matching URL goes into msgUrls
        // under the same key, and the two are paired by that text.
        errors.put(testDBMsgs.getString("VIEW_BACKUPS_MISSING"), "");
        // The link raises the listBackups event and carries the current target and type
        // parameters.
        errUrls.put(testDBMsgs.getString("VIEW_BACKUPS_MISSING"), URLUtil.getURL(request.getContextPath() + "/console/database/testdb",props));
        request.setAttribute("msgUrls",errUrls);

    } else if( missingBackupsAtSourceError != null && missingBackupsAtSourceError.trim().length() > 0 ) {
        // Same as the destination case, but it names the source host and caches the source's
        // missing backups.
        String errorMsg = MessageFormat.format(testDBMsgs.getString("SOURCE_BACKUPS_MISSING"), bean.getHost());
        String listPageInstr = testDBMsgs.getString("MISSING_BACKUP_LIST_SOURCE_INSTR");
        if(pageName.equals("/database/rec/config/testdb/customStoragePage"))
          listPageInstr = listPageInstr + testDBMsgs.getString("PREV_PAGE_LIST_SOURCE");
        else
        {
        errorMsg = errorMsg + testDBMsgs.getString("USE_ADVCD_BUTTON_MODIFY_BKUP_MAP");
        listPageInstr = listPageInstr + testDBMsgs.getString("USE_ADVCD_BUTTON_LIST_SOURCE");
        }

        // Store in the cache the instruction and missing backups information
        setCachedObject(pageInfo, "MISSING_BACKUPS_INSTR", listPageInstr);
        setCachedObject(pageInfo, "MISSING_BACKUPS_LIST", missingBackupsAtSourceError);
        setCachedObject(pageInfo, "LIST_BACKUPS_CANCEL", pageName);

        // Construct the URL for "View missing backups"
        Hashtable errUrls = new Hashtable();
        Hashtable props = new Hashtable();
        props.put("event", "listBackups");
        props.put("target", request.getParameter("target"));
        props.put("type", request.getParameter("type"));
        errors.put("mainText", errorMsg);
        errors.put(testDBMsgs.getString("VIEW_BACKUPS_MISSING"), "");
        errUrls.put(testDBMsgs.getString("VIEW_BACKUPS_MISSING"), URLUtil.getURL(request.getContextPath() + "/console/database/testdb",props));
        request.setAttribute("msgUrls",errUrls);
    } else if( noFreeSpaceMsg != null && noFreeSpaceMsg.trim().length() > 0 ){
        // The suffix depends on the page, as for the transfer backup message.
        if(pageName.equals("/database/rec/config/testdb/customStoragePage"))
          noFreeSpaceMsg = noFreeSpaceMsg + testDBMsgs.getString("MODIFY_TRF_BKUP");
        else
          noFreeSpaceMsg = noFreeSpaceMsg + testDBMsgs.getString("USE_ADVCD_BUTTON_MODIFY_TRF_BKUP");

        errors.put("mainText", noFreeSpaceMsg);
    }

    return errors;
  }
  
  /**
   * Processes credential link event.
   * 
   * @param pageInfo
   *          Contains all the information about the page.
   * @return page name
   */
  private String handleCredentialEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Errors are only put on the request for display. The user stays on the page either way.
    Hashtable errors = onSubmitForm(pageInfo);

    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
    }

    return request.getParameter("pageName");
  }
  
  /**
   * Returns a bean containing the saved credential for source DB host, else
   * create a new bean, if newBean parameter is true.
   * 
   * @param request
   *          HTTPServletRequest
   * @param newBean
   *          boolean indicates whether new bean is requested
   * @return bean
   */
  private EMCredsSegmentBean getSrcHostCreds(HttpServletRequest request, boolean newBean)
  {
    EMCredsSegmentBean srcHostCreds = null;
    if (newBean)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Creating new source-db host EMCredsSegmentBean.");
      srcHostCreds = EMCredentialObjectFactory.createCredsSegmentBean("srcDBHostCreds");
    }
    else
    {
      // If it's existing bean request, get the TestDBObject out of cache
      if (s_log.isDebugEnabled())
        s_log.debug("Getting TestDBObject from cache.");
      // All the credential getters look for the wizard's state in the cache under defaultBean.
      TestDBObject bean = (TestDBObject) getCachedObject(request, "defaultBean");

      // If bean is not found in cache, then create the bean
      if (bean == null)
      {
        if (s_log.isDebugEnabled())
          s_log
              .debug("TestDBObject is not available hence creating new source-db host EMCredsSegmentBean.");
        srcHostCreds = EMCredentialObjectFactory.createCredsSegmentBean("srcDBHostCreds");
      }

      // otherwise, check whether the the credential exist for source DB host
      // in the TestDBObject bean
      else
      {
        srcHostCreds = bean.getSrcHostCreds();

        // The first request creates the credentials bean and stores it on the TestDBObject. Later
        // requests get that same instance back.
        if (srcHostCreds == null)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Source-db host EMCredsSegmentBean is not available.");
          // Create a new instance of EMCredsSegmentBean and set it to
          // TestDBObject.
          bean.initSrcHostCreds();
          srcHostCreds = bean.getSrcHostCreds();
        }
      }
    }
    return srcHostCreds;
  }
  
  /**
   * Returns a bean containing the saved credential for destination DB host,
   * else create a new bean, if newBean parameter is true.
   * 
   * @param request
   *          HTTPServletRequest
   * @param newBean
   *          boolean indicates whether new bean is requested
   * @return bean
   */
  private EMCredsSegmentBean getDestHostCreds(HttpServletRequest request, boolean newBean)
  {
    EMCredsSegmentBean destHostCreds = null;
    if (newBean)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Creating new destination host EMCredsSegmentBean.");
      destHostCreds = EMCredentialObjectFactory.createCredsSegmentBean("destHostCreds");
    }
    else
    {
      // If it's existing bean request, get the TestDBObject out of cache
      if (s_log.isDebugEnabled())
        s_log.debug("Getting TestDBObject from cache.");
      TestDBObject bean = (TestDBObject) getCachedObject(request, "defaultBean");

      // If bean is not found in cache, then create the bean
      if (bean == null)
      {
        if (s_log.isDebugEnabled())
          s_log
              .debug("TestDBObject is not available hence creating new destination host EMCredsSegmentBean.");
        destHostCreds = EMCredentialObjectFactory.createCredsSegmentBean("destHostCreds");
      }

      // otherwise check whether the the credential exist for destination DB
      // host in the TestDBObject bean
      else
      {
        destHostCreds = bean.getDestHostCreds();

        if (destHostCreds == null)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("destination host EMCredsSegmentBean is not available.");
          // Create a new instance of EMCredsSegmentBean and set it to
          // TestDBObject.
          bean.initDestHostCreds();
          destHostCreds = bean.getDestHostCreds();
        }
      }
    }
    return destHostCreds;
  }
  
  /**
   * Returns a bean containing the saved credential for destination windows
   * service host, else create a new bean, if newBean parameter is true.
   * 
   * @param request
   *          HTTPServletRequest
   * @param newBean
   *          boolean indicates whether new bean is requested
   * @return bean
   */
  private EMCredsSegmentBean getWinSvcHostCreds(HttpServletRequest request, boolean newBean)
  {
    EMCredsSegmentBean winSvcHostCreds = null;
    if (newBean)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Creating new destination windows svc host EMCredsSegmentBean.");
      winSvcHostCreds = EMCredentialObjectFactory
          .createCredsSegmentBean("winSvcHostCreds");
    }
    else
    {
      // If it's existing bean request, get the TestDBObject out of cache
      if (s_log.isDebugEnabled())
        s_log.debug("Getting TestDBObject from cache.");
      TestDBObject bean = (TestDBObject) getCachedObject(request, "defaultBean");

      // If bean is not found in cache, then create the bean
      if (bean == null)
      {
        if (s_log.isDebugEnabled())
          s_log
              .debug("TestDBObject is not available hence creating new destination windows svc host EMCredsSegmentBean.");
        winSvcHostCreds = EMCredentialObjectFactory
            .createCredsSegmentBean("winSvcHostCreds");
      }

      // otherwise, check whether the the credential exist for destination
      // windows
      // service host in the TestDBObject bean
      else
      {
        winSvcHostCreds = bean.getWinSvcHostCreds();

        if (winSvcHostCreds == null)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("destination windows svc host EMCredsSegmentBean is not available.");
          // Create a new instance of EMCredsSegmentBean and set it to
          // TestDBObject.
          bean.initWinSvcHostCreds();
          winSvcHostCreds = bean.getWinSvcHostCreds();
        }
      }
    }
    return winSvcHostCreds;
  }
  
  /**
   * Returns a bean containing the saved ASM credentials for the source DB
   * host's ASM, else create a new bean, if newBean parameter is true.
   * 
   * @param request
   *          HTTPServletRequest
   * @param newBean
   *          boolean indicates whether new bean is requested
   * @return bean
   */
  private EMCredsSegmentBean getAsmCreds(HttpServletRequest request, boolean newBean)
  {
    EMCredsSegmentBean asmCreds = null;
    if (newBean)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Creating new source host EMCredsSegmentBean.");
      asmCreds = EMCredentialObjectFactory.createCredsSegmentBean("asmInstCreds");
    }
    else
    {
      // If it's existing bean request, get the TestDBObject out of cache
      if (s_log.isDebugEnabled())
        s_log.debug("Getting TestDBObject from cache.");
      TestDBObject bean = (TestDBObject) getCachedObject(request, "defaultBean");

      // If bean is not found in cache, then create the bean
      if (bean == null)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("TestDBObject is not available hence creating new ASM EMCredsSegmentBean.");
        asmCreds = EMCredentialObjectFactory.createCredsSegmentBean("asmInstCreds");
      }

      // otherwise, Get ASM credentials saved in TestDBASMBean, if not set new
      // credentials to TestDBASMBean.
      else
      {
        // ASM credentials are kept on the bean from getConvertBean, not directly on the
        // TestDBObject.
        TestDBASMBean asmBean = bean.getConvertBean();
        asmCreds = asmBean.getAsmCredsBean();

        if (asmCreds == null)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("ASM EMCredsSegmentBean is not available.");
          // create a new instance of EMCredsSegmentBean and set it to
          // TestDBASMBean.
          asmBean.initAsmCreds();
          asmCreds = asmBean.getAsmCredsBean();
        }
      }
    }
    return asmCreds;
  }
}
