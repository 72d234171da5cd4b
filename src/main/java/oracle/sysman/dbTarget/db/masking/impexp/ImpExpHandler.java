/*
 * Moves masking metadata between the repository and XML. On export, a Definition is built from a
 * name and owner (a guid is first resolved to that pair by one query), or a FormatCollection is
 * built for the whole library; the object is loaded with initialize and written through exportTo
 * to an XmlPrintWriter. On import, XML is parsed by a MetadataXMLHandler, which yields a
 * Definition or a FormatCollection; a Definition may get field overrides from a bean, and then
 * importTo stores the object. main is a command-line driver over the same steps and writes its XML
 * under /tmp with a millisecond timestamp in the file name.
 */
package oracle.sysman.dbTarget.db.masking.impexp;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.DMImpExpBean;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

public class ImpExpHandler 
{
    /**
     * Shared by all the static methods; debug output is guarded by isDebugEnabled so the message
     * strings are only built when debug logging is on.
     */
    private static final Category s_log = Category.getInstance(ImpExpHandler.class);
    
	/**
	 * The definition is constructed and loaded by initialize before it is returned; nothing is
	 * caught here, so how a missing name and owner pair turns out depends entirely on initialize.
	 */
	public static Definition getMaskingDefinition(Connection      con,
			                                      String          name,
			                                      String          owner)
	{
    	Definition definition = new Definition(con, name, owner);
    	definition.initialize();
    	
    	if (s_log.isDebugEnabled()==true)
    	{
    		s_log.debug(" Retrieving masking definition: name="+name+", owner="+owner);
    		if (definition == null)
    		{
    			s_log.debug(" Null definition.");
    		}
    	}

    	return definition;
	}

	/**
	 * Returns null, without throwing, when no row matches or the query raises SQLException; the
	 * exception is logged at error level. Otherwise it delegates to the name and owner overload.
	 */
	public static Definition getMaskingDefinition(Connection      con,
			                                      String          guid)
	{
		// hextoraw turns the bound text into a raw value, so guid must be given as hex text.
		String query = "select ss_name, ss_owner from mgmt_dm_scopespecs where ss_guid = hextoraw(?)";
		
		CommandQueryHandler queryHandler = CommandQueryHandler.instance(); 
		ArrayList           results      = null; 
		
		try
		{
			results = queryHandler.executeQuery(con, query, new String[] {guid}, 2);
			
			if (results == null || results.isEmpty() == true)
			{
				if (s_log.isDebugEnabled())
				{
					s_log.debug("No definition found pertaininig to guid="+guid);
				}
				
				return null;
			}
		}
		catch (SQLException e)
		{
			s_log.error(" Query for masking definition failed, guid="+guid, e);
			
			if (s_log.isDebugEnabled())
			{
				s_log.debug(" guid="+guid);
				e.printStackTrace();
			}
			
			return null;
		}
		
		// Only the first row is used; its two columns are, in order, the name and the owner passed
		// on below.
		String [] row = (String[]) results.get(0);
		
		return getMaskingDefinition(con, row[0], row[1]);
	}
	
	/**
	 * The collection is returned even when it holds no formats, so the result is non-null and
	 * callers must check getFormats themselves; the empty case is only logged.
	 */
	public static FormatCollection getMaskingFormats(Connection    con)
	{
		FormatCollection formats = new FormatCollection(con);
		
		formats.initialize();
		
		if (s_log.isDebugEnabled()==true)
		{
			if (formats == null || formats.getFormats() == null|| formats.getFormats().size() == 0)
			{
				s_log.debug(" No masking formats.");
			}	
		}
		
		return formats;
	}
	
	/**
	 * Passes no bean, so every value parsed from the XML is imported unchanged.
	 */
	public static String importMaskingDefinition(Connection     con,
		                                         String         xml)
	throws Exception
	{
		return importMaskingDefinition(con, xml, null);
	}
	
