/*
 * Wraps one JAXB proposal node from a recommendations document and turns its child lists into
 * library objects. The factory and context given to the package-private constructor are passed
 * unchanged to every AlternativeAction, Action and Message it creates, so all wrappers built from
 * one proposal share them. Nothing is cached, so each getter rebuilds its result from the node on
 * every call.
 */
package oracle.sysman.wlm.xml.recommendations;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.recommendations.AltActionsType;
import oracle.wlm.schemas.recommendations.ObjectFactory;
import oracle.wlm.schemas.recommendations.ProposalType;
import oracle.wlm.schemas.wlmcommon.ActionType;
import oracle.wlm.schemas.wlmcommon.MsgType;

public class Proposal {
	private ObjectFactory jaxbObjectFactory;
	private ProposalType jaxbNode;
	private JAXBContext jaxbContext;

	Proposal(ProposalType node, ObjectFactory of, JAXBContext ctxt) {
		jaxbNode = node;
		jaxbObjectFactory = of;
		jaxbContext = ctxt;
	}

	public ArrayList<AlternativeAction> getAlternativeActions() {
		List ll = jaxbNode.getAltActions();
		// An empty alternative list yields null rather than an empty ArrayList, so callers should
		// test hasAlternativeActions first or check for null.
		if (ll.size() == 0)
			return null;
		ArrayList<AlternativeAction> aal = new ArrayList<AlternativeAction>();
		for (int i = 0; i < ll.size(); i++) {
			AltActionsType jaa = (AltActionsType) ll.get(i);
			AlternativeAction aa = new AlternativeAction(jaa, jaxbObjectFactory, jaxbContext);
			aal.add(aa);
		}
		return aal;
	}

	public boolean hasAlternativeActions() {
		List ll = jaxbNode.getAltActions();
		if (ll.size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * The Action constructor is the only call here that can throw WLMLibException. Each action
	 * built here is tagged Recommended, and an empty list again gives null.
	 */
	public ArrayList<Action> getRecommendedActions() throws WLMLibException {
		List ll = jaxbNode.getRcmdAction();
		if (ll.size() == 0)
			return null;
		ArrayList<Action> al = new ArrayList<Action>();
		for (int i = 0; i < ll.size(); i++) {
			ActionType jra = (ActionType) ll.get(i);
			Action aa = new Action(jra, jaxbObjectFactory, jaxbContext, ActionCategory.Recommended);
			al.add(aa);
		}
		return al;
	}

	public boolean hasRecommendedActions() {
		List ll = jaxbNode.getRcmdAction();
		if (ll.size() > 0)
			return true;
		else
			return false;
	}

	public Message getNoRecommendedAction() {
		MsgType jmsg = jaxbNode.getNoRcmdAction();
		if (jmsg == null)
			return null;
		return new Message(jmsg, jaxbObjectFactory, jaxbContext);
	}
}
