/*
 * Renders the configured init parameters table on top of ConfiguredInitParametersTwoDDS. It turns
 * the Value column, and from version 10 on the Comments column, into input controls, while other
 * cells pass straight through from the data source. Rows are read through sortingList, so row
 * indexes follow the current sort order. The constructor copies the database version from the data
 * source, and the column types, alignment and data lookups all branch on it to follow the same
 * eight- or nine-column layout.
 */
package oracle.sysman.emo.adm.instance.initparam;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

/**
 * Datasrouce for Configuration->Init Parameters Page
 */

public class ConfiguredInitParametersUIDS extends InitParametersUIDataSource
{
	protected String m_targetName = null;
	protected int[] columnTypes = null;
	public ConfiguredInitParametersUIDS(ConfiguredInitParametersTwoDDS dataSource, String targetName)
	{
		super(dataSource);

		this.m_targetName = targetName;
		// Needed because getColumnAlignment and getDataAt test m_dbVersion rather than asking the
		// data source.
		setDBVersion(dataSource.getDBVersion());
		if(VersionUtil.compareVersion(dataSource.getDBVersion(), "10") < 0) //9i
		{
			this.columnTypes = new int[]
			{
				100, // name
				102, //help
				100, //revisions column
				108, //value              
				0, //type
				101, // basic
				101, // dynamic
				0,  // category
			}; 			
		}
		else //10g
		{
			this.columnTypes = new int[]
			{
				100, // name
				102, //help
				100, //revisions column
				108, //value
				108, // comment
				0, //type
				101, // basic
				101, // dynamic
				0, //category
			}; 
			
		}
	}
	
	public int getColumnType(int columnIndex)
	{
		// An index past the chosen array, such as 8 before version 10, throws
		// ArrayIndexOutOfBoundsException.
		return this.columnTypes[columnIndex];
	}
	public int getColumnAlignment(int columnIndex)
	{
		// 203: centered, 201: left
		if(VersionUtil.compareVersion(this.m_dbVersion,"10") < 0 ) //9i
		{
			return (columnIndex == 1 || columnIndex==2 || columnIndex == 5 || columnIndex==6) ?
					 203 : 201;
		}
		else  // 10g or upper
		{
			return  (columnIndex == 1 || columnIndex==2 || columnIndex == 6 || columnIndex==7) ? 
					203 : 201;
		}
	}
	
	/**
	 * Members which are most likely displayed as HTMLInput in the Two Dimensional Table; (e.g
	 * TWOD_INPUT_TYPE)
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		if(columnIndex==3 || 
			(columnIndex==4 && VersionUtil.compareVersion(m_dbVersion,"10") >= 0)) //Value or comment
		{
			// The column index doubles as the form field name: "3" for Value and "4" for Comments.
			String name = String.valueOf(columnIndex);
			OneInitParameterAttribute att = (OneInitParameterAttribute) this.sortingList.get(rowIndex);

			// For parameters of type "boolean", "drop_down", however must be handled differently and displayed accordingly
			if(att.type.equalsIgnoreCase("boolean") && 
					columnIndex == 3  
				)
				return getUINodeForTYPE_BOOLEAN(name,
						(String) this.ds.getRowDataAt(this.sortingList.get(rowIndex),
								columnIndex), 
								isReadOnly(rowIndex, columnIndex));
			// Checked after the boolean case, so a boolean parameter that also has a value list
			// still gets the boolean control.
			if(	att.hasValidParameterValues && columnIndex==3 )
				return getUINodeForTYPE_DROPDOWN(name, 
						(String) this.ds.getRowDataAt(this.sortingList.get(rowIndex),
								columnIndex), 
								att.validParameterValues, 
								isReadOnly(rowIndex, columnIndex));
			
			// Text fields are 60 wide before version 10 and 25 from 10 on.
			if(	VersionUtil.compareVersion(m_dbVersion,"10") < 0) //9i
				return getUINodeForTYPE_TEXT(name, (String) this.ds.getRowDataAt(this.sortingList.get(rowIndex),
				columnIndex), 60,
				isReadOnly(rowIndex, columnIndex));
			return getUINodeForTYPE_TEXT(name, (String) this.ds.getRowDataAt(this.sortingList.get(rowIndex),
					columnIndex), 25,
					isReadOnly(rowIndex, columnIndex));
		}
		return ds.getRowDataAt(sortingList.get(rowIndex),columnIndex);   	
	}

	public String getImageAt(int rowIndex, int columnIndex)
	{
		if(columnIndex == 1)
		{        	
			// For column 1 the data source returns the help id or an empty string, so the icon
			// appears only for parameters that have a help id.
			if(!getDataAt(rowIndex, columnIndex).equals(""))
			{
				return HELP_ICON;
			}
			else
				return null;
		}    	
		return super.getImageAt(rowIndex, columnIndex);
	}
	
	/**
	 * Method used for selective links.
	 */
	public String getUrlAt(int row, int column)
	{

		if(column == 1)
		{
			OneInitParameterAttribute att = (OneInitParameterAttribute) this.sortingList.get(row);
			return getHelpIconURL(att.helpID);
		}
		if(column == 2)
		{
			OneInitParameterAttribute att = (OneInitParameterAttribute) this.sortingList.get(row);
			// Links only when the parameter has at least one change. For target DB1 and parameter
			// processes the result is
			// initParameterHistory?event=doLoad&target=DB1&type=oracle_database&showDefault=false&paramName=processes&dynamic=
			// followed by the isDynamic value.
			if(att.historicalChanges >= 1)
				return "initParameterHistory?event=doLoad&target=" + this.m_targetName + "&type="
				+ "oracle_database" +
				"&showDefault=false" +
				"&paramName=" + att.name + "&dynamic=" + att.isDynamic;
		}
		return null;
	}
	public boolean isColumnHidden(int columnIndex)
	{	            	
		//revisions
		if(columnIndex == 2)
		{
			return true;
		}
		return false;
	}
}
