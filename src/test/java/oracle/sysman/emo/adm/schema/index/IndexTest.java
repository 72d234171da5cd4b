package oracle.sysman.emo.adm.schema.index;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class IndexTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/adm-emo-index.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostWritesTheDefinitionOfAnExistingIndexFromTheDictionary() throws Exception
  {
    Object sqls = host.run("bean", Index.class.getName(), "getDefinitionSQLs", "EMConnection=@repos",
                           "schemaName=SALES", "name=ORDERS_CUST_IDX");
    assertEquals(List.of("CREATE  INDEX \"SALES\".\"ORDERS_CUST_IDX\" ON \"SALES\".\"ORDERS\"  (\"CUSTOMER_ID\", \"ORDER_DATE\" DESC ) "
                         + "STORAGE  ( FREELISTS 1 FREELIST GROUPS 1 BUFFER_POOL DEFAULT)  LOGGING "), sqls);
  }

  @Test
  void aQuotedNameWithADotAndNoSchemaIsTheWholeObjectName()
  {
    Index index = new Index();
    index.setOnSchemaAndObject("\"A.B\"");
    assertEquals("\"A.B\"", index.getOnObjectName());
  }

  @Test
  void spatialExtentSizesTakeALowercaseSuffixAndTheMissingMarker()
  {
    DBIndexSegmentInitializer init = DBIndexSegmentInitializer.getInstance();
    assertEquals(64, init.convertToInt("64k"));
    assertEquals(-1, init.convertToInt("-1024"));
  }
}
