package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.StringTokenizer;

import oracle.jdbc.OracleConnection;

/**
 * A wrapper around the OracleConnection class.
 * <P>
 * The methods of CMConnection delegate the work to the instance of OracleConnection passed to
 * <br>its constructor (similar to a decorator pattern). 
 * <P>
 */

public class CMConnection
{
   /*------------------------------------------------------------------------*/
   /*----------------------------- instance data ----------------------------*/
   // The instance of the OracleConnection delegated to in the methods 
   private OracleConnection m_conn;
   // Informational version variables, in String form
   private String m_realDBVersion = null;
   /**
    * Both version fields are filled together by getVersionInfo and stay null until its first
    * successful call.
    */
   private String m_compatibleDBVersion = null;
   // Cached result of canAccessDbaViews()
   private boolean m_canAccessDbaViews = false;
   /** 
    * boolean that indicates whether {@link #canAccessDbaViews()} can return a cached value or
    * not
    */
   private boolean m_cadbavSet = false;
   /*------------------------------------------------------------------------*/
   
   /*-----------------------------------------------------------------------*/
   /*----------------------------- Constructors ----------------------------*/
   /**
    * Wraps the given connection.
    */
   public CMConnection(OracleConnection conn)
   {
      m_conn = conn;
   }
   /*------------------------------------------------------------------------*/
   
   /*------------------------------------------------------------------------*/
   /*----------------------------- Methods ----------------------------------*/
   
   /**
    * Returns the (wrapped) connection instance which was passed in the constructor to this
    * CMConnection object
    */
   public OracleConnection getUnWrappedConnection()
   {
      return m_conn;
   }
   
   /**
    * Releases this connection's database and JDBC resources immediately instead of waiting 
    * for them to be automatically released.
    */
   public void close() throws SQLException
   {
      // Every delegating method tolerates a null wrapped connection: void methods do nothing,
      // getAutoCommit returns false and the statement factories return null.
      if (m_conn != null) 
         m_conn.close();
   }
   
   /**
    * Turns the AutoCommit mode of this connection on or off. By default a connection automatically
    * <br>commits all its uncommitted changes. Calling this method allows this behavior to be
    * <br>controlled by the user.
    * @param ac boolean value for indicating mode
    * @throws SQLException if a database access error occurs
    */
   public void setAutoCommit(boolean ac) throws SQLException
   {
      if (m_conn != null) 
         m_conn.setAutoCommit(ac);
   }
   
   /**
    * Retrieves the current AutoCommit mode for this connection. By default a connection
    * automatically commits all its uncommitted changes. Calling this method allows this behavior 
    * to be controlled by the user.
    * @return the current state of this connection's auto-commit mode
    * @exception SQLException If the AutoCommit state cannot be retrieved.
    */
   public boolean getAutoCommit() throws SQLException
   {
      if (m_conn != null)
         return m_conn.getAutoCommit();
      else
         return false;
   }
   
   /**
    * Commits all changes made since the previous commit/rollback. They are forced out to the DB. 
    * This job is delegated to the commit() method of the OracleConnection instance.
    * @throws SQLException if any database access error occurs, this connection is in
    * <br>auto-commit mode, or this connection is a participating connection in a distributed
    * <br>transaction.
    */
   public void commit() throws SQLException
   {
      if (m_conn != null)
         m_conn.commit();
   }
   
   /**
    * Calling this method takes back all changes made since the last commit/rollback for
    * <br>this connection. This method can only be called with instances of 
    * <br>OracleConnection which are not in auto-commit mode. This method is delegated
    * <br>to the rollback() method of the OracleConnection instance.
    * @throws SQLException if database access error occurs or this is a participating connection 
    * <br>in a distributed transaction.
    */
   public void rollback() throws SQLException
   {
      if (m_conn != null) {
         m_conn.rollback();
      }
   }

