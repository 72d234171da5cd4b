package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emo.util.EMLogger;

import org.junit.jupiter.api.Test;

/**
 * The media families the backup pages offer, from obtool's long listing (given here as obtool
 * prints it, after its exit code and an empty line).
 */
class MediafamilyObjectTest
{
  private static final String[] LISTING = {
      "RMAN-DEFAULT:", "Keep volume set: content manages reuse", "Appendable: yes",
      "WEEKLY:", "Keep volume set: 7 days", "Appendable: yes",
      "ARCHIVE:", "Keep volume set: content manages reuse", "Appendable: no"};

  @Test
  void theContentManagedFamiliesAreListedByType()
  {
    MediafamilyObject mf = families();
    assertEquals(List.of("RMAN-DEFAULT", "ARCHIVE"), mf.getObMFNames(MediafamilyObject.F_CONTENT_MANAGED, false));
    assertEquals(List.of("WEEKLY"), mf.getObMFNames(MediafamilyObject.F_TIME_MANAGED, false));
  }

  @Test
  void selectingAFamilySelectsThatOneOnly()
  {
    MediafamilyObject mf = families();
    ArrayList available = mf.getSelectedMediafamilies();
    mf.setMediafamilyItemSelection((MediafamilyItem) available.get(1), true);
    assertEquals(List.of("RMAN-DEFAULT", "ARCHIVE"), names(mf.getSelectedMediafamilies()));
  }

  private static List<String> names(ArrayList items)
  {
    List<String> names = new ArrayList<>();
    for (Object item : items)
    {
      names.add(((MediafamilyItem) item).getName());
    }
    return names;
  }

  private static MediafamilyObject families()
  {
    ArrayList output = new ArrayList(Arrays.asList("0", ""));
    output.addAll(Arrays.asList(LISTING));
    return new MediafamilyObject("admin", "secret", "/tmp", new EMLogger("em.ob"))
    {
      @Override
      public ArrayList runObCommand(String command)
      {
        return output;
      }

      @Override
      public String getTargetOS()
      {
        return "Linux";
      }
    };
  }
}
