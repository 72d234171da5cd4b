/*
 * Registers monitoring targets after a conversion job, choosing by the requestName job parameter
 * between a RAC database and clustered ASM instances. For a RAC database it finds which instance
 * and VIP run on each cluster node, builds one instance entity per node plus a single rac_database
 * entity linked to each instance by cluster_contains and rac_instance associations, and stores the
 * first instance's details in the context for later steps. For ASM it runs a Perl script through
 * the first host's agent to map nodes to ASM instances, then builds one osm_instance entity per
 * node, all sharing one monitoring-credential map. Both paths hand every entity to EntityManager
 * in a single createEntities call on the repository connection.
 */
package oracle.sysman.emo.util.rconfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 *  This is the step class which adds Target for RAC and clustered ASM instances
 *
 */

public class AddRACTargetStep extends RConfigStep
{
  /**
   * Perl library read from omsPerlPath/config/ and placed ahead of the generated script that
   * getASMClusterTargets runs on the remote host.
   */
  private static final String DB_COMMON_PL = "db_common.pl";

  /**
   * Returns 0 for any requestName other than the two handled ones, without doing any work.
   */
  public int execute(ConfigContext context) throws ConfigException
  {
    String requestName = context.getJobCmdParam("requestName");
    if (requestName.equals("ConvertToRAC"))
    {
      // Returns 1 if any exception is raised while building or creating the targets, otherwise 0.
      return addRACDBTarget(context);
    }
    else if (requestName.equals("ConvertToClusteredASM"))
    {
      // The ASM path always returns 0, because its own catch block only reports failures.
      return addRACASMTarget(context);
    }
    return 0;
  }

