// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.logging.Logger (the server is not available here).
package oracle.sysman.emSDK.agent.logging;

public class Logger {
    public Logger() {}
    public Object debug(String a0) { return null; }
    public Object debug(String a0, Object a1) { return null; }
    public void error(String a0) { }
    public void error(String a0, Object a1) { }
    public void incident(String a0, java.sql.SQLException a1) { }
    public Object info(String a0) { return null; }
    public Object info(String a0, Object a1) { return null; }
    public boolean isDebugEnabled() { return false; }
    public boolean isTraceEnabled() { return false; }
    public Object log(java.util.logging.Level a0, String a1, Object a2) { return null; }
    public void removeAllHandlers() { }
    public Object trace(String a0) { return null; }
    public Object trace(String a0, Exception a1) { return null; }
    public void warn(String a0) { }
    public void warn(String a0, Object a1) { }
}
