/*
 * Records clone metadata as properties on a pluggable database target during a job procedure step.
 * execute reads job variables from the execution data and gathers them into a map keyed by
 * EnumPropertyTypes. It resolves target GUIDs through EntityManager on the job's connection and
 * writes the whole map in one TestMasterManager.addTargetProperties call. When a parent PDB is
 * named, it also looks up the highest recorded edition with getLatestTMVersion and links the two
 * targets with createClonedFromAssociation. The ctx field is set at the start of execute and read
 * by createClonedFromAssociation, so that method relies on execute having stored it.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

public class AddPDBTMProperties extends DBConfigDpFunction {

		private static final Logger s_logger =
				Logger.getLogger(AddPDBTMProperties.class);
		/**
		 * Stored by execute so that createClonedFromAssociation writes to the same job log; null
		 * until execute runs.
		 */
		private ExecutionContext ctx = null;
		public static final String DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss Z";
		/**
		 * Job variable holding the parent PDB target name; when it is null or empty, no source
		 * properties, edition lookup or association are produced.
		 */
		public static final String PARENT_PDB_TARGET_NAME = "PARENT_PDB_TARGET_NAME";

		@Override
		public Object execute(ExecutionContext ctx, Object[] arg)
		                      throws ProcedureException {
				this.ctx = ctx;
				ExecutionData data = ctx.getExecutionData();
				// With no execution data there are no variables to read, so the step ends without
				// touching any target and without failing.
				if (data == null) {
						return null;
				}
				try {
						Connection conn = ctx.getContextConnection();
						Map <EnumPropertyTypes, String> properties = new HashMap<>();
						writeDebugMsgToJobLog(ctx,
								              "\t============= Adding Properties =============");

						String racParentDatabaseName =
								getVariableValueAsString(data, PARENT_PDB_TARGET_NAME);
						String racParentDatabaseType = "oracle_pdb";
						SimpleDateFormat sdf =
								new SimpleDateFormat(DATE_FORMAT, NLSUtil.getClientLocale());
						sdf.format(new Date());
						ManageableEntity tgtSourceInstance = null;
						// Source properties are filled together: the name, the fixed type
						// oracle_pdb, the GUID resolved from that name and type, and the latest
						// edition for that GUID as a decimal string, e.g. 3 becomes "3".
						if (!isNullOrEmpty(racParentDatabaseName)) {
								properties.put(EnumPropertyTypes.SOURCE_NAME,
											   racParentDatabaseName);
								writeDebugMsgToJobLog(ctx,
													  "\n\tSource Name: " +
													  racParentDatabaseName);
								properties.put(EnumPropertyTypes.SOURCE_TYPE,
											   racParentDatabaseType);
								writeDebugMsgToJobLog(ctx,
													  "\n\tSource Type: " +
													  racParentDatabaseType);

								tgtSourceInstance =
										new ManageableEntity(racParentDatabaseType,
															 racParentDatabaseName);
								String sourceTargetGuid =
										EntityManager.instance().getEntityGuid(conn,
																			   tgtSourceInstance);
								properties.put(EnumPropertyTypes.SOURCE_DB_TARGET_GUID,
											   sourceTargetGuid);
								long tmVersion = getLatestTMVersion(sourceTargetGuid, conn);
								properties.put(EnumPropertyTypes.SOURCE_VERSION,
										       tmVersion + "");
						}

						String cloneType = getVariableValueAsString(data, "CLONE_TYPE");
						if (!isNullOrEmpty(cloneType)) {
								properties.put(EnumPropertyTypes.CLONE_TYPE, cloneType);
								writeDebugMsgToJobLog(ctx,
													  "\n\tClone Type: " +
													  cloneType);
						}

						boolean isTestMaster =
								getVariableValueAsBoolean(data,
												          "IS_CREATE_AS_TEST_MASTER");
						// The boolean variable picks exactly one usage mode; storage and masking
						// properties are written only in the test master branch.
						String usageMode =
								isTestMaster ? TMTargetProperty.UsageModes.testMaster.toString() :
								TMTargetProperty.UsageModes.clonedDatabase.toString();
						properties.put(EnumPropertyTypes.USAGE_MODE, usageMode);
						writeDebugMsgToJobLog(ctx, "\n\tUsage Mode: " + usageMode);
						if (isTestMaster) {
								String storageType = getStorageType(data);
								properties.put(EnumPropertyTypes.DB_STORAGE_TYPE,
											   storageType);
								writeDebugMsgToJobLog(ctx,
													  "\n\tDB storage Type: " +
													  storageType);
								String maskingDefnName =
										getVariableValueAsString(data,
												                 "MASKING_DEFINITION_NAME");
								boolean isDataMasked =
										getVariableValueAsBoolean(data, "DATA_MASKED");
								// A non-empty masking definition name overrides the DATA_MASKED
								// variable, so DATA_MASKED false plus a definition name still
								// stores "true".
								if (!isNullOrEmpty(maskingDefnName)) {
										writeDebugMsgToJobLog(ctx,
															  "\n\tMasking definition name: " +
															  maskingDefnName);
										properties.put(EnumPropertyTypes.MASKING_DEFN_NAME,
													   maskingDefnName);
										isDataMasked = true;
								}
								writeDebugMsgToJobLog(ctx,
													  "\n\tIs data masked: " +
													  isDataMasked);
								properties.put(EnumPropertyTypes.DATA_MASKED,
											   String.valueOf(isDataMasked));
						}

						String pdbType = "oracle_pdb";
						writeDebugMsgToJobLog(ctx, "\n\tDatabase Type: " + pdbType);
						String pdbName =
								getVariableValueAsString(data, "SRC_PDB_TARGET");
						writeDebugMsgToJobLog(ctx,
											  "\n\tPluggable Database target Name: " +
											  pdbName + "\n");
						// Properties are attached to the PDB named by SRC_PDB_TARGET, with
						// CLOUD_TARGET always set to false.
						ManageableEntity tgtInstance =
								new ManageableEntity(pdbType, pdbName);
						String dbGuid =
								EntityManager.instance().getEntityGuid(conn, tgtInstance);
						properties.put(EnumPropertyTypes.CLOUD_TARGET,
									   Boolean.FALSE.toString());

						TestMasterManager testMasterManager =
								new TestMasterManager(ctx.getContextConnection());
						// All collected properties go out in one call; the association is
						// attempted only after this write and only when a parent PDB was named.
						testMasterManager.addTargetProperties(dbGuid, properties, true);
						if (null != tgtSourceInstance) {
								createClonedFromAssociation(conn, tgtInstance,
								                            tgtSourceInstance);
						}
						writeDebugMsgToJobLog(ctx,
											  "\n\t============= Finished Successfully =============\n\n");

				} catch (Exception e) {
						s_logger.severe("Exception while adding target properties.",
										e);
						throw new ProcedureException("Exception while adding target properties." +
													 e.getMessage(), e);
				}
				return null;
		}

		/**
		 * Checks the three storage flags in a fixed order and returns the first match, so Exadata
		 * wins over ACFS and ACFS over ASM; e.g. IS_ACFS_TESTMASTER and IS_ASM_TESTMASTER both
		 * true gives ACFS_FILE_SYSTEM, and all three false gives FILE_SYSTEM.
		 */
		private String getStorageType(ExecutionData data) throws Exception {
				String storageType = null;
				if (getVariableValueAsBoolean(data, "IS_EXADATA_TESTMASTER")) {
						storageType = TMTargetProperty.StorageTypes.EXADATA_ASM.toString();
				} else if (getVariableValueAsBoolean(data, "IS_ACFS_TESTMASTER")) {
						storageType =
								TMTargetProperty.StorageTypes.ACFS_FILE_SYSTEM.toString();
				} else if (getVariableValueAsBoolean(data, "IS_ASM_TESTMASTER")) {
						storageType = TMTargetProperty.StorageTypes.ASM.toString();
				} else {
						storageType = TMTargetProperty.StorageTypes.FILE_SYSTEM.toString();
				}
				return storageType;
		}

		/**
		 * Saves a cloned_from association whose source is the PDB that received the properties and
		 * whose destination is the parent PDB. Failures are caught, logged and written to the job
		 * log as an error, so a missing association does not fail the step after the properties
		 * were written.
		 */
		private void createClonedFromAssociation(Connection conn,
												 ManageableEntity tgtInstance,
												 ManageableEntity sourceTgtInstance) throws Exception {

				writeDebugMsgToJobLog(ctx,
									  "\n\tCreating 'CLONED FROM' association for the source and clone PDBs\n");

				try {
						AssocInstance assoc = new AssocInstance();
						assoc.setAssocType("cloned_from");
						assoc.setSource(tgtInstance);
						assoc.setDestination(sourceTgtInstance);
						AssociationManager.instance().saveAssocInstance(conn, assoc, true);
						writeDebugMsgToJobLog(ctx,
											  "\n\tAssociation created successfully\n");
				} catch (Exception e) {
						String error =
								"Unable to associate cloned from instance " + sourceTgtInstance.getName() +
								" (" + sourceTgtInstance.getType() +
								") " + "with target " + tgtInstance.getName() +
								" (" + tgtInstance.getType() + ") " + e.getMessage();

						s_logger.severe(error);
						writeErrMsgToJobLog(ctx, error);
				}
		}

		/**
		 * Returns the highest tm_edition stored for the given target GUID, or 1 when none is
		 * found.
		 */
		private long getLatestTMVersion(String targetGuid, Connection conn) throws SQLException {
				PreparedStatement pStmt = null;
				ResultSet rs = null;
				long tmEdition = 1;
				final String GET_TM_EDITION =
						"select max(tm_edition) from db_tm_target_versions where target_guid=hextoraw(?)";
				try {
						pStmt = conn.prepareStatement(GET_TM_EDITION);
						// The GUID arrives as a hex string, which hextoraw converts to a RAW value
						// before it is compared with target_guid.
						pStmt.setString(1, targetGuid);
						rs = pStmt.executeQuery();
						if (rs != null) {
								// max() returns one row, so this loop runs at most once; a SQL
								// NULL maximum keeps the default of 1.
								while (rs.next()) {
										long maxEdition = rs.getLong(1);
										if (!rs.wasNull()) {
												tmEdition = maxEdition;
										}
								}
						}
				} finally {
						// Statement and result set are closed even when the query throws; the
						// SQLException still propagates to execute.
						JDBCUtil.close(pStmt, rs);
				}
				return tmEdition;
		}
}
