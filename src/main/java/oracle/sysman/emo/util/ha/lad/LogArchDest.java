package oracle.sysman.emo.util.ha.lad;

import static oracle.sysman.emo.util.ha.lad.LogArchDestConstants.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.util.EMLogger;

/**
 * <p>LogArchDest class represents a LOG ARCHIVE DESTINATION configuration. A configuration 
 * composed of a destination and a list of sub-parameters.</p>
 *
 */
public abstract class LogArchDest
{
  /**
   * <p>The Id of this log archive destination</p>
   * 
   */
  private int                m_id;
  /**
   * <p>The skipDefer flag of this log archive destination</p>
   * 
   */
  private boolean            m_skipDefer         = false;

  /**
   * <p>The properties map for this log archive destination</p>
   * 
   */
  private HashMap<String, String>         m_properties;
  /**
   * <p>The properties read from the database that cannot be modified by the user.</p>
   * 
   */
  private HashMap<String, String>         m_readOnlyProperties;

  private Boolean                         m_isSpfileInUse;

  private EMLogger m_logger = new EMLogger(
      "oracle.sysman.emo.util.ha.lad.LogArchiveDest");
  
  
  
  /**
   * <p>Protected constructor</p>
   * 
   */
  protected LogArchDest()
  {
    m_properties = new HashMap<String, String>();
    m_readOnlyProperties = new HashMap<String, String>();
  }
  
  /**
   * <p>Returns the id of this log archive dest</p>
   * 
   * @return int Id of this log archive dest
   */
  public int getId()
  {
    return m_id;
  }

  /**
   * <p>Sets the id of this log archive dest.</p>
   * 
   * @param id new id of the log archive dest
   */
  public void setId(int id)
  {
    // validateId runs before the assignment, so an invalid id leaves the old id in place.
    validateId(id);

    m_id = id;
  }
  
  /**
   * <p>Returns the skipDefer flag of this log archive dest</p>
   * 
   * @return boolean skipDefer
   */
  public boolean getSkipDefer()
  {
    return m_skipDefer;
  }

  /**
   * <p>Sets the skipDefer flag of this log archive dest.</p>
   * 
   * @param defer new skipDefer flag
   */
  public void setSkipDefer(boolean defer)
  {
    m_skipDefer = defer;
  }

  /**
   * <p>Validates the id of the log archive destination.</p>
   * 
     */
  public abstract void validateId(int id);

  /**
   * Get the LogArchDest for destination 'id'. 
   * 
   * @param id the LogArchDest id
   * @param conn the database connection
   * @return the LogArchDest
     */
  public static LogArchDest getInstance(int id, EMConnection conn) throws SQLException
  {
    String dbVersion = conn.getDBVersion();
    LogArchDest inst = LogArchDest.getInstance(id, dbVersion);
    // fetch() overwrites whatever was set in memory, and it runs after setId because the query
    // binds the id.
    inst.fetch(conn);
    
    return inst;
  }
  
  /**
   * Get the LogArchDest for destination 'id'. 
   * 
   * @param id the LogArchDest id
   * @param version the database version
   * @return the LogArchDest, or <code>null</code> for versions below 11.2
     */
  public static LogArchDest getInstance(int id, String version) 
  {
    LogArchDest inst = null;
    // Only 11.2 and later get an implementation. For older versions this returns null, and the
    // connection overload then fails with a NullPointerException at fetch().
    if(VersionUtil.compareVersion(version, "11.2")>=0)
    {
      inst = new LogArchDest112Impl();
      inst.setId(id);
    }
    
    return inst;
  }

