package oracle.sysman.emo.adm.osm.ofs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class RemoteHostOperationTest
{
  @Test
  void aSudoScriptKeepsThePasswordLiteralInsidePerlQuotes()
  {
    RemoteHostOperation op = new RemoteHostOperation();
    op.setValidPassword("Pa$$w@rd\"1");
    Vector cmds = new Vector();
    cmds.add("sudo /sbin/acfsutil registry -d /dev/asm/vol1-123");
    op.setCommandList(cmds);
    String script = op.createPerlScript();
    assertTrue(script.contains("my $magicKey=\"Pa\\$\\$w\\@rd\\\"1\";\n"), script);
  }
}
