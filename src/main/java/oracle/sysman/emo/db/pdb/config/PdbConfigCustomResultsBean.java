package oracle.sysman.emo.db.pdb.config;

import java.util.HashMap;

import oracle.sysman.db.util.config.CustomResultsBase;

/**
 * Results bean for PDB configuration jobs to display additional details on the job's result page.
 */
public class PdbConfigCustomResultsBean extends CustomResultsBase
{
  /**
   * Set only in prepareData; null until then, which makes the header and help topic empty.
   */
  private String configType = null;

  private boolean isPdbCreationByClone = false;

  @Override
  public void prepareData(HashMap<String, String> context)
  {
    // The base class must see the context first, since later getters read m_context.
    super.prepareData(context);
    configType = context.get("configType");
    String isSMFSnapClone = context.get("isSMFSnapshotClone");
    String pdbSourceType = context.get("pDbSource");
    // A snapshot clone made with SMF (flag "Y") is not treated as a clone here, so its results
    // stay visible. The source type is trimmed, but the comparison is case-sensitive.
    if ((pdbSourceType != null) && (pdbSourceType.trim().equals("CLONE")) && (!"Y".equals(isSMFSnapClone)))
    {
      isPdbCreationByClone = true;
    }
  }

  // Header to show on job's result page
  @Override
  public String getHeader()
  {
    // Unknown or missing config types give an empty header rather than an error.
    if (configType != null && configType.equals("CONFIG_TYPE_PDBCREATE"))
      return getBundle().getString("PDBCREATE_JOB_HEADER");
    else if (configType != null && configType.equals("CONFIG_TYPE_PDBUNPLUG"))
      return getBundle().getString("PDBUNPLUG_JOB_HEADER");
    else if (configType != null && configType.equals("CONFIG_TYPE_PDBDELETE"))
      return getBundle().getString("PDBDELETE_JOB_HEADER");
    else
      return "";
  }
  
  @Override
  public String getGeneralInstructions()
  {
    // instr starts as null, so this always returns only the base class instructions.
    String instr = null;
    if(instr != null)
    {
      instr += " " + super.getGeneralInstructions();
    } 
    else
    {
      instr = super.getGeneralInstructions();
    }
    return instr;
  }
  
  // Allows us to show(true) or hide(false) the entire 'Include' button
  // by changing the return param
  @Override
  public boolean isShowResultsInclude()
  {
    if (isPdbCreationByClone)
    {
      // When PDB is created by cloning a source PDB, (SMF clone is not considered here)
      // then we do not show any job result details in OEM.
      return false;
    }
    else
    {
      return true;
    }
  }

  @Override
  public String getLeft1Label()
  {
    //Show Oracle Home on job's result page
    return getBundle().getString("ORACLE_HOME");
  }

  @Override
  public String getLeft1Value()
  {
    //Show Oracle Home location on job's result page
    return m_context.get("targetOracleHome");
  }

  @Override
  public String getLeft2Label()
  {
    // Show Database Version on job's result page
    return getBundle().getString("DATABASE_VERSION");
  }

  @Override
  public String getLeft2Value()
  {
    // Show Database version of the CDB target on job's result page
    return m_context.get("JOB_PARAM_TARGET_DB_VERSION");
  }

  @Override
  public String getLeft3Label()
  {
    // Show Job Status on job's result page
    return getBundle().getString("STATUS");
  }

  @Override
  public String getLeft3Value()
  {
    // Show Job Status on job's result page
    return getStatus();
  }
  
  @Override
  public String getRight1Label()
  {
    return "";
  }

  @Override
  public String getRight1Value()
  {
    return "";
  }

  @Override
  public String getRight2Label()
  {
    return "";
  }

  @Override
  public String getRight2Value()
  {
    return "";
  }

  @Override
  public String getRight3Label()
  {
    return "";
  }

  @Override
  public String getRight3Value()
  {
    return "";
  }

  // Resource Bundle name
  @Override
  public String getResourceBundleName()
  {
    return "oracle.sysman.db.rsc.config.ConfigJobMsg";
  }

  // Help topic for current job
  @Override
  public String getHelpTopicId()
  {
    // Must cover the same config types as getHeader; others get an empty topic id.
    if (configType != null && configType.equals("CONFIG_TYPE_PDBCREATE"))
      return "db_prov_pdb_view_create_pdb_jobs";
    else if (configType != null && configType.equals("CONFIG_TYPE_PDBUNPLUG"))
      return "db_prov_pdb_view_unplug_pdb_jobs";
    else if (configType != null && configType.equals("CONFIG_TYPE_PDBDELETE"))
      return "db_prov_pdb_view_delete_pdb_jobs";
    else
      return "";
  }
}
