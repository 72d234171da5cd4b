/*
 * Renders a ServicedDBsDataSource as a table. Each visible cell is either a single value or a pair
 * of items taken from neighbouring data columns of the same row, with links, images, styles and
 * tooltips likewise drawn from other columns. The failure-group column is computed rather than
 * read: two count columns are summed into a localized summary. Every localized lookup casts
 * getTwoDDataSource() to ServicedDBsDataSource to get its locale, so the constructor must be given
 * that type, or rendering throws ClassCastException. Which columns are hidden depends on the
 * remote flag passed at construction.
 */
package oracle.sysman.emo.adm.osm;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.page.misc.DisplayStyle;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class ServicedDBsTableUI extends SimpleTableUIDataSource
{

    /**
     * These are display type codes, separate from the data source's own type array.
     * getColumnAlignment maps 103 to 202 and 102 to 203, so column 7 gets 202 and columns 6 and 8
     * get 203.
     */
    int[] columnTypes =
    {
            100, // DISPLAY_NAME_INDEX
            0, // DG_LIST_INDEX
            100, // DG_FAILURE_GROUPS_INDEX
            1, // TOTAL_GB_INDEX
            0, // CONNECTION_TYPE_INDEX
            0, // IO_SERVER_NAME_INDEX
            102, // TARGET_AVAIL_INDEX
            103, // STATUS_ICON_INDEX
            102, // WARNING_INDEX
            0, // CRITICAL_INDEX
            0, // RELOCATE_INDEX
            0, // DB_LINK_INDEX
            0, // AVAIL_LINK_INDEX
            0, // WARNING_ALERTS_LINK_INDEX
            0, // CRITICAL_ALERTS_LINK_INDEX
            1, // DB_NAME_INDEX
            1, // AVAILABLE_FG_COUNT_INDEX
            0, // OFFLINE_FG_COUNT_INDEX
            0 }; // FG_LINK_INDEX

    /**
     * Set once from the constructor; isColumnHidden uses it to choose whether the connection type
     * and IO server columns are shown.
     */
    boolean remoteAsmEnabled = false;

    /**
     * getItemType indexes this array directly, so itemIndex must be 0 or 1, which matches the
     * count of 2 returned by getItemCount.
     */
    private int[] itemTypes1 =
    { 100,
            100 };

    public ServicedDBsTableUI(TwoDDataSource servicedDBsDataSource,	boolean isRemoteAsmEnabled)
    {
        super(servicedDBsDataSource);
        // Starts the display at the first row.
        indexOfFirstVisibleRow = 0;
        remoteAsmEnabled = isRemoteAsmEnabled;
    }

    /**
     * Defaults to true; when false, the connection type column is rendered without a link.
     */
    private boolean m_bLicensed = true;

    public void setLicensed(boolean bLicensed)
    {
        m_bLicensed = bLicensed;
    }

    public boolean isLicensed()
    {
        return m_bLicensed;
    }

    public int getColumnType(int columnIndex)
    {
        return columnTypes[columnIndex];
    }

    public boolean isColumnHidden(int columnIndex)
    {
        if(!remoteAsmEnabled)
        {
            // Without the remote flag, columns 4, 5 and 8 to 18 are hidden, leaving 0, 1, 2, 3, 6
            // and 7 visible; with it, 4 and 5 are shown as well. Columns 8 onward are always
            // hidden because they only feed other cells.
            return columnIndex==ServicedDBsDataSource.CONNECTION_TYPE_INDEX || columnIndex==ServicedDBsDataSource.IO_SERVER_NAME_INDEX || columnIndex >= ServicedDBsDataSource.WARNING_INDEX;
        }
        else
            return columnIndex>=ServicedDBsDataSource.WARNING_INDEX;
    }
    // Warning and critical alert links for the two items of a cell
    public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
    {
        // columnIndex is ignored: item 0 always links to the warning alerts column (13), and any
        // other item links to the critical alerts column (14).
        if(itemIndex == 0)
            return (String)getDataAt(rowIndex, ServicedDBsDataSource.WARNING_ALERTS_LINK_INDEX);
        else
            return (String)getDataAt(rowIndex, ServicedDBsDataSource.CRITICAL_ALERTS_LINK_INDEX);
    }

    public String getUrlAt(int rowIndex, int columnIndex)
    {
        // Connection type cells link to the availability URL, but only when licensed.
        if (columnIndex == ServicedDBsDataSource.CONNECTION_TYPE_INDEX)
        {
            return isLicensed() ? (String) getDataAt(rowIndex, ServicedDBsDataSource.AVAIL_LINK_INDEX) : null;
        }
        else if (columnIndex == ServicedDBsDataSource.DG_FAILURE_GROUPS_INDEX)
        {
            // Both counts must be non-null strings; when both are exactly "0", no failure groups
            // are configured and the cell gets no link. These reads go through the getDataAt
            // override, which returns raw values for columns 16 and 17.
            if ((getDataAt(rowIndex, ServicedDBsDataSource.AVAILABLE_FG_COUNT_INDEX).equals("0")) && //No Failgroups Configured
                (getDataAt(rowIndex, ServicedDBsDataSource.OFFLINE_FG_COUNT_INDEX).equals("0")))
                return null;
            else
                return (String) getDataAt(rowIndex, ServicedDBsDataSource.FG_LINK_INDEX);
        }
        else
        {
            // Every other column links to the database page URL in column 11.
            return (String) getDataAt(rowIndex, ServicedDBsDataSource.DB_LINK_INDEX);
        }
    }
    // Every column has two items
    public int getItemCount(int columnIndex)
    {
        return 2;
    }

    // Item type by item position
    public int getItemType(int columnIndex, int itemIndex)
    {
        return itemTypes1[itemIndex];
    }

    // The failure group column shows a summary of total and offline failure groups
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        Object data = null;
        if (columnIndex == ServicedDBsDataSource.DG_FAILURE_GROUPS_INDEX)
        {
            // The bundle is looked up on each call, using the data source's locale.
            ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), ((ServicedDBsDataSource)getTwoDDataSource()).getLocale());

            // Both count cells must parse as integers, or NumberFormatException escapes. For
            // example, "3" available and "1" offline give a total of "4".
            String totalFailgroupCount = String.valueOf(Integer.parseInt((String) getDataAt(rowIndex, ServicedDBsDataSource.AVAILABLE_FG_COUNT_INDEX)) + Integer.parseInt((String) getDataAt(rowIndex, ServicedDBsDataSource.OFFLINE_FG_COUNT_INDEX)));
            // Argument {0} of the FG_DOWN pattern is the total and {1} is the offline count.
            MessageFormat msgFmt = new MessageFormat(rb.getString("FG_DOWN"), ((ServicedDBsDataSource)getTwoDDataSource()).getLocale());
           
            Object[] args =
            { totalFailgroupCount,
                    getDataAt(rowIndex, ServicedDBsDataSource.OFFLINE_FG_COUNT_INDEX) };

            // A total of "0" shows the NOT_CONFIGURED text instead of the formatted summary.
            if (totalFailgroupCount.equals("0"))
                data = rb.getString("NOT_CONFIGURED"); // Not Configured
            else
                data = msgFmt.format(args);
        }
        else
        {
            data = super.getDataAt(rowIndex, columnIndex);
        }

        return data;
    }

    // Contains the disk group name and alerts
    public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
    {
        Object data = null;

        if (columnIndex == ServicedDBsDataSource.CONNECTION_TYPE_INDEX)
        {
            // For the connection type column, item 0 is column 4 itself and item 1 is column 5 (IO
            // server). Every other column reads the next two columns. For example, column 7 yields
            // the warning count (8) and the critical count (9), and column 1 yields column 2,
            // which is the failure-group summary computed above.
            data = getDataAt( rowIndex, columnIndex+itemIndex);
        }
        else
        {
            data = getDataAt( rowIndex, columnIndex+itemIndex+1);
        }

        // Only a null first item is replaced by the NOT_MONITORED text; a null second item is
        // returned as null.
        if (data == null && itemIndex == 0) // this is unmonitored
        {
            ResourceBundle rb = ResourceBundle.getBundle(
                    OsmObjectMsg.class.getName(),
                    ((ServicedDBsDataSource) getTwoDDataSource())
                            .getLocale());

            return rb.getString("NOT_MONITORED"); // Not Monitored
        }

        return data;
    }

    public String getImageAt(int rowIndex, int columnIndex)
    {
        // The warning column takes its image path from the relocate column (10), and the
        // availability column takes its from the status icon column (7). All others get an empty
        // string.
        if (columnIndex == ServicedDBsDataSource.WARNING_INDEX)
            return (String) getDataAt(rowIndex, ServicedDBsDataSource.RELOCATE_INDEX);
        else if (columnIndex == ServicedDBsDataSource.TARGET_AVAIL_INDEX)
            return (String) getDataAt(rowIndex, ServicedDBsDataSource.STATUS_ICON_INDEX);
        else
            return "";
    }

    public int getItemSpacing(int columnIndex)
    {
        return 5;
    }

    public int getColumnAlignment(int columnIndex)
    {
        // Any column whose type is neither 102 nor 103 uses the parent's alignment.
        if (this.getColumnType(columnIndex) == 103)
            return 202;
        else if (this.getColumnType(columnIndex) == 102)
            return 203;
        else
            return super.getColumnAlignment(columnIndex);
    }

    /**
     * Only column 5 (IO_SERVER_NAME_INDEX) is styled: item 0 gets the warning style and item 1 the
     * critical style. Every other cell returns null.
     */
    public Object getInlineStyleAt(int rowIndex, int columnIndex, int itemIndex)
    {
        // get style
        if (itemIndex == 0 && columnIndex == 5) {
            return DisplayStyle.getWarningStyle();
        } else if (itemIndex == 1 && columnIndex == 5) {
            return DisplayStyle.getCriticalStyle();
        }
        else
            return null;
    }

    public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
    {
        String message = "";
        // The bundle is loaded before the column check, so it is fetched even for columns that
        // return null.
        ResourceBundle rb = ResourceBundle.getBundle(
                OsmObjectMsg.class.getName(),
                ((ServicedDBsDataSource) getTwoDDataSource()).getLocale());

        // In column 5, item 0 formats WARNING_ALERTS with the warning count (column 8) and item 1
        // formats CRITICAL_ALERTS with the critical count (column 9). Any other item index returns
        // an empty string, and other columns return null.
        if (columnIndex == 5) {
            if (itemIndex == 0) {
                message = MessageFormat.format(rb.getString("WARNING_ALERTS"),
                        (String) getDataAt(rowIndex, ServicedDBsDataSource.WARNING_INDEX));
            } else if (itemIndex == 1) {
                message = MessageFormat.format(rb.getString("CRITICAL_ALERTS"),
                        (String) getDataAt(rowIndex,
                                ServicedDBsDataSource.CRITICAL_INDEX));
            }

            return message;
        } else {
            return null;
        }
    }

}
