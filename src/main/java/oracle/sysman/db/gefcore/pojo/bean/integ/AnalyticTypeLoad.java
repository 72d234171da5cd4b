/*
 * Holds the six text settings for a load step, one field per setting with a matching getter and
 * setter and no checks between them. Comand keeps a single instance, which is null until
 * setAnalytic_type_load runs.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class AnalyticTypeLoad {
    private String loader_name = null;
    private String loader_jar = null;
    private String loader_script = null;
    private String loader_executable = null;
    /**
     * load_runs_on and other_loader are free text; nothing here limits them to a fixed set of
     * values or requires one to be set alongside the other.
     */
    private String load_runs_on = null;
    private String other_loader = null;

    public void setLoader_name(String loader_name) {
        this.loader_name = loader_name;
    }

    public String getLoader_name() {
        return loader_name;
    }

    public void setLoader_jar(String loader_jar) {
        this.loader_jar = loader_jar;
    }

    public String getLoader_jar() {
        return loader_jar;
    }

    public void setLoader_script(String loader_script) {
        this.loader_script = loader_script;
    }

    public String getLoader_script() {
        return loader_script;
    }

    public void setLoader_executable(String loader_executable) {
        this.loader_executable = loader_executable;
    }

    public String getLoader_executable() {
        return loader_executable;
    }

    public void setLoad_runs_on(String load_runs_on) {
        this.load_runs_on = load_runs_on;
    }

    public String getLoad_runs_on() {
        return load_runs_on;
    }

    public void setOther_loader(String other_loader) {
        this.other_loader = other_loader;
    }

    public String getOther_loader() {
        return other_loader;
    }
}