  /**
   * Adds the RAC database target when SI converted to RAC
   *
   * @param context
   * @return
   * @throws ConfigException
   */
  protected int addRACDBTarget(ConfigContext context) throws ConfigException
  {
    try
    {
      String oracleHome = context.getJobCmdParam("oracleHome");
      String dbName = context.getJobCmdParam("dbName");
      String hostListString = context.getJobCmdParam("hostList");
      String omsPerlPath     = context.getJobCmdParam("omsPerlPath");
      String targetName = context.getJobCmdParam("targetName");
      String targetType = context.getJobCmdParam("targetType");
      String dbDomain = context.getJobCmdParam("dbDomain");
      String dbVersion = context.getJobCmdParam("dbVersion");

      // Get the credential for running scripts on remoteHost
      EMCredentialReference srcHostCreds = context.getCredentialReference("source_host_creds", targetName, targetType);

      String serviceName = dbName;
      if ((dbDomain != null) && (dbDomain.trim().length() > 0))
      {
        serviceName = serviceName + '.' + dbDomain;
      }
      boolean isPre112 = VersionUtil.compareVersion(dbVersion, "11.2") < 0;

      // dump the comma-delimited hostList into a stringarray for local use
      StringTokenizer st = new StringTokenizer(hostListString, ",");
      // The array is sized from countTokens before any token is consumed. StringTokenizer skips
      // empty fields, so "a,,b" yields two hosts. An empty list gives a zero-length array, and
      // hostList[0] then throws, which the catch below turns into a return of 1.
      String[] hostList = new String[st.countTokens()];
      int h = 0;
      while (st.hasMoreTokens())
      {
        hostList[h++] = st.nextToken();
      }
      String targetHost = hostList[0];

      String hostDomainName = "";
      // The suffix keeps its leading dot, e.g. "node1.corp.net" gives ".corp.net". A bare name, or
      // one whose first character is the dot, leaves it empty.
      if (targetHost.indexOf(".") > 0)
      {
        hostDomainName = targetHost.substring(targetHost.indexOf("."));
      }

      ManageableEntity racME = null;
      ArrayList<AssocInstance> assocs = new ArrayList<AssocInstance>();
      ArrayList<ManageableEntity> alMEnt = new ArrayList<ManageableEntity>();

      // Keys are node names and values are the instance and VIP joined by ':', for example
      // "orcl1:node1-vip".
      Map hostDBInstanceMap = getRACDBClusterTargets(context, targetName, targetType, srcHostCreds, omsPerlPath, oracleHome, dbName, hostList, isPre112);

      Set instanceNames = hostDBInstanceMap.entrySet();
      Iterator it = instanceNames.iterator();

      boolean setInContext = true;
      while (it.hasNext())
      {
        ArrayList<String> al;
        Map.Entry me = (Map.Entry) it.next();
        String nodeName = (String) me.getKey();
        String instanceNVip = (String) me.getValue();

        al = new ArrayList<String>();
        al = DBVerifyRemoteOp.getTokens(instanceNVip, ":");

        String dbInstance = al.get(0);
        String vipName = al.get(1);
        // A blank VIP falls back to the node name qualified with the first host's domain suffix,
        // e.g. "node2" + ".corp.net" gives "node2.corp.net".
        String machineName = (vipName.trim().length() != 0) ? vipName : (nodeName + hostDomainName);

        // Resolves the node to its host name through the repository connection. That name drives
        // both the agent lookup and the entity's host name.
        String targetHostName = ClusterUtil.getHostFromNodeName(nodeName, context.getCommandManager().getConnection());
        RConfigLogger.debug("AddTargetStep: Target HostName for node " + nodeName + " is " + targetHostName);

        ManageableEntity instME = getInstManageableEntity(context, machineName, dbInstance, targetHostName, setInContext);
        // Cleared after the first pass, so only the first instance in the map's iteration order is
        // written into the context.
        setInContext = false;
        // The RAC entity is built once, on the first pass, and every association's source points
        // to that same entity.
        if (racME == null)
        {
          racME = getRACManageableEntity(context, targetHostName);
        }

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

        // Each pass adds an instance, and the first pass also adds the single RAC entity, so a
        // 3-node cluster passes 4 entities to createEntities.
        alMEnt.add(instME);
        // The list order is the first instance, then the RAC entity, then the remaining instances.
        if (alMEnt.size() == 1)
        {
          alMEnt.add(racME);
        }
      }

      // toArray returns a new, larger array whenever there is more than one association. If the
      // map was empty, racME is still null, the next call throws, and the method returns 1.
      AssocInstance assocArray[] = new AssocInstance[1];
      assocArray = assocs.toArray(assocArray);
      racME.setAssociations(assocArray);

      ManageableEntity[] entities = new ManageableEntity[alMEnt.size()];
      entities = alMEnt.toArray(entities);

      // Every instance and the RAC entity, along with its associations, are created in one call.
      EntityManager.instance().createEntities(context.getCommandManager().getConnection(), entities);



    }
    catch (Exception ie)
    {
      // The exception message goes to the job output and the stack trace goes to the debug log
      // before failure is reported.
      writeOutput(ie.getMessage(), context.getCommandManager());
      RConfigLogger.debug(ie.getMessage(), ie);
      return 1;
    }

    return 0;
  }

  /**
   * Converts a cluster target name to the CRS cluster name through TargetUtil. If the lookup
   * throws or returns null, the target name itself is used. A null input returns null.
   */
  private String getClusterName(String clusterTargetName)
  {
    String clusterName = null;

    if (clusterTargetName != null)
    {
      try
      {
        clusterName = TargetUtil.getClusterName(clusterTargetName);
      }
      catch (Exception e)
      {
        RConfigLogger.debug("Unable to retrieve crs name for cluster target: " + clusterTargetName + "\n" + e.getMessage());
      }

      if (clusterName == null)
      {
        clusterName = clusterTargetName;
      }
    }

    return clusterName;
  }

