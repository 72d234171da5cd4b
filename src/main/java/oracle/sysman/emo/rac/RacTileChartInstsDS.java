/*
 * Holds one Object[] row per chart instance in display order and exposes it as a ten-column table
 * whose last four columns are hidden link targets and an instance id. Cell reads format the
 * numeric columns to two decimals and replace the data in the move columns with a column name. URL
 * reads follow each visible column to its hidden destination column. reorder swaps one row with
 * its neighbor and resets sorting status, and getInstsList reads the names back in the resulting
 * order.
 */
package oracle.sysman.emo.rac;

import java.text.NumberFormat;
import java.util.ArrayList;

//
// Data source listing the instances of a tile chart, with links to move
// an instance up or down in the list.
//

public class RacTileChartInstsDS extends RacBaseDataSource
{
    /**
     * Indexes into each row array and into the name, type and sorting arrays below; ALL_COLS is
     * their length.
     */
    public static final int NAME_COL = 0;

    public static final int MOVE_UP_COL = 1;

    public static final int MOVE_DOWN_COL = 2;

    public static final int CURR_COL = 3;

    public static final int AVG_COL = 4;

    public static final int MAX_COL = 5;

    public static final int NAME_DEST_COL = 6;

    public static final int MOVE_UP_DEST_COL = 7;

    public static final int MOVE_DOWN_DEST_COL = 8;

    public static final int INST_ID_COL = 9;

    public static final int ALL_COLS = 10;

    /**
     * Selects the half-hour average and maximum column names; only the two-argument constructor
     * sets it.
     */
    private boolean m_useHalfHourColumnNames = false;

    public RacTileChartInstsDS(ArrayList objs)
    {
        super(objs);
    }

    public RacTileChartInstsDS(ArrayList objs, boolean useHalfHourColumnNames)
    {
        super(objs);
        this.m_useHalfHourColumnNames = useHalfHourColumnNames;
    }

    /**
     * Both name arrays run parallel to the index constants; only the average and maximum entries
     * differ.
     */
    private final String[] columnNames =
    { "NAME", "MOVE_UP", "MOVE_DOWN", "CURRENT_VALUE", "AVERAGE_VALUE", "MAX_VALUE",
            "DESTINATION", "DESTINATION", "DESTINATION", "INSTANCE_ID" };

    private final String[] columnNamesHalfHour =
    { "NAME", "MOVE_UP", "MOVE_DOWN", "CURRENT_VALUE", "AVGHALF_VALUE", "MAXHALF_VALUE",
            "DESTINATION", "DESTINATION", "DESTINATION", "INSTANCE_ID" };

    /**
     * Type 1 marks the numeric columns that getDataAt formats; being static, the array is shared
     * by all instances.
     */
    private static final int[] columnTypes =
    { 100, 102, 102, 1, 1, 1, 0, 0, 0, 1 };

    /**
     * Kept per instance and mutable, since clearSorting writes into it through myGetSortingStatus.
     */
    private int[] sortingStatus =
    { 1, 0, 0, 1, 1, 1, 0, 0, 0, 1 };

    public String[] myGetColumnNames()
    {

        if (this.m_useHalfHourColumnNames)
        {
            return columnNamesHalfHour;
        }
        else
        {
            return this.columnNames;
        }

    }

    public int[] myGetColumnTypes()
    {
        return columnTypes;
    }

    public int[] myGetSortingStatus()
    {
        return sortingStatus;
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        Object obj = super.getDataAt(rowIndex, columnIndex);

        // The instance id column is type 1 but is returned unformatted.
        if (columnIndex != INST_ID_COL)
        {
            if (columnTypes[columnIndex] == 1)
            {
                NumberFormat format = NumberFormat.getInstance();
                format.setMinimumFractionDigits(2);
                format.setMaximumFractionDigits(2);

                // Expects the row to hold a Float here; e.g. 3.5f becomes "3.50" in an English
                // default locale.
                obj = format.format(((Float) obj).floatValue());
            }

        }

        // The cell text of the move columns is the column name from getColumnNames, not the stored
        // data.
        if (columnIndex == MOVE_UP_COL || columnIndex == MOVE_DOWN_COL)
        {
            obj = this.getColumnNames()[columnIndex];
        }
        return obj;
    }

    // Image columns keep the image path in the row data itself.
    public String getImageAt(int rowIndex, int columnIndex)
    {
        // Reads the stored value directly, because getDataAt replaces the data in the move columns
        // with a name.
        return (String) super.getDataAt(rowIndex, columnIndex);
    }

