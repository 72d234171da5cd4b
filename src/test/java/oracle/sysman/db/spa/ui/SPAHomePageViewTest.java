/*
 * Checks the analyzer home page view two ways: through a Host that builds the bean from property
 * assignments and calls its URL getter, and directly, by feeding selector return events to
 * returnFromTargetSelector and reading back the page model. The helpers selector and target build
 * the TargetSelectorUIBean and TargetSelectorTarget objects those events carry. The second test
 * applies every event to the same view, so each assertion sees the state the earlier events left.
 */
package oracle.sysman.db.spa.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import console.host.Host;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.junit.jupiter.api.Test;

class SPAHomePageViewTest
{
  @Test
  void hostBuildsTheLinkToTheChosenDatabasesAnalyzerPage() throws Exception
  {
    // The "bean" mode takes "name=value" strings that set nested pageModel properties before
    // getSpaURL runs; the expected URL carries the type and name as query parameters.
    Object url = new Host(System.out).run("bean", SPAHomePageView.class.getName(), "getSpaURL",
                                          "pageModel.databaseName=sales", "pageModel.databaseType=rac_database");
    assertEquals("/em/console/database/instance/SPIASummary?event=doLoad&type=rac_database&target=sales", url);
  }

  @Test
  void onlyASingleOrClusterDatabaseFromTheSelectorIsTaken()
  {
    SPAHomePageView view = new SPAHomePageView();
    view.setPageModel(new SPAHomePageModel());
    // An empty name counts as no database selected, as the next assertion shows.
    view.getPageModel().setDatabaseName("");
    assertFalse(view.isDatabaseSelected());

    // Three events that leave the model untouched: a selection whose first target is oracle_pdb, a
    // null return value, and an empty selection; the hr target listed second is not picked up.
    view.returnFromTargetSelector(new ReturnEvent(new UIXCommand(), selector(target("pdb1", "oracle_pdb"), target("hr", "oracle_database"))));
    view.returnFromTargetSelector(new ReturnEvent(new UIXCommand(), null));
    view.returnFromTargetSelector(new ReturnEvent(new UIXCommand(), selector()));
    assertFalse(view.isDatabaseSelected());
    assertNull(view.getPageModel().getDatabaseType());

    // With two acceptable targets the first, hr, is taken; the later single rac_database selection
    // then replaces both name and type.
    view.returnFromTargetSelector(new ReturnEvent(new UIXCommand(), selector(target("hr", "oracle_database"), target("sales", "rac_database"))));
    assertTrue(view.isDatabaseSelected());
    assertEquals("hr", view.getPageModel().getDatabaseName());
    assertEquals("oracle_database", view.getPageModel().getDatabaseType());

    view.returnFromTargetSelector(new ReturnEvent(new UIXCommand(), selector(target("sales", "rac_database"))));
    assertEquals("sales", view.getPageModel().getDatabaseName());
    assertEquals("rac_database", view.getPageModel().getDatabaseType());
  }

  /**
   * With no arguments the selected list is empty rather than null, which is the empty-selection
   * case above.
   */
  private static TargetSelectorUIBean selector(TargetSelectorTarget... targets)
  {
    TargetSelectorUIBean selector = new TargetSelectorUIBean();
    selector.setSelectedTargets(List.of(targets));
    return selector;
  }

  private static TargetSelectorTarget target(String name, String type)
  {
    TargetSelectorTarget target = new TargetSelectorTarget();
    target.setTargetName(name);
    target.setTargetType(type);
    return target;
  }
}
