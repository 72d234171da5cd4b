package oracle.sysman.dbprov.dbprofile.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** list_database_profiles searches the software library, which keeps no entities here. */
class ListDbProfilesVerbTest
{
  @Test
  void theLibraryIsSearchedAndHoldsNoProfile() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, host.run("verb", ListDbProfilesVerb.class.getName(), "execute", "@repos", "SYSMAN", "null", "-details", "@out", "@err"));
      assertEquals("No database profiles found in the software library", out.toString(StandardCharsets.UTF_8).trim());
    }
    finally
    {
      host.close();
    }
  }
}
