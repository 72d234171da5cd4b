package oracle.sysman.emo.perf.bean.sql;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 * A table model data source for the table of related sql profiles and outline
 */
public class SQLPOtnsTableUIDS extends SimpleTableUIDataSource
{
	/**
	 * Instantiate a new table data source over the given two-dimensional data source.
	 */
	public SQLPOtnsTableUIDS(TwoDDataSource profOtnDS)
	{
		// The first visible row starts at 0 and the selection defaults to the first row of the
		// list.
		super(profOtnDS);
		setIndexOfFirstVisibleRow(0);
        m_indexSelected = 0;
	}

	public int getColumnType(int columnIndex)
	{
		// Indexed directly, so a column index outside 0 to 8 throws
		// ArrayIndexOutOfBoundsException.
		return COLUMN_TYPES[columnIndex];
	}

	/**
	 * Set the SqlObject associated with imported sql profiles/outlines
	 * @param obj
	 */
	public void setSqlobject(SqlObject obj)
	{
		m_sqlObject = obj;
	}

	public void setShowPdb(boolean showPdb)
	{
		m_showPdb = showPdb;
	}

	/**
	 * @see oracle.sysman.emSDK.data.SimpleTableUIDataSource#isColumnHidden
	 */
	public boolean isColumnHidden(int columnIndex)
	{
		// Column 5 is the PDB name, shown only when the database is a container database.
		if(columnIndex == 5) // PDB:only visible for cdb
		{
			return !m_showPdb;
		}

		//type_id,object_name,owner_name
		return (columnIndex >= 6)?true:false;
	}

	/**
	 * Sets the index selected (used by the related SQL page)
	 */
	public void setSelectedIndex(int selectedIndex)
	{
		// The page passes an index relative to the visible page, so the first visible row is added
		// to make it absolute. For example, row 2 on a page starting at row 10 gives 12.
		m_indexSelected = selectedIndex + this.getIndexOfFirstVisibleRow();
	}

	/**
	 * Gets the index selected (used by the related SQL page)
	 */
	public int getSelectedIndex()
	{
		return m_indexSelected;
	}

	/**
	 * Gets the selected SQLPOtnIF (used by the related SQL page)
	 */
	public SQLPOtnIF getSelectedSQLProfOrOutline()
	{
		SQLPOtnIF object = null;

		// An out-of-range or negative index yields null instead of throwing.
		if (m_indexSelected >= 0 && m_indexSelected < getRowCount())
		{
			// Assumes the wrapped source is a SQLPOtnsTwoDDS; any other TwoDDataSource throws
			// ClassCastException.
			object = ((SQLPOtnsTwoDDS)this.getTwoDDataSource()).getSQLPOtnObjectAt(m_indexSelected);
		}

		return object;
	}

    // selected index
    private int m_indexSelected   = 0;
    // the associated sql object
    private SqlObject m_sqlObject;
    // flag for multiple tenancy database
    private boolean m_showPdb = false;

    // column types for underlying two dimensional data source
    private static final int[] COLUMN_TYPES  = {0, //sql pofile/outline name
                                                0, //type
                                                0, //category
                                                0, //status
                                                0, //created
                                                0, //pdb
                                                0, //type id :hidden
                                                0, //object name:hidden
                                                0, //owner name: hidden
                                                };

}
