package oracle.sysman.emo.perf.bean.wait;

import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraPlsql;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;

/**

    Table for displaying top plsql 	

 */
public class HistoricalWaitDetailsPlsqlTable extends HistoricalWaitDetailsTable 
{

//-------------------------------------------------------------------------
// public constructor(s)
//-------------------------------------------------------------------------

	protected HistoricalWaitDetailsPlsqlTable(DBHistoricalObject parentBean)
	{
		super(parentBean);
	}

	protected HistoricalWaitDetailsPlsqlTable(DBHistoricalObject parentBean, int topCount)
	{
		super(parentBean);
		m_topCount = topCount;
	}

//-------------------------------------------------------------------------
// public methods
//-------------------------------------------------------------------------

	/**
	 * Sets the actionable waits and updates the plsql name map.
	 * The waits contain conDbIDs data whose 
	 * names are needed by the PDB_NAME column
	 * @param  actionableWaits  : Array of OraActionableWait objects
	 */
	public void setActionableWaits(OraActionableWait[] actionableWaits) 
	{
		super.setActionableWaits(actionableWaits);	
		// The three arrays are parallel to m_dataList: index i in each describes row i, so they
		// must be sized and filled from the same list.
		long [] objectIDs = new long[m_dataList.size()];
		long [] subprogramIDs = new long [m_dataList.size()];
		long [] conDbIds = new long [m_dataList.size()];
		for (int i = 0; i < m_dataList.size(); i++)
		{
			OraActionableWait wait = (OraActionableWait)m_dataList.getAshData(i); 
			OraPlsql plsql = (OraPlsql)wait.getActionable();
			// Object and subprogram IDs must parse as longs; a null or non-numeric value throws
			// here and aborts the whole call before the name map is updated.
			objectIDs[i] =  Long.parseLong(plsql.getObjectId());
			subprogramIDs[i] =  Long.parseLong(plsql.getSubprogramId());
			// Rows without a container DB ID keep 0 in conDbIds, since a new long array starts
			// zeroed.
			if (plsql.getConDbId() != null)
				conDbIds[i] = Long.parseLong(plsql.getConDbId());
		}
		// In central AWR mode names are never resolved, so the map update is skipped;
		// _getResolvedName then falls back to "objectId.subprogramId".
		if (((HistoricalWaitDetails)m_parentBean).isCentralAWRMode()) 
				return;
		try
		{
			// For a CDB the container DB IDs are first mapped to container IDs, so the map is
			// keyed per container as well as per object and subprogram.
			if(((HistoricalWaitDetails)m_parentBean).getIsCDB())
				_getValueResolver().updatePlsqlMapCDB(objectIDs, subprogramIDs, _getValueResolver().getConIdsForDbIds(conDbIds));
			else
				_getValueResolver().updatePlsqlMap(objectIDs,subprogramIDs);
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Returns the header.
	 * @return the header
	 */
	public String getHeader()
	{
		return getBundle().getString("TOP_PLSQL");
	}


	protected String getUrlForKey(int rowIndex)
	{
		return null;
	}

	/** 
	 * Returns the url of the key.
	 * @return The url of the key. null if no url. 
	 */
	public String getUrlAt(int rowIndex, int columnIndex)
	{
		if(((HistoricalWaitDetails)m_parentBean).isCentralAWRMode()) return null;
		if (isInstDown())
		{ 	return null;
		}
		return getUrlForKey(rowIndex);
	}

	/**
	 * Resolves the subprogram name for the row; the cast assumes every actionable in this table is
	 * an OraPlsql.
	 */
	protected String getDisplayValueForKey(int rowIndex)
	{
		OraActionableWait wait = (OraActionableWait)m_dataList.getAshData(rowIndex); 
		return _getResolvedName(((OraPlsql)wait.getActionable()).getObjectId(), ((OraPlsql)wait.getActionable()).getSubprogramId(), ((OraPlsql)wait.getActionable()).getConDbId());
	}

	/**
	 * Get column types
	 * @return column types
	 */
	public int[] getColumnTypes()
	{
		// Built once and cached; the order must match COLUMN_ACTIVITY, COLUMN_PDB_NAME and
		// COLUMN_SUBPROGRAM.
		if (m_columnTypes == null)
		{
			int[] columnTypes = {
				103,
				0,
				100
			};
			m_columnTypes = columnTypes;
		}
		return m_columnTypes;
	}

	/**
	 * Get column names
	 * @return column names
	 */
	public String[] getColumnNames()
	{
		// Cached after the first call, so a later locale change does not alter the names. The
		// order must match the column constants.
		if (m_columnNames == null)
		{
			String[] columnNames = {
				getBundle().getString("ACTIVITY_PER"),
				getBundle().getString("PDB_NAME"),
				getColumnNameForKey()
			};
			m_columnNames = columnNames;
		}
		return m_columnNames;
	}

	/**
	 * Get the data at the given position.
	 * @return  the data at the given position, or null if not available.
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		Object value = null;

		// The activity column is not handled here and yields null.
		switch(columnIndex)
		{
		case COLUMN_PDB_NAME:
			value = getPDBName(rowIndex);
			break;
	
		
		case COLUMN_SUBPROGRAM:
			value = getDisplayValueForKey(rowIndex);
			// _getResolvedName never returns null (it returns "" on error), so this fallback is
			// reached only if getDisplayValueForKey is overridden.
			if (value == null) 
				return getBundle().getString("UNAVAILABLE");
			break;

		default:
			break;
		}

		return(value);
	}


	/**
	 * Returns the PDB name.
	 * @return  the PDB name at the given position
	 */
	protected String getPDBName(int rowIndex) 
	{
		try
		{
		OraActionableWait wait = (OraActionableWait)m_dataList.getAshData(rowIndex); 
		String conDbId = ((OraPlsql)wait.getActionable()).getConDbId(); 
		// A null conDbId makes parseLong throw, and the catch below returns "". A resolver entry
		// with no name shows the UNKNOWN text instead.
		String pdbName= _getValueResolver().getInfoForConDbId(Long.parseLong(conDbId)).getName();
		if( pdbName != null)
			return pdbName;
		else return getBundle().getString("UNKNOWN");
		}
		catch( Exception e)
		{
			return	"";
		}
	}

	/**
	 * Is this column hidden? The PDB name column is hidden for non-CDB databases.
	 * @return <code>true</code> if this column is hidden. <code>false</code> if not hidden.
	 */
	public boolean isColumnHidden(int columnIndex)
	{
		if(columnIndex == COLUMN_PDB_NAME && !((HistoricalWaitDetails)m_parentBean).getIsCDB())
				return true;
			else
				return false;
	}

//-------------------------------------------------------------------------
// protected methods
//-------------------------------------------------------------------------
	protected String getColumnNameForKey()
	{
		return  getBundle().getString("PLSQL_SUBPROGRAM");
	}

	/**
	 * Compares two rows for sorting.
	 * @param  o1   first object
	 * @param  o2   second object
	 * @return an integer < 0 if object 1 is less than object 2,
	 *         0 if they are equals, and an integer > 0 if
	 *         object 1 is greater than object 2.
	 */
	public int compare(Object o1, Object o2) 
	{

		// Column 0 (activity) is sorted by the base class; every other column is ordered here.
		if (m_columnIndex == 0) 
			return super.compare(o1,o2);

		int comp = 0;
		AshKeyAndData a1 = (AshKeyAndData)o1;
		AshKeyAndData a2 = (AshKeyAndData)o2;
		// If either row has no OraActionableWait, comp stays 0 and the two rows compare as equal.
		if ((a1.getFirstActionableWait() instanceof OraActionableWait) && 
			(a2.getFirstActionableWait() instanceof OraActionableWait)) 
		{
			OraActionableWait w1;
			OraActionableWait w2;
			w1 = a1.getFirstActionableWait();
			w2 = a2.getFirstActionableWait();	
			
			Comparable c1 = null;
			Comparable c2 = null;
			OraPlsql plsql1 = (OraPlsql)w1.getActionable();
			OraPlsql plsql2 = (OraPlsql)w2.getActionable();
 
		// Only the subprogram column gets a sort key; for the PDB column c1 and c2 stay null and
		// all rows compare equal.
		if (m_columnIndex == 2) 
		{
			c1 = _getResolvedName(plsql1.getObjectId(),plsql1.getSubprogramId(), plsql1.getConDbId());
			c2 = _getResolvedName(plsql2.getObjectId(),plsql2.getSubprogramId(), plsql2.getConDbId());
		}
		
		// Nulls sort before non-null values when ascending; the direction flip below reverses this
		// too.
		if (c2 == null) 
			comp = (c1 == null ? 0 : 1);
		     else if (c1 == null) 
				   comp = -1;
			      else 
					   comp = c1.compareTo(c2);
		}
		return (m_ascending ? comp : -comp);
	}

//-------------------------------------------------------------------------
// private methods
//-------------------------------------------------------------------------
	private String _getResolvedName(String objectId,  String subprogramId, String conDbId)
	{
		try
		{
			String resolvedName = null;
	
			if (!(((HistoricalWaitDetails)m_parentBean).isCentralAWRMode()))
			{
				// Without a container DB ID the non-CDB lookup is used; otherwise the DB ID is
				// converted to a container ID and passed as a string.
				if(conDbId==null)
					resolvedName = _getValueResolver().getPlsqlSubprogram(objectId, subprogramId);	
				else
					resolvedName = _getValueResolver().getPlsqlSubprogramCDB(objectId, subprogramId,  
						Long.toString(_getValueResolver().getConIdForDbId(Long.parseLong(conDbId))));

				}
			// An unresolved name falls back to "objectId.subprogramId", e.g. "1234.5", and any
			// exception yields "".
			return (resolvedName == null ? objectId +"."+subprogramId: resolvedName);
		}
		catch (Exception ex)
		{
			return "";
		}
	}

	//-------------------------------------------------------------------------
	// Constants
	//-------------------------------------------------------------------------
	private static final int COLUMN_ACTIVITY = 0;

	private static final int COLUMN_PDB_NAME = 1;

	private static final int COLUMN_SUBPROGRAM = 2;
}
