package oracle.sysman.ha.gds.ui.lcm;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.ha.gds.ui.GdsBaseLaunchViewBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;

/**
 * Computes which shardspaces and shardgroups can still take another standby, from primary shards,
 * newly added standbys and existing standbys supplied by subclasses.
 */
public abstract class StandbyShardConfigBean extends GdsBaseLaunchViewBean
{
  /**
   * SYSTEM offers only the first shardspace, and only if one of its shardgroups has room. USER
   * offers every shardspace unchecked. COMPOSITE offers each shardspace with room. Any other type
   * yields an empty list.
   */
  protected ArrayList<ShardspaceDataBean> getShardspaceChoices()
  {
    ShardGdsDataBean gdsDataBean = getGdsDataBean();
    ArrayList<ShardspaceDataBean> shardSpaceChoices = new ArrayList<ShardspaceDataBean>();
    ArrayList<ShardgroupDataBean>shardGroupChoices = new ArrayList<ShardgroupDataBean>();
    // Read before the type check, so an empty shardspace list throws IndexOutOfBoundsException
    // even for USER or COMPOSITE.
    ShardspaceDataBean shardSpace = gdsDataBean.getShardspaceList().get(0);

    if ("SYSTEM".equals(gdsDataBean.getShardingType()))
    {
      // Check to see if standbys can be added to this shardspace
      shardGroupChoices = getShardgroupChoices(shardSpace);
      if (shardGroupChoices.size() > 0)
        shardSpaceChoices.add(shardSpace);
     }
     else if ("USER".equals(gdsDataBean.getShardingType()))
     {
       shardSpaceChoices.addAll(gdsDataBean.getShardspaceList());
     }
     // For COMPOSITE, check all shard groups of each shardspace; if any of them
     // can have a standby added, the shardspace is added to "shardSpaceChoices".
     else if ("COMPOSITE".equals(gdsDataBean.getShardingType()))
     {
       List<ShardspaceDataBean> shardSpaceList = gdsDataBean.getShardspaceList();
       ArrayList<ShardgroupDataBean> shardGroupsForShardSpace;

       for (ShardspaceDataBean shardspace : shardSpaceList)
       {
         shardGroupsForShardSpace = getShardgroupChoices(shardspace);
         if (shardGroupsForShardSpace != null && shardGroupsForShardSpace.size() > 0)
         {
             shardSpaceChoices.add(shardspace);
         }
       }
     }

    return shardSpaceChoices;
  }
  
  /**
   * Returns the non-PRIMARY shardgroups whose standby count, existing plus added, is below the
   * number of primary shards.
   */
  protected ArrayList<ShardgroupDataBean> getShardgroupChoices(ShardspaceDataBean shardSpace)
  {
    List<PrimaryShardDataBean> primaryShardList = getPrimaryShardList(shardSpace.getName());
    List<StandbyShardDataBean> standbyShardList = getStandbyShardList(shardSpace.getName());
    List<StandbyShardDataBean> existingStandbyShardList = getExistingStandbyShardList(shardSpace.getName());
    ArrayList<ShardgroupDataBean> shardGroupChoicesForShardSpace = new ArrayList<ShardgroupDataBean>();
    List<ShardgroupDataBean> shardGroupList = shardSpace.getShardgroupList();

    // First make sure the added standbys and the existing standbys add up to less 
    // than the number of standbys that are required, which is
    // (number of shardgroups in the shardspace - 1 for the PRIMARY shardgroup)
    //   * (number of primary shards)
    if ((existingStandbyShardList.size() + standbyShardList.size()) >= ((shardGroupList.size()-1) * primaryShardList.size())) 
      return shardGroupChoicesForShardSpace;

   // Now figure out which shardgroups need standbies
   int standbysInShardgroup = 0;

    for (ShardgroupDataBean shardgroup : shardGroupList)
    {
      // The shardgroup whose deploy-as is PRIMARY holds the primaries and never receives standbys.
      if (!"PRIMARY".equals(shardgroup.getDeployAs()))
      {
        for (StandbyShardDataBean existingStandbyShard : existingStandbyShardList)
        {
          if (shardgroup.getName().equals(existingStandbyShard.getShardGroup()))
            ++standbysInShardgroup;
        }

        for (StandbyShardDataBean standbyShard : standbyShardList)
        {
          if (shardgroup.getName().equals(standbyShard.getShardGroup()))
            ++standbysInShardgroup;
        }

        // If the number of standbys in the shardgroup is less than 
        // the number of primary shards in the PRIMARY shardgroup, 
        // we can add more standbys here.
        if (primaryShardList.size() > standbysInShardgroup)
        {
          shardGroupChoicesForShardSpace.add(shardgroup);
        }
        // The counter is shared across iterations, so it must be reset after each non-primary
        // shardgroup.
        standbysInShardgroup = 0;
      }
    }

    return shardGroupChoicesForShardSpace;
  }
  
  protected abstract List<PrimaryShardDataBean> getPrimaryShardList(String shardSpaceName);
  protected abstract List<StandbyShardDataBean> getStandbyShardList(String shardSpaceName);
  protected abstract List<StandbyShardDataBean> getExistingStandbyShardList(String shardSpaceName);
  protected abstract ShardGdsDataBean getGdsDataBean();

}
