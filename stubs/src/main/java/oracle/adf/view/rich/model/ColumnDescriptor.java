// Stand-in for the class oracle.adf.view.rich.model.ColumnDescriptor of ADF Faces (the framework is not available here): describes one column of a list-of-values table; the callers only use it as a type and through their own subclasses.
package oracle.adf.view.rich.model;

public abstract class ColumnDescriptor {
}
