/*
 * Decides which pluggable-database targets a target selector offers. A target is rejected if its
 * PDB name is not among those plugged into the given CDB, or if its target name is already
 * selected. When snapshot cloning is on, a target is also rejected unless it is cloneable, checked
 * against the precomputed list or, when that list is null, with a per-target repository query. An
 * exception during a check accepts the target.
 */
package oracle.sysman.db.pdb.ui.config;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.PDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.SMFHelper;

public class PDBTargetFilter extends AbstractJavaTargetFilter
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance( PDBTargetFilter.class );

  /**
   * Indicates if target root instance is selected
   */
  private boolean selectRootInstance;

  /**
   * Cdb target is passed to display list of pdb's plugged only to this CDB.
   */
  private ConsolidatedDB cdb;

  /**
   * Selected list of pdb specific data.
   */
  private List<PDBSpecificDetails> selectedPDBList = null;

  /**
   * Specifies if snapshot clone is enabled or not.
   */
  private boolean snapshotCloneEnabled = false;

  /**
   * List of pdb target names which are smf cloneable
   */
  private List<String> smfCloneablePdbTargets = null; // pdb Names

  /**
   * Version to be used to compare whether the source pdb has less of same version of DB.
   */
  private String versionToCompare;

  /**
   * Names of the PDBs plugged into the source CDB, taken from the pluggedPDBs constructor
   * argument; they are compared with the target's "Name" property, not with the target name.
   */
  private List<String> sourcePDBList = null;

  
  public static final String VERSION_PROP = "Version";
  public static final String IS_ROOT_PROP = "IS_ROOT";
  
  public PDBTargetFilter( boolean selectRootInstance, ConsolidatedDB cdb, List<PDBSpecificDetails> selectedPDBList, List<String> pluggedPDBs,
      boolean snapshotCloneEnabled, List<String> smfCloneablePdbTargets, String versionToCompare )
  {
    this.selectRootInstance = selectRootInstance;
    this.cdb = cdb;
    this.selectedPDBList = selectedPDBList;
    this.snapshotCloneEnabled = snapshotCloneEnabled;
    this.smfCloneablePdbTargets = smfCloneablePdbTargets;
    this.versionToCompare = versionToCompare;
    this.sourcePDBList = pluggedPDBs;

  }

  /**
   * A null or empty list returns false, so with a CDB given, every target that has a "Name"
   * property is then rejected.
   */
  private boolean isPDBTargetChildOfSourceCDB( String pdbTargetName )
  {
    if( sourcePDBList != null && sourcePDBList.size() > 0 )
    {
      for( String pdb : sourcePDBList )
      {
        if( pdb.equals( pdbTargetName ) )
        {
          return true;
        }
      }
      return false;
    }
    else
      return false;
  }
  
  /**
   * The checks run in order, and the first match decides. Targets without a "Name" property skip
   * the CDB check. With snapshot cloning on and a non-null cloneable list, only target names in
   * that list pass; for example, the list ["pdbA"] accepts pdbA and rejects pdbB.
   */
  public boolean accept( TargetSelectorTarget target )
  {
    try{
           
          String pdbTargetName = target.getTargetName();
          String pdbName = null;
          if(target.getTargetProperties() != null && target.getTargetProperties().size() > 0 && target.getTargetProperties().containsKey("Name"))
          {
              pdbName = ((TargetProperty) target.getTargetProperties().get("Name")).getValue();
          }
          
          // Only pdbs plugged into the given cdb are accepted
          if( cdb != null )
          {
              if(pdbName != null && !isPDBTargetChildOfSourceCDB( pdbName))
                  return false;
          }

          // 1. Target should not be already selected.
          if( selectedPDBList != null && selectedPDBList.size() > 0 )
          {
            // Compares by target name, so the same target cannot be selected twice.
            for( PDBSpecificDetails selectedPDBTarget : selectedPDBList )
            {
              if( selectedPDBTarget.getPdb().getTargetName().equals( pdbTargetName ) )
              {
                return false;
              }
            }
          }
    
          // 2. If snapshotclone not enabled. everything accepted.
          if( !snapshotCloneEnabled )
            return true;
    
          // When a precomputed list exists it is used alone, and isCloneable is never called.
          if( smfCloneablePdbTargets != null )
          {
            boolean cloneable = false;
            for( int i = 0; i < smfCloneablePdbTargets.size(); i++ )
            {
              if( pdbTargetName.equals( smfCloneablePdbTargets.get( i ) ) )
              {
                cloneable = true;
                break;
              }
            }
            if( !cloneable )
            {
              return false;
            }      
          }
          else
          {
            if( isCloneable( pdbTargetName ) )
            {
              return true;
            }
            else
            {
              return false;
            }
          }
      return true;
    }
    catch( Exception pdbe )
    {
      s_log.error( "Exception:PDBTargetSelector:Filter.accept()" + pdbe.getMessage(), pdbe );
      // Returning true means an error while checking a target still leaves that target selectable.
      return true;
    }
  }

  /**
   * Asks the helper whether the oracle_pdb target is snapshot cloneable, using the execution
   * context's connection. Any exception is logged and gives false.
   */
  public static boolean isCloneable( String pdbTargetName )
  {
    Connection conn = null;
    boolean cloneable = true;
      
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();      
        ArrayList errors = new ArrayList();
        cloneable = SMFHelper.getInstance().isTargetCloneable( pdbTargetName, "oracle_pdb", null, errors, conn );
      }
      catch( Exception e )
      {
        s_log.severe( "Error while determining if pdb target " + pdbTargetName + " is snapshot cloneable ", e );
        cloneable = false;
      }
      return cloneable;
  }
}
