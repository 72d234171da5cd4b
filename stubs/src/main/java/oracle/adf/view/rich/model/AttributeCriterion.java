// Stand-in for the ADF Faces model class oracle.adf.view.rich.model.AttributeCriterion: a criterion on one attribute.
package oracle.adf.view.rich.model;

public abstract class AttributeCriterion extends Criterion {
}
