/*
 * Adds a discovered target without memberships to the entity list, giving it a new name when the
 * repository already holds a database of that name. A cluster database found under a different
 * cluster gets a unique name. A cluster database found under the same cluster is marked existing
 * and gets its children from the repository. A single-instance database is renamed whenever
 * DBConfigUtil returns a different unique name. A renamed entity keeps its first name, so that
 * later membership processing can rewrite member names that embed it.
 */
package oracle.sysman.db.discovery.target.processor;

import java.sql.Connection;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityFactory;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

public class TargetProcessor implements ITargetProcessor
{
  /**
   * The logger object
   */
  private static final Log4jLogger   m_log = Log4jLogger.getLogger(TargetProcessor.class);

  public void process(TargetInstance tgtInstance, TargetEntityList entityList)
  {
    String tgtName = tgtInstance.getName();
    String tgtType = tgtInstance.getType();
    boolean isExistingTarget  = false;
    boolean isTargetRenamed = false;
    
    // The duplicate check uses the name as discovered, before any renaming, so a second target
    // with that name and type is skipped entirely.
    if(entityList.getTargetEntity(tgtName, tgtType) == null)
    {
      List<ITargetEntity> targetEntities= entityList.getTargetEntities();
      
      //Add unique target name if target type is rac_database and is running on different cluster(uses different CRS). 
      if("rac_database".equals(tgtType))
      {
        // The connection is obtained outside the try, so if getting it throws, there is nothing
        // for the finally block to close. The connection is closed before the response is
        // inspected, since no later step needs it.
        Connection reposCon = Utils.getReposConnection();
        DBConfigUtil.ValidateResponse isClusterDBExistForSameCRS;
        try
        {
          isClusterDBExistForSameCRS = DBConfigUtil.validateIfClusterDBExistForSameCRS(reposCon, tgtName, tgtType, tgtInstance.getHost());
        }
        finally
        {
          closeConnection(reposCon);
        }
        // Any response other than the two handled here leaves the name unchanged and treats the
        // target as new.
        if(isClusterDBExistForSameCRS == DBConfigUtil.ValidateResponse.RAC_TGT_EXIST_DIFF_CRS)
        {
          //adding a unique target name, as we want to list all such dbs which might get selected for configuration.
          String uniqueTargetName = DBConfigUtil.getUniqueTargetName(tgtName, tgtType, null);
          tgtInstance.setName(uniqueTargetName);
          if (m_log.isDebugEnabled())
            m_log.debug("RAC target with the name '" + tgtName + "' exists on different cluster. Renaming the target name with " + uniqueTargetName);
          isTargetRenamed = true;
        }
        else if(isClusterDBExistForSameCRS == DBConfigUtil.ValidateResponse.RAC_TGT_EXIST_SAME_CRS)
          isExistingTarget = true;
      }
      //Adding a unique target name for a non clustered db if the target name exists
      else if("oracle_database".equals(tgtType))
      {
        // For example, if DBConfigUtil returns the same name, nothing is renamed; if it returns a
        // different name, the instance takes that name and the renamed flag is set.
        String uniqueTargetName = DBConfigUtil.getUniqueTargetName(tgtName, tgtType, null);
        if(!tgtName.equals(uniqueTargetName))
        {
          tgtInstance.setName(uniqueTargetName);
          isTargetRenamed = true;
        }
      }
      
      // Entities are appended to the end of the list; the factory is told whether the target is
      // already in the repository.
      ITargetEntity tgtEntity = TargetEntityFactory.getInstance().getTargetEntity(tgtInstance, isExistingTarget);
      targetEntities.add(tgtEntity);
      
      //Keep the original target name, to be used in membership processing
      if(isTargetRenamed)
        ((TargetEntity)tgtEntity).setOriginalTargetName(tgtName);
      
      // Existing targets are never renamed, because the two flags are set only in separate
      // branches.
      if(isExistingTarget)
      {
        // The lookup uses the original name, which stays unchanged for existing targets; a null
        // result on failure adds no children.
        Vector childTargets = getChildFromRepos(tgtName, tgtType);
        int len = (childTargets == null) ? 0 : childTargets.size();
        for (int i=0; i < len; i++)
          tgtEntity.addChildTarget((TargetInstance) childTargets.get(i), isExistingTarget);      
      }
    }
  }
  
  /**
   * Fetches one target by type and name with both lookup flags false, and returns null when the
   * call throws.
   */
  private TargetInstance getRacTargetFromRepos(String targetName, String targetType) {
    
    TargetInstance inst = null;
    Connection repCon = null;
    try
    {
      repCon = Utils.getReposConnection(); 
      inst =  MemberRefreshREPUtil.getTargetFromRep(repCon, targetType, targetName, false, false);
    }catch (Exception ex) 
    {
      m_log.error("Exception in getParentTargetFromRepos() method", ex);
    }
    
    return inst;
  }
  
  /**
   * Returns the repository's child targets for the given cluster database, or null when the call
   * throws; the connection is closed in every case.
   */
  private Vector getChildFromRepos(String targetName, String targetType) 
  {
    Vector childTarget = null;
    Connection repCon = null;
    try
    {
      repCon = Utils.getReposConnection(); 
      childTarget = MemberRefreshREPUtil.getRacChildTargetsFromRep(repCon, targetType, targetName, true, true);
    }catch (Exception ex) 
    {
      m_log.error("Exception in getChildFromRepos() method", ex);
    }
    finally
    {
      closeConnection(repCon);
    }
    return childTarget ;
  }

  /**
   * Ignores a null connection and logs close failures rather than throwing them, so an exception
   * from a finally block never replaces the caller's own result or exception.
   */
  private static void closeConnection(Connection con)
  {
    if (con == null)
      return;
    try
    {
      con.close();
    }
    catch (Exception ex)
    {
      m_log.error("Exception while closing the repository connection", ex);
    }
  }
}
