package oracle.sysman.emSDK.emaas.ocs.ephemjob.result.impl.inmemory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

class StreamEphemJobResultTest
{
  @Test
  void metadataWithoutIdsIsReadOnce() throws IOException
  {
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(zip)) {
      out.putNextEntry(new ZipEntry("zip_file_metadata"));
      out.write("{\"count\":1}".getBytes());
      out.putNextEntry(new ZipEntry("ephem_job_metadata"));
      out.write("{\"handle\":\"h1\"}".getBytes());
      out.putNextEntry(new ZipEntry("stepResults/"));
    }
    StreamEphemJobResult result = new StreamEphemJobResult(
        new EphemZipInputStream(new ZipInputStream(new ByteArrayInputStream(zip.toByteArray()))));
    assertNull(result.getTenantId());
    assertEquals("h1", result.getHandle());
    assertNotNull(result.getStepResults());
  }
}
