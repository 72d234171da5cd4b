package oracle.sysman.db.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import oracle.sysman.emo.ob.DatasetPathItem;

import org.junit.jupiter.api.Test;

/** The dataset page reads a dataset script back into its path table (GUI mode). */
class DatasetDetailsDSTest
{
  @Test
  void readsBackTheScriptItWrites()
  {
    // as doUpdateScript writes a host with two paths sharing their exclusions
    String script = "\ninclude host h1 {\n   include path \"/opt/c++\" {\n     exclude name \"core\"\n    }\n"
        + "   include path \"/home\" {\n     exclude name \"core\"\n    }\n}";
    DatasetDetailsDS ds = new DatasetDetailsDS(null);

    ArrayList items = ds.parseScript(script, false);

    assertTrue(ds.isAllowModeGui());
    DatasetPathItem item = (DatasetPathItem) items.get(0);
    assertEquals("/opt/c++,/home", item.getIncludedPath());
    assertEquals("core", item.getExcludedPath());
  }
}
