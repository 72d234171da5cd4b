/*
 * Wraps a JAXB results node and indexes its per-performance-class projections by class name. init
 * builds the table lazily on the first call to getPerfClasses or getPerfClassProjection, and later
 * calls reuse it. While the node is null the table stays null, so both methods return null.
 */
package oracle.sysman.wlm.xml.recommendations;

import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.recommendations.ObjectFactory;
import oracle.wlm.schemas.wlmcommon.MsgType;
import oracle.wlm.schemas.wlmcommon.PCProjectionsType;
import oracle.wlm.schemas.wlmcommon.ResultsType;

public class Results {
	private Hashtable<String, Projection> ht;
	private ObjectFactory jaxbObjectFactory;
	private ResultsType jaxbNode;
	private JAXBContext jaxbContext;

	Results(ResultsType node, ObjectFactory of, JAXBContext ctxt) {
		jaxbNode = node;
		jaxbObjectFactory = of;
		jaxbContext = ctxt;
	}

	public Set<String> getPerfClasses() {
		if (ht == null)
			init();
		if (ht != null)
			return ht.keySet();
		else
			return null;
	}

	public Projection getPerfClassProjection(String pcName) {
		if (ht == null)
			init();
		// no node means no projections
		if (ht == null)
			return null;
		return (Projection) ht.get(pcName);
	}

	public Message getEvaluation() {
		MsgType jmsg = null;
		
		if (jaxbNode != null) {
			jmsg = jaxbNode.getEvaluation();
		}
		return new Message(jmsg, jaxbObjectFactory, jaxbContext);
	}

	private void init() {
		if (jaxbNode != null) {
			List ll = jaxbNode.getPCProjections();
			ht = new Hashtable<String, Projection>();
			for (int i = 0; i < ll.size(); i++) {
				PCProjectionsType jpt = (PCProjectionsType) ll.get(i);
				Projection pt = new Projection(jpt, jaxbObjectFactory, jaxbContext);
				// Entries are keyed by the projection's own class name. If two projections share a
				// name, the later one in the list replaces the earlier.
				ht.put(pt.getPCName(), pt);
			}
		}
	}
}
