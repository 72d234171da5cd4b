package oracle.sysman.emo.hamanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LocalExecProviderTest
{
  @Test
  void inlineShellScriptTextRunsAndItsOutputIsKept() throws Exception
  {
    LocalExecProvider provider = new LocalExecProvider();
    assertEquals(0, provider.executeScript("#!/bin/sh\necho backup done\n", "localhost", false, ".sh"));
    assertEquals("backup done\n", provider.getOutputLog());
  }
}
