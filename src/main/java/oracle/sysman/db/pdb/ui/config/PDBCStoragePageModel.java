/*
 * Drives the storage step of a PDB create-or-plug wizard. Nearly all of its state lives in the
 * shared PDBCreateBean, reached through getPlugPDBDataBean. read() loads storage data and copies
 * the post-creation script choice into the scripts bean, and write() copies it back before saving.
 * onNext() runs doLocalValidation first. It then rewrites temp-file mappings and, for snapshot
 * clones or source type 3, copies privileged host credentials and volume details into the bean.
 * getValidationRequestSteps builds remote file and space checks from the same bean. The privileged
 * credential segment bean is created lazily by its getter, and onNext and validatePrivCreds read
 * the field directly, so it must be set or fetched before they run.
 */
package oracle.sysman.db.pdb.ui.config;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.emInternalSDK.db.thinprov.VolumeMetadataBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.validation.NonExistingFileWritabilityCheck;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.DatafileConvertBean;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBCreateBean;
import oracle.sysman.emo.db.pdb.config.SMFHelper;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.CustomStorageOptions;
import oracle.sysman.emo.util.dbcreate.FileAttributesCustomOptions;

/**
 * Apart from the fields below, every getter and setter here reads or writes the PDBCreateBean of
 * the shared PlugPDBDataBean, so several pages see the same values.
 */
public class PDBCStoragePageModel extends PDBCPageModel
{
  private static final Logger s_log             = Logger.getLogger(PDBCStoragePageModel.class);
  /**
   * A file name counts as OMF when, lowercased with Locale.US, it starts with this prefix. onNext
   * prefixes such temp names with the PDB name prefix, and doLocalValidation rejects them as
   * custom destination names.
   */
  private static final String OMF_FILE_PREFIX   = "o1_mf";
  
  private ArrayList<DiskGroupAttributes> m_availableDGs = null;
  /**
   * Held only by this page model through its getter and setter; neither read() nor write() copies
   * it to or from the create bean.
   */
  private String commonSourceFileMappingLoc = null;
  /**
   * UI segment for privileged host credentials on the reference CDB's host; onNext copies its
   * credential reference into the bean and validatePrivCreds tests its credential.
   */
  private EMCredsSegmentBean destHostPrivCredSegBean = null;
  
  public PDBCStoragePageModel()
  {
    super();
  }

  @Override
  public void write() throws Exception
  {
    try
    {
      // The script is cleared first, so when neither branch below applies (no scripts bean, blank
      // internal path and no selected script) the bean ends with a null post-creation script.
      PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
      bean.setPostCreationScript(null);
      ScriptsBean scriptsBean = getPlugPDBDataBean().getPostCreationScriptsBean();
      if(scriptsBean!= null)
      {
        // A software-library selection wins only when its internal path is non-blank after
        // trimming; otherwise the first selected script, if any, is used.
        if(scriptsBean.isSwLibSelection() && scriptsBean.getInternalPath() != null && !scriptsBean.getInternalPath().trim().equals("") )
        {
         //selected in internal
         bean.setPostCreationScript(scriptsBean.getInternalPath());
        }
        else if ( scriptsBean.getSelectedScripts().size() > 0)
        {
          // Only the first entry of the selected-scripts list is stored; any further selections
          // are dropped.
          bean.setPostCreationScript((String)scriptsBean.getSelectedScripts().get(0));
        }
      }      
      bean.writeStorageData();
    }
    catch(Exception e)
    {
      // The exception is logged and rethrown unchanged, so the wizard caller still sees the
      // original failure.
      s_log.severe("Error writing PDB storage data : ", e);
      throw e;
    }
  }

  @Override
  public void read() throws Exception
  {
    try
    {
      PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
      // Storage data must be loaded before the script fields are read below, or the copy would see
      // the bean's earlier values.
      bean.readStorageData();
      ScriptsBean scriptsBean = getPlugPDBDataBean().getPostCreationScriptsBean();
      // A null or blank stored script leaves the scripts bean untouched, keeping whatever
      // selection it already had.
      if (scriptsBean != null && bean.getPostCreationScript() != null && !bean.getPostCreationScript().trim().equals(""))
      {
        // For a software-library script the same value becomes both the internal path and the
        // display string; otherwise it becomes the selected script.
        scriptsBean.setSwLibSelection(bean.isPostScriptInSwlib());
        if (bean.isPostScriptInSwlib())
        {
          //configure internal selection
          scriptsBean.setInternalPath(bean.getPostCreationScript());
          scriptsBean.setEntityDisplayString(bean.getPostCreationScript());
        }
        else
        {
          scriptsBean.setSelectedScript(bean.getPostCreationScript());
        }
      }
    }
    catch(Exception e)
    {
      s_log.severe("Error reading PDB storage data : ", e);
      throw e;
    }
  }

 public void setSwLibSelection(boolean swLibSelection)
 {
   // Keeps the swlib flag equal in the create bean and the scripts bean, and clears the selected
   // script so a choice made under the other mode does not survive the switch.
   PlugPDBDataBean dataBean = getPlugPDBDataBean();
   PDBCreateBean bean = dataBean.getPdbCreateBean();
   bean.setPostScriptInSwlib(swLibSelection) ;
   dataBean.getPostCreationScriptsBean().setSwLibSelection(swLibSelection);;
   //reset the selected script
   dataBean.getPostCreationScriptsBean().setSelectedScript(null);    
 }

