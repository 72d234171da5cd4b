// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.BeanUtil (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class BeanUtil {

    /** The value of the bean's property of that name, read through its getter; a property the bean lacks is refused. */
    public static Object readBeanProperty(Object value, String str) {
        try {
            for (java.beans.PropertyDescriptor property : java.beans.Introspector.getBeanInfo(value.getClass()).getPropertyDescriptors()) {
                if (property.getName().equals(str) && property.getReadMethod() != null) {
                    return property.getReadMethod().invoke(value);
                }
            }
        } catch (java.beans.IntrospectionException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        }
        throw new IllegalArgumentException(value.getClass().getName() + " has no readable property " + str);
    }

    public static void setPropertiesFromRequest(Object value, javax.servlet.http.HttpServletRequest httpServletRequest, java.util.Hashtable hashtable) {
        setPropertiesFromRequest(value, httpServletRequest, hashtable, null);
    }

    /**
     * Sets each writable property of the bean that the request has a parameter of the same name for
     * (text, number or boolean), as a page's form posts it; a checkbox named in checkboxes that the
     * request lacks (an unchecked box posts nothing) is set to false. A table's data source (a bean
     * with setDataAt(row, column, value)) takes the cells a page's table posts, {@code TABLE:COLUMN:ROW}
     * (column and row counted from 0). A value the setter refuses goes into errors under the
     * parameter's name.
     */
    @SuppressWarnings("unchecked")
    public static void setPropertiesFromRequest(Object value, javax.servlet.http.HttpServletRequest httpServletRequest, java.util.Hashtable hashtable, java.util.Vector vector) {
        if (value == null || httpServletRequest == null) {
            return;
        }
        java.beans.PropertyDescriptor[] properties;
        try {
            properties = java.beans.Introspector.getBeanInfo(value.getClass()).getPropertyDescriptors();
        } catch (java.beans.IntrospectionException e) {
            throw new IllegalArgumentException(e);
        }
        for (java.beans.PropertyDescriptor property : properties) {
            java.lang.reflect.Method setter = property.getWriteMethod();
            String text = httpServletRequest.getParameter(property.getName());
            if (setter == null || (text == null && (vector == null || !vector.contains(property.getName())))) {
                continue;
            }
            Class<?> t = setter.getParameterTypes()[0];
            try {
                if (t == String.class) {
                    setter.invoke(value, text);
                } else if (t == boolean.class || t == Boolean.class) {
                    setter.invoke(value, text != null && !text.isEmpty() && !"false".equalsIgnoreCase(text) && !"off".equalsIgnoreCase(text));
                } else if (text == null) {
                    continue;
                } else if (t == int.class || t == Integer.class) {
                    setter.invoke(value, Integer.valueOf(text.trim()));
                } else if (t == long.class || t == Long.class) {
                    setter.invoke(value, Long.valueOf(text.trim()));
                } else if (t == short.class || t == Short.class) {
                    setter.invoke(value, Short.valueOf(text.trim()));
                } else if (t == double.class || t == Double.class) {
                    setter.invoke(value, Double.valueOf(text.trim()));
                } else if (t == float.class || t == Float.class) {
                    setter.invoke(value, Float.valueOf(text.trim()));
                }
            } catch (java.lang.reflect.InvocationTargetException e) {
                if (hashtable != null) {
                    hashtable.put(property.getName(), String.valueOf(e.getCause().getMessage()));
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                if (hashtable != null) {
                    hashtable.put(property.getName(), e.toString());
                }
            }
        }
        java.lang.reflect.Method cells;
        try {
            cells = value.getClass().getMethod("setDataAt", int.class, int.class, Object.class);
        } catch (NoSuchMethodException e) {
            return;
        }
        for (java.util.Enumeration<String> names = httpServletRequest.getParameterNames(); names.hasMoreElements();) {
            String name = names.nextElement();
            String[] cell = name.split(":");
            if (cell.length != 3 || !cell[1].matches("\\d+") || !cell[2].matches("\\d+")) {
                continue;
            }
            try {
                cells.invoke(value, Integer.valueOf(cell[2]), Integer.valueOf(cell[1]), httpServletRequest.getParameter(name));
            } catch (java.lang.reflect.InvocationTargetException e) {
                if (hashtable != null) {
                    hashtable.put(name, String.valueOf(e.getCause().getMessage()));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Copies the named request parameters into the bean's properties of the same name (String,
     * int, long or boolean setters); parameters absent from the request are left alone.
     */
    public static void setProperties(Object bean, javax.servlet.http.HttpServletRequest request, String[] names) {
        if (bean == null || request == null || names == null) {
            return;
        }
        for (String name : names) {
            String value = request.getParameter(name);
            if (value == null || name.isEmpty()) {
                continue;
            }
            String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            for (java.lang.reflect.Method m : bean.getClass().getMethods()) {
                if (!m.getName().equals(setter) || m.getParameterCount() != 1) {
                    continue;
                }
                Class<?> t = m.getParameterTypes()[0];
                try {
                    if (t == String.class) {
                        m.invoke(bean, value);
                    } else if (t == int.class || t == Integer.class) {
                        m.invoke(bean, Integer.valueOf(value.trim()));
                    } else if (t == long.class || t == Long.class) {
                        m.invoke(bean, Long.valueOf(value.trim()));
                    } else if (t == boolean.class || t == Boolean.class) {
                        m.invoke(bean, Boolean.valueOf(value.trim()));
                    } else {
                        continue;
                    }
                    break;
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    // a value the setter does not take leaves the property unchanged
                }
            }
        }
    }
}
