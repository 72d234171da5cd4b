/*
 * Compares and fixes metric thresholds for a RAC database target and each of its instances. The
 * constructor reads from the repository which EM targets stand for the RAC's instances, keyed by
 * real instance name, and adds them and the RAC target itself to the inherited
 * processedTargetsSet. process() must run before fix(), printResults(), toString() or isPrint(),
 * because it builds racDatabase and instancesMap: it loads the RAC's repository and target
 * metrics, moves each instance's target metrics into a per-instance MetricsCollection, then
 * compares thresholds for all of them. fix() then works on the RAC and on each instance over
 * separate monitoring connections and returns one combined result.
 */
package oracle.sysman.svrgenmet.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.targetData.TargetKey;

/** 
 * The class handles all rac database targets in OEM
 * 
 */
public class RacDbTarget extends TargetInter
{
  private static Log4jLogger s_log = Log4jLogger.getInstance(RacDbTarget.class);
  /**
   * Set by process(); null until then, so every method that reads it needs process() to have run
   * first.
   */
  MetricsCollection racDatabase = null;
  /**
   * Per-instance collections keyed by real instance name (the same keys as racInstances), not by
   * the instance's EM target name.
   */
  Map<String, MetricsCollection> instancesMap = null;
  /**
   * Read once in the constructor; never null, but empty when the repository query found no rows or
   * failed.
   */
  Map<String, RacInstanceInfo> racInstances = null;


  public RacDbTarget(PrintStream out, PrintStream errorStream, Connection repositoryConnection, String targetName,
                     String targetType, boolean verbose, boolean fix, Locale locale, ResourceBundle omsBundle,
                     ResourceBundle clientBundle)
  {
    super(out, errorStream, repositoryConnection, targetName, targetType, verbose, fix, locale, omsBundle, clientBundle);
    // Must come before setProcessedTargets, which reads racInstances.
    racInstances = getRacInstancesSet(out, repositoryConnection, targetName, targetType);
    setProcessedTargets();
  }

  /**
   * Process target 
   * @throws SQLException 
   */
  @Override
  public void process() throws SQLException
  {
    Connection targetConnection = null;
    try
    {
      // This connection is used only to read the RAC's target metrics, and it is closed in the
      // finally block on every path.
      targetConnection = TargetDBConnection.getTargetMonitorConnection(repositoryConnection, targetName, targetType);
      // Created before constructInstances, which reads this collection's target metrics map to
      // split off each instance's metrics.
      racDatabase =
        new MetricsCollection(out, targetName, targetType, getRepositoryMetricsMap(repositoryConnection, targetName,
                                                                                   targetType),
                              getTargetMetricsMap(targetConnection, targetName, targetType, null), verbose, locale,
                              omsBundle, clientBundle);
      instancesMap = new HashMap<String, MetricsCollection>();
      // The RAC comparison runs after this call, on whatever target metrics remain in its map.
      constructInstances(out, repositoryConnection, targetName, targetType, racInstances);
      racDatabase.compareThresholds(out);
      // An empty map means no instance could be built, either because none was found or because
      // building failed; this is reported, but process() still completes.
      if (instancesMap != null && !instancesMap.isEmpty())
      {
        for (String instanceName : instancesMap.keySet())
        {
          if (instancesMap.get(instanceName) != null)
          {
            instancesMap.get(instanceName).compareThresholds(out);
          }
          else
          {
            out.println(getOmsTrans("GET_INSTANCE_NAME_FAILURE") + getOmsTrans("INSTANCE_NAME") + "=" + instanceName +
                        " " + getTargetTransMsg());
            s_log.error("Can't find instance=" + instanceName + ", " + getTargetLogMsg());
          }
        }
      }
      else
      {
        out.println(getOmsTrans("GET_INSTANCE_NAME_FAILURE_RAC") + getTargetTransMsg());
        s_log.warn("No instance(s) were found for " + getTargetLogMsg());
      }
    }
    catch (SQLTimeoutException ste)
    {
      throw new SQLTimeoutException("SQL Timeout Exception for target [name=" + targetName + ", type=" + targetType +
                                    "]");
    }
    catch (Exception e)
    {
      out.println(getOmsTrans("UNEXPECTED_FAILURE_READ_RAC_INSTANCES") + " " + getTargetTransMsg());
      s_log.warn("Unexpected exception while getting RAC instances " + getTargetLogMsg(), e);
    }
    finally
    {
      JDBCUtil.close(targetConnection);
    }
  }