  /**
   * Returns the RAC Manageable Entity with required properties set
   *
   * @param context
   * @param targetHost
   * @return
   * @throws SQLException
   * @throws EMCredentialException
   */
  private ManageableEntity getRACManageableEntity(ConfigContext context, String targetHost)
      throws SQLException, EMCredentialException
  {
    // Every value is read from the job parameters, so the entity matches the one the instances
    // were built against.
    String dbName = context.getJobCmdParam("dbName");
    String clusterName = context.getJobCmdParam("clusterName");
    String targetName = context.getJobCmdParam("targetName");
    String targetType = context.getJobCmdParam("targetType");
    String dbDomain = context.getJobCmdParam("dbDomain");
    String targetDisplayName = context.getJobCmdParam("targetDisplayName");

    // A non-blank domain is appended after a dot, e.g. dbName "orcl" with domain "corp" gives
    // "orcl.corp". A null or blank domain leaves "orcl".
    String serviceName = dbName;
    if ((dbDomain != null) && (dbDomain.trim().length() > 0))
    {
      serviceName = serviceName + '.' + dbDomain;
    }

    // look up the agent URL for the host
    String emdUrl = DBVerifyRemoteOp.getEmdURL((EMConnection) context.getCommandManager().getConnection(), targetHost, "host");

    // The target is named by the service name. Its display name defaults to that name and is
    // replaced only by a non-blank targetDisplayName.
    ManageableEntity racME = new ManageableEntity("rac_database", serviceName);
    racME.setAgent(emdUrl);
    racME.setDisplayName(serviceName);
    racME.setHostName(targetHost);
    if (targetDisplayName != null && targetDisplayName.trim().length() > 0)
    {
      racME.setDisplayName(targetDisplayName);
    }

    TargetProperty[] propsArray = new TargetProperty[2];
    propsArray[0] = new TargetProperty("ServiceName", serviceName);
    // The clusterName job parameter is a cluster target name, so it is mapped to the CRS name
    // before it is stored as a property.
    clusterName = getClusterName(clusterName);
    propsArray[1] = new TargetProperty("ClusterName", clusterName);
    racME.setProperties(propsArray);

    // get monitoring credentials
    EMSecurityContext.getSecurityContext();
    EMCredentialService credSrv = EMSecurityContext.getCredentialService();

    // Looks up the source target's DBCredsMonitoring credential. When none exists, the entity gets
    // no monitoring credentials at all.
    EMCredential emCred = (EMCredential) credSrv.getMonitoringCredential(context.getCommandManager().getConnection(), targetName, targetType,
        "DBCredsMonitoring");

    if (emCred != null)
    {
      HashMap credMap = new HashMap();
      credMap.put("DBCredsMonitoring", emCred);
      racME.setMonitoringCredentials(credMap);
    }

    return racME;
  }


