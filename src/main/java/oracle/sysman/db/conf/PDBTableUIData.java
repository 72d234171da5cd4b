package oracle.sysman.db.conf;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.oracle_pdbMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Read-only table with one row per PDB; column 0 is the target name and each later column is one
 * filtered oracle_pdb instance property.
 */
public class PDBTableUIData extends SimpleTableUIDataSource
{
	protected List<PDBConfigUI> m_pdbConfigUIList = null;
	private String[] m_columnNames = null;
	/**
	 * Per instance, so each table keeps the types for its own columns.
	 */
	private int[] m_columnTypes = null;
	private String m_emdUrl = null;
	private String[] m_propNames =  null;
	private ResourceBundle m_resourceBundle = null;
	
	
	public PDBTableUIData(List<PDBConfigUI> pdbConfigUIList, String emdUrl, ResourceBundle resourceBundle)
	{ 
		m_pdbConfigUIList=pdbConfigUIList;
		m_emdUrl = emdUrl;
		m_resourceBundle = resourceBundle;
		initializeColumnNamesTypes();
	}
	
	public String[] getColumnNames()
	{
		return m_columnNames;
	}

	// gets the number of columns
	public int getColumnCount()
	{
		return m_columnNames.length;
	}
	
	// gets the column type for the given column index.
	public int getColumnType(int columnIndex)
	{
		return m_columnTypes[columnIndex];
	}
	
	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
		return true;
	}
	
	// gets the number of rows
	public int getRowCount()
	{
		return (m_pdbConfigUIList == null) ? 0 : m_pdbConfigUIList.size();  
	}
	
	// gets the data at the given position. 
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		PDBConfigUI pdbUi = m_pdbConfigUIList.get(rowIndex);
		return getDataAt(pdbUi, columnIndex);
	}
	
	public String getDataAt(PDBConfigUI pdbUi, int columnIndex)
	{
		String data = null;
		if(columnIndex == 0)
		{
			data = pdbUi.getTargetName();
		}
		else
		{
			// Column index is shifted by one because column 0 has no property name; for example,
			// column 3 reads m_propNames[2].
			data = pdbUi.getProperty(m_propNames[columnIndex - 1]);
		}
		
		// Missing values come back as an empty string, never null.
		return (data == null) ? "" : data;
	}
	
	private void initializeColumnNamesTypes()
	{
		List<String> listColumnNames = new ArrayList<String>();
		List<String> listPropNames = new ArrayList<String>();
		List<Integer> listColumnTypes = new ArrayList<Integer>();
		
		Locale locale = NLSUtil.getClientLocale();  
		ResourceBundle metadataRb = NLSUtil.getBundle(locale, oracle_pdbMsg.class.getName());

		// The name column is added before the try block, so the table keeps at least this one
		// column even when fetching the metadata fails.
		listColumnNames.add(m_resourceBundle.getString("TGT_NAME"));
		listColumnTypes.add(0);
		
		try
		{
			Vector<InstanceProperty> filteredInstprops = DBConfigUtil.getFilteredInstanceProperties(m_emdUrl, "oracle_pdb");
			
			if(filteredInstprops != null)
			{
				//Iterating the Filtered list of Instance Properties of oracle_pdb metadata 
				for(InstanceProperty instProp : filteredInstprops)
				{
					//HACK: PreferredConnectString is already present , we do not need it again. 
					if ("PreferredConnectString".equalsIgnoreCase(instProp.getName()))
						continue;
					//Display name is required in the Table NLSID in the metadata messagestore
					listColumnNames.add(DBConfigUtil.getDisplay(instProp, metadataRb));
					//Actual Property name is required to obtain the value of this property at run time.
					listPropNames.add(instProp.getName());
					//we are currently displaying all values as Strings.
					listColumnTypes.add(0);
				}
			}
			
		}catch(Exception e)
		{
		}
		
		// m_propNames is always one entry shorter than m_columnNames, which is the offset used by
		// getDataAt.
		m_columnNames = listColumnNames.toArray(new String[listColumnNames.size()]);
		m_propNames = listPropNames.toArray(new String[listPropNames.size()]);
		m_columnTypes = new int[listColumnTypes.size()];
		
		for(int i = 0; i < m_columnTypes.length ; i++)
		{
			m_columnTypes[i] = listColumnTypes.get(i);
		}
	}
}
