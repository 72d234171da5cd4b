package oracle.sysman.emo.db.pdb.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import console.host.Host;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.junit.jupiter.api.Test;

/** Whether a database target is a container database, as the session's cache keeps it. */
class TargetUtilsTest
{
  @Test
  void aCheckThatFailedIsNotKeptForTheSession() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.repository();
      Map<Object, Object> attributes = new HashMap<>();
      HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class<?>[] { HttpSession.class },
        (p, m, a) -> m.getName().equals("getAttribute") ? attributes.get(a[0])
                     : m.getName().equals("setAttribute") ? attributes.put(a[0], a[1]) : null);
      // the repository doesn't hold the target yet, so its properties can't be read
      assertFalse(TargetUtils.isConsolidatedDB("crm.example.com", "oracle_database", session));
      try (Connection conn = EMSecurityContext.getConnection(); Statement stmt = conn.createStatement())
      {
        stmt.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('C7'), 'crm.example.com', 'oracle_database')");
        stmt.execute("INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('C7'), 'CDB', 'YES')");
      }
      assertTrue(TargetUtils.isConsolidatedDB("crm.example.com", "oracle_database", session));
    }
    finally
    {
      host.close();
    }
  }
}
