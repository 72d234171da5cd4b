package oracle.sysman.emo.util.rec.commands;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import console.host.Host;
import oracle.sysman.emo.util.rec.BrBaseDP;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The job command that checks whether backup software in the software library needs an update, run as the job system runs it. */
class CheckLibraryVersionCommandTest
{
  @Test
  void newerMediaOfTheSameSizeAsTheStoredOneIsMarkedForUpdate(@TempDir Path dir) throws Exception
  {
    Path media = dir.resolve("media.zip");
    try (OutputStream file = Files.newOutputStream(media); ZipOutputStream zip = new ZipOutputStream(file))
    {
      for (String entry : new String[] { "osb/osb_12.2_linux.x64.tar", "osb/setup", "osb/install.tar" })
      {
        zip.putNextEntry(new ZipEntry(entry));
        zip.closeEntry();
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.swlib.storage", dir.toString());
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // the library holds release 12.1 of the media, of the same size
      assertArrayEquals(new int[] { 5, 0 }, (int[]) host.run("command", UploadLibraryComponentCommand.class.getName(), "upload",
                                                             "entityPaths=High Availability Downloads/Osb/Components/Linux64/" + BrBaseDP.OSB_MODULE_NAME,
                                                             "uploadFileEntryPaths=osb_media.zip", "uploadSrcFilePaths=" + media,
                                                             "downloadSizes=" + Files.size(media), "downloadVersions=12.1",
                                                             "entityNames=" + BrBaseDP.OSB_MODULE_NAME, "moduleName=osb", "cleanupAfterUpload=false"));
      out.reset();
      assertArrayEquals(new int[] { 5, 0 }, (int[]) host.run("command", CheckLibraryVersionCommand.class.getName(), "check",
                                                             "moduleName=osb", "uploadSrcFilePaths=" + media));
    }
    finally
    {
      System.clearProperty("console.swlib.storage");
      host.close();
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("will be updated"), printed);
  }
}
