/*
 * Changes a database user's password by logging in to the target database with the old password
 * and running an ALTER USER statement that supplies both the new and the old password.
 * getTargetConnection looks up the target's TNS address through the repository connection and
 * opens a connection with the given credentials. checkUserName and checkPassword screen the values
 * before they are concatenated into the SQL text. Exceptions raised inside changePassword's try
 * block are turned into a ChangePasswordResponse with a status code and message instead of
 * propagating.
 */
package oracle.sysman.db.adm.sec;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.creds.ChangePasswordRequest;
import oracle.sysman.emSDK.creds.ChangePasswordResponse;
import oracle.sysman.emSDK.creds.IChangeTargetPassword;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/*
 * Implementation of the interface IChangeTargetPassword 
 * Executes an SQL statement to change password
 */
public class ChangeDBPassword implements IChangeTargetPassword
{
    /*
     *  Get a Connection to the target.
     */
    private static Connection getTargetConnection(Connection repConn,
                                                  String     targetType,
                                                  String     targetName,
                                                  DBCreds    cred) 
        throws SQLException
    {
        Connection         connection = null;
        ConnectionService  connSrv = ConnectionService.getInstance();
        String             tnsaddr = null;

        // Only the exact string "rac_database" takes the getRacTNSAddr lookup. Any other type,
        // including a different letter case, is resolved by name and type through getTNSAddr.
        if (targetType.equals("rac_database") )
            tnsaddr = CredsUtil.getRacTNSAddr(repConn, targetName);
        else
            tnsaddr = CredsUtil.getTNSAddr(repConn, targetName, targetType);
        
        // The caller owns the returned connection and must close it; changePassword does this in
        // its finally block.
        connection = connSrv.createConnection(CredsUtil.formDescriptor(tnsaddr), 
                                              cred, false, false);
        return connection;
    }

    /*
     *  Accept only a user name that is a plain (unquoted) identifier.
     */
    private static String checkUserName(String name)
    {
        // A name passes only if it starts with a letter and every later character is a letter,
        // digit, '_', '$' or '#'. Character.isLetter also accepts non-ASCII letters. For example
        // "SCOTT_1" passes, while "1ABC", "a-b", "" and null throw.
        if (name == null || name.length() == 0 ||
            !Character.isLetter(name.charAt(0)))
            throw new IllegalArgumentException("Invalid user name: " + name);
        for (int i = 1; i < name.length(); i++)
        {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#')
                throw new IllegalArgumentException("Invalid user name: " + name);
        }
        // The name is returned unchanged so the check can be written inline while the SQL string
        // is built.
        return name;
    }

    /*
     *  A password is written as a quoted identifier, which cannot hold
     *  a double quote.
     */
    private static String checkPassword(String password)
    {
        // A null password, or one containing a double quote or NUL character, is rejected. An
        // empty string passes this check.
        if (password == null || password.indexOf('"') >= 0 ||
            password.indexOf('\0') >= 0)
            throw new IllegalArgumentException("Invalid password");
        return password;
    }


    /**
    * @description
    *       changePassword
    * @param
    *      <code>ChangePasswordRequest reqObj</code> 
    * @return
    *    "ChangePasswordResponse" with the status(success/failure) of the 
    * password change and a descriptive message about the same. 
    */
    public ChangePasswordResponse changePassword(ChangePasswordRequest reqObj)
    {
        Statement stmt                  = null;
        ChangePasswordResponse respObj  = null;
        Connection con    = null;
        String connectString            = null;      
        String userName                 = reqObj.getUserName();
        String targetName               = reqObj.getTargetName();

        try 
        {                                           
            // The old password is used as the login credential, with the role string "NORMAL". A
            // failed login surfaces as the SQLException handled below.
            DBCreds           oldcred = DBCreds.createDBCreds(userName,
                                                              reqObj.getOldPassword(),
                                                              "NORMAL");

            con = getTargetConnection(reqObj.getReposConnection(),
                                      reqObj.getTargetType(),
                                      reqObj.getTargetName(),
                                      oldcred);

            // The names are checked only after the connection is open, so a connection failure is
            // reported before any bad input. For user SCOTT, new password tiger2 and old password
            // tiger, the text is: alter user SCOTT identified by "tiger2" replace "tiger".
            String dmlSQLString = "alter user "+checkUserName(userName)+" identified by \""+
                                   checkPassword(reqObj.getNewPassword())+"\" replace \""+
                                   checkPassword(reqObj.getOldPassword())+"\"";
            stmt = con.createStatement();
            stmt.executeUpdate(dmlSQLString);
            // Status 1 marks success.
            respObj = new ChangePasswordResponse(1,
                                                 "Successfully changed password for user:"+userName+
                                                 "on database target: " + targetName);
        }
        catch (java.sql.SQLException sqlEx) 
        {
            // This same message prefix is used whether the SQLException came from connecting or
            // from executing the ALTER. The status is the driver's error code.
            String errMsg = "Could not connect to target database :"+ targetName +
                            "  to change password for user: " + userName + " \n";
            respObj = new ChangePasswordResponse(sqlEx.getErrorCode(), errMsg+ sqlEx.getMessage());
            sqlEx.printStackTrace();                                          
        } 
        catch (Exception e) 
        {
            // Status 0 covers the IllegalArgumentException thrown by the checks above, carrying
            // the check's message.
            respObj = new ChangePasswordResponse(0, e.getMessage());
            e.printStackTrace();
        }
        finally 
        {
            try 
            {
                // The statement is closed before the connection it came from.
                if (stmt != null) stmt.close();
                if (con != null) con.close();
            } 
            catch (java.sql.SQLException sqlExp) 
            {
                // A failure while closing is reported only when no response was built above.
                if (respObj == null)
                    respObj = new ChangePasswordResponse(sqlExp.getErrorCode(), sqlExp.getMessage());
                sqlExp.printStackTrace();
            }
        }
        // This is the respObj set by the try block or by one of the catch blocks.
        return respObj;
    }


}
