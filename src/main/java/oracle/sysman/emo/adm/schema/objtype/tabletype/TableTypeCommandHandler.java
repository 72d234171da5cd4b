/*
 * Builds DROP TYPE statements for table types from a command context: one for a single object, or
 * a batch whose schema and object names come from the parallel "snames" and "onames" context
 * vectors. The constructor is private, so the one instance comes lazily from getInstance.
 */
package oracle.sysman.emo.adm.schema.objtype.tabletype;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

public class TableTypeCommandHandler extends SchemaObjectCommandHandler { 
  
	private TableTypeCommandHandler() {
		
	}

    protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException {
       
		String[] bindings = new String[3];
		
		bindings[0] = "TYPE";
		bindings[1] = getSchemaName(context);
		bindings[2] = getObjectName(context);
		
		// For schema HR and object T this gives DROP TYPE "HR"."T".
		return(doSubs("DROP %s \"%s\".\"%s\"", bindings));
    }

	protected String[] getDeleteSQLs (AdminObjectContext context) throws DBObjectCommandException {

   	 	Vector snames  = (Vector)(context.getContextAttribute("snames"));
	 	Vector onames = (Vector)(context.getContextAttribute( "onames"));
        
        // The count comes from onames, and entry i of snames is paired with entry i of onames, so
        // snames needs at least as many entries.
        int size  = onames.size();
        String[] sqls = new String[size];
		
		for (int i = 0; i < size; i++) {
			String[] bindings = new String[3];            
			bindings[0] = "TYPE";
			bindings[1] =(String) snames.elementAt(i);
			bindings[2] = (String) onames.elementAt(i);			
			sqls[i] = doSubs("DROP %s \"%s\".\"%s\"", bindings);
		}
		
		return sqls;
	}
   
	private static TableTypeCommandHandler s_TableTypeCommandHandler;
    
    public static TableTypeCommandHandler getInstance() {
        
		if (null == s_TableTypeCommandHandler) s_TableTypeCommandHandler = new TableTypeCommandHandler();        
		
		return s_TableTypeCommandHandler;
    } 
	
}
