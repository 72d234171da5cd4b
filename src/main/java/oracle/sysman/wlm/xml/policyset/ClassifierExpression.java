package oracle.sysman.wlm.xml.policyset;

import java.util.List;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.policyset.EntryPtSetType;
import oracle.wlm.schemas.policyset.ObjectFactory;

/**
 * Thin view over one EntryPtSetType; every setter writes straight through to the node.
 */
public class ClassifierExpression {

	EntryPtSetType jaxbNode = null;

	ObjectFactory jaxbObjectFactory = null;
	TierType tierType;

	ClassifierExpression(EntryPtSetType node, ObjectFactory of, TierType tt) {
		this.jaxbObjectFactory = of;
		this.jaxbNode = node;
		this.tierType = tt;

	}

	public void setExpression(String expr) throws WLMLibException {

		// Splits on each single whitespace character, so two spaces in a row give an empty token,
		// e.g. "a  b c" becomes a, "", b, c.
		String[] tokens = expr.split("\\s");
		// Translate to Param, Op, [] Items

		if (tokens.length < 3) {
			throw new WLMLibException("Malformed Classifier Expression");
		}
		jaxbNode.setParamName(tokens[0]);
		jaxbNode.setOperator(tokens[1]);
		List ll = jaxbNode.getParamValue();
		ll.clear();
		// Tokens from index 2 on become values and replace any earlier values.
		for (int i = 2; i < tokens.length; i++) {
			ll.add(tokens[i]);
		}
	}

	/**
	 * set the expression using the params operators and args given
	 * 
	 * @param param
	 * @param operator
	 * @param args
	 */
	public void setExpression(String param, String operator, String[] args)
			throws WLMLibException {
		jaxbNode.setParamName(param);
		jaxbNode.setOperator(operator);
		List ll = jaxbNode.getParamValue();
		ll.clear();
		// A null args throws NullPointerException after the name and operator are already written.
		for (int i = 0; i < args.length; i++) {
			ll.add(args[i]);
		}

	}

	/**
	 * Get the whole expression as a single string.
	 * 
	 * @return
	 */
	public String getExpression() {
		// Gives "name op v1 v2"; a null name or operator shows up as the text "null".
		String expr = jaxbNode.getParamName();
		expr = expr + " " + jaxbNode.getOperator();
		List ll = jaxbNode.getParamValue();
		for (int i = 0; i < ll.size(); i++) {
			expr = expr + " " + ll.get(i);

		}
		return expr;
	}

	/**
	 * get the Parameter name
	 * 
	 * @return
	 */
	public String getParameter() {
		return jaxbNode.getParamName();
	}

	/**
	 * Get the operator
	 * 
	 * @return
	 */
	public String getOperator() {
		return jaxbNode.getOperator();
	}

	/**
	 * get the values for the expression
	 * 
	 * @return
	 */
	public String[] getValues() {

		List ll = jaxbNode.getParamValue();
		// An empty value list gives null, not an empty array.
		if ((ll == null) || (ll.size() == 0))
			return null;
		String[] values = new String[ll.size()];
		for (int i = 0; i < ll.size(); i++) {
			values[i] = new String((String) ll.get(i));
		}
		return values;

	}

	/**
	 * Set the name of the parameter
	 * 
	 * @param param
	 */
	public void setParameter(String param) {
		jaxbNode.setParamName(param);
	}

	/**
	 * Set the operator used in the classifier expression
	 * 
	 * @param oper
	 */
	public void setOperator(String oper) {
		jaxbNode.setOperator(oper);

	}

	/**
	 * Set the values used in the classifier expression
	 * 
	 * @param values
	 */
	public void setValues(String[] values) {
		List ll = jaxbNode.getParamValue();
		ll.clear();
		for (int i = 0; i < values.length; i++) {
			ll.add(values[i]);
		}

	}
}
