// Stand-in for the ADF class oracle.adf.model.BindingContext: the binding containers of the current request. The host sets the
// current context; without one, an empty context is used.
package oracle.adf.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.binding.BindingContainer;

public class BindingContext {

    /**
     * This stub keeps one context per thread and gives a new empty one on first use, while ADF
     * keeps the binding context in the session.
     */
    private static final ThreadLocal<BindingContext> CURRENT = ThreadLocal.withInitial(BindingContext::new);

    private final Map<String, DCBindingContainer> containers = new ConcurrentHashMap<>();
    private final Map<String, DCDataControl> dataControls = new ConcurrentHashMap<>();
    private BindingContainer currentBindings;

    public BindingContext() { }

    public static BindingContext getCurrent() { return CURRENT.get(); }

    public static void setCurrent(BindingContext context) {
        if (context == null) CURRENT.remove(); else CURRENT.set(context);
    }

    public BindingContainer getCurrentBindingsEntry() { return currentBindings; }
    public void setCurrentBindingsEntry(BindingContainer bindings) { this.currentBindings = bindings; }

    public DCBindingContainer findBindingContainer(String name) { return name == null ? null : containers.get(name); }
    public void addBindingContainer(String name, DCBindingContainer container) { containers.put(name, container); }

    public DCDataControl findDataControl(String name) { return name == null ? null : dataControls.get(name); }
    public void addDataControl(String name, DCDataControl dataControl) { dataControls.put(name, dataControl); }
}
