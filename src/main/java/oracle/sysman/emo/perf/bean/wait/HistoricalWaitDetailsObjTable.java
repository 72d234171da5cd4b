package oracle.sysman.emo.perf.bean.wait;

import java.util.ArrayList;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraSegment;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.util.PDBInfo;

/**
 * Defines the data model for the top objects table.
 **/

public class HistoricalWaitDetailsObjTable
  extends    HistoricalWaitDetailsTable
{
	protected HistoricalWaitDetailsObjTable(DBHistoricalObject parentBean)
	{
		super(parentBean);
	}

	protected HistoricalWaitDetailsObjTable(DBHistoricalObject parentBean,
											int                topCount)
	{
		super(parentBean);
		m_topCount = topCount;
	}

	/**
	 * Set the collection of top actionable waits to be rendered
	 *
	 * @param actionableWaits A list of actionable waits.
	 **/
	public void setActionableWaits(OraActionableWait[] actionableWaits)
	{
		super.setActionableWaits(actionableWaits);
		// A new wait list invalidates the segment attributes looked up for the previous list, so
		// the next read looks them up again.
		m_needLookup = true;
	}
    ///////////////////////////////////////////////////////////////////////////
    //                           TableDataModel
    /////////////////////////////////////////////////////////////////////////////
	/**
	 * Return the name of this Table Data Model.
	 * @return The name of this Table Data Model.
	 **/
		
	public String getHeader()
	{
		return getBundle().getString("TOP_OBJ_FOR_EVENT");
	}

	/**
	 * Get the url for a specified actionable.
	 * 
	 * @param rowIndex Table index of actionable.
	 * @return A url String object associated with the specified object's details.
	 **/
	protected String getUrlForKey(int rowIndex)
	{
		// Segment attributes must be filled in before the segment is read; the lookup runs at most
		// once per wait list.
		_lookupAttribute();
        OraActionableWait aWait = (OraActionableWait) m_dataList.getAshData(rowIndex);
		OraSegment        seg   = (OraSegment)        aWait.getResource();

		// Without a segment there is no object page to link to, so the row gets no URL.
		if (seg != null)
		{
			String destURL = LinkingUtil.getObjectURL("view",
                                                      seg.getSchema(),
                                                      seg.getName(),
                                                      seg.getObjectType(),
                                                      m_parentBean.getContextPath(),
                                                      LinkingUtil.
                                                          getWaitDetailsHistoricURL(m_parentBean.getContextPath(),
                                                                                    m_parentBean.getTargetName(),
                                                                                    m_parentBean.getTargetType(),
                                                                                    ((HistoricalWaitDetails) m_parentBean).
                                                                                        getWaitClass()),
                                                      m_parentBean.getTargetName(),
                                                      m_parentBean.getTargetType());     
			
               // In a CDB the PDB target parameters are appended so the link opens in the right
               // container; an object type without a view page gets no link.
               if (destURL == null)
                   return null;
               return destURL + getPDBLink(rowIndex);
		}
		else
		{
		return null;
		}
	}
	
	/**
     * Build the extra URL parameters naming the PDB target of a row.
     *
     * @param rowIndex Table row index.
     * @return The PDB link parameters, or an empty string if none apply.
     */
    private String getPDBLink(int rowIndex)
    {
        // Any failure while resolving the PDB yields an empty suffix, so the link still works
        // without the container parameters.
        try
        {
        	if (  !((HistoricalWaitDetails) m_parentBean).getIsCDB() )
        	{
        	    return "";
        	}
        	
        	String pdbName = getPDBName(rowIndex);
        	
        	// An empty name is what getPDBName returns when the container id could not be
        	// resolved.
        	if ( pdbName == null || pdbName.equals("")  )
        	{
        	    return "";
        	}
        	
        	PDBInfo pdbInfo = _getValueResolver().getInfoForPDBName(pdbName);
        	
        	return "&cmeTarget=" + pdbInfo.getTargetName() + "&cmeType=" + pdbInfo.getTargetType();
        }
        
        catch (Exception e)
        {
        }
        
        return "";
    }

	/**
	 * Get the url for a specified table cell.
	 * 
	 * @param rowIndex Table row index.
	 * @param columnIndex Table column index.
	 * @return A url String object associated with the specified cell contents.
	 **/
	public String getUrlAt(int rowIndex, int columnIndex)
	{
		// Central AWR mode and a down instance both leave the cell without a link.
		if (((HistoricalWaitDetails)m_parentBean).isCentralAWRMode())
			return null;

		if (isInstDown())
				return null;
		_lookupAttribute();
		return getUrlForKey(rowIndex);
	}

	/**
	 * Get the table value for a specified actionable.
	 * 
	 * @param rowIndex Table index of actionable.
	 * @return Display value for the specified object's key field.
	 **/
	protected String getDisplayValueForKey(int rowIndex)
	{
		_lookupAttribute();
        OraActionableWait aWait = (OraActionableWait) m_dataList.getAshData(rowIndex);
		OraSegment seg = (OraSegment)aWait.getResource();
		return seg.getFullName();
	}

	/**
	 * Get the data types for all columns in the model.
	 * 
	 * @return An array of the individual column data types.
	 **/
	public int[] getColumnTypes()
	{
		// The type codes follow the column order given by the COLUMN_ constants below; both must
		// change together.
		if (m_columnTypes == null)
		{
			int[] columnTypes =
			{
				103,   //Activity Percentage
				0,     //PDB Name
				100,   //Object number
				100,   //Object Name
				0,     //Object Type
			};
			m_columnTypes = columnTypes;
		}
		return m_columnTypes;
	}

	/**
	 * Get the string labels for the column headers.
	 * 
	 * @return An array of the column labels.
	 **/
	public String[] getColumnNames()
	{
		// Labels are built once and cached; their order must match getColumnTypes and the COLUMN_
		// constants.
		if (m_columnNames == null)
		{
			String[] columnNames =
			{
				getBundle().getString("ACTIVITY_PER"),
				getBundle().getString("PDB_NAME"),
				getColumnNameForKey(),
				getBundle().getString("LOCK_OBJECT_NAME"),
				getBundle().getString("LOCK_OBJECT_TYPE"),
			};

			m_columnNames = columnNames;
		}
		return m_columnNames;
	}

	/**
	 * Get table data for a specific row index and column index..
	 * 
	 * @param rowIdx  Table row index.
	 * @param colIdx  Table column index.
	 * @return The reference to the data in the specified table cell.
	 **/
	public Object getDataAt(int rowIdx, int colIdx)
	{
		_lookupAttribute();
		Object value = null;
		OraActionableWait aWait = (OraActionableWait) m_dataList.getAshData(rowIdx);
		OraSegment seg = (OraSegment) aWait.getResource();
		switch (colIdx)
		{
			// Column 0 (activity) is not handled here and returns null from this method.
			case COLUMN_OBJ_NUMBER:
				value = new Long(seg.getNumber());
				break;
			case COLUMN_OBJ_NAME:
				value = getDisplayValueForKey(rowIdx);
				if (value == null)
				{
					value = getBundle().getString("UNAVAILABLE");
				}
				break;
			case COLUMN_OBJ_TYPE:
				value = seg.getObjectType();
				if (value == null)
				{
					value = getBundle().getString("UNAVAILABLE");
				}
				break;
				
			case COLUMN_PDB_NAME:
			    value = getPDBName(rowIdx);
			    break;
		}
		return value;
	}
	
	/**
	 * Maps the segment's container id to a PDB name; a missing name gives the UNKNOWN label, and
	 * any failure, such as a non-numeric id, gives an empty string.
	 */
	protected String getPDBName(int rowIdx)
	{
	    try
        {
		OraActionableWait aWait = (OraActionableWait) m_dataList.getAshData(rowIdx);
		OraSegment seg = (OraSegment) aWait.getResource();
		String segConDbId = seg.getConDbId();
		
		String pdbName = _getValueResolver().getInfoForConDbId(Long.parseLong(segConDbId)).getName();
		
		// pdb name can be null?
		if ( pdbName != null )
		  return pdbName;
		else
		  return getBundle().getString("UNKNOWN");
        }
        
        catch (Exception e)
        {
        }
        
        return "";
	}
	
	
	/**
	 * Get the string label for the object number column.
	 * 
	 * @return A string label.
	 **/
	protected String getColumnNameForKey()
	{
		return getBundle().getString("OBJECT_NUMBER");
	}

	/**
	 * Maps a segment's container id to a PDB name, as getPDBName does for a row.
	 */
	private String _getPDBNameForSegment(OraSegment seg)
	{
		try
		{
			String pdbName = _getValueResolver().getInfoForConDbId(Long.parseLong(seg.getConDbId())).getName();
			return (pdbName != null) ? pdbName : getBundle().getString("UNKNOWN");
		}
		catch (Exception e)
		{
		}
		return "";
	}

	public boolean isColumnHidden(int columnIndex)
	{
		// The object number column is always hidden; the PDB column is hidden only outside a CDB.
		if ( columnIndex == COLUMN_OBJ_NUMBER)
		  return true;
		else if ( columnIndex == COLUMN_PDB_NAME && ! ((HistoricalWaitDetails) m_parentBean).getIsCDB() )
			return true; 
		else
		  return false;
	} // end of isColumnHidden

	
	/**
	 * Compare the values of two rows.
     *
	 * @param firstObjItem  A reference to a row value.
	 * @param secondObjItem A reference to another row value.
     *
	 * @return An integer value representing the result of the comparison.
	 **/
	public int compare(Object firstObjItem, Object secondObjItem)
	{
		// Column 0 sorts by activity in the parent, which needs no segment attributes, so the
		// lookup is skipped there.
		if (m_columnIndex != 0)  // in case column index is preset
			_lookupAttribute();

		if (m_columnIndex == 0)       
			return super.compare(firstObjItem, secondObjItem);
		int comp = 0;
        OraActionableWait aWait1 = null;
        OraActionableWait aWait2 = null;
		AshKeyAndData keyData1 = (AshKeyAndData)firstObjItem;
		AshKeyAndData keyData2 = (AshKeyAndData)secondObjItem;
        // Rows whose first wait is not an OraActionableWait compare as equal.
        if ((keyData1.getFirstActionableWait() instanceof OraActionableWait) &&
			(keyData2.getFirstActionableWait() instanceof OraActionableWait))
        {
            aWait1 = keyData1.getFirstActionableWait();
            aWait2 = keyData2.getFirstActionableWait();            
            Comparable c1 =null;
            Comparable c2 =null;
			OraSegment seg1 = (OraSegment)aWait1.getResource();
			OraSegment seg2 = (OraSegment)aWait2.getResource();
			if (m_columnIndex == COLUMN_OBJ_NUMBER)
			{
				c1 = new Long(seg1.getNumber());
				c2 = new Long(seg2.getNumber());
			}
			else if (m_columnIndex == COLUMN_OBJ_NAME)
			{
				c1 = seg1.getFullName();
				c2 = seg2.getFullName();
			}
			else if (m_columnIndex == COLUMN_PDB_NAME)
			{
				c1 = _getPDBNameForSegment(seg1);
				c2 = _getPDBNameForSegment(seg2);
			}
			else
			{
				c1 = seg1.getObjectType();
				c2 = seg2.getObjectType();
			}

			// Nulls sort before non-null values in ascending order; two nulls are equal.
			if (c2 == null)
			{
			    comp = ((c1 == null) ? 0 : 1);
			}
			else if (c1 == null)
			{
			    comp = -1;
			}
			else
			{
			    comp = c1.compareTo(c2);
			}


		}
		// Descending order just negates the ascending result.
		return m_ascending ? comp : (-comp);
	}


	/**
	 * Look up model attributes ...
	 **/
	private void _lookupAttribute()
	{
		// The list is passed whole so attributes of all segments are fetched in one call; an empty
		// or missing list leaves the flag set so a later list still gets looked up.
		if (m_needLookup &&
		    m_dataList != null && m_dataList.size() > 0)
		{
			int size = m_dataList.size();
			ArrayList valuesToLookUp  = new ArrayList(size);
			for (int i = 0; i < size ; i++)
			{
				OraActionableWait aWait = (OraActionableWait) m_dataList.getAshData(i);
				OraSegment seg  = (OraSegment) aWait.getResource();
				// The list index matches the row index used by getAshData.
				valuesToLookUp.add(i,seg);
			}
			oracle.sysman.emo.model.OraSegment.lookupAttributes(valuesToLookUp, m_isCDB);
			m_needLookup = false;
		}
	}

	private boolean m_needLookup = true;

	/**
	 * Column positions; they index the arrays from getColumnTypes and getColumnNames.
	 */
	private static final int COLUMN_ACTIVITY     = 0;
	private static final int COLUMN_PDB_NAME     = 1;
	private static final int COLUMN_OBJ_NUMBER         = 2;
	private static final int COLUMN_OBJ_NAME         = 3;
	private static final int COLUMN_OBJ_TYPE         = 4;

}
