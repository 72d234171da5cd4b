package oracle.sysman.db.provisioning.model.datapump.func;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

class ExportDbInitializeDPTest
{
  @Test
  void aHostCredentialNamedWithoutItsOwnerIsTheJobOwnersOfThatName() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,src/test/resources/export-host-os.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", ExportDbInitializeDP.class.getName(), "execute", "SOURCE_TARGET=sales", "SOURCE_TARGET_TYPE=oracle_database",
               "HOST_NAMED_CREDENTIAL=HOST_SALES");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("Host credentials set successfully."), printed);
  }
}
