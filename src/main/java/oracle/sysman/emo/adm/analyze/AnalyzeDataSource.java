/*
 * Backs an editable table of statistics rows. In the analyze view (query switch -1) each row is a
 * String array holding owner, name, type, method code, sampling, options, cascade, degree, scope,
 * granularity and percentage; the include view exposes one name column. When the bean reports the
 * target included, the last vector element is shown as display row 0 and display row r > 0 maps to
 * vector index r-1; getDataAt, setDataAt, deleteDataAt and getMovedObjectAt all repeat that
 * mapping. include keeps rows sorted by the key from getKey. getSQL turns each displayed row into
 * a dbms_stats call, and executeSQL runs all of them as one PL/SQL block.
 */
package oracle.sysman.emo.adm.analyze;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.alyz.AnalyzeMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Table data for the analyze options and the included objects
 */
public class AnalyzeDataSource extends AbstractTwoDDataSource
{
  /**
   * Slot indexes into each row's String array. Display column c reads slot c+1 in getDataAt,
   * except PERCENTAGE, where the display index and the slot are both 10.
   */
  private static final int OWNER       = 0;
  private static final int NAME        = 1;
  private static final int TYPE        = 2;
  private static final int METHOD      = 3;
  private static final int SAMPLING    = 4;
  private static final int SCOPE       = 8;  // "what objects to analyze (for use when the total schema is forming the tables)"
  private static final int DEGREE      = 7;  // Parallel degree 
  private static final int GRANULARITY = 9;  // Granularity
  private static final int CASCADE     = 6;  // "Should we cascade the statistics methods adopted at the object level to lower level objects"
  private static final int OPTIONS     = 5;  // "The method of gathering statistics"
  private static final int PERCENTAGE = 10;  // Estimate Sampling Percentage
  private static final int BLOCK_SIZE = 10;

  /**
   * Type codes that getColumnType returns for the nine analyze display columns; only display
   * column 6 (Parallel Degree) has a different code.
   */
  private static final int[] analyzeColumnTypes = { 0, 0, 0, 0, 0, 0, 1, 0, 0 };
  private static final int[] includeColumnTypes = { 0 };

  /**
   * The constructor body runs after this initializer and replaces this bundle with one for the
   * bean's locale.
   */
  private ResourceBundle m_rbAnalyze = ResourceBundle.getBundle(AnalyzeMsg.class.getName(), getLocale());

  /**
   * Each instance holds its own arrays, which the constructor fills with localized labels. Slot 5
   * is never overwritten and keeps its English label.
   */
  private final String[] analyzeColumnNames =  { "Name", "Type", "Method", "Estimate Sampling", "Gathering Statistics on Objects", "Cascade", "Parallel Degree", "Create Histograms for", "Granularity" };
  private final String[] includeColumnNames =  { "Name" };
  private int[] sortingStatus = { 1, 1 };

  /**
   * -1 selects the nine-column analyze view; any other value selects the one-column include view.
   */
  private int     m_querySwitch;
  private int     m_rowCount;
  private Vector  m_resultSet;
  private boolean m_isPrivilegeType = true;
  /**
   * Display row last accepted by viewRowAt or given to setCurrentRow. viewRowAt and deleteRowAt
   * shift their row by one while it equals 1, and dumpData marks it with '>'.
   */
  private int m_currentRow = 0;
  private AnalyzeBean m_bean;
  private int m_lastIncludedPos = 0;

