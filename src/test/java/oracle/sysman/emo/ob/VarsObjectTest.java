package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * The obtool command that lists a media server's host variables.
 */
class VarsObjectTest
{
  @Test
  void aBackupUserNameWithASpaceStaysOneArgument()
  {
    StringBuilder ran = new StringBuilder();
    VarsObject vars = new VarsObject(null, ObOutput.BUNDLE, null, null, null, "/tmp", ObOutput.LOGGER)
    {
      @Override
      public ArrayList runObCommand(String command)
      {
        ran.append(command);
        return ObOutput.lines();
      }

      @Override
      public String getTargetOS()
      {
        return "Linux";
      }
    };
    vars.obUsername = "backup admin";
    vars.getMSVars("mediasrv1");
    assertEquals(" --gui --user 'backup admin' lshost --long 'mediasrv1'", ran.toString());
  }
}
