package oracle.sysman.emo.rac.initparam;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributesList;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;

import org.junit.jupiter.api.Test;

/** The server parameter file table of a cluster database. */
class RACConfiguredInitParametersUIDSTest
{
  private static OneInitParameterAttribute param(String name, boolean basic)
  {
    OneInitParameterAttribute att = new OneInitParameterAttribute();
    att.sid = "*";
    att.name = name;
    att.isBasic = basic;
    return att;
  }

  @Test
  void theBasicFilterKeepsTheBasicParametersOfADatabaseFromVersion10On()
  {
    InitParametersAttributesList params = new InitParametersAttributesList();
    params.setDBVersion("19.0.0.0");
    params.add(param("processes", true));
    params.add(param("db_writer_processes", false));
    RACConfiguredInitParametersUIDS table =
        new RACConfiguredInitParametersUIDS(new RACConfiguredInitParametersTwoDDS(params, null), new Vector());
    table.filterBasic(false);
    assertEquals(1, table.getRowCount());
  }
}
