package oracle.sysman.emo.adm.security.profiles;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * Initializes the limits of a DB profile from the database.
 */
public class DBProfileLimitsInitializer extends EMObjectInitializer
{
  
  private static DBProfileLimitsInitializer s_instance = null;

  /**
   * Returns a singleton instance of this class.
	 * @return  the singleton profile limit's initializer.
   */
  public static DBProfileLimitsInitializer getInstance()
  {
	// Lazy singleton without synchronization; the class holds no state, so a second instance does
	// no harm.
	if (s_instance == null)
	{
	  s_instance = new DBProfileLimitsInitializer();
	}
	
	return s_instance;		
  }

  /**
   * Constructs the initializer for this class.
   */
  private DBProfileLimitsInitializer()
  {}

  /**
   * This method will read the records found in the database for the specified 
   * profile name (contained in the Attributes) and map them into local 
   * variables.  The mapped results will be stored to the attribute instance.
	 * @param attribute  the attribute to initialize
	 * @param conn  the connection to use for reading the database.
   */
  public void initialize(Attributes attribute, EMConnection conn)
	throws AdminObjectException
  {
	ProfileAttributes profileAttributes = (ProfileAttributes)attribute;
	// m_profileLimitsAttributes must already be set; otherwise the first assignment throws
	// NullPointerException.
	ProfileLimitsAttributes profileLimitsAttributes = 
		profileAttributes.m_profileLimitsAttributes;

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
	  String resourceName = "";
	  String limit = "";
	  boolean isChecked;

	  // Without a connection there is nothing to read; report it as an error.
	  if (conn == null)
		throw new SQLException();

      // Each resource name is copied into its matching field. Resources that are missing keep
      // their earlier values, and unknown names are ignored.
      stmt = conn.prepareStatement("SELECT resource_name, limit FROM sys.dba_profiles WHERE profile = ? ORDER BY resource_name");
      stmt.setString(1, profileAttributes.name);
      result = stmt.executeQuery();

      while ( result.next() )
      {
        resourceName = result.getString(1);
        limit        = result.getString(2);

        if ( resourceName.equals ("CPU_PER_SESSION") )
          profileLimitsAttributes.cpuSess  = limit;
        else if ( resourceName.equals ("CPU_PER_CALL") )
          profileLimitsAttributes.cpuCall  = limit;
        else if ( resourceName.equals ("CONNECT_TIME") )
          profileLimitsAttributes.connectTime  = limit;
        else if ( resourceName.equals ("IDLE_TIME") )
          profileLimitsAttributes.idleTime  = limit;
        else if ( resourceName.equals ("SESSIONS_PER_USER") )
          profileLimitsAttributes.concurSess  = limit;
        else if ( resourceName.equals ("LOGICAL_READS_PER_SESSION") )
          profileLimitsAttributes.readsSess  = limit;
        else if ( resourceName.equals ("LOGICAL_READS_PER_CALL") )
          profileLimitsAttributes.readsCall  = limit;
        else if ( resourceName.equals ("PRIVATE_SGA") )
        {
          // do not divide if the String is not a number, account for "DEFAULT" / "UNLIMITED".
          if (!limit.equals("DEFAULT") && !limit.equals("UNLIMITED"))
          {          
            // A number that will not parse throws NumberFormatException, which the SQLException
            // handler does not catch. Integer division truncates, so 10000 bytes becomes "9".
            int value = Integer.parseInt(limit) / 1024;// Value is in bytes here;
                                                       // divide it to display
                                                       // in kilobytes
            limit = Integer.toString(value);
          }

          profileLimitsAttributes.privateSGA  = limit;
        }
        else if ( resourceName.equals ("COMPOSITE_LIMIT") )
          profileLimitsAttributes.compLimit  = limit;
        else if ( resourceName.equals ("PASSWORD_LIFE_TIME") )
          profileLimitsAttributes.expireDays  = limit;
        else if ( resourceName.equals ("PASSWORD_GRACE_TIME") )
          profileLimitsAttributes.lockDays  = limit;
        else if ( resourceName.equals ("PASSWORD_REUSE_MAX") )
          profileLimitsAttributes.numPasswords  = limit;
        else if ( resourceName.equals ("PASSWORD_REUSE_TIME") )
          profileLimitsAttributes.keepDays  = limit;
        else if ( resourceName.equals ("PASSWORD_LOCK_TIME") )
          profileLimitsAttributes.lockFor  = limit;
        else if ( resourceName.equals ("FAILED_LOGIN_ATTEMPTS") )
          profileLimitsAttributes.lockAfter  = limit;
        else if ( resourceName.equals ("PASSWORD_VERIFY_FUNCTION") )
        {
          // "UNLIMITED" for the verify function is stored as "NULL", which is the value the
          // enforce flag tests for.
          if (limit.equals("UNLIMITED"))
            limit = "NULL";
          profileLimitsAttributes.complFunct  = limit;
        }
      }
	  // A checkbox is off only when both of its paired limits are Unlimited, compared without
	  // regard to case. If either field is null, this throws NullPointerException.
	  isChecked      = !(  profileLimitsAttributes.expireDays.equalsIgnoreCase("Unlimited") &&
		  profileLimitsAttributes.lockDays.equalsIgnoreCase("Unlimited"));
      profileLimitsAttributes.expireChkbox  = isChecked;
      
	  isChecked      = !(  profileLimitsAttributes.numPasswords.equalsIgnoreCase("Unlimited") &&
		  profileLimitsAttributes.keepDays.equalsIgnoreCase("Unlimited"));
      profileLimitsAttributes.historyChkbox = isChecked;

      isChecked      = !profileLimitsAttributes.complFunct.equalsIgnoreCase("NULL");
      profileLimitsAttributes.enforceChkbox = isChecked;
      
      isChecked      = !(  profileLimitsAttributes.lockAfter.equalsIgnoreCase("Unlimited") &&
		  profileLimitsAttributes.lockFor.equalsIgnoreCase("Unlimited"));
      profileLimitsAttributes.lockChkbox    = isChecked;
    }
    catch(SQLException e)
    {
	  // Only the message is kept; the SQLException itself is not chained.
	  throw new AdminObjectException( e.getMessage() );
    }
    finally
    {
	  JDBCUtil.close(stmt, result);
    }
  }
}
