// Stand-in for the class oracle.adf.view.rich.model.TrainStopModel of ADF Faces (the framework is not available here): one stop of a train (wizard) model.
package oracle.adf.view.rich.model;

public abstract class TrainStopModel {

    /** The stop's label with its access key marker. */
    public abstract String getTextAndAccessKey();
}
