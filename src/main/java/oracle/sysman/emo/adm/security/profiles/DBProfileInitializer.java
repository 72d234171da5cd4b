package oracle.sysman.emo.adm.security.profiles;

import java.sql.PreparedStatement;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * This class specifies routine to initialize a DB Profile.
 */
public class DBProfileInitializer extends EMObjectInitializer
{
  private static DBProfileInitializer s_instance = null;

  /**
   * Returns the factory instance for this object.
   * @return  the profile initializer instance.
   */
  public static DBProfileInitializer getInstance()
  {
    // Lazy singleton without synchronization; two threads could each create an instance, but the
    // class holds no state.
    if (s_instance == null)
    {
      s_instance = new DBProfileInitializer();
    }

    return s_instance;
  }

  /**
   * Constructs a empty initializer.
   */
  private DBProfileInitializer()
  {
  }

  /**
   * Initializes the given profile attributes specified by the attribute parameter,
   * by retrieving the attribute info from an opened database connection.
   * @param attribute  the attributes to initialize
   * @param conn  the connection to use to retrieve information.
   */
  public void initialize(Attributes attribute, EMConnection conn)
    throws AdminObjectException
  {
    // Get profile attributes object.
    ProfileAttributes profileAttr = (ProfileAttributes)attribute;

    PreparedStatement stmt = null;
    // be sure to fully initialize this object, if it needs to be initialized by db.
  }
}
