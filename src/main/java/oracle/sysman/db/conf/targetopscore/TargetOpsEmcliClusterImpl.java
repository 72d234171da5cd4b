/*
 * Expands one cluster definition into the list of targets to register. emdMap maps each agent URL
 * to name/type pairs of the instances that agent monitors. buildTargetList returns the cluster
 * parameters first, followed by one "has" target per instance. The cluster entry collects a
 * cluster_contains association for each instance, and each has target gets a cluster_instance
 * association pointing at the cluster. setReverseAssociations separately saves a cluster_instance
 * association from each listed instance to the cluster through AssociationManager.
 */
package oracle.sysman.db.conf.targetopscore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetOpsEmcliClusterImpl extends TargetOpsEmcliMultiAgentImpl
{
  private Logger m_log = Logger.getLogger(getClass());
  
  /**
   * Throws TargetValidationException with code -1 when an instance has missing properties. It
   * throws code -15, carrying the instance name and type, when looking up an instance raises
   * NoSuchTargetException.
   */
  List<TargetOpsParameters> buildTargetList(Map<String, ArrayList<NVPair>> emdMap, TargetOpsParameters params)
    throws TargetValidationException, SQLException
  {
    if (this.m_log.isFineEnabled()) {
      this.m_log.entering(getClass().getName(), "buildTargetList", new Object[] { emdMap });
    }
    List<TargetOpsParameters> tgtList = new ArrayList();
    

    Iterator iterator = emdMap.keySet().iterator();
    String name = params.getName();
    String type = params.getType();
    List<NVPair> props = params.getProps();
    List<NVPair> creds = params.getCreds();
    List<NVPair> groups = params.getGroups();
    
    // The caller's params object itself becomes element 0. The associations added later through
    // tgtList.get(0) therefore change the caller's object.
    tgtList.add(params);
    while (iterator.hasNext())
    {
      TargetOpsParameters[] hasTargets = null;
      List<NVPair> hasProps = new ArrayList();
      String emdURL = (String)iterator.next();
      ArrayList<NVPair> instanceList = (ArrayList)emdMap.get(emdURL);
      int arraySize = 0;
      arraySize = instanceList.size();
      if (this.m_log.isFinerEnabled())
      {
        this.m_log.finer("EMD URL = " + emdURL);
        this.m_log.finer("InstanceList arraySize = " + arraySize);
        for (NVPair pair : instanceList)
        {
          this.m_log.finest("Key = " + pair.getName() + " Value = " + pair.getValue());
        }
      }
      // hasProps takes only the cluster's OracleHome and eonsPort properties, each only when
      // present. The same list object is passed to every has target built for this agent.
      if (arraySize > 0)
      {
        hasTargets = new TargetOpsParameters[arraySize];
        
        NVPair pair = TargetOpsUtil.getPair(props, "OracleHome");
        if (pair != null) {
          hasProps.add(pair);
        }
        pair = TargetOpsUtil.getPair(props, "eonsPort");
        if (pair != null) {
          hasProps.add(pair);
        }
        if (this.m_log.isFinerEnabled())
        {
          this.m_log.finer("HAS Properties");
          for (NVPair hasProp : hasProps) {
            this.m_log.finer("HAS Property Name = " + hasProp.getName() + 
              " HAS Property Value = " + hasProp.getValue());
          }
        }
      }
      String instanceName = null;
      String instanceType = null;
      try
      {
        for (int i = 0; i < arraySize; i++)
        {
          NVPair pair = (NVPair)instanceList.get(i);
          instanceName = pair.getName();
          instanceType = pair.getValue();
          // getTarget may throw NoSuchTargetException, which is handled by the catch below using
          // the last name and type read.
          TargetOpsParameters inst = TargetOpsUtil.getTarget(instanceName, instanceType);
          TargetAssociation contains = new TargetAssociation(instanceName, instanceType, "cluster_contains");
          
          ((TargetOpsParameters)tgtList.get(0)).addAssociation(contains);
          TargetAssociation instance = new TargetAssociation(name, type, "cluster_instance");
          
          // Has targets are named "has_" plus the instance name; for example, instance node1 gives
          // has_node1.
          hasTargets[i] = TargetOpsUtil.constructTargetOpsInstance("has_" + instanceName, "has", instanceName, "has_" + instanceName, emdURL, null, 0, 1200000, false, hasProps, groups, creds, null);
          
          hasTargets[i].addAssociation(instance);
          
          // One instance with missing properties aborts the whole call, so no has targets from
          // this agent are added to the list.
          List<String> errors = TargetOpsUtil.checkMissingProperties(inst.getProps(), inst.getType());
          if ((errors != null) && (errors.size() > 0))
          {
            this.m_log.info("Missing Properties Found", new Object[0]);
            throw new TargetValidationException(-1, errors);
          }
        }
        // Has targets are appended only after every instance of this agent passes. A blank agent
        // URL falls back to the map key.
        if (hasTargets != null) {
          for (int i = 0; i < hasTargets.length; i++)
          {
            if ((hasTargets[i].getAgent_url() == null) || 
              (hasTargets[i].getAgent_url().trim().length() == 0)) {
              hasTargets[i].setAgent_url(emdURL);
            }
            tgtList.add(hasTargets[i]);
          }
        }
      }
      catch (NoSuchTargetException e)
      {
        this.m_log.severe("NoSuchTargetException", e);
        
        List<String> errorParams = new ArrayList();
        errorParams.add(instanceName);
        errorParams.add(instanceType);
        throw new TargetValidationException(-15, errorParams);
      }
    }
    if (this.m_log.isFineEnabled()) {
      this.m_log.exiting(getClass().getName(), "buildTargetList", new Object[] { tgtList });
    }
    return tgtList;
  }
  
  /**
   * Never throws. A failure is logged, the remaining instances of that agent are skipped, and the
   * loop continues with the next agent. Each save uses a connection from
   * TargetOpsUtil.getConnection().
   */
  void setReverseAssociations(Map<String, ArrayList<NVPair>> emdMap, TargetOpsParameters params)
  {
    if (this.m_log.isFinerEnabled()) {
      this.m_log.entering(getClass().getName(), "setReverseAssociations", new Object[] { emdMap, params });
    }
    Iterator iterator = emdMap.keySet().iterator();
    String clusterName = params.getName();
    String clusterType = params.getType();
    
    ManageableEntity cluster = new ManageableEntity(clusterType, clusterName);
    while (iterator.hasNext())
    {
      String emdURL = (String)iterator.next();
      ArrayList<NVPair> instanceList = (ArrayList)emdMap.get(emdURL);
      int arraySize = 0;
      arraySize = instanceList.size();
      if (this.m_log.isFinerEnabled())
      {
        this.m_log.finer("EMD URL = " + emdURL);
        this.m_log.finer("InstanceList arraySize = " + arraySize);
        for (NVPair pair : instanceList)
        {
          this.m_log.finest("Key = " + pair.getName() + " Value = " + pair.getValue());
        }
      }
      String instanceName = null;
      String instanceType = null;
      try
      {
        for (int i = 0; i < arraySize; i++)
        {
          NVPair pair = (NVPair)instanceList.get(i);
          instanceName = pair.getName();
          instanceType = pair.getValue();
          
          // The pair's value is passed first because the constructor takes the type before the
          // name, just as when the cluster entity is built.
          ManageableEntity host = new ManageableEntity(instanceType, instanceName);
          
          AssocInstance assoc = new AssocInstance();
          assoc.setSource(host);
          assoc.setDestination(cluster);
          assoc.setAssocType("cluster_instance");
          AssociationManager.instance().saveAssocInstance(TargetOpsUtil.getConnection(), assoc, true);
        }
      }
      catch (Exception e)
      {
        this.m_log.severe("Exception in setReverseAssociations for target " + clusterName + " of type " + clusterType, e);
      }
    }
    if (this.m_log.isFinerEnabled()) {
      this.m_log.exiting(getClass().getName(), "setReverseAssociations", new Object[0]);
    }
  }
}
