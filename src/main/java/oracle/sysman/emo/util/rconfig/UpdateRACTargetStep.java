/*
 * Updates a cluster database's target records after a job adds or removes an instance. execute
 * reads the job parameter requestName and hands off to an add path or a delete path. The delete
 * path finds the instance's target name in a map and deletes that entity. The add path splits the
 * host list, gets a node-to-instance map, builds an instance entity and a cluster entity for the
 * node being added, links them with two associations and creates both in one call. Every value is
 * read from the shared ConfigContext job parameters, and the first instance built also writes its
 * details back into that context.
 */
package oracle.sysman.emo.util.rconfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Results use 0 for success and 1 for failure. Exceptions inside the add and delete paths are
 * caught, written to the command manager output and logged rather than rethrown.
 */
public class UpdateRACTargetStep extends oracle.sysman.emo.util.rconfig.RConfigStep
{
  /**
   * Dispatches on the exact, case-sensitive request name; any other request name does nothing and
   * reports success with 0.
   */
  public int execute(ConfigContext context) throws ConfigException
  {

    String requestName = context.getJobCmdParam("requestName");

    if (requestName.equals("AddInstanceToRAC"))
    {
      RConfigLogger.debug(" update rac db association and properties");
      return addRACDBTarget(context);
    }
    else if (requestName.equals("DeleteInstanceFromRAC"))
    {

      RConfigLogger.debug("delete rac instance properites and association");
      return deleteRACDBTarget(context);

    }
    return 0;
  }
  /**
   * Removes one instance target, chosen by the deleteInstanceName parameter. The cluster database
   * target itself is not deleted here.
   */
  private int deleteRACDBTarget(ConfigContext context)
  {
    try
    {
      String originalTargName = context.getJobCmdParam("targetName");
      String targetType = context.getJobCmdParam("targetType");
      String deleteInstanceName = context.getJobCmdParam("deleteInstanceName");

      // A single-instance target is replaced by its parent cluster database, so the instance map
      // below is read for the cluster target.
      if (targetType.equalsIgnoreCase("oracle_database"))
      {
        originalTargName = RacTargetUtil.getParent(context.getCommandManager().getConnection(),
                                                   originalTargName, targetType);
        targetType = "rac_database";
      }

      RConfigLogger.debug(" targetName " + originalTargName + " " + targetType);
      context.getCredentialReference("source_host_creds",
                                     originalTargName,
                                     targetType);
      // The map is keyed by instance name, and each value is used as the target name of that
      // instance's oracle_database entity.
      Hashtable hostDBInstanceMap = RacDatabaseUtil.getInstNamesMap(context.getCommandManager().getConnection(),
                                                                    originalTargName, targetType);

      // If the map is null or has no entry for the instance, instName stays null and the step
      // reports the unknown instance and returns 1.
      String instName = null;
      if (hostDBInstanceMap != null)
      {
        instName = (String) hostDBInstanceMap.get(deleteInstanceName);
      }
      if (instName == null)
      {
        writeOutput("Unknown instance " + deleteInstanceName, context.getCommandManager());
        RConfigLogger.debug("Unknown instance " + deleteInstanceName);
        return 1;
      }
      ManageableEntity instME = new ManageableEntity("oracle_database", instName);
      RConfigLogger.debug(" about to delete instance associations and properties");

      EntityManager.instance().deleteEntity(context.getCommandManager().getConnection(), instME,
                                            false);

      RConfigLogger.debug(" deleted instance associations and properties");
      return 0;
    }
    catch(Exception ie)
    {
      // Any failure, including a failed lookup of the parent target, is reported through the
      // command output and the log and returns 1.
      writeOutput(ie.getMessage(), context.getCommandManager());

      RConfigLogger.debug(ie.getMessage());
      return 1;
    }
  }

