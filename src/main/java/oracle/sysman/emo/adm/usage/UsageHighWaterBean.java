/*
 * Supplies high-water mark rows to the UI by reading them from the parent UsageBean, which also
 * gives it messages, the initialization type, URL resolution and the version flag. One table data
 * source is built lazily and wrapped by two UI data sources, one for interactive display and one
 * for printing, that share the same rows. initialize clears the interactive table so the next
 * request rebuilds it from the parent's current vector.
 */
package oracle.sysman.emo.adm.usage;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class UsageHighWaterBean extends AdminObject
{
	/**
	 * Parent bean passed to the constructor; every delegating method here reads through it.
	 */
	UsageBean m_usageBean = null;
	String m_selectedPlan=null;

	
	private UsageStatisticsSQLGenerator m_usageStatisticsSQLGenerator = null;
	private UsageHighWaterTableDataSource m_highWaterTableDataSource = null;
	private UsageHighWaterTableUIDataSource m_highWaterTableUIDataSource = null;
	private UsageHighWaterTableUIDataSource m_printableHighWaterTableUIDataSource = null;

	public UsageHighWaterBean(UsageBean bean)
	{
		m_usageBean=bean;
	}

	public void initialize() throws AdminObjectException
	{
		if(!isCreating()) 
		{
			super.initialize();
		}	
		
		// Clearing both references makes getHighWaterTable build a new data source; the printable
		// table is kept but is bound to the new data source on its next request.
		m_highWaterTableDataSource = null;
		m_highWaterTableUIDataSource = null;
	}

	/** Factory method gets SQL generator */
	public EMObjectSQLGenerator getSQLGenerator()
	{
		String dbVersion=null;
		

		if ( null == m_usageStatisticsSQLGenerator)
		{
			m_usageStatisticsSQLGenerator = UsageStatisticsSQLGenerator.getInstance();
		}
		return m_usageStatisticsSQLGenerator;
	}

	/** Factory method gets an initializer for the initialization type */
	public EMObjectInitializer getInitializer()
	{
		EMObjectInitializer initializer = null;
		// The initialization type comes from the parent; only type 0 yields an initializer.
		int iniType = m_usageBean.getInitializationType();
		if (0 == iniType)
		{
			initializer = DBUsageStatisticsInitializer.getInstance();
		}
		return initializer;
	}
	
	// for UI
	public Vector getHighWaterMarks()
	{
		return m_usageBean.getHighWaterMarks();
	}
	
	public UsageHighWaterTableUIDataSource getHighWaterTable()
	{
		if (null == m_highWaterTableUIDataSource)
		{
			// The data source reads the parent's high-water vector once, at construction.
			m_highWaterTableDataSource = new UsageHighWaterTableDataSource(this);
			m_highWaterTableUIDataSource = new UsageHighWaterTableUIDataSource(m_highWaterTableDataSource);
		}
		return m_highWaterTableUIDataSource;
	}
	
	public UsageHighWaterTableUIDataSource getPrintableHighWaterTable()
	{
		if (null == m_printableHighWaterTableUIDataSource)
		{
			
			 /* create one once */
			if ( null == m_highWaterTableDataSource) m_highWaterTableDataSource = new UsageHighWaterTableDataSource(this);
			m_printableHighWaterTableUIDataSource = new UsageHighWaterTableUIDataSource(m_highWaterTableDataSource);
		}
		// Recreates the data source if initialize cleared it, then rebinds the printable table to
		// it and resets it to the first row on every fetch.
		if ( null == m_highWaterTableDataSource) m_highWaterTableDataSource = new UsageHighWaterTableDataSource(this);
		m_printableHighWaterTableUIDataSource.setTwoDDataSource(m_highWaterTableDataSource);
		   
		m_printableHighWaterTableUIDataSource.setIndexOfFirstVisibleRow(0);
		return m_printableHighWaterTableUIDataSource;
		
	}
	
	public int getRowCount()
	{
		int rowCount = 0;
		// Counting rows builds the interactive table if it does not exist yet.
		UsageHighWaterTableUIDataSource table = getHighWaterTable();
		if( null != table)
			rowCount = table.getRowCount();
		return rowCount;
	}

	public String getString(String MsgID)
	{
		return m_usageBean.getString(MsgID);
	}
	  	
	public  boolean getDbVersionPre10()
	{
		return m_usageBean.getDbVersionPre10();
	}
	
	public String resolveURLPrefix(String url) {
    String resolvedURL = null;
    // Null is returned when no parent bean is set.
    if(m_usageBean != null)
      resolvedURL = m_usageBean.resolveURLPrefix(url);
    return resolvedURL;
  }

}
