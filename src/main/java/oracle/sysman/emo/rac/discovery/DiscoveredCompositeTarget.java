/*
 * Collects a discovered composite target, such as a cluster or RAC database, together with its
 * members, keeping each member in a running list and also in a list that records whether it was
 * newly discovered or already existing. Members of type oracle_pdb are routed to separate PDB
 * lists, and the main and PDB member lists stay null until their first add. Two tri-state flags
 * record whether the composite existed in the repository and whether its membership changed, and
 * both read as false until set. Helpers turn the members into name and host strings, and
 * filterDuplicatesChildTargets prunes discovered members that repeat an existing member's SID,
 * also removing them from the main target's association list.
 */
package oracle.sysman.emo.rac.discovery;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;

/**  
 * Holds the discovered composite target and its member targets.
 */
public class DiscoveredCompositeTarget
{
  public final static String CLUSTER_TYPE = "cluster";
  public final static String RAC_DATABASE_TYPE = "rac_database";
  public final static String ORACLE_LISTENER_TYPE = "oracle_listener";
  public final static String NODELIST_ATTR = "NodeList";
  /**
   * Host property for most target types; listeners use MACHINE_ATTR instead, and host targets use
   * their own name, as getHostPropertyValue shows.
   */
  public final static String MACHINENAME_ATTR = "MachineName";
  public final static String MACHINE_ATTR = "Machine";
  public final static String HOST_TYPE = "host";
  public final static String PDB_TYPE = "oracle_pdb";

  private TargetInstance mainTarget;
  private ArrayList<TargetInstance> childTargets;
  private ArrayList<TargetInstance> pdbTargets;
  /**
   * Each added child also lands in exactly one of these two lists, chosen by the discovered flag
   * of addChildTarget; PDBs use the pair below instead.
   */
  private ArrayList<TargetInstance> existingChildTargets = new ArrayList<TargetInstance>();
  private ArrayList<TargetInstance> discoveredChildTargets = new ArrayList<TargetInstance>();
  private ArrayList<TargetInstance> existingPdbTargets = new ArrayList<TargetInstance>();
  private ArrayList<TargetInstance> discoveredPdbTargets = new ArrayList<TargetInstance>();
  /**
   * Null means not yet decided; isExistedInRepSet and isMemberChangedSet tell that apart from
   * false.
   */
  private Boolean existedInRep = null;
  private Boolean memberChanged = null;

  public DiscoveredCompositeTarget(TargetInstance mainTarget)
  {
    this.mainTarget = mainTarget;
  }

  /**
   * @return the mainTarget
   */
  public TargetInstance getMainTarget()
  {
    return mainTarget;
  }

  /**
   * @return the childTargets
   */
  public List<TargetInstance> getChildTargets()
  {
    // Null until the first non-PDB child is added; hasChildTargets and getChildsCount treat null
    // and empty alike.
    return childTargets;
  }
 
  public int getChildsCount()
  {
    if( childTargets != null && childTargets.size() > 0)
    {
      return childTargets.size();
    }
    return 0;
  }

  /**
   * @return the pdbTargets
   */
  public List<TargetInstance> getPdbTargets()
  {
    return pdbTargets;
  }

  public boolean hasChildTargets()
  {
    return (childTargets != null && childTargets.size() > 0);
  }

  public void addExistingChildTargets(List<TargetInstance> tgts)
  {
    for(TargetInstance targetInstance : tgts)
    {
      addExistingChildTarget(targetInstance);
    }
  }

  /**
   * @return the discoveredChildTargets
   */
  public List<TargetInstance> getDiscoveredChildTargets()
  {
    return discoveredChildTargets;
  }

  /**
   * @return the existingChildTargets
   */
  public List<TargetInstance> getExistingChildTargets()
  {
    return existingChildTargets;
  }
  
  /**
   * @return the discoveredPdbTargets
   */
  public List<TargetInstance> getDiscoveredPdbTargets()
  {
    return discoveredPdbTargets;
  }

  /**
   * @return the existingPdbTargets
   */
  public List<TargetInstance> getExistingPdbTargets()
  {
    return existingPdbTargets;
  }
  
  public boolean isExistingTarget(TargetInstance tgt)
  {
    // Membership is decided by TargetInstance.equals through List.contains, not by the
    // type-and-name match used when adding.
    return existingChildTargets.contains(tgt);
  }

  public boolean isExistedInRepSet()
  {
    return (existedInRep != null);
  }

  public boolean existedInRep()
  {
    if(existedInRep == null)
    {
      return false;
    }

    return existedInRep.booleanValue();
  }

  public void setExistedInRep(boolean existed)
  {
    this.existedInRep = new Boolean(existed);
  }

  public boolean isMemberChangedSet()
  {
    return (memberChanged != null);
  }

