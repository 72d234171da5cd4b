/*
 * Tests OracleDBObjectQuerier against the repository database standing as the target, loaded from
 * example/db-targets-fetchlet.sql. It checks which objects a schema.object pattern names, grouped
 * by schema. It checks how PUBLIC synonyms are kept or left out. It checks which statement audit
 * options belong to a kind of object, and that an unknown non-schema kind is refused.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The compliance fetchlet's queries on the target database: the objects a rule's schema.object
 * pattern names and the audit options set for a kind of object (the target is the repository
 * database here; sample: example/db-targets-fetchlet.sql).
 */
class OracleDBObjectQuerierTest
{
  private Host host;
  private Connection target;

  @BeforeEach
  void open() throws Exception
  {
    // The property is needed only while Host is built, and clearing it in finally keeps it from
    // leaking into other tests.
    System.setProperty("console.repos.data", "example/db-targets-fetchlet.sql");
    try
    {
      host = new Host(System.out);
      // The direct calls use this connection as the target.
      target = host.repository();
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void hostHandsTheFetchletTheTargetAndItFindsTheObjectsOfThePattern() throws Exception
  {
    // "@repos" hands the fetchlet the repository connection. The lower-case pattern still matches
    // upper-case names, and the result maps each schema to its object names.
    Object found = host.run("fetchlet", OracleDBObjectQuerier.class.getName(), "getDBObjectsForSchemaObject", "@repos", "hr.emp*", "TABLE");
    assertEquals(Map.of("HR", List.of("EMPLOYEES", "EMP_HISTORY")), found);
  }

  @Test
  void aPatternWithoutWildcardNamesOneObjectAndPublicCanBeKeptOrLeftOut() throws Exception
  {
    // A pattern without a wildcard names exactly one object.
    assertEquals(Map.of("HR", List.of("DEPARTMENTS")), OracleDBObjectQuerier.getDBObjectsForSchemaObject(target, "HR.DEPARTMENTS", "TABLE"));
    // The three-argument form keeps both HR's synonym and the PUBLIC one.
    assertEquals(Map.of("HR", List.of("EMPLOYEES"), "PUBLIC", List.of("EMPLOYEES")),
                 OracleDBObjectQuerier.getDBObjectsForSchemaObject(target, "*.EMPLOYEES", "SYNONYM"));
    // Passing true keeps only PUBLIC, and passing false leaves PUBLIC out.
    assertEquals(Map.of("PUBLIC", List.of("EMPLOYEES")), OracleDBObjectQuerier.getDBObjectsForSchemaObject(target, "*.EMPLOYEES", "SYNONYM", true));
    assertEquals(Map.of("HR", List.of("EMPLOYEES")), OracleDBObjectQuerier.getDBObjectsForSchemaObject(target, "*.EMPLOYEES", "SYNONYM", false));
    // A pattern with no schema part is refused with CCCException.
    assertThrows(CCCException.class, () -> OracleDBObjectQuerier.getDBObjectsForSchemaObject(target, "EMPLOYEES", "TABLE"));
  }

  @Test
  void theAuditOptionsOfAKindEndWithItsName() throws Exception
  {
    List<StatementAuditOptions> options = OracleDBObjectQuerier.getStatementAuditing(target, "TABLE");
    Set<String> names = options.stream().map(StatementAuditOptions::getAuditOption).collect(Collectors.toSet());
    // CREATE TABLESPACE is not a table option
    assertEquals(Set.of("TABLE", "ALTER TABLE"), names);
    // HR has a row whose failure option is NOT SET.
    assertTrue(options.stream().anyMatch(o -> "HR".equals(o.getUserName()) && "NOT SET".equals(o.getFailure())));
  }

  @Test
  void onlyTheKnownKindsOfObjectsOutsideSchemasAreLookedFor()
  {
    // DIRECTORY is not an accepted kind, and the message names it after the colon.
    CCCException e = assertThrows(CCCException.class, () -> OracleDBObjectQuerier.getDBObjectsForNonSchemaObject(target, "X*", "DIRECTORY"));
    assertEquals("Not a valid entity type:DIRECTORY", e.getMessage());
  }
}
