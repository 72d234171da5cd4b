package oracle.sysman.emo.xdb.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import console.host.Host;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.sysman.db.adm.schm.TableControllerTest;
import oracle.sysman.db.adm.xdb.XMLSchemaController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMLSchemaObjectTest
{
  private static final String P = "otype=XMLSCHEMA&target=sales&type=oracle_database";
  private static final String SHOW_SQL = "?event=showSql&pageName=/database/xdb/schema/createGeneralPage&" + P
    + "&schemaName=SCOTT&resURLName=http://example.com/po.xsd&resScope=PUBLIC";
  private static final String DOC = "<?xml version=\"1.0\"?>\n<xs:schema/>\n";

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

  @Test
  void anUploadedSchemaFileWithItsXmlDeclarationIsShownWholeInTheSql(@TempDir Path dir) throws Exception
  {
    Path file = Files.writeString(dir.resolve("po.xsd"), DOC);
    String page = TableControllerTest.page("page", XMLSchemaController.class.getName(), "?event=create&" + P,
                                           SHOW_SQL + "&resSource=FILESOURCE&resFilePath=" + file, "errors", "sqlList");
    assertTrue(page.startsWith("/database/showSQL\n") && page.contains("schemadoc => '" + DOC + "',")
               && page.contains("owner => 'SCOTT');"), page);
  }

  @Test
  void aSchemaAtAnHttpURLWithItsXmlDeclarationIsShownWholeInTheSql() throws Exception
  {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/po.xsd", exchange -> {
      byte[] body = DOC.getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try
    {
      String page = TableControllerTest.page("page", XMLSchemaController.class.getName(), "?event=create&" + P,
                                             SHOW_SQL + "&resSource=URLSOURCE&resURL=http://127.0.0.1:"
                                             + server.getAddress().getPort() + "/po.xsd", "errors", "sqlList");
      assertTrue(page.startsWith("/database/showSQL\n") && page.contains("schemadoc => '" + DOC + "',")
                 && page.contains("owner => 'SCOTT');"), page);
    }
    finally
    {
      server.stop(0);
    }
  }

  @Test
  void aFileSchemaReadsNoFileOutsideTheUploadFolder() throws Exception
  {
    Path file = Path.of("pom.xml").toAbsolutePath();
    String page = TableControllerTest.page("page", XMLSchemaController.class.getName(), "?event=create&" + P,
                                           SHOW_SQL + "&resSource=FILESOURCE&resFilePath=" + file, "errors", "sqlList");
    assertTrue(page.startsWith("/database/showSQL\n") && page.contains("schemadoc => '',"), page);
  }

  @Test
  void aURLSchemaReadsNoFileOfTheServer(@TempDir Path dir) throws Exception
  {
    Path file = Files.writeString(dir.resolve("po.xsd"), "<xs:schema/>\n");
    String page = TableControllerTest.page("page", XMLSchemaController.class.getName(), "?event=create&" + P,
                                           SHOW_SQL + "&resSource=URLSOURCE&resURL=" + file.toUri(), "errors", "sqlList");
    assertTrue(page.startsWith("/database/xdb/schema/createGeneralPage\n")
               && page.contains("XML DB Resource URL\tThe resource URL is not valid.\n"), page);
  }
}
