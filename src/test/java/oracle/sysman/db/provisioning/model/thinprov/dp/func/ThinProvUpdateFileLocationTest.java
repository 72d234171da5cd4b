package oracle.sysman.db.provisioning.model.thinprov.dp.func;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

class ThinProvUpdateFileLocationTest
{
  @Test
  void aSourceDatabaseTheRepositoryDoesNotHoldFailsTheStepWithTheLookupError() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", ThinProvUpdateFileLocation.class.getName(), "execute", "SRC_DB_TARGET_NAME=nosuch",
               "SRC_DB_TARGET_TYPE=oracle_database");
    }
    finally
    {
      host.close();
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("ThinProvUpdateFileLocation: Failed: The target nosuch (oracle_database) does not exist"), printed);
  }
}
