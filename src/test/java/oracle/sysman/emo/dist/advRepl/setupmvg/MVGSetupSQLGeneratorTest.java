package oracle.sysman.emo.dist.advRepl.setupmvg;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The materialized view a materialized view group setup creates for a table of the master group.
 */
class MVGSetupSQLGeneratorTest
{
  @Test
  void blankStorageFieldsGiveNoStorageClause()
  {
    MVGSetupBean bean = new MVGSetupBean(Locale.US);
    bean.setMasterSite("MASTER.EXAMPLE.COM");
    StorageSettingsBean storage = new StorageSettingsBean();
    storage.setInitialSize("");
    storage.setNextSize("");
    storage.setIncreaseSizeBy("");
    storage.setMinNumber("");
    storage.setMaxValue("");
    ReplicatedObjects emp = new ReplicatedObjects("EMP", "SCOTT", "Table");
    emp.setStorageClause(storage);

    String sql = MVGSetupSQLGenerator.createMaterializedViews(bean, emp);

    assertFalse(sql.contains("STORAGE"), sql);
  }
}
