package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * `Singleton` utility class
 */
@SuppressWarnings("unused")
public final class Singleton
{
    private static final Logger LOG = LogManager.getLogger(Singleton.class);

    public static final String DEFAULT_FIELD_NAME = "instance";

    public static final String EMPTY = "";

    private Singleton()
    {
        // prevent instances;
        super();
    }

    /**
     * Retrieves an instance of class {@code singletonClass}. Caches the instance for future
     * retrievals.
     * <p>
     * To cache the instance for the {@code singletonClass} class, this requires the class
     * to have a private static field named {@link Singleton#DEFAULT_FIELD_NAME}.
     * The name of the static field can be customized by annotating the class
     * with {@link FieldName}. This field should be of the same type as the class
     * and of visibility {@code private static}. Example:
     * <pre><code>
     * <p/>
     * public class SingletonClass {
     *     private static SingletonClass instance = null;
     * }
     * <p/>
     * {@literal @}FieldName("customInstance")
     * public class AnotherSingleton {
     *     private static AnotherSingleton customInstance = null;
     * }
     * </code></pre>
     * <p/>
     * The instance is created by invoking a static no-argument factory method named by
     * {@link Factory}, or by the no-argument constructor if no method name is given.
     * The factory method must return the type of the class declaring it.
     * <p/>
     * <b>Remark about priorities<b/>
     * Candidate classes are tried in the following order until one yields an instance:
     * <ol>
     * <li>The class returned by the {@link ImplementationResolver}, if any
     * <li>The factory class named by {@link Factory}, if any
     * <li>The class named by {@link DefaultImplementation}, if any
     * <li>The class {@code singletonClass} itself
     * </ol>
     *
     * @param <T>
     * @param singletonClass - class for which instance is to be retrieved
     *
     * @return Instance of singletonClass
     */
    public static <T> T getInstance(Class<T> singletonClass) throws IllegalArgumentException
    {
        // Same as passing no resolver, so lookup starts at the Factory class.
        return getInstance(singletonClass, null);
    }

    /**
     * Retrieve an instance of class {@code clazz}
     *
     * @param <T>
     * @param singletonClass - class for which instance is to be retrieved
     * @param implResolver - the resolver for the implementation class for {@code clazz}
     *
     * @return Instance of singletonClass
     */
    public static <T> T getInstance(Class<T> singletonClass, ImplementationResolver implResolver) throws IllegalArgumentException
    {
        Field singletonVar = getField(singletonClass);

        T value = getValue(singletonVar, singletonClass);

        if (value != null) {
            return value;
        }

        synchronized (singletonClass) {
            value = getValue(singletonVar, singletonClass);
            if (value == null) {
                value = getInstanceImpl(singletonClass, implResolver);

                // Every candidate class failed or none was usable.
                if (value == null) {
                    throw new IllegalArgumentException("Could not resolve implementation for " + singletonClass.getName());
                }

                try {
                    singletonVar.set(null, value);
                }
                catch (IllegalAccessException | ClassCastException e) {
                    throw new IllegalArgumentException(getErrorMessage(singletonClass, singletonVar.getName(),
                        "could not be updated"), e);
                }
            }
        }

        return value;
    }

    /**
     * Empty annotation strings become null so they mean "constructor" and "no factory class".
     */
    private static <T> T getInstanceImpl(Class<T> clazz, ImplementationResolver implResolver)
    {
        String methodName = null;
        String className = null;

        Factory factoryAnno = clazz.getAnnotation(Factory.class);
        if (factoryAnno != null) {
            methodName = factoryAnno.methodName();
            className = factoryAnno.className();

            if (StringUtils.isEmpty(methodName)) {
                methodName = null;
            }

            if (StringUtils.isEmpty(className)) {
                className = null;
            }
        }

        Class<? extends T> resolvedClass = getResolvedClass(clazz, implResolver);
        Class<? extends T> implFactoryClass = getFactoryClass(clazz, className);
        Class<? extends T> defImplClass = getDefaultImplementationClass(clazz);

        // Order of the varargs sets priority: resolver class, factory class, default
        // implementation, then the class itself.
        return getInstanceObject(methodName, resolvedClass, implFactoryClass, defImplClass, clazz);
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> getDefaultImplementationClass(Class<T> clazz)
    {
        DefaultImplementation defImplClassAnno = clazz.getAnnotation(DefaultImplementation.class);

        Class<? extends T> defImplClass = (defImplClassAnno == null)
                ? null : (Class<? extends T>) defImplClassAnno.value();

        // A default implementation naming the class itself is dropped so the class is not tried
        // twice.
        return nullIfEquals(defImplClass, clazz);
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> getFactoryClass(Class<T> clazz, String factoryClassName)
    {
        if (factoryClassName == null) {
            return null;
        }

        try {
            Class<? extends T> factoryClass = (Class<? extends T>) Class.forName(factoryClassName);
            return nullIfEquals(factoryClass, clazz);
        }
        catch (ClassNotFoundException cnfe) {
            throw new IllegalArgumentException("Could not resolve factory class " + factoryClassName);
        }
    }

    private static <T> Class<? extends T> getResolvedClass(Class<T> clazz, ImplementationResolver implResolver)
    {
        return (implResolver == null) ? null : implResolver.getImplementationClass(clazz);
    }

    /**
     * Tries each non-null class in order; a class whose creation fails or yields null is skipped.
     */
    @SafeVarargs
    private static <T> T getInstanceObject(String methodName, Class<? extends T>... lookupClasses)
    {
        for (Class<? extends T> clazz: lookupClasses) {
            if (clazz != null) {
                T t = createInstance(clazz, methodName);
                if (t != null) {
                    return t;
                }
            }
        }

        return null;
    }

    /**
     * Any reflective failure returns null instead of throwing, so the next candidate can be tried;
     * details go only to the debug log.
     */
    @SuppressWarnings("unchecked")
    private static <T> T createInstance(Class<T> clazz, String methodName)
    {
        try {
            if (StringUtils.isEmpty(methodName)) {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                int modifiers = constructor.getModifiers();
                constructor = getAccessible(constructor, modifiers);
                return (constructor == null) ? null : constructor.newInstance();
            }
            else {
                Method method = clazz.getDeclaredMethod(methodName);
                int modifiers = method.getModifiers();
                // A method that is not static or returns another type, even a subtype, is ignored
                // rather than invoked.
                if (Modifier.isStatic(modifiers) && clazz.equals(method.getReturnType())) {
                    method = getAccessible(method, modifiers);
                    return (method == null) ? null : (T) method.invoke(null);
                }
                else {
                    return null;
                }
            }
        }
        catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Unable to get an instance of " + clazz.getName() + ": " + e.getMessage(), e);
            }
            return null;
        }
    }

