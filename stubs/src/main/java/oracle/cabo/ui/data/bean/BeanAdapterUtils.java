// Stand-in for the UIX class oracle.cabo.ui.data.bean.BeanAdapterUtils: exposes a JavaBean's properties as a DataObject
// (through java.beans.Introspector).
package oracle.cabo.ui.data.bean;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

public final class BeanAdapterUtils {

    private BeanAdapterUtils() { }

    public static DataObject getAdapter(Object bean) {
        if (bean == null) return null;
        if (bean instanceof DataObject) return (DataObject) bean;
        return (RenderingContext context, Object select) -> {
            if (select == null) return null;
            try {
                BeanInfo info = Introspector.getBeanInfo(bean.getClass());
                for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
                    Method read = pd.getReadMethod();
                    if (pd.getName().equals(select.toString()) && read != null) return read.invoke(bean);
                }
                return null;
            } catch (IntrospectionException | ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot read property " + select + " of " + bean.getClass().getName(), e);
            }
        };
    }
}
