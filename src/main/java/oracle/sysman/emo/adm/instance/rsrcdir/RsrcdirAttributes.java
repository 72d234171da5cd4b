/*
 * Holds the state of a resource directive object edited by RsrcdirBean: one
 * RsrcdirDirectiveAttributes component plus vectors of available directives, directive names and
 * consumer group names. clone gives the copy its own directive component and its own copies of the
 * two name vectors.
 */
package oracle.sysman.emo.adm.instance.rsrcdir;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.Attributes;

public class RsrcdirAttributes extends Attributes {
    public RsrcdirDirectiveAttributes m_rsrcdirDirectiveAttributes = null;
    public Vector availDirectives = new Vector();
    public Vector availDirectiveNames = new Vector();
    public Vector availGroupNames = new Vector();

    public RsrcdirAttributes() {
        m_rsrcdirDirectiveAttributes = new RsrcdirDirectiveAttributes();
    }

    public Object clone() {
        RsrcdirAttributes obj = null;
        obj = (RsrcdirAttributes) super.clone();

        if (null != obj.m_rsrcdirDirectiveAttributes) {
            obj.m_rsrcdirDirectiveAttributes = (RsrcdirDirectiveAttributes)
                                     this.m_rsrcdirDirectiveAttributes.clone();
        }
        // Shallow vector copies, so adding or removing names in the clone leaves the original's
        // lists unchanged.
        obj.availDirectiveNames = (Vector) this.availDirectiveNames.clone();
        obj.availGroupNames = (Vector) this.availGroupNames.clone();
        return obj;
    }
}
