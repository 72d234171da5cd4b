/*
 * Loads per-instance I/O history for one ASM disk group from the monitoring repository and turns
 * it into chart rows. initialize27 runs one rollup query per filtered instance and stores
 * three-element arrays of name, date and float. initializePost27 picks the raw columns for the
 * chosen metric column and fetches each through getMetricColumn, which builds its SQL with
 * getMetricSqlPost27; getTotalMetrics sums a read and a write column first. The result is handed
 * to inherited calculators. m_timeOption picks hourly or daily SQL, the cluster flags pick
 * standalone or cluster queries, and m_chartData1 carries the result to getMetricChartData.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Connection, time option, date format, cluster flags and m_chartData1 are used here but declared
 * higher up the class chain.
 */
public class InstHistPerfBean extends DiskGroupHistPerfBean{

	/**
	 * Supplies target, locale, refresh choice and name at construction, and is asked to populate
	 * its instances before each query.
	 */
	private DiskGroup m_diskGroup = null;
	/**
	 * Selects which chart initializePost27 builds, and is bound as the metric column by
	 * initialize27.
	 */
	private String m_metricColumn = null;
	/**
	 * Bound as key_part_2 by getMetricColumn and as key_value by initialize27.
	 */
	private String m_dgName = null;
	
	/**
	 * Copies the parent's settings once, so later changes to the disk group's refresh choice are
	 * not seen; the target name fills both m_targetName and m_asmTargetName.
	 */
	public InstHistPerfBean(DiskGroup parent, String metricName, String metricColumn) {

		m_diskGroup = parent;
		m_timeOption = m_diskGroup.getRefreshChoice();
		m_targetName=m_diskGroup.getTargetName();
		m_locale=m_diskGroup.getLocale();
		m_asmTargetName=m_diskGroup.getTargetName();
		m_dgName=m_diskGroup.getName();
		m_metricName=metricName;
		m_metricColumn=metricColumn;
	}
	/**
	 * The names in the two blocks are distinct, so at most one branch assigns m_chartData1, and an
	 * unknown column leaves it unchanged. Any exception replaces the data with an empty list. One
	 * example is getTotalMetrics reading a null map that getMetricColumn returned.
	 */
	@Override
	public void initializePost27() throws AdminObjectException {

		try{
			HashMap io, io_time, io_size;
			// Response-time charts pass a time column together with its operation-count column to
			// the calculator with kind "response".
			if(!"io_response_time".equals(m_metricColumn)){
				if("read_response_time".equals(m_metricColumn)){
					io = getMetricColumn("reads");
					io_time = getMetricColumn("read_time");
					m_chartData1 = calculatePerformanceMetrics(io_time, io, "response");
				}else if("write_response_time".equals(m_metricColumn)){
					io = getMetricColumn("writes");
					io_time = getMetricColumn("write_time");
					m_chartData1 = calculatePerformanceMetrics(io_time, io, "response");
				}else if("io_throughput".equals(m_metricColumn)){
					// Throughput and rate charts pass one series per instance to the interval
					// calculator, with kind "throughput" or "iops".
					io = getTotalMetrics("bytes_read","bytes_written");
					m_chartData1 = calculatePerformanceByIntervalMetrics(io, "throughput");
				}else if("read_throughput".equals(m_metricColumn)){
					io = getMetricColumn("bytes_read");
					m_chartData1 = calculatePerformanceByIntervalMetrics(io, "throughput");
				}else if("write_throughput".equals(m_metricColumn)){
					io = getMetricColumn("bytes_written");
					m_chartData1 = calculatePerformanceByIntervalMetrics(io, "throughput");
				}else if("io_ps".equals(m_metricColumn)){
					// Operations per second are derived here from the count columns, not the time
					// columns.
					io = getTotalMetrics("reads","writes");
					m_chartData1 = calculatePerformanceByIntervalMetrics(io, "iops");
				}else if("reads_ps".equals(m_metricColumn)){
					io = getMetricColumn("reads");
					m_chartData1 = calculatePerformanceByIntervalMetrics(io, "iops");
				}else if("writes_ps".equals(m_metricColumn)){
					io = getMetricColumn("writes");
					m_chartData1 = calculatePerformanceByIntervalMetrics(io, "iops");
				}

			}else{
				// Both sides are summed per slot, for example read_time 30 plus write_time 10
				// against 4 reads plus 6 writes gives 40 and 10 for that slot.
				io = getTotalMetrics("reads","writes");
				io_time = getTotalMetrics("read_time","write_time");

				m_chartData1 = calculatePerformanceMetrics(io_time, io, "response");
			}

			// Size charts pair byte columns with operation counts under kind "size"; the response
			// and rate names fall through this block untouched.
			if(!"io_size".equals(m_metricColumn)){
				if("read_size".equals(m_metricColumn)){
					io = getMetricColumn("reads");
					io_size = getMetricColumn("bytes_read");
					m_chartData1 = calculatePerformanceMetrics(io_size, io, "size");
				}else if("write_size".equals(m_metricColumn)){
					io = getMetricColumn("writes");
					io_size = getMetricColumn("bytes_written");
					m_chartData1 = calculatePerformanceMetrics(io_size, io, "size");
				}
			}else{
				io = getTotalMetrics("reads","writes");
				io_size = getTotalMetrics("bytes_read","bytes_written");

				m_chartData1 = calculatePerformanceMetrics(io_size, io, "size");
			}
		}catch(Exception e){
			e.printStackTrace();
			m_chartData1 = new ArrayList();
		}


	}

