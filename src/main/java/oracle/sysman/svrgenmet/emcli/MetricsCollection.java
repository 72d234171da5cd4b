/*
 * Compares the metric thresholds found on a target database with those kept in a repository,
 * records the mismatches, writes corrections back to the target, and prints a report of what
 * differs. compareThresholds(PrintStream) stores the mismatches in comparisonResult and deletes
 * matched pairs from both maps in place, so whatever stays in repositoryMetricsMap or
 * targetMetricsMap afterwards counts as present on one side only. fixThresholds then works through
 * those three collections in turn, sending every write through one prepared statement bound by the
 * ten-argument setTargetThreshold. printResults, isPrint and isFixRequired read the same
 * collections, and metricCounter and printedBefore carry numbering and the header across print
 * calls. Calling the fix or print methods before compareThresholds treats every map entry as
 * one-sided.
 */
package oracle.sysman.svrgenmet.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * One instance covers one target. Its maps are held by reference, so the removals done by
 * compareThresholds and the removal helpers change the caller's maps too.
 */
public class MetricsCollection
{
  // data members
  protected String                   targetName;
  /**
   * Compared with the literals "rac_database" and "oracle_database". compareThresholds calls
   * equals on it outside any try block, so a null type ends that call with NullPointerException.
   */
  protected String                   targetType;
  /**
   * Null until compareThresholds runs. After that it holds one entry per key whose critical or
   * warning side was judged mismatched by isMismatch.
   */
  protected List<ComparisonResult>   comparisonResult;
  /**
   * Looked up with keys built as metricName + "_" + columnName + "_" + key. Entries that match a
   * target entry are removed, so what remains afterwards is repository-only.
   */
  protected Map<String, RepositoryMetric> repositoryMetricsMap;
  /**
   * Its own keys are only used for iteration and removal. The repository key is rebuilt from each
   * metric's fields, not taken from this map's key.
   */
  protected Map<String, TargetMetric> targetMetricsMap;
  /**
   * The only bundle read in this class, through getOmsTrans, for every localized message and
   * output template.
   */
  private ResourceBundle omsBundle;
  private ResourceBundle clientBundle;

  /**
   * Chooses the numbered tabular layout (true) or the CSV layout (false), and whether
   * statement-level SQL errors during a fix are printed.
   */
  protected boolean                  verbose;
  /**
   * Row number for tabular output. Both format methods increment it, and it is never reset, so
   * numbering runs on across mismatch rows, target-only rows and repository-only rows.
   */
  protected int                      metricCounter   = 0;
  /**
   * Shared by both print loops so the PROCESSING_FOR header appears at most once for this object,
   * whichever list prints first.
   */
  protected boolean                  printedBefore   = false;
  private static Log4jLogger         s_log           = Log4jLogger.getInstance(MetricsCollection.class);

  /**
   * The format constants are passed to the two format methods; any other value yields the literal
   * "No such format".
   */
  public final static int            COLUMN_FORMAT   = 2;
  public final static int            TABULAR_FORMAT  = 1;
  public final static int            COMMA_SEPARATED_FORMAT     = 3;
  /**
   * Observation period sent for every write built from a RepositoryMetric; writes built from a
   * TargetMetric send that metric's own period instead.
   */
  public final static int            REPOSITORY_OBSERVATION_PERIOD = 2;

  /**
   * Left null for every target type except rac_database. For RAC it collects the names of
   * per-instance rows that compareThresholds skipped, and isPrint and getIgnoredInstancesList read
   * it.
   */
  Set<String>                          ignoredInstancesList;

  /**
   * Stores references only and makes no calls; comparisonResult stays null until compareThresholds
   * is invoked.
   */
  public MetricsCollection(PrintStream out, String targetName, String targetType,
                        Map<String, RepositoryMetric> repositoryMetricsMap, Map<String, TargetMetric> targetMetricsMap,
                        boolean verbose, Locale locale, ResourceBundle omsBundle, ResourceBundle clientBundle)
  {
    this.targetName = targetName;
    this.targetType = targetType;
    this.repositoryMetricsMap = repositoryMetricsMap;
    this.targetMetricsMap = targetMetricsMap;
    this.verbose = verbose;
    this.omsBundle = omsBundle;
    this.clientBundle = clientBundle;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  /**
   * Each call builds a fresh list and replaces the stored one, but it compares against maps
   * already pruned by earlier calls, so a second call sees only the leftovers.
   */
  public void compareThresholds(PrintStream out)
  {
    comparisonResult = MetricsCollection.this.compareThresholds(out, repositoryMetricsMap, targetMetricsMap);
  }

  /**
   * Plain text for log lines; a null name or type is written as the word "null", so building the
   * message never throws.
   */
  private String getTargetLogMsg()
  {
    return "target[name=" + (targetName == null ? "null" : targetName)
         + ", type=" + (targetType == null ? "null" : targetType) + "]";
  }

  /**
   * Localized counterpart of getTargetLogMsg: the name and type are passed as the first and second
   * format arguments of the TARGET_INFO pattern.
   */
  private String getTargetTransMsg()
  {
    return MessageFormat.format(getOmsTrans("TARGET_INFO"),
                                targetName == null ? "null" : targetName,
                                targetType == null ? "null" : targetType);
  }

  /**
   * Passes metric label, column label and key, in that order, as the METRIC_INFO arguments; a null
   * metric gets a fixed non-localized text instead.
   */
  private String getMetricTransMsg(ComparisonMetric comparisonMetric)
  {
    if (comparisonMetric == null)
    {
      return "[ComparisonMetric=null]";
    }
    return MessageFormat.format(getOmsTrans("METRIC_INFO"),
                                comparisonMetric.getMetricLabel(),
                                comparisonMetric.getColumnLabel(),
                                comparisonMetric.getKey());
  }

  /**
   * Walks the target map once, pairs each entry with its repository entry by rebuilt key, records
   * mismatches, and prunes pairs from both maps. If either map is null nothing is pruned and an
   * empty list is returned.
   */
  private List<ComparisonResult> compareThresholds(PrintStream out, Map<String, RepositoryMetric> repositoryDataList,
                              Map<String, TargetMetric> targetDataList)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Trying to compare thresholds target" + getTargetLogMsg());
    }
    List<ComparisonResult> comparisonResult = new ArrayList<ComparisonResult>();

