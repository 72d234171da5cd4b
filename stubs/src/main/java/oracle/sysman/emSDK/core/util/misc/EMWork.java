// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.util.misc.EMWork (the server is not available here).
package oracle.sysman.emSDK.core.util.misc;

public interface EMWork {
    default void doWork() throws Exception { }
}
