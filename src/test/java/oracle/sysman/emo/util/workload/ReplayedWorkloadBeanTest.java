package oracle.sysman.emo.util.workload;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** A bean reused for another replay starts from cleared values. */
class ReplayedWorkloadBeanTest
{
  @Test
  void resetClearsTheCaptureIdOfTheEarlierReplay()
  {
    ReplayedWorkloadBean bean = new ReplayedWorkloadBean();
    bean.setCaptureId(7);
    bean.reset();
    assertEquals(-1, bean.getCaptureId());
  }
}