    if ((targetDataList != null) && (repositoryDataList != null))
    {
      try
      {
        // Check if problemTbsp_bytesFree__database_wide exists on target
        TargetMetric targetBytesFree = targetDataList.get("problemTbsp_bytesFree__database_wide");
        // The repository key has an empty object key: "problemTbsp" + "_" + "bytesFree" + "_" + ""
        // gives "problemTbsp_bytesFree_", matching the format built for every other entry below.
        RepositoryMetric repositoryBytesFree = repositoryDataList.get("problemTbsp_bytesFree_");

        // A repository bytes-free entry whose warning and critical are both blank or both
        // "Disabled", with no database_wide row on the target, counts as a default and is dropped
        // so it is not copied or reported as missing.
        if (isDefaultBytesFree(repositoryBytesFree) && targetBytesFree == null)
        {
          if (!removeRepositoryMetricByKey("problemTbsp_bytesFree_"))
          {
            s_log.error("Can't remove repository metric [Map_Key=problemTbsp_bytesFree_]");
            out.println(MessageFormat.format(getOmsTrans("REMOVE_FROM_MAP_FAILED_REPO"), "problemTbsp_bytesFree_"));
          }
        }
      }
      catch (Exception e)
      {
        // Any failure in this pre-step is only logged; the main comparison still runs.
        s_log.error("Unexpected exception while trying to remove [Map_Key=problemTbsp_bytesFree_]", e);
      }

      // The set is created only for rac_database, so a null ignoredInstancesList means "not RAC"
      // to isPrint and getIgnoredInstancesList.
      if (targetType.equals("rac_database"))
        this.ignoredInstancesList = new HashSet<String>();

      // Each key gets its own try block, so one failing metric logs an error and the loop moves on
      // to the next key.
      Set targetMetricsKeySet = targetDataList.keySet();
      Iterator targetMetricsIterator = targetMetricsKeySet.iterator();
      while (targetMetricsIterator.hasNext())
      {
        try
        {
          // For a rac_database target a null instance name makes the equals call below throw; the
          // catch at the end of this iteration logs it, prints an error and the loop goes on.
          String targetKey = (String) targetMetricsIterator.next();
          ComparisonMetric targetComparisonMetric = (ComparisonMetric) targetDataList.get(targetKey);
          String instanceName = ((TargetMetric) targetComparisonMetric).getInstanceName();
          // In a RAC database only database_wide rows are compared; per-instance rows stay in the
          // target map and only have their instance name recorded, so isPrint and
          // printMissingMetricsResults must skip them later.
          if (targetType.equals("rac_database") && !instanceName.equals("database_wide"))
          {
            this.ignoredInstancesList.add(instanceName);
            continue;
          }

          // Example: metric "m", column "c", key "k" gives "m_c_k"; an empty key gives "m_c_",
          // with the trailing underscore kept.
          String repositoryKey = (targetComparisonMetric.getMetricName()) + "_" + targetComparisonMetric.getColumnName()
                               + "_" + (targetComparisonMetric.getKey());

          if (targetComparisonMetric != null)
          {
            // With no repository counterpart the target entry normally stays in the target map as
            // target-only, and fixThresholds will clear its thresholds.
            if (repositoryDataList.get(repositoryKey) != null)
            {
              // Each map value is fetched again by key rather than reused; the objects are the
              // same, so this only costs lookups.
              boolean mismatch = isMismatch((RepositoryMetric) repositoryDataList.get(repositoryKey), targetDataList.get(targetKey));
              if (mismatch)
              {
                comparisonResult.add(new ComparisonResult((RepositoryMetric) repositoryDataList.get(repositoryKey),
                                                          (TargetMetric) targetDataList.get(targetKey)));
              }

              ComparisonMetric repoMetric = repositoryDataList.get(repositoryKey);

              // remove the metric from both maps if it was stored in comparisonResult list,
              // if there is no difference in thresholds between target and repository
              // or there is NONE_UNKNOWN mismatch
              if ((!mismatch && (!(targetComparisonMetric.equals(repoMetric))))
                  && (mismatch || !isNoneOperator(targetDataList.get(targetKey))))
              {
                // Since the first half of the condition already needs no mismatch, it reduces to:
                // no mismatch, the two metrics not equal, and the target not half-none. Only then
                // are both entries kept, which makes fixThresholds clear the target copy and then
                // write the repository copy.
                continue;
              }
              else
              {
                // Removal by key scans the repository key set; a false result means the key was
                // absent, which is printed but does not stop the loop.
                if (!removeRepositoryMetricByKey(repositoryKey))
                {
                  s_log.error("Can't remove repository metric [Map_Key=" + repositoryKey + "]");
                  out.println(MessageFormat.format(getOmsTrans("REMOVE_FROM_MAP_FAILED_REPO"), repositoryKey));
                }
                // Removal goes through the iterator so that the key set can be changed while it is
                // walked; calling targetDataList.remove here would make the next call to next()
                // throw ConcurrentModificationException.
                targetMetricsIterator.remove();
              }
            }
            else
            {
              // Undo/temp tablespace entries flagged as don't-check are dropped from the target
              // map, so they are neither cleared on the target nor reported.
              if (targetDataList.get(targetKey).isUndoTempDontCheck())
              {
                if (s_log.isDebugEnabled())
                {
                  s_log.debug("This tablespace will not be reported as mismatch and won't be sync-ed with EM repository"
                           + getTargetLogMsg() + " " + targetComparisonMetric);
                }
                targetMetricsIterator.remove();
              }
            }
          }
        }
        catch (Exception e)
        {
          // Logged with the cause and printed with the localized target text; the entry that
          // failed stays in whichever maps still held it.
          s_log.error("Unexpected exception while comparingThresholds. target" + getTargetLogMsg(), e);
          out.println(getOmsTrans("COMPARSION_UNEXPECTED_ERROR") + getTargetTransMsg());
        }
      }

      // The set holds each instance name once, so each skipped instance gets one warning no matter
      // how many of its rows were skipped.
      if (this.ignoredInstancesList != null)
        for (String ignoredInstanceName : this.ignoredInstancesList)
        {
          s_log.warn("This instance [name=" + ignoredInstanceName + "] from target [" + "name= " + targetName
              + ", type=" + targetType + "] was ignored from verb processing because it wasn't defined as EM target");
        }
    }
    // Only mismatches are returned; the one-sided leftovers are reported through the pruned maps,
    // not through this list.
    return comparisonResult;
  }

  /**
   * Default means both thresholds are non-null and, after trimming, either both empty or both
   * "Disabled"; one blank and one "Disabled" does not count.
   */
  public boolean isDefaultBytesFree(RepositoryMetric repositoryMetric)
  {
    // Trimming means " Disabled " and "Disabled" both count, but equals is case-sensitive, so
    // "disabled" does not.
    return ((repositoryMetric != null) &&
            (repositoryMetric.getWarningThreshold() != null) &&
            (repositoryMetric.getCriticalThreshold() != null) &&
            (((repositoryMetric.getWarningThreshold().trim().equals("")) && (repositoryMetric.getCriticalThreshold().trim().equals(""))) ||
              ((repositoryMetric.getWarningThreshold().trim().equals("Disabled")) && (repositoryMetric.getCriticalThreshold().trim().equals("Disabled")))
            ));
  }

  /**
   * Anything left in either map after compareThresholds, or any stored mismatch, means the target
   * still needs to be synced.
   */
  public boolean isFixRequired()
  {
    // Meaningful after compareThresholds has pruned the maps; before that any non-empty map
    // already makes it true.
    return ((repositoryMetricsMap != null) && (repositoryMetricsMap.size() > 0)) ||
           ((targetMetricsMap != null) && (targetMetricsMap.size() > 0)) ||
           ((comparisonResult != null) && (comparisonResult.size() > 0));
  }


  /**
   * Uses the stored maps and mismatch list. The target connection is closed before this returns,
   * so callers cannot reuse it; the repository connection is not closed here.
   */
  public boolean fixThresholds(PrintStream out, Connection targetConnection, Connection repositoryConnection, String instanceName)
            throws SQLTimeoutException
  {
    return fixThresholds(out, targetConnection, repositoryConnection, repositoryMetricsMap, targetMetricsMap, comparisonResult, instanceName);
  }

  /**
   * Runs in three passes: push mismatch fixes, then clear thresholds for entries left only in the
   * target map, then copy entries left only in the repository map. A timeout in any pass is
   * rethrown at once and ends the run; other failures only set the result to false.
   */
  private boolean fixThresholds(PrintStream out, Connection targetConnection, Connection repositoryConnection,
                                Map<String, RepositoryMetric> repositoryMetricsMap,
                                Map<String, TargetMetric> targetMetricsMap,
                                List<ComparisonResult> mismatchList,
                                String instanceName)
            throws SQLTimeoutException
  {
    // Starts true and is only ever set to false, so one failure anywhere makes the whole run
    // report false while the remaining metrics are still tried.
    boolean fixed = true;
    PreparedStatement fixStatement = null;

    try
    {
      // If preparing fails, control jumps to the outer SQLException catch, no pass runs and false
      // is returned. A null targetConnection throws NullPointerException here and ends in the
      // final Exception catch.
      fixStatement = targetConnection.prepareStatement(SQLStatements.MODIFY_TARGET_METRIC_THRESHOLDS);
      // Each call on the shared statement may wait up to 180 seconds before it raises
      // SQLTimeoutException.
      fixStatement.setQueryTimeout(180);


      // set the fixed values of mismatching thresholds on target
      if ((mismatchList != null) && (mismatchList.size() > 0))
      {
        Iterator<ComparisonResult> mismatchListIterator = mismatchList.iterator();
        while (mismatchListIterator.hasNext())
        {
          // This local shadows the field of the same name; the loop reads only the list passed in.
          ComparisonResult comparisonResult = (ComparisonResult) mismatchListIterator.next();
          // A null result means no corrected values exist for this pair; it is counted as a
          // failure with the FIX_FAILURE message.
          TargetMetric fixMetric = comparisonResult.getFixedTargetValues();

          if (fixMetric != null)
          {
            try
            {
              if (s_log.isDebugEnabled())
              {
                s_log.debug("Try to set threshold in target" + getTargetLogMsg() + " " + fixMetric.toString());
              }

              if (!fixMetric.isTablespace())
              {
                setTargetThreshold(targetConnection, fixStatement, fixMetric, instanceName);
              }
              else
              {
                setTablespaceTargetThreshold(targetConnection, fixStatement, fixMetric, instanceName);
              }
            }
            catch (SQLTimeoutException ste)
            {
              fixed = false;
              s_log.error("SQL Timeout for target[name=" + targetName + ", type=" + targetType + "] metric[" + fixMetric.toString() + "]", ste);
              // The new exception carries only a message, not the original as its cause; the
              // original is kept only in the log entry above.
              throw new SQLTimeoutException("SQL Timeout for target[name=" + targetName + ", type=" + targetType + "] metric[" + fixMetric.toString() + "]");
            }
            catch (SQLException e)
            {
              // Error code 13901 does not mark the run as failed; the metric is handed to
              // removeMetricFromRepository, which only logs it.
              if (e.getErrorCode() == 13901)
              {
                try
                {
                  if (s_log.isDebugEnabled())
                  {
                    s_log.debug("Try to remove threshold for metric" + fixMetric + " from repository");
                  }
                  removeMetricFromRepository(out, repositoryConnection, fixStatement, fixMetric);
                }
                catch (SQLException ex)
                {
                  fixed = false;
                  s_log.error("Can't set nor remove metric" + getTargetLogMsg() + " " + fixMetric);
                }
              }
              else
              {
                fixed = false;
                String metricLabel = fixMetric.getMetricLabel();
                String columnLabel = fixMetric.getColumnLabel();
                // The third argument is empty for an empty key; for key "USERS" it becomes ", " +
                // the OBJECT_NAME translation + "=USERS".
                out.println(MessageFormat.format(getOmsTrans("MISSING_OBJECT_WARNING_MESSAGE"),
                                                 metricLabel, columnLabel,
                                                 ("".equals(fixMetric.getKey()) ? "" : ", " + getOmsTrans("OBJECT_NAME") + "=" + fixMetric.getKey()),
                                                 targetName, targetType));
                s_log.error("Can\'t set metric" + fixMetric + " " + getTargetLogMsg());
              }
            }
            catch (Exception ex)
            {
              // Covers runtime failures, for example a null threshold reaching equals; these are
              // logged but not printed.
              fixed = false;
              s_log.error("Can\'t fix metric" + fixMetric + " " + getTargetLogMsg(), ex);
            }
          }
          else
          {
            // Unlike other failures this one prints only the target text, without any metric
            // details.
            fixed = false;
            out.println(getOmsTrans("FIX_FAILURE") + getTargetTransMsg());
            s_log.error("Failed to fix mismatches map" + getTargetLogMsg());
          }
        }
      }
      else
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("No value mismatch between target database and EM Repository" + getTargetLogMsg());
        }
      }

      // remove missing metric thresholds from database
      if ((targetMetricsMap != null) && (targetMetricsMap.size() > 0))
      {
        Set<String> ignoredInstanceSet = new HashSet<String>();
        // Anything still in the target map after comparison has no repository counterpart, so its
        // thresholds are cleared on the target, except per-instance RAC rows.
        Iterator targetIterator = targetMetricsMap.keySet().iterator();
        while (targetIterator.hasNext())
        {
          String key = (String) targetIterator.next();
          TargetMetric targetMetric = (TargetMetric) targetMetricsMap.get(key);

          if (targetMetric != null)
          {
            try
            {
              if (s_log.isDebugEnabled()) s_log.debug("Try to remove unexisting threshold on repository from target " + getTargetLogMsg() + " for metric" + targetMetric);
              // Per-instance RAC entries are skipped here, so their thresholds are never cleared
              // on the target.
              if (targetType.equals("rac_database") && !targetMetric.getInstanceName().equals("database_wide"))
              {
                ignoredInstanceSet.add(targetMetric.getInstanceName());
                continue;
              }
              // Runs with the target's own metric id, instance name, object type and key, so the
              // clearing write addresses the same row the target reported.
              removeTargetThreshold(targetConnection, fixStatement, targetMetric);
            }
            catch (SQLTimeoutException ste)
            {
              fixed = false;
              s_log.error("SQL Timeout for target[name=" + targetName + ", type=" + targetType + "] metric[" + targetMetric.toString() + "]", ste);
              throw new SQLTimeoutException("SQL Timeout for target[name=" + targetName + ", type=" + targetType + "] metric[" + targetMetric.toString() + "]");
            }
            catch (SQLException e)
            {
              fixed = false;
              // The localized output names the metric and the target; the log line also keeps the
              // SQL exception.
              out.println(getOmsTrans("REMOVE_THRESHOLD_ERROR") + getMetricTransMsg(targetMetric) + " " + getTargetTransMsg());
              s_log.error("Can't remove threshold for metric " + targetMetric + " from target" + getTargetLogMsg(), e);
            }
            catch (Exception ex)
            {
              fixed = false;
              s_log.error("Can't remove threshold for metric" + targetMetric + " from target" + getTargetLogMsg(), ex);
            }
          }
        }
      }

      // Let's process missing thresholds from target
      if ((repositoryMetricsMap != null) && (repositoryMetricsMap.size() > 0))
      {
        // Leftover repository entries are missing on the target and are copied there.
        // repositoryMetric is declared RepositoryMetric, so the RepositoryMetric overloads are
        // used, which resolve the metric id and object type through the target connection.
        Iterator repositoryIterator = repositoryMetricsMap.keySet().iterator();
        while (repositoryIterator.hasNext())
        {
          String key = (String) repositoryIterator.next();
          RepositoryMetric repositoryMetric = (RepositoryMetric) repositoryMetricsMap.get(key);

          if (repositoryMetric != null)
          {
            try
            {
              if (s_log.isDebugEnabled())
              {
                s_log.debug("Try to copy thresholds for metric" + repositoryMetric + " to target" + getTargetLogMsg());
              }

              if (!repositoryMetric.isTablespace())
              {
                setTargetThreshold(targetConnection, fixStatement, repositoryMetric, instanceName);
              }
              else
              {
                setTablespaceTargetThreshold(targetConnection, fixStatement, repositoryMetric, instanceName);
              }
            }
            catch (SQLTimeoutException ste)
            {
              fixed = false;
              // Same handling as the other passes: the timeout is logged, rethrown as a new
              // exception, and the third pass stops at this metric.
              s_log.warn("SQL Timeout for target[name=" + targetName + ", type=" + targetType + "] metric[" + repositoryMetric.toString() + "]", ste);
              throw new SQLTimeoutException("SQL Timeout for target[name=" + targetName + ", type=" + targetType + "] metric[" + repositoryMetric.toString() + "]");
            }
            catch (SQLException e)
            {
              if (e.getErrorCode() == 13901)
              {
                try
                {
                  if (s_log.isDebugEnabled())
                  {
                    s_log.debug("Try to remove threshold from repository " + repositoryMetric + " from target" + getTargetLogMsg());
                  }
                  removeMetricFromRepository(out, repositoryConnection, fixStatement, repositoryMetric);
                }
                catch (SQLException ex)
                {
                  fixed = false;
                  out.println(getOmsTrans("SET_REMOVE_METRIC_ERROR") + getMetricTransMsg(repositoryMetric) + " " + getTargetTransMsg());
                  s_log.error("Can't set nor remove metric" + repositoryMetric + " from  target" + getTargetLogMsg(), ex);
                }
              }
              else
              {
                fixed = false;
                String metricLabel = repositoryMetric.getMetricLabel();
                String columnLabel = repositoryMetric.getColumnLabel();
                out.println(MessageFormat.format(getOmsTrans("MISSING_OBJECT_WARNING_MESSAGE"),
                                                 metricLabel, columnLabel,
                                                 ("".equals(repositoryMetric.getKey()) ? "" : ", " + getOmsTrans("OBJECT_NAME") + "=" + repositoryMetric.getKey()),
                                                 targetName, targetType));
                s_log.error("Can't set Metric" + repositoryMetric.toString() + " for target" + getTargetLogMsg());
              }
            }
            catch (Exception ex)
            {
              fixed = false;
              s_log.error("Can't set metric" + repositoryMetric + " for target" + getTargetLogMsg(), ex);
            }
          }
          else
          {
            fixed = false;
            // getMetricTransMsg is given null here, so the printed text contains the fixed
            // "[ComparisonMetric=null]" marker instead of metric details.
            out.println(getOmsTrans("FIX_FAILURE") + getMetricTransMsg(repositoryMetric) + " " + getTargetTransMsg());
            s_log.error("Null metric was found" + repositoryMetric + " for target" + getTargetLogMsg());
          }
        }
      }
    }
    catch (SQLTimeoutException ste)
    {
      fixed = false;
      throw ste;
    }
    catch (SQLException ex)
    {
      // Failures here come from preparing or setting up the shared statement, before or between
      // passes, not from a single metric, which is handled inside the loops.
      if (verbose)
      {
        out.println(getOmsTrans("TARGET_FIX_STATEMENT_ERROR") + getTargetTransMsg());
      }
      s_log.error("Error: while trying to execute fix on target " + getTargetLogMsg(), ex);
      fixed = false;
    }
    catch (Exception e)
    {
      s_log.error("Error: Unexpected error while executing fix on target " + getTargetLogMsg(), e);
      fixed = false;
    }
    finally
    {
      // Runs even when a timeout is being rethrown, so the statement and the target connection are
      // both closed on every exit.
      JDBCUtil.close(fixStatement);
      JDBCUtil.close(targetConnection);
    }
    return fixed;
  }


  /**
   * Changes nothing in the repository; it only writes a debug message, and it does so only when
   * debug logging is on.
   */
  private void removeMetricFromRepository(PrintStream out, Connection repositoryConnection, PreparedStatement fixStatement,
                                          ComparisonMetric fixMetric)
        throws SQLException
  {
    // Tablespace metrics get a remove-manually hint; any other metric gets a retry hint. With
    // debug off neither is written.
    if (s_log.isDebugEnabled() && fixMetric.isTablespace())
    {
      s_log.debug("This tablespace is out of sync, please try to remove it manually [tablespaceName=" + fixMetric.getKey() + "] for target" + getTargetLogMsg());
    }
    else if (s_log.isDebugEnabled())
    {
      s_log.debug("Metric " + fixMetric + " is out of sync, try to synchronize it by propagating thresholds again");
    }
  }

  /**
   * Clears a threshold by sending null operators and values, with an observation period of 1 and 1
   * consecutive occurrence.
   */
  private void removeTargetThreshold(Connection targetConnection, PreparedStatement fixStatement,
                                     TargetMetric targetMetric)
          throws SQLException
  {
    // The metric id comes straight from the target metric, with no server lookup, unlike the
    // RepositoryMetric path.
    setTargetThreshold(targetConnection, fixStatement,
                       targetMetric.getMetricId(),
                       null,
                       null,
                       null,
                       null,
                       1,
                       1,
                       targetMetric.getInstanceName(),
                       targetMetric.getObjectType(),
                       targetMetric.getKey());
  }

  /**
   * For oracle_database the caller's instance name is used; for other types an empty string is
   * sent, which becomes SQL NULL.
   */
  private void setTargetThreshold(Connection targetConnection, PreparedStatement fixStatement,
                                  RepositoryMetric repositoryMetric, String instanceName)
          throws SQLException
  {
    // This result is not used; the same value is fetched again for the argument below.
    repositoryMetric.getServerMetricId(targetConnection);
    // The server-side metric id and object type are resolved through the target connection; the
    // observation period is the fixed REPOSITORY_OBSERVATION_PERIOD rather than anything stored on
    // the metric.
    setTargetThreshold(targetConnection, fixStatement,
                       repositoryMetric.getServerMetricId(targetConnection),
                       repositoryMetric.getWarningOperator(),
                       repositoryMetric.getWarningThreshold(),
                       repositoryMetric.getCriticalOperator(),
                       repositoryMetric.getCriticalThreshold(),
                       REPOSITORY_OBSERVATION_PERIOD,
                       repositoryMetric.getConsecutiveOccurrences(),
                       (targetType.equals("oracle_database") ? instanceName : ""),
                       repositoryMetric.getServerObjectType(targetConnection),
                       repositoryMetric.getKey());
  }

  private void setTargetThreshold(Connection targetConnection, PreparedStatement fixStatement,
                                  TargetMetric targetMetric, String instanceName)
          throws SQLException
  {
    // Unlike the RepositoryMetric overload, types other than oracle_database send "database_wide"
    // rather than an empty string; for a rac_database target parameter 8 is "database_wide", not
    // NULL.
    setTargetThreshold(targetConnection, fixStatement,
          targetMetric.getMetricId(),
          targetMetric.getWarningOperator(),
          targetMetric.getWarningThreshold(),
          targetMetric.getCriticalOperator(),
          targetMetric.getCriticalThreshold(),
          targetMetric.getObervationPeriod(),
          targetMetric.getConsecutiveOccurrences(),
          (targetType.equals("oracle_database") ? instanceName : "database_wide"),
          targetMetric.getObjectType(),
          targetMetric.getKey());
  }

  /**
   * A "Disabled" repository value is sent as operator 7 with value "0". The thresholds must be
   * non-null here, because equals is called on them directly.
   */
  private void setTablespaceTargetThreshold(Connection targetConnection, PreparedStatement fixStatement,
                                            RepositoryMetric repositoryMetric, String instanceName)
          throws SQLException
  {
    // Example: warning "Disabled" and critical "90" send warning operator 7 with value "0", and
    // the metric's own critical operator with "90". The key expression yields the key unchanged,
    // and a null key throws NullPointerException here.
    setTargetThreshold(targetConnection, fixStatement,
          repositoryMetric.getServerMetricId(targetConnection),
          (repositoryMetric.getWarningThreshold().equals("Disabled") ? 7 : repositoryMetric.getWarningOperator()),
          (repositoryMetric.getWarningThreshold().equals("Disabled") ? "0" : repositoryMetric.getWarningThreshold()),
          (repositoryMetric.getCriticalThreshold().equals("Disabled") ? 7 : repositoryMetric.getCriticalOperator()),
          (repositoryMetric.getCriticalThreshold().equals("Disabled") ? "0" : repositoryMetric.getCriticalThreshold()),
          REPOSITORY_OBSERVATION_PERIOD,
          repositoryMetric.getConsecutiveOccurrences(),
          (targetType.equals("oracle_database") ? instanceName : null),
          repositoryMetric.getServerObjectType(targetConnection),
          (repositoryMetric.getKey().equals("") ? "" : repositoryMetric.getKey()));
  }

  /**
   * Same as the repository version, but null thresholds are passed through as they are, and the
   * instance is always NULL.
   */
  private void setTablespaceTargetThreshold(Connection targetConnection, PreparedStatement fixStatement,
                                            TargetMetric targetMetric, String instanceName)
          throws SQLException
  {
    // A "Disabled" value is mapped to operator 7 and "0" as in the repository version; otherwise
    // the target's operator, value and observation period pass through unchanged.
    setTargetThreshold(targetConnection, fixStatement,
          targetMetric.getMetricId(),
          ((targetMetric.getWarningThreshold() != null) && targetMetric.getWarningThreshold().equals("Disabled") ? 7 : targetMetric.getWarningOperator()),
          (((targetMetric.getWarningThreshold() != null) && targetMetric.getWarningThreshold().equals("Disabled")) ? "0" : targetMetric.getWarningThreshold()),
          ((targetMetric.getCriticalThreshold() != null) && targetMetric.getCriticalThreshold().equals("Disabled") ? 7 : targetMetric.getCriticalOperator()),
          (((targetMetric.getCriticalThreshold() != null) && targetMetric.getCriticalThreshold().equals("Disabled")) ? "0" : targetMetric.getCriticalThreshold()),
          targetMetric.getObervationPeriod(),
          targetMetric.getConsecutiveOccurrences(),
          null,
          targetMetric.getObjectType(),
          targetMetric.getKey());
  }

  /**
   * Binds ten parameters in a fixed order: metric id, warning operator and value, critical
   * operator and value, observation period, occurrences, instance, object type, key. Operator 50,
   * a null, or an empty string is bound as SQL NULL. With a null connection nothing is run.
   */
  private void setTargetThreshold(Connection targetConnection, PreparedStatement targetStatement, int metricId,
                                  Integer warningOperator, String warningValue, Integer criticalOperator,
                                  String criticalValue, int observationPeriod, int consectiveOccurrences,
                                  String instanceName, int objectType, String key)
              throws SQLException
  {
    // With a null connection this returns without binding or executing anything, so no error is
    // raised.
    if (targetConnection != null)
    {
      targetStatement.clearParameters();
      // clearParameters above keeps values bound for the previous metric from leaking into this
      // one, since every caller shares one statement.
      targetStatement.setInt(1, metricId);

      // Example: warning operator 50 with value "85" binds both parameter 2 and parameter 3 as
      // NULL, because operator 50 also nulls the value.
      if ((warningOperator == null) || (warningOperator == 50))
        targetStatement.setNull(2, Types.NUMERIC);
      else
        targetStatement.setInt(2, warningOperator);

      // A null warningOperator is checked before the == 50 test, so it is never unboxed.
      if ((warningValue == null) || ((warningOperator != null) && (warningOperator == 50)) || warningValue.equals(""))
        targetStatement.setNull(3, Types.VARCHAR);
      else
        targetStatement.setString(3, warningValue);

      if ((criticalOperator == null) || (criticalOperator == 50))
        targetStatement.setNull(4, Types.NUMERIC);
      else
        targetStatement.setInt(4, criticalOperator);

      // Same rules as the warning pair: a null or empty value, or operator 50, binds parameter 5
      // as NULL.
      if ((criticalValue == null) || ((criticalOperator != null) && (criticalOperator == 50)) || criticalValue.equals(""))
        targetStatement.setNull(5, Types.VARCHAR);
      else
        targetStatement.setString(5, criticalValue);

      // The observation period and occurrence count are primitives and are always bound as given,
      // with no NULL case.
      targetStatement.setInt(6, observationPeriod);
      targetStatement.setInt(7, consectiveOccurrences);

      // Both null and "" become SQL NULL, which is why the RepositoryMetric overload can pass ""
      // for non-oracle_database targets.
      if ((instanceName == null) || instanceName.equals(""))
        targetStatement.setNull(8, Types.VARCHAR);
      else
        targetStatement.setString(8, instanceName);

      targetStatement.setInt(9, objectType);

      // An empty key and a null key are bound the same way, as SQL NULL.
      if ((key == null) || key.equals(""))
        targetStatement.setNull(10, Types.VARCHAR);
      else
        targetStatement.setString(10, key);

      // The statement is run as a query; the result set is closed right away and never read.
      ResultSet resultSet = targetStatement.executeQuery();
      JDBCUtil.close(resultSet);
    }
  }

  /**
   * Prints mismatches first, then target-only rows, then repository-only rows; metricCounter keeps
   * counting across all three, so tabular numbering is continuous.
   */
  public void printResults(PrintStream out, PrintStream errStream)
  {
    if ((comparisonResult != null) && (comparisonResult.size() > 0))
    {
      printComparisonResults(out, comparisonResult);
    }

    if ((targetMetricsMap != null) && (targetMetricsMap.size() > 0))
    {
      printMissingMetricsResults(out, targetMetricsMap);
    }

    if ((repositoryMetricsMap != null) && (repositoryMetricsMap.size() > 0))
    {
      printMissingMetricsResults(out, repositoryMetricsMap);
    }
  }

  /**
   * Each call increments metricCounter, even when the format is not recognized. A target metric
   * fills the target columns with its own values and the repository columns with placeholders; a
   * repository metric does the reverse.
   */
  private String printFormatMetricsResult(int format, ComparisonMetric comparisonMetric)
  {
    if (comparisonMetric != null)
    {
      // target metrics fill the target columns, the others the repository columns
      boolean isTargetMetric = (comparisonMetric instanceof TargetMetric) ? true : false;

      String metricLabel = comparisonMetric.getMetricLabel();
      String metricColumnLabel = comparisonMetric.getColumnLabel();

      metricCounter++;

      // Target critical threshold
      String targetCriticalThresholds = "";
      // Target critical column: DO_NOT_CHECK or NO_THRESHOLD by flag and operator, else the
      // target's own value. For a repository metric it is TABLESPACE_DEFAULT for tablespaces and
      // NO_THRESHOLD otherwise, since the target has no value.
      if (isTargetMetric && comparisonMetric.isDontCheckCritical())
      {
        targetCriticalThresholds = getOmsTrans("DO_NOT_CHECK");
      }
      else if (!isTargetMetric && comparisonMetric.isTablespace())
      {
        targetCriticalThresholds = getOmsTrans("TABLESPACE_DEFAULT");
      }
      else if (isTargetMetric && (comparisonMetric.getCriticalOperator() == 50))
      {
        targetCriticalThresholds = getOmsTrans("NO_THRESHOLD");
      }
      else
      {
        targetCriticalThresholds = isTargetMetric ?
              comparisonMetric.getCriticalThreshold() : getOmsTrans("NO_THRESHOLD");
      }

      // Repository critical threshold
      String repositoryCriticalThresholds = "";
      // Repository critical column mirrors the target one. For a repository metric, "Disabled" and
      // operator 50 both show NO_THRESHOLD; its critical threshold must be non-null because equals
      // is called on it.
      if (!isTargetMetric && comparisonMetric.isDontCheckCritical())
      {
        repositoryCriticalThresholds = getOmsTrans("DO_NOT_CHECK");
      }
      else if (isTargetMetric && comparisonMetric.isTablespace())
      {
        repositoryCriticalThresholds = getOmsTrans("TABLESPACE_DEFAULT");
      }
      else if (!isTargetMetric && (comparisonMetric.getCriticalThreshold().equals("Disabled")))
      {
        // threshold is disabled in emrep, instead of displaying Disabled display NONE
        repositoryCriticalThresholds = getOmsTrans("NO_THRESHOLD");
      }
      else if (!isTargetMetric && (comparisonMetric.getCriticalOperator() == 50))
      {
        repositoryCriticalThresholds = getOmsTrans("NO_THRESHOLD");
      }
      else
      {
        repositoryCriticalThresholds = !isTargetMetric ?
                        comparisonMetric.getCriticalThreshold() : getOmsTrans("NO_THRESHOLD");
      }

      // Target warning threshold
      String targetWarningThresholds = "";
      // Warning columns follow the same rules as the critical columns. Example: a non-tablespace
      // repository metric with warning "80" shows NO_THRESHOLD in the target warning column and
      // "80" in the repository one.
      if (isTargetMetric && comparisonMetric.isDontCheckWarning())
      {
        targetWarningThresholds = getOmsTrans("DO_NOT_CHECK");
      }
      else if (!isTargetMetric && comparisonMetric.isTablespace())
      {
        targetWarningThresholds = getOmsTrans("TABLESPACE_DEFAULT");
      }
      else if (isTargetMetric && (comparisonMetric.getWarningOperator() == 50))
      {
        targetWarningThresholds = getOmsTrans("NO_THRESHOLD");
      }
      else
      {
        targetWarningThresholds = isTargetMetric ? comparisonMetric.getWarningThreshold() : getOmsTrans("NO_THRESHOLD");
      }

      // Repository warning threshold
      String repositoryWarningThresholds = "";
      if (!isTargetMetric && comparisonMetric.isDontCheckWarning())
      {
        repositoryWarningThresholds = getOmsTrans("DO_NOT_CHECK");
      }
      else if (isTargetMetric && comparisonMetric.isTablespace())
      {
        repositoryWarningThresholds = getOmsTrans("TABLESPACE_DEFAULT");
      }
      else if (!isTargetMetric && (comparisonMetric.getWarningThreshold().equals("Disabled")))
      {
        // threshold is disabled in emrep, instead of displaying Disabled display NONE
        repositoryWarningThresholds = getOmsTrans("NO_THRESHOLD");
      }
      else if (!isTargetMetric && (comparisonMetric.getWarningOperator() == 50))
      {
        repositoryWarningThresholds = getOmsTrans("NO_THRESHOLD");
      }
      else
      {
        repositoryWarningThresholds = !isTargetMetric ? comparisonMetric.getWarningThreshold() : getOmsTrans("NO_THRESHOLD");
      }


      switch (format)
      {
        case TABULAR_FORMAT:
          // Both branches use the same with-key template, so an empty key prints as an empty
          // field.
          if (!comparisonMetric.getKey().equals(""))
          {
            return MessageFormat.format(getOmsTrans("TABULAR_FORMAT_WITH_KEY"),
                                        metricCounter, targetName, targetType,
                                        metricLabel, metricColumnLabel, comparisonMetric.getKey(),
                                        targetCriticalThresholds, repositoryCriticalThresholds,
                                        targetWarningThresholds, repositoryWarningThresholds);
          }
          else
          {
            return MessageFormat.format(getOmsTrans("TABULAR_FORMAT_WITH_KEY"),
                                        metricCounter, targetName, targetType,
                                        metricLabel, metricColumnLabel, comparisonMetric.getKey(),
                                        targetCriticalThresholds, repositoryCriticalThresholds,
                                        targetWarningThresholds, repositoryWarningThresholds);
          }

        // The CSV template gets no counter argument, although the counter was still incremented
        // above.
        case COMMA_SEPARATED_FORMAT:
          return MessageFormat.format(getOmsTrans("CSV_FORMAT"),
                                      targetName, targetType,
                                      metricLabel, metricColumnLabel, comparisonMetric.getKey(),
                                      targetCriticalThresholds, repositoryCriticalThresholds,
                                      targetWarningThresholds, repositoryWarningThresholds);

        default:

          return "No such format";
      }
    }
    else
    {
      // A null metric returns before the counter increment, so it takes no row number.
      return "No such format";
    }
  }

  /**
   * Returns whether at least one row was printed; null entries and per-instance RAC target rows
   * are skipped and do not count.
   */
  private boolean printMissingMetricsResults(PrintStream out, Map<String, ? extends ComparisonMetric> resultList)
  {
    boolean printed = false;
    if (resultList != null)
    {
      Set<String> keysSet = resultList.keySet();
      Iterator it = keysSet.iterator();
      while (it.hasNext())
      {
        String key = (String) it.next();
        ComparisonMetric metricObject = resultList.get(key);

        // Don't print non database_wide results
        if (((metricObject instanceof TargetMetric) && (targetType.equals("rac_database")) && (!((TargetMetric)metricObject).getInstanceName().equals("database_wide")))
            || metricObject == null) continue;

        // The instanceof test is false for null, so reaching the null check after it cannot throw.
        printed = true;
        if (verbose)
        {
          // printedBefore is shared with printComparisonResults, so the "processing" header is
          // printed at most once per object.
          if (!printedBefore)
          {
            out.println(MessageFormat.format(getOmsTrans("PROCESSING_FOR"), targetName, targetType));
            printedBefore = true;
          }
          out.println(printFormatMetricsResult(TABULAR_FORMAT, metricObject));
        }
        else
        {
          // CSV rows are printed without the PROCESSING_FOR header.
          out.println(printFormatMetricsResult(COMMA_SEPARATED_FORMAT, metricObject));
        }
      }
    }
    return printed;
  }


  /**
   * The parameter is dereferenced at once, so it must be non-null; printComparisonResults filters
   * nulls before calling. Empty or missing values show NONE here, not the NO_THRESHOLD used for
   * one-sided rows.
   */
  private String printComparisonResultsFormat(int format, ComparisonResult comparisonResult)
  {

    String metricLabel = comparisonResult.getMetricLabel();
    String columnLabel = comparisonResult.getColumnLabel();

    // Incremented before the format is checked, so even an unknown format consumes a row number.
    metricCounter++;

    String targetCriticalThreshold = "";
    if (comparisonResult.isTargetDontCheckCritical())
    {
      targetCriticalThreshold = getOmsTrans("DO_NOT_CHECK");
    }
    else
    {
      // Example: target critical operator 50 with value "95" shows NONE. On the target side
      // "Disabled" is not mapped to NONE; only the repository side checks for it.
      targetCriticalThreshold =
            ((comparisonResult.getTargetCriticalThreshold() == null) ||
             (comparisonResult.getTargetCriticalOperator() == 50) ||
             comparisonResult.getTargetCriticalThreshold().equals("")) ? getOmsTrans("NONE") : comparisonResult.getTargetCriticalThreshold();
    }

    String repositoryCriticalThreshold = "";
    if (comparisonResult.isRepositoryDontCheckCritical())
    {
      repositoryCriticalThreshold = getOmsTrans("DO_NOT_CHECK");
    }
    else
    {
      // The repository side also maps "Disabled" to NONE, matching how isMismatch treats
      // "Disabled" as no threshold.
      repositoryCriticalThreshold =
          ((comparisonResult.getRepositoryCriticalThreshold() == null) ||
           (comparisonResult.getRepositoryCriticalOperator() == 50) ||
           comparisonResult.getRepositoryCriticalThreshold().equals("Disabled") ||
           comparisonResult.getRepositoryCriticalThreshold().equals(""))  ? getOmsTrans("NONE") : comparisonResult.getRepositoryCriticalThreshold();
    }

    String targetWarningThreshold = "";
    if (comparisonResult.isTargetDontCheckWarning())
    {
      targetWarningThreshold = getOmsTrans("DO_NOT_CHECK");
    }
    else
    {
      targetWarningThreshold =
          ((comparisonResult.getTargetWarningThreshold() == null) ||
           (comparisonResult.getTargetWarningOperator() == 50) ||
           comparisonResult.getTargetWarningThreshold().equals(""))  ? getOmsTrans("NONE") : comparisonResult.getTargetWarningThreshold();
    }

    String repositoryWarningThreshold = "";
    if (comparisonResult.isRepositoryDontCheckWarning())
    {
      repositoryWarningThreshold = getOmsTrans("DO_NOT_CHECK");
    }
    else
    {
      repositoryWarningThreshold =
          ((comparisonResult.getRepositoryWarningThreshold() == null) ||
           (comparisonResult.getRepositoryWarningOperator() == 50) ||
           comparisonResult.getRepositoryWarningThreshold().equals("Disabled") ||
           comparisonResult.getRepositoryWarningThreshold().equals(""))  ? getOmsTrans("NONE") : comparisonResult.getRepositoryWarningThreshold();
    }

    switch (format)
    {
      case TABULAR_FORMAT:
        if (!comparisonResult.getKey().equals(""))
        {
          return MessageFormat.format(getOmsTrans("TABULAR_FORMAT_WITH_KEY"),
                                      metricCounter, targetName, targetType,
                                      metricLabel, columnLabel,
                                      comparisonResult.getKey(),
                                      targetCriticalThreshold,
                                      repositoryCriticalThreshold,
                                      targetWarningThreshold,
                                      repositoryWarningThreshold);
        }
        else
        {
          return MessageFormat.format(getOmsTrans("TABULAR_FORMAT_WITH_KEY"),
                                      metricCounter, targetName, targetType,
                                      metricLabel, columnLabel,
                                      comparisonResult.getKey(),
                                      targetCriticalThreshold,
                                      repositoryCriticalThreshold,
                                      targetWarningThreshold,
                                      repositoryWarningThreshold);
        }

      case COMMA_SEPARATED_FORMAT:
          // The CSV columns match printFormatMetricsResult: target, type, labels, key, then
          // critical and warning values, target before repository.
          return MessageFormat.format(getOmsTrans("CSV_FORMAT"),
                                      targetName, targetType,
                                      metricLabel, columnLabel,
                                      comparisonResult.getKey(),
                                      targetCriticalThreshold,
                                      repositoryCriticalThreshold,
                                      targetWarningThreshold,
                                      repositoryWarningThreshold);
      default:
          return "No such format";
    }
  }

  /**
   * The null check sits in the loop condition, so a null list ends the loop at once and returns
   * false.
   */
  private boolean printComparisonResults(PrintStream out, List<ComparisonResult> resultList)
  {
    boolean printed = false;
    for (int i = 0; ((resultList != null) && (i < resultList.size())); i++)
    {
      // Fetch result from list
      ComparisonResult comparisonResult = (ComparisonResult) resultList.get(i);

      if (comparisonResult != null)
      {
        printed = true;
        if (verbose)
        {
          // If printMissingMetricsResults printed the header earlier on this object, it is not
          // repeated here, and vice versa.
          if (!printedBefore)
          {
            out.println(MessageFormat.format(getOmsTrans("PROCESSING_FOR"), targetName, targetType));
            printedBefore = true;
          }
          out.println(printComparisonResultsFormat(TABULAR_FORMAT, comparisonResult));
        }
        else
        {
          out.println(printComparisonResultsFormat(COMMA_SEPARATED_FORMAT, comparisonResult));
        }
      }
    }
    return printed;
  }

  /**
   * A side counts as mismatched when its threshold strings differ, unless both operators on that
   * side are 7, or the target uses operator 50 while the repository says "Disabled". Both
   * threshold strings must be non-null.
   */
  private boolean isMismatch(RepositoryMetric repositoryMetricEntry, TargetMetric targetMetricEntry)
  {
    boolean retVal = false;

    // If either metric is null, the answer is no mismatch, so that key is later removed from both
    // maps.
    if ((repositoryMetricEntry != null) && (targetMetricEntry != null))
    {
      // Compare Critical thresholds.
      if (!(repositoryMetricEntry.getCriticalThreshold().equals( targetMetricEntry.getCriticalThreshold())))
      {
        if(!((repositoryMetricEntry.getCriticalOperator() == 7) &&
           (targetMetricEntry.getCriticalOperator() == 7)))
        {
          if (!isNoneOperatorCriticalMatch(repositoryMetricEntry, targetMetricEntry))
            retVal = true;
        }
      }

      // Compare warning thresholds.
      if (!(repositoryMetricEntry.getWarningThreshold().equals(targetMetricEntry.getWarningThreshold())))
      {
        if(!((repositoryMetricEntry.getWarningOperator() == 7) &&
           (targetMetricEntry.getWarningOperator() == 7)))
        {
          if (!isNoneOperatorWarningMatch(repositoryMetricEntry, targetMetricEntry))
            retVal = true;
        }
      }
    }
    return retVal;
  }

  /**
   * Treats a "Disabled" repository critical value and a target critical operator of 50 as the same
   * setting, and only for half-none target metrics.
   */
  private boolean isNoneOperatorCriticalMatch(RepositoryMetric repositoryMetricEntry, TargetMetric targetMetricEntry)
  {
    return (isNoneOperator(targetMetricEntry) &&
           (repositoryMetricEntry.getCriticalThreshold().equals("Disabled")) &&
           ((targetMetricEntry.getCriticalOperator() == 50)));
  }

  private boolean isNoneOperatorWarningMatch(RepositoryMetric repositoryMetricEntry, TargetMetric targetMetricEntry)
  {
    // Warning-side twin of the critical check: repository "Disabled" matches a target warning
    // operator of 50 only when the target is half-none.
    return (isNoneOperator(targetMetricEntry) &&
           (repositoryMetricEntry.getWarningThreshold().equals("Disabled")) &&
           (targetMetricEntry.getWarningOperator() == 50));
  }

  /**
   * True only for a non-tablespace metric where exactly one of the critical and warning operators
   * is 50; both 50 or neither 50 gives false.
   */
  private boolean isNoneOperator(TargetMetric targetMetricEntry)
  {
    return ((targetMetricEntry != null) && !targetMetricEntry.isTablespace() &&
           (((targetMetricEntry.getCriticalOperator() == 50) &&
             (targetMetricEntry.getWarningOperator() != 50)) ||
            ((targetMetricEntry.getCriticalOperator() != 50) &&
             (targetMetricEntry.getWarningOperator() == 50))
           ));
  }

  /**
   * Returns the live map that compareThresholds and fixThresholds read and prune, not a copy.
   */
  public Map<String, TargetMetric> getTargetMetricsMap()
  {
    return targetMetricsMap;
  }

  /**
   * Searches the key set one key at a time and removes only the first match; a null key throws
   * NullPointerException.
   */
  public boolean removeTargetMetricByKey(String key)
  {
    Iterator iter = targetMetricsMap.keySet().iterator();

    while (iter.hasNext())
    {
      String entry = (String) iter.next();
      if (key.equals(entry))
      {
        iter.remove();
        return true;
      }
    }

    return false;
  }

  /**
   * Works like removeTargetMetricByKey on the repository map; compareThresholds relies on it for
   * every pruning step. A null map or null key throws NullPointerException.
   */
  public boolean removeRepositoryMetricByKey(String key)
  {
    Iterator iter = repositoryMetricsMap.keySet().iterator();

    while (iter.hasNext())
    {
        String entry = (String ) iter.next();
        if(key.equals(entry))
        {
          iter.remove();
          return true;
        }
    }
    return false;
  }

  /**
   * For RAC, leftover target rows count only if there are more distinct instance names than
   * ignored instances; database_wide is counted as a name. For example, names {database_wide, i1,
   * i2} with ignored {i1, i2} gives 3 > 2, so the result is true.
   */
  public boolean isPrint()
  {
    // Without RAC bookkeeping the answer is the same test as isFixRequired.
    if (this.ignoredInstancesList == null)
    {
      return (comparisonResult != null && comparisonResult.size() > 0 || repositoryMetricsMap != null
          && repositoryMetricsMap.size() > 0 || targetMetricsMap != null && targetMetricsMap.size() > 0);
    }
    else
    {
      // For RAC database if all instances (from emrep, besides database_wide)
      // are ignored, then no rac metrics will be reported
      // If we have at least one instance which is ok then it is ok
      Set<String> uniqueTargetInstSet = new HashSet<String>();
      // targetMetricsMap is read before the null test in the return below, so on this path the map
      // and its values must be non-null.
      for(String targetMetricKey : targetMetricsMap.keySet())
      {
        TargetMetric targetMetric = (TargetMetric)targetMetricsMap.get(targetMetricKey);
        if (targetMetric.getInstanceName() != null)
          uniqueTargetInstSet.add(targetMetric.getInstanceName());
      }

      return (comparisonResult != null && comparisonResult.size() > 0 ||
              repositoryMetricsMap != null && repositoryMetricsMap.size() > 0 ||
              (targetMetricsMap != null && targetMetricsMap.size() > 0 &&
              (uniqueTargetInstSet.size() > (ignoredInstancesList.size()))));
    }
  }

  /**
   * For RAC the live set is returned, so callers' changes affect it; otherwise each call gets a
   * new empty set.
   */
  public Set<String> getIgnoredInstancesList()
  {
    if (this.ignoredInstancesList != null)
    {
      return this.ignoredInstancesList;
    }
    else
    {
      return new HashSet<String>();
    }
  }

  // localized messages retriever
  protected String getOmsTrans(String transKey)
  {
    // ResourceBundle.getString throws MissingResourceException for an unknown key, and a null
    // bundle throws NullPointerException; callers here do not catch either.
    return omsBundle.getString(transKey);
  }
}
