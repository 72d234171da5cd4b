/*
 * Extends a comparison metric with details for one target: metric id, observation period, instance
 * name, object type, status and, for problemTbsp metrics, the tablespace's contents type read from
 * the target database. The public constructor copies the base metric's thresholds and operators
 * through the private constructor, then runs the tablespace query only when the metric is
 * problemTbsp. The copy constructor reuses the stored type without any database access. That type
 * drives isUndoTempDontCheck, and getHashKey joins metric, column, key and instance into one
 * identity string.
 */
package oracle.sysman.svrgenmet.emcli;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLTimeoutException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class TargetMetric extends ComparisonMetric
{

    private int obervationPeriod;
    private String instanceName;
    private int objectType;
    private String status;
    /**
     * Every constructor overwrites this default with the value passed in.
     */
    private int metricId = -1;
    // 0 = permanent, 1 = temporary, 2 = undo, -1 = unknown
    private int tablespaceType = -1;

    private static Log4jLogger s_log = Log4jLogger.getInstance(TargetMetric.class);

    public TargetMetric(TargetMetric targetMetric)
    {
        // Goes through the private constructor, so the tablespace type is copied as stored and no
        // connection or query is needed.
        this(targetMetric, targetMetric.getMetricId(),
             targetMetric.getObervationPeriod(),
             targetMetric.getInstanceName(),
             targetMetric.getObjectType(),
             targetMetric.getStatus(),
             targetMetric.getTablespaceType());
    }

    public TargetMetric(Connection targetDbConnection, ComparisonMetric metricObject,
                        int metricId, int obervationPeriod, String instanceName, int objectType,
                        String status)
    {
        // Starts with type -1, so a metric that is not problemTbsp, or a query that returns no
        // rows, keeps the unknown type.
        this(metricObject, metricId, obervationPeriod, instanceName, objectType, status, -1);
        if (metricObject.metricName.equals("problemTbsp"))
            computeTablespaceType(targetDbConnection);
    }

    private TargetMetric(ComparisonMetric metricObject,
                         int metricId, int obervationPeriod, String instanceName, int objectType,
                         String status, int tablespaceType)
    {
        super(metricObject.metricName, metricObject.columnName, metricObject.columnLabel,
              metricObject.warningOperator,
              metricObject.criticalOperator, metricObject.warningThreshold,
              metricObject.criticalThreshold,
              metricObject.key, metricObject.consecutiveOccurrences);
        this.metricId = metricId;
        this.obervationPeriod = obervationPeriod;
        this.consecutiveOccurrences = consecutiveOccurrences;
        // Null instance name and status become empty strings here, but the setters below can store
        // null again.
        this.instanceName = instanceName != null ? instanceName : "";
        this.objectType = objectType;
        this.status = status != null ? status : "";
        this.tablespaceType = tablespaceType;
    }

    /**
     * True only for a problemTbsp metric whose warning and critical operators are both 7 and whose
     * tablespace is temporary (1) or undo (2); a permanent or unknown (-1) type gives false.
     */
    public boolean isUndoTempDontCheck()
    {

        return (metricName.equals("problemTbsp") &&
                warningOperator == 7 &&
                criticalOperator == 7 && (
                tablespaceType == 1 ||
                        tablespaceType == 2));
    }

    /**
     * Binds the metric key as the query's only parameter and maps the CONTENTS column to 0, 1 or
     * 2. Any other value, a missing connection, a timeout or any other exception gives -1.
     */
    private void computeTablespaceType(Connection targetDbConnection)
    {

        if (targetDbConnection == null)
        {
            s_log.warn("Can't connect to target database to determine the tablespace type" +
                           "[metricName=" + this.toString());
            tablespaceType = -1;
        }
        else
        {
            PreparedStatement targetStatement = null;
            ResultSet resultSet = null;
            try
            {
                targetStatement = targetDbConnection
                    .prepareStatement(SQLStatements.CHECK_TABLESPACE_TYPE);
                // JDBC query timeouts are in seconds, so the query is cancelled after three
                // minutes and ends in the SQLTimeoutException branch.
                targetStatement.setQueryTimeout(180);
                targetStatement.setString(1, key);
                resultSet = targetStatement.executeQuery();
                // Each row overwrites tablespaceType, so when several rows match, the last row
                // decides the type.
                while (resultSet.next())
                {
                    String tablespaceStringType = resultSet.getString("CONTENTS");
                    if (tablespaceStringType.equals("PERMANENT"))
                    {
                        tablespaceType = 0;
                    }
                    else if (tablespaceStringType.equals("TEMPORARY"))
                    {
                        tablespaceType = 1;
                    }
                    else if (tablespaceStringType.equals("UNDO"))
                    {
                        tablespaceType = 2;
                    }
                    else
                    {
                        tablespaceType = -1;
                        if ( s_log.isInfoEnabled() )
                            s_log.info("Invalid tablespace type: " +
                                           "[TablespaceType=" + (tablespaceStringType == null ? "<UNKNOWN>" : tablespaceStringType) + "]" + this.toString());
                    }
                }
            }
            catch (SQLTimeoutException ste)
            {
                s_log.error("SQL Timeout computing tablespace type for metric[" + this.toString() +
                                "], While trying to get tablespace type", ste);
                tablespaceType = -1;

            }
            catch (Exception e)
            {
                s_log.error("Unexpected Exception: while trying to get tablespace type\n", e);
                tablespaceType = -1;
            }
            finally
            {
                // Runs on success and on every caught exception, so the statement and result set
                // are closed on every path that reaches the query.
                JDBCUtil.close(targetStatement, resultSet);
            }
        }
    }

    public int getTablespaceType()
    {
        return tablespaceType;
    }

    public void setTablespaceType(int tablespaceType)
    {
        this.tablespaceType = tablespaceType;
    }

    public int getObervationPeriod()
    {
        return obervationPeriod;
    }

    public void setObervationPeriod(int obervationPeriod)
    {
        this.obervationPeriod = obervationPeriod;
    }

    public String getInstanceName()
    {
        return instanceName;
    }

    public void setInstanceName(String instanceName)
    {
        this.instanceName = instanceName;
    }

    public int getObjectType()
    {
        return objectType;
    }

    public void setObjectType(int objectType)
    {
        this.objectType = objectType;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public int getMetricId()
    {
        return metricId;
    }

    public void setMetricId(int metricId)
    {
        this.metricId = metricId;
    }

    /**
     * Null parts become empty strings, and the parts are joined with underscores. For example,
     * metric "problemTbsp", column "pct", key "USERS" and an empty instance give
     * "problemTbsp_pct_USERS_".
     */
    @Override
    public String getHashKey()
    {
        return (metricName == null ? "" : metricName) + "_" +
            (columnName == null ? "" : columnName) + "_" +
            (key == null ? "" : key) + "_" +
            (instanceName == null ? "" : instanceName);
    }

}
