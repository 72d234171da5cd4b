// Stand-in for the ADF Business Components class oracle.jbo.server.ApplicationModuleImpl: holds view objects and links by name.
package oracle.jbo.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;

public class ApplicationModuleImpl implements ApplicationModule {

    private final Map<String, ViewObject> viewObjects = new ConcurrentHashMap<>();
    private final Map<String, ViewLinkImpl> viewLinks = new ConcurrentHashMap<>();
    private final Map<String, ApplicationModule> modules = new ConcurrentHashMap<>();
    private String name;
    private DBTransaction transaction;

    public ApplicationModuleImpl() { }

    protected void create() { }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    /** Adds a view object under a name, as the module's definition would. */
    public void addViewObject(String voName, ViewObject vo) {
        viewObjects.put(voName, vo);
        if (vo instanceof ViewObjectImpl) ((ViewObjectImpl) vo).setApplicationModule(this);
    }

    public void addViewLink(String linkName, ViewLinkImpl link) { viewLinks.put(linkName, link); }
    public void addApplicationModule(String amName, ApplicationModule am) { modules.put(amName, am); }

    public ViewObject findViewObject(String voName) { return voName == null ? null : viewObjects.get(voName); }
    public ViewLinkImpl findViewLink(String linkName) { return linkName == null ? null : viewLinks.get(linkName); }
    public ApplicationModule findApplicationModule(String amName) { return amName == null ? null : modules.get(amName); }

    public void setDBTransaction(DBTransaction transaction) { this.transaction = transaction; }
    public DBTransaction getDBTransaction() { return transaction; }
    /**
     * Null until setDBTransaction is called, unlike ADF, where a module always has its
     * transaction.
     */
    public Transaction getTransaction() { return transaction; }

    /**
     * The definition name is ignored, so the view object gets no query or attributes, unlike ADF,
     * which builds it from the named definition.
     */
    public ViewObject createViewObject(String voName, String defName) {
        ViewObjectImpl vo = new ViewObjectImpl(voName);
        addViewObject(voName, vo);
        return vo;
    }

    public ViewObject createViewObjectFromQueryStmt(String voName, String query) {
        ViewObjectImpl vo = new ViewObjectImpl(voName);
        vo.setQuery(query);
        addViewObject(voName, vo);
        return vo;
    }

    public void afterCommit(TransactionEvent e) { }
    public void beforeCommit(TransactionEvent e) { }
    public void remove() { viewObjects.clear(); viewLinks.clear(); modules.clear(); }
}
