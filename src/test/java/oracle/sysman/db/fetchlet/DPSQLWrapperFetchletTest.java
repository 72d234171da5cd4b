package oracle.sysman.db.fetchlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import console.host.Host;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.datacollection.CollectionFactory;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionStringValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.fetchlet.ExecuteFetchlet;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The dynamic property fetchlet of the database target: the agent hands it the query descriptor's
 * properties and the SQL fetchlet that runs statements on the target's connection (here on the
 * repository database, which doubles as the target).
 */
class DPSQLWrapperFetchletTest
{
  /**
   * A new host is opened before each test, and its repository connection is the target.
   */
  private Host host;
  /**
   * Records each STATEMENT in the order the fetchlet asked for it.
   */
  private final List<String> statements = new ArrayList<>();

  /** The agent's SQL fetchlet: runs the request's STATEMENT on the target and gives its rows. */
  private final ExecuteFetchlet sql = new ExecuteFetchlet()
  {
    @Override
    public CollectionResult executeFetchlet(String fetchlet, Properties request) throws FetchletException
    {
      // Recorded before running, so a statement that fails is still listed.
      statements.add(request.getProperty("STATEMENT"));
      try (Statement s = host.repository().createStatement(); ResultSet rs = s.executeQuery(request.getProperty("STATEMENT")))
      {
        CollectionResult result = new CollectionFactory().newTableCollectionResult();
        while (rs.next())
        {
          CollectionRow row = new CollectionRow();
          // JDBC columns count from 1, and collection columns count from 0.
          for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
            row.setCollectionColumn(new CollectionStringValue(rs.getString(i)), i - 1);
          result.addCollectionRow(row);
        }
        return result;
      }
      catch (java.sql.SQLException e)
      {
        // The SQLException is wrapped because executeFetchlet declares only FetchletException.
        throw new RuntimeException(e);
      }
    }
  };

  @BeforeEach
  void open() throws Exception
  {
    host = new Host(System.out);
    Connection target = host.repository();
    try (Statement s = target.createStatement())
    {
      // These rows make the target look like a mounted far sync instance.
      s.executeUpdate("INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, STATUS) VALUES (1, 'fs1', 'MOUNTED')");
      s.executeUpdate("INSERT INTO V$DATABASE (DBID, DATABASE_ROLE) VALUES (1, 'FAR SYNC')");
    }
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  /**
   * Each "key=value" is split at its first '=', so "STATEMENT=SELECT 1 FROM DUAL" becomes key
   * STATEMENT and keeps the whole query.
   */
  private CollectionResult collect(String... properties) throws Exception
  {
    Properties request = new Properties();
    for (String p : properties)
      request.setProperty(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
    // Only the request, an empty list, a factory, the target ID and the SQL fetchlet are passed,
    // and the other arguments are null.
    return new DPSQLWrapperFetchlet().getMetric(request, new ArrayList<>(), new CollectionFactory(), null,
                                                TargetID.generateID("oracle_database", "fs1"), null, sql);
  }

  /**
   * Reads only the first row, as strings.
   */
  private static List<String> row(CollectionResult result)
  {
    List<String> values = new ArrayList<>();
    Iterator<CollectionRow> rows = result.getCollectionRow();
    for (Iterator<CollectionValue> v = rows.next().getCollectionValueIterator(); v.hasNext();)
      values.add(v.next().collectionStringValue());
    return values;
  }

  @Test
  void aFarSyncInstanceGetsEmptyTablespaceNumbersWithoutRunningTheStatement() throws Exception
  {
    // SYSDBA on the mounted far sync instance gives three empty values after just the status and
    // role queries.
    CollectionResult result = collect("DynamicPropertyName=TablespaceNumbers", "Role=SYSDBA", "STATEMENT=SELECT COUNT(*) FROM DBA_TABLES");
    assertEquals(List.of("", "", ""), row(result));
    assertEquals(List.of("SELECT status FROM v$instance", "SELECT database_role FROM v$database"), statements);
    // GetNLSParam in the same state gives "" and "FALSE".
    assertEquals(List.of("", "FALSE"), row(collect("DynamicPropertyName=GetNLSParam", "Role=SYSDBA", "STATEMENT=SELECT 1 FROM DUAL")));
  }

  @Test
  void otherwiseTheStatementOfTheDescriptorRuns() throws Exception
  {
    // not connected as SYSDBA: no status check
    assertEquals(List.of("7"), row(collect("DynamicPropertyName=TablespaceNumbers", "Role=NORMAL", "STATEMENT=SELECT 7 FROM DUAL")));
    // Under the NORMAL role, only the descriptor's statement runs.
    assertEquals(List.of("SELECT 7 FROM DUAL"), statements);
    try (Statement s = host.repository().createStatement())
    {
      // A physical standby role passes the check.
      s.executeUpdate("UPDATE V$DATABASE SET DATABASE_ROLE = 'PHYSICAL STANDBY'");
    }
    statements.clear();
    assertEquals(List.of("8"), row(collect("DynamicPropertyName=TablespaceNumbers", "Role=SYSDBA", "STATEMENT=SELECT 8 FROM DUAL")));
    // Index 2 is the descriptor statement, which runs after the status and role queries.
    assertEquals("SELECT 8 FROM DUAL", statements.get(2));
    // any other dynamic property is the SQL metric itself; without one nothing is collected
    assertEquals(List.of("9"), row(collect("DynamicPropertyName=DBVersion", "STATEMENT=SELECT 9 FROM DUAL")));
    // Without a DynamicPropertyName the result is null.
    assertNull(collect("STATEMENT=SELECT 1 FROM DUAL"));
  }

  @Test
  void echoedAndComputedValuesComeFromTheDescriptor() throws Exception
  {
    // DefaultValue is repeated NumValues times, here 3.
    assertEquals(List.of("x", "x", "x"), row(collect("DynamicPropertyName=EchoBackWithOverride", "DefaultValue=x", "NumValues=3")));
    // a count that is no number gives one value
    assertEquals(List.of("x"), row(collect("DynamicPropertyName=EchoBackWithOverride", "DefaultValue=x", "NumValues=three")));
    // TRUE and "yes" both count, so both names are joined with '+'. CDB alone gives "CDB", and
    // neither gives "none".
    assertEquals(List.of("FullLLFile+CDB"), row(collect("DynamicPropertyName=ComputeOverloadedCatProp", "FullLLFile=TRUE", "CDB=yes")));
    assertEquals(List.of("CDB"), row(collect("DynamicPropertyName=ComputeOverloadedCatProp", "CDB=YES")));
    assertEquals(List.of("none"), row(collect("DynamicPropertyName=ComputeOverloadedCatProp", "FullLLFile=no")));
  }
}
