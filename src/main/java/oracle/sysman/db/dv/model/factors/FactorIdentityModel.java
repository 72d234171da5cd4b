/*
 * Holds one factor identity: its factor id and name, value, trust level and audit fields, together
 * with its identity mappings and policy labels in two lists that start out empty. There are two
 * notions of sameness: equals matches factor name and value, and isSameIdentity matches the base
 * id and factor name. clone gives the copy its own lists filled with cloned elements. The three
 * has-changed methods compare this object, as the edited side, against an original passed in and
 * report changes to value or trust level. toStringDebug renders the scalar fields only.
 */
package oracle.sysman.db.dv.model.factors;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;

public class FactorIdentityModel
	extends DVBaseModel implements Cloneable
{

	/**
	 * Constructor
	 */
	public FactorIdentityModel() { }
	private Long factorId;
	private String factorName;
	private String value;
	private Long trustLevel;
	private Long version;
	private String createdBy;
	private Date createDate;
	private String updatedBy;
	private Date updateDate;
	/**
	 * Both lists start empty, so a new instance returns empty lists rather than null. The setters
	 * below store the caller's list reference without copying it, so the caller and this model
	 * then share that list.
	 */
	private List<FactorIdentityMappingModel> existingListOfIdentityMappings = new ArrayList<FactorIdentityMappingModel>();
	private List<FactorIdentityPolicyLabelModel> existingListOfPolicyLabels = new ArrayList<FactorIdentityPolicyLabelModel>();

	private static final Log4jLogger s_log = Log4jLogger.getInstance(FactorIdentityModel.class);

	public FactorIdentityModel(String factorName)
	{
		this.factorName = factorName;
	}

	public void setFactorId(Long factorId){
		this.factorId = factorId;
	}                
	public Long getFactorId(){
		return factorId;
	}
	public void setFactorName(String factorName){
		this.factorName = factorName;
	}                
	public String getFactorName(){
		return factorName;
	}
	public void setValue(String value){
		this.value = value;
	}                
	public String getValue(){
		return value;
	}
	public void setTrustLevel(Long trustLevel){
		this.trustLevel = trustLevel;
	}                
	public Long getTrustLevel(){
		return trustLevel;
	}
	public void setVersion(Long version){
		this.version = version;
	}                
	public Long getVersion(){
		return version;
	}   
	public void setCreatedBy(String createdBy){
		this.createdBy = createdBy;
	}                
	public String getCreatedBy(){
		return createdBy;
	}      
	public void setCreateDate(Date createDate){
		this.createDate = createDate;
	}                
	public Date getCreateDate(){
		return createDate;
	}
	public void setUpdatedBy(String updatedBy){
		this.updatedBy = updatedBy;
	}                
	public String getUpdatedBy(){
		return updatedBy;
	}    
	public void setUpdateDate(Date updateDate){
		this.updateDate = updateDate;
	}                
	public Date getUpdateDate(){
		return updateDate;
	}

	public boolean equals(Object obj)
	{
		if(obj instanceof FactorIdentityModel && obj != null)
		{
			FactorIdentityModel factorIdentityObj = (FactorIdentityModel) obj;
			// Equal when factor name and value match; two null names or values count as matching.
			if(sameValue(this.getFactorName(), factorIdentityObj.getFactorName())
					&& sameValue(this.getValue(), factorIdentityObj.getValue()))
				return true;
			else
				return false;
		}
		else
			return false;
	}  

	/**
	 * Compares id and factor name by value, so equal but separately created Long or String
	 * values give true.
	 */
	public boolean isSameIdentity(Object obj)
	{
		if(obj instanceof FactorIdentityModel && obj != null)
		{
			FactorIdentityModel factorIdentityObj = (FactorIdentityModel) obj;
			if(sameValue(this.getId(), factorIdentityObj.getId())
					&& sameValue(this.getFactorName(), factorIdentityObj.getFactorName()) )
				return true;
			else
				return false;
		}
		else
			return false;
	} 

	/**
	 * Takes Object so it serves both the Long id and the String name. Two nulls count as equal, so
	 * two identities with null ids and the same factor name are the same identity.
	 */
	private static boolean sameValue(Object a, Object b)
	{
		return a == null ? b == null : a.equals(b);
	}

   /**
    * super.clone first copies the list references too. Both list fields are then overwritten with
    * new lists, so the clone never shares a list with the original, and a null list in the
    * original becomes an empty list in the clone. On a caught CloneNotSupportedException the error
    * is only logged and null is returned.
    */
   protected Object clone() 
	 {
	   FactorIdentityModel clone = null;
	    try 
	    {
	    	clone = (FactorIdentityModel) super.clone();
	    
	    	// Deep-copy the lists; empty lists stay non-null to avoid null pointer exceptions
	    	List<FactorIdentityMappingModel> origFactorIdentityMappingList = this.getExistingListOfIdentityMappings();
	    	List<FactorIdentityMappingModel> clonedFactorIdentityMappingList = new ArrayList<FactorIdentityMappingModel>();
	    	if(origFactorIdentityMappingList != null && origFactorIdentityMappingList.size() != 0)
	    	{
	    	  Iterator itr = origFactorIdentityMappingList.iterator();
	    	  while(itr.hasNext())
	    	  {
	    		FactorIdentityMappingModel origIdentityMappingModel = (FactorIdentityMappingModel) itr.next();
	    		s_log.debug("Factor Cloning ### original FactorIdenitity Mapping Model is "+origIdentityMappingModel);
	    		// Each mapping is copied by its own shallow clone. If that clone returns null, a
	    		// null entry is added to this list.
	    		clonedFactorIdentityMappingList.add((FactorIdentityMappingModel) origIdentityMappingModel.clone());
	    	  }
	    	}
	    	s_log.debug("Factor Cloning ###cloned factor Idenitity Mapping List i s"+clonedFactorIdentityMappingList);
	    	clone.setExistingListOfIdentityMappings(clonedFactorIdentityMappingList);
	    	List<FactorIdentityPolicyLabelModel> origPolicyLabelsList = this.getExistingListOfPolicyLabels();
	    	List<FactorIdentityPolicyLabelModel> clonedPolicyLabelsList = new ArrayList<FactorIdentityPolicyLabelModel>();
	    	if(origPolicyLabelsList != null && origPolicyLabelsList.size() != 0)
	    	{
	    	  Iterator itr = origPolicyLabelsList.iterator();
	    	  while(itr.hasNext())
	    	  {
	    		FactorIdentityPolicyLabelModel origPolicyLabelModel = (FactorIdentityPolicyLabelModel) itr.next();
	    		clonedPolicyLabelsList.add((FactorIdentityPolicyLabelModel) origPolicyLabelModel.clone());
	    	  }
	    	}

	    	clone.setExistingListOfPolicyLabels(clonedPolicyLabelsList);
	    }
	    catch ( CloneNotSupportedException e ) 
	    {
	    	s_log.error("Cloning Failed" + e);
	    }
	    return clone;
	  }

	/**
	 * Only non-null values on this side can signal a change. For example, this value null against
	 * an original "A" counts as unchanged. With equal values "A" and "A" but trust levels 2
	 * against 1, the else branch reports true. The result equals hasValueAttributeChanged OR
	 * hasTrustLevelAttributeChanged. origFactorIdentity is dereferenced whenever this side's
	 * value, or else its trust level, is non-null, so it must not be null then.
	 */
	public boolean hasAnyAttributesChanged(FactorIdentityModel origFactorIdentity)
	{
		boolean hasAttributesChanged = false;
		
		if(this.getValue() != null && !(this.getValue()).equals(origFactorIdentity.getValue()))
			hasAttributesChanged = true;
		else
		{
			if(this.getTrustLevel() != null && !(this.getTrustLevel()).equals(origFactorIdentity.getTrustLevel())) 
				  hasAttributesChanged = true; 
		}

		return hasAttributesChanged;
	}

	/**
	 * True only when this value is non-null and differs from the original's. A null value on the
	 * original side with "A" here counts as changed.
	 */
	public boolean hasValueAttributeChanged(FactorIdentityModel origFactorIdentity)
	{
		boolean hasValueAttributeChanged = false;
		
		if(this.getValue() != null && !this.getValue().equals(origFactorIdentity.getValue()))
			hasValueAttributeChanged = true;

		return hasValueAttributeChanged;
	}

	public boolean hasTrustLevelAttributeChanged(FactorIdentityModel origFactorIdentity)
	{
		boolean hasTrustLevelAttributeChanged = false;
		// Long.equals compares numbers, so 3 against a separate Long 3 counts as unchanged, while
		// 3 against a null original trust level counts as changed.
		if(this.getTrustLevel() != null && !this.getTrustLevel().equals(origFactorIdentity.getTrustLevel()))
			hasTrustLevelAttributeChanged = true;
		
		return hasTrustLevelAttributeChanged;
	}

	/**
	 * The identity mapping and policy label lists are not included.
	 */
	public String toStringDebug()
	{
		StringBuffer buf = new StringBuffer( "IdentityModel[" );
		buf.append( "id=" );buf.append( getId() );buf.append( "," );
		buf.append( "factorId=" );buf.append( factorId );buf.append( "," );
		buf.append( "factorName=" );buf.append( factorName );buf.append( "," );
		buf.append( "value=" );buf.append( value );buf.append( "," );
		buf.append( "trustLevel=" );buf.append( trustLevel );buf.append( "," );
		buf.append( "version=" );buf.append( version );buf.append( "," );
		buf.append( "createdBy=" );buf.append( createdBy );buf.append( "," );
		buf.append( "createDate=" );buf.append( createDate );buf.append( "," );
		buf.append( "updatedBy=" );buf.append( updatedBy );buf.append( "," );
		buf.append( "updateDate=" );buf.append( updateDate );buf.append( "," );
		buf.append( "]" );
		return buf.toString();
	}      

	public void setExistingListOfIdentityMappings(List<FactorIdentityMappingModel> existingListOfIdentityMappings)
	{
		this.existingListOfIdentityMappings = existingListOfIdentityMappings;
	}
	
	public List<FactorIdentityMappingModel> getExistingListOfIdentityMappings()
	{
		return existingListOfIdentityMappings;
	}
	
	public void setExistingListOfPolicyLabels(List<FactorIdentityPolicyLabelModel> existingListOfPolicyLabels)
	{
		this.existingListOfPolicyLabels = existingListOfPolicyLabels;
	}

	public List<FactorIdentityPolicyLabelModel> getExistingListOfPolicyLabels()
	{
		return existingListOfPolicyLabels;
	}
}
