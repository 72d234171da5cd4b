// Stand-in for the ADF Faces model class oracle.adf.view.rich.model.Criterion: one criterion of a query.
package oracle.adf.view.rich.model;

public abstract class Criterion {
}
