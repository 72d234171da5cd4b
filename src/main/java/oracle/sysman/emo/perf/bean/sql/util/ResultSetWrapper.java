package oracle.sysman.emo.perf.bean.sql.util;

import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

// Wraps a JDBC ResultSet; also converts Clob columns to String
public class ResultSetWrapper 
{    
    /**
     * Wraps a ResultSet, caching column count and types at construction; getString turns CLOBs
     * into length-capped text.
     */
    private ResultSet               rs;
    private ResultSetMetaData       md;
    private DateFormat              m_nlsDateFormat = null;
    private int                     numColumns;
    private int[]                   columnTypes;
    private Locale                  m_locale = Locale.getDefault();
    /**
     * Cap, in characters, on CLOB text returned by getString.
     */
    private static final int        DEFAULT_MAX_STRING_SIZE = 1048576;
    private Object                  m_lockInstance = new Object();
    private boolean                 m_more = true;


    /**
     * Constructs a ResultSetWrapper from a JDBC ResultSet
     */
    public ResultSetWrapper(ResultSet rs)
    {
        this.rs = rs;
        // A metadata failure here leaves md null; getNumColumns, getColumnLabel and
        // getColumnType then read the metadata again and throw any SQLException it raises.
        try
        {
            this.md = rs.getMetaData();

            numColumns = this.md.getColumnCount();
            columnTypes = new int[numColumns];

            for (int i = 0; i < numColumns; i++)
                columnTypes[i] = this.md.getColumnType(i + 1);

        } catch (SQLException e)
        {
            this.md = null;
            numColumns = 0;
        }
    }

    private void ensureMetaData() throws SQLException
    {
        if (md != null)
            return;
        ResultSetMetaData meta = rs.getMetaData();
        int count = meta.getColumnCount();
        int[] types = new int[count];
        for (int i = 0; i < count; i++)
            types[i] = meta.getColumnType(i + 1);
        numColumns = count;
        columnTypes = types;
        md = meta;
    }
    
    /**
     * Closes the wrapped ResultSet
     */
    public void close()
    {
           JDBCUtil.close(rs);
    }
    
    // Returns the column as a String; CLOB values are read up to DEFAULT_MAX_STRING_SIZE
    // characters and wrapped in <pre> tags.
    public String getString(int columnIndex, int columnType) throws SQLException {
        String result = null;
        if(columnType == Types.CLOB) { 
            Clob c = rs.getClob(columnIndex);
            if(c != null) {
                // The length check comes first because getSubString takes an int length; CLOBs
                // longer than the cap are cut and marked with "...".
                if (c.length()<= DEFAULT_MAX_STRING_SIZE)
                {
                    result = c.getSubString(1, (new Long(c.length())).intValue());
                } else {
                    result = c.getSubString(1, DEFAULT_MAX_STRING_SIZE) + "...";
                }
                // The text is wrapped in <pre> tags so line breaks survive when displayed as HTML;
                // a null CLOB yields "" with no tags.
                result = "<pre>" + result + "</pre>";
            } else {
                result="";
            }
        }       
        else {
            result = rs.getString(columnIndex);
        }
        return result;
    }

    /**
     * Obtains the ResultSet's JDBC metadata
     */
    private ResultSetMetaData getMetaData() throws java.sql.SQLException 
    {
        ResultSetMetaData result = null;

        // these are constant; no need for synchronization
        result = rs.getMetaData();

        return result;
    }

    /**
     * Moves the cursor to the next record.
     * @return true if the new current row is valid; false if there are no more rows
     * @throws java.sql.SQLException On Generic JDBC Error
     */
    public boolean next() throws java.sql.SQLException
    {
        // Reset first so a thrown SQLException leaves the wrapper reporting exhaustion.
        m_more = false;
        m_more = rs.next();
        return m_more;
    }

    public boolean first() throws java.sql.SQLException
    {
        return rs.first();
    }
    public void beforeFirst() throws java.sql.SQLException
    {
        rs.beforeFirst();
    }
    public boolean absolute(int row) throws java.sql.SQLException
    {
        return rs.absolute(row);
    }
    public int getRow() throws java.sql.SQLException
    {
        return rs.getRow();
    }

    /**
     * Only next() updates this flag; first(), absolute() and beforeFirst() do not.
     */
    public boolean isResultSetExhausted()
    {
        return !m_more;
    }

    public int getNumColumns() throws java.sql.SQLException
    {
        ensureMetaData();
        return numColumns;
    }

    public String getColumnLabel(int column) throws java.sql.SQLException
    {
        String result = null;
        ensureMetaData();
        result = md.getColumnLabel(column);
        return result;
    }

    // Returns the JDBC type of the column cached at construction, or -1 if out of range
    public int getColumnType(int column) throws java.sql.SQLException
    {
        int result = -1;
        ensureMetaData();
        // column is 1-based like JDBC; out-of-range indexes return -1 instead of throwing.
        try { result = columnTypes[column-1];} catch (ArrayIndexOutOfBoundsException e) {}
        return result;
    }

    public String getColumnTypeName(int column) throws java.sql.SQLException
    {
        return getMetaData().getColumnTypeName(column);
    }

    public int getColumnDisplaySize(int column) throws java.sql.SQLException
    {
        return getMetaData().getColumnDisplaySize(column);
    }

    public int getScale(int column) throws java.sql.SQLException
    {
        return getMetaData().getScale(column);
    }

    public int isNullable(int column) throws java.sql.SQLException
    {
        return getMetaData().isNullable(column);
    }

    public DateFormat getDateFormat()
    {
        // Created lazily once per wrapper using the locale at first call; a later setLocale does
        // not change an already created format.
        if (m_nlsDateFormat == null)
        {
            synchronized(m_lockInstance)
            {
                if (m_nlsDateFormat == null)
                    m_nlsDateFormat =
                       DateFormat.getDateTimeInstance(
                                         DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
                }
        }

        return m_nlsDateFormat;
    }

    
    public Locale getLocale()
    {
        return m_locale;
    }
    
    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

}
