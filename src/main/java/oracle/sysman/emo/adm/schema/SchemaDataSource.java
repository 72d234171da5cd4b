package oracle.sysman.emo.adm.schema;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 *  SchemaDataSource 2 dimensional data source for schema data.
 *  Allows sorting of the model.
 *  Data for the table is retrieved using <b> m_schemaNames </b> which is a vector of strings
 */
public class SchemaDataSource extends AbstractTwoDDataSource {
    private static final int[] columnTypes = {
        0,      /* SCHEMA - schema name */
        105     /* HIDDEN */
    };

    private static final String[] columnNames = {
        "SCHEMA",
        "HIDDEN"
    };

    //Column index in the model.
    private static short VALUE_COL = 1;
    // sorting status per column: 1 = not sorted, 2 = ascending, 3 = descending
    private int sortingStatus[] = {
            1, 1
    };

    // data vector of {@link String} objects
    private Vector m_schemaNames;

    public SchemaDataSource(Vector schemaNames) {
        m_schemaNames = schemaNames;
    }

    public void setSchemaNames(Vector schemaNames) {
        m_schemaNames = schemaNames;
        resort();
    }

    public Vector getSchemaNames() {
        return m_schemaNames;
    }

    /**
     * Get the number of columns
     */
    public int getColumnCount() {
        return 2;
    }

    /**
     * Get the Type of the specified column
     *
     * @param columnIndex
     */
    public int getColumnType(int columnIndex) {
        return columnTypes[columnIndex];
    }

    /**
     * Get an Array of all the column names
     */
    public String[] getColumnNames() {
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                     getLocale());
        String[] newcol = new String[columnNames.length];
        for (int i = 0; i < columnNames.length; i++) {
            if (columnNames[i].equals("")) {
                newcol[i] = "";
            } else {
                newcol[i] = rb.getString(columnNames[i]);
            }
        }
        return newcol;
    }

    /**
     * Returns the sorting status of the specified column
     *
     * @param columnIndex
     */
    public int getColumnSortingStatus(int columnIndex) {
        return sortingStatus[columnIndex];
    }

    /**
     * Simply take the size of the vector/array
     */
    public int getRowCount() {
        return m_schemaNames.size();
    }

    /**
     * Returns the specified schema
     *
     * @param rowIndex
     * @param columnIndex
     */
    public Object getDataAt(int rowIndex, int columnIndex) {
        String schema = (String)m_schemaNames.elementAt(rowIndex);

        if (columnIndex == VALUE_COL) {
            schema = BeanUtils.prepForDisplay(schema);
        }

        return schema;
    }

    /**
     * Replaces the schema at the specified row.
     *
     * @param rowIndex
     * @param columnIndex
     * @param obj
     */
    public void setDataAt(int rowIndex, int columnIndex, Object obj) {
        m_schemaNames.setElementAt(obj, rowIndex);
    }

    /**
     * Returns true if the specified data cell is read-only.
     *
     * @param rowIndex
     * @param columnIndex
     */
    public boolean isReadOnly(int rowIndex, int columnIndex) {
        return true;
    }

/**
 * Internal inner class used as a model for sorting
 */
class RowComparator implements Comparator {
    private int columnIndex;
    private boolean ascending;

    /**
     * Constructs a <code> RowComparator </code> object.
     *
     * @param columnIndex
     * @param ascending
     */
    public RowComparator(int columnIndex, boolean ascending) {
        this.columnIndex = columnIndex;
        this.ascending = ascending;
    }

    /**
     * Cast the objects to be Strings, then compare them
     */
    public int compare(Object o1, Object o2) {
        String schema1 = (String)o1;
        String schema2 = (String)o2;
        if (ascending)
            return schema1.compareTo(schema2);

        else {
            return schema2.compareTo(schema1);
        }
    }

    /**
     * Equals should be fine unless logic gets any more complicated
     *
     * @param obj
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof RowComparator))
            return false;
        RowComparator c = (RowComparator)obj;
        return (c.columnIndex == columnIndex && c.ascending == ascending);
    }
}

/**
 * Sort the column with the model
 *
 * @param columnIndex
 * @param ascending
 */
public void sort(int columnIndex, boolean ascending) {
    Collections.sort(m_schemaNames, new RowComparator(columnIndex, ascending));
    //Update the sorting status of each column
    for (int i = 0; i < sortingStatus.length; i++)
        sortingStatus[i] = 1;
    sortingStatus[columnIndex] = (ascending) ? 2
        : 3;
}

/**
 * Resort the schemas (e.g. on list after add or remove)
 */
private void resort() {
    // find the column that is sorted on. If none, do nothing
    for (int i = 0; i < sortingStatus.length; i++) {
        if (sortingStatus[i] != 1) {
            sort(i, sortingStatus[i] == 2);
            break;
        }
    }
}
}