  /**
   * Returns the DB Instance Manageable Entity with required properties
   *
   * @param context
   * @param machineName
   * @param dbInstance
   * @param targetHostName
   * @param setInContext
   * @return
   * @throws SQLException
   * @throws EMCredentialException
   * @throws CredentialException
   */
  private ManageableEntity getInstManageableEntity(ConfigContext context, String machineName, String dbInstance, String targetHostName,
      boolean setInContext) throws SQLException, EMCredentialException, CredentialException
  {
    String oracleHome = context.getJobCmdParam("oracleHome");
    String dbName = context.getJobCmdParam("dbName");
    context.getJobCmdParam("dbsnmpUsername");
    context.getJobCmdParam("dbsnmpPassword");
    context.getJobCmdParam("role");
    String port = context.getJobCmdParam("port");
    String dbDomain = context.getJobCmdParam("dbDomain");
    String targetName = context.getJobCmdParam("targetName");
    String targetType = context.getJobCmdParam("targetType");

    // The SYS credential reference must be present in the context, because getCredential is called
    // on it directly below.
    EMCredentialReference dbCredRef = context.getCredentialReference("sourcedb_sys_creds", targetName, targetType);

    String dbUser = new String(dbCredRef.getCredential().getAttributeValue("DBUserName"));
    String dbPassword = new String(dbCredRef.getCredential().getAttributeValue("DBPassword"));

    String serviceName = dbName;
    if ((dbDomain != null) && (dbDomain.trim().length() > 0))
    {
      serviceName = serviceName + '.' + dbDomain;
    }

    // look up the agent URL for the host
    String emdURL = DBVerifyRemoteOp.getEmdURL((EMConnection) context.getCommandManager().getConnection(), targetHostName, "host");

    // The instance target name is the service name, an underscore, and the SID, e.g.
    // "orcl.corp_orcl1".
    String newTargetName = serviceName + "_" + dbInstance;
    ManageableEntity instME = new ManageableEntity("oracle_database", newTargetName);
    instME.setAgent(emdURL);

    instME.setHostName(targetHostName);

    // All six properties are always set. Port and OracleHome are the same for every instance, and
    // Protocol is fixed at TCP.
    TargetProperty[] propsArray = new TargetProperty[6];

    // OracleHome
    propsArray[0] = new TargetProperty("OracleHome", oracleHome);
    // Port
    propsArray[1] = new TargetProperty("Port", port);
    // SID
    propsArray[2] = new TargetProperty("SID", dbInstance);
    // Machine
    propsArray[3] = new TargetProperty("MachineName", machineName);
    // ServiceName
    propsArray[4] = new TargetProperty("ServiceName", serviceName);
    // Protocol
    propsArray[5] = new TargetProperty("Protocol", "TCP");

    instME.setProperties(propsArray);

    // Save the created instance name in the context since it may be needed
    // by down-stream steps
    if (setInContext)
    {
      // These six keys are read only by steps that run after this one. Only the first instance
      // built fills them.
      context.setContextObject("newInstanceName", dbInstance);
      context.setContextObject("newInstanceTargetName", newTargetName);
      context.setContextObject("newInstanceTargetType", "oracle_database");
      context.setContextObject("newInstancePort", port);
      context.setContextObject("newInstanceMCName", targetHostName);
      context.setContextObject("newInstanceServiceName", serviceName);
    }

    return instME;
  }

