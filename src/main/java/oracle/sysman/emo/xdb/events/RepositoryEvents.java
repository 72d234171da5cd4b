/*
 * Loads the repository's event listeners. The constructor queries the configuration paths, reads
 * each path's XML content, parses its listener entries and puts them all in one table data source,
 * sorted by resource configuration. getInstance keeps one shared instance, so connections passed
 * on later calls are ignored and the data is not reloaded. setLocale passes the locale on so that
 * column titles are localized.
 */
package oracle.sysman.emo.xdb.events;

import java.io.StringReader;
import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.xdb.XDBUtil;

public class RepositoryEvents implements Constants
{
	private EMConnection connection;

	private String[] configPaths;

	private RepositoryEventUIDataSource dataSourceUI;

	private static RepositoryEvents events = null;

	private Locale m_locale = null;
	
	public RepositoryEventUIDataSource getEventDataSourceUI()
	{
		if (dataSourceUI == null)
		{
			RepositoryEventDataSource dataSource = new RepositoryEventDataSource();
			dataSourceUI = new RepositoryEventUIDataSource(dataSource);
		}
		return dataSourceUI;
	}
	
	public String[] getConfigPaths()
	{
		return configPaths;
	}
	
	private RepositoryEvents(EMConnection connection)
	{
		this.connection = connection;
		populateDataSource();
	}

	public static synchronized RepositoryEvents getInstance(EMConnection connection)
	{
		// Synchronized so that concurrent first calls build only one instance.
		if (events == null)
		{
			events = new RepositoryEvents(connection);
		}
		return events;
	}

	public void setLocale(Locale l)
	{
		m_locale = l;
		((RepositoryEventDataSource)getEventDataSourceUI().getTwoDDataSource()).setLocale(l);
	}
	
	private void initConfigPaths()
	{
		Statement statement = null;
		ResultSet resultSet = null;
		try
		{
			statement = connection.createStatement();
			resultSet = statement.executeQuery(CONFIG_PATH_SQL);
			// If several rows come back, the last string array is kept. An array of any other type
			// leaves configPaths as it was.
			while (resultSet.next())
			{
				Array array = resultSet.getArray(1);
				Object object = array.getArray();

				if (object instanceof String[])
				{
					configPaths = (String[]) object;
				}

			}
		}
		catch (SQLException e)
		{
			// On failure configPaths keeps its earlier value, which is null on first load, and the
			// finally block still closes the statement and result set.
			return;
		}
		finally
		{
			JDBCUtil.close(statement, resultSet);
		}
	}

	private void populateDataSource()
	{
		initConfigPaths();
		ArrayList events = new ArrayList();
		// The null check lets a failed or empty path query produce an empty table.
		for (int i = 0; configPaths != null && i < configPaths.length; i++)
		{
			String value = XDBUtil.getXMLContent(connection, configPaths[i]);
			ArrayList eventList = parseRepositoryEvent(configPaths[i], value);
			// flatten array elements
			events.addAll(eventList);			
		}
		
		// DataSource
		dataSourceUI = getEventDataSourceUI();
		RepositoryEventDataSource dataSource = (RepositoryEventDataSource)dataSourceUI.getTwoDDataSource();
		dataSource.addData(events);
	}

	/**
	 * Each path gets its own reader and parser. The path is stored on every parsed event as its
	 * resource configuration.
	 */
	private static ArrayList parseRepositoryEvent(String resourceConfig, String value)
	{
		StringReader reader = new StringReader(value);
		RepositoryEventsParser parser = new RepositoryEventsParser();
		parser.setReader(reader);
		return parser.getRepositoryEventList(resourceConfig);
	}
}