	/**
	 * Key order comes from HashMap iteration, so the order of instances in the array is not fixed.
	 */
	@Override
	protected Object[] getKeysAsArray(HashMap metric) {
		return metric.keySet().toArray();
	}
	/**
	 * Returns the instance key unchanged and ignores type, so each series is labeled by its
	 * instance name.
	 */
	@Override
	protected String getPerformanceMetrcsName(String key, String type) {
		return key;
	}

	/**
	 * Runs two queries through getMetricColumn and builds, per instance of the read map, rows of
	 * date, read plus write value, and read count. Instances present only in the write map are
	 * dropped.
	 */
	public HashMap getTotalMetrics(String readMetricColumn, String writeMetricColumn) 
			throws Exception{

		HashMap metric = new HashMap();

		HashMap io_read= getMetricColumn(readMetricColumn);

		HashMap io_write= getMetricColumn(writeMetricColumn);

		for (Iterator instances= io_read.keySet().iterator(); instances.hasNext(); ) {
			String instance= (String) instances.next();
			ArrayList rows= new ArrayList();
			metric.put(instance, rows);		

			ArrayList metric1Rows= (ArrayList) io_read.get(instance);
			ArrayList metric2Rows= (ArrayList) io_write.get(instance);
			// An instance without read rows still appears, with an empty list, because the put
			// above comes first.
			if(metric1Rows==null)
				continue;
			int i=0;

			for ( i = 0; i < metric1Rows.size(); i++) {
				ArrayList row = new ArrayList();
				ArrayList metric1Row=(ArrayList)metric1Rows.get(i);
				// Null or empty slots are skipped, and the result list then holds fewer rows than
				// the read series.
				if(metric1Row==null||metric1Row.isEmpty())
					continue; 
				// Pairs by position: the write row at the same index is taken to be the same time
				// slot.
				ArrayList metric2Row=(ArrayList)metric2Rows.get(i);

				row.add(metric1Row.get(0));

				NUMBER value1 = (NUMBER) metric1Row.get(1);
				NUMBER value2 = (NUMBER) metric2Row.get(1);
				// NUMBER addition, for example 120 reads and 80 writes in one slot give 200. The
				// date and count come from the read row.
				NUMBER val = value1.add(value2);
				row.add(val);
				row.add(metric1Row.get(2));
				rows.add(row);
			}
		}

		return metric;
	}

