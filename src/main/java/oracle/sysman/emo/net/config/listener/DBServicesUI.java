/*
 * Builds a three-column table of static database services (global database name, Oracle home, SID)
 * on top of CommonDataSource, which owns the shared m_rows and m_columnNames. populate() reads
 * localized column headers using the parent network object's locale. It then rebuilds every row
 * from DBServices in index order and finally resets sort status and comparators. addService
 * appends a single row to whatever list is current, and the next populate() replaces that list
 * entirely.
 */
package oracle.sysman.emo.net.config.listener;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emo.net.common.CommonDataSource;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

public class DBServicesUI extends CommonDataSource 
{

	private static final Category s_log = Category.getInstance(
		"emo.net");

	/**
	 * Bundle keys for the column headers; their order must match the field order placed into each
	 * row array.
	 */
	private static String[] m_columnNameIDs = {
		"GLOBAL_DATABASE_NAME_COL",
		"ORACLE_HOME_COL",
		"COL"	
	};

	private DBServices m_dbServices;
	/**
	 * One entry per column, so its length has to stay equal to that of m_columnNameIDs.
	 */
	private static final int[] m_columnTypes = {0, 0, 0};


	public DBServicesUI(DBServices dbServices)
	{
		super(m_columnTypes);
	
		m_dbServices = dbServices;
	}
		
	public void addService(StaticServiceAttributes attributes)
	{
		if(s_log.isDebugEnabled())
			s_log.debug("Added new row for DB Service : " + attributes.toString());
	
		// Appends without resetting sort state; the row keeps the same name, home, SID order as
		// populate() uses.
		m_rows.add(new Object[] {attributes.m_gdbname, attributes.m_oracleHome, 
				attributes.m_sid } );
	}

	public void removeAllElements()
	{
		m_rows.clear(); 
	}

	public void populate()
	{
		// The cast fails with ClassCastException if the parent admin object is not a
		// NetworkObject.
		NetworkObject parent = (NetworkObject)m_dbServices.getParentAdminObject();

		m_columnNames = new String[m_columnNameIDs.length];

		// Headers follow the parent object's locale; a key absent from the bundle makes getString
		// throw MissingResourceException.
		ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), parent.getLocale());

	    for(int i = 0; i < m_columnNameIDs.length; i++)
	    {
		    m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
	    }	

		// A fresh list is built and swapped in below, so rows added earlier through addService are
		// dropped.
		ArrayList list = new ArrayList();
		StaticServiceAttributes service;
		int count = m_dbServices.getServicesCount();
		if(s_log.isDebugEnabled())
			s_log.debug("Db Services count : " + count);
		for(int i = 0; i < count; ++i)
		{
			service = m_dbServices.getServiceAt(i);
			if( s_log.isDebugEnabled() )
			  s_log.debug("Added row for DB Service At:  " + i + " : " + service.toString());
			// Populate the UI with only static service data
			list.add(i, new String[] {service.m_gdbname, service.m_oracleHome, 
				service.m_sid});
		}
		m_rows = list;
		// Sort status and comparators are reset only after the new rows are in place.
		initializeColumnSortStatus();
		setColumnComparators();
	}

}
