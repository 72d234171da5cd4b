package oracle.sysman.db.provcommon.pojo.beans.pdp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Checks that the hosts are set up for privilege delegation (PDP) when the credentials given use
 * it. The checks are those of the provisioning SDK's checker, whose exception is a
 * {@link DbProvCommonPDPNotFoundException}; a repository error while checking is reported as one
 * carrying it, as the SDK's host check does.
 */
public class DbProvCommonPDPChecker
{
  private final oracle.sysman.emInternalSDK.db.provapp.beans.DbProvCommonPDPChecker checker =
      new oracle.sysman.emInternalSDK.db.provapp.beans.DbProvCommonPDPChecker();

  /**
   * For the first of the credentials that uses privilege delegation, checks the PDP settings of
   * the hosts.
   */
  public boolean validatePDPSettings(Connection conn, List<String> emHosts, List<EMCredentialReference> emCreds)
      throws DbProvCommonPDPNotFoundException
  {
    try
    {
      return checker.validatePDPSettings(conn, emHosts, emCreds);
    }
    catch (SQLException e)
    {
      throw new DbProvCommonPDPNotFoundException(e);
    }
  }

  /** Checks the PDP settings of the hosts. */
  public boolean validatePDPSettingsForHosts(Connection conn, List<String> hosts) throws DbProvCommonPDPNotFoundException
  {
    try
    {
      return checker.validatePDPSettingsForHosts(conn, hosts);
    }
    catch (SQLException e)
    {
      throw new DbProvCommonPDPNotFoundException(e);
    }
  }
}
