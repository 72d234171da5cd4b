/*
 * Converts a running single-instance database into a cluster database, configured from parsed XML.
 * startChild and endChild capture Agent_Home and ClusterName themselves and hand every other tag
 * first to the parent ClusterStep, then to an OptionsCheck, then to a SharedStorageCheck; those
 * two checks hold the new SID prefix, the port and the storage settings. runStep reads those
 * settings, optionally runs prechecks with the database in standby mode, then builds a RAC object
 * and drives storage, instance, registry, password, listener and CRS setup in a fixed order.
 * cleanup shuts down the first new instance and restarts the original database. returnValueInXML
 * and returnValueInText describe the resulting instances and depend on the _rac object that
 * runStep sets.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.util.List;

import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.server.ServerException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.Log;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.step.StepSQLInterface;

import org.xml.sax.Attributes;

/**
 * Convert converts an existing database to cluster database. This is a model
 * operation which calls the sub operations
 */
public class Convert extends ClusterStep
{
  /**
   * Receives the child tags that this class, the parent and the options check do not claim;
   * runStep takes the Storage settings from it.
   */
  private SharedStorageCheck _storageCheck;
  /**
   * Gets each unclaimed child tag before the storage check does, and supplies the new SID prefix
   * and the listener port.
   */
  private OptionsCheck _optionsCheck;
  /**
   * Upper-cased from the constructor argument. YES runs the prechecks and then converts, ONLY runs
   * the prechecks and stops, and any other value skips the prechecks.
   */
  private String _doPrechecks = null;
  /**
   * Stays null until runStep builds it. Both return-value methods read it unless prechecks are
   * ONLY, so they need a conversion run first.
   */
  private RAC _rac = null;
  private String _agentHome = null;
  private String _clusterName = null;
  /**
   * Written as the type attribute of the Database element when the RAC object is database-centric;
   * POLICY_MANAGED is written otherwise.
   */
  public static final String ADMIN_MANAGED = "ADMIN_MANAGED";
  public static final String POLICY_MANAGED = "POLICY_MANAGED";

  /**
   * Constructor
   *
   * @param convertWithCheck
   */
  public Convert(String convertWithCheck)
  {
    // The step and both sub-checks share the request name ConvertToRAC.
    super("ConvertToRAC");

    _storageCheck = new SharedStorageCheck("ConvertToRAC");
    _optionsCheck = new OptionsCheck("ConvertToRAC");

    // Calling trim on a null argument throws NullPointerException. Trimming lets a value such as "
    // only " still match ONLY.
    _doPrechecks = convertWithCheck.trim().toUpperCase();
    Trace.out("doPrechecks=" + _doPrechecks);
  }

  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    // Reset on every tag, so the test below sees only whether this class or the parent claimed the
    // current tag.
    _isParsed = false;
    if (localName.equals("Agent_Home"))
    {
      _isParsed = true;
      return this;
    }
    else if (localName.equals("ClusterName"))
    {
      _isParsed = true;
      return this;
    }
    // The parent sets _isParsed when it claims the tag. Otherwise the tag falls through to the
    // options check and then to the storage check.
    ConfigElement ret = super.startChild(uri, localName, qName, attributes, chData);
    if (!_isParsed)
    {
      // Put a check for Options Check
      _optionsCheck.setParsed(false);
      // The options check's flag was cleared just before this call, so isParsed reflects only this
      // tag.
      ret = _optionsCheck.startChild(uri, localName, qName, attributes, chData);
      if (!_optionsCheck.isParsed())
      {
        _optionsCheck.setParsed(false);
        // If the options check did not claim the tag, the storage check gets it, and its return
        // value becomes the handler that this method returns.
        ret = _storageCheck.startChild(uri, localName, qName, attributes, chData);
      }

    }
    return ret;
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
    // The parent always sees the end tag first, so its own fields are filled whether or not this
    // class also stores the value.
    super.endChild(uri, localName, name, chData);

    if (localName.equals("Agent_Home"))
      _agentHome = chData;

