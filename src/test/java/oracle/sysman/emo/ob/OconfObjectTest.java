package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The database backup storage selectors of a backup domain, read from obtool's long listing.
 */
class OconfObjectTest
{
  private static final String[] LISTING = {
      "all-dbs:", "    Databases:       [all]", "    Database IDs:    [all]",
      "sales-tape:", "    Databases:       sales", "    Media family:    tape-mf",
      "hr-tape:", "    Databases:       hr", "    Media family:    tape-mf"};

  @Test
  void aGlobalSelectorComesAfterTheOthers()
  {
    assertEquals(List.of("sales-tape", "hr-tape", "all-dbs"), names(selectors().getSelectedOconfs("")));
  }

  @Test
  void theGivenSelectorIsTheOneSelected()
  {
    OconfObject selectors = selectors();
    OconfItem hr = (OconfItem) selectors.getSelectedOconfs("").get(1);
    selectors.setOconfItemSelection(hr, true);
    assertEquals(List.of("sales-tape", "all-dbs"), names(selectors.getSelectedOconfs("")));
  }

  @Test
  void aBackupUserNameWithASpaceStaysOneArgument()
  {
    StringBuilder ran = new StringBuilder();
    OconfObject selectors = new OconfObject(null, ObOutput.BUNDLE, null, null, null, "/tmp", ObOutput.LOGGER)
    {
      @Override
      public ArrayList runObCommand(String command)
      {
        ran.append(command);
        return ObOutput.lines();
      }

      @Override
      public String getTargetOS()
      {
        return "Linux";
      }
    };
    selectors.obUsername = "backup admin";
    selectors.getObOconf("", "");
    assertEquals(" --gui --user 'backup admin' lsssel --long", ran.toString());
  }

  private static List<String> names(ArrayList items)
  {
    List<String> names = new ArrayList<>();
    for (Object item : items)
      names.add(((OconfItem) item).getName());
    return names;
  }

  private static OconfObject selectors()
  {
    return new OconfObject(null, ObOutput.BUNDLE, null, null, null, "/tmp", ObOutput.LOGGER)
    {
      @Override
      public ArrayList runObCommand(String command)
      {
        return ObOutput.lines(LISTING);
      }

      @Override
      public String getTargetOS()
      {
        return "Linux";
      }
    };
  }
}
