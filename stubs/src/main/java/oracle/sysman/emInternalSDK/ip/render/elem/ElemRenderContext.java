// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.ip.render.elem.ElemRenderContext (the server is not available here).
package oracle.sysman.emInternalSDK.ip.render.elem;

import java.util.HashMap;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

/** The targets and parameters a report element is rendered with. */
public class ElemRenderContext
{
    private final IPTarget[] m_targets;
    private final HashMap m_params;

    public ElemRenderContext(IPTarget[] targets, HashMap params)
    {
        m_targets = targets == null ? new IPTarget[0] : targets;
        m_params = params == null ? new HashMap() : params;
    }

    public IPTarget[] getTargets() { return m_targets; }
    public HashMap getParameters() { return m_params; }
}
