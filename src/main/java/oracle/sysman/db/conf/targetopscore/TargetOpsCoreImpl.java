/*
 * Registers monitoring targets in a single database transaction. Each add method turns its input
 * into ManageableEntity objects, hands them to EntityManager.createEntities and then commits.
 * Auto-commit is switched off first, and the finally block forces a rollback whenever the commit
 * was not reached, so a failure leaves no partly written targets. Properties and credentials are
 * merged by name into one TargetProperty array by the two private static helpers. Failures are
 * logged as severe and rethrown, with some exception types wrapped as OperationException or
 * TargetOpsException.
 */
package oracle.sysman.db.conf.targetopscore;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

class TargetOpsCoreImpl
{
  private Logger m_log = Logger.getLogger(getClass());
  
  /**
   * Builds and commits one entity and returns it. Every catch clause throws, so a caller only
   * receives a value after a successful commit.
   */
  ManageableEntity addSingleAgentTarget(Connection conn, String targetName, String host,
    String agentURL, String type, String displayName, String tzRegion, List groups,
    List<NVPair> properties, List<NVPair> credentials) throws TargetOpsException,
    SQLException, OperationException, InsufficientPrivilegesException, EntityException,
    CommException
  {
    if (this.m_log.isFinerEnabled()) {
      // Entry and exit traces are logged under the name addSingleInstanceTarget, so log searches
      // for this method must use that name.
      this.m_log.entering(getClass().getName(), "addSingleInstanceTarget", 
        new Object[] { conn, 
        targetName, 
        host, 
        agentURL, 
        type, 
        displayName, 
        tzRegion, 
        groups, 
        properties, 
        credentials });
    }
    // Read by the finally block: while it is false, the transaction is rolled back.
    boolean isCommitted = false;
    OracleCallableStatement stmt = null;
    ManageableEntity me = new ManageableEntity(type, targetName);
    try
    {
      // Must run before createEntities so that the entity writes stay in one uncommitted
      // transaction that the finally block can still roll back.
      conn.setAutoCommit(false);
      

      me.setHostName(host);
      // A null, empty or whitespace-only display name is never passed to setDisplayName.
      if ((displayName != null) && (displayName.trim().length() > 0)) {
        me.setDisplayName(displayName);
      }
      me.setAgent(agentURL);
      me.setTimeZone(tzRegion);
      // Properties are merged first and credentials second, so a credential with the same name as
      // a property replaces that property.
      me.setProperties(getTargetProperties(properties, credentials));
      if ((groups != null) && (groups.size() > 0)) {
        TargetOpsUtil.setGroups(me, groups);
      }
      EntityManager mgr = EntityManager.instance();
      ManageableEntity[] entities = new ManageableEntity[1];
      entities[0] = me;
      // createEntities takes an array, so the single entity is wrapped in a one-element array.
      mgr.createEntities(conn, entities, true);
      
      conn.commit();
      this.m_log.info("ManageableEntity committed with name = " + targetName + 
        "and targetType = " + type, new Object[0]);
      // Set only after commit returns, so an exception thrown by commit itself still leads to a
      // rollback.
      isCommitted = true;
      if (this.m_log.isFinerEnabled()) {
        this.m_log.exiting(getClass().getName(), "addSingleInstanceTarget", 
          new Object[] { me });
      }
    }
    catch (SQLException e)
    {
      me = null;
      this.m_log.severe("addSingleAgentTarget failed", e);
      throw e;
    }
    catch (InsufficientPrivilegesException ie)
    {
      me = null;
      this.m_log.severe("addSingleAgentTarget failed", ie);
      throw ie;
    }
    catch (EntityException e)
    {
      me = null;
      this.m_log.severe("addSingleAgentTarget failed", e);
      throw e;
    }
    catch (EMPluginDeploymentException e)
    {
      me = null;
      this.m_log.severe("addSingleAgentTarget failed", e);
      // A plugin deployment failure surfaces to callers as an OperationException with code 1.
      throw new OperationException(1, e.getMessage());
    }
    catch (Exception e)
    {
      me = null;
      this.m_log.severe("addSingleAgentTarget failed", e);
      
      // Any exception not matched by the clauses above is wrapped in TargetOpsException, keeping
      // the original as the cause.
      throw new TargetOpsException(e.getMessage(), e);
    }
    finally
    {
      if (!isCommitted) {
        JDBCUtil.forceTransactionRollback(conn);
      }
      JDBCUtil.close(stmt);
    }
    return me;
  }
  
