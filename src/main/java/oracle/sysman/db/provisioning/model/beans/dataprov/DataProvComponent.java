package oracle.sysman.db.provisioning.model.beans.dataprov;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Plain holder of database component attributes, plus helpers that map the DataMap list property
 * to and from a String map.
 */
public class DataProvComponent
{
	protected String targetName ;

	protected String targetType ;

	protected String targetGuid ;

	protected String aruID ;

	protected String globalDBName ;

	protected String sid ;

	protected String lsnrPort ;

	protected String clusterName ;

	protected String version ;

	protected String refHost ;

	protected String oracleHome ;

	protected String oracleBase ;

	protected String sourceType ;

	protected Map<String, ?> configMap ;

	protected boolean archiveLogEnabled = false;
	
	protected String componentName ;
	
	protected String componentDesc ;
	
	protected String componentVer ;
	
	protected String componentDir ;
	
	protected String creationDate ;
	
	protected String allDBUsers;
	
	private Logger mLogger = Logger.getLogger(DataProvComponent.class);

	public DataProvComponent()
	{
	}
	
	/**
	 * @param targetName the targetName to set
	 */
	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	/**
	 * @return the targetName
	 */
	public String getTargetName()
	{
		return targetName;
	}

	/**
	 * @param targetType the targetType to set
	 */
	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	/**
	 * @return the targetType
	 */
	public String getTargetType()
	{
		return targetType;
	}

	/**
	 * @param aruID the aruID to set
	 */
	public void setAruID(String aruID)
	{
		this.aruID = aruID;
	}

	/**
	 * @return the aruID
	 */
	public String getAruID()
	{
		return aruID;
	}

	/**
	 * @param globalDBName the globalDBName to set
	 */
	public void setGlobalDBName(String globalDBName)
	{
		this.globalDBName = globalDBName;
	}

	/**
	 * @return the globalDBName
	 */
	public String getGlobalDBName()
	{
		return globalDBName;
	}

	/**
	 * @param sid the sid to set
	 */
	public void setSid(String sid)
	{
		this.sid = sid;
	}

	/**
	 * @return the sid
	 */
	public String getSid()
	{
		return sid;
	}

	/**
	 * @param lsnrPort the lsnrPort to set
	 */
	public void setLsnrPort(String lsnrPort)
	{
		this.lsnrPort = lsnrPort;
	}

	/**
	 * @return the lsnrPort
	 */
	public String getLsnrPort()
	{
		return lsnrPort;
	}

	/**
	 * @param clusterName the clusterName to set
	 */
	public void setClusterName(String clusterName)
	{
		this.clusterName = clusterName;
	}

	/**
	 * @return the clusterName
	 */
	public String getClusterName()
	{
		return clusterName;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version)
	{
		this.version = version;
	}

	/**
	 * @return the version
	 */
	public String getVersion()
	{
		return version;
	}

	/**
	 * @param refHost the refHost to set
	 */
	public void setRefHost(String refHost)
	{
		this.refHost = refHost;
	}

	/**
	 * @return the refHost
	 */
	public String getRefHost()
	{
		return refHost;
	}

	/**
	 * @param oracleHome the oracleHome to set
	 */
	public void setOracleHome(String oracleHome)
	{
		this.oracleHome = oracleHome;
	}

	/**
	 * @return the oracleHome
	 */
	public String getOracleHome()
	{
		return oracleHome;
	}

	/**
	 * @param oracleBase the oracleBase to set
	 */
	public void setOracleBase(String oracleBase)
	{
		this.oracleBase = oracleBase;
	}

	/**
	 * @return the oracleBase
	 */
	public String getOracleBase()
	{
		return oracleBase;
	}

	/**
	 * @param sourceType the sourceType to set
	 */
	public void setSourceType(String sourceType)
	{
		this.sourceType = sourceType;
	}

	/**
	 * @return the sourceType
	 */
	public String getSourceType()
	{
		return sourceType;
	}

	/**
	 * @param configMap the configMap to set
	 */
	public void setConfigMap(Map<String, ?> configMap)
	{
		this.configMap = configMap;
	}

	/**
	 * @return the configMap
	 */
	public Map<String, ?> getConfigMap()
	{
		return configMap;
	}

	/**
	 * @param archiveLogEnabled the archiveLogEnabled to set
	 */
	public void setArchiveLogEnabled(boolean archiveLogEnabled)
	{
		this.archiveLogEnabled = archiveLogEnabled;
	}

	/**
	 * @return the archiveLogEnabled
	 */
	public boolean isArchiveLogEnabled()
	{
		return archiveLogEnabled;
	}

	/**
	 * @param targetGuid the targetGuid to set
	 */
	public void setTargetGuid(String targetGuid)
	{
		this.targetGuid = targetGuid;
	}

