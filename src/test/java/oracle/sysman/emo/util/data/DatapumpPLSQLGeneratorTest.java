package oracle.sysman.emo.util.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The data pump calls of an export or import job, printed (not run) from the page's choices. */
class DatapumpPLSQLGeneratorTest
{
  private static final String FILTER = "  begin \n     dbms_datapump.metadata_filter(handle => 1, name => 'SCHEMA_EXPR', value => %s); \n  end;";

  @Test
  void hostPrintsTheSchemaFilterOfTheChosenSchemas() throws Exception
  {
    Object stmt = new Host(System.out).run("call", DatapumpPLSQLGenerator.class.getName(), "applyMetaDataFilterStmt",
                                           "null", "1", "SCHEMA_EXPR", "HR,SCOTT", "true");
    assertEquals(String.format(FILTER, "'IN(''HR'',''SCOTT'')'"), stmt.toString());
  }

  @Test
  void filterValuesAreUnquotedSplitAndEscapedForThePrintedScript() throws Exception
  {
    assertEquals(String.format(FILTER, "'IN(''O''''NEIL'')'"),
                 DatapumpPLSQLGenerator.applyMetaDataFilterStmt(null, 1, "SCHEMA_EXPR", "\"O'NEIL\"", true).toString());
    // empty items are skipped, so no empty name gets into the list
    assertEquals(String.format(FILTER, "'IN(''HR'',''OE'')'"),
                 DatapumpPLSQLGenerator.applyMetaDataFilterStmt(null, 1, "SCHEMA_EXPR", "HR,,OE", true).toString());
  }

  @Test
  void anObjectTypeIsPassedOnlyWhenOneIsGiven() throws Exception
  {
    String withType = DatapumpPLSQLGenerator.applyMetaDataFilterStmt(null, 2, "NAME_EXPR", "EMP", "TABLE", true).toString();
    assertEquals("  begin \n     dbms_datapump.metadata_filter(handle => 2, name => 'NAME_EXPR', value => 'IN(''EMP'')', object_type => 'TABLE'); \n  end;",
                 withType);
    String blankType = DatapumpPLSQLGenerator.applyMetaDataFilterStmt(null, 2, "NAME_EXPR", "EMP", " ", true).toString();
    assertEquals("  begin \n     dbms_datapump.metadata_filter(handle => 2, name => 'NAME_EXPR', value => 'IN(''EMP'')'); \n  end;",
                 blankType);
  }

  @Test
  void stringTransformsAndLogEntriesArePrintedWithoutAConnection() throws Exception
  {
    assertEquals("  begin \n     dbms_datapump.metadata_transform(handle => 1, name => 'SEGMENT_ATTRIBUTES', value => 'N'); \n  end;",
                 DatapumpPLSQLGenerator.metadataTransformStmt(null, 1, "SEGMENT_ATTRIBUTES", "N", "", true).toString());
    assertEquals("  begin \n     dbms_datapump.log_entry(handle => 1, message => 'started', log_file_only => 0); \n  end;",
                 DatapumpPLSQLGenerator.logEntryStmt(null, 1, "started", 0, true).toString());
  }

  @Test
  void aNullFirstArgumentKeepsTheCallItIsPassedTo() throws Exception
  {
    assertEquals("  begin \n     dbms_datapump.get_status( mask => 1, timeout => 0, job_state => ?, status => ?);\n  end;",
                 DatapumpPLSQLGenerator.getStatusStmt(null, 0, 1, 0, true).toString());
  }
}
