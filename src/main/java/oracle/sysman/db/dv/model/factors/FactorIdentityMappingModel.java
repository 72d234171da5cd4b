/*
 * A mutable record of one factor identity mapping: the identity, its factor and factor link, an
 * operation code with its value and two operands, parent and child factor names, a label
 * indicator, and the usual version and audit fields. Each field has a plain getter and setter. The
 * constructors can prefill just the factor name, or an id, factor name, identity value and parent
 * factor name. equals compares only five string fields, and clone is shallow;
 * FactorIdentityModel's clone calls it once for each mapping in its list.
 */
package oracle.sysman.db.dv.model.factors;

import java.util.Date;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;

public class FactorIdentityMappingModel
	extends DVBaseModel implements Cloneable
{
	/**
	 * Constructor
	 */
	public FactorIdentityMappingModel() {	}

	/**
	 * Shared by all instances; clone uses it to log a failure, and equals uses it to log both
	 * compared objects at debug level.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance(FactorIdentityMappingModel.class);
	private Long identityId;
	private String identityValue;
	private Long factorId;
	private String factorName;
	private Long factorLinkId;
	private Long operationCodeId;
	private String operationCode;
	private String operationValue;
	private String operand1;
	private String operand2;
	private String parentFactorName;
	private String childFactorName;
	private String labelInd;
	private Long version;
	private String createdBy;
	private Date createDate;
	private String updatedBy;
	private Date updateDate;

	/**
	 * Every other field of this class stays null until its setter is called.
	 */
	public FactorIdentityMappingModel(String factorName)
	{
		this.factorName = factorName;
	}  

	/**
	 * The id is stored through the base class's setId rather than a field here; toString reads it
	 * back through getId.
	 */
	public FactorIdentityMappingModel(Long id, String factorName, String identityValue, String parentFactorName)
	{
		setId(id);
		this.identityValue = identityValue; 
		this.factorName = factorName;  
		this.parentFactorName = parentFactorName;   
	} 

	public void setIdentityId(Long identityId){
		this.identityId = identityId;
	}                
	public Long getIdentityId(){
		return identityId;
	}
	public void setIdentityValue(String identityValue){
		this.identityValue = identityValue;
	}                
	public String getIdentityValue(){
		return identityValue;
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
	public void setFactorLinkId(Long factorLinkId){
		this.factorLinkId = factorLinkId;
	}                
	public Long getFactorLinkId(){
		return factorLinkId;
	}
	public void setOperationCodeId(Long operationCodeId){
		this.operationCodeId = operationCodeId;
	}                
	public Long getOperationCodeId(){
		return operationCodeId;
	}
	public void setOperationCode(String operationCode){
		this.operationCode = operationCode;
	}                
	public String getOperationCode(){
		return operationCode;
	}
	public void setOperationValue(String operationValue){
		this.operationValue = operationValue;
	}                
	public String getOperationValue(){
		return operationValue;
	}

	public void setOperand1(String operand1){
		this.operand1 = operand1;
	}                
	public String getOperand1(){
		return operand1;
	}
	public void setOperand2(String operand2){
		this.operand2 = operand2;
	}                
	public String getOperand2(){
		return operand2;
	}

	public void setParentFactorName(String parentFactorName){
		this.parentFactorName = parentFactorName;
	}                
	public String getParentFactorName(){
		return parentFactorName;
	}

	public void setChildFactorName(String childFactorName){
		this.childFactorName = childFactorName;
	}                
	public String getChildFactorName(){
		return childFactorName;
	}

	public void setLabelInd(String labelInd){
		this.labelInd = labelInd;
	}                
	public String getLabelInd(){
		return labelInd;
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
	public void setCreateDate(java.util.Date createDate){
		this.createDate = createDate;
	}                
	public java.util.Date getCreateDate(){
		return createDate;
	}
	public void setUpdatedBy(String updatedBy){
		this.updatedBy = updatedBy;
	}                
	public String getUpdatedBy(){
		return updatedBy;
	}    
	public void setUpdateDate(java.util.Date updateDate){
		this.updateDate = updateDate;
	}                
	public java.util.Date getUpdateDate(){
		return updateDate;
	}

	public String toString()
	{
		// The prefix says "IdentityMappingModel" rather than the class name. Every field is
		// appended as name=value followed by a comma, null ones included, so the text always ends
		// in ",]". For example, a mapping with only factorName "F" set shows "factorName=F," with
		// "null" for the other fields.
		StringBuffer buf = new StringBuffer( "IdentityMappingModel[" );
		buf.append( "id=" );buf.append( getId() );buf.append( "," );
		buf.append( "identityId=" );buf.append( identityId );buf.append( "," );
		buf.append( "identityValue=" );buf.append( identityValue );buf.append( "," );
		buf.append( "factorId=" );buf.append( factorId );buf.append( "," );
		buf.append( "factorName=" );buf.append( factorName );buf.append( "," );  
		buf.append( "factorLinkId=" );buf.append( factorLinkId );buf.append( "," );
		buf.append( "operationCodeId=" );buf.append( operationCodeId );buf.append( "," );
		buf.append( "operationCode=" );buf.append( operationCode );buf.append( "," );
		buf.append( "operationValue=" );buf.append( operationValue );buf.append( "," );
		buf.append( "operand1=" );buf.append( operand1 );buf.append( "," );
		buf.append( "operand2=" );buf.append( operand2 );buf.append( "," );
		buf.append( "parentFactorName=" );buf.append( parentFactorName );buf.append( "," );
		buf.append( "childFactorName=" );buf.append( childFactorName );buf.append( "," );
		buf.append( "labelInd=" );buf.append( labelInd );buf.append( "," );
		buf.append( "version=" );buf.append( version );buf.append( "," );
		buf.append( "createdBy=" );buf.append( createdBy );buf.append( "," );
		buf.append( "createDate=" );buf.append( createDate );buf.append( "," );
		buf.append( "updatedBy=" );buf.append( updatedBy );buf.append( "," );
		buf.append( "updateDate=" );buf.append( updateDate );buf.append( "," );
		buf.append( "]" );
		return buf.toString();
	}

	/**
	 * super.clone copies every field by reference, so the clone shares its Date objects with the
	 * original; changing one of those Dates in place changes both. If a CloneNotSupportedException
	 * is caught, it is only logged and null is returned, so callers must handle a null result.
	 */
	protected Object clone()  
	{
		FactorIdentityMappingModel clone = null;
		try 
		{
			clone = (FactorIdentityMappingModel) super.clone();
		}
		catch ( CloneNotSupportedException e ) 
		{
			s_log.error("Cloning Failed" + e);
		}
		return clone;
	}

	/**
	 * Null-safe content comparison: two nulls match, null against "x" does not, and "x" against a
	 * separate "x" matches through String.equals.
	 */
	private static boolean sameValue(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}

	public boolean equals(Object obj)
	{
		if(obj instanceof FactorIdentityMappingModel && obj != null)
		{
			FactorIdentityMappingModel factorIdentityMappingObj = (FactorIdentityMappingModel) obj;
			s_log.debug ( "this object is " + this );
			s_log.debug ( "factorIdentityMappingObj object is " + factorIdentityMappingObj );

			// Only factor name, identity value, parent factor name, operation code and operand1
			// count. For example, two mappings that differ only in operand2 ("A" against "B"), in
			// their ids or in their audit fields are equal, while a difference in operand1 makes
			// them unequal.
			if(sameValue(this.getFactorName(), factorIdentityMappingObj.getFactorName()) 
					&& sameValue(this.getIdentityValue(), factorIdentityMappingObj.getIdentityValue())
					&& sameValue(this.getParentFactorName(), factorIdentityMappingObj.getParentFactorName())
					&& sameValue(this.getOperationCode(), factorIdentityMappingObj.getOperationCode())
					&& sameValue(this.getOperand1(), factorIdentityMappingObj.getOperand1()))
				return true;
			else
				return false;
		}
		else
			return false;
	}  
}
