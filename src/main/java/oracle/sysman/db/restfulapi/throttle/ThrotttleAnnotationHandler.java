package oracle.sysman.db.restfulapi.throttle;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.container.DynamicFeature;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.ext.Provider;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Class to register defined throttle filter classes via
 * MaxUserRequestPerTimeInterval or MaxConcurrentAccess annotation classes for given REST APIS.
 */
@Provider
public class ThrotttleAnnotationHandler implements DynamicFeature{

    /**
     * The annotation types this feature recognises; each one names the filter class to create.
     */
    @SuppressWarnings("rawtypes")
    Class[] throttleAnnotationTypes ={
        MaxUserRequestPerTimeInterval.class,
        MaxConcurrentAccess.class
    };

    /**
     * Throttle annotation class handle to process at class or method level.
     */
    @SuppressWarnings("rawtypes")
    List<Class> throttleAnnotations = Arrays.asList(throttleAnnotationTypes);

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance("em.throttle");

    /**
     * Implementation to enable throttle filters defined via MaxUserRequestPerTimeInterval or MaxConcurrentAccess
     * annotations.
     *
     * @param resourceInfo resource info to introspect for the registered filter classes.
     *
     * @param context context feature to load the filter classes
     *
     */
    @Override
    public void configure(ResourceInfo resourceInfo, FeatureContext context) {

        Method method = resourceInfo.getResourceMethod();

        // The class-level branch is taken only when the class carries a throttle annotation;
        // otherwise method-level annotations are inspected.
        Annotation[] annotations = resourceInfo.getResourceClass().getAnnotations();

        /* skip for non oracle.sysman classes */
        if(resourceInfo.getResourceClass().getCanonicalName().indexOf("oracle.sysman.") == -1){
            // Resource classes outside oracle.sysman. get no throttle filters even when they carry
            // the annotations.
            return;
        }

        if(hasThrottleAnnotation(annotations)){
            try {
                inspectClassLevelAnnotations(resourceInfo.getResourceClass(), resourceInfo, context);
                return;
            } catch (IllegalAccessException|InstantiationException|InvocationTargetException|NoSuchMethodException e) {
                String msg = e.getMessage()==null?"null":e.getMessage();
                s_log.error("Error while registering REST resources annotation based throttle handlers:"+msg,e);
                // Errors in reflection during registration are rethrown as unchecked, so a bad
                // filterClass fails setup of that resource.
                throw new WebApplicationException(e);
            }
        }else{
            try {
                inspectMethodLevelAnnotations(method, resourceInfo, context);
                return;
            } catch (IllegalAccessException|InstantiationException|InvocationTargetException|NoSuchMethodException e) {
                String msg = e.getMessage()==null?"null":e.getMessage();
                s_log.error("Error while registering REST resources annotation based throttle handlers:"+msg,e);
                throw new WebApplicationException(e);
            }
        }
    }

    /**
     * Interrogates method level annotations and decides which filter class implementation to be enabled to apply throttle
     * logic.
     *
     * @param method API method to be introspected for any throttle class annotation
     * @param resourceInfo resource info to introspect for the registered filter classes.
     * @param context context feature to load the filter classes
     *
     */
    private void inspectMethodLevelAnnotations(Method method, ResourceInfo resourceInfo, FeatureContext context) throws InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        Annotation[] annotations = method.getAnnotations();

        for ( Annotation ann : annotations) {

            for(Class throttleAnn : throttleAnnotations){
                // Annotation types are final interfaces, so this check is true only when the type
                // is exactly one of the listed throttle annotations.
                if(ann.annotationType().isAssignableFrom(throttleAnn)){
                    registerHandler(ann, method, resourceInfo,context);
                }
            }
        }
    }

    /**
     * This method introspect resource class for any annotation's defined
     * and loads the matching filter class implementation for following
     * annotation class
     *
     *    1. MaxUserRequestPerTimeInterval
     *    2. MaxConcurrentAccess
     *
     * @param resourceClass resource class for this DynamicFeature implementation.
     * @param resourceInfo resource info of the resource being configured.
     * @param context context feature to load the filter classes.
     *
     */
    private void inspectClassLevelAnnotations(Class resourceClass, ResourceInfo resourceInfo, FeatureContext context) throws InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        Annotation[] annotations = resourceClass.getAnnotations();

        for ( Annotation ann : annotations) {
            for(Class throttleAnn : throttleAnnotations){
                if(ann.annotationType().isAssignableFrom(throttleAnn)){
                    // Registering from a class annotation applies the filter to every resource
                    // method of that class.
                    registerHandler(ann, resourceClass, resourceInfo, context);
                }
            }
        }
    }


    /**
     * Instantiates the filter class named by the throttle annotation, passing the annotation
     * to its constructor, and registers it with the feature context.
     *
     * @param annotation throttle annotation - either class or method level.
     * @param method annotated method or class.
     * @param resourceInfo resource info of the resource being configured.
     * @param context context feature to load the filter classes.
     *
     */
    @SuppressWarnings({"rawtypes","unchecked"})
    private void registerHandler(Annotation annotation, Object method, ResourceInfo resourceInfo, FeatureContext context) throws InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // The same check is repeated here to pick the constructor type that matches the
        // annotation.
        if(annotation.annotationType().isAssignableFrom(MaxUserRequestPerTimeInterval.class)){
            MaxUserRequestPerTimeInterval ann = MaxUserRequestPerTimeInterval.class.cast(annotation);
            Class handlerFilter = ann.filterClass();
            // The filter class must have a public constructor that takes exactly this annotation
            // type, or NoSuchMethodException is thrown.
            Constructor constructor = handlerFilter.getConstructor(MaxUserRequestPerTimeInterval.class);
            // One new filter instance is created for each resource method configured, but state
            // kept in static maps is shared across all of them.
            context.register(constructor.newInstance(ann));
        }else if(annotation.annotationType().isAssignableFrom(MaxConcurrentAccess.class)){
            MaxConcurrentAccess ann = MaxConcurrentAccess.class.cast(annotation);
            Class handlerFilter = ann.filterClass();
            Constructor constructor = handlerFilter.getConstructor(MaxConcurrentAccess.class);
            context.register(constructor.newInstance(ann));
        }
    }

    private boolean hasThrottleAnnotation(Annotation[] annotations) {
        for (Annotation ann : annotations) {
            if (throttleAnnotations.contains(ann.annotationType())) {
                return true;
            }
        }
        return false;
    }
}
