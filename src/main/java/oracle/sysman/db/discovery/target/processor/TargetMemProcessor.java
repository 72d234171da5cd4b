package oracle.sysman.db.discovery.target.processor;

import java.sql.Connection;
import java.util.Vector;

import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityFactory;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

public class TargetMemProcessor implements ITargetProcessor
{
  /**
   * The logger object
   */
  private static final Log4jLogger   m_log = Log4jLogger.getLogger(TargetMemProcessor.class);

  /**
   * Links a member instance to each composite parent it names, first loading missing parents from
   * the repository.
   */
  public void process( TargetInstance tgtInstance, TargetEntityList entityList)
  {
    Vector v= tgtInstance.getMemberships();
    if(v !=null)
    {
      for (int j = 0; j < v.size(); j++)
      {
        CompositeTarget cTgt = (CompositeTarget)v.elementAt(j);
        String name = cTgt.getName();
        String type = cTgt.getType();
        ITargetEntity tgt = entityList.getTargetEntity(name, type);
        
        //when the parent is not in the target list, look it up in the repository and use that target
        if (tgt == null)
        {
          TargetInstance inst =  getParentTargetFromRepos(name, type);
          
          if (inst != null)
          {//found the db in the repository, add that to target list so we can populate memberships
            tgt = TargetEntityFactory.getInstance().getTargetEntity(inst, true);
            // The parent goes at the head of the list, ahead of the entities already there.
            entityList.getTargetEntities().add(0, tgt);
            
            //we are capturing/adding rac db children here 
            if(type.equals("rac_database"))
            {
              // The returned vector may be null if the repository call failed; it is then treated
              // as empty.
              Vector childTarget = getChildFromRepos(name, type);
              int len = (childTarget == null) ? 0 : childTarget.size();
              for(int i=0; i<len; i++)
              {
                TargetInstance childInst = (TargetInstance) childTarget.get(i);
                if(childInst != null)
                  tgt.addChildTarget(childInst, true);        
              }
            }
          }
        }
        //Check whether the parent target was renamed in the target list and, if so, 
        //replace the original parent name in this member's name with the new one.
        else
        {
          String parentTgtName = tgt.getTargetName();
          // The original name is set only when the parent was renamed; the equals check below
          // relies on that field being filled.
          String parentTgtOriginalName = ((TargetEntity)tgt).getOriginalTargetName();
          if(!parentTgtName.equals(parentTgtOriginalName))
          {
            // replaceFirst takes a regular expression, so regex characters in the original parent
            // name change what gets matched. Example: parent "db1" renamed "db1_1" turns member
            // "db1_db11" into "db1_1_db11".
            String uniqueTargetName = tgtInstance.getName().replaceFirst(parentTgtOriginalName, parentTgtName);
            if (m_log.isDebugEnabled())
              m_log.debug("Target '"+tgtInstance.getName()+"' has been renamed to " + uniqueTargetName);
            tgtInstance.setName(uniqueTargetName);
          }
        }

        //always add the member as a child of the parent
        if (tgt != null)
          tgt.addChildTarget(tgtInstance, false);
      }
    }
  }
  
  /**
   * Returns the parent from the repository, or null when it is absent or the lookup throws.
   */
  private TargetInstance getParentTargetFromRepos(String targetName, String targetType) {
    
    TargetInstance inst = null;
    Connection repCon = null;
    try
    {
      repCon = Utils.getReposConnection(); 
      inst =  MemberRefreshREPUtil.getTargetFromRep(repCon, targetType, targetName, true, true);
    }catch (Exception ex) 
    {
      m_log.error("Exception in getParentTargetFromRepos() method", ex);
    }
    finally
    {
      if (repCon != null)
      {
        try { repCon.close(); } catch (Exception ex) { }
      }
    }
    
    return inst;
  }
  
  /**
   * Returns null, not an empty vector, when the lookup throws.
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
      if (repCon != null)
      {
        try { repCon.close(); } catch (Exception ex) { }
      }
    }
    return childTarget ;
  }
}
