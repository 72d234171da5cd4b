/*
 * Loads a sequence's settings from the database into a SequenceAttributes object. initialize casts
 * the attributes and hands them with the connection to the query overload. That overload binds
 * schema and name, runs one select against the data dictionary view and passes the first row to
 * the ResultSet overload, which copies each column into the attributes. Both static accessors hand
 * out one shared instance, and that instance keeps no per-call state.
 */
package oracle.sysman.emo.adm.schema.sequence;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class DBSequenceInitializer extends EMObjectInitializer
{
  private static DBSequenceInitializer s_instance = null;
  
  /**
   * dbVersion is not consulted, so every call returns the same shared instance as getInstance.
   */
  public static EMObjectInitializer getInitializer(String dbVersion) 
  {
    return getInstance();
  }


  public static DBSequenceInitializer getInstance() 
  {
    if(s_instance == null) {
      s_instance = new DBSequenceInitializer();
    }

    return s_instance;
  } 


  public void initialize(Attributes attribute, EMConnection con) throws AdminObjectException 
  {
    // The cast fails with ClassCastException if callers pass attributes of any other type.
    SequenceAttributes seqAttr = (SequenceAttributes) attribute;
    initializeGeneral(seqAttr, con);

    // no asynchronous part here
  }


  private void initializeGeneral(Attributes attribute, EMConnection con) throws AdminObjectException
  {
    PreparedStatement  stmt     = null;
    ResultSet          result   = null;

    try {

      SequenceAttributes seqatt = (SequenceAttributes)attribute;
      int paramIndex = 1;

      // Check connection
      if (con == null) {
	// A null connection is turned into an SQLException so it reaches the catch below and surfaces
	// as an AdminObjectException.
	throw new SQLException();
      }

      // Boundary min/max values are reported as 'Unlimited'
      stmt = con.prepareStatement("SELECT "
          + "decode(min_value, -99999999999999999999999999, 'Unlimited', min_value), "
          + " decode(max_value, 999999999999999999999999999, 'Unlimited', max_value), "
          + " increment_by, cycle_flag, order_flag, cache_size, last_number"
	  + " FROM sys.dba_sequences WHERE sequence_owner = ? AND sequence_name = ?");
      // The bind order must match the placeholders: owner first, then sequence name.
      stmt.setString(paramIndex++, seqatt.m_schemaName);
      stmt.setString(paramIndex++, seqatt.name);
      result = stmt.executeQuery();
      // When no row matches, the attributes are left exactly as they were and no error is raised.
      if(result.next()) {
	initializeGeneral(result, seqatt);
      }

    } catch (SQLException e) {
      
      throw new AdminObjectException("Failed initialize view object: " + e.getMessage());
    
    } finally {

      // This runs on both success and failure, so the statement and result set are released even
      // when the query throws.
      JDBCUtil.close(stmt, result);
    }

}

  private void initializeGeneral(ResultSet result, SequenceAttributes current) throws AdminObjectException
  {
    try {
      // Columns are read by position, so they must stay in the same order as the select list of
      // the query above.
      current.m_minval = result.getString(1);
      // The "Unlimited" text is produced by the decode in the query when the boundary value is
      // stored. The flag is set to true or false here on every refresh.
      if(current.m_minval.equals("Unlimited")) {
        current.m_useUnlimitedMinVal = true;
      } else {
        current.m_useUnlimitedMinVal = false;
      }

      current.m_maxval = result.getString(2);
      if(current.m_maxval.equals("Unlimited")) {
        current.m_useUnlimitedMaxVal = true;
      } else {
        current.m_useUnlimitedMaxVal = false;
      }

      current.m_interval = result.getString(3);

      // Any value other than "Y", such as "N", gives false.
      if(result.getString(4).equals("Y"))
        current.m_cycle = true;
      else
        current.m_cycle = false;

      if(result.getString(5).equals("Y"))
        current.m_order = true;
      else
        current.m_order = false;

      // getInt returns 0 for an SQL NULL, so a missing cache size also turns caching off. A size
      // of 20 gives m_cache 20 and m_useCache true.
      current.m_cache = result.getInt(6);
      if(current.m_cache == 0) {
        current.m_useCache = false;
      } else {
        current.m_useCache = true;
      }

      current.m_last = result.getString(7);

    } catch (SQLException e) {

      throw new AdminObjectException("Failed initialize Sequence object: " + e.getMessage());
    
    } 

  }

  
}
