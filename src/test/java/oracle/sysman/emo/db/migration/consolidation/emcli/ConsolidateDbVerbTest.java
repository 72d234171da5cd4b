package oracle.sysman.emo.db.migration.consolidation.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import oracle.sysman.emSDK.emCLI.Command;

import org.junit.jupiter.api.Test;

/** The migrate_db and get_sample_migration_xml verbs: the codes they return when they fail. */
class ConsolidateDbVerbTest
{
  private final PrintStream out = new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8);

  @Test
  void aFailedMigrationAndAMissingOptionAreNotReportedAsSuccess()
  {
    assertEquals(254, new ConsolidateDbVerb(null, "SYSMAN", null).execute(new Command("-file=m.xml -file_cont=<moveDB/>"), out, out));
    assertEquals(1, new ConsolidateDbVerb(null, "SYSMAN", null).execute(new Command("-file_cont=<moveDB/>"), out, out));
  }

  @Test
  void aSampleThatCannotBeWrittenIsAFailure()
  {
    assertEquals(1, new GetSampleXMLRemoteVerb().execute(new Command("-migration_type=OFFLINE -directory=/nonexistent/dir"), out, out));
  }
}
