// Stand-in for the UIX class oracle.cabo.ui.data.BundleDataObject: a DataObject over a ResourceBundle (key -> string).
package oracle.cabo.ui.data;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;

public class BundleDataObject implements DataObject {

    private final ResourceBundle bundle;

    public BundleDataObject(ResourceBundle bundle) { this.bundle = bundle; }

    public ResourceBundle getResourceBundle() { return bundle; }

    public Object selectValue(RenderingContext context, Object select) {
        if (bundle == null || select == null) return null;
        try {
            return bundle.getObject(select.toString());
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
