package oracle.sysman.emo.util.ha.lad;

import static oracle.sysman.emo.util.ha.lad.LogArchDestConstants.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * A representation of a LOG ARCHIVE DESTINATION parameter (log_archive_dest_<em>n</em>)
 * for 11.2 databases.
 * <p>AFFIRM, NOAFFIRM, MANDATORY, OPTIONAL, SYNC and ASYNC are no-value sub-parameters;
 * all other supported sub-parameters require a value.</p>
 *
 */
public  class LogArchDest112Impl extends LogArchDest 
{
  /**
   * Arrays.binarySearch needs ascending natural order, so a new name must be inserted in sorted
   * position or lookups will fail.
   */
  private static final String[] validSubParameters = {
    // kept sorted for binary search
    "AFFIRM",
    "ALTERNATE", "ASYNC",
    "COMPRESSION",
    "DB_UNIQUE_NAME", "DELAY",
    "GROUP",
    "LOCATION",
    "MANDATORY","MAX_CONNECTIONS","MAX_FAILURE",
    "NET_TIMEOUT","NOAFFIRM", "NOREGISTER",
    "OPTIONAL",
    "PRIORITY",
    "REOPEN",
    "SERVICE","SYNC",
    "TEMPLATE",
    "VALID_FOR"
  };
 
