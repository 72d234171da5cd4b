package oracle.sysman.db.config.ui.emdbc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The database creation wizard's pages, which refuse databases older than 10.2. */
class EmdbcBasePageModelTest
{
  @Test
  void versionsAreComparedByTheirNumbers()
  {
    CustomVarPageModel page = new CustomVarPageModel();
    assertFalse(page.isVersion102AndAbove("9.2.0.8.0"));
    assertTrue(page.isVersion102AndAbove("10.2.0.5.0"));
    assertTrue(page.isVersion102AndAbove("19.3.0.0.0"));
  }
}
