/*
 * Read-only model for the unplug wizard's review page, which reads its values from the ConfigData
 * held by the PDBUnplugBean in page flow scope. Each getter fetches that ConfigData again through
 * getConfigData, and scalar lookups go through getScalarValue, which logs failures and turns them
 * into null. The dump type variable decides which location getters return a value: TAR gives the
 * archive location, RMAN gives the metadata file and datafile backup, and MDXML gives only the
 * metadata file. Returned locations carry a suffix from getDumpDestinationType, chosen by the
 * UNPDB_IS_SWLIB flag.
 */
package oracle.sysman.db.pdb.ui.config;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.config.PDBUnplugBean;

/**
 * Page model is designed as container of UI data for a page that belongs to the screenflow train wizard.
 * At the time of instantiation, the page model will have handle to the wizard model so that it can read and write wizard's data.
 */
public class UnplugPDBReviewPageModel extends UnplugPDBPageModel
{

  /**
   * Separate from the parent's private bundle; the overridden getConfigBundle and setConfigBundle
   * both use this field.
   */
  ResourceBundle          m_configBundle = null;
  private ConfigData configData = null;
 
  /**
   * Holds the target found by the last getCDBTarget call and is not cleared between calls.
   */
  Target m_hostTarget = null;

  
  private static final Logger     s_log          = Logger.getLogger(UnplugPDBReviewPageModel.class);
  
  public UnplugPDBReviewPageModel()
  {
    // Field initializers run after the superclass constructor, so this field is null here and the
    // bundle is always loaded.
    if (m_configBundle == null)
    {
      m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", NLSUtil.getClientLocale());
    }

  }

  public boolean isUseArcLocation()
  {
    String dumpType = getScalarValue(getConfigData(), "UNPDB_DUMP_TYPE");
    // The blank check trims, but the comparison does not, so "tar" matches while " TAR" does not.
    if (dumpType != null && !dumpType.trim().equals("") && "TAR".equalsIgnoreCase(dumpType) )
    {
      return true;
    }
    return false;
  }

  public boolean isUseRmanFileSet()
  {
    String dumpType = getScalarValue(getConfigData(), "UNPDB_DUMP_TYPE");
    if (dumpType != null && !dumpType.trim().equals("") && "RMAN".equalsIgnoreCase(dumpType))
    {
      return true;
    }
    return false;
  }

  public boolean isUseMetadataFileOption()
  {
    String dumpType = getScalarValue(getConfigData(), "UNPDB_DUMP_TYPE");
    if (dumpType != null && !dumpType.trim().equals("") && "MDXML".equalsIgnoreCase(dumpType))
    {
      return true;
    }
    return false;
  }

 
  /*
   * This function is called to load data from repository and models
   */
  public void read() throws Exception
  {
    // no data is necessary for this page
  }

  /*
   * This function is called to persist data into repository and models
   */
  public void write()
    throws Exception
  {
  }

  /*
   * This function is called when user clicks "Next" button on the page. Nothing is to be done
   * on the review page.
   */
  public String onNext() throws Exception
  {
    return null;
  }

  /* This function is called when user clicks "Prev" button on the page. */
  public void onPrev() throws Exception
  {
      
  }
  public void doLocalValidation() throws Exception
  {
    
  }
  
  /**
   * Returns true where the base class returns false, marking this page as the summary step of
   * validation.
   */
  public boolean isSummaryMode()
  {
      return true;
  }
 
  /**
   * Replaces the base class's shared cache key with one used only by the review page.
   */
  public String getValidationCacheKey()
  {
      return "empdbuReview";          
  }
  
  /**
   * Walks the list and keeps the element whose position equals index; an index outside 0 to size
   * minus 1 leaves m_hostTarget as an earlier call set it.
   */
  public Target getCDBTarget(int index)
  {
    this.setPafContext();
    configData = getConfigData();
    TargetList hostTargets = configData.getTargetList("cdbListForPDBUnplug");

    for (int i = 0; i < hostTargets.getValues().size(); i++)
    {
      if (i == index)
      {
        m_hostTarget = (Target) hostTargets.getValues().get(i);
      }
    }

    return m_hostTarget;
  }

  public String getCdbName()
  {
    this.setPafContext();
    // Only the first CDB in the list is shown; with an empty list and no earlier target, target is
    // null and getName throws NullPointerException.
    Target target = getCDBTarget(0);
    return target.getName();
  }

  public String getPdbName()
  {
    this.setPafContext();
    Target target = getCDBTarget(0);
    return ((ScalarValue) target.getProperty("PDB_NAME")).getActualValue();
  }

  public String getHostName()
  {
    Target target = getCDBTarget(0);
    return ((ScalarValue) target.getProperty("HOST_TARGET_NAME")).getActualValue();
   
  }

  public String getHostCred()
  {
    // A blank name such as "  " is reported as null.
    String hostcredName = getScalarValue(getConfigData(), "NAME_FOR_NEW_HOST");
    if (hostcredName != null && !hostcredName.trim().equals(""))
    {
      return hostcredName;
    }
    return null;
 }
  
