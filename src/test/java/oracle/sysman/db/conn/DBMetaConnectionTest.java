package oracle.sysman.db.conn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.sql.Connection;
import java.sql.DriverManager;

import oracle.sysman.emSDK.core.util.jdbc.RepositoryConnectionHandle;

import org.junit.jupiter.api.Test;

class DBMetaConnectionTest
{
  @Test
  void aFullDescriptorOfOneAddressNamesItsSid()
  {
    DBMetaConnection metaConn = new DBMetaConnection("sales", "oracle_database");
    metaConn.addAddressList("db01.example.com", "1521", "orcl", false);

    assertEquals("(description=(address=(host=db01.example.com)(protocol=tcp)(port=1521))(connect_data=(sid=orcl)))",
                 metaConn.getDescriptor(null, true));
  }

  @Test
  void aConnectionWithoutCredentialReferenceHasDetails() throws Exception
  {
    try (Connection db = DriverManager.getConnection("jdbc:h2:mem:"))
    {
      DBMetaConnection metaConn = new DBMetaConnection("sales", "oracle_database");
      metaConn._getConnectionMap().put(metaConn._getKey(null, false), new RepositoryConnectionHandle(db));

      assertNotNull(metaConn.getConnectionDetails());
    }
  }
}
