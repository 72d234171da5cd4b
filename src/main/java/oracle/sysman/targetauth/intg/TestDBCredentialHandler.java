/*
 * Adds a second JDBC check to the base credential tester. When the base test fails, it opens a
 * target connection through DBConnectionUtil using the repository connection, and if that succeeds
 * it returns a passing result in place of the failure. Invalid names or a null credential give a
 * Failed result with code -1.
 */
package oracle.sysman.targetauth.intg;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredential;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class TestDBCredentialHandler extends TestDBCredential
{
  @Override
  public EMTestResult validateUsingJDBC(String targetName, String targetType, EMCredential cred) {
    Connection repconn = null;
    Connection conn = null;
    try {
      if (Utils.isValidStringValue(targetName, targetType) && (cred != null)){
        EMTestResult testResult = super.validateUsingJDBC(targetName, targetType, cred);
        if (testResult.isTestPass()){
          return testResult;
        }
        EMSecurityContext.getSecurityContext();
        repconn = EMSecurityContext.getConnection();
        conn = DBConnectionUtil.getConnection(targetName, targetType, cred, repconn);
        conn.close();
      } else {
        throw new InvalidArgumentException();
      }
    } catch (SQLException e) {
      // Only SQLException and InvalidArgumentException become Failed results; other exceptions
      // propagate. A successful retry returns code 0 with an empty message and no exception.
      return new EMTestResult(targetName, targetType, -1, "Failed",e);
    } catch (InvalidArgumentException e) {
      return new EMTestResult(targetName, targetType, -1, "Failed",e);
    }
    return new EMTestResult(targetName, targetType, 0, "",null);
  }
}
