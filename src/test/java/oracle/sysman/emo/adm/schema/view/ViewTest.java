package oracle.sysman.emo.adm.schema.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import oracle.sysman.db.adm.schm.ViewController;
import oracle.sysman.emo.adm.schema.synonym.Synonym;
import oracle.sysman.emo.adm.schema.table.Table;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** An existing table's, view's and synonym's definition read from the target's dictionary (sample: example/adm-emo-views.sql). */
class ViewTest
{
  private Host host;
  private ByteArrayOutputStream bytes;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/adm-emo-views.sql");
    bytes = new ByteArrayOutputStream();
    host = new Host(new PrintStream(bytes, true));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostWritesTheViewWithItsColumnsAndText() throws Exception
  {
    assertEquals(List.of("CREATE OR REPLACE VIEW \"HR\".\"EMP_NAMES\" (\"EMPLOYEE_ID\",\"LAST_NAME\") AS SELECT\n    \"EMPLOYEE_ID\",\n"
                         + "    \"LAST_NAME\"\nFROM \"HR\".\"EMPLOYEES\" "),
                 host.run("bean", View.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "schemaName=HR", "name=EMP_NAMES"));
  }

  @Test
  void hostWritesThePublicSynonym() throws Exception
  {
    assertEquals(List.of("CREATE PUBLIC SYNONYM \"EMPS\" FOR \"HR\".\"EMPLOYEES\""),
                 host.run("bean", Synonym.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "schemaName=PUBLIC", "name=EMPS"));
  }

  @Test
  void hostWritesTheTableWithItsColumnsAndPrimaryKey() throws Exception
  {
    assertEquals(List.of("CREATE TABLE \"HR\".\"EMPLOYEES\" ( \"EMPLOYEE_ID\" NUMBER(6),  \"FIRST_NAME\" VARCHAR2(20),  \"LAST_NAME\" VARCHAR2(25), "
                         + " \"SALARY\" NUMBER(8, 2),  CONSTRAINT \"EMP_ID_PK\" PRIMARY KEY (\"EMPLOYEE_ID\")  ENABLE  VALIDATE ) "
                         + " STORAGE  ( FREELISTS 1 FREELIST GROUPS 1 BUFFER_POOL DEFAULT)  LOGGING "),
                 host.run("bean", Table.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "schemaName=HR", "name=EMPLOYEES"));
  }

  @Test
  void theEditPageOfAnInvalidViewShowsItsCompileErrors() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-pages.sql,example/adm-emo-views.sql");  // the target sales
    host.run("page", ViewController.class.getName(), "?event=edit&otype=VIEW&target=sales&type=oracle_database&sname=HR&oname=EMP_BONUS",
             "mainEmoBean.status", "mainEmoBean.compileError");
    assertEquals("/database/schema/view/generalPage\nINVALID\nLine # = 1 Column # = 27 Error Text = ORA-00904: \"BONUS\": invalid identifier\n\n",
                 bytes.toString().replaceAll("(?m)^SQL:.*\n", ""));
  }

  @Test
  void aReadOnlyViewWithANamedConstraintIsReadOnlyAndKeepsOnlyItsQuery()
  {
    ViewAttributes view = new ViewAttributes();
    DBViewInitializer.parseViewQuery(view, "SELECT EMPLOYEE_ID, LAST_NAME FROM HR.EMPLOYEES WITH READ ONLY CONSTRAINT EMP_NAMES_RO");
    assertTrue(view.m_bReadOnly);
    assertEquals("SELECT EMPLOYEE_ID, LAST_NAME FROM HR.EMPLOYEES", view.m_queryText);
  }

  @Test
  void aViewWithoutAnObjectTypeIsNotAnObjectView()
  {
    assertFalse(new View().isAsObject());
  }
}
