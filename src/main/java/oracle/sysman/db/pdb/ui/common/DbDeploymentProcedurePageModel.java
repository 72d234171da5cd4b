package oracle.sysman.db.pdb.ui.common;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * This class is the model for the Launch Deployment Procedure page fragment
 * 
 * 
 */
@SuppressWarnings({ "unused"})
public class DbDeploymentProcedurePageModel extends EMObject
{
  private final static String            BLANK_SEARCH_STRING      = "";
  private static final String[]          procedureTypeList        = 
                                                                    {
      "DBConfig", "PDBMigration"
                                                                    };
  
  private boolean                        disableLaunch;

  private List                           selectedObjs;
  private String                         selectedDPDispName;

  private Logger                         m_log                    = Logger
                                                                      .getLogger(DbDeploymentProcedurePageModel.class);

  private ResourceBundle                 configBundle;

  private boolean                        disableLaunchDP          = true;

  private HashMap<Integer, String>       dpNames;
  private boolean                        launchCreatePDB;
  private boolean                        launchMigratePDB;
  private boolean                        launchUnplugPDB;
  private boolean                        launchDeletePDB;

  // default value for selectedDpForLaunch is set to zero which means DP not
  // selected
  private int                            selectedDpForLaunch      = 0;

  private boolean                        outOfContextLaunch       = false;

  private ProcedureManagerFactory        procedureManagerFactory;

