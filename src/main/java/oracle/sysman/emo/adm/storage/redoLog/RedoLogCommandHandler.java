package oracle.sysman.emo.adm.storage.redoLog;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.stor.RedoLogMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

/**
 * Implementation of AdminObjectCommandHanlder interface for processing
 * commands issued by the user that affect redo log groups of a database.
 */
public class RedoLogCommandHandler extends DBObjectCommandHandler
{
  private static RedoLogCommandHandler s_RedoLogCommandHandler = null;

  /**
   * Private constructor.  Use getInstance() to create an
   * instance of this class.
   */
  private RedoLogCommandHandler()
  {
    super();
  }

  /**
   * Get the SQL statement to delete an object
   * @param context  The administrated object context
   */
  protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
  {
    String _subs[] = new String[1];
    // The name is parsed and re-rendered as an integer so only digits reach the DDL text; a
    // non-numeric name fails with NumberFormatException before any SQL is built.
    _subs[0] = toGroupNumber(getObjectName(context));
    return doSubs("ALTER DATABASE DROP LOGFILE GROUP %s", _subs);
  }

  /**
   * Returns the redo log group number held in the given name, as it is
   * written in a LOGFILE GROUP clause.
   * @param name  The group number as text
   * @exception NumberFormatException if the name is not a group number
   */
  private static String toGroupNumber(String name)
  {
    if (name == null)
      throw new NumberFormatException("null");
    // Trimming allows surrounding blanks; " 3 " becomes "3", while "3a" or "" throws.
    return String.valueOf(Integer.parseInt(name.trim()));
  }
    
  /**
   * Get SQL statements to delete multiple objects
   * @param context  The administrated object context
   */
  protected String[] getDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException
  {
    // a list of object id's to process
    Vector onames = (Vector)context.getContextAttribute("onames");
    
    // Any name in the list that is not a group number aborts the whole batch, so no statements are
    // returned for the valid ones either.
    int size = onames.size();
    String[] sqls = new String[size];
    
    for(int i=0; i<size; i++)
    {
        String[] _subs = new String[1];
        _subs[0] = toGroupNumber((String)onames.elementAt(i));
        sqls[i] = doSubs("ALTER DATABASE DROP LOGFILE GROUP %s", _subs);
    }
    return sqls;
  }

  /**
   * Method to get an instance of this class implementing
   * the singleton pattern.
   */
  public static RedoLogCommandHandler getInstance()
  {
    // Lazy creation is unsynchronized, so two threads arriving together may each build an
    // instance; the handler keeps no per-call state of its own beyond this field.
    if (s_RedoLogCommandHandler == null)
    {
      s_RedoLogCommandHandler = new RedoLogCommandHandler();
    }
    return s_RedoLogCommandHandler;
  }

  /**
   * Method to implement commands issued for redo log groups
   *
   * @param commandId   A string identifier corresponding to the command 
   * @param conn        An EMConnection that may be used to communicate with
   *                    the database
   * @param context     The admin object context
   *
   * @return Returns an object, if applicable.  Can be null
   */
  public Object commandIssued(String commandId, EMConnection conn, AdminObjectContext context)
                                 throws SQLException,
                                        DBObjectCommandException, 
                                        AdminObjectException
  {
    // If the Selected Command was a Switch Logfile then call switchLogFile method
    if (commandId.equals("SWITCH_LOGFILE"))
    {
      switchLogFile(conn, context);
    }

    // If the selected command was a Force Checkpoint then call forceCheckpoint method
    else if (commandId.equals("FORCE_CHECKPOINT"))
    {
      forceCheckpoint(conn, context);
    }
    
    // If the selected command was a Clear Redo Logfile then call clearLogFile method
    else if (commandId.equals("CLEAR_LOGFILE"))
    {
      clearLogFile(conn, context);
    }   
    
    // IF THE SELECTED COMMAND WAS A SIZING_ADVICE THEN RETURN ESTIMATED LOG SIZE
    else if (commandId.equals("SIZING_ADVICE"))
    {
      // Minutes between log switches on databases before 10.1, otherwise the optimal logfile size
      // reported by the instance; the caller must know which unit applies.
      int currSize = this.getSizeForAdvice(conn);
      return new Integer(currSize);
    }

    // for all other commands, just call the super class ...
    else
    {
      return super.commandIssued(commandId, conn, context);
    }

    // Only the three void commands reach here; sizing advice and delegated commands have returned
    // already.
    return null;
  }

