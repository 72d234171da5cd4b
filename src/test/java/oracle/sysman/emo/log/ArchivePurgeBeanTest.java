package oracle.sysman.emo.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The alert log archive and purge pages' bean. */
class ArchivePurgeBeanTest
{
  @Test
  void withNoLocaleSetThePromptsUseTheDefaultLocale() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      assertEquals("Destination Host", host.run("bean", ArchivePurgeBean.class.getName(), "getHostPrompt"));
    }
    finally
    {
      host.close();
    }
  }
}
