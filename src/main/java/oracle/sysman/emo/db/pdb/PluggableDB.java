/*
 * Represents a pluggable database target of type "oracle_pdb". It carries a service, a root flag,
 * a GUID, application root and application PDB flags held as "YES"/"NO" strings, a container name,
 * a category, child PDBs and instances. Ordering and equality both depend only on the name.
 */
package oracle.sysman.emo.db.pdb;

import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.db.Database;

public class PluggableDB extends Database implements Comparable
{
	private String m_service = null;
	private boolean m_root = false;
	private String m_pdbGuid = null;
	/**
	 * Both flags default to "NO", so a PDB counts as an application root or application PDB only
	 * when it is set explicitly.
	 */
	private String isApplicationRoot = "NO";
	private String isApplicationPDB = "NO";
	private String containerName = null;
	private String m_category = null;
	private ArrayList<PluggableDB> m_childPdbs = null;
	private ArrayList<Instance> m_instance = null;
	private static final Log4jLogger s_log = Log4jLogger.getInstance(PluggableDB.class);

	public PluggableDB(String pdbTargetName) {
		super(pdbTargetName, "oracle_pdb");
		s_log.debug("Initialised PluggableDB with name :"+ pdbTargetName);
	}

	/**
	 * Sets neither name nor type itself and leaves them to the Database no-argument constructor.
	 */
	public PluggableDB() {}

	public String getService() {
		return m_service;
	}

	public void setService(String service) {
		m_service = service;
	}

	public void setRoot(boolean root){
		m_root = root;
	}

	public boolean isRoot() {
		return m_root;
	}

	public void setPdbGuid(String pdbGuid){
		m_pdbGuid = pdbGuid;
	}

	public String getPdbGuid(){
		return m_pdbGuid;
	}

	public void setIsApplicationRoot(String isApplicationRoot){
		this.isApplicationRoot = isApplicationRoot;
	}

	public String getIsApplicationRoot(){
		return this.isApplicationRoot;
	}

	public void setIsApplicationPDB(String isApplicationPDB){
		this.isApplicationPDB = isApplicationPDB;
	}

	public String getIsApplicationPDB(){
		return this.isApplicationPDB;
	}

	public void setContainerName(String containerName){
		this.containerName = containerName;
	}

	public String getContainerName(){
		return this.containerName;
	}

	public boolean isAppRoot() {
		// The test is exact and case-sensitive, so "yes" or null both give false.
		return "YES".equals(isApplicationRoot);
	}

	public boolean isAppPdb() {
		return "YES".equals(isApplicationPDB);
	}

	public void setCategory(String category) {
		m_category = category;
	}

	public String getCategory(){
		return m_category;
	}
	
	/**
	 * The given list is stored as is, and addChildPdb later appends to that same list.
	 */
	public void setChildPdbs(ArrayList<PluggableDB> m_childPdbs){
		this.m_childPdbs=m_childPdbs;
	}
	
	public ArrayList<PluggableDB> getChildPdbs(){
		return m_childPdbs;
	}
	
	public void addChildPdb(PluggableDB childPdb)
	{
		// The child list is created on the first add, so getChildPdbs returns null until a child
		// is added or a list is set.
		if(m_childPdbs == null)
		{
			m_childPdbs = new ArrayList<PluggableDB>();
		}
		
		m_childPdbs.add(childPdb);
	}
	
	public void setInstance(ArrayList<Instance> m_instance){
		this.m_instance=m_instance;
	}
	
	public ArrayList<Instance> getInstance(){
		return m_instance;
	}

	@Override
	public int compareTo(Object o) {
		// Any argument that is not a PluggableDB raises ClassCastException.
		PluggableDB other = (PluggableDB) o;
		// Names compare case-sensitively here, unlike the case-insensitive lookup in
		// ConsolidatedDB.getPluggableDB.
		return this.getName().compareTo(other.getName());
	}

	@Override
	public boolean equals(Object input){

		boolean boolEqual = false;

		// Non-PluggableDB arguments and null are never equal, and two PDBs with the same name are
		// equal whatever their other fields.
		if( input instanceof PluggableDB)
		{
			PluggableDB objInput = (PluggableDB) input;
			boolEqual =  this.getName().equals(objInput.getName());
		}

		return boolEqual;
	}
}
