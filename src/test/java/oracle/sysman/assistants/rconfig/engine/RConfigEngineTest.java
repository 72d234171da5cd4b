package oracle.sysman.assistants.rconfig.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;

import console.host.Host;

import oracle.sysman.assistants.dbma.dbux.Upgrade;
import oracle.sysman.assistants.rconfig.RConfigException;
import oracle.sysman.assistants.rconfig.util.MessageList;

import org.junit.jupiter.api.Test;

/**
 * The rconfig engine of the database assistants: it reads the user's request document (convert to a
 * cluster database, create, upgrade...), runs its steps and writes the result document.
 */
class RConfigEngineTest
{
  private static Request parse(String requests) throws Exception
  {
    String doc = "<?xml version=\"1.0\"?><n:RConfig xmlns:n=\"http://www.oracle.com/rconfig\">" + requests + "</n:RConfig>";
    return RConfigEngine.parse(new ByteArrayInputStream(doc.getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  void hostRunsTheConversionChecksOfTheUsersDocument() throws Exception
  {
    Object result = new Host(System.out).run("call", RConfigEngine.class.getName(), "run", "example/db-targets-rconfig.xml", "false", "false");
    String xml = (String) result;
    assertTrue(xml.startsWith("<?xml version=\"1.0\" ?>\n<RConfig version=\"1.1\">\n  <ConvertToRAC>\n    <Convert>"), xml);
    // the source home holds no database software here
    assertTrue(xml.contains("<Result code=\"1\">Got Exception</Result>"), xml);
    assertTrue(xml.contains("No Oracle server executable in /u01/app/oracle/product/19c/dbhome_1"), xml);
  }

  @Test
  void eachRequestElementBuildsItsSteps() throws Exception
  {
    Request request = parse("<n:ConvertToRAC><n:LocalNodeCheck/><n:ClusterCheck/><n:Convert skipPreConfigChecks=\"YES\"/></n:ConvertToRAC>");
    assertEquals("ConvertToRAC", request.getName());
    assertEquals(3, request.getSteps().size());
    assertTrue(request.getSteps().get(0) instanceof LocalNodeCheck && request.getSteps().get(2) instanceof Convert);

    // a request class named in the document: here the upgrade assistant's
    Request upgrade = parse("<n:Upgrade className=\"" + Upgrade.class.getName() + "\"><n:DBUpgrade/></n:Upgrade>");
    assertEquals("Upgrade", upgrade.getName());
    assertEquals(1, upgrade.getSteps().size());
  }

  @Test
  void theVersionCheckReportsTheVersionOfTheRequestClass() throws Exception
  {
    Request request = parse("<n:GetVersion><n:ConfigVersionCheck className=\"" + Upgrade.class.getName() + "\"/></n:GetVersion>");
    assertTrue(request.execute(false));
    assertTrue(request.toXML().contains("11.2.0.0.0_0"), request.toXML());
  }

  @Test
  void aStepClassThatCannotBeLoadedIsNamedInTheError()
  {
    assertTrue(assertThrows(RuntimeException.class, () -> parse("<n:RConfigInformation><n:InformationCheckGroup informationStepClass=\"example.NoSuchStep\"/></n:RConfigInformation>"))
               .getMessage().contains("example.NoSuchStep"));
    assertTrue(assertThrows(RuntimeException.class, () -> parse("<n:RConfigValidation><n:ValidationGroupCheck validationStepClass=\"example.NoSuchStep\"/></n:RConfigValidation>"))
               .getMessage().contains("example.NoSuchStep"));
  }

  @Test
  void aDocumentWithoutAKnownRequestIsRefused() throws Exception
  {
    assertEquals("The document holds no request that rconfig knows",
                 assertThrows(RConfigException.class, () -> parse("<n:Reorganize/>")).getMessage());
    // the conversion of ASM alone is no longer offered
    assertEquals(ResourceBundle.getBundle(MessageList.class.getName()).getString("ASM_CONVERSION_NOT_SUPPORTED"),
                 assertThrows(RuntimeException.class, () -> parse("<n:ConvertToClusteredASM/>")).getMessage());
  }
}
