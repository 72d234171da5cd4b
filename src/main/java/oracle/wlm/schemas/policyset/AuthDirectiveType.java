/*
 * Typed view of an AuthDirective element: an appliesToRef attribute and a Knob list.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

public interface AuthDirectiveType {
    public void setAppliesToRef(String value);

    public String getAppliesToRef();

    public List getKnob();
}