  /**
   * Creates the data source over the given rows
   * 
   * @param resultSet the rows of the table
   * @param querySwitch -1 for the analyze options view, otherwise the include view
   * @param bean Data access control
   */
  public AnalyzeDataSource(Vector resultSet, int querySwitch, AnalyzeBean bean)
  {
    // Uses the bean's locale, so the labels below follow the bean rather than this object's own
    // getLocale().
    m_rbAnalyze = ResourceBundle.getBundle( AnalyzeMsg.class.getName(), bean.getLocale());

    m_querySwitch = querySwitch;
    m_resultSet = resultSet;
    m_bean = bean;

    analyzeColumnNames[0] = m_rbAnalyze.getString("STEP3E_NAME");
    analyzeColumnNames[1] = m_rbAnalyze.getString("STEP3E_TYPE");
    analyzeColumnNames[2] = m_rbAnalyze.getString("STEP3E_METHOD");
    analyzeColumnNames[3] = m_rbAnalyze.getString("STEP3E_SAMPLING");
    analyzeColumnNames[4] = m_rbAnalyze.getString("STEP3E_GATHER_OPTION");
    analyzeColumnNames[6] = m_rbAnalyze.getString("STEP3E_DEGREE");
    analyzeColumnNames[7] = m_rbAnalyze.getString("STEP3E_SCOPE");
    analyzeColumnNames[8] = m_rbAnalyze.getString("STEP3E_GRANULARITY");

    includeColumnNames[0] = m_rbAnalyze.getString("STEP3E_NAME");
  }

/**
 * Clean up memory
 */
  public void flush()
  {
    // Methods that dereference either field then throw NullPointerException, so call this only
    // when the data source is no longer used.
    m_resultSet = null;
    m_bean = null;
  }

/**
 * This returns the number of columns in the table
 * @return the number of columns in the table
 */
  public int getColumnCount()
  {
    if (m_querySwitch == -1)
      return 9;
    return 1;
  }

/**
 * This returns the type of each column in the table
 * 
 * @param columnIndex The index of the column to return the type of
 * @return The type of the column
 */
  public int getColumnType(int columnIndex)
  {
    // columnIndex is a display index; a value outside the array throws
    // ArrayIndexOutOfBoundsException.
    if (m_querySwitch == -1)
      return analyzeColumnTypes[columnIndex];
    return includeColumnTypes[columnIndex];
  }

/**
 * This returns the column names in the table
 * @return the column names in the table
 */
  public String[] getColumnNames()
  {
    // Returns the instance arrays themselves, so a caller that writes into them changes this data
    // source's labels.
    if (m_querySwitch == -1)
      return analyzeColumnNames;
    return includeColumnNames;
  }

/**
 * This returns the number of rows in the table. 
 * @return The number of rows in the table
 **/
  public int getRowCount()
  { 
    // In the analyze view the last element is the target row. getDataAt shows it as row 0 only
    // when it is included; otherwise it is left out of the count. Example: 4 elements with the
    // target not included give 3 rows.
    if( m_querySwitch == -1 &&
        (m_bean.getIfTargetIncluded() == false) )
      return m_resultSet.size() -1;
    return m_resultSet.size();
  }

/**
 * Returning the selected include objects or the analyze options view
 * @return int An int value for the querySwitch corresponding to which view is "showing" (SELECTED_OBJECTS)
 */
  public int getQuerySwitch()
  {
    return m_querySwitch;
  }

  /**
   * Builds TYPE:OWNER.NAME, so {"HR","EMP","TABLE",...} gives "TABLE:HR.EMP". include sorts and
   * detects duplicates by this string, and a null row gives null.
   */
  public String getKey( Object row )
  {
    if( row == null ) return null;
    String[] column = (String[])row;
    StringBuffer key = new StringBuffer( column[ TYPE ] );
    key.append( ":" ).append( column[ OWNER ] );
    key.append( "." ).append( column[ NAME ] );
    return key.toString();
  }

/**
 * Used to see if an include list already contains an object before adding it
 */
  public boolean contains( Object compare )
  {
    // Walks display indexes from size-1 down to 0 through getDataAt. This reaches every vector
    // element, including a target row that getRowCount hides.
    int i = m_resultSet.size();
    String key1 = getKey( compare );
    while( i > 0 )
    {
      i -= 1;
      String key2 = getKey( getDataAt( i, -1 ) );
      if( key1.equals( key2 ) ) return true;
    }
    return false;
  }

// The row offset is relative to the first visible row
  public boolean viewRowAt( int row )
  {
    // Turns the offset within the visible page into a table row; offset 3 with first visible row
    // 10 gives row 13.
    row = row + m_bean.getAnalyzeTableUI().getFirstVisibleRow();
    // Subtracts one only in the analyze view with the target shown, for a nonzero row, while
    // m_currentRow is 1.
    if( !(m_querySwitch != -1 || m_bean.getIfTargetIncluded() == false || row == 0 || m_currentRow != 1) )
      row -= 1;
    Integer dataRow = new Integer( row );
    // The bound is the vector size, not getRowCount. An out-of-range row returns false and leaves
    // m_currentRow unchanged.
    if ( ( m_resultSet == null ) || ( m_resultSet.size() <= row ) )
    {
      return false;
    }
    m_currentRow = row;
    return true;
  }

