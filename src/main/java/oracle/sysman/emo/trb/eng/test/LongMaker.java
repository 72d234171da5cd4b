package oracle.sysman.emo.trb.eng.test;

import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBStatement;

class LongMaker
{
  // Connection info for database
  static String DBUser    = "system"; 
  static String DBPwd     = "<password>"; 
  static String DBService = "dbhost.example:1521:ora901"; 

  static int    NUM_ROWS  = 18;

   public static void main(String[] args)
  { 
    // In case the connection parameters are passed as arguments
    if (args.length >= 3) {
      DBUser = args[0];
      DBPwd = args[1];
      DBService = args[2];
    }
   
    EMConnection conn = null;

    try {
      // Create a Connection to Data Base
        ConnectionFactory connFactory = new ConnectionFactory(); 
        conn = (EMConnection)connFactory.createConnection(DBService, DBUser, DBPwd, null);
      conn.setAutoCommit(true);
    } catch (SQLException e) {
      System.out.println("SQLException: Could not establish connection");
      System.out.println("--------------------------------------------");
      System.out.println(e.getMessage());
      System.exit(1);
    }
    
    TRDBAccess dba = new TRDBAccess(conn);
    String stmt = null;

    // Drop table in case it already exists.  Ignore exception in case it doesn't exist.
    try {
      // The table is dropped first so each run starts from an empty LONG_TEST.
      stmt = "DROP TABLE " + DBUser + ".LONG_TEST";
      dba.executeDDL(stmt);
      stmt = null;
    } catch (Exception e)
    {
      // Ignore this case
    }
    
    // Create the table
    try {
      stmt = "CREATE TABLE " + DBUser + ".LONG_TEST(COUNT NUMBER, VALUE LONG)";
      dba.executeDDL(stmt);
      stmt = null;
    }
    catch (TRDBAccessException e)
    {
      // 1: SQL exception
      if (e.getExceptionType() == 1)
        System.out.println("Caught SQL exception creating the table: " + 
                         e.getReason());
      // Exits on any creation failure, but prints a message only for exception type 1.
      System.exit(1);
    }
    
    // Now insert some stuff
    int numChars = 1;
    // numChars doubles each row, so 18 rows write lengths 1, 2, 4 up to 131072 (2 to the 17th).
    for (int i=0; i<NUM_ROWS; i++)
    {
      StringBuffer buff = initBuffer(numChars);
      writeBuffer(numChars, buff, dba);
      System.out.println("Wrote " + numChars + " characters.");
      numChars = numChars * 2;
    }
    
  } // main()

  
  /**
   * Returns a string buffer containing n characters.
   */
  private static StringBuffer initBuffer(int n)
  {
    StringBuffer m_buffer = new StringBuffer(n);
    for (int i=0; i<n; i++) 
      m_buffer.append("A");
    return m_buffer;
  }



  /**
   * Inserts a row with n and the buffer contents into LONG_TEST. Exits on failure.
   */
  private static void writeBuffer(int n, StringBuffer buff, TRDBAccess dba)
  {
    try 
    {
      TRDBStatement stmt = dba.createStatement("INSERT INTO " + DBUser + 
                                                             ".LONG_TEST ( COUNT, VALUE) VALUES ( "  +
                                                             "?, ? )");
      stmt.bindParameter(n);
      InputStream is = new StringBufferInputStream(buff.toString());
      // The value is sent as a stream of the buffer length, which lets it exceed the size allowed
      // for an ordinary string bind.
      stmt.bindAsciiStream(is, buff.length());
      dba.executeDML(stmt);
      stmt.close();
      stmt = null;
    }
    catch (TRDBAccessException e)
    {
      // 1: SQL exception
      if (e.getExceptionType() == 1)
        System.out.println("Caught SQL exception writing buffer: " + 
                         e.getReason());
      System.exit(1);
    }
  }
}
