/*
 * Looks up one SQL tuning set by numeric id in the all_sqlset view and returns its summary, or
 * throws when no row matches. The single static method prepares the query, binds the id, reads the
 * first row's seven columns by position into a new summary, and closes the statement and result
 * set in a finally block whether the lookup succeeds or throws.
 */
package oracle.sysman.db.restfulapi.perf.sts.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class STSUtils {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(STSUtils.class);

  /**
   * Column order here must match the positional getters below, from id at 1 through
   * statement_count at 7.
   */
  private static final String SELECT_STS_BY_ID = "SELECT s.id, s.name, s.owner, s.created, s.last_modified, s.description, "
                                                 + "s.statement_count FROM all_sqlset s WHERE s.id = ?";

  public static SQLTuningSetSummary validateSQLTuningSetPresent(EMConnection targetConn, int stsId) throws SQLException, IllegalArgumentException {
    SQLTuningSetSummary stsSummary = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      // Check the STS is present and get its summary
      stmt = targetConn.prepareStatement(SELECT_STS_BY_ID);
      stmt.setInt(1, stsId);

      rs = stmt.executeQuery();

      // An empty result raises one not-found error, whether the set is absent or simply not
      // visible to this connection's user.
      if (!rs.next()) {
        s_log.error(MessageFormat.format("[STS] STS {0} not found", String.valueOf(stsId)));
        throw new IllegalArgumentException("RelatedResourceNotAuthorizedOrNotFound",
                                           PerfUtils.getMessageForKey("STS_NOT_FOUND", String.valueOf(stsId)));
      }

      stsSummary = new SQLTuningSetSummary();
      stsSummary.setId(rs.getInt(1));
      stsSummary.setName(rs.getString(2));
      stsSummary.setOwner(rs.getString(3));

      stsSummary.setTimeCreated(rs.getTimestamp(4));
      stsSummary.setTimeUpdated(rs.getTimestamp(5));
      stsSummary.setDescription(rs.getString(6));
      stsSummary.setStatementCount(rs.getInt(7));
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return stsSummary;
  }
}
