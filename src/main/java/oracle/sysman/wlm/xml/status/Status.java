package oracle.sysman.wlm.xml.status;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.Deployment;
import oracle.sysman.wlm.client.JAXBHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMDocument;
import oracle.sysman.wlm.client.WLMDocumentType;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.sysman.wlm.xml.whatifoutput.Message;
import oracle.wlm.schemas.status.CurCRSClusterType;
import oracle.wlm.schemas.status.CurSvrPoolType;
import oracle.wlm.schemas.status.CurSysStructureType;
import oracle.wlm.schemas.status.ObjectFactory;
import oracle.wlm.schemas.status.SupportedType;
import oracle.wlm.schemas.status.WLMSystemStatus;
import oracle.wlm.schemas.status.WRCEnabledType;
import oracle.wlm.schemas.wlmcommon.MsgPartType;

// Representation of DBRM status 
@SuppressWarnings("unused")
public class Status implements WLMDocument {
	
	private ObjectFactory jaxbObjectFactory;
	private WLMSystemStatus jaxbNode;
	private JAXBContext jaxbContext;
	
	/**
	 * The object factory is kept so that missing child elements can be created when setters run.
	 */
	public Status(WLMSystemStatus node, ObjectFactory of, JAXBContext ctxt) {		
		jaxbNode = node;
		jaxbObjectFactory = of;
		jaxbContext = ctxt;
	}
	
	// Gets the name of the current policy
	public String getCurrentPolicyName() {
		return jaxbNode.getCurPolicy();			
	}
	
	// Sets the name of the current policy
	public void setCurrentPolicyName(String policyName) {
		jaxbNode.setCurPolicy(policyName);
	}
	
	// Gets the deployment type of the current policy
	public Deployment getDeployType() {
		
		Deployment dep;
		String deploy;
		
		deploy  = jaxbNode.getDeployType();
		
		if (deploy == null) {
			return null;
		}
		
		// Only the exact upper-case values "LOCAL" and "GLOBAL" are recognised; any other value,
		// like a missing one, gives null.
		if (deploy.equals("LOCAL")) {
			dep = Deployment.LOCAL;
		} else if (deploy.equals("GLOBAL")){
			dep = Deployment.GLOBAL;
		} else {
			return null;
		}
		
		return dep;
	}
	
	// Sets the deployment type of the current policy
	public void setDeployType(Deployment dep)
	throws WLMLibException {
		
		// Any value other than LOCAL, including null, is stored as "GLOBAL".
		if (dep == Deployment.LOCAL) {
			jaxbNode.setDeployType("LOCAL");
		} else {
			jaxbNode.setDeployType("GLOBAL");
		}
	}
	
	public boolean isEnabled() {
		return jaxbNode.isEnabled();
	}
	
	public void setEnabled(boolean enabled) {
		jaxbNode.setEnabled(enabled);
	}

	// Get the start time  of DBRM
	public Calendar getUpTime() {
		// Null is returned when the element is absent.
		return jaxbNode.getUpSince();
	}
	
	public void setUpSince(Calendar cal) {
		jaxbNode.setUpSince(cal);
	}
	
	// Returns known server pools
	// While we adhere to the dbrm structure of the status document, we have nested-nested document structure.
	// We provide reference to the CurSvrPoolType objects
	public List<CurSvrPoolType>  getKnownSP() {
		
		// A missing system structure or cluster list gives null, while clusters that have no pools
		// give an empty list; callers must handle both.
		List<CurSvrPoolType> currSPlist = new ArrayList<CurSvrPoolType>();
		try {
			CurSysStructureType currSysStrType =jaxbNode.getCurSysStructure(); 

			if (currSysStrType == null) {
				return null;
			}

			List<CurCRSClusterType> crsCluster = currSysStrType.getCRSCluster();
			if ( crsCluster == null) {
				return null;
			}
			int count = crsCluster.size();
			// The pools of every cluster are merged into one list in cluster order; null clusters
			// and null pool lists are skipped.
			for (int i = 0; i < count; i++) {
				CurCRSClusterType cluster = crsCluster.get(i);
				if ( cluster != null) {
				List<CurSvrPoolType> spType = cluster.getKnownSvrPool();
				// The list holds the JAXB objects themselves, not copies, so edits to them change
				// the document.
				if (spType != null)
					currSPlist.addAll(spType);
				}
				}
		}
		catch (Exception e) {
			// Any failure while walking the tree is printed and not raised, and the pools gathered
			// so far are returned.
			e.printStackTrace();
		}
		
	
		return currSPlist;
	}

