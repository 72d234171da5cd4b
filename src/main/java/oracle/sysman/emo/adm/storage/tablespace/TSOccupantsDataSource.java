package oracle.sysman.emo.adm.storage.tablespace;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Row data comes straight from the occupant list, so sort() reorders the shared list in place.
 */
public class TSOccupantsDataSource extends AbstractTwoDDataSource
{
	// Column index values
	public static final int NAME_INDEX = 20;
	public static final int DESC_INDEX      = 0;
	public static final int SCHEMA_INDEX      = 1;
	public static final int USED_INDEX      = 2;
	public static final int USED_PCT_INDEX      = 3;
	public static final int MOVABLE_INDEX     = 4;

    public static final int NUM_COLUMNS     = 5;

	private TSOccupants  m_tsOccupants;

	private String		m_changeTablespaceNLS	=	null;

	/**
	 * Application specific constructor.
	 * @param	tsOccupants
	 */
	public TSOccupantsDataSource(TSOccupants tsOccupants)
	{
		m_tsOccupants  = tsOccupants;
        ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), ((Tablespace)m_tsOccupants.getParentAdminObject()).getLocale());
		m_changeTablespaceNLS = rb.getString("CHANGE_TABLESPACE");
	}

	/**
	 * Returns the number of columns in this table
	 * @return the number of columns in this table
	 */
	public int getColumnCount()
	{
		// Returns -1 rather than NUM_COLUMNS; the UI data source reports its own column count.
		return -1;
	}

	/**
	 * Returns the number of rows in the table
	 * @return the number of rows in the table
	 */
	public int getRowCount()
	{
		return m_tsOccupants.getOccupantCount();
	}

	/**
	 * Returns the data at the specified row and column indexes
	 * @param rowIndex the row index
	 * @param columnIndex the column index
	 * @return the data at the specified row and column indexes
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		if ((rowIndex < 0) || (rowIndex >= getRowCount()) ||
		    (columnIndex < 0) || (columnIndex >= NUM_COLUMNS))
        {
			return "";
        }

		OneTSOccupantAttributes occupantAtt = m_tsOccupants.getOccupantAt(rowIndex);
		if(occupantAtt == null)
        {
			return "";
        }

		switch(columnIndex)
		{
			case DESC_INDEX:
                return occupantAtt.m_occupantDesc;

			case SCHEMA_INDEX:
				return occupantAtt.m_schemaName;

			case USED_INDEX:
			{
				// Rounded to two places half up, then formatted in the locale with exactly two
				// decimals, e.g. 12.345 MB shows as "12.35" in English.
				BigDecimal bdSize = new BigDecimal(occupantAtt.m_spaceUsageMB);
				return formatNumber(bdSize.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			}

			case USED_PCT_INDEX:
			{
				// Percent of the tablespace size, e.g. 25 MB of 200 MB gives 12.50; a zero size
				// gives infinity or NaN instead of an error.
				float total = ((Tablespace)m_tsOccupants.getParentAdminObject()).getTbspSize();
				double pct = (occupantAtt.m_spaceUsageMB/total) * 100.00d;
				if (Double.isNaN(pct) || Double.isInfinite(pct))
				{
					return formatNumber(pct);
				}
				BigDecimal bdPct = new BigDecimal(pct);
				return formatNumber(bdPct.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			}

			case MOVABLE_INDEX:
			{
				// Occupants without a move procedure show null, so no move link text appears.
				return (occupantAtt.m_moveProcedure == null) ? null : m_changeTablespaceNLS; 
			}

			case NAME_INDEX:
				return occupantAtt.m_occupantName;
		}

		return "";
	}

	/**
	 * Sets the data at the specified row and column indexes
	 * @param rowIndex the row index
	 * @param columnIndex the column index
	 * @param obj the data
	 */
	public void setDataAt(int rowIndex, int columnIndex, Object obj)
	{

	}

	public void sort(int columnIndex, boolean ascending)
	{
		OccupantComparator comp = new OccupantComparator(columnIndex, ascending);
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), ((Tablespace)m_tsOccupants.getParentAdminObject()).getLocale());
		comp.setResourceBundle(rb);
		Collections.sort(m_tsOccupants.getOccupantList(), comp);

		// sorting status: 1 = none, 2 = ascending, 3 = descending
		for (int i=0; i<m_sortingStatus.length; i++)
        {
			m_sortingStatus[i] = 1;
        }

		// Resets every column to unsorted first, so only the sorted column is marked; columnIndex
		// must be below 5.
		m_sortingStatus[columnIndex] = ascending?2:3;
	}

	public int m_sortingStatus[] = {
							1,
							1,
							1,
							1,
							1};

	public TSOccupants getOccupants()
    {
		return m_tsOccupants;
    }

	protected final String formatNumber(double value)
    {
    	return formatNumber(value, 2, 2);
    }

	// set the minimum digits and maximum digits for the decimal part
    protected final String formatNumber(double value, int minDec, int maxDec)
    {
	   	NumberFormat fmt = DecimalFormat.getInstance(((Tablespace)m_tsOccupants.getParentAdminObject()).getLocale());
	   	fmt.setMaximumFractionDigits(maxDec);
	   	fmt.setMinimumFractionDigits(minDec);
		return fmt.format(value);
    }


}
