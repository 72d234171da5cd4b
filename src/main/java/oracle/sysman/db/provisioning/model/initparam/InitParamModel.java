/*
 * Loads per-parameter metadata rows for database initialization parameters and uses them to
 * reshape a map of saved parameter names to values. getParameterMetadataMap builds a map keyed by
 * parameter name, and each entry's reserve-field-1 marker decides which saved entries
 * removeRacInitParams and removeSkippableInitParams drop and which ones addInitParams inserts
 * under a "*." prefix. Unit helpers convert size strings with G, M, K or B suffixes to bytes or
 * megabytes for parameters whose names end in _target, _size, _buffer or _buffers. A static
 * initializer reads two flags from application metadata once per class load, and showAllParams and
 * editableAllParams return them.
 */
package oracle.sysman.db.provisioning.model.initparam;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.db.provisioning.model.initparam.handle.ParameterMetadata;
import oracle.sysman.db.provisioning.model.initparam.schema.Parameter;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class InitParamModel {
	private static final String FETCH_PARAM_METADATA_MAP = "select * from DBPROV_INIT_PARAMS_METADATA where param_type=?";

	private static final String EDIT_ALL_PARAMS = "EDIT_ALL_PARAMS";

	private static final String SHOW_ALL_PARAMS = "SHOW_ALL_PARAMS";

	private static final String YES = "YES";

	private static final Logger s_log = Logger
			.getLogger("dbprov.initparam.InitParamModel");

	/**
	 * Static and shared by every instance; it is set from the SHOW_ALL_PARAMS version property and
	 * stays false when that metadata cannot be read.
	 */
	private static boolean showAllParams;

	private static boolean editAllParams;

	static {
		System.out.println("Test ");

		// Runs once when the class loads. setBooleanProperties returns at once on a null result,
		// so a failed lookup leaves both flags false.
		synchronized (InitParamModel.class) {
			try {
				ProvAppVersionProperties versionProperties = getVersionMetadata(EMExecutionContext
						.getExecutionContext().getConnection());
				setBooleanProperties(versionProperties);
			} catch (SQLException e) {
				s_log.fine(
						"Unable to fetch the metadata for DB_INIT :"
								+ e.getMessage(), e);
			}
		}
	}

	/**
	 * Runs the query for one param_type and turns each row into a ParameterMetadata keyed by
	 * PARAM_NAME. The SHOW and EDITABLE_FOR_* columns become true only for "YES" in any case. If
	 * two rows share a PARAM_NAME, the later row replaces the earlier one, and no rows gives an
	 * empty map. The statement and result set are closed in finally, while any SQLException still
	 * reaches the caller.
	 */
	public Map<String, ParameterMetadata> getParameterMetadataMap(
			Connection conn, String paramType) throws SQLException {
		ParameterMetadata metadataDetails = null;

		Map<String, ParameterMetadata> metadataDetailsMap = new HashMap<String, ParameterMetadata>(
				10);

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(FETCH_PARAM_METADATA_MAP);
			stmt.setString(1, paramType);
			rs = stmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					metadataDetails = new ParameterMetadata(
							rs.getString("PARAM_NAME"),
							getBooleanValue(rs.getString("SHOW")),
							rs.getString("DEFAULT_VALUE"),
							rs.getString("DESCRIPTION"),
							getBooleanValue(rs.getString("EDITABLE_FOR_RMAN")),
							getBooleanValue(rs.getString("EDITABLE_FOR_TP")),
							getBooleanValue(rs.getString("EDITABLE_FOR_DBCA")),
							getBooleanValue(rs.getString("EDITABLE_FOR_DNFS")),
							rs.getString("PARAM_NAME_NLS_ID"),
							rs.getString("DESCRIPTION_NLS_ID"),
							rs.getString("FORMAT"),
							rs.getString("RESERVE_FIELD_1"),
							rs.getString("RESERVE_FIELD_2"),
							rs.getString("RESERVE_FIELD_3"));
					metadataDetailsMap.put(rs.getString("PARAM_NAME"),
							metadataDetails);

				}
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return metadataDetailsMap;
	}

	/**
	 * Null, or any text other than "yes" in some case, gives false. For example "Y" gives false.
	 */
	private boolean getBooleanValue(String value) {
		if (value != null && value.equalsIgnoreCase(YES)) {

			return true;
		}

		return false;

	}

	/**
	 * Returns the value as a whole-byte string for size-like names and returns any other value
	 * unchanged. For example "2G" gives 2 * 1024^3 = 2147483648, which the "#" pattern prints with
	 * no grouping or fraction digits.
	 */
	public String getValueInBytes(String paramValue, Parameter param) {
		if (paramValue == null || param == null) {
			return null;
		}

		DecimalFormat decimalFormat = new DecimalFormat("#",
				DecimalFormatSymbols.getInstance(NLSUtil.getClientLocale()));

		Double doubleValue = null;

		if (param.getDisplayName().endsWith("_target")
				|| param.getDisplayName().endsWith("_size")
				|| param.getDisplayName().endsWith("_buffer")
				|| param.getDisplayName().endsWith("_buffers")) {
			// db_block_size matches the _size suffix but is returned exactly as given.
			if (param.getDisplayName().equals("db_block_size")) {
				return paramValue;
			}

			// Two-letter suffixes are tested before the bare "B" branch. Otherwise "512MB" would
			// lose only its "B", and Double.valueOf("512M") would throw.
			if (paramValue.endsWith("GB") || paramValue.endsWith("gB")) {
				paramValue = paramValue
						.substring(0, paramValue.length() - "GB".length());
				doubleValue = Double.valueOf(paramValue) * 1024 * 1024 * 1024;
			} else if (paramValue.endsWith("G") || paramValue.endsWith("g")) {
				paramValue = paramValue.substring(0, paramValue.length() - 1);
				doubleValue = Double.valueOf(paramValue) * 1024 * 1024 * 1024;
			} else if (paramValue.endsWith("MB") || paramValue.endsWith("mB")) {
				paramValue = paramValue
						.substring(0, paramValue.length() - "MB".length());
				doubleValue = Double.valueOf(paramValue) * 1024 * 1024;
			} else if (paramValue.endsWith("M") || paramValue.endsWith("m")) {
				paramValue = paramValue.substring(0, paramValue.length() - 1);
				doubleValue = Double.valueOf(paramValue) * 1024 * 1024;
			} else if (paramValue.endsWith("KB") || paramValue.endsWith("kB")) {
				paramValue = paramValue
						.substring(0, paramValue.length() - "KB".length());
				doubleValue = Double.valueOf(paramValue) * 1024;
			} else if (paramValue.endsWith("K") || paramValue.endsWith("k")) {
				paramValue = paramValue.substring(0, paramValue.length() - 1);
				doubleValue = Double.valueOf(paramValue) * 1024;
			} else if (paramValue.endsWith("B")) {
				paramValue = paramValue.substring(0, paramValue.length() - 1);
				doubleValue = Double.valueOf(paramValue);
			} else {
				// With no recognized suffix the value is taken as a plain byte count. Any text
				// Double.valueOf cannot parse throws NumberFormatException.
				doubleValue = Double.valueOf(paramValue);
			}
			// The format symbols come from the client locale, so the same number may print
			// differently for different clients.
			return decimalFormat.format(doubleValue);

		}
		return paramValue;
	}

	/**
	 * Uses the same name test as getValueInBytes and appends "MB" to a value rounded to at most
	 * two decimals. For example "1536K" gives 1536 / 1024 = 1.5, shown as "1.5MB".
	 */
	public String getValueInMegaBytes(String paramValue, Parameter param) {
		if (paramValue == null || param == null) {
			return null;
		}

		DecimalFormat decimalFormat = new DecimalFormat("#.##",
				DecimalFormatSymbols.getInstance(NLSUtil.getClientLocale()));

		Double doubleValue = null;

		if (param.getDisplayName().endsWith("_target")
				|| param.getDisplayName().endsWith("_size")
				|| param.getDisplayName().endsWith("_buffer")
				|| param.getDisplayName().endsWith("_buffers")) {
			if (param.getDisplayName().equals("db_block_size")) {
				return paramValue;
			}

			doubleValue = getValueInMegaBytes(paramValue);

			return decimalFormat.format(doubleValue) + "MB";

		}
		return paramValue;
	}

	/**
	 * Returns 0 for null or blank input, and otherwise scales by the suffix. For example "2G"
	 * gives 2048.0 and the unsuffixed "3145728" gives 3145728 / 1048576 = 3.0.
	 */
	public double getValueInMegaBytes(String paramValue) {
		Double doubleValue = null;
		if (paramValue == null || paramValue.trim().isEmpty()) {
			return 0;
		}
		if (paramValue.endsWith("GB") || paramValue.endsWith("gB")) {
			paramValue = paramValue
					.substring(0, paramValue.length() - "GB".length());
			doubleValue = Double.valueOf(paramValue) * 1024;
		} else if (paramValue.endsWith("G") || paramValue.endsWith("g")) {
			paramValue = paramValue.substring(0, paramValue.length() - 1);
			doubleValue = Double.valueOf(paramValue) * 1024;
		} else if (paramValue.endsWith("MB") || paramValue.endsWith("mB")) {
			paramValue = paramValue
					.substring(0, paramValue.length() - "MB".length());
			doubleValue = Double.valueOf(paramValue);
		} else if (paramValue.endsWith("M") || paramValue.endsWith("m")) {
			paramValue = paramValue.substring(0, paramValue.length() - 1);
			doubleValue = Double.valueOf(paramValue);
		} else if (paramValue.endsWith("KB") || paramValue.endsWith("kB")) {
			paramValue = paramValue
					.substring(0, paramValue.length() - "KB".length());
			doubleValue = Double.valueOf(paramValue) / 1024;
		} else if (paramValue.endsWith("K") || paramValue.endsWith("k")) {
			paramValue = paramValue.substring(0, paramValue.length() - 1);
			doubleValue = Double.valueOf(paramValue) / 1024;
		} else if (paramValue.endsWith("B")) {
			paramValue = paramValue.substring(0, paramValue.length() - 1);
			doubleValue = Double.valueOf(paramValue) / (1024 * 1024);
		} else {
			doubleValue = Double.valueOf(paramValue) / (1024 * 1024);
		}

		return doubleValue;
	}

	/**
	 * Drops every saved key whose lowercase form ends with the name of a RAC_REMOVE-marked
	 * metadata entry. For example "cluster_database" removes both "*.cluster_database" and
	 * "inst1.cluster_database".
	 */
	public void removeRacInitParams(Map<String, String> initSavedMap,
			Map<String, ParameterMetadata> metadataDetailsMap) {
		// Removing keys while iterating the same map would throw a
		// ConcurrentModificationException, so iterate over a copy
		if (initSavedMap == null || initSavedMap.isEmpty()) {
			return;
		}
		Map<String, String> initTempmap = new HashMap<String, String>(
				initSavedMap);
		// metadataDetailsMap must not be null here, because getRACInitParams iterates it.
		List<String> racInitParams = getRACInitParams(metadataDetailsMap);
		for (String paramInMap : initTempmap.keySet()) {
			for (String racParam : racInitParams) {
				if (paramInMap.toLowerCase(Locale.US).endsWith(
						racParam.toLowerCase(Locale.US))) {
					initSavedMap.remove(paramInMap);
				}
			}
		}

	}

	/**
	 * Works like removeRacInitParams but with the REMOVE marker, using the same case-insensitive
	 * suffix match.
	 */
	public void removeSkippableInitParams(Map<String, String> initSavedMap,
			Map<String, ParameterMetadata> metadataDetailsMap) {
		// Removing keys while iterating the same map would throw a
		// ConcurrentModificationException, so iterate over a copy
		if (initSavedMap == null || initSavedMap.isEmpty()) {
			return;
		}
		Map<String, String> initTempmap = new HashMap<String, String>(
				initSavedMap);
		List<String> skipInitParams = getSkippableInitParams(metadataDetailsMap);
		for (String paramInMap : initTempmap.keySet()) {
			for (String param : skipInitParams) {
				if (paramInMap.toLowerCase(Locale.US).endsWith(
						param.toLowerCase(Locale.US))) {
					initSavedMap.remove(paramInMap);
				}
			}
		}

	}

	/**
	 * For each key in a snapshot, scans the live map for keys with the same display name. The
	 * first key met in iteration order is kept, and later ones are removed through the iterator,
	 * which keeps the iteration valid. With duplicates, the outer key is then renamed to "*.name"
	 * with its value. For example, if "inst1.undo_tablespace" and "inst2.undo_tablespace" are met
	 * in that order, the inst2 entry is removed and inst1's value moves to "*.undo_tablespace".
	 * HashMap order decides which value survives.
	 */
	public void removeDuplicateInitParams(Map<String, String> initSavedMap) {

		if (initSavedMap == null || initSavedMap.isEmpty()) {
			return;
		}
		Map<String, String> initTempmap = new HashMap<String, String>(
				initSavedMap);
		int counter = 0;
		for (String paramOuter : initTempmap.keySet()) {
			// Reset for each outer key, so counts from one name never carry into the next.
			counter = 0;
			for (Iterator<String> it = initSavedMap.keySet().iterator(); it
					.hasNext();) {
				String param = it.next();
				String displayName = getDisplayName(param);
				// Both display names are lowercased with Locale.US so the match does not depend on
				// the default locale. Every key, paramOuter itself included, counts toward
				// counter.
				if (getDisplayName(paramOuter).toLowerCase(Locale.US).equals(
						displayName.toLowerCase(Locale.US))) {
					counter++;
					if (counter > 1) {
						it.remove();
					}
				}
			}
			if (counter > 1) {
				// Rename the param : *.param and remove the other . eg:
				// 1.undo or inst1.undo to *.undo
				String value = initSavedMap.get(paramOuter);
				String key = paramOuter;
				// The outer key may already have been removed as a later duplicate in this pass or
				// an earlier one. In that case nothing is renamed, and the surviving key keeps its
				// instance prefix.
				if (initSavedMap.containsKey(paramOuter)) {
					initSavedMap.remove(paramOuter);
					key = refineParamName(key);
					initSavedMap.put(key, value);
				}

			}
		}
	}

	/**
	 * Keeps only the text between the first and second dots, strips up to two leading underscores,
	 * and prefixes "*.". For example "inst1.__db_cache_size" becomes "*.db_cache_size".
	 */
	private String refineParamName(String name) {
		String formattedName = name;
		if (formattedName.contains(".")) {
			formattedName = formattedName.split("\\.")[1];
		}

		if (formattedName.charAt(0) == '_') {
			formattedName = formattedName.substring(1, formattedName.length());
		}
		if (formattedName.charAt(0) == '_') {
			formattedName = formattedName.substring(1, formattedName.length());
		}
		formattedName = "*.".concat(formattedName);

		return formattedName;
	}

	/**
	 * Names without a dot are returned unchanged, leading underscores included. Underscores are
	 * stripped only from the segment after the first dot.
	 */
	public String getDisplayName(String name) {
		// Expected format : instance_name.param_name. Can be two cases:
		// 1. instance_name.param_name
		// 2. *.param_name
		String formattedName = name;
		if (formattedName.contains(".")) {
			formattedName = formattedName.split("\\.")[1];

			if (formattedName.charAt(0) == '_') {
				formattedName = formattedName.substring(1,
						formattedName.length());
			}
			if (formattedName.charAt(0) == '_') {
				formattedName = formattedName.substring(1,
						formattedName.length());
			}
		}

		return formattedName;

	}

	/**
	 * Inserts each ADD-marked parameter as "*." plus its name, with the metadata default value,
	 * unless addParamToMap finds it already present. A null map does nothing.
	 */
	public void addInitParams(Map<String, String> initSavedMap,
			Map<String, ParameterMetadata> metadataDetailsMap) {

		if (initSavedMap == null) {
			return;
		}

		Properties addInitParams = getAddInitParams(metadataDetailsMap);
		if (addInitParams != null && !addInitParams.isEmpty()) {
			String key = null;
			for (Iterator iter = addInitParams.keySet().iterator(); iter
					.hasNext();) {
				key = (String) iter.next();
				addParamToMap(initSavedMap, key, (String) addInitParams.get(key));
			}
		}
	}

	/**
	 * Returns the flag read during class initialization. It is false unless EDIT_ALL_PARAMS was
	 * found.
	 */
	public boolean editableAllParams() {
		return editAllParams;
	}

	public boolean showAllParams() {
		return showAllParams;
	}

	/**
	 * Collects the metadata names whose reserve field 1 equals "REMOVE" in any case.
	 */
	private List<String> getSkippableInitParams(
			Map<String, ParameterMetadata> metadataDetailsMap) {
		List<String> skippableInitParams = new ArrayList<String>();
		for (String key : metadataDetailsMap.keySet()) {
			if ("REMOVE".equalsIgnoreCase(metadataDetailsMap.get(key)
					.getRfield1())) {
				skippableInitParams.add(key);
			}
		}
		return skippableInitParams;
	}

	private List<String> getRACInitParams(
			Map<String, ParameterMetadata> metadataDetailsMap) {
		List<String> racInitParams = new ArrayList<String>();
		for (String key : metadataDetailsMap.keySet()) {
			if ("RAC_REMOVE".equalsIgnoreCase(metadataDetailsMap.get(
					key).getRfield1())) {
				racInitParams.add(key);
			}
		}
		return racInitParams;
	}

	public Properties getAddInitParams(
			Map<String, ParameterMetadata> metadataDetailsMap) {
		Properties addInitParams = new Properties();
		for (String key : metadataDetailsMap.keySet()) {

			if ("ADD".equalsIgnoreCase(metadataDetailsMap.get(key)
					.getRfield1())) {
				// Properties does not accept null values, so every ADD-marked row needs a non-null
				// default value.
				addInitParams.setProperty(key, metadataDetailsMap.get(key)
						.getDefaultValue());
			}
		}
		return addInitParams;
	}

	/**
	 * Unlike the removal methods, the comparison here is exact and case-sensitive. For example
	 * tgtKey "processes" matches the saved key "inst1.processes", so nothing is added, while
	 * "Processes" would not match.
	 */
	private void addParamToMap(Map<String, String> initSavedMap,
			String tgtKey, String tgtValue) {
		s_log.finest("\n\tAdding value " + tgtKey + " to list");
		String srcKey = null;
		boolean found = false;
		for (Map.Entry<String, String> entry : initSavedMap.entrySet()) {
			srcKey = entry.getKey();
			// The pattern matches any key containing a dot, and only the segment after the first
			// dot is then compared.
			if (srcKey.matches(".*\\..*")) {
				srcKey = srcKey.split("\\.")[1];
			}
			if (srcKey != null
					&& !srcKey.isEmpty()
					&& (tgtKey != null && !tgtKey.isEmpty() && tgtKey
							.equals(srcKey))) {
				s_log.finest("\n\tParameter " + tgtKey
						+ " already exist in map. Not adding again.");
				found = true;
				break;
			}

		}
		if (!found) {
			s_log.finest("\n\tParameter " + tgtKey
					+ " not found in list adding new value");
			initSavedMap.put("*." + tgtKey, tgtValue);
		}
	}

	/**
	 * Looks up the DBPROV / DB_INIT application metadata and returns the properties of the fixed
	 * version. It returns null when the metadata or its version list is missing or empty, and when
	 * the lookup throws SQLException or ProvAppMetadataNotFoundException. Both exceptions are only
	 * logged at fine level, so callers must handle null.
	 */
	public static ProvAppVersionProperties getVersionMetadata(Connection conn) {
		final
		String PLUGIN_VERSION = "12.1.0.6.0";
		final
		String DBAAS_AAP_TYPE = "DBPROV";
		final
		String PLACEMENT_SUBTYPE = "DB_INIT";
		ProvAppVersionProperties versionProperties = null;

		try {
			ProvAppMetadataHandlerManager metadataMgr = ProvAppAdapterFactory
					.instance(conn).getMetadataManager();
			ProvAppMetadataDetails metadata = metadataMgr
					.getApplicationMetadata(DBAAS_AAP_TYPE,
							PLACEMENT_SUBTYPE);

			if (metadata != null && metadata.getVersions() != null
					&& metadata.getVersions().size() > 0) {
				versionProperties = metadata.getVersion(PLUGIN_VERSION);

			}
		} catch (SQLException sqlEx) {
			s_log.fine(
					"Unable to fetch the metadata for DB_INIT :"
							+ sqlEx.getMessage(), sqlEx);

		} catch (ProvAppMetadataNotFoundException pmEx) {
			s_log.fine(
					"Unable to fetch the metadata for DB_INIT :"
							+ pmEx.getMessage(), pmEx);
		}

		return versionProperties;
	}

	/**
	 * Reads the two flags from the version properties and ignores every other property name. If a
	 * name appears twice, the last one wins. When an exception is logged, flags already set in
	 * this loop keep their values.
	 */
	private static void setBooleanProperties(
			ProvAppVersionProperties versionProperties) {
		if (versionProperties == null) {
			return;
		}
		try {

			List<ProvAppMetadataProperty> propertyList = versionProperties
					.getVersionProperties();
			for (ProvAppMetadataProperty prop : propertyList) {

				if (SHOW_ALL_PARAMS.equals(prop.getPropertyName())) {
					showAllParams = prop.getPropertyValueAsBoolean();

				} else if (EDIT_ALL_PARAMS.equals(prop.getPropertyName())) {
					editAllParams = prop.getPropertyValueAsBoolean();
				}
			}

		} catch (SQLException e) {
			s_log.fine("Unable to fetch metadata properties.", e);
		} catch (ProvAppIllegalDataFormatException e) {
			s_log.fine("Unable to fetch metadata properties.", e);
		}
	}

}
