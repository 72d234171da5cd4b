/*
 * Loads a software library component by URN and reads its configuration properties into plain
 * lists of string maps. These cover schemas, tablespaces, the data files of each tablespace and
 * dump files, plus single values such as total dump size, export type and content type. All
 * reading happens once, in the constructor; the getters then return the stored values without
 * going back to the component. List properties are read by asking the property getter for the keys
 * "[[0]]", "[[1]]" and so on. Each entry map is keyed by the given field names. An empty list
 * property gives null rather than an empty list.
 */
package oracle.sysman.db.provisioning.model.datapump.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provisioning.model.datapump.api.ExportComponentDataDetails;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;

public class ExportComponentDataDetailsImpl implements ExportComponentDataDetails
{
	private Component				m_component			= null;
	private List<Map<String, String>>	m_schemaList		= null;
	private List<Map<String, String>>	m_dumpFileList		= null;
	private List<Map<String, String>>	m_tableSpaceList		= null;
	/**
	 * Built from the same TABLESPACES_LIST property as m_tableSpaceList, one inner list for each
	 * "[[k]]" position of that property.
	 */
	private List<List<Map<String, String>>>	dataFileList		= null;
	private String					m_totalDumpSize		= null;
	private String					m_exportType		= null;
	private String					contentType			= null;
	private boolean					encrypted			= false;
	private boolean					dependent			= false;

	public ExportComponentDataDetailsImpl(URN urn) throws ComponentException, PropertyException
	{
		setComponentDetails(urn);
	}

	/**
	 * Any ComponentException or PropertyException from the lookup or the reads passes out of the
	 * constructor, so no partly filled object is returned.
	 */
	private void setComponentDetails(URN urn) throws ComponentException, PropertyException
	{
		ComponentManager componentManager = ComponentManagerFactory.getInstance().getComponentManager();
		m_component = componentManager.getComponent(urn);
		PropertyGetter configPropsGetter = m_component.getConfigurationProperties();

		m_schemaList = getListMapData(configPropsGetter, "SCHEMA_LIST",
						Arrays.asList("SCHEMA_NAME", "TOTAL_OBJECTS_EXPORTED_FROM_SCHEMA", "SCHEMA_DEFAULT_TABLESPACE", "SCHEMA_SIZE"));
		m_tableSpaceList = getListMapData(configPropsGetter, "TABLESPACES_LIST",
				Arrays.asList("TABLESPACE_NAME", "TABLESPACE_SIZE"));
		// Reads TABLESPACES_LIST a second time, this time going into the DATA_FILE_LIST of each
		// entry.
		dataFileList = getListListMapData(configPropsGetter, "TABLESPACES_LIST", "DATA_FILE_LIST",
				Arrays.asList("DATA_FILE_NAME", "DATA_FILE_SIZE"));
		m_dumpFileList = getListMapData(configPropsGetter, "DUMP_FILE_LIST", Arrays.asList("DUMP_FILE_NAME", "DUMP_FILE_LOCATION"));
		m_totalDumpSize = configPropsGetter.getAsString("TOTAL_SIZE_OF_DUMP");

		// EXPORT_TYPE comes from the initial value in the entity property dictionary, not from the
		// configuration properties, and is cast to String.
		EntityPropertyType exportTypeProperty = m_component.getEntityPropertyDictionary().getType("EXPORT_TYPE");
		m_exportType = (String) exportTypeProperty.getInitialValue();

		// Data pump related parameters

		String encrypted  = configPropsGetter.getAsString("IS_TABLE_COLUMN_ENCRYPTED");
		// Boolean.parseBoolean returns true only for "true" in any letter case; null, empty or any
		// other text gives false. The same holds for dependent below.
		this.encrypted = Boolean.parseBoolean(encrypted);

		String dependent = configPropsGetter.getAsString("ARE_SCHEMAS_DEPENDENT");
		this.dependent = Boolean.parseBoolean(dependent);

		contentType = configPropsGetter.getAsString("DUMP_CONTENT_TYPE");

	}

