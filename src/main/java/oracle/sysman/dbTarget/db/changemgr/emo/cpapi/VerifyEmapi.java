/*
 * Builds two scratch schemas, EMAPI_1 and EMAPI_2, filled with pairs of objects that differ in
 * chosen ways, match, or exist on one side only, then checks the XMLAccessor APIs against them.
 * main connects as the system user and drops both schemas first so a run can start clean. It then
 * creates the objects and calls compare once per object. Each compare loads both definitions,
 * reports whether they differ and prints the generated DDL. One XMLAccessorSettings instance and
 * one schema map are shared by every compare call. The finally block drops both schemas and closes
 * the statement and the connection.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.cpapi;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.pool.OracleDataSource;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMConnection;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorClient;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorSettings;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Compare local objects with documents to verify the XML Document APIs.
 */
public class VerifyEmapi
{
  /**
   * Verify the API through the command-line   
   */
  public static void main(String[] args)
  {

    // Five positional arguments are required, in the order shown by usage(); with fewer, the
    // program prints usage and exits with status 0.
    if (args.length < 5)
    {
      usage();
      System.exit(0);
    }


    String hps = args[0];
    String sysmanUser = args[1];
    String sysmanPwd = args[2];
    String systemUser = args[3];
    String systemPwd = args[4];


    // getURL turns host:port:sid into a thin-driver JDBC URL and returns null only for a null
    // argument.
    String cString = getURL(hps);
    if (cString == null)
    {
      System.err.println("No URL generated, args[0]: " + args[0]);
      usage();
      System.exit(0);
    }

    // These are declared outside the try so the finally block can drop the schemas and close
    // resources after a partial failure; if the connection is never made they stay null, and
    // safeDDL and the close block then do nothing.
    CMConnection cmConn = null;
    Statement dmlStmt = null;
    String ddl = null;
    String srcSchema = "EMAPI_1";
    String destSchema = "EMAPI_2";


    try
    {
      OracleDataSource ods = new OracleDataSource();
      ods.setURL(cString);
      ods.setUser(systemUser);
      ods.setPassword(systemPwd);

      // The Oracle connection is wrapped in a CMConnection, which supplies the statement used for
      // setup and is passed to every comparison.
      OracleConnection conn = (OracleConnection) ods.getConnection();
      cmConn = new CMConnection(conn);

      dmlStmt = cmConn.createStatement();

      // Cleanup of leftovers from previous runs
      safeDDL(dmlStmt, "drop user " + srcSchema + " cascade");
      safeDDL(dmlStmt, "drop user " + destSchema + " cascade");

      // DDL will be the SQL used to create test objects
      ddl = null;
      // Each execute assigns its SQL to ddl first, so if any statement fails, the catch below
      // reports that exact text; for example, a failed grant names the grant in the message.
      try
      {
        // Objects for comparison 
        dmlStmt.execute(ddl = "create user " + srcSchema + " identified by "
            + srcSchema);
        dmlStmt.execute(ddl = "grant connect, resource, unlimited tablespace to "
            + srcSchema);
        dmlStmt.execute(ddl = "create user " + destSchema + " identified by "
            + destSchema);
        dmlStmt.execute(ddl = "grant connect, resource, unlimited tablespace to "
            + destSchema);

        // The source T has a two-column primary key (c1, c2), while the destination T at the next
        // block keys on c1 alone; the foreign key in T2 follows each side's key shape.
        dmlStmt
            .execute(ddl = "create table "
                + srcSchema
                + ".t (c0 number, c1 number, c2 number, constraint t_pk primary key (c1, c2), constraint t_uq unique (c0))");
        dmlStmt
            .execute(ddl = "comment on column "
                + srcSchema
                + ".t.c1 is 'Standalone column comment - " + srcSchema + "'");
        dmlStmt
            .execute(ddl = "create table "
                + srcSchema
                + ".t2 (c1 number, c2 number,constraint t2_fk foreign key (c1, c2) references "
                + srcSchema + ".t (c1, c2))");
        // Doubled single quotes are SQL escapes for one literal quote, so these source comments
        // contain an apostrophe and, in the column comment, a semicolon; the destination comments
        // have neither.
        dmlStmt.execute(ddl = "comment on table " + srcSchema + ".t2 is 'Table com''ment - " + srcSchema + ".'");
        dmlStmt.execute(ddl = "comment on column " + srcSchema
            + ".t2.c1 is 'Non-stand''alone column com'';ment - " + srcSchema + "'");
        // T_SAME differs between the schemas only in schema name, so with the schema map it is
        // expected to compare as the same.
        dmlStmt
            .execute(ddl = "create table "
                + srcSchema
                + ".t_same (c0 number,constraint t_same_fk foreign key (c0) references "
                + srcSchema + ".t (c0))");

        // The destination T_DROPCOL has an extra c_extra column in the middle, so c1 is the second
        // column in the source and the third in the destination; this feeds the column-position
        // checks below.
        dmlStmt.execute(ddl = "create table " + srcSchema + ".t_dropcol (c0 number, c1 number)");

        dmlStmt
            .execute(ddl = "create table "
                + destSchema
                + ".t (c0 number,  c1 number, constraint t_pk primary key (c1), constraint t_uq unique (c0))");
        dmlStmt.execute(ddl = "comment on column " + destSchema
            + ".t.c1 is 'Standalone column comment - " + destSchema + "'");
        dmlStmt.execute(ddl = "create table " + destSchema
            + ".t2 (c1 number, constraint t2_fk foreign key (c1) references " + destSchema + ".t (c1))");
        dmlStmt.execute(ddl = "comment on table " + destSchema + ".t2 is 'Table comment - " + destSchema + "'");
        dmlStmt.execute(ddl = "comment on column " + destSchema + ".t2.c1 is 'Non-standalone column comment - "
            + destSchema + "'");
        dmlStmt.execute(ddl = "create table " + destSchema
            + ".t_same (c0 number,constraint t_same_fk foreign key (c0) references " + destSchema + ".t (c0))");
        dmlStmt.execute(ddl = "create table " + destSchema + ".t_dropcol (c0 number, c_extra number, c1 number)");

        // These tables carry their own schema's name, so each exists on one side only.
        dmlStmt.execute(ddl = "create table " + srcSchema + "." + srcSchema
            + "_only (c0 number,constraint " + srcSchema + "_only_fk foreign key (c0) references "
            + srcSchema + ".t (c0))");
        dmlStmt.execute(ddl = "create table " + destSchema + "." + destSchema
            + "_only (c0 number,constraint " + destSchema + "_only_fk foreign key (c0) references "
            + destSchema + ".t (c0))");

        // PROC differs only in the schema name inside its body comment, while PROC_SAME has
        // identical text in both schemas.
        dmlStmt.execute(ddl = "create or replace procedure " + srcSchema + ".proc as \n begin \n  null; -- Procedure in "
            + srcSchema + " \n end;\n");
        dmlStmt.execute(ddl = "create or replace procedure " + destSchema + ".proc as \n begin \n  null; -- Procedure in "
            + destSchema + " \n end;\n");

        dmlStmt.execute(ddl = "create or replace procedure " + srcSchema
            + ".proc_same as \n begin \n  null; -- Procedure in both\n end;\n");
        dmlStmt.execute(ddl = "create or replace procedure " + destSchema
            + ".proc_same as \n begin \n  null; -- Procedure in both\n end;\n");

        dmlStmt.execute(ddl = "create or replace procedure " + srcSchema + ".proc_" + srcSchema
            + "_only as \n begin \n  null; -- Procedure in " + srcSchema + " only \n end;\n");
        dmlStmt.execute(ddl = "create or replace procedure " + destSchema + ".proc_" + destSchema
            + "_only as \n begin \n  null; -- Procedure in " + destSchema + " only \n end;\n");

        // The triggers differ in firing event: before update in the source, before insert in the
        // destination.
        dmlStmt.execute(ddl = "create or replace trigger " + srcSchema + ".t2_trig before update on " + srcSchema
            + ".t2 \n begin \n  null;\n  end;\n");
        dmlStmt.execute(ddl = "create or replace trigger " + destSchema + ".t2_trig before insert on " + destSchema
            + ".t2 \n begin \n  null;\n  end;\n");

        dmlStmt.execute(ddl = "create or replace synonym " + srcSchema + ".buggy_syn for hr.employees");
        dmlStmt.execute(ddl = "create or replace synonym " + destSchema + ".buggy_syn for hr.departments");

        // The views differ in the selected column: c2 in the source and c1 in the destination.
        dmlStmt.execute(ddl = "create or replace view " + srcSchema + ".t_v as select c0, c2 from " + srcSchema + ".t");
        dmlStmt.execute(ddl = "create or replace view " + destSchema + ".t_v as select c0, c1 from " + destSchema + ".t");

      } catch (SQLException se)
      {
        // Any setup failure becomes an XMLAccessorException carrying the failing statement; the
        // outer catch prints it and finally still drops both schemas.
        throw new XMLAccessorException("Error executing DDL: " + ddl, se);
      }

      // Every compare call shares this settings object, so later toggles of column-position
      // checking affect all calls after them.
      XMLAccessorSettings xacImpl = new XMLAccessorSettings();
      xacImpl.setIgnoreTablespace(true);
      xacImpl.setIgnorePhysicalAttributes(true);
      
      // The map pairs the source schema name with the destination name; it is passed to
      // compareDefinition and to the one-sided DDL calls.
      HashMap sMap = new HashMap();
      sMap.put( srcSchema, destSchema );

      // Do comparisons
      compare(cmConn, xacImpl, 0, srcSchema, destSchema, sMap, "T", false);
      // Object names are upper-case because Oracle stores unquoted identifiers that way; the same
      // type code is used for each object of one kind here, such as 0 for T, T2, T_SAME and
      // T_DROPCOL.
      compare(cmConn, xacImpl, 0, srcSchema, destSchema, sMap, "T2", true);
      compare(cmConn, xacImpl, 1, srcSchema, destSchema, sMap, "T_PK", false);
      compare(cmConn, xacImpl, 0, srcSchema, destSchema, sMap, "T_SAME", false); // Should be same
      compare(cmConn, xacImpl, 7, srcSchema, destSchema, sMap, "PROC", true);
      compare(cmConn, xacImpl, 7, srcSchema, destSchema, sMap, "PROC_SAME", false); // Should be same
      // A null destination schema makes compare load only the source side and take its one-sided
      // branch; the next call does the reverse.
      compare(cmConn, xacImpl, 7, srcSchema, null, sMap, "PROC_" + srcSchema + "_ONLY",
          true);
      compare(cmConn, xacImpl, 7, null, destSchema, sMap, "PROC_" + destSchema + "_ONLY",
          false);
      compare(cmConn, xacImpl, 3, srcSchema, destSchema, sMap, "T2_TRIG", true);
      compare(cmConn, xacImpl, 4, srcSchema, destSchema, sMap, "BUGGY_SYN", false);

      // Compare the same table with and without column position checks
      xacImpl.setIgnoreTableColumnPosition(false);
      // This first T_DROPCOL pass runs with column-position checking on; the second pass turns it
      // back off, and that setting stays for T_V.
      compare(cmConn, xacImpl, 0, srcSchema, destSchema, sMap, "T_DROPCOL",
          false);
      xacImpl.setIgnoreTableColumnPosition(true);
      compare(cmConn, xacImpl, 0, srcSchema, destSchema, sMap, "T_DROPCOL",
          false);
      compare(cmConn, xacImpl, 2, srcSchema, destSchema, sMap, "T_V", true);

    } catch (Exception e)
    {
      // Any exception is printed here, and the finally block still runs its cleanup.
      e.printStackTrace(System.err);
    } finally
    {

      // Cleanup
      safeDDL(dmlStmt, "drop user " + srcSchema + " cascade");
      safeDDL(dmlStmt, "drop user " + destSchema + " cascade");

      // The statement is closed before the connection, and close errors are ignored so cleanup
      // finishes.
      try
      {
        if (dmlStmt != null)
          dmlStmt.close();
        if (cmConn != null)
          cmConn.close();
      } catch (SQLException ignore)
      {}

    }

  }