 public boolean isSwLibSelection()
 {
   PlugPDBDataBean dataBean = getPlugPDBDataBean();
   PDBCreateBean bean = dataBean.getPdbCreateBean();
   // Reads the flag from the create bean, not from the scripts bean that the setter also updates.
   return bean.isPostScriptInSwlib();
 }

 public void setCommonSourceFileMappingLocation(String sfl)
 {
   this.commonSourceFileMappingLoc = sfl;
 }

 public String getCommonSourceFileMappingLocation()
 {
   return this.commonSourceFileMappingLoc;
 } 
  
  @Override
  public String onNext() throws Exception
  {
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    // Validation runs before any mapping is changed; if it throws, the bean's file mappings are
    // left as they were.
    doLocalValidation();
    // Source temp directory is the directory of the SYSTEM tablespace's source mapping target,
    // with a trailing separator added by getTempPath.
    String tempPath = getTempPath(true);
    if(bean.getDumpType() == 2)
    {
      if(bean.isSrcFileConvert() && bean.getSourceFileConvert() != null && bean.getSourceFileConvert().size() > 0 )
      {
        if(tempPath != null)
        {
          for(DatafileConvertBean dfb: bean.getSourceFileConvert())
          {
            if(dfb.isTemp())
            {
              // Each temp source mapping is re-pointed into the SYSTEM datafile's directory,
              // keeping the file name that bean.getFileName extracts from its old target.
              dfb.setTo(tempPath + bean.getFileName(dfb.getTo()));
            }
          }
        }
      }
    }
    // Destination temp directory depends on the storage location type; type 2 (same as source)
    // yields null, so the destination loop below is skipped.
    tempPath = getTempPath(false);
    if(bean.getDumpType() == 2 && tempPath != null)
    {
      //map temporary files from the source temp dir to the destination temp dir
      for (DatafileConvertBean dfb: bean.getDestinationFileConvert())
      { 
        if(dfb.isTemp())
        {
          String fTempPath = getTempPath(true);
          // The source side of each temp mapping is rebuilt from the source temp directory and the
          // mapping's own file name.
          dfb.setFrom(fTempPath + bean.getFileName(dfb.getFrom()));
          // An ASM destination (starting with "+") receives the bare disk-group path with no file
          // name.
          if(tempPath.startsWith("+"))
          {
            dfb.setTo(tempPath);
          }
          else
          {
            String fileName = bean.getFileName(dfb.getFrom());
            // Example: file name "O1_MF_TEMP_X.tmp" with PDB name prefix "pdb1" is lowercased to
            // "o1_mf_temp_x.tmp", and replaceFirst turns it into "pdb1_o1_mf_temp_x.tmp". Non-OMF
            // names keep their case.
            if(fileName.toLowerCase(Locale.US).startsWith(PDBCStoragePageModel.OMF_FILE_PREFIX))//If file name is OMF, prefix pdb name to avoid clash
            {
              fileName = fileName.toLowerCase(Locale.US).replaceFirst(PDBCStoragePageModel.OMF_FILE_PREFIX, bean.getPdbNamePrefix() + "_" + PDBCStoragePageModel.OMF_FILE_PREFIX);                
            }
            dfb.setTo(tempPath + fileName);
          }
        }
      }//for loop
    }//if temppath
      try
      {
        //snapshot clone or storage via OMF: collect privileged host creds and volume details
        
        if (( bean.getSourceType() == 2 && bean.isSnapshotClone())||
            ( 3 == bean.getSourceType()))
        {
            CDBSpecificDetails cdb = bean.getReferenceCDB();
            // The credential reference is stored on the create bean and then copied to the
            // reference CDB, so both hold the same reference.
            bean.setCdbHostPrivCreds(destHostPrivCredSegBean.getCredentialReference());
            cdb.setHostPrivCredsBean(bean.getCdbHostPrivCreds());
            
            // The map holds parallel lists under "MountPointPrefix", "WritableSpace" and
            // "StorageVolumeName". The volume count comes from the MountPointPrefix list, and the
            // other lists are indexed by the same position.
            Map<String,List<String>> volumeDetailsMap = this.getPlugPDBDataBean().getVolumeDetailsMap(); 
            List<VolumeMetadataBean> volumeList = new ArrayList<VolumeMetadataBean>(); 
            for (int i=0;i < volumeDetailsMap.get("MountPointPrefix").size();i++)
            {
                volumeList.add(new VolumeMetadataBean());
            }
            Iterator keys = volumeDetailsMap.keySet().iterator();
            while(keys.hasNext())
            {
                String key =  (String) keys.next();
                // Each key's list fills the matching field of the volume bean at the same index,
                // so the volumes are assembled column by column.
                ArrayList list = (ArrayList) volumeDetailsMap.get(key);   
                for(int i=0;i<list.size(); i++)
                {
                    VolumeMetadataBean volBean = volumeList.get(i);
                    if(key.equals("MountPointPrefix"))
                    {
                      String userSpecifiedPrefix = ((String)list.get(i));
                      // Example: two prefixes "snap" and "snap" become "snap_1" and "snap_2"
                      // before generation; a single prefix is passed through unsuffixed.
                      if(list.size() > 1)
                      {
                        userSpecifiedPrefix = userSpecifiedPrefix + "_" + Integer.toString(i+1);
                      }
                      // The generator is called with a one-element array per volume, and only its
                      // first result is used as that volume's mount point.
                      String[] uniqueMountPoint =  PDBConfigUtil.getGeneratedMountPoints(new String[]{userSpecifiedPrefix});
                      volBean.setVolumeMountPoint(uniqueMountPoint[0]);
                    }
                    else if(key.equals("WritableSpace"))
                        volBean.setCloneSize(Float.valueOf((String)list.get(i)));
                    else if(key.equals("StorageVolumeName"))
                        volBean.setVolumeName(volumeDetailsMap.get("StorageVolumeName").get(i));
                }
            }
            bean.setDestMountPoints(volumeList);
            
        }
        else
        {
            // Other source types clear any privileged credentials left from an earlier choice on
            // this page.
            bean.setCdbHostPrivCreds(null);
        }                                  
    }
    catch (Exception e)
    {
        s_log.severe("Error setting PDB Storage Info", e);
        throw e;
    }  
    return null;
  }
  
