// Stand-in for the class oracle.adf.view.core.component.portlet.PortletComponent of ADF portlet components (the framework is not available here): a portlet frame component holding its portlet model.
package oracle.adf.view.core.component.portlet;

import oracle.adf.model.portlet.binding.PortletModel;
import oracle.adf.view.core.component.customizable.ShowDetailFrame;

public class PortletComponent extends ShowDetailFrame {
    private PortletModel portletModel;

    public PortletComponent() {
        super();
    }

    public PortletModel getPortletModel() { return portletModel; }
    public void setPortletModel(PortletModel portletModel) { this.portletModel = portletModel; }
}
