package oracle.sysman.emo.adm.security.ols.datalabel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.security.ols.LabelComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A data label read from the policy's dictionary (sample: src/test/resources/ols-policy.sql). */
class DataLabelInitializerTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "src/test/resources/ols-policy.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void aLabelWithGroupsButNoCompartmentsKeepsItsGroups() throws Exception
  {
    DataLabelAttributes attrs = new DataLabelAttributes();
    attrs.setPolicyName("HR_POL");
    attrs.setName("HS::WR");
    new DataLabelInitializer(Locale.ENGLISH).initialize(attrs, (EMConnection) host.repository());
    assertEquals("HS", attrs.getLevel());
    assertTrue(attrs.getCompartments().getDisplayedList().isEmpty());
    assertEquals("WR", ((LabelComponent) attrs.getGroups().getDisplayedList().get(0)).getShortName());
  }
}
