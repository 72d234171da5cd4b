package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.rsc.ob.OBMsg;
import oracle.sysman.emo.util.EMLogger;

import org.junit.jupiter.api.Test;

/**
 * The tape drives a backup can be restricted to, from obtool's reserved device listing.
 */
class DeviceObjectTest
{
  @Test
  void drivesSharedByHostsGetOneEntryPerHost()
  {
    DeviceObject devices = new DeviceObject(null, new OBMsg(), "osbdomain", null, null, false, "/tmp", new EMLogger("em.ob"));
    ArrayList drives = devices.parseResList(new ArrayList(Arrays.asList(
        "tape1:", "Device type: tape", "Host: h1", "Host: h2",
        "tape2:", "Device type: tape", "Host: h1", "Host: h2", "Host: h3")));
    List<String> names = new ArrayList<>();
    for (Object drive : drives)
    {
      names.add(((DevicesItem) drive).getName());
    }
    assertEquals(List.of("tape1", "tape1@h2", "tape1@h1", "tape2", "@h1", "@h2", "tape2@h2", "tape2@h1", "tape2@h3"), names);
  }
}