  /*
   * Set the list of targets which have been processed with the instances that have been extracted
   */
  private void setProcessedTargets()
  {
    if (racInstances != null)
    {
      for (String racInstanceName : racInstances.keySet())
      {
        RacInstanceInfo racInstance = racInstances.get(racInstanceName);
        if (racInstance != null)
        {
          // Instances are registered by their EM target name and type, not by the real instance
          // name used as the map key.
          processedTargetsSet.add(new TargetKey(racInstance.getTargetName(), racInstance.getTargetType()));
        }
        else
        {
          s_log.warn("Rac Processed targets contains NULL target");
        }
      }
    }
    // The RAC's own key is added even when no instance was found.
    processedTargetsSet.add(new TargetKey(targetName, targetType));
  }

  @Override
  public boolean fix()
  {
    // Starts true, so if the RAC database needed no fix, the result depends on the instances,
    // whose results are combined with a logical AND.
    boolean fixed = true;
    // A connection is opened only when the RAC collection reports that a fix is needed; when it is
    // in sync, fixed stays true.
    if (racDatabase.isFixRequired())
    {
      Connection targetConnection = null;
      try
      {
        targetConnection = TargetDBConnection.getTargetMonitorConnection(repositoryConnection, targetName, targetType);
        // Passes null as the last argument, where the instance loop below passes the real instance
        // name.
        fixed = racDatabase.fixThresholds(out, targetConnection, repositoryConnection, null);
        if (!fixed)
        {
          if (verbose)
          {
            out.println(getOmsTrans("FIXING_THRESHOLDS_FAILURE") + getTargetTransMsg());
          }
          s_log.error("Failed to fix thresholds " + getTargetLogMsg());
        }
        else
        {
          if (verbose)
          {
            out.println(getOmsTrans("SUCCESSFULLY_FIXED_THRESHOLDS") + getTargetTransMsg());
          }
          if (s_log.isInfoEnabled())
          {
            s_log.info("Successfully, fixed thresholds" + getTargetLogMsg());
          }
        }
      }
      catch (SQLException ex)
      {
        out.println(getOmsTrans("TARGET_CONNECTION_FAILURE") + getTargetTransMsg());
        fixed = false;
        s_log.error("Can't connect to the target Rac database " + getTargetLogMsg(), ex);
      }
      catch (Exception e)
      {
        out.println(getOmsTrans("UNEXPECTED_EXCEPTION_FIX_RAC_THRESHOLDS") + getTargetTransMsg());
        fixed = false;
        s_log.error("Unexpected exception while trying to fix thresholds for rac target" + getTargetLogMsg(), e);
      }
      finally
      {
        JDBCUtil.close(targetConnection);
      }
    }
    else
    {
      if (verbose)
      {
        out.println(MessageFormat.format(getOmsTrans("RAC_DATABASE_IS_IN_SYNC"), targetName, targetType));
      }
      if (s_log.isInfoEnabled())
      {
        s_log.info("This Target is in Sync, Rac instancesnot necessary be in sync " + getTargetLogMsg());
      }
    }
    //Fix all instances if required
    for (String instanceName : instancesMap.keySet())
    {
      Connection instanceConnection = null;
      try
      {
        MetricsCollection instanceMetricsCollection = instancesMap.get(instanceName);
        if (instanceMetricsCollection.isFixRequired())
        {
          // The connection uses the instance's EM target name with the type fixed to
          // oracle_database, while instanceName stays the real instance name used as the key.
          String targetInstanceName = instancesMap.get(instanceName).getTargetName();
          instanceConnection =
              TargetDBConnection.getTargetMonitorConnection(repositoryConnection, targetInstanceName,
                                                            "oracle_database");
          boolean currentFix =
            instanceMetricsCollection.fixThresholds(out, instanceConnection, repositoryConnection, instanceName);
          fixed &= currentFix;
          if (!currentFix)
          {
            if (verbose)
            {
              out.println(getOmsTrans("FIXING_THRESHOLDS_FAILURE") + "[" + getOmsTrans("INSTANCE_NAME") + "=" +
                          instanceName + "], " + getTargetTransMsg());
            }
            s_log.error("Couldn't fix thresholds for RAC instance=" + instanceName + " " + getTargetLogMsg());
          }
          else
          {
            if (verbose)
            {
              out.println(getOmsTrans("SUCCESSFULLY_FIXED_THRESHOLDS") + "[" + getOmsTrans("INSTANCE_NAME") + "=" +
                          instanceName + "], " + getTargetTransMsg());
            }
            if (s_log.isInfoEnabled())
            {
              s_log.info("Successfully fixed Thresholds for instance=" + instanceName + " " + getTargetLogMsg());
            }
          }
        }
        else
        {
          if (verbose)
          {
            out.println(MessageFormat.format(getOmsTrans("RAC_INSTANCE_IS_IN_SYNC"), targetName, targetType,
                                             instanceName));
          }
          if (s_log.isInfoEnabled())
          {
            s_log.info("This Target is in Sync " + getTargetLogMsg());
          }
        }
      }
      catch (SQLException ex)
      {
        out.println(getOmsTrans("INSTANCE_CONNECTION_FAILURE") + " [" + getOmsTrans("INSTANCE_NAME") + "=" +
                    instanceName + "], " + getTargetTransMsg());
        fixed = false;
        s_log.error("Can't obtain connection to RAC instance=" + instanceName + ", " + getTargetLogMsg());
      }
      catch (Exception e)
      {
        out.println(getOmsTrans("UNEXPECTED_EXCEPTION_FIX_RAC_THRESHOLDS") + getTargetTransMsg());
        fixed = false;
        s_log.error("Unexpected exception while trying to fix thresholds for RAC target" + getTargetLogMsg(), e);
      }
      finally
      {
        JDBCUtil.close(instanceConnection);
      }
    }
    return fixed;
  }

