package oracle.sysman.emo.adm.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.schema.sequence.Sequence;

import org.junit.jupiter.api.Test;

class SchemaObjectTest
{
  @Test
  void aClusterSearchListsTheClustersOfTheSchema() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      try (Statement st = host.repository().createStatement())
      {
        st.execute("INSERT INTO DBA_CLUSTERS (OWNER, CLUSTER_NAME) VALUES ('SALES', 'ORDERS_CLU')");
      }
      Sequence bean = new Sequence();
      bean.setEMConnection((EMConnection) host.repository());
      bean.setSearchObjectType("CLUSTER");
      bean.setSearchSchemaName("SALES");
      SchemaObjectDataSource ds = bean.getSchemaObjectDataSource();
      assertEquals(1, ds.getRowCount());
      assertEquals("ORDERS_CLU", ds.getDataAt(0, SchemaObjectDataSource.OBJECT_NAME_COL));
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void everyTrailingSemicolonLeavesTheWhereClause()
  {
    DisplayContentsObject contents = new DisplayContentsObject();
    contents.setDisplayOption(1);
    contents.setFromClause("\"HR\".\"EMPLOYEES\"");
    contents.setWhereClause("salary > 10; ;");
    assertEquals("SELECT  FROM \"HR\".\"EMPLOYEES\" WHERE salary > 10", contents.getSql());
  }
}
