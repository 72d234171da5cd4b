package oracle.sysman.db.util.testdb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.util.DBHostUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * Controller for the test database pages. The table-value handlers read
 * submitted rows from the request and write them back into the bean and
 * its cached lists.
 */
@SuppressWarnings("deprecation")
public class TestDBController extends RootController
{
  /**
   * s_log object for logging error and debug statements
   */
  private static final Category s_log = Category.getInstance(TestDBController.class);

  /**
   * Method calls the Remote File Selector (RFS) framework , which
   * gets invoked when the user clicks the flashlight icon &
   * where every user browser pops up a new window.
   *
   * @param pageInfo - PageInfo
   * @return always null; the page forward is set on pageInfo
   * @throws IOException
   * @throws ServletException
   */
  private String handleLaunch(PageInfo pageInfo)
      throws IOException, ServletException
  {
    HttpServletRequest request;
    request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    TestDBObject bean = (TestDBObject) getBean(pageInfo);

    String hostName = "";
    EMCredentialReference credsRef = null;
    String startDir = "";
    String lovName = request.getParameter("lovName");

    // set fetch type to dirs by default
    String fetchType = "RFS_DIRS";

    // These destination pages share one rule. The staging location lov browses the source host,
    // and every other lov browses the destination host. Both use the destination host credentials.
    if ((pageName != null) && (pageName.equals("/database/rec/config/testdb/destStorageOptions")
                               || pageName.equals("/database/rec/config/testdb/destStorageOptionsAsm")
                               || pageName.equals("/database/rec/config/testdb/destConfigurationSettings")
                               || pageName.equals("/database/rec/config/testdb/advDestConfigOptions")))
    {
      // This start directory is always replaced by one of the branches below.
      startDir = bean.getTestDBOracleHome();
      if ("srcStageLoc".equalsIgnoreCase(lovName))
      {
        // source host is the target host on this page
        hostName = bean.getHost();
        startDir = bean.getOracleHome();
      }
      else
      {
        // dest host is the target host on this page
        hostName = bean.getTestDBHost();
        startDir =  bean.getTestDBOracleHome();
      }
      credsRef = bean.getDestHostCredsRef();
      // the configuration settings page browses files instead of dirs
      if (pageName.equals("/database/rec/config/testdb/destConfigurationSettings"))
      {
        fetchType = "RFS_FILES";
      }
    }
    // The custom storage page always browses directories on the destination host.
    if ((pageName != null) && (pageName.equals("/database/rec/config/testdb/customStoragePage")))
    {
      hostName =  bean.getTestDBHost();
      startDir =  bean.getTestDBOracleHome();
      credsRef = bean.getDestHostCredsRef();
    }

    RfsMsgBean rfsmsgBean = new RfsMsgBean();
    rfsmsgBean.setHostName(hostName);
    rfsmsgBean.setUseNGCredentialsFramework(true);
    rfsmsgBean.setCredentialReference(credsRef);
    rfsmsgBean.setCurDir(startDir);
    rfsmsgBean.setLovName(lovName);
    rfsmsgBean.setFetchFileType(fetchType);
    // The cache key includes the lov name, so each field on a page gets its own selector state.
    rfsmsgBean.setCacheKey(this.getClass()
                               .getName() + lovName);

    Hashtable props = new Hashtable();
    props.put("target", rfsmsgBean.getHostName());
    props.put("type", "host");
    Hashtable event = new Hashtable();
    // The event key goes into props, so the event table handed to getURL stays empty.
    props.put("event", "launch");

    String remoteFileSelectorURL = URLUtil.getURL(ServletUtil.getServletContextPath(request, "page/rfs/remoteFileSelector"), props, event);

    // The selector data is attached to the request through DBHostUtil, under this controller's
    // class name. The returned URL replaces the one built above.
    remoteFileSelectorURL = DBHostUtil.setIpmData(pageInfo, rfsmsgBean, true, remoteFileSelectorURL, this.getClass()
                                                                                          .getName());
    // The method returns null because navigation goes through the page forward set here.
    setPageForward(pageInfo, new PageForward(remoteFileSelectorURL, true));
    return null;
  }

