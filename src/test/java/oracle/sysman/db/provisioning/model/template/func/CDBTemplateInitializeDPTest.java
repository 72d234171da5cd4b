package oracle.sysman.db.provisioning.model.template.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CDBTemplateInitializeDPTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  @SuppressWarnings("unchecked")
  private Map<String, String> step(String... variables) throws Exception
  {
    String[] args = new String[variables.length + 3];
    args[0] = "step";
    args[1] = CDBTemplateInitializeDP.class.getName();
    args[2] = "execute";
    System.arraycopy(variables, 0, args, 3, variables.length);
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      return (Map<String, String>) host.run(args);
    }
    finally
    {
      host.close();
    }
  }

  private String printed()
  {
    return out.toString(StandardCharsets.UTF_8);
  }

  @Test
  void hostRunsTheStepWhichNamesAndPlacesANewTemplate() throws Exception
  {
    Map<String, String> set = step("SOURCE_TARGET=sales", "SOURCE_TARGET_TYPE=oracle_database", "ENTITY_LOCATION=Templates/CDB/");

    assertTrue(printed().contains("CDBTemplateInitializeDP: Succeeded"), printed());
    assertEquals("CREATE", set.get("MODE"));
    assertEquals("Y", set.get("CREATE_ENTITY"));
    assertTrue(set.get("ENTITY_NAME").startsWith("CDBTemplate__SYSMAN_"), set.get("ENTITY_NAME"));
    assertEquals("CDB Template created for sales", set.get("ENTITY_DESC"));
    assertEquals("Templates/CDB", set.get("ENTITY_LOCATION"));
    assertEquals("Templates/CDB/" + set.get("ENTITY_NAME"), set.get("TEMPLATE_INTERNAL_PATH"));
  }

  @Test
  void theTemplateIsStoredInTheLibrarysConfiguredStorageLocation(@TempDir Path library) throws Exception
  {
    System.setProperty("console.swlib.storage", library.toString());
    try
    {
      Map<String, String> set = step("SOURCE_TARGET=sales", "SOURCE_TARGET_TYPE=oracle_database");

      assertEquals(library.toString(), set.get("STORAGE_LOCATION"));
      assertTrue(printed().contains("The Storage location is set to " + library), printed());
    }
    finally
    {
      System.clearProperty("console.swlib.storage");
    }
    // without a configured location the library has none to give
    assertFalse(step("SOURCE_TARGET=sales", "SOURCE_TARGET_TYPE=oracle_database").containsKey("STORAGE_LOCATION"));
  }

  @Test
  void aGivenTemplateAndModeAreKeptAndTheDefaultFolderIsUsed() throws Exception
  {
    Map<String, String> set = step("SOURCE_TARGET=sales", "SOURCE_TARGET_TYPE=oracle_database", "ENTITY_NAME=T1", "MODE=CLONE",
                                   "ENTITY_DESC=mine");

    assertEquals("N", set.get("CREATE_ENTITY"));
    assertFalse(set.containsKey("MODE"));
    assertFalse(set.containsKey("ENTITY_NAME"));
    assertEquals("CDB Template created for sales", set.get("ENTITY_DESC"));
    assertEquals("Database Templates/Container Databases/", set.get("ENTITY_LOCATION"));
    assertEquals("Database Templates/Container Databases/T1", set.get("TEMPLATE_INTERNAL_PATH"));
  }

  @Test
  void theFirstMissingMandatoryInputFailsTheStepBeforeAnythingIsSet() throws Exception
  {
    Map<String, String> set = step("SOURCE_TARGET_TYPE=oracle_database");

    assertTrue(printed().contains("CDBTemplateInitializeDP: Failed: Value for SOURCE_TARGET cannot be empty or null"), printed());
    assertTrue(printed().contains("Value for variable SOURCE_TARGET not set."), printed());
    assertTrue(set.isEmpty(), set.toString());
  }
}
