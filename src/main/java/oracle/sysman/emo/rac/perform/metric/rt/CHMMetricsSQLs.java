/*
 * Oracle SQL text for the CHM metrics, read from chm.CHMOS_SYSTEM_DATA, chm.CHMOS_CPU_DATA and
 * chm.chmos_nic_data. Most metrics come as a pair of queries. The plain variant covers the last
 * hour (sysdate - 1/24) and averages rows into 15-second buckets, taking seconds past midnight
 * divided by 15. The get-data variant covers the last 15 seconds, since 1/(24*60*4) of a day is 15
 * seconds, and groups only by host or device. Each query orders by max(sampletime) under the alias
 * sample, so callers can walk rows in time order, and callers read columns by position, so the
 * order in each select list must be kept.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

public class CHMMetricsSQLs
{
  /**
   * Gives the moment one hour before the database clock, the start of the pre-populate window.
   */
  public static final String CHM_CPU_START_REAL_TIME_SQL = "select (sysdate - 1/24 ) from dual ";

  /**
   * For example, 3725 seconds past midnight divided by 15 truncates to bucket 248; within each
   * bucket the CPU figures are averaged per host.
   */
  public static final String chm_cpu_util_sql = "select hostname,max(sampletime) sample,avg(cpuusagepercent), avg(cpuuserpercent),avg( cpusystempercent),avg(cpuqueuelen)  from chm.CHMOS_SYSTEM_DATA WHERE sampletime > "
      + "( select (sysdate - 1/24 ) from dual) group by trunc((to_number(to_char(sampletime,'SSSSS'))/15)),hostname  order by sample";

  public static final String chm_cpu_util_sql_Get_Data = "select hostname,max(sampletime) sample,avg(cpuusagepercent), avg(cpuuserpercent),avg( cpusystempercent),avg(cpuqueuelen)  from chm.CHMOS_SYSTEM_DATA WHERE sampletime > "
      + "( select (sysdate - 1/(24*60*4) ) from dual ) group by hostname  order by sample";
  
  /**
   * Same bucketing, but each CPU of each host gets its own row through cpuid.
   */
  public static final String chm_nodes_cpu_util_sql = "select hostname,max(sampletime) sample,cpuid,avg(cpuusage),avg(cpusys),avg(cpuuser) from chm.CHMOS_CPU_DATA WHERE sampletime > "
      + "( select (sysdate - 1/24 )  from dual) group by trunc((to_number(to_char(sampletime,'SSSSS'))/15)),hostname,cpuid order by sample";

  public static final String chm_nodes_cpu_util_get_data_sql = "select hostname,max(sampletime) sample,cpuid,avg(cpuusage),avg(cpusys),avg(cpuuser) from chm.CHMOS_CPU_DATA WHERE sampletime > "
      + "( select (sysdate - 1/(24*60*4) )  from dual) group by hostname, cpuid order by sample";

  /**
   * Selects total memory, free physical memory, total swap and free swap in that order, which
   * CHMMemoryMetrics reads at positions 3 to 6.
   */
  public static final String chm_memory_util_sql = "select hostname,max(sampletime) sample,avg(totalmem), avg(physmemfree),avg( totalswap),avg(swapfree)  from chm.CHMOS_SYSTEM_DATA WHERE sampletime > "
      + "( select (sysdate - 1/24 ) from dual ) group by trunc((to_number(to_char(sampletime,'SSSSS'))/15)),hostname  order by sample";

  public static final String chm_memory_get_data_sql = "select hostname,max(sampletime) sample,avg(totalmem), avg(physmemfree),avg( totalswap),avg(swapfree)  from chm.CHMOS_SYSTEM_DATA WHERE sampletime > "
      + "( select (sysdate - 1/(24*60*4) ) from dual ) group by hostname  order by sample";

  /**
   * Received and sent bytes per second are added before averaging, giving one throughput value per
   * host and bucket.
   */
  public static final String chm_network_util_sql = "SELECT hostname, max(sampletime) sample, avg( net_bytesrecv_persec + net_bytessent_persec) as total_bytes_persec"
      + " FROM chm.CHMOS_SYSTEM_DATA "
      + "WHERE sampletime >  ( select (sysdate - 1/24 ) from dual ) GROUP BY trunc((to_number(to_char(sampletime,'SSSSS'))/15)), hostname "
      + "ORDER BY sample";
    
  public static final String chm_network_util_get_data_sql = "SELECT hostname, max(sampletime) sample, avg( net_bytesrecv_persec + net_bytessent_persec) as total_bytes_persec"
      + " FROM chm.CHMOS_SYSTEM_DATA "
      + "WHERE sampletime >  ( select (sysdate - 1/(24*60*4)) from dual ) GROUP BY hostname ORDER BY sample";

  /**
   * Averages combined in and out bytes and total errors for each host, NIC and network type.
   */
  public static final String chm_network_bw_sql = "SELECT hostname, max(sampletime) as sample, nic_id, network_type, avg(bytes_in_persec + bytes_out_persec) as net_io, avg(total_errors) as total_errors"
      + " FROM chm.chmos_nic_data "
      + "WHERE sampletime > ( select (sysdate - 1/24 ) from dual) GROUP by trunc((to_number(to_char(sampletime,'SSSSS'))/15)), hostname, nic_id, network_type "
      + "ORDER BY sample";

  public static final String chm_network_bw_get_data_sql = "SELECT hostname, max(sampletime) as sample, nic_id, network_type, avg(bytes_in_persec + bytes_out_persec) as net_io, avg(total_errors) as total_errors"
      + " FROM chm.chmos_nic_data "
      + "WHERE sampletime > ( select (sysdate - 1/(24*60*4) ) from dual ) GROUP by hostname, nic_id, network_type "
      + "ORDER BY sample";

  /**
   * Groups only by nic_id, so interfaces with the same id on different hosts are averaged
   * together.
   */
  public static final String chm_network_interface_io_sql = "SELECT max(sampletime) as sample, nic_id, avg(bytes_in_persec), avg(bytes_out_persec)"
      + " FROM chm.chmos_nic_data "
      + "WHERE sampletime > (select (sysdate - 1/24 ) from dual ) GROUP BY trunc((to_number(to_char(sampletime, 'SSSSS'))/15)), nic_id "
      + "ORDER BY sample";

  public static final String chm_network_interface_io_get_data_sql = "SELECT max(sampletime) as sample, nic_id, avg(bytes_in_persec), avg(bytes_out_persec)"
      + " FROM chm.chmos_nic_data "
      + "WHERE sampletime > (select (sysdate - 1/(24*60*4) ) from dual ) GROUP BY nic_id "
      + "ORDER BY sample";
  
  /**
   * These three queries each return one ungrouped row with the earliest and latest sample time in
   * their table.
   */
  public static final String CHM_OVERVIEW_SQL = "select min(sampletime),max(sampletime) from chm.CHMOS_SYSTEM_DATA ";
  public static final String CHM_CPU_SQL = "select min(sampletime),max(sampletime) from chm.CHMOS_CPU_DATA ";
  public static final String CHM_NETWORK_SQL = "select min(sampletime),max(sampletime) from chm.CHMOS_NIC_DATA ";
  
}
