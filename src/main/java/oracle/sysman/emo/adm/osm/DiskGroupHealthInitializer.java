/*
 * Reads ASM disk I/O counters for one disk group, named by the bean's target name, and turns them
 * into two views on a DiskGroupHealth bean: a tree of group totals with one child row per disk,
 * and a time series of rates for a chart. initialize runs one query and builds the root with
 * createRootNode. It adds each disk through createNode and addChildToParent, sums the counters,
 * then writes the totals onto the root with updateNode before publishing the tree and a status
 * string. loadChartData keeps state on the bean between calls: the chart points, the raw rows of
 * the last poll and the last metric type. Each call derives its points from the difference with
 * that stored poll, so successive calls build one continuous series. Both public methods close
 * their statement and result set in finally blocks.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * Holds only static methods; everything that must outlive a call is written onto the
 * DiskGroupHealth bean passed in.
 */
public class DiskGroupHealthInitializer 
{
  /**
   * Shared by the catch blocks of both public methods, which log the exception with its stack
   * trace.
   */
  private static final Category m_log = Category.getInstance(DiskGroupHealthInitializer.class);
  /**
   * Bounds how many chart rows stay on the bean across polls. Trimming runs after each poll's rows
   * are appended, so the vector can briefly hold more than this before the loop that follows the
   * append.
   */
  private static final int CHART_MAX_POINTS = 1200;
  
  /**
   * Builds the tree for the disk group: a root node holding group totals and one child per disk
   * with its I/O counters. On SQL failure the bean is marked "errNode" with a localized message
   * and no root node is set.
   */
  public static void initialize(DiskGroupHealth attribute, EMConnection con) 
  {
    // Icon for the root row, resolved under the web application's context path.
    String osmImg = attribute.getContextPath() +
        "/images/database/storage/ioTopVolume.gif";
    // The bundle is loaded in the bean's locale before the try. A missing key in it raises an
    // unchecked exception that the SQLException handler below does not catch.
    ResourceBundle rb =
        ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
            attribute.getLocale());
    // Joins the localized group word and the group name with " - ". For a group named DATA the
    // label ends in " - DATA".
    String rootText = rb.getString("DISKGROUP") + " - " + attribute.getTargetName(); 
    // add diskgroup node
    DictionaryData rootNode =
        createRootNode(rootText,
                       null,
                       osmImg, "expanded");
    // Passed down to createNode and updateNode so every rate in the tree uses the same locale
    // rules; with two fraction digits, 3.14159 shows as 3.14 in an English locale.
    NumberFormat numberFormat = NumberFormat.getInstance(attribute.getLocale());
    numberFormat.setMaximumFractionDigits(2);
    // add disk nodes
    PreparedStatement sqlStmt = null;
    // Declared before the try, starting as null, so the finally block can reach whatever was
    // opened.
    OracleResultSet resultSet = null;

