/*
 * Wraps one PerfClassType node and manages its work request classes by name. Lookup, rename and
 * delete each scan the node's live WorkReqClassType list and throw WLMLibException when no name
 * matches. They never return null. Wrappers are built on demand and hold no state, so edits
 * through them write directly into the node. validate checks the node against one schema resource,
 * and validateWithConstraints checks it against another.
 */
package oracle.sysman.wlm.xml.policyset;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.policyset.ObjectFactory;
import oracle.wlm.schemas.policyset.PerfClassType;
import oracle.wlm.schemas.policyset.WorkReqClassType;

/**
 * Performance Class object allows access to methods for manipulating it
 */

public class PerformanceClass {

	ObjectFactory jaxbObjectFactory = null;
	PerfClassType jaxbNode = null;
	JAXBContext jaxbContext = null;

	PerformanceClass(PerfClassType node, ObjectFactory of,
			JAXBContext ctxt) {
		this.jaxbNode = node;
		this.jaxbObjectFactory = of;
		this.jaxbContext = ctxt;
	}

	public String getName() {
		return this.jaxbNode.getName();

	}

	public void setName(String myName) {
		jaxbNode.setName(myName);
	}


	/**
	 * Returns the first class whose name equals myName.
	 */
	public WorkRequestClass getWorkRequestClass(String myName)
			throws WLMLibException {
		List ll = this.jaxbNode.getWorkReqClass();
		Iterator it = ll.iterator();
		WorkRequestClass wrc = null;
		while (it.hasNext()) {
			WorkReqClassType jwrc = (WorkReqClassType) it.next();
			if (jwrc.getName().equals(myName)) {
				wrc = new WorkRequestClass(jwrc, this.jaxbObjectFactory,
						this.jaxbContext);
				break;
			}
		}
		if (wrc == null)
			throw new WLMLibException("Work Request Class not found");
		return wrc;

	}

	/**
	 * The lookup throws for an unknown oldName before anything changes. Only the first class named
	 * oldName is renamed, and newName is not checked against existing names.
	 */
	public void renameWorkRequestClass(String oldName, String newName)
			throws WLMLibException {
		WorkRequestClass wrc = this.getWorkRequestClass(oldName);
		wrc.setName(newName);

	}

	/**
	 * The new class is appended with no name set. Give it a name before using the name-based
	 * lookup, rename or delete.
	 */
	public WorkRequestClass addWorkRequestClass() {

		WorkReqClassType jwrc = this.jaxbObjectFactory
				.createWorkReqClassType();
		List ll = this.jaxbNode.getWorkReqClass();
		ll.add(jwrc);
		return new WorkRequestClass(jwrc, this.jaxbObjectFactory,
				this.jaxbContext);

	}

	/**
	 * Adding to the returned list does not change the node, but edits through its wrappers do.
	 */
	public ArrayList<WorkRequestClass> getAllWorkRequestClasses() {
		ArrayList<WorkRequestClass> wrcl = new ArrayList<WorkRequestClass>();
		List ll = this.jaxbNode.getWorkReqClass();
		Iterator it = ll.iterator();
		while (it.hasNext()) {
			WorkReqClassType jwrc = (WorkReqClassType) it.next();
			WorkRequestClass wrc = new WorkRequestClass(jwrc,
					this.jaxbObjectFactory, this.jaxbContext);
			wrcl.add(wrc);
		}
		return wrcl;

	}

	public void deleteWorkRequestClass(WorkRequestClass myWorkRequestClass)
			throws WLMLibException {
		this.deleteWorkRequestClass(myWorkRequestClass.getName());
	}

	/**
	 * Removes only the first match. The immediate break matters: removing through the list while
	 * its iterator is open would make the next it.next() throw ConcurrentModificationException.
	 */
	public void deleteWorkRequestClass(String wrcName) throws WLMLibException {
		List ll = this.jaxbNode.getWorkReqClass();

		Boolean found = false;
		Iterator it = ll.iterator();

		while (it.hasNext()) {
			WorkReqClassType jwrc = (WorkReqClassType) it.next();
			if (jwrc.getName().equals(wrcName)) {
				ll.remove(jwrc);
				found = true;
				break;
			}
		}

		if (!found)
			throw new WLMLibException("Work Request Class not found");
	}

	/**
	 * Validate performance class
	 *
	 * @throws WLMLibException
	 */
	public void validate() throws WLMLibException {
		InputStream is = Util.getXMLSchemaAsStream("wlm.schema.policyset");
		DOMHelper.validate(this.jaxbContext, this.jaxbNode, is);
	}

	/**
	 * Validate performance class with constraint checking
	 *
	 * @throws WLMLibException
	 */
	public void validateWithConstraints() throws WLMLibException {
		// Differs from validate only in the schema resource key passed to Util.
		InputStream is = Util.getXMLSchemaAsStream("wlm.schema.policysetkey");
		DOMHelper.validate(this.jaxbContext, this.jaxbNode, is);
	}

}
