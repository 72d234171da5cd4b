/*
 * Loads a chain's steps from the database view all_scheduler_chain_steps into the step attributes
 * inside a ChainAttributes. initialize runs one query for the chain's owner and name, empties the
 * existing step list once the query has run, and adds one step per result row, built by
 * initializeStepAttributes. Both methods test the connection for version 11.2 or higher, and the
 * two tests must agree, since only then does the query select a ninth column, restart_on_failure.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

import org.apache.log4j.Category;

/**
 * Initializes a Chain's step attributes with respective Steps.
 */
public class ChainStepsInitializer extends EMObjectInitializer
{
    private Category logger =
            Category.getInstance("oracle.sysman.emo.adm.instance.scheduler");
    
    public void initialize(Attributes attribute, EMConnection con) throws AdminObjectException
    {
        ChainAttributes chainAttr = (ChainAttributes) attribute;
        
        ChainStepsAttributes stepAttr = chainAttr.getStepAttrs();
        
        PreparedStatement stmt = null;
        ResultSet result = null;
        
        try
        {
            int i = 1;
            
            logger.debug(this.getClass().getName() + " schema: " + chainAttr.getSchemaName());
            logger.debug(this.getClass().getName() + " name: " + chainAttr.name);

            if (con.isVersionEqualOrHigher("11.2"))
            {
                stmt = con.prepareStatement("SELECT step_name, step_type, " +
                                            "program_name, program_owner," +
                                            " event_schedule_name, event_schedule_owner, skip, pause,"+
                                            "restart_on_failure " +
                                            "FROM all_scheduler_chain_steps " +
                                            "WHERE owner = ? AND chain_name = ?");    
            }
            else
            {
                stmt = con.prepareStatement("SELECT step_name, step_type, " +
                                            "program_name, program_owner," +
                                            " event_schedule_name, event_schedule_owner, skip, pause " +
                                            "FROM all_scheduler_chain_steps " +
                                            "WHERE owner = ? AND chain_name = ?");    
            }
            
            
            // Parameters follow the WHERE clause: the schema name as owner first, then the chain
            // name.
            stmt.setString(i ++, chainAttr.getSchemaName());
            stmt.setString(i ++, chainAttr.name); // chain name
            
            result = stmt.executeQuery();
            // Old steps are cleared only after executeQuery succeeds, so a failed prepare or query
            // leaves the previous list in place, while a failure while reading rows can leave it
            // partly filled.
            stepAttr.removeAllSteps();
            
            while (result.next())
            {
                ChainStepAttributes step = initializeStepAttributes(result, con);
                stepAttr.addStep(step);
                logger.debug(this.getClass().getName() + " step added");
            }
            logger.debug(this.getClass().getName() + " initialized successfully");
        }
        catch (SQLException e)
        {
            // SQL errors are rethrown as AdminObjectException carrying only the message; the
            // finally block closes the statement and result set on both paths.
            throw new AdminObjectException("Failed initialize ChainSteps object: " + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        
    }
    
    
    /**
     * Reads columns by position, so the order of reads here must match the SELECT list: name,
     * type, program name and owner, event schedule name and owner, skip, pause, then
     * restart_on_failure.
     */
    private ChainStepAttributes initializeStepAttributes(ResultSet rs, EMConnection con) throws SQLException
    {
        ChainStepAttributes step = new ChainStepAttributes();
        
        int i = 1;
        
        // Step, schema and object names go through BeanUtils.prepForDisplay; type, skip, pause and
        // restart values are stored as returned.
        step.setChainStepName(BeanUtils.prepForDisplay(rs.getString(i++)));

        String type = rs.getString(i++);
        step.setType(type);
        String progName= rs.getString(i++);
        String progOwner= rs.getString(i++);
        String eventSchName = rs.getString(i++);
        String eventSchOwner= rs.getString(i++);
        String objectSchema = null;
        String objectName = null;
        
        // An EVENT_SCHEDULE step takes its object from the event schedule columns; every other
        // type, including null, takes the program columns.
        if ("EVENT_SCHEDULE".equals(type))
        {
            objectSchema = eventSchOwner;
            objectName = eventSchName;
        }
        else
        {
             // step type is PROGRAM or SUBCHAIN
            objectSchema = progOwner;
            objectName = progName;
        }

        step.setObjectSchema(BeanUtils.prepForDisplay(objectSchema));
        step.setObjectName(BeanUtils.prepForDisplay(objectName));
        step.setSkip(rs.getString(i++));

        step.setPause(rs.getString(i++));
        
        if (con.isVersionEqualOrHigher("11.2"))
        {
            step.setRestartOnFailure(rs.getString(i++));
        }
        
        // Marks the step as loaded from the database, which ChainStepDataSource reports through
        // its isNew key.
        step.setNew(false);
        
        return step;
    }
}
