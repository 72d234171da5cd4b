/*
 * Holds repository events as read-only table rows with five columns: resource configuration,
 * handler, description, language and events. addData replaces all rows and sorts them ascending by
 * resource configuration. sort reorders by any column through RepositoryEventComparator and
 * records the column and direction that getColumnSortingStatus reports.
 */
package oracle.sysman.emo.xdb.events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.xdb.EventsMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class RepositoryEventDataSource extends AbstractTwoDDataSource
{
	private ArrayList data = new ArrayList();

	private static final String COLUMN_IDS[] =
		{
		 "RESOURCE_CONFIG",
			"HANDLER",	
			"DESCRIPTION",	
			"LANGUAGE",	
			"EVENTS"	
		 };

	// 1 = sortable, 2 = sorted ascending, 3 = sorted descending
	private static final int COULUMN_SORT_TYPES[] =
		{	
		 2,
			1,
			1,
			1,
			1	
		 };

	private static final int COULUMN_TYPES[] =
		{	
		 0,
			0,
			0,
			0,
			0
		 };

	private static String[] columnNames;

	public RepositoryEventDataSource()
	{
		data.clear();
	}

	public boolean isReadOnly(int rowIndex, int colIndex)
	{
		return true;
	}

	public String[] getColumnNames()
	{
		// The names are looked up for each call using the caller's locale.
		ResourceBundle bundle = ResourceBundle.getBundle(EventsMsg.class.getName(),getLocale());

		String[] names = new String[COLUMN_IDS.length];
		for (int i = 0; i < names.length; i++)
		{
			// A key missing from the bundle makes getString throw MissingResourceException.
			names[i] = bundle.getString(COLUMN_IDS[i]);
		}
		return names;
	}

	public int getColumnType(int columnIndex)
	{
		return COULUMN_TYPES[columnIndex];
	}

	public int getColumnCount()
	{
		return COULUMN_TYPES.length;
	}

	public int getRowCount()
	{
		return data.size();
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		// A row index out of range throws from ArrayList.get. A column past 4 returns null.
		RepositoryEvent event = (RepositoryEvent) data.get(rowIndex);
		switch (columnIndex)
		{
		case 0:
			return event.getResourceConfig();

		case 1:
			return event.getHandler();

		case 2:
			return event.getDescription();

		case 3:
			return event.getLanguage();

		case 4:
			return event.getEvents();

		default:
			return null;
		}
	}


	public void addData(Collection collection)
	{
		data.clear();
		data.addAll(collection);
		// This starting order matches the value 2 (ascending) that column 0 starts with in
		// COULUMN_SORT_TYPES.
		Collections.sort(data, new RepositoryEventComparator(0,true));
	}

	public void deleteRow(int rowIndex)
	{
		data.remove(rowIndex);
	}



	public void sort(int columnIndex, boolean ascending)
	{
		Collections.sort(data, new RepositoryEventComparator(columnIndex,ascending));
		// Every column is reset to sortable before the chosen one is marked, so only one column
		// reports a direction. For example, sort(2, false) leaves {1, 1, 3, 1, 1}.
		for (int i = 0; i < COULUMN_SORT_TYPES.length; i++)
		{
			COULUMN_SORT_TYPES[i] = 1;
		}

		COULUMN_SORT_TYPES[columnIndex] = ascending ? 2 : 3;
	}

	public int getColumnSortingStatus(int columnIndex)
	{
		return COULUMN_SORT_TYPES[columnIndex];
	}
}
