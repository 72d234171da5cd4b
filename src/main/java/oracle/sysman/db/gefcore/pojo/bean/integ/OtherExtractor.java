/*
 * Describes one additional extractor by name, frequency and frequency unit, as three
 * null-initialized strings; Comand keeps a list of these.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class OtherExtractor {
    private String other_extractor_name = null;
    /**
     * The frequency is text and its unit a separate field; nothing here parses or combines them,
     * so a value such as "15" and its unit stay two untouched strings.
     */
    private String other_extractor_freq = null;
    private String other_extractor_frequom = null;

    public void setOther_extractor_name(String other_extractor_name) {
        this.other_extractor_name = other_extractor_name;
    }

    public String getOther_extractor_name() {
        return other_extractor_name;
    }

    public void setOther_extractor_freq(String other_extractor_freq) {
        this.other_extractor_freq = other_extractor_freq;
    }

    public String getOther_extractor_freq() {
        return other_extractor_freq;
    }

    public void setOther_extractor_frequom(String other_extractor_frequom) {
        this.other_extractor_frequom = other_extractor_frequom;
    }

    public String getOther_extractor_frequom() {
        return other_extractor_frequom;
    }
}
