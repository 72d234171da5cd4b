/*
 * Tests how SQLTuningSet parses an owner.name string, looks up a set's description and id in the
 * repository, reports an unknown set and rejects a missing name. Some tests go through the Host's
 * "bean" command with key=value properties, and others build the object directly. Each test gets a
 * fresh Host, created after the data property is set and closed before that property is cleared.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Hashtable;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SQLTuningSetTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "example/perf-sqltune.sql");
    host = new Host(System.out);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostSplitsTheTypedTuningSetIntoOwnerAndName() throws Exception
  {
    // Traced: scott."Peak_Hour" splits at the dot; the unquoted owner folds to SCOTT, and the
    // quoted name keeps its case and its quotes.
    assertEquals("SCOTT.\"Peak_Hour\"",
                 host.run("bean", SQLTuningSet.class.getName(), "getSqlTuningSet", "sqlTuningSet=scott.\"Peak_Hour\""));
  }

  @Test
  void aSetNamedWithoutItsOwnerIsTheConnectedUsers() throws Exception
  {
    // the host hands the object its connection (SCOTT's, to a 19c database) before it sets the name
    host.close();
    // This Host replaces the fixture's one, so the @AfterEach still closes it and clears the data
    // property; only the user property is cleared here.
    System.setProperty("console.repos.data", "example/perf-sqltune.sql,example/perf-sqltune-owner.sql");
    System.setProperty("console.repos.user", "scott");
    try
    {
      host = new Host(System.out);
      assertEquals("Nightly batch statements", host.run("bean", SQLTuningSet.class.getName(), "getSTSDescription", "sqlTuningSet=nightly"));
    }
    finally
    {
      System.clearProperty("console.repos.user");
    }
  }

  @Test
  void unquotedNamesFoldToUpperCaseAndABlankNameClearsTheSet()
  {
    SQLTuningSet sts = new SQLTuningSet();
    // " nightly " is trimmed and folded to NIGHTLY, and with no owner part the owner stays null.
    sts.setSqlTuningSet(" nightly ");
    assertEquals("NIGHTLY", sts.getSqlTuningSet());
    assertNull(sts.getSTSOwner());
    sts.setSqlTuningSet("\"Sys\".batch");
    assertEquals("\"Sys\".BATCH", sts.getSqlTuningSet());
    // A name of only blanks leaves no set name rather than an empty one.
    sts.setSqlTuningSet("  ");
    assertNull(sts.getSqlTuningSet());
  }

  @Test
  void theDescriptionOfTheSetIsReadFromTheTargetAndAnUnknownSetIsReported() throws Exception
  {
    SQLTuningSet sts = new SQLTuningSet();
    sts.initialize((EMConnection) host.repository());
    sts.setSqlTuningSet("scott.nightly");
    assertEquals("Nightly batch statements", sts.getSTSDescription());
    // The sample gives this set the id 7.
    assertEquals(7, sts.getId());

    SQLTuningSet unknown = new SQLTuningSet();
    unknown.setLocale(Locale.ENGLISH);
    unknown.initialize((EMConnection) host.repository());
    unknown.setSqlTuningSet("scott.nosuch");
    // The message names the set upper-cased and without its owner.
    assertEquals("The SQL tuning set NOSUCH was not found.",
                 assertThrows(InvalidSTSException.class, unknown::getSTSDescription).getMessage());
  }

  @Test
  void aSetWithoutANameIsRejectedAndHasNoStatements() throws Exception
  {
    SQLTuningSet sts = new SQLTuningSet();
    sts.setLocale(Locale.ENGLISH);
    Hashtable errors = new Hashtable();
    sts.validate(errors);
    // Errors are keyed by field, so a Hashtable with one entry prints as {Name=message}.
    assertEquals("{Name=Enter a valid name.}", errors.toString());
    assertEquals(0, sts.getSqlStatmentsCounts());
  }
}
