package oracle.sysman.si.storage.pojo.sesdiskshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import oracle.sysman.emInternalSDK.si.target.host.metrics.FMAFaultActivity;

import org.junit.jupiter.api.Test;

class DsFaultActivityParserTest
{
  private static List<String> ids(String faulty) throws Exception
  {
    List<FMAFaultActivity> faults = new DsFaultActivityParser((cached, env, id) -> "")
        .parseFaultOutput(faulty, "5.11", new Properties());
    return faults.stream().map(FMAFaultActivity::getFaultUUID).collect(Collectors.toList());
  }

  @Test
  void aSuspectLineRightAfterTheActionEndsTheFault() throws Exception
  {
    assertEquals(List.of("aaa-111", "bbb-222"), ids("Jan 02 10:00:00 aaa-111 MSG-1 Major \n"
        + "Action : Replace the disk.\nSuspect 1 of 1\n"
        + "Jan 03 11:00:00 bbb-222 MSG-2 Minor \nAction : Replace the fan.\nSee the reference.\n"));
  }

  @Test
  void aFaultWhoseLastLineHasAValueIsListed() throws Exception
  {
    assertEquals(List.of("aaa-111"), ids("Jan 02 10:00:00 aaa-111 MSG-1 Major \nProblem Status : open\n"));
  }
}
