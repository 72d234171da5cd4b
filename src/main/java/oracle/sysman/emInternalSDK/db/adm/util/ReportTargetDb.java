/*
 * Abstract contract a report target implements: it maps an int report type to a PL/SQL package
 * name, opens a JDBC Connection from the HTTP request, and reports whether it is a warehouse and a
 * delta time.
 */
package oracle.sysman.emInternalSDK.db.adm.util;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.jdk.EMException;

public abstract class ReportTargetDb
{
  public abstract String getPlSqlPackageName(int reportType);
  public abstract Connection getConnection(HttpServletRequest request) throws SQLException, EMCredentialException, EMException;
  public abstract Boolean isWarehouse();
  public abstract long getDeltaTime();
}
