// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.ContextData (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

public class ContextData {

    /** What a page context refers to. */
    public enum ContextType {
        TARGET,
        GROUP,
        NONE
    }

    private ContextType contextType;

    private String name;

    private String type;

    public ContextType getContextType() {
        return contextType;
    }

    public void setContextType(ContextType contextType) {
        this.contextType = contextType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
