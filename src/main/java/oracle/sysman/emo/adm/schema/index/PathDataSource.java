/*
 * Keeps an index's path list as Path objects behind a path column and a delete column. An index
 * being created starts with five blank rows; any other index starts with none. Viewing hides the
 * delete column and makes every cell read-only.
 */
package oracle.sysman.emo.adm.schema.index;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.schm.IndexMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class PathDataSource extends AbstractTwoDDataSource
{

	private Index index;

	private ArrayList data;

	private static final String[] COLUMN_IDS = new String[]
	{
		"PATH", "DELETE"
	};

	/**
	 * Static and overwritten by sort, so the sort status is shared by every instance of this
	 * class.
	 */
	private static final int[] COULUMN_SORT_TYPES = new int[]
	{
		1, 0
	};

	private static final int[] COULUMN_TYPES = new int[]
	{
		0, 102
	};

	/**
	 * Static cache filled on the first call with that instance's locale; later calls in any locale
	 * get the same names.
	 */
	private static String[] columnNames;

	public PathDataSource( Index ind )
	{
		index = ind;
		if( index.isCreating() )
		{
			//by default we add 5 rows
			data = new ArrayList( 5 );
			addRows( 5 );
		}
		else
		{
			data = new ArrayList();
		}
	}

	public void addRows( int noRows )
	{
		for( int i = 0; i < noRows; i++ )
		{
			data.add( new Path() );
		}
	}

	public boolean isReadOnly( int rowIndex, int colIndex )
	{
		// rows are editable unless the index is only being viewed
		if( index.isViewing() == false )
		{
			return false;
		}

		return true;
	}

	public int getColumnCount()
	{
		// in view mode the delete column is not shown
		if( index.isViewing() )
		{
			return 1;
		}

		return COLUMN_IDS.length;
	}

	public String[] getColumnNames()
	{
		if( columnNames == null )
		{
			ResourceBundle bundle = ResourceBundle.getBundle( IndexMsg
				.class.getName(), getLocale());
			// Column names are first retrieved from the resource bundle
			columnNames = new String[COLUMN_IDS.length];
			for( int i = 0; i < columnNames.length; i++ )
			{
				columnNames[i] = bundle.getString( COLUMN_IDS[i] );
			}
		}
		return columnNames;
	}

	public int getColumnType( int columnIndex )
	{
		return COULUMN_TYPES[columnIndex];
	}

	public int getRowCount()
	{
		return data.size();
	}

	public Object getDataAt( int rowIndex, int columnIndex )
	{
		Path path = (Path)data.get( rowIndex );
		switch( columnIndex )
		{
			case 0:
				return path.getName();
		}
		return null;
	}

	public void setDataAt( int rowIndex, int columnIndex, Object object )
	{
		Path path = (Path)data.get( rowIndex );
		switch( columnIndex )
		{
			case 0:
				path.setName( object );
				break;
		}
	}

	public void addData( Collection collection )
	{
		// Replaces all rows; the elements must be Path objects because reads and writes cast each
		// row to Path.
		data.clear();
		data.addAll( collection );
	}

	public void deleteRow( int rowIndex )
	{
		data.remove( rowIndex );
	}

	public String getPaths()
	{
		StringBuffer builder = new StringBuffer();
		for( int i = 0; i < data.size(); i ++)
		{
			Path f = (Path)data.get(i);
			// Null rows and blank names are skipped and the rest are joined by single spaces, so
			// names "a", null, "b" give "a b".
			if ( (f != null) && (f.getName() != null) && ( f.getName().trim().length() > 0 ))
			{
				builder.append( f.getName() );

				if (i != data.size() - 1)
					builder.append(" ");
			}
		}

		return builder.toString();
	}

	public void sort( int columnIndex, boolean ascending )
	{
		// The column index is passed as the comparator's sortBy, so only column 0, which matches
		// SORT_BY_NAME, actually reorders rows.
		Collections.sort( data, new PathComparator( columnIndex, ascending ));

		// Every column is reset to status 1, then the sorted column gets 2 for ascending or 3 for
		// descending.
		for( int i = 0; i < COULUMN_SORT_TYPES.length; i++ )
		{
			COULUMN_SORT_TYPES[i] = 1;
		}

		COULUMN_SORT_TYPES[columnIndex] = ascending ? 2 : 3;
	}

	public int getColumnSortingStatus( int columnIndex )
	{
		return COULUMN_SORT_TYPES[columnIndex];

	}

}