  @Override
  public void printResults()
  {
    // The RAC block prints only when it has output, while each instance's printResults is called
    // every time, with errorStream as its second stream.
    if (racDatabase.isPrint())
    {
      racDatabase.printResults(out, out);
    }
    Set<String> printSet = instancesMap.keySet();
    Iterator it = printSet.iterator();
    // Blank separator lines appear only in verbose mode and only after a block that printed.
    if (verbose && racDatabase.isPrint())
    {
      out.println("\n\n");
    }
    while (it.hasNext())
    {
      String instanceName = it.next().toString();
      MetricsCollection instance = instancesMap.get(instanceName);
      instance.printResults(out, errorStream);
      if (verbose && instance.isPrint())
      {
        out.println("\n\n");
      }
    }
    // After all results, each instance that the RAC collection lists as ignored (the log says it
    // had no discovered EM target) is warned about; a null list means there are none.
    Set<String> ignoredInstanceList = racDatabase.getIgnoredInstancesList();
    if (ignoredInstanceList != null)
    {
      for (String ignoredInstanceName : ignoredInstanceList)
      {
        s_log.warn("Instance " + ignoredInstanceName + " was not processed as the corresponding target [name=" +
                   targetName + ", type= " + targetType + "] was not discovered in EM.");
        out.println(MessageFormat.format(getOmsTrans("INVALID_INSTANCE_FOR_RAC_DB"), ignoredInstanceName, targetName,
                                         targetType));
      }
    }
  }

  /*
   * Gets the list of RAC instances
   */
  private Map<String, RacInstanceInfo> getRacInstancesSet(PrintStream out, Connection repositoryConnection,
                                                          String targetName, String targetType)
  {
    // Returned even on failure, so callers get an empty or partial map, never null.
    Map<String, RacInstanceInfo> racInstancesList = new HashMap<String, RacInstanceInfo>();
    PreparedStatement repositoryStatement = null;
    ResultSet resultSet = null;
    try
    {
      repositoryStatement = repositoryConnection.prepareStatement(SQLStatements.RAC_INST_TRGT_INSTANCE_NAME_MAP);
      // Only the target name is bound; the targetType argument is not used by this query.
      repositoryStatement.setString(1, targetName);
      resultSet = repositoryStatement.executeQuery();
      while ((resultSet.next()))
      {
        String realInstanceName = resultSet.getString("instance_name");
        String targetInstanceName = resultSet.getString("dest_target_name");
        String targetInstanceType = resultSet.getString("dest_target_type");
        // Keyed by instance_name, so when an instance name repeats, only the last row read is
        // kept.
        racInstancesList.put(realInstanceName,
                             new RacInstanceInfo(targetInstanceName, targetInstanceType, realInstanceName));
      }
    }
    catch (SQLException ex)
    {
      out.println(getOmsTrans("GET_RAC_INSTANCES_FAILURE") + getTargetTransMsg());
      s_log.error("Failed to construct instance map for RAC" + getTargetLogMsg(), ex);
    }
    catch (Exception e)
    {
      out.println(getOmsTrans("UNEXPECTED_EXCEPTION_GET_RAC_INSTANCES") + getTargetTransMsg());
      s_log.error("Unexpected exception while trying to construct instance map for RAC" + getTargetLogMsg(), e);
    }
    finally
    {
      JDBCUtil.close(repositoryStatement, resultSet);
    }
    return racInstancesList;
  }

