package oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CosZipBundleHandlerTest
{
  @Test
  void aResultsFolderThatCannotBeMadeFailsTheHandler(@TempDir Path dir) throws IOException
  {
    String tmp = System.getProperty("java.io.tmpdir");
    System.setProperty("java.io.tmpdir", Files.createFile(dir.resolve("plain-file")).toString());
    try {
      assertThrows(IllegalStateException.class, () -> new CosZipBundleHandler(CosZipBundleType.REST_RESULTS));
      assertThrows(IllegalStateException.class, () -> new CosZipBundleHandler(CosZipBundleType.REST_RESULTS, true));
    } finally {
      System.setProperty("java.io.tmpdir", tmp);
    }
  }
}
