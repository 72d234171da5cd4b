// Stand-in for the management server SDK interface oracle.sysman.emSDK.pagemodel.TemplateModelCustomization (the server is not available here).
package oracle.sysman.emSDK.pagemodel;

public interface TemplateModelCustomization {
}
