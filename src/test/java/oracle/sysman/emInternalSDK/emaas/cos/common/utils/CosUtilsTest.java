package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emaas.cos.internal.model.status.impl.ThreadStatusMessageImpl;
import oracle.sysman.emaas.cos.internal.model.step.ExecutionContextImpl;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CosUtilsTest
{
  @Test
  void jsonReaderReadsACollectionClassFromAStream() throws Exception
  {
    List<?> list = new JSONReader().read(new ByteArrayInputStream("[1,2]".getBytes()), List.class);
    assertEquals(2, list.size());
  }

  @Test
  void emptyQueryParameterValueIsKept() throws Exception
  {
    assertEquals("http://h/p?a=", URIQueryParamsUtils.getEncodedRestEndpoint("http://h/p",
        Collections.singletonMap("a", ""), null, RestURIFormatEnum.POST_1_19));
    assertEquals("http://h/p?a=", URIQueryParamsUtils.getEncodedRestEndpoint("http://h/p?a=", null, null,
        RestURIFormatEnum.PRE_1_19));
  }

  @Test
  void logAnalyticsQueryIsUrlEncoded() throws Exception
  {
    String url = LogAnalyticsURLGeneratorUtil.generateLogAnalyticsURL(
        new ThreadStatusMessageImpl(new ExecutionContextImpl(), "t 1", null, null));
    assertFalse(url.contains(" ") || url.contains("'"), url);
    assertEquals("'Log Source'='OMC Orchestration Service Output Logs' AND 'Orchestration Thread'='t 1'",
        URLDecoder.decode(url.substring("?queryStr=".length()), "UTF-8"));
  }

  @Test
  void objectKeyOfWrongTokenCountIsRejected()
  {
    for (int tokens : new int[] {22, 24})
    {
      String key = String.join(ObjectKeyUtils.ENCODED_OBJECT_NAME_DELIMITER, Collections.nCopies(tokens, "null"));
      assertThrows(IllegalArgumentException.class, () -> ObjectKeyUtils.extractEncodedObjectKey(key));
    }
  }

  @Test
  void blankPrefixMatchesAnyName(@TempDir Path dir) throws Exception
  {
    File tmp = Files.createFile(dir.resolve("a.tmp")).toFile();
    File log = Files.createFile(dir.resolve("b.log")).toFile();
    new DeleteFileUtils(dir.toString(), " ", ".tmp").deletePatternMatchingFiles();
    assertFalse(tmp.exists());
    assertTrue(log.exists());
  }
}