  /*
   * Creates the list of instances for the main rac database target
   */
  private void constructInstances(PrintStream out, Connection repositoryConnection, String targetName,
                                  String targetType, Map<String, RacInstanceInfo> racInstances)
  {
    PreparedStatement repositoryStatement = null;
    ResultSet resultSet = null;
    try
    {
      // Runs after racDatabase exists, since getInstanceTargetMetrics reads its target metrics. An
      // exception ends the loop, and the remaining instances are left out of instancesMap.
      for (String instanceName : racInstances.keySet())
      {
        RacInstanceInfo racInstance = racInstances.get(instanceName);
        if ((racInstance.getTargetName() != null) && (racInstance.getTargetType() != null) &&
            (racInstance.getRealInstanceName() != null))
        {
          Map<String, RepositoryMetric> repositoryMetrics =
            getRepositoryMetricsMap(repositoryConnection, racInstance.getTargetName(), racInstance.getTargetType());
          // Target metrics come from the RAC's own collection, filtered by real instance name,
          // while repository metrics are read for the instance's EM target name and type.
          Map<String, TargetMetric> targetMetrics = getInstanceTargetMetrics(out, racInstance.getRealInstanceName());
          MetricsCollection instance =
            new MetricsCollection(out, racInstance.getTargetName(), racInstance.getTargetType(), repositoryMetrics,
                                  targetMetrics, verbose, locale, omsBundle, clientBundle);
          instancesMap.put(racInstance.getRealInstanceName(), instance);
        }
        else
        {
          if (resultSet.getString("instance_name") == null)
          {
            out.println("Can't process instance without instanceNameinstance [name=" + racInstance.getTargetName() +
                        "]" + getTargetLogMsg());
            s_log.error("Can't process instance without instanceNameinstance [name=" + racInstance.getTargetName() +
                        "]" + getTargetLogMsg());
          }
        }
      }
    }
    catch (SQLException ex)
    {
      out.println(getOmsTrans("GET_RAC_INSTANCES_FAILURE") + getTargetTransMsg());
      s_log.error("Failed to construct instance map for RAC" + getTargetLogMsg(), ex);
    }
    catch (Exception e)
    {
      out.println(getOmsTrans("UNEXPECTED_EXCEPTION_GET_RAC_INSTANCES") + getTargetTransMsg());
      s_log.error("Unexpected exception while trying to construct instance map for RAC" + getTargetLogMsg(), e);
    }
    finally
    {
      JDBCUtil.close(repositoryStatement, resultSet);
    }
  }

  /*
   * Get the instance specific targets from main rac database target targets. 
   */
  private Map<String, TargetMetric> getInstanceTargetMetrics(PrintStream out, String instanceName)
  {
    // The result is keyed by each metric's getHashKey(), not by the key it had in the RAC map.
    Map<String, TargetMetric> instanceTargetMetricsList = new HashMap<String, TargetMetric>();
    for (Iterator it = racDatabase.getTargetMetricsMap().keySet().iterator(); it.hasNext();)
    {
      String racDatabaseMetricsKey = (String)it.next();
      TargetMetric temp = racDatabase.getTargetMetricsMap().get(racDatabaseMetricsKey);
      // instanceName is the receiver, so a metric with a null instance name never matches.
      if (instanceName.equals(temp.getInstanceName()))
      {
        instanceTargetMetricsList.put(temp.getHashKey(), temp);
        // Removing through the key-set iterator deletes the entry from the map that
        // getTargetMetricsMap returned, without a ConcurrentModificationException during the loop.
        it.remove();
      }
    }
    return instanceTargetMetricsList;
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    // The RAC comes first, then each instance in HashMap iteration order; every block is followed
    // by four newlines.
    sb.append(racDatabase.toString());
    sb.append("\n\n\n\n");
    Set<String> tempSet = instancesMap.keySet();
    Iterator it = tempSet.iterator();
    while (it.hasNext())
    {
      MetricsCollection temp = (MetricsCollection)instancesMap.get(it.next());
      sb.append(temp.toString() + "\n\n\n\n");
    }
    return sb.toString();
  }

  /**
   * Unlike printResults(), this overload prints only the RAC collection, with no isPrint check and
   * no instance output.
   */
  public void printResults(PrintStream out, PrintStream err)
  {
    racDatabase.printResults(out, err);
  }

  @Override
  public boolean isPrint()
  {
    // True when the RAC or any instance has output; the loop stops at the first instance that
    // does.
    if (racDatabase.isPrint())
    {
      return true;
    }
    else
    {
      for (String instanceName : instancesMap.keySet())
      {
        if (instancesMap.get(instanceName).isPrint())
        {
          return true;
        }
      }
      return false;
    }
  }

}
