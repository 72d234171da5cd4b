/*
 * Table view over TablespaceData whose third column shows the tablespace name instead of an empty
 * cell; every column reports "Tablespace" as its form value name.
 */
package oracle.sysman.db.conf;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class TablespaceUI extends SimpleTableUIDataSource
{
	TablespaceUI(TablespaceData tablespaceData)
	{
		super(tablespaceData);
		indexOfFirstVisibleRow = 0;
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{		
		if (columnIndex == 2)
		{
			columnIndex = TablespaceData.NAME_COL;
		}
		return super.getDataAt(rowIndex, columnIndex);
	}

	public String getFormValueName(int columnIndex)
	{
		return "Tablespace";
	}
}
