package oracle.sysman.emo.adm.security;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.security.role.Role;

import org.junit.jupiter.api.Test;

/** The consumer groups table of a grantee's edit page. */
class ConsumerGroupsTableDSTest
{
  @Test
  void tickingTheAdminBoxGivesTheGrantItsOption() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      Role role = new Role();
      role.setEMConnection((EMConnection) host.repository());
      role.getAllGrantedConsumerGroupPrivs().insertElement(new ConsumerGroupPriv("REPORTS", false, false));
      ConsumerGroupsTableDS groups = new ConsumerGroupsTableDS(role, false);

      // the page's checkbox posts a Boolean
      groups.setDataAt(0, ConsumerGroupsTableDS.ADMIN_COLUMN_INDEX, Boolean.TRUE);
      assertTrue(role.getAllGrantedConsumerGroupPrivs().findByName("REPORTS").isGrantable);
    }
    finally
    {
      host.close();
    }
  }
}
