/*
 * Read-only view of one classifier node from a JAXB-bound classifier set. Scalar getters delegate
 * straight to the node. The two list getters wrap each child value or operator in a new descriptor
 * that carries the same object factory and JAXB context. This lets the wrapper chain continue down
 * to value and operator level.
 */
package oracle.sysman.wlm.xml.classifierset;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.classifierset.ObjectFactory;
import oracle.wlm.schemas.classifierset.OperatorSetType;
import oracle.wlm.schemas.classifierset.OperatorType;
import oracle.wlm.schemas.classifierset.ValueType;
import oracle.wlm.schemas.classifierset.WLMClassiferType;

public class ClassifierDescriptor {
	
	/**
	 * Never used here; it is only passed on to child descriptors.
	 */
	private ObjectFactory jaxbObjectFactory;
	private WLMClassiferType jaxbNode;
	private JAXBContext jaxbContext;
	
	public ClassifierDescriptor(WLMClassiferType node, ObjectFactory of, JAXBContext ctxt)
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
	
	public BigInteger getOrder() {
		return jaxbNode.getOrder();
	}
	
	/**
	 * Builds a new list on every call, in the same order as the node's value list; a classifier
	 * with no values gives an empty list.
	 */
	public ArrayList<ValueDescriptor> getValueDescriptors() {
		ArrayList<ValueDescriptor> vdl = new ArrayList<ValueDescriptor>();
		List<ValueType> ll = jaxbNode.getValue();
		Iterator<ValueType> it = ll.iterator();
        while(it.hasNext())
        {
        	ValueType jvt = it.next();
        	ValueDescriptor vd = new ValueDescriptor(jvt,jaxbObjectFactory,jaxbContext);
        	vdl.add(vd);
        }
        return vdl;
   }
		
	/**
	 * Operators are read from the node's operator set, so that element must be present.
	 */
	public ArrayList<OperatorDescriptor> getOperatorDescriptors() {
		ArrayList<OperatorDescriptor> odl = new ArrayList<OperatorDescriptor>();
		OperatorSetType jos = jaxbNode.getOperatorSet();
		List<OperatorType> ll = jos.getOperator();
		Iterator<OperatorType> it = ll.iterator();
        while(it.hasNext())
        {
        	OperatorType jop = it.next();
        	OperatorDescriptor od = new OperatorDescriptor(jop,jaxbObjectFactory,jaxbContext);
        	odl.add(od);
        }
        return odl;
   }


}
