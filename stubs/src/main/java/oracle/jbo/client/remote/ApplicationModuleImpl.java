// Stand-in for the ADF Business Components client proxy oracle.jbo.client.remote.ApplicationModuleImpl. The middle tier that
// runs exported methods is not available here: invoking one throws.
package oracle.jbo.client.remote;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;

public class ApplicationModuleImpl implements ApplicationModule {

    public ApplicationModuleImpl() { }

    public Object riInvokeExportedMethod(Object target, String methodName, String[] paramTypeNames, Object[] args) {
        throw new JboException("No application module service to run " + methodName);
    }

    public ViewObject findViewObject(String name) { return null; }
    public ApplicationModule findApplicationModule(String name) { return null; }
    public Transaction getTransaction() { return null; }
    public String getName() { return getClass().getSimpleName(); }
    public ViewObject createViewObject(String name, String defName) { throw new JboException("No application module service"); }
    public ViewObject createViewObjectFromQueryStmt(String name, String query) { throw new JboException("No application module service"); }
    public void remove() { }
}