  /**
   * <p>Fetch the current property values for this LogArchDest from the given
   * connection. It will overwrite what is set in memory.</p>
   * 
   * @param conn - the database connection
   * @throws SQLException
   */
  protected void fetch(EMConnection conn)
  throws SQLException
  {

    String query = "SELECT * FROM V$ARCHIVE_DEST WHERE DEST_ID = ?";
    
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    String binding = null, compression = null, dbUniqueName = null, 
      validRole = null, validType = null, affirm = null,
      transmitMode = null, alternate = null, destination = null,
      target = null, status = null;
    int reopen = 300, delay = 0, maxConn = 1, netTimeout = 30, maxFailure = 0;
    
    
    // collect all the relevant information from the database
    try
    {
      pstmt = conn.prepareStatement(query);
      pstmt.setInt(1, this.getId());
      rset = pstmt.executeQuery();
      // If there are several rows, the last one wins. If there are none, the defaults above remain
      // and destination stays null.
      while(rset.next())
      {
        status = rset.getString(V$ARCHIVE_DEST_STATUS);
        target = rset.getString(V$ARCHIVE_DEST_TARGET);
        destination = rset.getString(V$ARCHIVE_DEST_DESTINATION);
        // getInt returns 0 for SQL NULL, which the "> 0" checks below treat as not set.
        reopen = rset.getInt(V$ARCHIVE_DEST_REOPEN_SECS);
        delay = rset.getInt(V$ARCHIVE_DEST_DELAY_MINS);
        maxConn = rset.getInt(V$ARCHIVE_DEST_MAX_CONNECTIONS);
        netTimeout = rset.getInt(V$ARCHIVE_DEST_NET_TIMEOUT);
        maxFailure = rset.getInt(V$ARCHIVE_DEST_MAX_FAILURE);
        alternate = rset.getString(V$ARCHIVE_DEST_ALTERNATE);
        transmitMode = rset.getString(V$ARCHIVE_DEST_TRANSMIT_MODE);
        affirm = rset.getString(V$ARCHIVE_DEST_AFFIRM);
        validType = rset.getString(V$ARCHIVE_DEST_VALID_TYPE);
        validRole = rset.getString(V$ARCHIVE_DEST_VALID_ROLE);
        dbUniqueName = rset.getString(V$ARCHIVE_DEST_DB_UNIQUE_NAME);
        compression = rset.getString(V$ARCHIVE_DEST_COMPRESSION);
        binding = rset.getString(V$ARCHIVE_DEST_BINDING);
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    
    // populate read-only properties.
    setReadOnlyProperty("STATUS", status);
    setReadOnlyProperty("TARGET", target);
    
    // populate configuration properties from retrieved information if
    // the information is different from default values.
    
    // Destination
    if(destination != null)
    {
      // Only STANDBY and REMOTE targets are treated as network services. Any other target,
      // including null, is treated as a local LOCATION.
      setProperty(!STANDBY.equals(target)&&!REMOTE.equals(target)?LOCATION:SERVICE, destination); 
    }
    // Integer parameters.
    if(reopen > 0) setProperty(REOPEN, reopen);
    if(delay > 0) setProperty(DELAY, delay);
    if(maxConn > 1) setProperty(MAX_CONNECTIONS, maxConn);
    if(netTimeout > 0) setProperty(NET_TIMEOUT, netTimeout);
    if(maxFailure > 0) setProperty(MAX_FAILURE, maxFailure);
    
    // Only exclude none.
    if(!"NONE".equals(alternate))
    {
      setProperty(ALTERNATE, alternate);
    }
    
    // ASYNCHRONOUS: use ASYNC sub-parameter, otherwise SYNC
    setProperty("ASYNCHRONOUS".equals(transmitMode)?ASYNC:SYNC, ""); 

    // YES: use AFFIRM sub-parameter, otherwise NOAFFIRM
    setProperty("YES".equals(affirm)?AFFIRM:NOAFFIRM, null); 
    
    // always have values
    setProperty(VALID_FOR, "(" + validType+","+validRole+")"); 
    
    if(!DB_UNIQUE_NAME_DEFAULT.equals(dbUniqueName)) setProperty(DB_UNIQUE_NAME, dbUniqueName);
    // This dereferences compression directly, so a null column, or no row at all, throws a
    // NullPointerException.
    if(!compression.equals(SUB_PARAM_VAL_DISABLE)) setProperty(COMPRESSION, compression); // Disable by default
    
    // should be no value.
    setProperty(binding, null); 
  }
  
  /**
   * <p>Validates a property based on its name (and value when necessary).</p>
   * 
   * @param name the name of the property
   * @param value the value of the property
   * @throws IllegalArgumentException if the name and value does not respect the requirement
   *  for a log archive destination property
     */
  protected void validateProperty(String name, String value) 
  throws IllegalArgumentException
  {
    if(name == null || name.trim().length() <= 0)
    {
      throw new IllegalArgumentException("Sub-parameter name cannot be null or empty.");
    }
    // validate name
    if(Arrays.binarySearch(validSubParameters, name)<0)
    {
      throw new IllegalArgumentException(name+" is not a valid sub-parameter. " +
          "List of valid sub-parameters: \n" + Arrays.toString(validSubParameters));
    }
    else if(AFFIRM.equals(name) || NOAFFIRM.equals(name)
            || MANDATORY.equals(name) || OPTIONAL.equals(name)
            || SYNC.equals(name) || ASYNC.equals(name))
    {
      validateNoValue(name, value);
    }
    else
    {
      // An empty string passes this check for value-taking names. Only null is refused.
      if(value == null) 
      {
        throw new IllegalArgumentException(name+" is not a no-value sub-parameter.");
      }
      else
      {
        if(ALTERNATE.equals(name))
        {
          if(!value.matches(ALTERNATE_VALID_VALUE_REGEX))
          {
            throw new IllegalArgumentException("Alternate value can only be " +
            "LOG_ARCHIVE_DEST_n, n being 1 to 10.");
          }
        }
        else if(COMPRESSION.equals(name))
        {
          if(!value.equals(DISABLE) && !value.equals(ENABLE))
          {
            throw new IllegalArgumentException("Valid values for Compression: " +
            "DISABLE,ENABLE");
          }
        }
        else if(DELAY.equals(name))
        {
          validateWholeNumber(name, value);
        }
        else if(MAX_CONNECTIONS.equals(name))
        {
          int val = validateWholeNumber(name, value);
          if(val < 1 || val > 5)
          {
            throw new IllegalArgumentException(name+" can only take values " +
                "in the range [1,5].");
          }
        }
        else if(MAX_FAILURE.equals(name))
        {
          validateWholeNumber(name, value);
        }
        else if(NET_TIMEOUT.equals(name))
        {
          int val = validateWholeNumber(name, value);
          if(val < 1 || val > 1200)
          {
            throw new IllegalArgumentException(name+" can only take values " +
                "in the range [1,1200].");
          }
        }
        else if(REOPEN.equals(name))
        {
          validateWholeNumber(name, value);
        }
        else if(VALID_FOR.equals(name))
        {
          if(!value.matches(VALID_FOR_VALID_VALUE_REGEX))
          {
            throw new IllegalArgumentException("Invalid value for " + name);
          }
        }
        else if(LOCATION.equals(name) || SERVICE.equals(name))
        {
          // A double quote would end the quoted destination that generateString writes.
          if(value.indexOf('"') >= 0)
          {
            throw new IllegalArgumentException(name + " cannot contain double quotes.");
          }
        }
      }
    }
  }

  /**
   * <p>Validate names with no values.</p>
   * 
   * @param name
   * @param value
   */
  private static final void validateNoValue(String name, String value)
  {
    // Both null and an empty string count as no value.
    if(value!=null && value.length()>0) 
    {
      throw new IllegalArgumentException(name+" is a no-value sub-parameter.");
    }
  }

  /**
   * <p>Validate a whole number ([0,+Infinity[).</p>
   * 
   * @param name
   * @param value
   */
  private static final int validateWholeNumber(String name, String value)
  {
    int val = 0;
    try
    {
      // Leading or trailing spaces and values beyond the int range make parseInt fail. Both are
      // reported as non-numeric.
      val = Integer.parseInt(value);
    }
    catch(NumberFormatException nfe)
    {
      throw new IllegalArgumentException(name+" can only take a numerical value.");
    }
    if(val<0)
    {
      throw new IllegalArgumentException(name+" cannot take negative values.");
    }
    return val;
  }
  
  /**
   * <p>Validates the state of the properties. In order to be valid several rules must be 
   * applied:
   * <ul>
   *   <li>Either one of LOCATION or SERVICE must be set. Not both.</li>
   *   <li>SYNC and ASYNC cannot be set at the same time.</li>
   *   <li>MANDATORY and OPTIONAL cannot be set at the same time.</li>
   * </ul>
   * </p> 
     */
  protected void validateState()
  {
    // This check is based only on writable properties. STATUS and TARGET do not affect it.
    boolean isLocal = true;
    // destination rule
    if(hasProperty(LOCATION))
    {
      if(hasProperty(SERVICE)) 
      {
        throw new IllegalStateException("Both LOCATION and SERVICE cannot be set.");
      }
      isLocal = true;
    }
    else if(!hasProperty(SERVICE))
    {
      throw new IllegalStateException("Destination is not set.");
    }
    else
    {
      isLocal = false;
    }
    
    if(isLocal)
    {
      // Ids 11 through 31 must use SERVICE, and validateId already limits ids to the range 1 to
      // 31.
      if(this.getId()>10)
      {
        throw new IllegalStateException("LOG_ARCHIVE_DEST_11 through " +
            "LOG_ARCHIVE_DEST_31 can only be services.");
      }
      if(hasProperty(DELAY) ||
          hasProperty(NOREGISTER) ||
          hasProperty(NET_TIMEOUT) || hasProperty(AFFIRM) ||
          hasProperty(NOAFFIRM) || hasProperty(COMPRESSION) ||
          hasProperty(MAX_CONNECTIONS) || hasProperty(TEMPLATE))
      {
        throw new IllegalStateException("One of the sub-parameters incompatible" +
                " with LOCATION is set.");
      }
    }

    // SYNC/ASYNC rule
    if(hasProperty(SYNC) && hasProperty(ASYNC))
    {
      throw new IllegalStateException("Both SYNC and ASYNC cannot be set.");
    }
    
    // MANDATORY/OPTIONAL
    if(hasProperty(MANDATORY) && hasProperty(OPTIONAL))
    {
      throw new IllegalStateException("Both MANDATIRY and OPTIONAL cannot be set.");
    }
    

  }
  
  /**
   * <p>Returns the current <em>status</em> of this log archive destination in the DB
   * instance.</p>
   * @param conn - the database connection
   * @return the current status of this log archive destination in the DB instance.
   * @throws SQLException if an error occurs with the DB connection
   */
  protected String getState(EMConnection conn)
  throws SQLException
  {
    String query = "SELECT status FROM v$archive_dest WHERE dest_id = ?";
      
    PreparedStatement pstmt = null;
    ResultSet rset = null; 
    try
    {
      pstmt = conn.prepareStatement(query);
      pstmt.setInt(1, this.getId());
      rset = pstmt.executeQuery();
      
      // If there is no row for this id, the result is null.
      if(!rset.next())
      {
        return null;
      }
      
      final String status = rset.getString("status");
      
      return status;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
  }
  
  /**
   * <p>Sets the <em>state</em> of this log archive destination.</p>
   * 
   * @param state
   * @param conn - the database connection
   * @throws SQLException
   */
  public void setState(String state, EMConnection conn)
  throws SQLException
  {
    setState(state, conn, true);
  }

  /**
   * <p>Sets the <em>state</em> of this log archive destination.</p>
   * 
   * @param state
   * @param conn - the database connection
   * @param inMemoryOnly - whether to update the instance in memory only
   * @throws SQLException
   */
  public void setState(String state, EMConnection conn, boolean inMemoryOnly)
  throws SQLException
  {
    String query = getStateSql(state, conn, inMemoryOnly);
    PreparedStatement pstmt = null;
    try
    {
      pstmt = conn.prepareStatement(query);
      pstmt.execute();
    }
    finally
    {
      JDBCUtil.close(pstmt);
    }
  }

  /**
   * <p>Generate the SQL statement for setting the <em>state</em> of this log archive destination.</p>
   * 
   * @param state
   * @param conn - the database connection
   * @param inMemoryOnly - whether to update the instance in memory only
   * @throws SQLException
   */
  public String getStateSql(String state, EMConnection conn, boolean inMemoryOnly) 
  throws SQLException
  {
    return new StringBuilder().append(
    "ALTER SYSTEM SET LOG_ARCHIVE_DEST_STATE_").append(getId()).append("=")
      .append("'").append(String.valueOf(state).replace("'", "''")).append("'")
      .append((inMemoryOnly) ? 
          "" : 
          (checkIsSpfileInUse(conn)) ? " scope=both" : "")
      .toString();
  }
  /**
   * <p>Validates the id of the log archive destination.</p>
   * 
   */
  public void validateId(int id)
  {
    // The accepted ids 1 to 31 match the LOG_ARCHIVE_DEST_n numbering used in the SQL above.
    if(id < 1 || id > 31)
    {
      throw new IllegalArgumentException("Id can only be in the range [1,31].");
    }
  }
 
}