  //Method to get the path for temp dir
  private String getTempPath(boolean isSrcTemp)
  {
    //If isSrcTemp true find the temp location for src files
    //Else find for Destination files 
    String tempPath = null;
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    // On the source side the result is the directory of the SYSTEM tablespace's target; if several
    // SYSTEM rows exist, the last one wins.
    if(isSrcTemp)
    {
    //get the path from system tablespace datafile destination
      for(DatafileConvertBean ddfb: bean.getSourceFileConvert())
      {
        if(ddfb.getTablespace().equalsIgnoreCase("system"))
        {
          tempPath = bean.getPath(ddfb.getTo());
        }
      }
    }
    else
    {
      // Location types follow the setters below: 3 custom (SYSTEM tablespace destination
      // directory), 1 common (PDB datafile area), 0 OMF (CDB OMF location). Type 2 leaves the path
      // null.
      if(bean.getStorageLocationType() == 3)
      {
        //get path from system tablespace
        for(DatafileConvertBean ddfb: bean.getDestinationFileConvert())
        {
          if(ddfb.getTablespace().equalsIgnoreCase("system"))
          {
            tempPath = bean.getPath(ddfb.getTo());
          }
        }
      }
      else if (bean.getStorageLocationType() == 1)
      {
        tempPath = bean.getPdbDatafileArea();
      }
      else if (bean.getStorageLocationType() == 0)
      {
        tempPath = bean.getCdbOmfLocation();
      }
    }
    // A separator is appended: "/" when the path contains "/", otherwise "\" when it contains a
    // backslash, otherwise "/". For example "C:\app" becomes "C:\app\" and "+DATA" becomes
    // "+DATA/".
    if(tempPath != null)
    {
     String reg = "/";
     if(tempPath.indexOf(reg) > -1)
     {
       reg = "/";
     }
     else if(tempPath.indexOf("\\") > -1)
     {
       reg="\\";
     }
     tempPath = tempPath + reg;
    }
    return tempPath;
  }
  
  /**
   * Going back neither validates nor saves anything on this page.
   */
  @Override
  public void onPrev() throws Exception
  {
    
  }

