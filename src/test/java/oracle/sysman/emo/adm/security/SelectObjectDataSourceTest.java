package oracle.sysman.emo.adm.security;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.List;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.security.role.Role;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The schema objects a grantee's object privileges are picked from (the dictionary's DBA_OBJECTS, rows built here). */
class SelectObjectDataSourceTest
{
  private static final int PACKAGE_BODY = 9;

  private Host host;
  private Role role;

  @BeforeEach
  void repository() throws Exception
  {
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try (Statement s = host.repository().createStatement())
    {
      s.execute("INSERT INTO SYS.DBA_OBJECTS (OWNER, OBJECT_NAME, OBJECT_TYPE) VALUES ('HR', 'PAYROLL', 'PACKAGE'),"
                + " ('HR', 'PAYROLL', 'PACKAGE BODY'), ('HR', 'PAYROLL_V2', 'PACKAGE BODY')");
    }
    role = new Role();
    role.setEMConnection((EMConnection) host.repository());
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void aSchemasPackageBodiesAreListed() throws Exception
  {
    SelectObjectDataSource bodies = bodies();
    assertEquals(List.of("PAYROLL", "PAYROLL_V2"), List.of(bodies.getDataAt(0, 0), bodies.getDataAt(1, 0)));
  }

  @Test
  void anObjectWhoseNameBeginsAnAlreadyChosenOneCanBeChosen() throws Exception
  {
    role.setSelectedSchemaObjectName("HR.PAYROLL_V2");
    SelectObjectDataSource bodies = bodies();
    ObjectPrivObj payroll = (ObjectPrivObj) bodies.getObjects().elementAt(0);
    payroll.isSelected = true;
    assertEquals("HR.PAYROLL,", bodies.getSelectedObjectNames());
    // the one already chosen is not offered again
    payroll.isSelected = false;
    ((ObjectPrivObj) bodies.getObjects().elementAt(1)).isSelected = true;
    assertEquals(",", bodies.getSelectedObjectNames());
  }

  private SelectObjectDataSource bodies() throws Exception
  {
    SelectObjectDataSource bodies = new SelectObjectDataSource(role, PACKAGE_BODY);
    bodies.setDestLovSchemaName("HR");
    bodies.resetObjects();
    return bodies;
  }
}
