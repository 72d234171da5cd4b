// Stand-in for the class oracle.adf.view.rich.model.ListOfValuesModel of the ADF framework (the framework is not available here).
package oracle.adf.view.rich.model;

public class ListOfValuesModel {
}
