package oracle.sysman.ha.dbru.model.func;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The rolling upgrade's step that stores the new software home and port of each database. */
class ModifyEMDBTargetsPropsTest
{
  @Test
  void theStepFailsWhenATargetsPropertiesCannotBeSaved() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", ModifyEMDBTargetsProps.class.getName(), "execute", "COMMON_LSNR_PORT=1522",
               "{nosuchdb:oracle_database;NEW_OH=/u01/home2;IS_REGISTERED_WITH_GI_LSNR=NO}"
               + "{nosuchsb:oracle_database;NEW_OH=/u01/home2;IS_REGISTERED_WITH_GI_LSNR=NO}");
    }
    finally
    {
      host.close();
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("ModifyEMDBTargetsProps: Failed: The target nosuchdb:oracle_database does not exist"), printed);
  }
}
