/*
 * Calls BackupApi through Host's rest mode, whose answer is one string made of the status code, a
 * newline and the JSON body. The get helper sends a GET for a path with its query parameters. The
 * tests then either split off the status and read the body with Jackson into maps, or compare the
 * whole answer when it is an error.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.backup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The RMAN backups of a database (the repository doubles as the target; the sample is example/perf-rest.sql). */
class BackupApiTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  private String get(String path) throws Exception
  {
    return (String) host.run("rest", BackupApi.class.getName(), "GET", path);
  }

  @Test
  void theBackupsComeNewestFirstWithTheirSetsAndPieces() throws Exception
  {
    String response = get("db/backup?dbTargetName=sales&dbTargetType=oracle_database");
    // "200\n" is four characters, so substring(4) below starts at the array's opening bracket.
    assertEquals("200\n[", response.substring(0, 5));
    List<Map<?, ?>> backups = List.of(new ObjectMapper().readValue(response.substring(4), Map[].class));
    assertEquals("103 FAILED, 102 COMPLETED, 101 COMPLETED",
                 backups.stream().map(b -> b.get("sessionKey") + " " + b.get("status")).collect(Collectors.joining(", ")));
    // Index 2 is session 101, the oldest of the three.
    Map<?, ?> full = backups.get(2);
    assertEquals("WEEKLY_FULL_0303 TAPE_POOL_A YES 2025-03-03 00:00:00 0",
                 full.get("tag") + " " + full.get("media") + " " + full.get("keep") + " " + full.get("keepUntil") + " " + full.get("incrementalLevel"));
    // Jackson reads the JSON number as a Double, hence 3.0.
    assertEquals(3.0, full.get("compressionRatio"));
    // The failed backup's tag is left out of the JSON entirely; its compressionRatio reads null,
    // whether present or not.
    assertFalse(backups.get(0).containsKey("tag"));
    assertNull(backups.get(0).get("compressionRatio"));
  }

  @Test
  void aMissingParameterIsNamedInTheAnswer() throws Exception
  {
    // A missing parameter still answers status 200, with the error as a JSON string; the
    // backupList endpoint takes target and type instead and words its message differently.
    assertEquals("200\n\"Error while fetching the backups: Specify the parameter dbTargetType.\"",
                 get("db/backup?dbTargetName=sales"));
    assertEquals("200\n\"Error while getting list of backups.. Missing query parameter: target\"",
                 get("db/backup/backupList?type=oracle_database"));
  }
}
