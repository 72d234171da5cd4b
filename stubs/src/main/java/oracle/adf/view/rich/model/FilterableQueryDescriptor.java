// Stand-in for the ADF Faces model class oracle.adf.view.rich.model.FilterableQueryDescriptor: a query descriptor with filter values.
package oracle.adf.view.rich.model;

import java.util.Map;

public abstract class FilterableQueryDescriptor extends QueryDescriptor {

    public abstract Map<String, Object> getFilterCriteria();
    public abstract void setFilterCriteria(Map<String, Object> filterCriteria);
}
