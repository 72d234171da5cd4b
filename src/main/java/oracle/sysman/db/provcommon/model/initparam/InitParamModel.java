package oracle.sysman.db.provcommon.model.initparam;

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

import oracle.sysman.db.provcommon.model.initparam.handle.ParameterMetadata;
import oracle.sysman.db.provcommon.model.initparam.schema.Parameter;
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

/**
 * This class Gets metadata details of Initparameters.
 */
public class InitParamModel
{
    /** Logger for debugging */
    private static final Logger s_log = Logger.getLogger("dbprov.initparam.InitParamModel");

    /** To fetch metadata from DB */
    private static final String FETCH_PARAM_METADATA_MAP = "select * from DBPROV_INIT_PARAMS_METADATA where param_type=?";

    /**
	 * Editable all parameters constant 
	 */
	private static final String EDIT_ALL_PARAMS = "EDIT_ALL_PARAMS"; 
	
	/**
	 * show all parameters constant 
	 */
	private static final String SHOW_ALL_PARAMS = "SHOW_ALL_PARAMS"; 
	
	/**
	 * YES constant
	 */
	private static final String YES = "YES";
	
	/**flag for showing all parameters */
	private static boolean showAllParams = false;
	
	/**flag for editable all parameters */
	private static boolean editAllParams = false;
	
    /**
     * The two flags are loaded once, when the class is loaded, from the execution context's
     * connection. If loading fails, both stay false for the life of the class.
     */
    static
    {
    	synchronized (InitParamModel.class) {
			try {
				ProvAppVersionProperties versionProperties = InitParamModel.getVersionMetadata(EMExecutionContext.getExecutionContext().getConnection());
				setBooleanProperties(versionProperties);
			} catch (SQLException e) {
				s_log.fine("Unable to fetch the metadata for DB_INIT :"
						+ e.getMessage(), e);
			}
    	}
    }
    