  public Object deleteRowAt( int row )
  {
    // Keeps the displayed index for the page adjustment at the end, because row may be shifted.
    int rowCopy = row;
    // Display row 0 is the target row. It is not removed: target analysis is set to "0" and null
    // is returned.
    if( m_querySwitch == -1 && m_bean.getIfTargetIncluded() )
      if( row == 0 )
      {
        m_bean.setTargetAnalysis( Integer.toString( 0 ) );
        return null;
      }
      else if( m_currentRow == 1 )
      {
        // Applies the same one-row shift that viewRowAt uses while m_currentRow is 1.
        row -= 1;
      }
    Integer dataRow = new Integer( row );
    if( (m_resultSet == null) || (m_resultSet.size() <= row) )
    {
      m_bean.dbug( "Analyze!DataSource:  row " + dataRow.toString() + " delete failed." );
      return null;
    }
    // getDataAt and deleteDataAt repeat the target-row mapping on row, so both address the same
    // element.
    Object deleted = getDataAt( row, -1 );
    String[] deletedAry = (String[])deleted;
    m_bean.dbug( "Deleting " + deletedAry[ TYPE ] + ":  " + deletedAry[ NAME ] );
    deleteDataAt( row );
    m_bean.dbug( "Analyze!DataSource:  row " + dataRow.toString() + " delete successful." );

    // If the deleted row was the only one on its ten-row page, the first visible row moves back
    // ten. Example: deleting row 20 of 21 leaves 20 rows, and 20 % 10 == 0, so the view starts at
    // row 10.
    if( rowCopy >= 10 &&
        rowCopy == this.getRowCount() &&
        ( (rowCopy % 10) == 0) )
    {
      m_bean.getAnalyzeTableUI().setIndexOfFirstVisibleRow( rowCopy - 10 );
    }
    return deleted;
  }


  /**
   * Inserts a row in ascending key order. It returns false and inserts nothing when the key is
   * null or equals the key of the first row that is not smaller.
   */
  public boolean include(Object dataToInclude)
  {
    int    i = 0;
    int    count = getRowCount();
    String dataRow = null;
    String analyzeDataRow = getKey(dataToInclude);

    if (analyzeDataRow == null)
    {
      return false;
    }
    
    // Stops at the first row whose key is >= the new key and leaves i one past it; if there is no
    // stop, i ends at count and dataRow holds the last row's key. Example: rows INDEX:A.X and
    // TABLE:A.Y with new key TABLE:A.B stop at row 1 with i = 2, giving pos 1.
    for (i = 0; i < count; i++) 
    {
      dataRow = getKey(getDataAt( i, -1));
      if (dataRow != null) 
      {
        if (analyzeDataRow.compareTo(dataRow) <= 0) 
        {
          i++;
          break;
        }
      }
    }

    if (dataRow != null) 
    {
      if (analyzeDataRow.compareTo(dataRow) == 0) 
      {
        return false;
      }
      // A key after every row goes after the last row.
      if (analyzeDataRow.compareTo(dataRow) > 0)
      {
        i = count + 1;
      }
    }

    // i is 0 only when count is 0, because any stop leaves i at 1 or more; setting it to 1 makes
    // pos 0.
    if (i == 0) 
    {
      i = 1;
      m_bean.dbug( "Analyze^include -- Inserting " + analyzeDataRow + " at beginning " );
    }
    else if ( i >= count )
    {
      m_bean.dbug( "Analyze^include -- Inserting " + analyzeDataRow + " at end (after " + getKey(getDataAt( count - 1, -1)) + ")" );
    }
    else 
    {
      m_bean.dbug( "Analyze^include -- Inserting " + analyzeDataRow + " before " + getKey(getDataAt( i, -1)) + " and after " + getKey(getDataAt( i - 1, -1)) );
    }
    // The scan above used displayed indexes from getDataAt, which differ by one from raw vector
    // indexes when the target row is shown.
    int pos = i - 1;
    if( m_querySwitch == -1 && m_bean.getIfTargetIncluded() && pos > 0 )
      pos -= 1;
    // A key after every row gives pos = size-1 in the analyze view whether the target is shown
    // (count+1-1-1) or hidden (count = size-1). The new row therefore lands before the target
    // element, and the target stays last.
    m_resultSet.insertElementAt( dataToInclude, pos );
    return true;
  }

