package oracle.sysman.assistants.dbma.dbux.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTaskGroupResult;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The pre-upgrade checks of the upgrade assistant, on the spool file of the pre-upgrade tool.
 */
class PreUpgradeToolGroupTest
{
  @TempDir
  Path dir;

  @Test
  void aSuppliedSpoolFileIsCheckedForItsWarnings() throws Exception
  {
    Path home = Files.createDirectories(dir.resolve("base/product/dbhome_1"));
    Files.createDirectories(dir.resolve("base/cfgtoollogs/dbua"));
    Path spool = Files.writeString(dir.resolve("upgrade.xml"), "<RDBMSUP version=\"11.2.0.1.0\">\n"
        + "<Warnings><Warning name=\"CLUSTER_DATABASE\"/><Warning name=\"INVALID_OBJECTS_EXIST\"/></Warnings>\n"
        + "</RDBMSUP>\n");
    AttributesImpl atts = new AttributesImpl();
    atts.addAttribute("", "SID", "SID", "CDATA", "sales");
    ConfigContext context = ConfigContext.getInstance();
    context.setSourceHome(home.toString());
    context.setTargetHome(null);
    context.setSourceDbInfo(new DatabaseInfo(home.toString(), DatabaseInfo.DB_INFO_TYPE_DATABASE, atts));
    context.getSourceDbInfo().setDbUniqueName("sales");
    HashMap<String, String> params = new HashMap<>();
    params.put("preUpgradeSpoolFile", spool.toString());
    context.setParameters(params);

    ValidationTaskGroupResult result = new PreUpgradeToolGroup().validate(context);
    // the cluster database warning is ignored; the invalid objects are reported
    assertEquals("FAILED_WARNING", result.getStatus());
    List<?> tasks = result.getTaskResults();
    assertEquals(1, tasks.size(), String.valueOf(tasks));
    assertEquals("INVALID_OBJECTS_EXIST", ((ValidationResultSet) tasks.get(0)).getTaskID());
  }
}
