/*
 * Holds descriptive properties of one analytic as seven independent text fields, each read and
 * written through a plain getter and setter with no validation or derived values. Every field
 * starts as null and stays so until its setter runs; IntegratorJson holds one instance of this
 * type.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class AnalyticProperties {
    private String analytic_short_name = null;
    private String analytic_display_name = null;
    private String integration_type = null;
    private String meta_version = null;
    /**
     * visible is kept as a String, not a boolean, so any value, including null or text other than
     * true or false, is stored exactly as given.
     */
    private String visible = null;
    private String transfer_destination = null;
    private String multi_src_during_config = null;

    /**
     * Accessor names keep the field's underscores, so the JavaBeans property each pair defines is
     * named after the field itself, such as analytic_short_name.
     */
    public void setAnalytic_short_name(String analytic_short_name) {
        this.analytic_short_name = analytic_short_name;
    }

    public String getAnalytic_short_name() {
        return analytic_short_name;
    }

    public void setAnalytic_display_name(String analytic_display_name) {
        this.analytic_display_name = analytic_display_name;
    }

    public String getAnalytic_display_name() {
        return analytic_display_name;
    }

    public void setIntegration_type(String integration_type) {
        this.integration_type = integration_type;
    }

    public String getIntegration_type() {
        return integration_type;
    }

    public void setMeta_version(String meta_version) {
        this.meta_version = meta_version;
    }

    public String getMeta_version() {
        return meta_version;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getVisible() {
        return visible;
    }

    public void setTransfer_destination(String transfer_destination) {
        this.transfer_destination = transfer_destination;
    }

    public String getTransfer_destination() {
        return transfer_destination;
    }

    public void setMulti_src_during_config(String multi_src_during_config) {
        this.multi_src_during_config = multi_src_during_config;
    }

    public String getMulti_src_during_config() {
        return multi_src_during_config;
    }
}
