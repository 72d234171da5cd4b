package oracle.sysman.emo.adm.storage.controlfile;

import java.util.HashMap;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * ControlfileRecSectionsTableUI is the table UI data source for the control file
 * record sections in the Control Files page.
 */
public class ControlfileRecSectionsTableUI extends SimpleTableUIDataSource 
{

	/**
	 * constructor
	 */
	ControlfileRecSectionsTableUI ( ControlfileRecSectionsTableDS recSectionsDS ) 
	{
		super ( recSectionsDS );
	}

	/**
	 * gets the type for the given column
	 */
	public int getColumnType( int columnIndex )
	{
		return super.getColumnType( columnIndex );
	}

	/**
	 * returns true if columnIndex is 4
	 */
	public boolean isColumnHidden ( int columnIndex ) 
	{
		// The description column stays in the data for getUrlAt but is not shown as a column.
		if ( columnIndex == 4 )
		{
			return true;
		} 

		return false;
	}

	/**
	 * gets the URL for the Type at the given location
	 */
	public String getUrlAt ( int rowIndex, int colIndex )
	{
		// Only column 0 gets link parameters; other columns get a URL from an empty prefix and an
		// empty parameter map.
		HashMap props = new HashMap();

		String url = "";
		
		if ( colIndex == 0 )
		{
			props.put( "secType", getDataAt( rowIndex, 0 ) );
			// Reads the hidden description column so the detail page can show it without a second
			// query.
			props.put( "desc" , getDataAt( rowIndex, 4 ) );
			props.put( "event", "showdescription" );
			props.put( "pageName", "/database/storage/controlfile/recSectionPage" );
			// Reaches the control file through the data source, which only works while this UI
			// wraps a ControlfileRecSectionsTableDS.
			url = (( ControlfileRecSectionsTableDS ) getTwoDDataSource()).m_controlfile.resolveURLPrefix( "/database/storage/controlfile" );
		}

		return URLUtil.getURL( url, props );
	}

}
