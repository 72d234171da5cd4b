/*
 * Shows the parent MView's master list as a three-column table. Row count and cells are read from
 * getMasterInfoList() on every call, so the table tracks that list as it changes. Headers are
 * looked up in the DBObjectMsg bundle for the current locale, and the UI wrapper is built once and
 * then reused.
 */
package oracle.sysman.emo.adm.schema.mview;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class MasterInfoDataSource
		extends AbstractTwoDDataSource
{
	MView  m_theMViewBean;
	private final static String columnNames[] = {
		"OWNER",
		"NAME", 
		"LINK"
	};
	private final static int    columnTypes[] = {
		0,
		0,
		0
	};
	private MasterInfoUIDataSource m_masterInfoUIDS = null;

	public MasterInfoDataSource(MView theMView)
	{
		m_theMViewBean = theMView;
	}

	public MasterInfoUIDataSource getMasterInfoUI()
	{
		if (m_masterInfoUIDS == null)
		{
			m_masterInfoUIDS = new MasterInfoUIDataSource(this);
		}
		return m_masterInfoUIDS;
	}

	public int getColumnCount()
	{
		return 3;
	}

	public String[] getColumnNames()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
		String[] newcol = new String[columnNames.length];		
		for(int i=0;i<columnNames.length;i++)
		{
			if(columnNames[i].equals(""))
				newcol[i]="";
			else
				newcol[i] = rb.getString(columnNames[i]);
		}
		return newcol;
	}

	public int getRowCount()
	{
		// Reads the list size on each call rather than caching it.
		return(m_theMViewBean.getMasterInfoList().size());
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{

		MasterInfo masterInfo = (MasterInfo)
			(m_theMViewBean.getMasterInfoList().get(rowIndex));

		// Column 2, the LINK header, returns m_type; any index outside 0 to 2 returns null.
		switch (columnIndex)
		{
			case 0:
				return masterInfo.m_owner;

			case 1:
				return masterInfo.m_table;

			case 2:
				return masterInfo.m_type;
		}
		return null;
	}

	public int getColumnType(int columnIndex)
	{
		// An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		return columnTypes[columnIndex];
	}

	public int getMaximumLength(int columnIndex)
	{
		return 60;
	}
}
