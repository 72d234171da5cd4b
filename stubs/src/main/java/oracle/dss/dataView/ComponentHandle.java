// Stand-in for the interface oracle.dss.dataView.ComponentHandle of the BI data-view library (the framework is not available here): identifies the part of a chart an event is about.
package oracle.dss.dataView;

public interface ComponentHandle {
}
