/*
 * Runs the SQL tuning set statements against a target database. listSQLTuningSets builds a SELECT
 * from the fragments in SQLTuningSetSQLList in a fixed order: base query, page filter,
 * name-or-description filter, owner filter, ORDER BY, then the row limit. It binds values in that
 * same order so each placeholder position lines up, and it maps each row to a SQLTuningSetSummary.
 * deleteSqlTuningSet runs a PL/SQL drop block on a connection that the caller supplies and keeps
 * open.
 */
package oracle.sysman.db.restfulapi.perf.sts.model;

import static oracle.sysman.db.restfulapi.perf.sts.model.SQLTuningSetSQLList.DROP_STS;
import static oracle.sysman.db.restfulapi.perf.sts.model.SQLTuningSetSQLList.FILTER_BY_NAME_OR_DESC;
import static oracle.sysman.db.restfulapi.perf.sts.model.SQLTuningSetSQLList.FILTER_BY_OWNER;
import static oracle.sysman.db.restfulapi.perf.sts.model.SQLTuningSetSQLList.SELECT_STS;
import static oracle.sysman.db.restfulapi.perf.sts.model.SQLTuningSetSQLList.SELECT_STS_ACCESSIBLE;
import static oracle.sysman.db.restfulapi.perf.sts.model.SQLTuningSetSQLList.SELECT_STS_LIMIT_BY;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetPage;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSort;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class SQLTuningSetDataProvider {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SQLTuningSetDataProvider.class);

    /**
     * List SQL Tuning Sets
     */
    public static List<SQLTuningSetSummary> listSQLTuningSets(DbTargetAuth.Creds dbTargetCreds,
                                                       TargetDetails targetDetails,
                                                       SQLTuningSetPage.Cursor page, // can be null,
                                                       Integer limit,
                                                       String nameOrDescriptionContains, // can be null
                                                       String owner, // can be null
                                                       Boolean isAccessible,
                                                       SQLTuningSetSort.SortBy sortBy) throws Exception
    {
        // Used only for the debug timing log after the connection is closed.
        long startTime = System.nanoTime();
        List<SQLTuningSetSummary> SQLTuningSets = new ArrayList<SQLTuningSetSummary>();
        EMConnection targetConn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try
        {
            // This method opens its own connection and closes it in finally.
            targetConn = PerfUtils.getConnection(dbTargetCreds);
            StringBuilder query = new StringBuilder(1024);
            // When isAccessible is true, the base query reads only sets the user can access, with
            // accessible fixed at 1. Otherwise it lists all sets with a computed flag.
            query.append((!isAccessible)?SELECT_STS:SELECT_STS_ACCESSIBLE)
                 .append( ((page != null)?page.getFilter():"") )
                 .append( StringUtils.isBlank(nameOrDescriptionContains)?"":FILTER_BY_NAME_OR_DESC)
                 .append( StringUtils.isBlank(owner)?"":FILTER_BY_OWNER);
            // ORDER BY comes after every filter, and the FETCH FIRST placeholder is the last one
            // in the statement.
            query.append(sortBy.getOrderByClause());
            query.append(SELECT_STS_LIMIT_BY);

            stmt = targetConn.prepareStatement(query.toString());
            // JDBC parameter indexes start at 1, and each binding step below advances this
            // counter.
            int index = 1;
            if (page != null)
                 index = page.bindValues(stmt, index);
            if (!StringUtils.isBlank(nameOrDescriptionContains))
            {
                // Wraps the text for a substring match, so "abc" becomes "%abc%". It is bound
                // twice because the filter has one placeholder for the name and one for the
                // description.
                String bindValue = "%"+nameOrDescriptionContains+"%";
                stmt.setString(index++, bindValue);
                stmt.setString(index++, bindValue);
            }
            if (!StringUtils.isBlank(owner))
                 stmt.setString(index++, owner);
            // Bound last to match the FETCH FIRST ? placeholder at the end of the query.
            stmt.setInt(index++, limit);

            rs = stmt.executeQuery();
            while ( rs.next() )
            {
                SQLTuningSetSummary stsSummary = new SQLTuningSetSummary();
                // Column positions follow the SELECT list order: id, name, owner, description,
                // created, last_modified, statement_count, accessible. The 0/1 accessible value is
                // read as a boolean.
                stsSummary.setId(rs.getInt(1));
                stsSummary.setName(rs.getString(2));
                stsSummary.setOwner(rs.getString(3));
                stsSummary.setDescription(rs.getString(4));
                stsSummary.setTimeCreated(rs.getTimestamp(5));
                stsSummary.setTimeUpdated(rs.getTimestamp(6));
                stsSummary.setStatementCount(rs.getInt(7));
                stsSummary.setIsAccessible(rs.getBoolean(8));
                
                SQLTuningSets.add(stsSummary);
            }
        }
        finally
        {
            // Closes the statement and result set before the connection, even when the query
            // throws.
            JDBCUtil.close(stmt, rs);
            PerfUtils.closeConnection(targetConn);
        }

        // Only at debug level; the guard skips the formatting work otherwise.
        if (s_log.isDebugEnabled())
        {
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [STS [{0}]] listSQLTuningSets, time(ms):{1}, retrieved:{2}",
                    targetDetails.getTargetGuid(),
                    String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                    String.valueOf((SQLTuningSets != null)?SQLTuningSets.size(): 0)));
        }
        // Empty when no rows matched.
        return SQLTuningSets;
    }

    /**
     * The caller owns targetConn, and it is not closed here.
     */
    public static void deleteSqlTuningSet(EMConnection targetConn, String stsOwner, String stsName) throws Exception {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = targetConn.prepareStatement(DROP_STS);
            // The name is bound first and the owner second, matching the argument order in
            // DROP_STS.
            stmt.setString(1, stsName);
            stmt.setString(2, stsOwner);
            stmt.execute();
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }
}
