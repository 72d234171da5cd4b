package oracle.sysman.db.conf;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emo.rac.discovery.BaseTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.DatabaseNAssociatedTarget;
import oracle.sysman.emo.rac.discovery.DiscoveredCompositeTarget;
import oracle.sysman.emo.rac.discovery.DiscoveredTargetList;
import oracle.sysman.emo.rac.discovery.HGridDataProxyForNodeInTree;
import oracle.sysman.emo.rac.discovery.NameValuePair;
import oracle.sysman.emo.rac.discovery.RootInTreeProxy;

import org.xml.sax.SAXException;

/**
 * Collects the discovered database, listener and related targets of a host
 * or cluster and prepares them for the discovery UI.
 */

public class DBConfigListUI 
{

  static private final Log4jLogger m_log   = Log4jLogger
                                              .getLogger(DBConfigListUI.class.getName());
  private String      m_hostName      = "";           // host to search databases for   
  ArrayList<DBConfigUI> m_dbconfigList = new ArrayList<DBConfigUI>(); // list of one or more DBConfigs
  GenDataObjectList   m_targetList    = new GenDataObjectList();
  GenDataObjectList   m_listenerList  = new GenDataObjectList();
  ArrayList<TargetInstance> m_lisList = new ArrayList<TargetInstance>();
  protected Hashtable m_discoveryErrors = null;
  private String      m_clusterTargetName;
  protected RootInTreeProxy m_racDBTree = null;
  protected HGridDataProxyForNodeInTree m_targetTreeProxy;
  protected ArrayList m_racDBConfigList = new ArrayList();
  protected Vector    m_badHosts      = null;
  GenDataObjectList   m_osmTargetList = new GenDataObjectList();
  ArrayList<TargetInstance> m_osmList = new ArrayList<TargetInstance>();
  protected Hashtable m_targetEMDUrls = null;
  DatabaseNAssociatedTarget entities;
  DiscoveredTargetList discoveredTargetList;
    
  
  /**
   * Decides whether a discovered database matches the "DBName" filter in info. On a match, it
   * copies any supplied credentials into the target's properties. Returns true on a match.
   */
  private boolean matchDBTargetNUpdateInfo(TargetInstance dbInst, HashMap<String,String> info)
  {
      boolean retVal  = false;
      String  dbName  = null;
      String  inputDBName = info.get("DBName");
      TargetProperties props = dbInst.getProperties();
      
      // A rac_database is matched by its ServiceName, and falls back to SID when that is missing.
      // An oracle_database always uses SID.
      if ("rac_database".equals(dbInst.getType())) 
      {
          dbName = props.getValue("ServiceName");
      }
      if ((dbName == null) || ("oracle_database".equals(dbInst.getType())))
      {
          dbName = props.getValue("SID");
      }
      if (m_log.isDebugEnabled()) 
      {
          m_log.debug("Input db name : " + inputDBName + " found db name :" + dbName);
      }
      // A database without a usable name never matches. It also skips the prefix and suffix
      // renaming below.
      if (!Utils.isValidStringValue(dbName))
      {
          //dbName cannot be null
          return retVal;
      }

      // regex used to split off the domain part of a name
      String domainStr = "\\.";
      if ((inputDBName != null) && 
          (dbName.contains(".") && !inputDBName.contains(".") || 
           (inputDBName.contains(".") == false && dbName.contains(".") == false))) 
      {
          // Either both names are cut at their first dot or neither is. For example,
          // "orcl.example.com" against "orcl" compares "orcl" with "orcl". A dotted input name is
          // only cut when the found name has no dot and the input name has none either, which
          // cannot both hold, so a dotted input name is always matched whole as a regex.
          dbName = dbName.split(domainStr, 2)[0];
          inputDBName = inputDBName.split(domainStr, 2)[0];
      }
      if (inputDBName != null) 
      {
          // A leading or trailing "*" becomes a regex group. "*abc*" becomes "(.*)(abc+)(.*)",
          // "abc*" becomes "^(abc+)(.*)", and "*abc" becomes "(.*)(abc)$". The "+" repeats only
          // the last character, so "abc*" also accepts "abcc...". A name with no "*" is compiled
          // as a regex as it stands, so regex characters in it keep their regex meaning.
          String beginPattern = "(.*)(";
          String endPattern = "+)(.*)";
          if (inputDBName.startsWith("*") && inputDBName.endsWith("*"))
             inputDBName =  beginPattern + inputDBName.substring(1,inputDBName.lastIndexOf("*")) + endPattern;
          else if (inputDBName.endsWith("*"))
             inputDBName =  "^(" + inputDBName.substring(0,inputDBName.lastIndexOf("*")) + endPattern;
          else if(inputDBName.startsWith("*"))
             inputDBName =  beginPattern + inputDBName.substring(1) + ")$";

          String pattern = inputDBName;
          Pattern r = Pattern.compile(pattern);
          Matcher m = r.matcher(dbName);
          // find() with no anchors: an input name without "*" matches any found name that contains
          // it. For example, "orc" matches "orcl".
          retVal  = m.find();
      } 
      else 
      {
          // No "DBName" entry means every database with a usable name matches.
          retVal  = true;
      }

      if (retVal) 
      {
          // if user creds are provided then override only user names and passwords.
          try 
          {
              if (info.containsKey("UserName")) 
              {
                  props.setValue("UserName",info.get("UserName"));
              }
              if (info.containsKey("password")) 
              {
                  props.setValue("password",info.get("password"));
              }
              if (info.containsKey("Role")) 
              {
                  props.setValue("Role",info.get("Role"));
              }
              else
              {
                 //role is always required for connection to database.
                 props.setValue("Role", "NORMAL");  
              }
          } 
          catch (SAXException e) { m_log.error("Error occured during property set",e); }
      }

      if (m_log.isDebugEnabled()) 
      {
          m_log.debug("Database Match found ?  :" + retVal);
      }
      // The prefix and suffix are applied whether or not the database matched. Calling this twice
      // on the same instance adds them twice.
      if (info.containsKey("dbNamePrefix")) 
      {
          dbInst.setName(info.get("dbNamePrefix")+ dbInst.getName());
      }
      if (info.containsKey("dbNameSuffix"))
      {
          dbInst.setName(dbInst.getName() + info.get("dbNameSuffix"));
      }
      return retVal;
  }
    /**
     * Copies the suggested system name from the DBConfigUI stored at the row's "POS" index onto
     * that row, or clears it to "" when the database cannot be part of a system. RAC databases are
     * looked up in m_racDBTree, and single-instance databases in m_targetList. POS must be a valid
     * index into the matching config list.
     */
    private void populateSuggestedSystemForDB(Target db) 
  {
      String name = db.getName();
      boolean canBeSys = entities.isDatabaseTargetsCanBeSystem(db);
      String systemName = null;
      if ("rac_database".equals(db.getType()))
      {
           // m_racDBTree is not null-checked, so this needs prepareTargetsResultsUI to have built
           // the tree.
           ListDataObjectList children = m_racDBTree.getChildren();
           BaseTargetNodeInTreeProxy child = null;
           String sysName = null;
           int icount = (children == null) ? 0 : children.getLength();
           for (int i=0; i< icount; i++)
           {
               child = (BaseTargetNodeInTreeProxy) children.getItem(i);
               if (name.equals(child.getName())) {
               Integer ind = (Integer) child.getAttributeValue("POS");
               DBConfigUI dbui = (DBConfigUI) m_racDBConfigList.get(ind);
               systemName = (canBeSys) ? dbui.getSystemName() : "";
               dbui.setSystemName(systemName);
               child.setAttributeValue("systemName", systemName);
           }
       }
}
      else if ("oracle_database".equals(db.getType())) 
      {
          // Find if this db is SI db 
          for (int i=0; i < m_targetList.getLength(); i++)
          {
              DictionaryData targetData = (DictionaryData) m_targetList.getItem(i);
              String tgtName = (String) targetData.selectValue(null, "name");
              if (name.equals(tgtName))
              {
                 Integer ind = (Integer) targetData.selectValue(null, "POS");
                 DBConfigUI dbui = m_dbconfigList.get(ind);
                 systemName = (canBeSys) ? dbui.getSystemName() : "";
                 dbui.setSystemName(systemName);
                 targetData.put("systemName", systemName);
              }
          }
      }
  }

/**
 * Resets every list, map and tree from any earlier run before discovering again, so results never
 * mix between calls. Any exception is only logged, which leaves the lists empty or partly filled.
 */
public void populateRelatedTargets(String selEntityName, String selEntityType) 
  {
      clearDiscoveryWarnings();
      m_discoveryErrors = new Hashtable();
      m_dbconfigList = new ArrayList<DBConfigUI>();
      m_targetList = new GenDataObjectList();
      m_listenerList = new GenDataObjectList();
      m_lisList = new ArrayList<TargetInstance>();
      m_racDBTree = null;
      m_targetTreeProxy = null;
      m_racDBConfigList = new ArrayList();
      m_osmTargetList = new GenDataObjectList();
      m_osmList = new ArrayList<TargetInstance>();
      
      m_targetEMDUrls = new Hashtable();
      m_badHosts = new Vector();
      try 
      {          
          discoveredTargetList = getRelatedTargets();
          EMExecutionContext execContext = EMExecutionContext.getExecutionContext();
          // In NYM promotion, only the target list is gathered and no tree is built.
          if(!isPromoteNYM())
          {
            //Targets Tree is not prepared for NYM discovery.
            prepareTargetsResultsUI(execContext.getLocale(), selEntityName, selEntityType);
          }
      } 
      catch(Exception e)
      {
          m_log.error("Error occured during during promote target processing",e);
      }
  }
  /**
   * True when m_hostName has a managed 'has' entity that has no cluster_instance association. A
   * query error is logged and reported as false.
   */
  private boolean existsUnmanagedHas()
  {
       String SQL = null;
       String stmtValStr = null;

       boolean hflag=false;
       Connection conn = null;
       PreparedStatement stmt = null;
       ResultSet rs = null;
       SQL = "SELECT ent.entity_name, ent.entity_type, ent.entity_guid, ent.host_name, ent.manage_status FROM gc_manageable_entities ent " + 
             "WHERE ent.manage_status='1' AND ent.host_name=? " +
             "AND ent.entity_type = 'has' " +
             "AND NOT EXISTS (select assoc_type from gc_assoc_instances where source_me_guid=ent.entity_guid and assoc_type='cluster_instance')";
       stmtValStr = m_hostName;
        try
        {
            conn = Utils.getReposConnection();
            stmt = conn.prepareStatement(SQL);
            stmt.setString(1, stmtValStr);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                hflag = true;
            }
        }
        catch (Throwable e)
       {
               m_log.error("Exception occured at existsUnmanagedHas",e);
       }
       finally {
            JDBCUtil.close(conn, stmt, rs);
       }
       return hflag;
  }
  /**
   * Loads the managed targets for the host or cluster, fills in missing attributes, drops CDBs
   * already in the repository, merges duplicate listeners, and records each host's EMD URLs.
   * Errors are logged, and the list built so far is returned.
   */
  private DiscoveredTargetList getRelatedTargets() 
  {
      String SQL = null;
      String stmtValStr = null;

      // Filter targets based on cluster name in case of cluster or hostname in case of single host
      if (isClusterWideDiscovery())
      {
              SQL = "SELECT ent.entity_name, ent.entity_type, ent.display_name, ent.host_name, ent.emd_url, ent.timezone_region, ent.entity_guid " +
                    "FROM gc_manageable_entities ent, mgmt$rac_memberships mem " +
                    "WHERE  ent.manage_status='1' AND ent.entity_type IN " +
                    "('rac_database', 'oracle_database', 'oracle_listener', 'osm_instance', 'osm_cluster','oracle_pdb', 'osm_proxy', 'osm_ioserver') " +
                    "AND ent.host_name = mem.member_target_name AND mem.member_target_type='host' AND mem.composite_target_name=?";
              stmtValStr = m_clusterTargetName;
      }
      else
      {
              SQL = "SELECT entity_name, entity_type, display_name, host_name, emd_url, timezone_region, entity_guid FROM gc_manageable_entities ent " +
                    "WHERE manage_status='1' AND entity_type IN ('" + 
                    "oracle_database','oracle_listener', 'osm_instance','oracle_pdb', 'osm_proxy', 'osm_ioserver') "+
                    "AND host_name=? "+
                    "AND NOT EXISTS (select * from mgmt$rac_memberships where member_target_name=entity_name AND member_target_type='oracle_database')";
              stmtValStr = m_hostName;
      }

      DiscoveredTargetList allTargetList = new DiscoveredTargetList();

      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
            conn = Utils.getReposConnection();

            stmt = conn.prepareStatement(SQL);
            stmt.setString(1, stmtValStr);
            rs = stmt.executeQuery();
            
            //associate each target with host array
            HashMap<String, ArrayList<TargetInstance>>hostToTgtMap = 
		new HashMap<String, ArrayList<TargetInstance>>(10);
            
            //map contains list of all targets for all hosts
            ArrayList<TargetInstance> tgtList = new ArrayList<TargetInstance>();

            // associate each name with host
            while (rs.next()) 
            {
                String name = rs.getString(1);
                String type = rs.getString(2);
                String displayName = rs.getString(3);
                String tgtHostName = rs.getString(4);
                String emd_url = rs.getString(5);
                String tz = rs.getString(6);
                String guid = rs.getString(7);

                TargetInstance inst = new TargetInstance();
                inst.setType(type);
                inst.setName(name);
                inst.setDisplayName(displayName);
                inst.setHost(tgtHostName);
                inst.setEmdUrl(emd_url);
                inst.setTZRegion(tz);
                inst.setGUID(guid);

                tgtList.add(inst);
                
                if (!hostToTgtMap.containsKey(tgtHostName))
                {
                    //create if absent
                    hostToTgtMap.put(tgtHostName, new ArrayList<TargetInstance>(10));
                }
                hostToTgtMap.get(tgtHostName).add(inst);                
            }
            // The filters run after the attributes are filled in, because they compare properties
            // and PDB lists that those attributes supply.
            allTargetList.AddTargetInstansesNPopulateMissingAttr(conn, tgtList);
            filterExistingCDBTargets(allTargetList);
            filterDuplicateListeners(allTargetList);
           
           for (String host: hostToTgtMap.keySet()) 
             addTargetEmdUrls(host, hostToTgtMap.get(host).toArray(new TargetInstance[0]));

      }
      catch(Throwable e)
      {
          m_log.error("Exception in getRelatedTargets", e);
      }
      finally 
      {
          JDBCUtil.close(conn, stmt, rs);
      }
      return allTargetList;
  }
  /**
   * Listeners count as duplicates when all four properties below are equal. An empty list is left
   * as it is.
   */
  void filterDuplicateListeners(DiscoveredTargetList allTargetList)
  {
      try 
      {
          if (allTargetList == null || allTargetList.size() == 0)
          {
              //nothing to filter
              return;
          }

          if (m_log.isEnabledFor(Log4jLevel.INFO)) 
          {
              m_log.info("AllTargetList size = " + allTargetList.size());
          }

          //filter oracle listeners using the following properties
          List<String> lsrpropsToCompare = new ArrayList<String>();
          lsrpropsToCompare.add("LsnrName");
          lsrpropsToCompare.add("Machine");
          lsrpropsToCompare.add("ListenerOraDir");
          lsrpropsToCompare.add("OracleHome");

          //remove all duplicate listeners from the discovered listeners list
          findAndDeleteDuplicateTargets(allTargetList,"oracle_listener", lsrpropsToCompare);
      }
      catch(Exception e) 
      {
          m_log.error("Error in filterDuplicateListeners", e);
      }
  }

  /**
   * Needs TargetInfo equality and hashing based on the name/value list, so that equal property
   * sets share one map key.
   */
  void findAndDeleteDuplicateTargets(DiscoveredTargetList allTargetList, 
                                     String targetType, 
                                     List<String> propertiesToBeCompared) 
    throws SQLException, InvalidEntityException, InsufficientPrivilegesException, 
      oracle.sysman.emSDK.core.target.UnsupportedOperationException, 
      DuplicateEntityException, EntityException 
  {
      // Targets of the given type that share the compared properties are duplicates.
      // Of each group, the newest target is kept and renamed to the oldest target's
      // name; the others are removed from the list and deleted from the repository.
      if (propertiesToBeCompared == null || propertiesToBeCompared.size() == 0)
      {
          return;
      }

      String currentName = null;

      // This repository connection is never closed here.
      Connection conn = Utils.getReposConnection();
      EntityManager mgr = EntityManager.instance();

      Map<TargetInfo, List<DiscoveredCompositeTarget>> duplicateMap = 
          new HashMap<TargetInfo, List<DiscoveredCompositeTarget>>();

      List<String> typeList = new ArrayList<String>();
      typeList.add(targetType);

      List<DiscoveredCompositeTarget> targetList = 
          allTargetList.getDiscoveredTargetsByTypes(typeList);

      //Build the map to hold duplicate targets
      for (DiscoveredCompositeTarget currTarget : targetList) 
      {
          currentName = currTarget.getTargetName();

          if (m_log.isEnabledFor(Log4jLevel.INFO)) 
          {
              m_log.info("findAndDeleteDuplicateTargets: currentName = " + currentName);
          }
          TargetProperties currentProps = currTarget.getMainTarget().getProperties();
          List<NameValuePair> nvLlist = new ArrayList<NameValuePair>();
          for (String prop: propertiesToBeCompared) 
          {
              NameValuePair nv = new NameValuePair(prop, currentProps.getValue(prop));
              nvLlist.add(nv);
              if (m_log.isEnabledFor(Log4jLevel.INFO)) 
              {
                  m_log.info("findAndDeleteDuplicateTargets: currentName Properties = " +
                      nv.getName() + " : " + nv.getValue());
              }
          }
          TargetInfo dup = new TargetInfo(nvLlist);

          if (duplicateMap.containsKey(dup)) 
          {
              List<DiscoveredCompositeTarget> duplicateList = duplicateMap.get(dup);
              // containsKey was true, so a null here only happens if a null list was stored. The
              // new list would then be lost.
              if (duplicateList == null)
              {
                  duplicateList = new ArrayList<DiscoveredCompositeTarget>();
              }
              duplicateList.add(currTarget);
          } 
          else 
          {
              List<DiscoveredCompositeTarget> duplicateList = 
                  new ArrayList<DiscoveredCompositeTarget>();
              duplicateList.add(currTarget);
              duplicateMap.put(dup, duplicateList);
          }
      }

      //Remove duplicate entries from the list
      for (Map.Entry<TargetInfo, List<DiscoveredCompositeTarget>> entry : duplicateMap.entrySet()) 
      {
          List<DiscoveredCompositeTarget> list = entry.getValue();

          if (m_log.isEnabledFor(Log4jLevel.INFO)) 
          {
              m_log.info("findAndDeleteDuplicateTargets: duplicateMap Key = " + entry.getKey());
              m_log.info("findAndDeleteDuplicateTargets: duplicateMap Values = ");
              if (list != null ) 
              {
                  for (DiscoveredCompositeTarget t : list) 
                  {
                      m_log.info("   " + t.getMainTarget().getGUID());
                      m_log.info("   " + t.getMainTarget().getName());
                  }
              }
          }

          if (list != null && list.size() > 1) 
          {
              // Returned newest first by load_timestamp, so index 0 is the newest and size-1 is
              // the oldest. Targets whose GUID is not found are dropped, so the list can be
              // shorter than the input.
              List<DiscoveredCompositeTarget> orderedList = 
                  orderTargetListDescDiscoveryTime(conn, list);
              if ((orderedList == null) || (orderedList.size() == 0))
              {
                  continue;
              }
              if (m_log.isEnabledFor(Log4jLevel.INFO)) 
              {
                  m_log.info("findAndDeleteDuplicateTargets: orderedList Key = " + entry.getKey());
                  m_log.info("findAndDeleteDuplicateTargets: orderedList Values = ");
                  if (orderedList != null) 
                  {
                      for (DiscoveredCompositeTarget t : orderedList) 
                      {
                          m_log.info("   " + t.getMainTarget().getGUID());
                          m_log.info("   " + t.getMainTarget().getName());
                      }
                  }
              }

              // orderedList can hold a single entry if some GUIDs were not found. The loops below
              // then do nothing.
              assert (orderedList.size() > 1);

              // Each group's deletes and rename share one transaction and are rolled back together
              // on failure. No commit is made here, so the changes wait for a later commit on this
              // connection, or for a commit made when auto-commit is restored.
              boolean oldConnectionMode = conn.getAutoCommit();
              conn.setAutoCommit(false);
              try 
              {
                  int size = orderedList.size();

                  //Use the oldest entity's name as basis to further do renaming
                  String oldestName = orderedList.get(size - 1).getMainTarget().getName();

                  Vector tList = allTargetList.getTargetList();

                  //Remove all but the first entity from discovered target list and repository
                  for (int i = 1; i < size; i++) 
                  {                        
                      DiscoveredCompositeTarget target = orderedList.get(i);
                      String name = target.getMainTarget().getName();
                      // The target is removed from the in-memory list before the repository
                      // delete. A rollback does not put it back in the list.
                      tList.remove(target);
                      ManageableEntity staleME = new ManageableEntity(targetType, name);
                      mgr.deleteEntity(conn, staleME, false);

                      if (m_log.isEnabledFor(Log4jLevel.SEVERE)) 
                      {
                          m_log.severe("REMOVED ", " " + name);
                      }
                  }

                  //Now do renaming of the first in the list
                  Iterator<DiscoveredCompositeTarget> iter = orderedList.iterator();
                  if (iter != null && iter.hasNext()) 
                  {
                      DiscoveredCompositeTarget target = iter.next();
                      String nameToBeRenamed = target.getMainTarget().getName();
                      ManageableEntity me = new ManageableEntity(targetType, nameToBeRenamed);
                      ManageableEntity meRenamed = new ManageableEntity(targetType, oldestName);
                      // The newest surviving entity takes the oldest entity's name. All other
                      // group members must be deleted first, or the new name would clash with an
                      // existing entity.
                      mgr.renameEntity(conn, me, meRenamed);
                      target.getMainTarget().setName(oldestName);
                      if (m_log.isEnabledFor(Log4jLevel.SEVERE)) 
                      {
                          m_log.severe("RENAMED " + nameToBeRenamed, " " + oldestName);
                      }
                  }
              } 
              catch(Exception e) 
              {
                  m_log.error("Error in findAndDeleteDuplicateTargets", e);
                  m_log.error("Rolled back");
                  conn.rollback();
              }
              finally 
              {
                  conn.setAutoCommit(oldConnectionMode);
              }
          }
      }
  }
  /**
   * Returns the given targets sorted newest first by repository load_timestamp. Returns null for
   * empty input, and a partial or empty list if the query fails.
   */
  private List<DiscoveredCompositeTarget>  orderTargetListDescDiscoveryTime(Connection conn, 
                                                      List<DiscoveredCompositeTarget> list) 
  {
      if (list == null || list.size() == 0) 
      {
          return null;
      }

      String[] entityGuidArray = new String[list.size()];
      for (int i = 0; i < list.size(); i++) 
      {
          DiscoveredCompositeTarget target = list.get(i);
          entityGuidArray[i] = target.getMainTarget().getGUID();
          if (m_log.isEnabledFor(Log4jLevel.INFO)) 
          {
              m_log.info("orderTargetListDescDiscoveryTime: entityGuidArray = " + i + " = " + entityGuidArray[i]);
          }
      }

      List<DiscoveredCompositeTarget> orderedList = 
          new ArrayList<DiscoveredCompositeTarget>();

      OraclePreparedStatement stmt = null;
      OracleResultSet result       = null;
      try 
      {
          stmt =
                (OraclePreparedStatement) conn.prepareStatement(
                    "select entity_name, entity_guid, load_timestamp, entity_type " +
                    "from gc_manageable_entities " +
                    "WHERE entity_guid in ( SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)en ) " +
                     " order by load_timestamp DESC");
          // All GUIDs are bound as a single array parameter, so the SQL stays the same whatever
          // the group size.
          JDBCUtil.setArray(conn, stmt, 1, "TARGET_GUID_ARRAY", entityGuidArray);
          result = (OracleResultSet) stmt.executeQuery();
          
          while(result.next())
          {
              // The name column is read but not used. Only the GUID is matched.
              result.getString(1);
              String guid = result.getString(2);
              
              for (DiscoveredCompositeTarget target : list) 
              {
                  if (target != null && target.getMainTarget().getGUID().equals(guid)) 
                  {
                      orderedList.add(target);
                  }
              }
          }

          if (m_log.isEnabledFor(Log4jLevel.INFO)) 
          {
              m_log.info("orderTargetListDescDiscoveryTime: orderedList = ");
              if (orderedList != null) 
              {
                  for (DiscoveredCompositeTarget t : orderedList) 
                  {
                      m_log.info("   " + t.getMainTarget().getGUID());
                      m_log.info("   " + t.getMainTarget().getName());
                  }
              }
          }
      } 
      catch(Throwable e) 
      {
          String errMsg = (e.getMessage() != null) ? e.getMessage() : "";
          m_log.error("Exception in findStaleDiscoveredListener" + errMsg, e);
      } 
      finally 
      {   
          JDBCUtil.close(stmt, result);
      }
      if (m_log.isEnabledFor(Log4jLevel.INFO)) 
      {
          m_log.info("Leaving orderTargetListDescDiscoveryTime");
      }
      return orderedList;
  }
  /**
   * Removes oracle_database and rac_database targets that already exist in the repository and have
   * discovered PDBs, and records them as the existing-target list. Targets without PDBs stay
   * listed.
   */
  void filterExistingCDBTargets(DiscoveredTargetList allTargetList) 
  {
      ArrayList<String> typeList = new ArrayList<String>();
      typeList.add("oracle_database");
      //to ensure control DB and CDB are not listed in res from 
      //Discovery, as both may have same pdb targets.
      typeList.add("rac_database");
      
      List<DiscoveredCompositeTarget> dbList =
            allTargetList.getDiscoveredTargetsByTypes(typeList);

      List<DiscoveredCompositeTarget> existingDbList =
            new ArrayList<DiscoveredCompositeTarget>();
      List<DiscoveredCompositeTarget> removeList =
            new ArrayList<DiscoveredCompositeTarget>();

      for (DiscoveredCompositeTarget tgt : dbList) 
      {
          if (tgt.existedInRep()
              && tgt.getDiscoveredPdbTargets() != null
              && tgt.getDiscoveredPdbTargets().size() > 0) 
          {
              existingDbList.add(tgt);
              //if it is oracle_database type and any one of the pdb
              //targets is found in repository, remove it from list
              //so that it is not duplicated during discovery.
              if ("oracle_database".equals(tgt.getTargetType())
                  ||
                  ("rac_database".equals(tgt.getTargetType())
                   && tgt.getDiscoveredPdbTargets() != null 
                   && tgt.getDiscoveredPdbTargets().size() > 0
                  ))
              {
                  removeList.add(tgt);
              }
          }
      }

      // Removal is done in a second loop, so the list is not changed while it is being iterated.
      for (DiscoveredCompositeTarget tgt : removeList) 
      {
          Vector targetList = allTargetList.getTargetList();
          targetList.remove(tgt);
      }
      allTargetList.setExistingTargetList(existingDbList);
  }
}
