package oracle.sysman.db.datasecurity.model.redaction.formats;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.datasecurity.model.redaction.DRColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.formats.bean.FormatDefinition;
import oracle.sysman.emSDK.model.EMObject;

/**
 * <b>FormatModel extends EMObject
 *
 */
public class FormatModel extends EMObject {
	/**
	 * The "Custom" format skips the stored-definition lookup in the attribute methods below, and
	 * the match there ignores case. getFormatFunctions looks names up by exact string.
	 */
	public static final String DR_NONE_CAT = "Custom";

	public static final String DR_FULL_MASKING_COL_FUN = "FULL";

	public static final String DR_REGEX_MASKING_COL_FUN = "REGEX";

	public static final String DR_PARTIAL_MASKING_COL_FUN = "PARTIAL";

	public static final String DR_NONE_MASKING_COL_FUN = "NONE";

	public static final String DR_RANDOM_MASKING_COL_FUN = "RANDOM";

	/**
	 * Map holds the formats as key and list of masking functions as values
	 */
	private Map<String, List<String>> formatMaskingFuncsMap;

	/**
	 * FormatMgr.getInstance
	 */

	private static FormatMgr formatMgr = FormatMgr.getInstance();

	/**
	 * add format call for FormatMgr.addFormat
	 * 
	 * @param template
	 *            FormatDefinition
	 * @return boolean
	 * @throws SQLException
	 */
	public boolean addFormat(FormatDefinition template) throws SQLException {
		return formatMgr.addFormat(template);
	}

	/**
	 * Update custom format
	 */
	public boolean updateFormat(FormatDefinition template) throws SQLException {
		return formatMgr.updateFormat(template);
	}

	/**
	 * Delete custom format
	 */
	public boolean deleteFormat(FormatDefinition format) throws SQLException {
		return formatMgr.deleteFormat(format);
	}

	/**
	 * return the sensitive types Map call to FormatMgr.
	 * getAvailableSensitiveTypes
	 * 
	 * @return
	 * @throws SQLException
	 */
	public Map<Integer, String> getListOfSensitiveTypesAvailable()
			throws SQLException {
		return formatMgr.getAvailableSensitiveTypes();
	}

	/**
	 * return the format definition, call to FormatMgr.getFormat
	 * 
	 * @return
	 * @throws SQLException
	 */
	public FormatDefinition getFormat(FormatDefinition format)
			throws SQLException {
		return formatMgr.getFormat(format);
	}

	/**
	 * return masking function based on the validated configuration. Call
	 * FormatMgr.getMaskingModel.
	 * 
	 * @return DRColumnMaskingModel
	 */
	public DRColumnMaskingModel getMaskingModel(String sColDataType,
			String sFunctionType, String sFunctionParameters,
			Map<String, String> sFunctionParamsMap) {
		return formatMgr.getMaskingModel(sColDataType, sFunctionType,
				sFunctionParameters, sFunctionParamsMap);
	}

	/**
	 * 
	 * @param format
	 * @return
	 */
	public Map<String, String> getRegexMaskingFunctionAttrs(String format,
			String colDataType) {
		// Builds a new map on each call with fixed key names. Integer fields are turned into
		// strings, so a position of 1 is stored as "1".
		Map<String, String> attrsMap = new HashMap<String, String>();
		// Custom defaults are an empty pattern and replacement, position 1 and occurrence 0. The
		// match parameter is "i" in both branches.
		// Looks up the definition by exact name in the map held by FormatMgr. A missing definition
		// gets the Custom defaults.
		FormatDefinition drformat = DR_NONE_CAT.equalsIgnoreCase(format) ? null
				: formatMgr.getFormatMap().get(format);
		if (drformat == null) {
			attrsMap.put("RegexPattern", "");
			attrsMap.put("RegexReplaceStr", "");
			attrsMap.put("RegexPosition", "1");
			attrsMap.put("RegexOccurence", "0");
			attrsMap.put("RegexMatchParams", "i");
		} else {
			attrsMap.put("RegexPattern", drformat
					.getRegexPattern());
			attrsMap.put("RegexReplaceStr", drformat
					.getRegexReplaceStr());
			attrsMap.put("RegexPosition", drformat
					.getRegexPosition()
					+ "");
			attrsMap.put("RegexOccurence", drformat
					.getRegexOccurrence()
					+ "");
			attrsMap.put("RegexMatchParams", "i");
		}
		return attrsMap;
	}

