// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.ISwbPageView (the server is not available here).
// A workbench page's view over its model.
package oracle.sysman.emSDK.swb.console;

public class ISwbPageView {
    private final ISwbPageModel m_model;
    public ISwbPageView() { this(new ISwbPageModel()); }
    public ISwbPageView(ISwbPageModel model) { m_model = model; }
    public ISwbPageModel getModel() { return m_model; }
}
