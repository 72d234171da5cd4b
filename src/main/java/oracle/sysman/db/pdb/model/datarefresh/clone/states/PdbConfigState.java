package oracle.sysman.db.pdb.model.datarefresh.clone.states;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.pdb.model.datarefresh.clone.model.PdbConfigModel;
import oracle.sysman.db.pdb.model.datarefresh.clone.rb.PdbCloneMsg;
import oracle.sysman.db.pdb.model.datarefresh.clone.validator.PdbConfigValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;

/**
 * Wizard state of the PDB clone configuration step: where the files of the new PDB go (a
 * directory, or an ASM disk group with a staging location for cloud clones), the owner group of
 * the files of a test master on Exadata, the storage limits, the logging attribute and whether the
 * user data is left out. loadDataFromProcedure takes the source and destination chosen in the
 * source/destination step from the runtime bean; saveStateData writes the choices back as
 * procedure variables.
 */
public class PdbConfigState extends ProvisioningState
{
  private static final Logger s_logger = Logger.getLogger(PdbConfigState.class);

  private String m_cloneCategory;
  private ConsolidatedDB m_srcCdb;
  private TargetInstance m_srcPdb;
  private ConsolidatedDB m_destCdb;
  private boolean m_destExadata;
  private boolean m_refreshableClone;

  private String m_selectedLocation;
  private String m_selectedDiskGroup;
  private String m_stagingLocation;
  private boolean m_asmStorageType;
  private List<DiskGroupAttributes> m_diskGroups = new ArrayList<DiskGroupAttributes>();

  private List<String> m_oracleHomeGroupsList = new ArrayList<String>();
  private String m_datafilesOwner;
  private String m_datafilesGroup;

  private String m_pdbMaxSizeOpt = "UNLIMITED";
  private String m_maxSizeValue;
  private boolean m_maxSizePdbComputed;
  private double m_srcPdbTotalSize;
  private String m_pdbMaxTblSpcOpt = "UNLIMITED";
  private String m_maxTblSpcValue;
  private String m_loggingType = "LOGGING";
  private boolean m_excludeUserData;

  private final PdbConfigModel m_configModel;
  private final ProvisioningValidator m_validator;

  public PdbConfigState(String stateId, Locale locale)
  {
    super(stateId, locale);
    ResourceBundle rb = ResourceBundle.getBundle(PdbCloneMsg.class.getName(), locale);
    m_validator = new PdbConfigValidator(this, rb);
    m_configModel = new PdbConfigModel();
  }

  @Override
  public ProvisioningValidator getValidator()
  {
    return m_validator;
  }

  /**
   * Writes the storage location (a disk group as "+NAME"), the staging location, the test master
   * file owner and group, and the limits and logging options in effect.
   */
  @Override
  public void saveStateData(ProvisioningRuntimeBean runtimeBean)
    throws LockedVariableException, ProcedureVariableNotFoundException
  {
    if (isTestMaster() && m_destExadata)
    {
      runtimeBean.setStringValue("ACL_DF_OWNER", m_datafilesOwner, false);
      runtimeBean.setStringValue("ACL_DF_GROUP", m_datafilesGroup, false);
      return;
    }

    if (m_asmStorageType)
    {
      String dg = m_selectedDiskGroup == null ? null
        : (m_selectedDiskGroup.startsWith("+") ? m_selectedDiskGroup : "+" + m_selectedDiskGroup);
      runtimeBean.setStringValue("DEST_LOCATION", dg, false);
      runtimeBean.addCustomAttribute("PDB_CLONE_ASM_INSTANCE_NAME", getDestAsmInstanceName());
      if (isCloneFromCloud() || isCloneToCloud())
      {
        runtimeBean.setStringValue("DEST_WORK_DIR", m_stagingLocation, false);
      }
    }
    else
    {
      runtimeBean.setStringValue("DEST_LOCATION", m_selectedLocation, false);
    }

    runtimeBean.setStringValue("STORAGE_MAX_SIZE", "LIMITED".equals(m_pdbMaxSizeOpt) ? m_maxSizeValue : null, false);
    runtimeBean.setStringValue("STORAGE_MAX_SHARED_TEMP_SIZE",
                               "LIMITED".equals(m_pdbMaxTblSpcOpt) ? m_maxTblSpcValue : null, false);
    runtimeBean.setStringValue("LOGGING_TYPE", m_loggingType, false);
    runtimeBean.setStringValue("IS_NO_DATA", m_excludeUserData ? "Y" : null, false);
  }

