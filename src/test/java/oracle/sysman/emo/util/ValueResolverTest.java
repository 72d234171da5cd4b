package oracle.sysman.emo.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;
import java.sql.PreparedStatement;
import java.sql.Statement;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Names of a 19c database's services and their pluggable databases, looked up by the services' hashes and names. */
class ValueResolverTest
{
  private Host host;
  private EMConnection conn;

  @BeforeEach
  void open() throws Exception
  {
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
    conn = (EMConnection) host.repository();
    try (Statement st = conn.createStatement())
    {
      st.execute("CREATE TABLE CDB_SERVICES (NAME_HASH NUMBER, NAME VARCHAR(64), PDB VARCHAR(128))");
      st.execute("INSERT INTO CDB_SERVICES VALUES (1234, 'SALES_PDB1', 'PDB1')");
      st.execute("CREATE TABLE V$ACTIVE_SERVICES (NAME_HASH NUMBER, NAME VARCHAR(64))");
      st.execute("INSERT INTO V$ACTIVE_SERVICES VALUES (1234, 'SALES_PDB1')");
    }
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void theFirstLookupFindsAServicesPdb() throws Exception
  {
    instance("OPEN");
    assertEquals("PDB1", ValueResolver.getPdbForServiceHash(1234, conn));
    assertEquals("PDB1", ValueResolver.getValueResolver(conn).getPdbName("SALES_PDB1"));
  }

  @Test
  void aMountedInstancesServicesAreNamed() throws Exception
  {
    instance("MOUNTED");
    assertEquals("SALES_PDB1", ValueResolver.getServiceName(1234, conn));
  }

  @Test
  void noBaselinesAreValidBeforeTheyAreRead() throws Exception
  {
    instance("OPEN");
    assertArrayEquals(new String[0], ValueResolver.getValueResolver(conn).getValidBaselineNames());
  }

  private void instance(String status) throws Exception
  {
    try (PreparedStatement ps = conn.prepareStatement(
        "INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, STATUS, VERSION) VALUES (1, 'sales', ?, '19.0.0.0.0')"))
    {
      ps.setString(1, status);
      ps.executeUpdate();
    }
  }
}