  /**
   * Method collects the modified values of the archive destination table
   * and stores them in the bean and the cached list.
   *
   * @param pageInfo - PageInfo
   * @param validationErrors - Hashtable of validation errors
   */
  private void setArchiveDestTableValues(PageInfo pageInfo, Hashtable validationErrors)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    ArchiveLogDestList list = getArchiveDestListUI(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String logDest = null;

    Vector vec = new Vector();

    // Nine rows of the archive destination table are read. Blank rows are skipped, so the
    // destination numbers are dense: entries at rows 0 and 4 become destinations 1 and 2.
    for (int i = 0; i < 9; i++)
    {
      logDest = request.getParameter("ARCHIVE_DEST_LIST:ARCHIVE_LOG_DEST:" + Integer.toString(i));

      if (!((logDest == null) || logDest.trim().equals("")))
      {
        ArchiveLogAttr attr = new ArchiveLogAttr();
        attr.setDestNum(vec.size() + 1);
        attr.setLogDestValue(logDest);
        vec.add(attr);
      }
    }
    // The flash recovery area always takes destination 10, whatever the count of user rows. It is
    // appended after those rows.
    if (object.isFlashRecovery())
    {
      ArchiveLogAttr attr = new ArchiveLogAttr();
      attr.setDestNum(10);
      attr.setLogDestValue("USE_DB_RECOVERY_FILE_DEST");
      vec.add(attr);
    }
    // The bean's list is replaced completely on each submit. The cached UI list is then rebuilt
    // from the bean's copy.
    object.setDestArchiveLogDestList(vec);

    list.populate(object.getDestArchiveLogDestList());
  }

  /**
   * Method collects the modified destination paths of the datafiles
   * and writes them into the cached datafiles list.
   *
   * @param pageInfo - PageInfo
   */
  private void setDatafilesTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    AdvConfigFilesList datafilesList = getDatafilesList(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    // The CDB check happens before this null check, so the bean is read even when nothing is
    // cached.
    if (datafilesList == null)
    {
      return;
    }

    // CDB tables have one extra column, so the target column shifts by one
    int rowIndex = 4;
    if (object.isCDB())
    {
      rowIndex = 5;
    }

    // Loop bound is the row count of the page on display. When the table's last row falls before
    // the end of a full page, the bound is rowCount % blockSize; otherwise it is a full block.
    // Example: 23 rows, block 10, start 21 gives 23 < 30, so the bound is 3. Request parameters
    // are indexed by position within the page, starting at 0.
    for (int i = 0; i < (datafilesList.getRowCount() <
                         (datafilesList.getStartIndex() + datafilesList.getTableBlockSize() - 1) ?
                         datafilesList.getRowCount() % datafilesList.getTableBlockSize() :
                         datafilesList.getTableBlockSize()); i++)
    {
      String modifiedDestPath = request.getParameter("datafileList:dest_name:" + Integer.toString(i));
      // Blank or missing entries leave the cached cell unchanged, and no row is ever cleared here.
      if ((modifiedDestPath != null) && (modifiedDestPath.trim().length() > 0))
        datafilesList.putDataAt(i, rowIndex, modifiedDestPath);
    }
  }

  /**
   * Method collects the modified destination paths of the tempfiles
   * and stores them in the bean and the cached list.
   *
   * @param pageInfo - PageInfo
   */
  private void setTempfilesTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    AdvConfigFilesList tempfilesList = getTempFilesList(pageInfo);
    List<DBFileDetails> tempfileDetailsList = object.getTempfileDetails();

    HttpServletRequest request = pageInfo.getServletRequest();

    if ((tempfilesList == null) || (tempfileDetailsList == null))
    {
      return;
    }

    int absoluteIndex;

    for (int i = 0; i < (tempfilesList.getRowCount() <
                         (tempfilesList.getStartIndex() + tempfilesList.getTableBlockSize() - 1) ?
                         tempfilesList.getRowCount() % tempfilesList.getTableBlockSize() :
                         tempfilesList.getTableBlockSize()); i++)
    {
      // Row numbers from getStartIndex are 1-based, so page row i maps to list index i + start -
      // 1. Example: start 11 with i 2 gives index 12.
      absoluteIndex = i + tempfilesList.getStartIndex() - 1;
      String modifiedDestPath = request.getParameter("tempfileList:dest_name:" + Integer.toString(i));
      if ((modifiedDestPath != null) && (modifiedDestPath.trim().length() > 0))
      {
        DBFileDetails tf = tempfileDetailsList.get(absoluteIndex);
        tf.setDestName(modifiedDestPath);
        // The updated entry is removed and put back at the same index, so the list keeps its order
        // and size.
        tempfileDetailsList.remove(absoluteIndex);
        tempfileDetailsList.add(absoluteIndex, tf);
      }
    }