  /**
   * Registers the instance on the node named by nodeName. For that node it builds an instance
   * entity and a cluster entity and creates both together with their associations.
   */
  protected int addRACDBTarget(ConfigContext context) throws ConfigException
  {
    try
    {
      String oracleHome = context.getJobCmdParam("oracleHome");
      String dbName = context.getJobCmdParam("dbName");
      String hostListString = context.getJobCmdParam("hostList");
      String omsPerlPath = context.getJobCmdParam("omsPerlPath");
      String originalTargName = context.getJobCmdParam("targetName");
      String targetType = context.getJobCmdParam("targetType");
      String dbDomain = context.getJobCmdParam("dbDomain");
      String dbVersion = context.getJobCmdParam("dbVersion");
      String addNodeName = context.getJobCmdParam("nodeName");

      EMCredentialReference srcHostCreds = context.getCredentialReference("source_host_creds",
                                                                          originalTargName,
                                                                          targetType);
      String serviceName = dbName;

      if ((dbDomain != null) && (dbDomain.trim().length() > 0))
        serviceName = serviceName + '.' + dbDomain;

      // Versions below 11.2, for example 10.2 or 11.1, set isPre112, which is passed on to the
      // cluster lookup.
      boolean isPre112 = (VersionUtil.compareVersion(dbVersion, "11.2") < 0);

      // hostList keeps the comma-separated hosts in order. An empty hostList string gives a
      // zero-length array, so hostList[0] throws and the catch returns 1.
      StringTokenizer st = new StringTokenizer(hostListString, ",");
      String[] hostList = new String[st.countTokens()];
      int h = 0;

      while (st.hasMoreTokens())
      {
        hostList[h++] = (st.nextToken());
      }
      String targetHost = hostList[0];
      String hostDomainName = "";
      // The domain suffix comes from the first host and keeps its leading dot: node1.example.com
      // gives .example.com, while node1 gives an empty suffix. A dot at index 0 does not count as
      // a domain.
      if (targetHost.indexOf(".") > 0)
      {
        hostDomainName = targetHost.substring(targetHost.indexOf("."));
      }

      ManageableEntity racME = null;
      ArrayList assocs = new ArrayList();
      ArrayList alMEnt = new ArrayList();

      // Each entry maps a node name to a value that the loop splits on ':' into an instance name
      // and a VIP name.
      Map hostDBInstanceMap = getRACDBClusterTargets(context, originalTargName, targetType,
                                                     srcHostCreds, omsPerlPath, oracleHome, dbName,
                                                     hostList, isPre112);
      Set instanceNames = hostDBInstanceMap.entrySet();
      Iterator it = instanceNames.iterator();
      boolean setInContext = true;
      while (it.hasNext())
      {
        Map.Entry entry = (Map.Entry) it.next();
        String nodeName = (String) entry.getKey();

        String instanceNVip = (String) entry.getValue();
        ArrayList<String> al = new ArrayList<String>();
        al = DBVerifyRemoteOp.getTokens(instanceNVip, ":");
        String dbInstance = al.get(0);
        String vipName = al.get(1);
        // The VIP is used when it is not blank. Otherwise the node name plus the first host's
        // suffix is used, so node2 with .example.com gives node2.example.com.
        String targetHostName = ((vipName.trim().length() != 0) ? vipName : (nodeName +
                                                                             hostDomainName));
        ManageableEntity instME = null;
        // The added node's name is cut at its first dot, so node2.example.com matches the short
        // key node2. Only entries that match build entities.
        String actualName = addNodeName;
        if (addNodeName.indexOf(".") > 0)
          actualName = addNodeName.substring(0, addNodeName.indexOf("."));
        if (addNodeName != null && actualName.equals(nodeName))
        {

          // The first argument becomes the MachineName property, and the node-plus-domain name
          // selects the agent. setInContext is true only for the first match, so a later match
          // does not overwrite the context objects.
          instME = getInstManageableEntity(context, targetHostName, dbInstance,
                                           nodeName + hostDomainName,
                                           setInContext);
          setInContext = false;
          racME = getRACManageableEntity(context, nodeName + hostDomainName);

          // Two associations from the cluster entity to the instance are added, one
          // cluster_contains and one rac_instance.
          AssocInstance assoc = new AssocInstance();

          assoc.setSource(racME);
          assoc.setAssocType("cluster_contains");
          assoc.setDestination(instME);
          assocs.add(assoc);

          assoc = new AssocInstance();
          assoc.setSource(racME);
          assoc.setAssocType("rac_instance");
          assoc.setDestination(instME);
          assocs.add(assoc);
          alMEnt.add(instME);
          alMEnt.add(racME);
        }

      }
      AssocInstance[] assocArray = new AssocInstance[1];
      // With two associations the one-slot array is too small, so toArray allocates an array of
      // the right size.
      assocArray = (AssocInstance[]) assocs.toArray(assocArray);

      // racME is set only when some entry matched the added node. Otherwise this call throws, and
      // the catch returns 1.
      racME.setAssociations(assocArray);

      // The array holds the instance entity before the cluster entity. Both are created in a
      // single call, which also carries the associations set on the cluster entity.
      ManageableEntity[] entities = (ManageableEntity[]) alMEnt.toArray(new ManageableEntity[alMEnt.size()]);

      EntityManager.instance().createEntities(context.getCommandManager().getConnection(), entities);
      RConfigLogger.debug(" added instance associations and properties");

      return 0;
    }
    catch(Exception ie)
    {
      writeOutput(ie.getMessage(), context.getCommandManager());
      RConfigLogger.debug(ie.getMessage());
      return 1;
    }

  }

