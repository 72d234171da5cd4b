/*
 * Names a target type together with a property name and value as three null-initialized strings;
 * IntegratorJson keeps a list of these.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class ExcludedTargetType {
    private String target_type = null;
    /**
     * The property name and value are separate fields with no link enforced here, so one may be
     * set while the other stays null.
     */
    private String em_property_name = null;
    private String em_property_value = null;

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setEm_property_name(String em_property_name) {
        this.em_property_name = em_property_name;
    }

    public String getEm_property_name() {
        return em_property_name;
    }

    public void setEm_property_value(String em_property_value) {
        this.em_property_value = em_property_value;
    }

    public String getEm_property_value() {
        return em_property_value;
    }
}
