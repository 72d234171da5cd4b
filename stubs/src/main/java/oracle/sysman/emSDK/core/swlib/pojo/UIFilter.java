// Stand-in for the management server SDK class oracle.sysman.emSDK.core.swlib.pojo.UIFilter (the server is not available here).
package oracle.sysman.emSDK.core.swlib.pojo;

public class UIFilter {

    public UIFilter(oracle.sysman.emSDK.swlib.component.search.Filter filter) {
    }

    public void addEntityProperties(java.util.Map<oracle.sysman.emSDK.swlib.component.ComponentSubtype, java.util.List<oracle.sysman.emSDK.core.swlib.pojo.UIFilter>> map) {
    }

    public void addSubtypes(java.util.List<oracle.sysman.emSDK.swlib.component.ComponentSubtype> list) {
    }

    /** How a filter is shown in the software library search. */
    public enum MODE { SEARCH_PANEL }

    private MODE mode;

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public MODE getMode() {
        return mode;
    }

    private java.util.List<oracle.sysman.emSDK.swlib.component.ComponentType> listItemsValues;

    public void setListItemsValues(java.util.List<oracle.sysman.emSDK.swlib.component.ComponentType> list) {
        this.listItemsValues = list;
    }
}
