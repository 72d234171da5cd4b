package oracle.sysman.emo.util.data;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.ui.Cigar;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * The <b>MonitorFilesTableUI</b> data source provides a UI data source of
 * two dimensional table data for the dump files table.
 */
public class MonitorFilesTableUI extends SimpleTableUIDataSource
{
	MonitorFilesTableUI(MonitorFilesTableDS  filesDS)
	{
		super(filesDS);
		// Every new UI source starts showing from the first row.
		this.setIndexOfFirstVisibleRow(0);
	}	
    /**
     * Get the type of the column.
     * 
     * @param columnIndex The column for which to get the type
     * @return int The type of the object at the column.
     */
    @Override
    public int getColumnType(int columnIndex)
    {
        return super.getColumnType(columnIndex);
    }

    /**
     * Indicates whether or not a particular column should be displayed.
     * 
     * @param columnIndex The index of the column of to check for visibility.
     * @return boolean True, if the column is to be hidden.
     */
    @Override
    public boolean isColumnHidden(int columnIndex)
    {
        return false;
    }

    /**
     * Set the HttpServletRequest
     * 
     * @param request the HttpServletRequest
     */
    public void setRequestObject(HttpServletRequest request)
    {
        // The cast assumes this source was built around a MonitorFilesTableDS.
        if (twoDDataSource != null && request != null)
        {
            ((MonitorFilesTableDS) twoDDataSource).setRequestObject(request);
        }
    }

    @Override
    public Object getDataAt( int rowIndex, int columnIndex, int itemIndex )
    {
    	// The value of the gauge item
        if ( itemIndex == 5 ) 
        {
        	String num = (String)((MonitorFilesTableDS)twoDDataSource).getDataAt( rowIndex, columnIndex );

        	// A missing or empty cell becomes a gauge value of 0. Any other text that is not a
        	// number makes new Float throw NumberFormatException.
        	if ( num == null || num.equals("") )
        	{
        		num = "0";
        	}

        	// Convert the value to a Float
        	return new Float(num);
        }
    	return null;
    }
    
    /**
     * Get the image
     */
    @Override
    public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
    {
    	Hashtable cigarData = new Hashtable();
    	MonitorFilesTableDS ds = (MonitorFilesTableDS)twoDDataSource;
    	
    	// getCigarData fills cigarData with the image entries for this row, based on bytes written
    	// and maximum size. A null cell reaches it as the text "null" through String.valueOf.
    	Cigar.getCigarData( ds.getRequestObject(),
    			              cigarData,
    			              String.valueOf(ds.getBytesWrittenData(rowIndex, columnIndex)),
    			              String.valueOf(ds.getMaxSizeData(rowIndex, columnIndex)) );

    	// Items 0 to 3 are the cigar images. Item 4 is a fixed spacer image, and any other item
    	// has no image.
    	switch (itemIndex)
        {
    		case 0:
    			return (String)cigarData.get("img0Src");

    		case 1:
    			return (String)cigarData.get("img1Src");

    		case 2:
    			return (String)cigarData.get("img2Src");

    		case 3:
    			return (String)cigarData.get("img3Src");
    			
    		case 4:
    			// This needs a request set through setRequestObject. Without one, getRequestObject
    			// returns null and this line throws NullPointerException.
    			return ( ds.getRequestObject().getContextPath() + "/cabo/images/t.gif" );
        }
    	return null;
    }

    public String getImageWidthAt(int rowIndex, int columnIndex, int itemIndex)
    {
	   	// The cigar data is rebuilt on every call, just as in getImageAt, so the width matches the
	   	// image for the same row.
	   	Hashtable cigarData = new Hashtable();
	   	MonitorFilesTableDS ds = (MonitorFilesTableDS)twoDDataSource;
	   	    	
	    Cigar.getCigarData( ds.getRequestObject(),
	    	                 cigarData,
	    	                 String.valueOf(ds.getBytesWrittenData(rowIndex, columnIndex)),
	    	                 String.valueOf(ds.getMaxSizeData(rowIndex, columnIndex)) );
	    	    	
	    	switch (itemIndex)
	        {
	    		case 0:
	    			return (String)cigarData.get("img0Width");

	    		case 1:
	    			return (String)cigarData.get("img1Width");

	    		case 2:
	    			return (String)cigarData.get("img2Width");

	    		case 3:
	    			return (String)cigarData.get("img3Width");
	    			
	    		case 4:
	    			// The spacer image is always 10 wide.
	    			return "10";
	        }
	    	return null;
    }

    public String getImageHeightAt(int rowIndex, int columnIndex, int itemIndex)
    {
	   	Hashtable cigarData = new Hashtable();
	   	MonitorFilesTableDS ds = (MonitorFilesTableDS)twoDDataSource;
	   	    	
	    Cigar.getCigarData( ds.getRequestObject(),
	    	                 cigarData,
	    	                 String.valueOf(ds.getBytesWrittenData(rowIndex, columnIndex)),
	    	                 String.valueOf(ds.getMaxSizeData(rowIndex, columnIndex)) );
	    	    	
	    	switch (itemIndex)
	        {
	    		case 0:
	    			return (String)cigarData.get("img0Height");

	    		case 1:
	    			return (String)cigarData.get("img1Height");

	    		case 2:
	    			return (String)cigarData.get("img2Height");

	    		case 3:
	    			return (String)cigarData.get("img3Height");
	    			
	    		case 4:
	    			// The spacer takes the height of the first cigar image, so it lines up with
	    			// the bar.
	    			return (String)cigarData.get("img0Height");
	        }
	    	return null;
    }

    @Override
    public int getItemCount(int columnIndex)
    {
    	if ( columnIndex == ((MonitorFilesTableDS)twoDDataSource).getCigarColumnIndex() )
    	{
    		// The 6 items must match the length of itemTypes, because getItemType indexes that
    		// array directly.
    		return 6;
    	}
    	return super.getItemCount(columnIndex);
    }

    @Override
    public int getItemSpacing(int columnIndex)
    {
    		return 0;
    }
    
    
    @Override
    public int getItemType(int columnIndex, int itemIndex)
    {
    	if ( columnIndex == ((MonitorFilesTableDS)twoDDataSource).getCigarColumnIndex() )
    	{
    		// An itemIndex above 5 throws ArrayIndexOutOfBoundsException.
    		return itemTypes[itemIndex];
    	}
		return super.getItemType(columnIndex, itemIndex);
    }

    /**
     * Get the column alignment
     * 
     * @param columnIndex
     * @return an int indicating the column alignment
     */
    @Override
    public int getColumnAlignment(int columnIndex)
    {
    	if ( columnIndex == ((MonitorFilesTableDS)twoDDataSource).getCigarColumnIndex() )
    	{
    		// Only the cigar column gets alignment 201. The other columns keep the default.
    		return 201;
    	}
    	return super.getColumnAlignment(columnIndex);
    }

    /**
     * Get the icon for the specified row and column index
     * 
     * @param rowIndex The row index of the icon to return.
     * @param columnIndex The column index of the icon to return.
     * @return String the icon.
     */
    @Override
    public String getImageAt(int rowIndex, int columnIndex)
    {
        return ((MonitorFilesTableDS)twoDDataSource).getImageAt(rowIndex, columnIndex);
    }
    
    // Item types of the cigar column: five images followed by the gauge
    private int[] itemTypes =
    {
    		101,
    		101,
    		101,
    		101,
    		101,
			0
    };
}
