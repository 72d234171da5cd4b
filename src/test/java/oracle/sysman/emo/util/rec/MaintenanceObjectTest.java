/*
 * Checks the maintenance page's script builders in two ways: through the host, which is handed the
 * page's choices as name=value strings before calling the generator, and directly through the
 * page's setters. The catalog script's quoting is traced for the default choice, a path with a
 * single quote, a null path and a path holding both quote kinds. The delete-expired script is
 * checked with and without its crosscheck prefix.
 */
package oracle.sysman.emo.util.rec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The RMAN scripts of the backup maintenance page, built from the page's choices. */
class MaintenanceObjectTest
{
  @Test
  void hostBuildsTheCatalogScriptForTheChosenPath() throws Exception
  {
    Object script = new Host(System.out).run("bean", MaintenanceObject.class.getName(), "generateCatalogFileScript",
                                             "catalogType=file", "fileName=/u01/app/backup/");
    // A path with no single quote in it is wrapped in single quotes exactly as given.
    assertEquals("CATALOG START WITH '/u01/app/backup/' NOPROMPT;\n", script);
  }

  @Test
  void catalogScriptCatalogsTheRecoveryAreaByDefaultAndQuotesPathsSafely()
  {
    MaintenanceObject page = new MaintenanceObject();
    assertEquals("CATALOG RECOVERY AREA NOPROMPT;\n", page.generateCatalogFileScript());

    page.setCatalogType("file");
    page.setFileName("/backup/o'brien/");
    // A single quote inside the path switches the wrapping to double quotes, so the path reaches
    // the script as typed.
    assertEquals("CATALOG START WITH \"/backup/o'brien/\" NOPROMPT;\n", page.generateCatalogFileScript());
    page.setFileName(null);
    // A null file name yields an empty single-quoted path rather than an exception.
    assertEquals("CATALOG START WITH '' NOPROMPT;\n", page.generateCatalogFileScript());
    page.setFileName("/backup/\"o'brien\"/");
    // With both quote kinds in the path neither wrapping can hold it, so generation refuses with
    // IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, page::generateCatalogFileScript);
  }

  @Test
  void deleteExpiredCrosschecksFirstOnlyWhenAsked()
  {
    MaintenanceObject page = new MaintenanceObject();
    assertEquals("DELETE NOPROMPT EXPIRED BACKUP;\nDELETE NOPROMPT EXPIRED COPY;", page.generateDeleteAllExpiredScript(false));
    assertEquals("CROSSCHECK BACKUPSET;\nCROSSCHECK COPY;\nDELETE NOPROMPT EXPIRED BACKUP;\nDELETE NOPROMPT EXPIRED COPY;",
                 page.generateDeleteAllExpiredScript(true));
    // The last script generated is the one the job runs.
    assertEquals(page.generateDeleteAllObsoleteScript(), page.getRmanScript());
  }
}
