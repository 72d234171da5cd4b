// Stand-in for the UIX interface oracle.cabo.ui.data.DataSet: a list of DataObjects that is itself a DataObject.
package oracle.cabo.ui.data;

public interface DataSet extends DataObject, DataObjectList {
}
