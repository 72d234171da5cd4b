// Stand-in for the class oracle.adf.view.rich.component.customizable.ShowDetailFrame of the ADF framework (the framework is not available here).
package oracle.adf.view.rich.component.customizable;

public class ShowDetailFrame {
}
