package oracle.sysman.emo.adm.security.dv.util;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.lang.reflect.Proxy;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.junit.jupiter.api.Test;

class DVRolesCheckUtilTest
{
  @Test
  void aVaultPageIsNotShownWhenTheAnalystRoleCannotBeLookedUp()
  {
    EMConnection conn = (EMConnection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { EMConnection.class },
                                                              (p, m, a) -> {
                                                                if ("hasRole".equals(m.getName()))
                                                                  throw new SQLException("ORA-03113: end-of-file on communication channel");
                                                                return "isDatabaseVaultInstalled".equals(m.getName()) ? Boolean.TRUE : "a target session";
                                                              });
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpServletRequest.class },
                                                                            (p, m, a) -> "getParameter".equals(m.getName()) ? "sales" : null);
    assertNotNull(DVRolesCheckUtil.checkDVRoles(new PageInfo("database/security/dv/DVHome", null, null, null, request, null), conn));
  }
}
