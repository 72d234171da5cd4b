package oracle.sysman.db.restfulapi.dbaas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DbTestmasterAPITest
{
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void eachMandatoryPropertyTheRequestLacksIsListed() throws Exception
  {
    assertEquals("200\n{\"messages\":[\"Mandatory property  SRC_DB_CRED missing.\",\"Mandatory property  DEST_HOST_CRED missing.\","
                 + "\"Mandatory property  DATABASE_PASSWORDS missing.\"]}",
                 host.run("rest", DbTestmasterAPI.class.getName(), "POST", "db/clonemanagement/testmaster",
                          "{\"SRC_DB_TARGET_NAME\":\"sales\",\"SRC_DB_TARGET_TYPE\":\"oracle_database\",\"SRC_HOST_CRED\":\"NC_HOST\","
                          + "\"GLOBAL_DB_NAME\":\"salestm\",\"DB_SID\":\"salestm\",\"DATABASE_TYPE\":\"SI\",\"DEST_HOST_NAME\":\"dbhost1.example.com\","
                          + "\"ORACLE_HOME_LOC\":\"/u01/app/oracle/product/19c\",\"DB_STORAGE_TYPE\":\"FS\",\"DB_FILE_LOC\":\"/u02/oradata\","
                          + "\"LISTENER_PORT\":\"1521\",\"src_db_cred\":\"NC_SYS\"}"));
  }
}
