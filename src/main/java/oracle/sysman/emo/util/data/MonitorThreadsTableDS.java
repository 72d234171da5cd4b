package oracle.sysman.emo.util.data;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.impexp.MonitorMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Table of worker threads read live from the monitor bean: one row per thread name, with type and
 * percent done in parallel vectors.
 */
public class MonitorThreadsTableDS extends AbstractTwoDDataSource
{
    private String[] m_columnNames = null;

    /**
     * These IDs are both the column count and the resource keys for the translated headings, so
     * adding a column means adding a key to a bundle.
     */
    private static String[] m_columnNameIDs = {         
        "NAME",
        "TYPE",
        "PERCENT_DONE" 
    };

    private int[] m_columnTypes = { 
        0, // "NAME",
        0, // "TYPE",
        0  // "PERCENT_DONE"
    };

    private MonitorBean m_monitorBean = null;

    private int m_selectedIndex = 0;    

    private Locale m_locale = Locale.getDefault();

    
    /** 
     * Constructor
     *  @param monitorBean  the monitor bean
     */
     
    public MonitorThreadsTableDS(MonitorBean monitorBean)
    {
        m_monitorBean = monitorBean;  
        // The locale comes from the bean so headings are translated for the bean's user rather
        // than the server default.
        setLocale(monitorBean.getLocale());
    }


    /**
     * Gets the locale.
     * @return The locale of this DS
     */
     @Override
    protected Locale getLocale()
    {
        return m_locale;
    }


    /**
     * Sets the locale
     * @param l the locale
     */
    @Override
    public void setLocale(Locale l)
    {
        m_locale = l;
    }


    /**
     * Returns the data type of the requested column.
     * 
     *  @param columnIndex the column to get the data type for
     *  @return columnDataType the data type code
     */
    @Override
    public int getColumnType(int columnIndex)
    {
        return m_columnTypes[columnIndex];
    }


    
    /**
     * Returns the number of columns in this Data Source
     *  @return  the number of columns
     */
    @Override
    public int getColumnCount()
    {
        return (m_columnNameIDs.length);
    }


    
    /**
     * Returns the number of rows in this Data Source
     *  @return  the number of rows
     */
    @Override
    public int getRowCount()
    {
        // A null name vector means no threads yet and gives zero rows; the names vector alone
        // decides the row count, so the other two vectors must be at least as long.
        if (m_monitorBean.getThreadObjectNames() == null)
            return 0;

        return m_monitorBean.getThreadObjectNames().size();
    }


    /**
     * Returns an array of the table column headings.
     * 
     *  @return columnNames the column names
     * 
     */
    @Override
    public String[] getColumnNames()
    {
        // Headings are translated once and cached; a later setLocale does not refresh them.
        if (m_columnNames == null)
            m_columnNames = getTranslatedText(m_columnNameIDs);
        return m_columnNames;
    }


    /**
     * Get the translated text for the given text IDs.
     * 
     */
    private String[] getTranslatedText(String[] textIDs)
    {
        if (textIDs == null)
            return null;

        int l = textIDs.length;
        String[] mcsTranslatedText = new String[l];

        // Get the resource bundles
        ResourceBundle rb = ResourceBundle.getBundle(
                MonitorMsg.class.getName(), getLocale());
        ResourceBundle dbrb = ResourceBundle.getBundle(
                DBObjectMsg.class.getName(), getLocale());
        
        String text = null;
        for (int i = 0; i < l; i++)
        {
            try
            {
                // Keys are looked up in the monitor bundle first and then in the database object
                // bundle; a key missing from both throws MissingResourceException from the second
                // lookup.
                text = rb.getString(textIDs[i]);
            }
            catch (MissingResourceException e)
            {
                // The resource does not exist in Impexp resource bundle,
                // check in DBObject bundle
                text = dbrb.getString(textIDs[i]);
            }
            mcsTranslatedText[i] = text;
        } // end for (int i=0; i<l; i++)       
        return mcsTranslatedText;
    } 


    /**
     * Returns whether the cell at row, column is Read Only
     * 
     */
    public boolean isReadOnly(int row, int column)
    {
        return true;

    }

    /*
     * @see AbstractTwoDDataSource#getMaximumLength(int)
     */
    @Override
    public int getMaximumLength(int column)
    {
        // Display widths per column in characters: name 40, type 25, percent done 10; any other
        // column has no limit.
        if (column == 0)
            return 40;

        if (column == 1)
            return 25;

        if (column == 2)
            return 10;

        return 0;
    }


    /**
     * Get a Vector at the given column, null if not one.
     * 
     * @param column 
     *           ColumnIndex of the data
     * @return Vector
     */
    private Vector getVectorAt(int column)
    {
        Vector vector = null;
        // Column 0 is names, 1 is types, 2 is percents done; any other column gives null.
        if (column == 0)
            vector = m_monitorBean.getThreadObjectNames();
        else if (column == 1)
            vector = m_monitorBean.getThreadObjectTypes();
        else if (column == 2)
            vector = m_monitorBean.getThreadPercentsDone();

        return vector;
    }



    /**
     * Returns the data object at a specific row,column cell
     * 
     */
     @Override
     public Object getDataAt(int row, int column)
    {

        Vector vector = getVectorAt(column);
        if (vector == null)
            return null;

        // Reads the bean's vector directly, so a row past its end throws
        // ArrayIndexOutOfBoundsException.
        return vector.elementAt(row);

    }


    /**
     * Set an object at this location is the object value and rowIndex, columnIndex are valid.
     * @param data
     *           The data in String
     * @param row
     *           Identifies the row object to be modified.
     * @param column
     *           Identifies the column object to be modified.
     */
    @Override
    public void setDataAt(int row, int column, Object data)
    {
        // Writes go straight into the bean's vector; unknown columns are silently ignored.
        Vector vector = getVectorAt(column);
        if (vector == null)
        {
            return;
        }

        // The value must be a String, or a ClassCastException is thrown.
        String value = (String) data;
        vector.setElementAt(value, row);

    }


    /**
     *  Returns the index of the row that is currently selected
     *  @return  the index of the current selection in the table
     */

    public int getSelectedIndex()
    {
        return m_selectedIndex;
    }


    
    /**
     *  Sets the index of the row that is currently selected
     *  @param  index the index of the current selection in the table
     */

    public void setSelectedIndex(int index)
    {
        m_selectedIndex = index;
    }
    
    
}