  /**
   * Maps the display row like getDataAt and returns the OWNER slot only when the NAME slot is
   * null; rows that have a name give null.
   */
  public String getMovedObjectAt( int row )
  {
    String[] rowData;
    if( m_querySwitch == -1 && m_bean.getIfTargetIncluded() )
    {
      if( row > 0 )
      {
        row = row - 1;
        rowData = (String[])m_resultSet.elementAt(row);
      }
      else
      {
        rowData = (String[])m_resultSet.elementAt( m_resultSet.size() - 1 );
      }
    }
    else
    {
      rowData = (String[])m_resultSet.elementAt(row);
    }
    if( rowData[ NAME ] == null )
    {
      return rowData[ OWNER ];
    }
    else
    {
      return null;
    }
  }

  /**
   * Builds one dbms_stats call per displayed row, in display order, each ending with ");";
   * executeSQL joins them into one block.
   */
  public Vector getSQL()
  {
    int row;
    int size = this.getRowCount();
    Vector allSQL = new Vector();

    for (row = 0; row < size; row++) 
    {
      String[]     rowData;
      StringBuffer actionSQL = new StringBuffer( "\n\ndbms_stats." );
      rowData = (String[])getDataAt( row, -1);
      // METHOD holds a numeric code. Code 3 produces a delete_ call that takes no gathering
      // options; any other code produces a gather_ call.
      int analysis = Integer.parseInt(rowData[ METHOD ]);
      String objectType = rowData[ TYPE ].toLowerCase().trim();
      boolean bGather = true;
      boolean bGatherTable = false;
      boolean bGatherIndex = false;

      if( analysis == 3 )
      {
        actionSQL.append( "delete_" );
        bGather = false;
      }
      else
      {
        actionSQL.append( "gather_" );
      }
    
      // With the target shown, display row 0 becomes the whole-database call; this test does not
      // check m_querySwitch.
      if( row == 0 &&
          m_bean.getIfTargetIncluded() )
      {
        actionSQL.append( "database_stats(" );
      }
      else
      if ( objectType.equals( "schema" ) )
      {
        // Schema rows keep the schema name in the NAME slot, as in gather_schema_stats( ownname=>
        // 'HR'.
        actionSQL.append( "schema_stats( \nownname=> '" );
        actionSQL.append( escapeLiteral( rowData[ NAME] ) ).append( "'" );
      }
      else
      { 
        String objectName;
        String ownerName = rowData[ OWNER ].trim();
        String objectPartition;
        String objectNameTemp = rowData[ NAME ].trim();
        if( objectType.startsWith( "table" ) )
        {
          actionSQL.append( "table_stats( \nownname=> '" ).append( escapeLiteral( ownerName ) );
          actionSQL.append( "', \ntabname=> '" );
          bGatherTable = true;
        }
        else if( objectType.startsWith( "index" ) )
        {
          actionSQL.append( "index_stats( ownname=> '" ).append( escapeLiteral( ownerName ) );
          actionSQL.append( "', \nindname=> '" );
          bGatherIndex = true;
        }
        // A colon separates a partition from the object name: "EMP:P1" gives tabname 'EMP' and
        // partname 'P1'.
        int colonPosition = objectNameTemp.indexOf( ":" );
        if( colonPosition == -1 )
          actionSQL.append( escapeLiteral( objectNameTemp ) ).append( "'" );
        else 
        {
          objectPartition = objectNameTemp.substring( colonPosition+1 );
          objectName = objectNameTemp.substring(0, colonPosition);
          actionSQL.append( escapeLiteral( objectName ) ).append( "', \npartname=> '" );
          actionSQL.append( escapeLiteral( objectPartition ) ).append( "'" );
        }
      }

      if( bGather )
      { 
        // Only method code 2 adds estimate_percent. A blank PERCENTAGE gives
        // DBMS_STATS.AUTO_SAMPLE_SIZE, a number goes in unquoted, and a null PERCENTAGE adds
        // nothing.
        if (analysis == 2)
        {
          if( rowData[ PERCENTAGE ] != null )
          {
            actionSQL.append(", \nestimate_percent=> ");
            if( rowData[ PERCENTAGE ].trim().length() == 0 )
            {
              actionSQL.append("DBMS_STATS.AUTO_SAMPLE_SIZE" );
            }
            else
            {
              actionSQL.append( numericValue( rowData[ PERCENTAGE ].trim() ) );
            }
          }
        }
      }

      // Index calls stop taking options here, so they get at most estimate_percent.
      if( bGatherIndex )
        bGather = false;
      if( bGather && (rowData[ GRANULARITY ] != null) )
      {
        actionSQL.append(", \ngranularity=> '");
        actionSQL.append( escapeLiteral( rowData[ GRANULARITY ].toUpperCase() ) );
        actionSQL.append( "'" );
      }
 
     if( bGather &&
         (rowData[ SAMPLING ] != null) &&
         ( rowData[ SAMPLING ].equalsIgnoreCase( "ROW" ) ||
           rowData[ SAMPLING ].equalsIgnoreCase( "BLOCK" ) ) )
      {
        // "Block" in any case gives TRUE; "Row" gives FALSE.
        if( rowData[ SAMPLING ].equalsIgnoreCase("Block") )
        {
          actionSQL.append(", \nblock_sample=> TRUE");
        }
        else
        {
          actionSQL.append(", \nblock_sample=> FALSE");
        }
      }
    
      if( bGather &&
          (rowData[ CASCADE ] != null) )
      {
        // Cascade values other than Yes or No add nothing.
        if( rowData[ CASCADE ].equalsIgnoreCase("Yes") )
        {
          actionSQL.append(", \ncascade=> TRUE");
        }
        else if( rowData[ CASCADE ].equalsIgnoreCase( "No" ) )
        {
          actionSQL.append(", \ncascade=> FALSE");
        }
      }
     
      if( bGather &&
          m_bean.getCurrentDegreeApplied() )
      {
        // Degree is added only when the bean enables it. A blank degree gives
        // DBMS_STATS.DEFAULT_DEGREE on version 9 or higher and nothing before that; "0.0" adds
        // nothing; any other value must parse as a number.
        if( rowData[ DEGREE ] == null ||
            rowData[ DEGREE ].trim().length() == 0 )
        {
          if( m_bean.getIfVersion9OrHigher() )
          {
            actionSQL.append(", \ndegree=> ");
            actionSQL.append( "DBMS_STATS.DEFAULT_DEGREE" );
          }
        }
        else if( !rowData[ DEGREE ].trim().equals( "0.0" ) )
        {
          actionSQL.append(", \ndegree=> ");
          actionSQL.append( numericValue( rowData[ DEGREE ].trim() ) );
        }
      }
      
      if( bGather &&
          (rowData[ SCOPE ] != null) )
      {
        actionSQL.append(", \nmethod_opt=> 'FOR ALL ");

        // A scope starting with ALL becomes FOR ALL COLUMNS; otherwise the upper-cased scope
        // follows FOR ALL, so "indexed columns" gives 'FOR ALL INDEXED COLUMNS SIZE AUTO' on
        // version 9 or higher and SIZE 1 before that.
        if(  rowData[ SCOPE ].toUpperCase().trim().startsWith("ALL") )
          actionSQL.append("COLUMNS");
        else
          actionSQL.append( escapeLiteral( rowData[ SCOPE ].toUpperCase() ) );
    
        if (m_bean.getIfVersion9OrHigher()) 
        {
          actionSQL.append(" SIZE AUTO");
          actionSQL.append("'");  // end 'AUTO'
        }
        else 
        {
          actionSQL.append(" SIZE 1");
          actionSQL.append("'");  // end '1'
        }
      }

      // Table calls stop here, so options is added only for rows that are neither tables nor
      // indexes.
      if( bGatherTable )
        bGather = false;

      if( bGather && (rowData[ OPTIONS ] != null) )
      {
        // Only these four choices add options: Gather All maps to 'GATHER', and the others become
        // their upper-cased text, such as 'GATHER STALE'.
        if( rowData[ OPTIONS ].equalsIgnoreCase( "Gather Stale" ) ||
            rowData[ OPTIONS ].equalsIgnoreCase( "Gather All" ) ||
            rowData[ OPTIONS ].equalsIgnoreCase( "Gather Auto" ) ||
            rowData[ OPTIONS ].equalsIgnoreCase( "Gather Empty" ) )
        {
          if( rowData[ OPTIONS ].equalsIgnoreCase( "Gather All" ) )
          {
            actionSQL.append( ", \noptions=> 'GATHER'" );
          }
          else
          {
            actionSQL.append( ", \noptions=> '" ).append( 
                             rowData[ OPTIONS ].toUpperCase() );
            actionSQL.append( "'" );
          }
        }
      }

      // The database call opens with "(" and its first option starts with ", ", which would leave
      // "(,"; the comma becomes a space. Example: "gather_database_stats(, \ncascade=> TRUE"
      // becomes "gather_database_stats(  \ncascade=> TRUE".
      int locationOfDoubleComma = actionSQL.toString().indexOf( "(," );
      if( locationOfDoubleComma != -1 )
      {
        actionSQL.setCharAt( locationOfDoubleComma + 1, ' ' );
      }
      // Add the end
      actionSQL.append( ");" );

      m_bean.dbug( "Analyze^SQL:  " + actionSQL.toString() );
      allSQL.addElement( actionSQL.toString() );
    }

    return allSQL;
  }

