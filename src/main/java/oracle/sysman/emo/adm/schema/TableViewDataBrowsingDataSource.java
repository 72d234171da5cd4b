/*
 * Supplies the rows for browsing a table or view: the MCW info object provides the SQL, the column
 * names and the column types, and executeQuery runs that SQL on the inherited connection and turns
 * each result row into a String array. Column headers are translated through the optional resource
 * bundle, and a raw name is kept when no bundle is given or its key is missing. Number columns go
 * through formatNumber, timestamp columns through Timestamp.toString, and all others are read as
 * strings. The bundle has to be in place before setMCWValues runs.
 */
package oracle.sysman.emo.adm.schema;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObjectsMCWInfo;
import oracle.sysman.emo.adm.DatabaseObjectsDataSource;

public class TableViewDataBrowsingDataSource extends DatabaseObjectsDataSource
{

  /**
   * MCW info in use; getColumnType reads its type array.
   */
  private DBObjectsMCWInfo m_mcw;
  /**
   * When null, headers keep their raw column names.
   */
  private ResourceBundle m_rb = null;
  private Locale m_locale = Locale.getDefault();

  public TableViewDataBrowsingDataSource(DBObjectsMCWInfo mcw, ResourceBundle rb)
  {
    // Assigned before setMCWValues because that call reads m_rb to translate the headers.
    m_rb = rb;
    setMCWValues(mcw);
  }

  public TableViewDataBrowsingDataSource(DBObjectsMCWInfo mcw)
  {
    this(mcw, null);
  }

  public DBObjectsMCWInfo getMCWInfo()
  {
    return m_mcw;
  }

  public void setLocale(Locale l)
  {
    m_locale = l;
  }
  public Locale getLocale()
  {
    return m_locale;
  }

  /**
   * Replaces the SQL, the headers and the MCW info in one step; for example, column "OWNER"
   * becomes the bundle text for key OWNER, or stays "OWNER" if the key is missing.
   */
  public void setMCWValues(DBObjectsMCWInfo mcw)
  {
    m_mcw = mcw;
    setSql(mcw.getSQL());
    String[] col = mcw.getColumnNames();
    String[] newcol = new String[col.length];
    for(int i=0; i<col.length; i++)
    {
      if (m_rb!=null)
      {
        try
	{
          newcol[i] = m_rb.getString(col[i]);
        }
	catch (MissingResourceException mre)
	{
          newcol[i]=col[i];
        }
      }
      else
      {
        newcol[i]=col[i];
      }
    }

    setColumnNames(newcol);
    setMCWInfo(mcw);
  }

  public int getColumnType(int columnIndex)
  {
    // The index must fall within the MCW type array, or an ArrayIndexOutOfBoundsException is
    // thrown.
    int[] columnTypes = m_mcw.getColumnTypes();
    return columnTypes[columnIndex];
  }

  @Override
  protected List executeQuery( String sSql, int iMaxRowCount, int iStmtFetchSize ) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    List          lResult = new java.util.ArrayList();

    // Each row array has one slot per header, so the query must return at least that many columns
    // or reading one fails.
    final int    iNumberColumn  = getColumnNames().length;

    try
    {
        boolean bExceedMaxRowCount = false;

        // The stored limit is replaced by the passed limit only when it is already positive.
        if( getMaxRowCount() > 0 )
        {
            setMaxRowCount( iMaxRowCount );
        }

        // Without a connection no statement runs and the empty list is returned.
        if( getEMConnection() != null )
        {
          stmt = getEMConnection().prepareStatement( sSql );
          

          // Bindings are bound as strings to placeholders 1..n in array order.
          if(bindings!=null)
            for (int i=0;i<bindings.length;i++)
               stmt.setString(i+1, bindings[i]);
          
          // A fetch size of zero or less leaves the driver default.
          if(iStmtFetchSize > 0)
            stmt.setFetchSize(iStmtFetchSize);

          result = stmt.executeQuery();
          
          // Without MCW info every column is read as a plain string.
          int [] numSqlIndexes = mcwInfo != null ? mcwInfo.getSqlNumberIndexes() : null;
          int [] tsSqlIndexes = mcwInfo != null ? mcwInfo.getSqlTimestampIndexes() : null;
          
          double d;
          Timestamp ts;
          String [] sa;
          // Stops early once the local row limit or the base class row limit is reached.
          while( !bExceedMaxRowCount && result.next() && !isExceedMaxRowCount() )
          {
              sa = new String[iNumberColumn];

              for(int i = 0; i < iNumberColumn; ++i)
              {
                if(numSqlIndexes!=null && isNumberField(numSqlIndexes, i)){
                  // JDBC columns are 1-based, so slot i reads column i+1; an SQL NULL number reads
                  // as 0.
                  d = result.getDouble(i+1);
                  sa[i]=formatNumber(d, i);
                }
                else if (tsSqlIndexes !=null && isTimestampField(tsSqlIndexes, i)) {
                  ts = result.getTimestamp(i+1);
                  // A null timestamp leaves the slot null.
                  if (ts != null)
                    sa[i] = ts.toString();
                }
                else
                  sa[i] = result.getString( i+1 );           
              }

              lResult.add( sa );

              // With iMaxRowCount 50 the flag turns true after the 50th row and the loop ends; 0
              // or less sets no local limit.
              bExceedMaxRowCount = (((iMaxRowCount > 0) && (lResult.size() >= iMaxRowCount)) ? true : false);
          }
         
        }
      } finally{
          // Runs in finally so the statement and result set are released even when the query
          // throws.
          JDBCUtil.close(stmt, result);
      }

    return lResult;
  }
  
  /**
   * Returns true when colIndex appears in tsIndexes; a null array gives false.
   */
  private final boolean isTimestampField(int[] tsIndexes, int colIndex)
  {
    if(tsIndexes==null)
      return false;
    
    for (byte i=0; i<tsIndexes.length; i++)
    {
      if(tsIndexes[i] ==colIndex)
        return true;
    }
    
    return false;
  }
  }