  @Override
  public void loadData()
  {
  }

  /**
   * Takes the clone category, the source and destination containers and the default storage
   * location chosen in the source/destination step. A location starting with "+" is an ASM disk
   * group. For a test master on Exadata the owner groups of the destination Oracle home are read;
   * the first becomes the default file group.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
    m_cloneCategory = (String) runtimeBean.getCustomAttribute("PDB_CLONE_CATEGORY");
    m_srcCdb = (ConsolidatedDB) runtimeBean.getCustomAttribute("PDB_CLONE_SRC_CDB");
    m_srcPdb = (TargetInstance) runtimeBean.getCustomAttribute("PDB_CLONE_SRC_PDB");
    m_destCdb = (ConsolidatedDB) runtimeBean.getCustomAttribute("PDB_CLONE_DEST_CDB");
    Object exadata = runtimeBean.getCustomAttribute("PDB_CLONE_IS_EXADATA_HOST");
    m_destExadata = exadata instanceof Boolean && ((Boolean) exadata).booleanValue();

    String destLocation = null;
    try
    {
      destLocation = runtimeBean.getStringValue("DEST_LOCATION");
      m_refreshableClone = !DbProvCommonUtil.isNullOrEmpty(runtimeBean.getStringValue("REFRESH_MODE"));
    }
    catch (ProcedureVariableNotFoundException e)
    {
      s_logger.severe("Error while reading procedure data: " + e.getMessage(), e);
    }

    m_asmStorageType = destLocation != null && destLocation.startsWith("+");
    if (m_asmStorageType)
    {
      int slash = destLocation.indexOf('/');
      m_selectedDiskGroup = destLocation.substring(1, slash < 0 ? destLocation.length() : slash);
      Object groups = runtimeBean.getCustomAttribute(isSnapshotClone() ? "PDB_CLONE_ASM_SPARSE_DISK_GROUPS"
                                                                       : "PDB_CLONE_ALL_ASM_DISK_GROUPS");
      if (groups instanceof List)
      {
        m_diskGroups = (List<DiskGroupAttributes>) groups;
      }
    }
    else
    {
      m_selectedLocation = destLocation;
    }

    if (isTestMaster() && m_destExadata && m_destCdb != null)
    {
      loadOracleHomeGroups();
    }
  }

  /**
   * Reads the owner and the owner groups of the destination Oracle home (groups separated by ";").
   */
  private void loadOracleHomeGroups()
  {
    try
    {
      String ohTarget = DbProvCommonUtil.getOracleHomeTargetName(EMSecurityContext.getConnection(),
                                                                 m_destCdb.getDbHost().getName(),
                                                                 m_destCdb.getDbHome());
      Map<String, String> ohInfo = DbProvCommonUtil.getOracleHomeGroups(ohTarget);
      m_datafilesOwner = ohInfo.get("oh_owner");
      m_oracleHomeGroupsList = new ArrayList<String>();
      String groups = ohInfo.get("oh_owner_groups");
      if (!DbProvCommonUtil.isNullOrEmpty(groups))
      {
        for (String g : DbProvCommonUtil.explodeString(groups, ";"))
        {
          if (!DbProvCommonUtil.isNullOrEmpty(g))
          {
            m_oracleHomeGroupsList.add(g.trim());
          }
        }
      }
      if (m_oracleHomeGroupsList.isEmpty() && !DbProvCommonUtil.isNullOrEmpty(ohInfo.get("oh_group")))
      {
        m_oracleHomeGroupsList.add(ohInfo.get("oh_group"));
      }
    }
    catch (Exception e)
    {
      s_logger.severe("Error while reading the Oracle home groups of the destination: " + e.getMessage(), e);
    }
  }

  /**
   * The ASM instance target on the destination host, or null when it cannot be read.
   */
  private String getDestAsmInstanceName()
  {
    if (m_destCdb == null || m_destCdb.getDbHost() == null)
    {
      return null;
    }
    try
    {
      return DbCloneUtil.getAsmTargetName(EMSecurityContext.getConnection(), m_destCdb.getDbHost().getName());
    }
    catch (Exception e)
    {
      s_logger.severe("Error while reading the ASM instance of the destination: " + e.getMessage(), e);
      return null;
    }
  }

