package oracle.sysman.emo.util.rec;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.hamanager.HALogger;

/**
 * The encryption settings of an RMAN backup or recovery: whether the backup is encrypted, with
 * which algorithm, and how (transparent mode through the encryption wallet, password mode with
 * the passwords given, or both), and the algorithms and wallet the database offers.
 */
public class RmanEncryption
{
  /** RMAN's default encryption algorithm */
  private static final String RMAN_DEFAULT_ALGORITHM = "AES128";

  private static final String ALGORITHMS_SQL =
    "SELECT algorithm_name, is_default FROM v$rman_encryption_algorithms ORDER BY algorithm_name";

  private static final String WALLET_STATUS_SQL = "SELECT status FROM v$encryption_wallet";

  private HALogger m_logger = null;

  private boolean m_encryptBackup = false;
  private String m_defaultAlgorithm = null;
  private String[] m_algorithms = null;
  private boolean m_transparentMode = true;
  private boolean m_passwordMode = false;

  /** One password, or several separated by commas (for backups made with different passwords) */
  private String m_encryptedPassword = null;
  private String m_confirmEncryptedPassword = null;

  public RmanEncryption(HALogger logger)
  {
    m_logger = logger;
  }

  public void setEncryptBackup(boolean encrypt)
  {
    m_encryptBackup = encrypt;
  }

  public boolean getEncryptBackup()
  {
    return m_encryptBackup;
  }

  /**
   * The algorithms the database offers (read by initializeEncryptionAlgorithms); null when they
   * could not be read.
   */
  public String[] getEncryptionAlgorithms()
  {
    return m_algorithms;
  }

  public void setDefaultEncryptionAlgorithm(String algorithm)
  {
    m_defaultAlgorithm = algorithm;
  }

  /**
   * The chosen algorithm; the database's default one until another is chosen.
   */
  public String getDefaultEncryptionAlgorithm()
  {
    return m_defaultAlgorithm;
  }

  /** Transparent mode: the backup is encrypted with the key of the encryption wallet. */
  public void setTransparentEncryptionMode(boolean transparent)
  {
    m_transparentMode = transparent;
  }

  public boolean getTransparentEncryptionMode()
  {
    return m_transparentMode;
  }

  /** Password mode: the backup is encrypted with the passwords given. */
  public void setPasswordEncryptionMode(boolean password)
  {
    m_passwordMode = password;
  }

  public boolean getPasswordEncryptionMode()
  {
    return m_passwordMode;
  }

  public void setEncryptedPassword(String password)
  {
    m_encryptedPassword = password;
  }

  public String getEncryptedPassword()
  {
    return m_encryptedPassword;
  }

  public String getConfirmEncryptedPassword()
  {
    return m_confirmEncryptedPassword;
  }

  /** The password as the page's secret field sets it: the same password. */
  public void setSecretEncryptedPassword(String password)
  {
    m_encryptedPassword = password;
  }

  public String getSecretEncryptedPassword()
  {
    return m_encryptedPassword;
  }

  /** The confirmation as the page's secret field sets it. */
  public void setSecretConfirmEncryptedPassword(String password)
  {
    m_confirmEncryptedPassword = password;
  }

  public String getSecretConfirmEncryptedPassword()
  {
    return m_confirmEncryptedPassword;
  }

  /**
   * The passwords, quoted for the Perl variable of the RMAN script ($encrypt_passwords = q'...'):
   * see getEncryptedPasswordWithQuotes(String).
   */
  public String getEncryptedPasswordWithQuotes()
  {
    return getEncryptedPasswordWithQuotes(m_encryptedPassword);
  }

  /**
   * Comma-separated passwords, each trimmed and put between escaped single quotes, e.g.
   * "a, b" gives \'a\',\'b\'. Null gives "".
   */
  public static String getEncryptedPasswordWithQuotes(String passwords)
  {
    StringBuffer quoted = new StringBuffer();
    if (passwords == null)
    {
      return "";
    }
    StringTokenizer st = new StringTokenizer(passwords, ",");
    while (st.hasMoreTokens())
    {
      quoted.append("\\'").append(st.nextToken().trim()).append("\\'");
      if (st.hasMoreTokens())
      {
        quoted.append(",");
      }
    }
    return quoted.toString();
  }

  /**
   * Reads the encryption algorithms of the database (10.2 and later, open database) and takes
   * its default one as the chosen algorithm when none is chosen. Otherwise, or when the read
   * fails, there are no algorithms, and the chosen one is RMAN's default.
   *
   * @param isDB102orHigher true for a 10.2 or later database
   * @param dbStatus        the database status (OPEN, MOUNTED...)
   * @param conn            a connection to the database
   */
  public void initializeEncryptionAlgorithms(boolean isDB102orHigher, String dbStatus, EMConnection conn)
  {
    m_algorithms = null;
    String dbDefault = null;
    if (isDB102orHigher && conn != null && (dbStatus == null || "OPEN".equalsIgnoreCase(dbStatus.trim())))
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = conn.prepareStatement(ALGORITHMS_SQL);
        rs = stmt.executeQuery();
        ArrayList<String> names = new ArrayList<String>();
        while (rs.next())
        {
          String name = rs.getString(1);
          names.add(name);
          if ("YES".equalsIgnoreCase(rs.getString(2)))
          {
            dbDefault = name;
          }
        }
        m_algorithms = names.toArray(new String[names.size()]);
      }
      catch (SQLException e)
      {
        log("RmanEncryption.initializeEncryptionAlgorithms(): " + e.getMessage());
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    if (m_defaultAlgorithm == null)
    {
      m_defaultAlgorithm = (dbDefault != null) ? dbDefault : RMAN_DEFAULT_ALGORITHM;
    }
  }

  /**
   * True when the database has an open encryption wallet, which transparent mode needs. The
   * release is accepted for the callers' sake: the wallet status is read the same way for all.
   */
  public boolean isEncryptionWalletConfigured(boolean isDB112orHigher, EMConnection conn)
  {
    if (conn == null)
    {
      return false;
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(WALLET_STATUS_SQL);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        if ("OPEN".equalsIgnoreCase(rs.getString(1)))
        {
          return true;
        }
      }
    }
    catch (SQLException e)
    {
      log("RmanEncryption.isEncryptionWalletConfigured(): " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return false;
  }

  private void log(String msg)
  {
    if (m_logger != null)
    {
      m_logger.error(msg);
    }
  }
}
