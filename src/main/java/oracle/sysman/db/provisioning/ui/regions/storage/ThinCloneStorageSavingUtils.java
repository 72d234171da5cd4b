/*
 * Reports how much storage thin-cloned database targets use, as a virtual size and a physical or
 * writable size in MB. getCloneType maps a target's CLONE_TYPE property to one of four string
 * codes, and callers pass that code to getStorageDetailsFromDatabase or
 * getStorageSummaryFromDatabase, which query the database's own v$datafile and v$clonedfile views
 * only for the DNFS and ACFS codes. getStorageSummaryForSMFBasedDB takes the writable size from
 * the procedure execution that created the target and pairs it with the database's total datafile
 * size. The two sparse methods find the ASM cluster the target stores on and the target's DBName
 * through repository queries, then read disk group metrics. Summary methods return a two-element
 * String array and details methods return a list of ThinCloneStorageBean, and each returns null
 * when it finds nothing.
 */
package oracle.sysman.db.provisioning.ui.regions.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class ThinCloneStorageSavingUtils {

	private static final Logger logger = Logger.getLogger(ThinCloneStorageSavingUtils.class);
	/**
	 * One row per cloned datafile: file name, full size in MB from blocks times block_size, and
	 * allocated clone blocks in MB, joined on file number; for example 12800 blocks of 8192 bytes
	 * give 100 MB.
	 */
	private static final String DNFS_STORAGE_DETAILS =
			"select df.name, (df.blocks * df.block_size)/(1024 * 1024),  "
					+ "(cf.blocks_allocated * df.block_size)/(1024 * 1024)  "
					+ "from v$datafile df, v$clonedfile cf where df.file#=cf.filenumber";
	/**
	 * Same two sizes summed over all cloned files, so it yields a single row.
	 */
	private static final String DNFS_STORAGE_SUMMARY =
			"select sum((df.blocks * df.block_size)/(1024 * 1024)),  "
					+ "sum((cf.blocks_allocated * df.block_size)/(1024 * 1024))  "+
					"from v$datafile df, v$clonedfile cf where df.file#=cf.filenumber";
	/**
	 * Total size of every datafile with no clone join, used as the total for the SMF summary.
	 */
	private static final String GENERAL_STORAGE_SUMMARY =
			"select sum((df.blocks * df.block_size)/(1024 * 1024))  "
					+ "from v$datafile df ";
	/**
	 * The PDB form limits clone files to the container whose v$pdbs name equals the bound
	 * parameter; callers bind the upper-cased PDB name.
	 */
	private static final String DNFS_STORAGE_DETAILS_PDB =
			"select df.name, (df.blocks * df.block_size)/(1024 * 1024),  "
					+ "(cf.blocks_allocated * df.block_size)/(1024 * 1024)  "
					+ "from v$datafile df, v$clonedfile cf where df.file#=cf.filenumber  "
					+ "and cf.con_id=(select con_id from v$pdbs where name=?)";
	private static final String DNFS_STORAGE_SUMMARY_PDB =
			"select sum((df.blocks * df.block_size)/(1024 * 1024)),  "
					+ "sum((cf.blocks_allocated * df.block_size)/(1024 * 1024))  "+
					"from v$datafile df, v$clonedfile cf where df.file#=cf.filenumber and cf.con_id=(select con_id from v$pdbs where name=?)";
	/**
	 * Filters on the datafile's own con_id, as there is no clone join here.
	 */
	private static final String GENERAL_STORAGE_SUMMARY_PDB =
			"select sum((df.blocks * df.block_size)/(1024 * 1024))  "
					+ "from v$datafile df where df.con_id=(select con_id from v$pdbs where name=?)";
	/**
	 * Finds the osm_instance or osm_cluster target that the database target, bound by GUID, is
	 * associated with through stores_on; callers read only the first row.
	 */
	private static final String ASM_TARGET_INFO =
			"select t1.target_name, t1.target_type, t1.target_guid from mgmt_targets t1, " +
					" gc_assoc_instances a where a.source_me_guid = ? and a.dest_me_guid = t1.target_guid and " +
					" a.assoc_type = 'stores_on' and t1.target_type in ('osm_instance', 'osm_cluster')";
	/**
	 * Given an osm_instance GUID, returns the osm_cluster that contains it through
	 * cluster_contains.
	 */
	private static final String ASM_PARENT_TARGET_INFO =
			"select t1.target_name, t1.target_guid from mgmt_targets t1, " +
					" gc_assoc_instances a where a.source_me_guid = t1.target_guid and a.dest_me_guid = ? and " +
					" a.assoc_type = 'cluster_contains' and t1.target_type = 'osm_cluster'";
	/**
	 * The target's DBName property; callers upper-case it and bind it as key_part_2 of the disk
	 * group metrics.
	 */
	private static final String GET_DBNAME_FOR_TARGETDB =
			"select tp.property_value from mgmt_target_properties tp where tp.target_guid = ? and" +
			 " tp.property_name = 'DBName'";
	/**
	 * Takes six parameters: ASM target name, ASM target type and database name for the virtual
	 * CTE, then the same three again for the physical CTE. The left join keeps disk groups with no
	 * sparse metric row, and nvl then counts their physical size as equal to their virtual size,
	 * so such a disk group adds the same amount to both sums.
	 */
	private static String SPARSE_STORAGE_SUMMARY =
			" WITH virtual_size AS (" +
			" SELECT key_part_1,key_part_2, value/1024/1024 value " +
			"   FROM gc_metric_latest WHERE entity_name = ? " +
			" AND entity_type = ? " +
			" AND metric_group_name = 'Database_DiskGroup_Usage' " +
			" AND metric_column_name = 'total_mb' " +
			" AND key_part_2 = ?" +
			" )," +
			" physical_size AS (" +
			" SELECT key_part_1,key_part_2, value/1024/1024 value " + //value in MB
			" FROM gc_metric_latest " +
			" WHERE entity_name = ?" +
			" AND entity_type = ?" +
			" AND metric_group_name = 'Database_DiskGroup_Usage_Sparse'" +
			" AND metric_column_name = 'total_mat_bytes'" +
			" AND key_part_2 = ?" +
			" )" +
			" SELECT SUM(v.value) virtual, SUM(nvl(p.value,v.value)) physical " +
			" FROM virtual_size v LEFT JOIN physical_size p USING (key_part_1, key_part_2)";
	/**
	 * Per-disk-group form of the sparse summary, with key_part_1 as the entity name and the same
	 * six-parameter binding order.
	 */
	private static String SPARSE_STORAGE_DETAILS =
			" WITH virtual_size AS (" +
			" SELECT key_part_1,key_part_2, value/1024/1024 value " +
			"   FROM gc_metric_latest WHERE entity_name = ? " +
			" AND entity_type = ? " +
			" AND metric_group_name = 'Database_DiskGroup_Usage' " +
			" AND metric_column_name = 'total_mb' " +
			" AND key_part_2 = ?" +
			" )," +
			" physical_size AS (" +
			" SELECT key_part_1,key_part_2, value/1024/1024 value " + //value in MB
			" FROM gc_metric_latest " +
			" WHERE entity_name = ?" +
			" AND entity_type = ?" +
			" AND metric_group_name = 'Database_DiskGroup_Usage_Sparse'" +
			" AND metric_column_name = 'total_mat_bytes'" +
			" AND key_part_2 = ?" +
			" )" +
			" SELECT key_part_1, v.value virtual, nvl(p.value,v.value) physical " +
			" FROM virtual_size v LEFT JOIN physical_size p USING (key_part_1, key_part_2)";
	/**
	 * These three statics are shared by every caller of the class, so concurrent calls can
	 * overwrite each other's target or result.
	 */
	private static String TargetName = null;
	private static String TargetType = null;
	/**
	 * Not read by getStorageSummaryForSMFBasedDB, which keeps each call's result in a local holder.
	 */
	private static float usedSpace = 0;
	/**
	 * Resolves the target GUID from name and type, reads its CLONE_TYPE property through
	 * TestMasterManager on the execution context connection, and maps the value to one of four
	 * codes. Returns null when the property is absent or its value matches none of the four, and
	 * also after a SQLException, which is logged at info level and not rethrown.
	 */
	public static String getCloneType(String targetName, String targetType) {
		String cloneType = null;
		try
		{
			TestMasterManager testMasterManager =
					new TestMasterManager(EMExecutionContext.getExecutionContext().getConnection());
			TMTargetProperty cloneTypeProp = testMasterManager.getTargetProperty(
					TargetUtil.fetchTargetGuid(targetName, targetType), EnumPropertyTypes.CLONE_TYPE);
			if (null != cloneTypeProp) {
				String cloneTypeVal = cloneTypeProp.getPropertyValue();
				if (TMTargetProperty.CloneTypes.DNFS_CLONE.toString().equals(cloneTypeVal)) {
					cloneType = "CLONE_TYPE_DNFS_DBCLONE";
				} else if (TMTargetProperty.CloneTypes.SNAP_CLONE.toString().equals(cloneTypeVal)) {
					cloneType = "CLONE_TYPE_SMF";
				} else if (TMTargetProperty.CloneTypes.ACFS_CLONE.toString().equals(cloneTypeVal)) {
					cloneType = "CLONE_TYPE_ACFS";
				}
				 else if (TMTargetProperty.CloneTypes.SPARSE_CLONE.toString().equals(cloneTypeVal)) {
					 cloneType = "CLONE_TYPE_SPARSE";
				 }
			}
		}
		catch (SQLException e)
		{
			logger.info("Error during while retrieving clone type for target: "
					+ " " + targetName + " type:" + targetType, new Object[] { e.getMessage() } );
		}

		return cloneType;
	}

	/**
	 * Returns one bean per cloned datafile, only for the DNFS and ACFS codes; any other code
	 * returns null without using the connection. Exceptions are logged and rethrown, and the
	 * statement is closed in finally.
	 */
	public static List<ThinCloneStorageBean> getStorageDetailsFromDatabase(String targetName,
			String targetType, Connection dbConn, String cloneType) throws Exception {
		ArrayList<ThinCloneStorageBean> details = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		if ("CLONE_TYPE_DNFS_DBCLONE".equals(cloneType) || "CLONE_TYPE_ACFS".equals(cloneType)) {
			ArrayList<ThinCloneStorageBean> list = new ArrayList<ThinCloneStorageBean>();
			try {
				// A PDB target is resolved to its pluggable database name and upper-cased, because
				// the query matches it by equality against v$pdbs.
				if (targetType.equals("oracle_pdb")) {
					stmt = dbConn.prepareStatement(DNFS_STORAGE_DETAILS_PDB);
					String pdbName = TargetUtils.getPluggableDB(targetName).getName().toUpperCase();
					stmt.setString(1, pdbName);
					rs = stmt.executeQuery();
				} else {
					stmt = dbConn.prepareStatement(DNFS_STORAGE_DETAILS);
					rs = stmt.executeQuery();
				}

				while (rs.next()) {
					ThinCloneStorageBean row = new ThinCloneStorageBean();
					row.setCloneType(cloneType);
					row.setStorageEntity(rs.getString(1));
					row.setVirtualStorageInMB(rs.getFloat(2));
					row.setPhysicalStorageInMB(rs.getFloat(3));
					list.add(row);
				}
			} catch (Exception e) {
				logger.severe(
						"Error while getting Storage details for target: " + targetName + " type: "
								+ targetType + " of clone type: " + cloneType,
						e);
				throw e;
			} finally {
				JDBCUtil.close(stmt, rs);
			}

			// An empty result also yields null, so callers must test for null rather than for an
			// empty list.
			if (list.size() > 0) {
				details = list;
			}
		}

		return details;
	}

	/**
	 * Index 0 holds the total virtual MB and index 1 the total physical MB; codes other than DNFS
	 * and ACFS return null.
	 */
	public static String[] getStorageSummaryFromDatabase(String targetName, String targetType,
			Connection dbConn, String cloneType) throws Exception {
		String[] summary = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		if ("CLONE_TYPE_DNFS_DBCLONE".equals(cloneType) || "CLONE_TYPE_ACFS".equals(cloneType)) {
			try {
				if (targetType.equals("oracle_pdb")) {
					stmt = dbConn.prepareStatement(DNFS_STORAGE_SUMMARY_PDB);
					String pdbName = TargetUtils.getPluggableDB(targetName).getName().toUpperCase();
					stmt.setString(1, pdbName);
					rs = stmt.executeQuery();
				} else {
					stmt = dbConn.prepareStatement(DNFS_STORAGE_SUMMARY);
					rs = stmt.executeQuery();
				}

				// The aggregate query always returns one row. When no cloned files match, the sums
				// are SQL NULL, getFloat reads them as 0, and the array holds "0.0" twice.
				if (rs.next()) {
					summary = new String[2];
					summary[0] = String.valueOf(rs.getFloat(1));
					summary[1] = String.valueOf(rs.getFloat(2));
				}
			} catch (Exception e) {
				logger.severe(
						"Error while getting Storage summary for target: " + targetName + " type: "
								+ targetType + " of clone type: " + cloneType,
						e);
				throw e;
			} finally {
				JDBCUtil.close(stmt, rs);
			}
		}

		return summary;
	}

	/**
	 * Reads the CREATE_EXECUTION_GUID property, loads that procedure execution and its
	 * DYNAMIC_CONFIG_DATA, then uses VOL_QUOTA_LIMITED_LIST and MOUNT_ADDL_SIZE_LIST. If the first
	 * quota flag is "false", the writable size is the volume's allocated space; otherwise it is
	 * the sum of the mount sizes. Returns [total datafile MB, writable size], or null when there
	 * is no execution GUID, no writable size or no total row.
	 */
	public static String[] getStorageSummaryForSMFBasedDB(String targetName, String targetType, String targetGuid,
			Connection dbConn) throws Exception {
		String[] summary = null;
		String writableStorage = null;
		String totalStorage = null;
		// A factor of 1024 applied both to the allocated space and to each mount size entry; for
		// example an entry of "2" adds 2048.
		final float  usedSpaceinBytes = 1024.0f ;
		Variable writableStorageVar = null;
		ThinCloneStorageSavingUtils.TargetName = targetName;
		ThinCloneStorageSavingUtils.TargetType = targetType;
		// Final copies so the anonymous EMWork below can capture the target name and type.
		final String smfTargetName = targetName;
		final String smfTargetType = targetType;
		// A one-element array lets the anonymous EMWork hand its result back, since captured
		// locals must be final; it stays 0 unless that work runs.
		final float[] allocatedUsedSpace = new float[1];
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			TestMasterManager testMasterManager =
					new TestMasterManager(EMExecutionContext.getExecutionContext().getConnection());

			TMTargetProperty execGuidProp =
					testMasterManager.getTargetProperty(targetGuid,
							EnumPropertyTypes.CREATE_EXECUTION_GUID);

			// Without the creation execution GUID nothing is computed and the method returns null.
			if (null != execGuidProp) {
				String execGuid = execGuidProp.getPropertyValue();

				ProcedureManager mgr = ProcedureManagerFactory
						.instance(
								EMExecutionContext.getExecutionContext().getConnection())
						.getManager();
				ProcedureExecution execution = mgr.getExecution(execGuid);
				ConfigData innerConfData = null;
				Variable dynamicConfigVar =
						execution.getExecutionData().getVar("DYNAMIC_CONFIG_DATA");
				if (null != dynamicConfigVar) {
					innerConfData = (ConfigData) dynamicConfigVar.getValue();
				}
				Variable volQuotaLimitedVal = null ;
				ListValue writableStorageList = null;
				if (innerConfData != null) {
					writableStorageVar = innerConfData.getVar("MOUNT_ADDL_SIZE_LIST");
				}
				if (innerConfData != null) {
					volQuotaLimitedVal = innerConfData.getVar("VOL_QUOTA_LIMITED_LIST");
				}
				ListValue volQuotaLimitedValList = volQuotaLimitedVal != null ? (ListValue) volQuotaLimitedVal.getValue() : null;
				List<ValueObject> val1 = volQuotaLimitedValList != null ? volQuotaLimitedValList.getValues() : null;
				String isVolQuotaLtd = null;
				// Only the first list element is read before the break; with an empty or missing
				// list, isVolQuotaLtd stays null.
				for(int i=0; val1 != null && i < val1.size(); i++)
				{
					ScalarValue obj = (ScalarValue)val1.get(i);
					isVolQuotaLtd = obj.getActualValue().toString();
					break;
				}
				// The size check guarantees the loop has set isVolQuotaLtd. The match is exact, so
				// "true", "FALSE" or any other value takes the mount-size branch instead.
				if(volQuotaLimitedValList != null && volQuotaLimitedValList.getValues() != null&& volQuotaLimitedValList.getValues().size() > 0 && isVolQuotaLtd.equals("false"))
				{
					// Volume quota not limited: take the allocated space of the volume
					EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", new EMWork() {
		                public void doWork() throws Exception
		                {
							DbThinProvAdapter provAdapter = DbThinProvAdapter.getInstance();
							float allocatedSpace = provAdapter.getVolumeAllocatedSpace(smfTargetName,
									smfTargetType, EMSecurityContext.getConnection());
							allocatedUsedSpace[0] = allocatedSpace * usedSpaceinBytes;
	                 }
		         });

				}
				else if(writableStorageVar != null){
					// Each entry is parsed as a float and multiplied by 1024, then the total is
					// rounded; for example "1.5" and "2" give 1536 + 2048 = "3584". A non-numeric
					// entry throws NumberFormatException, which the outer catch logs and rethrows.
					writableStorageList = (ListValue) writableStorageVar.getValue();
					if(writableStorageList != null&&writableStorageList.getValues() != null&& writableStorageList.getValues().size() > 0)
					{
						List<ValueObject> values = writableStorageList.getValues();
						float totalSize = 0;
						for(int index =0; index < values.size(); index++)
						{
							ScalarValue obj = (ScalarValue)values.get(index);
							totalSize += (Float.valueOf(obj.getActualValue()) * usedSpaceinBytes);
						}
						// A total of zero leaves writableStorage null, so the method returns null.
						if(totalSize > 0)
						{
							writableStorage = String.valueOf(Math.round(totalSize));
						}
						if(writableStorage != null)
						{
							writableStorage = writableStorage.trim();
						}
					}
				}
				// Replaces the writable size with the rounded allocated space; for example 10.4
				// times 1024 is 10649.6, which becomes "10650".
				if("false".equals(isVolQuotaLtd))
				{
					writableStorage = String.valueOf(Math.round(allocatedUsedSpace[0]));
				}

				// The datafile total is queried only once a writable size is known, because the
				// summary needs both values.
				if(writableStorage != null)
				{
					if (!targetType.equals("oracle_pdb")) {
						stmt = dbConn.prepareStatement(GENERAL_STORAGE_SUMMARY);

					} else {
						String pdbName = TargetUtils.getPluggableDB(targetName).getName().toUpperCase();
						stmt = dbConn.prepareStatement(GENERAL_STORAGE_SUMMARY_PDB);
						stmt.setString(1, pdbName);
					}

					rs = stmt.executeQuery();

					if (rs.next()) {
						// A NULL sum comes back from getFloat as 0, so the total becomes "0.0".
						totalStorage = String.valueOf(rs.getFloat(1));
					}
				}
				if (writableStorage != null && totalStorage != null) {
					summary = new String[2];
					summary[0] = totalStorage;
					summary[1] = writableStorage;
				}
			}
		} catch (Exception e) {
			logger.severe("Error while getting Storage summary for SMF based database target: "
					+ targetName + " type: " +targetType ,
					e);
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return summary;
	}

	/**
	 * Resolves the ASM target the database stores on, moves from an instance to its cluster, reads
	 * DBName, then runs the sparse summary. Index 0 is total virtual MB and index 1 total physical
	 * MB; failures are logged and rethrown.
	 */
	public static String[] getStorageSummaryForSparseClone(String targetName, String targetType,
			String targetGuid, Connection reposConn)	throws Exception {
		String[] summary = null;
		String asmTargetName = null, asmTargetType = null, asmTargetGuid = null;
		String dbName = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
				stmt = reposConn.prepareStatement(ASM_TARGET_INFO);
				stmt.setString(1, targetGuid);
				rs = stmt.executeQuery();

				if (rs.next()) {
					asmTargetName = rs.getString(1);
					asmTargetType = rs.getString(2);
					asmTargetGuid = rs.getString(3);
				}
				// The statement and result set are closed after each query so the variables can be
				// reused; finally closes only the last pair.
				JDBCUtil.close(stmt, rs);
				// An osm_instance is replaced by its containing osm_cluster before the metrics are
				// queried. If no cluster row is found, the instance values stay in place.
				if (asmTargetType != null && asmTargetType.equals("osm_instance")) {
					stmt = reposConn.prepareStatement(ASM_PARENT_TARGET_INFO);
					stmt.setString(1, asmTargetGuid);
					rs = stmt.executeQuery();
					if (rs.next()) {
						asmTargetName = rs.getString(1);
						asmTargetType = "osm_cluster";
						asmTargetGuid = rs.getString(2);

					}
					JDBCUtil.close(stmt, rs);
				}
				stmt = reposConn.prepareStatement(GET_DBNAME_FOR_TARGETDB);
				stmt.setString(1, targetGuid);
				rs = stmt.executeQuery();
				if (rs.next()) {
					dbName = rs.getString(1);
				}
				JDBCUtil.close(stmt, rs);

				// Binds name, type and upper-cased DBName twice, once for each CTE in the query.
				stmt = reposConn.prepareStatement(SPARSE_STORAGE_SUMMARY);
				stmt.setString(1, asmTargetName);
				stmt.setString(2, asmTargetType);
				stmt.setString(3, dbName.toUpperCase());
				stmt.setString(4, asmTargetName);
				stmt.setString(5, asmTargetType);
				stmt.setString(6, dbName.toUpperCase());
				rs = stmt.executeQuery();
				if (rs.next()) {
					summary = new String[2];
					// The aggregate always returns one row. When no metric rows match, both sums
					// are NULL and the array is still returned, holding null in both entries.
					summary[0] = rs.getString(1);
					summary[1] = rs.getString(2);
				}
		} catch (Exception e) {
			logger.severe("Error while getting Storage summary for Sparse Clone based database target: "
					+ targetName + " type: " +targetType ,
					e);
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return summary;
	}
	/**
	 * Same ASM and DBName resolution as the sparse summary, then one bean per disk group labelled
	 * CLONE_TYPE_SPARSE; returns null when no rows are found.
	 */
	public static List<ThinCloneStorageBean> getStorageDetailsForSparseClone(String targetName, String targetType,
			String targetGuid, Connection reposConn) throws Exception {
		ArrayList<ThinCloneStorageBean> details = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<ThinCloneStorageBean> list = new ArrayList<ThinCloneStorageBean>();
		String asmTargetName = null, asmTargetType = null, asmTargetGuid = null;
		String dbName = null;

		try {
			stmt = reposConn.prepareStatement(ASM_TARGET_INFO);
			stmt.setString(1, targetGuid);
			rs = stmt.executeQuery();

			if (rs.next()) {
				asmTargetName = rs.getString(1);
				asmTargetType = rs.getString(2);
				asmTargetGuid = rs.getString(3);
			}
			JDBCUtil.close(stmt, rs);
			if(asmTargetType != null && asmTargetType.equals("osm_instance")) {
				stmt = reposConn.prepareStatement(ASM_PARENT_TARGET_INFO);
				stmt.setString(1, asmTargetGuid);
				rs = stmt.executeQuery();
				if (rs.next()) {
					asmTargetName = rs.getString(1);
					asmTargetType = "osm_cluster";
					asmTargetGuid = rs.getString(2);

				}
				JDBCUtil.close(stmt, rs);
			}
			stmt = reposConn.prepareStatement(GET_DBNAME_FOR_TARGETDB);
			stmt.setString(1, targetGuid);
			rs = stmt.executeQuery();
			if (rs.next()) {
				dbName = rs.getString(1);

			}
			JDBCUtil.close(stmt, rs);

			stmt = reposConn.prepareStatement(SPARSE_STORAGE_DETAILS);
			stmt.setString(1, asmTargetName);
			stmt.setString(2, asmTargetType);
			stmt.setString(3, dbName.toUpperCase());
			stmt.setString(4, asmTargetName);
			stmt.setString(5, asmTargetType);
			stmt.setString(6, dbName.toUpperCase());
			rs = stmt.executeQuery();
			while (rs.next()) {
				ThinCloneStorageBean row = new ThinCloneStorageBean();
				row.setCloneType("CLONE_TYPE_SPARSE");
				row.setStorageEntity(rs.getString(1));
				// Values are read as text and parsed with Float.valueOf, which throws on a NULL
				// column value; the exception is logged and rethrown.
				row.setVirtualStorageInMB(Float.valueOf(rs.getString(2)));
				row.setPhysicalStorageInMB(Float.valueOf(rs.getString(3)));
				list.add(row);
			}
		} catch (Exception e) {
			logger.severe("Error while getting Storage details for Sparse Clone based database target: "
					+ targetName + " type: " +targetType ,
					e);
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	    // An empty list becomes null, as in getStorageDetailsFromDatabase.
	    if (list.size() > 0) {
			details = list;
		}
		return details;
	}
}
