// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class DefaultCLIControllerContext {
    private final java.util.List<DefaultVerbHandler> handlers = new java.util.ArrayList<>();
    private final java.util.Map<String, NLSKey> helpGroups = new java.util.LinkedHashMap<>();
    private final java.util.Map<String, Object> resourceProviders = new java.util.LinkedHashMap<>();

    public DefaultCLIControllerContext() {}
    public DefaultCLIControllerContext(DefaultVerbHandler a0, DefaultVerbHandler a1, DefaultVerbHandler a2, DefaultVerbHandler a3) {
        this(a0, a1, a2, a3, null);
    }
    public DefaultCLIControllerContext(DefaultVerbHandler a0, DefaultVerbHandler a1, DefaultVerbHandler a2, DefaultVerbHandler a3, DefaultVerbHandler a4) {
        for (DefaultVerbHandler h : new DefaultVerbHandler[] { a0, a1, a2, a3, a4 })
            if (h != null && !handlers.contains(h)) handlers.add(h);
    }
    public java.util.List<DefaultVerbHandler> getVerbHandlers() { return handlers; }
    public void registerHelpGroup(String name, NLSKey title) { helpGroups.put(name, title); }
    public java.util.Map<String, NLSKey> getHelpGroups() { return helpGroups; }
    public void registerVerbResourceProvider(String resource, Object provider) { resourceProviders.put(resource, provider); }
    public Object getVerbResourceProvider(String resource) { return resourceProviders.get(resource); }
}
