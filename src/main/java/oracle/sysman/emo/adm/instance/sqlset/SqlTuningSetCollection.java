package oracle.sysman.emo.adm.instance.sqlset;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBMonitoringObject;

/**
 * 
 * This class is the model for all SQL tuning sets.
 */
public class SqlTuningSetCollection extends DBMonitoringObject
{

	public void init(EMConnection con) throws SQLException
	{
		SqlSetInitializer.initialize(this, con);
		// a reload rebuilds the data sources over the new rows on their next request
		m_SqlSetDataSource = null;
	}

	//UI variables
	public String getHeader()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());
		return rb.getString("SQL_TUNING_SETS");
	}

	/**
	 * getter for the {@link SqlSetUIDataSource} to be displayed in the application view
	 * @return the {@link SqlSetUIDataSource} to be displayed
	 */
	public SqlSetUIDataSource getSqlSetUIDataSource()
	{
		// The data sources are built once per load and then reused, so sorting, paging and
		// filtering stay; later calls only replace the source rows with the current m_stsSet.
		if (m_SqlSetDataSource == null)
		{
			m_SqlSetDataSource = new SqlSetDataSource(m_stsSet);
			m_SqlSetDataSource.setLocale(this.getLocale());
			m_SqlSetUIDataSource = new SqlSetUIDataSource(m_SqlSetDataSource, this.getLocale());
			m_SqlSetUIDataSource.setIndexOfFirstVisibleRow(0);
			// Gives the UI data source the context, target name and type it needs to build detail
			// links.
			m_SqlSetUIDataSource.setStsSet(this);
		}
		else
		{
			// Only the wrapped source is refreshed; the UI data source's sorted copy keeps the
			// rows it already had until it is refiltered or reinitialized.
			m_SqlSetDataSource.setObjects(m_stsSet); // NEED to deal with selected object. Which one is selected
		}
		return m_SqlSetUIDataSource;
	}

	//Selection Model
	protected SqlSetDataSource	m_SqlSetDataSource		= null;
	protected SqlSetUIDataSource	m_SqlSetUIDataSource	= null;
	protected ArrayList				m_stsSet				= new ArrayList();
	protected SqlSet				m_selectedSts		= null;

	/**
	 * getter of the selected STS
	 * @return the selected STS
	 */
	public SqlSet getSelectedSet()
	{
		return m_selectedSts;
	}

	/**
	 * setter for the selected STS
	 * @param o
	 */
	public void setSelectedSet(SqlSet o)
	{
		m_selectedSts = o;
	}

	/**
	 * Getter for the selected STS name
	 * 
	 * @return the STS name
	 */
	public String getSelectedName()
	{
		// The getSelected methods require a selection; with none set they fail on the null
		// m_selectedSts.
		return m_selectedSts.getName();
	}

	/**
	 * Getter for the selected STS owner
	 * 
	 * @return the STS owner
	 */
	public String getSelectedOwner()
	{
		return m_selectedSts.getOwner();
	}

	public String getSelectedDescription()
	{
		return m_selectedSts.getDescription();
	}

	public int getSelectedID()
	{
		return m_selectedSts.getId();
	}

	public String getSelectedCreationTime()
	{
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, this.getLocale());
		return formatter.format(SqlSetDataSource.getCreationTime(m_selectedSts));
	}

	public String getSelectedLastModifiedTime()
	{
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, this.getLocale());
		return formatter.format(SqlSetDataSource.getLastModifiedTime(m_selectedSts));
	}

	protected String	m_searchName	= "";

	/**
	 * getter for the search name
	 * 
	 * @return the search name
	 */
	public String getSearchName()
	{
		return m_searchName;
	}

	/**
	 * setter for the search name
	 * @param s
	 */
	public void setSearchName(String s)
	{
		m_searchName = s;
	}

	/**
	 * The getter for the SQL tuning set data source
	 * @return the SqlSetDataSource
	 */
	public SqlSetDataSource getSqlSetDataSource()
	{
		if (m_SqlSetDataSource == null)
		{
			// Builds both data sources as a side effect.
			getSqlSetUIDataSource();
		}
		return m_SqlSetDataSource;
	}

	/**
	 * Extracts the STS from the stsset by DB id
	 * 
	 * @param id the sts id from DB
	 * @return the SqlSet identified by the id or null if it could not be found
	 */
	public SqlSet findStsById(int id)
	{
		// Linear search; with duplicate ids the first match in list order wins.
		int size = m_stsSet.size();
		SqlSet sts = null;
		for (int i = 0; i < size; i++)
		{
			SqlSet s = (SqlSet) m_stsSet.get(i);
			if (s.getId() == id)
			{
				sts = s;
				break;
			}
		}
		return sts;
	}

	/* Cross-version logic */

	/**
	 * Returns true if the target database version is equal or higher that 11g.
	 */
	public boolean isVersion11gOrHigher()
	{
		EMConnection con = getConnection();
		// Without a connection the version is treated as lower than 11g.
		return ((con == null) ? false : con.isVersionEqualOrHigher(VERSION_11g));
	}

	public static String	VERSION_11g	= "11.0.0";

}
