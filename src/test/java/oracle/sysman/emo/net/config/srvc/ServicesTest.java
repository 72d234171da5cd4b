package oracle.sysman.emo.net.config.srvc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;

import oracle.net.common.dataStore.FileDataStore;
import oracle.net.common.dataStore.LDAPDataStore;

import org.junit.jupiter.api.Test;

/** The list of naming entries of a data store. */
class ServicesTest
{
  @Test
  void theHeaderFollowsTheStoreOfALaterReinitialize()
  {
    NetServices services = new NetServices();
    services.reinitialize(new FileDataStore(new StringReader("")), false);
    assertEquals("Local Naming: ", services.getHeader());

    services.reinitialize(new LDAPDataStore(new String[] {"ldap.example.com:389:636"}, "OID", "cn=OracleContext"), false);
    assertEquals("LDAP: ", services.getHeader());
  }

  @Test
  void aNameIsNotReportedAbsentWhenTheDirectoryCannotBeReached()
  {
    NetServices services = new NetServices();
    services.reinitialize(new FileDataStore(new StringReader("")), false);
    services.reinitialize(new LDAPDataStore(new String[] {"localhost:1"}, "OID", "cn=OracleContext"), false);

    assertThrows(RuntimeException.class, () -> services.exists("sales"));
  }
}