    if (localName.equals("ClusterName"))
    {
      _clusterName = chData;
    }

  }

  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    // The settings are read here, after parsing, so runStep relies on the whole XML having been
    // delivered first.
    Storage storage = _storageCheck.getStorage();
    final String newPrefix = _optionsCheck.getNewPrefix();
    final String port = _optionsCheck.getPort();

    String result = null;

    // Perform prechecks if they were not skipped
    if (_doPrechecks.equalsIgnoreCase("YES") || _doPrechecks.equalsIgnoreCase("ONLY"))
    {

      // The finally block restores the database from standby on every way out of the precheck
      // block: the early return of a failed check, the return for ONLY, or an exception.
      try
      {
        // The checks will involve connecting to the database
        try
        {
          // Put the database in standby mode
          _dbinstance.prepareStandby();

          // Validate local node
          result = LocalNodeCheck.checkLocalNode(_newOrahome.getOracleHome(), _dbinstance, _localNode);
          // Each check returns SUCCESS or a message. The first other value is returned as the step
          // result, and no conversion takes place.
          if (result != Step.SUCCESS)
          {
            return result;
          }

          // Validate cluster
          result = ClusterCheck.checkCluster(_newOrahome.getOracleHome(), _nodeList, _serverPools, _dbinstance, warnings);
          if (result != Step.SUCCESS)
          {
            return result;
          }

          String racOneServiceName = null;
          // RAC One Node database
          if (getDataBaseType() == 2)
          {
            racOneServiceName = getRacOneNodeServiceName();

          }
          // Validate options
          result = OptionsCheck.checkOptions(_nodeList, port, newPrefix, _dbinstance, _newOrahome, racOneServiceName, warnings);
          if (result != Step.SUCCESS)
          {
            return result;
          }

          // Check status for Local Storage
          if (storage.getDataFilesLocation() == null)
          {
            // The local-storage status is checked only when no new data files location was given.
            // The check passes only when the status is the LOCAL_STORAGE_SHARED message.
            result = OptionsCheck.getLocalStorageStatusForDBArea(_dbinstance, _localNode, null, _nodeList, _requestName);
            if (result != RConfigResource.getString("LOCAL_STORAGE_SHARED"))
            {
              return result;
            }
          }

          if (storage.getRecoveryAreaLocation() == null)
          {
            result = OptionsCheck.getLocalStorageStatusForRecArea(_dbinstance, _localNode, null, _nodeList, _requestName);
            if (!result.equals(RConfigResource.getString("LOCAL_STORAGE_SHARED")))
            {
              return result;
            }
          }

          // Validate shared storage
          result = SharedStorageCheck.checkRACStorage(storage, _nodeList, _dbinstance, warnings);
          if (!result.equals(Step.SUCCESS))
          {
            return result;
          }

          // Validate archive log locations
          result = SharedStorageCheck.checkLogArchiveDests(storage, _dbinstance, _nodeList[0], null, _nodeList, _requestName, inPlaceConv());
          if (!result.equals(Step.SUCCESS))
          {
            return result;
          }

          // Return the result of the checks if prechecks were only being done
          if (_doPrechecks.equalsIgnoreCase("ONLY"))
            return result;

        }
        catch (Exception e)
        {
          // Any exception from the checks, including one from prepareStandby, is wrapped as
          // InvalidConfigurationException.
          throw new InvalidConfigurationException(e);
        }
      }
      finally
      {
        // Restore the database from standby mode
        _dbinstance.restoreStandby();
      }

    }

    try
    {

      // _nodes is the collection that RAC is built from, and conversion refuses to start with
      // none.
      if (_nodes.size() == 0)
      {
        throw new InvalidConfigurationException("NodeList should atleast have one node");
      }

      // Get the RAC object for the given instance
      _rac = new RAC(_dbinstance, newPrefix, _newOrahome, _nodes, _serverPools, getDataBaseType());
      // RAC One Node database
      if (getDataBaseType() == 2)
      {

        _rac.setRacOneNodeServiceName(getRacOneNodeServiceName());
      }

      // These values fill the CONVERT_MSG log line: the global unique name, the Oracle home and
      // the database role.
      String[] values = { _rac.getGlobalDBUniqueName(), _rac.getOraHome().getHome(), _dbinstance.getDatabaseRole() };
      StorageManagement.callAdapterForStandbyDB(_rac);
      // The data transfer is skipped only when a target location was given, the files are already
      // shared, and the current data area equals that target. For example, current /u02/data with
      // target /u02/data skips the move, while target /u03/data forces it.
      if (storage.getDataFilesLocation() != null)
      {
        // Check whether already shared
        String isDataFilesShared = OptionsCheck.getLocalStorageStatusForDBArea(_dbinstance, _localNode, null, _nodeList, _requestName);
        if (isDataFilesShared.equalsIgnoreCase(RConfigResource.getString("LOCAL_STORAGE_SHARED")))
        {
          if (storage.getCurrentDataArea() != null && storage.getCurrentDataArea().trim().length() != 0 && storage.getCurrentDataArea().equals(storage.getDataFilesLocation()))
          {
            storage.setDataTransferRequired(false);
          }
          else
          {
            storage.setDataTransferRequired(true);
          }
        }
        else
        {
          storage.setDataTransferRequired(true);
        }
      }

      // Log the start of the conversion
      Log.printResult(RConfigResource.getString("CONVERT_MSG", values));

      // Cache existing storage
      storage.cacheExistingStorage(_dbinstance);

      // Skip when the first new SID is the same as the existing SID
      if (!_dbinstance.getSid().equalsIgnoreCase((newPrefix + "1")))
      {
        // This runs only when the existing SID differs from the prefix plus 1. For example, SID
        // orcl with prefix orcl gives orcl1, which differs, so the old data area, instance files
        // and recovery area are deleted. SID orcl1 with the same prefix skips this block.
        StorageManagement.deleteDataArea(_rac, _storageCheck.getStorage(), _asminstance);
        InstanceManagement.deleteInstanceFiles(storage, _rac);
        StorageManagement.deleteRecoveryArea(storage, _rac, _asminstance);
      }

      // Add data and control files
      Log.printResult(RConfigResource.getString("ADD_DATA_CONTROL_FILES"));
      // The steps from here on run in a fixed order and stop at the first exception, which is
      // wrapped and rethrown. Steps already completed are not undone in this method.
      StorageManagement.createBaseStorage(storage, _rac);

      // Add instances and their files
      Log.printResult(RConfigResource.getString("ADD_INSTANCES"));
      InstanceManagement.createDBInstances(_rac);

      // Add redo log files and instances per thread
      Log.printResult(RConfigResource.getString("ADD_REDO_LOGS"));
      StorageManagement.createRedoLogs(storage, _rac);

      // Enable threads
      if (!_dbinstance.isPhysicalStandby())
      {
        Log.printResult(RConfigResource.getString("ENABLE_THREADS"));
        InstanceManagement.enableInstances(_rac);
      }

      // Create temp files
      Log.printResult(RConfigResource.getString("SET_TEMP_TABLESPACE"));
      StorageManagement.createTempFiles(storage, _rac);

      // Create undo tablespaces for the instances
      if (_dbinstance.isPhysicalStandby())
      {
        Log.printResult(RConfigResource.getString("MAP_UNDO_TBS"));
      }

      else
      {
        Log.printResult(RConfigResource.getString("ADD_UNDO_TBS"));
      }
      StorageManagement.createUndoTablespaces(storage, _rac);

      // Add trace files
      Log.printResult(RConfigResource.getString("ADD_TRACE_FILES"));
      StorageManagement.createTraceFiles(_rac);

      Log.printResult(RConfigResource.getString("SET_FLASH_RECOVERY"));
      StorageManagement.migrateRecoveryArea(storage, _rac);

      // Update oratab or registry entries
      if (OsUtilsBase.isUnix())
      {
        Log.printResult(RConfigResource.getString("UPDATE_ORATAB"));
      }
      else
      {
        Log.printResult(RConfigResource.getString("UPDATE_REGISTRY"));
      }

      // For an out-of-place conversion, the source home's entries are removed first. After that,
      // entries for the RAC object are deleted and then added again.
      if (!_rac.inPlaceConv())
      {
        String sourceOracleHome = _rac.getExistingDBInstance().getOraHome().getHome();

        Trace.out("Outplace conversion: Deleting sourceHome oratab entry for home : " + sourceOracleHome);
        InstanceManagement.deleteSidsFromRegistry(_rac, sourceOracleHome);
        Trace.out("Outplace conversion: SourceHome oratab entry deleted");
      }
      InstanceManagement.deleteSidsFromRegistry(_rac);
      InstanceManagement.addSidsToRegistry(_rac);

      // Create password files
      Log.printResult(RConfigResource.getString("CREATE_PWD_FILES"));
      // Delete existing password files
      InstanceManagement.deletePasswordFiles(_rac);
      // The existing password files are deleted just before this call, so creation starts with
      // none in place.
      InstanceManagement.createPasswordFiles(_rac, storage);

      Log.printResult(RConfigResource.getString("CONFIGURE_LISTENERS"));
      NetConfig.configureListenerParameters(_rac);

      Log.printResult(RConfigResource.getString("CONFIGURE_CRS_RESOURCE"));
      // Any existing cluster resource is destroyed before the new one is created. The database is
      // then started, and the cluster views are created last.
      CRSConfig.destroyRAC(_rac);
      CRSConfig.createRAC(storage, _rac);

      Log.printResult(RConfigResource.getString("START_CLUSTER_DB"));
      CRSConfig.startRAC(_rac, storage);

      StorageManagement.createClusterViews(_rac);
    }
    catch (CloneNotSupportedException e)
    {
      // Each listed checked exception is traced and rethrown as InvalidConfigurationException.
      // Runtime exceptions pass through unwrapped.
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
    catch (InstanceAccessException e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
    catch (StorageCreationException e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
    catch (InstanceCreationException e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
    catch (PasswordCreationException e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
    catch (ListenerCreationException e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
    catch (CRSConfigurationException e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
    catch (CRSStartupException e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
    catch (ServerException e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
    // Ignore all warnings
    warnings.clear();
    // warnings was cleared just above, so a successful conversion reports none, including any
    // collected during the prechecks.
    return SUCCESS;

  }

  /**
   * Shuts down the first new instance and restarts the original database. It is skipped when that
   * SID equals the existing one, for example existing SID db1 with prefix db.
   */
  void cleanup() throws InvalidConfigurationException
  {
    final String newPrefix = _optionsCheck.getNewPrefix();

    // Skip cleanup if the first new SID is the same as the existing SID
    if (_dbinstance.getSid().equalsIgnoreCase(newPrefix + "1"))
    {
      Trace.out("Skipping cleanup new sid: " +newPrefix+"1 is same as SI sid: "+_dbinstance.getSid());
      return;
    }

    // The new instance is addressed as the prefix plus 1 in the new home, using the existing
    // database's credentials.
    Instance new_instance = new Instance(newPrefix + "1", _newOrahome, "DBInstance", _dbinstance.getCredentials());
    try
    {
      // shutdown new instance if possible
      StepSQLInterface new_sql_engine = new_instance.getSQLEngine();
      if (new_sql_engine != null)
      {
        // Any exception here, including one from getting the SQL engine, is ignored, so the
        // original database is still restarted.
        new_sql_engine.shutdown(1);
      }
    }
    catch (Exception e)
    {
    }

    // Restart the original database
    _dbinstance.restartDB();
  }

  /**
   * Builds indented XML: the new home, a Database element typed ADMIN_MANAGED or POLICY_MANAGED, a
   * server pool list only when service-centric, and one Instance element per instance.
   */
  protected String returnValueInXML() throws Exception
  {
    if (_doPrechecks.equalsIgnoreCase("ONLY"))
      return NO_RETURN_VALUE;

    StringBuffer buf = new StringBuffer(8192);
    buf.append("       " + XMLHelper.createStartNode("Oracle_Home"));
    buf.append("         " + _rac.getOraHome().getHome() + "\n");
    buf.append("       " + XMLHelper.createEndNode("Oracle_Home"));
    String[] attributes =
    { "type" };
    String databaseType = _rac.isDBCentric() ? ADMIN_MANAGED : POLICY_MANAGED;
    String[] attributeValues =
    { databaseType };
    buf.append("       " + XMLHelper.createStartNode("Database", attributes, attributeValues));
    if (_rac.isServiceCentric())
    {
      buf.append("         " + XMLHelper.createStartNode("ServerPoolList"));
      List<ServerPool> serverPools = _rac.getServerPools();
      for (ServerPool serverPool : serverPools)
      {

        buf.append("            " + XMLHelper.createStartNode("ServerPool"));
        buf.append("                " + serverPool.getName() + "\n");
        buf.append("            " + XMLHelper.createEndNode("ServerPool"));
      }
      buf.append("         " + XMLHelper.createEndNode("ServerPoolList"));
    }
    buf.append("         " + XMLHelper.createStartNode("InstanceList"));

    // The instances are looked up by unique name through DatabaseFactory, not read from _rac.
    DatabaseFactory dbf = DatabaseFactory.getInstance();
    Database db = dbf.getDatabase(_rac.getDBUniqueName());
    java.util.List<DatabaseInstance> instances = db.instances();

    for (DatabaseInstance instance : instances)
    {
      String[] instanceAttributes =
      { "SID", "Node" };
      String[] instanceAttributeValues =
      { instance.getUserAssignedName(), instance.node().getName() };
      buf.append("           " + XMLHelper.createStartNode("Instance", instanceAttributes, instanceAttributeValues));
      buf.append("           " + XMLHelper.createEndNode("Instance"));
    }
    buf.append("         " + XMLHelper.createEndNode("InstanceList"));
    buf.append("       " + XMLHelper.createEndNode("Database"));

    // trim removes the leading spaces before the first element.
    return buf.toString().trim();
  }

  /**
   * Produces one sentence. For example, two instances give "Instance(s) db1 on n1, db2 on n2 are
   * configured and running."
   */
  protected String returnValueInText() throws Exception
  {
    if (_doPrechecks.equalsIgnoreCase("ONLY"))
      return NO_RETURN_VALUE;

    StringBuffer buf = new StringBuffer(8192);
    buf.append("Instance(s) ");
    DatabaseFactory dbf = DatabaseFactory.getInstance();
    Database db = dbf.getDatabase(_rac.getDBUniqueName());
    java.util.List<DatabaseInstance> instances = db.instances();
    int i = 0;
    for (DatabaseInstance instance : instances)
    {

      buf.append(instance.getUserAssignedName());

      buf.append(" on ");
      buf.append(instance.node().getName());

      // i counts the instances already written, and a comma follows every instance except the
      // last. With 3 instances, i is 0 and 1 for the first two (both below 2) and 2 for the last.
      if (i++ < instances.size() - 1)
      {
        buf.append(", ");
      }
    }
    buf.append(" are configured and running.");

    return buf.toString().trim();

  }
}
