// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentDescriptionState (the server is not available here).
// A new folder of the software library, as the caller describes it before ComponentManager.newCategory makes it.
package oracle.sysman.emSDK.swlib.component;

public class ComponentDescriptionState {
    String m_description;
    String m_displayName;
    String m_internalName;
    oracle.sysman.emSDK.swlib.URN m_parentUrn;
    public ComponentDescriptionState() {}
    public void setDescription(String a0) throws ComponentException { m_description = a0; }
    public void setDisplayName(String a0) throws ComponentException { m_displayName = a0; }
    public void setInternalName(String a0) throws ComponentException { m_internalName = a0; }
    public void setParentUrn(oracle.sysman.emSDK.swlib.URN a0) throws ComponentException { m_parentUrn = a0; }
}
