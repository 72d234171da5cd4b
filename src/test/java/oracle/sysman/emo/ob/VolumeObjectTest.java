package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * The obtool volume listing a volume page asks for.
 */
class VolumeObjectTest
{
  @Test
  void requestedVolumesAreListedWhateverTheFilter()
  {
    StringBuilder ran = new StringBuilder();
    VolumeObject volumes = new VolumeObject(null, ObOutput.BUNDLE, null, null, null, "/tmp", ObOutput.LOGGER)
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
    volumes.obUsername = "admin";
    volumes.setFilter("all");
    volumes.setSearch("");
    volumes.getObVolumes("VOL000002");
    assertEquals(" --gui --user 'admin' lsvol --long --vid 'VOL000002' ", ran.toString());
  }

  @Test
  void aLineWithNoColonIsSkipped()
  {
    VolumeObject volumes = new VolumeObject(null, ObOutput.BUNDLE, null, null, null, "/tmp", ObOutput.LOGGER)
    {
      @Override
      public ArrayList runObCommand(String command)
      {
        return ObOutput.lines("    Volume ID:     VOL000001", "    ", "    Volume ID:     VOL000002");
      }

      @Override
      public String getTargetOS()
      {
        return "Linux";
      }
    };
    assertEquals(2, volumes.initializeVolumes("").length);
  }
}