	/**
	 * Returns a map from instance name to a list of rows of Date, NUMBER and Integer count. It
	 * returns null when there is no connection or on SQLException.
	 */
	@Override
	public HashMap getMetricColumn( String metricColumn) {
		m_diskGroup.populateInstances();
		boolean bLast24Hr= m_timeOption.equals("last24Hr");
		HashMap metrics= new HashMap();
		PreparedStatement stmt= null;		
		OracleResultSet result = null;

		try {
			if(m_connection == null)
				return null;

			String sql=  getMetricSqlPost27();			
			stmt = m_connection.prepareStatement(sql);
			int idx= 1;
			// Disk metrics always use the disk-level group. Disk-group metrics use the
			// disk-group-level group only when b_isMetadataGt30 is set.
			stmt.setString(idx++,(isDiskMetric()==false&&b_isMetadataGt30)?"Instance_Diskgroup_Performance":"Instance_Disk_Performance");
			// A member of a cluster that is not itself the cluster queries under its parent
			// cluster's name, which matches the osm_cluster entity in the cluster SQL.
			if(m_isCluster==false&&m_isClusterInstance){
				stmt.setString(idx++, m_parentClusterName);
			}
			else
				stmt.setString(idx++, m_targetName);
			stmt.setString(idx++, metricColumn);
			stmt.setString(idx++, m_dgName);
			if(isDiskMetric()){
				String diskName=m_diskGroup.getDiskDetails().getName();
				stmt.setString(idx++, diskName);
			}
			// The day count is bound last, because only the daily SQL has that placeholder and it
			// follows the disk name.
			if(bLast24Hr==false){
				String lastNumDays= getLastNumDays();
				stmt.setString(idx++, lastNumDays);
			}
			result = (OracleResultSet) stmt.executeQuery();
			// In last-24-hour mode rows arrive newest first per name, so they fill the pre-sized
			// list from slot 23 downward, leaving the newest hour at 23 and the oldest at 0.
			int addIndex =23;
			while (result != null&&result.next()) {
				ArrayList row= new ArrayList();
				String lTargetName= result.getString(1);						
				ArrayList rows= (ArrayList)metrics.get(lTargetName);
				if(rows==null){
					if(bLast24Hr){
						rows=getSize24List();
					}else{
						rows= new ArrayList();
					}
					metrics.put(lTargetName, rows);	
					addIndex = 23;
				}

				// The hourly SQL reaches back two days, so once 24 slots are filled the remaining
				// older rows for that name are skipped.
				if (bLast24Hr&&addIndex<0)
					continue;

				// key_part_1 is read and discarded; the name in column one identifies the series.
				result.getString(2);

				String time= result.getString(3);

				Date date= new Date();
				try {
					// On a parse failure the date stays at the current time. getMetricSqlPost27
					// sets the hourly format, and the daily branches parse with whatever format
					// was last assigned.
					date= m_dateFormat.parse(time);
				}catch (ParseException _pe) {}
				row.add(date);

				NUMBER value= (NUMBER) result.getNUMBER(4);
				row.add(value);	
				// Column five is the average collection count, truncated to an int.
				int count = result.getInt(5);
				row.add(new Integer(count));

				if(bLast24Hr){
					rows.set(addIndex,row);
					addIndex--;
				}else{
					rows.add(row);
				}

			}

		} catch (SQLException _sqe) {
			// Other exceptions fall through and return the rows gathered so far.
			_sqe.printStackTrace();
			return null;
		} catch (Exception e){
			e.printStackTrace();
		}
		finally{
			JDBCUtil.close(stmt, result);
		}
		return metrics;
	}
	
