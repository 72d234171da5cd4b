// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean (the server is not available here).
package oracle.sysman.emSDK.tgt.sel;

public class TargetSelectionUIBean {

    public void SetTargetSelectionTypes(String[] strings, boolean flag) {
    }

    private java.util.ArrayList<SelectedTarget> selectedTargets = new java.util.ArrayList<>();

    /** The targets the user selected on the selector page (see TargetSelectionUtil.getTargetSelectionUIBean). */
    public java.util.ArrayList getSelectedTargets() {
        return selectedTargets;
    }

    void setSelectedTargets(java.util.ArrayList<SelectedTarget> targets) {
        this.selectedTargets = targets;
    }

    String getReturnURL() {
        return returnURL;
    }

    private String[] childTypes;

    public void setChildTypes(String[] strings) {
        this.childTypes = strings;
    }

    private boolean keepPreviousSelection;

    public void setKeepPreviousSelection(boolean flag) {
        this.keepPreviousSelection = flag;
    }

    private String returnURL;

    public void setReturnURL(String str) {
        this.returnURL = str;
    }

    private boolean searchOnLoad;

    public void setSearchOnLoad(boolean flag) {
        this.searchOnLoad = flag;
    }

    private oracle.sysman.emSDK.tgt.sel.SearchParamBean searchParamBean;

    public void setSearchParamBean(oracle.sysman.emSDK.tgt.sel.SearchParamBean searchParamBean) {
        this.searchParamBean = searchParamBean;
    }

    private boolean showAllChildType;

    public void setShowAllChildType(boolean flag) {
        this.showAllChildType = flag;
    }

    private boolean showAllTargetType;

    public void setShowAllTargetType(boolean flag) {
        this.showAllTargetType = flag;
    }

    private boolean showOnHost;

    public void setShowOnHost(boolean flag) {
        this.showOnHost = flag;
    }

    private String[] tableColumns;

    public void setTableColumns(String[] strings) {
        this.tableColumns = strings;
    }

    private String[] targetTypes;

    public void setTargetTypes(String[] strings) {
        this.targetTypes = strings;
    }

    private boolean allowOnlySingleSelection;

    public void setAllowOnlySingleSelection(boolean flag) {
        this.allowOnlySingleSelection = flag;
    }

    private String searchType;

    public void setSearchType(String str) {
        this.searchType = str;
    }

    private String targetPrivilege;

    public void setTargetPrivilege(String str) {
        this.targetPrivilege = str;
    }

    private String targetSelectionPageHeader;

    public void setTargetSelectionPageHeader(String str) {
        this.targetSelectionPageHeader = str;
    }
}
