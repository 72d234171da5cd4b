package oracle.sysman.db.provisioning.uimodel.provconsole;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import console.host.Host;

import oracle.sysman.db.provisioning.model.profilebuilder.DeploymentProcedureBean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The procedure library page's rows (sample: example/sdk-jobs.sql with example/prov-procedure-library.sql). */
class DeploymentProcedurePageModelTest
{
  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
  }

  @Test
  void pageListsEachProcedureWithItsFamilyAndItsDeprecatedMark() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/prov-procedure-library.sql");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.print(host.run("bean", DeploymentProcedurePageModel.class.getName(), "getCollectionReference"));
    }
    finally
    {
      host.close();
    }
    String rows = out.toString(StandardCharsets.UTF_8);
    assertTrue(rows.contains("name=CreateStandby,") && rows.contains("familyGuid=FA000000000000000000000000000002, OOB=true, CDP=false, broken=false, deprecated=true"), rows);
    assertTrue(rows.contains("name=data_migration,") && rows.contains("familyGuid=FA000000000000000000000000000001, OOB=true, CDP=false, broken=false, deprecated=false"), rows);
  }

  @Test
  void theSelectedProcedureStaysSelectedWhenTheTableFetchesItsRowsAgain() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/prov-procedure-library.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      host.run("bean", DeploymentProcedurePageModel.class.getName(), "getCollectionReference");
      DeploymentProcedurePageModel page = new DeploymentProcedurePageModel();
      List rows = page.getCollectionReference();
      page.selectDP((DeploymentProcedureBean) rows.get(0));
      page.getCollectionReference();
      assertNotNull(page.getSelectedDP());
    }
    finally
    {
      host.close();
    }
  }
}
