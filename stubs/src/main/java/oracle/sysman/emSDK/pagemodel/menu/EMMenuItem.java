// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.menu.EMMenuItem (the server is not available here).
package oracle.sysman.emSDK.pagemodel.menu;

public class EMMenuItem {

    private Boolean visible;

    public void setVisible(Boolean flag) {
        this.visible = flag;
    }

    public boolean isVisible() {
        return visible != null && visible;
    }

        private String id;

    public String getId() {
        return id;
    }

    public void setId(String str) {
        this.id = str;
    }

    private boolean disabled;

    public void setDisabled(boolean flag) {
        this.disabled = flag;
    }
}