  public boolean memberChanged()
  {
    if(memberChanged == null)
    {
      return false;
    }
    
    return memberChanged.booleanValue();
  }

  public void setMemberChanged(boolean changed)
  {
    this.memberChanged = new Boolean(changed);
  }

  public String getTargetName()
  {
    return mainTarget.getName();
  }

  public String getTargetDisplayName()
  {
    return mainTarget.getDisplayName();
  }

  public void setTargetDisplayName(String displayName)
  {
    mainTarget.setDisplayName(displayName);
  }

  public String getTargetType()
  {
    return mainTarget.getType();
  }

  public Vector getMemberNamesInVector()
  {
    return getChildTargetNamesInVector();
  }

  public boolean isCluster()
  {
    if (mainTarget.getType().equals(CLUSTER_TYPE))
        return true;
    else
        return false;
  }
  
  public boolean isRACDatabase()
  {
    if (mainTarget.getType().equals(RAC_DATABASE_TYPE))
      return true;
    else
      return false;
  }

  /**
   * True only when the CDB property reads Yes in any letter case; a missing property gives false.
   */
  public boolean isContainerDatabase()
  {
    String isCDBStr = getPropertyValue(mainTarget, "CDB");
    return ((isCDBStr != null) && ("Yes".equalsIgnoreCase(isCDBStr)));
  }
  
  /**
   * Joins child names in insertion order, with a null separator treated as empty: children a, b, c
   * with "," give "a,b,c", and no children give "".
   */
  public String getMemberNamesInString(String separator)
  {
    String rst = "";
    Vector memberNames = getMemberNamesInVector();
    if(separator == null)
    {
      separator = "";
    }
    if (memberNames.size() > 0)
    {
      rst = (String) memberNames.elementAt(0);
      for (int i = 1; i < memberNames.size(); i++)
      {
        rst += separator + (String) memberNames.elementAt(i);
      }
    }
    return rst;
  }
  

  public Vector<String> getChildTargetNamesInVector()
  {
    Vector<String> v = new Vector<String>();
    if (hasChildTargets())
    {
      for (TargetInstance targetInstance : childTargets)
      {
        v.add(targetInstance.getName());
      }
    }
    return v;
  }
  
  public String getChildTargetNamesInString(String separator)
  {    
    String rst = "";
    if(separator == null)
    {
      separator = "";
    }
    if (hasChildTargets())
    {  
      TargetInstance tgt = childTargets.get(0);
      
      rst = tgt.getName();
      for (int i = 1; i < childTargets.size(); i++)
      {
        rst += separator + childTargets.get(i).getName();
      }
    }
    return rst;
  }

  public boolean addExistingChildTarget(TargetInstance childTarget)
  {
    return addChildTarget(childTarget, false);
  }

  public boolean addChildTarget(TargetInstance childTarget)
  {
    return addChildTarget(childTarget, true);
  }

  /**
   * PDBs are diverted before childTargets is touched. The duplicate check compares type and name
   * and runs only for discovered targets, so existing targets are appended even when one with the
   * same name is present, while a repeated discovered target returns false and is stored nowhere.
   */
  public boolean addChildTarget(TargetInstance childTarget, boolean discovered)
  {
    if (PDB_TYPE.equals(childTarget.getType()))
    {
      return addPdbTarget(childTarget, discovered);
    }

    if (childTargets == null)
    {
      childTargets = new ArrayList<TargetInstance>();
      childTargets.add(childTarget);
      if (discovered)
        discoveredChildTargets.add(childTarget);
      else
      {
        existingChildTargets.add(childTarget);
      }
    }
    else
    {
      for (TargetInstance targetInstance : childTargets)
      {
        if (discovered
            && targetsEqual(targetInstance, childTarget))
        {
          // childTarget is added before.
          return false;
        }
      }
      childTargets.add(childTarget);
      if (discovered)
        discoveredChildTargets.add(childTarget);
      else
      {
        existingChildTargets.add(childTarget);
      }
    }

    return true;
  }

  /**
   * Same rules as addChildTarget, applied to the PDB lists.
   */
  public boolean addPdbTarget(TargetInstance pdbTarget, boolean discovered)
  {
    if (pdbTargets == null)
    {
      pdbTargets = new ArrayList<TargetInstance>();
      pdbTargets.add(pdbTarget);
      if (discovered)
      {
        discoveredPdbTargets.add(pdbTarget);
      }
      else
      {
        existingPdbTargets.add(pdbTarget);
      }
    }
    else
    {
      for (TargetInstance targetInstance : pdbTargets)
      {
        if (discovered
            && targetsEqual(targetInstance, pdbTarget))
        {
          // pdbTarget has been added
          return false;
        }
      }
      pdbTargets.add(pdbTarget);
      if (discovered)
      {
        discoveredPdbTargets.add(pdbTarget);
      }
      else
      {
        existingPdbTargets.add(pdbTarget);
      }
    }
    return true;
  }

