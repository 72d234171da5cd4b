package oracle.sysman.emo.db.pdb.config.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The verb that submits the deletion of pluggable databases of a container. */
class SubmitPDBDeleteDPVerbTest
{
  @Test
  void aBlankContainerTypeStopsAtItsOwnMessage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("verb", SubmitPDBDeleteDPVerb.class.getName(), "execute", "@repos", "sysman", "?",
               "-cdbTargetName=sales.example.com -cdbTargetType=\" \" -cdbHostCreds=HOSTC -cdbTargetCreds=DBC -pdbName=HR", "@out", "@out");
    }
    finally
    {
      host.close();
    }
    assertEquals("cdbTargetType is a mandatory parameter.", out.toString(StandardCharsets.UTF_8).strip());
  }
}
