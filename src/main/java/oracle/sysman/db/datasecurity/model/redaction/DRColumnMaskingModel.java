package oracle.sysman.db.datasecurity.model.redaction;

import java.sql.PreparedStatement;
import java.util.List;

/**
 * Implemented per redaction type; each supplies the function_type clause and binds any
 * function_parameters placeholder it emits.
 */
public interface DRColumnMaskingModel{

	public List<DRColumnMaskingModelAttribute> getAttributes();
	//returns SQL in case it includes parameter 
	public String getSql();
	//returns SQL with parameter values
	public String getSqlWithParamValues();
	public String getFunctionTypeSql();
	public String getValue(String sAttributeName);
	public void setValue(String sAttributeName, String sSttributeValue);
	
	public DRColumnMaskingModel clone();
	
    /**
     * Binds this model's parameters starting at iStartIndex; models without parameters bind
     * nothing.
     */
    public void setMaskingAttributes(PreparedStatement statement, int iStartIndex) throws Exception;
}
