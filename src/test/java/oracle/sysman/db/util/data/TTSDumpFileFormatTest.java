package oracle.sysman.db.util.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The dump file format the transportable tablespace wizards show, for a target of a release they take as 10.2 or later. */
class TTSDumpFileFormatTest
{
  private static Object formatText(Class<?> bean, String format) throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      return host.run("bean", bean.getName(), "init,setDmpFileFormat10g,getDmpFileFormat10gText",
                      "@repos", "@repos", "sales", "oracle_database", "en", format);
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void generateShowsTheClassicFormatOnceTheWizardSwitchedToIt() throws Exception
  {
    assertEquals("Traditional Export/Import", formatText(GenerateTTSBean.class, "PRE_10g"));
    assertEquals("Datapump", formatText(GenerateTTSBean.class, "POST_10g"));
  }

  @Test
  void integrateShowsTheClassicFormatOfAClassicDumpFile() throws Exception
  {
    assertEquals("Traditional Export/Import", formatText(IntegrateTTSBean.class, "PRE_10g"));
  }
}