  /**
   * Doubles every single quote so the value stays inside its SQL string literal; A'B becomes A''B.
   */
  private static String escapeLiteral( String value )
  {
    StringBuffer buf = new StringBuffer( value.length() );
    for( int i = 0; i < value.length(); i++ )
    {
      char c = value.charAt( i );
      if( c == '\'' )
        buf.append( '\'' );
      buf.append( c );
    }
    return buf.toString();
  }

  /**
   * Double.parseDouble throws NumberFormatException for text that is not a number, and nothing in
   * getSQL or executeSQL catches it. A valid value is returned exactly as given, so "4" stays "4",
   * not "4.0".
   */
  private static String numericValue( String value )
  {
    Double.parseDouble( value );
    return value;
  }

  /**
   * This executes the actions specified in the table
   * @return null if everything executed, otherwise a report of the SQL and the error
   */
  public String executeSQL( EMConnection db )
  {
    Vector        allSQL = getSQL();
    int           row;
    int           size = allSQL.size();
    boolean       success = true;
    // All calls go into one anonymous begin ... end; block, which is sent in a single executeDDL
    // call.
    StringBuffer  sql     = new StringBuffer( "\nbegin" );
    StringBuffer  report  = new StringBuffer();

    for( row = 0; row < size; row++ )
    {
      sql.append( (String)allSQL.elementAt(row) );
    }
    sql.append( "\nend;" );

    m_bean.dbug("Data source sql=" + sql.toString());

    try
    {
      db.executeDDL( sql.toString() );
      return null;
    }
    catch ( SQLException e )
    {
      // Only SQLException is caught; the report holds the whole block, the error message and the
      // SQL state.
      report.append( "\n" ).append( sql );
      report.append( "\nError: " ).append( e.getMessage() );
      report.append( "\nSQL state: " ).append( e.getSQLState() );
      return report.toString();
    }
  }


