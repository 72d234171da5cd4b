/*
 * Builds a metric that maps numeric user ids to user names. When the client context is a String
 * array of ids, each id is parsed and bound into a query sized for that many ids, and each
 * returned row becomes a userName/userIdNumber value row. With any other context, the result holds
 * only the column header and no rows.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

public class DbUserNames extends MetricCached implements DbFilterConstants {

   protected MetricResult getData(Date collectDate, Object clientContext) throws Exception {
      Connection conn = null;
      MetricResult results = new MetricResult();
      results.setTypeHdr(s_header);

      PreparedStatement  pstmt  = null;
      ResultSet          rs     = null;

      String[] userIdList = null;


      if (clientContext != null && clientContext instanceof String[])
      {
          userIdList = (String [])clientContext;
         try
         {
            conn = (Connection)getCollectorThread().getConnection();

            // The query text depends only on the id count, so it must hold one placeholder per id;
            // the loop below binds positions 1 through n in array order.
            String sqlQuery = SqlSQLList.getUserNamesQuery(userIdList.length);

            pstmt = conn.prepareStatement(sqlQuery);
            // The fetch size follows the id count but is capped at 100; for example, 3 ids give 3
            // and 250 ids give 100.
            pstmt.setFetchSize(Math.min(userIdList.length, 100));

            for (int i = 0; i < userIdList.length; i++)
            {
                // A non-numeric id throws NumberFormatException, which reaches the caller after
                // the finally block closes the connection and statement.
                int userId = Integer.parseInt(userIdList[i]);

                pstmt.setInt(i+1, userId);
            }

            rs = pstmt.executeQuery();
            while (rs.next())
            {
               ValueRow row = addValueRow(results);
               row.setValue("userName", rs.getString(1));
               row.setValue("userIdNumber", rs.getInt(2));
            }

            setMetricResult(results);

         } catch (Exception e){
            throw e;

         } finally {
            JDBCUtil.close(conn, pstmt, rs);
         }


      }

      return results;
   }

   /**
    * Shared column layout for every result: userName first, then userIdNumber.
    */
   static private TypeHeader s_header;

   static {
      s_header = new TypeHeader();
      s_header.addColType(new MetricColType("userName", Metric.TYPES[1], 0));
      s_header.addColType(new MetricColType("userIdNumber", Metric.TYPES[0], 0));
}

}
