package oracle.sysman.emo.adm.instance.baseline;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The PL/SQL that creates a baseline, on the page of the database sales. */
class BaselineSQLGeneratorTest
{
  @Test
  void aRepeatingTemplateAtTwelveRunsAtMidnightForAmAndAtNoonForPm() throws Exception
  {
    System.setProperty("console.page.request", "target=sales&type=oracle_database");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      // the page's bean, with the target's connection
      BaselineBean baseline = (BaselineBean) host.run("bean", BaselineBean.class.getName(), "setIsTemplate", "EMConnection=@repos", "true");
      BaselineRepeatingSettingBean repeat = new BaselineRepeatingSettingBean(baseline);
      repeat.setBaselineName("NIGHTLY");
      repeat.setRepeatHourSB("12");
      repeat.setDurationHourSB("2");
      repeat.setRetentionHourSB("30");
      baseline.setSettingBean(repeat);
      repeat.setRepeatAMPM(repeat.getAMPMSB()[0]);
      String sql = BaselineSQLGenerator.getInstance().getCreateSQL(baseline);
      assertTrue(sql.contains("hour_in_day => '0',"), sql);
      repeat.setRepeatAMPM(repeat.getAMPMSB()[1]);
      sql = BaselineSQLGenerator.getInstance().getCreateSQL(baseline);
      assertTrue(sql.contains("hour_in_day => '12',"), sql);
    }
    finally
    {
      host.close();
      System.clearProperty("console.page.request");
    }
  }
}