  /**
   * <p>Sets the value of a property (sub-parameter). If an existing property with the 
   * same name exist it will be overwritten. A <code>null</code> value is ignored.<br/><br/>
   * Setting the value of a property will validate it from a syntactical point of view.
   * </p>
   * 
   * @param name 
   * @param value an Integer or a String
   * @throws IllegalArgumentException
   */
  public void setProperty(String name, Object value)
  throws IllegalArgumentException
  {
    // A null value is skipped entirely, so neither validation nor the stored value changes. For
    // example, setProperty(NOAFFIRM, null) does nothing.
    if(value==null)
    {
      return;
    }
    String stringVal;
    if(value instanceof Integer)
    {
      stringVal = String.valueOf(value);
    }
    else if(value instanceof String)
    {
      stringVal = (String)value;
    }
    else
    {
      throw new IllegalArgumentException("Value can only be an integer or a String.");
    }
    // Validation happens before put(), so a rejected value never reaches the map.
    validateProperty(name, stringVal);
    m_properties.put(name, stringVal);
  }
  
  /**
   * Sets the value of a read-only property. A <code>null</code> value is ignored.
   * 
   * @param name
   * @param value
   */
  protected void setReadOnlyProperty(String name, Object value)
  {
    if(value==null)
    {
      return;
    }
    String stringVal;
    if(value instanceof Integer)
    {
      stringVal = String.valueOf(value);
    }
    else if(value instanceof String)
    {
      stringVal = (String)value;
    }
    else
    {
      throw new IllegalArgumentException("Illegal value for a read-only property.");
    }
    m_readOnlyProperties.put(name, stringVal);
  }

  /**
   * <p>Return the value of a property. If no such property is set, the value of the
   * read-only property with that name is returned.</p>
   * 
   * @param name
   * @return the value of the property name
   */
  public String getProperty(String name)
  {
    // A writable property hides a read-only property of the same name. A writable property mapped
    // to null falls through to the read-only map.
    return (m_properties.get(name) != null) ? m_properties.get(name) : m_readOnlyProperties.get(name);
  }

  /**
   * <p>Returns <code>true</code> if the log archive destination has a property with the name 
   * identified by <code>name</code></p>
   * 
   * @param name
   * @return <code>true</code> if this log archive destination has <code>name</code> property, 
   *    <code>false</code> otherwise.
   */
  public boolean hasProperty(String name)
  {
    // Only writable properties are checked, so read-only ones such as STATUS never count here.
    return m_properties.containsKey(name);
  }

  /**
   * <p>Remove an existing property from the log archive destination.</p>
   * 
   * @param name
   */
  public void removeProperty(String name)
  throws IllegalArgumentException
  {
    m_properties.remove(name);
  }

  /**
   * <p>Apply all properties currently set for this log archive destination configuration to
   * the database instance, in memory only.</p>
   * <p>Option are validated before they are sent to the database.</p>
   * 
   * @param conn - the database connection
   * @throws IllegalStateException if the state of the log archive destination is not valid
   * @throws SQLException if an error occurs with the DB connection
   * 
   * @return Whether the sync operation was successfull
   */
  public boolean sync(EMConnection conn)
  throws IllegalStateException, SQLException
  {
    return sync(conn, true);
  }
  
  /**
   * <p>Apply all properties currently set for this log archive destination configuration to
   * the database instance.</p>
   * <p>Option are validated before they are sent to the database.</p>
   * 
   * @param conn - the database connection
   * @param inMemoryOnly - whether to update the instance in memory only
   * @throws IllegalStateException if the state of the log archive destination is not valid
   * @throws SQLException if an error occurs with the DB connection
   * 
   * @return Whether the sync operation was successfull
   */
  public boolean sync(EMConnection conn, boolean inMemoryOnly) 
  throws IllegalStateException, SQLException
  {
    // Make sure that the state can be successfully set
    validateState();

    // Generate the SQL
    boolean res = false;
    PreparedStatement pstmt = null;
    try
    {
      final String sql = getSyncSql(conn, inMemoryOnly);

      // call the sync operation
      m_logger.debug("sync sql=" + sql);
      pstmt = conn.prepareStatement(sql);
      // execute() returns true only when the statement produces a result set, so for an ALTER
      // SYSTEM its value is false even on success; a failure throws SQLException instead.
      pstmt.execute();
      res = true;
      
      m_logger.debug("Result of sync operation is: " + res);
    }
    finally
    {
      JDBCUtil.close(pstmt);
    }
    
    return res;
  }

