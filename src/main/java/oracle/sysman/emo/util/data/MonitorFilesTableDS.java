package oracle.sysman.emo.util.data;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * MonitorFilesTableDS is a data source producer class for the list of dump
 * files. It provides the file names, maximum sizes, bytes written and
 * percent full of each file.
 */
public class MonitorFilesTableDS extends AbstractTwoDDataSource

{
    // The strings used as column names in the Monitor object files table.
    private String[] m_columnNames = null;

    private HttpServletRequest m_requestObject = null;

    // Column indices of the file fields
    public static final int FILE_NAME_INDEX = 0;

    /**
     * Column indices match the positions in m_columnNameIDs and m_columnTypes, and the four
     * getters in getVectorAt key off them too.
     */
    public static final int FILE_MAX_SIZE_INDEX = 1;

    public static final int BYTES_WRITTEN_INDEX = 2;

    /**
     * The percent column also serves as the cigar column and the size column, so moving this index
     * moves the gauge in MonitorFilesTableUI.
     */
    public static final int PERCENT_DONE_INDEX = 3;

    // Table column ui resource message ids
    private static String[] m_columnNameIDs =
                    { "FILE_NAME", "MAX_FILE_SIZE", "USED_SIZE_M", "USED_PERCENT" };

    // Column types
    private int[] m_columnTypes = { 0, 0, 0, 101 };
    
    // Handle to the MonitorBean (that model that is putting the data in)
    private MonitorBean m_monitorBean;

    // Handle of the selected index.
    private int m_selectedIndex = 0;
    
    private Locale m_locale = Locale.getDefault();
    
    /**
     * The bean has to be non-null here, since its locale is read right away. Row data is not
     * copied: every call reads the bean's vectors live.
     */
    public MonitorFilesTableDS(MonitorBean monitorBean)
    {
    	m_monitorBean =  monitorBean;
    	this.setLocale(m_monitorBean.getLocale());
    }

    /**
     * Get the locale to be used to resolve the column names.
     * 
     * @return Locale The Locale to be used to resolve the column names.
     */
    @Override
    protected Locale getLocale()
    {
        return m_locale;
    }

    @Override
    public void setLocale(Locale l)
    {
    	m_locale = l;
    }

    /**
     * Get the type of the column. The percent done column is a cigar column.
     * 
     * @param columnIndex The index of the column for which to return the type
     * @return int The type of the column.
     */
    @Override
    public int getColumnType(int columnIndex)
    {
    	// This check comes before the array lookup, so the percent column reports 103 even though
    	// m_columnTypes holds 101 at that position.
    	if ( columnIndex == PERCENT_DONE_INDEX )
    	{
    		return 103;
    	}
        // Any index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return m_columnTypes[columnIndex];
    }

    @Override
    public int getColumnCount()
    {
        return m_columnNameIDs.length;
    }

    @Override
    public int getRowCount()
    {
        // A null file-name vector means an empty table. The other three vectors are assumed to
        // hold at least as many entries as this one.
        if (m_monitorBean.getDatabaseDumpFileNames() == null)
        {
            return 0;
        }
        return m_monitorBean.getDatabaseDumpFileNames().size();
    }

    /**
     * Get the translated column names, resolving them on first use.
     * 
     * @return String[] The column names.
     */
    @Override
    public String[] getColumnNames()
    {
        // The names are resolved once, with the locale in effect on the first call. Calling
        // setLocale afterwards does not change them.
        if (m_columnNames == null)
        {
            m_columnNames = getTranslatedText(m_columnNameIDs);
        }
        return m_columnNames;
    }

    /**
     * Translate the given message ids, looking first in the export messages
     * and then in the database object messages.
     * 
     * @param textIDs The message ids to translate.
     * @return String[] The translated texts.
     */
    private String[] getTranslatedText(String[] textIDs)
    {
        if (textIDs == null)
        {
            return null;
        }
        int length = textIDs.length;
        String[] columnNames = new String[length];
        // Both bundles are loaded up front for each call. A missing bundle throws
        // MissingResourceException before any name is resolved.
        ResourceBundle expRb = ResourceBundle.getBundle(ExportMsg.class.getName(), getLocale());
        ResourceBundle dbObjectRb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        for (int i = 0; i < length; i++)
        {
            String name;
            try
            {
                // The export messages win when both bundles define the same id.
                name = expRb.getString(textIDs[i]);
            }
            catch (MissingResourceException e)
            {
                // If the id is missing from both bundles, this second lookup throws and the whole
                // array is lost.
                name = dbObjectRb.getString(textIDs[i]);
            }
            columnNames[i] = name;
        }
        return columnNames;
    }
   
