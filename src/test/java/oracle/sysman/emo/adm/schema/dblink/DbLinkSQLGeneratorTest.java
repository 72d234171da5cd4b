package oracle.sysman.emo.adm.schema.dblink;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DbLinkSQLGeneratorTest
{
  @Test
  void aQuoteInTheServiceNameStaysInsideTheUsingLiteral()
  {
    DbLink link = new DbLink();
    link.setObjectName("SALES_LINK");
    link.setServiceName("sales'db");
    assertEquals("CREATE DATABASE LINK \"SALES_LINK\" USING 'SALES''DB'", DbLinkSQLGenerator.getInstance().getCreateSQL(link));
  }
}
