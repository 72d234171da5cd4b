/*
 * Describes full redaction: it adds only the DBMS_REDACT.FULL function type to the generated SQL,
 * has no attributes, and binds no parameters.
 */
package oracle.sysman.db.datasecurity.model.redaction;

import java.sql.PreparedStatement;
import java.util.List;

public class DRFullColumnMaskingModel implements DRColumnMaskingModel, Cloneable
{
    public List<DRColumnMaskingModelAttribute> getAttributes() { return null; }
    public String getSql() { return null; }
    public String getSqlWithParamValues() { return null; }
    public String getFunctionTypeSql() { return " function_type => DBMS_REDACT.FULL "; }
    public String getValue(String sAttributeName) { return null; }
    public void setValue(String sAttributeName, String sSttributeValue) {}

    @Override
    public void setMaskingAttributes(PreparedStatement statement, int iStartIndex) throws Exception {
        /* Full redaction has no parameters to bind */
    }

    /**
     * Empty because this model has no attribute values to list.
     */
    public String toString() { return ""; }
    
    /**
     * Returns a new instance, since there is no state to copy.
     */
    public DRFullColumnMaskingModel clone()
    {
    	return new DRFullColumnMaskingModel();
    }
}
