// Stand-in for the ADF Business Components interface oracle.jbo.ApplicationModule (the framework is not available here).
package oracle.jbo;

public interface ApplicationModule {
    ViewObject findViewObject(String name);
    ApplicationModule findApplicationModule(String name);
    Transaction getTransaction();
    String getName();
    ViewObject createViewObject(String name, String defName);
    ViewObject createViewObjectFromQueryStmt(String name, String query);
}