    /**
     * Indicates whether or not a particular table cell should be read-only based
     * on its row and column index.
     * 
     * @param rowIndex The index of the row of the cell.
     * @param columnIndex The index of the column of the cell.
     * @return boolean True, if the cell is read-only.
     */
    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        return true;
    }

    /**
     * Get the maximum number of characters allowed the text field at the
     * specified column.
     * 
     * @param columnIndex The index of the column for which to return the
     *            maximum length in characters of a cell.
     * @return int The maximum length in characters of a cell.
     */
    @Override
    public int getMaximumLength(int columnIndex)
    {
        // Columns outside 0 to 3 return 0 here rather than throwing.
        if (columnIndex == FILE_NAME_INDEX)
        {
            return 10;
        }
        else if (columnIndex == FILE_MAX_SIZE_INDEX)
        {
            return 40;
        }
        else if (columnIndex == BYTES_WRITTEN_INDEX)
        {
            return 10;
        }
        else if (columnIndex == PERCENT_DONE_INDEX)
        {
            return 10;
        }
        return 0;
    }


    /**
     * Get a vector that holds the data for the indicated column of cells.
     * 
     * @param columnIndex The index of the column for which to return the vector.
     * @return Vector The vector that holds the Strings to be displayed in the
     *         indicated column.
     */
    private Vector getVectorAt(int columnIndex)
    {
        Vector vector = null;

        if (columnIndex == FILE_NAME_INDEX)
        {
            vector = m_monitorBean.getDatabaseDumpFileNames();
        }
        else if (columnIndex == FILE_MAX_SIZE_INDEX)
        {
            vector = m_monitorBean.getDatabaseFileMaxSizes();
        }
        else if (columnIndex == BYTES_WRITTEN_INDEX)
        {
            vector = m_monitorBean.getDumpFileBytesWritten();
        }
        else if (columnIndex == PERCENT_DONE_INDEX)
        {
            vector = m_monitorBean.getFilePercentsFull();
        }
        return vector;
    }
    
    /**
     * Get the data held in a specific row and column of cells.
     * 
     * @param rowIndex The index of the row to which the cell belongs.
     * @param columnIndex The index of the column to which the cell belongs.
     * @return Object The item held at the indicated row and column.
     */
    @Override
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        Vector vector = getVectorAt(columnIndex);
        
        if ( vector == null )
        {
            return null;
        }
        // elementAt throws ArrayIndexOutOfBoundsException when rowIndex is at or beyond the size
        // of that column's vector.
        return vector.elementAt(rowIndex);
    }

    // Returns the cell data as a String.
    public String getImageAt(int rowIndex, int columnIndex)
    {
    	// The cast assumes the bean stores Strings. A null cell comes back as null.
    	return (String)getDataAt(rowIndex, columnIndex);
    }    

    /**
     * Set the HttpServletRequest
     * 
     * @param request the HttpServletRequest
     */
    public void setRequestObject(HttpServletRequest request)
    {
        // A null request is ignored, so the last non-null request stays in use.
        if (request != null)
        {
            m_requestObject = request;
        }
    }

    /**
     * Get the HttpServletRequest
     * 
     * @return m_requestObject - the HttpServletRequest
     */
    public HttpServletRequest getRequestObject()
    {
        return m_requestObject;
    }
    
    public int getCigarColumnIndex()
    {
    	return PERCENT_DONE_INDEX;
    }

    /**
     * This returns the percent column, just as getCigarColumnIndex does.
     */
    public int getSizeColumnIndex()
    {
    	return PERCENT_DONE_INDEX;
    }
    
    /**
     * columnIndex is ignored. The cigar renderer always asks for the bytes-written cell of the
     * row.
     */
    public String getBytesWrittenData(int rowIndex, int columnIndex)
    {
    	return (String)getDataAt(rowIndex, BYTES_WRITTEN_INDEX);
    }
    
    /**
     * columnIndex is ignored. This always returns the maximum-size cell of the row.
     */
    public String getMaxSizeData(int rowIndex, int columnIndex)
    {
    	return (String)getDataAt(rowIndex, FILE_MAX_SIZE_INDEX);
    }
}
