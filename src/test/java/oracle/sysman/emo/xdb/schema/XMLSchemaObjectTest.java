package oracle.sysman.emo.xdb.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

class XMLSchemaObjectTest
{
  @Test
  void theShownSqlCarriesTheTypedSchemaDocumentAsWritten() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      XMLSchemaObject schema = new XMLSchemaObject();
      schema.setEMConnection((EMConnection) host.repository());
      schema.setResSource("USERSOURCE");
      schema.setResURLName("http://example.com/po.xsd");
      schema.setSchemaName("SCOTT");
      String doc = "<xs:pattern value=\"\\d{3}$\"/>";
      schema.setResContents(doc);
      assertEquals("BEGIN reg('http://example.com/po.xsd', '" + doc + "', 'SCOTT'); END;",
                   schema.getSubstitutedSQL("BEGIN reg(?, ?, ?); END;"));
    }
    finally
    {
      host.close();
    }
  }
}
