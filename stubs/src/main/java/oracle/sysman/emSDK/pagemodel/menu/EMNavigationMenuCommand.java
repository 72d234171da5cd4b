// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand (the server is not available here).
package oracle.sysman.emSDK.pagemodel.menu;

/** A command of a target's menu: its id and values come from the menu's definition (the server sets them on it). */
public class EMNavigationMenuCommand {

    private String id;
    private final java.util.Map<String, Object> values = new java.util.HashMap<>();
    private Object iconURI;

    public String getId() {
        return id;
    }

    /** The command's id, from the menu's definition. */
    public void setId(String str) {
        this.id = str;
    }

    /** A value of the command's definition; null for a name it doesn't define. */
    public Object getValue(String str) {
        return values.get(str);
    }

    public void setValue(String str, Object value) {
        values.put(str, value);
    }

    public void setIconURI(Object value) {
        this.iconURI = value;
    }

    /** The item of this command (with its id), as yet without any visibility set. */
    public oracle.sysman.emSDK.pagemodel.menu.EMMenuItem getMenuItem(oracle.sysman.emSDK.pagemodel.EMContext eMContext) {
        EMMenuItem item = new EMMenuItem();
        item.setId(id);
        return item;
    }

    /** Runs the command for the page's context: a result carrying the command's values as its parameters, with no outcome of its own. */
    public oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult execute(oracle.sysman.emSDK.pagemodel.EMContext eMContext) {
        EMMenuCommandResult result = new EMMenuCommandResult();
        java.util.Map<String, String> params = new java.util.HashMap<>();
        values.forEach((k, v) -> params.put(k, v == null ? null : v.toString()));
        result.setParamsMap(params);
        return result;
    }
}