    // The list is stored back on the bean and also repopulated into the cached table, so both show
    // the edit.
    object.setTempfileDetails(tempfileDetailsList);
    tempfilesList.populate(tempfileDetailsList);
  }

  /**
   * Method collects the modified destination paths of the logfiles
   * and stores them in the bean and the cached list.
   *
   * @param pageInfo - PageInfo
   */
  private void setLogFilesTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    AdvConfigFilesList logFilesList = getLogFilesList(pageInfo);
    List<DBFileDetails> logFileDetailsList = object.getLogFileDetails();

    HttpServletRequest request = pageInfo.getServletRequest();

    if ((logFilesList == null) || (logFileDetailsList == null))
    {
      return;
    }

    int absoluteIndex;

    for (int i = 0; i < (logFilesList.getRowCount() <
                         (logFilesList.getStartIndex() + logFilesList.getTableBlockSize() - 1) ?
                         logFilesList.getRowCount() % logFilesList.getTableBlockSize() :
                         logFilesList.getTableBlockSize()); i++)
    {
      absoluteIndex = i + logFilesList.getStartIndex() - 1;
      String modifiedDestPath = request.getParameter("logFileList:dest_member:" + Integer.toString(i));
      if ((modifiedDestPath != null) && (modifiedDestPath.trim().length() > 0))
      {
        DBFileDetails lf = logFileDetailsList.get(absoluteIndex);
        lf.setDestName(modifiedDestPath);
        logFileDetailsList.remove(absoluteIndex);
        logFileDetailsList.add(absoluteIndex, lf);
      }
    }

    object.setLogFileDetails(logFileDetailsList);
    logFilesList.populate(logFileDetailsList);
  }

  /**
   * Method collects the modified destination paths of the controlfiles
   * and stores them in the bean and the cached list.
   *
   * @param pageInfo - PageInfo
   */
  private void setControlFilesTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    AdvConfigFilesList controlFilesList = getControlFilesList(pageInfo);
    List<DBFileDetails> controlFileDetailsList = object.getControlFileDetails();

    HttpServletRequest request = pageInfo.getServletRequest();

    if ((controlFilesList == null) || (controlFileDetailsList == null))
    {
      return;
    }

    int absoluteIndex;

    for (int i = 0; i < (controlFilesList.getRowCount() <
                         (controlFilesList.getStartIndex() + controlFilesList.getTableBlockSize() - 1) ?
                         controlFilesList.getRowCount() % controlFilesList.getTableBlockSize() :
                         controlFilesList.getTableBlockSize()); i++)
    {
      absoluteIndex = i + controlFilesList.getStartIndex() - 1;
      String modifiedDestPath = request.getParameter("controlFileList:ctrl_dest_name:" + Integer.toString(i));
      if ((modifiedDestPath != null) && (modifiedDestPath.trim().length() > 0))
      {
        DBFileDetails cf = controlFileDetailsList.get(absoluteIndex);
        cf.setDestName(modifiedDestPath);
        controlFileDetailsList.remove(absoluteIndex);
        controlFileDetailsList.add(absoluteIndex, cf);
      }
    }

    object.setControlFileDetails(controlFileDetailsList);
    controlFilesList.populate(controlFileDetailsList);
  }

  /**
   * Method collects the modified destination paths of the tablespaces
   * and stores them in the bean and the cached list.
   *
   * @param pageInfo - PageInfo
   */
  private void setTablespacesTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    AdvConfigFilesList tablespacesList = getTablespacesList(pageInfo);
    List<DBFileDetails> tablespaceDetailsList = object.getTablespaceDetails();

    HttpServletRequest request = pageInfo.getServletRequest();

    if ((tablespacesList == null) || (tablespaceDetailsList == null))
    {
      return;
    }

    int absoluteIndex;

    for (int i = 0; i < (tablespacesList.getRowCount() <
                         (tablespacesList.getStartIndex() + tablespacesList.getTableBlockSize() - 1) ?
                         tablespacesList.getRowCount() % tablespacesList.getTableBlockSize() :
                         tablespacesList.getTableBlockSize()); i++)
    {
      absoluteIndex = i + tablespacesList.getStartIndex() - 1;
      String modifiedDestPath = request.getParameter("tablespacesList:dest_loc:" + Integer.toString(i));
      if ((modifiedDestPath != null) && (modifiedDestPath.trim().length() > 0))
      {
        DBFileDetails ts = tablespaceDetailsList.get(absoluteIndex);
        ts.setDestName(modifiedDestPath);
        tablespaceDetailsList.remove(absoluteIndex);
        tablespaceDetailsList.add(absoluteIndex, ts);
      }
    }

    object.setTablespaceDetails(tablespaceDetailsList);
    tablespacesList.populate(tablespaceDetailsList);
  }

  /**
   * Method collects the modified destination paths of the containers
   * and stores them in the bean and the cached list.
   *
   * @param pageInfo - PageInfo
   */
  private void setContainerTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    AdvConfigFilesList containersList = this.getContainersList(pageInfo);
    List<DBFileDetails> containerDetailsList = object.getContainerDetails();

    HttpServletRequest request = pageInfo.getServletRequest();

    if ((containersList == null) || (containerDetailsList == null))
    {
      return;
    }

    int absoluteIndex;

    for (int i = 0; i < (containersList.getRowCount() <
                         (containersList.getStartIndex() + containersList.getTableBlockSize() - 1) ?
                         containersList.getRowCount() % containersList.getTableBlockSize() :
                         containersList.getTableBlockSize()); i++)
    {
      absoluteIndex = i + containersList.getStartIndex() - 1;
      String modifiedDestPath = request.getParameter("containersList:ctr_dest_loc:" + Integer.toString(i));
      if ((modifiedDestPath != null) && (modifiedDestPath.trim().length() > 0))
      {
        DBFileDetails ctr = containerDetailsList.get(absoluteIndex);
        ctr.setDestName(modifiedDestPath);
        containerDetailsList.remove(absoluteIndex);
        containerDetailsList.add(absoluteIndex, ctr);
      }
    }

    object.setContainerDetails(containerDetailsList);
    containersList.populate(containerDetailsList);
  }

  /**
   * Method collects the modified destination paths of the directory
   * objects and stores them in the bean and the cached list.
   *
   * @param pageInfo - PageInfo
   */
  private void setDirObjsTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    DirObjsList dirObjsList = getDirObjsList(pageInfo);
    String origArray[][] = object.getDirObjects();
    String dirNameArray[] = origArray[0];
    String sourcePathArray[] = origArray[1];

    // if it is a CDB Get the 2d array as 4 strings long instead of 3
    int arrayCount = 3;
    if (object.isCDB())
    {
      arrayCount = 4;
    }
    // The row length is taken from the directory names column. The source and destination columns
    // are expected to have the same length.
    String modifiedArray[][] = new String[arrayCount][dirNameArray.length];
    // copy the orginal array data for the first 2 columns
    modifiedArray[0] = dirNameArray;
    modifiedArray[1] = sourcePathArray;

    HttpServletRequest request = pageInfo.getServletRequest();

    String destPathArray[] = origArray[2];

    int absoluteIndex;

    for (int i = 0; i < (dirObjsList.getRowCount() <
                         (dirObjsList.getStartIndex() + dirObjsList.getTableBlockSize() - 1) ?
                         dirObjsList.getRowCount() % dirObjsList.getTableBlockSize() :
                         dirObjsList.getTableBlockSize()); i++)
    {
      absoluteIndex = i + dirObjsList.getStartIndex() - 1;
      String destPath = request.getParameter("dirObjsList:dest_dir_value:" + Integer.toString(i));
      // Null is stored as it comes, so a blank or missing field clears the destination path for
      // that row. The other table handlers leave such rows unchanged.
      destPathArray[absoluteIndex] = destPath;
    }

    modifiedArray[2] = destPathArray;

    // The fourth column exists only for CDBs, and it is kept from the original data.
    if (object.isCDB())
    {
      modifiedArray[3] = origArray[3];
    }

    object.setDirObjects(modifiedArray);

    // The populate overload must match the column count, which is 3 for a non-CDB and 4 for a CDB.
    if (!object.isCDB())
    {
      dirObjsList.populate(modifiedArray[0], modifiedArray[1], modifiedArray[2]);
    }
    else
    {
      dirObjsList.populate(modifiedArray[0], modifiedArray[1], modifiedArray[2], modifiedArray[3]);
    }

  }

  /**
   * Copies the edited backup mapping table into the bean's backup file vector. A row whose path is
   * unchanged only updates its transfer flag. A changed path replaces the entry with a new DISK
   * file. A row past the end of the vector is appended. A blank path marks the row for removal.
   */
  private void setBackupMapTableValues(PageInfo pageInfo)
  {
    TestDBObject object = (TestDBObject) getBean(pageInfo);
    BackupMappingList list = getBackupMappingList(pageInfo);
    Vector backupFilesList = object.getBackupFiles();

    HttpServletRequest request = pageInfo.getServletRequest();

    int absoluteIndex;
    boolean transferBackup;
    list.getStartIndex();
    ArrayList<Integer> indexesToRemove = new ArrayList<Integer>();

    for (int i = 0; i < (list.getRowCount() <
                         (list.getStartIndex() + list.getTableBlockSize() - 1) ?
                         list.getRowCount() % list.getTableBlockSize() :
                         list.getTableBlockSize()); i++)
    {
      absoluteIndex = i + list.getStartIndex() - 1;
      String sourcePath = request.getParameter("backupMappingList:sourcePath:" + Integer.toString(i));
      // A checkbox sends its parameter only when checked, so a parameter that is present means
      // true.
      transferBackup = (request.getParameter("backupMappingList:transferBackup:" + Integer.toString(i)) != null);

      if (s_log.isDebugEnabled())
      {
        s_log.debug("setBackupMapTableValues: sourcePath = " + sourcePath);
        s_log.debug("setBackupMapTableValues: absoluteIndex = " + absoluteIndex);
      }

      if ((sourcePath != null) && (sourcePath.trim().length() > 0))
      {
        if ((backupFilesList.isEmpty() == false) && (absoluteIndex < backupFilesList.size()))
        {
          BackupFile file = (BackupFile)backupFilesList.get(absoluteIndex);
          // Paths are compared without regard to case. A path that differs only in case keeps the
          // existing entry and its device type.
          if (file.getFilename().equalsIgnoreCase(sourcePath))
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug("setBackupMapTableValues: updating file.");
            }
            file.setNeedsTransfer(transferBackup);
          }
          else
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug("setBackupMapTableValues: modifying file.");
            }
            BackupFile newFile = new BackupFile();
            newFile.setFilename(sourcePath.trim());
            newFile.setDeviceType("DISK");
            newFile.setNeedsTransfer(transferBackup);
            backupFilesList.remove(absoluteIndex);
            backupFilesList.add(absoluteIndex, newFile);
          }
        }
        else
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("setBackupMapTableValues: adding new file.");
          }
          BackupFile newFile = new BackupFile();
          newFile.setFilename(sourcePath.trim());
          newFile.setDeviceType("DISK");
          newFile.setNeedsTransfer(transferBackup);
          backupFilesList.add(newFile);
        }
      }
      else
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("setBackupMapTableValues: selected to remove index = " + absoluteIndex);
        }
        // Removal is put off until the loop ends, so the indexes of later rows on this page stay
        // valid while edits are applied.
        indexesToRemove.add(absoluteIndex);
      }

    }

    if (indexesToRemove.isEmpty() == false)
    {
      // go through index to remove list backwards and remove the indexes
      for (int i = (indexesToRemove.size() - 1); i >= 0; i--)
      {
        // An index past the end of the vector is skipped, so an empty new row at the bottom of the
        // table is just ignored.
        if (indexesToRemove.get(i) < backupFilesList.size())
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("setBackupMapTableValues: removing index = " + indexesToRemove.get(i));
          }
          backupFilesList.removeElementAt(indexesToRemove.get(i));
        }
        else
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("setBackupMapTableValues: index does not exist = " + indexesToRemove.get(i));
          }
        }
      }
    }

    list.populate(backupFilesList);
    // The list is cached again under the key getBackupMappingList reads from.
    setCachedObject(pageInfo, "BACKUP_MAP_LIST", list);
  }

  /**
   * Method populates the destination listeners list and
   * returns the list for caching.
   *
   * @param pageInfo - PageInfo
   * @return DestListenersList
   */
  private  DestListenersList getDestListenersList(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    DestListenersList list = (DestListenersList)getCachedObject(pageInfo, "LISTENERS_LIST");

    if (list == null)
    {
      // It is built once from the bean and the repository connection. Later calls return the
      // cached list until that cache entry is replaced.
      list = new DestListenersList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      TestDBObject obj = (TestDBObject)this.getBean(pageInfo);
      list.populate(obj, this.getRepositoryConnection(pageInfo));
      this.setCachedObject(pageInfo, "LISTENERS_LIST", list);
    }
    return list;
  }

  /**
   * Method populates the init parameter list and
   * returns the list for caching.
   *
   * @param pageInfo
   * @return InitParamsList
   */
  private InitParamsList getMemInitParamsList(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    InitParamsList memParamsList = (InitParamsList)getCachedObject(pageInfo, "MEM_PARAM_LIST");

    if (memParamsList == null)
    {
      // The second argument chooses the list mode. This mode is cached under MEM_PARAM_LIST, while
      // mode 1 in getFilteredInitParamsList is rebuilt on every call.
      memParamsList = new InitParamsList(NLSUtil.getClientLocale(pageInfo.getServletRequest()), 0);
      TestDBObject obj = (TestDBObject)this.getBean(pageInfo);
      memParamsList.populate(obj);

      this.setCachedObject(pageInfo, "MEM_PARAM_LIST", memParamsList);
    }
    return memParamsList;
  }

  /**
   * Method provides filtered memory info and it will not be cached.
   *
   * @param pageInfo
   * @return filteredParamsList List of filtered init parameter values.
   */
  private InitParamsList getFilteredInitParamsList(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    InitParamsList filteredParamsList = new InitParamsList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                                           1);
    TestDBObject obj = (TestDBObject)this.getBean(pageInfo);
    filteredParamsList.populate(obj);


    return filteredParamsList;
  }


  /**
   * Method returns a list of source databases links from which
   * it allows the user to create a clone.
   * @param pageInfo
   * @return the cached DBLinksList
   */
  private DBLinksList getSourceDBLinksList(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    DBLinksList dbLinksList = (DBLinksList)getCachedObject(pageInfo, "DB_LINKS_LIST");

    if (dbLinksList == null)
    {
      TestDBObject obj = (TestDBObject)this.getBean(pageInfo);
      // The CDB flag has to agree with the populate overload used below. A CDB uses four columns
      // of link data.
      dbLinksList = new DBLinksList(NLSUtil.getClientLocale(pageInfo.getServletRequest()), obj.isCDB());
      String array[][] = obj.getSourceDbLinks();

      if (!obj.isCDB())
      {
        dbLinksList.populate(array[0], array[1], array[2]);
      }
      else
      {
        dbLinksList.populate(array[0], array[1], array[2], array[3]);
      }

      this.setCachedObject(pageInfo, "DB_LINKS_LIST", dbLinksList);
    }
    return dbLinksList;
  }


  /**
   * Returns the cached backup mapping list, building it from the bean's backup files on first use.
   */
  private BackupMappingList getBackupMappingList(PageInfo pageInfo)
  {
    BackupMappingList backupMapList = (BackupMappingList)getCachedObject(pageInfo, "BACKUP_MAP_LIST");

    if (backupMapList == null)
    {
      backupMapList = new BackupMappingList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      TestDBObject obj = (TestDBObject)this.getBean(pageInfo);
      backupMapList.populate(obj.getBackupFiles());
      this.setCachedObject(pageInfo, "BACKUP_MAP_LIST", backupMapList);
    }

    return backupMapList;
  }

  /**
   * Same as getBackupMappingList, but for the known backup files, kept under a separate cache key.
   */
  private BackupMappingList getKnownBackupsList(PageInfo pageInfo)
  {
    BackupMappingList knownBackupsList = (BackupMappingList)getCachedObject(pageInfo, "KNOWN_BACKUP_MAP_LIST");

    if (knownBackupsList == null)
    {
      knownBackupsList = new BackupMappingList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      TestDBObject obj = (TestDBObject)this.getBean(pageInfo);
      knownBackupsList.populate(obj.getKnownBackupFiles());
      this.setCachedObject(pageInfo, "KNOWN_BACKUP_MAP_LIST", knownBackupsList);
    }

    return knownBackupsList;
  }

}
