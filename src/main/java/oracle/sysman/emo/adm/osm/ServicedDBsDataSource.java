/*
 * Holds the rows of a database table, giving the parent class a column ID for each of 19 positions
 * and keeping a parallel numeric type for each. The public index constants name those positions.
 * The table UI class uses the same constants to read cells. Construction hands the rows, IDs and
 * locale to the parent, then sets up sort status and comparators, so the object can be sorted as
 * soon as it exists.
 */
package oracle.sysman.emo.adm.osm;

import java.util.List;
import java.util.Locale;

public class ServicedDBsDataSource extends OSMObjectsDataSource
{
    // ------------------------------------------------------------------------------------
    //  Column IDs passed to the data source
    // ------------------------------------------------------------------------------------
    private static String[] columnIDs = { "NAME",  // 0
            "DISKGROUP(S)",         // 1
            "FAILURE_GROUPS",       // 2
            "SPACE_USED_GB",        // 3
            "CONNECTION_TYPE",      // 4
            "IO_SERVER",            // 5
            "AVAILABILITY",         // 6
            "ALERTS",               // 7
            "RELOCATE",             // 8
            "STATE",                // 9
            "STATE",                // 10
            "",                     // 11
            "",                     // 12
            "",                     // 13
            "",                     // 14
            "",                     // 15
            "AVAILABLE_FAILGROUP_COUNT",     // 16
            "OFFLINE_FAILGROUP_COUNT",       // 17
            "" };                   // 18

    /**
     * One type code (0 or 1) per position 0 to 18, in the same order as the index constants and
     * the column IDs. It is an instance field, so each data source carries its own copy.
     */
    int[] columnTypes =
    { 0, // DISPLAY_NAME_INDEX
            0, // DG_LIST_INDEX
            0, // DG_FAILURE_GROUPS_INDEX
            1, // TOTAL_GB_INDEX
            0, // CONNECTION_TYPE_INDEX
            0, // IO_SERVER_NAME_INDEX
            1, // TARGET_AVAIL_INDEX
            1, // STATUS_ICON_INDEX
            1, // WARNING_INDEX
            1, // CRITICAL_INDEX
            0, // RELOCATE_INDEX
            0, // DB_LINK_INDEX
            0, // AVAIL_LINK_INDEX
            0, // WARNING_ALERTS_LINK_INDEX
            0, // CRITICAL_ALERTS_LINK_INDEX
            0, // DB_NAME_INDEX
            1, // AVAILABLE_FG_COUNT_INDEX
            1, // OFFLINE_FG_COUNT_INDEX
            0 }; // FG_LINK_INDEX

    /**
     * Matches the 19 entries in columnIDs and columnTypes and the index constants 0 through 18.
     */
    public static final int ATTRIBUTES_LENGTH = 19;

    public static final int DISPLAY_NAME_INDEX = 0; //Display Name
    public static final int DG_LIST_INDEX = 1; //Disk Groups in non-link format

    public static final int DG_FAILURE_GROUPS_INDEX = 2; // Disk Groups with failure groups
    public static final int TOTAL_GB_INDEX = 3; // Allocated Storage
    public static final int CONNECTION_TYPE_INDEX = 4; 
    public static final int IO_SERVER_NAME_INDEX = 5;
    public static final int TARGET_AVAIL_INDEX = 6;
    public static final int STATUS_ICON_INDEX = 7;
    public static final int WARNING_INDEX = 8;
    public static final int CRITICAL_INDEX = 9;
    public static final int RELOCATE_INDEX = 10;
    public static final int DB_LINK_INDEX = 11;
    public static final int AVAIL_LINK_INDEX = 12;
    public static final int WARNING_ALERTS_LINK_INDEX = 13;
    public static final int CRITICAL_ALERTS_LINK_INDEX = 14;
    public static final int DB_NAME_INDEX = 15;
    public static final int AVAILABLE_FG_COUNT_INDEX = 16;
    public static final int OFFLINE_FG_COUNT_INDEX = 17;
    public static final int FG_LINK_INDEX = 18;

    public ServicedDBsDataSource(List rows, Locale locale)
    {
        super(rows, columnIDs, locale);
        // Both setup calls run after super has stored the rows and column IDs, because they act on
        // the columns the parent now holds.
        initializeColumnSortStatus();
        setColumnComparators();
    }

    public int getColumnType(int columnIndex)
    {
        // There is no bounds check, so any index outside 0..18 throws
        // ArrayIndexOutOfBoundsException.
        return columnTypes[columnIndex];
    }

}