	/**
	 * Chooses one of eight queries: disk or disk-group metric, standalone instance or cluster, and
	 * hourly or daily. Each query returns name, key_part_1, time string, summed max_value and
	 * average collection count.
	 */
	protected String getMetricSqlPost27() {

		String sql= null;
		boolean bLast24Hr= m_timeOption.equals("last24Hr");		
		if(isDiskMetric()){
			// Standalone means neither a cluster nor a cluster member; these queries read
			// osm_instance rows by entity name.
			if(m_isCluster==false&&!m_isClusterInstance){
				if(bLast24Hr){
					// Disk variants also filter and group on key_part_3, the disk name. The hourly
					// window starts two days back, truncated to the hour.
					sql= "select entity_name," 
							+"key_part_1,"
							+"to_char(collection_time, 'MM/DD/YY HH24'), "
							+"sum(max_value),"+
							"avg(COUNT_OF_COLLECTIONS)"
							+" from gc_metric_values_hourly" 
							+" where metric_group_name=?"
							+" and entity_type='osm_instance'  " 
							+" and entity_name=?  "
							+" and metric_column_name=?  "
							+" and key_part_2 = ? "
							+" and key_part_3 = ? "
							+" and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24') "
							+" group by "
							+" entity_name,"						
							+"key_part_1,"
							+"key_part_3,"
							+" to_char(collection_time, 'MM/DD/YY HH24')"						
							+" order by 1, min(collection_time) desc ";
					m_dateFormat= new SimpleDateFormat("MM/dd/yy HH", Locale.US);   

				}else{
					// Daily rows are limited by the bound day count and formatted without an hour;
					// they are ordered by time only.
					sql = "select "
							+" entity_name," 
							+"key_part_1,"
							+"to_char(collection_time, 'MM/DD/YY'), "
							+"sum(max_value),"+
							"avg(count_of_collections)"
							+" from "
							+" gc_metric_values_daily"
							+" where metric_group_name=?"
							+" and entity_type='osm_instance'  " 
							+" and entity_name=?  "
							+" and metric_column_name=?  "
							+" and key_part_2 = ? "
							+" and key_part_3 = ? "
							+" and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') "
							+" group by entity_name,"
							+"key_part_1,"
							+"key_part_3,"
							+"to_char(collection_time, 'MM/DD/YY') "
							+"order by min(collection_time) ";
				}}else{

					if(bLast24Hr){
						// Cluster variants read osm_cluster rows and map key_part_1 to a member
						// target. They do this by matching the InstanceID property of targets the
						// cluster contains through a cluster_contains association.
						sql = " SELECT t.target_name, "+
								"h.key_part_1, "+
								"to_char(h.collection_time,'MM/DD/YY HH24')," +
								"SUM(h.max_value)," +
								"AVG(h.COUNT_OF_COLLECTIONS) " +
								" FROM gc_metric_values_hourly h, "+
								"  mgmt_targets t, "+
								"  mgmt_target_properties p, "+
								"  gc_assoc_instances a "+
								" WHERE h.metric_group_name=?"+
								" and h.entity_type = 'osm_cluster' "+
								"  AND h.entity_name = ? "+
								"  AND h.metric_column_name = ? "+
								"  AND h.key_part_2 = ? "+
								" AND h.key_part_3 = ? "+
								" AND h.entity_guid = a.source_me_guid "+
								"  AND a.assoc_type = 'cluster_contains' "+
								"  AND a.dest_me_guid = p.target_guid " +
								"  AND p.property_name = 'InstanceID' "+
								"  AND p.property_value = h.key_part_1 "+
								"  AND p.target_guid = t.target_guid "+			
								"  AND h.collection_time >= to_date(to_char(sysdate-2,'YYYY-MM-DD HH24'),'YYYY-MM-DD HH24') "+
								" GROUP BY t.target_name,h.key_part_1,to_char(h.collection_time,'MM/DD/YY HH24') "+
								" ORDER BY 1, MIN(h.collection_time) desc ";
						m_dateFormat= new SimpleDateFormat("MM/dd/yy HH", Locale.US);   

					}else{
						// The cluster daily query keeps the hour in its time string, unlike the
						// standalone daily query.
						sql = " SELECT t.target_name,"+
								"d.key_part_1,"+
								"to_char(d.collection_time,'MM/DD/YY HH24')," +
								"SUM(d.max_value)," +
								"AVG(d.count_of_collections) "+
								" FROM gc_metric_values_daily d, "+
								"  mgmt_targets t, "+
								"  mgmt_target_properties p, "+
								"  gc_assoc_instances a "+
								" WHERE d.metric_group_name=?"+
								" and d.entity_type = 'osm_cluster' "+
								"  AND d.entity_name = ? "+
								"  AND d.metric_column_name = ? "+
								"  AND d.key_part_2 = ? "+
								"  AND d.key_part_3 = ? "+
								"  AND d.entity_guid = a.source_me_guid "+
								"  AND a.assoc_type = 'cluster_contains' "+
								"  AND a.dest_me_guid = p.target_guid "+
								"  AND p.property_name = 'InstanceID' "+
								"  AND p.property_value = d.key_part_1 "+
								"  AND p.target_guid = t.target_guid "+			
								"  AND d.collection_time > to_date(to_char(sysdate-?,'YYYY-MM-DD HH24'),'YYYY-MM-DD HH24') "+	
								" GROUP BY t.target_name,d.key_part_1,to_char(d.collection_time,'MM/DD/YY HH24') "+
								" ORDER BY MIN(d.collection_time) ";
					}
				}} else{
					// Disk-group variants have no key_part_3 filter and group on key_part_2.
					if(m_isCluster==false&&!m_isClusterInstance){
						if(bLast24Hr){
							sql= "select entity_name," 
									+"key_part_1,"
									+"to_char(collection_time, 'MM/DD/YY HH24'), "
									+"sum(max_value),"+
									"avg(COUNT_OF_COLLECTIONS)"
									+" from gc_metric_values_hourly" 
									+" where metric_group_name=?"
									+" and entity_type='osm_instance'  " 
									+" and entity_name=?  "
									+" and metric_column_name=?  "
									+" and key_part_2 = ? "
									+" and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24') "
									+" group by "
									+" entity_name,"						
									+"key_part_1,"
									+"key_part_2,"
									+" to_char(collection_time, 'MM/DD/YY HH24')"						
									+" order by 1, min(collection_time) desc ";
							m_dateFormat= new SimpleDateFormat("MM/dd/yy HH", Locale.US);

						}else{
							sql = "select "
									+" entity_name," 
									+"key_part_1,"
									+"to_char(collection_time, 'MM/DD/YY'), "
									+"sum(max_value),"+
									"avg(count_of_collections)"
									+" from "
									+" gc_metric_values_daily"
									+" where metric_group_name=?"
									+" and entity_type='osm_instance'  " 
									+" and entity_name=?  "
									+" and metric_column_name=?  "
									+" and key_part_2 = ? "
									+" and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') "
									+" group by entity_name,"
									+"key_part_1,"
									+"key_part_2,"
									+" to_char(collection_time, 'MM/DD/YY') "
									+"order by min(collection_time) ";
						}}else{

							if(bLast24Hr){
								sql = " SELECT t.target_name, "+
										"h.key_part_1, "+
										"to_char(h.collection_time,'MM/DD/YY HH24')," +
										"SUM(h.max_value)," +
										"AVG(h.COUNT_OF_COLLECTIONS) " +
										" FROM gc_metric_values_hourly h, "+
										"  mgmt_targets t, "+
										"  mgmt_target_properties p, "+
										"  gc_assoc_instances a "+
										" WHERE h.metric_group_name=?"+
										" and h.entity_type = 'osm_cluster' "+
										"  AND h.entity_name = ? "+
										"  AND h.metric_column_name = ? "+
										"  AND h.key_part_2 = ? "+
										" AND h.entity_guid = a.source_me_guid "+
										"  AND a.assoc_type = 'cluster_contains' "+
										"  AND a.dest_me_guid = p.target_guid " +
										"  AND p.property_name = 'InstanceID' "+
										"  AND p.property_value = h.key_part_1 "+
										"  AND p.target_guid = t.target_guid "+			
										"  AND h.collection_time >= to_date(to_char(sysdate-2,'YYYY-MM-DD HH24'),'YYYY-MM-DD HH24') "+
										" GROUP BY t.target_name,h.key_part_1,to_char(h.collection_time,'MM/DD/YY HH24') "+
										" ORDER BY 1, MIN(h.collection_time) desc ";
								m_dateFormat= new SimpleDateFormat("MM/dd/yy HH", Locale.US);
							
							}else{
								sql = " SELECT t.target_name,"+
										"d.key_part_1,"+
										"to_char(d.collection_time,'MM/DD/YY HH24')," +
										"SUM(d.max_value)," +
										"AVG(d.count_of_collections) "+
										" FROM gc_metric_values_daily d, "+
										"  mgmt_targets t, "+
										"  mgmt_target_properties p, "+
										"  gc_assoc_instances a "+
										" WHERE d.metric_group_name=?"+
										" and d.entity_type = 'osm_cluster' "+
										"  AND d.entity_name = ? "+
										"  AND d.metric_column_name = ? "+
										"  AND d.key_part_2 = ? "+
										"  AND d.entity_guid = a.source_me_guid "+
										"  AND a.assoc_type = 'cluster_contains' "+
										"  AND a.dest_me_guid = p.target_guid "+
										"  AND p.property_name = 'InstanceID' "+
										"  AND p.property_value = d.key_part_1 "+
										"  AND p.target_guid = t.target_guid "+			
										"  AND d.collection_time > to_date(to_char(sysdate-?,'YYYY-MM-DD HH24'),'YYYY-MM-DD HH24') "+	
										" GROUP BY t.target_name,d.key_part_1,to_char(d.collection_time,'MM/DD/YY HH24') "+
										" ORDER BY MIN(d.collection_time) ";
							}				
						}

					}

		return sql;
	}

