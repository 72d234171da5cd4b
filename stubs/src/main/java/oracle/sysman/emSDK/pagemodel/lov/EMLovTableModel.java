// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel (the server is not available here).
package oracle.sysman.emSDK.pagemodel.lov;

public class EMLovTableModel {
}
