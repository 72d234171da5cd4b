/*
 * Backs a database-creation wizard page where the user picks storage for database files, redo and
 * archive logs, the recovery area and a staging directory. Every method resolves the shared
 * "pageFlowScope.dbCreateDataBean" and reads or writes its DbCreateBean, so no storage choice
 * lives only in this model except the two editable location lists. The constructor spreads the
 * bean's redo and archive lists into fixed-size UI rows. onPrev, onNext and save squeeze those
 * rows back into the bean before writeStorageData; only onNext validates first.
 * getValidationRequestSteps builds the remote checks, and onReturnValidationResponse copies back
 * the init-parameter data those checks produce.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.dbcreate.CustomStorageOptions;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.FileAttributesCustomOptions;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;
import oracle.sysman.emo.util.dbcreate.InitParamsInfo;
import oracle.sysman.emo.util.dbcreate.ServerPoolDetails;
import oracle.sysman.emo.util.rconfig.HostListItem;
import oracle.sysman.emo.util.rconfig.ServerPoolListItem;

public class StorageLocationPageModel extends EmdbcBasePageModel
{
  // Private fields

  private ArrayList<DiskGroupAttributes> m_availableDGs  = null;

  private static final Logger            s_log           = Logger.getLogger(StorageLocationPageModel.class);
  /**
   * Editable redo log rows bound to the page. The constructor replaces this list, so the initial
   * capacity here has no lasting effect.
   */
  private ArrayList<StorageLocationUIInfo> redoLogLoc = new ArrayList<StorageLocationUIInfo>(5);
  /**
   * Editable archive log rows. The constructor replaces this list too, and onPrev, onNext and save
   * turn it back into plain strings.
   */
  private ArrayList<StorageLocationUIInfo> archiveLogLoc = new ArrayList<StorageLocationUIInfo>(9);

  // Constructor
  public StorageLocationPageModel()
  {
    CreateDbDataBean dbBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean bean = dbBean.getDbCreateBean();
    m_availableDGs = dbBean.getAsmDiskGroups();

    // Both lists start empty. If the bean has no redo or archive list, the matching UI list stays
    // empty and the page shows no rows for it.
    redoLogLoc = new ArrayList<StorageLocationUIInfo>();
    
    StorageLocationUIInfo strgLoc = null;

    this.archiveLogLoc = new ArrayList<StorageLocationUIInfo>();
    
    if (bean.getRedoLogLoc() != null)
    {
      Iterator iter = bean.getRedoLogLoc().iterator();
      // Always builds exactly five redo rows. Entries past the fifth are dropped, and missing ones
      // are padded with "". For example, a bean list ["/u01/redo", "  "] gives rows "/u01/redo",
      // "", "", "", "".
      for (int i = 0; i < 5; i++)
      {
        if (iter.hasNext())
        {
          String currLocation = (String) iter.next();
          // Null or whitespace-only entries become "" so every row has a non-null location the
          // page can bind to.
          if (currLocation != null && !currLocation.trim().equals(""))
          {
            strgLoc = new StorageLocationUIInfo();
            strgLoc.setStorageLocation(currLocation);
            redoLogLoc.add(strgLoc);
          }
          else
          {
            strgLoc = new StorageLocationUIInfo();
            strgLoc.setStorageLocation("");
            redoLogLoc.add(strgLoc);
          }
        }
        else
        {
          strgLoc = new StorageLocationUIInfo();
          strgLoc.setStorageLocation("");
          redoLogLoc.add(strgLoc);
        }
      }
    }

    if (bean.getArchiveLogLoc() != null)
    {
      Iterator iter = bean.getArchiveLogLoc().iterator();
      // Same padding as for redo logs, but with nine archive rows; entries past the ninth are not
      // shown.
      for (int i = 0; i < 9; i++)
      {
        if (iter.hasNext())
        {
          String currLocation = (String) iter.next();
          if (currLocation != null && !currLocation.trim().equals(""))
          {
            strgLoc = new StorageLocationUIInfo();
            strgLoc.setStorageLocation(currLocation);
            archiveLogLoc.add(strgLoc);
          }
          else
          {
            strgLoc = new StorageLocationUIInfo();
            strgLoc.setStorageLocation("");
            archiveLogLoc.add(strgLoc);
          }
        }
        else
        {
          strgLoc = new StorageLocationUIInfo();
          strgLoc.setStorageLocation("");
          archiveLogLoc.add(strgLoc);
        }
      }
    }
    // Refreshes the data bean's storage fields before the staging default is read.
    initializeStorageData();
    
    // Initialize staging location, if null
    String stageLocation = bean.getStageLocation();
    // A blank staging location is replaced with the reference host's default temp path, read over
    // the page's connection. Any non-blank value already in the bean is kept.
    if (stageLocation == null || stageLocation.trim().isEmpty()){
      stageLocation = ConfigUtil.getDefaultTempPath(getConnection(), getCreateDbDataBean().getDbCreateBean().getReferenceHost().getHostTargetName());
      setStageLocation(stageLocation);
    }
  }

  /**
   * Enforces path-shape rules on the bean and throws an Exception with a localized message at the
   * first failure. A value counts as a file-system path only if it contains "/" or "\"; otherwise
   * it is treated as a non-file-system name. It reads the bean, so the location lists must be
   * written back before it runs.
   */
  private void doLocalValidation() throws Exception
  {
    DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
    // Everything below runs only when a non-blank staging location exists; otherwise
    // TEMP_LOC_ERROR is thrown at once.
    if(bean.getStageLocation() != null && bean.getStageLocation().trim().length() > 0){
      // Location type 1 (common location) requires a non-blank location. This is also what keeps
      // the later getStorageLocation().indexOf calls from meeting null.
      if (bean.getStorageLocationType() == 1 && (bean.getStorageLocation() == null || bean.getStorageLocation().trim().equals("")))
      {
        throw new Exception(getConfigBundle().getString("SPECIFY_STORAGE_LOCATION"));
      }

      // When a fast recovery area is set, the location is checked before the size, so only the
      // first missing value is reported.
      if (bean.isSetFastRecoveryArea())
      {
        if (bean.getRecoveryAreaLocation() == null || bean.getRecoveryAreaLocation().trim().equals(""))
        {
          throw new Exception(getConfigBundle().getString("SPECIFY_REC_AREA_LOC"));
        }
        else if (bean.getRecoveryAreaSize() == null || bean.getRecoveryAreaSize().trim().equals(""))
        {
          throw new Exception(getConfigBundle().getString("SPECIFY_REC_AREA_SIZE"));
        }
      }

      // check the db files location
      if (bean.getStorageLocationType() == 1)
      { // common storage location
        // Storage type 0 is file system: the common location and every non-blank redo location
        // must contain a path separator. For example, "DATA" fails here but "/u01/oradata" passes.
        if (bean.getStorageType() == 0)
        { // chk for FS
          if (bean.getStorageLocation().indexOf("/") == -1 && bean.getStorageLocation().indexOf("\\") == -1)
          {
            throw new Exception(getConfigBundle().getString("INVALID_DB_FILES_LOCATION"));
          }
          ArrayList multiplexedLocations = bean.getRedoLogLoc();
          if (multiplexedLocations != null && multiplexedLocations.size() > 0)
          {
            for (int i = 0; i < multiplexedLocations.size(); i++)
            {
              String mLoc = (String) multiplexedLocations.get(i);
              if (mLoc != null && !mLoc.trim().equals("")) // check for non-empty redologs
              {
                if (mLoc.indexOf("/") == -1 && mLoc.indexOf("\\") == -1) // check for valid redo log locations
                {
                  throw new Exception(getConfigBundle().getString("INVALID_MULTIPLEX_LOCATION"));
                }
              }
            }
          }
        }
        else
        { // chk for other than file system
          // Any other storage type is the reverse: a separator in the common location or in any
          // non-blank redo location is an error.
          if (bean.getStorageLocation().indexOf("/") != -1 || bean.getStorageLocation().indexOf("\\") != -1)
          {
            throw new Exception(getConfigBundle().getString("INVALID_DB_FILES_LOCATION"));
          }
          ArrayList multiplexedLocations = bean.getRedoLogLoc();
          if (multiplexedLocations != null && multiplexedLocations.size() > 0)
          {
            for (int i = 0; i < multiplexedLocations.size(); i++)
            {
              String mLoc = (String) multiplexedLocations.get(i);
              if (mLoc != null && !mLoc.trim().equals("")) // check for non-empty redologs
              {
                if (mLoc.indexOf("/") != -1 || mLoc.indexOf("\\") != -1) // check for valid redo log locations
                {
                  throw new Exception(getConfigBundle().getString("INVALID_MULTIPLEX_LOCATION"));
                }
              }
            }
          }
        }
      }

      // flash and archive checks
      boolean isRecFileLocTypeFS = true;
      // Works out where recovery files go. File system with the same type keeps file system; ASM
      // with a different type also gives file system. For example, storageType 1 and
      // isRecStorageTypeSameAsDbFiles() false give isRecFileLocTypeFS = true.
      if (bean.getStorageType() == 0)
      { // for FS if we select ASM for flash and arc logs location
        if (bean.isRecStorageTypeSameAsDbFiles())
        {
          isRecFileLocTypeFS = true;
        }
        else
        {
          isRecFileLocTypeFS = false;
        }
      }
      else
      { // for ASM if we select FS for flash and arc logs location
        if (bean.isRecStorageTypeSameAsDbFiles())
        {
          isRecFileLocTypeFS = false;
        }
        else
        {
          isRecFileLocTypeFS = true;
        }
      }

      if (isRecFileLocTypeFS)
      {
        // The recovery area location is known to be non-blank here, because the earlier check
        // already threw if it was missing.
        if (bean.isSetFastRecoveryArea() && bean.getRecoveryAreaLocation().indexOf("/") == -1
            && bean.getRecoveryAreaLocation().indexOf("\\") == -1)
        {
          throw new Exception(getConfigBundle().getString("INVALID_REC_AREA_LOCATION"));
        }
        // Archive locations are checked only when archiving is on. Blank rows are skipped, since
        // the bean list may contain them if set elsewhere.
        if (bean.isArchive() && bean.getArchiveLogLoc() != null && bean.getArchiveLogLoc().size() > 0)
        {
          for (int i = 0; i < bean.getArchiveLogLoc().size(); i++)
          {
            String arcLoc = (String) bean.getArchiveLogLoc().get(i);
            if (arcLoc != null && !arcLoc.trim().equals(""))
            {
              if (arcLoc.indexOf("/") == -1 && arcLoc.indexOf("\\") == -1)
              {
                throw new Exception(getConfigBundle().getString("INVALID_ARC_LOC"));
              }
            }
          }
        }
      }
      else
      { // recovery files are not on FS
        // Mirror of the file-system branch: recovery area and archive locations must not contain a
        // separator.
        if (bean.isSetFastRecoveryArea()
            && (bean.getRecoveryAreaLocation().indexOf("/") != -1 || bean.getRecoveryAreaLocation().indexOf("\\") != -1))
        {
          throw new Exception(getConfigBundle().getString("INVALID_REC_AREA_LOCATION"));
        }
        if (bean.isArchive() && bean.getArchiveLogLoc() != null && bean.getArchiveLogLoc().size() > 0)
        {
          for (int i = 0; i < bean.getArchiveLogLoc().size(); i++)
          {
            String arcLoc = (String) bean.getArchiveLogLoc().get(i);
            if (arcLoc != null && !arcLoc.trim().equals(""))
            {
              if (arcLoc.indexOf("/") != -1 || arcLoc.indexOf("\\") != -1)
              {
                throw new Exception(getConfigBundle().getString("INVALID_ARC_LOC"));
              }
            }
          }
        }
      }
    } else {
      throw new Exception(getConfigBundle().getString("TEMP_LOC_ERROR"));
    }
  }

  /**
   * Going back saves the rows without validating, so incomplete or malformed locations are kept in
   * the bean.
   */
  @Override
  public void onPrev() throws Exception
  {
    CreateDbDataBean dbBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean bean = dbBean.getDbCreateBean();
    if (getRedoLogLoc() != null)
    {
      ArrayList<String> tempRedoLogLocList = new ArrayList<String>();
      Iterator iter = getRedoLogLoc().iterator();
      // Collapses the rows into a de-duplicated list in row order with blanks dropped. For
      // example, rows "/a", "", "/a", "/b" give ["/a", "/b"]. Only "" is dropped, so a
      // whitespace-only row is kept as is.
      while (iter.hasNext())
      {
        StorageLocationUIInfo currLocation = (StorageLocationUIInfo) iter.next();
        // Checks to avoid adding duplicate strings and empty strings to the redo logs location list
        if (currLocation.getStorageLocation() != null && !currLocation.getStorageLocation().equals("")
            && !tempRedoLogLocList.contains(currLocation.getStorageLocation()))
        {
          tempRedoLogLocList.add(currLocation.getStorageLocation());
        }
      }
      bean.setRedoLogLoc(tempRedoLogLocList);
    }
    if (getArchiveLogLoc() != null)
    {
      ArrayList<String> tempArchiveLogLocList = new ArrayList<String>();
      Iterator iter = getArchiveLogLoc().iterator();
      while (iter.hasNext())
      {
        StorageLocationUIInfo currLocation = (StorageLocationUIInfo) iter.next();
        // Checks to avoid adding duplicate strings and empty strings to the archive logs location list
        if (currLocation.getStorageLocation() != null && !currLocation.getStorageLocation().equals("")
            && !tempArchiveLogLocList.contains(currLocation.getStorageLocation()))
        {
          tempArchiveLogLocList.add(currLocation.getStorageLocation());
        }
      }
      bean.setArchiveLogLoc(tempArchiveLogLocList);
    }
    // Writes the bean's storage fields back through the data bean, the reverse of readStorageData
    // in initializeStorageData.
    getCreateDbDataBean().writeStorageData();
  }

  /**
   * Moves forward only if validation passes. Returning null leaves the navigation outcome to the
   * caller.
   */
  @Override
  public String onNext() throws Exception
  {
    CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean bean = dataBean.getDbCreateBean();

    // Gives the post-creation scripts bean a remote file browser bound to the reference host and
    // its stored credentials, before any validation runs.
    RfbHostBean objBean = new RfbHostBean(bean.getReferenceHost().getHostTargetName());

    EMCredentialReference ref = null;

    ref = bean.getReferenceHost().getHostCredsBean();

    objBean.setCredentialReference(ref);

    dataBean.getPostCreationScriptsBean().setRfbHostBean(objBean);

    if (getRedoLogLoc() != null)
    {
      ArrayList<String> tempRedoLogLocList = new ArrayList<String>();
      Iterator iter = getRedoLogLoc().iterator();
      while (iter.hasNext())
      {
        StorageLocationUIInfo currLocation = (StorageLocationUIInfo) iter.next();
        // Checks to avoid adding duplicate strings and empty strings to the redo logs location list
        if (currLocation.getStorageLocation() != null && !currLocation.getStorageLocation().equals("")
            && !tempRedoLogLocList.contains(currLocation.getStorageLocation()))
        {
          tempRedoLogLocList.add(currLocation.getStorageLocation());
        }
      }
      bean.setRedoLogLoc(tempRedoLogLocList);
    }
    if (getArchiveLogLoc() != null)
    {
      ArrayList<String> tempArchiveLogLocList = new ArrayList<String>();
      Iterator iter = getArchiveLogLoc().iterator();
      while (iter.hasNext())
      {
        StorageLocationUIInfo currLocation = (StorageLocationUIInfo) iter.next();
        // Checks to avoid adding duplicate strings and empty strings to the archive logs location list
        if (currLocation.getStorageLocation() != null && !currLocation.getStorageLocation().equals("")
            && !tempArchiveLogLocList.contains(currLocation.getStorageLocation()))
        {
          tempArchiveLogLocList.add(currLocation.getStorageLocation());
        }
      }
      bean.setArchiveLogLoc(tempArchiveLogLocList);
    }

    // Validation runs on the updated lists. If it throws, the storage data is not written and
    // navigation stops.
    doLocalValidation();

    dataBean.writeStorageData();
    return null;
  }

  /**
   * Storage type 0 means file system. Any value other than 0 reads as false here.
   */
  public boolean isFSStorage()
  {
    DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (bean.getStorageType() == 0)
    {
      return true;
    }
    return false;
  }

  /**
   * This pair and the ASM pair write the same bean field, so the last setter called wins.
   */
  public void setFSStorage(boolean fsStorage)
  {
    DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (fsStorage)
    {
      bean.setStorageType(0);
    }
    else
    {
      bean.setStorageType(1);
    }
  }

  /**
   * Storage type 1 means ASM. A value that is neither 0 nor 1 makes both isFSStorage and
   * isASMStorage false.
   */
  public boolean isASMStorage()
  {
    DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (bean.getStorageType() == 1)
    {
      return true;
    }

    return false;
  }

  public void setASMStorage(boolean asmStorage)
  {
    DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (asmStorage)
    {
      bean.setStorageType(1);
    }
    else
    {
      bean.setStorageType(0);
    }
  }

  /**
   * Location type 1 means one common location for all database files; isStoragLocAsInTemplate
   * tests for 0.
   */
  public boolean isCommonStorage()
  {
    DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (bean.getStorageLocationType() == 1)
    {
      return true;
    }

    return false;
  }

  public void setCommonStorage(boolean commonStorageLoc)
  {
    DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (commonStorageLoc)
    {
      bean.setStorageLocationType(1);
    }
    else
    {
      bean.setStorageLocationType(0);
    }
  }

  public boolean isStoragLocAsInTemplate()
  {
    DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (bean.getStorageLocationType() == 0)
    {
      return true;
    }
    return false;
  }

  /**
   * Shares the location-type field with setCommonStorage; passing false selects common storage.
   */
  public void setStoragLocAsInTemplate(boolean storageLocAsInTemplate)
  {
    DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (storageLocAsInTemplate)
    {
      bean.setStorageLocationType(0);
    }
    else
    {
      bean.setStorageLocationType(1);
    }
  }

  /**
   * Builds a one-item host list for the file browser, rooted at the reference host's Oracle base.
   * Turning off restrictToStartingPath lets the user browse outside that directory.
   */
  public ArrayList getHostList()
  {
    DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    String[] arrTargetNames = { bean.getReferenceHost().getHostTargetName() };
    ArrayList listTargets = new ArrayList();
    for (int i = 0; i < arrTargetNames.length; i++)
    {
      RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
      objBean.setStartingPath(bean.getReferenceHost().getOracleBase());
      objBean.setRestrictToStartingPath(false);
      EMCredentialReference ref = null;

      ref = bean.getReferenceHost().getHostCredsBean();

      objBean.setCredentialReference(ref);
      listTargets.add(objBean);
    }
    return listTargets;
  }
  /**
   * Same one-host browser list, but starting at the current staging location. Because it reads the
   * bean on each call, it follows changes made through setStageLocation.
   */
  public ArrayList getHostListtemploc()
  {

    DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    String[] arrTargetNames = { bean.getReferenceHost().getHostTargetName() };
    ArrayList listTargets = new ArrayList();
    for (int i = 0; i < arrTargetNames.length; i++)
    {
      RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
      objBean.setStartingPath(bean.getStageLocation());
      objBean.setRestrictToStartingPath(false);
      EMCredentialReference ref = null;

      ref = bean.getReferenceHost().getHostCredsBean();

      objBean.setCredentialReference(ref);
      listTargets.add(objBean);
    }
    return listTargets;

  }

  /**
   * Fixed browser settings for this page's file pickers.
   */
  public String getSelectionType()
  {
    return "single";
  }

  public String getDisplayType()
  {
    return "RFS_DIRS";
  }

  public boolean isShowTree()
  {
    return true;
  }

  /**
   * Fixed key under which this page's validation results are cached.
   */
  @Override
  public String getValidationCacheKey()
  {
    return "emdbcStorageLocation";
  }

  /**
   * Builds the remote validation steps. The first step always runs storage space checks plus an
   * init-parameter info task; a second step checks the staging directory on 12.1-and-above
   * databases. The InitParamsInfo handler is stored on the data bean so onReturnValidationResponse
   * can read it later.
   */
  @Override
  public ArrayList<ValidationStep> getValidationRequestSteps()

  {
    ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
    ArrayList serverPoolItemlist = new ArrayList();
    ArrayList newServerPoolItemlist = new ArrayList();
    ArrayList nodeList = new ArrayList();
    DatabaseInfo sourceDbInfo = null;
    ValidationStep step1 = null;
    ValidationStep step2 = null;
    ArrayList validationTaskIds;
    // step to get Initial Parameters and other database details
    String step1Name = getConfigBundle().getString("EMDBC_VAL_GROUP_STORAGE_LOC_CHECK");
    HostSpecificDetails details = getCreateDbDataBean().getDbCreateBean().getReferenceHost();

    step1 = new ValidationStep("RConfigValidation");

    step1.setValidationName(step1Name);
    validationTaskIds = new ArrayList();
    validationTaskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");
    // RAC databases also get a shared-storage check.
    if (getCreateDbDataBean().getDbCreateBean().isRacDb())
      validationTaskIds.add("oracle.sysman.assistants.common.validation.SharedStorageCheck");
    step1.setValidationTaskIds(validationTaskIds);

    ArrayList infoIds = new ArrayList();
    infoIds.add("oracle.sysman.assistants.dbca.dbcx.validation.GetInitParamInfoTask");

    step1.setInfoIds(infoIds);

    InitParamsInfo initParamInfoHandler = new InitParamsInfo();

    getCreateDbDataBean().setInitParamInfoHandler(initParamInfoHandler);
    Hashtable infoHandlerMap = new Hashtable();

    infoHandlerMap.put("oracle.sysman.assistants.dbca.dbcx.validation.GetInitParamInfoTask", initParamInfoHandler);
    step1.setInfoHandlerMap(infoHandlerMap);
    sourceDbInfo = new DatabaseInfo(details.getOracleHome());
    // With a custom SID and global name, both come from the first entry of the multi-host list, so
    // that list must be non-empty.
    if (!getCreateDbDataBean().isCustomSidAndGdb())
    {
      sourceDbInfo.setDbSid(getCreateDbDataBean().getDbCreateBean().getActualSid());
      sourceDbInfo.setGdbName(getCreateDbDataBean().getDbCreateBean().getActualGlobalDbName());
    }
    else
    {
      sourceDbInfo.setDbSid(((HostDetail) getCreateDbDataBean().getMultiHostDetailList().get(0)).getSid());
      sourceDbInfo.setGdbName(((HostDetail) getCreateDbDataBean().getMultiHostDetailList().get(0)).getGdbname());
    }
    if (getCreateDbDataBean().getDbCreateBean().isRacDb())
    {
      DatabaseInfo info = sourceDbInfo;
      sourceDbInfo.setDbType(1);
      // RAC config type 0 sends the selected cluster nodes. Any other type sends server pools,
      // either a new hub/rim pair or the selected existing pools.
      if (getCreateDbDataBean().getDbCreateBean().getRacConfigType() == 0)
      {
        for (int i = 0; i < getCreateDbDataBean().getDbCreateBean().getClusterNodes().size(); i++)
        {
          HostSpecificDetails hsd = (HostSpecificDetails) getCreateDbDataBean().getDbCreateBean().getClusterNodes().get(i);
          if (hsd.isSelectedNode())
          {
            HostListItem item = new HostListItem();
            item.setName(hsd.getNodeName());
            item.setSelected(true);
            nodeList.add(item);
          }
        }
      }
      else
      {

        // A new server pool is described as two items: the named pool with category "HUB" and the
        // parallel-query pool with category "RIM", each with its own cardinality.
        if (getCreateDbDataBean().getDbCreateBean().isCreateNewServerpool())
        {
          ServerPoolListItem item = new ServerPoolListItem();
          item.setName(getCreateDbDataBean().getDbCreateBean().getNewServerpoolName());
          item.setCardinality(getCreateDbDataBean().getDbCreateBean().getNewServerpoolCardinality());
          item.setCategory("HUB");
          item.setSelected(true);
          newServerPoolItemlist.add(item);
          ServerPoolListItem itempq = new ServerPoolListItem();
          itempq.setName(getCreateDbDataBean().getDbCreateBean().getNewPQpoolName());
          itempq.setCardinality(getCreateDbDataBean().getDbCreateBean().getNewPQpoolCardinality());
          itempq.setCategory("RIM");
          itempq.setSelected(true);
          newServerPoolItemlist.add(itempq);

        }
        else
        {
          for (int i = 0; i < getCreateDbDataBean().getDbCreateBean().getServerPoolList().size(); i++)
          {
            ServerPoolDetails spd = (ServerPoolDetails) getCreateDbDataBean().getDbCreateBean().getServerPoolList().get(i);
            if (!spd.isSelected())
              continue;

            ServerPoolListItem item = new ServerPoolListItem();
            item.setName(spd.getName());

            item.setSelected(true);
            serverPoolItemlist.add(item);
          }
        }

      }
      // The two pool lists come from exclusive branches, so at most one is non-empty and at most
      // one setter is called.
      if (serverPoolItemlist.size() > 0)
      {
        step1.setServerPoolItemlist(serverPoolItemlist);
      }
      else if (newServerPoolItemlist.size() > 0)
      {
        step1.setNewServerPoolItemlist(newServerPoolItemlist);
      }
      if (nodeList.size() > 0)
      {
        step1.setHostItemlist(nodeList);
      }
    }
    step1.setSourceDbInfo(sourceDbInfo);
    CustomStorageOptions storageOptions = new CustomStorageOptions();
    // Common storage sends one location with the datafile size; otherwise the template's
    // location-to-size map is sent, after variable substitution in both cases. Without common
    // storage and without template info, no datafile location is added.
    if (isCommonStorage())
    {

      storageOptions.addStorageLocation(
          findAndReplaceVariable(getCreateDbDataBean().getDbCreateBean().getStorageLocation(), getCreateDbDataBean().getDbCreateBean()
              .getTemplateInfo().getVariables().getVariableMap(), getCreateDbDataBean().getDbCreateBean().getVariables()),
          getCreateDbDataBean().getDbCreateBean().getDatafileSizeInMb());
    }
    else if (getCreateDbDataBean().getDbCreateBean().getTemplateInfo() != null)
    {
      storageOptions.setDatafilesLocMap(
          findAndReplaceVariable(getCreateDbDataBean().getDbCreateBean().getTemplateInfo().getStorageAttributes().getDatafileLocSizeMap(),
              getCreateDbDataBean().getDbCreateBean().getTemplateInfo().getVariables().getVariableMap(), getCreateDbDataBean()
                  .getDbCreateBean().getVariables()));
    }

    // The recovery area path gets the same variable substitution; its size is passed through
    // unchanged.
    if (getCreateDbDataBean().getDbCreateBean().isSetFastRecoveryArea())
    {
      storageOptions
          .setRecoveryArea(findAndReplaceVariable(getCreateDbDataBean().getDbCreateBean().getRecoveryAreaLocation(), getCreateDbDataBean()
              .getDbCreateBean().getTemplateInfo().getVariables().getVariableMap(), getCreateDbDataBean().getDbCreateBean().getVariables()));
      storageOptions.setRecoveryAreaSize(getCreateDbDataBean().getDbCreateBean().getRecoveryAreaSize());

    }
    step1.setCustomOptions(storageOptions);
    stepList.add(step1);

    /**
     * Checks to see if the staging area is valid only if it is a DB of version 12.1 or above.
     */
    if (getCreateDbDataBean().getDbCreateBean().isVersion121AndAbove())
    {
      // Staging location checks in this step
      String tmpLocChkStepName = getConfigBundle().getString("EMPDB_VAL_GROUP_TMP_LOC_CHECK");
      ValidationStep tmpLocChkStep = new ValidationStep("RConfigValidation");
      tmpLocChkStep.setValidationName(tmpLocChkStepName);

      validationTaskIds = new ArrayList();
      validationTaskIds.add("oracle.sysman.assistants.common.validation.FileAttributesCheck");
      tmpLocChkStep.setValidationTaskIds(validationTaskIds);

      tmpLocChkStep.setSourceDbInfo(sourceDbInfo);

      FileAttributesCustomOptions faco = new FileAttributesCustomOptions();
      // The staging directory must exist and be writable on the host. The map holds exactly that
      // one path.
      String[] attrsToCheck = new String[]{"exists", "writable" }; // Making sure that the dir exists and is writable
      HashMap<String, String[]> tmpLocMap = new HashMap<String, String[]>(1);
      tmpLocMap.put(getCreateDbDataBean().getDbCreateBean().getStageLocation(), attrsToCheck);
      faco.setFileDataMap(tmpLocMap);
      tmpLocChkStep.setCustomOptions(faco);

      stepList.add(tmpLocChkStep);
    }
    
    return stepList;
  }

  /**
   * Returns a new map whose keys are the substituted locations; sizes are carried over unchanged.
   * If two locations resolve to the same path, HashMap keeps only one, with the size of whichever
   * is iterated last.
   */
  public HashMap<String, String> findAndReplaceVariable(Map<String, String> locations, Map<String, String> varsMap, Map<String, String> newVars)
  {
    HashMap<String, String> newLocations = new HashMap<String, String>(locations.size());

    Iterator<String> keysIt = locations.keySet().iterator();
    while (keysIt.hasNext())
    {
      String location = (String) keysIt.next();
      String size = (String) locations.get(location);
      location = findAndReplaceVariable(location, varsMap, newVars);
      newLocations.put(location, size);
    }
    return newLocations;
  }

  /**
   * Replaces each "{name}" whose name is a key of varsMap with newVars.get(name). For example,
   * "{ORACLE_BASE}/oradata" with ORACLE_BASE="/u01/app" gives "/u01/app/oradata". Braces around
   * unknown names are left as they are.
   */
  public String findAndReplaceVariable(String location, Map<String, String> varsMap, Map<String, String> newVars)
  {
    String newLocation = location;
    Iterator<String> keysIt = varsMap.keySet().iterator();

    while (keysIt.hasNext())
    {
      String var = (String) keysIt.next();
      String varFul = "{" + var + "}";
      // Matches against the original location, so in one pass only placeholders present in the
      // input are replaced. Ones brought in by replacement values wait for the recursive pass. A
      // name missing from newVars makes String.replace throw NullPointerException.
      if (location.indexOf(varFul) > -1)
      {
        String varVal = (String) newVars.get(var);
        newLocation = newLocation.replace(varFul, varVal);
      }
    }

    // replaced values may themselves contain known variables
    int fromIndex = newLocation.indexOf("{");
    // Recurses only while a known name is still in braces. For example, a value
    // "{ORACLE_BASE}/data" substituted for another variable is expanded on the second pass.
    if (fromIndex > -1 && isCVFound(newLocation, varsMap, fromIndex))
      newLocation = findAndReplaceVariable(newLocation, varsMap, newVars);

    return newLocation;
  }

  /**
   * Scans each brace group from fromIndex onward and returns true if any enclosed name is a key of
   * varsMap. A "{" with no closing "}" after it ends the scan.
   */
  private boolean isCVFound(String newLocation, Map<String, String> varsMap, int fromIndex)
  {
    int toIndex = newLocation.indexOf("}", fromIndex);
    if (toIndex == -1)
      return false;
    String var = newLocation.substring(fromIndex + 1, toIndex);
    if (varsMap.containsKey(var))
      return true;

    // Resumes from the closing brace. For "{x}/{ORACLE_BASE}" with only ORACLE_BASE known, "x"
    // misses, the next "{" is found, and the second group matches.
    int nextI = newLocation.indexOf("{", toIndex);
    if (nextI > -1)
    {
      return isCVFound(newLocation, varsMap, nextI);
    }
    else
    {
      return false;
    }
  }

  /**
   * Copies the init-parameter results into the beans whether or not validation succeeded, but only
   * when getValidationRequestSteps has stored a handler. The default charset is used both as the
   * database charset and as the OS default.
   */
  @Override
  public void onReturnValidationResponse(boolean success)
  {
    CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean bean = dataBean.getDbCreateBean();
    InitParamsInfo initParamInfoHandler = dataBean.getInitParamInfoHandler();
    if (initParamInfoHandler != null)
    {
      bean.setDbCharacterSet(initParamInfoHandler.getDefCharset());
      dataBean.setDbCharUnicodeDesc(initParamInfoHandler.getDbCharUnicodeDesc());
      dataBean.setDefaultOsCharSet(initParamInfoHandler.getDefCharset());
      dataBean.setDefCharsetDesc(initParamInfoHandler.getDefCharsetDesc());
      // Total host memory is parsed only when non-blank; a non-numeric value makes
      // Integer.parseInt throw NumberFormatException.
      if (initParamInfoHandler.getTotalHostMemory() != null && !initParamInfoHandler.getTotalHostMemory().trim().equals(""))
      {
        bean.setTotalHostMemory(Integer.parseInt(initParamInfoHandler.getTotalHostMemory()));
      }
      dataBean.setShmmax(initParamInfoHandler.getShmmax());
      dataBean.setShmfree(initParamInfoHandler.getShmfree());
      dataBean.setCharsetMap(initParamInfoHandler.getCharsetMap());
    }
  }

  /**
   * Reloads storage fields into the data bean, the reverse of writeStorageData. The constructor
   * calls it before defaulting the staging location.
   */
  public void initializeStorageData()
  {
    // we will reset our page information from variables
    CreateDbDataBean uiBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    uiBean.readStorageData();
  }

  /**
   * Saves the rows the same way onPrev does, without validation. Failures while writing are only
   * logged, and saveDP runs afterwards regardless; exceptions from saveDP itself propagate.
   */
  @Override
  public void save() throws Exception
  {
    try
    {
      CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
      DbCreateBean bean = dataBean.getDbCreateBean();

      if (getRedoLogLoc() != null)
      {
        ArrayList<String> tempRedoLogLocList = new ArrayList<String>();
        Iterator iter = getRedoLogLoc().iterator();
        while (iter.hasNext())
        {
          StorageLocationUIInfo currLocation = (StorageLocationUIInfo) iter.next();
          // Checks to avoid adding duplicate strings and empty strings to the redo logs location list
          if (currLocation.getStorageLocation() != null && !currLocation.getStorageLocation().equals("")
              && !tempRedoLogLocList.contains(currLocation.getStorageLocation()))
          {
            tempRedoLogLocList.add(currLocation.getStorageLocation());
          }
        }
        bean.setRedoLogLoc(tempRedoLogLocList);
      }
      if (getArchiveLogLoc() != null)
      {
        ArrayList<String> tempArchiveLogLocList = new ArrayList<String>();
        Iterator iter = getArchiveLogLoc().iterator();
        while (iter.hasNext())
        {
          StorageLocationUIInfo currLocation = (StorageLocationUIInfo) iter.next();
          // Checks to avoid adding duplicate strings and empty strings to the archive logs location list
          if (currLocation.getStorageLocation() != null && !currLocation.getStorageLocation().equals("")
              && !tempArchiveLogLocList.contains(currLocation.getStorageLocation()))
          {
            tempArchiveLogLocList.add(currLocation.getStorageLocation());
          }
        }
        bean.setArchiveLogLoc(tempArchiveLogLocList);
      }
      dataBean.writeStorageData();
    }
    catch (Exception e)
    {
      s_log.severe("StorageLocationPageModel: Error while saving configured Dp " + getCreateDbDataBean().getSavedDPName(), e);
    }
    getCreateDbDataBean().saveDP();
  }

  public void setAvailableDGs(ArrayList<DiskGroupAttributes> m_availableDGs)
  {
    this.m_availableDGs = m_availableDGs;
  }

  public ArrayList<DiskGroupAttributes> getAvailableDGs()
  {
    return m_availableDGs;
  }

  /**
   * Replaces the list that onPrev, onNext and save read; a null list makes those methods leave the
   * bean's redo locations unchanged.
   */
  public void setRedoLogLoc(ArrayList<StorageLocationUIInfo> redoLogLoc)
  {
    this.redoLogLoc = redoLogLoc;
  }

  public ArrayList<StorageLocationUIInfo> getRedoLogLoc()
  {
    return redoLogLoc;
  }

  /**
   * Same for archive rows: null leaves the bean's archive list untouched on the next save.
   */
  public void setArchiveLogLoc(ArrayList<StorageLocationUIInfo> archiveLogLoc)
  {
    this.archiveLogLoc = archiveLogLoc;
  }

  public ArrayList<StorageLocationUIInfo> getArchiveLogLoc()
  {
    return archiveLogLoc;
  }

  /**
   * Fills the instruction template with the current database-file storage kind as the first
   * argument and the other kind as the second. The localized file-system label and the literal
   * "ASM" swap places depending on isFSStorage.
   */
  public String getRecFileStorageTypeInstr()
  {
    if (isFSStorage())
    {
      return MessageFormat.format(getConfigBundle().getString("REC_FILE_STORAGE_TYPE_INSTR"), new String[] {
          getConfigBundle().getString("FILE_SYSTEM"), "ASM" });
    }
    return MessageFormat.format(getConfigBundle().getString("REC_FILE_STORAGE_TYPE_INSTR"),
        new String[] { "ASM", getConfigBundle().getString("FILE_SYSTEM") });

  }

  /**
   * The ASM note is shown for every storage type except file system.
   */
  public String getRecASMStorgeTypeInstr()
  {

    if (isFSStorage())
    {
      return "";
    }
    return getConfigBundle().getString("ASM_STORAGE_MESG");

  }

  /**
   * Same decision as isRecFileLocTypeFS in doLocalValidation: file system with the same type, or
   * non-file-system with a different type.
   */
  public boolean isRecFilesStorageTypeFS()
  {
    CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean bean = dataBean.getDbCreateBean();
    if (isFSStorage())
    {
      if (bean.isRecStorageTypeSameAsDbFiles())
      {
        return true;
      }
      return false;
    }
    // ASM selected
    if (bean.isRecStorageTypeSameAsDbFiles())
    {
      return false;
    }
    return true;
  }

  /**
   * For storage types 0 and 1 this returns the opposite of isRecFilesStorageTypeFS. For any other
   * type both methods return !isRecStorageTypeSameAsDbFiles().
   */
  public boolean isRecFilesStorageTypeASM()
  {
    CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean bean = dataBean.getDbCreateBean();
    if (isASMStorage())
    {
      if (bean.isRecStorageTypeSameAsDbFiles())
      {
        return true;
      }
      return false;
    }
    // FS selected
    if (bean.isRecStorageTypeSameAsDbFiles())
    {
      return false;
    }
    return true;
  }

  /**
   * Sets staging location for the step.
   */
  public void setStageLocation(String location){
    // Writes straight to the DbCreateBean, which doLocalValidation and the staging check step both
    // read.
    getCreateDbDataBean().getDbCreateBean().setStageLocation(location);
  }
  
  /**
   * Get staging location for the step.
   */
  public String getStageLocation(){
    return getCreateDbDataBean().getDbCreateBean().getStageLocation();
  }
}
