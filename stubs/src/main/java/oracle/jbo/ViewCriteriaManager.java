// Stand-in for the ADF Business Components interface oracle.jbo.ViewCriteriaManager (the framework is not available here).
package oracle.jbo;

public interface ViewCriteriaManager {
    ViewCriteria getViewCriteria(String name);
    void applyViewCriteria(ViewCriteria criteria);
    void removeApplyViewCriteriaName(String name);
    void clearViewCriterias();
    void setApplyViewCriteriaName(String name);
}
