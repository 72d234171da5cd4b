/*
 * Three null-initialized text fields with plain accessors name an analytic, an action and an
 * executable; IntegratorJson keeps a list of these, and nothing here checks the name against the
 * one in AnalyticProperties.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class Callback {
    private String analytic_short_name = null;
    private String action = null;
    private String callback_executable = null;

    public void setAnalytic_short_name(String analytic_short_name) {
        this.analytic_short_name = analytic_short_name;
    }

    public String getAnalytic_short_name() {
        return analytic_short_name;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setCallback_executable(String callback_executable) {
        this.callback_executable = callback_executable;
    }

    public String getCallback_executable() {
        return callback_executable;
    }
}