  public void dumpData()
  {
    int row;
    int col;

    // Collects the displayed rows into one debug string. Each row number is padded to four
    // characters, with '>' replacing the first character on the current row, and columns are
    // visited from the highest display index down.
    StringBuffer buff = new StringBuffer( "" );

    m_bean.dbug( "==" );
    m_bean.dbug( "== Row  Options       Cascade  Granularity  Scope    Sample  Method    Key" );
    m_bean.dbug( "== -----------------------------------------------------------------------------------------" );
    for( row = 0; row < this.getRowCount(); row++ )
    {
      StringBuffer temp = new StringBuffer( Integer.toString( row ) );
      while( temp.length() < 4 )
        temp.insert( 0, ' ' );
      if( row == this.getCurrentRow() )
        temp.setCharAt( 0, '>' );
      buff.append( "\n==" ).append( temp ).append( "  " );
      for( col = this.getColumnCount()-1; col >= 0; col-- )
      {
        temp.setLength( 0 );
        switch( col )
        {
          case 1 :
            // Column 1 prints the getKey string instead of the cell text.
            String temp2 = getKey( getDataAt(row, -1) );
            if(temp2 != null)
            {
              buff.append( temp2 );
            }
            break;
          case 3 :
            temp.append( (String)getDataAt(row, col) );
            while( temp.length() < 10 )
              temp.append( ' ' );
            buff.append( temp );
            break;
          case 4 :
            // Only the exact value "Yes" prints Block here or Yes below; anything else prints Row
            // or No.
            if( ((String)getDataAt(row,col)).equals("Yes") )
              buff.append( "Block   " );
            else
              buff.append( "Row     " );
            break;
          case 5 :
            temp.append( (String)getDataAt(row, col) );
            while( temp.length() < 14 )
              temp.append( ' ' );
            buff.append( temp );
            break;
          case 6 :
            if( ((String)getDataAt(row,col)).equals("Yes") )
              buff.append( "Yes      " );
            else
              buff.append( "No       " );
            break;
          case 8 :
            temp.append( (String)getDataAt(row, col) );
            while( temp.length() < 9 )
              temp.append( ' ' );
            buff.append( temp );
            break;
          case 9 :
            temp.append( (String)getDataAt(row, col) );
            while( temp.length() < 13 )
              temp.append( ' ' );
            buff.append( temp );
            break;
          default :
        }
      }
    }
    m_bean.dbug( buff.toString() );
    m_bean.dbug( "==" );
  }

