package oracle.sysman.db.adm.schm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

public class TableControllerTest
{
  private static final String P = "otype=TABLE&target=sales&type=oracle_database";

  @Test
  void aNewTablesPagesGiveItsCreateStatementWithTheUsersColumns() throws Exception
  {
    assertEquals("/database/showSQL\nCREATE TABLE \"SALES\".\"EMPLOYEES\" ( \"ID\" NUMBER(10) NOT NULL ,  \"NAME\" VARCHAR2(40)) \n",
                 page("page", TableController.class.getName(), "?event=create&" + P,
                      "?event=tblOrgOK&pageName=/database/schema/table/tblOrgPage&" + P,
                      "?event=showSql&pageName=/database/schema/table/generalPage&" + P + "&name=EMPLOYEES&schemaName=SALES"
                      + "&columns:name:0=ID&columns:dataType:0=NUMBER&columns:size:0=10&columns:notNull:0=on"
                      + "&columns:name:1=NAME&columns:dataType:1=VARCHAR2&columns:size:1=40&columns:length=5",
                      "errors", "mainEmoBean.sqlList"));
  }

  @Test
  void aSizeTypedWithASpaceAfterItKeepsItsLength() throws Exception
  {
    assertEquals("/database/showSQL\nCREATE TABLE \"SALES\".\"EMPLOYEES\" ( \"NAME\" VARCHAR2(40)) \n",
                 page("page", TableController.class.getName(), "?event=create&" + P,
                      "?event=tblOrgOK&pageName=/database/schema/table/tblOrgPage&" + P,
                      "?event=showSql&pageName=/database/schema/table/generalPage&" + P + "&name=EMPLOYEES&schemaName=SALES"
                      + "&columns:name:0=NAME&columns:dataType:0=VARCHAR2&columns:size:0=40%20&columns:length=5",
                      "errors", "mainEmoBean.sqlList"));
  }

  /** What the host prints for the user's pages, on the example's rows. */
  public static String page(String... args) throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    try
    {
      host.run(args);
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    return bytes.toString().replaceAll("(?m)^SQL:.*\n", "");
  }
}
