package oracle.sysman.emo.adm.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

import org.apache.log4j.Category;

/**
 * Description:
 *   Data source and methods for loading topology element detail and depend table data.
 *
 */

public class TopologyItemDataSource
	extends AbstractTwoDDataSource
{
	private static Category s_log = Category.getInstance("oracle.sysman.emo.adm.storage.TopologyItemDataSource");
    private int m_dataType;
    private int m_elemIdx;
    private Locale m_locale;
    private List	m_rows;
	private String m_consolePath;

    /**
     * Entries are resource keys resolved in getColumnNames, not literal headers. Their lengths
     * give the column count of 2.
     */
    private String ELEM_DETAIL_COLUMNS[] = { "COL_NAME", "VALUE"};
    private String ELEM_DEPEND_COLUMNS[] = { "OBJECT_NAME_COLON", "OBJECT_TYPE_COLON" };

    private int ELEM_DETAIL_TYPES[] = { 0, 0 };
    private int ELEM_DEPEND_TYPES[] = { 0, 0 };

	/**
	 * Static method for creating a Detail TopologyItemDataSource instance.
	 *
	 * @param elem A TopologyItem instance for creating an instance of TopologyItemDataSource.
	 * @return	An instance of TopologyItemDataSource.
	 */
    public static TopologyItemDataSource getInstanceForDetail( TopologyItem elem, Hashtable error )
    {
        return new TopologyItemDataSource( elem, TopologyItem.DETAIL_TYPEID, error );
    }

	/**
	 * Static method for creating a Depend TopologyItemDataSource instance.
	 *
	 * @param elem A TopologyItem instance for creating an instance of TopologyItemDataSource.
	 * 
	 * @return	An instance of TopologyItemDataSource.
	 */
    public static TopologyItemDataSource getInstanceForDepend( TopologyItem elem, Hashtable error )
    {
        return new TopologyItemDataSource( elem, TopologyItem.DEPEND_TYPEID, error );
    }

	/**
	 * Constructor.
	 *
	 * @param elem A TopologyItem instance.
	 * @param type Type of data - detail or depend.
	 */
	private TopologyItemDataSource( TopologyItem elem, int type, Hashtable error )
	{
		m_dataType = type;
		// Only the index and locale are copied; the connection is read again from elem in
		// populateRows.
		m_elemIdx  = elem.getElemIndex();
		m_locale   = elem.getLocale();
		m_rows = new ArrayList();

        // Rows are loaded in the constructor, so each instance queries once. A failure leaves
        // m_rows empty, and that empty list is what makes TopologyItem retry.
        populateRows( elem, error );
	}

	/**
	 * Method to populate rows of data.
	 * 
	 * @param elem A TopologyItem instance.
	 * @param error A Hash table to hold the error page information.
	 */
    private void populateRows(TopologyItem elem, Hashtable error)
    {
        EMConnection conn = elem.getConnection();
        ResourceBundle rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), m_locale );

        // Without a connection only titleText is set, with a localized message, and the rows stay
        // empty.
        if (conn == null)
        {
			s_log.error( " populateRows(): Invalid connection." );

            error.put( "titleText", rb.getString("DB_ERROR") );
            return;
        }

        PreparedStatement statement = null;
        ResultSet result = null;

        if (m_dataType == TopologyItem.DETAIL_TYPEID)
        {
            try
            {
                // The UNION merges component and extended attribute rows for the same element.
                // Each row has a count followed by five name/value column pairs, and the same
                // index is bound to both placeholders.
                statement = conn.prepareStatement( "SELECT num_comp, comp1_name, comp1_val, comp2_name, "+
													"comp2_val, comp3_name, comp3_val, comp4_name, comp4_val, comp5_name, comp5_val "+
													"FROM V$MAP_COMP_LIST WHERE ELEM_IDX = ?"+
													" UNION SELECT num_attrb, attrb1_name, attrb1_val, attrb2_name, "+
													"attrb2_val, attrb3_name, attrb3_val, attrb4_name, attrb4_val, attrb5_name, attrb5_val "+
											     	"FROM V$MAP_EXT_ELEMENT WHERE ELEM_IDX = ?" );
                // The index is bound as a string, for example 12 becomes "12", and the database
                // converts it for the comparison.
                statement.setString( 1, Integer.toString( m_elemIdx) );
				statement.setString( 2, Integer.toString( m_elemIdx) );
                result = statement.executeQuery();

                setupRows(result);
            }
            catch (SQLException e)
            {
				s_log.error( "populateRows(): SQL Exception " + e.getMessage() );

                error.put( "titleText", rb.getString("SQL_ERROR") );
                error.put( "mainText", e.getMessage() );
            }
            finally
            {
                JDBCUtil.close( statement, result );
            }
        }
        else  // depend
        {
        	try
        	{
        		StringBuffer preparedSql = null;
        		int i = 0;
        		statement = conn.prepareStatement( "SELECT DISTINCT file_map_idx FROM V$MAP_FILE_IO_STACK WHERE ELEM_IDX =?" );
        		statement.setString( 1, Integer.toString( m_elemIdx ) );
        		result = statement.executeQuery();
        		// No mapped file means no rows and no error entry. TopologyItem then reports
        		// NO_DEPENDENT_FOUND.
        		if( !result.next() ) // no file map idx found for the element index
        		{
					s_log.error( " populateRows(): No file map idx found for " + elem.getElemName());

					// Closed here as well as in finally; the early return still runs finally.
					JDBCUtil.close( statement, result );
					return;
        		}
        		ArrayList temprs = new ArrayList();
        		temprs.add( result.getString( 1 ) );
        		// The IN list starts with one "?" for the row already read. Each further row
        		// appends ",?", so three file map indexes give "(?,?,?)".
        		preparedSql = new StringBuffer()
                                        .append( "SELECT DISTINCT V$MAP_FILE.file_name, DBA_DATA_FILES.file_id FROM V$MAP_FILE, " )
                                        .append( "DBA_DATA_FILES WHERE V$MAP_FILE.file_name = DBA_DATA_FILES.file_name AND " )
                                        .append( "V$MAP_FILE.file_map_idx IN " )
                                        .append( "(" )
                                        .append( "?" );
                // one bind placeholder per file map idx found
                while( result.next() )
                {
                	preparedSql.append( "," );
                	temprs.add( result.getString( 1 ) );
                	preparedSql.append( "?" );
                }
                preparedSql.append( ")" );
				// The first statement and result set must be closed before the variables are
				// reused, because finally only closes the last pair.
				JDBCUtil.close( statement, result );

				statement = conn.prepareStatement( preparedSql.toString() );
				for( i = 0; i < temprs.size(); i++ )
				{
					// JDBC parameters are 1-based, so list entry i binds to placeholder i + 1.
					statement.setString( i + 1, (String)temprs.get( i ) );
				}
				result = statement.executeQuery();
				setupRows( result );
        	}
        	catch( SQLException e )
        	{
            	s_log.error( "populateRows(): SQL Exception " + e.getMessage() );
            	error.put( "titleText", rb.getString("SQL_ERROR") );
                error.put( "mainText", e.getMessage() );
        	}
        	finally
        	{
        		JDBCUtil.close( statement, result );
        	}
        }
    }

	/**
	 * Method to fill up the row Array.
	 * 
	 * @param result Oracle result set to fill up the array.
	 */
	private void setupRows(ResultSet result)
		throws SQLException
	{
		String [] rowData;

        if (m_dataType == TopologyItem.DETAIL_TYPEID)
        {
            while(result.next())
    		{
                // Column 1 is num_comp or num_attrb. When it is zero or negative, the whole row is
                // skipped without reading the pairs.
                int num = result.getInt(1);
    			if (num > 0)
    			{
    				// Reads the pairs (2,3), (4,5) ... (10,11). A pair is kept only if both parts
    				// are non-null and non-blank after trimming.
    				for( int i = 2; i < 11; i += 2) // 2 ~ 10
    				{
    					String attrbName  = result.getString(i);
    					String attrbValue = result.getString(i+1);
                        String nv[] = new String[2];
    					if ((attrbName != null) && (attrbValue != null))
    					{
                            nv[0] = attrbName.trim();
                            nv[1] = attrbValue.trim();
                            if ((nv[0].length()>0) && (nv[1].length()>0))//skip blank name or value
                                m_rows.add( nv );
    					}
    				}
    			}
            }
        }
        else  // depend
        {
            ResourceBundle rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), m_locale );
            while(result.next())
            {
                rowData = new String[2];
                rowData[0] = result.getString(1);
                // Column 1 is the file name. The type column is always the localized DATAFILE
                // label, because the depend query returns data files only.
                rowData[1] = rb.getString("DATAFILE");

                m_rows.add( rowData );
            }
        }
	}

	/**
	 * Returns the number of columns for the table.
	 * 
	 * @return count.
	 */
	public int getColumnCount()
	{
        switch(m_dataType)
		{
            case TopologyItem.DETAIL_TYPEID:
                return ELEM_DETAIL_COLUMNS.length;
            case TopologyItem.DEPEND_TYPEID:
                return ELEM_DEPEND_COLUMNS.length;
            default:
                return 0;
        }
	}

	/**
	 * Returns row count.
	 * 
	 * @return number of rows.
	 */
	public int getRowCount()
	{
		return m_rows.size();
	}

	/**
	 * Method to return column type.
	 * In this implementation all
	 * columns are of <code>String</code>,
	 * so the same type is returned for all cells.
	 * 
	 * @return 0 for every column.
	 */
	public int getColumnType(int columnIndex)
	{
		return 0;
	}

	/**
	 * Overridden method to return the column headers.
	 * Uses <code>DBObjectMsg</code> to return a localized String.
	 * 
	 * @return A string array representing column headers.
	 */
	public String[] getColumnNames()
	{
		ResourceBundle rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), m_locale );

		String temp[];
		switch(m_dataType)
		{
			case TopologyItem.DETAIL_TYPEID:
				temp = new String[ELEM_DETAIL_COLUMNS.length];
				for( int i = 0; i < ELEM_DETAIL_COLUMNS.length; i++ )
				{
					temp[i] = rb.getString( ELEM_DETAIL_COLUMNS[i] );
				}
				return temp;
			 case TopologyItem.DEPEND_TYPEID:
				 temp = new String[ELEM_DEPEND_COLUMNS.length];
				 for( int i = 0; i < ELEM_DEPEND_COLUMNS.length; i++ )
				 {
					 temp[i] = rb.getString( ELEM_DEPEND_COLUMNS[i] );
				 }
				 return temp;
			 default:
				 return null;
		}


	}

	/**
	 * Returns the table cell value at the given row and column.
	 * 
	 * @return <code>Object</code> a single cell value, or null if out of range.
	 */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // Any row index past the end, or a column index past the row length, returns null rather
        // than throwing. A negative index would still throw.
        if ((m_rows.size() != 0) && (m_rows.size() > rowIndex))
        {
            Object [] output = (Object[]) m_rows.get(rowIndex);
            if ((output != null) && (output.length > columnIndex))
            {
                return output[columnIndex];
            }
            else
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }

	/**
	 * Returns the current Sorting Status for the column.
	 * Always returns 0 in this implementation.
	 * 
	 * @param columnIndex The index of a column
	 */
	public int getColumnSortingStatus(int columnIndex)
	{
		return 0;
	}

	/**
	 * Accessor to retrieve row data.
	 * 
	 * @return Array of rows.
	 */
    public ArrayList getRows()
    {
        // The cast holds because m_rows is always created as an ArrayList. The live list is
        // returned, and TopologyItem reads it directly.
        return (ArrayList)m_rows;
    }
}
