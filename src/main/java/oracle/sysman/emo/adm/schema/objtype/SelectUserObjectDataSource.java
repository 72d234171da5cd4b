/*
 * Presents a Vector of SelectUserObjectDataContainer rows as a read-only table with four columns.
 * Columns 0 and 1 return the raw schema and object names. Columns 2 and 3 return the same names
 * passed through BeanUtils.prepForDisplay. sort reorders the vector in place and records which
 * column was sorted and in which direction. setObjects swaps in new rows and calls resort to apply
 * that order again.
 */
package oracle.sysman.emo.adm.schema.objtype;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class SelectUserObjectDataSource extends AbstractTwoDDataSource {
    private int     m_rowIndex   = 0;
    /**
     * Type codes reported by getColumnType, one per column.
     */
    private static final int [] columnTypes = {
            0, 0,
            105, 105
        };

    /**
     * Columns 2 and 3 have empty keys, so getColumnNames gives them blank headers.
     */
    private static final String[] columnNames = {
            "SCHEMA_NAME", "OBJECT_NAME", "", ""
        };

    // 1 = not sorted, 2 = ascending, 3 = descending
    private int[] sortingStatus = {
            1, 1,
            1, 1
        };

    /**
     * This is the same Vector that BaseObjectType caches, so sorting here also reorders that
     * cached list.
     */
    private Vector m_objects;

    public SelectUserObjectDataSource(Vector objs) {
        m_objects = objs;
    }

    public void setObjects(Vector objs) {
        m_objects = objs;
        resort();
    }

    public int getColumnCount() {
        return columnTypes.length;
    }

    public int getColumnType(int columnIndex) {
        return columnTypes[columnIndex];
    }

    public String[] getColumnNames() {
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        String[] newcol = new String[columnNames.length];
        for (int i = 0; i < columnNames.length; i++) {
            // Empty keys are not looked up in the bundle.
            if (columnNames[i].equals(""))
                newcol[i] = "";
            else
                newcol[i] = rb.getString(columnNames[i]);
        }
        return newcol;
    }

    public int getColumnSortingStatus(int columnIndex) {
        return sortingStatus[columnIndex];
    }

    public int getRowCount() {
        return m_objects.size();
    }

    public Object getDataAt(int rowIndex, int columnIndex) {
        SelectUserObjectDataContainer cur = (SelectUserObjectDataContainer)m_objects.elementAt(rowIndex);
        if (columnIndex == 0) {
            return cur.getSchemaValue();
        }
        if (columnIndex == 1)
            return cur.getObjectValue();
        if (columnIndex == 2)
            return BeanUtils.prepForDisplay(cur.getSchemaValue());

        // Any column index other than 0, 1 or 2 returns the display-prepared object name.
        return BeanUtils.prepForDisplay(cur.getObjectValue());
    }

    /**
     * Replaces the whole row object at rowIndex; columnIndex is not used.
     */
    public void setDataAt(int rowIndex, int columnIndex, Object obj) {
        m_objects.setElementAt(obj, rowIndex);
    }

    public boolean isReadOnly(int rowIndex, int columnIndex) {
        return true;
    }

    class RowComparator implements Comparator {
        private int columnIndex;
        private boolean ascending;

        public RowComparator(int columnIndex, boolean ascending) {
            this.columnIndex = columnIndex;
            this.ascending = ascending;
        }

        /**
         * Schema columns compare by schema, then object name; object-name columns compare by
         * object name first, then by schema and object name.
         */
        public int compare(Object o1, Object o2) {

            SelectUserObjectDataContainer object1 = (SelectUserObjectDataContainer)o1;
            SelectUserObjectDataContainer object2 = (SelectUserObjectDataContainer)o2;
            // Descending order is produced by swapping the two operands instead of negating the
            // result.
            SelectUserObjectDataContainer first = ascending ? object1 : object2;
            SelectUserObjectDataContainer second = ascending ? object2 : object1;
            // Columns 1 and 3 compare object names first, with String.valueOf turning a null into
            // "null". Ties then fall back to the schema-then-name order. For example, ("HR","B")
            // and ("APP","B") tie on name, so APP sorts first.
            if (columnIndex != 0 && columnIndex != 2) {
                int result = String.valueOf(first.getObjectValue()).compareTo(String.valueOf(second.getObjectValue()));
                if (result != 0)
                    return result;
            }
            return first.compareTo(second);
        }

        /**
         * Two comparators are equal when they sort the same column in the same direction.
         */
        public boolean equals(Object obj) {
            if (!(obj instanceof RowComparator)) {
                return false;
            }
            RowComparator c = (RowComparator)obj;
            return c.columnIndex == this.columnIndex && c.ascending == this.ascending;
        }
    }

    public void sort(int columnIndex, boolean ascending) {
        Collections.sort(m_objects, new RowComparator(columnIndex, ascending));
        // Every column is reset to unsorted, so at most one column carries status 2 or 3 after a
        // sort.
        for (int i = 0; i < sortingStatus.length; i++)
            sortingStatus[i] = 1;
        sortingStatus[columnIndex] = (ascending ? 2 : 3);
    }

    public int getSelectedIndex() {
        return m_rowIndex;
    }

    public void setSelectedIndex(int i) {
        m_rowIndex = i;
    }

    /**
     * Re-applies the one recorded sort, if any. When nothing has been sorted, the rows keep the
     * order they arrived in.
     */
    private void resort() {
        for (int i = 0; i < sortingStatus.length; i++) {
            if (sortingStatus[i] != 1) {
                sort(i, sortingStatus[i] == 2);
                break;
            }
        }
    }
}
