/*
 * Maps a target type to a new provider: "oracle_database" to SIDBTargetProvider, "oracle_listener"
 * to ListenerTargetProvider, and any other value, including null, to null.
 */
package oracle.sysman.emo.util.targetdiscovery;

public class TargetProviderFactory {
    private TargetProviderFactory() {
    }
    
    public static TargetProvider getTargetProvider(String targetType)
    {
        TargetProvider tp = null;
        if ("oracle_database".equals(targetType)) {
            tp = new SIDBTargetProvider();
        } else if ("oracle_listener".equals(targetType)) {
            tp = new ListenerTargetProvider();
        }
        return tp;
    }
}
