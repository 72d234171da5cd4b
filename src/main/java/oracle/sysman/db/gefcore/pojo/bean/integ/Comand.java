/*
 * Gathers the command settings: a list of extract entries, a list of other extractors, one load
 * entry, one purge entry and an extract_runs_on string. The two lists start empty while the load
 * and purge entries start null, so code reading a freshly built object must check those two for
 * null.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

import java.util.ArrayList;

public class Comand {
    /**
     * Getters return these lists themselves, not copies, so adding to a returned list changes this
     * object; setters keep the caller's list, and passing null replaces the empty default with
     * null.
     */
    private ArrayList<AnalyticTypeExtract> analytic_type_extract = new ArrayList<AnalyticTypeExtract>();
    private String extract_runs_on = null;
    private ArrayList<OtherExtractor> other_extractor = new ArrayList<OtherExtractor>();
    private AnalyticTypeLoad analytic_type_load;
    private AnalyticTypePurge analytic_type_purge;

    public void setAnalytic_type_extract(ArrayList<AnalyticTypeExtract> analytic_type_extract) {
        this.analytic_type_extract = analytic_type_extract;
    }

    public ArrayList<AnalyticTypeExtract> getAnalytic_type_extract() {
        return analytic_type_extract;
    }

    public void setExtract_runs_on(String extract_runs_on) {
        this.extract_runs_on = extract_runs_on;
    }

    public String getExtract_runs_on() {
        return extract_runs_on;
    }

    public void setOther_extractor(ArrayList<OtherExtractor> other_extractor) {
        this.other_extractor = other_extractor;
    }

    public ArrayList<OtherExtractor> getOther_extractor() {
        return other_extractor;
    }

    public void setAnalytic_type_load(AnalyticTypeLoad analytic_type_load) {
        this.analytic_type_load = analytic_type_load;
    }

    public AnalyticTypeLoad getAnalytic_type_load() {
        return analytic_type_load;
    }

    public void setAnalytic_type_purge(AnalyticTypePurge analytic_type_purge) {
        this.analytic_type_purge = analytic_type_purge;
    }

    public AnalyticTypePurge getAnalytic_type_purge() {
        return analytic_type_purge;
    }
}