   /**
    * Creates a Statement object for sending SQL statements to the database. SQL statements without
    * <br>parameters are normally executed using Statement objects. If the same SQL statement 
    * <br>is executed many times it is more efficient to use a PreparedStatement object.
    * @return a new Statement object
    * @throws SQLException if a database access error occurs
    */
   public Statement createStatement() throws SQLException
   {
      // Callers must handle null when the wrapped connection is null; canAccessDbaViews would then
      // fail with NullPointerException.
      Statement stmt = null;
      if (m_conn != null)
         stmt = m_conn.createStatement();
      return stmt;
   }

   /**
    * Creates a PreparedStatement object for sending parametrized SQL statements to the database.
    * <br>A SQL statement with or without IN parameters can be pre-compiled and stored in a 
    * <br>PreparedStatement object. This object can then be used to efficiently execute this
    * <br>statement multiple times. Note: This method is optimized for handling parametric SQL
    * <br>statements that benefit from precompilation. If the driver supports precompilation, the
    * <br>method prepareStatement will send the statement to the database for precompilation. Some
    * <br>drivers may not support pre-compilation. In this case, the statement may not be sent to
    * <br>the database until the PreparedStatement object is executed.
    * @param sql is an SQL statement that may contain one or more '?' IN parameter placeholders.
    * @return a new PreparedStatement object containing the pre-compiled statement.
    * @throws SQLException if a database access error occurs
    */
   public PreparedStatement prepareStatement(String sql) throws SQLException
   {
      PreparedStatement stmt = null;
      if (m_conn != null)
         stmt = m_conn.prepareStatement(sql);
      return stmt;
   }

   /**
    * Creates a CallableStatement object for calling database stored procedures. The
    * <br>CallableStatement provides methods for setting up its IN and OUT parameters, and 
    * <br>methods for executing the call to a stored procedure.
    * @param sql - is an SQL statement that invokes a stored procedure.
    * @return CallableStatement object containing the pre-compiled SQL statement.
    * @throws SQLException if a database access error occurs.
    */
   public CallableStatement prepareCall(String sql) throws SQLException
   {
      CallableStatement stmt = null;
      if (m_conn != null)
         stmt = m_conn.prepareCall(sql);
      return stmt;
   }
   
   /**
    * Returns the database version <br>
    * <XMP>
    *   Note that this will be the full version, like 9.2.0.1.0 instead of just 9.
    * </XMP>
    * @return Database version, if available  
    */
   public String getDBVersion()
   {
      try
      {
         // Any SQLException while fetching the version is swallowed and reported as a null
         // version.
         getVersionInfo();
      }
      catch(SQLException se)
      {
         return null;
      }
      return m_realDBVersion;
   }
   
   /**
    * Returns the compatible version <br>
    * <XMP>
    *    If no compatible version is set, this will just return the real
    *    version.
    * </XMP>
    * @return  Compatible Database version, if available
    */
   public String getCompatibleVersion()
   {
      try
      {
         getVersionInfo();
      }
      catch(SQLException se)
      {
         return null;
      }
      return m_compatibleDBVersion;
   }
   
   /**
    * Checks to see if the version is equal to or higher than the
    * passed in version
    * 
    */
   public boolean isVersionEqualOrHigher(String v2)
   {
      // Get the real database version
      String version = getDBVersion();
      
      // Let's compare versions now
      if(version == null || compareVersion(version, v2) == -1) 
        return false;
      
      return true;
   }
   
   
   /**
    * Compares two dot-separated version strings (like nn.nn.nn.nn) numerically,
    * component by component, and returns -1, 0 or 1.
    * Only the components present in both strings are compared.
    */
   public static int compareVersion(String v1, String v2)
   {
      int compareValue = 0;

      // StringTokenizer treats each character of this string as a delimiter and skips empty
      // tokens, so "9..2" reads as 9 and 2.
      String separator = new String(".");
      
      StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
      
      StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);
      
