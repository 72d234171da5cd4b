package oracle.sysman.emSDK.emaas.ocs.ephemjob;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.impl.inmemory.StreamEphemJobResult;

import org.junit.jupiter.api.Test;

class EphemJobResultReaderTest
{
  @Test
  void aZipStreamThatHandsOutOneByteAtATimeIsReadAsZip() throws IOException
  {
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(zip)) {
      out.putNextEntry(new ZipEntry("zip_file_metadata"));
      out.write("{\"count\":0}".getBytes());
    }
    InputStream oneByteReads = new FilterInputStream(new ByteArrayInputStream(zip.toByteArray())) {
      @Override
      public int read(byte[] b, int off, int len) throws IOException
      {
        return super.read(b, off, Math.min(len, 1));
      }
    };
    assertTrue(new EphemJobResultReader().read(oneByteReads) instanceof StreamEphemJobResult);
  }
}
