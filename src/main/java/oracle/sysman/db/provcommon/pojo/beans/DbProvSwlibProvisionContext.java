package oracle.sysman.db.provcommon.pojo.beans;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileSwlibProvisioningContext;

/**
 * The provisioning context the software library calls of the database provisioning run in: the
 * repository connection and the user the calls are made for. The caller owns the connection and
 * keeps it open while the library uses it.
 */
public class DbProvSwlibProvisionContext extends DbProfileSwlibProvisioningContext
{
  public DbProvSwlibProvisionContext(Connection conn, String userName)
  {
    super(conn, userName);
  }
}
