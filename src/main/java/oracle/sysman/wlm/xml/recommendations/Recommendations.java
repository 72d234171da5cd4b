/*
 * Wraps the root JAXB node of a recommendations document and acts as its WLMDocument. The
 * timestamp and resource getters return node values directly. The other getters wrap child nodes
 * in SituationAnalysis, Message, ProblemFound and Action objects that share this instance's
 * factory and context, building a new object on each call. Validation loads the recommendations
 * schema as a stream and checks the node against it, and the marshal methods hand the same context
 * and node to JAXBHelper.
 */
package oracle.sysman.wlm.xml.recommendations;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.JAXBHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMDocument;
import oracle.sysman.wlm.client.WLMDocumentType;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.recommendations.ObjectFactory;
import oracle.wlm.schemas.recommendations.ProbFoundType;
import oracle.wlm.schemas.recommendations.SitAnalysisType;
import oracle.wlm.schemas.recommendations.WLMRecommendations;
import oracle.wlm.schemas.wlmcommon.ActionType;
import oracle.wlm.schemas.wlmcommon.MsgType;

public class Recommendations implements WLMDocument {
	private ObjectFactory jaxbObjectFactory;
	private WLMRecommendations jaxbNode;
	private JAXBContext jaxbContext;

	public Recommendations(WLMRecommendations node, ObjectFactory of, JAXBContext ctxt) {
		jaxbNode = node;
		jaxbObjectFactory = of;
		jaxbContext = ctxt;
	}

	public Calendar getTimestamp() {
		return jaxbNode.getTimeStamp();
	}

	public String getResource() {
		return jaxbNode.getResource();
	}

	public SituationAnalysis getSituationAnalysis() {
		SitAnalysisType node = jaxbNode.getSitAnalysis();
		// Unlike the other child getters, this one does not test the node for null before wrapping
		// it.
		return new SituationAnalysis(node, jaxbObjectFactory, jaxbContext);
	}

	public boolean problemFound() {
		// Decided only by whether the no-problem message is absent; the ProbFound node itself is
		// not consulted.
		return (jaxbNode.getNoProbFound() == null);
	}

	public Message getNoProblemFound() {
		MsgType node = jaxbNode.getNoProbFound();
		if (node == null)
			return null;

		return new Message(node, jaxbObjectFactory, jaxbContext);
	}

	public ProblemFound getProblemFound() {
		ProbFoundType node = jaxbNode.getProbFound();
		if (node == null)
			return null;

		return new ProblemFound(node, jaxbObjectFactory, jaxbContext);
	}

	public Action getInProgAction() throws WLMLibException {
		ActionType ipa = jaxbNode.getInProgAction();
		if (ipa == null)
			return null;

		// The action is tagged InProgress so it can be told apart from the Recommended actions a
		// Proposal builds; the Action constructor is what may throw.
		return new Action(ipa, jaxbObjectFactory, jaxbContext, ActionCategory.InProgress);
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.wlm.client.WLMDocument#validate()
	 */
	@Override
	public void validate() throws WLMLibException {
		// The schema is looked up through Util by the key "wlm.schema.recommendations" and passed
		// as a stream, together with the context and node, to DOMHelper, whose failures surface as
		// the declared WLMLibException.
		InputStream is = Util.getXMLSchemaAsStream("wlm.schema.recommendations");
		DOMHelper.validate(jaxbContext, jaxbNode, is);
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.wlm.client.WLMDocument#marshalToFile(java.io.File)
	 */
	@Override
	public void marshalToFile(File f) throws WLMLibException {
		JAXBHelper.marshalToFile(jaxbContext, jaxbNode,f);
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.wlm.client.WLMDocument#marshalToString()
	 */
	@Override
	public String marshalToString() throws WLMLibException {
		return JAXBHelper.marshalToString (jaxbContext, jaxbNode);
	}
	/* (non-Javadoc)
	 * @see oracle.sysman.wlm.client.WLMDocument#getDocumentType()
	 */
	@Override
	public WLMDocumentType getDocumentType() {
		return WLMDocumentType.Recommendations;
	}
	/* (non-Javadoc)
	 * @see oracle.sysman.wlm.client.WLMDocument#getRootNode()
	 */
	@Override
	public WLMRecommendations getRootNode() {
		return jaxbNode;
	}
}
