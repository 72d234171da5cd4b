/*
 * Supplies the checks for 10g databases: site naming, a unique db_unique_name inside an existing
 * configuration, rejection of a database the running broker already knows, the archive destination
 * taken from v$archive_dest, and a local_listener requirement on non-default ports. checkInConfig
 * never returns a warning; it either passes or throws.
 */
package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.util.CreateStandbyConfig;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class AddExistingBean10g extends AddExistingBean
{
  /**
   * Picks valid local or primary destinations with dest_id 10 or less that are not only for online
   * logs, not only for the primary role, and not named as another destination's alternate, lowest
   * dest_id first.
   */
  public static final String DEST_SQL =
    "select destination from v$archive_dest " +
    "where ((target='LOCAL') or (target='PRIMARY'))" +
    " and status='VALID' and (valid_type <> 'ONLINE_LOGFILE')" +
    " and (valid_role <> 'PRIMARY_ROLE') and (dest_id <=10)" +
    " and (dest_name not in (select alternate from v$archive_dest))" +
    " order by dest_id";

  // Constructor
  public AddExistingBean10g(CreateBean bean)
  {
    super(bean);
  }
  protected String _getSiteName(EMConnection sess, String target)
    throws SQLException
  {
    return _getSiteName10g(sess, target);
  }

  protected void checkSpName(EMConnection sess) throws SQLException,
    VxxStandbyException
  {
    _checkSpName(sess);
    // Runs only when a configuration exists and the session is not the primary's; the standby's
    // db_unique_name must not clash with any site already in that configuration.
    if((this.mConfig != null) && (sess != this.prmySess))
    {
      //this sess is the standby sess - check name is different from primary
      String spname = sess.getDatabaseParameter("db_unique_name");
      if(!StandbyUtil.isSiteNameUnique(this.mConfig, spname))
      {
        throw new VxxStandbyException(
          m_DGBundle.getString("ADD_DRWIZ_SAME_SPNAME_ERROR"));
      }
    }
  }

  protected String checkInConfig() throws SQLException, VxxStandbyException
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;

    try
    {
      // The check runs only when the broker is already running on the standby. One or more x$vinst
      // rows with the standby's db_unique_name reject it as an existing site.
      if(isBrokerOn())
      {

        String spname = this.stbySess.getDatabaseParameter(
          "db_unique_name");
        String stmt = "SELECT count(*) from x$vinst where name = '" +
          spname + "'";
        pstmt = (OraclePreparedStatement)stbySess.prepareStatement(stmt);
        rset = (OracleResultSet)pstmt.executeQuery();
        if(rset.next())
        {
          int res = rset.getInt(1);
          if(res > 0)
          {
            throw new VxxStandbyException(StandbyUtil.getMessage(
              "ADD_DRWIZ_SITE_EXISTS_ERROR", m_DGBundle));
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return null;
  }

  protected void checkLocalDest() throws SQLException, VxxStandbyException
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    try
    {
      String stmt = DEST_SQL;
      pstmt = (OraclePreparedStatement)stbySess.prepareStatement(stmt);
      rset = (OracleResultSet)pstmt.executeQuery();
      // The first row, the lowest dest_id, wins; when no row is found, the base method falls back
      // to standby_archive_dest.
      if(rset.next())
        this.stbyArchDest = rset.getString(1);
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    super.checkLocalDest();
  }

  protected void checkLocalListener() throws SQLException, VxxStandbyException
  {
    // Only a non-clustered standby with a port other than 1521 needs local_listener; for example,
    // port "1522" with an empty parameter is rejected, while a null port skips the check.
    if(this.stbyInfo.ClusterName == null && this.stbyInfo.port != null &&
       !this.stbyInfo.port.equals("1521"))
    {
      String loclistener = this.stbySess.getDatabaseParameter(
        "local_listener");
      if(loclistener == null || loclistener.length() == 0)
      {
        Object[] args = {m_DGBundle.getString("STANDBY_ROLE")};
        throw new VxxStandbyException(StandbyUtil.getMessage(
          "ADD_DRWIZ_PRMY_LOCLISTENER_ERROR", args, m_DGBundle));
      }
    }
  }

  protected String validatePrimary()
    throws SQLException, VxxStandbyException
  {
    return _validatePrimary10g();
  }


  protected CreateStandbyConfig getConfigObj()
  {
    return getConfigObj10g();
  }
}
