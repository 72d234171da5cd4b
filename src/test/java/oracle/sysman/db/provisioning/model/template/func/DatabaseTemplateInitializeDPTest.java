package oracle.sysman.db.provisioning.model.template.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The database template procedure's first step: the source database from the repository, and the reference host's
 * target with the credentials the user names (example/sdk-jobs.sql: sales on db01.example.com, SYSMAN's HOST_SALES
 * and SYS_SALES).
 */
class DatabaseTemplateInitializeDPTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  private Map<String, String> step(String databaseCredential) throws Exception
  {
    return step(databaseCredential, "TEMPLATE_CONTENT_TYPE=METADATA_ONLY");
  }

  @SuppressWarnings("unchecked")
  private Map<String, String> step(String databaseCredential, String... variables) throws Exception
  {
    List<String> args = new ArrayList<>(List.of("step", DatabaseTemplateInitializeDP.class.getName(), "execute", "SOURCE_TARGET=sales",
        "SOURCE_TARGET_TYPE=oracle_database", "HOST_NAMED_CREDENTIAL=HOST_SALES", "DATABASE_CREDENTIAL=" + databaseCredential,
        "ENTITY_LOCATION=Templates/DB", "ENTITY_NAME=salesTemplate"));
    args.addAll(List.of(variables));
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      return (Map<String, String>) host.run(args.toArray(new String[0]));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void aCredentialNamedWithoutItsOwnerIsTheJobOwnersOfThatName() throws Exception
  {
    Map<String, String> set = step("SYS_SALES");
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("Database credentials set successfully.") && printed.contains("DatabaseTemplateInitializeDP: Succeeded"), printed);
    assertEquals("[sales (oracle_database)]", set.get("REF_HOST_TARGET_LIST"));
  }

  @Test
  void aNameTheOwnerHasNoCredentialOfFails() throws Exception
  {
    step("SYS_SALE");
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("DatabaseTemplateInitializeDP: Failed: Exception occured while fetching the host credentials. "
                                + "Named credential SYS_SALE of SYSMAN does not exist."), printed);
  }

  @Test
  void aTemplateContentTypeLeftUnsetFailsAsInvalidOrEmpty() throws Exception
  {
    Map<String, String> set = step("SYS_SALES", new String[0]);
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("DatabaseTemplateInitializeDP: Failed: Invalid/Empty Template Content Type value."), printed);
    assertFalse(set.containsKey("TEMPLATE_TYPE"), set.toString());
  }
}
