package oracle.sysman.db.pdb.model.config;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Helpers of the PDB create, plug, unplug and delete pages that read the container database or
 * build credential references; the job-side helpers are in oracle.sysman.emo.db.pdb.config.
 */
public final class PDBConfigUtil
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PDBConfigUtil.class);

  /** Credential set of the normal database login of a target. */
  private static final String DB_CREDS_NORMAL = "DBCredsNormal";

  /** The first data file of the container (its SYSTEM data file). */
  private static final String CDB_SYSTEM_DATAFILE_SQL = "SELECT name FROM v$datafile WHERE file# = 1";

  private PDBConfigUtil()
  {
  }

  /**
   * A reference to the preferred normal database login credentials of the target.
   *
   * @return the reference, or null when it cannot be built
   */
  public static EMCredentialReference getTargetDbLoginCreds(String targetName, String targetType)
  {
    try
    {
      EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      EMCredentialReferenceForCredSet ref =
        EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, DB_CREDS_NORMAL, extraInfo, activity);
      if (ref != null)
      {
        ref.setTargetName(targetName, targetType);
      }
      return ref;
    }
    catch (EMCredentialException e)
    {
      s_log.error("Could not build the database login credential reference of " + targetName, e);
      return null;
    }
  }

  /**
   * The OMF location of the container (its db_create_file_dest), or "" when it does not use OMF.
   */
  public static String getDefaultCdbOMFLocation(EMConnection targetConn)
  {
    String loc = oracle.sysman.emo.db.pdb.config.PDBConfigUtil.getDefaultCdbOMFLocation(targetConn);
    return loc == null ? "" : loc;
  }

  /**
   * The default place of the data files of a new PDB: the directory of the container's SYSTEM data
   * file (with its trailing separator), or, when the container keeps its files in ASM, the disk
   * group (e.g. "+DATA").
   *
   * @return the location, or "" when it cannot be read
   */
  public static String getDefaultPdbDatafileArea(EMConnection targetConn)
  {
    String area = "";
    if (targetConn == null)
    {
      return area;
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConn.prepareStatement(CDB_SYSTEM_DATAFILE_SQL);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        area = getStorageArea(rs.getString(1));
      }
    }
    catch (SQLException e)
    {
      s_log.warn("Unable to read the data file location of the container database", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return area;
  }

  /**
   * The storage area of a data file path: the disk group of an ASM file ("+DATA/ORCL/..." gives
   * "+DATA"), else the directory with its trailing separator ("/u01/oradata/system01.dbf" gives
   * "/u01/oradata/").
   */
  static String getStorageArea(String fileName)
  {
    if (fileName == null)
    {
      return "";
    }
    if (fileName.startsWith("+"))
    {
      int slash = fileName.indexOf('/');
      return slash < 0 ? fileName : fileName.substring(0, slash);
    }
    int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
    return sep < 0 ? fileName : fileName.substring(0, sep + 1);
  }

  /**
   * Whether snapshot clones are supported on the platform of the database target.
   */
  public static boolean isSnapCloneSupportedForDbPlatform(EMConnection reposConn, String dbTargetName,
                                                          String dbTargetType) throws Exception
  {
    return oracle.sysman.emo.db.pdb.config.PDBConfigUtil.isSnapCloneSupportedForDbPlatform(reposConn, dbTargetName,
                                                                                          dbTargetType);
  }
}
