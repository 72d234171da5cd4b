// Stand-in for the class oracle.adf.model.portlet.binding.PortletModel of the ADF framework (the framework is not available here).
package oracle.adf.model.portlet.binding;

public class PortletModel {
}
