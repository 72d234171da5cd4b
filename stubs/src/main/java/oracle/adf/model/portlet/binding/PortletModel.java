// Stand-in for the class oracle.adf.model.portlet.binding.PortletModel of ADF portlet binding (the framework is not available here): the model of a portlet, holding the client ids of the components that show it.
package oracle.adf.model.portlet.binding;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class PortletModel {
    private final Set<String> portletComponentClientIds = Collections.synchronizedSet(new LinkedHashSet<>());

    public PortletModel() {}

    public Set<String> getPortletComponentClientIds() { return portletComponentClientIds; }
}
