package oracle.sysman.emSDK.emaas.ocs.ephemjob.result.impl.inmemory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

class EphemZipInputStreamTest
{
  @Test
  void theEntryAfterOneReadToItsEndIsStillReturned() throws IOException
  {
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(zip)) {
      out.putNextEntry(new ZipEntry("a"));
      out.write('x');
      out.putNextEntry(new ZipEntry("b"));
      out.write('y');
    }
    EphemZipInputStream in = new EphemZipInputStream(new ZipInputStream(new ByteArrayInputStream(zip.toByteArray())));
    assertEquals("a", in.getNextEntry().getName());
    while (in.read() != -1) {
    }
    assertEquals("b", in.getNextEntry().getName());
    assertEquals('y', in.read());
  }
}