      while(version1.hasMoreTokens() && version2.hasMoreTokens())
      {
         // Each component must be a decimal int; text such as "1a" throws NumberFormatException to
         // the caller.
         int value1 = Integer.parseInt(version1.nextToken());

         int value2 = Integer.parseInt(version2.nextToken());
           
         
         // if value1 < value2, then return -1
         if(value1 < value2)
         {
            compareValue = -1;
            break;
         }
         
         if(value1 > value2)
         {
            compareValue = 1;
            break;
         }
      }
      return compareValue;
   }   

   /**
    * Convenience method to be used by method canAccessDbaViews. <br>
    * Closes the Statement and the Resultset after processing:
    * <UL>
    *    <LI>
    *    Close the Resultset.
    *    </LI>
    *    <LI>
    *    Close the Statement.
    *    </LI>
    * </UL>
    */
   public static void close(Statement stmt, ResultSet rs)
   {
      try
      {
         // One try covers both closes, so if closing the result set throws, the statement is not
         // closed.
         if (rs != null)
            rs.close();
         if (stmt != null)
            stmt.close();
      }
      catch (SQLException e)
      {
         // just eat the exception
      }
   }
   
   /**
    * Determine if this database connection is allowed to access to the DBA_*
    * data dictionary views.
    *
    * @return  boolean stating whether access to the DBA_* data dictionary
    *             views is allowed.
    */
   public boolean canAccessDbaViews() throws SQLException
   {
      if(!m_cadbavSet)
      {
         // The 1=0 predicate returns no rows; only whether the query parses against dba_objects
         // matters.
         final String s_checkDbaViews = "select 1 from dba_objects where 1=0";
         Statement stmt = null;
         ResultSet rs = null;
         try
         {
            stmt = this.createStatement();
            rs = stmt.executeQuery( s_checkDbaViews );
            // Reached only if the query ran; the result set is not read.
            m_canAccessDbaViews = true;
         }
         catch(SQLException se)
         {
            // ORA-00942 (table or view does not exist) means no access; anything else is rethrown
            if( se.getErrorCode() != 942 )
               throw se;
         }
         finally
         {
            close(stmt, rs);
         }            
         // Result is cached for the life of this object, so a later grant or revoke is not seen.
         m_cadbavSet = true;
      }

      return m_canAccessDbaViews;
   }
   

   
   /**
    * Closes the Statement. It may occur that the Statement is already closed, in that case it is not an issue.
    */
   public static void close(Statement stmt)
   {
      // Closing an already closed Statement has no effect under JDBC, and any SQLException is
      // swallowed by close(Statement, ResultSet).
      close(stmt, null);
   }

   public static void close(ResultSet rs)
   {
      close(null, rs);
   }

   /*------------------------------------------------------------------------*/
   /*-------------------------------- PRIVATE METHODS -----------------------*/
   private static final String s_getVersionInfo = "begin dbms_utility.db_version( ?, ? ); end;";
   /**
    * Internal routine to gather up version information.  
    * This will be called if the version information is not set up yet
    * When its is called, then the total real version string, plus the total compatible version string will 
    * be built up.
    */
   private void getVersionInfo() throws SQLException
   {
      // A null real version is the sign that nothing is cached, so if the database returns null
      // the call is repeated on every request.
      if (m_realDBVersion == null)
      {
         CallableStatement stmt = null;
         try
         {
            // Both arguments of dbms_utility.db_version are OUT parameters: first the release
            // version, then the compatibility setting.
            stmt = prepareCall(s_getVersionInfo);
            stmt.registerOutParameter( 1, Types.VARCHAR );
            stmt.registerOutParameter( 2, Types.VARCHAR );
            stmt.execute();
            m_realDBVersion = stmt.getString( 1 );
            m_compatibleDBVersion = stmt.getString( 2 );        
            // set the compatible version to be the real version incase it is not set yet
            if( m_compatibleDBVersion == null )
               m_compatibleDBVersion = m_realDBVersion;
         }
         finally
         {
            // Closed in finally so the statement is released even when execute or getString
            // throws; the exception still reaches the caller.
            if (stmt != null)
               stmt.close();
         }
      }
   }
   /*------------------------------------------------------------------------*/

}
