/*
 * Builds the review page of the delete-PDB wizard from the first CDB target in the procedure's
 * configuration data. read splits the comma-separated PDB names and SMF flags and resolves each
 * name to a PDB target. For each one it gathers the PDB's datafiles and, for SMF-provisioned PDBs,
 * asks the SMF helper whether the target can be deleted, recording warnings. The page runs in
 * summary mode and keeps its own message bundle and validation cache key.
 */
package oracle.sysman.db.pdb.ui.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.config.PDBDeleteBean;
import oracle.sysman.emo.db.pdb.config.PDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.SMFHelper;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.myfaces.trinidad.event.AttributeChangeEvent;

public class DeletePDBReviewPageModel extends DeletePDBPageModel
{
  /**
   * This bundle, not the base class's, is what getConfigBundle returns for this page.
   */
  ResourceBundle m_configBundle = null;
  private ConfigData configData = null;
  private Target m_hostTarget = null;
  
  /* This list actually contains info about which PDB will be deleted for the CDB */
  private List<PDBSpecificDetails> delPDBList = new ArrayList<PDBSpecificDetails>();
  
  private static final Logger s_log = Logger.getLogger(DeletePDBReviewPageModel.class);
  
  public DeletePDBReviewPageModel()
  {
    // The base constructor has already run at this point, and field initializers have set
    // delPDBList, so read() below can add to it.
    if (m_configBundle == null)
    {
      m_configBundle = ResourceBundle.getBundle(
        "oracle.sysman.db.pdb.ui.DbPdbUiMsg", NLSUtil.getClientLocale());
    }
    try
    {
      // A read failure is logged here; the train reads this model again before it moves to the
      // page and shows that failure to the user.
      read();
    }
    catch(Exception e)
    {
      s_log.severe("Error while reading PDB delete details", e);
    }
  }

  @Override
  public void write() throws Exception
  {
  }

  @Override
  public void read() throws Exception
  {
    Target target = getCDBTarget(0);
    // Both properties are comma-separated and matched by position. For example, names "PDB1,PDB2"
    // with flags "Y,N" mark only PDB1 as SMF-provisioned.
    String pdbNames = ((ScalarValue)target.getProperty("CSV_PDB_NAME")).getActualValue();
    String isSMFProvList = ((ScalarValue)target.getProperty("CSV_IS_PDB_SMF_DELETE")).getActualValue();

    // Blank or null PDB names leave the list empty; the SMF flags are split only when names are
    // present.
    if((pdbNames != null) && (!pdbNames.trim().equals("")))
    {
      Map<String, EMCredentialReference> credsMap = target.getCredentials();
      String[] pdbNamesArray = pdbNames.split(",");
      String[] isSMFProvArray = isSMFProvList.split(",");
      
      /* Populate a PDB to Datafile mapping here for all the PDBs for a CDB */
      EMCredentialReference targetDBRef = credsMap.get("target_database_creds");
      // Preferred credentials are filled into the database credential reference before it is used
      // for the datafile lookup and the PDB resolution.
      ConfigUtil.populatePrefCredRef(targetDBRef, target.getName(), target.getType());
      Map<String, List<String>> pdbDatafiles = TargetUtil.getDatafilesForTargetPDB(target.getName(),
        target.getType(), pdbNames, targetDBRef);

      int i=0;
      //populate pdbInfo list
      for(String pdbName: pdbNamesArray)
      {
        // populating pdbInfo...
        PDBSpecificDetails info = new PDBSpecificDetails();
        //Find corresponding target for the PDB name  ...
        PluggableDB targetPDB = getPDBTargetName(target.getName(), target.getType(), pdbName, targetDBRef);
        // Names that do not resolve to a PDB target are left out of the list, but the counter
        // still advances, so later names keep their matching SMF flag.
        if(targetPDB != null)
        {
          info.setPdbName(pdbName);
          info.setTargetPDBName(targetPDB.getTargetName());
          List<String> datafileList = null;
          if(pdbDatafiles.containsKey(pdbName))
          {
            datafileList = pdbDatafiles.get(pdbName);
          }
          // Each datafile is followed by "<br>"; for example, ["a.dbf","b.dbf"] becomes
          // "a.dbf<br>b.dbf<br>".
          if(datafileList != null && (datafileList.size() > 0))
          {
            StringBuffer b = new StringBuffer();
            for(String df: datafileList)
            {
              b.append(df);
              b.append("<br>");
            }
            info.setDatafiles(b.toString());
          }
          //check SMF provisioned or not and report a warning appropriately
          try
          {
            // Only a case-insensitive "Y" counts as provisioned. A missing flag at this position
            // throws, and the outer catch logs it, leaving the SMF fields unset.
            boolean isEMProvisioned = ("Y".equalsIgnoreCase(isSMFProvArray[i]));
            info.setEmProvisionedSMF(isEMProvisioned);
            if(isEMProvisioned)
            {
              try
              {
                ArrayList<String> errors = new ArrayList<String>();                
                boolean canSMFDeleteTarget = 
                    SMFHelper.getInstance().canDeleteSMFTarget(targetPDB.getTargetName(), "oracle_pdb",
                    getReposConnection(), errors);
                info.setCanSMFDelete(canSMFDeleteTarget);
                // The helper fills errors; they are joined with "<br>" as the warning only when
                // deletion is refused.
                if(!canSMFDeleteTarget && errors != null)
                {
                  StringBuffer b = new StringBuffer();
                  for(String error: errors)
                  {
                    b.append(error);
                    b.append("<br>");                    
                  }                  
                  info.setWarning(b.toString());
                }
              }
              catch (Exception e)
              {
                s_log.severe("Error while checking for target deletion from SMF", e);
                // If the SMF check fails, the exception message itself becomes the warning shown
                // for that PDB.
                info.setWarning(e.getMessage());
              }
            }
          }
          catch (Exception e)
          {
            s_log.warning("Error while getting SMFHelper", e);
          }
          delPDBList.add(info);
        }
        i++;
      }
    }
  }

