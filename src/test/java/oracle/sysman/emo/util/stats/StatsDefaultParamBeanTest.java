package oracle.sysman.emo.util.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The default statistics preferences of a database. */
class StatsDefaultParamBeanTest
{
  @Test
  void aCopyKeepsTheAutoSampleSizeAndTheAutoDegree()
  {
    StatsDefaultParamBean bean = new StatsDefaultParamBean();
    bean.setDefaultPercentage(StatsConstants.ESTIMATE_DEFAULT);
    bean.setDefaultDegree(StatsConstants.DEGREE_AUTO);

    StatsDefaultParamBean copy = new StatsDefaultParamBean(bean);
    assertEquals(StatsConstants.ESTIMATE_DEFAULT, copy.getDefaultPercentageDisplay());
    assertEquals(StatsConstants.DEGREE_AUTO, copy.getDefaultDegreeDisplay());
  }
}
