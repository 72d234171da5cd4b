// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.ui;

public class EMLabelValue {

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    private String label;

    public void setLabel(String str) {
        this.label = str;
    }

    private String value;

    public void setValue(String str) {
        this.value = str;
    }
}