  /**
   * Loads each non-null schema's object into its own accessor from the database. With both sides
   * present, the destination accessor compares itself to the source document through the schema
   * map; true is reported as different. DDL is then printed for codes 2, 1 and 3 under the labels
   * Source, Destination and Alter, with the execution forms added only when forExecution is true.
   */
  private static void compare(CMConnection cmConn, XMLAccessorClient xacImpl, int objType, String srcSchema,
      String destSchema, HashMap sMap, String objName, boolean forExecution) throws SQLException, XMLAccessorException
  {
    XMLAccessor srcXA = null;
    XMLAccessor destXA = null;
    if (srcSchema != null)
    {
      srcXA = XMLAccessor.getXMLAccessorForType(objType, xacImpl);
      srcXA.initFromDatabase(cmConn, srcSchema, objName, true);
    }
    if (destSchema != null)
    {
      destXA = XMLAccessor.getXMLAccessorForType(objType, xacImpl);
      destXA.initFromDatabase(cmConn, destSchema, objName, true);
    }

    String testDDL = null;
    if (srcSchema != null && destSchema != null)
    {
      // Normal comparison of objects in their cases
      XMLDocument sourceDoc = (XMLDocument) srcXA.getDocument();
      if ( destXA.compareDefinition(sourceDoc, sMap) )
        System.out.println("Objects are different");
      else
        System.out.println("Objects are the same");

    // Every DDL variant in this branch is taken from destXA after compareDefinition has run on it.
    testDDL = destXA.getDDL(2);
    System.out.println("Source DDL:\n " + testDDL);
    if (forExecution)
    {
      testDDL = destXA.getDDLForExecution(2);
      System.out.println("Source DDL ForExecution:\n " + testDDL);
    }

    testDDL = destXA.getDDL(1);
    System.out.println("Destination DDL:\n " + testDDL);
    if (forExecution)
    {
      testDDL = destXA.getDDLForExecution(1);
      System.out.println("Destination DDL ForExecution:\n " + testDDL);
    }
      testDDL = destXA.getDDL(3);
      System.out.println("Alter DDL:\n " + testDDL);
      if (forExecution)
      {
        testDDL = destXA.getDDLForExecution(3);
        System.out.println("Alter DDL ForExecution:\n " + testDDL);
      }
      
    } else
    {
      // Only one side is available, so we use its getDDL()
      XMLAccessor oneSideXA = (srcXA != null) ? srcXA : destXA;
      testDDL = oneSideXA.getDDL(2, sMap);
      System.out.println("Source DDL:\n " + testDDL);
      if (forExecution)
      {
        testDDL = oneSideXA.getDDLForExecution(2, sMap);
        System.out.println("Source DDL ForExecution:\n " + testDDL);
      }

      testDDL = oneSideXA.getDDL(1, sMap);
      System.out.println("Destination DDL:\n " + testDDL);
      if (forExecution)
      {
        testDDL = oneSideXA.getDDLForExecution(1, sMap);
        System.out.println("Destination DDL ForExecution:\n " + testDDL);
      }
      testDDL = oneSideXA.getDDL(3, sMap);
      System.out.println("Alter DDL:\n " + testDDL);
      if (forExecution)
      {
        testDDL = oneSideXA.getDDLForExecution(3, sMap);
        System.out.println("Alter DDL ForExecution:\n " + testDDL);
      }

    }

    System.out.println("-------------------------------------------");
  }

