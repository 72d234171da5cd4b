/*
 * Checks when DbMigrationMenuNavigation shows its menu item for a target context. Setup fills the
 * target, property and association tables of a fresh repository. The visible helper builds the
 * item for a name and type and reads whether it is visible. The last test drops tables and checks
 * that the item shows when the lookups fail and is still returned for a null or empty context.
 */
package oracle.sysman.db.migration.ui.menu;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Statement;

import console.host.Host;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DbMigrationMenuNavigationTest
{
  private Host host;

  @BeforeEach
  void repository() throws Exception
  {
    host = new Host(System.out);
    try (Statement s = host.repository().createStatement())
    {
      // G2 is marked as a container with CDB yes and G1 as not one. G3 is a cluster member of G4,
      // while G5 is tied to G4 by another kind of association.
      s.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES "
                + "('G1', 'sales', 'oracle_database'), ('G2', 'cdb1', 'oracle_database'), "
                + "('G3', 'rac1_1', 'oracle_database'), ('G4', 'rac1', 'rac_database'), ('G5', 'hr', 'oracle_database')");
      s.execute("INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES ('G2', 'CDB', 'yes'), ('G1', 'CDB', 'NO')");
      s.execute("INSERT INTO GC$ASSOC_INSTANCES VALUES ('cluster_contains', 'G4', 'G3'), ('relies_on_key_component', 'G4', 'G5')");
    }
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void hostShowsTheItemForAPlainDatabase() throws Exception
  {
    Object item = host.run("bean", DbMigrationMenuNavigation.class.getName(), "getMenuItem", "sales,oracle_database");
    assertTrue(((EMMenuItem) item).isVisible());
  }

  @Test
  void itemIsHiddenForContainersClusterMembersTheRepositoryAndOtherTypes()
  {
    // The lower-case value 'yes' still hides the item, so the comparison ignores case.
    assertFalse(visible("cdb1", "oracle_database"), "a CDB, whatever the case of YES");
    assertFalse(visible("rac1_1", "oracle_database"), "an instance of a cluster database");
    assertTrue(visible("hr", "oracle_database"), "another association is no cluster membership");
    assertTrue(visible("rac1", "rac_database"));
    // The repository database is hidden by its target name alone, with no rows in the tables for
    // it.
    assertFalse(visible("Oemrep_Database", "rac_database"), "the repository database");
    // The root container, named with _CDBROOT, is hidden, while an ordinary pluggable database
    // shows.
    assertFalse(visible("cdb1_CDBROOT", "oracle_pdb"));
    assertTrue(visible("sales_pdb", "oracle_pdb"));
    // Both cloud database types show, while a host does not.
    assertTrue(visible("adw1", "oracle_cloud_adw"));
    assertTrue(visible("atp1", "oracle_cloud_atp"));
    assertFalse(visible("host1", "host"));
  }

  @Test
  void aFailedLookupShowsTheItemAndAGlobalRequestStillGetsOne() throws Exception
  {
    try (Statement s = host.repository().createStatement())
    {
      // With both lookup tables gone the container can no longer be recognised, so its item shows.
      s.execute("DROP TABLE MGMT_TARGET_PROPERTIES");
      s.execute("DROP TABLE GC$ASSOC_INSTANCES CASCADE");
    }
    assertTrue(visible("cdb1", "oracle_database"));
    // A null context and a context with no target still each return an item.
    assertNotNull(new DbMigrationMenuNavigation().getMenuItem(null));
    assertNotNull(new DbMigrationMenuNavigation().getMenuItem(new EMContext()));
  }

  private static boolean visible(String name, String type)
  {
    return new DbMigrationMenuNavigation().getMenuItem(new EMContext(new ContextObject(name, type))).isVisible();
  }
}
