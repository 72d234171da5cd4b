/*
 * Fills an OfsSitemap object for one file system target from the repository in three steps: a
 * general summary from emd_osm.getOfsSummary, current space figures from emd_osm.getOFSSpaceInfo,
 * and open alerts from a join of latest metric values with current violations. One shared instance
 * from getInstance serves every caller, and initialize runs the steps in that order. Each step
 * catches and debug-logs its own failures, so a failed step does not stop the ones after it. The
 * summary step picks a metric name from the target type and metadata version, resolves the owning
 * ASM cluster name, and then unpacks the returned host array and space-usage cursor into list
 * fields on the object.
 */
package oracle.sysman.emo.adm.osm.ofs;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.smap.DBInstanceInitializer;

import org.apache.log4j.Category;

public class OfsSitemapInitializer
{
    /**
     * Created on the first getInstance call and then shared by all callers.
     */
    private static OfsSitemapInitializer s_instance = null;
    /**
     * Parses the date column of the space-usage cursor. Because the singleton shares this one
     * formatter and SimpleDateFormat keeps parse state internally, every parse locks on it.
     */
    private SimpleDateFormat m_dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);


    public static OfsSitemapInitializer getInstance()
    {
      if (s_instance == null)
      {
        s_instance = new OfsSitemapInitializer();
      }
      return s_instance;
    }


    /**
     * The three steps are independent. If the summary returns status -1 and stops early, space
     * info and alerts are still loaded, and m_alerts is always assigned, even when its query
     * fails.
     */
    public void initialize(OfsSitemap attribute, EMConnection con)
    {
      initializeGeneral(attribute, con);
      initializeCurrentSpaceInfo(attribute, con);

      initializeAlerts(attribute, con);
    }



  private void initializeGeneral(OfsSitemap attribute, EMConnection con)
  {
     OracleCallableStatement stmt = null;
     ResultSet spaceUsageCur = null;

     String targetType = attribute.getTargetType();
     // The metadata version decides below whether the legacy metric name is passed to the summary
     // procedure.
     String metaVer = OsmUtil.getMetaDataVersion(attribute.getTargetName(), attribute.getTargetType(), con);


     // Default metric name, replaced by the legacy one for older metadata. Example: for an
     // osm_cluster target, version 1.1 compares below 1.2 and gives OFS_State, while 1.2 keeps
     // ACFS_State. An osm_proxy target or a null type always keeps ACFS_State.
     String metricName = "ACFS_State";

    if (targetType != null && targetType.equals("osm_cluster"))
    {
       if (VersionUtil.compareVersion(metaVer, "1.2") < 0)
         metricName = "OFS_State";
    }
    else if (targetType != null && targetType.equals("cluster"))
    {
       if (VersionUtil.compareVersion(metaVer, "7.0") < 0)
         metricName = "OFS_State";
    }
    else if (targetType != null && !targetType.equals("osm_proxy"))
    {
       if (VersionUtil.compareVersion(metaVer, "3.0") < 0)
         metricName = "OFS_State";
    }

    try
    {
      // With no connection this jumps to the outer catch, so nothing is queried and the finally
      // block finds no statement to close.
      if (con == null)
        throw new SQLException();


      PreparedStatement st = null;
      ResultSet rs = null;
      String clusterAsmName = null;
      // A cluster target finds its ASM cluster through a runs_on_cluster association whose
      // destination is this target and whose source is an osm_cluster entity. Only the first row
      // is used. On failure the name stays null and the summary call still proceeds. A null target
      // type skips both lookups and uses the target's own name.
      if (targetType != null && targetType.equals("cluster"))
      {
        String sql =
          " select e2.entity_name"
        + " from gc_manageable_entities e1,"
        + "        gc_manageable_entities e2,"
        + " gc_assoc_instances a "
        + "    where e1.entity_name=? "
        + "       and e1.entity_type=? "
        + "       and a.dest_me_guid=e1.entity_guid"
        + " and a.assoc_type=? "
        + "       and e2.entity_guid=a.source_me_guid"
        + " and e2.entity_type=?";

        try
        {
          st = con.prepareStatement(sql);
          st.setString(1, attribute.getTargetName());
          st.setString(2, attribute.getTargetType());
          st.setString(3, "runs_on_cluster");
          st.setString(4, "osm_cluster");

          rs = st.executeQuery();
          if (rs.next())
            clusterAsmName = rs.getString(1);
        }
        catch(Exception e)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Failed to get the cluster name : "+e.getMessage());
        }
        finally
        {
          JDBCUtil.close(st, rs);
        }

      }
      else if (targetType != null && !targetType.equals("osm_cluster"))
      {
        // Other types except osm_cluster use the same join with the cluster_contains association.
        // An osm_cluster target is already the cluster, so the final branch takes its own name.
        String sql =
          " select e2.entity_name"
        + " from gc_manageable_entities e1,"
        + "        gc_manageable_entities e2,"
        + " gc_assoc_instances a "
        + "    where e1.entity_name=? "
        + "       and e1.entity_type=? "
        + "       and a.dest_me_guid=e1.entity_guid"
        + " and a.assoc_type=? "
        + "       and e2.entity_guid=a.source_me_guid"
        + " and e2.entity_type=?";

        try
        {
          st = con.prepareStatement(sql);
          st.setString(1, attribute.getTargetName());
          st.setString(2, attribute.getTargetType());
          st.setString(3, "cluster_contains");
          st.setString(4, "osm_cluster");

          rs = st.executeQuery();
          if (rs.next())
            clusterAsmName = rs.getString(1);
        }
        catch(Exception e)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Failed to get the cluster name : "+e.getMessage());
        }
        finally
        {
          JDBCUtil.close(st, rs);
        }
      }
      else
        clusterAsmName = attribute.getTargetName();


      // Fourteen binds: six inputs (metric, device, mount point, host, cluster name, type)
      // followed by eight outputs.
      String plSql = "begin emd_osm.getOfsSummary(?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
      stmt = (OracleCallableStatement)con.prepareCall(plSql);

      stmt.setString(1, metricName);
      stmt.setString(2, attribute.m_volumeDevice);
      stmt.setString(3, attribute.m_mountPoint);
      stmt.setString(4, attribute.m_hostName);
      stmt.setString(5, clusterAsmName);

      // Whenever a cluster name was found, or the target is itself an osm_cluster, the procedure
      // is told the type is osm_cluster. A null or empty name falls back to the target's own type.
      if (clusterAsmName != null && !clusterAsmName.equals(""))
        stmt.setString(6, "osm_cluster");
      else
        stmt.setString(6, attribute.getTargetType());

      stmt.registerOutParameter(7, Types.CHAR);     // last updated time
      stmt.registerOutParameter(8, Types.NUMERIC);  // current status
      stmt.registerOutParameter(9, Types.NUMERIC);  // number of hosts were available status
      stmt.registerOutParameter(10, Types.NUMERIC); // number of hosts were unavailable status
      stmt.registerOutParameter(11, Types.CHAR);    // is corrupted
      stmt.registerOutParameter(12, Types.CHAR);    // volume name
      // The host list comes back as a typed collection, so the SQL type name is registered for the
      // driver to build an ARRAY of STRUCT elements.
      stmt.registerOutParameter(13, OracleTypes.ARRAY, "SMP_EMD_OFSHOSTS_INFO_ARRAY");
      stmt.registerOutParameter(14, OracleTypes.CURSOR);  // space usage info

      stmt.execute();

      attribute.m_lastUpdatedTime = stmt.getString(7);
      attribute.m_currentStatus = stmt.getShort(8);

      // A status of -1 ends the step before the remaining outputs are read. The host list and
      // space trend then keep whatever values they had, and the finally block still closes the
      // statement.
      if (attribute.m_currentStatus == -1)
        return;

      attribute.m_iAvailOnHosts = stmt.getInt(9);
      attribute.m_iNoneAvailOnHosts = stmt.getInt(10);
      attribute.m_corrupt = getOFSCorruptString(attribute, stmt.getString(11));
      attribute.m_volumeName = stmt.getString(12);

      ARRAY servicedHosts = stmt.getARRAY(13);

      // Each element is a STRUCT, one per host, and is unpacked in
      // initializeServicedHostsAttributes.
      Object[] servicedHostsAttributes = (Object[])servicedHosts.getArray();

      // The cursor is held in a variable outside the try, so the finally block can close it after
      // the statement.
      spaceUsageCur = (ResultSet)stmt.getCursor(14);

      // Hosts are processed before the trend data. An exception other than SQLException escaping
      // the host loop reaches the outer catch, and the trend data is then never filled.
      initializeServicedHostsAttributes(servicedHostsAttributes, attribute);
      initializeSpaceUsageHistoryChartData(spaceUsageCur, attribute);

    }
    catch (SQLException e)
    {
      if ( s_log.isDebugEnabled() )
        s_log.debug("Failed general initialize of object: " + e.getMessage());
    }
    catch (Exception e)
    {
      if ( s_log.isDebugEnabled() )
        s_log.debug("Failed general initialize of object: " + e.getMessage());
    }
    finally
    {
      try
      {
        if (stmt != null)
          stmt.close();

        JDBCUtil.close(spaceUsageCur);
      } catch (SQLException e)
      {
        // ignore
      }
    }
  }


  /**
   * Maps the procedure's flag case-insensitively to localized text: FALSE gives NO and TRUE gives
   * YES. Null or any other value stays NA, so "true" gives YES and "N" gives NA.
   */
  private String getOFSCorruptString(OfsSitemap current, String sqlValue)
  {
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), current.getLocale());

    String value = rb.getString("NA");

    if (sqlValue != null)
    {
      if ( sqlValue.equalsIgnoreCase("FALSE") )
        value = rb.getString("NO");
      else if ( sqlValue.equalsIgnoreCase("TRUE") )
        value = rb.getString("YES");
    }
    return value;
  }


  private short getStatusShortValue(String sqlResult)
  {
    short iStatus = -1;

    if (sqlResult != null)
    {
      iStatus = sqlResult.equalsIgnoreCase("AVAILABLE")?new Short("1").shortValue():(short)0;
    }
    return iStatus;
  }

  /**
   * Stores the serviced hosts rows into m_servicedHostInfoList
   * row[0] = NodeName
   * row[3] = Startup Time
   * row[4] = State
   * row[5] = Target
   */
  private void initializeServicedHostsAttributes(Object[] servicedHostsAttr, OfsSitemap current)
  {
    // A fresh list on each call keeps rows from a previous load from piling up.
    current.m_servicedHostInfoList = new ArrayList();

    for (int i = 0; i < servicedHostsAttr.length ; i++)
    {
      try
      {
        STRUCT attrStruct = (STRUCT)servicedHostsAttr[i];
        Object[] hostsAttr = attrStruct.getAttributes();

        // Null attributes become empty strings, so the index reads and the validity check below
        // never see null. The reads of positions 4 and 5 need at least six attributes. A shorter
        // struct throws ArrayIndexOutOfBoundsException, which the per-element catch does not
        // handle.
        String [] oneRow = new String[hostsAttr.length];

        for(int j = 0; j < hostsAttr.length ; j++)
        {
          // Add values returned from the Serviced Hosts

          if (hostsAttr[j] != null)
            oneRow[j] = hostsAttr[j].toString();
          else
            oneRow[j] = "";
        }
        // Every host row is added, whatever its state. Only mounted rows feed the up-since time
        // and the chosen up host.
        current.m_servicedHostInfoList.add(oneRow);

        // grab the time the first file system came up
        if (util.isValidString(oneRow[4]) && OracleFileSystem.STATE_MOUNTED.equalsIgnoreCase(oneRow[4]))
        {
          // Across mounted rows the earliest start time wins. If the first mounted row starts
          // later than the second, the first sets the time and the second replaces it. A date that
          // does not convert (null) is ignored.
          Date dateUpSinceTime = util.getDateFromYearMonthDay(oneRow[3]);

          // make sure we have not initialized it and then
          // if the one grabed from table is before the current one, then use it
          if (dateUpSinceTime != null &&
              ((!current.isUpSinceTimeInitialized()) || dateUpSinceTime.before(current.getUpSinceTime())))
          {
              current.setUpSinceTime(dateUpSinceTime);
          }

          /**
           * Need to find info about one of the Up hosts.  Just take the first one from
           * the list that are Up
           */
          if (current.m_hostname_UP == null)
          {
            // Host name and target are taken from the first mounted row in array order, and later
            // mounted rows do not overwrite them.
            current.m_hostname_UP = oneRow[0];
            current.m_target_UP = oneRow[5];
          }
        }
      }
      catch (SQLException e)
      {
      }
    }
  }

  /**
   * Fills m_spaceUsageTrendData from the space usage cursor
   * column 1 = Date
   * column 2 = Total Size
   * column 3 = Used Size
   */
  private void initializeSpaceUsageHistoryChartData(ResultSet spaceUsageResultSet, OfsSitemap current)
  {
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), current.getLocale());

    // The existing list is reused and cleared rather than replaced.
    if (current.m_spaceUsageTrendData == null)
      current.m_spaceUsageTrendData = new ArrayList();
    else
      current.m_spaceUsageTrendData.clear();

    try
    {
      // Each cursor row adds two entries in turn, total then used, with the same date. Three rows
      // therefore give six entries. A SQLException stops reading but keeps the entries already
      // added.
      while (spaceUsageResultSet.next())
      {
        String dateStr = spaceUsageResultSet.getString(1);
        float total    = spaceUsageResultSet.getFloat(2);
        float used     = spaceUsageResultSet.getFloat(3);

        // Starts as the current time, so an unparsable or mismatched date string is charted at the
        // moment of loading rather than dropped.
        Date date = new Date();
        try
        {
          synchronized (m_dateFormat)
          {
            date = m_dateFormat.parse(dateStr);
          }
        } catch (ParseException e)
        {
        }

        Object[] totalSize = new Object[3];
        totalSize[0] = rb.getString("TOTAL_SIZE_GB"); //label
        totalSize[1] = date;              //time
        // The float column values are widened to Double for the chart entry.
        totalSize[2] = new Double(total);           //size
        current.m_spaceUsageTrendData.add(totalSize);

        Object[] usedSize = new Object[3];
        usedSize[0] = rb.getString("USED_GB"); //label
        usedSize[1] = date;              //time
        usedSize[2] = new Double(used);           //size
        current.m_spaceUsageTrendData.add(usedSize);

      }
    }
    catch (SQLException e)
    {
      // do nothing
    }
  }



  private void initializeGeneral(Object[] osmSiteMapAttributes, OfsSitemap current, EMConnection conn)
  {
    new String();
  }


  /**
   * Binds target name, type, volume device and mount point, then reads six numeric outputs. Under
   * JDBC, getDouble returns 0 for SQL NULL, so a missing figure becomes 0.0.
   */
  private void initializeCurrentSpaceInfo(OfsSitemap attribute, EMConnection con)
  {
     OracleCallableStatement stmt = null;


    try
    {
      // A null connection goes straight to the catch, leaving all space fields unchanged.
      if (con == null)
        throw new SQLException();

      String plSql = "begin emd_osm.getOFSSpaceInfo(?,?,?,?,?,?,?,?,?,?); end;";
      stmt = (OracleCallableStatement)con.prepareCall(plSql);

      stmt.setString(1, attribute.getTargetName());
      stmt.setString(2, attribute.getTargetType());
      stmt.setString(3, attribute.m_volumeDevice);
      stmt.setString(4, attribute.m_mountPoint);      // mount point

      stmt.registerOutParameter(5, Types.NUMERIC);  // the DG Total in GB
      stmt.registerOutParameter(6, Types.NUMERIC);  // total size in GB
      stmt.registerOutParameter(7, Types.NUMERIC);  // total used in GB
      stmt.registerOutParameter(8, Types.NUMERIC);  // total free in GB
      stmt.registerOutParameter(9, Types.NUMERIC);  // total used in %
      stmt.registerOutParameter(10, Types.NUMERIC);  // total used for snaps in MB

      stmt.execute();

      // Units follow the procedure: gigabytes for the first four outputs, a percentage for used,
      // and megabytes for snapshot space.
      attribute.m_dgAllocSizeGB = stmt.getDouble(5);
      attribute.m_sizeGB = stmt.getDouble(6);
      attribute.m_usedGB = stmt.getDouble(7);
      attribute.m_freeGB = stmt.getDouble(8);
      attribute.m_usedPct = stmt.getDouble(9);
      attribute.m_snap_SpaceMB = stmt.getDouble(10);
    }
    catch (SQLException e)
    {
      if ( s_log.isDebugEnabled() )
        s_log.debug("Failed general initialize of object: " + e.getMessage());
    }
    catch (Exception e)
    {
      if ( s_log.isDebugEnabled() )
        s_log.debug("Failed general initialize of object: " + e.getMessage());
    }
    finally
    {
      try
      {
        if (stmt != null)
          stmt.close();

      } catch (SQLException e)
      {
        // ignore
      }
    }
  }


    /**
   * Function to get the index of the first matched value in the array list
   * @param value - the value being searched
   * @param list - the list in which the value is being searched
   * @param compareIndex - the index of the column to be searched for
   *
   * @return the row index of the first occurence of the value in the array list
   */
  private int getIndex(String value, ArrayList list, int compareIndex)
  {
    // Linear scan over String[] rows that returns the position of the first row whose compareIndex
    // column equals value, or -1 when none matches or the list is empty. A null value throws
    // NullPointerException on the first row, and compareIndex must lie within every row scanned.
    for (int i = 0; i < list.size(); i++)
    {
      String[] row = (String [])list.get(i);

      if (value.equals(row[compareIndex]))
      {
        return i;
      }
    }

    return -1;
  }


   /**
   * Function to get the index of the first matched value in the Vector list
   * @param value - the value being searched
   * @param list - the Vector in which the value is being searched
   * @param compareIndex - the index of the column to be searched for
   *
   * @return the row index of the first occurence of the value in the array list
   */
  private int getIndex(String value, Vector list, int compareIndex)
  {
    // The same first-match scan as above, but each row is a Vector read with elementAt. Rows must
    // be Vectors, and compareIndex must lie within every row.
    for (int i = 0; i < list.size(); i++)
    {
      Vector row = (Vector)list.get(i);

      if (value.equals((String)row.elementAt(compareIndex)))
      {
        return i;
      }
    }

    return -1;
  }

  /**
   * Loads open alerts for one file system. Metric values are matched on target name, type and
   * volume device as the first key part, limited to the three state and summary metric groups.
   * Each result row is passed to DBInstanceInitializer.initializeAlerts, which adds to a local
   * list that is stored on the object at the end.
   */
  private void initializeAlerts(OfsSitemap attribute, EMConnection con)
  {
    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;

    // Built here and assigned in finally, so m_alerts ends as an empty or partial list after a
    // failure instead of keeping older alerts.
    ArrayList al = new ArrayList();

    try
    {
      if (con == null)
      {
        if ( s_log.isDebugEnabled() )
          s_log.debug("OSM Connection is null");

        throw new SQLException();
      }

     // ORDER BY 1 desc sorts by violation level, highest first, so the list is built in that
     // order. The select list, including the NULL impact column, is what each row hands to the
     // shared helper.
     sqlStmt = con.prepareStatement("select b.violation_level, b.message," +
                                    " b.collection_timestamp, a.value," +
                                    " a.collection_time, a.metric_group_name," +
                                    " a.metric_column_name, b.key_value, a.metric_group_label," +
                                    " a.metric_column_label, a.entity_name, b.message_nlsid, b.message_params, NULL as impact," +
                                    " a.metric_group_label_nlsid, a.metric_column_label_nlsid" +
                                    " from gc_metric_values_latest a," +
                                    " mgmt_current_violation b" +
                                    " where a.entity_name = ?" +
                                    " and a.entity_type = ?" +
                                    " and a.metric_group_name IN ('OFS_State', 'ACFS_State', 'Single_Instance_OFS_Summary')" +
                                    " and a.key_part_1 = ?" +
                                    " and  a.entity_guid(+)  = b.target_guid" +
                                    " and a.metric_group_guid (+)  = b.policy_guid" +

                                    " ORDER BY 1 desc");

     System.out.println("**** " + attribute.getTargetName());
     System.out.println("**** " + attribute.getTargetType());
     System.out.println("**** " + attribute.getVolumeDevice());

     sqlStmt.setString (1, attribute.getTargetName());
     sqlStmt.setString (2, attribute.getTargetType());
     sqlStmt.setString(3, attribute.getVolumeDevice());

      resultSet = sqlStmt.executeQuery();

      while (resultSet.next())
      {
        System.out.println("**** In resultset");
        // The helper receives the target type, locale and servlet request together with the
        // current row, and adds its result to al.
        DBInstanceInitializer.initializeAlerts(resultSet, al, attribute.getTargetType(), attribute.getLocale (), attribute.getBajaContext ().getServletRequest ());
      }

    }
    catch (SQLException e)
    {
      if ( s_log.isDebugEnabled() )
        s_log.debug("Failed alert initialize of object: " + e.getMessage());
    }
    catch (Exception e)
    {
      if ( s_log.isDebugEnabled() )
        s_log.debug("Failed alert initialize of object: " + e.getMessage());
    }
    finally
    {
      attribute.m_alerts = al;

      try
      {
        if (sqlStmt != null)
          sqlStmt.close();

        JDBCUtil.close(resultSet);

      } catch (SQLException e)
      {
        // ignore
      }
    }
  }




  /**
   * The logging category to use for logging
   */
  private static Category s_log = Category.getInstance(
                                          "oracle.sysman.emo.adm.osm.OfsSitemapInitializer");

  /**
   * The various indeces into the sitemap object attributes
   */
  final static int OSMSITEMAP_TYPE_DISPLAY_NAME      = 0;
  final static int OSMSITEMAP_LAST_UPDATED_TIME      = 1;
  final static int OSMSITEMAP_CURRENT_STATUS         = 2;
  final static int OSMSITEMAP_AVAIL_PCT              = 3;
  final static int OSMSITEMAP_START_TIMESTAMP        = 4;
  final static int OSMSITEMAP_INSTANCE_NAME          = 5;
  final static int OSMSITEMAP_INSTANCE_STARTTIME     = 6;
  final static int OSMSITEMAP_INSTANCE_STARTSTR      = 7;
  final static int OSMSITEMAP_INSTANCE_VERSION       = 8;
  final static int OSMSITEMAP_ALERTLOG_TIMESTAMP     = 9;
  final static int OSMSITEMAP_ALERTLOG_SEVERITY      = 10;
  final static int OSMSITEMAP_HOST_NAME              = 11;
  final static int OSMSITEMAP_TARGET_GUID            = 12;
  final static int OSMSITEMAP_META_VER               = 13;
  final static int OSMSITEMAP_CAT_PROP_1             = 14;
  final static int OSMSITEMAP_CAT_PROP_2             = 15;
  final static int OSMSITEMAP_CAT_PROP_3             = 16;
  final static int OSMSITEMAP_CAT_PROP_4             = 17;
  final static int OSMSITEMAP_CAT_PROP_5             = 18;

  /**
   * One more than the highest index, 18, so it counts the 19 slots from 0 to 18.
   */
  final static int OSMSITEMAP_ATTRIBUTES_LENGTH = 19;


  final static int SERVICED_OFS_ATTRIBUTES_LENGTH = 11;


  private static int NUM_UNAVAILABLE = -1;
}
