/*
 * Read-only view of a numeric value definition in a classifier set. It exposes the numeric kind,
 * minimum, maximum, singleton flag and pattern, each with its own help ID. Every getter reads the
 * matching nested element of the JAXB node again on each call, so that element must be present in
 * the document. getNumType turns the schema's type string into a NumericType enum and rejects
 * strings it does not know.
 */
package oracle.sysman.wlm.xml.classifierset;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.classifierset.NumberType;
import oracle.wlm.schemas.classifierset.ObjectFactory;

public class NumericValueDescriptor 
{
	
	private ObjectFactory jaxbObjectFactory;
	private NumberType jaxbNode;
	private JAXBContext jaxbContext;
	
	public NumericValueDescriptor(NumberType node, ObjectFactory of, JAXBContext ctxt)
	{
		jaxbNode = node;
		jaxbObjectFactory = of;
		jaxbContext = ctxt;
	}
	
	
	public String getHelpID() {
		return jaxbNode.getHelpID();
	}

	/**
	 * Matching is exact and case-sensitive against these literal spellings. For example,
	 * "UnsignedInt" maps to UNSIGNEDINTEGER and "Non-NegativeInteger" maps to NONNEGATIVEINTEGER,
	 * while "unsignedint" reaches the throw.
	 */
	public NumericType getNumType() throws WLMLibException {
		NumberType.NumTypeType nt = jaxbNode.getNumType();
		String s = nt.getValue();
		if (s.equals("Short")) return NumericType.SHORT;
		if (s.equals("Long")) return NumericType.LONG;
		if (s.equals("UnSignedShort")) return NumericType.UNSIGNEDSHORT;
		if (s.equals("UnSignedLong")) return NumericType.UNSIGNEDLONG;
		if (s.equals("Integer")) return NumericType.INTEGER;
		if (s.equals("UnsignedInt")) return NumericType.UNSIGNEDINTEGER;
		if (s.equals("Decimal")) return NumericType.DECIMAL;
		if (s.equals("NegativeInteger")) return NumericType.NEGATIVEINTEGER;
		if (s.equals("PositiveInteger")) return NumericType.POSITIVEINTEGER;
		if (s.equals("Non-NegativeInteger")) return NumericType.NONNEGATIVEINTEGER;
		throw new WLMLibException("Unknown numeric type");
	}

	public String getNumTypeHelpID() {
		NumberType.NumTypeType nt = jaxbNode.getNumType();
		return nt.getHelpID();
	}

	/**
	 * Returns the bound text as is, without parsing or range checking against the numeric kind.
	 */
	public String getMinNumValue() {
		NumberType.MinNumValueType mv = jaxbNode.getMinNumValue();
		return mv.getValue();
	}

	public String getMinNumValueHelpID() {
		NumberType.MinNumValueType mv = jaxbNode.getMinNumValue();
		return mv.getHelpID();
	}

	public String getMaxNumValue() {
		NumberType.MaxNumValueType mv = jaxbNode.getMaxNumValue();
		return mv.getValue();
	}

	public String getMaxNumValueHelpID() {
		NumberType.MaxNumValueType mv = jaxbNode.getMaxNumValue();
		return mv.getHelpID();
	}

	/**
	 * Returns the bound Boolean from the nested singleton element.
	 */
	public Boolean isSingleton() {
		NumberType.SingletonType st = jaxbNode.getSingleton();
		return st.isValue();
	}

	public String getSingletonHelpID() {
		NumberType.SingletonType st = jaxbNode.getSingleton();
		return st.getHelpID();
	}

	public String getPattern() {
		NumberType.PatternType pt = jaxbNode.getPattern();
		return pt.getValue();
	}

	public String getPatternHelpID() {
		NumberType.PatternType pt = jaxbNode.getPattern();
		return pt.getHelpID();
	}
}
