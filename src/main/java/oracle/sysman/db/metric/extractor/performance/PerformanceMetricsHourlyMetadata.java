/*
 * Runs the same hourly metric query as its parent over a different window and hands the whole
 * result set to writeMetaData under rootPath instead of writing a CSV itself. The window runs from
 * the start of the hour before a time some hours back up to the exact unshifted time, seconds
 * included. The constructor passes 0 hours to the parent, so the parent's own setTime runs first.
 * This class's setTime then sets the window strings and the hour and day fields again. The query
 * text and its bind order come from the parent's getQueryStr.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.sql.SQLException;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;

public class PerformanceMetricsHourlyMetadata extends PerformanceMetricsHourly{
    private static Logger s_logger = Logger.getLogger(PerformanceMetricsHourlyMetadata.class);

    public PerformanceMetricsHourlyMetadata()
    {

    }

    public PerformanceMetricsHourlyMetadata(String emId, List<String> consummers, String tableName, String targetType, List<String> targetGuids, MetricGroup metricGroup, 
            ZonedDateTime startRunningTime, ZonedDateTime curDate, int hours, String uuid, GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap)
    {
        // Both setTime methods are private, so the parent constructor calls its own version with 0
        // before this class's version runs; when the inherited hour is 0, that first call already
        // moves today back a day.
        super(emId, consummers, tableName, targetType, targetGuids, metricGroup, startRunningTime, curDate, (Duration)null, 0, uuid, gefHelper, consumerAnalyticIdMap);
        setTime(hours);
    }

  
    @Override
    public void writeAll(String rootPath) {
        if(rootPath == null) {
            ExtractorUtil.logInfo(" PerformanceMetricsHourlyMetadata.writeAll() - Dumping folder is null. ", s_logger, _gefHelper);
            return;
        }

        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try {
            long startTime = System.currentTimeMillis();

            conn = DBHelper.getDBConnection();
            if (conn == null) {
                ExtractorUtil.logInfo(" PerformanceMetricsHourlyMetadata.writeAll() - Connection is null. ", s_logger, _gefHelper);
                return;
            }

            String query = getQueryStr();
            ExtractorUtil.logInfo(" PerformanceMetricsHourlyMetadata.writeAll() - Excution hourly metadata query: " + query,  s_logger, _gefHelper);

            // A forward-only statement is used because rows are not peeked and rewound here.
            stmt = (OraclePreparedStatement)conn.prepareStatement(query);
            int index = 1;

            // Bind order matches the parent's getQueryStr, with the GUID array bound only when the
            // list is non-empty.
            stmt.setString(index++, _emId);
            stmt.setString(index++, _runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) );
            stmt.setString(index++, targetType);
            stmt.setString(index++, metricGroup.getName());
            stmt.setString(index++, startTimeStr);
            stmt.setString(index++, endTimeStr);
            if(targetGuids != null && targetGuids.size() >0) {
                stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetGuids.toArray(new String[0])));
            }  
            // The fetch size is set on the result set after execution, so it applies to the row
            // fetches done by writeMetaData.
            rs = DBHelper.executeQuery(stmt,query,"GET_PERF_HOURLY_META");
            rs.setFetchSize(50000);

            long executionTime = System.currentTimeMillis() - startTime;
            ExtractorUtil.logInfo("PerformanceMetricsHourlyMetadata : writeAll reading " + metricGroup.getName() + " in " + executionTime + " ms",  s_logger, _gefHelper);

            writeMetaData(rs, rootPath);
        }catch(SQLException | EMObjectStoreInvalidArgumentException ex) {
            ex.printStackTrace();
            ExtractorUtil.logError("PerformanceMetricsHourlyMetadata - Fail to creat csv file from " + startTimeStr + " to " + endTimeStr, s_logger, _gefHelper, ex);
            ExtractorUtil.logError("Fail to creat metadata file for: " + metricGroup.toString(), s_logger, _gefHelper, ex);
        }finally {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }

    }



    @Override
    public String getDatasetSource() {
        return this.tableName;
    }

    @Override
    public ChronoField getCollectionFrequency()
    {
        return ChronoField.HOUR_OF_DAY;
    }

    /**
     * The start is the beginning of the hour before the shifted time, and the end is the unshifted
     * time with its minutes and seconds. Example: today at 14:25:10 with hours 3 gives hour 11, a
     * start of 10:00:00 and an end of 14:25:10 on that date. When the shift lands on hour 0, the
     * start is 23:00:00 on the previous day. Afterwards today, day and hour describe the end time
     * again.
     */
    private void setTime(int hours) {
        ZonedDateTime endTime = today;
        today = today.minusHours(hours);
        hour = today.getHour();

        super.setTime();

        if(hour <= 0){
            // day is lowered by hand here instead of by calling super.setTime() again, and it is
            // set again from the end time further down.
            day--;
            hour = (24 + hour);

            today = today.minusDays(1);
        }
        String dayTimeStr = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH).format(today);
        startTimeStr = dayTimeStr+" "+getStartHourString()+":00:00";

        // Restores the unshifted time, so the end bound and the day and hour fields describe the
        // window end.
        today = endTime;
        day = today.getDayOfMonth();
        hour = today.getHour();
        endTimeStr =  DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).format(today);
        ZoneId.systemDefault();
        DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss");

        ExtractorUtil.logInfo("PerformanceMetricsHourlyMetadata.setTime() - startTimeStr: "+ startTimeStr+" endTimeStr:" + endTimeStr, s_logger, _gefHelper);

    }


}
