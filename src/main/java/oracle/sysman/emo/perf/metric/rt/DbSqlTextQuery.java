/*
 * Fetches the full text and command type of one cached SQL statement and returns them as a metric
 * result with one row of columns sqlText, sqlCommand and address. The client context is either a
 * key string or an array holding the key and an optional address. The method picks one of three
 * DbSqlSQLList text queries from a connection feature flag and from whether an address was given,
 * binds the matching parameters, and joins the text pieces of the first cursor returned. If
 * nothing matches, the result holds only the header; on failure the error is logged and rethrown,
 * and JDBC resources are released in finally.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorWarningException;

public class DbSqlTextQuery 
  extends MetricCached implements DbMetricConstants
{
  private static final int PARAM_HASHVALUE_GETSQLTEXT    = 1;
  private static final int PARAM_ADDRESS_GETSQLTEXT      = 2;
  
  /**
   * Indexes follow the select-list order of the text queries. Column 4 exists only in
   * getSqlTextAndAddress, so it is read only when that query ran.
   */
  private static final int COLUMN_PIECE_GETSQLTEXT       = 1;
  private static final int COLUMN_SQLTEXT_GETSQLTEXT     = 2;
  private static final int COLUMN_COMMANDTYPE_GETSQLTEXT = 3;
  private static final int COLUMN_ADDRESS_GETSQLTEXT     = 4;
    
  private static final Log4jLogger s_log = Log4jLogger.getInstance("oracle.sysman.emo.perf.metric.rt.DbSqlTextQuery");
  static
  {
    s_log.setAdditivity(false);
  }

  // Metric Descriptor
  private static TypeHeader s_header;
  static
  {
    // These column names must match the keys later passed to row.setValue.
    s_header = new TypeHeader();
    s_header.addColType(new ColType("sqlText", Metric.TYPES[1]));
    s_header.addColType(new ColType("sqlCommand", Metric.TYPES[0]));
    s_header.addColType(new ColType("address", Metric.TYPES[1]));
  }
  
  @Override
  protected MetricResult getData(Date collectDate, 
                                 Object clientContext) throws Exception
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("DbSqlTextQuery.getData() in Thread: " +
                        getCollectorThread().getName());
    }
    
    String hashValue = null;
    String address = null;
    // Unwrap the client context
    if (clientContext instanceof String)
    {
      hashValue = (String)clientContext;
    }
    else if (clientContext instanceof String[] &&
             ((String[])clientContext).length > 0)
    {
      // Element 0 is the key and element 1, if present, the address; further elements are ignored.
      // An empty array falls through to the error branch.
      String[] sqlKey = (String[])clientContext;
      hashValue = sqlKey[0];
      if (sqlKey.length > 1)
      {
        address = sqlKey[1];
      }
    }    
    else
    {
      s_log.error("DbSqlTextQuery.getData(): no hash value supplied");
      // A null context, or any type other than String or String[], also ends here.
      throw new MetricCollectorWarningException(
        "DbSqlTextQuery.getData(): Error, expected hash value context, none provided.");
    }
    
    if (s_log.isInfoEnabled())
    {
      s_log.info("Hash value: "+hashValue);
      s_log.info("Address: "+((address==null)?"(none specified)":address));
    }
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

    ResultSet rset = null;
    PreparedStatement stmt = null;
    // Fixed from the caller's input. address itself may later be filled from the query, but
    // haveAddress is not, so the binding and column-reading decisions stay tied to what was
    // supplied.
    boolean haveAddress = (address != null);
    int commandType = 0;
    EMConnection cxn = null;
    try
    {
      cxn = (EMConnection)getCollectorThread().getConnection();

      // With this feature the text is looked up by sql_id, so the
      // address is not used.
      boolean bSWRF = cxn.isFeatureEnabled(0);
      // Feature on: sql_id query, one bind, and the address is not used. Feature off with an
      // address: hash plus address, two binds. Feature off without one: the hash only, and the
      // address comes back as column 4.
      final String cmd = 
        (bSWRF) ?
          DbSqlSQLList.getSqlText10i :
          (haveAddress?
            DbSqlSQLList.getOnlySqlText :
            DbSqlSQLList.getSqlTextAndAddress);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQL: "+cmd);
      }
      stmt = cxn.prepareStatement(cmd);
      if (s_log.isDebugEnabled())
      {
        s_log.debug(":1 - "+hashValue);
      }
      stmt.setString(1, hashValue);
      // Only getOnlySqlText has a second placeholder; the other two texts take a single bind.
      if (haveAddress && !bSWRF)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(":2 - "+address);
        }
        stmt.setString(2, address);
      }
      rset = stmt.executeQuery();
      // -1 marks that no row has been read yet, so the first row sets up the command type, the
      // address and the buffer.
      int piece = -1;
      StringBuffer sqlText = null;

      while (rset.next())
      {
        if (piece == -1)
        {
          // The first piece
          commandType = rset.getInt(COLUMN_COMMANDTYPE_GETSQLTEXT);
          
          // Without an address the query may match several cursors;
          // read back the address of the first one so it can be
          // reported with the text.
          if (!haveAddress && !bSWRF)
          {
            // The other two queries return only three columns, so reading column 4 there would
            // fail.
            address = rset.getString(COLUMN_ADDRESS_GETSQLTEXT);
          }

          piece = rset.getInt(COLUMN_PIECE_GETSQLTEXT);
          sqlText = new StringBuffer(rset.getString(COLUMN_SQLTEXT_GETSQLTEXT));
        }
        else
        {
          // Each row has additional text.  Piece #0 starts the text of
          // another cursor.
          piece = rset.getInt(COLUMN_PIECE_GETSQLTEXT);
          // Example with getSqlTextAndAddress: rows (A,0), (A,1), (A,2), (B,0) build A's text from
          // three pieces, and the loop stops at B's piece 0.
          if (piece == 0 || sqlText == null)
          {
            break;
          }
          sqlText.append(rset.getString(COLUMN_SQLTEXT_GETSQLTEXT));
        }
      }// end while rset.next()
      
      // Nothing matched, so no row is added and the result is returned with only its header.
      if (sqlText != null)
      {
        ValueRow row = addValueRow(result);
        row.setValue("sqlText", new String(sqlText));
        row.setValue("sqlCommand", commandType);
        
        // Report the address, so the user knows which cursor in the
        // cursor cache was used.
        if (address != null)
        {
          // In feature mode this is the caller's address, untouched by the query. With no address
          // and the feature on, the column is left unset.
          row.setValue("address", address);
        }
      }
    }// end try
    catch (Exception e)
    {
      s_log.error("DbSqlTextQuery.getData(): Error: "+e);
      throw e;
    }// end catch
    finally
    {
      // Runs on both success and failure. Any of the three may still be null if the failure came
      // before it was assigned.
      JDBCUtil.close(cxn, stmt, rset);
    }// end finally
    
    return result;
  }
}
