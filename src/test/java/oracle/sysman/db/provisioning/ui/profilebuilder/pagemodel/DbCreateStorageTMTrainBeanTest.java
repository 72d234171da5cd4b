package oracle.sysman.db.provisioning.ui.profilebuilder.pagemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.NavigationHandler;
import javax.faces.component.html.HtmlCommandButton;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The storage test master train of the profile procedure (example/jobs-db-profile.sql), on a page. */
class DbCreateStorageTMTrainBeanTest
{
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
    System.clearProperty("console.page.request");
  }

  @Test
  void theUsersAnswerToTheWarningPopupMovesTheTrainOn() throws Exception
  {
    System.setProperty("console.repos.data", "example/jobs-db-profile.sql");
    System.setProperty("console.page.request", "type=oracle_database");
    host.run("bean", DbCreateStorageTMTrainBean.class.getName(), "getEmptyString");
    List<String> outcomes = new ArrayList<>();
    FacesContext.getCurrentInstance().getApplication().setNavigationHandler(new NavigationHandler()
    {
      public void handleNavigation(FacesContext context, String fromAction, String outcome)
      {
        outcomes.add(outcome);
      }
    });
    HtmlCommandButton yes = new HtmlCommandButton();
    yes.setId("yes");

    new DbCreateStorageTMTrainBean().handleWarningOutcome(new ActionEvent(yes));

    assertEquals(List.of("next"), outcomes);
  }
}
