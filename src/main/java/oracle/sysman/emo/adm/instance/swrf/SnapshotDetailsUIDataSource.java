/*
 * Wraps SnapshotDetailsDataSource for the table page, keeping one selected row index and returning
 * no images or links.
 */
package oracle.sysman.emo.adm.instance.swrf;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
	Table page user interface data source.
 *
 */
public class SnapshotDetailsUIDataSource extends SimpleTableUIDataSource
{
	/**
		Index of the currently selected row.
	 */
	private int m_selectedIndex = 0;

	public SnapshotDetailsUIDataSource(SnapshotDetailsDataSource tableDataSource)
	{
		super(tableDataSource);
		// Starts at -1; SnapshotDetailsBean sets it to 0 right after construction.
		indexOfFirstVisibleRow = -1;
	}

	public int getSelectedIndex()
	{
		return m_selectedIndex;	
	}

	/**
		Select only one row.
	 */
	public void setSelectedIndex(int i)
	{
		m_selectedIndex = i;	
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
      	return super.getDataAt(rowIndex, columnIndex);
	}

	public String getFormValueName(int columnIndex)
	{
		// Every column uses the same form value name.
		return "Object";
	}
	
	public String getImageAt(int r, int c)
	{
		return null;
	}
	
	public String getUrlAt(int r, int c)
	{
		return null;
	}
	
	public static final int BLOCKSIZE = 25;
}
