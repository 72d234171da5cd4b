package oracle.sysman.ha.gds.ui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;

import org.junit.jupiter.api.Test;

/** A menu with a minimum catalog version shows for catalogs of that version or higher. */
class CatDBVersionCheckerTest
{
  private static boolean shown(String catalogVersion)
  {
    CatDBVersionChecker checker = new CatDBVersionChecker()
    {
      @Override
      protected String getCatDBVersion(EMContext p_emContext)
      {
        return catalogVersion;
      }
    };
    return checker.Check(null, Map.of("instanceVersionOrHigher", "12.2"));
  }

  @Test
  void theMenuShowsForTheMinimumVersionAndNewerOnly()
  {
    assertEquals("false true true", shown("12.1.0.2.0") + " " + shown("12.2.0.1.0") + " " + shown("19.3.0.0.0"));
  }
}
