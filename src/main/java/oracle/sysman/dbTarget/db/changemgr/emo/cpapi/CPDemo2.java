package oracle.sysman.dbTarget.db.changemgr.emo.cpapi;

import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.pool.OracleDataSource;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMConnection;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorSettings;
import oracle.xml.parser.v2.XMLDocument;

/**
 * A sample main() program that demonstrates login as two different 
 * users and editing a Change Plan using the generic ChangeItem class.
 */
public class CPDemo2
{
    static String CP_OWNER = "SYSMAN";
    
    public static void main(String[] args)
    {
      // Fewer than five arguments prints usage and exits with status 0, so a script cannot tell a
      // usage error from success.
      if (args.length < 5)
      {
        usage();
        System.exit(0);
      }

      String hps = args[0];
      // A null URL means args[0] lacked two colons or began with a colon; the program stops here
      // before any login.
      String cString = getURL(hps);
      if (cString == null)
      {
        System.out.println("No URL generated, args[0]: " + args[0]);
        System.exit(0);
      }
      // Both user names are upper-cased, so mixed-case input names the same database user as its
      // upper-case form.
      String user = args[1].toUpperCase();
      String pwd  = args[2];
      String user2 = args[3].toUpperCase();
      String pwd2  = args[4];

      ChangePlanAccess cpAccess = new ChangePlanAccess();

      try 
      {
        // Log in to the repository database
        
        cpAccess.login(user, pwd, cString);
        System.out.println("Logged in as " + user);
  
        // The plan is looked up by a fixed name under CP_OWNER, not under the user who logged in,
        // so both users edit the same plan.
        ChangePlan cp = cpAccess.getOneChangePlan("ChangePlan_Demo1", CP_OWNER);
        System.out.println("Opened Change Plan:");
        System.out.println(cp.toString());
        
        // Get a direct connection to add and edit objects

        OracleDataSource ods = new OracleDataSource();
        ods.setURL(cString);
        // The DDL and definition capture run on a second connection, separate from the repository
        // login, so they need not be the demo users' own privileges; its account is given by the
        // system properties DDL_USER and DDL_PASSWORD (by default SYSTEM/MANAGER).
        ods.setUser(System.getProperty("DDL_USER", "SYSTEM"));
        ods.setPassword(System.getProperty("DDL_PASSWORD", "MANAGER"));
        OracleConnection conn = (OracleConnection)(ods.getConnection());
        
        CMConnection cmConn = new CMConnection(conn);
        XMLAccessorSettings xacImpl = new XMLAccessorSettings();
        
        // For offline usage, set the location of XSLT and other files

        xacImpl.setXslRoot(System.getProperty("WEB_INF_ROOT"));
 
        XMLAccessor xa = null;
        XMLDocument tDoc1 = null;
        XMLDocument tDoc2 = null;
        ChangeItem ci = null;
        // One statement is reused for every DDL step below; it is never closed explicitly and ends
        // only when the connection closes.
        Statement dmlStmt = cmConn.createStatement();
        String dml = null;

        // Create an index on EMP

        dml = "CREATE UNIQUE INDEX CPDEMO.EMP_IDX ON CPDEMO.EMP(EMPNO)";
        System.out.println("Creating an index using:\n  " + dml);
        dmlStmt.execute(dml);

        // Capture the definiton of the new index (type code 1)

        xa = XMLAccessor.getXMLAccessorForType(1, xacImpl);
        // The definition must be captured after the CREATE INDEX has run, or the accessor would
        // find no EMP_IDX to read.
        xa.initFromDatabase(cmConn, "CPDEMO", "EMP_IDX", true);
        tDoc1 = xa.getDocument();

        // Create an Add change item (action 1) based on the index definition
        // and add it to the change plan.  Using the ChangeItem ctor called here,
        // the generic creation method ChangePlan.addChangeItem() can
        // be used.

        ci = new ChangeItem(1,
                            ChangeItemInfo.INDEX,
                            "EMP_IDX",
                            "CPDEMO",
                            "This is an Add change item for CPDEMO.EMP_IDX",
                            tDoc1,
                            null,                       /* no second doc yet */
                            xacImpl);

        cp.addChangeItem(ci);
        System.out.println("Added Add-type change item for index CPDEMO.EMP_IDX to the change plan.");
        
        // Change the table that this index reflects by adding a column
        // Capture the original defn, add the column, capture the new defn,
        // and add the item to the plan

        System.out.println("Creating a Modify-type change item for table CPDEMO.EMP:");

        System.out.println("  Capturing initial definition...");
        // The original EMP definition must be captured before the ALTER below; if the order is
        // swapped, both documents match and the Modify item holds no diffs.
        xa = XMLAccessor.getXMLAccessorForType(0, xacImpl);
        xa.initFromDatabase(cmConn, "CPDEMO", "EMP", true);
        tDoc1 = xa.getDocument();

        dml = "ALTER TABLE CPDEMO.EMP ADD (MOST_RECENT_BONUS NUMBER)";
        System.out.println("  Adding a column using:\n   " + dml);
        dmlStmt.execute(dml);

        System.out.println("  Capturing revised definition...");
        xa = XMLAccessor.getXMLAccessorForType(0, xacImpl);
        xa.initFromDatabase(cmConn, "CPDEMO", "EMP", true);
        tDoc2 = xa.getDocument();
        
        System.out.println("  Creating the change item...");
        ci = new ChangeItem(2,
                            ChangeItemInfo.TABLE,
                            "EMP",
                            "CPDEMO",
                            "This is a Modify change item",
                            tDoc1,  
                            tDoc2, 
                            xacImpl);

      
        cp.addChangeItem(ci);
        System.out.println("Added Modify-type change item for table CPDEMO.EMP to change plan.");
      
        // Add a Drop change item for table BONUS, using its current definition

        xa = XMLAccessor.getXMLAccessorForType(0, xacImpl);
        xa.initFromDatabase(cmConn, "CPDEMO", "BONUS", true);
        tDoc1 = xa.getDocument();

        // Action 3 is Drop; a definition is passed anyway, which later lets this item be converted
        // to Monitor.
        ci = new ChangeItem(3,
                            ChangeItemInfo.TABLE,
                            "BONUS",
                            "CPDEMO",
                            null,
                            tDoc1,
                            null,
                            xacImpl);

        cp.addChangeItem(ci);
        System.out.println("Added Drop-type change item for table CPDEMO.BONUS to change plan.");
        System.out.println("End of plan edits by " + user);

        cpAccess.logout();
        System.out.println("-------------------------------");
        
        // Log in as a second user and edit the change plan by updating
        // the Modify change item added in the first login.
        
        System.out.println("Additional plan edit from " + user2);
        cpAccess.login(user2, pwd2, cString);
        System.out.println("Logged in as " + user2);
  
        cp = cpAccess.getOneChangePlan("ChangePlan_Demo1", CP_OWNER);
        System.out.println("Opened Change Plan:");
        System.out.println(cp.toString());
        
        // Retrieve the EMP Modify change item, alter the table again and
        // update the change item with the revised definition.
 
        System.out.println("Updating the Modify-type change item:");
        System.out.println("  Retrieving the change item...");
        // Only action, type, name and schema identify the item to fetch; the description is left
        // null.
        ChangeItemInfo itemInfo = new ChangeItemInfo(2,
                                                     ChangeItemInfo.TABLE,
                                                     "EMP",
                                                     "CPDEMO",
                                                     null
                                                    ); 
        // The item is fetched before the second round of DDL, but its definition is replaced only
        // by updateDefinition below, so the fetch order does not affect the result.
        ChangeItem modCI = cp.getOneChangeItem(itemInfo);
      
        dml = "ALTER TABLE CPDEMO.EMP MODIFY (ENAME VARCHAR2(40))";
        System.out.println("  Changing column using:\n   " + dml);
        dmlStmt.execute(dml);

        dml = "ALTER TABLE CPDEMO.EMP NOLOGGING";
        System.out.println("  Setting NOLOGGING on the table using:\n   " + dml);
        dmlStmt.execute(dml);

        System.out.println("  Capturing revised definition...");
        xa = XMLAccessor.getXMLAccessorForType(0, xacImpl);
        xa.initFromDatabase(cmConn, "CPDEMO", "EMP", true);
        tDoc2 = xa.getDocument();

        System.out.println("  Updating and storing change item...");
        // updateDefinition changes only the in-memory item; updateChangeItem must follow to store
        // it in the plan.
        modCI.updateDefinition(tDoc2, xacImpl);
        cp.updateChangeItem(modCI);
        System.out.println("Updated Modify-type change item for CPDEMO.EMP in change plan.");
      
        cpAccess.logout();
        
        // conn cannot be null here because getConnection either returned or threw, and on any
        // exception above the connection is left open.
        if (conn != null)
          conn.close();
      }
      catch (SQLException se)
      {
        System.out.println("Caught SQLException " + se.getErrorCode() + ": " + se.toString());
        se.printStackTrace();
        // Every failure path exits with a non-zero status, unlike a normal run.
        System.exit(1);
      }
      catch (ChangePlanAccessException cpe)
      {
        System.out.println("Caught ChangePlanAccessException, reason: " + cpe.getReason());
        if (cpe.getCause() != null)
          cpe.getCause().printStackTrace(System.out);
          
        cpe.printStackTrace(System.out);
        System.exit(1);
      }
      catch (XMLAccessorException xae)
      {
        System.out.println("Caught XMLAccessorException:");
        xae.printStackTrace(System.out);
        System.exit(1);
      }
    }
    
