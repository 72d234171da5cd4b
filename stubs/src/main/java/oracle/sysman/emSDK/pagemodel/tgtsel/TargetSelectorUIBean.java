// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean (the server is not available here).
package oracle.sysman.emSDK.pagemodel.tgtsel;

public class TargetSelectorUIBean {

    private java.util.List<oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget> selectedTargets = new java.util.ArrayList<>();

    public java.util.List<oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget> getSelectedTargets() {
        return selectedTargets;
    }

    /** The targets the user picked, as the selector dialog hands them back. */
    public void setSelectedTargets(java.util.List<oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget> targets) {
        this.selectedTargets = targets;
    }

    private oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean searchBean;

    public void setSearchBean(oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean targetSelectorSearchBean) {
        this.searchBean = targetSelectorSearchBean;
    }

    private boolean singleSelect;

    public void setSingleSelect(boolean flag) {
        this.singleSelect = flag;
    }

    /** The standard columns of the target selector table. */
    public enum TABLE_COLUMN {
        TARGET_NAME("Target Name"), TARGET_TYPE("Target Type"), HOST_NAME("Host"), CURRENT_STATUS("Status");

        private final String displayName;

        TABLE_COLUMN(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    private int simpleSearchFilters;

    public void setSimpleSearchFilters(int num) {
        this.simpleSearchFilters = num;
    }

        public oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean getSearchBean() {
        return searchBean;
    }

    private java.util.List<oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn> columns;

    public void setColumns(java.util.List<oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn> list) {
        this.columns = list;
    }

    private String pageHeader;

    public void setPageHeader(String str) {
        this.pageHeader = str;
    }

    private String instructionalText;

    public void setInstructionalText(String str) {
        this.instructionalText = str;
    }
}
