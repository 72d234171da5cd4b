package oracle.sysman.emInternalSDK.db.conn;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;

import org.junit.jupiter.api.Test;

class AtpdCloudDbTargetConnectionFactoryTest
{
  @Test
  void aTargetWithoutAnAddressIsAnInvalidArgument() throws Exception
  {
    try (Connection repos = DriverManager.getConnection("jdbc:h2:mem:atpd"))
    {
      try (Statement st = repos.createStatement())
      {
        st.execute("CREATE TABLE mgmt_targets (target_name VARCHAR(64), target_type VARCHAR(64), target_guid VARCHAR(32))");
        st.execute("CREATE TABLE mgmt_target_properties (target_guid VARCHAR(32), property_name VARCHAR(64), property_value VARCHAR(256))");
        st.execute("INSERT INTO mgmt_targets VALUES ('atp1', 'oracle_cloud_atpd', 'G1')");
        st.execute("INSERT INTO mgmt_target_properties VALUES ('G1', 'ServiceName', 'atp1_high')");
      }
      DbTargetConnectionFactory factory = AtpdCloudDbTargetConnectionFactory.getInstance();
      assertThrows(InvalidArgumentException.class,
                   () -> factory.getConnection("atp1", null, null, (EMCredential) null, repos));
      assertThrows(InvalidArgumentException.class,
                   () -> factory.getConnection("atp1", null, null, "dbsnmp", "secret", "normal", repos));
    }
  }
}
