// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand (the server is not available here).
package oracle.sysman.emSDK.pagemodel.menu;

public class EMNavigationMenuCommand {

    /** The item of this command, as yet without any visibility set. */
    public oracle.sysman.emSDK.pagemodel.menu.EMMenuItem getMenuItem(oracle.sysman.emSDK.pagemodel.EMContext eMContext) {
        return new EMMenuItem();
    }

    public oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult execute(oracle.sysman.emSDK.pagemodel.EMContext eMContext) {
        return null;
    }


    public String getId() {
        return null;
    }

    public Object getValue(String str) {
        return null;
    }

    private Object iconURI;

    public void setIconURI(Object value) {
        this.iconURI = value;
    }

}
