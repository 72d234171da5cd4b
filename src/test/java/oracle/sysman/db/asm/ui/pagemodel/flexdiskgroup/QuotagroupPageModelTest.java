package oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.db.asm.model.flexdiskgroup.ChartData;
import oracle.sysman.db.asm.model.flexdiskgroup.FilegroupModel;
import oracle.sysman.db.asm.model.flexdiskgroup.QuotagroupModel;

import org.junit.jupiter.api.Test;

class QuotagroupPageModelTest
{
  @Test
  void hostGivesTheUsageTipOfTheQuotaGroup() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    Object tip = host.run("bean", QuotagroupPageModel.class.getName(), "getUsageTip", "locale=en", "model.name=QG1",
                          "model.quotaLimitGb=50", "model.actualUsedSizeGb=20.5");
    assertEquals("20.50 GB used of 50.00 GB", tip);
  }

  @Test
  void theTipNamesTheLimitOnlyWhenThereIsOne()
  {
    QuotagroupPageModel page = page(quotaGroup(0, 12));
    assertNull(page.getUsageTip());
    page.getModel().setUnlimited(true);
    assertEquals("12.00 GB used (no quota limit)", page.getUsageTip());
    assertEquals("View Quota Group: QG1", page.getViewHeader());
  }

  @Test
  void theChartHasAFreeSliceAndOneSliceForEachUsedFileGroup()
  {
    QuotagroupModel qg = quotaGroup(40, 30);
    qg.setFileGroups(List.of(new FilegroupModel("FG_SALES", "QG1", 20), new FilegroupModel("FG_HR", "QG1", 10),
                             new FilegroupModel("FG_EMPTY", "QG1", 0)));
    List<ChartData> chart = page(qg).getChartData();
    assertEquals(3, chart.size());
    assertEquals("Free", chart.get(0).getName());
    assertEquals(10.0, chart.get(0).getValue());
    assertEquals(25.0, chart.get(0).getLabel());
    assertEquals("FG_SALES", chart.get(1).getName());
    assertEquals(50.0, chart.get(1).getLabel());
    assertEquals("QG1", chart.get(2).getParent());

    // over its limit: no free slice
    qg.setActualUsedSizeGb(45.0);
    assertEquals(List.of("FG_SALES", "FG_HR"), page(qg).getChartData().stream().map(ChartData::getName).toList());
  }

  @Test
  void anUnlimitedGroupsSlicesShareItsUsedSpace()
  {
    QuotagroupModel qg = quotaGroup(0, 40);
    qg.setFileGroups(List.of(new FilegroupModel("FG_SALES", "QG1", 30), new FilegroupModel("FG_HR", "QG1", 10)));
    assertEquals(List.of(75.0, 25.0), page(qg).getChartData().stream().map(ChartData::getLabel).toList());
  }

  private static QuotagroupPageModel page(QuotagroupModel model)
  {
    QuotagroupPageModel page = new QuotagroupPageModel();
    page.setLocale(Locale.ENGLISH);
    page.setModel(model);
    return page;
  }

  private static QuotagroupModel quotaGroup(double limitGb, double usedGb)
  {
    QuotagroupModel qg = new QuotagroupModel();
    qg.setName("QG1");
    qg.setQuotaLimitGb(limitGb);
    qg.setActualUsedSizeGb(usedGb);
    return qg;
  }
}
