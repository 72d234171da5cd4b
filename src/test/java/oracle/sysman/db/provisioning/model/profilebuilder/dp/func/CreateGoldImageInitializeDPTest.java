/*
 * Runs the gold image creation step through a console Host against sample repository data and
 * checks what it prints. A known image entity lets the step go on to the working directory. An
 * unknown entity, a job owner without preferred host credentials, or a missing reference target
 * type each make it print a failure. Every test goes through create, which sets the repository and
 * storage properties, runs the step with a fixed set of variables and closes the host. clear
 * removes the properties afterwards so one test's settings, such as the job owner, do not carry
 * into the next.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.stream.Stream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Creating a gold image fills in the image's entity of the software library (sample: example/prov-swlib.sql). */
class CreateGoldImageInitializeDPTest
{
  /**
   * The component URN of the image the sample library holds; the failure test builds an unknown
   * one by swapping its A0000 for A0001, so the URN must keep that substring.
   */
  private static final String IMAGE = "oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_OracleDB:A0000000000000000000000000000001:0.1";

  /**
   * Collects everything the host prints; JUnit builds a new test object for each test method, so
   * each test starts with an empty buffer.
   */
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  /**
   * Passed as one of the step variables; a test sets it to null so the filter in create drops it
   * and the step runs with no reference target type at all.
   */
  private String type = "REFERENCE_TARGET_TYPE=oracle_database";

  private void create(String componentUrn) throws Exception
  {
    // Both properties are set before the Host is constructed; the storage location is the JVM temp
    // directory, which is also passed as STORAGE_NAME.
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/prov-swlib.sql");
    System.setProperty("console.swlib.storage", System.getProperty("java.io.tmpdir"));
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // Null entries are filtered out rather than passed, which turns a null type field into a
      // missing variable instead of a null argument.
      host.run(Stream.of("step", CreateGoldImageInitializeDP.class.getName(), "execute", "REFERENCE_TARGET=sales", type,
                         "GOLD_IMAGE_SUBTYPE=SUB_OracleDB", "COMPONENT_URN=" + componentUrn, "WORKING_DIRECTORY=/u01/stage", "STORAGE_TYPE=OmsShared",
                         "STORAGE_NAME=" + System.getProperty("java.io.tmpdir")).filter(a -> a != null).toArray(String[]::new));
    }
    finally
    {
      // Closed in finally so a run that throws still closes the host before the exception reaches
      // the test.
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
    System.clearProperty("console.swlib.storage");
    System.clearProperty("console.job.owner");
  }

  @Test
  void theImagesEntityIsFoundInTheLibraryAndTheStepGoesOnToTheHome() throws Exception
  {
    create(IMAGE);

    assertTrue(printed().contains("Given working directory location is  : /u01/stage"), printed());
    // The lookup failure message contains this phrase, so its absence shows the entity was found.
    assertTrue(!printed().contains("software library"), printed());
  }

  @Test
  void anEntityTheLibraryDoesNotHoldStopsTheStep() throws Exception
  {
    create(IMAGE.replace("A0000", "A0001"));

    assertTrue(printed().contains("CreateGoldImageInitializeDP: Failed: Exception occured while fetching the component from software library. "
                                  + "The software library has no entity " + IMAGE.replace("A0000", "A0001")), printed());
  }

  @Test
  void withNoCredentialNamedAndNoPreferredCredentialsOfTheOwnerForTheHostTheStepFails() throws Exception
  {
    // the credential service's refusal reaches the step as the EMCredentialException it handles
    System.setProperty("console.job.owner", "OPERATOR1");
    create(IMAGE);

    assertTrue(printed().contains("CreateGoldImageInitializeDP: Failed: Exception occured while fetching credentials. "
                                  + "No preferred credentials HostCredsNormal are set for db01.example.com (host)."), printed());
  }

  @Test
  void withoutTheReferenceTargetsTypeTheStepFailsNamingIt() throws Exception
  {
    type = null;
    create(IMAGE);

    assertTrue(printed().contains("CreateGoldImageInitializeDP: Failed: Target type is empty. You must specify a valid reference target type"), printed());
  }
}
