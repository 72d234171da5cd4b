// Stand-in for the class oracle.adf.view.core.component.portlet.PortletComponent of the ADF framework (the framework is not available here).
package oracle.adf.view.core.component.portlet;

public class PortletComponent {
}
