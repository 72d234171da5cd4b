/*
 * Abstract base for a storage clause whose extent settings live in the object's current
 * attributes: initial and next extent sizes with their units, percent increase, minimum and
 * maximum extents, and an unlimited-maximum flag. Every accessor casts getCurrentAttributes to
 * StorageClauseAttributes, so the attributes must be of that type or a ClassCastException follows.
 * The SQL generator and the UI helper are each created on first request and then reused.
 */
package oracle.sysman.emo.adm;

public abstract class StorageClause extends ComponentDBObject 
{
	
	/**
	 * Null until getSQLGenerator first obtains it from StorageClauseSQLGenerator.getInstance.
	 */
	protected StorageClauseSQLGenerator m_storageClauseSQLGenerator;
	/**
	 * Null until getStorageClauseUI first creates it around this object.
	 */
	protected StorageClauseUI m_storageClauseUI;
	
	public StorageClause()
	{
		super();
		m_storageClauseSQLGenerator = null;
		m_storageClauseUI = null;
	}
	
	/**
	 * Each size is an int paired with a separate unit string; no unit conversion is done here.
	 */
	public int getInitExtentSize()
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		return current.m_initExtentSize;
	}
	
	public void setInitExtentSize(int initExtentSize)
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		current.m_initExtentSize = initExtentSize; 
	}

	public String getInitExtentSizeUnit()
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		return current.m_initExtentSizeUnit;		
	}
	
	public void setInitExtentSizeUnit(String initExtentSizeUnit)
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		current.m_initExtentSizeUnit = initExtentSizeUnit;
	}

	public int getNextExtentSize()
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		return current.m_nextExtentSize;
	}
	
	public void setNextExtentSize(int nextExtentSize)
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		current.m_nextExtentSize = nextExtentSize;
	}

	public String getNextExtentSizeUnit()
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		return current.m_nextExtentSizeUnit;
	}
	
	public void setNextExtentSizeUnit(String nextExtentSizeUnit)
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		current.m_nextExtentSizeUnit = nextExtentSizeUnit;
	}

	public int getPctIncrease()
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		return current.m_pctIncrease;
	}
	
	public void setPctIncrease(int pctIncrease)
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		current.m_pctIncrease = pctIncrease;
	}

	public int getMinExtents()
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		return current.m_minExtents;
	}
	
	public void setMinExtents(int minExtents)
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		current.m_minExtents = minExtents;
	}

	public int getMaxExtents()
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		return current.m_maxExtents;
	}
	
	public void setMaxExtents(int maxExtents)
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		current.m_maxExtents = maxExtents;
	}
	
	/**
	 * The unlimited flag is stored separately from m_maxExtents, so setting it leaves the numeric
	 * maximum unchanged.
	 */
	public boolean isUnlimitedMaxExtents()
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		return current.m_bUnlimitedMaxExtents;
	}
	
	public void setUnlimitedMaxExtents(boolean isUnlimitedMaxExtents)
	{
		StorageClauseAttributes current = (StorageClauseAttributes)getCurrentAttributes();
		current.m_bUnlimitedMaxExtents = isUnlimitedMaxExtents;
	}

	public EMObjectSQLGenerator getSQLGenerator()
	{
		String dbVersion = null;
		
		if( m_storageClauseSQLGenerator == null )
		{	
			// Fetched once and cached in the field; it is returned through the wider
			// EMObjectSQLGenerator type.
			m_storageClauseSQLGenerator = StorageClauseSQLGenerator.getInstance();
		}
		return m_storageClauseSQLGenerator;		
	}
	
	public StorageClauseUI getStorageClauseUI()
	{
		if( m_storageClauseUI == null )
		{	
			// Created with a reference to this clause on the first call; later calls return that
			// same helper.
			m_storageClauseUI = new StorageClauseUI(this);
		}
		return m_storageClauseUI;
	}
}