  @Override
  public String onNext() throws Exception
  {
    return null;
  }

  @Override
  public void onPrev() throws Exception
  {
  }

  @Override
  public void doLocalValidation() throws Exception
  {
  }
  
  @Override
  public boolean isSummaryMode() 
  {
    return true;    
  }

  /**
   * Scans the "cdbForPDBDelete" target list and keeps the entry at the given index. If the index
   * is out of range, the target kept from an earlier call is returned, or null on the first call.
   */
  public Target getCDBTarget(int index)
  {
    setPafContext();
    configData = getConfigData();
    TargetList hostTargets = configData.getTargetList("cdbForPDBDelete");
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
    setPafContext();
    Target target = getCDBTarget(0);
    return target.getName();
  }

  public String getHostName()
  {
    Target target = getCDBTarget(0);
    return ((ScalarValue)target.getProperty("HOST_TARGET_NAME")).getActualValue();
  }
  
  public String getPDBNames()
  {
    Target target = getCDBTarget(0);
    return ((ScalarValue)target.getProperty("CSV_PDB_NAME")).getActualValue();
  }
  
  public List<PDBSpecificDetails> getDeletePDBList()
  {
    return delPDBList;
  }
  
  /**
   * Resolves a PDB name to its target through the parent CDB; any failure is logged and the result
   * is null. The credentials argument is not used.
   */
  private PluggableDB getPDBTargetName(String cdbTargetName, String cdbTargetType, String pdbName, 
    EMCredentialReference creds)
  {
    PluggableDB targetPDB = null;
    ConsolidatedDB cdb = null;
    try
    {
      cdb = TargetUtils.getParentDatabase(cdbTargetName, cdbTargetType);
      targetPDB = cdb.getPluggableDB(pdbName);
    }
    catch (PDBException e)
    {
      s_log.warning("Error while getting target pdb:"+pdbName, e);
    }
    catch (Exception e)
    {
      // any general exception will be swallowed and warned in the log file
      s_log.warning("Error while getting target PDB and datafiles:"+pdbName, e);
      ArrayList<String> errList = new ArrayList<String>();
      errList.add(getConfigBundle().getString("DELETE_DATAFILE_ERROR")+": "+e.getLocalizedMessage());
      if(targetPDB != null)
      {
        targetPDB.setDataFileList(errList);
      }
    }
    return targetPDB;
  }
  
  /**
   * Checks if it is to delete multiple PDBs in one run
   * @return true if the PDB name list contains more than one name
   */
  public boolean isMultiDelete()
  {
    String pdbNames = getPDBNames();
    // A comma anywhere counts as several names, so "PDB1,PDB2" is true and "PDB1" is false.
    if(pdbNames.indexOf(",") > -1)
    {
      return true;
    }
    return false;
  }
  
  public String getPDBNameLabel()
  {
    if(isMultiDelete())
    {
      return getConfigBundle().getString("PDB_NAMES_FOR_DELETE");      
    }
    else
    {
      return getConfigBundle().getString("PDB_NAME_FOR_DELETE");
    }
  }
  
  /**
   * Called before the configuration data is read. The manager it fetches is not kept, and failures
   * are only logged.
   */
  private void setPafContext() 
  {
    try
    {
      ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getManager();
    }
    catch (Exception e)
    {
      s_log.severe("Error setting paf context: ", e);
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

  public void stretchLayoutListener(AttributeChangeEvent event)
  {
  }

  /**
   * Configuration data is fetched again from the shared PDBDeleteBean on every call, replacing the
   * cached field.
   */
  public ConfigData getConfigData()
  {
    PDBDeleteBean bean = getDeletePDBDataBean().getPDBDeleteBean();
    configData = bean.getConfigData();
    return configData;
  }
  
  @Override
  public String getValidationCacheKey()
  {
    return "empdbDeleteReview";
  }  
}
