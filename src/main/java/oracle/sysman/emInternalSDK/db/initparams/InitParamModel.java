/*
 * Loads init-parameter metadata rows for one parameter type into ParameterMetadata objects keyed
 * by name, then uses that map to edit a map of saved init parameters in place.
 * validateInitparameters runs the steps in a fixed order: add the parameters whose reserve field 1
 * is ADD and that are not yet present, drop those marked RAC_REMOVE or REMOVE by name suffix,
 * collapse keys that share a display name into one "*."-prefixed key, and then raise memory_target
 * to at least sga_target plus pga_aggregate_target. Size strings with K, M or G suffixes are read
 * in megabytes for that comparison and written back in bytes.
 */
package oracle.sysman.emInternalSDK.db.initparams;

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

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class InitParamModel
{
	private static final String YES = "YES";

	private static final Logger s_log  = Logger.getLogger("oracle.sysman.emInternalSDK.db.initparams.InitParamModel");

	/**
	 * Runs a parameterized query for one param_type and maps each row's PARAM_NAME to a
	 * ParameterMetadata built from its columns, with the SHOW and EDITABLE_FOR_* flags read
	 * through getBooleanValue. If a name appears in several rows, the row read last wins; no rows
	 * gives an empty map.
	 */
	public Map<String, ParameterMetadata> getParameterMetadataMap(Connection conn, String paramType) throws SQLException
	{
		ParameterMetadata metadataDetails = null;
		Map<String, ParameterMetadata> metadataDetailsMap = new HashMap<String, ParameterMetadata>(10);

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = conn.prepareStatement("select * from DBPROV_INIT_PARAMS_METADATA where param_type=?");
			stmt.setString(1, paramType);
			rs = stmt.executeQuery();
			if (rs != null)
			{
				while (rs.next())
				{
					metadataDetails = new ParameterMetadata(rs.getString("PARAM_NAME"), getBooleanValue(rs.getString("SHOW")),
							rs.getString("DEFAULT_VALUE"), rs.getString("DESCRIPTION"),
							getBooleanValue(rs.getString("EDITABLE_FOR_RMAN")), getBooleanValue(rs.getString("EDITABLE_FOR_TP")),
							getBooleanValue(rs.getString("EDITABLE_FOR_DBCA")), getBooleanValue(rs.getString("EDITABLE_FOR_DNFS")),
							rs.getString("PARAM_NAME_NLS_ID"), rs.getString("DESCRIPTION_NLS_ID"), rs.getString("FORMAT"),
							rs.getString("RESERVE_FIELD_1"), rs.getString("RESERVE_FIELD_2"), rs.getString("RESERVE_FIELD_3"));
						
					metadataDetailsMap.put(rs.getString("PARAM_NAME"), metadataDetails);

				}
			}
		}
		finally
		{
			// Closes the statement and result set even when the query throws; the connection is
			// not closed here and stays with the caller.
			JDBCUtil.close(stmt, rs);
		}
		return metadataDetailsMap;
	}

	// "YES" (any case) is true, anything else false
	private boolean getBooleanValue(String value)
	{
		if (value != null && value.equalsIgnoreCase(YES))
		{
			return true;
		}
		return false;
	}

	/**
	 * Turns a size with a K, M or G suffix (with or without a trailing B) into a whole number of
	 * bytes, using 1024 steps: "2.5MB" gives 2621440. The number is formatted with US locale
	 * symbols; unparsable text throws NumberFormatException.
	 */
	private String getFormattedValueInBytes(String paramValue)
	{
		DecimalFormat decimalFormat = new DecimalFormat("#", DecimalFormatSymbols.getInstance(Locale.US));

		// Two-letter suffixes are tested before the bare "B" because "2GB" also ends with B. Only
		// an uppercase trailing B is stripped, so text such as "2gb" reaches Double.valueOf
		// unchanged and throws NumberFormatException.
		Double doubleValue = null;
		// Check for Giga byte values
		if (paramValue.endsWith("GB") || paramValue.endsWith("gB"))
		{
			paramValue = paramValue.substring(0, paramValue.length() - 2);
			doubleValue = Double.valueOf(paramValue) * 1024 * 1024 * 1024;
		}
		else if (paramValue.endsWith("G") || paramValue.endsWith("g"))
		{
			paramValue = paramValue.substring(0, paramValue.length() - 1);
			doubleValue = Double.valueOf(paramValue) * 1024 * 1024 * 1024;
		}
		// Check for Mega byte values
		else if (paramValue.endsWith("MB") || paramValue.endsWith("mB"))
		{
			paramValue = paramValue.substring(0, paramValue.length() - 2);
			doubleValue = Double.valueOf(paramValue) * 1024 * 1024;
		}
		else if (paramValue.endsWith("M") || paramValue.endsWith("m"))
		{
			paramValue = paramValue.substring(0, paramValue.length() - 1);
			doubleValue = Double.valueOf(paramValue) * 1024 * 1024;
		}
		// Check for KiloByte Values
		else if (paramValue.endsWith("KB") || paramValue.endsWith("kB"))
		{
			paramValue = paramValue.substring(0, paramValue.length() - 2);
			doubleValue = Double.valueOf(paramValue) * 1024;
		}
		else if (paramValue.endsWith("K") || paramValue.endsWith("k"))
		{
			paramValue = paramValue.substring(0, paramValue.length() - 1);
			doubleValue = Double.valueOf(paramValue) * 1024;
		}
		// Check for bytes
		else if (paramValue.endsWith("B"))
		{
			paramValue = paramValue.substring(0, paramValue.length() - 1);
			doubleValue = Double.valueOf(paramValue);
		}
		else
		{
			doubleValue = Double.valueOf(paramValue);
		}
		// The "#" pattern has no fraction digits and no grouping, so the result is plain digits,
		// with any fractional byte rounded half-even.
		paramValue = decimalFormat.format(doubleValue);
		return paramValue;
	}

	/**
	 * Applies the same suffix rules as getFormattedValueInBytes but scales to megabytes: "2G"
	 * gives 2048.0, "512K" gives 0.5, and a bare number counts as bytes, so "1048576" gives 1.0.
	 * Null or blank input gives 0.0, and unparsable text throws NumberFormatException.
	 */
	public double getValueInMegaBytes(String paramValue)
	{
		Double doubleValue = null;
		if ((paramValue == null) || paramValue.trim().isEmpty())
		{
			return 0.0;
		}
		// Check for Giga byte values
		if (paramValue.endsWith("GB") || paramValue.endsWith("gB"))
		{
			paramValue = paramValue.substring(0, paramValue.length() - 2);
			doubleValue = Double.valueOf(paramValue) * 1024;
		}
		else if (paramValue.endsWith("G") || paramValue.endsWith("g"))
		{
			paramValue = paramValue.substring(0, paramValue.length() - 1);
			doubleValue = Double.valueOf(paramValue) * 1024;
		}
		// Check for Mega byte values
		else if (paramValue.endsWith("MB") || paramValue.endsWith("mB"))
		{
			paramValue = paramValue.substring(0, paramValue.length() - 2);
			doubleValue = Double.valueOf(paramValue);
		}
		else if (paramValue.endsWith("M") || paramValue.endsWith("m"))
		{
			paramValue = paramValue.substring(0, paramValue.length() - 1);
			doubleValue = Double.valueOf(paramValue);
		}
		// Check for KiloByte Values
		else if (paramValue.endsWith("KB") || paramValue.endsWith("kB"))
		{
			paramValue = paramValue.substring(0, paramValue.length() - 2);
			doubleValue = Double.valueOf(paramValue) / 1024;
		}
		else if (paramValue.endsWith("K") || paramValue.endsWith("k"))
		{
			paramValue = paramValue.substring(0, paramValue.length() - 1);
			doubleValue = Double.valueOf(paramValue) / 1024;
		}
		// Check for bytes
		else if (paramValue.endsWith("B"))
		{
			paramValue = paramValue.substring(0, paramValue.length() - 1);
			doubleValue = Double.valueOf(paramValue) / 1024 / 1024;
		}
		else
		{
			doubleValue = Double.valueOf(paramValue) / 1024 / 1024;
		}

		return doubleValue;
	}

	/**
	 * Removes every saved key whose lowercased name ends with the name of a metadata entry marked
	 * RAC_REMOVE. For example, an entry "instance_number" removes both "*.instance_number" and
	 * "orcl1.instance_number", and also any longer key that merely ends with that text.
	 */
	public void removeRacInitParams(Map<String, String> initSavedMap, Map<String, ParameterMetadata> metadataDetailsMap)
	{
		if (initSavedMap == null || initSavedMap.isEmpty())
		{
			return;
		}

		// Looping over a copy lets keys be removed from initSavedMap without a
		// ConcurrentModificationException.
		Map<String, String> initTempmap = new HashMap<String, String>(initSavedMap);

		List<String> racInitParams = getRACInitParams(metadataDetailsMap);

		for (String paramInMap : initTempmap.keySet())
		{
			// Locale.US keeps the case conversion independent of the default locale

			for (String param : racInitParams)
			{
				if (paramInMap.toLowerCase(Locale.US).endsWith(param.toLowerCase(Locale.US)))
				{
					initSavedMap.remove(paramInMap);
				}
			}
		}
	}

	/**
	 * Works like removeRacInitParams, but for metadata entries whose reserve field 1 is REMOVE
	 * (any case).
	 */
	public void removeSkippableInitParams(Map<String, String> initSavedMap, Map<String, ParameterMetadata> metadataDetailsMap)
	{
		if (initSavedMap == null || initSavedMap.isEmpty())
		{
			return;
		}

		Map<String, String> initTempmap = new HashMap<String, String>(initSavedMap);

		List<String> skipInitParams = getSkippableInitParams(metadataDetailsMap);

		for (String paramInMap : initTempmap.keySet())
		{
			// Locale.US keeps the case conversion independent of the default locale

			for (String param : skipInitParams)
			{
				if (paramInMap.toLowerCase(Locale.US).endsWith(param.toLowerCase(Locale.US)))
				{
					initSavedMap.remove(paramInMap);
				}
			}
		}
	}

	/**
	 * Keeps only the segment after the first dot, strips one leading "__" pair and adds "*." back
	 * when the input had a dot: "orcl1.__db_cache_size" becomes "*.db_cache_size". An undotted
	 * name only loses a leading "__".
	 */
	public String refineParamName(String name)
	{
		String formattedName = name;
		if (formattedName.contains("."))
		{
			formattedName = formattedName.split("\\.")[1];
		}

		if (formattedName.startsWith("__"))
		{
			formattedName = formattedName.substring(2, formattedName.length());
		}

		if (name.contains("."))
		{
			formattedName = "*.".concat(formattedName);
		}

		return formattedName;
	}

	/**
	 * For dotted names, returns the second segment with up to two leading underscores removed one
	 * at a time, so "*.__sga_target" and "orcl._sga_target" both give "sga_target". Undotted names
	 * come back unchanged, underscores included.
	 */
	public String getDisplayName(String name)
	{
		String formattedName = name;
		if (formattedName.contains("."))
		{
			formattedName = formattedName.split("\\.")[1];

			if (formattedName.charAt(0) == '_')
			{
				formattedName = formattedName.substring(1, formattedName.length());
			}
			if (formattedName.charAt(0) == '_')
			{
				formattedName = formattedName.substring(1, formattedName.length());
			}
		}
		return formattedName;
	}

	/*
	 * Adds the parameters marked 'ADD' in the metadata to the saved init params, unless already present.
	 */
	public void addInitParams(Map<String, String> initSavedMap, Map<String, ParameterMetadata> metadataDetailsMap)
	{
		if (initSavedMap == null)
		{
			return;
		}

		Properties addInitParams = getAddInitParams(metadataDetailsMap);

		if ((addInitParams == null) || addInitParams.isEmpty())
		{
			return;
		}
		// Each ADD entry goes through addParamToMap, which skips names already present under any
		// prefix.
		Iterator iter = addInitParams.keySet().iterator();
		while (iter.hasNext())
		{
			String key = (String) iter.next();
			addParamToMap(initSavedMap, key, (String) addInitParams.get(key));
		}
	}

	private List<String> getSkippableInitParams(Map<String, ParameterMetadata> metadataDetailsMap)
	{
		List<String> skippableInitParams = new ArrayList<String>();

		for (String key : metadataDetailsMap.keySet())
		{
			if ("REMOVE".equalsIgnoreCase(metadataDetailsMap.get(key).getRfield1()))
			{
				skippableInitParams.add(key);
			}
		}
		return skippableInitParams;
	}

	/**
	 * Collects metadata names whose reserve field 1 equals RAC_REMOVE, ignoring case; the list
	 * order follows the metadata map's iteration order.
	 */
	private List<String> getRACInitParams(Map<String, ParameterMetadata> metadataDetailsMap)
	{
		List<String> racInitParams = new ArrayList<String>();

		for (String key : metadataDetailsMap.keySet())
		{
			if ("RAC_REMOVE".equalsIgnoreCase(metadataDetailsMap.get(key).getRfield1()))
			{
				racInitParams.add(key);
			}
		}
		return racInitParams;
	}

	/**
	 * Maps each ADD-marked name to its default value. Properties rejects null values, so every ADD
	 * row needs a non-null default value or setProperty throws NullPointerException.
	 */
	public Properties getAddInitParams(Map<String, ParameterMetadata> metadataDetailsMap)
	{
		Properties addInitParams = new Properties();
		for (String key : metadataDetailsMap.keySet())
		{
			if ("ADD".equalsIgnoreCase(metadataDetailsMap.get(key).getRfield1()))
			{
				addInitParams.setProperty(key, metadataDetailsMap.get(key).getDefaultValue());
			}
		}
		return addInitParams;
	}

	/**
	 * Compares tgtKey, case-sensitively, with each saved key after dropping any text before the
	 * first dot; only when nothing matches is it stored as "*." plus tgtKey. For example, a saved
	 * "*.PROCESSES" does not block adding "processes", and removeDuplicateInitParams later
	 * collapses such pairs.
	 */
	private void addParamToMap(Map<String, String> initSavedMap, String tgtKey, String tgtValue)
	{
		s_log.finest("\n\tAdding value " + tgtKey + " to list");
		String srcKey = null;
		boolean found = false;
		for (Map.Entry<String, String> entry : initSavedMap.entrySet())
		{
			srcKey = entry.getKey();

			if (srcKey.matches(".*\\..*"))
			{
				srcKey = srcKey.split("\\.")[1];
			}

			if ((srcKey != null && !srcKey.isEmpty()) && (tgtKey != null && !tgtKey.isEmpty()))
			{
				if (tgtKey.equals(srcKey))
				{
					s_log.finest("\n\tParameter " + tgtKey + " already exist in map. Not adding again.");
					found = true;
					break;
				}
			}
		}

		if (!found)
		{
			s_log.finest("\n\tParameter " + tgtKey + " not found in list adding new value");
			initSavedMap.put("*." + tgtKey, tgtValue);
		}
	}

	/**
	 * Additions run first so the remove and duplicate steps also see the added keys, and the
	 * memory check runs last so it reads the final key set.
	 */
	public void validateInitparameters(String provisioningMode, Map<String, String> initSavedMap,
			Map<String,ParameterMetadata> metadataDetailsMap)
	{
		// add all 'add' parameters to saved init params list
		addInitParams(initSavedMap, metadataDetailsMap);

		provisioningMode = provisioningMode == null ? "" : provisioningMode;

		// remove all 'rac_remove' parameters
		removeRacInitParams(initSavedMap, metadataDetailsMap);

		removeSkippableInitParams(initSavedMap, metadataDetailsMap);

		// remove all duplicate parameters
		removeDuplicateInitParams(initSavedMap);

		// validate memory parameters
		verifyMemoryParams(initSavedMap);

	}

	/**
	 * For each key from a snapshot, counts the saved keys with the same display name, ignoring
	 * case. When there is more than one, the others are removed and the outer key's value is
	 * stored again under refineParamName. Example: with "orcl1.open_cursors"=300 and
	 * "*.open_cursors"=500, whichever key the snapshot yields first keeps its value, and only
	 * "*.open_cursors" remains.
	 */
	public void removeDuplicateInitParams(Map<String, String> initSavedMap)
	{
		if (initSavedMap == null || initSavedMap.isEmpty())
		{
			return;
		}

		Map<String, String> initTempmap = new HashMap<String, String>(initSavedMap);

		for (String paramOuter : initTempmap.keySet())
		{

			List<String> list = new ArrayList<String>();
			int counter = 0;
			Iterator<String> it = initSavedMap.keySet().iterator();
			while (it.hasNext())
			{
				String param = (String) (it.next());
				String displayName = getDisplayName(param);
				String paramOuterDisplayName = getDisplayName(paramOuter);

				if (paramOuterDisplayName.equalsIgnoreCase(displayName))
				{
					counter = counter + 1;
					if (!(paramOuter.trim().equalsIgnoreCase(param.trim())))
					{
						list.add(param);
					}
				}

			}

			if (counter > 1)
			{
				initSavedMap.keySet().removeAll(list);

				String value = initSavedMap.get(paramOuter);
				String key = paramOuter;
				// The outer key may already have been removed as a duplicate of an earlier key; in
				// that case this check leaves the map unchanged.
				if (initSavedMap.containsKey(paramOuter))
				{
					initSavedMap.remove(paramOuter);
					key = refineParamName(key);
					initSavedMap.put(key, value);
				}
			}
		}
	}

	/**
	 * Picks memory_target, sga_target and pga_aggregate_target by key suffix; if several keys
	 * share a suffix, the one iterated last wins. The check acts only when all three are present.
	 * Example: "1G", "800M" and "300M" give 1024 < 1100, so memory_target becomes "1153433600".
	 */
	private void verifyMemoryParams(Map<String, String> initSavedMap)
	{
		s_log.fine("*** validate memory init parameters ***");

		String totalMemory = null;
		String sgaMemory = null;
		String pgaMemory = null;

		for (Map.Entry<String, String> entry : initSavedMap.entrySet())
		{
			if (entry.getKey().endsWith("memory_target"))
			{
				totalMemory = entry.getValue();
			}
			else if (entry.getKey().endsWith("sga_target"))
			{
				sgaMemory = entry.getValue();
			}
			else if (entry.getKey().endsWith("pga_aggregate_target"))
			{
				pgaMemory = entry.getValue();
			}
		}

		if ((totalMemory != null) && (sgaMemory != null) && (pgaMemory != null))
		{
			// Unparsable sizes throw NumberFormatException from getValueInMegaBytes and abort
			// validateInitparameters.
			Double memoryTargetDble = getValueInMegaBytes(totalMemory);
			Double sgaTargetDble = getValueInMegaBytes(sgaMemory);
			Double pgaTargetDble = getValueInMegaBytes(pgaMemory);

			if (memoryTargetDble < (sgaTargetDble + pgaTargetDble))
			{
				memoryTargetDble = (sgaTargetDble + pgaTargetDble);
				// Concatenating a Double gives text such as "1100.0MB", which
				// getFormattedValueInBytes reads through its MB branch.
				String actualValue = getFormattedValueInBytes(memoryTargetDble + "MB");
				for (Map.Entry<String, String> entry : initSavedMap.entrySet())
				{
					if (entry.getKey().endsWith("memory_target"))
					{
						// setValue on an entry during iteration does not change the map's
						// structure, so every key ending in memory_target is updated without
						// error.
						entry.setValue(actualValue);
					}
				}
			}
		}

		s_log.fine("*** end of validate template init param page ***");
	}
}
