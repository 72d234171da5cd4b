package oracle.sysman.db.dv.model.propagatesql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Extracts user defined Database Vault rules (id 5000 and above) and emits a PL/SQL block that
 * recreates them with CREATE_RULE.
 */
public class PropagateRuleSQLGenerater extends AbstractDVSQLGenerater {

    //the logger being used to collect logs in this class
    private static final Log4jLogger s_log = Log4jLogger.getInstance(PropagateRuleSQLGenerater.class);
    
    //collects progress messages while extracting the information
    private StringBuffer sCommandOutputMsg = new StringBuffer();
    
    //Rules will be stored 
    private List<HashMap> rules = null;
    
    /**
     * This method populates the rules
     * @param conn
     * @param idsMap
     * @throws SQLException
     */
    public void populateRecords(Connection conn, HashMap idsMap) throws SQLException
    {
        rules = new ArrayList<HashMap>();
        
        //Get all the rule ids(id1,id2,..,idn)
        String[] ids = (String[])idsMap.get("dvRulesList");
        
        // A missing "dvRulesList" entry throws NullPointerException; an empty array leaves the
        // rule list empty and generateSQL emits nothing.
        if(ids.length > 0)
        {
			//first store all the ids into param list
			List params = new ArrayList();
			params.add(ids);
		
			//Get the rules by passing ids 
			s_log.debug("Extracting rules");
			sCommandOutputMsg.append("Extracting rules\n");
			
			// DISTINCT collapses rows with the same name and expression; there is no ORDER BY, so
			// output order follows whatever the database returns.
			populateSelectedRecords(conn,rules,
					                "SELECT DISTINCT NAME, RULE_EXPR " +
					                "FROM DVSYS.DV$RULE  " +
					                "WHERE id# >= 5000  AND id#  IN (%s) "
					                ,params);
        }         
        
    }
    
    /**
     * this method should create all the dmlstatements whichever required to generate the propogated commadn line oudpput
     * @return
     */
    public StringBuffer generateSQL(boolean sqlplusSepcificFormat)
    {
        StringBuffer propogateSQL = new StringBuffer();
        
        //add all rules
        propogateSQL.append(createRulesDDL(sqlplusSepcificFormat));
        
        return propogateSQL;
    }
    
    /**
     * It will created the DDL for created DV rules object
     * @param sqlplusSepcificFormat
     * @return string buffer containing the DDL for creating DV rules
     */
    private StringBuffer createRulesDDL(boolean sqlplusSepcificFormat)
    {
        StringBuffer returnString = new StringBuffer();
        if(rules!=null && rules.size()>0)
        {
            String[] bindings = null;
            String createDDL = null;
            
            //begin loop for each row in list
            for(int i=0;i<rules.size();i++)
            {
            
                // One BEGIN/END block wraps every CREATE_RULE call; BEGIN comes before the first
                // row and END after the last.
                if(i==0)
                {
                    returnString.append("--Begin Creating User Defined Rules.. \n");
                    returnString.append("	"+" BEGIN "+"\n");
                }
                HashMap row = rules.get(i);
                
                bindings = new String[2];
                //fetch  the bindings from the row
                bindings[0] = (String)row.get("NAME");
                bindings[1] = (String)row.get("RULE_EXPR");

                //create DDL for creating DV rules
                createDDL = doSubs("DVSYS.DBMS_MACADM.CREATE_RULE(rule_name => %s, rule_expr => %s)",bindings);
                returnString.append("	"+" "+"	"+" " + createDDL+";\n");
                
                if(i == rules.size()-1)
                {
                    returnString.append("	"+" END; "+"\n");
                    returnString.append("--End Creating User Defined Rules.. \n");
                    returnString.append("--@@@@@ "+"\n");
                    // The "/" line lets SQL*Plus run the block; other formats omit it.
                    if(sqlplusSepcificFormat)
                        returnString.append("\n/\n");
                }
                
            }
            //end loop for each row in list

        }
        return returnString;

    }
    
    /**
     * This method populates the rules of all user defined object
     * @param conn
     * @throws SQLException
     */
    public void populateAllRecords(Connection conn) throws SQLException
    {
        rules = new ArrayList<HashMap>();
        
        //Get the rules 
        s_log.debug("Extracting all user defined rules");
        sCommandOutputMsg.append("Extracting all user defined rules\n");
        populateAllRecords(conn,rules,
                "SELECT DISTINCT NAME, RULE_EXPR " +
                "FROM DVSYS.DV$RULE " +
                " WHERE id# >= 5000 ");
        

        
    }
    /**
     * Returns false when any rule name held here already exists as a user defined rule in the
     * connected database. rules must be populated first, otherwise this throws
     * NullPointerException.
     */
    public boolean isUserDefinedObjectNamesAbsent(Connection conn)
    {
        boolean bUserDefinedObjectNamesAbsent = true;

        
        List<String> listRuleNames = new ArrayList<String>();
        for(int i=0;i<rules.size();i++)
        {
            HashMap row = rules.get(i);
            String ruleName = (String)row.get("NAME");
            listRuleNames.add(ruleName);
        }
        
        String[] ruleNames = listRuleNames.toArray(new String[listRuleNames.size()]);
        
        List params = new ArrayList();
        params.add(ruleNames);
        
        PreparedStatement pstmt = null;
        ResultSet rst = null;
        try
        {
        	//Get the rules by passing names
        	String sqlToRun =" SELECT 1 FROM DVSYS.DV$RULE WHERE ID#>=5000 AND NAME IN (%s) AND ROWNUM < 2 ";
        	sqlToRun = replaceAllParams(sqlToRun,params);
			pstmt = conn.prepareStatement(sqlToRun);
			setValueForAllParams(pstmt,params,PARAM_TYPE.STRING);
			rst = pstmt.executeQuery();
			while(rst.next())
			{
				int doesExist = rst.getInt(1);
				if(doesExist>0)
					bUserDefinedObjectNamesAbsent = false;
			}
            
        }
        catch(Exception e)
        {
            s_log.error("The exception while finding user defined rule names exist or not is ",e);     
            bUserDefinedObjectNamesAbsent = false;
        }
        finally
        {
        	JDBCUtil.close(pstmt,rst);
        }
		
		
        
        return bUserDefinedObjectNamesAbsent;
    }
}
