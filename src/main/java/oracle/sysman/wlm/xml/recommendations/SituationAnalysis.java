/*
 * Wraps the situation-analysis node of a recommendations document, exposing its donor lists,
 * no-donor messages and performance satisfaction metrics. Donor entries are message nodes, so both
 * donor getters convert them into Message objects with the shared factory and context. Metrics are
 * wrapped with the context alone. Each getter builds fresh wrappers from the node on every call.
 */
package oracle.sysman.wlm.xml.recommendations;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.recommendations.ObjectFactory;
import oracle.wlm.schemas.recommendations.PSMType;
import oracle.wlm.schemas.recommendations.SitAnalysisType;
import oracle.wlm.schemas.wlmcommon.MsgType;

public class SituationAnalysis {
	private ObjectFactory jaxbObjectFactory;
	private SitAnalysisType jaxbNode;
	private JAXBContext jaxbContext;

	SituationAnalysis(SitAnalysisType node, ObjectFactory of, JAXBContext ctxt) {
		jaxbNode = node;
		jaxbObjectFactory = of;
		jaxbContext = ctxt;
	}

	public boolean hasDonorPCs() {
		List ll = jaxbNode.getDonorPC();

		return (ll.size() > 0);
	}

	public boolean hasDonorSPs() {
		List ll = jaxbNode.getDonorSP();

		return (ll.size() > 0);
	}

	public Message getNoDonorPCs() {
		MsgType jmsg = jaxbNode.getNoDonorPCs();
		if (jmsg == null)
			return null;
		return new Message(jmsg, jaxbObjectFactory, jaxbContext);
	}

	public Message getNoDonorSPs() {
		MsgType jmsg = jaxbNode.getNoDonorSPs();
		if (jmsg == null)
			return null;
		return new Message(jmsg, jaxbObjectFactory, jaxbContext);
	}

	public ArrayList<PerformanceSatisfactionMetric> getAllPerformanceSatisfactionMetrics() {
		List ll = jaxbNode.getPSM();
		// Returns null only when the node's list itself is null; an empty metric list gives an
		// empty ArrayList.
		if (ll == null)
			return null;
		ArrayList<PerformanceSatisfactionMetric> psml = new ArrayList<PerformanceSatisfactionMetric>();
		for (int i = 0; i < ll.size(); i++) {
			PSMType jpsm = (PSMType) ll.get(i);
			PerformanceSatisfactionMetric psm = new PerformanceSatisfactionMetric(jpsm, jaxbContext);
			psml.add(psm);
		}
		return psml;
	}

	public ArrayList<Message> getDonorSPs() {
		List ll = jaxbNode.getDonorSP();
		// The list is created before the null test, so both donor getters return an empty list
		// rather than null when there are no donors, unlike the getters in Proposal.
		ArrayList<Message> dsgl = new ArrayList<Message>();
		if (ll != null) {
			for (int i = 0; i < ll.size(); i++) {
				MsgType jmsg = (MsgType) ll.get(i);
				Message msg = new Message(jmsg, jaxbObjectFactory, jaxbContext);
				dsgl.add(msg);
			}
		}
		return dsgl;
	}

	public ArrayList<Message> getDonorPCs() {
		List ll = jaxbNode.getDonorPC();
		ArrayList<Message> dpcl = new ArrayList<Message>();
		if (ll != null) {
			for (int i = 0; i < ll.size(); i++) {
				MsgType jmsg = (MsgType) ll.get(i);
				Message msg = new Message(jmsg, jaxbObjectFactory, jaxbContext);
				dpcl.add(msg);
			}
		}
		return dpcl;

	}

}
