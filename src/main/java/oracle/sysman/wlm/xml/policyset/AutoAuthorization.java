/*
 * Wraps one AuthDirectiveType node and exposes its knobs as Knob objects. No knob state is kept
 * here: every read and add goes straight to the node's live KnobType list. addKnobType uses
 * getKnob first, so adding the same enum name twice throws instead of creating a second entry.
 */
package oracle.sysman.wlm.xml.policyset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.policyset.AuthDirectiveType;
import oracle.wlm.schemas.policyset.KnobType;
import oracle.wlm.schemas.policyset.ObjectFactory;
import oracle.wlm.util.FormatHelper;

public class AutoAuthorization {

	private ObjectFactory jaxbObjectFactory = null;
	private AuthDirectiveType jaxbNode = null;
	private JAXBContext jaxbContext = null;
	private FormatHelper formatter = null;

	public AutoAuthorization(AuthDirectiveType node, ObjectFactory of,
			JAXBContext ctxt) {

		this.jaxbNode = node;
		this.jaxbObjectFactory = of;
		this.jaxbContext = ctxt;
		this.formatter = new FormatHelper();
	}

	public String getAppliesToRef() {
		return this.jaxbNode.getAppliesToRef();
	}

	public void setAppliesToRef(String refName) {
		this.jaxbNode.setAppliesToRef(refName);
	}

	/**
	 * Builds new Knob wrappers on every call. Setting a value on a wrapper changes the node's
	 * KnobType, but adding to or removing from the returned list does not change the node.
	 */
	public List<Knob> getKnobList() {
		List<KnobType> kbTypeList = this.jaxbNode.getKnob();
		List<Knob> kbList = new ArrayList<Knob>();
		for (KnobType kt : kbTypeList) {
			Knob kb = new Knob(kt, this.jaxbObjectFactory, this.jaxbContext);
			kbList.add(kb);
		}
		return kbList;
	}

	/**
	 * Linear scan that compares each stored name with the constant's name. For example, Change_Cgm
	 * matches a knob named "Change_Cgm". Returns null when nothing matches.
	 */
	public Knob getKnob(KNOB_TYPE kbName) {
		List<Knob> kbList = this.getKnobList();
		for (Knob kb : kbList) {
			if (kb.getName().equals(kbName.toString()))
				return kb;
		}
		return null;
	}

	/**
	 * The duplicate check runs before the append, so a repeated name throws and leaves the list
	 * unchanged.
	 */
	public Knob addKnobType(KNOB_TYPE kbName) throws WLMLibException {
		String knobName = kbName.toString();
		if (this.getKnob(kbName) == null) {
			KnobType kbType = this.jaxbObjectFactory.createKnobType();
			kbType.setName(knobName);
			List<KnobType> kbTypeList = this.jaxbNode.getKnob();
			kbTypeList.add(kbType);
			return new Knob(kbType, this.jaxbObjectFactory,
					this.jaxbContext);
		}
		throw new WLMLibException("KnobName already Exists");

	}

	/**
	 * The constant names are stored as the knob names.
	 */
	public enum KNOB_TYPE {
		Adj_SP_Sizes, Adj_SP_Slice_Cpus, Change_Cgm
	}

}