  /**
   * Takes a display index. With the target shown, row r > 0 removes element r-1 and row 0 removes
   * the last element, which is the target row; deleteRowAt returns before reaching this for row 0
   * in that case.
   */
  public void deleteDataAt(int rowIndex) 
  {
    if( (m_querySwitch == -1) && 
        m_bean.getIfTargetIncluded() ) 
    {
      if( rowIndex > 0 )
      {
        rowIndex = rowIndex - 1;
        m_resultSet.removeElementAt(rowIndex);
      } 
      else 
      {
        m_resultSet.removeElementAt(m_resultSet.size() - 1);
      }
    } 
    else
    {
      m_resultSet.removeElementAt(rowIndex);
    }
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    String[] tempData;

    // Example: with 3 elements and the target shown, display row 0 is element 2, and rows 1 and 2
    // are elements 0 and 1.
    if( (m_querySwitch == -1) &&
        m_bean.getIfTargetIncluded() )
    {
      if( rowIndex > 0 )
      {
        rowIndex = rowIndex - 1;
        tempData = (String[])m_resultSet.elementAt(rowIndex);
      }
      else 
      {
        tempData = (String[])m_resultSet.elementAt(m_resultSet.size() - 1);
      }
    }
    else
    {
      tempData = (String[])m_resultSet.elementAt(rowIndex);
    }

    // columnIndex -1 returns the whole row array. Otherwise the method returns text for display
    // column c from slot c+1, trimmed, or " " for a null slot.
    if( (columnIndex != -1) && (tempData != null) ) 
    {
      if (columnIndex != PERCENTAGE)
      {
        columnIndex++;
      }
      if( (columnIndex == NAME) && (tempData[ NAME ] != null) )
      {
// Objects without an owner show just their name
        if( (tempData[ OWNER ] == null) ||
            (tempData[ OWNER ].trim().length() <= 0 ) )
        {
          return tempData[ NAME ];
        }
        return tempData[ OWNER ] + "." + tempData[ NAME ];
      }
      else
      {
        // Rows with method code 3 (delete calls in getSQL) show " " in every column except name,
        // type and method.
        int analysis = Integer.parseInt(tempData[ METHOD ]);

        if( (columnIndex == 3) &&
            (tempData[ METHOD ] != null) )
        {
          StringBuffer temp = new StringBuffer( m_bean.convertAnalysisToText(analysis) );

          // Method code 2 appends the percentage, such as " 20%". It appends " Default" when the
          // percentage is null or exactly one space, which is what checkPercentage stores for an
          // out-of-range value.
          if( analysis == 2 )
          {
            if ( (tempData[ PERCENTAGE ] != null) && 
                !tempData[ PERCENTAGE ].equals(" ") )
            {
                temp.append(" ").append(tempData[ PERCENTAGE ]).append("%");
            }
            else 
            {
              temp.append(" ").append("Default");
            }
          }

          return temp.toString();
        }
        else
        if( (analysis == 3) &&
            (columnIndex != 2) )
        {
          return " ";
        }
        else
        if( (columnIndex == SAMPLING) &&
            (tempData[ SAMPLING ] != null) &&
            (analysis != 2) )
        {
          return " ";
        }
      }
      if( (tempData[ columnIndex ] == null) )
      {
        return " ";
      }
      return (Object)tempData[ columnIndex ].trim();
    }
    return tempData;
  }

