// Stand-in for the management server SDK interface oracle.sysman.emSDK.model.ctxHeader.ContextHdrCustomizer (the server is not available here).
package oracle.sysman.emSDK.model.ctxHeader;

public interface ContextHdrCustomizer {
    default void customizeContextHeader(oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel model) { }
}
