// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria (the server is not available here).
// What ComponentManager.findComponents looks for: the entities of a folder, of one revision or each one's latest.
package oracle.sysman.emSDK.swlib.component;

public class ComponentSearchCriteria {
    String m_parentUrn;
    String m_revision;
    public ComponentSearchCriteria() {}
    public void setParentCategoryURN(oracle.sysman.emSDK.swlib.URN a0) throws ComponentException { m_parentUrn = a0 == null ? null : a0.toString(); }
    public void setRevision(String a0) throws ComponentException { m_revision = a0; }
}
