// Stand-in for the ADF Faces model class oracle.adf.view.rich.model.ConjunctionCriterion: criteria joined by AND/OR.
package oracle.adf.view.rich.model;

public abstract class ConjunctionCriterion extends Criterion {
}
