/*
 * Holds the user-set extraction and retention settings: a frequency and its unit, a dump location,
 * a list of credential entries, a default credential name, and a retention with its unit. Every
 * value is a string except the credentials list, which starts empty; IntegratorJson holds one
 * instance, null until set.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

import java.util.ArrayList;

public class UserParameters {
    private String extract_frequency = null;
    private String extract_freq_uom = null;
    private String extract_dump_loc = null;
    private ArrayList<Credentials> credentials = new ArrayList<Credentials>();
    /**
     * default_credential is a separate string, not a reference into the credentials list, so
     * nothing here ensures it names one of those entries.
     */
    private String default_credential = null;
    /**
     * retention and retention_uom are kept apart as text, like the extract frequency pair, and no
     * unit conversion or numeric parsing happens here.
     */
    private String retention = null;
    private String retention_uom = null;

    public void setExtract_frequency(String extract_frequency) {
        this.extract_frequency = extract_frequency;
    }

    public String getExtract_frequency() {
        return extract_frequency;
    }

    public void setExtract_freq_uom(String extract_freq_uom) {
        this.extract_freq_uom = extract_freq_uom;
    }

    public String getExtract_freq_uom() {
        return extract_freq_uom;
    }

    public void setExtract_dump_loc(String extract_dump_loc) {
        this.extract_dump_loc = extract_dump_loc;
    }

    public String getExtract_dump_loc() {
        return extract_dump_loc;
    }

    public void setCredentials(ArrayList<Credentials> credentials) {
        this.credentials = credentials;
    }

    public ArrayList<Credentials> getCredentials() {
        return credentials;
    }

    public void setDefault_credential(String default_credential) {
        this.default_credential = default_credential;
    }

    public String getDefault_credential() {
        return default_credential;
    }

    public void setRetention(String retention) {
        this.retention = retention;
    }

    public String getRetention() {
        return retention;
    }

    public void setRetention_uom(String retention_uom) {
        this.retention_uom = retention_uom;
    }

    public String getRetention_uom() {
        return retention_uom;
    }
}
