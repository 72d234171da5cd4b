/*
 * Holds one name and value pair as two null-initialized strings; IntegratorJson keeps a list of
 * these, and duplicate names are neither detected nor merged.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class CustRuntimeParams {
    private String property_name = null;
    private String property_value = null;

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_value(String property_value) {
        this.property_value = property_value;
    }

    public String getProperty_value() {
        return property_value;
    }
}
