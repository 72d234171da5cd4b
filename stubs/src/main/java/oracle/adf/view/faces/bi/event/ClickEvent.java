// Stand-in for the class oracle.adf.view.faces.bi.event.ClickEvent of the ADF framework (the framework is not available here).
package oracle.adf.view.faces.bi.event;

public class ClickEvent {
}
