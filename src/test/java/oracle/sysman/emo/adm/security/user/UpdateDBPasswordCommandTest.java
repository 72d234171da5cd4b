package oracle.sysman.emo.adm.security.user;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The job that changes a database user's password, run as the job system runs it. */
class UpdateDBPasswordCommandTest
{
  @Test
  void aTargetWithNoConnectAddressFailsTheJobWithItsLog() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertArrayEquals(new int[] { 4, 7 }, (int[]) host.run("command", UpdateDBPasswordCommand.class.getName(), "UpdateDBPassword",
                                                             "targetName=hr", "targetType=oracle_database", "userName=SCOTT",
                                                             "oldPassword=tiger", "newPassword=lion", "role=NORMAL"));
      String printed = out.toString(StandardCharsets.UTF_8);
      assertTrue(printed.contains("Error while updating the password/unlocking the account at the target hr : No connect address known for target hr"), printed);
    }
    finally
    {
      host.close();
    }
  }
}
