package oracle.sysman.emo.dblinks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;

import org.junit.jupiter.api.Test;

class DBLinkViewerBeanTest
{
  @Test
  void savingAHostCredentialReferenceGivesItsGuid() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-credentials.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.repository();
      // the preferred host credential of a database, as ScnViewerCommandHandler.getHostCreds sets it
      EMCredentialReferenceForCredSet hostCreds =
        EMCredentialObjectFactory.createCredentialReferenceUsingSetName("oracle_database", "DBHostCreds", null, null);
      hostCreds.setTargetName("sales", "oracle_database");
      assertEquals("43524544000000000000000000000004", DBLinksListTest.viewer().saveCredentials(hostCreds, null));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
