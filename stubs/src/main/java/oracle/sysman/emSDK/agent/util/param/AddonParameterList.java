// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.util.param.AddonParameterList (the server is not available here).
package oracle.sysman.emSDK.agent.util.param;

/** The parameters a fetchlet or receivelet declares, in order. */
public class AddonParameterList extends java.util.ArrayList<AddonParameter> {
    private static final long serialVersionUID = 1L;

    public AddonParameterList() {}
}
