// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.target.ObjWrapper (the server is not available here).
package oracle.sysman.emInternalSDK.target;

import java.io.PrintStream;
import java.util.Locale;

/** One target a multi-target command runs on, with the command and the credentials to run it with. */
public class ObjWrapper {
    public String name;
    public String type;
    public String cmd;
    public String cmdName;

    private String dbRole;
    private String dbUserName;
    private String dbUserPwd;
    private String dbHostUserName;
    private String dbHostUserPwd;
    private PrintStream outputStream;
    private PrintStream errStream;
    private Locale locale;

    public ObjWrapper(String name, String type, String cmdName) {
        this.name = name;
        this.type = type;
        this.cmdName = cmdName;
    }

    public String getTargetName() { return name; }
    public String getTargetType() { return type; }

    public String getDBRole() { return dbRole; }
    public void setDBRole(String v) { dbRole = v; }
    public String getDBUserName() { return dbUserName; }
    public void setDBUserName(String v) { dbUserName = v; }
    public String getDBUserPwd() { return dbUserPwd; }
    public void setDBUserPwd(String v) { dbUserPwd = v; }
    public String getDBHostUserName() { return dbHostUserName; }
    public void setDBHostUserName(String v) { dbHostUserName = v; }
    public String getDBHostUserPwd() { return dbHostUserPwd; }
    public void setDBHostUserPwd(String v) { dbHostUserPwd = v; }
    public PrintStream getOutputStream() { return outputStream; }
    public void setOutputStream(PrintStream v) { outputStream = v; }
    public PrintStream getErrStream() { return errStream; }
    public void setErrStream(PrintStream v) { errStream = v; }
    public Locale getLocale() { return locale; }
    public void setLocale(Locale v) { locale = v; }

    @Override
    public String toString() { return name + ":" + type; }
}