    /**
     * Each linked column maps to its hidden destination column, e.g. MOVE_UP_COL (1) reads
     * MOVE_UP_DEST_COL (7); any other column yields null.
     */
    public String getUrlAt(int rowIndex, int columnIndex)
    {
        String url = null;

        if (columnIndex == NAME_COL)
        {
            url = (String) getDataAt(rowIndex, NAME_DEST_COL);
        }
        else if (columnIndex == MOVE_UP_COL)
        {
            url = (String) getDataAt(rowIndex, MOVE_UP_DEST_COL);
        }
        else if (columnIndex == MOVE_DOWN_COL)
        {
            url = (String) getDataAt(rowIndex, MOVE_DOWN_DEST_COL);
        }

        return url;
    }

    public boolean isColumnHidden(int columnIndex)
    {
        if ((columnIndex == NAME_DEST_COL) || (columnIndex == MOVE_UP_DEST_COL)
                || (columnIndex == MOVE_DOWN_DEST_COL) || (columnIndex == INST_ID_COL))
            return true;
        else
            return false;
    }

    /**
     * Takes the instance name held in column 0 of a row plus a move-up or move-down event. The
     * list is left unchanged for null or empty arguments, an unknown event, or moving the first
     * row up or the last row down. At least one row is needed, since row 0 is read before the
     * event is checked.
     */
    public void reorder(String target, String event)
    {
        if (target == null || target.equals("") || event == null || event.equals(""))
        {
            return;
        }
        ArrayList currObjects = getObjects();
        Object[] firstRow = (Object[]) currObjects.get(0);
        String firstRowTarget = (String) firstRow[0];
        if (event.equals("customizeTileChartMoveUp") && target.equals(firstRowTarget))
            return;
        int numObjects = currObjects.size();
        Object[] lastRow = (Object[]) currObjects.get(numObjects - 1);
        String lastRowTarget = (String) lastRow[0];
        if (event.equals("customizeTileChartMoveDown") && target.equals(lastRowTarget))
            return;
        ArrayList newObjects = new ArrayList(numObjects);
        Object[] prevRow;
        Object[] row;
        if (event.equals("customizeTileChartMoveUp"))
        {
            prevRow = firstRow;
            // prevRow holds the row not yet written; when the target turns up it is written ahead
            // of that held row, e.g. A,B,C moving C up gives A,C,B.
            for (int i = 1; i < numObjects; i++)
            {
                row = (Object[]) currObjects.get(i);
                if (target.equals((String) row[0]))
                {
                    newObjects.add(row);
                    newObjects.add(prevRow);
                    prevRow = null;
                    continue;
                }
                // After the swap prevRow stays null, so the remaining rows are copied straight
                // through.
                if (prevRow == null)
                {
                    newObjects.add(row);
                    continue;
                }
                newObjects.add(prevRow);
                prevRow = row;
            }
            // Writes the row still held when no swap happened, so no row is lost.
            if (prevRow != null)
            {
                newObjects.add(prevRow);
            }

            setObjects(newObjects);
            clearSorting();
        }
        else if (event.equals("customizeTileChartMoveDown"))
        {
            prevRow = null;
            // The target row is held back and written after the row that follows it, e.g. A,B,C
            // moving A down gives B,A,C.
            for (int i = 0; i < numObjects; i++)
            {
                row = (Object[]) currObjects.get(i);
                if (prevRow != null)
                {
                    newObjects.add(row);
                    newObjects.add(prevRow);
                    prevRow = null;
                    continue;
                }
                if (target.equals((String) row[0]))
                {
                    prevRow = row;
                }
                else
                {
                    newObjects.add(row);
                }
            }

            setObjects(newObjects);
            clearSorting();
        }
    }

    /**
     * Sets each non-zero sorting status back to 1, the value those columns start with, and leaves
     * zero entries alone.
     */
    private void clearSorting()
    {
        for (int i = 0; i < myGetSortingStatus().length; i++)
        {
            if (myGetSortingStatus()[i] != 0)
            {
                myGetSortingStatus()[i] = 1;
            }
        }
    }

    /**
     * Names come from NAME_COL of each row, in the current order after any reorder.
     */
    public ArrayList getInstsList()
    {
        ArrayList rows = getObjects();
        ArrayList instsList = new ArrayList(rows.size());
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] row = (Object[]) rows.get(i);
            instsList.add(row[NAME_COL]);
        }
        return instsList;
    }
}
