/*
 * Read-only view of one value definition in a classifier. It reports whether the value is numeric
 * or string by checking which child element is present, and wraps that child in a typed
 * descriptor. getDefaultType maps the schema's default string to a DefaultType, throwing on
 * unknown text.
 */
package oracle.sysman.wlm.xml.classifierset;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.classifierset.NumberType;
import oracle.wlm.schemas.classifierset.ObjectFactory;
import oracle.wlm.schemas.classifierset.StringType;
import oracle.wlm.schemas.classifierset.ValueType;

public class ValueDescriptor 
{

	private ObjectFactory jaxbObjectFactory;
	private ValueType jaxbNode;
	private JAXBContext jaxbContext;
	
	public ValueDescriptor(ValueType node, ObjectFactory of, JAXBContext ctxt)
	{
		jaxbNode = node;
		jaxbObjectFactory = of;
		jaxbContext = ctxt;
	}
	

	public String getName() {
		return jaxbNode.getName();
	}

	public String getHelpID() {
		return jaxbNode.getHelpID();
	}

	/**
	 * A value is numeric exactly when the number element is present.
	 */
	public Boolean isNumericValue() {
		return (jaxbNode.getNumber() != null);
	}

	public Boolean isStringValue() {
		return (jaxbNode.getString() != null);
	}

	/**
	 * Builds a new wrapper on each call even when the string element is absent, so check
	 * isStringValue first.
	 */
	public StringValueDescriptor getStringValueDescriptor() {
		StringType jsd = jaxbNode.getString();
		return new StringValueDescriptor(jsd,jaxbObjectFactory,jaxbContext);
	}

	public NumericValueDescriptor getNumericValueDescriptor() {
		NumberType jnd = jaxbNode.getNumber();
		return new NumericValueDescriptor(jnd,jaxbObjectFactory,jaxbContext);
	}

	/**
	 * Case-sensitive match. For example, "Blank" gives BLANK, while "blank" throws
	 * WLMLibException.
	 */
	public DefaultType getDefaultType() throws WLMLibException {
		ValueType.DefaultType jdt = jaxbNode.getDefault();
		String s = jdt.getValue();
		if (s.equals("None")) return DefaultType.NONE;
		if (s.equals("Blank")) return DefaultType.BLANK;
		if (s.equals("Asterisk")) return DefaultType.ASTERISK;
		throw new WLMLibException("Unknown Default Type");
	}
}