	/**
	 * @return the targetGuid
	 */
	public String getTargetGuid()
	{
		return targetGuid;
	}

	/**
	 * @param componentName the componentName to set
	 */
	public void setComponentName(String componentName)
	{
		this.componentName = componentName;
	}

	/**
	 * @return the componentName
	 */
	public String getComponentName()
	{
		return componentName;
	}

	/**
	 * @param componentDesc the componentDesc to set
	 */
	public void setComponentDesc(String componentDesc)
	{
		this.componentDesc = componentDesc;
	}

	/**
	 * @return the componentDesc
	 */
	public String getComponentDesc()
	{
		return componentDesc;
	}

	/**
	 * @param componentVer the componentVer to set
	 */
	public void setComponentVer(String componentVer)
	{
		this.componentVer = componentVer;
	}

	/**
	 * @return the componentVer
	 */
	public String getComponentVer()
	{
		return componentVer;
	}

	/**
	 * @param componentDir the componentDir to set
	 */
	public void setComponentDir(String componentDir)
	{
		this.componentDir = componentDir;
	}

	/**
	 * @return the componentDir
	 */
	public String getComponentDir()
	{
		return componentDir;
	}

	public void setAllDBUsers(String nonAdminUsers)
	{
		allDBUsers = nonAdminUsers;
	}

	public String getAllDBUsers()
	{
		return allDBUsers;
	}

	/**
	 * Reads every DataMap entry into a map. An entry with a null name is skipped, and a later
	 * duplicate name overwrites an earlier one. A null value is kept as is.
	 */
	public static Map<String, String> copyDataMapValuesFromConfig(PropertyGetter props) throws PropertyException
	{
		String key = null;
		String val = null;
		int noOfDataVars = 0;
		Map<String, String> resultMap = new HashMap<String, String>();
		PropertyGetter datamapListGetter = props
				.getPropertyGetter(DataProvComponentConstants.COMP_PROP_DATA_MAP);
		PropertyGetter mapGetter = null;
		// fetch the list
		noOfDataVars = datamapListGetter.size();
		// With no entries, the empty map created above is returned rather than null.
		if (noOfDataVars != 0)
		{
			resultMap = new HashMap<String, String>();
			for (int idx = 0; idx < noOfDataVars; idx++)
			{
				// List entries are addressed by an index path such as "[[0]]", "[[1]]".
				mapGetter = datamapListGetter.getPropertyGetter("[["+idx+"]]");
				key = mapGetter
						.getPropertyGetter(DataProvComponentConstants.COMP_PROP_DATA_MAP_VARNAME)
						.getAsString();
				val = mapGetter
						.getPropertyGetter(DataProvComponentConstants.COMP_PROP_DATA_MAP_VARVALUE)
						.getAsString();
				//the value can be null. Not required checking null value
				if (key != null)
				{
					resultMap.put(key, val);
				}
			}
		}
		return resultMap;
	}
	
	/**
	 * Appends one DataMap list entry per non-null key. Entry order follows the map's iteration
	 * order.
	 */
	protected void copyDataMapValuesToConfigProps(Map<String, String> varMap,
			PropertySetter props) throws PropertyException
	{
		String key = null;
		String val = null;
		int listIndex = 0;
		PropertySetter mapEntrySetter = null;
		// create a property setter for the list
		PropertySetter mapSetter = null;
		PropertySetter dataMapPropSetter = props
				.getPropertySetter(DataProvComponentConstants.COMP_PROP_DATA_MAP);
		if ((varMap != null) && (!varMap.isEmpty()))
		{
			for (Map.Entry<String, String> entry : varMap.entrySet())
			{
				key = entry.getKey();
				val = entry.getValue();
				//the value can be null. Not required checking null value
				if (null != key)
				{
					// The list must be extended before the new index can be addressed.
					dataMapPropSetter.extendList();
					mapSetter = dataMapPropSetter.getPropertySetter("[["+listIndex+"]]");
					mapEntrySetter = mapSetter
							.getPropertySetter(DataProvComponentConstants.COMP_PROP_DATA_MAP_VARNAME);
					mapEntrySetter.setFromString(key);
					mapEntrySetter = mapSetter
							.getPropertySetter(DataProvComponentConstants.COMP_PROP_DATA_MAP_VARVALUE);
					mapEntrySetter.setFromString(val);
					// Advanced only for written entries, so skipped null keys leave no gaps; e.g.
					// three entries with one null key fill indexes 0 and 1.
					listIndex++;
				}
			}
		}		
	}

	/**
	 * 
	 * @param creationDate the creationDate to set
	 */
	public void setCreationDate(String creationDate)
	{
		this.creationDate = creationDate;
	}

	public String getCreationDate()
	{
		return creationDate;
	}

}
