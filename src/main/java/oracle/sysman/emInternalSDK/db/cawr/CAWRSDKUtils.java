/*
 * Static pass-through facade over CAWRUtils. Each method forwards its arguments unchanged and
 * returns or throws whatever CAWRUtils does, so code in this SDK package calls this class instead
 * of the dbTarget utility directly.
 */
package oracle.sysman.emInternalSDK.db.cawr;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class CAWRSDKUtils
{

  public static EMConnection getConnection() throws SQLException, EMCredentialException
  {
    return CAWRUtils.getCentralAWRConnection();
  }
  
  public static boolean isCentralAWRConfigured() throws SQLException
  {
    return CAWRUtils.isCentralAWRConfigured();
  }
  
  public static long getDbIdInCentralAWR(String targetName, String targetType)
      throws SQLException, EMCredentialException
  {
    return CAWRUtils.getDbIdInCentralAWR(targetName, targetType);
  }
  
  public static boolean isDbUploading(String targetName, String targetType) throws SQLException, EMCredentialException
  {
    return CAWRUtils.isDbUploading(targetName, targetType);
  }
    
  public static boolean haveAccessToDbInCAWR(String targetName, String targetType) throws SQLException, EMCredentialException
  {
    return CAWRUtils.haveAccessToDbInCAWR(targetName, targetType);
  }
    
  /**
   * Parameter order here is type then name, unlike the name-then-type order of the lookups above;
   * the arguments are passed on in that same order.
   */
  public static String getEMStateDir(String targetType, String targetName) throws Exception
  {
    return CAWRUtils.getEMStateDir(targetType, targetName);
  }
  
  public static String getEMId() throws SQLException
  {
    return CAWRUtils.getEMId();
  }
  
  /**
   * Commits through CAWRUtils, so any commit behaviour beyond that call comes from CAWRUtils.
   */
  public static void commitConnection(Connection connection) throws SQLException
  {
    CAWRUtils.commitConnection(connection);
  }
}