  public String getArchiveLocation()
  {
    String dumpType = getScalarValue(getConfigData(), "UNPDB_DUMP_TYPE");
    if (dumpType != null && !dumpType.trim().equals("") && "TAR".equalsIgnoreCase(dumpType))
    {
      String arcLocation = getScalarValue(getConfigData(), "UNPDB_DUMP_ARCHIVE");
      // With archive "/u01/arc" and UNPDB_IS_SWLIB not "Y", the result is "/u01/arc (" plus the
      // PDB_TEMPLATE_LOCATION_FS text plus ")".
      return arcLocation+getDumpDestinationType();
    }
    return null;
  }

  public String getMetadataFile()
  {
    String dumpType = getScalarValue(getConfigData(), "UNPDB_DUMP_TYPE");
    // The metadata file applies to both RMAN and MDXML dumps, while the datafile backup below
    // applies to RMAN only.
    if (dumpType != null && !dumpType.trim().equals("") && ("RMAN".equalsIgnoreCase(dumpType) || "MDXML".equalsIgnoreCase(dumpType)))
    {
      String metadataFile = getScalarValue(getConfigData(), "UNPDB_DUMP_METADATA_FILE");
      return metadataFile+getDumpDestinationType();
    }
    return null;
  }

  public String getDatafileBackup()
  {
    String dumpType = getScalarValue(getConfigData(), "UNPDB_DUMP_TYPE");
    if (dumpType != null && !dumpType.trim().equals("") && "RMAN".equalsIgnoreCase(dumpType))
    {
      String datafile = getScalarValue(getConfigData(), "UNPDB_DUMP_DATAFILE_BACKUP");
      return datafile+getDumpDestinationType();
    }
    return null;
  }

  private void setPafContext()
  {
    try
    {
      // The manager returned is discarded; any failure is only logged, so callers go on
      // regardless.
      ProcedureManagerFactory.instance((EMConnection) EMExecutionContext.getExecutionContext().getConnection()).getManager();
    }
    catch (Exception e)
    {
      s_log.severe("Error setting paf context: ", e);
    }
  }

  private String getScalarValue(ConfigData data, String varName)
  {
    this.setPafContext();
    try
    {
      // A missing variable or null data throws inside the try and is caught below, so the caller
      // gets null either way.
      if (data.getVar(varName).getValue() == null)
      {
        return null;
      }
      else
      {
        return ((ScalarValue) data.getVar(varName).getValue()).getActualValue();
      }
    }
    catch (Exception e)
    {
      s_log.warning("Error while reading Scalar Value", e);
      return null;
    }
  }
  
  
  public boolean isUseSwlibComponent()
  {
    // The flag must equal "Y" exactly; "y" or "YES" counts as not using the software library.
    if(getScalarValue(getConfigData(), "UNPDB_IS_SWLIB") != null && getScalarValue(getConfigData(), "UNPDB_IS_SWLIB").equals("Y"))
    {
      return true;
    }
    return false;
  }
 
  public String getPdbTemplateComponentName()
  {
  
    try
    {
      // Returns "" rather than null for a missing or blank name, and no suffix is added in that
      // case.
      if(getScalarValue(getConfigData(), "UNPDB_SWLIB_COMPONENT_NAME") == null || getScalarValue(getConfigData(), "UNPDB_SWLIB_COMPONENT_NAME").trim().equals(""))
      {
        return "";
      }
      return getScalarValue(getConfigData(), "UNPDB_SWLIB_COMPONENT_NAME") +getDumpDestinationType();
    }
    catch (Exception e)
    {
      s_log.severe("Error while getting swlib component display name in UnplugPDBReviewPageModel ", e);
      return "";
    }
  
  }
  
  public  String getDumpDestinationType()
  {
    if(isUseSwlibComponent())
    {
      // Produces a suffix of a space and the bundle text in parentheses, such as " (text)",
      // appended directly to location values.
      return " ("+ UnplugPDBReviewPageModel.this.m_configBundle.getString("PDB_TEMPLATE_LOCATION_SWLIB")+")";
    }
    else
    {
      return " ("+ UnplugPDBReviewPageModel.this.m_configBundle.getString("PDB_TEMPLATE_LOCATION_FS")+")";
    }
  }
  
  public void setConfigBundle(ResourceBundle m_configBundle)
  {
      this.m_configBundle = m_configBundle;
  }
  
  public ResourceBundle getConfigBundle()
  {
      return m_configBundle;
  }
  
  public void setConfigData(ConfigData configData)
  {
    this.configData = configData;
  }

  public ConfigData getConfigData()
  {
    // Always reloads from the bean, so a value passed to setConfigData is replaced on the next
    // call.
    PDBUnplugBean bean = getUnplugPDBDataBean().getPDBUnplugBean();
    configData = bean.getConfigData();
    return configData;
  }
}
