// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredTypeConfig {

    private final String targetType;
    private final String credType;

    /** The configuration of the credential type of the (authenticating) target type. */
    public EMCredTypeConfig(String str, String str2) {
        this.targetType = str;
        this.credType = str2;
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
        return credType;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTestClassname() {
        return testClassname;
    }

    public String getTestViewBean() {
        return testViewBean;
    }

    private String adfTestRegionTaskFlowName;

    public void setAdfTestRegionTaskFlowName(String str) {
        this.adfTestRegionTaskFlowName = str;
    }

    private java.util.HashMap<String, Integer> columnSizes;

    public void setColumnSizes(java.util.HashMap<String, Integer> hashMap) {
        this.columnSizes = hashMap;
    }
}
