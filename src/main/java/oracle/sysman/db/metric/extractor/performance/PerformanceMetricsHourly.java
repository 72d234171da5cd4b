/*
 * Extracts one hour of hourly-aggregated metric values for one metric group and target type from
 * the repository into a compressed CSV file, then writes its manifest and status. The constructor
 * steps the inherited today back by a given number of hours, and setTime derives hour, the window
 * strings and the inherited date fields. getZonedStartTime, getZonedEndTime and the file-name
 * prefix in writeAll reuse those values. writeAll binds the window strings into the SQL that
 * getQueryStr builds, so its bind order must follow the placeholder order there. The window always
 * runs from hour-1 up to hour, with hour between 1 and 24.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.common.ECMUtil;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.ObjectName;

public class PerformanceMetricsHourly extends PerformanceMetrics{
    private static Logger s_logger = Logger.getLogger(PerformanceMetricsHourly.class);

    /**
     * Upper hour of the window, 1 to 24 after setTime; the window covers hour-1 up to hour on the
     * date held by today, so 24 means the last hour of that date.
     */
    int hour;
    /**
     * Window bounds as text, set by setTime; the query treats the start as inclusive and the end
     * as exclusive.
     */
    String startTimeStr;
    String endTimeStr;
    int hourDiff;

    public PerformanceMetricsHourly()
    {

    }

    /**
     * Here hour is how many hours to step back before choosing the window; setTime runs after
     * super and works on the inherited today.
     */
    public PerformanceMetricsHourly(String emId, List<String> consummers, String tableName, String targetType, List<String> targetGuids, MetricGroup metricGroup, ZonedDateTime startRunningTime, ZonedDateTime curDate, Duration frequency, int hour, String uuid, GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap)
    {
        super(emId, consummers, tableName, targetType, targetGuids, metricGroup, startRunningTime, curDate, frequency, uuid, gefHelper, consumerAnalyticIdMap);
        setTime(hour);
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    @Override
    public void writeAll(String rootPath) {

        // With no folder nothing is queried, nothing is written and no status is recorded.
        if(rootPath == null){
            ExtractorUtil.logInfo(" PerformanceMetricsHourly.writeAll() - Dumping folder is null. ", s_logger, _gefHelper);
            return;
        }

        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        String query=getQueryStr();
        String fileName = null;
        ObjectName on = null;

        try{
            EMDatasetInfo info = getEMDataSetInfo(new ArrayList<String> (), new ArrayList<java.sql.JDBCType>(), null);

            EMObjectNameBuilder builder = getEMObjectNameBuilder(info,  ".csv", rootPath);
            // The prefix ends with the window's start hour and the run's uuid; for hour 9 the hour
            // part is 8.
            builder.useUUID(false).withFilePrefix(metricGroup.getName()+"_"+ getLeafString()+"-"+year+"-"+month+"-"+day+"-"+(hour-1)+"-"+uuid);
            on = builder.generateObjectName();
            // Only the file name of the generated object path is kept, so the CSV is placed
            // directly under rootPath.
            fileName = rootPath + File.separator + on.getPath().getFileName();

            ExtractorUtil.logInfo("[PerformanceMetricsHourly] fileName: "+ fileName,  s_logger, _gefHelper);

            long startTime = System.currentTimeMillis();

            conn = DBHelper.getDBConnection();
            if (conn == null) {
                ExtractorUtil.logError("[PerformanceMetricsHourly] PerformanceMetricsHourly.writeAll() - Connection is null. ", s_logger, _gefHelper);
                return;
            }
            ExtractorUtil.logInfo("[PerformanceMetricsHourly] PerformanceMetricsHourly.writeAll - Excution query: "+query, s_logger, _gefHelper);
            // The result set must be scrollable because rows are peeked with next() and then
            // rewound with beforeFirst() below; a forward-only set would not allow the rewind.
            stmt = (OraclePreparedStatement)conn.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

            ExtractorUtil.logInfo("[PerformanceMetricsHourly] startTimeStr "+startTimeStr +" endTimeStr "+endTimeStr, s_logger, _gefHelper);
            // Binds follow the placeholders of getQueryStr: EMID, extractor timestamp, target
            // type, group name, window start, window end, then the GUID array under the same
            // non-empty test that adds the GUID filter to the query.
            int index = 1;
            stmt.setString(index++, _emId);
            stmt.setString(index++, _runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            stmt.setString(index++, targetType);
            stmt.setString(index++, metricGroup.getName());
            stmt.setString(index++, startTimeStr);
            stmt.setString(index++, endTimeStr);
            if(targetGuids != null && targetGuids.size() >0) {
                stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetGuids.toArray(new String[0])));
            }            
            rs = DBHelper.executeQuery(stmt,query,"GET_PERF_HOURLY");

            // This first timing covers only getting the connection, preparing and running the
            // query.
            long executionTime = System.currentTimeMillis() - startTime;
            ExtractorUtil.logInfo("[PerformanceMetricsHourly] PerformanceMetricsHourly.writeAll -  reading " + metricGroup.getName() + " in " + executionTime + " ms",  s_logger, _gefHelper);

            // next() moves onto the first row only to test for data, so beforeFirst() must follow
            // or writeData would miss that row.
            if (rs!=null && rs.next()) {  //has data returned
                rs.beforeFirst();
                rs.setFetchSize(1000);

                // The folder is created only when there is data, so an empty hour leaves no
                // directory or file.
                Files.createDirectories(Paths.get(rootPath));

                writeData(fileName, rs );
                // Measured again from the same start, so this time also includes writing the CSV.
                executionTime = System.currentTimeMillis() - startTime;

                ExtractorUtil.logInfo("[PerformanceMetricsHourly] PerformanceMetricsHourly.writeAll -  reading " + metricGroup.getName() + " in " + executionTime + " ms",  s_logger, _gefHelper);  

                // Compress, manifest and status run in this order on the written file; an
                // exception in one skips the steps after it.
                compress(fileName);
                writeManifestAndGEFStatus(rootPath, on, fileName);
                writeStatus(builder, rootPath, fileName, this.getCollectionFrequency(), metricGroup.getVer(), getLeafString());
            }else{
                // An empty hour is logged as an error, but no file, manifest or status is written
                // for it.
                ExtractorUtil.logError("[PerformanceMetricsHourly] PerformanceMetricsHourly.writeAll - No data returned  for metric : " + metricGroup.getName() + " at  " + year+"."+ day+"."+( hour - 1),  s_logger, _gefHelper);
            }

        }catch(SQLException se) {
            // Query failures are only logged; no FAILURE status is written for them.
            ExtractorUtil.logError("[PerformanceMetricsHourly] SQLException: query - "+query,  s_logger, _gefHelper, se);
        }
        catch (IOException | InterruptedException | EMObjectStoreInvalidArgumentException ex){
            ExtractorUtil.logError("[PerformanceMetricsHourly] Fail to create csv file from " + startTimeStr + " to " + endTimeStr,
                    s_logger, _gefHelper, ex);
            // fileName and on are still null here if the failure came before the object name was
            // generated.
            super.writeGEFStatus(fileName, on, GEFHelper.STATUS.FAILURE);
        }finally {
            // Statement and result set are closed before the connection.
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }


    }



    /**
     * Steps today back by hours and sets hour, the window strings and the inherited date fields.
     * getHour gives 0 to 23, so only 0 enters the branch: it becomes 24 on the previous day, and
     * the date fields are set again for that day. Example: today at 03:40 with hours 3 gives
     * 00:40, so hour is 24 on the day before, the start is that day at 23:00:00 and the end is the
     * next day at 00:00:00.
     */
    private void setTime(int hours) {
        today = today.minus(hours, ChronoUnit.HOURS);
        hour = today.getHour();

        // Runs once for the shifted today and again in the branch below after the date moves back
        // a day.
        super.setTime();

        if(hour <= 0){
            hour = (24 + hour);
            today = today.minusDays(1);
            super.setTime();

        }
        //since end hour of a day is 24, we need have a end time for day plus 1...
        String endDayTimeStr = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH).format(today);
        String endStr = getEndHourString()+":00:00";
        String s = getEndHourString();
        // Hour 24 cannot be written in an HH24 time, so the end becomes 00:00:00 on the following
        // day; for hour 24 on day D the end is D+1 00:00:00.
        if(s.equals("24")) {
            endDayTimeStr = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH).format(today.plusDays(1));
            endStr = "00:00:00";
        }
        String dayTimeStr = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH).format(today);

        // The result has the form dd-MMM-yyyy HH:00:00, matching the to_date mask in the query.
        // The month text is always English.
        startTimeStr = dayTimeStr+" "+getStartHourString()+":00:00";
        endTimeStr =  endDayTimeStr+" "+ endStr;

        ExtractorUtil.logInfo("[PerformanceMetricsHourly] Jobs Added PerformanceMetricsHourly job - metricGroupName: " + metricGroup.getName() + " startTimeStr: "+startTimeStr +" endTimeStr:" + endTimeStr, s_logger, _gefHelper);
    }


    /**
     * Returns SQL over the hourly value table that yields one row per target, key and data column
     * (column_type and data_column_type 0) with avg, min, max and stddev values, skipping rows
     * whose avg entry is null. The first two placeholders only echo values into the EMID and
     * EXTRACTOR_TIMESTAMP columns. The next four filter on target type, group name and the
     * half-open time window.
     */
    @Override
    public String getQueryStr() {
        StringBuilder queryStr = new StringBuilder( "select ? as EMID,  ?  as EXTRACTOR_TIMESTAMP, concat(me.entity_guid, '') as target_guid,  me.entity_type, me.entity_name, g.metric_group_name, c.metric_column_name, ");
        // The T and Z are literal characters in the format mask; the time itself is not converted.
        queryStr.append("TO_CHAR(val.collection_time, 'YYYY-MM-DD\"T\"HH24:MI:SS\"Z\"') as COLLECTION_TIMESTAMP, ");
        queryStr.append("       k.key_part_1,\n" +
                "       k.key_part_2,\n" +
                "       k.key_part_3,\n" +
                "       k.key_part_4,\n" +
                "       k.key_part_5,\n" +
                "       k.key_part_6,\n" +
                "       k.key_part_7,\n" +
                "       SYS_OP_CEG(val.avg_values, c.column_index) AS avg_value,\n" +
                "       SYS_OP_CEG(val.min_values, c.column_index) AS min_value,\n" +
                "       SYS_OP_CEG(val.max_values, c.column_index) AS max_value,\n" +
                "       SYS_OP_CEG(val.stddev_values, c.column_index) AS stddev_value\n" +
                "\n" +
                "FROM    em_metric_groups g\n" +
                "        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n" +
                "       em_metric_items i,\n" +
                "       em_metric_values_hourly val,\n" +
                "       --em_metric_groups g,\n" +
                "        em_metric_keys k, \n" +
                "       em_metric_columns  c\n" +
                "       \n" +
                "\n" +
                "WHERE   \n" +
                "  i.metric_group_id = g.metric_group_id\n" +
                "  AND  i.target_guid = me.entity_guid\n" +
                "  AND  i.metric_item_id = val.metric_item_id\n" +
                "  AND  c.column_type = 0\n" +
                "  AND  c.data_column_type = 0\n" +
                "  AND  i.metric_key_id = k.metric_key_id \n" +
                "  AND  SYS_OP_CEG(val.avg_values, c.column_index) is not null \n" +
                "  --and g.target_type = me.entity_type\n" +
                "  and g.metric_group_id = c.metric_group_id\n");


        //add target type value
        queryStr.append(" and me.entity_type=?"+" and g.metric_group_name=? and   val.Collection_Time >= to_date(?,'DD-MON-YYYY HH24:MI:SS', 'NLS_DATE_LANGUAGE=AMERICAN') and  val.Collection_Time  <to_date(?,  'DD-MON-YYYY HH24:MI:SS', 'NLS_DATE_LANGUAGE=AMERICAN') ");
        // writeAll binds the GUID array under the same non-empty test, so the query's filter and
        // the bound values stay in step.
        if(targetGuids != null && !targetGuids.isEmpty()){
            queryStr = ECMUtil.appendFilterWithStringArray(queryStr, "me.entity_guid", targetGuids, null, false);
        }
        return queryStr.toString();
    }


    /**
     * The start hour is hour-1 with zero padding: hour 1 gives "00" and hour 24 gives "23".
     */
    public String getStartHourString() {
        int curHour = hour -1;
        return getPrintHourString(curHour);

    }

    /**
     * The end hour is hour itself, so 24 comes back as "24", which setTime turns into 00:00:00 of
     * the next day.
     */
    public String getEndHourString() {
        return getPrintHourString(hour);
    }

    /**
     * Adds a single leading zero below 10: 7 gives "07" and 15 gives "15".
     */
    public String getPrintHourString(int curHour){
        if(curHour < 10)
            return "0"+curHour;
        else
            return "" + curHour;
    }





    @Override
    public ChronoField getCollectionFrequency()
    {
        return ChronoField.HOUR_OF_DAY;
    }

    @Override
    public String getDatasetSource()
    {
        return this.tableName;
    }

    /**
     * After setTime, hour-1 is 0 to 23, so withHour accepts it; truncation drops the minutes,
     * seconds and smaller units.
     */
    @Override
    public ZonedDateTime getZonedStartTime()
    {
        // The start is hour-1 on the date held by today, which after setTime is the start date
        // of the window.
        return today.withHour(hour - 1).truncatedTo(ChronoUnit.HOURS);
    }

    /**
     * The end is one hour after the start, so for hour 24 it falls on 00:00 of the next day.
     */
    @Override
    public ZonedDateTime getZonedEndTime()
    {
        ZonedDateTime endTime = getZonedStartTime().plusHours(1);
        ExtractorUtil.logInfo("[PerformanceMetricsHourly] getZonedEndTime(): " + endTime, s_logger, _gefHelper);
        return endTime;
    }

    @Override
    public String getLeafString() {
        return "hourly";
    }


    @Override
    public String toString()
    {
        return "PerformanceMetricsHourly{" +
                "metricGroup=" +
                (metricGroup ==null?"metricGroup is null": metricGroup)  +
                ", targetType=" +
                (targetType == null? "no targetType": targetType) +
                '}';
    }

}
