/*
 * Wraps one KnobType node. The knob's name and authorized flag are read and written directly on
 * that node, with no copy kept here. A change made through a Knob therefore shows up in the node
 * it was built from, such as an entry in an AutoAuthorization directive's knob list.
 */
package oracle.sysman.wlm.xml.policyset;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.policyset.KnobType;
import oracle.wlm.schemas.policyset.ObjectFactory;
import oracle.wlm.util.FormatHelper;

public class Knob {

    private ObjectFactory  jaxbObjectFactory = null;
    private KnobType       jaxbNode          = null;
    private JAXBContext    jaxbContext       = null;
    private FormatHelper   formatter         = null;

    public Knob(KnobType node, ObjectFactory of, JAXBContext ctxt) {

        this.jaxbNode = node;
        this.jaxbObjectFactory = of;
        this.jaxbContext = ctxt;
        this.formatter = new FormatHelper();
    }

    public void setAuthorized(boolean authorized) {

        this.jaxbNode.setAuthorized(authorized);
    }

    public boolean isAuthorized() {

        return this.jaxbNode.isAuthorized();
    }

    public void setName(String name) {

        this.jaxbNode.setName(name);
    }

    public String getName() {

        return this.jaxbNode.getName();
    }

}