  @Override
  public void doLocalValidation() throws Exception
  {
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    // The three branches are exclusive: a snapshot clone, creation from a profile, or an ordinary
    // create or plug, and each checks a different set of inputs.
    if(isSnapshotCloneOption())
    {
      //Validate if pdb in source_pdb_name is cloneable
      //then validate the privileged host creds
      ArrayList errors = new ArrayList();
      // isCloneable fills errors with reasons. Each reason is appended on its own line beneath the
      // bundle message; if the check itself failed, the list may be empty.
      if(!isCloneable(bean.getSrcPdbTargetName(),errors))
      {
        StringBuffer cause = new StringBuffer();
        for (int i=0;i<errors.size();i++)
        {
          cause.append(errors.get(i)+"\n");
        }
        throw new Exception(this.getConfigBundle().getString("PDB_NOT_SNAPCLONE_ENABLED")+"\n"+cause.toString());
      }
      else
      {
        // Privileged credentials are tested before the temp stage location, so a bad credential is
        // reported first.
        validatePrivCreds(bean);
        
        if(bean.getPdbTempStageLocation() ==  null || 
            bean.getPdbTempStageLocation().trim().equals("") )
        {
          throw new Exception(this.getConfigBundle().getString("TEMP_LOC_VALIDATION_ERROR"));
        }        
      }
    }
    else if (bean.isCreateFromProfile())
    {
      // The profile path checks only the privileged host credentials.
      validatePrivCreds(bean);
    }
    else
    {
      //If dumptype is srcdatafile and user has opted to map source files and has provided at least one mapping verify that they are not empty
      if((bean.getDumpType() == 2) && (bean.isSrcFileConvert()) && (bean.getSourceFileConvert() != null) && (bean.getSourceFileConvert().size() > 0))
      { 
       List<DatafileConvertBean> l = bean.getSourceFileConvert(); 
        for(DatafileConvertBean b: l)
        {
          // Temp rows are exempt because onNext fills their targets; every other source mapping
          // needs a non-blank target.
          if(!b.isTemp() && (b.getTo() == null || b.getTo().trim().equals("") ))
          {
            throw new Exception(this.getConfigBundle().getString("SOURCE_DATAFILE_LOC_EMPTY"));
          }
        }
      }
      
      //if storage location is common then force pdb data file area
      if( bean.getStorageLocationType() == 1)
      {
        if(bean.getPdbDatafileArea() == null || bean.getPdbDatafileArea().trim().equals(""))
        {
         throw new Exception(this.getConfigBundle().getString("SPECIFY_PDB_DATAFILE_AREA"));
        }
        else
        {
          //Check if its FS then it should have path components. In case of ASM it should not have any path components
          if(bean.getStorageType().equals("FS"))
          {
            // File-system areas need at least one path separator. For example, "/u01/pdb" passes
            // and "DATA" fails.
            if(bean.getPdbDatafileArea().indexOf("/") == -1 && bean.getPdbDatafileArea().indexOf("\\") == -1)
            {
              throw new Exception(this.getConfigBundle().getString("ERR_INVALID_DF_LOC"));
            }
            else
            {
              //check if it is writable
              NonExistingFileWritabilityCheck check  = new NonExistingFileWritabilityCheck();
              ValidationContext ctxt = new ValidationContext();
              String omsPerlPath = bean.getOmsPerlPath();
              ctxt.setTargetName(bean.getReferenceCDB().getHostTargetName());
              ctxt.setTargetType("host");
              ctxt.setEMCredentialReference(bean.getCdbHostCreds());
              ctxt.put("OMS_PERL_PATH",omsPerlPath);
              ctxt.put("FILE_NAME",bean.getPdbDatafileArea());
              check.validate(ctxt);            
            }
          }
          else
          {
            // Any separator is rejected for ASM, so "+DATA" passes and "+DATA/pdb1" fails.
            if(bean.getPdbDatafileArea().indexOf("/") != -1 || bean.getPdbDatafileArea().indexOf("\\") != -1)
            {
              throw new Exception(this.getConfigBundle().getString("ERR_INVALID_DF_LOC"));
            }
          }//if ends here
        }
      }
      //Validation for temporary location
      if((bean.getDumpLocationType() == 0 ) || (bean.isPostScriptInSwlib()))
      { //temp location is required when the dump location type is 0 or the script is in swlib
       // A blank or null temp stage location fails when the dump location type is 0 or the
       // post-creation script comes from the software library.
       if(bean.getPdbTempStageLocation() ==  null || bean.getPdbTempStageLocation().trim().equals(""))
       {
         throw new Exception(this.getConfigBundle().getString("TEMP_LOC_VALIDATION_ERROR"));
       }
      }
      // Only custom locations with datafile copying need a non-empty destination table.
      if(3 == bean.getStorageLocationType() && bean.isCopyDatafiles())
      {
        //Get the list for destination files convert       
        List<DatafileConvertBean> dfcList = bean.getDestinationFileConvert();
        if(dfcList == null || dfcList.size() == 0 )
        {
          throw new Exception(this.getConfigBundle().getString("FILE_NAME_TABLE_CANNOT_BE_EMPTY"));
        }
        else
        {
          for (DatafileConvertBean dfc: dfcList)
          {
            // Temp rows are skipped here because onNext rewrites their destinations.
            if(dfc.isTemp())
            {
              continue;
            }
            // getTo() is trimmed only when set, so a null destination reaches the empty-name
            // message.
            String to = dfc.getTo() == null ? null : dfc.getTo().trim();
            if (to == null || to.equals(""))
            {
              throw new Exception(this.getConfigBundle().getString("FILE_NAME_DEST_CANNOT_BE_EMPTY"));
            }
            else if(to.startsWith("+"))
            {
              //must be ASM disk group only
              if( ((to.indexOf("/") > -1) || (to.indexOf("\\") > -1) || (to.indexOf(".") > -1)))
              {
                throw new Exception(this.getConfigBundle().getString("ASM_DG_ONLY_REQUIRED"));
              }
              continue;
           }
           // File-system destinations may not use OMF-style names; for example, a name that
           // bean.getFileName returns as "O1_MF_users.dbf" is rejected after lowercasing.
           if(bean.getFileName(to).toLowerCase(Locale.US).startsWith(PDBCStoragePageModel.OMF_FILE_PREFIX) )
           {
             throw new Exception(this.getConfigBundle().getString("OMF_FILE_NAME_ERROR"));
           }
                   
          }
        }
      }
    }//else ends here
  }

  private void validatePrivCreds(PDBCreateBean bean) throws Exception
  {
    TestHostCredential hostCredsValidator = null;
    CDBSpecificDetails referenceCdb =  bean.getReferenceCDB();
    try
    {
      hostCredsValidator = new TestHostCredential();
      // Tests the segment's credential against the reference CDB's host target. A nonzero exit
      // code and a credential exception both surface as the same bundle message.
      EMTestResult result = hostCredsValidator.testCredential(referenceCdb.getHostTargetName(),"host",destHostPrivCredSegBean.getCredentialReference().getCredential());
      if(result.getExitCode() != 0)
      {
        String errMsg = this.getConfigBundle().getString("PRIV_HOST_CRED_VALIDATION_ERROR");
        throw new Exception(errMsg);
      }
    }
    catch (EMCredentialException e)
    {
      // The credential exception is logged, but the thrown exception carries only the bundle
      // message, not the cause.
      s_log.severe("Error while validating host priv credentials", e);
      String errMsg = this.getConfigBundle().getString("PRIV_HOST_CRED_VALIDATION_ERROR");
      throw new Exception(errMsg);
    }    
  }
  
