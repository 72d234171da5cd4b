package oracle.sysman.db.provcommon.pojo.util;

import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Finds the database SIDs already taken and makes new ones that are not. A SID is taken when a
 * database instance target known to the repository has it, or when a deployment still in progress
 * has claimed it (the gold image deployments record the SIDs they are creating through
 * EM_GOLD_IMAGE.addInProgressDeployDB and remove them when done).
 */
public class DbProvCommonUniqueSidGenerator
{
  private static final Logger s_log = Logger.getLogger(DbProvCommonUniqueSidGenerator.class);

  /** Fewest generated characters a SID gets after its prefix. */
  private static final int MIN_SUFFIX_LENGTH = 3;

  /** The SIDs of the database instance targets on a host. */
  private static final String GET_SIDS_ON_HOST =
    "SELECT p.property_value FROM mgmt$target t, mgmt$target_properties p " +
    "WHERE t.target_guid = p.target_guid AND t.target_type = 'oracle_database' " +
    "AND p.property_name = 'SID' AND t.host_name = ?";

  /** The SIDs of the database instance targets, on any host, that start with a text. */
  private static final String GET_SIDS_LIKE =
    "SELECT p.property_value FROM mgmt$target t, mgmt$target_properties p " +
    "WHERE t.target_guid = p.target_guid AND t.target_type = 'oracle_database' " +
    "AND p.property_name = 'SID' AND UPPER(p.property_value) LIKE UPPER(?) || '%'";

  /** The SIDs claimed by deployments in progress; each filter applies only when given. */
  private static final String GET_INPROGRESS_SIDS =
    "SELECT sid FROM db_gi_inprogress_deploy_db " +
    "WHERE (? IS NULL OR UPPER(sid) LIKE UPPER(?) || '%') " +
    "AND (? IS NULL OR host_name = ?)";

  private final SecureRandom m_random = new SecureRandom();

  public DbProvCommonUniqueSidGenerator()
  {
  }

  /**
   * @return the SIDs of the database instance targets on the host (a new, changeable list)
   */
  public List<String> getExistingEMTargetSid(Connection conn, String hostName) throws SQLException
  {
    return query(conn, GET_SIDS_ON_HOST, hostName);
  }

  /**
   * @return the SIDs of the database instance targets on any host that start with the given text,
   *         ignoring case (a new, changeable list)
   */
  public List<String> getExistingEMTargetSidEx(Connection conn, String sidPrefix) throws SQLException
  {
    return query(conn, GET_SIDS_LIKE, sidPrefix == null ? "" : sidPrefix);
  }

  /**
   * @param sidPrefix only SIDs starting with it (ignoring case); null for all
   * @param hostName only SIDs on that host; null for all hosts
   * @return the SIDs claimed by deployments in progress (a new, changeable list)
   */
  public List<String> getInProgressSids(Connection conn, String sidPrefix, String hostName)
    throws SQLException
  {
    List<String> sids = new ArrayList<String>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(GET_INPROGRESS_SIDS);
      ps.setString(1, sidPrefix);
      ps.setString(2, sidPrefix);
      ps.setString(3, hostName);
      ps.setString(4, hostName);
      rs = ps.executeQuery();
      while (rs.next())
      {
        String sid = rs.getString(1);
        if (sid != null)
        {
          sids.add(sid);
        }
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return sids;
  }

  /**
   * Makes a SID of the given length: the prefix followed by digits, different (ignoring case) from
   * every SID in the list.
   *
   * @param prefix the start of the SID; it must leave room for at least three digits
   * @param length the length of the SID
   * @param existingSids the SIDs taken
   * @return the new SID, or null when the prefix leaves too little room or every SID with the
   *         prefix is taken
   */
  public String generateSID(String prefix, int length, List<String> existingSids)
  {
    String pfx = (prefix == null) ? "" : prefix.trim();
    int digits = length - pfx.length();
    if (digits < MIN_SUFFIX_LENGTH)
    {
      s_log.severe("The SID prefix " + pfx + " leaves no room for a unique SID of length " + length);
      return null;
    }
    // Past 9 digits an int can't hold every suffix; the SID never needs more.
    digits = Math.min(digits, 9);

    Set<String> taken = new HashSet<String>();
    if (existingSids != null)
    {
      for (String sid : existingSids)
      {
        if (sid != null)
        {
          taken.add(sid.toUpperCase(Locale.US));
        }
      }
    }

    int range = (int) Math.pow(10, digits);
    int start = m_random.nextInt(range);
    for (int i = 0; i < range; i++)
    {
      String suffix = String.format(Locale.US, "%0" + digits + "d", (start + i) % range);
      String candidate = pfx + suffix;
      if (!taken.contains(candidate.toUpperCase(Locale.US)))
      {
        return candidate;
      }
    }
    s_log.severe("Every SID with the prefix " + pfx + " is taken");
    return null;
  }

  private List<String> query(Connection conn, String sql, String param) throws SQLException
  {
    List<String> sids = new ArrayList<String>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(sql);
      ps.setString(1, param);
      rs = ps.executeQuery();
      while (rs.next())
      {
        String sid = rs.getString(1);
        if (sid != null)
        {
          sids.add(sid);
        }
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return sids;
  }
}