  private boolean targetsEqual(TargetInstance tgt1, TargetInstance tgt2)
  {
    String type1 = tgt1.getType();
    String type2 = tgt2.getType();
    String name1 = tgt1.getName();
    String name2 = tgt2.getName();
    return type1.equals(type2) 
      && name1.equals(name2);
  }

  public boolean hasNameOf(String type, String name)
  {
    String myType = mainTarget.getType();
    String myName = mainTarget.getName();
    if (myType.equals(type)
        && myName.equals(name))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean hasNameOf(TargetInstance target)
  {
    String type = target.getType();
    String name = target.getName();
    return hasNameOf(type, name);
  }

  /**
   * Collects one host per child that has one, in child order; only when no child yields a host
   * does it fall back to the main target, so two hosted instances give their two hosts and not the
   * composite's own.
   */
  public Vector<String> getTargetHostsInVector()
  {
    Vector<String> hosts = new Vector<String>();

    if(hasChildTargets())
    {
      for (TargetInstance targetInstance : childTargets)
      {
        String host = getHostPropertyValue(targetInstance);
        if (host != null)
        {
          hosts.addElement(host);
        }
      }
    }
    
    if (hosts.size() == 0)
    {
      String host = getHostPropertyValue(mainTarget);
      if (host != null)
      {
        hosts.addElement(host);
      }
    }
    
    return hosts;
  }
  
  public String getTargetHostsInString(String separator)
  {
    String rst = "";
    // Cluster and RAC database composites always report an empty host string; other composites
    // join the hosts from getTargetHostsInVector.
    if(isRACDatabase() || isCluster())
    {
      return rst;
    }
    
    Vector<String> hostNames = getTargetHostsInVector();
    if(separator == null)
    {
      separator = "";
    }
    if (hostNames.size() > 0)
    {
      rst = (String) hostNames.elementAt(0);
      for (int i = 1; i < hostNames.size(); i++)
      {
        rst += separator + (String) hostNames.elementAt(i);
      }
    }
    
    return rst;
  }

  /**
   * Host targets are their own host name; listeners keep the machine under Machine and every other
   * type under MachineName.
   */
  private String getHostPropertyValue(TargetInstance target)
  {
    if (target.getType().equals(HOST_TYPE))
    {
      return target.getName();
    }
    else
    {
      String hostAttr = MACHINENAME_ATTR;
  
      if (target.getType().equals(ORACLE_LISTENER_TYPE))
      {
        hostAttr = MACHINE_ATTR;
      }
  
      return getPropertyValue(target, hostAttr);
    }
  }

  private String getPropertyValue(TargetInstance target, String propertyName)
  {
    TargetProperties properties = target.getProperties();
    return properties.getValue(propertyName);
  }

  /**
   * Does nothing when the main target's association collection fails
   * Utils.isValidCollectionObject. For each existing child, the first discovered child whose SID
   * equals it, case ignored, is removed from the association entries, the discovered list and
   * childTargets; the PDB lists are left untouched. An existing child with a null SID matches
   * nothing, since equalsIgnoreCase returns false for null.
   */
  public void filterDuplicatesChildTargets()
  {
    // Drop discovered children whose SID matches an existing child.
    Vector<AssocTargetInstance> assocTgt = mainTarget.getAssocTargetInstances();
    
    if(!Utils.isValidCollectionObject(assocTgt))
     return;
    
    for(TargetInstance chinst : existingChildTargets)
    {
      String chsidValue = getPropertyValue(chinst, "SID");      
      for(TargetInstance dsinst : discoveredChildTargets)
      {
         String dssidValue = getPropertyValue(dsinst, "SID");
         
         // A discovered child without a SID is skipped here.
         if(dssidValue != null && dssidValue.equalsIgnoreCase(chsidValue))
         {
           // remove from the assoc target 
           for(AssocTargetInstance assocInst : assocTgt)
           {
             // Only the first association entry with the same name and type is removed.
             if(assocInst.getAssocTgtName().equals(dsinst.getName()) && assocInst.getAssocTgtType().equals(dsinst.getType()))
             {
                assocTgt.remove(assocInst);
                // Leaving the loop right after the removal keeps the Vector's fail-fast iterator
                // from continuing over the changed collection, which can throw
                // ConcurrentModificationException.
                break;  
             } 
           } 
           discoveredChildTargets.remove(dsinst);
           childTargets.remove(dsinst);
           // Same reason for discoveredChildTargets, which was just changed during its own
           // iteration; as a result at most one discovered child is removed per existing child.
           break;
         }
      }
    }
  }
}
