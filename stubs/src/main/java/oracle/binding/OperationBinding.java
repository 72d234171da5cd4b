// Stand-in for the ADF binding interface oracle.binding.OperationBinding: a bound operation with parameters.
package oracle.binding;

import java.util.List;
import java.util.Map;

public interface OperationBinding extends ControlBinding {
    Object execute();
    Map getParamsMap();
    List getErrors();
}
