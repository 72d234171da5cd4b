// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.PageTemplateModel (the server is not available here).
package oracle.sysman.emSDK.pagemodel;

public class PageTemplateModel {
    public oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel getContextHeader() { return null; }
}
