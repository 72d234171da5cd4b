/*
 * Groups the four text settings of one extractor entry, each a null-initialized field behind a
 * getter and setter; Comand keeps a list of these.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class AnalyticTypeExtract {
    /**
     * SupportedTargetType also has an extractor_name field, but no code here links the two, so
     * keeping them in step is left to whoever fills the beans.
     */
    private String extractor_name = null;
    private String extractor_jar = null;
    private String extract_script = null;
    private String extract_executable = null;

    public void setExtractor_name(String extractor_name) {
        this.extractor_name = extractor_name;
    }

    public String getExtractor_name() {
        return extractor_name;
    }

    public void setExtractor_jar(String extractor_jar) {
        this.extractor_jar = extractor_jar;
    }

    public String getExtractor_jar() {
        return extractor_jar;
    }

    public void setExtract_script(String extract_script) {
        this.extract_script = extract_script;
    }

    public String getExtract_script() {
        return extract_script;
    }

    public void setExtract_executable(String extract_executable) {
        this.extract_executable = extract_executable;
    }

    public String getExtract_executable() {
        return extract_executable;
    }
}
