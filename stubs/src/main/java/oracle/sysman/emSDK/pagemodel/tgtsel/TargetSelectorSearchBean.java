// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean (the server is not available here).
package oracle.sysman.emSDK.pagemodel.tgtsel;

public class TargetSelectorSearchBean {

    private java.util.List<String> targetTypesToChooseFrom;

    public void setTargetTypesToChooseFrom(java.util.List<String> arrayList) {
        this.targetTypesToChooseFrom = arrayList;
    }

        public java.util.List<String> getPropertiesToFetch() {
        return propertiesToFetch;
    }

    private java.util.List<oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter> hiddenFilters;

    public void setHiddenFilters(java.util.List<oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter> list) {
        this.hiddenFilters = list;
    }

    private java.util.List<String> targetTypes;

    public void setTargetTypes(java.util.List<String> list) {
        this.targetTypes = list;
    }

        public java.util.List<oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter> getHiddenFilters() {
        return hiddenFilters;
    }

    private java.util.List<oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup> filterGroups;

    public void setFilterGroups(java.util.List<oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup> list) {
        this.filterGroups = list;
    }

    private boolean includeSimpleSearch;

    public void setIncludeSimpleSearch(boolean flag) {
        this.includeSimpleSearch = flag;
    }

    private java.util.List<String> propertiesToFetch;

    public void setPropertiesToFetch(java.util.List<String> list) {
        this.propertiesToFetch = list;
    }

    private String targetPrivilege;

    public void setTargetPrivilege(String str) {
        this.targetPrivilege = str;
    }
}
