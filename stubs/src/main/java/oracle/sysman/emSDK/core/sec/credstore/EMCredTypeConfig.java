// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredTypeConfig {

    public EMCredTypeConfig(String str, String str2) {
    }

    private String adfNewCredTaskFlowName;

    public void setAdfNewCredTaskFlowName(String str) {
        this.adfNewCredTaskFlowName = str;
    }

    private String classname;

    public void setClassname(String str) {
        this.classname = str;
    }

    private String credTypeHandler;

    public void setCredTypeHandler(String str) {
        this.credTypeHandler = str;
    }

    private String testClassname;

    public void setTestClassname(String str) {
        this.testClassname = str;
    }

    private String testViewBean;

    public void setTestViewBean(String str) {
        this.testViewBean = str;
    }

    private String uIXFragment;

    public void setUIXFragment(String str) {
        this.uIXFragment = str;
    }

    public String getCredType() {
        return null;
    }

    public String getTargetType() {
        return null;
    }

    public String getTestClassname() {
        return null;
    }

    public String getTestViewBean() {
        return null;
    }

    public Object setAdfTestRegionTaskFlowName(String str) {
        return null;
    }

    private java.util.HashMap<String, Integer> columnSizes;

    public void setColumnSizes(java.util.HashMap<String, Integer> hashMap) {
        this.columnSizes = hashMap;
    }
}
