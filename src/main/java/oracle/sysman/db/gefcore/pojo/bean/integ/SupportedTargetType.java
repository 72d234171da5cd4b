/*
 * Pairs a target type with an extractor name as two null-initialized strings; IntegratorJson keeps
 * a list of these, unchecked against Comand's extract entries.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class SupportedTargetType {
    private String target_type = null;
    private String extractor_name = null;

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setExtractor_name(String extractor_name) {
        this.extractor_name = extractor_name;
    }

    public String getExtractor_name() {
        return extractor_name;
    }
}
