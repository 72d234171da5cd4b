// Stand-in for the class oracle.viz.iview.InteractionProperties of the visualization library (the framework is not available here): the image-map event texts of a node or control.
package oracle.viz.iview;

public class InteractionProperties {
    public String onMouseOut;
    public String onMouseOver;
    public String hRef;
    public String onClick;
    public String alt;
    public String title;

    public InteractionProperties() {}
}
