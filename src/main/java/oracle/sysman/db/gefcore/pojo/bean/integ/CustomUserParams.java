/*
 * Describes one custom user parameter with four null-initialized text fields behind plain
 * accessors; IntegratorJson keeps a list of these.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class CustomUserParams {
    /**
     * ui_order is text, not a number, so nothing here checks that it is numeric, and if callers
     * compare it as a string, "10" sorts before "9".
     */
    private String ui_order = null;
    private String param_name = null;
    private String nls_label = null;
    private String resource_bundle = null;

    public void setUi_order(String ui_order) {
        this.ui_order = ui_order;
    }

    public String getUi_order() {
        return ui_order;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }

    public String getParam_name() {
        return param_name;
    }

    public void setNls_label(String nls_label) {
        this.nls_label = nls_label;
    }

    public String getNls_label() {
        return nls_label;
    }

    public void setResource_bundle(String resource_bundle) {
        this.resource_bundle = resource_bundle;
    }

    public String getResource_bundle() {
        return resource_bundle;
    }
}
