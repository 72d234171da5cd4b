package oracle.sysman.emo.util.rconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import console.host.Host;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.config.ConfigContext;

import org.junit.jupiter.api.Test;

/** After the conversion of sales (example/sdk-jobs.sql, its monitoring credential example/sdk-credentials.sql) to a cluster database, its targets are added to the repository. */
class AddRACTargetStepTest
{
  @Test
  void aTwoNodeConversionAddsOneClusterDatabaseHoldingBothInstances() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/sdk-credentials.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      Connection repos = host.repository();
      EMUserInfo user = new EMUserInfo();
      user.setEMUser("SYSMAN");
      EMSecurityContext.setSecurityContext(new EMSecurityContext(user));
      try (Statement s = repos.createStatement())
      {
        // the second node's host, and the cluster's nodes on their hosts
        s.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME, EMD_URL) VALUES (HEXTORAW('D0B1E5A1E5000000000000000000000B'), "
                  + "'db02.example.com', 'host', 'db02.example.com', 'https://db02.example.com:3872/emd/main/')");
        s.execute("CREATE TABLE CM$MGMT_ORACLE_HAS_CONFIG (CM_TARGET_GUID RAW(16), NODE_NAME VARCHAR(64))");
        s.execute("INSERT INTO CM$MGMT_ORACLE_HAS_CONFIG VALUES (HEXTORAW('0A5000000000000000000000000000A1'), 'db01'), (HEXTORAW('0A5000000000000000000000000000A2'), 'db02')");
        s.execute("INSERT INTO GC$ASSOC_INSTANCES VALUES ('hosted_by', HEXTORAW('0A5000000000000000000000000000A1'), HEXTORAW('D0B1E5A1E5000000000000000000000A')), "
                  + "('hosted_by', HEXTORAW('0A5000000000000000000000000000A2'), HEXTORAW('D0B1E5A1E5000000000000000000000B'))");
      }
      CommandManager manager = new CommandManager()
      {
        @Override
        public Connection getConnection()
        {
          return repos;
        }

        @Override
        public EMCredentialReference getCredentialReference(String usage, Object target)
        {
          try
          {
            return EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred("SYSMAN", "SYS_SALES", null, null);
          }
          catch (Exception e)
          {
            throw new IllegalStateException(e);
          }
        }
      };
      HashMap<String, Object> params = new HashMap<>(Map.of("requestName", "ConvertToRAC", "targetName", "sales", "targetType", "oracle_database",
          "dbName", "sales", "dbVersion", "19.0.0.0", "hostList", "db01.example.com,db02.example.com", "port", "1521",
          "oracleHome", "/u01/app/oracle/product/19c/dbhome_1"));
      AddRACTargetStep step = new AddRACTargetStep()
      {
        @Override
        protected Map getRACDBClusterTargets(ConfigContext context, String targetName, String targetType, EMCredentialReference hostCreds,
                                             String omsPerlPath, String oracleHome, String dbName, String[] hostList, boolean isPreTB)
        {
          // the cluster's nodes with their instances and VIPs, as the node's script reports them
          Map<String, String> instances = new LinkedHashMap<>();
          instances.put("db01", "sales1:db01-vip.example.com");
          instances.put("db02", "sales2:db02-vip.example.com");
          return instances;
        }
      };
      assertEquals(0, step.execute(new ConfigContext(manager, params)));
      try (Statement s = repos.createStatement();
           ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM GC$ASSOC_INSTANCES a JOIN MGMT_TARGETS t ON t.TARGET_GUID = a.SOURCE_ME_GUID "
                                         + "WHERE t.TARGET_NAME = 'sales' AND t.TARGET_TYPE = 'rac_database' AND a.ASSOC_TYPE = 'rac_instance'"))
      {
        rs.next();
        assertEquals(2, rs.getInt(1));
      }
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