	/**
	 * Runs the same rollup query once per filtered instance and appends one array of name, date
	 * and float value per row to a fresh m_chartData1.
	 */
	@Override
	public void initialize27() throws AdminObjectException {

		m_diskGroup.populateInstances();
		
		Vector instances = m_diskGroup.getFilterInstances();
		// With no filtered instances, the disk group's own target name is queried alone.
		if(instances==null||instances.size()==0){
			instances = new Vector();
			instances.add(m_asmTargetName);
		}		
		PreparedStatement stmt= null;		
		ResultSet result = null;

		try {

			// Without a connection it returns before m_chartData1 is replaced, so earlier data
			// stays.
			if(m_connection == null)
				return;

			String lastNumDays= getLastNumDays();
			String sql=  getMetricSql();		
			m_dateFormat= new SimpleDateFormat("MM/dd/yy", Locale.US);   			
			boolean bLast24Hr= m_timeOption.equals("last24Hr");

			if(bLast24Hr)
			{
				// Hourly rows carry the hour in their time string, so the format is switched to
				// match.
				m_dateFormat= new SimpleDateFormat("MM/dd/yy HH", Locale.US);    
			}

			m_chartData1= new ArrayList();
			for(int i = 0; i < instances.size(); i++){


			int idx= 1;
			// The statement is prepared for each instance and closed at the end of each pass.
			stmt = m_connection.prepareStatement(sql);
			stmt.setString(idx++, (String)instances.get(i));
			stmt.setString(idx++, m_dgName);
			stmt.setString(idx++, getMetricName());
			stmt.setString(idx++, m_metricColumn);
			
			// The day count is bound before the disk name, because getMetricSql appends key_value2
			// after the date filter.
			if(bLast24Hr==false)
				stmt.setString(idx++, lastNumDays);
			if(isDiskMetric()){
				String diskName=m_diskGroup.getDiskDetails().getName();
				stmt.setString(idx++, diskName);
			}

			result = stmt.executeQuery();
			while (result.next()) {

				String key= result.getString(1);
				String time= result.getString(2);
				Date date= new Date();
				try {
					date= m_dateFormat.parse(time);
				}catch (ParseException _pe) {}
				// The average is read as a float and boxed, so each array is name, Date, Float.
				float value= result.getFloat(3);		
				Object oneRows[] = new  Object[3];

				oneRows[0]=  key;
				oneRows[1]=  date;
				oneRows[2]=  new Float(value);				
				m_chartData1.add(oneRows);

			}
			// release this instance's statement before preparing the next one
			JDBCUtil.close(stmt, result);
			stmt = null;
			result = null;
			}

		} catch (SQLException _sqe) {
			// Only the message is printed, and rows from instances already read stay in
			// m_chartData1.
			System.out.println(" SQLException:"+_sqe.getMessage());
		} finally{
			JDBCUtil.close(stmt, result);
		}

	}
	

