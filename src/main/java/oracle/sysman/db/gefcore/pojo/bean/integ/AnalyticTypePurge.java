/*
 * Holds the two text settings for a purge step behind plain accessors; both start null, and Comand
 * keeps at most one instance, null until set.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class AnalyticTypePurge {
    private String purge_script = null;
    private String purge_executable = null;

    public void setPurge_script(String purge_script) {
        this.purge_script = purge_script;
    }

    public String getPurge_script() {
        return purge_script;
    }

    public void setPurge_executable(String purge_executable) {
        this.purge_executable = purge_executable;
    }

    public String getPurge_executable() {
        return purge_executable;
    }
}