  @Override
  public String getValidationCacheKey()
  {
    return "empdbStorage";
  }

  /*getter and setter stuff now*/
  
  public void setPdbDatafileArea(String pdbDatafileArea)
  {
      this.getPlugPDBDataBean().getPdbCreateBean().setPdbDatafileArea(pdbDatafileArea);
  }

  public String getPdbDatafileArea()
  {
    CDBSpecificDetails cdb = this.getPlugPDBDataBean().getPdbCreateBean().getReferenceCDB();
    // A stored non-blank area is returned as is; otherwise a default is derived and saved back to
    // the bean, so later calls return the saved value.
    if (this.getPlugPDBDataBean().getPdbCreateBean().getPdbDatafileArea() != null
        && !this.getPlugPDBDataBean().getPdbCreateBean().getPdbDatafileArea().trim().equals(""))
    {
      return this.getPlugPDBDataBean().getPdbCreateBean().getPdbDatafileArea();
    }
    String pdbDatafileArea = null;
    {
       pdbDatafileArea = this.getPlugPDBDataBean().getDefaultBasePDBStorageLoc();
      // A default containing a separator is treated as a file-system path. For a single PDB,
      // ConfigUtil's separator and the first PDB name are appended, e.g. "/u01/oradata" and
      // "SALES" give "/u01/oradata" + separator + "SALES". Paths without a separator, such as disk
      // groups, are left unchanged.
      if (pdbDatafileArea.indexOf("/") != -1 || pdbDatafileArea.indexOf("\\") != -1 )
      {
        // its standard file system
        if (!this.getPlugPDBDataBean().getPdbCreateBean().isMultiPDB())//Appending of PDB name for only 1 PDB
        {
          pdbDatafileArea = pdbDatafileArea.concat(ConfigUtil.getFileSeparator(pdbDatafileArea)).concat((String) cdb.getPdbNames().get(0));
        }
      }
    }
    this.getPlugPDBDataBean().getPdbCreateBean().setPdbDatafileArea(pdbDatafileArea);
    return pdbDatafileArea;
  }

  /**
   * These four setters act only on true; false is ignored, so selecting one option sets the
   * location type to 0 (OMF), 1 (common), 2 (same as source) or 3 (custom), and the matching
   * is-method reports it.
   */
  public void setUseOMF(boolean useOMF)
  {
    if (useOMF)
    {
      this.getPlugPDBDataBean().getPdbCreateBean().setStorageLocationType(0);
    }
  }

  public boolean isUseOMF()
  {
    if (this.getPlugPDBDataBean().getPdbCreateBean().getStorageLocationType() == 0)
    {
      return true;
    }
    return false;
  }

  public void setUseCommonLocation(boolean useCommonLocation)
  {
    if (useCommonLocation)
    {
      this.getPlugPDBDataBean().getPdbCreateBean()
          .setStorageLocationType(1);
    }
  }

  public boolean isUseCommonLocation()
  {
    if (this.getPlugPDBDataBean().getPdbCreateBean().getStorageLocationType() == 1)
    {
      return true;
    }
    return false;
  }

  public void setLocationAsSource(boolean locationAsSource)
  {
    if (locationAsSource)
    {
      this.getPlugPDBDataBean().getPdbCreateBean()
          .setStorageLocationType(2);
    }
  }

  public boolean isLocationAsSource()
  {
    if (this.getPlugPDBDataBean().getPdbCreateBean().getStorageLocationType() == 2)
    {
      return true;
    }
    return false;
  }

  public void setCustomLocation(boolean customLocation)
  {
    if (customLocation)
    {
      this.getPlugPDBDataBean().getPdbCreateBean()
          .setStorageLocationType(3);
    }
  }

  public boolean isCustomLocation()
  {
    if (this.getPlugPDBDataBean().getPdbCreateBean().getStorageLocationType() == 3)
    {
      return true;
    }
    return false;
  }

  public boolean isShowCopyFiles()
  {
    // The copy-files control is shown only for dump type 2, the same type for which onNext
    // rewrites temp mappings.
    if(this.getPlugPDBDataBean().getPdbCreateBean().getDumpType() == 2)
    { 
      return true;
    }
    return false; 
  }

  public boolean isSeed()
  {
    // Source type 0 is what this page treats as creating from seed.
    if (this.getPlugPDBDataBean().getPdbCreateBean().getSourceType() == 0 ) 
    {
      return true;
    }
    return false;
  }

  public boolean isUseSameAsSource()
  {
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    if (isSeed() || bean.getSourceType() == 2)
    {
      return false;
    }
    else if(bean.isMultiPDB())
    {
      return false;
    }
    else if((bean.getDumpType() == 1) && (isVersionLessThanOrEqualTo12101()))
    {
      return false; //for versions up to 12.1.0.1 dont show "use same as source"
    }
    else if(isShowCustomizedLocation())
    {
      return false;
    }

    return true;
  }