  /**
   * Builds one entity per parameter entry, in array order, and creates all of them with one
   * createEntities call and one commit. Either every target is committed or the transaction is
   * rolled back. The returned array holds the same entity objects that were passed to
   * createEntities.
   */
  ManageableEntity[] addMultiAgentTarget(Connection conn, Set<String> emdSet, TargetOpsParameters[] tgtList)
    throws TargetOpsException, SQLException, OperationException, InsufficientPrivilegesException,
    EntityException, CommException
  {
    if (this.m_log.isFinerEnabled()) {
      this.m_log.entering(getClass().getName(), "addMultiAgentTarget", 
        new Object[] { conn, tgtList, Integer.valueOf(tgtList.length) });
    }
    // Dumps every input entry at finest level. Credential entries are printed only when their name
    // is non-null and does not contain "password" in any letter case.
    if (this.m_log.isFinestEnabled())
    {
      this.m_log.finest("tgtList Contents");
      for (int i = 0; i < tgtList.length; i++)
      {
        this.m_log.finest("tgtList Entry " + i);
        

        this.m_log.finest("Name = " + tgtList[i].getName());
        this.m_log.finest("Type = " + tgtList[i].getType());
        this.m_log.finest("Host = " + tgtList[i].getHost());
        this.m_log.finest("Display Name = " + tgtList[i].getDisplay_name());
        this.m_log.finest("Agent URL = " + tgtList[i].getAgent_url());
        this.m_log.finest("TimeZone Offset = " + tgtList[i].getTz_region());
        this.m_log.finest("Monitor Mode = " + tgtList[i].getMonitor_mode());
        this.m_log.finest("Time out = " + tgtList[i].getTimeout());
        this.m_log.finest("Force = " + tgtList[i].isForce());
        
        List<NVPair> propsList = tgtList[i].getProps();
        this.m_log.finest("Properties List = " + propsList);
        if ((propsList != null) && (propsList.size() > 0)) {
          for (NVPair pair : propsList) {
            this.m_log.finest("Key = " + pair.getName() + " Value = " + 
              pair.getValue());
          }
        }
        List<NVPair> credsList = tgtList[i].getCreds();
        this.m_log.finest("Credential List = " + credsList);
        if ((credsList != null) && (credsList.size() > 0)) {
          for (NVPair pair : credsList) {
            if ((pair.getName() != null) && 
              (!pair.getName().toLowerCase().contains("password"))) {
              this.m_log.finest("Key = " + pair.getName() + " Value = " + 
                pair.getValue());
            }
          }
        }
        List<NVPair> groupsList = tgtList[i].getGroups();
        this.m_log.finest("Groups List = " + groupsList);
        if ((groupsList != null) && (groupsList.size() > 0)) {
          for (NVPair pair : groupsList) {
            this.m_log.finest("Key = " + pair.getName() + " Value = " + 
              pair.getValue());
          }
        }
        List<NVPair> instancesList = tgtList[i].getInstances();
        this.m_log.finest("Instances List = " + instancesList);
        if ((instancesList != null) && (instancesList.size() > 0)) {
          for (NVPair pair : instancesList) {
            this.m_log.finest("Key = " + pair.getName() + " Value = " + 
              pair.getValue());
          }
        }
      }
    }
    boolean isCommitted = false;
    OracleCallableStatement stmt = null;
    // Both arrays have one slot per input entry, and slot i always corresponds to tgtList[i].
    ManageableEntity[] entities = new ManageableEntity[tgtList.length];
    ManageableEntity[] entitiesToReturn = new ManageableEntity[tgtList.length];
    try
    {
      conn.setAutoCommit(false);
      
      String emdUrl = null;
      for (int i = 0; i < tgtList.length; i++)
      {
        entities[i] = new ManageableEntity(tgtList[i].getType(), tgtList[i].getName());
        // Only the first entity receives extra agents: every URL in emdSet except its own agent
        // URL. For example, with emdSet {A, B, C} and a first agent URL of A, setSlaveAgent is
        // called for B and for C.
        if (i == 0) {
          for (Iterator emdIterator = emdSet.iterator(); emdIterator.hasNext();)
          {
            emdUrl = (String)emdIterator.next();
            if (!emdUrl.equals(tgtList[i].getAgent_url())) {
              entities[i].setSlaveAgent(emdUrl);
            }
          }
        }
        entities[i].setHostName(tgtList[i].getHost());
        if ((tgtList[i].getDisplay_name() != null) && 
          (tgtList[i].getDisplay_name().trim().length() > 0)) {
          entities[i].setDisplayName(tgtList[i].getDisplay_name());
        }
        entities[i].setAgent(tgtList[i].getAgent_url());
        entities[i].setTimeZone(tgtList[i].getTz_region());
        entities[i].setProperties(getTargetProperties(tgtList[i].getProps(), 
          tgtList[i].getCreds()));
        // Associations are set whenever any of the three lists is non-null, even if that list is
        // empty.
        if ((tgtList[i].getMembers() != null) || (tgtList[i].getMemberships() != null) || 
          (tgtList[i].getAssocTargetInstances() != null)) {
          TargetOpsUtil.setAssocs(entities[i], tgtList[i].getMembers(), 
            tgtList[i].getMemberships(), tgtList[i].getAssocTargetInstances());
        }
        if ((tgtList[i].getGroups() != null) && (tgtList[i].getGroups().size() > 0)) {
          TargetOpsUtil.setGroups(entities[i], tgtList[i].getGroups());
        }
      }
      // Copies references only, so the returned array points at the same entity objects that
      // createEntities receives.
      System.arraycopy(entities, 0, entitiesToReturn, 0, entities.length);
      EntityManager mgr = EntityManager.instance();
      mgr.createEntities(conn, entities, true);
      
      conn.commit();
      this.m_log.info("Entities Created and commited", new Object[0]);
      isCommitted = true;
    }
    catch (SQLException e)
    {
      this.m_log.severe("addMultiAgentTarget failed", e);
      throw e;
    }
    catch (InsufficientPrivilegesException ie)
    {
      this.m_log.severe("addMultiAgentTarget failed", ie);
      throw ie;
    }
    catch (EntityException e)
    {
      this.m_log.severe("addMultiAgentTarget failed", e);
      throw e;
    }
    catch (EMPluginDeploymentException e)
    {
      this.m_log.severe("addMultiAgentTarget failed", e);
      throw new OperationException(1, e.getMessage());
    }
    catch (Exception e)
    {
      this.m_log.severe("addMultiAgentTarget failed", e);
      
      // Unlike the single-target method, any other exception is wrapped here as an
      // OperationException with code 1, not as a TargetOpsException.
      throw new OperationException(1, e.getMessage());
    }
    finally
    {
      if (!isCommitted) {
        JDBCUtil.forceTransactionRollback(conn);
      }
      JDBCUtil.close(stmt);
    }
    // This block runs after the finally block and is reached only on success, because every catch
    // clause throws.
    if (this.m_log.isFinerEnabled())
    {
      this.m_log.exiting(getClass().getName(), "addMultiAgentTarget", 
        new Object[] { entitiesToReturn });
      
      this.m_log.finer("entitiesToReturn Contents");
      
      ManageableEntity[] entityArray = entitiesToReturn;int count = entityArray.length;
      for (int i = 0; i < count; i++)
      {
        ManageableEntity me = entityArray[i];
        this.m_log.finer("Name = " + me.getName());
        this.m_log.finer("Type = " + me.getType());
        this.m_log.finer("Agent URL = " + me.getAgent());
      }
    }
    return entitiesToReturn;
  }
  
  /**
   * Merges both lists into a map keyed by name, so duplicate names collapse into one entry and the
   * later value wins. For example, props [(port,1521)] with creds [(port,1522),(user,x)] yields
   * two properties, with port=1522. The array order follows HashMap iteration, which is not
   * defined.
   */
  private static TargetProperty[] getTargetProperties(List<NVPair> propertyList, List<NVPair> credentialList)
  {
    Map<String, TargetProperty> map = new HashMap();
    putInMap(propertyList, map);
    putInMap(credentialList, map);
    return (TargetProperty[])map.values().toArray(new TargetProperty[0]);
  }
  
  /**
   * Adds each pair as a TargetProperty of kind "INSTANCE"; a null or empty list adds nothing.
   */
  private static void putInMap(List<NVPair> list, Map<String, TargetProperty> map)
  {
    if ((list != null) && (list.size() > 0)) {
      for (int i = 0; i < list.size(); i++)
      {
        NVPair pair = (NVPair)list.get(i);
        map.put(pair.getName(), 
          new TargetProperty(pair.getName(), pair.getValue(), "INSTANCE"));
      }
    }
  }
}
