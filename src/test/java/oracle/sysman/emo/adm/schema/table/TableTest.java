/*
 * Checks the CREATE TABLE text written for a table that has a primary key and a mandatory column
 * outside it. The host runs the table bean's getDefinitionSQLs against the sample dictionary set
 * up before each test.
 */
package oracle.sysman.emo.adm.schema.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** An existing table's definition, read from the target's dictionary (sample: example/adm-emo-table.sql). */
class TableTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    // The property selects the sample data and must be set before the host is built.
    System.setProperty("console.repos.data", "example/adm-emo-table.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void aRequiredColumnOutsideTheKeyKeepsItsNotNullConstraint() throws Exception
  {
    // DEPARTMENT_ID is covered by the primary key and gets no separate check, while the mandatory
    // DEPARTMENT_NAME is written as a CHECK constraint after the key, each followed by ENABLE
    // VALIDATE.
    assertEquals(List.of("CREATE TABLE \"HR\".\"DEPARTMENTS\" ( \"DEPARTMENT_ID\" NUMBER(4),  \"DEPARTMENT_NAME\" VARCHAR2(30), "
                         + " \"MANAGER_ID\" NUMBER(6),  \"LOCATION_ID\" NUMBER(4),  CONSTRAINT \"DEPT_ID_PK\" PRIMARY KEY (\"DEPARTMENT_ID\") "
                         + " ENABLE  VALIDATE ,  CHECK (\"DEPARTMENT_NAME\" IS NOT NULL)  ENABLE  VALIDATE )  STORAGE  ( FREELISTS 1 "
                         + "FREELIST GROUPS 1 BUFFER_POOL DEFAULT)  LOGGING "),
                 host.run("bean", Table.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "schemaName=HR", "name=DEPARTMENTS"));
  }
}