	/**
	 * Returns the guid string produced by importTo, or null when the handler yields no object. If
	 * the XML is a format library, getMetadataObject returns a FormatCollection and the cast to
	 * Definition throws ClassCastException; like every other exception, it is printed and rethrown
	 * to the caller.
	 */
	public static String importMaskingDefinition(Connection     con,
                                                 String         xml,
                                                 DMImpExpBean   bean)
    throws Exception
    {
		String ssguid = null;
		
		try
		{
			MetadataXMLHandler xmlhandler = new MetadataXMLHandler(con);
	        
	       	Utilities.parseXMLString(xml, xmlhandler);       	
        	
	       	Definition metadata = (Definition)xmlhandler.getMetadataObject();
	       	
	       	//Override def name that is passed in by the calling context.
	       	
	       	if (bean != null && metadata != null)
	       	{
	       		String defName = bean.getDefName();
	       		String admName = bean.getAdmName();
	       		
	       		String targetName = bean.getTargetName();
	       		String targetType = bean.getTargetType();
	       		
	       		// Each override applies only when the bean value is non-blank; for example, a
	       		// defName of "  " keeps the name read from the XML.
	       		if (defName != null && defName.trim().equals("")==false)
	       		{
	       			metadata.setName(defName);
	       		}

	       		if (admName != null && admName.trim().equals("")==false)
				{
	       			metadata.setAdmName(admName);
				}
	       		
	       		if (targetName != null && targetName.trim().equals("")==false)
	       		{
	       			metadata.setTarget(targetName);
	       		}
	        	
	       		if (targetType != null && targetType.trim().equals("")==false)
	       		{
	       			metadata.setTargetType(targetType);
	       		}
	       	}
	       	
	       	if (metadata != null)
	       	{
	       		ssguid = metadata.importTo();
	       	}
        	
        	return ssguid;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
    }
	
   
	/**
	 * Returns the Hashtable from FormatCollection.importTo (main treats its keys as the names of
	 * skipped formats), or null when the handler yields nothing; definition XML makes the cast
	 * fail with ClassCastException, which is rethrown.
	 */
	public static Hashtable importMaskingFormats(Connection     con, 
		                                         String         xml)
	throws Exception
	{
		try
		{
			MetadataXMLHandler xmlhandler = new MetadataXMLHandler(con);
        
        	Utilities.parseXMLString(xml, xmlhandler);
        
			FormatCollection metadata = (FormatCollection)xmlhandler.getMetadataObject();
			
			if (metadata == null)
			{
				return null;
			}
			
			return metadata.importTo();
		}
		catch (Exception e)
		{
			throw e;
		}
	}
	
	private static void printUsage()
	{
		System.err.println("Usage: ImpExpHandler -exp -n <name> -o <owner> -c <host:port:sid>");
		System.err.println("       ImpExpHandler -exp -g <guid> -c <host:port:sid>");
		System.err.println("       ImpExpHandler -exp -library  -c <host:port:sid>");
		System.err.println("       ImpExpHandler -imp -f <xml>  -c <host:port:sid>");
		System.err.println("name - name of masking definition");
		System.err.println("owner- owner of masking definition");
		System.err.println("guid - guid of masking definition");
		System.err.println("host:port:sid - identifies repository.");
	}
	
	/**
	 * Reads the flags, opens one repository connection shared by both modes, and then either
	 * imports a file or exports to a new file; all results and errors are reported on the console
	 * instead of being thrown.
	 */
	public static void main(String[] args)
	{		
		if (args == null || args.length == 0)
		{
			printUsage();
			return;
		}
		
		String     name   = null;
		String      owner  = null;
		String       guid  = null;
		String    connStr  = null;
		String    impfile  = null;
		
		// Export is the default mode; only -imp switches to import, and -library is only consulted
		// on the export path.
		boolean    export  = true;
		boolean   library  = false;
		
		// Flags may come in any order; each value flag consumes the following argument through
		// ++i, so it must be followed by its value.
		for (int i=0; i<args.length; i++)
		{
			if (args[i].equals("-imp"))
			{
				export = false;
			}
			
			if (args[i].equals("-library"))
			{
				library = true;
			}
			
			if (args[i].equals("-n"))
			{
				name = args[++i];
			}
			
			if (args[i].equals("-o"))
			{
				owner = args[++i];
			}
			
			if (args[i].equals("-c"))
			{
				connStr = args[++i];
			}
			
			if (args[i].equals("-g"))
			{
				guid = args[++i];
			}
			
			if (args[i].equals("-f"))
			{
				impfile = args[++i];
			}
		}
		
		if (connStr == null)
		{
			System.err.println(" Specify connection string -c <host:port:sid>");
			printUsage();
			return;
		}
		
		Connection con = CMDBUtils.getDBConnection(connStr, "SYSMAN", "<password>");
		
		MetadataDescriptionBuilder metadata = null;
		
		if (export == false)
		{
			if (impfile == null)
			{
				System.err.println(" Import file not specified");
				printUsage();
				return;
			}
			
			try
			{
				File xml = new File(impfile);
				
				// The import path parses the file directly rather than calling
				// importMaskingDefinition, so both definitions and format libraries are accepted
				// and told apart by instanceof below.
				MetadataXMLHandler xmlhandler = new MetadataXMLHandler(con);
				
				Utilities.parseXMLFile(xml, xmlhandler);
				
				metadata = xmlhandler.getMetadataObject();
				
				if (metadata != null)
				{
					// Before anything is stored, the parsed object is written back to
					// /tmp/imported<ms>.xml so the parse result can be compared with the input
					// file; ts also times this step.
					long       ts = System.currentTimeMillis();
		    		String fileName  = "/tmp/imported" + ts + ".xml";
		    		FileOutputStream os = new FileOutputStream(fileName);
		    		// The finally block closes the file stream even when exportTo throws.
		    		try
		    		{
		            XmlPrintWriter   pw = new XmlPrintWriter(os);

		            metadata.exportTo(pw);

		            pw.flush();
		            pw.close();
		    		}
		    		finally
		    		{
		    			os.close();
		    		}
		            
		            System.err.println(" Imported metadta completed time spent [ms] is "+(System.currentTimeMillis()-ts));
		            System.err.println(" Export back to file is "+fileName);
		            
		            if (metadata instanceof Definition)
		            {
			            String ssguid = ((Definition) metadata).importTo();
			            
			            // A null guid from importTo is reported as a failure and the definition's
			            // target is printed.
			            if (ssguid != null)
			            {
		            		System.err.println(" Import to repository completed ssguid is "+ssguid);
			            }
			            else
			            {
		            		System.err.println(" Import failed due to invalid target is "+((Definition)metadata).getTarget());	
			            }
		            }
		            else if (metadata instanceof FormatCollection)
		            {
		            	Hashtable errors = ((FormatCollection)metadata).importTo();
		            	
		            	if (errors == null || errors.isEmpty() == true)
		            	{
		            		System.err.println(" Import library completed");
		            	}
		            	else
		            	{
		            		System.err.print(" Import library completed with skipped formats: ");
		            		
		            		// Keys are joined with "; ", e.g. keys A and B print "A; B" in
		            		// Hashtable enumeration order; names is non-null at the end because
		            		// this branch runs only for a non-empty map.
		            		Enumeration e = errors.keys();
		            		String formatName = null;
		            		StringBuffer names = null;;
		            		while (e.hasMoreElements() == true)
		            		{
		            			formatName = (String)e.nextElement();
		            			
		            			if (names == null)
		            			{
		            				names = new StringBuffer(formatName);
		            			}
		            			else
		            			{
		            				names.append("; ").append(formatName);
		            			}
		            		}
		            		
		            		System.err.println(names.toString());
		            	}
		            }
				}
				else
				{
					System.err.println(" Import failed null definition from parser");
				}
			}
			catch (Exception e)
			{
				System.err.println(" Import failed exception stack ... ");
				e.printStackTrace(System.err);
			}
			
			// The import path ends here, so the shared write-out below runs only for export.
			return;
		}
		else
		{
			//export
			if (library == false)
			{
				// A guid takes precedence when both a guid and a name and owner pair are given.
				if (guid != null)
				{
					metadata = getMaskingDefinition(con, guid);
				}
				else if (name != null && owner != null)
				{
					metadata = getMaskingDefinition(con, name, owner);
				}
				else
				{
					System.out.println(" One or more arguments missing.");
					printUsage();
					return;
				}
			}
			else
			{
				metadata = getMaskingFormats(con);
			}
		}
		
		// The fetched object is written to /tmp/mask<ms>.xml; failures while writing are printed
		// rather than thrown.
		if (metadata != null)
		{
			try
			{
	    		long       ts = System.currentTimeMillis();
	    		String fileName  = "/tmp/mask" + ts + ".xml";
	    		FileOutputStream os = new FileOutputStream(fileName);
	    		try
	    		{
	            XmlPrintWriter   pw = new XmlPrintWriter(os);

	            metadata.exportTo(pw);

	            pw.flush();
	            pw.close();
	    		}
	    		finally
	    		{
	    			os.close();
	    		}
	            
	            System.err.println(" Export completed time spent [ms] is "+(System.currentTimeMillis()-ts));
	            System.err.println(" Export to file is "+fileName);
			}
			catch (Exception e)
			{
				System.err.println(" Export failed exception stack is ... ");
				e.printStackTrace(System.err);
			}
		}
		else
		{
			System.err.println(" Failed to retrieve metadata (null).");
		}
	}
}