	/**
	 * True for any non-blank metric name other than DiskGroup_Performance, compared without case.
	 * Null or blank names give false.
	 */
	protected boolean isDiskMetric(){
		if(m_metricName!=null && !m_metricName.trim().equals("")){
			if(m_metricName.equalsIgnoreCase("DiskGroup_Performance"))
				return false;
			else
				return true;
		}
		else
			return false;
	}

	
	@Override
	protected String getMetricSql() {
		String sql= "select "
				+ "target_name, "
				+ "to_char(rollup_timestamp, 'MM/DD/YY'), "+
				"average "+ 
				"from mgmt$metric_daily "+
				"where target_type='osm_instance' "
				+ "  and target_name=? "
				+ "  and key_value=? "
				+ "  and metric_name=? "
				+ "  and metric_column=? "
				+ "  and rollup_timestamp > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD')";

		if(m_timeOption.equals("last24Hr"))
			sql= "select "
					+ "target_name, "+ "to_char(rollup_timestamp, 'MM/DD/YY HH24'), "
					+"average "+ 
					"from mgmt$metric_hourly "+
					"where target_type='osm_instance' "
					+ "  and target_name=? "
					+ "  and key_value=? "
					+ "  and metric_name=? "
					+ "  and metric_column=? "
					+ "  and rollup_timestamp > to_date(to_char(sysdate-1, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24')";

		StringBuffer sqlBuff= new StringBuffer(sql);
		// Appended last, so its value must be the final bound parameter.
		if(isDiskMetric())
			sqlBuff.append(" and key_value2 = ?");
		return sqlBuff.toString();

	}
	
	/**
	 * Casts each stored row to Object[], the shape initialize27 stores. The preallocated inner
	 * arrays are replaced by those references.
	 */
	public SimpleChartDataSource getMetricChartData() {

		Object[][] dataRows = new Object[m_chartData1.size()][3];
		for(int n=0;n<m_chartData1.size();n++)
			dataRows[n] =(Object[]) m_chartData1.get(n);
		return new SimpleChartDataSource(dataRows);
	}
	/**
	 * Switches getMetricSqlPost27 and getMetricColumn between standalone and cluster queries.
	 */
	public void setCluster(boolean pIsCluster) {
		m_isCluster = pIsCluster;
	}

}