    private static String getURL(String hps)
    {
      /* Parse a string of format;  host:port:database */
      String url = null;
      
      if (hps != null)
      {
        int colon1 = hps.indexOf(":");
        int colon2 = hps.indexOf(":", colon1+1);
        int colon3 = hps.indexOf(":", colon2+1);
      
        // colon1 > 0 rejects a missing colon (-1) and an empty host (0). If the second colon is
        // missing, colon2 is -1 and fails the check.
        if ((colon1 > 0) && (colon2 > colon1))
        {
          String host = hps.substring(0, colon1);
          String port = hps.substring(colon1+1, colon2);
          // If the input ends just after the second colon, the sid is empty and the URL ends with
          // "/".
          String sid = colon3 > colon2 ? hps.substring(colon2+1, colon3) 
                                       : hps.substring(colon2+1);
          url = "jdbc:oracle:thin:@" + host + ":" + port +  "/" + sid;
        }
      }
      return url;
    }
    
    /**
     * Example: "h:1/s:scott/pw" gives "scott", the text between the last colon before the last
     * slash and that slash. A null hps throws NullPointerException.
     */
    private static String getUsername(String hps)
    {
    /* Parse a string of format;  host:port/sid:schema/password */

      String username = null;
      int slashPos = hps.lastIndexOf("/");

      if (slashPos != -1)
      {
        // If no colon precedes the slash, colPos is -1 and the name starts at index 0.
        int colPos = hps.lastIndexOf(":", slashPos);
        username = hps.substring(colPos+1, slashPos);
      }
      return username;
    }
    
    private static String getPassword(String hps)
    {
      /* Parse a string of format;  host:port/sid:username/password */

      String pwd = null;
      // Everything after the last slash is taken, so a password containing "/" would be cut at its
      // last slash.
      int slashPos = hps.lastIndexOf("/");

      if (slashPos != -1)
        pwd = hps.substring(slashPos+1);

      return pwd;
    }
    
    private static void usage()
    {
      System.out.println("Usage: CPDemo2 repos-host:port:sid username password username2 password2");
    }
}
