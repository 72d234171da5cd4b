package oracle.sysman.emo.db.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.DriverManager;
import java.sql.Statement;

import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;

import org.junit.jupiter.api.Test;

/** The status checks of a database (an in-memory H2 database stands in for it). */
class DBStatusValidatorTest
{
  @Test
  void aFileInBackupIsReportedWhateverRowTheBackupQueryGivesLast() throws Exception
  {
    EMConnection db = new ConnectionWrapper(DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle"), null);
    try (Statement st = db.createStatement())
    {
      st.execute("CREATE TABLE V$INSTANCE (STATUS VARCHAR(32))");
      st.execute("CREATE TABLE V$DATABASE (OPEN_MODE VARCHAR(32), LOG_MODE VARCHAR(32))");
      st.execute("CREATE TABLE GV$BACKUP (STATUS VARCHAR(32))");
      st.execute("INSERT INTO V$INSTANCE VALUES ('OPEN')");
      st.execute("INSERT INTO V$DATABASE VALUES ('READ WRITE', 'ARCHIVELOG')");
      st.execute("INSERT INTO GV$BACKUP VALUES ('ACTIVE'), ('NOT ACTIVE')");
    }
    ValidationContext context = new ValidationContext();
    context.put("TargetName", "sales");
    for (String check : new String[] {"skipUpgradeCheck", "skipOpenModeCheck", "skipLogModeCheck", "skipBackupCheck"})
      context.put(check, "NO");
    DBStatusValidator validator = new DBStatusValidator(context)
    {
      @Override
      public EMConnection getTargetConnection()
      {
        return db;
      }

      @Override
      protected String getBackupStatusQuery()
      {
        return "select distinct status from gv$backup order by status";
      }
    };
    ValidationResult result = validator.validate();
    assertEquals(ValidationResult.Status.FAILURE_WARNING, result.getStatus());
    assertEquals("The database is in backup mode.", ((ValidationResult.Message) result.getResultsList().get(0)).getMessage());
    db.close();
  }
}