  /**
   * Builds the cluster database entity named by the job's targetName, attached to the agent URL
   * found for the host target targetHost. It carries ServiceName and ClusterName properties and,
   * when one is stored, the source target's DBCredsMonitoring credential.
   */
  private ManageableEntity getRACManageableEntity(ConfigContext context, String targetHost) throws SQLException,
                                                                                                   EMCredentialException
  {
    String dbName = context.getJobCmdParam("dbName");
    String clusterName = context.getJobCmdParam("clusterName");
    String targetName = context.getJobCmdParam("targetName");
    String targetType = context.getJobCmdParam("targetType");
    String dbDomain = context.getJobCmdParam("dbDomain");
    String serviceName = dbName;

    // The service name is dbName, qualified by a non-blank domain: orcl with example.com gives
    // orcl.example.com.
    if ((dbDomain != null) && (dbDomain.trim().length() > 0))
      serviceName = serviceName + '.' + dbDomain;

    String emdUrl;
    emdUrl = DBVerifyRemoteOp.getEmdURL((EMConnection) context.getCommandManager().getConnection(),
                                        targetHost,
                                        "host");
    ManageableEntity racME = new ManageableEntity("rac_database", targetName);

    racME.setAgent(emdUrl);
    racME.setDisplayName(serviceName);
    racME.setHostName(targetHost);

    TargetProperty[] propsArray = new TargetProperty[2];
    propsArray[0] = new TargetProperty("ServiceName", serviceName);
    propsArray[1] = new TargetProperty("ClusterName", clusterName);

    racME.setProperties(propsArray);
    EMSecurityContext.getSecurityContext();
    EMCredentialService credSrv = EMSecurityContext.getCredentialService();

    EMCredential emCred = credSrv.getMonitoringCredential(context.getCommandManager().getConnection(),
                                                          targetName, targetType,
                                                          "DBCredsMonitoring");

    // When no credential is stored, the entity gets no monitoring credential map at all.
    if (emCred != null)
    {
      HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
      credMap.put("DBCredsMonitoring", emCred);
      racME.setMonitoringCredentials(credMap);
    }
    return racME;
  }
  /**
   * Builds an oracle_database entity for one instance. Its agent is found from targetHostName, and
   * nodeVIPName is recorded as MachineName. The Port property is copied from the existing target.
   */
  private ManageableEntity getInstManageableEntity(ConfigContext context, String nodeVIPName,
                                                   String dbInstance, String targetHostName,
                                                   boolean setInContext) throws SQLException,
                                                                                EMCredentialException,
                                                                                CredentialException
  {
    String oracleHome = context.getJobCmdParam("oracleHome");
    String dbName = context.getJobCmdParam("dbName");
    context.getJobCmdParam("dbsnmpUsername");
    context.getJobCmdParam("dbsnmpPassword");
    String dbDomain = context.getJobCmdParam("dbDomain");
    String targetName = context.getJobCmdParam("targetName");
    String targetType = context.getJobCmdParam("targetType");
    String serviceName = dbName;

    if ((dbDomain != null) && (dbDomain.trim().length() > 0))
      serviceName = serviceName + '.' + dbDomain;

    String emdURL = DBVerifyRemoteOp.getEmdURL((EMConnection) context.getCommandManager().getConnection(),
                                               targetHostName,
                                               "host");
    // Instance target names join the service name and instance name: orcl.example.com with orcl2
    // gives orcl.example.com_orcl2.
    String newTargetName = serviceName + "_" + dbInstance;
    ManageableEntity instME =
      new ManageableEntity("oracle_database", newTargetName);

    instME.setAgent(emdURL);
    instME.setHostName(targetHostName);
    String port = "";
    // The property name match ignores case, and the last matching property wins. Any failure is
    // logged and leaves the port empty, so the entity is still built.
    try
    {
      EntityManager manager = EntityManager.instance();
      ManageableEntity target = new ManageableEntity(targetType, targetName);
      TargetProperty[] props = manager.getProperties(context.getCommandManager().getConnection(),
                                                     target);
      for (int j = 0; j < props.length; j++)
      {
        if (props[j].getName().equalsIgnoreCase("port"))
        {
          port = props[j].getValue();
        }
      }
    }
    catch(Exception e)
    {
      RConfigLogger.error("Error getting port  " + e.getMessage());
    }

    TargetProperty[] propsArray = new TargetProperty[5];
    propsArray[0] = new TargetProperty("OracleHome", oracleHome);
    propsArray[1] = new TargetProperty("Port", port);
    propsArray[2] = new TargetProperty("SID", dbInstance);
    propsArray[3] = new TargetProperty("MachineName", nodeVIPName);
    propsArray[4] = new TargetProperty("ServiceName", serviceName);

    instME.setProperties(propsArray);
    // Only when asked does this publish the instance name, target name and type, port, host and
    // service name under fixed context keys.
    if (setInContext)
    {
      context.setContextObject("newInstanceName", dbInstance);
      context.setContextObject("newInstanceTargetName", newTargetName);
      context.setContextObject("newInstanceTargetType", "oracle_database");
      context.setContextObject("newInstancePort", port);
      context.setContextObject("newInstanceMCName", targetHostName);
      context.setContextObject("newInstanceServiceName", serviceName);
    }
    return instME;
  }
}