  /**
   * <p>Returns the SQL statement that applies all properties currently set for this log
   * archive destination configuration to the database instance.</p>
   * 
   * @param conn - the database connection
   * @param inMemoryOnly - whether to update the instance in memory only
   * @throws SQLException if an error occurs with the DB connection
   */
  public String getSyncSql(EMConnection conn, boolean inMemoryOnly) 
  throws SQLException
  {
    return new StringBuilder().append(
    "ALTER SYSTEM SET LOG_ARCHIVE_DEST_").append(getId()).append("=")
    .append(generateString())
    .append((inMemoryOnly) ? 
        "" : 
        (checkIsSpfileInUse(conn)) ? " scope=both" : "")
    .toString();
  }
  
  /**
   * Sees if the spfile is in use for the instance.
   * 
   * @param conn - the database connection
   * @return true if the spfile is in use, false otherwise
   */
  public boolean checkIsSpfileInUse(EMConnection conn) throws SQLException
  {
    // The answer is cached after the first successful query. If the query returns no row, the
    // field stays null and the unboxing at the return throws a NullPointerException.
    if(null == m_isSpfileInUse)
    {
      Statement stmt = null;
      ResultSet result = null;
      try
      {
        stmt = conn.createStatement();
        result = stmt.executeQuery(
            "SELECT DECODE(value, NULL, 'PFILE', 'SPFILE') FROM v$parameter WHERE name = 'spfile'");
        
        if(result.next())
        {
          final String status = result.getString(1);
          // DECODE returns 'PFILE' when the spfile parameter is NULL and 'SPFILE' otherwise, so
          // status is never null here.
          m_isSpfileInUse = status.equalsIgnoreCase("SPFILE"); 
        }
      
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }

    return m_isSpfileInUse;
  }

  /**
   * <p>Generate a valid 11g string representation of the log archive destination
   * from the object properties.</p>
   * 
   * @return a valid 11g string representation for the log_archive_dest_<em>n</em> parameter
   */
  public final String generateString()
  {
    StringBuilder sb =  new StringBuilder();
    
    sb.append("'");
    // LOCATION wins when it is non-empty. Otherwise SERVICE is used, and if SERVICE is also unset,
    // escapeQuotes turns the null into the text "null".
    if (getProperty(LOCATION) != null  && getProperty(LOCATION).length() > 0) 
    {
      // The destination is wrapped in double quotes inside a single-quoted literal, so
      // validateProperty rejects double quotes in LOCATION and SERVICE values.
      sb.append(LOCATION+"=\""+escapeQuotes(getProperty(LOCATION)));
    }
    else
    {
      sb.append(SERVICE+"=\""+escapeQuotes(getProperty(SERVICE)));
    }
    sb.append("\"', ");
    
    // DESTINATION and DESTINATION_ID are taken out so the loop below never writes them into the
    // SQL, and they are put back afterwards. One that was never set is not put back.
    String destination = m_properties.remove(DESTINATION);
    String id = m_properties.remove(DESTINATION_ID);
    
    sb.append("'");
    // HashMap order is not defined, so the order of sub-parameters in the generated string can
    // differ between runs. For example, with REOPEN=300 and SYNC="", the output is ' REOPEN=300
    // SYNC' or ' SYNC REOPEN=300'.
    for(Map.Entry<String, String> entry : m_properties.entrySet())
    {
      if(!LOCATION.equals(entry.getKey()) && !SERVICE.equals(entry.getKey()))
      {
      // An empty or null value writes the bare keyword (for example " SYNC"), and any other value
      // writes "NAME=value" with single quotes doubled.
      sb.append(" "+entry.getKey()+((entry.getValue()!=null&&entry.getValue().length()>0)?"="+escapeQuotes(entry.getValue()):""));
      }
    }
    sb.append("'");
    
    if (destination != null)
    {
      m_properties.put(DESTINATION, destination);
    }
    if (id != null)
    {
      m_properties.put(DESTINATION_ID, id);
    }
    
    return sb.toString();
  }

  /**
   * Doubles single quotes so that the value can be placed inside a SQL string literal.
   */
  private static String escapeQuotes(String value)
  {
    // String.valueOf makes a null value become "null" instead of throwing.
    return String.valueOf(value).replace("'", "''");
  }

  /**
   * <p>Fetch the current property values for this LogArchDest from the given
   * connection. It will overwrite what is set in memory.</p>
   * 
   * @param conn - the database connection
   * 
   * @throws SQLException
   */
  protected abstract void fetch(EMConnection conn)
  throws SQLException;
  
  /**
   * <p>Validates a property based on its name (and value when necessary).</p>
   * 
   * @param name the name of the property
   * @param value the value of the property
   * @throws IllegalArgumentException if the name and value does not respect the requirement
   *  for a log archive destination property
   */
  protected abstract void validateProperty(String name, String value) 
  throws IllegalArgumentException;

  /**
   * <p>Validates the state of the properties. In order to be valid several rules must be 
   * applied:
   * <ul>
   *   <li>Either one of LOCATION or SERVICE must be set. Not both.</li>
   *   <li>SYNC and ASYNC cannot be set at the same time.</li>
   *   <li>MANDATORY and OPTIONAL cannot be set at the same time.</li>
   * </ul>
   * </p>
   * 
   */
  protected abstract void validateState()
  throws IllegalStateException;
  
  /**
   * <p>Returns the current <em>status</em> of this log archive destination in the DB
   * instance.</p>
   * @param conn - the database connection
   * @return the current status of this log archive destination in the DB instance.
   * @throws SQLException if an error occurs with the DB connection
   */
  protected abstract String getState(EMConnection conn)
  throws SQLException;
  
  /**
   * <p>Sets the <em>state</em> of this log archive destination.</p>
   * 
   * @param state
   * @param conn - the database connection
   * @throws SQLException
   */
  public abstract void setState(String state, EMConnection conn)
  throws SQLException;
  
  /**
   * Returns the SQL for setting the state of a log archive destination.
   * 
   * @param state
   * @param conn
   * @param inMemoryOnly - whether to update the instance in memory only
   * @throws SQLException
   */
  public abstract String getStateSql(String state, EMConnection conn, boolean inMemoryOnly) 
  throws SQLException;

  /**
   * <p>Sets the <em>state</em> of this log archive destination.</p>
   * 
   * @param state
   * @param conn - the database connection
   * @param inMemoryOnly - whether to update the instance in memory only
   * @throws SQLException
   */
  public abstract void setState(String state, EMConnection conn, boolean inMemoryOnly)
  throws SQLException;
  
  /**
   * <p>This method will reset the current log archive destination to an empty value,
   * in memory only.</p>
   * 
   * @param conn
   * @return Whether the clear operation was successfull
   * @throws SQLException
   */
  public boolean clearLogArchDest(EMConnection conn)
  throws SQLException
  {
    return clearLogArchDest(conn, true);
  }
  
  /**
   * <p>This method will reset the current log archive destination to an empty value.</p>
   * 
   * @param conn
   * @param inMemoryOnly - whether to update the instance in memory only
   * @return Whether the clear operation was successfull
   * @throws SQLException
   */
  public boolean clearLogArchDest(EMConnection conn, boolean inMemoryOnly)
  throws SQLException
  {
    PreparedStatement pstmt = null;
    boolean result;
    try
    {
      final String sql = new StringBuilder().append("ALTER SYSTEM SET " +
      "LOG_ARCHIVE_DEST_").append(getId()).append("='' ")
      .append(inMemoryOnly ? 
          "" : 
          (checkIsSpfileInUse(conn)) ? " scope=both" : "")
      .toString();
      
      m_logger.debug(sql);
      
      pstmt = conn.prepareStatement(sql);
      pstmt.execute();
      result = true;
      
      m_logger.debug("Result of clearLogArchDest is: " + result);
    }
    finally
    {
      JDBCUtil.close(pstmt);
    }

    return result;
  }

}
