/*
 * Keeps per-thread RBAC state in four ThreadLocals: a string map context, a list of compartment
 * mappings, an operation privilege string and an internal-call flag. The static getters and
 * setters read and replace each value for the current thread only. invalidate drops all four so
 * the next read rebuilds the defaults, while clear installs fresh defaults at once.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class that contains information related to RBAC context.
 * 
 */
public class RBACThreadContext {

    /**
     * Each thread first sees its own new empty HashMap; after set(null), get returns null instead
     * of a new map.
     */
    private static ThreadLocal<Map<String, String>> rbacContextThreadLocal = new ThreadLocal<Map<String, String>>() {

	@Override
	protected Map<String, String> initialValue() {
	    return new HashMap<String, String>();
	}
    };

    private static ThreadLocal<List<RbacCompartmentMapping>> rbacCompartmentMappings = new ThreadLocal<List<RbacCompartmentMapping>>() {

	@Override
	protected List<RbacCompartmentMapping> initialValue() {
	    return new ArrayList<RbacCompartmentMapping>();
	}
    };

    private static ThreadLocal<String> rbacOpPrivilege = new ThreadLocal<String>() {

	@Override
	protected String initialValue() {
	    return null;
	}
    };

    /**
     * Defaults to true, so a thread that never sets it is treated as an internal call.
     */
    private static ThreadLocal<Boolean> rbacContextInternalCall = new ThreadLocal<Boolean>() {

	@Override
	protected Boolean initialValue() {
	    return true;
	}
    };

    /**
     * Stores the caller's map itself, so changes made to it afterwards are seen by later
     * getRBACContext calls on the same thread.
     */
    public static void setRBACContext(Map<String, String> rbacContext) {
	rbacContextThreadLocal.set(rbacContext);
    }

    public static Map<String, String> getRBACContext() {
	return rbacContextThreadLocal.get();
    }

    public static String getRbacContextThreadLocalOpPrivilege() {
	return rbacOpPrivilege.get();
    }

    public static void setRbacContextThreadLocalOpPrivilege(String rbacCtxThreadLocalOpPrivilege) {
	rbacOpPrivilege.set(rbacCtxThreadLocalOpPrivilege);
    }

    public static List<RbacCompartmentMapping> getRbacCompartmentMappings() {
	return rbacCompartmentMappings.get();
    }

    public static void setRbacCompartmentMappings(List<RbacCompartmentMapping> aRbacCompartmentMappings) {
	rbacCompartmentMappings.set(aRbacCompartmentMappings);
    }

    public static Boolean getRbacContextInternalCall() {
	return rbacContextInternalCall.get();
    }

    public static void setRbacContextInternalCall(Boolean isInternalCall) {
	rbacContextInternalCall.set(isInternalCall);
    }

    /**
     * remove deletes this thread's entries, so values set during one task do not stay on a reused
     * thread; the next get calls initialValue again.
     */
    public static void invalidate() {
	rbacContextThreadLocal.remove();
	rbacCompartmentMappings.remove();
	rbacOpPrivilege.remove();
	rbacContextInternalCall.remove();
    }

    public static void clear() {
	rbacContextThreadLocal.set(new HashMap<String, String>());
	rbacCompartmentMappings.set(new ArrayList<RbacCompartmentMapping>());
	rbacOpPrivilege.set(null);
	rbacContextInternalCall.set(true);
    }

}