  public boolean isShowCustomizedLocation()
  {
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    int dlType = bean.getDumpType();
    int srcType = bean.getSourceType();
    // Only dump type 2 with a non-empty destination mapping list shows customized locations;
    // seeds, source type 2 and dump types 0 and 1 never do.
    if (isSeed() || dlType == 1 || dlType == 0 || srcType == 2)
    {
      return false;
    }
    else if(dlType == 2 && bean.getDestinationFileConvert().size() > 0)
    {//customize location contains dest file convert array list
      return true;
    }
    return false;
  }

  
  public boolean isFSStorage()
  {
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    // Compared ignoring case; the FS and ASM setters each write the other type on false, so the
    // two controls share one storage type value.
    if("FS".equalsIgnoreCase(bean.getStorageType()))
    {
      return true;
    }
    return false;
  }
  public void setFSStorage(boolean fsStorage)
  {
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    if(fsStorage)
    {
     bean.setStorageType("FS");
    }
    else
    {
      bean.setStorageType("ASM");
    }
  }  
  public boolean isASMStorage()
  {
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    if("ASM".equalsIgnoreCase(bean.getStorageType()))
    {
      return true;
    }
    return false;
  }
  public void setASMStorage(boolean asmStorage)
  {
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    if(asmStorage)
    {
      bean.setStorageType("ASM");
    }
    else
    {
      bean.setStorageType("FS");
    }
  }
  
  //Validation related
  @Override
  public ArrayList<ValidationStep> getValidationRequestSteps()
  {
    // Every step uses the "RConfigValidation" runner with the reference CDB's Oracle home and
    // database credentials. Up to four steps are built: source files, storage location, temp
    // location access and temp location size.
    ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
    DatabaseInfo sourceDbInfo = null;
    ArrayList validationTaskIds = null;
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    CDBSpecificDetails details = bean.getReferenceCDB();
    sourceDbInfo = new DatabaseInfo(details.getOracleHome());
    sourceDbInfo.setCreds(PDBConfigUtil.getTargetDBRConfigCreds(details.getTargetDbCreds(), details.getOracleHome()));
    
    
    //Add source file exist
    if(bean.isSrcFileConvert())
    {
      //srcfile exist check 
      String srcFilesChkStepName = this.getConfigBundle().getString("EMPDB_VAL_GROUP_SOURCE_FILES_CHECK");
      ValidationStep srcFilesChkStep = new ValidationStep("RConfigValidation");
      srcFilesChkStep.setValidationName(srcFilesChkStepName);
      validationTaskIds = new ArrayList();
      validationTaskIds.add("oracle.sysman.assistants.common.validation.FileAttributesCheck");
      srcFilesChkStep.setValidationTaskIds(validationTaskIds);
      srcFilesChkStep.setSourceDbInfo(sourceDbInfo);
      FileAttributesCustomOptions faco = new FileAttributesCustomOptions();
      List<DatafileConvertBean> sfc = bean.getSourceFileConvert();      
      Map<String, String[]> fileDataMap = new HashMap<String, String[]>();
      String[] attrsToCheck = { "exists", "readable" };
      // Each non-temp source target, trimmed, must exist and be readable; mappings with the same
      // target collapse into one map entry.
      for(DatafileConvertBean dfb : sfc)
      {
        if(dfb.isTemp())
          continue;
        fileDataMap.put(dfb.getTo().trim(), attrsToCheck);
      }
      faco.setFileDataMap(fileDataMap);     
      srcFilesChkStep.setCustomOptions(faco);
      stepList.add(srcFilesChkStep);
    }
    //Generic step to check whether any files can be copied into the area specified    
    if((!bean.isSnapshotClone() && bean.isSrcFileConvert() && bean.isCopyDatafiles()) || !bean.isSrcFileConvert())
    {
      String genericStepName = this.getConfigBundle().getString("EMPDB_VAL_GROUP_STORAGE_LOC_CHECK");
      ValidationStep genericStep = new ValidationStep("RConfigValidation");    
      genericStep.setValidationName(genericStepName);
      validationTaskIds = new ArrayList();      
      // RAC databases get a shared-storage check instead of the plain space check.
      if(bean.isRac())
      { 
        validationTaskIds.add("oracle.sysman.assistants.common.validation.SharedStorageCheck"); 
      }
      else
      {
        validationTaskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");
      }    
      genericStep.setValidationTaskIds(validationTaskIds);
      genericStep.setSourceDbInfo(sourceDbInfo);
      CustomStorageOptions storageOptions = new CustomStorageOptions();
      if(isUseOMF())
      {
        // Example: a minimum of 500 MB with three PDBs in multi-PDB mode gives "1500"; a PDB count
        // of zero or less leaves 500. Here the OMF location comes from PlugPDBDataBean, not the
        // create bean.
        int size = Integer.valueOf(bean.getMinRequiredStorageSizeInMB());
        //Multiply by number of PDBs
        if(bean.isMultiPDB())
        {
          int noOfPdb = bean.getReferenceCDB().getNoOfPdbs();
          if(noOfPdb > 0)
          {
            size = size * noOfPdb;
          }
        }
        storageOptions.addStorageLocation(this.getPlugPDBDataBean().getCdbOmfLocation(),Integer.toString(size));
      }
      else if(isUseCommonLocation())
      {
        int size = Integer.valueOf(bean.getMinRequiredStorageSizeInMB());
        //Multiply by number of PDBs
        if(bean.isMultiPDB())
        {
          int noOfPdb = bean.getReferenceCDB().getNoOfPdbs();
          if(noOfPdb > 0)
          {
            size = size * noOfPdb;
          }
        }
        // Location type 2 (same as source) adds no storage location, so the step then carries
        // empty options.
        storageOptions.addStorageLocation(bean.getPdbDatafileArea(),Integer.toString(size));
      }
      else if (isCustomLocation())
      {
        List <DatafileConvertBean> dfc = bean.getDestinationFileConvert();
        if(dfc != null && dfc.size() > 0 )
        {
          HashMap<String, String> dfMap = new HashMap<String, String>(); 
          // Sizes are summed per destination directory: two files of 100 and 200 under the same
          // directory give "300". Temp rows are excluded.
          for(DatafileConvertBean dfb: dfc)
          {
           if(dfb.isTemp())
            continue;
            String to = dfb.getTo();
            long size = dfb.getSize();  
            String toDir = bean.getPath(to);
            if(dfMap.containsKey(toDir))//Add to existing size
            {
              size = size + (Long.valueOf(dfMap.get(toDir)));
            }
            dfMap.put(toDir, Long.toString(size));          
          }//for
          storageOptions.setDatafilesLocMap(dfMap);
        }//if
      }
      genericStep.setCustomOptions(storageOptions);
      stepList.add(genericStep);
    }
    
    //Check whether a staging dir is specified and writable
    String tmpLocChkStepName = this.getConfigBundle().getString("EMPDB_VAL_GROUP_TMP_LOC_CHECK");
    ValidationStep tmpLocChkStep = new ValidationStep("RConfigValidation");
    tmpLocChkStep.setValidationName(tmpLocChkStepName);
    validationTaskIds = new ArrayList();
    validationTaskIds.add("oracle.sysman.assistants.common.validation.FileAttributesCheck");  
    tmpLocChkStep.setValidationTaskIds(validationTaskIds);
    tmpLocChkStep.setSourceDbInfo(sourceDbInfo);
    FileAttributesCustomOptions faco = new FileAttributesCustomOptions();
    String[] attrsToCheck = { "exists", "writable" };
    HashMap<String, String[]> tmpLocMap = new HashMap<String, String[]>(1);
    // The temp stage location is always checked for existence and writability, whatever branch
    // validation took.
    tmpLocMap.put(bean.getPdbTempStageLocation(), attrsToCheck);
    faco.setFileDataMap(tmpLocMap);
    tmpLocChkStep.setCustomOptions(faco);
    stepList.add(tmpLocChkStep);
    
    //Check whether the staging location has the required size
    if(bean.getDumpLocationType() == 0)
    {
      String tmpLocSizeChkStepName = this.getConfigBundle().getString("EMPDB_VAL_GROUP_TMP_LOC_SIZE_CHECK");
      ValidationStep tmpLocSizeChkStep = new ValidationStep("RConfigValidation");
      tmpLocSizeChkStep.setValidationName(tmpLocSizeChkStepName);
      ArrayList sizeValidationTaskIds = new ArrayList();
      sizeValidationTaskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");
      tmpLocSizeChkStep.setValidationTaskIds(sizeValidationTaskIds);
      tmpLocSizeChkStep.setSourceDbInfo(sourceDbInfo);
      CustomStorageOptions storageSizeOptions = new CustomStorageOptions();
      // The staging size check uses the minimum size as is, without the per-PDB multiplication
      // applied above.
      storageSizeOptions.addStorageLocation(bean.getPdbTempStageLocation(),bean.getMinRequiredStorageSizeInMB());
      tmpLocSizeChkStep.setCustomOptions(storageSizeOptions);
      stepList.add(tmpLocSizeChkStep);

    }    

    return stepList;
  }
  
