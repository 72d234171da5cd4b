package oracle.sysman.db.config.model.dbclone.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Map;

import oracle.sysman.db.config.model.dbclone.beans.DbBackupPointInTimeBean;

import org.junit.jupiter.api.Test;

class DbCloneSrcDestModelTest
{
  @Test
  void theLatestCheckpointTimeOfAJobIsItsPointInTime() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle");
         Statement st = conn.createStatement())
    {
      st.execute("CREATE TABLE V$BACKUP_FILES (BS_KEY NUMBER, DF_CHECKPOINT_CHANGE# NUMBER, DF_CKP_MOD_TIME DATE,"
          + " BS_STATUS VARCHAR(16), FILE_TYPE VARCHAR(16))");
      st.execute("CREATE TABLE V$RMAN_BACKUP_JOB_DETAILS (COMMAND_ID VARCHAR(33), SESSION_RECID NUMBER,"
          + " SESSION_STAMP NUMBER, STATUS VARCHAR(23))");
      st.execute("CREATE TABLE V$BACKUP_SET_DETAILS (BS_KEY NUMBER, SESSION_RECID NUMBER, SESSION_STAMP NUMBER)");
      st.execute("INSERT INTO V$RMAN_BACKUP_JOB_DETAILS VALUES ('JOB1', 1, 1, 'COMPLETED')");
      st.execute("INSERT INTO V$BACKUP_SET_DETAILS VALUES (10, 1, 1)");
      st.execute("INSERT INTO V$BACKUP_SET_DETAILS VALUES (11, 1, 1)");
      st.execute("INSERT INTO V$BACKUP_FILES VALUES (10, 500, TIMESTAMP '2024-03-09 10:00:00', 'AVAILABLE', 'DATAFILE')");
      st.execute("INSERT INTO V$BACKUP_FILES VALUES (11, 600, TIMESTAMP '2024-04-02 08:00:00', 'AVAILABLE', 'CONTROLFILE')");

      Map<String, DbBackupPointInTimeBean> details = new DbCloneSrcDestModel().getBackupPointInTimeDetails(conn);

      assertEquals(Timestamp.valueOf("2024-04-02 08:00:00").getTime(), details.get("JOB1").getBkpDate().getTime());
    }
  }
}
