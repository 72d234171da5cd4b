/*
 * Runs one job step that associates ASM instances with cluster ASM targets in batches. Candidates
 * are fetched grouped per cluster. For each group, it creates a cluster ASM entity with
 * associations to every instance, plus a copy for each other agent, and marks qualifying instances
 * as non-standalone. Each group is committed on its own. If the fetch reports more candidates, the
 * next loop index is appended to the job's loop parameter; otherwise the do_pause parameter is set
 * to "false". The step returns an {exitStatus, exitType} pair.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterAsmAssociate implements CommandExecutor
{

  /**
   * Serves both as the credential set looked up for the ASM instance and as the key under which
   * that credential is attached to the cluster entity.
   */
  private static String MONITORING_CREDSET_NAME = "ASMCredsMonitoring";

  /**
   * These are job parameter names. batch_count sizes a batch, loop_index is this iteration's
   * index, loop_param_name names the job variable that grows by one value per iteration, and
   * do_pause is set to "false" when no more candidates remain.
   */
  private static String BATCH_COUNT = "batch_count";
  private static String PAUSE_PARAM = "do_pause";
  private static String LOOP_PARAM_NAME = "loop_param_name";
  private static String LOOP_INDEX = "loop_index";

  /**
   * Exit type reported when any cluster fails entity creation. It sets that case apart from type
   * 7, which is used for connection, SQL and scheduling failures.
   */
  private static int ENTITY_ERROR = 8;

  private static Logger s_log = Logger.getLogger(ClusterAsmAssociate.class);

  /**
   * Loaded once per instance in the client locale. All messages written to the log and the job
   * output come from it.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle(
      OsmObjectMsg.class.getName(), NLSUtil.getClientLocale());

  /**
   * This method is called to execute the job step. It associates a batch of
   * ASM instances with their cluster ASM targets and schedules a further
   * iteration if more candidates remain. If no connection is available, the
   * step fails.
   * 
   * @param commandId The ID of the command.
   * @param commandParameters A set of parameters specific to the command
   *          execution.
   * @param commandManager The command manager associated to this command step.
   * 
   * @return The exit status of this step.
   */
  public int[] executeCommand(String commandId, HashMap commandParameters,
      CommandManager commandManager)
  {
    // The pair {5, 0} is returned unchanged only when every cluster and the scheduling step
    // succeed. Every failure path switches the status to 4.
    int exitStatus = 5;
    int exitType = 0;

    List<AssociateCandidate> candidatesList = null;
    List<ManageableEntity> entities = null;
    List<ManageableEntity> asmEntities = null;

    // allThrough is cleared by any EntityException and iterationError by failed scheduling. When
    // both are set, the entity failure decides the exit type.
    boolean allThrough = true;
    boolean iterationError = false;

    Connection conn = null;

    StringBuffer status = new StringBuffer();
    String casmName = null;
    String success = null;
    String error = null;

    try
    {
      conn = EMSecurityContext.getConnection();

      // Without a connection, the error is reported and {4, 7} is returned before any candidate is
      // read.
      if (conn == null)
      {
        s_log.severe(getNLSString("NULL_CONN_ERROR"));
        commandManager.writeOutput(getNLSString("NULL_CONN_ERROR"));
        exitStatus = 4;
        exitType = 7;
        return new int[] { exitStatus, exitType };
      }

      // Defaults to 100 when batch_count is absent or not numeric. The empty catch absorbs the
      // parse failure, so "250" gives 250 and a missing value gives 100.
      int batchCount = 100;

      try
      {
        batchCount = Integer.parseInt((String) commandParameters
            .get(BATCH_COUNT));
      }
      catch (Exception ex)
      {
      }

      Map<String, List<AssociateCandidate>> candidates = new HashMap<String, List<AssociateCandidate>>();

      // Fills the map with candidate lists keyed by cluster. The boolean result decides below
      // whether another iteration is scheduled.
      boolean areThereMore = ClusterAsmUtil.getAssociateCandidates(candidates,
          conn, batchCount);

      // With no candidates, only the message is recorded. The cluster loop does nothing, but
      // scheduling or endPause still runs.
      if (candidates.size() == 0)
      {
        status.append(getNLSString("NOTHING_TO_ASSOCIATE"));
        s_log.info(status.toString());
      }

      Set<String> clusters = candidates.keySet();
      ManageableEntity[] me;
      ManageableEntity[] asmMEs;
      // Autocommit is off so that each cluster's creation and property save are committed together
      // by the commit at the end of its loop pass.
      conn.setAutoCommit(false);

      for (String cluster : clusters)
      {

        candidatesList = candidates.get(cluster);

        // prepareEntities puts the cluster ASM entity first, so me[0] supplies the name used in
        // the messages.
        entities = prepareEntities(conn, candidatesList);
        asmEntities = getASMEntitiesForSave(candidatesList);

        int k = 0;
        me = new ManageableEntity[entities.size()];

        for (ManageableEntity entity : entities)
        {
          me[k++] = entity;
        }

        // Stays empty when no entities were built, which happens only for a null candidate list.
        casmName = "";
        if (me.length > 0)
        {
          casmName = me[0].getName();
        }

        k = 0;
        asmMEs = new ManageableEntity[asmEntities.size()];

        for (ManageableEntity asmME : asmEntities)
        {
          asmMEs[k++] = asmME;
        }

        // Creation runs first. Properties are saved only when some instance qualifies. An
        // EntityException from either call records a failure for this cluster, but the loop goes
        // on to the next cluster.
        try
        {
          EntityManager.instance().createEntities(conn, me);
          if (asmMEs.length > 0)
          {
            EntityManager.instance().saveProperties(conn, asmMEs);
          }

          success = getNLSString("JOB_ASSOC_PASS", new Object[] { casmName, cluster });
          s_log.info(success);

          status.append(success + "\n");

        }
        catch (EntityException ex)
        {
          error = getNLSString("JOB_ASSOC_FAIL", new Object[] { casmName,
              cluster, ex.getMessage() });
          s_log.severe(error, ex);
          status.append(error + "\n");
          allThrough = false;
        }

        // Runs whether or not the cluster succeeded, so a failure in one cluster does not stop the
        // commits of later ones.
        conn.commit();

      }

      // A scheduling failure is reported and sets the exit code, but it does not undo associations
      // already committed.
      if (areThereMore)
      {
        try
        {
          addIteration(conn, commandParameters, commandManager);
        }
        catch (SQLException ex)
        {
          iterationError = true;
          error = getNLSString("ITER_SCHED_ERROR", new Object[] { ex.getMessage() });
          s_log.severe(error, ex);
          status.append(error + "\n");
        }
      }
      else
      {
        // Errors from endPause are only logged as warnings, so they never change the exit code.
        endPause(conn, commandParameters, commandManager);
      }

      // Writes one line per cluster, or the "nothing to associate" message.
      commandManager.writeOutput(status.toString());

    }
    catch (SQLException ex)
    {
      // Any SQLException from the fetch, entity preparation or commits aborts the step with {4,
      // 7}. Clusters committed before the failure stay committed.
      s_log.severe(getNLSString("JOB_ASSOC_FAIL_GEN", new Object[] { ex.getMessage() }),
          ex);
      try
      {
        commandManager.writeOutput(ex.getMessage());
      }
      catch (SQLException ignore)
      {
      }
      exitStatus = 4;
      exitType = 7;
      return new int[] { exitStatus, exitType };
    }

    // An entity failure yields {4, 8}; otherwise a scheduling failure yields {4, 7}.
    if (!allThrough)
    {
      exitStatus = 4;
      exitType = ENTITY_ERROR;
    }
    else if (iterationError)
    {
      exitStatus = 4;
      exitType = 7;
    }

    return new int[] { exitStatus, exitType };
  }

  /**
   * Builds the cluster ASM entity for the given ASM instances, together with
   * its associations to those instances, and one copy of the entity for each
   * further agent that monitors one of the instances.
   * 
   * @param conn the repository connection.
   * @param asmList the ASM instances of one cluster.
   * @return ArrayList of the cluster ASM entities to create.
   * @throws SQLException 
   */
  private ArrayList<ManageableEntity> prepareEntities(Connection conn,
      List<AssociateCandidate> asmList) throws SQLException
  {

    ArrayList<ManageableEntity> clusterAsmEntities = new ArrayList<ManageableEntity>();
    ArrayList<AssocInstance> associations = new ArrayList<AssocInstance>();
    HashSet<String> instanceEmdUrls = new HashSet<String>();

    ManageableEntity clusterME;
    ManageableEntity asmME;
    ManageableEntity racME;
    AssocInstance association;

    AssocInstance[] assocs = null;

    // A null list gives an empty result. A non-null list must hold at least one candidate, because
    // get(0) is read.
    if (asmList != null)
    {

      // Only the first candidate's cluster name, agent, host and credential shape the cluster
      // entity.
      clusterME = getClusterAsmME(conn, asmList.get(0));

      // clusterAsm has a one-to-many relationship with ASM Instances
      for (AssociateCandidate asm : asmList)
      {
        // A bare entity that refers to the existing instance by type and name, serving only as an
        // association endpoint.
        asmME = new ManageableEntity("osm_instance",
            asm.getAsmTargetName());

        // Three associations are added per instance, two from the cluster and one back to it. Two
        // instances therefore give six associations.
        association = new AssocInstance();
        association.setAssocType("cluster_asm_instance");
        association.setSource(clusterME);
        association.setDestination(asmME);
        associations.add(association);
        
        association = new AssocInstance();
        association.setAssocType("cluster_contains");
        association.setSource(clusterME);
        association.setDestination(asmME);
        associations.add(association);
        
        association = new AssocInstance();
        association.setAssocType("cluster_member");
        association.setSource(asmME);
        association.setDestination(clusterME);
        associations.add(association);

        // The set removes duplicates. For example, instances on agents A, A and B, with the
        // cluster entity on A, give the entities [cluster on A, copy on B].
        instanceEmdUrls.add(asm.getEmdURL());

      }

      clusterAsmEntities.add(clusterME);

      for (String instanceEmdUrl : instanceEmdUrls)
      {
        if (!clusterME.getAgent().equals(instanceEmdUrl))
        {
          // Less efficient, but ok .. point is to create an entity
          // with ONLY agent changed to something else.
          // If agent url is same, skip it.
          racME = copy(clusterME);
          racME.setAgent(instanceEmdUrl);      
          clusterAsmEntities.add(racME);
        }
      }

      // Set only after the copies are made, and copy() does not transfer associations. So only the
      // first entity in the list carries them.
      assocs = new AssocInstance[associations.size()];
      assocs = associations.toArray(assocs);
      clusterME.setAssociations(assocs);
    }

    return clusterAsmEntities;

  }

  /**
   * Names the entity with the name chosen by getBestClusterASMName for the cluster. It adds the
   * cluster name and a "+ASM" service name as properties. It attaches the instance's monitoring
   * credential, which stays null in the map if the lookup throws EMCredentialException.
   */
  private ManageableEntity getClusterAsmME(Connection conn,
      AssociateCandidate asm) throws SQLException
  {

    ManageableEntity mEntity;

    String clusterName = asm.getClusterName();

    String clusterAsmTargetName = ClusterAsmUtil.getBestClusterASMName(conn,
        clusterName);

    mEntity = new ManageableEntity("osm_cluster",
        clusterAsmTargetName);

    mEntity.setAgent(asm.getEmdURL());
    mEntity.setHostName(asm.getHostName());
    mEntity.setDisplayName(clusterAsmTargetName);

    TargetProperty clusterProp = new TargetProperty(
        ClusterAsmUtil.CLUSTER_NAME_PROPERTY_NAME, clusterName);

    TargetProperty serviceProp = new TargetProperty(
        ClusterAsmUtil.SERVICE_NAME_PROPERTY_NAME, "+ASM");

    mEntity.setProperties(new TargetProperty[] { clusterProp, serviceProp });

    EMCredential cred = null;

    try
    {
      cred = EMSecurityContext.getCredentialService()
          .getMonitoringCredential(conn, asm.getAsmTargetName(),
              "osm_instance", MONITORING_CREDSET_NAME);
    }
    catch (EMCredentialException ex)
    {
    }

    HashMap<String, EMCredential> monCreds = new HashMap<String, EMCredential>();

    monCreds.put(MONITORING_CREDSET_NAME, cred);

    mEntity.setMonitoringCredentials(monCreds);

    return mEntity;

  }

  /**
   * Builds an entity with Standalone set to FALSE for each candidate whose metadata version is at
   * least 3.3. Any exception while comparing or building skips that candidate silently.
   */
  private List<ManageableEntity> getASMEntitiesForSave(List<AssociateCandidate> asmEntities)
  {

    List<ManageableEntity> asmMEs = new ArrayList<ManageableEntity>();

    TargetProperty siha;
    ManageableEntity asmME;
    TargetProperty[] propsList;

    for (AssociateCandidate asm : asmEntities)
    {

      try
      {
        if (VersionUtil.compareVersion(asm.getAsmMetaVer(), "3.3") >= 0)
        {
          asmME = new ManageableEntity("osm_instance",
              asm.getAsmTargetName());
          siha = new TargetProperty("Standalone", "FALSE");
          propsList = new TargetProperty[1];
          propsList[0] = siha;
          asmME.setProperties(propsList);
          asmMEs.add(asmME);
        }
      }
      catch (Exception ex)
      {
      }
    }

    return asmMEs;
  }

  /**
   * Carries over type, name, agent, host, properties, credentials, display and discovered names
   * and time zone, but not associations. A null input returns null.
   */
  private static ManageableEntity copy(ManageableEntity entity)
  {

    ManageableEntity copy = null;

    if (entity != null)
    {
      copy = new ManageableEntity(entity.getType(), entity.getName());
      copy.setAgent(entity.getAgent());
      copy.setHostName(entity.getHostName());
      copy.setProperties(entity.getProperties());
      copy.setMonitoringCredentials(entity.getMonitoringCredentials());
      copy.setDisplayName(entity.getDisplayName());
      copy.setDiscoveredName(entity.getDiscoveredName());
      copy.setTimeZone(entity.getTimeZone());
    }

    return copy;
  }

  /**
   * Appends loopIndex + 1 to the loop variable's values and stores it as a job parameter. For
   * example, values ["0","1"] with loop_index "1" become ["0","1","2"]. The commit makes the
   * change persist.
   */
  private void addIteration(Connection conn, HashMap commandParameters,
      CommandManager commandManager) throws SQLException
  {

    int loopIndex = Integer.parseInt((String) commandParameters.get(LOOP_INDEX));
    String loopParamName = (String) commandParameters.get(LOOP_PARAM_NAME);

    Parameter loopParam = (Parameter) commandManager.getVariable(loopParamName);
    String[] origValues = loopParam.getVectorValues();
    String[] newValues = new String[origValues.length + 1];
    int i = 0;
    for (String value : origValues)
    {
      newValues[i++] = value;
    }
    newValues[i] = String.valueOf(loopIndex + 1);

    Parameter param = new Parameter(loopParamName, newValues);

    commandManager.addJobParams(conn, new Parameter[] { param });
    conn.commit();

  }

  /**
   * Sets do_pause to "false" and commits.
   */
  private void endPause(Connection conn, HashMap commandParameters,
      CommandManager commandManager)
  {

    try
    {
      Parameter param = new Parameter(PAUSE_PARAM, "false");

      commandManager.addJobParams(conn, new Parameter[] { param });
      conn.commit();

    }
    catch (SQLException ex)
    {
      String warning = getNLSString("END_PAUSE_ERROR", new Object[] { ex.getMessage() });
      s_log.warning(warning, ex);
    }

  }

  /**
   * Gets the NLS string associated to the key passed on input, formatted
   * with the given arguments.
   * 
   * @param key
   *          The key in the bundle.
   * @param args
   *          The arguments to format into the string.
   * 
   * @return The NLS string associated to the key passed on input.
   */
  private String getNLSString(String key, Object[] args)
  {

    return MessageFormat.format(getNLSString(key), args);

  }

  /**
   * A missing key makes ResourceBundle throw MissingResourceException.
   */
  private String getNLSString(String key)
  {

    return m_bundle.getString(key);

  }

}
