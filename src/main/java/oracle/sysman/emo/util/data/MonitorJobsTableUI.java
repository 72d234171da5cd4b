/*
 * Adapts a MonitorJobsTableDS for table rendering and draws its cigar column as six items per
 * cell: four bar images, a spacer image and the numeric percent done. Each image getter works out
 * the bar images afresh from the row's percent-done value against a total of "100". It then reads
 * the image source, width or height for the requested item from the filled Hashtable. Other
 * columns fall back to the base class. A request object must be set before the images are asked
 * for, because the spacer path is built from its context path.
 */
package oracle.sysman.emo.util.data;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.ui.Cigar;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class MonitorJobsTableUI extends SimpleTableUIDataSource
{
    MonitorJobsTableUI(MonitorJobsTableDS dataSource)
    {
        super(dataSource);
        // The view always starts at the first row.
        setIndexOfFirstVisibleRow(0);
    }


    // Returns the data type. 
    @Override
    public int getColumnType(int col) 
    {
        return super.getColumnType(col);
    }


    // Returns whether colum is hidden (false)
    @Override
    public boolean isColumnHidden(int col) 
    {
        return false;
    }    


    // set request object
    public void setRequestObject(HttpServletRequest request)
    {
        // A null request or a missing data source is ignored, which leaves any earlier request in
        // place.
        if (twoDDataSource != null && request != null)
            ((MonitorJobsTableDS)twoDDataSource).setRequestObject(request);
    }


    // returns data at index, also for cigar since it uses percent done data
    @Override
    public Object getDataAt(int row, int col, int index)
    {
        // Only item 5 carries data, the percent-done value that the cigar item types list last.
        // For example, null or "" becomes "0" and returns Float 0.0. A non-numeric string makes
        // the Float constructor throw NumberFormatException.
        if (index == 5)
        {
            String percentValue = (String)((MonitorJobsTableDS)twoDDataSource).getDataAt(row, col);
            if (percentValue == null || percentValue.equals(""))
                percentValue = "0";
            return new Float(percentValue);
        }

        return null;
    }   


    // get image at index

    @Override
    public String getImageAt(int row, int col, int index)
    {
        // The bar data is rebuilt on every call, so nothing is cached between cells or items.
        Hashtable data = new Hashtable();
        MonitorJobsTableDS dataSource = (MonitorJobsTableDS)twoDDataSource;
        Cigar.getCigarData(dataSource.getRequestObject(), data, String.valueOf(dataSource.getPercentDoneData(row, col)), "100");
        switch(index)
        {
        case 0:
            return (String)data.get("img0Src");

        case 1:
            return (String)data.get("img1Src");

        case 2:
            return (String)data.get("img2Src");

        case 3:
            return (String)data.get("img3Src");

        case 4:
            // The spacer is the one item whose path does not come from the bar data. It is the
            // request's context path plus a fixed image path.
            return dataSource.getRequestObject().getContextPath() + "/cabo/images/t.gif";
        default:
            return null;
        }
    }


    public String getImageWidthAt(int row, int col, int index)
    {
        Hashtable data = new Hashtable();
        MonitorJobsTableDS dataSource = (MonitorJobsTableDS)twoDDataSource;
        Cigar.getCigarData(dataSource.getRequestObject(), data, String.valueOf(dataSource.getPercentDoneData(row, col)), "100");
        switch(index)
        {
        case 0:
            return (String)data.get("img0Width");

        case 1:
            return (String)data.get("img1Width");

        case 2:
            return (String)data.get("img2Width");

        case 3:
            return (String)data.get("img3Width");

        case 4:
            // The spacer width is fixed at "10", not read from the bar data.
            return "10";

        default:
            return null;
        }
    }


    public String getImageHeightAt(int row, int col, int index)
    {
        Hashtable data = new Hashtable();
        MonitorJobsTableDS dataSource = (MonitorJobsTableDS)twoDDataSource;
        Cigar.getCigarData(dataSource.getRequestObject(), data, String.valueOf(dataSource.getPercentDoneData(row, col)), "100");
        switch(index)
        {
        case 0:
            return (String)data.get("img0Height");

        case 1:
            return (String)data.get("img1Height");

        case 2:
            return (String)data.get("img2Height");

        case 3:
            return (String)data.get("img3Height");

        case 4:
            // The spacer takes the height of the first bar image so it lines up with the bar.
            return (String)data.get("img0Height"); // same as case 0
        default:
            return null;
        }
    }


    // get the item count of column - 6 items for cigar
    @Override
    public int getItemCount(int col) 
    {
        // The cigar column has exactly six items, matching the six entries of itemTypes.
        if (col == ((MonitorJobsTableDS)twoDDataSource).getCigarColumnIndex())
            return 6;

        return super.getItemCount(col);
    } 


    // get the default spacing of icons/text within col
    @Override
    public int getItemSpacing(int col)
    {
        return 0;
    }


    // get the item type of col/index - cigar has 6 item but last should not be shown
    @Override
    public int getItemType(int col, int index) 
    {
        if (col == ((MonitorJobsTableDS)twoDDataSource).getCigarColumnIndex())
            return itemTypes[index];

        return super.getItemType(col, index);
    }


    // Returns the alignment of column
    @Override
    public int getColumnAlignment(int col) 
    {
        if (col == ((MonitorJobsTableDS)twoDDataSource).getCigarColumnIndex())
            return 201;

        return super.getColumnAlignment(col);
    }


    /**
     * This two-argument form is passed straight to the data source, unlike the indexed form, which
     * builds bar images.
     */
    @Override
    public String getImageAt(int row, int col)
    {
        return ((MonitorJobsTableDS)twoDDataSource).getImageAt(row, col);
    }



    /**
     * Items 0 to 4 share one image type. Item 5 has a different type so the percent value is kept
     * but not drawn as an image.
     */
    private int[] itemTypes = {  101, // cigar image 0
                                 101, // cigar image 1
                                 101, // cigar image 2
                                 101, // cigar image 3
                                 101, // spacer
                                 0 };  // extra value - for cigar, this is the % done value
    
    
    // Returns the url at row/col
    @Override
    public String getUrlAt(int row, int col)
    {
        MonitorJobsTableDS dataSource = (MonitorJobsTableDS)twoDDataSource;
        if (dataSource != null)
            return dataSource.getUrlAt(row, col);
        else
            return null;
    }
}