  /**
   * Clear the redo log file
   *
   * @param conn  The database connection
   * @param context     The admin object context
   * @exception DBObjectCommandException 
   */
  private void clearLogFile(EMConnection conn, AdminObjectContext context)
                               throws DBObjectCommandException,
                                      AdminObjectException
  {
    PreparedStatement stmt = null;
    
    try
    {
      // A missing connection is turned into a SQLException so it is reported through the same
      // localized FAILED_CLEAR_LOGFILE message.
      if (conn==null)
        throw new SQLException("No database Connection");
      
      String theSQL = "ALTER DATABASE CLEAR LOGFILE GROUP " + toGroupNumber(getObjectName(context));
      stmt = conn.prepareStatement(theSQL);
    
      stmt.execute();
      // Closing here and again in finally is harmless because the second close is guarded and its
      // exception ignored.
      stmt.close();
    }
    catch(SQLException e)
    {
      ResourceBundle rb = ResourceBundle.getBundle(RedoLogMsg.class.getName(), 
                                                   getLocale());
      Object[] args = {e.getMessage()};
      MessageFormat msgFmt = new MessageFormat(rb.getString("FAILED_CLEAR_LOGFILE"));
      String message = msgFmt.format(args);

      // The original SQLException is not chained; only its message text survives in the localized
      // message.
      throw new AdminObjectException(message);
    }
    finally
    {
      try
      {
        if (stmt!=null) stmt.close();
      }
      catch(SQLException e) {}
    }
  }
  
  /**
   * Switch the logfile for this database instance
   * @param conn  The database connection
   * @param context     The admin object context
   * @exception AdminObjectException
   */  
  private void switchLogFile(EMConnection conn, AdminObjectContext context)
                                    throws AdminObjectException
  {
    ResourceBundle rb = ResourceBundle.getBundle(RedoLogMsg.class.getName(), getLocale());
    PreparedStatement stmt = null;

    try
    {
      if (conn==null)
      {
        // The connection failure message is built from the object name, then wrapped again below
        // in FAILED_SWITCH, so the user sees both texts.
        Object[] args = {getObjectName(context)};
        MessageFormat msgFmt = new MessageFormat(rb.getString("FAILED_SWITCH_CONNECTION"));
        throw new SQLException(msgFmt.format(args));
      } 

      String theSQL = "ALTER SYSTEM SWITCH LOGFILE";
      stmt = conn.prepareStatement(theSQL);
   
      stmt.execute();
      stmt.close();  
    }
    catch (Exception e)
    {
      Object[] args = {e.getMessage()};
      MessageFormat msgFmt = new MessageFormat(rb.getString("FAILED_SWITCH"));
      String message = msgFmt.format(args);
      
      throw new AdminObjectException(message);
    }
    finally
    {
      try
      {
        if (stmt!=null) stmt.close();
      }
      catch(SQLException e){}
    }
  }
  
  /**
   * Issue a checkpoint for this database
   * @param conn  The database connection
   * @param context     The admin object context
   * @exception AdminObjectException
   */
  private void forceCheckpoint(EMConnection conn, AdminObjectContext context)
                                    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResourceBundle rb = ResourceBundle.getBundle(RedoLogMsg.class.getName(), getLocale());