  /**
   * Runs one statement and swallows any SQLException, so dropping a user that does not exist does
   * not stop setup or cleanup; a null statement or null SQL makes it a no-op.
   */
  private static void safeDDL(Statement dmlStmt, String ddl)
  {
    if (dmlStmt != null && ddl != null)
    {
      try
      {
        dmlStmt.execute(ddl);
      } catch (SQLException ignore)
      {}
    }
  }

  private static String getURL(String hps)
  {
    String url = null;
    if (hps != null)
    {
      int colon1 = hps.indexOf(":");
      int colon2 = hps.indexOf(":", colon1 + 1);
      int colon3 = hps.indexOf(":", colon2 + 1); // Optional

      if (colon1 > 0 && colon2 > colon1)
      {
        String host, port, sid;
        host = hps.substring(0, colon1);
        port = hps.substring(colon1 + 1, colon2);
        sid = (colon3 > colon2) ? hps.substring(colon2 + 1, colon3) : hps.substring(colon2 + 1);
        url = "jdbc:oracle:thin:@" + host + ":" + port + ":" + sid;
      } else
      {
        url = "jdbc:oracle:thin:@" + hps;
      }
    } // eof if

    return url;
  }

  private static void usage()
  {
    System.out.println("Usage: VerifyEmapi host:port:sid sysman sysman-pwd system system-pwd");
  }

}
