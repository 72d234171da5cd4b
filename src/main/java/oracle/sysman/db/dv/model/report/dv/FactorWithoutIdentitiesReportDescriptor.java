/*
 * Describes a report of factors whose identified_by is above zero but that have no row in
 * dvsys.dv$identity. Each row is tagged with the literal key REPORT_NO_IDENTITY. The column and
 * filter lists expose NAME and issue_type.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class FactorWithoutIdentitiesReportDescriptor extends ReportDescriptorModel {
    public FactorWithoutIdentitiesReportDescriptor() {
        super();
    }

    /**
     * A factor counts only when identified_by > 0, so 0 is excluded and 1 or 2 are checked. The
     * NOT EXISTS subquery matches identities through factor_id# = id#. The query is not wrapped in
     * a derived table, so the alias m stays in scope at the top level.
     */
    public String getSQL() {
        return 
           "select m.name , 'REPORT_NO_IDENTITY' \"issue_type\" " + 
           "from dvsys.dv$factor m " + 
           "where (m.identified_by > 0) " + 
           "and not exists " + 
           "(select 'x' from dvsys.dv$identity d where d.factor_id# = m.id# ) ";  
        
    }

    /**
     * A single text filter on NAME, built without a width.
     */
    public List<ColumnDescriptorModel> getSearchCriteria() {
        List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
        ResourceBundle rb = getBundle();
        ColumnDescriptorModel nameCol = new ColumnDescriptorModel("NAME", "STRING", rb.getString("FACTOR_NAME"));
        cols.add(nameCol);
        return cols;
     
    }
    
    /**
     * Returns a fixed false, unlike the other issue reports here.
     */
    public boolean isWhereClauseRequired(){
        return false;
    }
    
    public String getName() {
        return getBundle().getString("FACRTORS_WITHOUT_IDENTITIES");
    }

    public String getDescription() {
        return getBundle().getString("FACTORS_WITHOUT_IDENTITIES_DESC");
    }

    /**
     * NAME and issue_type match the query's m.name and the quoted lowercase alias "issue_type".
     */
    public List<ColumnDescriptorModel> getColumnsList() {
        List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
        ResourceBundle rb = getBundle();
        ColumnDescriptorModel nameCol = new ColumnDescriptorModel("NAME", "STRING", rb.getString("FACTOR_NAME"), "250");
        ColumnDescriptorModel issueTypeCol = new ColumnDescriptorModel("issue_type", "STRING", rb.getString("ISSUE"), "300");
        cols.add(nameCol);
        cols.add(issueTypeCol);
        return cols;
    }

    /**
     * Orders by m.name. This reference works only because getSQL returns the unwrapped query, so
     * changing getSQL to wrap it in a derived table would require changing this suffix too.
     */
    @Override
    public String getOrderbySQL(){
        return " order by m.name";
    }

}
