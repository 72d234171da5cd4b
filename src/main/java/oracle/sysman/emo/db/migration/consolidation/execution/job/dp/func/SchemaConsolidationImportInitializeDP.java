/*
 * Runs one step of a schema consolidation job as either an import setup or a cleanup, chosen by
 * the first argument ("initialize" or "cleanUp", case-insensitive). Setup finds the named database
 * profile in the software library and follows it to its export component. From that component it
 * builds the dump file lists and a tablespace remap list checked against the destination database,
 * and stores them as data-pump variables and target properties. It also creates the import
 * directory on the destination host and, when a SQL tuning set is named, prepares the SQL
 * Performance Analyzer steps. Cleanup drops the staging table on the source database and deletes
 * the working directories on both hosts. execute must run first on each call, because it fills the
 * connection, target and manager fields that every helper reads.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionConstants;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;

public class SchemaConsolidationImportInitializeDP implements Function,
		ExecutionConstants {
	/**
	 * Repository connection for the current job step; execute replaces it on each call, and all
	 * helpers use it for agent and software library work.
	 */
	private Connection conn;
	private ProcedureConfigurationManager procedureConfigManager;
	private ProcedureManager procedureManager;
	private Target currTarget;
	private static final Logger s_log = Logger
			.getLogger(SchemaConsolidationImportInitializeDP.class);
	/**
	 * Bound with one tablespace name; a count above zero means the destination database already
	 * has that tablespace.
	 */
	private String tableSpaceCheckSql = "select count(*) AS TABLESPASECOUNT FROM  v$tablespace WHERE NAME = ?";
	private String tableSpaceColumnLabel = "TABLESPASECOUNT";
	private static final String DESTINATION_DATABASE_CREDENTIAL = "DESTINATION_DATABASE_CREDENTIAL";
	private static final String SOURCE_DATABASE_CREDENTIALS = "SOURCE_DATABASE_CREDENTIALS";
	public static final String defaultTablespaceSql = "SELECT property_value as defaul_tablespace_name FROM database_properties WHERE property_name = 'DEFAULT_PERMANENT_TABLESPACE'";
	/**
	 * Cached default permanent tablespace of the destination database. It is filled lazily by
	 * buildTablespaceList and stays set across later execute calls on the same instance.
	 */
	private String destDbDefaultTableSpaceName = null;
	private final String DEFAULT_TABLESPACE_STRING = "defaul_tablespace_name";
	private final String CLEANUP_REQUIRED_VALUE = "cleanUp";
	private final String INITIALIZE_VALUE = "initialize";
	private final String WORKING_DIRECTORY = "WORKING_DIRECTORY";

	/**
	 * Any other first-argument value does nothing. Every exception, including one from a null or
	 * non-String first argument, is logged at severe and swallowed, so the method always returns
	 * null and never signals failure to the job.
	 */
	public Object execute(ExecutionContext ctx, Object[] arg) {
		ExecutionData data = null;

		try {
			data = ctx.getExecutionData();
			// These fields must be set before dispatching, because cleanup and the private helpers
			// read them instead of taking parameters.
			this.conn = ctx.getConnection();
			this.currTarget = ctx.getCurrentTarget();
			this.procedureConfigManager = ProcedureManagerFactory
					.instance(this.conn).getConfigurationManager();
			this.procedureManager = ProcedureManagerFactory.instance(this.conn)
					.getManager();

			String caller = (String) arg[0];
			if (caller.equalsIgnoreCase(CLEANUP_REQUIRED_VALUE)) {
				cleanup(ctx);
			} else if (caller.equalsIgnoreCase(INITIALIZE_VALUE)) {
				String profile_name = ExecutionUtils
						.getStringTargetProperty(this.currTarget,
								"PROFILE_NAME");
				URN profile_urn = getProfileUrn(profile_name);
				String urnString = profile_urn.toString();

				// Records the resolved profile URN on the target so later steps can find the
				// profile without searching again.
				ExecutionUtils.setTargetProperty(this.currTarget, null,
						"PROFILE_ENTITY_URN", urnString);

				ComponentManager compMgr = ComponentManagerFactory
						.getInstance().getComponentManager();
				Component profCmpt = compMgr.getComponent(profile_urn);
				PropertyGetter props = profCmpt
						.getConfigurationProperties();

				// The profile only points to the export data component. That component's
				// configuration holds DUMP_FILE_LIST and TABLESPACES_LIST, which are read below.
				String dbCompUrn = props.getPropertyGetter(
						"DATA_CONTENT_ENTITY_URN").getAsString();

				Component exportCmpt = compMgr.getComponent(URN
						.fromString(dbCompUrn));
				PropertyGetter exportProps = exportCmpt
						.getConfigurationProperties();

				String idir = ExecutionUtils.getStringTargetProperty(
						this.currTarget, "IMPORT_WORKING_DIRECTORY");
				String desttargetname = ExecutionUtils
						.getStringTargetProperty(this.currTarget,
								"dest_host_target_name");
				String desttargetType = ExecutionUtils
						.getStringTargetProperty(this.currTarget,
								"dest_host_target_type");

				oracle.sysman.emSDK.job.model.Target destTarget = new oracle.sysman.emSDK.job.dtd.Target(
						desttargetname, desttargetType);
				AgentProxy destAgent = ctx.getAgentProxy(destTarget, false);

				EMCredentialReference destHostCredRef = (EMCredentialReference) this.currTarget
						.getCredentials().get("dest_host_cred");
				// The import directory is created before any file lists are published, so later
				// transfer steps have a place to write to.
				ExecutionUtils.createDirectoryOnTarget(this.conn,
						desttargetname, desttargetType, destAgent,
						destHostCredRef, new String[] { idir }, true);

				// Index 0 holds the source-side dump file locations; index 1 holds the matching
				// destination paths, in the same order.
				ArrayList<ArrayList<String>> dumpFileList = getDumpFileList(
						idir, exportProps);

				String tempString = "";
				// Joins the source locations with two spaces, and trim drops the leading pair. For
				// example, ["/a", "/b"] gives "  /a  /b" and then "/a  /b".
				for (int i = 0; i < dumpFileList.get(0).size(); i++) {
					tempString = tempString + "  " + dumpFileList.get(0).get(i);
				}
				tempString = tempString.trim();
				ExecutionUtils.setValueToDPVariable(data, null,
						"EXPORT_FILE_LIST_AS_STRING", tempString, false);
				// Day, month and a 24-hour time down to the millisecond. For example, 5 March
				// 14:07:02.123 gives "0503140702123.zip".
				SimpleDateFormat sdf = new SimpleDateFormat("ddMMHHmmssSSS");
				String randomString = sdf.format(new Date());
				randomString = randomString + ".zip";
				ExecutionUtils.setValueToDPVariable(data, null,
						"INTERNAL_FILE_TRANSFER_RANDOM_FILE_NAME", randomString,
						false);


				// The destination-side paths (index 1) become the import's dump file list.
				ExecutionUtils.setTargetProperty(this.currTarget,
						this.procedureConfigManager, "DUMP_FILE_LIST",
						(ArrayList) dumpFileList.get(1));

				// Keys read from each TABLESPACES_LIST entry. Only TABLESPACE_NAME is used by
				// buildTablespaceList; the others are carried in the maps.
				List<String> propsList = new ArrayList();
				propsList.add("TABLESPACE_NAME");
				propsList.add("TABLESPACE_SIZE");
				propsList.add("TABLESPACE_ENCRYPTION_ALGORITHM");
				propsList.add("TABLESPACE_CONTENTS");

				List<Map<String, String>> tableSpaceList = getListMapData(
						exportProps, "TABLESPACES_LIST", propsList);

				List<String> tempTS = new ArrayList();
				// Fills tempTS in place with one "name:target" entry per exported tablespace,
				// querying the destination database.
				buildTablespaceList(tableSpaceList, tempTS);

				ExecutionUtils.setTargetProperty(this.currTarget,
						this.procedureConfigManager, "REMAP_TABLESPACE_LIST",
						tempTS);

				// Without a destination target list the analyzer setup is skipped entirely, even
				// if a tuning set is named.
				TargetList inner = (TargetList) this.currTarget
						.getProperty("dest_target_list");
				String sqlSetName = ExecutionUtils
						.getStringTargetProperty(this.currTarget,
								"sql_tuning_set_name");

				if (inner != null) {
					String destTargetName = ExecutionUtils
							.getStringTargetProperty(this.currTarget,
									"dest_host_target_name");
					String destTargetType = ExecutionUtils
							.getStringTargetProperty(this.currTarget,
									"dest_host_target_type");
					Target innerTr = inner.createTarget(destTargetName,
							destTargetType);
					// A name counts only if its trimmed length is above one, so a one-character
					// name like "A" is treated as no tuning set.
					if ((sqlSetName != null) && (sqlSetName
							.trim().length() > 1)) {
						// The unpack setup runs before the destination trials are set up, both on
						// the same inner destination target.
						ExecutionUtils.initSpaForUnpack(this.currTarget,
								innerTr, this.procedureManager,
								"dest_host_cred", "DATABASE_CREDENTIAL");
						ExecutionUtils.initSpaForDestinationTrials(
								this.currTarget, innerTr, this.procedureManager,
								"dest_host_cred", "DATABASE_CREDENTIAL", null,
								sqlSetName);
					}
				}
			}
		} catch (Exception e) {
			s_log.severe(e.getMessage(), new Object[0]);
		}
		return null;
	}

	/**
	 * Runs three steps in order: drop the staging table on the source database (only when a tuning
	 * set is named), delete the source working directory, then delete the destination import
	 * directory. They share one try, so a failure stops the remaining steps and is only logged.
	 */
	private void cleanup(ExecutionContext ctx) {
		try {

			EMConnection targetCon = null;
			String sourceTargetName = ExecutionUtils
					.getStringTargetProperty(this.currTarget,
							"source_db_target_name");
			String sourceTargetType = ExecutionUtils
					.getStringTargetProperty(this.currTarget,
							"source_db_target_type");
			String sqlSetName = ExecutionUtils.getStringTargetProperty(
					this.currTarget, "sql_tuning_set_name");
			if ((sqlSetName != null) && (sqlSetName.trim().length() > 1)) {
				String schemaName = ExecutionUtils
						.getStringTargetProperty(this.currTarget,
								"spa_staging_schema_name");
				// The property is expected as "cred:owner". For example, "CRED:OWNER" gives
				// targetCred "CRED" and targetOwner "OWNER". A value without a colon throws, and
				// the exception is logged by the catch below.
				String[] tempCredsString = ExecutionUtils
						.getStringTargetProperty(this.currTarget,
								"REF_DB_CREDENTIALS").split(":");
				String targetCred = tempCredsString[0];
				String targetOwner = tempCredsString[1];
				if (null == targetCon) {
					targetCon = ExecutionUtils.getTargetDBConnection(this.conn,
							sourceTargetName, sourceTargetType, targetCred,
							targetOwner, false);
					ExecutionUtils.dropStagingTable(targetCon, schemaName);
				}
			}

			oracle.sysman.emSDK.job.model.Target sourceTarget = new oracle.sysman.emSDK.job.dtd.Target(
					sourceTargetName, sourceTargetType);
			AgentProxy sourceAgent = ctx.getAgentProxy(sourceTarget, false);

			String workingDir = ExecutionUtils
					.getStringTargetProperty(this.currTarget, "WORKING_DIRECTORY");
			// The source working directory lives on the source host, so it is removed with the
			// source host credential rather than the destination one.
			ExecutionUtils.deleteDirOnTarget(this.conn, sourceTargetName,
					sourceTargetType, sourceAgent,
					(EMCredentialReference) this.currTarget.getCredentials().get(
							"source_db_host_cred"), new String[] { workingDir });

			String desttargetname = ExecutionUtils
					.getStringTargetProperty(this.currTarget,
							"dest_host_target_name");
			String desttargetType = ExecutionUtils
					.getStringTargetProperty(this.currTarget,
							"dest_host_target_type");
			oracle.sysman.emSDK.job.model.Target destTarget = new oracle.sysman.emSDK.job.dtd.Target(
					desttargetname, desttargetType);
			AgentProxy destAgent = ctx.getAgentProxy(destTarget, false);

			EMCredentialReference destHostCredRef = (EMCredentialReference) this.currTarget
					.getCredentials().get("dest_host_cred");
			String idir = ExecutionUtils.getStringTargetProperty(
					this.currTarget, "IMPORT_WORKING_DIRECTORY");

			ExecutionUtils.deleteDirOnTarget(this.conn, desttargetname,
					desttargetType, destAgent, destHostCredRef,
					new String[] { idir });
		} catch (Exception e) {
			s_log.severe(e.getMessage(), new Object[0]);
		}
	}

	/**
	 * Returns null when the list property is missing or has no entries. Otherwise it returns one
	 * map per element whose getter resolves. A key that fails to resolve is logged and left out of
	 * that element's map, so callers can see maps with missing keys.
	 */
	private List<Map<String, String>> getListMapData(
			PropertyGetter propGetter, String propName, List<String> mapProps)
			throws PropertyException {
		List<Map<String, String>> listMapData = null;
		Map<String, String> mapData = null;
		PropertyGetter listMapGetter = null;
		try {
			listMapGetter = propGetter.getPropertyGetter(propName);
		} catch (PropertyException e) {
			s_log.severe("The property " + propName
					+ " is not there so returning with null \n" + e.getMessage(),
					new Object[0]);
		}
		if (null != listMapGetter) {
			PropertyGetter mapGetter = null;
			int noOfDataVars = listMapGetter.size();
			if (noOfDataVars > 0) {
				listMapData = new ArrayList();
				for (int i = 0; i < noOfDataVars; i++) {
					// Elements are addressed by double-bracketed index, for example "[[0]]",
					// unlike the single-bracket paths built by getPropertyPath.
					mapGetter = listMapGetter
							.getPropertyGetter("[[" + i + "]]");
					if (null != mapGetter) {
						mapData = new HashMap();
						for (String prop : mapProps) {
							try {
								mapData.put(
										prop, mapGetter.getPropertyGetter(prop)
												.getAsString());
							} catch (PropertyException e) {
								s_log.severe("Unable to get the property name : "
										+ prop + e.getMessage(), new Object[0]);
							}
						}

						listMapData.add(mapData);
					}
				}
			}
		}
		return listMapData;
	}

	/**
	 * Returns null when DUMP_FILE_LIST has zero entries; otherwise it returns two parallel lists
	 * of equal length. A missing DUMP_FILE_LIST property reaches the caller as a
	 * PropertyException.
	 */
	private ArrayList<ArrayList<String>> getDumpFileList(String stageLoc,
			PropertyGetter propGetter) throws PropertyException {
		String propVal1 = null;
		String propVal = null;
		ArrayList<ArrayList<String>> rdumpdetails = null;
		ArrayList<String> dumpFileDetails = null;
		ArrayList<String> importdumpFileDetails = null;

		int size = propGetter.getPropertyGetter("DUMP_FILE_LIST")
				.size();
		if (size == 0) {
			return rdumpdetails;
		}
		dumpFileDetails = new ArrayList();
		importdumpFileDetails = new ArrayList();
		rdumpdetails = new ArrayList();

		for (int i = 0; i < size; i++) {
			// Reads each entry by a path such as "DUMP_FILE_LIST[2].DUMP_FILE_NAME".
			propVal = propGetter.getAsString(getPropertyPath("DUMP_FILE_LIST",
					i, "DUMP_FILE_NAME"));
			propVal1 = propGetter.getAsString(getPropertyPath(
					"DUMP_FILE_LIST", i, "DUMP_FILE_LOCATION"));
			dumpFileDetails.add(propVal1);
			// The separator follows the form of stageLoc, which is a path on the destination
			// host.
			importdumpFileDetails.add(stageLoc
					+ (stageLoc.indexOf('\\') >= 0 ? "\\" : "/") + propVal);
		}
		rdumpdetails.add(dumpFileDetails);
		rdumpdetails.add(importdumpFileDetails);
		return rdumpdetails;
	}

	/**
	 * For example, ("DUMP_FILE_LIST", 3, "DUMP_FILE_NAME") returns
	 * "DUMP_FILE_LIST[3].DUMP_FILE_NAME".
	 */
	private String getPropertyPath(String listPropertyName, int index,
			String propertyName) {
		StringBuffer sbf = new StringBuffer();
		sbf.append(listPropertyName);
		sbf.append("[").append(index).append("]").append(".");
		sbf.append(propertyName);
		return sbf.toString();
	}

	/**
	 * Installs a software library context on the provisioning request before searching. The search
	 * ANDs a name match, the COMPONENT type and the database-profile subtype, and returns the
	 * latest revision. Errors are logged and rethrown to execute.
	 */
	private URN getProfileUrn(String profile_name) throws Exception {
		SwLibProvisioningContext ctx = null;
		URN pUrn = null;
		try {
			ctx = new SwLibProvisioningContext(this.conn);

			ProvisioningRequest.setContext(ctx);
		} catch (Exception e) {
			s_log.severe("exception while setting swlib context " + e, new Object[0]);
			throw e;
		}

		try {
			ProvisioningRequest.setContext(ctx);
			SearchManager sm = ComponentManagerFactory
					.getInstance().getSearchManager();
			List<ComponentType> types = new ArrayList();
			types.add(ComponentType.COMPONENT);
			Filter typeFilter = sm.createTypeFilter(types);

			List<ComponentSubtype> subtypesList = new ArrayList();
			subtypesList.add(ComponentType.COMPONENT
					.getSubtypeFromInternalName("SUB_DbProfile"));
			Filter subtypeFilter = sm.createSubTypeFilter(subtypesList);

			SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
			Filter f = sm.createMatchesFilter(sp, profile_name, false);
			ANDFilter andFilter = sm.createANDFilter();
			andFilter.addFilter(f);
			andFilter.addFilter(typeFilter);
			andFilter.addFilter(subtypeFilter);
			boolean getLatestRevision = true;
			ComponentSummary[] summ = sm.search(andFilter,
					getLatestRevision);
			// When several components match, the last one returned wins. With no match, the result
			// is null.
			for (int b = 0; b < summ.length; b++) {
				pUrn = summ[b].getUrn();
			}

			return pUrn;
		} catch (Exception e) {
			s_log.severe("Exception while getting entity for exist validation"
					+ e, new Object[0]);

			throw e;
		}
	}

	/*
	 * Each entry is "name:target"; a tablespace missing on the destination
	 * is remapped to the destination's default permanent tablespace.
	 */
	private void buildTablespaceList(
			List<Map<String, String>> tableSpaceList,
			List<String> newtablespaceList) {
		// Opens its own connection to the destination database from DATABASE_CREDENTIAL
		// ("cred:owner") and closes it in the finally block. The connection is opened before the
		// try, so a failed connect skips the close.
		EMConnection targetCon = null;
		String targetname = ExecutionUtils.getStringTargetProperty(
				this.currTarget, "dest_host_target_name");
		String targetType = ExecutionUtils
				.getStringTargetProperty(this.currTarget,
						"dest_host_target_type");
		String[] tempCredsString = ExecutionUtils
				.getStringTargetProperty(this.currTarget, "DATABASE_CREDENTIAL")
				.split(":");
		String targetCred = tempCredsString[0];
		String targetOwner = tempCredsString[1];
		if (null == targetCon) {
			targetCon = ExecutionUtils.getTargetDBConnection(this.conn,
					targetname, targetType, targetCred, targetOwner, true);
		}

		try {
			// A null or empty list leaves the output list unchanged, though the connection is
			// still opened and closed.
			if ((null != tableSpaceList) && (tableSpaceList.size() > 0))
				for (Map<String, String> map : tableSpaceList) {
					String tableSpaceName = (String) map
							.get("TABLESPACE_NAME");
					PreparedStatement stmt = null;
					ResultSet rs = null;
					boolean tableSpaceExists = false;
					try {
						stmt = targetCon
								.prepareStatement(this.tableSpaceCheckSql);
						stmt.setString(1, tableSpaceName);
						rs = stmt.executeQuery();
						while (rs.next()) {
							// Any row with a count above zero marks the tablespace as present on
							// the destination.
							int tsCount = rs.getInt(this.tableSpaceColumnLabel);
							if (tsCount > 0) {
								tableSpaceExists = true;
								break;
							}
						}

					} catch (SQLException e) {
						s_log.severe(ConsValidationUtils.getMessage(
								"TABLESPACE_CHECK_ERROR", new Object[] { tableSpaceName }), e);
					} finally {
						JDBCUtil.close(stmt, rs);
					}

					// For example, with USERS present and APP_DATA absent, and a default of USERS,
					// the entries are "USERS:USERS" and "APP_DATA:USERS".
					if (tableSpaceExists) {
						newtablespaceList.add(tableSpaceName + ":"
								+ tableSpaceName);
					} else {
						// The default is queried only when a missing tablespace needs it, then
						// reused. A lookup that returned nothing is tried again for the next
						// missing tablespace.
						if ((this.destDbDefaultTableSpaceName == null)
								|| (this.destDbDefaultTableSpaceName.length() == 0)) {
							this.destDbDefaultTableSpaceName = getDefaultTablespaceName(targetCon);
						}

						newtablespaceList.add(tableSpaceName + ":"
								+ this.destDbDefaultTableSpaceName);
					}
				}
		} finally {
			try {
				if (targetCon != null)
					targetCon.close();
			} catch (SQLException e) {
				s_log.severe(e.getMessage(), e);
			}
		}
	}

	/**
	 * Reads DEFAULT_PERMANENT_TABLESPACE from database_properties and uses only the first row. It
	 * returns an empty string when there is no row or the query fails. It closes its statement and
	 * result set but leaves the connection to the caller.
	 */
	private String getDefaultTablespaceName(EMConnection targetCon) {
		String defaultTableSpacename = "";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = targetCon
					.prepareStatement(defaultTablespaceSql);
			rs = stmt.executeQuery();
			if (rs.next()) {
				defaultTableSpacename = rs.getString("defaul_tablespace_name");
			}
		} catch (SQLException e) {
			s_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return defaultTableSpacename;
	}
}