  public boolean isVersionLessThanOrEqualTo12101()
  {
    // true when the comparison of 12.1.0.1 with dbVersion yields 1 or 0
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    String dbVersion = bean.getOraVersion();
    // isUseSameAsSource uses this to hide the same-as-source option for dump type 1.
    int result = VersionUtil.compareVersion("12.1.0.1", dbVersion);
    if (result == 1
        || result == 0)
    {
      return true;
    }
    return false;
  }
  
  /**
   * Resets the destination privileged host credential segment bean
   */
  
  public void resetDestHostPrivCredsBean()
  {
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    CDBSpecificDetails cdb = bean.getReferenceCDB();
    // The segment is configured only when it exists and the page is a snapshot clone or source
    // type 3, the same cases in which onNext reads its credential.
    if(destHostPrivCredSegBean != null && (isSnapshotCloneOption() || 3 == bean.getSourceType()) )
    {
      destHostPrivCredSegBean.setTitle("");
      destHostPrivCredSegBean.setInstruction("");
      destHostPrivCredSegBean.setStripeName("TARGETS");
      destHostPrivCredSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE); 
      
      try
      {
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        destHostPrivCredSegBean.setActivity(activity);
        destHostPrivCredSegBean.setAuthenticatingTargetType("host");
        destHostPrivCredSegBean.setTarget(cdb.getHostTargetName(), "host");
        destHostPrivCredSegBean.setNewCredAllowed(true);
        destHostPrivCredSegBean.setAlwaysSaveNewCred(true);
        // The test button is hidden; the credential is tested by validatePrivCreds when the user
        // moves on.
        destHostPrivCredSegBean.setShowTestButton(false);  //cant test this cred so hide the test button
        destHostPrivCredSegBean.applyInputSettings();
      }
      catch(EMCredentialException e)
      {
        // A credential exception is only logged, leaving the segment partly configured.
        s_log.severe("Exception resetting  destination database privileged host creds bean  : ",e);
      }
    }
  }
    
  public String getPrivCredsInstr()
  {
      PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
      CDBSpecificDetails cdb = bean.getReferenceCDB();
      String hostName = null;
      try
      {
        // For RAC the host comes from the master instance; otherwise it comes from the CDB target
        // itself.
        if("rac_database".equals(cdb.getCdbTargetType()))
        {
          String masterInstance = CreateDBUtil.getMasterInstanceForRACDatabase(cdb.getCdbTargetName());
          hostName  = CreateDBUtil.getHostNameForTargetDatabase(masterInstance);
        }
        else
        {
          hostName = CreateDBUtil.getHostNameForTargetDatabase(cdb.getCdbTargetName());
        }
      }
      catch (Exception e)
      {
        // On failure the host name stays null and the message is still formatted with it.
        s_log.warning("Error while getting host name for cdb target: "+cdb.getCdbTargetName(), e);
      }
     
      return MessageFormat.format(this.getConfigBundle().getString("CDB_PRIV_HOST_CRED_INSTR_1"), new String[]{hostName});
    }
  
  
  public void setDestHostPrivCredSegBean(EMCredsSegmentBean destHostPrivCredSegBean) {
    this.destHostPrivCredSegBean = destHostPrivCredSegBean;
  }  
  
  public EMCredsSegmentBean getDestHostPrivCredSegBean() {
    if(this.destHostPrivCredSegBean == null)
    { 
      // Created once with the name "instance1". Because the reset configures it only under the
      // snapshot or source-type-3 conditions, a bean created under other options stays
      // unconfigured until resetDestHostPrivCredsBean runs again.
      destHostPrivCredSegBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      resetDestHostPrivCredsBean();       
    }
    return destHostPrivCredSegBean;
  } 
  
  private boolean isCloneable(String pdbTargetName, ArrayList errors)
  {
    Connection conn = null;
    boolean cloneable = true;
    try
    {
      // Uses the execution context's repository connection and passes along the volume details map
      // and errors list; any exception is logged and reported as not cloneable.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      cloneable = SMFHelper.getInstance().isTargetCloneable( pdbTargetName,
                                                             "oracle_pdb" ,
                                                             this.getPlugPDBDataBean().getVolumeDetailsMap(),
                                                             errors, conn);
    }
    catch(Exception e)
    {
      s_log.severe("Error while determining if pdb target "+pdbTargetName+" is cloneable ", e);
      cloneable = false;
    }
    
    return cloneable;
  }
  
  public boolean isSnapshotCloneOption() 
  {
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    // Same test as the first half of onNext's credential condition.
    if(bean.getSourceType() == 2 && bean.isSnapshotClone())
    {
      return true;
    }        
    return false;
  }

  
  public ArrayList getHostList()
  {
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    ArrayList listTargets = new ArrayList();
    CDBSpecificDetails cdb = bean.getReferenceCDB();
    // Returns an empty list when the reference CDB has no host name; otherwise one browsable host
    // bean.
    if(cdb.getHostTargetName() != null && !cdb.getHostTargetName().trim().equals("") )
    {
      RfbHostBean objBean = new RfbHostBean(cdb.getHostTargetName());
      String cmd = null;
      try{
          // If the shell lookup fails, the error is logged and the start path stays "/".
          cmd = HostUtils.getCommandShell(this.getReposConnection(), cdb.getHostTargetName(),"host");
      }
      catch (Exception e) 
      {
        s_log.severe("Error while computig command shell ", e);
      }
      String startLocation = "/";
      // A "cmd" shell starts browsing at "C:\"; browsing is not restricted to that path, and the
      // bean uses the ordinary host credentials.
      if (cmd != null && cmd.equals("cmd") )
      {
          startLocation = "C:\\";
      }
      EMCredentialReference ref = null;
      ref = cdb.getHostCredsBean();            
      objBean.setCredentialReference(ref);
      objBean.setStartingPath(startLocation);//It can be C:\ for windows case     
      objBean.setRestrictToStartingPath(false);
      listTargets.add(objBean);
    }
    return listTargets;
  }

  
  public String getSelectionType()
  {
    return "single";    
  }
  
  public String getSnapshotGUID()
  {
    PDBCreateBean bean = this.getPlugPDBDataBean().getPdbCreateBean();
    // Only creation from a profile has a snapshot; otherwise null is returned without touching the
    // repository.
    if(!bean.isCreateFromProfile())
    {
      return null;
    }
    try 
    {
        // The ID is looked up from the software-library dump URN; failures are logged with the
        // entity name and URN, and null is returned.
        return PDBConfigUtil.getSnapshotIDFromTemplate(this.getReposConnection(),bean.getSwlibPdbDump());
    } 
    catch (Exception e) 
    {
        s_log.severe("Error while getting the snapshot id for SWLIB ENtity: "+bean.getSwlibEntityName()+ " with URN: "+bean.getSwlibPdbDump(),e);
        return null;
    }
  }
 
}
