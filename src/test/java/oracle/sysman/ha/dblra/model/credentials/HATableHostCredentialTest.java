package oracle.sysman.ha.dblra.model.credentials;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;

import org.junit.jupiter.api.Test;

/** The host credential row of a database: preferred, named or a new credential the user gave. */
class HATableHostCredentialTest
{
  @Test
  void theNewCredentialCanBeChosenAgainAfterThePreferredOne() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.repository();
      HATableHostCredential row = new HATableHostCredential("sales", "oracle_database");
      EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
      info.setCredName("NEW_HOST_LOGIN");
      EMCredentialReferenceForNewCred given = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(null, info, null, null);
      row.setCredRef(given);
      String newType = row.getCredType();

      row.setCredType(row.getMsgBundle().getString("CRED_TYPE_PREFERRED"));
      row.updateCredRef();
      row.setCredType(newType);
      row.updateCredRef();

      assertSame(given, row.getCredRef());
    }
    finally
    {
      host.close();
    }
  }
}
