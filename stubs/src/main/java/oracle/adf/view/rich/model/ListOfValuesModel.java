// Stand-in for the class oracle.adf.view.rich.model.ListOfValuesModel of ADF Faces (the framework is not available here): the model behind a list-of-values field; the callers only use it as a type and through their own subclasses.
package oracle.adf.view.rich.model;

public abstract class ListOfValuesModel {
}
