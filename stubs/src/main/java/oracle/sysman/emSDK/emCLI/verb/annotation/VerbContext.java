// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.annotation;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface VerbContext {
}