  /**
   * Checks a percentage against the method code. Code 2 accepts numbers in (0, 100], turns other
   * numbers into " " and a blank into the bean's default estimate; a non-blank value under any
   * other code, or a null code, becomes null. Each substitution first passes the default, in
   * parentheses and followed by %, to m_bean.setError. Example: code "2" with "150" gives " ", and
   * with "25" gives "25". Non-numeric text under code 2 throws NumberFormatException.
   */
  private String checkPercentage(String method, String value, boolean isTarget)
  {
    if ((value != null) && (value.trim().length() > 0))
    {
      if (method != null)
      {
        if(Integer.parseInt(method) == 2)
        {
          double dblVal = 0;
          m_bean.dbug("Analyze^checkPercentage value = '" + value + "'");
          dblVal = Double.parseDouble(value);
          if ((dblVal > 0) && (dblVal <= 100))
          {
            return value;
          }
          m_bean.setError(" (" + m_bean.getDefaultEstimate() + "%)");
          return " ";
        }
      }
      m_bean.setError(" (" + m_bean.getDefaultEstimate() + "%)");
      return null;
    }
    else
    {
      if (method != null)
      {
        if(Integer.parseInt(method) == 2)
        {
          m_bean.setError(" (" + m_bean.getDefaultEstimate() + "%)");
          return m_bean.getDefaultEstimate();
        }
      }
    }

    return value;
  }

  /**
   * Unlike getDataAt, columnIndex indexes the row array directly with no +1 shift, so 3 is METHOD
   * and 10 is PERCENTAGE.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object value)
  {
    String[] tempData;
    boolean isTarget = false;

    if( (m_querySwitch == -1) &&
        m_bean.getIfTargetIncluded() )
    {
      if( rowIndex > 0 )
      {
        rowIndex = rowIndex - 1;
      }
      else
      {
        rowIndex = m_resultSet.size() - 1;
        isTarget = true;
      }
    }

    tempData = (String[])m_resultSet.elementAt(rowIndex);

    // Converts the method text to its code and rechecks the stored percentage. Switching away from
    // code 2 turns a non-blank percentage into null, and switching to 2 with a blank one fills in
    // the default.
    if( columnIndex == 3 )  // Method
    {
      tempData[METHOD] = m_bean.convertTextToAnalysis( (String)value );
      tempData[PERCENTAGE] = checkPercentage(tempData[METHOD], tempData[PERCENTAGE], isTarget);
    }
    else if (columnIndex == PERCENTAGE)
    {
      tempData[PERCENTAGE] = checkPercentage(tempData[METHOD], (String)value, isTarget);
    }
    else
    {
      tempData[columnIndex] = (String)value;
    }

    m_resultSet.setElementAt( tempData, rowIndex );
  }

  public void setImageAt(String imageLocation, int rowIndex, int columnIndex )
  {}
  public String getImageAt(int rowIndex, int columnIndex)
  {
    return null;
  }

  /**
   * Returns true on every path, so every cell reports read-only.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {

// CASCADE cannot be changed for TABLE and INDEX types

    if( columnIndex == 6 )
    {
      String dataType = (String)getDataAt( rowIndex, 2 );
      m_bean.dbug( "Analyze^isReadOnly DataType = " + dataType );
      if( (dataType.equals("TABLE")) || (dataType.startsWith("INDEX")) )
        return true;
    }
    if( columnIndex == 3 )
    {
      return true;
    }
    
    return true;
  }

  public boolean isColumnHidden(int rowIndex, int columnIndex)
  {
    return false;
  }

    /**
     * A Boolean gives its own value and an Integer gives true when nonzero; anything else is true
     * only for "true" or "on", in any case.
     */
    private boolean objectToBoolean(Object value) 
    {
    if (value instanceof Boolean)
      return ((Boolean) value).booleanValue ();
    else if (value instanceof Integer) return ((Integer)value).intValue() != 0;
    String s = value.toString ();
    return (s.equalsIgnoreCase ("true") || s.equalsIgnoreCase ("on"));
  }

  /**
   * The bean supplies the choice lists for column 3 (methods) and column 5 (gather options); every
   * other column gets null.
   */
  public String[] getEnumValues(int columnIndex) 
  {
    if (columnIndex == 3)
    {
      return m_bean.getMethods();
    }
    if (columnIndex == 5)
    {
      return m_bean.getGatherOptions();
    }

    return null;
  }

  public int getCurrentRow()
  {
    return m_currentRow;
  }

  public void setCurrentRow(int r)
  {
    m_currentRow = r;
  }
}
