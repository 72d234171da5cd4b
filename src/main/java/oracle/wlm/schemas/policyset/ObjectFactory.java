package oracle.wlm.schemas.policyset;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * Factory for the policyset bindings; every create method builds its element in the single
 * ownerDocument.
 */
public class ObjectFactory {

	/**
	 * This method creates "WorkReqClass-type" Impl Object in the owner document.
	 * @return WorkReqClassType
	 */
	public WorkReqClassType createWorkReqClassType () {
		// Elements are created in ownerDocument and not attached, so the caller must insert them
		// into the tree.
		WorkReqClassType elem = new WorkReqClassTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "Knob-type" Impl Object in the owner document.
	 * @return KnobType
	 */
	public KnobType createKnobType () {
		KnobType elem = new KnobTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "PerfPolicy-type" Impl Object in the owner document.
	 * @return PerfPolicyType
	 */
	public PerfPolicyType createPerfPolicyType () {
		PerfPolicyType elem = new PerfPolicyTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "SvrPool-type" Impl Object in the owner document.
	 * @return SvrPoolType
	 */
	public SvrPoolType createSvrPoolType () {
		SvrPoolType elem = new SvrPoolTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "EntryPtSet-type" Impl Object in the owner document.
	 * @return EntryPtSetType
	 */
	public EntryPtSetType createEntryPtSetType () {
		EntryPtSetType elem = new EntryPtSetTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "SPDOverride-type" Impl Object in the owner document.
	 * @return SPDOverrideType
	 */
	public SPDOverrideType createSPDOverrideType () {
		SPDOverrideType elem = new SPDOverrideTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "CRSCluster-type" Impl Object in the owner document.
	 * @return CRSClusterType
	 */
	public CRSClusterType createCRSClusterType () {
		CRSClusterType elem = new CRSClusterTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "DBClassifier-type" Impl Object in the owner document.
	 * @return DBClassifierType
	 */
	public DBClassifierType createDBClassifierType () {
		DBClassifierType elem = new DBClassifierTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "Updated-type" Impl Object in the owner document.
	 * @return UpdatedType
	 */
	public UpdatedType createUpdatedType () {
		UpdatedType elem = new UpdatedTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "PerfClass-type" Impl Object in the owner document.
	 * @return PerfClassType
	 */
	public PerfClassType createPerfClassType () {
		PerfClassType elem = new PerfClassTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "MASFarm-type" Impl Object in the owner document.
	 * @return MASFarmType
	 */
	public MASFarmType createMASFarmType () {
		MASFarmType elem = new MASFarmTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "Tier-type" Impl Object in the owner document.
	 * @return TierType
	 */
	public TierType createTierType () {
		TierType elem = new TierTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "Generated-type" Impl Object in the owner document.
	 * @return GeneratedType
	 */
	public GeneratedType createGeneratedType () {
		GeneratedType elem = new GeneratedTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "WLMPolicySet-type" Impl Object in the owner document.
	 * @return WLMPolicySetType
	 */
	public WLMPolicySetType createWLMPolicySetType () {
		WLMPolicySetType elem = new WLMPolicySetTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "CAMDomain-type" Impl Object in the owner document.
	 * @return CAMDomainType
	 */
	public CAMDomainType createCAMDomainType () {
		CAMDomainType elem = new CAMDomainTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "SysStructure-type" Impl Object in the owner document.
	 * @return SysStructureType
	 */
	public SysStructureType createSysStructureType () {
		SysStructureType elem = new SysStructureTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "WLMPolicySet" Impl Object in the owner document.
	 * @return WLMPolicySet
	 */
	public WLMPolicySet createWLMPolicySet () {
		WLMPolicySet elem = new WLMPolicySetImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "AuthDirective-type" Impl Object in the owner document.
	 * @return AuthDirectiveType
	 */
	public AuthDirectiveType createAuthDirectiveType () {
		AuthDirectiveType elem = new AuthDirectiveTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "ASClassifier-type" Impl Object in the owner document.
	 * @return ASClassifierType
	 */
	public ASClassifierType createASClassifierType () {
		ASClassifierType elem = new ASClassifierTypeImpl (ownerDocument);
		return elem;
	}

	/**
	 * This method creates "SPDirective-type" Impl Object in the owner document.
	 * @return SPDirectiveType
	 */
	public SPDirectiveType createSPDirectiveType () {
		SPDirectiveType elem = new SPDirectiveTypeImpl (ownerDocument);
		return elem;
	}
	/**
	 *   Creates a new instance.
	 *   @param javaContentInterface instance class name to create.
	 */
	public Object newInstance(Class javaContentInterface) throws JAXBException {
		// Only the WLMPolicySet root interface can be instantiated; any other class yields null,
		// not an exception.
		Object newInstance = null;
		String elemName = javaContentInterface.getName ();

		try {

			// The match is on the exact fully qualified interface name, so a subclass or the Impl
			// class returns null.
			if (!elemName.equals ("oracle.wlm.schemas.policyset.WLMPolicySet")) {
				return null;
			}

			newInstance = new WLMPolicySetImpl(ownerDocument);
		} catch (Exception e) {
			// Any construction failure is wrapped as a JAXBException carrying just the message
			// text.
			throw new JAXBException (e.toString ());
		}

		return newInstance;
	}

	/**
	 *   Gets property. (unsupported)
	 *   @param name property name.
	 */
	public Object getProperty (String name) {

		// No properties are held, so this is always null.
		return null;
	}

	/**
	 *   Sets property. (unsupported)
	 *   @param name property name.
	 *   @param value property value.
	 */
	public void setProperty (String name, Object value) {
		//unsupported
	}

	/**
	 * unmarshal
	 */
	public Object unmarshal (Node node) throws UnmarshalException { 

		// The match uses the local name alone, so a WLMPolicySet in any namespace is accepted.
		String elemName = node.getLocalName ();
		try {

			if (!elemName.equals ("WLMPolicySet")) {
				// Any other root element is rejected with null rather than an exception.
				return null;
			}
			// A node that is not an XMLElement makes the cast fail, and that failure surfaces as
			// an UnmarshalException.
			WLMPolicySet unode = new WLMPolicySetImpl((XMLElement) node);
			return unode;
		} catch (Exception e) {
			throw new UnmarshalException (e.toString ());
		}
	}

	/**
	 * setOwnerDocument
	 */
	public void setOwnerDocument (XMLDocument doc) {
		// Later create calls use the new document; objects made earlier stay in the old one.
		ownerDocument = doc;
	}

	/**
	 * getOwnerDocument
	 */
	public XMLDocument getOwnerDocument () {
		return ownerDocument;
	} 

	public Object getSchemaLocation () throws Exception {
		// The path is fixed and absolute, so the URL only resolves where that file exists.
		return new File ("/ade_autofs/ud18_db/WLM_12.1.0.2.0_LINUX.X64.rdd/140605.1/wlm/jsrc/oracle/wlm/schemas/policyset/WLMPolicySet.xsd").toURI ().toURL();
	}

	// Instance Fields
	private XMLDocument ownerDocument = new XMLDocument();
}
