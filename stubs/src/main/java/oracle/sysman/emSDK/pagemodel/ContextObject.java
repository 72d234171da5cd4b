// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.ContextObject (the server is not available here): the target a page is about (name and type) and the page's request parameters.
package oracle.sysman.emSDK.pagemodel;

public class ContextObject {

    private String name;
    private String type;
    private final java.util.Map<String, Object> paramMap = new java.util.HashMap<>();

    public ContextObject() {
    }

    public ContextObject(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.Map<String, Object> getParamMap() {
        return paramMap;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
