package oracle.sysman.emo.dist.advRepl.setup;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The script that sets up master sites creates the replicated schemas at each site with the
 * passwords the user entered.
 */
class SetupSQLGeneratorTest
{
  @Test
  void schemaPasswordWithASpaceIsKeptWhole()
  {
    ReplicationSetupBean bean = new ReplicationSetupBean(Locale.US, false, true);
    bean.setSchemas(Map.of("hr", "my secret"));

    String sql = SetupSQLGenerator.createSchemas(bean, new ReplicationSite(Locale.US, true), false);

    assertTrue(sql.contains("CREATE USER \"HR\" IDENTIFIED BY \"my secret\";"), sql);
  }
}