	/**
	 * Returns one inner list per outer entry. An outer entry with no sub-entries gets an empty
	 * inner list, so indices line up with the outer list: for example, entries with 2, 0 and 3
	 * data files give three inner lists. Returns null when the outer property is empty.
	 */
	private List<List<Map<String, String>>> getListListMapData(PropertyGetter propGetter, String propName, String subPropName,
			List<String> mapProps) throws PropertyException
	{
		List<List<Map<String, String>>> listListMapData = null;
		List<Map<String, String>> listMapData = null;
		Map<String, String> mapData = null;
		PropertyGetter listListMapGetter = propGetter.getPropertyGetter(propName);
		int noOfListDataVars = listListMapGetter.size();
		PropertyGetter listGetter = null;
		if (noOfListDataVars > 0)
		{
			listListMapData = new ArrayList<List<Map<String, String>>>();
			for (int j = 0; j < noOfListDataVars; j++)
			{
				// Outer entries are addressed as "[[0]]" up to "[[size() - 1]]" of the outer
				// getter.
				listGetter = listListMapGetter.getPropertyGetter("[[" + j + "]]");
				PropertyGetter listMapGetter = listGetter.getPropertyGetter(subPropName);
				PropertyGetter mapGetter = null;
				int noOfDataVars = listMapGetter.size();
				if (noOfDataVars > 0)
				{
					listMapData = new ArrayList<Map<String, String>>();
					for (int i = 0; i < noOfDataVars; i++)
					{
						mapGetter = listMapGetter.getPropertyGetter("[[" + i + "]]");
						// Null entry getters are skipped, so an inner list can be shorter than its
						// size(); for example, three positions with one null give two maps.
						if (mapGetter != null)
						{
							mapData = new HashMap<String, String>();
							for (String prop : mapProps)
								mapData.put(prop, mapGetter.getPropertyGetter(prop).getAsString());
							listMapData.add(mapData);
						}
					}
					listListMapData.add(listMapData);
				}
				else
					listListMapData.add(new ArrayList<Map<String, String>>());
			}
		}
		return listListMapData;
	}

	/**
	 * For example, a DUMP_FILE_LIST of size 2 gives two maps, each keyed DUMP_FILE_NAME and
	 * DUMP_FILE_LOCATION. A size of 0 gives null.
	 */
	private List<Map<String, String>> getListMapData(PropertyGetter propGetter, String propName, List<String> mapProps)
			throws PropertyException
	{
		List<Map<String, String>> listMapData = null;
		Map<String, String> mapData = null;
		PropertyGetter listMapGetter = propGetter.getPropertyGetter(propName);
		PropertyGetter mapGetter = null;

		int noOfDataVars = listMapGetter.size();
		if (noOfDataVars > 0)
		{
			listMapData = new ArrayList<Map<String, String>>();

			for (int i = 0; i < noOfDataVars; i++)
			{
				mapGetter = listMapGetter.getPropertyGetter("[[" + i + "]]");
				// A null entry getter is skipped, so the list can hold fewer maps than size()
				// reports.
				if (mapGetter != null)
				{
					mapData = new HashMap<String, String>();
					for (String prop : mapProps)
						mapData.put(prop, mapGetter.getPropertyGetter(prop).getAsString());
					listMapData.add(mapData);
				}
			}
		}

		return listMapData;
	}


	@Override
	public List<Map<String, String>> getSchemaDetails()
	{
		return m_schemaList;
	}

	@Override
	public List<Map<String, String>> getDumpFileDetails()
	{
		return m_dumpFileList;
	}

	@Override
	public List<Map<String, String>> getTableSpaceList()
	{
		return m_tableSpaceList;
	}

	@Override
	public String getTotalDumpSize()
	{
		return m_totalDumpSize;
	}

	@Override
	public boolean isMetadataOnly()
	{
		return false;
	}

	/**
	 * Replaces the value read from the component; later calls to getExportType return the new
	 * value.
	 */
	public void setExportType(String m_exportType)
	{
		this.m_exportType = m_exportType;
	}

	@Override
	public String getExportType()
	{
		return m_exportType;
	}

	public Component getComponent()
	{
		return m_component;
	}

	/**
	 * Null when TABLESPACES_LIST has no entries, like the other list getters.
	 */
	public List<List<Map<String, String>>> getDataFileList() {
		return dataFileList;
	}

	public String getContentType()
	{
		return contentType;
	}

	public boolean isEncrypted()
	{
		return encrypted;
	}

	public boolean isDependent()
	{
		return dependent;
	}

}
