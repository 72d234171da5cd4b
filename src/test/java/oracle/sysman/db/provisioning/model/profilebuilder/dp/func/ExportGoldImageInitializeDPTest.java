/*
 * Runs the gold image export step through a console Host on the sample job and software library
 * data, and reads back the variables the step set, which run returns as a map. A held version URN
 * yields the component path, the archive file name and a working directory built from the image
 * and version ids. A URN with a version the library lacks makes the step print a failure naming
 * that URN. export sets the repository data property and clear removes it after each test.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Exporting a gold image starts from its version's entity in the software library (sample: example/prov-swlib.sql). */
class ExportGoldImageInitializeDPTest
{
  /**
   * The version URN of the image in the sample library; the failure test derives an unknown
   * version by replacing its trailing :0.1 with :0.2.
   */
  private static final String IMAGE = "oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_OracleDB:A0000000000000000000000000000001:0.1";

  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  /**
   * The cast is unchecked because run returns a plain Object; the tests use the result as the map
   * of variables the step set.
   */
  @SuppressWarnings("unchecked")
  private Map<String, String> export(String versionUrn) throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/prov-swlib.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      return (Map<String, String>) host.run("step", ExportGoldImageInitializeDP.class.getName(), "execute", "IMAGE_ID=E0000000000000000000000000000001",
                                            "VERSION_ID=V1", "VERSION_URN=" + versionUrn, "DEST_HOST_NAME=db01.example.com", "DEST_HOST_CRED=HOST_SALES");
    }
    finally
    {
      host.close();
    }
  }

  private String printed()
  {
    return out.toString(StandardCharsets.UTF_8);
  }

  @AfterEach
  void clear()
  {
    System.clearProperty("console.repos.data");
  }

  @Test
  void theImagesEntityGivesItsPathAndArchiveFile() throws Exception
  {
    Map<String, String> set = export(IMAGE);

    assertTrue(printed().contains("ExportGoldImageInitializeDP: Succeeded"), printed());
    assertEquals("Gold Images/db19_home_image", set.get("GI_COMPONENT"));
    assertEquals("db19_home.zip", set.get("IMAGE_ARCHIVE_FILE_NAME"));
    // The expected directory is /tmp followed by the IMAGE_ID and then the VERSION_ID that export
    // passes to the step.
    assertEquals("/tmp/E0000000000000000000000000000001/V1", set.get("WORKING_DIRECTORY"));
  }

  @Test
  void aVersionTheLibraryDoesNotHoldStopsTheStep() throws Exception
  {
    export(IMAGE.replace(":0.1", ":0.2"));

    assertTrue(printed().contains("ExportGoldImageInitializeDP: Failed: Unable to get component details . The software library has no entity "
                                  + IMAGE.replace(":0.1", ":0.2")), printed());
  }
}
