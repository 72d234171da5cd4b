package oracle.sysman.db.provupgrade.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;

import console.host.Host;

import oracle.sysman.db.provupgrade.model.beans.DbModelData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.junit.jupiter.api.Test;

/** The databases the upgrade wizard offers, as the repository's package function lists them. */
class DbUpgradeSelectDbModelTest
{
  @Test
  void aDatabaseBackedUpFiveDaysAgoHasANewBackup() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      Connection repos = host.repository();
      // dbprov_upgrade.fetch_sidb_instances returns its cursor: one database, backed up 5 days ago.
      ResultSet rows = repos.createStatement().executeQuery("SELECT 'hr' DB_NAME, 'db01.example.com' HOST_NAME, '/u01/db' HOME_LOCATION,"
          + " '226' HOME_ARU_PLATFORM_ID, 'Linux x86-64' HOME_ARU_PLATFORM_NAME, 'OraDB19Home1' ORACLE_HOME_TARGET_NAME, '19.0.0.0.0' HOME_VERSION,"
          + " '2024-05-01' BACKUPTIME, 'g1' GROUPNAME, '5' DAYS_SINCE_LAST_BACKUP, '1' STATUS FROM DUAL");
      CallableStatement call = (CallableStatement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { CallableStatement.class },
          (p, m, a) -> m.getName().equals("getObject") ? rows : m.getReturnType() == boolean.class ? Boolean.FALSE : null);
      EMSecurityContext.setConnection((Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
          (p, m, a) -> {
            if (m.getName().equals("prepareCall"))
              return call;
            try
            {
              return m.invoke(repos, a);
            }
            catch (InvocationTargetException e)
            {
              throw e.getCause();
            }
          }));

      DbModelData db = new DbUpgradeSelectDbModel().getDatabaseList("226", "19.0.0.0.0").get(0);

      assertEquals(DbModelData.LAST_BACKUP.NEW_BACKUP_AVLBL, db.getLastBackUpDetails());
    }
    finally
    {
      host.close();
    }
  }
}
