package oracle.sysman.db.pa.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.application.FacesMessage;
import javax.faces.component.UICommand;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import console.host.Host;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.pa.bean.CapturePolicyBean;
import oracle.sysman.db.pa.model.PrivilegeAnalysisPolicyListModel;

import org.junit.jupiter.api.Test;

/**
 * The privilege analysis policy list page of sales (example/pa-policies.sql): its view-scoped model lists the target's
 * captures; the drop's confirmation dialog drops the chosen one on its Yes button only, and the list no longer holds it.
 */
class PrivilegeAnalysisPolicyListViewTest
{
  private static final String[][] PAGE = {
    { "console.repos.data", "example/pa-policies.sql" },
    { "console.page.request", "target=sales&type=oracle_database" },
    { "console.page.view", "db_pa_policyList_model=" + PrivilegeAnalysisPolicyListModel.class.getName()
      + ",db_pa_policyList_view=" + PrivilegeAnalysisPolicyListView.class.getName() },
    { "console.page.view.db_pa_policyList_model.targetName", "sales" },
    { "console.page.view.db_pa_policyList_model.targetType", "oracle_database" } };

  @Test
  void theListShowsTheCapturesAndYesRunsTheDrop() throws Exception
  {
    for (String[] s : PAGE)
      System.setProperty(s[0], s[1]);
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      PrivilegeAnalysisPolicyListModel model = (PrivilegeAnalysisPolicyListModel)
          host.run("bean", PrivilegeAnalysisPolicyListView.class.getName(), "getModel");
      // the running capture first
      assertEquals(List.of("APP_CAPTURE", "HR_CAPTURE"),
                   model.getPaPolicies().stream().map(CapturePolicyBean::getName).collect(Collectors.toList()));
      HashMap<String, Object> dialog = new HashMap<>();
      dialog.put("USER_DATA", new String[] { "DROP_POLICY", "HR_CAPTURE" });
      PrivilegeAnalysisPolicyListView view = new PrivilegeAnalysisPolicyListView();
      view.handleConfirmation(new ActionEvent(button("sdk_cnf_no_id")), dialog);
      FacesContext page = FacesContext.getCurrentInstance();
      assertEquals(List.of(), page.getMessageList());
      // Yes: the target's DBMS_PRIVILEGE_CAPTURE drops the stopped capture, and the page confirms it
      view.handleConfirmation(new ActionEvent(button("sdk_cnf_yes_id")), dialog);
      assertEquals(List.of("Privilege capture policy HR_CAPTURE was dropped."),
                   page.getMessageList().stream().map(m -> m.getDetail()).collect(Collectors.toList()));
      model = (PrivilegeAnalysisPolicyListModel) host.run("bean", PrivilegeAnalysisPolicyListView.class.getName(), "getModel");
      assertEquals(List.of("APP_CAPTURE"),
                   model.getPaPolicies().stream().map(CapturePolicyBean::getName).collect(Collectors.toList()));
    }
    finally
    {
      host.close();
      for (String[] s : PAGE)
        System.clearProperty(s[0]);
    }
  }

  @Test
  void aReportAskedOfARunningCaptureOnlyWarns() throws Exception
  {
    for (String[] s : PAGE)
      System.setProperty(s[0], s[1]);
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      PrivilegeAnalysisPolicyListModel model = (PrivilegeAnalysisPolicyListModel)
          host.run("bean", PrivilegeAnalysisPolicyListView.class.getName(), "getModel");
      model.setPolicyAction("GENERATE_REPORT");
      CapturePolicyBean running = new CapturePolicyBean();
      running.setName("APP_CAPTURE");
      running.setEnabled("Y");
      model.setSelectedPolicy(running);
      model.setScheduleOption(false);
      new PrivilegeAnalysisPolicyListView().onSchedulePopupDialogListener(new DialogEvent(button("ok"), DialogEvent.Outcome.ok));
      assertEquals(List.of(FacesMessage.SEVERITY_WARN),
                   FacesContext.getCurrentInstance().getMessageList().stream().map(m -> m.getSeverity()).collect(Collectors.toList()));
    }
    finally
    {
      host.close();
      for (String[] s : PAGE)
        System.clearProperty(s[0]);
    }
  }

  private static UICommand button(String id)
  {
    UICommand button = new UICommand();
    button.setId(id);
    return button;
  }
}
