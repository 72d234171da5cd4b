// Stand-in for the class oracle.adf.view.rich.model.ColumnDescriptor of the ADF framework (the framework is not available here).
package oracle.adf.view.rich.model;

public class ColumnDescriptor {
}
