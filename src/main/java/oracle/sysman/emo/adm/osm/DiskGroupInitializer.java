/*
 * Loads one ASM disk group's details into a DiskGroupAttributes from the V$ASM views, and builds
 * per-second I/O chart rows for one disk from the GV$ views. initialize reads the server version
 * through initAsmVersion and picks each query by that version. It then fills the group summary,
 * the advanced attributes through initializeAdvancedAttributes, the sparse figures, the
 * running-operation count, and the disk and template lists. loadChartData is static and keeps its
 * state on the DiskGroup bean: prevVector holds the last raw cumulative sample, chartVector the
 * derived rate rows, and the previous metric type decides when both are reset.
 * setDiskRepairTimeValues splits a repair-time attribute into its number and unit.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

import org.apache.log4j.Category;

/**
 * Declares no instance fields; every value read is written into the DiskGroupAttributes or
 * DiskGroup argument, so the one object from getInstance can be reused for any group.
 */
public class DiskGroupInitializer extends EMObjectInitializer
implements OsmConst
{

  /**
   * Column positions in the group summary row, in the select-list order of both summary queries;
   * positions 0 to 4 exist in either form.
   */
  private static final int STATE_IDX = 0;
  private static final int TYPE_IDX = 1;
  private static final int TOTAL_MB_IDX = 2;
  private static final int FREE_MB_IDX = 3;
  private static final int AU_SIZE_IDX = 4;
  private static final int DG_NUMBER_IDX = 5;

  // database compatibility and asm compatibility
  private static final int DB_COMP_IDX                 = 0;
  private static final int ASM_COMP_IDX                = 1;
  /**
   * Third column of the compatibility query, filled by its scalar subquery on the disk_repair_time
   * attribute; null there leaves the repair-time fields unchanged.
   */
  private static final int DISK_REPAIR_TIMER_IDX       = 2;


  /**
   * One static logger shared by every method here, including the static chart loader; all catch
   * blocks log through it before rethrowing or swallowing.
   */
  private static Category s_log = Category.getInstance("osm.DiskGroupInitializer");
  /**
   * Caps chartVector by row count, not by poll count: the per-instance form adds one row per
   * instance on each call, so with two instances 1200 rows hold 600 polls.
   */
  private static final int CHART_MAX_POINTS = 1200;
  /**
   * Shared instance returned by getInstance; this class never resets it.
   */
  private static DiskGroupInitializer s_instance = null;
  /**
   * Marker written into sparse_type when the sparse view returns a row; initialize compares it
   * with equals to pick the sparse disk query.
   */
  private static final String SPARSE          = "1";

  /**
   * A lazily created shared instance; the check and assignment are not synchronized, so two
   * threads racing here can each build one.
   */
  public static DiskGroupInitializer getInstance()
  {
    if (s_instance == null)
      s_instance =  new DiskGroupInitializer();

    return s_instance;

  }
  /**
   * Runs its queries in a fixed order: version first, then the group summary, advanced attributes,
   * sparse figures, operation count, and last the disk and template lists chosen by version and
   * sparse flag. Any SQLException from any step ends the whole load as an AdminObjectException.
   */
  @Override
  public void initialize(Attributes attr, EMConnection conn)
      throws AdminObjectException
  {
    // The cast throws ClassCastException for any other Attributes type; no check guards it.
    DiskGroupAttributes diskGrpAttr = (DiskGroupAttributes)attr;

    // One-element binding array holding the group name; it fills the single placeholder of the
    // summary, sparse, operation-count, disk and template queries.
    String[] bindings = new String[1];
    bindings[0] = diskGrpAttr.name;


    // Only SQLException is caught here; a NumberFormatException from parsing the allocation unit
    // size passes out unchanged, not as an AdminObjectException.
    try
    {
      // pick up asm version
      initAsmVersion(attr, conn);
      // Default summary query for servers before 10.2: five columns from the plain view, with
      // TOTAL_MB and FREE_MB divided by 1024 in SQL so they arrive in GB, e.g. 20480 MB gives 20.
      String sql = "Select V$ASM_DISKGROUP.STATE, V$ASM_DISKGROUP.TYPE," +
          "V$ASM_DISKGROUP.TOTAL_MB/1024, V$ASM_DISKGROUP.FREE_MB/1024," +
          "ALLOCATION_UNIT_SIZE FROM V$ASM_DISKGROUP " +
          "WHERE V$ASM_DISKGROUP.NAME = ? /* EM */";

      // COUNT(*) with no GROUP BY always yields exactly one row, so operationCount is "0" when
      // nothing is running rather than left unset.
      String queryForClusterChart = "Select COUNT(*) from V$ASM_OPERATION, " +
          "V$ASM_DISKGROUP " +
          "WHERE V$ASM_DISKGROUP.GROUP_NUMBER = V$ASM_OPERATION.GROUP_NUMBER " +
          "AND V$ASM_DISKGROUP.NAME=? /* EM */";

      // From 10.2 both the summary and operation-count queries switch together to
      // V$ASM_DISKGROUP_STAT, so the two read the same view family.
      if (VersionUtil.compareVersion(diskGrpAttr.asmVersion,"10.2.0.1.0") >= 0)
      {
        // Same columns as the default query plus GROUP_NUMBER in sixth place, which is why the
        // expected column count below becomes 6.
        sql = "Select V$ASM_DISKGROUP_STAT.STATE, V$ASM_DISKGROUP_STAT.TYPE," +
          "V$ASM_DISKGROUP_STAT.TOTAL_MB/1024, V$ASM_DISKGROUP_STAT.FREE_MB/1024," +
          "ALLOCATION_UNIT_SIZE,GROUP_NUMBER FROM V$ASM_DISKGROUP_STAT " +
          "WHERE V$ASM_DISKGROUP_STAT.NAME = ? /* EM */";

        queryForClusterChart = "Select COUNT(*) from V$ASM_OPERATION, " +
          "V$ASM_DISKGROUP_STAT " +
          "WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_OPERATION.GROUP_NUMBER " +
          "AND V$ASM_DISKGROUP_STAT.NAME=? /* EM */";

      }

      // Reused for every result list in this method; each query overwrites it.
      List val;
      // From 10.2 on, the statement also returns GROUP_NUMBER, so the expected column count has to
      // match the chosen SQL: 6 against 5.
      if (VersionUtil.compareVersion(diskGrpAttr.asmVersion,"10.2.0.1.0") >= 0)
          val = conn.executeQuery(sql, bindings, 6);
      else
        val = conn.executeQuery(sql, bindings, 5);


      // No row means no group of that name; the attributes are then left as they were and the
      // later queries also find nothing.
      if (val.size() > 0)
      {
        // Only the first row is read; further rows with the same name would be ignored.
        String[] row = (String[])val.get(0);

        // The values are stored as the strings the query returned; no number formatting happens
        // here.
        diskGrpAttr.state = row[STATE_IDX];
        diskGrpAttr.redundancy = row[TYPE_IDX];
        diskGrpAttr.total_gb = row[TOTAL_MB_IDX];
        diskGrpAttr.free_gb = row[FREE_MB_IDX];

        // AU sizes below 1 MiB (1048576 bytes) are shown as a fraction of a MiB, so 524288 gives
        // 0.5; sizes of 1 MiB and above use integer division, so 4194304 gives 4. The value must
        // fit an int, or parseInt throws.
        if (Integer.parseInt(row[AU_SIZE_IDX]) < 1048576)
        {
          diskGrpAttr.asm_ausize = String.valueOf(Double.parseDouble(row[AU_SIZE_IDX])/1.048576E6);
        }
        else
        {
          // Integer division truncates, so a 1.5 MiB unit (1572864 bytes) is shown as 1, and
          // 3145728 bytes as 3.
          diskGrpAttr.asm_ausize = String.valueOf(Integer.parseInt(row[AU_SIZE_IDX])/1048576);
        }
        
        // DG_NUMBER_IDX exists only in the 10.2 form of the row; reading it for older versions
        // would run past the end of the array.
        if(VersionUtil.compareVersion(diskGrpAttr.asmVersion,"10.2.0.1.0") >= 0)
          diskGrpAttr.number = row[DG_NUMBER_IDX];
      }// end if
      
      
      // Advanced attributes exist from 11.1 on; that method reads the version again itself and
      // repeats this check.
      if(VersionUtil.compareVersion(diskGrpAttr.asmVersion,"11.1.0.0") >= 0)
      {
        initializeAdvancedAttributes(attr,conn);  
      }
      
        //Get sparse Details
        if(diskGrpAttr.isSparseSupported)
        {
          // Sparse sizes are in GB: materialized total and total minus allocated, both divided by
          // 1024 from MB.
          val = conn.executeQuery("Select d1.total_mat_mb/1024, (d1.total_mat_mb-d1.allocated_mat_mb)/1024 from " +
                                  "v$asm_diskgroup_stat d, v$asm_diskgroup_sparse d1 where d.group_number = " +
                                  "d1.group_number and d.name = ? /* EM */",
                                  bindings, 2);

          // No row from the sparse view leaves physical_size_gb, physical_free_gb and sparse_type
          // untouched, so the non-sparse disk query is used later.
          if (val.size() > 0)
          {
            String[] row = (String[])val.get(0);
            // Both sparse values are strings in GB as returned by the division in the query.
            diskGrpAttr.physical_size_gb = row[0];
            diskGrpAttr.physical_free_gb = row[1];
            // sparse_type is set only when the sparse view returns a row, and it later picks the
            // disk query that joins the sparse statistics.
            diskGrpAttr.sparse_type = SPARSE;
          }
        }
          
      // Reuses the single name binding; the query text was chosen above by the 10.2 check.
      val = conn.executeQuery(queryForClusterChart, bindings, 1);

      if (val.size() > 0)
      {
        String[] row = (String[])val.get(0);
        // The count arrives as a string, for example "0" or "3".
        diskGrpAttr.operationCount = row[0];
      }

      // These two flags come from the connection's own version test rather than from asmVersion;
      // they only steer the space-by-database query text and its binding count.
      boolean bVer102 = conn.isVersionEqualOrHigher("10.2.0.1.0");
      boolean bVerTB = conn.isVersionEqualOrHigher("11.2.0.0");
      // Sized below to match the placeholder count of whichever space-by-database text is chosen.
      String[] bindings2 = null;
      // The number of bindings must match the placeholders in the chosen space-by-database SQL:
      // five for 11.2 (three alias levels plus two volume rows), three otherwise.
      if(bVerTB)
      {
          // All five placeholders take the same group name: three for the alias branches and two
          // for the volume rows.
          bindings2 = new String[5];

          bindings2[0] = diskGrpAttr.name;
          bindings2[1] = diskGrpAttr.name;
          bindings2[2] = diskGrpAttr.name;
          bindings2[3] = diskGrpAttr.name;
          bindings2[4] = diskGrpAttr.name;
      }
      else
      {
          // Three copies of the name, one per alias-depth branch.
          bindings2 = new String[3];

          bindings2[0] = diskGrpAttr.name;
          bindings2[1] = diskGrpAttr.name;
          bindings2[2] = diskGrpAttr.name;
      }

      // The three UNION ALL branches cover files three, four and five alias levels below a
      // top-level directory; mod(parent_index, 16777216) = 0 keeps only aliases whose parent is a
      // group root, so a1.name is the database directory.
      sql = "select db_name, sum(space)/1024/1024/1024 " +
                 " from   ((select a1.name as db_name, SUM(vf.space) as space " +
                "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2    , V$ASM_ALIAS a3, V$ASM_FILE vf,V$ASM_DISKGROUP dg" +
                "    where a2.parent_index = a1.reference_index "+
                "      and a3.parent_index = a2.reference_index   " +
                "      and (mod(a1.parent_index, 16777216) = 0) "+
                "      and a1.alias_directory = 'Y' "+
                "      and a2.alias_directory = 'Y' "+
                "      and a3.system_created = 'Y' and a3.alias_directory = 'N' "+
                "      and dg.group_number = a1.group_number "+
                "      and dg.group_number = vf.group_number "+
                "      and vf.file_number = a3.file_number "+
                "      and dg.state = 'MOUNTED' and dg.name = ? " +
                "    group by a1.name) " +
                "   UNION ALL " +
                "   (select a1.name as db_name, SUM(vf.space) as space" +
                "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2    , V$ASM_ALIAS a3, V$ASM_ALIAS a4, V$ASM_FILE vf,V$ASM_DISKGROUP dg" +
                "    where a2.parent_index = a1.reference_index "+
                "      and a3.parent_index = a2.reference_index   " +
                "      and a4.parent_index = a3.reference_index "+
                "      and (mod(a1.parent_index, 16777216) = 0) "+
                "      and a1.alias_directory = 'Y' "+
                "      and a2.alias_directory = 'Y' "+
                "      and a3.alias_directory = 'Y' "+
                "      and a4.system_created = 'Y' and a4.alias_directory = 'N' "+
                "      and dg.group_number = a1.group_number "+
                "      and dg.group_number = vf.group_number "+
                "      and vf.file_number = a4.file_number "+
                "      and dg.state = 'MOUNTED' and dg.name = ? " +
                "     group by a1.name) " +
                "   UNION ALL " +
                "   (select a1.name as db_name, SUM(vf.space) as space" +
                "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2    , V$ASM_ALIAS a3," +
                "      V$ASM_ALIAS a4, V$ASM_ALIAS a5, V$ASM_FILE vf,V$ASM_DISKGROUP dg" +
                "    where a2.parent_index = a1.reference_index "+
                "      and a3.parent_index = a2.reference_index   " +
                "      and a4.parent_index = a3.reference_index "+
                "      and a5.parent_index = a4.reference_index "+
                "      and (mod(a1.parent_index, 16777216) = 0) "+
                " 	and a1.alias_directory = 'Y' " +
                " 	and a2.alias_directory = 'Y' " +
                " 	and a3.alias_directory = 'Y' " +
                " 	and a4.alias_directory = 'Y' " +
                " 	and a5.system_created = 'Y' and a5.alias_directory = 'N' "+
                "      and dg.group_number = a1.group_number "+
                "      and dg.group_number = vf.group_number "+
                "      and vf.file_number = a5.file_number "+
                "      and dg.state = 'MOUNTED' and dg.name = ? " +
                "     group by a1.name)) " +
                "   group by db_name order by 1 /* EM */";

        // The version branches run from newest to oldest, so an 11.2 server takes the first text
        // and only 10.2 to 11.1 servers reach the second; older servers keep the default text
        // above.
        if(bVerTB){
            // Differs from the 10.2 text in three ways: it keeps only file numbers of 256 or more,
            // accepts groups in CONNECTED as well as MOUNTED state, and appends two volume rows
            // whose first column is a literal label instead of a database name, so those labels
            // sort among the names under the final order by 1.
            sql = "select db_name, sum(space)/1024/1024/1024 " +
                 " from   ((select a1.name as db_name, SUM(vf.space) as space " +
                "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2    , V$ASM_ALIAS a3, V$ASM_FILE vf,V$ASM_DISKGROUP_STAT dg" +
                "    where a2.parent_index = a1.reference_index "+
                "      and a3.parent_index = a2.reference_index   " +
                "      and (mod(a1.parent_index, 16777216) = 0) "+
                "      and a1.alias_directory = 'Y' "+
                "      and a2.alias_directory = 'Y' "+
                "      and a3.system_created = 'Y' and a3.alias_directory = 'N' "+
                "      and dg.group_number = a1.group_number "+
                "      and dg.group_number = vf.group_number "+
                "      and vf.file_number >= 256 "+
                "      and vf.file_number = a3.file_number "+
                "      and (dg.state = 'MOUNTED' or dg.state = 'CONNECTED') and dg.name = ? " +
                "    group by a1.name) " +
                "   UNION ALL " +
                "   (select a1.name as db_name, SUM(vf.space) as space" +
                "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2    , V$ASM_ALIAS a3, V$ASM_ALIAS a4, V$ASM_FILE vf,V$ASM_DISKGROUP_STAT dg" +
                "    where a2.parent_index = a1.reference_index "+
                "      and a3.parent_index = a2.reference_index   " +
                "      and a4.parent_index = a3.reference_index "+
                "      and (mod(a1.parent_index, 16777216) = 0) "+
                "      and a1.alias_directory = 'Y' "+
                "      and a2.alias_directory = 'Y' "+
                "      and a3.alias_directory = 'Y' "+
                "      and a4.system_created = 'Y' and a4.alias_directory = 'N' "+
                "      and dg.group_number = a1.group_number "+
                "      and dg.group_number = vf.group_number "+
                "      and vf.file_number >= 256 "+
                "      and vf.file_number = a4.file_number "+
                "      and (dg.state = 'MOUNTED' or dg.state = 'CONNECTED') and dg.name = ? " +
                "     group by a1.name) " +
                "   UNION ALL " +
                "   (select a1.name as db_name, SUM(vf.space) as space" +
                "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2    , V$ASM_ALIAS a3," +
                "      V$ASM_ALIAS a4, V$ASM_ALIAS a5, V$ASM_FILE vf,V$ASM_DISKGROUP_STAT dg" +
                "    where a2.parent_index = a1.reference_index "+
                "      and a3.parent_index = a2.reference_index   " +
                "      and a4.parent_index = a3.reference_index "+
                "      and a5.parent_index = a4.reference_index "+
                "      and (mod(a1.parent_index, 16777216) = 0) "+
                " 	and a1.alias_directory = 'Y' " +
                " 	and a2.alias_directory = 'Y' " +
                " 	and a3.alias_directory = 'Y' " +
                " 	and a4.alias_directory = 'Y' " +
                " 	and a5.system_created = 'Y' and a5.alias_directory = 'N' "+
                "      and dg.group_number = a1.group_number "+
                "      and dg.group_number = vf.group_number "+
                "      and vf.file_number >= 256 "+
                "      and vf.file_number = a5.file_number "+
                "      and (dg.state = 'MOUNTED' or dg.state = 'CONNECTED') and dg.name = ? " +
                "     group by a1.name)) " +
                "   group by db_name " +
                   "   UNION ALL "+
                   " (select 'OfsObjectMsgID.OFS_VOLUMES', sum(f.space)/1024/1024/1024 " +
                        "  from v$asm_volume v, v$asm_diskgroup dg, v$asm_file f " +
                        " where v.group_number = dg.group_number " +
                        "   and dg.group_number = f.group_number " +
                        "   and dg.name=?"+
                        "   and f.file_number = v.file_number "+
                        "   and v.usage = 'ACFS') "+
                   "   UNION ALL "+
                   " (select 'OfsObjectMsgID.OTHER_VOLUMES', sum(f.space)/1024/1024/1024 " +
                        "  from v$asm_volume v, v$asm_diskgroup dg, v$asm_file f " +
                        " where v.group_number = dg.group_number " +
                        "   and dg.group_number = f.group_number " +
                           "   and dg.name=?"+
                              "   and f.file_number = v.file_number "+
                        "   and nvl(v.usage, ' ') != 'ACFS') "+
                "   order by 1 /* EM */";
          }
          else if (bVer102){
            // Same three alias-depth branches as the default text, but reading
            // V$ASM_DISKGROUP_STAT instead of V$ASM_DISKGROUP.
            sql = "select db_name, sum(space)/1024/1024/1024 " +
                 " from   ((select a1.name as db_name, SUM(vf.space) as space " +
                "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2    , V$ASM_ALIAS a3, V$ASM_FILE vf,V$ASM_DISKGROUP_STAT dg" +
                "    where a2.parent_index = a1.reference_index "+
                "      and a3.parent_index = a2.reference_index   " +
                "      and (mod(a1.parent_index, 16777216) = 0) "+
                "      and a1.alias_directory = 'Y' "+
                "      and a2.alias_directory = 'Y' "+
                "      and a3.system_created = 'Y' and a3.alias_directory = 'N' "+
                "      and dg.group_number = a1.group_number "+
                "      and dg.group_number = vf.group_number "+
                "      and vf.file_number = a3.file_number "+
                "      and dg.state = 'MOUNTED' and dg.name = ? " +
                "    group by a1.name) " +
                "   UNION ALL " +
                "   (select a1.name as db_name, SUM(vf.space) as space" +
                "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2    , V$ASM_ALIAS a3, V$ASM_ALIAS a4, V$ASM_FILE vf,V$ASM_DISKGROUP_STAT dg" +
                "    where a2.parent_index = a1.reference_index "+
                "      and a3.parent_index = a2.reference_index   " +
                "      and a4.parent_index = a3.reference_index "+
                "      and (mod(a1.parent_index, 16777216) = 0) "+
                "      and a1.alias_directory = 'Y' "+
                "      and a2.alias_directory = 'Y' "+
                "      and a3.alias_directory = 'Y' "+
                "      and a4.system_created = 'Y' and a4.alias_directory = 'N' "+
                "      and dg.group_number = a1.group_number "+
                "      and dg.group_number = vf.group_number "+
                "      and vf.file_number = a4.file_number "+
                "      and dg.state = 'MOUNTED' and dg.name = ? " +
                "     group by a1.name) " +
                "   UNION ALL " +
                "   (select a1.name as db_name, SUM(vf.space) as space" +
                "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2    , V$ASM_ALIAS a3," +
                "      V$ASM_ALIAS a4, V$ASM_ALIAS a5, V$ASM_FILE vf,V$ASM_DISKGROUP_STAT dg" +
                "    where a2.parent_index = a1.reference_index "+
                "      and a3.parent_index = a2.reference_index   " +
                "      and a4.parent_index = a3.reference_index "+
                "      and a5.parent_index = a4.reference_index "+
                "      and (mod(a1.parent_index, 16777216) = 0) "+
                " 	and a1.alias_directory = 'Y' " +
                " 	and a2.alias_directory = 'Y' " +
                " 	and a3.alias_directory = 'Y' " +
                " 	and a4.alias_directory = 'Y' " +
                " 	and a5.system_created = 'Y' and a5.alias_directory = 'N' "+
                "      and dg.group_number = a1.group_number "+
                "      and dg.group_number = vf.group_number "+
                "      and vf.file_number = a5.file_number "+
                "      and dg.state = 'MOUNTED' and dg.name = ? " +
                "     group by a1.name)) " +
                "   group by db_name order by 1 /* EM */";
          }

          // sparse_type is only SPARSE when the sparse view returned a row above; this is checked
          // after the space query so that value is already set.
          if(SPARSE.equals(diskGrpAttr.sparse_type))
          {
              String[] bindings3 = new String[1];
              bindings3[0] = diskGrpAttr.name;
              // This test uses the connection version, not asmVersion; 12.2 and later read
              // SITE_NAME, with nvl turning a null site into 'NA'.
              if(VersionUtil.compareVersion(conn.getDBVersion(), "12.2.0.1.0") >= 0)
              {
                  // All disk query forms return 16 columns in the same order, with constant 'NA'
                  // or 0 filling those an older version lacks, so the disk list is read the same
                  // way everywhere.
                  diskGrpAttr.m_diskList =
                conn.executeQuery("SELECT V$ASM_DISK_STAT.NAME, " +
                    "V$ASM_DISK_STAT.FAILGROUP, " +
                    "nvl(V$ASM_DISK_STAT.SITE_NAME,'NA'), " +
                    "V$ASM_DISK_STAT.PATH," +
                    "UPPER(V$ASM_DISK_STAT.LIBRARY), " +
                    "REGEXP_REPLACE(V$ASM_DISK_STAT.PATH, 'o/(.+)/(.+)', '\\2'), " +
                    "( NVL(V$ASM_DISK_STAT.READ_ERRS,0) + NVL(V$ASM_DISK_STAT.WRITE_ERRS,0))," +
                    " V$ASM_DISK_STAT.STATE, " +
                    "V$ASM_DISK_STAT.MODE_STATUS, " +
                    "V$ASM_DISK_STAT.TOTAL_MB/1024," +
                    " (V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/1024, " +
                    "V$ASM_DISK_SPARSE_STAT.TOTAL_MAT_MB/1024, " +
                    "V$ASM_DISK_SPARSE_STAT.ALLOCATED_MAT_MB/1024,  " +
                    "DECODE(V$ASM_DISK_STAT.TOTAL_MB,0,0,((V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/V$ASM_DISK_STAT.TOTAL_MB)*100), " +
                    "((V$ASM_DISK_SPARSE_STAT.ALLOCATED_MAT_MB/V$ASM_DISK_SPARSE_STAT.TOTAL_MAT_MB)*100), " +
                    "V$ASM_DISK_STAT.FAILGROUP_TYPE "+
                    "FROM  V$ASM_DISKGROUP_STAT, V$ASM_DISK_STAT, V$ASM_DISK_SPARSE_STAT " +
                    " WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_DISK_STAT.GROUP_NUMBER " +
                    " AND V$ASM_DISK_STAT.GROUP_NUMBER = V$ASM_DISK_SPARSE_STAT.GROUP_NUMBER (+) " +
                    " AND V$ASM_DISK_STAT.DISK_NUMBER = V$ASM_DISK_SPARSE_STAT.DISK_NUMBER (+)"+
                    " AND V$ASM_DISKGROUP_STAT.NAME = ? /* EM */",
                    bindings, 16);
              }
              else
              {
                  // Matches the 12.2 sparse query except that the site column is the constant
                  // 'NA'. The sparse statistics are joined with (+), so a disk with no sparse row
                  // still appears, with null sparse columns. REGEXP_REPLACE keeps the text after
                  // the last slash of a path shaped like o/x/y: "o/cellA/disk1" gives "disk1",
                  // "o/a/b/c" gives "c" because the first group is greedy, and a path that does
                  // not match comes back unchanged.
                  diskGrpAttr.m_diskList =
                  conn.executeQuery("SELECT V$ASM_DISK_STAT.NAME, " +
                    "V$ASM_DISK_STAT.FAILGROUP," +
                    "'NA', " + 
                    "V$ASM_DISK_STAT.PATH," +
                    "UPPER(V$ASM_DISK_STAT.LIBRARY), " +
                    "REGEXP_REPLACE(V$ASM_DISK_STAT.PATH, 'o/(.+)/(.+)', '\\2'), " +
                    "( NVL(V$ASM_DISK_STAT.READ_ERRS,0) + NVL(V$ASM_DISK_STAT.WRITE_ERRS,0))," +
                    " V$ASM_DISK_STAT.STATE, " +
                    "V$ASM_DISK_STAT.MODE_STATUS, " +
                    "V$ASM_DISK_STAT.TOTAL_MB/1024," +
                    " (V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/1024, " +
                    "V$ASM_DISK_SPARSE_STAT.TOTAL_MAT_MB/1024, " +
                    "V$ASM_DISK_SPARSE_STAT.ALLOCATED_MAT_MB/1024,  " +
                    "DECODE(V$ASM_DISK_STAT.TOTAL_MB,0,0,((V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/V$ASM_DISK_STAT.TOTAL_MB)*100), " +
                    "((V$ASM_DISK_SPARSE_STAT.ALLOCATED_MAT_MB/V$ASM_DISK_SPARSE_STAT.TOTAL_MAT_MB)*100), " +
                    "V$ASM_DISK_STAT.FAILGROUP_TYPE "+
                    "FROM  V$ASM_DISKGROUP_STAT, V$ASM_DISK_STAT, V$ASM_DISK_SPARSE_STAT " +
                    " WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_DISK_STAT.GROUP_NUMBER " +
                    " AND V$ASM_DISK_STAT.GROUP_NUMBER = V$ASM_DISK_SPARSE_STAT.GROUP_NUMBER (+) " +
                    " AND V$ASM_DISK_STAT.DISK_NUMBER = V$ASM_DISK_SPARSE_STAT.DISK_NUMBER (+)"+
                    " AND V$ASM_DISKGROUP_STAT.NAME = ? /* EM */",
                    bindings, 16);
              }
              // The expected width comes from MemberTemplatesDataSource.columnIDs, so that array's
              // length has to stay equal to the six selected columns.
              diskGrpAttr.m_templateList =
              conn.executeQuery("SELECT t.NAME,t.REDUNDANCY, t.STRIPE,t.SYSTEM ,PRIMARY_REGION,MIRROR_REGION"
                        +"  FROM V$ASM_TEMPLATE t,V$ASM_DISKGROUP_STAT dg"
                        +"  WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER"
                                                 + "    AND dg.NAME = ? /* EM */", bindings, MemberTemplatesDataSource.columnIDs.length);

          } //end sparse
          else
          {   
              // Non-sparse groups get 0 in the three sparse columns so rows keep the same 16
              // positions as the sparse form.
              if(VersionUtil.compareVersion(conn.getDBVersion(),"12.2.0.1.0") >= 0)
              {
                // DECODE returns 0 for a disk whose TOTAL_MB is 0, avoiding a division by zero in
                // the percent-used column; otherwise, e.g. 100 total and 25 free gives 75.
                diskGrpAttr.m_diskList =
                  conn.executeQuery("SELECT V$ASM_DISK_STAT.NAME, " +
                                              "V$ASM_DISK_STAT.FAILGROUP, " +
                                              "nvl(V$ASM_DISK_STAT.SITE_NAME,'NA'), " +
                                              "V$ASM_DISK_STAT.PATH," +
                                              "UPPER(V$ASM_DISK_STAT.LIBRARY), " +
                                              "REGEXP_REPLACE(V$ASM_DISK_STAT.PATH, 'o/(.+)/(.+)', '\\2'), " +
                                              "( NVL(V$ASM_DISK_STAT.READ_ERRS,0) + NVL(V$ASM_DISK_STAT.WRITE_ERRS,0))," +
                                              " V$ASM_DISK_STAT.STATE, " +
                                              "V$ASM_DISK_STAT.MODE_STATUS, " +
                                              "V$ASM_DISK_STAT.TOTAL_MB/1024," +
                                              " (V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/1024, " +
                                              "0, " +
                                              "0,  " +
                                              "DECODE(V$ASM_DISK_STAT.TOTAL_MB,0,0,((V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/V$ASM_DISK_STAT.TOTAL_MB)*100)," +
                                              "0, " +
                                              "V$ASM_DISK_STAT.FAILGROUP_TYPE "+
                                "FROM  V$ASM_DISKGROUP_STAT, V$ASM_DISK_STAT " +
                                " WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_DISK_STAT.GROUP_NUMBER" +
                                " AND V$ASM_DISKGROUP_STAT.NAME = ? /* EM */",
                                bindings, 16);
                 
                // Same template query as the sparse branch, with real PRIMARY_REGION and
                // MIRROR_REGION columns.
                diskGrpAttr.m_templateList =
                  conn.executeQuery("SELECT t.NAME,t.REDUNDANCY, t.STRIPE,t.SYSTEM ,PRIMARY_REGION,MIRROR_REGION"
                            +"  FROM V$ASM_TEMPLATE t,V$ASM_DISKGROUP_STAT dg"
                            +"  WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER"
                                                     + "    AND dg.NAME = ? /* EM */", bindings, MemberTemplatesDataSource.columnIDs.length);
              }
              else if(VersionUtil.compareVersion(conn.getDBVersion(),"11.2.0.0") >= 0)
              {
                  // 11.2 servers lack the site column here, so 'NA' holds its place; the remaining
                  // columns match the 12.2 form.
                  diskGrpAttr.m_diskList =
                  conn.executeQuery("SELECT V$ASM_DISK_STAT.NAME, " +
                                              "V$ASM_DISK_STAT.FAILGROUP," +
                                              "'NA', " +
                                              "V$ASM_DISK_STAT.PATH," +
                                              "UPPER(V$ASM_DISK_STAT.LIBRARY), " +
                                              "REGEXP_REPLACE(V$ASM_DISK_STAT.PATH, 'o/(.+)/(.+)', '\\2'), " +
                                              "( NVL(V$ASM_DISK_STAT.READ_ERRS,0) + NVL(V$ASM_DISK_STAT.WRITE_ERRS,0))," +
                                              " V$ASM_DISK_STAT.STATE, " +
                                              "V$ASM_DISK_STAT.MODE_STATUS, " +
                                              "V$ASM_DISK_STAT.TOTAL_MB/1024," +
                                              " (V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/1024, " +
                                              "0, " +
                                              "0,  " +
                                              "DECODE(V$ASM_DISK_STAT.TOTAL_MB,0,0,((V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/V$ASM_DISK_STAT.TOTAL_MB)*100)," +
                                              "0, " +
                                              "V$ASM_DISK_STAT.FAILGROUP_TYPE "+
                                "FROM  V$ASM_DISKGROUP_STAT, V$ASM_DISK_STAT " +
                                " WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_DISK_STAT.GROUP_NUMBER" +
                                " AND V$ASM_DISKGROUP_STAT.NAME = ? /* EM */",
                                bindings, 16);
                 
                // Region columns are read for real from 11.2 on.
                diskGrpAttr.m_templateList =
                  conn.executeQuery("SELECT t.NAME,t.REDUNDANCY, t.STRIPE,t.SYSTEM ,PRIMARY_REGION,MIRROR_REGION"
                            +"  FROM V$ASM_TEMPLATE t,V$ASM_DISKGROUP_STAT dg"
                            +"  WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER"
                                                     + "    AND dg.NAME = ? /* EM */", bindings, MemberTemplatesDataSource.columnIDs.length);
              }
              else if(VersionUtil.compareVersion(conn.getDBVersion(),"11.1.0.0") >= 0)
            {
              // Before 11.2 the last column, FAILGROUP_TYPE in newer forms, is the constant 0.
              diskGrpAttr.m_diskList =
                  conn.executeQuery("SELECT V$ASM_DISK_STAT.NAME, " +
                      "V$ASM_DISK_STAT.FAILGROUP, " +
                      "'NA'," +
                      "V$ASM_DISK_STAT.PATH," +
                      "UPPER(V$ASM_DISK_STAT.LIBRARY), " +
                      "REGEXP_REPLACE(V$ASM_DISK_STAT.PATH, 'o/(.+)/(.+)', '\\2'), " +
                      "( NVL(V$ASM_DISK_STAT.READ_ERRS,0) + NVL(V$ASM_DISK_STAT.WRITE_ERRS,0))," +
                      " V$ASM_DISK_STAT.STATE, " +
                      "V$ASM_DISK_STAT.MODE_STATUS, " +
                      "V$ASM_DISK_STAT.TOTAL_MB/1024," +
                      " (V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/1024, " +
                      "0, " +
                      "0, " +//put V$ASM_DISK_SPARSE_STAT.total_and_allocated_mat_mb/1024
                      "DECODE(V$ASM_DISK_STAT.TOTAL_MB,0,0,((V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/V$ASM_DISK_STAT.TOTAL_MB)*100)," +
                      "0, " +//put ((V$ASM_DISK_SPARSE_STAT.ALLOCATED_MAT_MB/V$ASM_DISK_SPARSE_STAT.TOTAL_MAT_MB)*100)
                      "0 "+
                      " FROM  V$ASM_DISKGROUP_STAT, V$ASM_DISK_STAT " +
                      " WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_DISK_STAT.GROUP_NUMBER" +
                      " AND V$ASM_DISKGROUP_STAT.NAME = ? /* EM */",
                      bindings, 16);
              // Templates before 11.2 return '0' for both region columns so the row width still
              // matches MemberTemplatesDataSource.columnIDs.
              diskGrpAttr.m_templateList =
                  conn.executeQuery("SELECT t.NAME, t.REDUNDANCY, t.STRIPE, t.SYSTEM, " +
                                    " '0','0' " +
                                    " FROM V$ASM_TEMPLATE t, V$ASM_DISKGROUP_STAT dg " +
                                    " WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER " +
                                    "   AND dg.NAME = ? /* EM */", bindings, MemberTemplatesDataSource.columnIDs.length);
          }
          else if(VersionUtil.compareVersion(conn.getDBVersion(),"10.2.0.1.0") >= 0)
          {

              // 10.2 reads the _STAT views and 10.1 the plain views, matching the group query;
              // MODE_STATUS and the parsed cell name are not read before 11.1, so 0 and '' stand
              // in.
              diskGrpAttr.m_diskList =
                  conn.executeQuery("SELECT V$ASM_DISK_STAT.NAME, " +
                      "V$ASM_DISK_STAT.FAILGROUP," +
                      "'NA', " +
                      "V$ASM_DISK_STAT.PATH," +
                      "UPPER(V$ASM_DISK_STAT.LIBRARY), " +
                      "''," +
                      "( V$ASM_DISK_STAT.READ_ERRS + V$ASM_DISK_STAT.WRITE_ERRS)," +
                      " V$ASM_DISK_STAT.STATE, " +
                      "0, " +//put V$ASM_DISK_STAT.MODE_STATUS
                      "V$ASM_DISK_STAT.TOTAL_MB/1024," +
                      " (V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/1024, " +
                      "0, " +
                      "0,  " +//put V$ASM_DISK_SPARSE_STAT.total_and_allocated_mat_mb/1024
                      "DECODE(V$ASM_DISK_STAT.TOTAL_MB,0,0,((V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/V$ASM_DISK_STAT.TOTAL_MB)*100)," +
                      "0, " +//put ((V$ASM_DISK_SPARSE_STAT.ALLOCATED_MAT_MB/V$ASM_DISK_SPARSE_STAT.TOTAL_MAT_MB)*100)
                      "0 "+
                      " FROM  V$ASM_DISKGROUP_STAT, V$ASM_DISK_STAT " +
                      " WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_DISK_STAT.GROUP_NUMBER" +
                      " AND V$ASM_DISKGROUP_STAT.NAME = ? /* EM */",
                      bindings, 16);
              // 10.2 reads templates from the _STAT view, with the two region columns as '0'.
              diskGrpAttr.m_templateList =
                  conn.executeQuery("SELECT t.NAME, t.REDUNDANCY, t.STRIPE, t.SYSTEM, " +
                                    " '0','0' " +
                                    " FROM V$ASM_TEMPLATE t, V$ASM_DISKGROUP_STAT dg " +
                                    " WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER " +
                                    "   AND dg.NAME = ? /* EM */", bindings, MemberTemplatesDataSource.columnIDs.length);

          }
          else
          {

              // Servers before 10.2 use the plain V$ASM_DISK and V$ASM_DISKGROUP views, and the
              // error count adds READ_ERRS and WRITE_ERRS without NVL, so a null in either gives a
              // null total.
              diskGrpAttr.m_diskList =
                  conn.executeQuery("SELECT V$ASM_DISK.NAME, " +
                      "V$ASM_DISK.FAILGROUP, " +
                      "'NA'," +
                      "V$ASM_DISK.PATH," +
                      "UPPER(V$ASM_DISK.LIBRARY), " +
                      "''," +
                      "( V$ASM_DISK.READ_ERRS + V$ASM_DISK.WRITE_ERRS)," + 
                      " V$ASM_DISK.STATE, " +
                      "0, " +
                      "V$ASM_DISK.TOTAL_MB/1024," +
                      " (V$ASM_DISK.TOTAL_MB-V$ASM_DISK.FREE_MB)/1024, " +
                      "0, " +
                      "0,  " +
                      "DECODE(V$ASM_DISK.TOTAL_MB,0,0,((V$ASM_DISK.TOTAL_MB-V$ASM_DISK.FREE_MB)/V$ASM_DISK.TOTAL_MB)*100)," +
                      "0, " +
                      "0 "+
                      " FROM  V$ASM_DISKGROUP, V$ASM_DISK " +
                      " WHERE V$ASM_DISKGROUP.GROUP_NUMBER = V$ASM_DISK.GROUP_NUMBER" +
                      " AND V$ASM_DISKGROUP.NAME = ? /* EM */",
                      bindings, 16);
              // Plain V$ASM_DISKGROUP here, matching the pre-10.2 disk query.
              diskGrpAttr.m_templateList =
                  conn.executeQuery("SELECT t.NAME, t.REDUNDANCY, t.STRIPE, t.SYSTEM, " +
                                    " '0','0' " +
                                    " FROM V$ASM_TEMPLATE t, V$ASM_DISKGROUP dg " +
                                    " WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER " +
                                    "   AND dg.NAME = ? /* EM */", bindings, MemberTemplatesDataSource.columnIDs.length);
          }
      }
    }// end try
    catch (SQLException e)
    {
      // The log tag is the fixed text "initialize" for every catch in this class.
      s_log.error("initialize", e);

      // Only the message is carried over; the stack trace survives only in the log written just
      // before.
      throw new AdminObjectException(e.getMessage());

    }


  } // end intialize()

  
  /**
   * Reads the server version into asmVersion; every version branch in initialize depends on this
   * running first.
   */
  public void initAsmVersion(Attributes attr, EMConnection conn) throws AdminObjectException
  {
    // Same unchecked cast as in initialize.
    DiskGroupAttributes diskGrpAttr = (DiskGroupAttributes)attr;
    try
    {
      // A null connection is turned into a SQLException so it takes the same catch path and
      // reaches the caller as an AdminObjectException carrying that message.
      if(conn== null)
      {
        throw new SQLException ("No OSM Connection Available");
      }
      // asmVersion holds whatever string the connection reports; every later compareVersion call
      // in this class compares against it.
      diskGrpAttr.asmVersion = conn.getDBVersion();
    }catch (SQLException e)
    {
      // Logged with the "initialize" tag even though the failure came from this method.
      s_log.error("initialize", e);
      throw new AdminObjectException(e.getMessage());
    }
    
  }
  
  /**
   * Reads the compatibility and attribute values; each newer release adds a block, and an
   * attribute with no row leaves its field unchanged, except smart scan, which is set to
   * NOT_DEFINED.
   */
  public void initializeAdvancedAttributes(Attributes attr, EMConnection conn) 
    throws AdminObjectException
  {
    // Same unchecked cast as in initialize.
    DiskGroupAttributes diskGrpAttr = (DiskGroupAttributes)attr;
    try
    {
      // Null connection handling mirrors initAsmVersion.
      if(conn==null)
      {
        throw new SQLException("No OSM Connection Available");
      }     
      // Read again here so this method also works when called without initAsmVersion first.
      diskGrpAttr.asmVersion = conn.getDBVersion();
      // Always true when called from initialize, which only calls this from 11.1 on; it guards
      // direct callers.
      if(VersionUtil.compareVersion(diskGrpAttr.asmVersion,"11.1.0.0") >= 0)
      {
        // An empty name means a group not yet created, so defaults are set instead of querying.
        if (diskGrpAttr.name != null && diskGrpAttr.name.trim().length() != 0)    
        {
          // Two slots for the two placeholders of the query below.
          String[] bindings = new String[2];
          bindings[0] = diskGrpAttr.name;
          bindings[1] = diskGrpAttr.name;      
          // The same name is bound twice, once for the scalar subquery on disk_repair_time and
          // once for the outer WHERE.
          List val = conn.executeQuery("SELECT database_compatibility, compatibility, " +
                  "(SELECT attr.value " +
                  "  FROM v$asm_diskgroup_stat dg, v$asm_attribute attr " +
                  " WHERE dg.group_number = attr.group_number " +
                  "   AND attr.name='disk_repair_time' " +
                  "   AND dg.name=?) " +
                  "FROM v$asm_diskgroup_stat " +
                  " WHERE name=?  /* EM */",
                  bindings, 3);
      
          // No row for the name leaves database_compatibility, asm_compatibility and the
          // repair-time fields as they were.
          if(val.size() > 0)
          {
            String[] row = (String[])val.get(0);                
            // Compatibility values are kept as the strings the view returns.
            diskGrpAttr.database_compatibility = row[DB_COMP_IDX];
            diskGrpAttr.asm_compatibility = row[ASM_COMP_IDX];            
            // The raw attribute text, such as "3.6h" or "3.6 h", is split by
            // setDiskRepairTimeValues into number and unit.
            setDiskRepairTimeValues(diskGrpAttr, row[DISK_REPAIR_TIMER_IDX]);
          }
        }
        else
        {
          // Defaults for a group that does not exist yet: both compatibilities "10.1" and repair
          // time "3.6"; disk_repair_time_option is not set on this path.
          diskGrpAttr.database_compatibility = "10.1";
          diskGrpAttr.asm_compatibility = "10.1";
          diskGrpAttr.disk_repair_time = "3.6";            
        }
      }
      
      if(VersionUtil.compareVersion(diskGrpAttr.asmVersion,"11.1.0.7")>= 0)
      {
        String[] bindings = new String[1];
        bindings[0] = diskGrpAttr.name;
        List val = conn.executeQuery("SELECT attr.value " +
                                     "  FROM v$asm_diskgroup_stat dg, v$asm_attribute attr " +
                                     " WHERE dg.group_number = attr.group_number " +
                                     "   AND attr.name='cell.smart_scan_capable' " +
                                     "   AND dg.name=?  /* EM */",
                                     bindings, 1);
        // A group without the cell.smart_scan_capable attribute gets the marker NOT_DEFINED rather
        // than keeping an older value.
        if(val.size() > 0)
        {
          String[] row = (String[])val.get(0);                
          diskGrpAttr.smart_scan_capability = row[0];                        
        }
        else 
          diskGrpAttr.smart_scan_capability = "NOT_DEFINED";
      }

      // Access control, umask and ADVM compatibility are read from 11.2 on; each missing attribute
      // leaves its own field unchanged.
      if(VersionUtil.compareVersion(diskGrpAttr.asmVersion,"11.2.0.0") >= 0)
      {
        String[] bindings = new String[1];
        bindings[0] = diskGrpAttr.name;

        // The value of access_control.enabled is stored as returned.
        List val = conn.executeQuery("SELECT attr.value " +
                                     "  FROM v$asm_diskgroup_stat dg, v$asm_attribute attr " +
                                     " WHERE dg.group_number = attr.group_number " +
                                     "   AND attr.name='access_control.enabled' " +
                                     "   AND dg.name=?  /* EM */",
                                     bindings, 1);

        if(val.size() > 0)
        {
          String[] row = (String[])val.get(0);
          diskGrpAttr.enable_access_control = row[0];
        }

        // The same one-name binding serves every single-attribute query in this block.
        val = conn.executeQuery("SELECT attr.value " +
                                "  FROM v$asm_diskgroup_stat dg, v$asm_attribute attr " +
                                " WHERE dg.group_number = attr.group_number " +
                                "   AND attr.name='access_control.umask' " +
                                "   AND dg.name=? /* EM */",
                                bindings, 1);

        if(val.size() > 0)
        {
          String[] row = (String[])val.get(0);
          // For example "027" gives user "0", group "2" and other "7"; characters beyond the third
          // are ignored.
          String umask = row[0];
          // The umask value is expected to have at least three digits, user, group and other, in
          // that order; a shorter value throws StringIndexOutOfBoundsException.
          diskGrpAttr.user_mask = umask.substring(0,1);
          diskGrpAttr.group_mask = umask.substring(1,2);
          diskGrpAttr.other_mask = umask.substring(2,3);
        }

        // compatible.advm is kept as a raw string.
        val = conn.executeQuery("SELECT attr.value " +
                                  "  FROM v$asm_diskgroup_stat dg, v$asm_attribute attr " +
                                  " WHERE dg.group_number = attr.group_number " +
                                  "   AND attr.name='compatible.advm' " +
                                  "   AND dg.name=?  /* EM */",
                                  bindings, 1);

        if(val.size() > 0)
        {
          String[] row = (String[])val.get(0);
          diskGrpAttr.advm_compatibility = row[0];
        }
      }
      // 12c attributes
      if(VersionUtil.compareVersion(diskGrpAttr.asmVersion,"12.1.0.0") >= 0)
      {
        // Fresh binding array for the 12.1 block; the name is the only placeholder in each query.
        String[] bindings = new String[1];
        bindings[0] = diskGrpAttr.name;

        // failgroup_repair_time is split below into number and one-character unit.
        List val = conn.executeQuery("SELECT attr.value  FROM v$asm_diskgroup_stat dg, v$asm_attribute attr " +
                                     "WHERE dg.group_number = attr.group_number " +
                                     " AND attr.name='failgroup_repair_time' " +
                                     " AND dg.name=?  /* EM */",
                                     bindings, 1);

        if(val.size() > 0)
        {
          String[] row = (String[])val.get(0); 
          // The last character is taken as the unit and the rest as the number, e.g. "24h" gives
          // "24" and "h"; an empty value would throw here.
          diskGrpAttr.fgRepair_time = row[0].substring(0,row[0].length()-1);        
          diskGrpAttr.fgRepair_timeOption = row[0].substring(row[0].length()-1,row[0].length());
        }

        // content.type is stored as returned.
        val = conn.executeQuery("SELECT attr.value  FROM v$asm_diskgroup_stat dg, v$asm_attribute attr " +
                                " WHERE dg.group_number = attr.group_number " +
                                " AND attr.name='content.type' " +
                                " AND dg.name=? /* EM */",
                                bindings, 1);

        if(val.size() > 0)
        {
          String[] row = (String[])val.get(0); 
          diskGrpAttr.content_type = row[0];
        }
        
        // content.check is stored as returned.
        val = conn.executeQuery(" SELECT attr.value  FROM v$asm_diskgroup_stat dg, v$asm_attribute attr " +
                                " WHERE dg.group_number = attr.group_number " +
                                " AND attr.name='content.check' " +
                                " AND dg.name=? /* EM */",
                                bindings, 1);

        if(val.size() > 0)
        {
          String[] row = (String[])val.get(0); 
          diskGrpAttr.contentChecking = row[0];
        }
        
        
        // thin_provisioned is stored as returned.
        val = conn.executeQuery(" SELECT attr.value  FROM v$asm_diskgroup_stat dg, v$asm_attribute attr " +
                                " WHERE dg.group_number = attr.group_number " +
                                " AND attr.name='thin_provisioned' " +
                                " AND dg.name=? /* EM */",
                                bindings, 1);

        if(val.size() > 0)
        {
          String[] row = (String[])val.get(0); 
          diskGrpAttr.thinProvisioning = row[0];
        }
      }
    }catch (SQLException e)
    {
      // The original SQLException survives only in this log entry; the thrown exception carries
      // just its message.
      s_log.error("initialize", e);
      throw new AdminObjectException(e.getMessage());      
    }
  }
  
  private final String formatNumber(double value)
  {
    return formatNumber(value, 1, 1);
  }
  
  /**
   * Formats using the display locale, e.g. 1234.56 with one decimal gives "1,234.6" in an English
   * locale.
   */
  private final String formatNumber(double value, int minDec, int maxDec)
  {
    NumberFormat fmt = DecimalFormat.getInstance(getLocale());
    fmt.setMaximumFractionDigits(maxDec);
    fmt.setMinimumFractionDigits(minDec);
    return fmt.format(value);
  }
  
  // the original value will tell what disk repair time is in. (eg. 1.2s 0.8m etc)
  private void setDiskRepairTimeValues(DiskGroupAttributes attr, String origValue)
  {
    
    // A null or blank value leaves disk_repair_time and its unit untouched.
    if(origValue == null || origValue.trim().length() == 0)
    {
      return ;      
    }
    origValue = origValue.trim();
    // The last space separates number from unit, so "3.6 h" gives "3.6" and "h", and "1 2 h" gives
    // "1 2" and "h"; text on this path is not checked as a number.
    int index = origValue.lastIndexOf(" ");
    if(index != -1)
    {        
        attr.disk_repair_time = origValue.substring(0, index).trim();            
        attr.disk_repair_time_option = origValue.substring(index, origValue.length()).trim();            
    }
    else
    {
      try
      {
        // A trailing h, m or s is the unit: "1.2s" gives option "s" and "1.2", and "90m" gives "m"
        // and "90.0" because the value goes through Double.toString.
        if(origValue.endsWith("h") || origValue.endsWith("m") || origValue.endsWith("s"))
        {
          String valueField = origValue.substring(0,origValue.length()-1);
          if(origValue.endsWith("h"))
          {
            attr.disk_repair_time_option = "h";                
          }              
          else if(origValue.endsWith("m"))
          {
            attr.disk_repair_time_option = "m";
          }
          else if(origValue.endsWith("s"))
          {
            attr.disk_repair_time_option = "s";  
          }
          // rewrite the value with '.' as decimal separator
          attr.disk_repair_time = new Double(valueField).toString();
        }
        else          
        {
          // A bare number is taken as hours: "4" gives option "h" and value "4.0". A value such as
          // "1.2x", or a lone "h" leaving an empty number, throws NumberFormatException and ends
          // in the NA branch.
          attr.disk_repair_time_option = "h";
          // rewrite the value with '.' as decimal separator
          attr.disk_repair_time = new Double(origValue).toString();
        }   
        
      } catch(NumberFormatException e)
      {
        // value is not a number
        s_log.error(e.getMessage());
        // A value that is not numeric shows the localized NA text in both fields.
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
        // Both fields get the same localized text; ResourceBundle throws MissingResourceException
        // if the bundle lacks the NA key.
        attr.disk_repair_time_option = rb.getString("NA");
        attr.disk_repair_time = rb.getString("NA");        
                
      }
    }
    
  }
  //////////////////////////////////////////////////////////////////////////////
  //
  // loadChartData() method - this method is used to retrieve the asm disk
  // performance metric data from the database
  //
  // This method updates the member variable chartVector with Vectors of client
  // side formatted data corresponding to each time point
  //
  //////////////////////////////////////////////////////////////////////////////

  static
  public void loadChartData(DiskGroup dgBean, EMConnection conn)
  {
    // Both stay null until assigned, and the finally block closes them whatever happens.
    PreparedStatement sqlStmt = null;
    ResultSet         resultSet = null;

    // caveats for previous value of reads, writes, times, bytes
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
    // current numbers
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
    // time point
    String inst_id = null;
    Date   sysDate = null;

    // Locale.US keeps digit and field parsing fixed whatever the display locale; the parse uses
    // the JVM default time zone.
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    // "Disk" selects the summed per-disk query; any other value selects the per-instance query.
    String type = dgBean.getMetricType();
    // Read before setPreviousMetricType below overwrites it.
    String prevType = dgBean.getPreviousMetricType();
    // The type is stored before the comparison below, and prevType was read first, so the change
    // test still sees the old value.
    dgBean.setPreviousMetricType(type);

    /* only get new data if required */
    if (dgBean.chartVector == null || !type.equals(prevType))
    {
      /* reset the cached data to cause new data retrieval */
      dgBean.chartVector = new Vector<>();
      // Without a previous sample every row on the next pass starts from zero baselines, so the
      // first rates after a type change are averages since mount.
      dgBean.prevVector = null;
    }

    // Exceptions of any kind are caught below and only logged, so a failed refresh leaves the
    // bean's chart data as it was.
    try
    {
      // Picks the GV$ _STAT views from 10.2 on, and the plain GV$ views before.
      boolean bVer102 = conn.isVersionEqualOrHigher("10.2.0.1.0");
      // Picks the time multiplier in the millisecond metrics: 1000 from 11.1 on, 10 before.
      boolean bVer11g = conn.isVersionEqualOrHigher("11.1.0.0");
      if (bVer102)
      {
        if ("Disk".equals(type))
        {
          // Disk form: the counters are summed across instances into one row keyed by the disk
          // name; MIN(MOUNT_DATE) takes the longest uptime.
          sqlStmt = conn.prepareStatement("SELECT di.name, " +
          "SYSDATE, " +
          "SUM(di.reads), " +
          "SUM(di.writes), " +
          "SUM(di.read_time), " +
          "SUM(di.write_time), " +
          "SUM(bytes_read/1024/1024), " +
          "SUM(bytes_written/1024/1024), " +
          "SUM(reads+writes), " +
          "SUM(read_time+write_time), " +
          "((SUM(bytes_read)+SUM(bytes_written))/1024/1024), " +
          "((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) " +
          "FROM GV$ASM_DISKGROUP_STAT dg, " +
          "GV$ASM_DISK_STAT di " +
          "WHERE dg.group_number = di.group_number " +
          "AND dg.inst_id = di.inst_id " +
          "AND dg.state = 'MOUNTED' " +
          "AND dg.name = ? " +
          "AND di.name = ? " +
          "GROUP BY di.name /* EM */");
        }
        else
        {
          // Per-instance form: one row per RAC instance, keyed by TO_CHAR(inst_id) so column 1 is
          // a String in both forms.
          sqlStmt = conn.prepareStatement("SELECT TO_CHAR(di.inst_id), " +
          "SYSDATE, " +
          "di.reads, " +
          "di.writes, " +
          "di.read_time, " +
          "di.write_time, " +
          "bytes_read/1024/1024, " +
          "bytes_written/1024/1024, " +
          "reads+writes, " +
          "read_time+write_time, " +
          "(bytes_read+bytes_written)/1024/1024, " +
          "((SYSDATE - di.MOUNT_DATE)*24*60*60) " +
          "FROM GV$ASM_DISKGROUP_STAT dg, " +
          "GV$ASM_DISK_STAT di " +
          "WHERE dg.group_number = di.group_number " +
          "AND dg.inst_id = di.inst_id " +
          "AND dg.state = 'MOUNTED' " +
          "AND dg.name = ? " +
          "AND di.name = ? " +
          "ORDER BY 1 /* EM */");
        }
      }
      else
      {
        // Same twelve columns as the 10.2 Disk form, read from GV$ASM_DISKGROUP and GV$ASM_DISK.
        if ("Disk".equals(type))
        {
          sqlStmt = conn.prepareStatement("SELECT di.name, " +
          "SYSDATE, " +
          "SUM(di.reads), " +
          "SUM(di.writes), " +
          "SUM(di.read_time), " +
          "SUM(di.write_time), " +
          "SUM(bytes_read/1024/1024), " +
          "SUM(bytes_written/1024/1024), " +
          "SUM(reads+writes), " +
          "SUM(read_time+write_time), " +
          "(SUM(bytes_read)+SUM(bytes_written))/1024/1024, " +
          "((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) " +
          "FROM GV$ASM_DISKGROUP dg, " +
          "GV$ASM_DISK di " +
          "WHERE dg.group_number = di.group_number " +
          "AND dg.inst_id = di.inst_id " +
          "AND dg.state = 'MOUNTED' " +
          "AND dg.name = ? " +
          "AND di.name = ? " +
          "GROUP BY di.name /* EM */");
        }
        else
        {
          // Same twelve columns as the 10.2 per-instance form, on the plain views.
          sqlStmt = conn.prepareStatement("SELECT TO_CHAR(di.inst_id), " +
          "SYSDATE, " +
          "di.reads, " +
          "di.writes, " +
          "di.read_time, " +
          "di.write_time, " +
          "bytes_read/1024/1024, " +
          "bytes_written/1024/1024, " +
          "reads+writes, " +
          "read_time+write_time, " +
          "(bytes_read+bytes_written)/1024/1024, " +
          "((SYSDATE - di.MOUNT_DATE)*24*60*60) " +
          "FROM GV$ASM_DISKGROUP dg, " +
          "GV$ASM_DISK di " +
          "WHERE dg.group_number = di.group_number " +
          "AND dg.inst_id = di.inst_id " +
          "AND dg.state = 'MOUNTED' " +
          "AND dg.name = ? " +
          "AND di.name = ? " +
          "ORDER BY 1 /* EM */");
        }
      }

      // always run the query to get values now
      sqlStmt.setString(1, dgBean.getName());
      // Both forms filter on one disk name, so the per-instance form yields one row per instance
      // for that disk and the Disk form a single summed row.
      sqlStmt.setString(2, dgBean.getDiskDetails().getName());

      // All four statement texts take the same two placeholders, group name then disk name.
      resultSet = sqlStmt.executeQuery();

      // A new list every call; it holds raw cumulative rows until it becomes prevVector at the
      // end.
      dgBean.currVector = new Vector<>();

      // in RAC environment there might be more than one row.
      // representing a metric from each instance
      while (resultSet.next())
      {
        // Each raw row holds 12 elements in query column order: key, sampled time, then ten
        // cumulative counters ending with seconds since mount at index 11; the per-second loop
        // below reads them by these positions, so the column order of all four statements must
        // stay aligned.
        Vector  rowVector = new Vector();
        rowVector.addElement(resultSet.getString(1)); // inst_id or name
        // SYSDATE is read as a string and parsed with the yyyy-MM-dd HH:mm:ss pattern, so the
        // driver's date-to-string form has to match that pattern or a ParseException ends this
        // refresh.
        rowVector.addElement(df.parse(resultSet.getString(2))); // sysdate
  // getDouble returns 0 for SQL NULL, so a null counter behaves as a zero counter in the rate
  // code.
  rowVector.addElement(resultSet.getDouble(3)); // reads
  rowVector.addElement(resultSet.getDouble(4)); // writes
  rowVector.addElement(resultSet.getDouble(5)); // rtime
  rowVector.addElement(resultSet.getDouble(6)); // wtime
  rowVector.addElement(resultSet.getDouble(7)); // rbytes
  rowVector.addElement(resultSet.getDouble(8)); // wbytes
  rowVector.addElement(resultSet.getDouble(9)); // reads+writes
  rowVector.addElement(resultSet.getDouble(10)); // rtime+wtime
  rowVector.addElement(resultSet.getDouble(11)); // rbytes+wbytes
        rowVector.addElement(resultSet.getDouble(12)); // seconds

        // One raw row per result row, in result order.
        dgBean.currVector.addElement(rowVector);
      }

      // go through the rows and make it be per second
      for (int j = 0; j < dgBean.currVector.size(); j++)
      {
  // Unboxed by position from the raw row built above; the casts fail if the element order there
  // changes.
  inst_id = (String) ((Vector)(dgBean.currVector.elementAt(j))).elementAt(0);
  sysDate = (Date) ((Vector)(dgBean.currVector.elementAt(j))).elementAt(1);
  curr_reads = (Double) ((Vector)(dgBean.currVector.elementAt(j))).elementAt(2);
  curr_writes = (Double) ((Vector)(dgBean.currVector.elementAt(j))).elementAt(3);
  curr_rtime = (Double) ((Vector)(dgBean.currVector.elementAt(j))).elementAt(4);
  curr_wtime = (Double) ((Vector)(dgBean.currVector.elementAt(j))).elementAt(5);
  curr_rbytes = (Double) ((Vector)(dgBean.currVector.elementAt(j))).elementAt(6);
  curr_wbytes = (Double) ((Vector)(dgBean.currVector.elementAt(j))).elementAt(7);
  curr_reads_writes = (Double) ((Vector)(dgBean.currVector.elementAt(j))).elementAt(8);
  curr_rtime_wtime = (Double) ((Vector)(dgBean.currVector.elementAt(j))).elementAt(9);
  curr_rbytes_wbytes = (Double) ((Vector)(dgBean.currVector.elementAt(j))).elementAt(10);
  curr_seconds = (Double) ((Vector)(dgBean.currVector.elementAt(j))).elementAt(11);

        // grab values from corresponding inst_id or di.name
        Vector prevRow = null;
        // Scans every stored previous row; when two share a key the later one is used.
        for (int k = 0; dgBean.prevVector != null && k < dgBean.prevVector.size(); k++)
        {
          // Keys are compared as strings, instance number text in one form and disk name in the
          // other.
          if (inst_id != null && inst_id.equals(((Vector)dgBean.prevVector.elementAt(k)).elementAt(0)))
            prevRow = (Vector)dgBean.prevVector.elementAt(k);
        }
        // On the first poll the normal branches divide totals by time since mount, so 3600 reads
        // after 7200 s gives 0.5 reads per second.
        if (prevRow == null)
        {
            // for the first data retrieval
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
        }
        else if (prevRow.size() > 11)
        {
            // Previous values are matched by inst_id or name; a row with no previous match starts
            // from zero as on the first poll.
            prev_reads = (Double) prevRow.elementAt(2);
            prev_writes = (Double) prevRow.elementAt(3);
            prev_rtime = (Double) prevRow.elementAt(4);
            prev_wtime = (Double) prevRow.elementAt(5);
            prev_rbytes = (Double) prevRow.elementAt(6);
            prev_wbytes = (Double) prevRow.elementAt(7);
    prev_reads_writes = (Double) prevRow.elementAt(8);
    prev_rtime_wtime = (Double) prevRow.elementAt(9);
    prev_rbytes_wbytes = (Double) prevRow.elementAt(10);
            prev_seconds = (Double) prevRow.elementAt(11);
        }

        // The chart row holds the key, the sample date and then twelve derived values in the order
        // of the blocks below, fourteen elements in all.
        Vector  rowVector = new Vector();
        rowVector.addElement(inst_id); // inst_id or name
        rowVector.addElement(sysDate); // date

        // Handle RDBMS bounce or incorrect previous data.
        // In the 2nd case, grabbed previous data might not correspond
        // with the one being grabbed.
        // Since values are cumulative, current - previous
        // makes no sense in these cases, therefore just display
        // the current metric numbers or 0 resetting previous vector cache.

        // Handle the possibility that there is no difference or counters are reset
        // Vector 3: reads_ms
        if (curr_seconds < prev_seconds)
        {
            if (bVer11g)
            {
                // From 11.1 on, read_time is treated as seconds and multiplied by 1000 to give
                // milliseconds per read; earlier versions are multiplied by 10, so read_time is
                // taken there to be in hundredths of a second. Example: 2.5 time units over 500
                // reads is 5 ms per read on 11g.
                rowVector.addElement(new Double((curr_rtime/curr_reads)*1000));
            }
            else
            {
                // Before 11.1 the factor is 10: 250 time units over 500 reads gives 5.
                rowVector.addElement(new Double((curr_rtime/curr_reads)*10));
            }
        }
        // normal case
        else if ((curr_reads > prev_reads) && (curr_rtime > prev_rtime))
        {
            if (bVer11g)
            {
                // Example on 11g: read_time from 12.0 to 12.5 while reads go from 1000 to 1100
                // gives 0.5 / 100 * 1000 = 5 ms per read.
                rowVector.addElement(new Double((curr_rtime - prev_rtime)/(curr_reads - prev_reads)*1000));
            }
            else
            {
                rowVector.addElement(new Double((curr_rtime - prev_rtime)/(curr_reads - prev_reads)*10));
            }
        }
        else
        {
            // Zero is used whenever either counter failed to rise, including two identical
            // samples.
            rowVector.addElement(new Double(0));
        }

        // Vector 4: writes_ms
        if (curr_seconds < prev_seconds)
        {
            if (bVer11g)
            {
                rowVector.addElement(new Double((curr_wtime/curr_writes)*1000));
            }
            else
            {
                rowVector.addElement(new Double((curr_wtime/curr_writes)*10));
            }
        }
        // normal case
        else if ((curr_writes > prev_writes) && (curr_wtime > prev_wtime))
        {
            if (bVer11g)
            {
                // Same difference-based average as reads, using write counters and write time.
                rowVector.addElement(new Double((curr_wtime - prev_wtime)/(curr_writes - prev_writes)*1000));
            }
            else
            {
                rowVector.addElement(new Double((curr_wtime - prev_wtime)/(curr_writes - prev_writes)*10));
            }
        }
        else
        {
            rowVector.addElement(new Double(0));
        }

        // Vector 5: total_ms
        if (curr_seconds < prev_seconds)
        {
            if (bVer11g)
            {
                // Combined read-and-write time over combined operations since mount, used after a
                // remount.
                rowVector.addElement(new Double((curr_rtime_wtime/curr_reads_writes)*1000));
            }
            else
            {
                rowVector.addElement(new Double((curr_rtime_wtime/curr_reads_writes)*10));
            }
        }
        // normal case
        else if ((curr_reads_writes > prev_reads_writes) &&
      (curr_rtime_wtime > prev_rtime_wtime))
        {
            if (bVer11g)
            {
                rowVector.addElement(new Double((curr_rtime_wtime - prev_rtime_wtime)/(curr_reads_writes - prev_reads_writes)*1000));
            }
            else
            {
                rowVector.addElement(new Double((curr_rtime_wtime - prev_rtime_wtime)/(curr_reads_writes - prev_reads_writes)*10));
            }
        }
        else
        {
            // Zero when combined operations or combined time did not rise.
            rowVector.addElement(new Double(0));
        }

        // Vector 6: rkb_s
        if (curr_seconds < prev_seconds)
        {
            // After a reset the rate is averaged over the whole time since mount, taking the
            // cumulative megabytes over the cumulative seconds.
            rowVector.addElement(new Double(curr_rbytes/curr_seconds));
        }
        // normal case
        else if (curr_rbytes > prev_rbytes)
        {
            // Rates are the counter difference divided by elapsed seconds between samples.
            // Example: 300 MB now, 240 MB before, 1260 s now, 1200 s before gives
            // (300-240)/(1260-1200) = 1 MB/s. Two samples taken in the same second would divide by
            // zero here.
            rowVector.addElement(new Double((curr_rbytes - prev_rbytes)/(curr_seconds - prev_seconds)));
        }
        else
        {
            // Zero when bytes read did not rise since the previous sample.
            rowVector.addElement(new Double(0));
        }

        // Vector 7: wkb_s
        if (curr_seconds < prev_seconds)
        {
            // Whole-uptime average for written megabytes after a remount.
            rowVector.addElement(new Double(curr_wbytes/curr_seconds));
        }
        // normal case
        else if (curr_wbytes > prev_wbytes)
        {
            rowVector.addElement(new Double((curr_wbytes - prev_wbytes)/(curr_seconds - prev_seconds)));
        }
        else
        {
            rowVector.addElement(new Double(0));
        }

        // Vector 8: kb_s
        if (curr_seconds < prev_seconds)
        {
            // Combined megabytes since mount over seconds since mount.
            rowVector.addElement(new Double(curr_rbytes_wbytes/curr_seconds));
        }
        // normal case
        else if (curr_rbytes_wbytes > prev_rbytes_wbytes)
        {
            rowVector.addElement(new Double((curr_rbytes_wbytes - prev_rbytes_wbytes)/(curr_seconds - prev_seconds)));
        }
        else
        {
            rowVector.addElement(new Double(0));
        }

        // Vector 9: reads_s
        if (curr_seconds < prev_seconds)
        {
            // Operation rates use the same uptime average after a remount as the byte rates.
            rowVector.addElement(new Double(curr_reads/curr_seconds));
        }
        // normal case
        else if (curr_reads > prev_reads)
        {
            // Example: 5000 reads now, 4400 before, over 60 s gives 10 reads per second.
            rowVector.addElement(new Double((curr_reads - prev_reads)/(curr_seconds - prev_seconds)));
        }
        else
        {
            // Zero when no new reads happened.
            rowVector.addElement(new Double(0));
        }

        // Vector 10: writes_s
        if (curr_seconds < prev_seconds)
        {
            rowVector.addElement(new Double(curr_writes/curr_seconds));
        }
        // normal case
        else if (curr_writes > prev_writes)
        {
            rowVector.addElement(new Double((curr_writes - prev_writes)/(curr_seconds - prev_seconds)));
        }
        else
        {
            rowVector.addElement(new Double(0));
        }

        // Vector 11: total_s
        if (curr_seconds < prev_seconds)
        {
            rowVector.addElement(new Double(curr_reads_writes/curr_seconds));
        }
        // normal case
        else if (curr_reads_writes > prev_reads_writes)
        {
            rowVector.addElement(new Double((curr_reads_writes - prev_reads_writes)/(curr_seconds - prev_seconds)));
        }
        else
        {
            rowVector.addElement(new Double(0));
        }

        // Vector 12: rkb_read
        if (curr_seconds < prev_seconds)
        {
            // Byte columns are already divided by 1024*1024 in SQL, so these per-operation
            // averages are in megabytes per read or write.
            rowVector.addElement(new Double(curr_rbytes/curr_reads));
        }
        // normal case
        else if ((curr_reads > prev_reads) && (curr_rbytes > prev_rbytes))
        {
            // Example: bytes read rise from 100 to 140 MB while reads rise from 10000 to 15120,
            // giving 40 / 5120 = about 0.0078 MB per read.
            rowVector.addElement(new Double((curr_rbytes - prev_rbytes)/(curr_reads - prev_reads)));
        }
        else
        {
            rowVector.addElement(new Double(0));
        }

        // Vector 13: wkb_write
        if (curr_seconds < prev_seconds)
        {
            // Whole-uptime megabytes per write after a remount.
            rowVector.addElement(new Double(curr_wbytes/curr_writes));
        }
        // normal case
        else if ((curr_writes > prev_writes) && (curr_wbytes > prev_wbytes))
        {
            rowVector.addElement(new Double((curr_wbytes - prev_wbytes)/(curr_writes - prev_writes)));
        }
        else
        {
            rowVector.addElement(new Double(0));
        }

        // Vector 14: kb_total
        if (curr_seconds < prev_seconds)
        {
            // Combined megabytes over combined operations since mount.
            rowVector.addElement(new Double(curr_rbytes_wbytes/curr_reads_writes));
        }
        // normal case
        else if ((curr_reads_writes > prev_reads_writes) &&
      (curr_rbytes_wbytes > prev_rbytes_wbytes))
        {
            // Needs both combined operations and combined bytes to have risen, otherwise zero
            // below.
            rowVector.addElement(new Double((curr_rbytes_wbytes - prev_rbytes_wbytes)/(curr_reads_writes - prev_reads_writes)));
        }
        else
        {
            rowVector.addElement(new Double(0));
        }

        // Appended per result row, so the per-instance form adds several rows sharing one date on
        // each call.
        dgBean.chartVector.addElement(rowVector);

      } // end for j

      // set max data points in chartvector, max is 1200
      while (dgBean.chartVector.size() > CHART_MAX_POINTS)
        dgBean.chartVector.remove(0); // remove oldest element

      // Rebuilt on every successful call from the current chartVector, after trimming to the cap.
      dgBean.timeSeries1DataSource = new SimpleChartDataSource(dgBean.chartVector);

      // The raw cumulative rows become the baseline for the next call; the chart rows cannot
      // serve, since they hold rates, not counters.
      dgBean.prevVector = dgBean.currVector;
      // Cleared so only prevVector keeps the raw sample between calls.
      dgBean.currVector = null;
    }
    catch (SQLException e)
    {
      // Errors are only logged; the chart cache keeps its old state, and prevVector is not
      // replaced, so the next call differences against the last good sample.
      s_log.error(e.getMessage(), e);
    }
    catch (Exception e)
    {
      // Catches the date ParseException and any cast or arithmetic failure as well; as with SQL
      // errors, it is only logged.
      s_log.error(e.getMessage(), e);
    }
    finally
    {
      // Both are closed in finally so the statement is released even when the parse or query
      // fails.
      JDBCUtil.close(resultSet);

      // Closed after the result set.
      JDBCUtil.close(sqlStmt);
    }
  }

}
