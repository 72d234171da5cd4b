package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * The backup sections of a volume, read from obtool's long section listing.
 */
class SectionObjectTest
{
  @Test
  void anotherVolumeListsItsOwnSections()
  {
    SectionObject sections = new SectionObject(null, ObOutput.BUNDLE, null, null, null, "/tmp", ObOutput.LOGGER)
    {
      @Override
      public ArrayList runObCommand(String command)
      {
        String vid = command.substring(command.lastIndexOf(' ') + 1).replace("'", "");
        return ObOutput.lines("    Containing volume: " + vid, "    File:              1");
      }

      @Override
      public String getTargetOS()
      {
        return "Linux";
      }
    };
    sections.setVolume("VOL000001");
    assertEquals("VOL000001", ((SectionsItem) sections.getSelectedSections().get(0)).getVid());
    sections.setVolume("VOL000002");
    assertEquals("VOL000002", ((SectionsItem) sections.getSelectedSections().get(0)).getVid());
  }
}
