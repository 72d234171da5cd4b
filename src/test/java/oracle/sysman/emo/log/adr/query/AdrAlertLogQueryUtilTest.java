package oracle.sysman.emo.log.adr.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdrAlertLogQueryUtilTest
{
  @TempDir
  Path dir;

  @Test
  void escapingHidesTheQuerySeparatorsAndIsUndone()
  {
    String text = "a|b,c~d=e*f&#44;<g>";
    String escaped = AdrAlertLogQueryUtil.escape(text);
    assertEquals("a&#124;b&#44;c&#126;d&#61;e&#42;f&amp;#44;&lt;g>", escaped);
    assertEquals(text, AdrAlertLogQueryUtil.unescape(escaped));
    assertNull(AdrAlertLogQueryUtil.escape(null));
  }

  @Test
  void theRequestTakesItsSettingsAndConditionsFromTheText()
  {
    AdrAlertLogQueryResult result = new AdrAlertLogQueryResult();
    AdrAlertLogQueryRequest request = AdrAlertLogQueryUtil.getRequest("/logs",
        "0|LOG_LOCATION=/adr/a&#124;b|MAX_RECORDS=20|MSG_TYPE=ERROR,WARNING|MODULE_ID=*sql.*|MSG_TEXT=ORA-00600&#44; x |TAIL=ten|broken",
        result);
    assertEquals("0", request.getCommand());
    assertEquals("/adr/a|b", request.getLogLocation());
    assertEquals(20, request.getMaxRecords());
    assertEquals(0, request.getTail());
    assertEquals("Failed to parse value for key TAIL: ten", result.getError());
    assertEquals("(?s)sql.*", request.getRegexConditions().get("MODULE_ID"));
    assertEquals("ORA-00600, x ", request.getMessageText());
    assertEquals(2, request.getQueryConditions().size());
    assertNull(AdrAlertLogQueryUtil.getRequest("/logs", null, result));
  }

  @Test
  void regexAndMessageTextExcludeEntriesBeforeTheRecordLimitCounts() throws Exception
  {
    Path log = Files.writeString(dir.resolve("log.xml"),
        msg("ORA-01555: snapshot too old", "ksbrdp") + msg("ORA-00600: internal error", "kgeade")
      + msg("ORA-01555: snapshot too old", "kgeade") + msg("ORA-00600: internal error", "kgeade"));

    assertEquals(Arrays.asList("ORA-00600: internal error", "ORA-00600: internal error"),
                 texts(log, "0|MSG_ID=*kg.*|MSG_TEXT=*ORA-006.*"));
    // the limit counts the entries kept after the regular expressions
    assertEquals(Arrays.asList("ORA-00600: internal error"), texts(log, "0|MSG_TEXT=*ORA-006.*|MAX_RECORDS=1"));
    // plain message text must match the whole (trimmed) text
    assertEquals(Arrays.asList("ORA-01555: snapshot too old", "ORA-01555: snapshot too old"),
                 texts(log, "0|MSG_TEXT= ORA-01555: snapshot too old "));
    assertEquals(Arrays.asList(), texts(log, "0|MSG_TEXT=ORA-01555"));
  }

  @Test
  void eachOfSeveralValuesIsUnescapedAndSeparatorsInSupplementalValuesAreEscaped() throws Exception
  {
    Path log = Files.writeString(dir.resolve("log.xml"),
        msg("Thread 1 cannot allocate new log, sequence 42", "kcrrdini")
      + "<msg time='2024-03-01T10:05:00.000+00:00' type='ERROR' msg_id='ksbrdp'><txt>ORA-00600: internal error</txt>"
      + "<supp_detail>Errors in file sales_ora_5120.trc | see incident 5120 ~ dump</supp_detail>"
      + "<attr name='module' value='backup|full'/><arg name='1' value='kdsgrp1~x'/></msg>\n");

    assertEquals(Arrays.asList("Thread 1 cannot allocate new log, sequence 42", "ORA-00600: internal error"),
                 texts(log, "0|MSG_TEXT=Thread 1 cannot allocate new log&#44; sequence 42,ORA-00600: internal error"));

    AdrAlertLogQueryResult result = new AdrAlertLogQueryResult();
    AdrAlertLogQueryUtil.getRequest(log.toString(), "0|MSG_ID=ksbrdp", result).executeQuery(result);
    String[] records = AdrAlertLogQueryUtil.processResult(result).split("~");
    assertEquals(2, records.length);
    String[] fields = records[1].split("\\|", -1);
    assertEquals("Errors in file sales_ora_5120.trc | see incident 5120 ~ dump", AdrAlertLogQueryUtil.unescape(fields[24]));
    assertEquals(Arrays.asList("1", "module", "backup|full", "1", "1", "kdsgrp1~x"),
                 Arrays.asList(fields[25], fields[26], AdrAlertLogQueryUtil.unescape(fields[27]), fields[28], fields[29],
                               AdrAlertLogQueryUtil.unescape(fields[30])));
  }

  private static String msg(String text, String id)
  {
    return "<msg time='2024-03-01T10:00:00.000+00:00' type='ERROR' msg_id='" + id + "'><txt>" + text + "</txt></msg>\n";
  }

  /** The message texts of the entries that the response to a query on the log holds. */
  private static java.util.List<String> texts(Path log, String query)
  {
    AdrAlertLogQueryResult result = new AdrAlertLogQueryResult();
    AdrAlertLogQueryUtil.getRequest(log.toString(), query, result).executeQuery(result);
    java.util.List<String> texts = new java.util.ArrayList<>();
    for (String record : AdrAlertLogQueryUtil.processResult(result).split("~"))
      if (record.startsWith("2|"))
        texts.add(AdrAlertLogQueryUtil.unescape(record.split("\\|")[15]));
    return texts;
  }
}
