/*
 * Keeps a graph of discovered database-related targets in an EntityCollection and names each edge
 * with an association string: cluster membership, pluggable databases, systems, listeners, ASM
 * storage and standby protection. Most add and remove helpers only pick the direction and name of
 * an edge, and the lookups read edges back, sometimes under a different name than the one written:
 * children are written as cluster_contains but a parent is read as cluster_member_of, and
 * listeners are written as exposes from the listener but read as exposed_by from the database.
 * populateAssociations derives listener and ASM edges from target properties, matching databases,
 * listeners and ASM instances by host, port, short machine name and the ASM client SID that the
 * database reports. System lookups rebuild the oracle_dbsys target from its name through
 * TargetUtilFactory and then follow its relies_on_key_component edge to the database.
 */
package oracle.sysman.emo.rac.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DatabaseNAssociatedTarget
{
  /**
   * Holds every target and association; the second constructor keeps the caller's collection
   * reference, so changes made here are visible through that reference too.
   */
  private EntityCollection<Target> targets; 
  
  public DatabaseNAssociatedTarget()
  {
    targets = new EntityCollection<Target>();
  }
  
  public DatabaseNAssociatedTarget(EntityCollection<Target> targets)
  {
    this.targets = targets;
  }

  public boolean addME(Target entity)
  {
    return targets.addEntity(entity);
  }

  public boolean addChildToME(Target parent, Target child)
  {
    return targets.addAssociation(parent, child, "cluster_contains");
  }

  public boolean addPdbToME(Target parent, Target child)
  {
    return targets.addAssociation(parent, child, "app_composite_contains");
  }

  public List<Target> getChildOfME(Target parent)
  {
    return targets.getAssociateadEntity(parent, "cluster_contains");
  }

  public List<Target> getPdbOfME(Target parent)
  {
    return targets.getAssociateadEntity(parent, "app_composite_contains");
  }

  /**
   * Returns the first cluster_member_of entry, or null when there is none; any further entries are
   * ignored.
   */
  public Target getParentOfME(Target entity)
  {
    Target parent = null;
    List<Target> tgts = targets.getAssociateadEntity(entity, "cluster_member_of");
    if(!tgts.isEmpty()){
      parent = tgts.get(0);
    }
    return parent;
  }

  /**
   * Same first-or-null rule as getParentOfME, over member_of_composite_app.
   */
  public Target getParentOfPdbME(Target entity)
  {
    Target parent = null;
    List<Target> tgts = targets.getAssociateadEntity(entity, "member_of_composite_app");
    if(!tgts.isEmpty()){
      parent = tgts.get(0);
    }
    return parent;
  }
  

  /**
   * The edge runs from the oracle_dbsys target built from systemName to dbEntity; getSystemList,
   * getDatabaseTargetForSystem and getMEListForSystem later find systems through this
   * relies_on_key_component edge.
   */
  public boolean createSystem(Target dbEntity, String systemName)
  {
    Target systemTarget = getSystemTarget(systemName);

    return targets.addAssociation(systemTarget, dbEntity, "relies_on_key_component");
  }

  /**
   * The listener is the source of the exposes edge, and getAssociatedListenerWithDB reads the
   * database side back with exposed_by.
   */
  public boolean associateListenerWithDB(Target dbTarget, Target listener)
  {
    return targets.addAssociation(listener, dbTarget, "exposes");
  }

  public boolean removeAssociatedListenerWithDB(Target dbTarget, Target listener)
  {
    return targets.removeAssociation(listener, dbTarget, "exposes");
  }
  
  public List<Target> getAssociatedListenerWithDB(Target db)
  {
    return targets.getAssociateadEntity(db, "exposed_by");
  }
  
  public boolean associateASMWithDB(Target dbTarget, Target asm)
  {
    return targets.addAssociation(dbTarget, asm, "stores_on");
  }

  public boolean removeAssociatedASMWithDB(Target dbTarget, Target asm)
  {
    return targets.removeAssociation(dbTarget, asm, "stores_on");
  }
  
  public List<Target> getAssociatedASMWithDB(Target db)
  {
    return targets.getAssociateadEntity(db, "stores_on");
  }
  
  //Associate standby DB target with primary DB target.
  public boolean associateStandbyDBWithPrimaryDB(Target primaryDBTarget, Target secondaryDBTarget)
  {
    // The primary is the source and the standby the destination of the protected_by edge.
    return targets.addAssociation(primaryDBTarget, secondaryDBTarget, "protected_by");
  }
  
  public boolean associateListenerWithASM(Target asm, Target listener)
  {
    return targets.addAssociation(listener, asm, "exposes");
  }

  public boolean removeAssociatedListenerWithASM(Target asm, Target listener)
  {
    return targets.removeAssociation(listener, asm, "exposes");
  }

  /**
   * Unions the direct associations from srcEntity to destEntity with those from each cluster child
   * of srcEntity to destEntity and from srcEntity to each cluster child of destEntity, so edges
   * held by cluster members are reported for the cluster as well. The HashSet drops repeated names
   * and leaves the order unspecified; a target compared with itself yields an empty list.
   */
  public List<String> getAssociationBetweenTarget(Target srcEntity, Target destEntity)
  {
    HashSet<String> assoc = new HashSet<String>();
    if(srcEntity.equals(destEntity))
    {
      return new ArrayList<String>(assoc); 
    }
    
    assoc.addAll(targets.getAssociation(srcEntity, destEntity));
    
    for (Target child : getChildOfME(srcEntity))
    {
      assoc.addAll(targets.getAssociation(child, destEntity));
    }
    for (Target child : getChildOfME(destEntity))
    {
      assoc.addAll(targets.getAssociation(srcEntity, child));
    }
    
    return new ArrayList<String>(assoc);  
  }


  /**
   * Takes the first relies_on_key_component entity of the named system as its database, then
   * gathers everything associated with that database or with any of its cluster children. The
   * database is added and the system target removed, so the result holds the database plus each
   * neighbour found, once each and in no set order.
   */
  public List<Target> getMEListForSystem(String systemName)
  {
    HashSet<Target> tgts = new HashSet<Target>();
    Target systemTarget = getSystemTarget(systemName);
    
    Target db = targets.getAssociateadEntity(systemTarget, 
       "relies_on_key_component").get(0);
    tgts.addAll(targets.getAssociatedEntity(db));
    for (Target child : getChildOfME(db))
    {
      tgts.addAll(targets.getAssociatedEntity(child));
    }
    tgts.add(db);
    tgts.remove(systemTarget);
    return new ArrayList<Target>(tgts);
  }

  public Target getDatabaseTargetForSystem(String systemName)
  {
    Target systemTarget = getSystemTarget(systemName);
    return targets.getAssociateadEntity(systemTarget, 
       "relies_on_key_component").get(0);
  }

  /**
   * Starts from every target in the collection, drops those returned by getMEListForSystem for any
   * system, then drops the oracle_dbsys targets themselves, leaving the targets not grouped under
   * a system.
   */
  public List<Target> getMEListWithoutSystem()
  {
    HashSet<Target> systgts = new HashSet<Target>();
    for (String sysName : getSystemList())
    {
      systgts.addAll(getMEListForSystem(sysName));
    }
    List<Target> tgts = new ArrayList<Target>();
    for(Iterator<Target> it =  targets.Iterator(); it.hasNext(); )
    {
      Target tg = it.next();
      if(!systgts.contains(tg))
      {
        tgts.add(tg);
      }
    }

    tgts.removeAll(getMEListForType("oracle_dbsys"));
    return tgts;
  }
  
  /**
   * Linear scan in the collection's iteration order; typeName must be non-null because equals is
   * called on it.
   */
  public List<Target> getMEListForType(String typeName)
  {
    List<Target> tgts = new ArrayList<Target>();
    for(Iterator<Target> it =  targets.Iterator(); it.hasNext(); )
    {
      Target tg = it.next();
      if(typeName.equals(tg.getType()))
      {
        tgts.add(tg);
      }
    }
 
    return tgts;
  }

  /**
   * Only relies_on_key_component pairs whose name side is an oracle_dbsys target count, and the
   * system name is returned so getSystemTarget can look the target up again.
   */
  public List<String> getSystemList()
  {
    List<String> systems = new ArrayList<String>();
    List<NameValuePair<Target,Target>> assocTgts =
      targets.getAssociatedEntity("relies_on_key_component");
    for(NameValuePair<Target,Target> nv : assocTgts)
    {
      if(nv.getName().getType().equals("oracle_dbsys"))
      {
        systems.add(nv.getName().getName());
      }
    }

    return systems;
  }

  public boolean isSystemExist()
  {
    return !(getSystemList().isEmpty());
  }
  
  /**
   * Looks the target up through TargetUtilFactory from the oracle_dbsys type and the given name
   * alone.
   */
  private Target getSystemTarget(String systemName)
  {
    ManageableEntity me= new ManageableEntity("oracle_dbsys", systemName);
    return TargetUtilFactory.instance().getTarget(me);
  }
  
  public List<Target> getDatabaseTargetsForCanBeSystem()
  {
    List<Target> instTgts = getMEListForType("oracle_database");
    return getDBListForCanBeSystem(instTgts);
  } 
  
  /**
   * Null gives false; otherwise a database qualifies whenever TargetUtilFactory does not report it
   * as a standby.
   */
  public boolean isDatabaseTargetsCanBeSystem(Target dbTarget)
  {
    boolean retVal = false;
    if( dbTarget == null )
    {
      return retVal;
    }
    
    retVal = !(TargetUtilFactory.instance().isStandByDatabase(dbTarget));
    return retVal;
  } 
  
  /**
   * Replaces each database with its cluster parent when it has one; the list is not deduplicated,
   * so a parent with two member instances in the input appears twice.
   */
  private List<Target> getDBListForCanBeSystem(List<Target> inputDBTargets)
  {
    List<Target> tgts = new ArrayList<Target>();
    //get the databases that belong to a cluster
    List<Target> instTgts = inputDBTargets;
    for(Target db : instTgts)
    {
      Target parent = getParentOfME(db);
      if(parent != null)
      {
        tgts.add(parent);
      }
      else
      {
        tgts.add(db);
      }
    }
    
    return tgts;
  }  

  /**
   * For a cluster database its member instances are passed on instead of the database, so the
   * host, port and machine checks in populateAssociations run on each instance; a database without
   * children is evaluated itself.
   */
  public void evalAssociationWithDB(Target dbTarget)
  {
    List<Target> instTgts = new ArrayList<Target>();      
    
    List<Target> childs = getChildOfME(dbTarget);
    if(!(childs.isEmpty()))
    {
      instTgts.addAll(childs);
    } else {
      instTgts.add(dbTarget);
    }
    populateAssociations(instTgts);
  }
  
  public void populateAssociations()
  {
    List<Target> instTgts = getMEListForType("oracle_database");
    populateAssociations(instTgts);
  }

  /**
   * Each pass both adds and removes edges, so rerunning it after properties change corrects stale
   * listener and ASM links instead of only accumulating them.
   */
  private void populateAssociations(List<Target> dbTargets)
  {
    List<Target> instTgts = dbTargets;
    List<Target> asmTgts = getMEListForType("osm_instance");
    List<Target> lsnrTgts = getMEListForType("oracle_listener");

    for (Target inst : instTgts)
    {
      // A database without a usable host is skipped entirely, including its ASM check.
      String dbhost =   inst.getHost();
      if(!Utils.isValidStringValue(dbhost))
          continue;

      
      String dbmcName = 
        inst.getPropertyValue(DiscoveredCompositeTarget.MACHINENAME_ATTR);
      String dbport = inst.getPropertyValue("Port");
      
      // Listeners on another host are ignored. For one on the same host the edge is kept only when
      // ports match and short machine names agree: port 1521 on both sides with machines db01.a.b
      // and DB01 associates them, while ports 1521 and 1522 remove any existing edge.
      for (Target lsnr : lsnrTgts)
      { 
        String lsnrhost = lsnr.getHost();
        
        if(!(dbhost.equalsIgnoreCase(lsnrhost)))
          continue;

        String lsnrmcName = 
          lsnr.getPropertyValue(DiscoveredCompositeTarget.MACHINE_ATTR);
        String lsnrport = lsnr.getPropertyValue("Port");
 
        if (dbport.equals(lsnrport) && equalHosts(lsnrmcName, dbmcName))
        {
          associateListenerWithDB(inst, lsnr);
        }
        else
        {
          removeAssociatedListenerWithDB(inst, lsnr);
        }
      }
      
      // The database is queried only when ASM targets exist; a null connection, an empty result or
      // any exception leaves its ASM edges unchanged, and the connection, statement and result set
      // are closed in finally either way.
      if(!asmTgts.isEmpty())
      {
        PreparedStatement stmt = null;
        ResultSet rs=null;
        Connection dbconn = null;
        
        try
        {
          dbconn = TargetUtilFactory.instance().getDatabaseConnection(inst);
          String dbasmSID = null;
          if(dbconn != null){
            stmt = dbconn.prepareStatement("select instance_name from  v$asm_client");
            rs = stmt.executeQuery();
          
            if(rs != null && rs.next()){
              // Only the first v$asm_client row is taken as this database's ASM SID.
              dbasmSID = rs.getString(1);
              for (Target asm : asmTgts)
              {
                String asmhost = asm.getHost();
                
                if(!(dbhost.equalsIgnoreCase(asmhost)))
                  continue;
  
                String sid = asm.getPropertyValue("SID");
              
                // ASM instances on the same host are linked when their SID matches, case ignored,
                // and unlinked otherwise.
                if(sid.equalsIgnoreCase(dbasmSID))
                {
                  associateASMWithDB(inst, asm);
                }
                else
                {
                  removeAssociatedASMWithDB(inst, asm);
                }            
              }
            }        
          }
        }
        catch(Exception e)
        {
          //Do nothing
        }
        finally{
          JDBCUtil.close(dbconn, stmt, rs);       
        }      
      }
        
    }
    
    // Listener-to-ASM edges follow the same rule as listener-to-database ones: same host, same
    // port and equal short machine names.
    for (Target lsnr : lsnrTgts)
    {
      String lsnrhost = lsnr.asTargetInstance().getHost();
     
      for(Target asm : asmTgts)
      {
        String asmhost = asm.getHost();
        
        if(!(asmhost.equalsIgnoreCase(lsnrhost)))
        {
          continue;
        }

        String asmmcName = asm.getPropertyValue(DiscoveredCompositeTarget.MACHINENAME_ATTR);
        String asmPort = asm.getPropertyValue("Port"); 

        String lsnrmcName = lsnr.getPropertyValue(DiscoveredCompositeTarget.MACHINE_ATTR);
        String lsnrport = lsnr.getPropertyValue("Port");

        if(asmPort.equals(lsnrport) &&  equalHosts(lsnrmcName, asmmcName))
        {
          associateListenerWithASM(asm, lsnr);
        }
        else
        {
          removeAssociatedListenerWithASM(asm, lsnr);
        }
      }
    }
  }
  
  /**
   * Example: db01.a.b and DB01 reduce to db01 and DB01 and match; db01 and db02.a.b do not. A name
   * with no dot is compared whole.
   */
  private boolean equalHosts(String host1, String host2)
  {
    // compare only the short host names
    String h1 = host1.split("\\.",2)[0];
    String h2 = host2.split("\\.",2)[0];

    return h1.equalsIgnoreCase(h2);
  }

}
