package oracle.sysman.emo.util.rec.commands;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import console.host.Host;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The job command that uploads a backup module's files into the software library, run as the job system runs it. */
class UploadLibraryComponentCommandTest
{
  @Test
  void anUploadWithoutVersionsSucceedsAndKeepsItsFilesWhenNoCleanupIsAsked(@TempDir Path dir) throws Exception
  {
    Path src = Files.write(dir.resolve("ra_lib.zip"), "module".getBytes(StandardCharsets.UTF_8));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.swlib.storage", dir.toString());
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertArrayEquals(new int[] { 5, 0 }, (int[]) host.run("command", UploadLibraryComponentCommand.class.getName(), "upload",
                                                             "entityPaths=Downloads/ra/comp", "uploadFileEntryPaths=ra_lib.zip",
                                                             "uploadSrcFilePaths=" + src, "entityNames=comp", "moduleName=ra",
                                                             "cleanupAfterUpload=false"));
    }
    finally
    {
      System.clearProperty("console.swlib.storage");
      host.close();
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(Files.exists(src));
    assertFalse(printed.contains("have been deleted"), printed);
  }
}