  /**
   * Adds the RAC ASM targets when SI ASM converted to clustered ASM
   *
   * @param context
   * @return 0 - success
   * @throws ConfigException
   */
  protected int addRACASMTarget(ConfigContext context) throws ConfigException
  {
    // Bundle that supplies the per-instance ADD_RAC_ASM_INST_TARGET progress message.
    ResourceBundle rconfigBundle = NLSUtil.getBundle(RconfigMsg.class.getName(), null);

    new StringBuffer(0);
    String oracleHome = context.getJobCmdParam("oracleHome");
    String sourceTargetName = context.getJobCmdParam("sourceTargetName");
    String hostListString = context.getJobCmdParam("hostList");
    String omsPerlPath     = context.getJobCmdParam("omsPerlPath");
    String hostDomainName = "";

    // dump the comma-delimited hostList into a stringarray for local use
    StringTokenizer st = new StringTokenizer(hostListString, ",");
    String[] hostList = new String[st.countTokens()];
    int h = 0;
    while (st.hasMoreTokens())
    {
      hostList[h++] = st.nextToken();
    }

    String port = context.getJobCmdParam("port");

    try
    {

      //get monitoring credentials
      EMSecurityContext.getSecurityContext();
      EMCredentialService credSrv = EMSecurityContext.getCredentialService();

      // One credential map is shared by every ASM entity built below. It stays empty when the
      // source ASM instance has no ASMCredsMonitoring credential.
      EMCredential emCred = credSrv.getMonitoringCredential(context.getCommandManager().getConnection(), sourceTargetName, "osm_instance", "ASMCredsMonitoring");
      HashMap credMap = new HashMap();
      if (emCred != null)
      {
        credMap.put("ASMCredsMonitoring", emCred);
      }

      // Get the credential for running scripts on remoteHost
      EMCredentialReference srcHostCreds = context.getCredentialReference("source_host_creds", sourceTargetName, "osm_instance");

      // The first host runs the discovery script and supplies the domain suffix. With an empty
      // host list this throws, the exception is reported, and 0 is still returned.
      String targetHost = hostList[0];

      // Maps each node name to its ASM instance name. It comes back empty when the remote script
      // fails, and then no entities are created.
      Map hostASMInstanceMap = getASMClusterTargets(context, targetHost, srcHostCreds, omsPerlPath, oracleHome, hostList);

      if (targetHost.indexOf(".") > 0)
      {
        hostDomainName = targetHost.substring(targetHost.indexOf("."));
      }

      Set instanceNames = hostASMInstanceMap.entrySet();

      Iterator it = instanceNames.iterator();

      ArrayList<ManageableEntity> alMEnt = new ArrayList<ManageableEntity>();
      while (it.hasNext())
      {
        Map.Entry me = (Map.Entry) it.next();
        String nodeName = (String) me.getKey();
        String asmInstance = (String) me.getValue();

        // The node name is qualified with the first host's domain, e.g. instance "+ASM1" on node
        // "node1" with ".corp.net" gives the target "+ASM1_node1.corp.net".
        String targetHostName = nodeName + hostDomainName;

        String targetName = asmInstance + "_" + targetHostName;

        // Agent client for the instance's own host. Its URL becomes the entity's agent, so each
        // instance is monitored by its local agent.
        EMDClient destEmdClient = EMDClient.createRemoteEMDClient(targetHostName, "host");

        ManageableEntity targetinst = new ManageableEntity("osm_instance", targetName);

        targetinst.setHostName(targetHostName);

        targetinst.setAgent(destEmdClient.getEMDUrl());

        ArrayList newTargetProps = new ArrayList();
        TargetProperty prop = new TargetProperty("MachineName", targetHostName);
        newTargetProps.add(prop);
        prop = new TargetProperty("Port", port);
        newTargetProps.add(prop);
        prop = new TargetProperty("SID", asmInstance);
        newTargetProps.add(prop);
        prop = new TargetProperty("OracleHome", oracleHome);
        newTargetProps.add(prop);
        TargetProperty[] destTgtProps = new TargetProperty[newTargetProps.size()];
        newTargetProps.toArray(destTgtProps);
        targetinst.setProperties(destTgtProps);


        targetinst.setMonitoringCredentials(credMap);

        // Writes one progress line per instance, naming the target about to be created.
        writeOutput(MessageFormat.format(rconfigBundle.getString("ADD_RAC_ASM_INST_TARGET"), targetName), context.getCommandManager());

        alMEnt.add(targetinst);
      }

      EntityManager mgr = EntityManager.instance();

      ManageableEntity[] entities = new ManageableEntity[alMEnt.size()];
      entities = alMEnt.toArray(entities);
      // Called even when the list is empty, in which case no entities are added.
      mgr.createEntities(context.getCommandManager().getConnection(), entities);

    }
    catch (Exception ie)
    {
      writeOutput(ie.getMessage(), context.getCommandManager());
      // Failures from discovery, credential lookup or entity creation are logged and written to
      // the job output, but not rethrown.
      RConfigLogger.debug(ie.getMessage());
    }

    return 0;
  }