    try
	{
            // From this version on the _STAT views are read and four hot and cold counters are
            // appended as columns 11 to 14; the older query returns only ten columns.
            if(attribute.isVersionGte11gTB() )
            {
                // Joins the group and disk views on group number and instance and keeps only the
                // named group. It groups per disk name, so the sums add a disk's counters over all
                // instances. sysdate minus MOUNT_DATE is in days, and multiplying by 24*60*60
                // turns it into seconds: half a day gives 43200. max keeps the longest mount time
                // among the instances.
                sqlStmt =
                      con.prepareStatement
                      ("SELECT GV$ASM_DISK_STAT.NAME, " +
                        "sum(GV$ASM_DISK_STAT.READS), " +
                        "sum(GV$ASM_DISK_STAT.WRITES), " +
                        "sum(GV$ASM_DISK_STAT.READ_ERRS), " +
                        "sum(GV$ASM_DISK_STAT.WRITE_ERRS), " +
                        "sum(GV$ASM_DISK_STAT.READ_TIME), " +
                        "sum(GV$ASM_DISK_STAT.WRITE_TIME), " +
                        "sum(GV$ASM_DISK_STAT.BYTES_READ), " +
                        "sum(GV$ASM_DISK_STAT.BYTES_WRITTEN), " +
                        "max(sysdate - GV$ASM_DISK_STAT.MOUNT_DATE)*24*60*60, " +
                        "sum(GV$ASM_DISK_STAT.HOT_READS)," +
                        "sum(GV$ASM_DISK_STAT.HOT_WRITES)," +
                        "sum(GV$ASM_DISK_STAT.COLD_READS)," +
                        "sum(GV$ASM_DISK_STAT.COLD_WRITES) " +
                       "FROM  GV$ASM_DISKGROUP_STAT, GV$ASM_DISK_STAT  " +
                       "WHERE GV$ASM_DISKGROUP_STAT.GROUP_NUMBER = GV$ASM_DISK_STAT.GROUP_NUMBER " +
                        "AND GV$ASM_DISKGROUP_STAT.INST_ID = GV$ASM_DISK_STAT.INST_ID " +
                        "AND GV$ASM_DISKGROUP_STAT.NAME = ? " +
                       "GROUP BY GV$ASM_DISK_STAT.NAME " +
                       "ORDER BY 1 /* EM */");
            }
            else
            {
                // Same select list and grouping as the other query, read from the non-_STAT views
                // and without the four hot and cold columns.
                sqlStmt =
                       con.prepareStatement
                       ("SELECT GV$ASM_DISK.NAME, " +
                         "sum(GV$ASM_DISK.READS), " +
                         "sum(GV$ASM_DISK.WRITES), " +
                         "sum(GV$ASM_DISK.READ_ERRS), " +
                         "sum(GV$ASM_DISK.WRITE_ERRS), " +
                         "sum(GV$ASM_DISK.READ_TIME), " +
                         "sum(GV$ASM_DISK.WRITE_TIME), " +
                         "sum(GV$ASM_DISK.BYTES_READ), " +
                         "sum(GV$ASM_DISK.BYTES_WRITTEN), " +
                         "max(sysdate - GV$ASM_DISK.MOUNT_DATE)*24*60*60 " +
                        "FROM  GV$ASM_DISKGROUP, GV$ASM_DISK  " +
                        "WHERE GV$ASM_DISKGROUP.GROUP_NUMBER = GV$ASM_DISK.GROUP_NUMBER " +
                         "AND GV$ASM_DISKGROUP.INST_ID = GV$ASM_DISK.INST_ID " +
                         "AND GV$ASM_DISKGROUP.NAME = ? " +
                        "GROUP BY GV$ASM_DISK.NAME " +
                        "ORDER BY 1 /* EM */");
            }

            // The group name binds to the only placeholder in either query.
            sqlStmt.setString(1, attribute.getTargetName());
            // The cast exposes getNUMBER, which keeps the counters as Oracle NUMBER values instead
            // of converting them to a Java primitive.
            resultSet = (OracleResultSet)sqlStmt.executeQuery();
            // Positions follow the select list order. Columns 11 to 14 exist only in the newer
            // query.
            int diskNameIndex = 1;
            int readsIndex = 2;
            int writesIndex = 3; 
            int rerrIndex = 4;
            int werrIndex = 5;
            int rtimeIndex = 6;
            int wtimeIndex = 7;
            int rbytesIndex = 8;
            int wbytesIndex = 9;
            int secondsIndex = 10;
            int hreadsIndex = 11;
            int hwritesIndex = 12;
            int creadsIndex = 13;
            int cwritesIndex = 14;

            // Running group totals. Each NUMBER add returns the sum, which is assigned back to the
            // total in the loop.
            NUMBER total_reads = new NUMBER();
            NUMBER total_writes = new NUMBER();
            NUMBER total_rtime = new NUMBER();
            NUMBER total_wtime = new NUMBER();
            int total_rerrs = 0;
            int total_werrs = 0;
            double total_rbytes = 0.0;
            double total_wbytes = 0.0;
            // Holds the largest seconds value seen, not a sum. The root's throughput therefore
            // divides all bytes by the longest mount time.
            double total_seconds = 0.0;
            NUMBER total_hreads = new NUMBER();
            NUMBER total_hwrites = new NUMBER();
            NUMBER total_creads = new NUMBER();
            NUMBER total_cwrites = new NUMBER();


            // Reused for each disk row. Only the list under the root's "nodes" key keeps the
            // created nodes.
            DictionaryData diskNode = null;
            HashMap params      = new HashMap();

            // Counters are summed across instances per disk name, so each disk appears once.
            while (resultSet != null && resultSet.next()) 
            {
                String diskName = resultSet.getString(diskNameIndex);
                NUMBER reads   = resultSet.getNUMBER(readsIndex);
                NUMBER writes   = resultSet.getNUMBER(writesIndex);
                NUMBER rtime   = resultSet.getNUMBER(rtimeIndex);
                NUMBER wtime   = resultSet.getNUMBER(wtimeIndex);
                // getInt and getDouble return 0 for a SQL NULL. Only the NUMBER columns can come
                // back null, which is why reads is tested below.
                int rerrs    = resultSet.getInt(rerrIndex);
                int werrs    = resultSet.getInt(werrIndex);
                double rbytes = resultSet.getDouble(rbytesIndex);
                double wbytes = resultSet.getDouble(wbytesIndex);
                double seconds = resultSet.getDouble(secondsIndex);

                // Init for pre-11g
                NUMBER hreads   = new NUMBER();
                NUMBER hwrites  = new NUMBER();
                NUMBER creads   = new NUMBER();
                NUMBER cwrites  = new NUMBER();

                // The version is checked again per row, with the same test that chose the query,
                // so columns 11 to 14 are read only when they were selected.
                if(attribute.isVersionGte11gTB() )
                {
                    hreads   = resultSet.getNUMBER(hreadsIndex);
                    hwrites   = resultSet.getNUMBER(hwritesIndex);
                    creads   = resultSet.getNUMBER(creadsIndex);
                    cwrites   = resultSet.getNUMBER(cwritesIndex);
                }
        
                // The map is reused for each disk; every key is overwritten per row, and "event"
                // ends up as "diskProp" because the later put replaces "edit".
                params.put("type", (String) attribute.getPageProperties().get("type"));
                params.put("target", (String) attribute.getPageProperties().get("target"));
                params.put("event", "edit");
                params.put("oname", attribute.getTargetName());
                params.put("event", "diskProp");
                params.put("mname", diskName);
        
                // Link for the disk row. It is built from the context path and the current
                // contents of the shared params map.
                String destination  = URLUtil.getURL(attribute.getContextPath() +
                    "/console/database/osm/diskGroup",
                    params);
                // Icon for each disk row, distinct from the root icon.
                String img =
                                 attribute.getContextPath() + "/images/database/storage/ioTopPhyDisk.gif";
			
		// A row with a null disk name gets no child node, but execution still falls through to the
		// totals below.
		if (diskName != null) 
                {
                  // A disk whose summed reads are null gets no node and is left out of the totals
                  // as well.
                  if (reads == null) continue;

					// add disk node
                  diskNode =
                                                 createNode(diskName, destination,
                                                            img, "no", reads, writes, rtime, wtime,
                                                            rerrs, werrs, rbytes, wbytes, seconds, 
                                                            hreads, hwrites, creads, cwrites,  attribute.isVersionGte11g(), numberFormat);
                  // The child goes into the list createRootNode stored under "nodes" on the root.
                  addChildToParent(rootNode, diskNode);
				  
		}

				// update root node
		total_reads = total_reads.add(reads);
		total_writes = total_writes.add(writes);
		total_rtime = total_rtime.add(rtime);
		total_wtime = total_wtime.add(wtime);
		// Error counts are plain int sums. Byte counts below are double sums.
		total_rerrs += rerrs;
		total_werrs += werrs;
		total_rbytes += rbytes;
		total_wbytes += wbytes;
		// Disks mounted for 600 and 540 seconds leave 600 here.
		total_seconds = Math.max(total_seconds, seconds);
            	// On older servers these add the freshly constructed per-row values, since the hot
            	// and cold columns were not read.
            	total_hreads = total_hreads.add(hreads);
		total_hwrites = total_hwrites.add(hwrites);
		total_creads = total_creads.add(creads);
		total_cwrites = total_cwrites.add(cwrites);
            }

            // Runs once, after every row has been folded in, so the root shows whole-group
            // figures.
            updateNode(rootNode, 
                           total_reads, 
                           total_writes, 
                           total_rtime, 
                           total_wtime, 
                           total_rerrs, 
                           total_werrs,
                           total_rbytes,
                           total_wbytes,
                           total_seconds,
                           total_hreads,
                           total_hwrites,
                           total_creads,
                           total_cwrites,
                           attribute.isVersionGte11g(), numberFormat);
		
			
        // Set only after the loop and totals succeed, so a failure leaves no partial tree on the
        // bean.
        attribute.m_rootNode = rootNode;
        // Status value set only on success. The catch block sets "errNode" instead.
        attribute.m_nodeValue = "okNode";
    } catch (SQLException e)
	{
        // Logs the message together with the exception and its stack trace.
        m_log.error(e.getMessage(), e);
        attribute.m_nodeValue = "errNode";
        // The pattern's placeholders receive the group name first and the exception text second.
        attribute.m_errMsg = MessageFormat.format(rb.getString("ERR_GET_DISK_IO_DATA"),
                                                      attribute.getTargetName(),
                                                      e.toString());
	
        // The finally block still runs after this return and closes both JDBC objects.
        return;
    }
	finally
	{
		// The result set is closed before the statement that produced it.
		JDBCUtil.close(resultSet);
		JDBCUtil.close(sqlStmt);
	}
	}	

  /**
   * Polls cumulative disk counters for the disk group, either as one row for the group or one row
   * per instance, and appends one chart point per row, derived from the difference with the
   * previous poll held on the bean.
   */
  public static void loadChartData(DiskGroupHealth dgHealthBean, EMConnection conn) 
  
  {
      // Declared outside the try so the finally block can close them.
      PreparedStatement sqlStmt = null;
      ResultSet resultSet = null;
      // Snapshot
      double prev_reads = 0;
      double prev_writes = 0;
      double prev_reads_writes = 0;
      double prev_rtime = 0;
      double prev_wtime = 0;
      double prev_rbytes = 0;
      double prev_wbytes = 0;
      double prev_rtime_wtime = 0;
      double prev_rbytes_wbytes = 0;
      double prev_seconds = 0;
      double curr_reads = 0;
      double curr_writes = 0;
      double curr_reads_writes = 0;
      double curr_rtime = 0;
      double curr_wtime = 0;
      double curr_rtime_wtime = 0;
      double curr_rbytes = 0;
      double curr_wbytes = 0;
      double curr_rbytes_wbytes = 0;
      double curr_seconds = 0;
      String inst_id = null;
      Date sysDate = null;

      // Fixed pattern and Locale.US, so parsing does not depend on the server JVM's default
      // locale.
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

      // "DiskGroup" selects one row for the whole group. Any other value selects one row per
      // instance.
      String type = dgHealthBean.getMetricType();
      String prevType = dgHealthBean.getPreviousMetricType();
      // Stored before the query so the next call compares against this type even if this one
      // fails.
      dgHealthBean.setPreviousMetricType(type);

      // If the metric changes, reset the charting data
      if (dgHealthBean.chartVector == null || !type.equals(prevType))
      {
        // A fresh chart vector, dropping all earlier points when the metric type changes.
        dgHealthBean.chartVector = new Vector();
        // Without a previous poll, the first point of the new series is computed against zero
        // baselines.
        dgHealthBean.prevVector = null;
      }
      try 
      {
		// Check the database version before querying for charting metric
                boolean bVer102 = conn.isVersionEqualOrHigher("10.2.0.1.0");
                // Only consulted when scaling response times in the loop below.
                boolean bVer11g = conn.isVersionEqualOrHigher("11.1.0.0");
                if( bVer102 )
                {
                    // All four queries return the same twelve columns: key, SYSDATE, reads,
                    // writes, read time, write time, MB read, MB written, reads plus writes, total
                    // time, total MB, and seconds since the earliest mount. MIN of the mount date
                    // gives the longest elapsed time.
                    if("DiskGroup".equals(type))
                    {
                        sqlStmt =
                            conn.prepareStatement("SELECT dg.name, " +
                                                      "SYSDATE, " +
                                                      "SUM(di.reads), " +
                                                      "SUM(di.writes), " +
                                                      "SUM(di.read_time), " +
                                                      "SUM(di.write_time), " +
                                                      "SUM(bytes_read)/1024/1024, " +
                                                      "SUM(bytes_written)/1024/1024, " +
                                                      "SUM(reads+writes), " +
                                                      "SUM(read_time+write_time), " +
                                                      "(SUM(bytes_read)+SUM(bytes_written))/1024/1024, " +
                                                      "((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) " +
                                                "FROM GV$ASM_DISKGROUP_STAT dg, GV$ASM_DISK_STAT di " +
                                               "WHERE dg.group_number = di.group_number " +
                                                 "AND dg.inst_id = di.inst_id " +
                                                 "AND dg.state = 'MOUNTED' " +
                                                 "AND dg.name = ? " +
                                               "GROUP BY dg.name /* EM */");
                    }
                    else
                    {
                        // TO_CHAR turns the instance id into a string key such as "1", which
                        // findPrevRow compares with equals against the stored key.
                        sqlStmt =
                            conn.prepareStatement("SELECT TO_CHAR(di.inst_id), " +
                                                        "SYSDATE, " +
                                                        "SUM(di.reads), " +
                                                        "SUM(di.writes), " +
                                                        "SUM(di.read_time), " +
                                                        "SUM(di.write_time), " +
                                                        "SUM(bytes_read)/1024/1024, " +
                                                        "SUM(bytes_written)/1024/1024, " +
                                                        "SUM(reads+writes), " +
                                                        "SUM(read_time+write_time), " +
                                                        "(SUM(bytes_read)+SUM(bytes_written))/1024/1024, " +
                                                        "((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) " +
                                                  "FROM GV$ASM_DISKGROUP_STAT dg, GV$ASM_DISK_STAT di " +
                                                 "WHERE dg.group_number = di.group_number " +
                                                   "AND dg.inst_id = di.inst_id " +
                                                   "AND dg.state = 'MOUNTED' " +
                                                   "AND dg.name = ? " +
                                                 "GROUP BY di.inst_id " +
                                                 "ORDER BY 1 /* EM */");
                    }
                }
                else
                {
                    // Servers older than 10.2 read the non-_STAT views with the same column
                    // layout.
                    if("DiskGroup".equals(type))
                    {
                        sqlStmt =
                            conn.prepareStatement("SELECT dg.name, " +
                                                    "SYSDATE, " +
                                                    "SUM(di.reads), " +
                                                    "SUM(di.writes), " +
                                                    "SUM(di.read_time), " +
                                                    "SUM(di.write_time), " +
                                                    "SUM(bytes_read)/1024/1024, " +
                                                    "SUM(bytes_written)/1024/1024, " +
                                                    "SUM(reads+writes), " +
                                                    "SUM(read_time+write_time), " +
                                                    "(SUM(bytes_read)+SUM(bytes_written))/1024/1024, " +
                                                    "((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) " +
                                                "FROM GV$ASM_DISKGROUP dg, GV$ASM_DISK di " +
                                                "WHERE dg.group_number = di.group_number " +
                                                   "AND dg.inst_id = di.inst_id " +
                                                   "AND dg.state = 'MOUNTED' " +
                                                   "AND dg.name = ? " +
                                               "GROUP BY dg.name /* EM */");
                    }
                    else
                    {
                        sqlStmt =
                            conn.prepareStatement("SELECT TO_CHAR(di.inst_id), " +
                                                    "SYSDATE, " +
                                                    "SUM(di.reads), " +
                                                    "SUM(di.writes), " +
                                                    "SUM(di.read_time), " +
                                                    "SUM(di.write_time), " +
                                                    "SUM(bytes_read)/1024/1024, " +
                                                    "SUM(bytes_written)/1024/1024, " +
                                                    "SUM(reads+writes), " +
                                                    "SUM(read_time+write_time), " +
                                                    "(SUM(bytes_read)+SUM(bytes_written))/1024/1024, " +
                                                    "((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) " +
                                                "FROM GV$ASM_DISKGROUP dg, GV$ASM_DISK di " +
                                                   "WHERE dg.group_number = di.group_number " +
                                                     "AND dg.inst_id = di.inst_id " +
                                                     "AND dg.state = 'MOUNTED' " +
                                                     "AND dg.name = ? " +
                                                   "GROUP BY di.inst_id " +
                                                   "ORDER BY 1 /* EM */");
                    }
                
                }
        // The group name binds to the only placeholder in each of the four queries.
        sqlStmt.setString(1, dgHealthBean.getTargetName());
        resultSet = sqlStmt.executeQuery();
        
        // Collects this poll's raw cumulative rows. They become the baseline for the next call at
        // the end of the try.
        dgHealthBean.currVector = new Vector();
        while (resultSet.next()) {
          Vector rowVector = new Vector();
          // The key, group name or instance id, sits at index 0 and is what findPrevRow matches
          // on.
          rowVector.addElement(resultSet.getString(1));
          // SYSDATE arrives as a string in the connection's date format; a format other than the
          // one above makes parse throw, which the general catch logs and the chart is left
          // unchanged.
          rowVector.addElement(df.parse(resultSet.getString(2)));
          // getDouble results are boxed to Double here and unboxed by the casts in the loop below,
          // so every one of these positions must hold a Double.
          rowVector.addElement(resultSet.getDouble(3));
          rowVector.addElement(resultSet.getDouble(4));
          rowVector.addElement(resultSet.getDouble(5));
          rowVector.addElement(resultSet.getDouble(6));
          rowVector.addElement(resultSet.getDouble(7));
          rowVector.addElement(resultSet.getDouble(8));
          rowVector.addElement(resultSet.getDouble(9));
          rowVector.addElement(resultSet.getDouble(10));
          rowVector.addElement(resultSet.getDouble(11));
          rowVector.addElement(resultSet.getDouble(12));

          // The row keeps the query's column order, which the index reads below rely on.
          dgHealthBean.currVector.addElement(rowVector);
        }
        
        // Turns each raw row into one chart row. With per-instance polling, one call appends one
        // chart row per instance.
        for (int j = 0; j < dgHealthBean.currVector.size(); j++) {
          inst_id =    (String) ((Vector)dgHealthBean.currVector.elementAt(j)).elementAt(0);
          sysDate =     (Date) ((Vector)dgHealthBean.currVector.elementAt(j)).elementAt(1);
          curr_reads =  (Double) ((Vector)dgHealthBean.currVector.elementAt(j)).elementAt(2);
          curr_writes = (Double) ((Vector)dgHealthBean.currVector.elementAt(j)).elementAt(3);
          curr_rtime =  (Double) ((Vector)dgHealthBean.currVector.elementAt(j)).elementAt(4);
          curr_wtime =  (Double) ((Vector)dgHealthBean.currVector.elementAt(j)).elementAt(5);
          curr_rbytes =  (Double) ((Vector)dgHealthBean.currVector.elementAt(j)).elementAt(6);
          curr_wbytes =  (Double) ((Vector)dgHealthBean.currVector.elementAt(j)).elementAt(7);
          curr_reads_writes =  (Double) ((Vector)dgHealthBean.currVector.elementAt(j)).elementAt(8);
          curr_rtime_wtime =  (Double) ((Vector)dgHealthBean.currVector.elementAt(j)).elementAt(9);
          curr_rbytes_wbytes =  (Double) ((Vector)dgHealthBean.currVector.elementAt(j)).elementAt(10);
          curr_seconds =  (Double) ((Vector)dgHealthBean.currVector.elementAt(j)).elementAt(11);
          // Looks up the row with the same key from the previous call. A key not seen before
          // returns null.
          Vector prevRow = findPrevRow(dgHealthBean.prevVector, inst_id);
          if (prevRow == null) {
            // Zero baselines make the deltas equal the cumulative values, so the first point is
            // the average since mount.
            prev_reads = 0;
            prev_writes = 0;
            prev_rtime = 0;
            prev_wtime = 0;
            prev_rbytes = 0;
            prev_wbytes = 0;
            prev_reads_writes = 0;
            prev_rtime_wtime = 0;
            prev_rbytes_wbytes = 0;
            prev_seconds = 0;
          } else {
            // Previous rows are matched by instance id; a row with no previous match starts from
            // zero as on the first poll.
            prev_reads =  (Double) prevRow.elementAt(2);
            prev_writes = (Double) prevRow.elementAt(3);
            prev_rtime =  (Double) prevRow.elementAt(4);
            prev_wtime =  (Double) prevRow.elementAt(5);
            prev_rbytes =  (Double) prevRow.elementAt(6);
            prev_wbytes =  (Double) prevRow.elementAt(7);
            prev_reads_writes =  (Double) prevRow.elementAt(8);
            prev_rtime_wtime =  (Double) prevRow.elementAt(9);
            prev_rbytes_wbytes =  (Double) prevRow.elementAt(10);
            prev_seconds =  (Double) prevRow.elementAt(11);
          }
          // Output layout: key, date, then twelve values in order. These are read, write and
          // overall response; MB per second read, written and total; reads, writes and I/Os per
          // second; and MB per read, per write and per I/O.
          Vector      rowVector = new Vector();
          // instance
          rowVector.addElement(inst_id);
          rowVector.addElement(sysDate);
          // A lower seconds value than last time means the disks were remounted and the counters
          // restarted, so each rate below falls back to the cumulative value itself instead of a
          // negative delta. Division by zero here yields Infinity or NaN rather than an exception,
          // because all operands are double.
          if (curr_seconds < prev_seconds)
          {
              // The version decides the scale factor that turns summed time per I/O into the
              // charted response value: 1000 from 11.1 on, 10 below it.
              if( bVer11g )
                  rowVector.addElement(new Double (curr_rtime/curr_reads*1000));
              else
                  rowVector.addElement(new Double (curr_rtime/curr_reads*10));

          }
          else if (curr_reads > prev_reads && curr_rtime > prev_rtime)
          {
              // Worked example on 11g: reads rising from 1000 to 1100 while read time rises from
              // 50 to 52 gives (52-50)/(1100-1000)*1000 = 20. On the first poll, 50 over 1000
              // reads gives 50.
              if( bVer11g )
                  rowVector.addElement(
                      new Double ((curr_rtime-prev_rtime)/(curr_reads-prev_reads)*1000));
              else
                  rowVector.addElement(
                      new Double ((curr_rtime-prev_rtime)/(curr_reads-prev_reads)*10));

          } else {
            // Zero when no new reads arrived or read time did not grow, such as an idle interval.
            rowVector.addElement(new Double(0));
          }
          if (curr_seconds < prev_seconds)
          {
              // Write response follows the same three cases as read response: restart, growth in
              // both counters, or zero.
              if( bVer11g )
                  rowVector.addElement(
                      new Double (curr_wtime/curr_writes*1000));
              else
                  rowVector.addElement(
                      new Double (curr_wtime/curr_writes*10));

          }
          else if (curr_writes > prev_writes && curr_wtime > prev_wtime)
          {
              // Delta of write time over delta of writes, with the same version-dependent scale.
              if( bVer11g )
                  rowVector.addElement(
                      new Double ((curr_wtime-prev_wtime)/(curr_writes-prev_writes)*1000));
              else
                  rowVector.addElement(
                      new Double ((curr_wtime-prev_wtime)/(curr_writes-prev_writes)*10));

          }
          else {
            // Zero when writes or write time did not increase since the last poll.
            rowVector.addElement(new Double(0));
          }
          if (curr_seconds < prev_seconds)
          {
              // Overall response uses the combined time and I/O counts, not an average of the read
              // and write figures.
              if( bVer11g )
                  rowVector.addElement(
                          new Double(curr_rtime_wtime/curr_reads_writes*1000));
              else
                  rowVector.addElement(
                          new Double(curr_rtime_wtime/curr_reads_writes*10));

          }
          else if (curr_reads_writes > prev_reads_writes && curr_rtime_wtime > prev_rtime_wtime)
          {
              // For example, combined time rising by 6 over 300 more I/Os on 11g gives 6/300*1000
              // = 20.
              if( bVer11g )
                  rowVector.addElement(
                      new Double((curr_rtime_wtime-prev_rtime_wtime)/(curr_reads_writes-prev_reads_writes)*1000));
              else
                  rowVector.addElement(
                      new Double((curr_rtime_wtime-prev_rtime_wtime)/(curr_reads_writes-prev_reads_writes)*10));

          }
          else
          {
             // Zero when combined I/Os or combined time did not grow.
             rowVector.addElement(new Double(0));
          }
          // Byte rates divide megabytes by elapsed seconds since mount, so (150 - 90) MB over (600
          // - 540) s gives 1 MB per second.
          if (curr_seconds < prev_seconds)
          {
        	// After a restart, cumulative MB divided by seconds since mount gives the average rate
        	// since the remount.
        	rowVector.addElement(new Double(curr_rbytes/curr_seconds));
          }
          else if (curr_rbytes > prev_rbytes)
          {
        	// The divisor is the growth of seconds since mount between the two polls, which
        	// approximates the wall-clock interval.
        	rowVector.addElement(new Double((curr_rbytes-prev_rbytes)/(curr_seconds-prev_seconds)));
          }
          else
          {
        	 // Zero when no new bytes were read.
        	 rowVector.addElement(new Double(0));  
          }
          if (curr_seconds < prev_seconds)
          {
            // Same restart handling for written megabytes.
            rowVector.addElement(new Double(curr_wbytes/curr_seconds));
          }
          else if (curr_wbytes > prev_wbytes)
          {
        	// Written MB growth over the interval in seconds.
        	rowVector.addElement(new Double((curr_wbytes-prev_wbytes)/(curr_seconds-prev_seconds)));
          }
          else
          {
         	 rowVector.addElement(new Double(0));  
          }
          if (curr_seconds < prev_seconds)
          {
            // Combined MB since mount over seconds since mount.
            rowVector.addElement(new Double(curr_rbytes_wbytes/curr_seconds));
          }
          else if (curr_rbytes_wbytes > prev_rbytes_wbytes)
          {
            // Combined MB growth over the interval, for example 30 MB over 60 seconds giving 0.5.
            rowVector.addElement(
                    new Double((curr_rbytes_wbytes-prev_rbytes_wbytes)/(curr_seconds-prev_seconds)));
          }
          else
          {
             rowVector.addElement(new Double(0));  
          }
          if (curr_seconds < prev_seconds) {
              // Operation rates use counts instead of megabytes, with the same three cases.
              rowVector.addElement(new Double(curr_reads/curr_seconds));
            }
            else if (curr_reads > prev_reads)
            {
              // For example, 120 more reads over 60 seconds gives 2 reads per second.
              rowVector.addElement(new Double((curr_reads-prev_reads)/(curr_seconds-prev_seconds)));
            } else {
              rowVector.addElement(new Double(0));
            }
          if (curr_seconds < prev_seconds) {
            rowVector.addElement(new Double(curr_writes/curr_seconds));
          }
          else if (curr_writes > prev_writes)
          {
            // Writes per second over the interval.
            rowVector.addElement(new Double((curr_writes-prev_writes)/(curr_seconds-prev_seconds)));
          } else {
            rowVector.addElement(new Double(0));
          }
          if (curr_seconds < prev_seconds) {
            rowVector.addElement(new Double(curr_reads_writes/curr_seconds));
          }
          else if (curr_reads_writes > prev_reads_writes)
          {
            // All I/Os per second over the interval.
            rowVector.addElement(new Double((curr_reads_writes-prev_reads_writes)/(curr_seconds-prev_seconds)));
          } else {
            rowVector.addElement(new Double(0));
          }
          // Average size per I/O is megabytes per operation, for example 3 MB over 6 reads gives
          // 0.5.
          if (curr_seconds < prev_seconds)
          {
              rowVector.addElement(new Double(curr_rbytes/curr_reads));
            }
            else if (curr_reads > prev_reads && curr_rbytes > prev_rbytes)
            {
              rowVector.addElement(new Double((curr_rbytes-prev_rbytes)/(curr_reads-prev_reads)));
            } else {
              rowVector.addElement(new Double(0));
            }
          if (curr_seconds < prev_seconds) {
            // MB per write since the restart.
            rowVector.addElement(new Double(curr_wbytes/curr_writes));
          }
          else if (curr_writes > prev_writes && curr_wbytes > prev_wbytes)
          {
            // Requires both writes and written bytes to grow. Otherwise the value is zero.
            rowVector.addElement(new Double((curr_wbytes-prev_wbytes)/(curr_writes-prev_writes)));
          } else {
            rowVector.addElement(new Double(0));
          }
          if (curr_seconds < prev_seconds) {
            // MB per I/O since the restart, combined over reads and writes.
            rowVector.addElement(new Double(curr_rbytes_wbytes/curr_reads_writes));
          }
          else if (curr_reads_writes > prev_reads_writes && curr_rbytes_wbytes > prev_rbytes_wbytes)
          {
            rowVector.addElement(new Double((curr_rbytes_wbytes-prev_rbytes_wbytes)/(curr_reads_writes-prev_reads_writes)));
          } else {
            rowVector.addElement(new Double(0));
          }
          // Appended after the older points, so the vector stays in poll order.
          dgHealthBean.chartVector.addElement(rowVector);
        }

        // Keeps only the newest 1200 points by dropping the oldest from the front.
        while (dgHealthBean.chartVector.size() > CHART_MAX_POINTS) {
          // Removing at index 0 shifts the remaining elements down, dropping the oldest point
          // first.
          dgHealthBean.chartVector.remove(0);
        }

        // A new data source wraps the current vector after each successful poll.
        dgHealthBean.timeSeries1DataSource = new SimpleChartDataSource(dgHealthBean.chartVector); 

        // The raw totals of this poll become the baseline for the next call's deltas.
        dgHealthBean.prevVector = dgHealthBean.currVector;
        // Cleared after the swap. A failed poll leaves prevVector at the last successful poll, so
        // the next deltas span both intervals.
        dgHealthBean.currVector = null;
      } catch (SQLException e) {
          // On failure the chart and its data source keep their previous contents.
          m_log.error(e.getMessage(), e);
          return;
      } 
      catch (Exception e1) 
      {
          // Catches everything else, including date parse errors and failed Double casts, with the
          // same outcome as a SQL failure.
          m_log.error(e1.getMessage(), e1);
          return;
      } 
      finally {
            // Runs on success and after either early return.
            JDBCUtil.close(resultSet);
            JDBCUtil.close(sqlStmt);
      }
  }

  /**
   * Builds one tree row for a disk. Response is total time over total I/O, scaled by 1000 from 11g
   * on and 10 before, and is 0 when there was no I/O; throughput is megabytes per second since
   * mount, 0 when seconds is not positive.
   */
  private static DictionaryData createNode(String nodeLabel, String destination, 
                                           String image, String expandKey, 
                                           NUMBER reads, NUMBER writes, NUMBER rtime, NUMBER wtime,
                                           int rerrs, int werrs, double bytesread, double byteswritten,
                                           double seconds, NUMBER hreads, NUMBER hwrites, NUMBER creads, NUMBER cwrites, boolean bIsVersionGte11g, NumberFormat numberFormat)
			throws SQLException
	{
        // Keys written here are the ones the tree row reads: text, link, icon, metric strings and
        // children.
        DictionaryData data = new DictionaryData();
		data.put("text", nodeLabel);
		
		// Only set when a link is given. initialize always passes one for disks.
		if (destination != null) {
			data.put("destination", destination);
		}
		// An image brings a fixed 16 by 16 size with it.
		if (image != null) {
			data.put("source", image);
			data.put("height", "16");
			data.put("width", "16");
		}
		
        // Built as NUMBER so the response arithmetic stays in NUMBER until the final doubleValue.
        NUMBER zeroValue = new NUMBER(0);
        NUMBER tenValue = new NUMBER(10);
        NUMBER thousandValue = new NUMBER(1000);
        // Total I/O count. It also becomes the "io" value shown on the row.
        NUMBER rw = reads.add(writes);
        NUMBER rwt = rtime.add(wtime);

        // Average response time per I/O; the scale factor depends on the server version.
        double response = 0;
        // Worked example: 200 I/Os taking 3 time units on 11g gives 3/200*1000 = 15. Before 11g
        // the same figures give 0.15. With no I/O the zero branch avoids dividing by rw.
        if( bIsVersionGte11g )
            response = (rw.compareTo(zeroValue) > 0 ? rwt.div(rw) : zeroValue).mul(thousandValue).doubleValue();
        else
            response = (rw.compareTo(zeroValue) > 0 ? rwt.div(rw) : zeroValue).mul(tenValue).doubleValue();

        // For example 2097152 bytes read plus 1048576 written over 3 seconds gives 1 MB per
        // second.
        double throughput = seconds > 0 ? ((bytesread + byteswritten)/1024/1024/seconds) : 0;
		// The formatter comes from initialize, in the request locale with two fraction digits.
		data.put("response", numberFormat.format(response));
		data.put("throughput", numberFormat.format(throughput));
		// Counts are stored as NUMBER strings, unformatted, while response and throughput go
		// through the locale formatter.
		data.put("io", rw.stringValue());
        data.put("reads", reads.stringValue());
        data.put("writes", writes.stringValue());
		// Error counts use plain String.valueOf, so no grouping separators are added.
		data.put("rerrs", String.valueOf(rerrs));
    	data.put("werrs", String.valueOf(werrs));
        // Hot and cold values are whatever initialize passed: column values on newer servers,
        // fresh NUMBER objects otherwise.
        data.put("hreads", hreads.stringValue());
        data.put("hwrites", hwrites.stringValue());
        data.put("creads", creads.stringValue());
    	data.put("cwrites", cwrites.stringValue());
		// initialize passes "no" for disks, so disk rows are not expandable.
		if (expandKey != null) {
			data.put("expandable", expandKey);
		}
		// Each node gets its own empty child list, so addChildToParent always finds one under
		// "nodes".
		data.put("nodes", new GenDataObjectList(false));
		
		return data;
	}

    /**
     * Creates only the label, icon and child list. The metric keys are added later by updateNode
     * on this same object.
     */
    private static DictionaryData createRootNode(String nodeLabel, String destination, 
            String image, String expandKey)
    {
    DictionaryData data = new DictionaryData();
    data.put("text", nodeLabel);

    if (destination != null) {
            data.put("destination", destination);
    }
    if (image != null) {
            data.put("source", image);
            data.put("height", "16");
            data.put("width", "16");
    }

    if (expandKey != null) {
            data.put("expandable", expandKey);
    }
    // The root's children are appended to this list by addChildToParent as disks are read.
    data.put("nodes", new GenDataObjectList(false));

    return data;
    }
    
    
	/**
	 * Writes the group totals onto the root node with the same formulas as createNode; a group
	 * with no disks gets zero counts and zero rates.
	 */
	private static void updateNode(DictionaryData data, NUMBER reads, NUMBER writes, 
                                   NUMBER rtime, NUMBER wtime, int rerrs, int werrs, double bytesread, 
                                   double byteswritten, double seconds, NUMBER hreads, NUMBER hwrites, NUMBER creads, NUMBER cwrites, boolean bIsVersionGte11g, NumberFormat numberFormat)
			throws SQLException {

                // Same constants and steps as createNode, applied to the group totals.
                NUMBER zeroValue = new NUMBER(0);
                NUMBER tenValue = new NUMBER(10);
                NUMBER thousandValue = new NUMBER(1000);
		// Sum of the totals across all disks added to the root.
		NUMBER rw = reads.add(writes);
		NUMBER rwt = rtime.add(wtime);
        // Average response time per I/O; the scale factor depends on the server version.
        double response = 0;
        // The bIsVersionGte11g flag comes from the same bean method initialize passes to
        // createNode, so the root and its disks use one scale.
        if( bIsVersionGte11g )
            response = (rw.compareTo(zeroValue) > 0 ? rwt.div(rw) : zeroValue).mul(thousandValue).doubleValue();
        else
            response = (rw.compareTo(zeroValue) > 0 ? rwt.div(rw) : zeroValue).mul(tenValue).doubleValue();

        // Here seconds is the largest per-disk value, so the rate is the total bytes over the
        // longest mount time, not a sum of disk rates.
        double throughput = seconds > 0 ? ((bytesread + byteswritten)/1024/1024/seconds) : 0;
		data.put("response", numberFormat.format(response));
		data.put("throughput", numberFormat.format(throughput));
		// The total I/O count is written as the root's "io" value.
		data.put("io", rw.stringValue());
        data.put("reads", reads.stringValue());
        data.put("writes", writes.stringValue());
		data.put("rerrs", String.valueOf(rerrs));
		data.put("werrs", String.valueOf(werrs));
        data.put("hreads", hreads.stringValue());
        data.put("hwrites", hwrites.stringValue());
        data.put("creads", creads.stringValue());
    	data.put("cwrites", cwrites.stringValue());
	}

  /**
   * Linear search over the previous poll's rows by the key at index 0. It returns the first match,
   * or null when there was no previous poll or no row with that key.
   */
  private static Vector findPrevRow(Vector prevVector, String instId)
  {
    // Null after a metric-type change or before the first successful poll.
    if (prevVector == null) return null;
    for (int i = 0; i < prevVector.size(); i++) {
      Vector row = (Vector) prevVector.elementAt(i);
      Object id = row.elementAt(0);
      // Handles a null key by matching only a null stored key, so equals is never called on null.
      if (instId == null ? id == null : instId.equals(id)) return row;
    }
    return null;
  }

  /**
   * The child is added to the list stored under "nodes"; if that key were missing the new list
   * would be left unattached and the child lost.
   */
  private static void addChildToParent(DictionaryData parentNode,
                                       DictionaryData childNode) {
    // Reads the list createNode or createRootNode stored under "nodes".
    GenDataObjectList childList =
      (GenDataObjectList)parentNode.selectValue(null, "nodes");
    if (childList == null) {
      childList = new GenDataObjectList(false);
    }
    // The list is held by the parent, so adding to it attaches the child without storing the list
    // again.
    childList.addItem(childNode);
  }
}
