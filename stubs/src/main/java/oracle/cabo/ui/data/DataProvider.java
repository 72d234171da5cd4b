// Stand-in for the UIX interface oracle.cabo.ui.data.DataProvider: gives the data objects of a page by namespace and name.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface DataProvider {
    DataObject getDataObject(RenderingContext context, String namespace, String name);
}