    /**
     * To retrieve the name of the field, check if the {@link FieldName} annotation is
     * present. If it is, use it. Else use {@link #DEFAULT_FIELD_NAME} as the name of
     * the field.
     */
    private static Field getField(Class<?> singletonClass)
    {
        FieldName fieldNameAnno = singletonClass.getAnnotation(FieldName.class);
        String fieldName = (fieldNameAnno == null) ? DEFAULT_FIELD_NAME : fieldNameAnno.value();
        return getAccessiblePSField(singletonClass, fieldName);
    }

    /**
     * Retrieve the field with name {@code fieldName} in class {@code clazz}. The
     * field must be private static and of type {@code clazz}. The field is made
     * accessible before returning the Field object.
     *
     * @param clazz - class containing the field
     * @param fieldName - name of the field
     *
     * @return private static field of the class {@code clazz}
     */
    private static Field getAccessiblePSField(Class<?> clazz, String fieldName)
    {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            int modifiers = field.getModifiers();

            if (Modifier.isStatic(modifiers) && Modifier.isPrivate(modifiers) && clazz.equals(field.getType())) {
                return getAccessible(field, modifiers);
            }
        }
        catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(getErrorMessage(clazz, fieldName, "not found"));
        }

        // Also reached when the field exists but is not private static or has the wrong type.
        throw new IllegalArgumentException(getErrorMessage(clazz, fieldName, "is not private static"));
    }

    /**
     * Update the visibility of accessibleObj to accessible just in case if
     * visibility for the AccessibleObject is not public.
     *
     * @param accessibleObj - Object for which visibility is updated
     * @param modifiers - Modifiers if the object
     *
     * @return the object with updated visibility
     */
    private static <V extends AccessibleObject> V getAccessible(V accessibleObj, int modifiers)
    {
        if (!Modifier.isPublic(modifiers)) {
            if (!accessibleObj.isAccessible()) {
                accessibleObj.setAccessible(true);
            }
        }

        return accessibleObj;
    }

    @SuppressWarnings("unchecked")
    private static <T> T getValue(Field field, Class<T> clazz)
    {
        try {
            return (T) field.get(null);
        }
        catch (IllegalAccessException e) {
            throw new IllegalArgumentException(getErrorMessage(clazz, field.getName(), "cannot be accessed"),
                e);
        }
    }

    /**
     * valueToCompare must be non-null; a null valueToReturn passes through as null.
     */
    private static <V> V nullIfEquals(V valueToReturn, V valueToCompare)
    {
        return (valueToCompare.equals(valueToReturn)) ? null : valueToReturn;
    }

    /**
     * Create the error message with class {@code clazz} and field name {@code fieldName}
     *
     * @param fieldName - NOT NULL
     */
    private static String getErrorMessage(Class<?> clazz, String fieldName, String message)
    {
        return "Field " + clazz.getName() + "." + fieldName + " " + message;
    }

    /**
     * Annotation to specify the name of the `field` associated with the singleton.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface FieldName
    {
        String value() default DEFAULT_FIELD_NAME;
    }

    /**
     * Annotation to specify a static factory method, and optionally the class declaring
     * it, to be used to instantiate the singleton class.
     * <p/>
     * The factory method takes no arguments and must return the type of the class
     * declaring it.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Factory
    {
        /**
         * Specify the factory method name. {@code ""} if default constructor to be used.
         *
         * @return {@code ""} if default constructor, else factory method.
         */
        String methodName() default Singleton.EMPTY;

        /**
         * Fully qualified name of the class containing the factory. If this is not
         * defined then the class being annotated is assumed to be the factory class.
         *
         * @return `""` (if annotated class is factory) or name of factory class
         */
        String className() default Singleton.EMPTY;
    }

    /**
     * Use the default implementation class specified in annotation.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface DefaultImplementation
    {
        Class<?> value();
    }

    /**
     * Implementations of the interface return the implementation class of the
     * passed in type depending on the impl resolution implementation
     *
     * e.g., The lookup could be based on a configuration file/property
     */
    public static interface ImplementationResolver
    {
        /**
         * Returns the implementation class for the `bean` with type {@code clazz}
         *
         * @return `Class` or `null` when no entry found
         */
        <T> Class<? extends T> getImplementationClass(Class<T> clazz);
    }
}