  /**
   * This method cleans mgmt_ha_dg_target_summary if dbName is in that table.
   *
   * @param conn
   * @param dbName
   */
  public void cleanHATargetSummary(Connection conn, String dbName)
  {
    OraclePreparedStatement stmt = null;

    String sql = "delete from mgmt_ha_dg_target_summary where prmy_db_unique_name = ? OR db_unique_name = ?";

    try
    {
      stmt = (OraclePreparedStatement) conn.prepareCall(sql);
      stmt.setString(1, dbName);
      stmt.setString(2, dbName);
      stmt.execute();
      conn.commit();
    }
    catch (SQLException e)
    {
      RConfigLogger.debug("Exception in cleanHATargetSummary:" + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Runs a Perl script through targetHost's agent and parses its output into a
   * node-to-ASM-instance map. Any failure is logged and reported, and whatever entries were parsed
   * so far are returned.
   */
  protected Map getASMClusterTargets(ConfigContext ctx, String targetHost, EMCredentialReference srcHostCreds, String omsPerlPath, String targetOracleHome,
      String[] hostList)
  {
    HashMap hostInstanceMap = new HashMap(10);
    RemoteCtrl client = null;
    String output=null;

    try
    {
      client = DBVerifyRemoteOp.createRemoteEMDClient(ctx.getCommandManager().getConnection(), targetHost, "host");
      // Perl gets no arguments; the whole script is sent as the operation's input.
      String command = "%perlbin%/perl";
      String arguments[] = null;


    String dbCommon_pl     = DBVerifyRemoteOp.getFileContent(omsPerlPath + System.getProperty("file.separator") + "config" +  System.getProperty("file.separator") + DB_COMMON_PL);


    String nodeNamesString = "";
    // Each host becomes its node name, and the names are joined with commas. The trailing comma is
    // cut, e.g. two hosts give "node1,node2". An empty host list makes substring throw, which
    // leaves the map empty.
    for(String host : hostList )
    {
      String node = ConfigUtil.getNodeNameForHost(host);
      nodeNamesString += node + ",";
    }
    nodeNamesString = nodeNamesString.substring(0,nodeNamesString.length() - 1);

    //construct the perl-script which is to be executed on the host machine
    StringBuffer input = new StringBuffer();
    input.append(dbCommon_pl);
    // Values are escaped for Perl before being placed inside double-quoted string literals, so
    // quotes or sigils in a path cannot break the script.
    input.append("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(targetOracleHome) + "\"; \n");
    input.append("my $node_names = \"" + RecUtils.getEscapedOutputForPerl(nodeNamesString) + "\";\n");
    // The script prints comma-separated "instance:node" pairs, which the parsing below depends on.
    input.append("print getPreTBRACASMInstances($oracle_home, $node_names); \n");
    input.append("exit 0; \n");

      RemoteOperationResult result = ConfigUtil.executeRemoteOp(client, srcHostCreds, command, arguments, input.toString());
      int exitVal = result.getExitVal();
      String outputDelimiter=",";

      // A nonzero exit logs the output and writes it to the job output, and the map stays empty.
      if (exitVal != 0)
      {
        String errMsg = result.getOutput();
        RConfigLogger.error("Error executing srvctl " + errMsg);
        writeOutput(errMsg, ctx.getCommandManager());
      }
      else
      {
        output = result.getOutput();
        ArrayList retVals = new ArrayList();
        RConfigLogger.debug("Error executing srvctl " + output);
        retVals = DBVerifyRemoteOp.getTokens(output, outputDelimiter);

        // Each pair is split on ':', e.g. "+ASM1:node1" stores key node1 with value +ASM1. A
        // repeated node keeps the last instance listed.
        for (int i = 0; i < retVals.size(); i++)
        {
          String retVal = (String) retVals.get(i);
          ArrayList al = new ArrayList();
          al = DBVerifyRemoteOp.getTokens(retVal, ":");

          String instanceName = (String) al.get(0);
          String nodeName = (String) al.get(1);
          hostInstanceMap.put(nodeName, instanceName);
        }
      }
    }
    catch (Exception e)
    {
      // Includes any output already read, so parse failures can be traced to the text that caused
      // them.
      RConfigLogger.error("Error executing srvctl " + e.getMessage() + " Output: " + output);
      writeOutput(e.getMessage(), ctx.getCommandManager());
    }

    return hostInstanceMap;
  }
}
