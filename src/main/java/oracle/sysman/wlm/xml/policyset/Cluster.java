package oracle.sysman.wlm.xml.policyset;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.policyset.CRSClusterType;
import oracle.wlm.schemas.policyset.MASFarmType;
import oracle.wlm.schemas.policyset.ObjectFactory;
import oracle.wlm.schemas.policyset.SvrPoolType;

/**
 * object for holding cluster information
 *
 */
public class Cluster {

	/**
	 * Exactly one of the MAS and CRS nodes is set, depending on the constructor used; every method
	 * branches on that.
	 */
	private ObjectFactory jaxbObjectFactory = null;
	private MASFarmType jaxbNodeMAS = null;
	private CRSClusterType jaxbNodeCRS = null;
	private JAXBContext jaxbContext = null;

	/**
	 * Create Cluster with CRS Features
	 *
	 * @param node
	 * @param of
	 * @param ctxt
	 */
	Cluster(CRSClusterType node, ObjectFactory of, JAXBContext ctxt) {
		this.jaxbNodeCRS = node;
		this.jaxbNodeMAS = null;
		this.jaxbObjectFactory = of;
		this.jaxbContext = ctxt;
	}

	/**
	 * Create MAS Farm
	 *
	 * @param node
	 * @param of
	 * @param ctxt
	 */
	Cluster(MASFarmType node, ObjectFactory of, JAXBContext ctxt) {
		this.jaxbNodeMAS = node;
		this.jaxbNodeCRS = null;
		this.jaxbObjectFactory = of;
		this.jaxbContext = ctxt;
	}

	/**
	 * Return type of Cluster, CRSCluster or MASFarm
	 *
	 * @return
	 */
	public ClusterType getClusterType() {
		// With neither node set, this reports MASFarm.
		if (this.jaxbNodeCRS != null)
			return ClusterType.CRSCluster;
		return ClusterType.MASFarm;
	}

	/**
	 * Get the name of this Cluster
	 *
	 * @return cluster name
	 */
	public String getName() {
		String s = null;
		if (this.jaxbNodeCRS != null)
			s = this.jaxbNodeCRS.getName();
		else
			s = this.jaxbNodeMAS.getName();
		return s;
	}

	/**
	 * Set the name of this Cluster
	 *
	 * @param myName
	 */
	public void setName(String myName) {
		if (this.jaxbNodeCRS != null)
			this.jaxbNodeCRS.setName(myName);
		else
			this.jaxbNodeMAS.setName(myName);
	}

	/**
	 * Retrieve all SeverPool objects managed by this object
	 *
	 * @return
	 */
	public ArrayList<ServerPool> getAllServerPools() {
		// The wrappers share the live SvrPoolType entries, so changes made through them go into
		// the cluster document.
		ArrayList<ServerPool> sgl = new ArrayList<ServerPool>();
		List ll = null;
		if (this.jaxbNodeMAS != null)
			ll = this.jaxbNodeMAS.getSvrPool();
		else
			ll = this.jaxbNodeCRS.getSvrPool();
		Iterator it = ll.iterator();
		while (it.hasNext()) {
			SvrPoolType jsg = (SvrPoolType) it.next();
			ServerPool sg = new ServerPool(jsg);
			sgl.add(sg);
		}

		return sgl;
	}

	/**
	 * Add a new server pool
	 *
	 * @return ServerPool object
	 */
	public ServerPool addServerPool() {
		List ll = null;
		if (this.jaxbNodeMAS != null)
			ll = this.jaxbNodeMAS.getSvrPool();
		else
			ll = this.jaxbNodeCRS.getSvrPool();
		// The new pool has no name until the caller sets one, and pools without a name make later
		// lookups by name throw NullPointerException.
		SvrPoolType jsg = this.jaxbObjectFactory.createSvrPoolType();
		ServerPool sg = new ServerPool(jsg);
		ll.add(jsg);
		return sg;
	}

	/**
	 * Retrieve a ServerPool object by name
	 *
	 * @param serverGroupName
	 * @return serverGroup Object
	 */
	public ServerPool getServerPool(String serverGroupName)
			throws WLMLibException {
		Boolean found = false;
		List ll = null;
		if (this.jaxbNodeMAS != null)
			ll = this.jaxbNodeMAS.getSvrPool();
		else
			ll = this.jaxbNodeCRS.getSvrPool();

		ServerPool sg = null;
		Iterator it = ll.iterator();
		while (it.hasNext()) {
			SvrPoolType jsg = (SvrPoolType) it.next();
			// Returns the first pool with a matching name and throws if none matches, never
			// returning null.
			if (jsg.getName().equals(serverGroupName)) {
				sg = new ServerPool(jsg);
				found = true;
				break;
			}
		}

		if (found == false) {
			throw new WLMLibException("Server Pool not found");
		}
		return sg;

	}

	/**
	 * Delete the server pool With the Given Name
	 *
	 * @param myServerPool
	 */
	public void deleteServerPool(ServerPool myServerPool)
			throws WLMLibException {
		String sgn = myServerPool.getName();
		Boolean found = false;
		List ll = null;
		if (this.jaxbNodeMAS != null)
			ll = this.jaxbNodeMAS.getSvrPool();
		else
			ll = this.jaxbNodeCRS.getSvrPool();
		Iterator it = ll.iterator();
		while (it.hasNext()) {
			SvrPoolType jsg = (SvrPoolType) it.next();
			// Only the first pool with this name is removed; removing through the list inside the
			// iterator loop is safe only because of the break straight after.
			if (jsg.getName().equals(sgn)) {
				ll.remove(jsg);
				found = true;
				break;
			}
		}
		if (!found)
			throw new WLMLibException("Server Pool not found");
	}

	/**
	 * Validate cluster
	 *
	 * @throws WLMLibException
	 */
	public void validate() throws WLMLibException {
		// Validates only this cluster's node against the policyset schema.
		InputStream is = Util.getXMLSchemaAsStream("wlm.schema.policyset");
		if (this.jaxbNodeMAS != null)
			DOMHelper.validate(this.jaxbContext, this.jaxbNodeMAS, is);
		else
			DOMHelper.validate(this.jaxbContext, this.jaxbNodeCRS, is);
	}

}