  /**
   * Constructor
   */
  public DbDeploymentProcedurePageModel()
  {
    Locale locale = NLSUtil.getClientLocale();

    configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);
    // The initial capacity of 3 is only a hint. All four entries fit, because HashMap grows as
    // needed.
    dpNames = new HashMap<Integer, String>(3);
    // The keys 1 to 4 are the values of selectedDpForLaunch. Migrate is 1, create is 2, unplug is
    // 3 and delete is 4, and the setLaunch* methods below rely on this numbering.
    dpNames.put(new Integer(1), "pdb_migration_procedure");
    dpNames.put(new Integer(2), "config_pdb_create_procedure");
    dpNames.put(new Integer(3), "config_pdb_unplug_procedure");
    dpNames.put(new Integer(4), "config_pdb_delete_procedure");

  }

  public boolean isSwlibSetup()
  {
    return ConfigUtil.isSwlibSetup();
  }

  public ProcedureManagerFactory getProcedureManagerFactory()
  {
    // Created lazily on first use and then reused for the life of the model.
    if (procedureManagerFactory == null)
    {
      procedureManagerFactory = ProcedureManagerFactory
          .instance(getConnection());
    }
    return procedureManagerFactory;
  }

  /**
   * Get the selected deployment procedure
   * 
   * @return java.lang.String selected deployment procedure name
   */
  public String getSelectedDPName()
  {
    // The range 1 to 4 matches the keys in dpNames. A value of 0 means nothing is selected, and it
    // returns null. If a procedure is added, both the map and this upper bound must change.
    if((selectedDpForLaunch > 0) && (selectedDpForLaunch < 5))
    {
      return dpNames.get(new Integer(selectedDpForLaunch));
    }
    else
    {
      return null;
    }
  }

  /**
   * Set the selected deployment procedure
   * 
   * @param selectedDPDispName selected deployment procedure
   */
  public void setSelectedDPDispName(String selectedDPDispName)
  {
    this.selectedDPDispName = selectedDPDispName;
  }

  /**
   * Get the selected deployment procedure
   * 
   * @return java.lang.String selected deployment procedure
   */
  public String getSelectedDPDispName()
  {
    return selectedDPDispName;
  }

  /**
   * Mutator method for DisableLaunchDP
   * 
   * @return none
   */
  public void setDisableLaunchDP(boolean disableLaunchDP)
  {
    this.disableLaunchDP = disableLaunchDP;
  }

  /**
   * Accessor method for DisableLaunchDP
   * 
   * @return boolean true: disable launch
   */
  public boolean isDisableLaunchDP()
  {
    // Recomputed on every call, so a value from setDisableLaunchDP is overwritten. Launch is
    // enabled only when the software library is set up and the current target is a CDB.
    disableLaunchDP = false;
    if(!isSwlibSetup())
    {
      disableLaunchDP = true;
    }
    else if(!isTargetCDB())
    {
      disableLaunchDP = true;
    }
    return disableLaunchDP;
  }

  /**
   * Accessor method for DisableLaunch
   * 
   * @return boolean true: disable launch
   */
  public boolean isDisableLaunch()
  {
    // Uses the same rule as isDisableLaunchDP, recomputed on each call.
    disableLaunch = false;
    if(!isSwlibSetup())
    {
      disableLaunch = true;
    }
    else if(!isTargetCDB())
    {
      disableLaunch = true;
    }
    return disableLaunch;
  }

  /**
   * Mutator method for SelectedObjs list
   * 
   * @param List
   * 
   * @return none
   */
  public void setSelectedObjs(List selectedObjs)
  {
    this.selectedObjs = selectedObjs;
  }

  /**
   * Accessor method for SelectedObjs list
   * 
   * @return List of selected objects
   */
  public List getSelectedObjs()
  {
    return selectedObjs;
  }

  /**
   * Returns the resource bundle for this model
   * 
   * @return bundle The ResourceBundle from which localized strings can be
   *         retrieved for this model
   */
  public ResourceBundle getBundle()
  {
    return configBundle;
  }

  /**
   * Mutator method
   * 
   * @return none
   */
  public void setLaunchCreatePDB(boolean launchCreatePDB)
  {
    this.launchCreatePDB = launchCreatePDB;
    // Setting true selects procedure 2, create. Setting false leaves selectedDpForLaunch
    // unchanged, so the last setter called with true wins.
    if(launchCreatePDB == true)
    {
      selectedDpForLaunch = 2;
    }
  }

  /**
   * Accessor method
   * 
   * @return boolean
   */
  public boolean isLaunchCreatePDB()
  {
    return launchCreatePDB;
  }

  /**
   * Mutator method
   * 
   * @return none
   */
  public void setLaunchMigratePDB(boolean launchMigratePDB)
  {
    this.launchMigratePDB = launchMigratePDB;
    if(launchMigratePDB == true)
    {
      // Selects procedure 1, migrate.
      selectedDpForLaunch = 1;
    }
  }

  /**
   * Accessor method
   * 
   * @return boolean
   */
  public boolean isLaunchMigratePDB()
  {
    return launchMigratePDB;
  }

  /**
   * Mutator method
   * 
   * @return none
   */
  public void setLaunchUnplugPDB(boolean launchUnplugPDB)
  {
    this.launchUnplugPDB = launchUnplugPDB;
    if(launchUnplugPDB == true)
    {
      // Selects procedure 3, unplug.
      selectedDpForLaunch = 3;
    }
  }

  /**
   * Accessor method
   * 
   * @return boolean
   */
  public boolean isLaunchUnplugPDB()
  {
    return launchUnplugPDB;
  }

  /**
   * Mutator method
   * 
   * @return none
   */
  public void setLaunchDeletePDB(boolean launchDeletePDB)
  {
    this.launchDeletePDB = launchDeletePDB;
    if(launchDeletePDB == true)
    {
      // Selects procedure 4, delete.
      selectedDpForLaunch = 4;
    }
  }

  /**
   * Accessor method
   * 
   * @return boolean
   */
  public boolean isLaunchDeletePDB()
  {
    return launchDeletePDB;
  }

  /**
   * Method to check as to the submitted target is CDB
   * 
   * @return boolean
   */
  public boolean isTargetCDB()
  {
    // A null or empty target name counts as not a CDB, without a lookup.
    if (getTargetName() == null || getTargetName().equals(BLANK_SEARCH_STRING))
    {
      return false;
    }

    try
    {
      if (!TargetUtils.isConsolidatedDB(getTargetName(), getTargetType()))
      {
        return false;
      }

      return true;
    }
    catch (PDBException pdbe)
    {
      m_log.severe("Error: isTargetCDB(): " + pdbe.getMessage(), pdbe);
      return false;
    }
  }

  
  /**
   * Mutator method
   * 
   * @return none
   */
  public void setOutOfContextLaunch(boolean outOfContextLaunch)
  {
    this.outOfContextLaunch = outOfContextLaunch;
  }

  /**
   * Accessor method
   * 
   * @return boolean
   */
  public boolean isOutOfContextLaunch()
  {
    return outOfContextLaunch;
  }

}
