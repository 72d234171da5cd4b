package oracle.sysman.db.util.testdb;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.config.ConfigConstants;

import org.apache.log4j.Category;

public class TestDBController extends RootController
{
  /**
   * onEvent calls the corresponding method to take care of event, if any
   * @param event the event name
   * @param pageInfo the page info of the current request
   * @return destination page name
   */
  protected String onEvent(String event, PageInfo pageInfo)
       throws ServletException, IOException
  {
    String destPageName = null;
    
    // Get HTTP request
    HttpServletRequest req = pageInfo.getServletRequest();
    
    if(s_log.isDebugEnabled())
    {
      s_log.debug("TestDBController : onEvent -> IN Event is " + event);
    }
   
    // Right now we will process only the following known events
    // otherwise we will return null
    if( (event != null) && (!event.trim().equals("")) )
    {
      //-----------------------------------------------------
      //  Launch event
      //-----------------------------------------------------
      if(event.equals("handleLaunch"))
      {
        destPageName = handleLaunch(pageInfo);
      }
      else if(event.equals("oraTabEntryOk"))
      {
        // When the user clicks OK button on oracle entry tab, then we need to go to test database
        // creation configration page
        destPageName = "/database/rec/config/testdb/destConfigurationSettings";
      }
      else if(event.equals("destDbFilesOK"))
      {
        // When the user clicks OK on the destination database files page, go to
        // scheduleJob page
        destPageName = "/database/rec/config/testdb/scheduleJob";
      }
      else if(event.equals("datafileBackupsOK"))
      {
        // When the user press OK on data file location page, 
        // go to destination list page
        destPageName = "/database/rec/config/testdb/selectDest";
      }
      else if(event.equals("addAsmTarget"))
      {
        // Handle asm target registration
        destPageName = _handleAddAsmTarget(pageInfo);
      }
      else if(event.equals("listBackups"))
      {
        destPageName = "/database/rec/config/testdb/listBackups";
      }
      else if(event.equals("cancelListBackups"))
      {
        destPageName = req.getParameter("cancelPage");
      }
      else if(event.equals("customStorage"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if ( (errors != null) && (!errors.isEmpty()) )
        {
          req.setAttribute("errors",errors);
          destPageName = req.getParameter("pageName");
        }
        else
        {
          destPageName = "/database/rec/config/testdb/customStoragePage";
        }
      }
      else if(event.equals("applyCustomParams"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if ( (errors != null) && (!errors.isEmpty()) )
        {
          req.setAttribute("errors",errors);
          destPageName = req.getParameter("pageName");
        }
        else if (((TestDBObject)getBean(pageInfo)).getDatabaseStorageType() 
                    == 1)
          destPageName = "/database/rec/config/testdb/destStorageOptionsAsm";
        else
          destPageName = "/database/rec/config/testdb/destStorageOptions";
      }
      else if (event.equals("applyAdvDestConfig"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if ( (errors != null) && (!errors.isEmpty()) )
        {
          req.setAttribute("errors",errors);
          destPageName = req.getParameter("pageName");
        }
        else if (((TestDBObject)getBean(pageInfo)).getDatabaseStorageType() 
                    == 1)
        {
          ((TestDBObject)getBean(pageInfo)).setAsmStorageStatus
              ("customized"); 
          destPageName = "/database/rec/config/testdb/destStorageOptionsAsm";        
        } 
        else
          destPageName = "/database/rec/config/testdb/destStorageOptions";
      }
      else if(event.equals("advDestConfig"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if ( (errors != null) && (!errors.isEmpty()) )
        {
          req.setAttribute("errors",errors);
          destPageName = req.getParameter("pageName");
        }
        else 
          destPageName = "/database/rec/config/testdb/advDestConfigOptions";
      }
      else if (event.equals("explicitMemMgmtChanged"))
      {
          Hashtable errors = onSubmitForm(pageInfo);
          if ( (errors != null) && (!errors.isEmpty()) )
          {
            req.setAttribute("errors",errors);
          }
          destPageName = req.getParameter("pageName");
      }
      else if(event.equals("addLogDest"))
      {
          Hashtable errors = onSubmitForm(pageInfo);
          if ( (errors != null) && (!errors.isEmpty()) )
          {
            req.setAttribute("errors",errors);
            destPageName = req.getParameter("pageName");
          }
          else
          {
            ArchiveLogDestList destList = getArchiveDestListUI(pageInfo);
            if(   destList.getRowCount() 
                   < 9)
            {
              destList.addARow();
                            
              // Set the deafult next archivelog dest id.
              destList.putDataAt(destList.getRowCount()-1,0,
                      Integer.toString(destList.getRowCount()));
            }
            else
            {
              /************ Set up ResourceBundle **********/
              ResourceBundle resBundle =
                NLSUtil.getBundle(TestDBMsg.class.getName(),
                        req);
              errors.put("titleText",
                    resBundle.getString("ERROR"));
              errors.put("mainText",resBundle.getString("CANNOT_ADD_DEST"));
              req.setAttribute("errors",errors);
            }
            destPageName = req.getParameter("pageName");
          }
      }
      else if(event.equals("addBackup"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if ( (errors != null) && (!errors.isEmpty()) )
        {
          req.setAttribute("errors",errors);
          destPageName = req.getParameter("pageName");
        }
        else
        {
          BackupMappingList backupMapList = this.getBackupMappingList(pageInfo);
          backupMapList.addARow();
          if((backupMapList.getRowCount() % backupMapList.getTableBlockSize()) == 0)
            backupMapList.setStartIndex(backupMapList.getRowCount() - 9);
          else
            backupMapList.setStartIndex((backupMapList.getRowCount() - (backupMapList.getRowCount() % backupMapList.getTableBlockSize())) + 1);
          destPageName = req.getParameter("pageName");
        }
      }
      else if (event.equals("revertToKnownBackups"))
      {
          Hashtable errors = onSubmitForm(pageInfo);
          if ( (errors != null) && (!errors.isEmpty()) )
          {
            req.setAttribute("errors",errors);
            destPageName = req.getParameter("pageName");
          }
          else
          {
            // Revert back to initial backup files
            TestDBObject testDBObj = (TestDBObject)getBean(pageInfo);
            testDBObj.initializeBackupFiles(testDBObj.getKnownBackupFiles());
              // Reset the backup map list
            BackupMappingList backupMapList = 
                                        new BackupMappingList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));

            backupMapList.populate(testDBObj.getBackupFiles()); 
            setCachedObject(pageInfo,"BACKUP_MAP_LIST",backupMapList);
            destPageName = req.getParameter("pageName");
          }          
      }
      else if(event.equals("continue"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if ( (errors != null) && (!errors.isEmpty()) )
        {
          req.setAttribute("errors",errors);
          destPageName = req.getParameter("pageName");
        }
        else 
          destPageName ="/database/rec/config/testdb/backupAndTimeOptions";
      }
      else if(event.equals("hide"))
      {
        String id = req.getParameter("source");
        if (id != null)
        {
          if (id.equals("tapeSettings"))
          {
            this.setCachedObject(pageInfo,"tapeSettingsState", 
                                            new Boolean(false));
          }   
          else if (id.equals("encryption"))
          {
            this.setCachedObject(pageInfo,"encryptionState", 
                                            new Boolean(false));
          }
          else if (id.equals("dbSettings"))
          {
            this.setCachedObject(pageInfo,"dbSettingsState", 
                                            new Boolean(false));
          }
          else if (id.equals("dbStorage"))
          {
            this.setCachedObject(pageInfo,"dbStorageState", 
                                            new Boolean(false));
          }
        }       
        destPageName = req.getParameter("pageName");
      }
      else if(event.equals("show"))
      {
        String id = req.getParameter("source");
        if (id != null)
        {
          if (id.equals("tapeSettings"))  
            this.setCachedObject(pageInfo,"tapeSettingsState", 
                                            new Boolean(true));
          else if (id.equals("encryption"))
            this.setCachedObject(pageInfo,"encryptionState", 
                                            new Boolean(true));
          else if (id.equals("dbSettings"))  
            this.setCachedObject(pageInfo,"dbSettingsState", 
            new Boolean(true));
          else if (id.equals("dbStorage"))  
            this.setCachedObject(pageInfo,"dbStorageState", 
            new Boolean(true));
        }       
        destPageName = req.getParameter("pageName");
      }
      else if(event.equals("showMemParamsLov"))
      {
        destPageName = "/database/rec/config/testdb/initParamsList";
      }
      else if(event.equals("showFilteredParamsLov"))
      {
        destPageName = "/database/rec/config/testdb/filteredSettings";
      }
      else if(event.equals("showCustomStorage"))
      {
        destPageName = "/database/rec/config/testdb/customStoragePage";
      }
      
      else if(event.equals("showListenersLov"))
      {
        destPageName = "/database/rec/config/testdb/listenersList";
      }
      else if(event.equals("showCustStorageReviewLov"))
      {     
        destPageName = "/database/rec/config/testdb/custStorageReview";
      }
      else if(event.equals("asmYes"))
      {
        destPageName = _handleAsmYes(pageInfo);
      }
      else if(event.equals("asmNo"))
      {
        // Continue with selectDest page
        destPageName = "/database/rec/config/testdb/selectDest";
      }      
      else if(event.equals("asmLogin"))
      {
        destPageName = _handleAsmLogin(pageInfo);
      } 
      else if(event.equals("warningNo"))
      {
        destPageName = "/database/rec/config/testdb/selectDest";
      }      
      else if(event.equals("showKnownBackupsLov"))
      {
        destPageName = "/database/rec/config/testdb/knownBackups";    //backup file location LOV
      }
      else if(event.equals("populateBkupDir"))
      {
        destPageName = handlePopulateBackupDir(pageInfo);
      }
      else if(event.equals("populateDfDir"))
      {
        destPageName = handlePopulateDfDir(pageInfo, 
                                           "customizeAllLoc");
      }
      else if(event.equals("populateTfDir"))
      {
        destPageName = handlePopulateTfDir(pageInfo, 
                                           "customizeAllLoc");
      }
      else if(event.equals("populateLFDir"))
      {
        destPageName = handlePopulateLfDir(pageInfo, 
                                           "customizeAllLoc");
      }
      else if(event.equals("populateCFDir"))
      {
        destPageName = handlePopulateCfDir(pageInfo, 
                                           "customizeAllLoc");
      }
      else if(event.equals("populateDiskGroup"))
      {
        destPageName = handlePopulateDiskGroup(pageInfo, 
                                           "customizeAllLoc");
      }
      else if(event.equals("revertDfDir"))
      {
        destPageName = handlePopulateDfDir(pageInfo, 
                                           "resetAllLoc");
      }
      else if(event.equals("revertTfDir"))
      {
        destPageName = handlePopulateTfDir(pageInfo, 
                                           "resetAllLoc");
      }
      else if(event.equals("revertLFDir"))
      {
        destPageName = handlePopulateLfDir(pageInfo, 
                                           "resetAllLoc");
      }
      else if(event.equals("revertCFDir"))
      {
        destPageName = handlePopulateCfDir(pageInfo, 
                                           "resetAllLoc");
      }
      else if(event.equals("revertDG"))
      {
        destPageName = handlePopulateDiskGroup(pageInfo, 
                                           "resetAllLoc");
      }
      else if(event.equals("toggleOptions"))
      {
        onSubmitForm(pageInfo);
        destPageName = req.getParameter("pageName");
      }
      //Host change event
      else if(event.equals("hostChanged"))
      {
        onSubmitForm(pageInfo);
        destPageName = "/database/rec/config/testdb/selectDest";
      }
      else if (event.startsWith("credseg_"))
      {
        destPageName = this.handleCredentialEvent(pageInfo);
      }
    }
    else
    {
      // Control reaches here when the page is hit for the first time
      
      CacheManager cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(),"oracle.sysman.emSDK.svc.cache.CacheManager");
      String tgt = req.getParameter("target");
      String tgtType = req.getParameter("type");
      String destHostNameKey = "destHostNameKey_" + tgt + "_" + tgtType + "_" +
      ConfigConstants.class.getName();
      String destHostName = (String)cacheManager.getCachedObject(req.getSession(),destHostNameKey);
      cacheManager.removeCachedObject(req.getSession(),destHostNameKey);
      
      String destOracleHomeNameKey  = "destOraHomeNameKey_" + tgt + "_" + tgtType + "_" + ConfigConstants.class.getName();
      String destOraHome = (String)cacheManager.getCachedObject(req.getSession(),destOracleHomeNameKey);
      cacheManager.removeCachedObject(req.getSession(),destOracleHomeNameKey);
      
      String captureScnKey = "captureScnKey_" + tgt + "_" + tgtType + "_" + ConfigConstants.class.getName();
      String captureScn = (String)cacheManager.getCachedObject(req.getSession(),captureScnKey);
      cacheManager.removeCachedObject(req.getSession(),captureScnKey);
      
      String retUrlKey = "retUrlKey_" + tgt + "_" + tgtType + "_" + ConfigConstants.class.getName();
      String retUrl = (String)cacheManager.getCachedObject(req.getSession(),retUrlKey);
      cacheManager.removeCachedObject(req.getSession(),retUrlKey);
      
      TestDBObject testDBObj = (TestDBObject)getBean(pageInfo);
      if (retUrl != null)
      {
          testDBObj.setTestDBHost(destHostName);
          testDBObj.setTestDBOracleHome(destOraHome);
          if (captureScn != null)
          {
                testDBObj.setPitrType(2);
          }
          testDBObj.setPitrScn(captureScn);
          setCachedObject(pageInfo, "DBREPLAY_CONTEXT", retUrl);
      }
      if (s_log.isDebugEnabled())
          s_log.debug("Getting PageSegmentContext for source-db host creds bean.");
      PageSegmentContext srcpsc = getPageSegmentContext(req,
               "CREDENTIALS_SDK_UI_SEGMENT",
               "srcDBHostCreds");
      if (srcpsc != null)
      {
          if (s_log.isDebugEnabled())
              s_log.debug("Getting source-db host creds bean from PageSegmentContext.");
          testDBObj.setSrcHostCreds((EMCredsSegmentBean)srcpsc.getPageSegmentBean());
          testDBObj.initSrcHostCreds();
      }
      else
          s_log.error("Failed to get source-db host creds bean from PageSegmentContext.");

      destPageName = "/database/rec/config/testdb/launch";
     
    }  // else

    return destPageName;
  }

  /**
   * Gets the default page of this controller.
   * 
   * @return the launch page name
   */
  protected String getDefaultPage()
  {
    return "/database/rec/config/testdb/launch";
  }

  /**
   * Builds the destination url for populating a LOV.
   * 
   * @param pageInfo
   *          the page info of the current request
   * @param destUrl
   *          the url, relative to the console, of the LOV
   * @param eventName
   *          the event to be fired when LOV is invoked
   * @param destPage
   *          the page from where LOV is invoked
   * 
   * @return the destination url for populating a LOV
   */
  protected String getLOVDestUrl(PageInfo pageInfo, String destUrl, String eventName,
      String destPage)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    String retDestUrl = new String();
    Hashtable properties = new Hashtable();
    properties.put("event", eventName);
    properties.put("target", req.getParameter("target"));
    properties.put("type", req.getParameter("type"));
    properties.put("pageName", destPage);
    properties.put("_em.noNav", "true");

    retDestUrl = URLUtil.getURL(req.getContextPath() + "/console" + destUrl, properties);
    return retDestUrl;
  }
  
  private final static Category s_log = Category.getInstance(TestDBController.class);
} // class