	/**
	 * 
	 * @return
	 */
	public String getPartialMaskingFunctionAttrs(String format, String colDataType) {
		String attrStr = null;
		// For Custom, the default depends on the column type, ignoring case. NUMBER gives "0,1,",
		// VARCHAR gives " , ,*, , ", and any other type, including null, gives " , , ,".
		if (DR_NONE_CAT.equalsIgnoreCase(format)) {
			if ("NUMBER".equalsIgnoreCase(colDataType)) {
				attrStr = "0,1,";
			} 
			else if ("VARCHAR".equalsIgnoreCase(colDataType)) {
				attrStr = " , ,*, , ";
			}
			else{
				attrStr = " , , ,";
			}
		} else {
			// A null or "NONE" format, or a name without a stored definition, gets the blank list
			// " , , ,". Any other name returns that definition's stored parameter string.
			if (format == null || DR_NONE_MASKING_COL_FUN.equalsIgnoreCase(format)) {
				attrStr = " , , ,";
			}else{
				FormatDefinition drformat = formatMgr.getFormatMap().get(format);
				attrStr = drformat == null ? " , , ," : drformat.getFunctionParameters();
			}
		}
		return attrStr;
	}

	/**
	 * return the default Format
	 * 
	 * @return
	 */
	public String getDefaultRedactionFormat() {
		return DR_NONE_CAT;
	}

	/**
	 * return list of masking functions based on the format
	 * 
	 * @param format
	 * @return List available masking functions form the formats
	 */
	public List<String> availableMaskingFunctions(String format) {
		return getFormatFunctions(format);
	}

	/**
	 * Map of format masking functions filling from the format definitions
	 * 
	 * @param format
	 * @return
	 */
	private List<String> getFormatFunctions(String format) {
		// Results are cached per format name in a map that is created on first use. The cache is
		// never refreshed, so later changes to the format map are not seen for names already asked
		// for.
		Map<String, FormatDefinition> formats = formatMgr.getFormatMap();
		if (formatMaskingFuncsMap == null) {
			formatMaskingFuncsMap = new HashMap<String, List<String>>();
		}
		// Null is mapped to Custom before the cache lookup, so the two share one cache entry.
		if (format == null) {
			// Null falls back to the custom format
			format = DR_NONE_CAT;
		}
		List<String> maksingFunctions = formatMaskingFuncsMap.get(format);
		if (maksingFunctions == null) {
			maksingFunctions = new ArrayList<String>();
			if (format == null) {
				formats = formatMgr.getFormatsFromDB();
			}
			FormatDefinition formatDefn = formats.get(format);

			// A stored definition contributes only its own single function type.
			if (formatDefn != null) {
				String tempFunctionName = formatDefn.getFunctionType();
				if (!maksingFunctions.contains(tempFunctionName)) {
					maksingFunctions.add(tempFunctionName);
				}

			}
			// Populating default functions when no format definition is found
			if (maksingFunctions.size() == 0) {
				maksingFunctions.add(DR_FULL_MASKING_COL_FUN);
				maksingFunctions.add(DR_PARTIAL_MASKING_COL_FUN);
				maksingFunctions.add(DR_REGEX_MASKING_COL_FUN);
				maksingFunctions.add(DR_RANDOM_MASKING_COL_FUN);
				maksingFunctions.add(DR_NONE_MASKING_COL_FUN);
			}
			formatMaskingFuncsMap.put(format, maksingFunctions);
		}

		return maksingFunctions;
	}

	/**
	 * FULL also heads the fallback list in getFormatFunctions.
	 */
	public String getDefaultMaskingFunction() {
		return DR_FULL_MASKING_COL_FUN;
	}

}