    try
    {
      if (conn==null)
      {
        Object[] args = {getObjectName(context)};
        // This reuses the switch connection message for a checkpoint failure.
        MessageFormat msgFmt = new MessageFormat(rb.getString("FAILED_SWITCH_CONNECTION"));
        throw new SQLException(msgFmt.format(args));
      } 
      
      String theSQL = "ALTER SYSTEM CHECKPOINT";
      stmt = conn.prepareStatement(theSQL);
      
      stmt.execute();
      stmt.close(); 
    }
    catch(Exception e)
    {
      Object[] args = {e.getMessage()};
      MessageFormat msgFmt = new MessageFormat(rb.getString("FAILED_FORCE_CHECKPOINT"));

      String message = msgFmt.format(args);
      throw new AdminObjectException(message);
    }
    finally
    {
      try
      {
        if (stmt!=null) stmt.close();
      }
      catch(SQLException e)
      {}
    }
  }
  
  /*
   * Gets the create URL
   * 
   */
  public String getCreateURL(PageInfo pageInfo)
  {
    return null;
  }
  
  /**
   * Intervals longer than this many minutes (five hours) between consecutive switches are treated
   * as idle periods and left out of the average.
   */
  static private int IGNORABLE_GAP = 300;
  
  /**
   * v$log_history ages are in days; multiplying by 1440 gives minutes, e.g. 0.5 days becomes 720
   * minutes.
   */
  static private int FULL_DAY_MINS = 1440;
  
  /**
   * At most this many qualifying intervals are averaged in each pass.
   */
  static private int COUNTED_NUM = 30;
  
  private int getSizeForAdvice(EMConnection conn)
                                   throws AdminObjectException
  {    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    float avg =0;
    int sizing_val = 0;
    
    try
    {
      if (conn==null) throw new SQLException();

      // The version is checked again after the query to pick which result to return, so both
      // checks must stay in step.
      if (!conn.isVersionEqualOrHigher("10.1.0.0"))
      {
        // If the DB is pre-10g
        
        String theSQL = "select age from (select (sysdate-first_time) age from v$log_history" +
                        " order by first_time desc) where rownum < 100";
        stmt = conn.prepareStatement(theSQL);

        // Get usable Diff of logfile creation times 
        rs = stmt.executeQuery();
        Vector times = new Vector();
        while (rs.next())
        {
          // Float.valueOf throws NumberFormatException on a null first_time, which is not caught
          // by the SQLException handler.
          times.addElement(Float.valueOf(rs.getString(1)));
        }
        
        int diff = 0;
        int counts = 0;
        
        // With fewer than two rows the loop does not run and the average stays 0.
        for (int i = 0; i < times.size() - 1 ; i++)
        {
          float time   = ((Float)times.elementAt(i)).floatValue();

          time *= FULL_DAY_MINS;

          float ptime  = ((Float)times.elementAt(i+1)).floatValue();

          ptime *= FULL_DAY_MINS;

          // ptime is the older switch, so ptime - time is the positive gap in minutes; e.g. ages
          // 0.10 and 0.15 days give 144 and 216, a gap of 72 counted.
          if ( ((ptime - time) <= IGNORABLE_GAP ))
          {
              // Each gap is truncated to whole minutes before summing.
              diff += ((int)(ptime - time));
              counts++;
          } 
          
          //only counts 30 records fit for the conditions
          if (counts >= COUNTED_NUM)
              break;
        }

        //Compute average of differences
        if (counts != 0)
          avg = (float)diff / (float)counts;

        //Compute average of differences again, skipping short intervals
          diff = 0;  //reset diff
          counts = 0; //reset counter

        for (int i = 0; i < times.size() - 1; i++)
        {
          float time   = ((Float)times.elementAt(i)).floatValue();

          time *= FULL_DAY_MINS;

          float ptime  = ((Float)times.elementAt(i+1)).floatValue();

          ptime *= FULL_DAY_MINS;  

          // The second pass drops gaps at or below half the first average, so bursts of rapid
          // switches do not pull the estimate down; e.g. a first average of 40 skips gaps of 20 or
          // less.
          if ( (ptime - time) <= IGNORABLE_GAP && ((ptime - time) > (avg / 2)) ) 
          {
              diff += ((int)(ptime - time));
              counts++;
          }

          //only counts 30 records fit for the conditions
          if (counts >= COUNTED_NUM)
            break;

          // avg is refreshed inside the loop, so the half-average threshold moves as qualifying
          // gaps are added rather than staying fixed from the first pass.
          if (counts != 0)
              avg = (float)diff / (float)(counts);

        }

        //Retrieve average value
        if (counts != 0)
          avg = diff / counts;
      }
      else
      {   
        // If the DB is 10g  
      
        String theSQL = "select optimal_logfile_size from v$instance_recovery";
      	stmt = conn.prepareStatement(theSQL);

        // Get the optimal logfile size
        rs = stmt.executeQuery();
        // Only the last row's value is kept; with no rows the advice is 0.
        while (rs.next())
        {
          sizing_val = rs.getInt(1);
        }
      }
      
      stmt.close();
    }
    catch(SQLException e)
    {
      ResourceBundle rb = ResourceBundle.getBundle(RedoLogMsg.class.getName(),
                                                   getLocale());
      Object[] args = {e.getMessage()};
      MessageFormat msgFmt = new MessageFormat(rb.getString("FAILED_GET_SWITCH_INTERVAL"));
      String message = msgFmt.format(args);
      
      throw new AdminObjectException(message);
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }   

    // A null connection never reaches this point because it throws earlier.
    if (conn != null && conn.isVersionEqualOrHigher("10.1.0.0"))
      // in 10g sizing_val should contain correct result.
      return sizing_val;
    
    else
      return (int)avg; // Return Average
  }
  
  
}
