// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentManager (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class ComponentManager {
    public ComponentManager() {}
    public void addAttachment(oracle.sysman.emSDK.swlib.URN a0, String a1, String a2, Object a3, String a4, boolean a5) throws oracle.sysman.emSDK.swlib.component.ComponentException, oracle.sysman.emSDK.swlib.storage.txfr.TransferException, oracle.sysman.emSDK.swlib.storage.StorageException { }
    public void deleteComponent(oracle.sysman.emSDK.swlib.URN a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { }
    public oracle.sysman.emSDK.swlib.component.ComponentSummary[] findComponents(oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.Component[] getAllRevisions(oracle.sysman.emSDK.swlib.URN a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.ComponentCategory getCategory(oracle.sysman.emSDK.swlib.URN a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getCategoryInternalPath(oracle.sysman.emSDK.swlib.URN a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.Component getComponent(oracle.sysman.emSDK.swlib.URN a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getComponentInternalPath(oracle.sysman.emSDK.swlib.URN a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.ComponentManager getComponentManager() { return null; }
    public String getComponentPath(oracle.sysman.emSDK.swlib.URN a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public String getComponentPath(oracle.sysman.emSDK.swlib.URN a0, java.util.Locale a1) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.ComponentState getComponentState(oracle.sysman.emSDK.swlib.URN a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.storage.FileSet<oracle.sysman.emSDK.swlib.storage.FileEntry> getFileSetForInternalPath(String a0, Object a1) { return null; }
    public oracle.sysman.emSDK.swlib.component.ComponentCategory getRootCategory() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.search.SearchManager getSearchManager() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.URN getURNForInternalPath(String a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public void grantViewPriv(oracle.sysman.emSDK.swlib.URN a0, String a1) throws oracle.sysman.emSDK.swlib.component.ComponentException { }
    public boolean hasDeletePriv(oracle.sysman.emSDK.swlib.URN a0) { return false; }
    public boolean hasEditPriv(oracle.sysman.emSDK.swlib.URN a0) throws java.sql.SQLException, oracle.sysman.emSDK.swlib.component.ComponentException, oracle.sysman.emSDK.swlib.UrnException { return false; }
    public oracle.sysman.emSDK.swlib.component.ComponentCategory newCategory(oracle.sysman.emSDK.swlib.component.ComponentDescriptionState a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.Component newComponent(oracle.sysman.emSDK.swlib.component.ComponentState a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public void setState(oracle.sysman.emSDK.swlib.component.ComponentState a0, oracle.sysman.emSDK.swlib.component.StateType a1) throws oracle.sysman.emSDK.swlib.component.ComponentException { }
    public oracle.sysman.emSDK.swlib.component.Component updateComponent(oracle.sysman.emSDK.swlib.component.ComponentState a0, boolean a1) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.Component uploadFiles(oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo a0) throws oracle.sysman.emSDK.swlib.component.ComponentException, oracle.sysman.emSDK.swlib.storage.txfr.TransferException, oracle.sysman.emSDK.swlib.storage.StorageException { return null; }
}