    /**
     * This method will fetch the metadata for init parameters from database
     * @param conn connection object
     * @param paramType parameter type
     * @return parameter map
     * @throws SQLException in case of failure
     * */
    public Map<String, ParameterMetadata> getParameterMetadataMap( Connection conn, String paramType ) throws SQLException
    {
        ParameterMetadata metadataDetails = null;
        Map<String, ParameterMetadata> metadataDetailsMap = new HashMap<String, ParameterMetadata>(10);

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            stmt = conn.prepareStatement(FETCH_PARAM_METADATA_MAP);
            stmt.setString(1, paramType);
            rs = stmt.executeQuery();

            if (rs != null)
            {
                while (rs.next())
                {
                    // Flag columns become true only for the text YES, in any case. Null or any
                    // other value gives false.
                    metadataDetails = new ParameterMetadata(rs.getString("PARAM_NAME"), getBooleanValue(rs.getString("SHOW")), rs.getString("DEFAULT_VALUE"), rs.getString("DESCRIPTION"), getBooleanValue(rs
                            .getString("EDITABLE_FOR_RMAN")), getBooleanValue(rs.getString("EDITABLE_FOR_TP")), getBooleanValue(rs.getString("EDITABLE_FOR_DBCA")), getBooleanValue(rs.getString("EDITABLE_FOR_DNFS")), rs
                            .getString("PARAM_NAME_NLS_ID"), rs.getString("DESCRIPTION_NLS_ID"), rs.getString("FORMAT"), rs.getString("RESERVE_FIELD_1"), rs.getString("RESERVE_FIELD_2"), rs.getString("RESERVE_FIELD_3"));

                    // Rows are keyed by PARAM_NAME, so a later row with the same name replaces an
                    // earlier one.
                    metadataDetailsMap.put(rs.getString("PARAM_NAME"), metadataDetails);
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return metadataDetailsMap;
    }

    private boolean getBooleanValue( String value )
    {
        if ((value != null) && (value.equalsIgnoreCase("YES")))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Converts given parameter value to bytes unit
     * the units of value will be nK, nG, nM, nB where n is number and K for Kilobytes, G for Gigabytes, M for Megabytes and B for bytes. 
     * Example -  2G, 1024M,5K,2B etc
     * Method will internally calculate the equivalent float value and return the same in string format. 
     * For example for input value 2GB, the method will return 2147483648
     * @param paramValue value of the parameter
     * @param param parameter object
     * @return the value converted into bytes
     */
    public String getValueInBytes( String paramValue, Parameter param )
    {
        if ((paramValue == null) || (param == null))
        {
            return null;
        }

        // The "#" pattern drops the fraction, so the result is a whole number of bytes. For
        // example, "2G" gives 2 × 1024³ = 2147483648.
        DecimalFormat decimalFormat = new DecimalFormat("#", java.text.DecimalFormatSymbols.getInstance(NLSUtil.getClientLocale()));
        Double doubleValue = null;

        // Check whether parameter is allowed to convert with units like G,K,M etc.
        if ((!((param.getDisplayName().endsWith("_target")) || (param.getDisplayName().endsWith("_size")) || (param.getDisplayName().endsWith("_buffer")) || (param.getDisplayName().endsWith("_buffers")))) || (param.getDisplayName().equals("db_block_size")))
        {
            return paramValue;
        }

        // check whether parameter has values ending with GB/G, MB/M, KB/K, B
        if ((paramValue.endsWith("GB")) || (paramValue.endsWith("gB")))
        {
            // A suffix such as "Gb" matches no branch, so Double.valueOf throws
            // NumberFormatException on the whole string. The same happens with other non-numeric
            // input.
            paramValue = paramValue.substring(0, paramValue.length() - 2);
            doubleValue = Double.valueOf(paramValue) * 1024 * 1024 * 1024;
        }
        else if ((paramValue.endsWith("G")) || (paramValue.endsWith("g")))
        {
            paramValue = paramValue.substring(0, paramValue.length() - 1);
            doubleValue = Double.valueOf(paramValue) * 1024 * 1024 * 1024;
        }
        else if ((paramValue.endsWith("MB")) || (paramValue.endsWith("mB")))
        {
            paramValue = paramValue.substring(0, paramValue.length() - 2);
            doubleValue = Double.valueOf(paramValue) * 1024 * 1024;
        }
        else if ((paramValue.endsWith("M")) || (paramValue.endsWith("m")))
        {
            paramValue = paramValue.substring(0, paramValue.length() - 1);
            doubleValue = Double.valueOf(paramValue) * 1024 * 1024;
        }
        else if ((paramValue.endsWith("KB")) || (paramValue.endsWith("kB")))
        {
            paramValue = paramValue.substring(0, paramValue.length() - 2);
            doubleValue = Double.valueOf(paramValue) * 1024;
        }
        else if ((paramValue.endsWith("K")) || (paramValue.endsWith("k")))
        {
            paramValue = paramValue.substring(0, paramValue.length() - 1);
            doubleValue = Double.valueOf(paramValue) * 1024;
        }
        else if ((paramValue.endsWith("B")))
        {
            paramValue = paramValue.substring(0, paramValue.length() - 1);
            doubleValue = Double.valueOf(paramValue);
        }
        else
        {
            // A value with no unit is taken as bytes already.
            doubleValue = Double.valueOf(paramValue);
        }

        return decimalFormat.format(doubleValue);
    }

    /**
     * Converts given parameter value to megabytes unit
     * the units of value will be nK, nG, nM, nB where n is number and K for Kilobytes, G for Gigabytes, M for Megabytes and B for bytes. 
     * Example -  2G, 1024M,5K,2B etc
     * Method will internally calculate the equivalent float value and return the same in string format with unit type MB. 
     * For example for input value 2GB, the method will return 2048MB
     * @param paramValue value of the parameter
     * @param param parameter object
     * @return the value converted into megabytes
     */
    public String getValueInMegaBytes( String paramValue, Parameter param )
    {
        if ((paramValue == null) || (param == null))
        {
            return null;
        }

        // The result keeps at most two decimals. For example, "2G" gives 2048MB and "1536K" gives
        // 1.5MB.
        DecimalFormat decimalFormat = new DecimalFormat("#.##", java.text.DecimalFormatSymbols.getInstance(NLSUtil.getClientLocale()));
        Double doubleValue = null;

        // Check whether parameter is allowed to convert with units like G,K,M etc.
        if ((!((param.getDisplayName().endsWith("_target")) || (param.getDisplayName().endsWith("_size")) || (param.getDisplayName().endsWith("_buffer")) || (param.getDisplayName().endsWith("_buffers")))) || (param.getDisplayName().equals("db_block_size")))
        {
            return paramValue;
        }

        // get the converted values in Mega bytes
        doubleValue = getValueInMegaBytes(paramValue);

        return decimalFormat.format(doubleValue) + "MB";
    }
    
    /**
     * Converts the parameter value to megabytes
     * @param paramValue whose value should convert to mega bytes
     * @return double value 
     */
    public  double getValueInMegaBytes( String paramValue )
    {
        Double doubleValue = null;

        // Null or blank input counts as 0 MB rather than failing.
        if ((paramValue == null) || (paramValue.trim().isEmpty()))
        {
            return 0.0;
        }
        // check whether parameter has values ending with GB/G, MB/M, KB/K, B and convert them to MB
        if ((paramValue.endsWith("GB")) || (paramValue.endsWith("gB")))
        {
            paramValue = paramValue.substring(0, paramValue.length() - 2);
            doubleValue = Double.valueOf(paramValue) * 1024;
        }
        else if ((paramValue.endsWith("G")) || (paramValue.endsWith("g")))
        {
            paramValue = paramValue.substring(0, paramValue.length() - 1);
            doubleValue = Double.valueOf(paramValue) * 1024;
        }
        else if ((paramValue.endsWith("MB")) || (paramValue.endsWith("mB")))
        {
            paramValue = paramValue.substring(0, paramValue.length() - 2);
            doubleValue = Double.valueOf(paramValue);
        }
        else if ((paramValue.endsWith("M")) || (paramValue.endsWith("m")))
        {
            paramValue = paramValue.substring(0, paramValue.length() - 1);
            doubleValue = Double.valueOf(paramValue);
        }
        else if ((paramValue.endsWith("KB")) || (paramValue.endsWith("kB")))
        {
            paramValue = paramValue.substring(0, paramValue.length() - 2);
            doubleValue = Double.valueOf(paramValue) / 1024;
        }
        else if ((paramValue.endsWith("K")) || (paramValue.endsWith("k")))
        {
            paramValue = paramValue.substring(0, paramValue.length() - 1);
            doubleValue = Double.valueOf(paramValue) / 1024;
        }
        else if ((paramValue.endsWith("B")))
        {
            paramValue = paramValue.substring(0, paramValue.length() - 1);
            doubleValue = Double.valueOf(paramValue) / (1024 * 1024);
        }
        else
        {
            // A value with no unit is taken as bytes. For example, "1048576" gives 1.0.
            doubleValue = Double.valueOf(paramValue) / (1024 * 1024);
        }

        return doubleValue;
    }


    /**
     * This method will remove those parameters from initSavedMap, which are specific to RAC
     * @param initSavedMap parameter map read from DB
     * @param metadataDetailsMap parameter metadata listed in OMS
     */
    public void removeRacInitParams( Map<String, String> initSavedMap, Map<String, ParameterMetadata> metadataDetailsMap )
    {
        if ((initSavedMap == null) || (initSavedMap.isEmpty()))
        {
            return;
        }

        // The loop runs over a copy of the keys so that entries can be removed from initSavedMap
        // without a ConcurrentModificationException.
        Map<String, String> initTempmap = new HashMap<String, String>(initSavedMap);
        List<String> racInitParams = getRACInitParams(metadataDetailsMap);

        for (String paramInMap : initTempmap.keySet())
        {
            for (String racParam : racInitParams)
            {
                // Matching is a case-insensitive suffix test, so an instance-prefixed key such as
                // ORCL1.cluster_database is removed along with *.cluster_database. A key that
                // merely ends with the same text is removed too.
                if ((paramInMap.toLowerCase(Locale.US)).endsWith(racParam.toLowerCase(Locale.US)))
                {
                    initSavedMap.remove(paramInMap);
                }
            }

        }
    }

    /**
     * This method will remove those parameters from initSavedMap, which are specified to be skipped for processing
     * @param initSavedMap parameter map read from DB
     * @param metadataDetailsMap parameter metadata listed in OMS
     */
    public void removeSkippableInitParams( Map<String, String> initSavedMap, Map<String, ParameterMetadata> metadataDetailsMap )
    {
        if ((initSavedMap == null) || (initSavedMap.isEmpty()))
        {
            return;
        }

        Map<String, String> initTempmap = new HashMap<String, String>(initSavedMap);
        List<String> skipInitParams = getSkippableInitParams(metadataDetailsMap);

        for (String paramInMap : initTempmap.keySet())
        {
            for (String param : skipInitParams)
            {
                if ((paramInMap.toLowerCase(Locale.US)).endsWith(param.toLowerCase(Locale.US)))
                {
                    initSavedMap.remove(paramInMap);
                }
            }

        }
    }

    /**
     * Removes the duplicate init params from given param map
     * @param initSavedMap parameter map read from DB
     * */
    public void removeDuplicateInitParams( Map<String, String> initSavedMap )
    {
        if ((initSavedMap == null) || (initSavedMap.isEmpty()))
        {
            return;
        }

        Map<String, String> initTempmap = new HashMap<String, String>(initSavedMap);

        // Each outer key's display name is compared with every current key's display name. From the
        // second match onward, entries are removed through the iterator. If more than one matched,
        // the outer key is then reinserted under the *. form. Because the map can shrink during
        // this loop, the result can depend on HashMap iteration order.
        for (String paramOuter : initTempmap.keySet())
        {
            int counter = 0;
            for (Iterator<String> it = initSavedMap.keySet().iterator(); it.hasNext();)
            {
                String param = it.next();
                String displayName = getDisplayName(param);

                if ((getDisplayName(paramOuter).toLowerCase(Locale.US)).equals(displayName.toLowerCase(Locale.US)))
                {
                    counter++;

                    // check if there are more than 1 entry in the map .
                    if (counter > 1)
                    {
                        it.remove();
                    }
                }
            }

            // if we had found multiple entries of a same parameter -->
            // Remove the entry and re insert it with appropriate name ending.
            if (counter > 1)
            {
                String value = initSavedMap.get(paramOuter);
                String key = paramOuter;
                // The outer key may already have been removed by the inner loop. In that case
                // nothing is reinserted, and only the first surviving match keeps the value.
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
     * This will remove invalid values from prog name and will prepend *. with the parameter name
     * @param name parameter name
     * @return refined param name
     */
    private String refineParamName( String name )
    {
        String formattedName = name;

        // If parameter name contains "." remove everything before "." -->
        // the format being (ORCL1.db_block_size)
        if (formattedName.contains("."))
        {
            // Only the text between the first and second dot is kept. A name ending in a dot, or
            // an empty name, throws from the index or charAt call.
            String[] valueSplit = formattedName.split("\\.");
            formattedName = valueSplit[1];
        }

        // remove underscore in the param name
        if (formattedName.charAt(0) == '_')
        {
            formattedName = formattedName.substring(1, formattedName.length());
        }

        if (formattedName.charAt(0) == '_')
        {
            formattedName = formattedName.substring(1, formattedName.length());
        }

        formattedName = "*.".concat(formattedName);

        return formattedName;
    }

    /**
     * Gets the display name of parameter
     * @param name parameter name used in the OMS
     * @return display name
     */
    public String getDisplayName( String name )
    {
        String formattedName = name;
        // Names without a dot are returned unchanged, including any leading underscores.
        // Underscores are stripped only after an instance prefix.
        if (formattedName.contains("."))
        {
            String[] valueSplit = formattedName.split("\\.");
            formattedName = valueSplit[1];

            // remove underscore in the param name
            if (formattedName.charAt(0) == '_')
            {
                formattedName = formattedName.substring(1, formattedName.length());
            }
            // check if multiple underscore
            if (formattedName.charAt(0) == '_')
            {
                formattedName = formattedName.substring(1, formattedName.length());
            }
        }

        return formattedName;
    }

    /**
     * This method will add those parameters to initSavedMap, which are specified to be added before processing. 
     * These parameters is taken from OMS.
     * @param initSavedMap parameter map read from DB
     * @param metadataDetailsMap parameter metadata listed in OMS
     */
    public void addInitParams( Map<String, String> initSavedMap, Map<String, ParameterMetadata> metadataDetailsMap )
    {
        if (initSavedMap == null)
        {
            return;
        }

        Properties addInitParams = getAddInitParams(metadataDetailsMap);

        if ((addInitParams == null) || (addInitParams.isEmpty()))
        {
            return;
        }

        // Properties stores values in a hashtable, so a null default value from metadata would
        // throw at setProperty before this point.
        Iterator iter = addInitParams.keySet().iterator();
        while (iter.hasNext())
        {
            String key = (String) iter.next();
            // add value to map
        	addParamToMap(initSavedMap, key, (String)addInitParams.get(key));
        }

    }

    /**
     * Flag specifies whether all the parameters from page to be edit or not.
     * @return true/false
     */
    public boolean editableAllParams() {
        return editAllParams;
    }
    
    /**
     * Flag specifies whether all the parameters from page to be shown or not
     * @return true/false
     */
    public boolean showAllParams() {
        return showAllParams;
    }
    
    /**
     * Gets all the skippable init parameters from OMS metadata
     * @param metadataDetailsMap parameter metadata listed in OMS
     * @return list of skippable parameters
     */
    private List<String> getSkippableInitParams( Map<String, ParameterMetadata> metadataDetailsMap )
    {
        List<String> skippableInitParams = new ArrayList<String>();

        for (Iterator<String> str = metadataDetailsMap.keySet().iterator(); str.hasNext();)
        {
            String key = str.next();
            if ("REMOVE".equalsIgnoreCase(metadataDetailsMap.get(key).getRfield1()))
            {
                skippableInitParams.add(key);
            }
        }
        return skippableInitParams;
    }

    /**
     * Gets all the RAC specific init parameters from OMS metadata
     * @param metadataDetailsMap parameter metadata listed in OMS
     * @return list of RAC specific parameters
     */
    private List<String> getRACInitParams( Map<String, ParameterMetadata> metadataDetailsMap )
    {
        List<String> racInitParams = new ArrayList<String>();

        for (Iterator<String> str = metadataDetailsMap.keySet().iterator(); str.hasNext();)
        {
            String key = str.next();
            if ("RAC_REMOVE".equalsIgnoreCase(metadataDetailsMap.get(key).getRfield1()))
            {
                racInitParams.add(key);
            }
        }

        return racInitParams;
    }

    /**
     * Gets all parameters listed in OMS to be added into init file while processing
     * @param metadataDetailsMap parameter metadata listed in OMS
     * @return properties
     */
    public Properties getAddInitParams( Map<String, ParameterMetadata> metadataDetailsMap )
    {
        Properties addInitParams = new Properties();
        
        for (Iterator<String> str = metadataDetailsMap.keySet().iterator(); str.hasNext();)
        {
            String key = str.next();
            if ("ADD".equalsIgnoreCase(metadataDetailsMap.get(key).getRfield1()))
            {
                addInitParams.setProperty(key, metadataDetailsMap.get(key).getDefaultValue());
            }
        }
		return addInitParams;
    }
    
    /**
     * Adds parameter and it value to the DB map. Parameter will be added with *. prefix
     * If parameter is already exists in DB map then it will not be added any more.
     * @param initSavedMap DB map parameters
     * @param tgtKey parameter key name
     * @param tgtValue value of the parameter
     */
    private void addParamToMap(Map<String, String> initSavedMap, String tgtKey, String tgtValue)
    {
    	s_log.finest("\n\tAdding value " + tgtKey + " to list");
    	String srcKey = null;
    	boolean found = false;
    	
    	for (Map.Entry<String, String> entry : initSavedMap.entrySet())
    	{
    		srcKey = entry.getKey();
    		// Existing keys are compared with the instance or *. prefix removed, so a parameter
    		// present for any instance blocks the add. The comparison is case-sensitive.
    		if(srcKey.matches(".*\\..*"))
    		{
    		    srcKey = (srcKey.split("\\."))[1];
    		}

			if(srcKey != null && !srcKey.isEmpty() && tgtKey != null && !tgtKey.isEmpty() && tgtKey.equals(srcKey))
    		{
    			s_log.finest("\n\tParameter " + tgtKey + " already exist in map. Not adding again.");
    			found = true;
    			break;
    		}
    	}

    	if(!found)
    	{
    		s_log.finest("\n\tParameter " + tgtKey + " not found in list adding new value");
    		// New entries always use the *. prefix.
    		initSavedMap.put("*."+tgtKey, tgtValue);
    	}
    }
    
    /**
   	 * Fetch the metadata for DBAAS DB_INIT. It will fetch version and properties from metadata.
   	 * @param conn the database connection.
   	 * @return {@link ProvAppVersionProperties}
   	 */
	public static ProvAppVersionProperties getVersionMetadata(Connection conn) {
		// Flags are read only from this fixed metadata version. If that version is missing,
		// getVersion's result is returned as it stands.
		final String PLUGIN_VERSION = "12.1.0.6.0";
		final String DBAAS_AAP_TYPE = "DBPROV";
		final String PLACEMENT_SUBTYPE = "DB_INIT";
		ProvAppVersionProperties versionProperties = null;
		try {
			ProvAppMetadataHandlerManager metadataMgr = ProvAppAdapterFactory
					.instance(conn).getMetadataManager();
			ProvAppMetadataDetails metadata = metadataMgr
					.getApplicationMetadata(DBAAS_AAP_TYPE,
							PLACEMENT_SUBTYPE);

			// Null is returned when metadata or its versions are absent or fetching fails. Callers
			// get null, and the flags stay false.
			if (metadata != null && metadata.getVersions() != null
					&& metadata.getVersions().size() > 0) {
				versionProperties = metadata.getVersion(PLUGIN_VERSION);
			}
		} catch (SQLException sqlEx) {
			s_log.fine("Unable to fetch the metadata for DB_INIT :"
					+ sqlEx.getMessage(), sqlEx);
		} catch (ProvAppMetadataNotFoundException pmEx) {
			s_log.fine("Unable to fetch the metadata for DB_INIT :"
					+ pmEx.getMessage(), pmEx);
		}
		return versionProperties;
	}
	
	private static void setBooleanProperties(ProvAppVersionProperties versionProperties)
	{
		if (versionProperties == null) {
			return;
		}
		try {
			List<ProvAppMetadataProperty> propertyList = versionProperties.getVersionProperties();
			for(ProvAppMetadataProperty prop : propertyList){
				if(SHOW_ALL_PARAMS.equals(prop.getPropertyName())){
					// If a property appears more than once, the last value read wins. Properties
					// with other names are ignored.
					showAllParams = prop.getPropertyValueAsBoolean();
				}else if(EDIT_ALL_PARAMS.equals(prop.getPropertyName())){
					editAllParams = prop.getPropertyValueAsBoolean();
				}
			}
		} catch (SQLException e) {
			s_log.fine("Unable to fetch metadata properties." , e);
		} catch (ProvAppIllegalDataFormatException e) {
			s_log.fine("Unable to fetch metadata properties." , e);
		}
	}
}
