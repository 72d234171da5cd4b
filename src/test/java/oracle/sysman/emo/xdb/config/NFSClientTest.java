package oracle.sysman.emo.xdb.config;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.xdb.XDBConfigMsg;

import org.junit.jupiter.api.Test;

/**
 * Validation of one client row of the NFS page: the value is checked as the kind the user chose.
 */
class NFSClientTest
{
  private static Hashtable validate(String choiceKey, String value)
  {
    NFSClient client = new NFSClient();
    client.setLocale(Locale.US);
    client.setChoice(ResourceBundle.getBundle(XDBConfigMsg.class.getName(), Locale.US).getString(choiceKey));
    client.setValue(value);
    Hashtable errors = new Hashtable();
    client.validate(errors);
    return errors;
  }

  @Test
  void aHostNameIsAValidDnsNameClient()
  {
    assertTrue(validate("NFS_DNS_NAME", "files1.example.com").isEmpty());
  }

  @Test
  void anAddressWithAnEmptyPartIsRejected()
  {
    assertTrue(validate("NFS_ADDRESS", "10.0.0.1").isEmpty());
    assertFalse(validate("NFS_ADDRESS", "10..0.1").isEmpty());
  }
}
