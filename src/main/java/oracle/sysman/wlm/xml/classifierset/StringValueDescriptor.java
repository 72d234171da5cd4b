/*
 * Read-only view of a string value definition in a classifier set. It exposes character set,
 * minimum and maximum length, case sensitivity, singleton flag and pattern, each with its own help
 * ID. Every getter reads the matching nested element of the JAXB node again on each call, so that
 * element must be present. getCaseSensitivity turns the schema string into a CaseSensitivityType
 * and throws WLMLibException on an unrecognized spelling.
 */
package oracle.sysman.wlm.xml.classifierset;

import java.math.BigInteger;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.classifierset.ObjectFactory;
import oracle.wlm.schemas.classifierset.StringType;

public class StringValueDescriptor 
{
	
	private ObjectFactory jaxbObjectFactory;
	private StringType jaxbNode;
	private JAXBContext jaxbContext;
	
	public StringValueDescriptor(StringType node, ObjectFactory of, JAXBContext ctxt)
	{
		jaxbNode = node;
		jaxbObjectFactory = of;
		jaxbContext = ctxt;
	}
	

	public String getHelpID() {
		return jaxbNode.getHelpID();
	}

	public String getCharSet() {
		StringType.CharSetType cs = jaxbNode.getCharSet();
		return cs.getValue();
	}

	public String getCharSetHelpID() {
		StringType.CharSetType cs = jaxbNode.getCharSet();
		return cs.getHelpID();
	}

	/**
	 * Lengths are returned as BigInteger, as bound, without narrowing to int.
	 */
	public BigInteger getMinChars() {
		StringType.MinCharsType mc = jaxbNode.getMinChars();
		return mc.getValue();
	}

	public String getMinCharsHelpID() {
		StringType.MinCharsType mc = jaxbNode.getMinChars();
		return mc.getHelpID();
	}

	public BigInteger getMaxChars() {
		StringType.MaxCharsType mc = jaxbNode.getMaxChars();
		return mc.getValue();
	}

	
	public String getMaxCharsHelpID() {
		StringType.MaxCharsType mc = jaxbNode.getMaxChars();
		return mc.getHelpID();
	}

	
	/**
	 * Matching is exact and case-sensitive. "UpperCasePreserve" maps to UPPERCASEPRESERVE, while
	 * "uppercase" matches nothing and throws.
	 */
	public CaseSensitivityType getCaseSensitivity() throws WLMLibException {
		StringType.CaseSensitivityType cs = jaxbNode.getCaseSensitivity();
		String s = cs.getValue();
		if (s.equals("Sensitive")) return CaseSensitivityType.SENSITIVE;
		if (s.equals("NonSensitive")) return CaseSensitivityType.NONSENSITIVE;
		if (s.equals("UpperCase")) return CaseSensitivityType.UPPERCASE;
		if (s.equals("UpperCasePreserve")) return CaseSensitivityType.UPPERCASEPRESERVE;
		throw new WLMLibException("Unknown Case Sensitivity");
	}

	
	public String getCaseSensitivityHelpID() {
		StringType.CaseSensitivityType cs = jaxbNode.getCaseSensitivity();
		return cs.getHelpID();
	}

	
	public Boolean isSingleton() {
		StringType.SingletonType sg = jaxbNode.getSingleton();
		return sg.isValue();
	}

	
	public String getSingletonHelpID() {
		StringType.SingletonType sg = jaxbNode.getSingleton();
		return sg.getHelpID();
	}

	
	/**
	 * Returns the pattern text without compiling or checking it.
	 */
	public String getPattern() {
		StringType.PatternType pt = jaxbNode.getPattern();
		return pt.getValue();
	}

	
	public String getPatternHelpID() {
		StringType.PatternType pt = jaxbNode.getPattern();
		return pt.getHelpID();
	}
}
