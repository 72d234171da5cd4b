// Stand-in for the management server SDK annotation oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince (the server is not available here).
package oracle.sysman.emSDK.core.extensibility.util;

public @interface DeprecatedSince {
    String value();
}