	// Supported versions
	public int[] getSupportedVersions() {
		
		// Throws if the Supported element or either version is absent.
		SupportedType sup = jaxbNode.getSupported();
		BigInteger max = sup.getMaxVersion();
		BigInteger min = sup.getMinVersion();
		
		int[] result = new int[2];

		// Slot 0 holds the minimum and slot 1 the maximum; intValue keeps only the low 32 bits of
		// larger values.
		result[0] = min.intValue();
		result[1] = max.intValue();
		
		return result;
	}
	
	public void setSupportedVersions(int min, int max) {
		
		// An existing Supported element is reused, otherwise a new one is created and attached, so
		// after this call the element is always present.
		SupportedType sup = jaxbNode.getSupported();
		if (sup == null) {
			sup = jaxbObjectFactory.createSupportedType();
		}
		jaxbNode.setSupported(sup);
		Integer val = new Integer(min);
		sup.setMinVersion(new BigInteger(val.toString()));
		val = new Integer(max);
		sup.setMaxVersion(new BigInteger(val.toString()));
	
	}
	
	// RAC containers on which WRC is enabled
	public String[] getWRCEnabled() {
		
		WRCEnabledType wrcEnabled = jaxbNode.getWRCEnabled();
		
		if (wrcEnabled == null) {
			return null;
		}
		
		// An empty name list is reported as null, the same as a missing element, so callers cannot
		// tell the two apart.
		List<String> names =  wrcEnabled.getPCName();
		if (names.size() == 0) {
			return null;
		}
		
		String[] pcNames = new String[names.size()];
		int i = 0;
		for (Iterator<String> iter = names.iterator(); iter.hasNext();) {
			String s = iter.next();
			// Each name is copied into a new String, so the returned array shares no string
			// objects with the document.
			pcNames[i++] = new String(s);
		}
		
		return pcNames;
		
	}
	
	// Set RAC containers on which WRC is enabled
	public void setWRCEnabled(String[] pcNames) {
		
		// Passing null removes the element altogether, whereas an empty array leaves an empty
		// element in place.
		if (pcNames == null) {
			jaxbNode.setWRCEnabled(null);
			return;
		}
		WRCEnabledType wrcEnabled = jaxbNode.getWRCEnabled();
		
		if (wrcEnabled == null)
		{
			wrcEnabled = jaxbObjectFactory.createWRCEnabledType();
			jaxbNode.setWRCEnabled(wrcEnabled);
		}
		
		List<String> names = wrcEnabled.getPCName();
		// The old names are replaced rather than added to, and the order of the array is kept.
		names.clear();
		for (String pcName : pcNames) {
			names.add(pcName);
		}
	
	}

	// verify if the document is as per the schema
	public void validate () throws WLMLibException {
		
		InputStream xsdStream = Util.getXMLSchemaAsStream("wlm.schema.status");
		DOMHelper.validate (jaxbContext, jaxbNode, xsdStream);
	
	}

	// Returns the Document type which is "Status"
	public WLMDocumentType getDocumentType() {
		return WLMDocumentType.Status;
	}

	// Returns the root node of the status.
	public WLMSystemStatus getRootNode() {
		return this.jaxbNode;
	}

	// persist status to a file
	public void marshalToFile(File f) throws WLMLibException {
	
		DOMHelper.formatXML (jaxbContext, jaxbNode);
		JAXBHelper.marshalToFile(jaxbContext, jaxbNode, f);
	
	}
	
	/**
	 * The message wraps the given part with this document's context; msgPart need not come from
	 * this document.
	 */
	public Message getMessage(MsgPartType msgPart){
		
		return new Message (msgPart, jaxbContext);
		
	}
	
	// get status contents as a String
	public String marshalToString() throws WLMLibException {
		DOMHelper.formatXML (jaxbContext, jaxbNode);
		return JAXBHelper.marshalToString(jaxbContext, jaxbNode);
		
	}

}
