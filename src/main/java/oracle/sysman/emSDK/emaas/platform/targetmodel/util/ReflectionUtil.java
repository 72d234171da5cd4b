package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.lang.reflect.Field;

/**
 * Reflection helpers for reading the fields of model objects by name (declared in the class of
 * the object or in one of its super classes, whatever their visibility).
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * The field of that name of the object's class or of its nearest super class declaring it.
     *
     * @throws IllegalArgumentException when no class of the hierarchy declares such a field
     */
    public static Field getFieldDef(Object obj, String fieldName) {
        Class<?> cls = obj.getClass();
        while (cls != null) {
            try {
                return cls.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        throw new IllegalArgumentException(String.format("No field [%s] in class [%s]", fieldName, obj.getClass().getName()));
    }

    /**
     * The value of the field of that name of the object.
     */
    public static Object getFieldValue(Object obj, String fieldName) throws IllegalAccessException {
        Field field = getFieldDef(obj, fieldName);
        if (!field.canAccess(java.lang.reflect.Modifier.isStatic(field.getModifiers()) ? null : obj)) {
            field.setAccessible(true);
        }
        return field.get(obj);
    }
}
