/*
 * Holds a per-thread resource name that child threads inherit, and reads the groups and entities
 * the lease observer currently reports as owned. Callers bind a name before work and may unbind it
 * afterwards. The owned-resource queries go to the observer on each call and pass on its
 * ObserverNotInitialized.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.internal.lease.ObserverNotInitialized;
import oracle.sysman.emaas.cos.internal.lease.state.OCSObserverInstance;
import oracle.sysman.emaas.cos.internal.lease.types.Entity;
import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;

/*****************************************************************************
 - This class manages thread level context, specifically, it gives ability to bind resourceName with thread and get a list of resources assigned.

 ****************************************************************************/
public class ResourceContext {


    /**
     * childValue returns the parent's value, so a thread started after bindResource sees the same
     * name. A later bind in either thread does not change the other's value.
     */
    private static InheritableThreadLocal<String> resource = new InheritableThreadLocal<String>() {

        @Override
        protected String childValue(String parentValue) {
            return parentValue;
        }

        @Override
        protected String initialValue() {
            return "";


        }
    };


    public static Collection<GroupEntity> owned() throws ObserverNotInitialized {


        return OCSObserverInstance.instance().latest();

    }

    /**
     * Flattens each group into one string per element: group UUID, a dot, then entity UUID. A
     * group g1 holding e1 and e2 gives g1.e1 and g1.e2, and a group with no elements adds nothing.
     */
    public static Collection<String> ownedByNames() throws ObserverNotInitialized {


        List<String> names = new ArrayList<String>();

        final Collection<GroupEntity> entities = OCSObserverInstance.instance().latest();

        for (GroupEntity gEntity : entities) {

            for (Entity entity : gEntity.elements()) {
                names.add(gEntity.group().getUuid() + "." + entity.getUuid());
            }


        }


        return names;

    }

    public static void bindResource(String resourceName) {
        // A null name leaves any earlier binding in place.
        if (resourceName != null) {
            resource.set(resourceName);
        }
    }

    public static void unbind() {
        // After this, boundResource returns null rather than the initial value, because set(null)
        // stores null.
        resource.set(null);
    }

    public static String boundResource() {
        return resource.get();
    }

    /**
     * @return true if slice management is enabled o/w false
     */
    public static boolean isSliceManagementEnabled() {
        // The environment is checked for null first, so a missing runtime environment reports
        // false instead of throwing.
        return (null != RuntimeEnvironment.getInstance()) &&
                RuntimeEnvironment.getInstance().isSliceManagementEnabled();
    }


}