  public boolean isCloneToCloud()
  {
    return "clone_pdb_to_cloud".equals(m_cloneCategory);
  }

  public boolean isCloneFromCloud()
  {
    return "clone_pdb_from_cloud".equals(m_cloneCategory);
  }

  public boolean isFullClone()
  {
    return "full_clone_pdb".equals(m_cloneCategory);
  }

  public boolean isTestMaster()
  {
    return "create_tm_pdb".equals(m_cloneCategory);
  }

  public boolean isSnapshotClone()
  {
    return "snapshot_clone_pdb".equals(m_cloneCategory);
  }

  public String getCloneCategory()
  {
    return m_cloneCategory;
  }

  public boolean isDestExadata()
  {
    return m_destExadata;
  }

  public boolean isRefreshableClone()
  {
    return m_refreshableClone;
  }

  public ConsolidatedDB getSrcCdb()
  {
    return m_srcCdb;
  }

  public TargetInstance getSrcPdb()
  {
    return m_srcPdb;
  }

  public ConsolidatedDB getDestCdb()
  {
    return m_destCdb;
  }

  public PdbConfigModel getConfigModel()
  {
    return m_configModel;
  }

  public boolean isAsmStorageType()
  {
    return m_asmStorageType;
  }

  public List<DiskGroupAttributes> getDiskGroups()
  {
    return m_diskGroups;
  }

  public String getSelectedLocation()
  {
    return m_selectedLocation;
  }

  public void setSelectedLocation(String selectedLocation)
  {
    m_selectedLocation = selectedLocation;
  }

  public String getSelectedDiskGroup()
  {
    return m_selectedDiskGroup;
  }

  public void setSelectedDiskGroup(String selectedDiskGroup)
  {
    m_selectedDiskGroup = selectedDiskGroup;
  }

  public String getStagingLocation()
  {
    return m_stagingLocation;
  }

  public void setStagingLocation(String stagingLocation)
  {
    m_stagingLocation = stagingLocation;
  }

  public List<String> getOracleHomeGroupsList()
  {
    return m_oracleHomeGroupsList;
  }

  public String getDatafilesOwner()
  {
    return m_datafilesOwner;
  }

  public String getDatafilesGroup()
  {
    return m_datafilesGroup;
  }

  public void setDatafilesGroup(String datafilesGroup)
  {
    m_datafilesGroup = datafilesGroup;
  }

  public String getPdbMaxSizeOpt()
  {
    return m_pdbMaxSizeOpt;
  }

  public void setPdbMaxSizeOpt(String pdbMaxSizeOpt)
  {
    m_pdbMaxSizeOpt = pdbMaxSizeOpt;
  }

  public String getMaxSizeValue()
  {
    return m_maxSizeValue;
  }

  public void setMaxSizeValue(String maxSizeValue)
  {
    m_maxSizeValue = maxSizeValue;
  }

  public boolean isMaxSizePdbComputed()
  {
    return m_maxSizePdbComputed;
  }

  public void setMaxSizePdbComputed(boolean maxSizePdbComputed)
  {
    m_maxSizePdbComputed = maxSizePdbComputed;
  }

  /** Size of the source PDB in GB, with headroom, as computed by the view. */
  public double getSrcPdbTotalSize()
  {
    return m_srcPdbTotalSize;
  }

  public void setSrcPdbTotalSize(double srcPdbTotalSize)
  {
    m_srcPdbTotalSize = srcPdbTotalSize;
  }

  public String getPdbMaxTblSpcOpt()
  {
    return m_pdbMaxTblSpcOpt;
  }

  public void setPdbMaxTblSpcOpt(String pdbMaxTblSpcOpt)
  {
    m_pdbMaxTblSpcOpt = pdbMaxTblSpcOpt;
  }

  public String getMaxTblSpcValue()
  {
    return m_maxTblSpcValue;
  }

  public void setMaxTblSpcValue(String maxTblSpcValue)
  {
    m_maxTblSpcValue = maxTblSpcValue;
  }

  public String getLoggingType()
  {
    return m_loggingType;
  }

  public void setLoggingType(String loggingType)
  {
    m_loggingType = loggingType;
  }

  public boolean isExcludeUserData()
  {
    return m_excludeUserData;
  }

  public void setExcludeUserData(boolean excludeUserData)
  {
    m_excludeUserData = excludeUserData;
  }
}
