/*
 * Holds resource events as read-only table rows with four columns: handler, description, language
 * and events. addData replaces all rows and sorts them ascending by handler. sort reorders through
 * ResourceEventComparator and records the sorted column and direction in an instance array that
 * getColumnSortingStatus reads.
 */
package oracle.sysman.emo.xdb.events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.xdb.EventsMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class ResourceEventDataSource extends AbstractTwoDDataSource
{
	private ArrayList data = new ArrayList();

	private static final String COLUMN_IDS[] =
		{
			"HANDLER",	
			"DESCRIPTION",	
			"LANGUAGE",	
			"EVENTS"	
		 };

	// 1 = sortable, 2 = sorted ascending, 3 = sorted descending
	private final int COULUMN_SORT_TYPES[] =
		{	
			2,
			1,
			1,
			1	
		 };

	private static final int COULUMN_TYPES[] =
		{	
			0,
			0,
			0,
			0
		 };

	private static String[] columnNames;

	public ResourceEventDataSource()
	{
		data.clear();
	}

	public boolean isReadOnly(int rowIndex, int colIndex)
	{
		return true;
	}

	/**
	 * The names are read using the current caller's locale.
	 */
	public String[] getColumnNames()
	{
		// A new array is built on every call, so callers may change the array they get back.
		String[] columnNames;
		{
			ResourceBundle bundle = ResourceBundle.getBundle(EventsMsg.class.getName(),getLocale());

			columnNames = new String[COLUMN_IDS.length];
			for (int i = 0; i < columnNames.length; i++)
			{
				columnNames[i] = bundle.getString(COLUMN_IDS[i]);
			}
		}
		return columnNames;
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
		// A row index out of range throws from ArrayList.get. A column past 3 returns null.
		ResourceEvent event = (ResourceEvent) data.get(rowIndex);
		switch (columnIndex)
		{
		case 0:
			return event.getHandler();

		case 1:
			return event.getDescription();

		case 2:
			return event.getLanguage();

		case 3:
			return event.getEvents();

		default:
			return null;
		}
	}


	public void addData(Collection collection)
	{
		data.clear();
		data.addAll(collection);
		// This starting order matches the value 2 (ascending) that column 0 starts with.
		Collections.sort(data, new ResourceEventComparator(0,true));
	}

	public void deleteRow(int rowIndex)
	{
		data.remove(rowIndex);
	}



	public void sort(int columnIndex, boolean ascending)
	{
		Collections.sort(data, new ResourceEventComparator(columnIndex,ascending));
		// Only the chosen column keeps a direction. For example, sort(1, true) leaves {1, 2, 1,
		// 1}.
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
