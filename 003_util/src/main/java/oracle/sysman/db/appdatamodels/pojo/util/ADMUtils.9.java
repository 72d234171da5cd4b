package oracle.sysman.db.appdatamodels.pojo.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveTypeBean;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ADMErrorHandler;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ADMHandler;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ParseManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.xml.parser.v2.SAXParser;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ADMUtils
{
	private static final Logger s_log = Logger.getLogger(ADMUtils.class);
	
	/**
	 * Obtains Plugin Version From Repository
	 * @param conn
	 * @return Plugin Version
	 */
	public static String retrieveDBPluginVersion(Connection conn)
	{
		String sql = "select version from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS' and destination_name = ?  ";
		String pluginVersion = null;
        try
		{
        		ConfigManager cm = ConfigManager.getInstance();
        		
			String omsName = null;
			
			if(cm != null)
			{
				// get the omsname
				omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
			}
			
			s_log.fine(" Oms name is " + omsName);
			ArrayList result = executeQuery(conn, sql, new String[] {omsName});
		
            // The row read is at index 3 of the executeQuery result, so any smaller result leaves
            // the version null; with no matching plugin row the method returns null.
            if(result.size() > 3)
			{
                String[] row = (String[]) result.get(3);
                if(row[0] != null)
				{
                	pluginVersion = row[0];
				}						
            }
        }
		catch(Exception e)
		{
			s_log.severe("Error retrieving plugin version." ,e );
		}        
        return pluginVersion;
    
    }
	
	/**
	 * Reads ADM XML and calls insert statements per application.
	 * 
	 * @param conn
	 * @param admId
	 * @param iStream
	 * @param errorString
	 * @param ignoreErrors
	 * @return boolean
	 * @throws SQLException
	 * @throws InterruptedException
	 * @throws UnsupportedEncodingException 
	 * @throws NoSuchAlgorithmException 
	 */	
	public static boolean importADM(Connection conn, String admId, InputStream iStream,StringBuffer errorString, boolean ignoreErrors) throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
	{
		return importADM(conn, admId, iStream,errorString, ignoreErrors, false, false);
	}
	
	/**
	 * Reads ADM XML and calls insert statements per application.
	 * 
	 * @param conn
	 * @param admId
	 * @param iStream
	 * @param errorString
	 * @param ignoreErrors
 	 * @param isCustom A true value indicates that the ADM is custom
	 * @return boolean
	 * @throws SQLException
	 * @throws InterruptedException
	 * @throws UnsupportedEncodingException 
	 * @throws NoSuchAlgorithmException 
	 */	
	public static boolean importADM(Connection conn, String admId, InputStream iStream, StringBuffer errorString, boolean ignoreErrors, boolean isImportContent, boolean isCustom) throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
	{
		s_log.fine("Importing ADM Id: " + admId);
		boolean retVal = true;
		
		ADMBean srcADMBean = getDDRMDetails(conn, admId);
		ADMHandler ddrmHdlr = (isCustom) ? new ADMHandler(9) : new ADMHandler();
		ddrmHdlr.setSource("DATA_DICTIONARY");
		try
		{
			SAXParser parser = new SAXParser();
			ParseManager parseMgr = new ParseManager(); 
			parseMgr.setElementHandler("DDRM", ddrmHdlr);
			parser.setValidationMode(2);
			
			ADMErrorHandler handler = new ADMErrorHandler();
			parser.setContentHandler(parseMgr);
	
			String suffix = File.separator + "archives" + File.separator + "dtds" + File.separator + "DDRM.dtd";
			URL baseURL = retrieveDTDUrl(conn, suffix); 
			parser.setBaseURL(baseURL);
			final URL dtdBaseURL = baseURL;
			parser.setEntityResolver(new EntityResolver()
			{
				// Returning null lets the parser load a DTD that resolves inside the directory
				// holding the DDRM.dtd base URL; any other system id gets an empty source, so no
				// outside file or URL is ever fetched during parsing.
				public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException
				{
					if(isWithinBase(dtdBaseURL, systemId))
					{
						return null;
					}
					return new InputSource(new StringReader(""));
				}
			});
			
			InputStreamReader in = new InputStreamReader(iStream, "UTF-8");
			parser.parse(in);
			in.close();
			iStream.close();
			if(handler.validationError)
			{
				s_log.fine("XML Document has Error:" + handler.validationError, handler.saxParseException);
				errorString.append("\n XML error: "+ handler.validationError);
			}
		}
		catch(Exception e)
		{
			s_log.severe("Error while parsing ADM xml data",e );
			errorString.append("\n XML parse error: "+ e.getMessage());	
		}
		
		// Parsing errors are only added to errorString, so whatever the handler built before the
		// failure is still imported here.
		ADMBean admBean = ddrmHdlr.getADMBean();
		if(admBean != null)
		{
			// Content import of a template whose app suite name mentions EBS or Fusion is refused
			// before any row is changed; this clears earlier parse messages so the caller sees
			// only the error key.
			if(isImportContent && admBean.getSourceOfData() != null && admBean.getSourceOfData().toUpperCase(Locale.US).contains("TEMPLATE") && 
					(admBean.getAppSuiteName().toUpperCase(Locale.US).contains("EBS") || admBean.getAppSuiteName().toUpperCase(Locale.US).contains("FUSION")))
			{
				errorString.setLength(0); //Clear error string since this is no-details
				errorString.append("IMPORT_CONTENT_ERR_ORACLE_TEMPLATE: no-details");
				s_log.fine("Import failed: attempt to import content " +
						"an oracle provided template for EBS/Fusion appSuite");
				return false;
			}
			// One of the lifecycle management license, the masking license or a PDB license on the
			// source is required; without it nothing is written.
			if(!(hasLicense(conn, srcADMBean.getSourceId(), "db_lifecycle_mgmt") || hasLicense(conn, srcADMBean.getSourceId(), "db_mas") || hasPdbLicense(conn, srcADMBean.getSourceId())))
			{
				errorString.setLength(0); //Clear error string since this is no-details
				errorString.append("DM_OR_TDM_LICENSE_NEEDED: no-details");
				s_log.fine("Template import failed: A license for Data Masking Pack or Test Data Management Pack is needed to use this feature.");
				return false;
			}
			String sqlStmt = "UPDATE DB_DDRM_DEFS SET APPSUITE_NAME = ?";
			ArrayList<String> params = new ArrayList<String>();
			params.add(admBean.getAppSuiteName());
			
			if(admBean.getSourceOfData()!= null)
			{
				sqlStmt += ", OPS_NAME = ?"; 
				params.add(admBean.getSourceOfData());
			}		

			// The WHERE binding goes last because the optional OPS_NAME assignment must stay in
			// the SET list ahead of it.
			sqlStmt += "  WHERE DDRM_ID = ?";
			params.add(admId);
			executeSQL(conn, sqlStmt, params);
			
			ArrayList<ApplicationBean> appList = admBean.getAppList();
			// Keys, table types and sensitive types are inserted before the applications that may
			// refer to them.
			insertDBKeys(conn, admId, admBean.getDBKeyMap(), errorString, ignoreErrors, false);
			insertTableTypes(conn, admId, admBean.getTableTypes(), errorString, ignoreErrors);
			insertSensitiveTypes(conn, admBean.getSensitiveTypes(), errorString, ignoreErrors);
			
			
			for(ApplicationBean appBean : appList)
			{
				String schemaName = appBean.getSchemaName() ;
				insertOnlyApplication(conn, appBean, admId, srcADMBean.getSourceId(), errorString, ignoreErrors);
				if(appBean.getSensitiveInfo() != null)
				{
					insertSensitiveInfo(conn, appBean.getSensitiveInfo(), admId, errorString, ignoreErrors);
				}
				if(appBean.getTableInfo() != null)
				{
					insertTableInfo(conn, appBean.getTableInfo(), admId, appBean.getShortName(), schemaName, null, errorString, ignoreErrors, false);
				}
				if(appBean.getObjectInfo() != null)
				{
					insertObjectInfo(conn, null, appBean, admId, appBean.getShortName(), schemaName, errorString, ignoreErrors, false);
				}
			}
			// Referential relations are inserted in a second pass so that every application's
			// tables and objects already exist, whichever application a relation points to.
			for(ApplicationBean appBean : appList)
			{
				if(appBean.getReferentialRelationship() != null)
				{
					insertRefRelation(conn, appBean.getReferentialRelationship(), admId, errorString, ignoreErrors, false);
				}
				String[] msgParams = {appBean.getAppName() + "(" + appBean.getShortName() + ")"};
				s_log.fine("Completed processing application: " + appBean.getAppName() + "(" + appBean.getShortName() + ")" );
			}
		}
		else
		{
			s_log.fine("Import failed: ADMBean is NULL.");
		}
		s_log.fine("Finished importing ADM.");
		// Only the license and template checks return false; a null bean or per-row errors still
		// give true.
		return retVal;
	}
	
	private static boolean isWithinBase(URL base, String systemId)
	{
		// A missing base URL or system id counts as outside the base, so the resolver then
		// substitutes an empty entity.
		if(base == null || systemId == null)
		{
			return false;
		}
		try
		{
			// Resolving "." on the base gives the directory of DDRM.dtd, and normalizing both
			// sides folds away "..", so a system id such as "../x.dtd" resolves outside and fails
			// the prefix check.
			URI baseDir = base.toURI().resolve(".").normalize();
			URI target = base.toURI().resolve(systemId).normalize();
			return target.toString().startsWith(baseDir.toString());
		}
		catch(URISyntaxException e)
		{
			return false;
		}
		catch(IllegalArgumentException e)
		{
			return false;
		}
	}
	
	public static void exportADM(Connection conn, int ddrm_id, OutputStream out)	throws SQLException, IOException
	{
		// A null connection or stream is only logged; nothing is written and no exception is
		// raised.
		if (out == null || conn==null)
		{
			s_log.fine("ERROR: Either connection or output Stream is null");
		}
		else
		{
			XmlPrintWriter pw = null;
			try
			{
				String sql = "select name, appsuite_name, ops_name from SYSMAN.DB_DDRM_DEFS where ddrm_id = ?";
				PreparedStatement pstmt = conn.prepareStatement(sql);
				pstmt.setInt(1, ddrm_id);
				ResultSet rs = pstmt.executeQuery();
				// An unknown id returns before any XML is written, but the finally block still
				// closes the stream.
				if (!rs.next())
				{
					s_log.fine("ERROR: Invalid DDRM ID: " + ddrm_id);
					return;
				}
				String name = rs.getString(1);
				String app_suite_name = rs.getString(2);
				String ops_name = rs.getString(3);
				pstmt.close();
				rs.close();
				
				pw = new XmlPrintWriter(out) ;
				pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
				pw.println("<!DOCTYPE DDRM SYSTEM \"DDRM.dtd\" >");
				pw.print("<DDRM");
				pw.printAttr("META_VER", "1.0");
				pw.printAttr("PROD_VER", retrieveDBPluginVersion(conn));
				pw.println(">");
				pw.printTagValue("NAME", name);
				pw.printTagValue("APP_SUITE_NAME", app_suite_name);
				pw.printTagValue("VERSION_INFO", "1.0");
				pw.printTagValue("SOURCE", ops_name);
				Clob sensitiveTypes = getClobDataForExport(conn, ddrm_id, null, "Y", "N", "N", "N", "N");
				// The CLOB is copied in slices of at most 100 characters. For a length of 250: pos
				// 1 reads 100, pos 101 reads 100, and pos 201 reads the remaining 50, because
				// pos+99 reaches the length.
				for (long pos=1; pos <= sensitiveTypes.length(); pos+=100)
				{
					int length = (int) ((pos+99 >= sensitiveTypes.length())?(sensitiveTypes.length() - pos +1):100);
					pw.print(sensitiveTypes.getSubString(pos, length));
				}
				pw.flush();

				sql = "select appl_short_name from SYSMAN.DB_DDRM_APPLS where ddrm_id = ? order by appl_short_name";
				String singleLine;
				pstmt = null;
				pstmt = conn.prepareStatement(sql);
				pstmt.setInt(1, ddrm_id);
				ResultSet rset = pstmt.executeQuery();
				while (rset.next()) {
					String app_sh_name = rset.getString(1);
					Clob singleAppData = getClobDataForExport(conn, ddrm_id, app_sh_name, "N", "Y", "Y", "Y", "Y");
					// Each application's CLOB is copied line by line, so line breaks are rewritten
					// by println rather than kept as they were in the CLOB.
					BufferedReader br = new BufferedReader(singleAppData.getCharacterStream());                        
					while ((singleLine = br.readLine()) != null) 
					{
						pw.println(singleLine);
					}
					br.close();
					pw.flush();
				}
				rset.close();
				pstmt.close();
				
				pw.endTag("DDRM");
			}
			catch (Exception e)
			{
				s_log.fine("Error while generating export XML: " + e.getMessage());
			}
			finally
			{
				
				{
					if (pw != null) pw.flush();
					if (out != null) out.close();
					if (pw != null)	pw.close();
					
				}
			}
		}
	}
	
	/**
	 * 
	 * @param conn
	 * @param ddrmId
	 * @param appShortName
	 * @param ObjectName
	 * @param cascadeDelete
	 * @param objectType
	 * @return boolean
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static boolean deleteObject(Connection conn, String ddrmId,  String appShortName, String ObjectName, 
									boolean cascadeDelete, String objectType) throws SQLException, InterruptedException 
	{
		boolean retVal = true;
		String[] bindVars;
		
		getDDRMDetails(conn, ddrmId);
		
		ArrayList<String> params = new ArrayList<String>();
		params.add(ddrmId);
		params.add(appShortName);
		params.add(ObjectName);	
		
		// Without cascade, any sensitive info, referential constraint or column group on the
		// object blocks the delete and nothing is removed.
		if(!cascadeDelete)
		{
			bindVars = new String[]{ddrmId, appShortName, ObjectName};

			String sqlChkSensInfo = "SELECT COUNT(*) FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ? AND OBJECT_NAME = ?";
			int resChkSensInfo = Integer.parseInt(ADMUtils.executeQueryGetSingleResult(conn, sqlChkSensInfo, bindVars));
			s_log.fine(resChkSensInfo + " row(s) fetched from DB_DDRM_SENSITIVE_INFO");
			
			String[] bindVarsRef = new String[]{ddrmId, appShortName, ObjectName, appShortName, ObjectName};
			String sqlChkRefRel = "SELECT COUNT(*) FROM DB_DDRM_REF_CONSTRAINTS WHERE DDRM_ID = ? AND ((REF_AS_NAME = ? AND REF_TABLE_NAME = ?) OR (PRI_AS_NAME = ? AND PRI_TABLE_NAME = ?))";
			int resChkRefRel = Integer.parseInt(ADMUtils.executeQueryGetSingleResult(conn, sqlChkRefRel, bindVarsRef));
			s_log.fine(resChkRefRel + " row(s) fetched from DB_DDRM_REF_CONSTRAINTS");
			
			String sqlChkColGrp = "SELECT COUNT(*) FROM DB_DDRM_COL_GRP WHERE DDRM_ID = ? AND AS_NAME = ? AND TABLE_NAME = ?";
			int resChkColGrp = Integer.parseInt(ADMUtils.executeQueryGetSingleResult(conn, sqlChkColGrp, bindVars));
			s_log.fine(resChkColGrp + " row(s) fetched from DB_DDRM_COL_GRP");
			
			boolean isRef = (  (resChkSensInfo > 0) || (resChkRefRel > 0) || (resChkColGrp > 0) );

			if(isRef) 
			{
				s_log.fine("Can't delete a referenced object.");
				return false;
			}	
		} 
		else 
		{
			String sqlDelSensInfo = "DELETE FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ? AND OBJECT_NAME = ?";
			ADMUtils.executeSQL(conn, sqlDelSensInfo, params);
			
			// The referential delete needs five bindings, the short name and object name twice, to
			// match both the referring and the referenced side.
			params.add( appShortName );
			params.add(ObjectName);
			String sqlDelRefRel = "DELETE FROM DB_DDRM_REF_CONSTRAINTS WHERE DDRM_ID = ? AND ((REF_AS_NAME = ? AND REF_TABLE_NAME = ?) OR (PRI_AS_NAME = ? AND PRI_TABLE_NAME = ?))";
			ADMUtils.executeSQL(conn, sqlDelRefRel, params);
			
			// Removing index 4 before index 3 drops the two extra bindings without shifting the
			// one removed second, restoring the three bindings the column-group and table deletes
			// expect.
			params.remove(4); 
			params.remove(3);
			
			String sqlDelColGrp = "DELETE FROM DB_DDRM_COL_GRP WHERE DDRM_ID = ? AND AS_NAME = ? AND TABLE_NAME = ?";
			ADMUtils.executeSQL(conn, sqlDelColGrp, params);
		}
		
		// delete from db_ddrm_tables or views
		s_log.fine("Deleting table " + ObjectName + " [ DDRM_ID = " + ddrmId +", AS_NAME = " + appShortName + " ]");
		String sqlDelTab;
		
		// Any object type other than "VIEW" is deleted from the tables table; a null object type
		// throws here.
		if(objectType.equals("VIEW"))
		{
			sqlDelTab = "DELETE FROM DB_DDRM_VIEWS WHERE DDRM_ID = ?  AND AS_NAME = ? AND VIEW_NAME = ?";
		}
		else
		{
			sqlDelTab = "DELETE FROM DB_DDRM_TABLES WHERE DDRM_ID = ?  AND AS_NAME = ? AND TABLE_NAME = ?";
		}
		ADMUtils.executeSQL(conn, sqlDelTab, params);
		
		return retVal;
	}
	
	/**
	 * 
	 * @param conn
	 * @param ddrmId
	 * @param appShortName
	 * @param cascadeDelete - boolean
	 * @return boolean
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static boolean deleteApplication(Connection conn, String ddrmId,  String appShortName, String targetGuid, 
			boolean cascadeDelete) throws SQLException, InterruptedException 
	{
		boolean retVal = true;
		
		ArrayList<String> params = new ArrayList<String>();
		params.add(ddrmId);
		params.add(appShortName);
		
		getDDRMDetails(conn, ddrmId);
		
		// Without cascade, any dependent row, including a table of the application, blocks the
		// delete and the method returns false.
		if(!cascadeDelete)
		{
			String[] bindVars = new String[]{ddrmId, appShortName};

			String sqlChkSensInfo = "SELECT COUNT(*) FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ?";
			int resChkSensInfo = Integer.parseInt(ADMUtils.executeQueryGetSingleResult(conn, sqlChkSensInfo, bindVars));
			s_log.fine(resChkSensInfo + " row(s) fetched from DB_DDRM_SENSITIVE_INFO");
			
			String[] bindVarsRef = new String[]{ddrmId, appShortName, appShortName};
			String sqlChkRefRel = "SELECT COUNT(*) FROM DB_DDRM_REF_CONSTRAINTS WHERE DDRM_ID = ? AND (REF_AS_NAME = ? OR PRI_AS_NAME = ?)";
			int resChkRefRel = Integer.parseInt(ADMUtils.executeQueryGetSingleResult(conn, sqlChkRefRel, bindVarsRef));
			s_log.fine(resChkRefRel + " row(s) fetched from DB_DDRM_REF_CONSTRAINTS");
			
			String sqlChkColGrp = "SELECT COUNT(*) FROM DB_DDRM_COL_GRP WHERE DDRM_ID = ? AND AS_NAME = ?";
			int resChkColGrp = Integer.parseInt(ADMUtils.executeQueryGetSingleResult(conn, sqlChkColGrp, bindVars));
			s_log.fine(resChkColGrp + " row(s) fetched from DB_DDRM_COL_GRP");
			
			String sqlChkTab = "SELECT COUNT(*) FROM DB_DDRM_TABLES WHERE DDRM_ID = ? AND AS_NAME = ?";
			int resChkTab = Integer.parseInt(ADMUtils.executeQueryGetSingleResult(conn, sqlChkTab, bindVars));
			s_log.fine(resChkTab + " row(s) fetched from DB_DDRM_TABLES");
			
			boolean isRef = (  (resChkSensInfo > 0) || (resChkRefRel > 0) || (resChkColGrp > 0) || (resChkTab > 0) );

			if(isRef) 
			{
				s_log.fine("Can't delete a referenced Application.");
				return false;
			}	
		} 
		else 
		{
			String sqlDelSensInfo = "DELETE FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ?";
			ADMUtils.executeSQL(conn, sqlDelSensInfo, params);
			
			// The referential delete binds the short name twice, once for each side of the
			// relation; it is removed again at index 2 before the next delete.
			params.add( appShortName );
			String sqlDelRefRel = "DELETE FROM DB_DDRM_REF_CONSTRAINTS WHERE DDRM_ID = ? AND (REF_AS_NAME = ? OR PRI_AS_NAME = ?)";
			ADMUtils.executeSQL(conn, sqlDelRefRel, params);
			
			params.remove(2);
			String sqlDelColGrp = "DELETE FROM DB_DDRM_COL_GRP WHERE DDRM_ID = ? AND AS_NAME = ?";
			ADMUtils.executeSQL(conn, sqlDelColGrp, params);
			
			String sqlDelTab = "DELETE FROM DB_DDRM_TABLES WHERE DDRM_ID = ? AND AS_NAME = ?";
			ADMUtils.executeSQL(conn, sqlDelTab, params);
		}
		
		s_log.fine("Deleting application " + appShortName + " [ DDRM_ID = " + ddrmId + " ]");
		
		// The target GUID is appended as the third binding for the association delete, then
		// dropped again so the final application delete has two.
		params.add(targetGuid);
		String sqlDelTgtAssoc = "DELETE FROM DB_DDRM_TGT_ASSOCS WHERE DDRM_ID = ? AND APPL_SHORT_NAME = ? AND DDRM_REF_TGT_ID = ?";
		ADMUtils.executeSQL(conn, sqlDelTgtAssoc, params);
		
		params.remove(2);
		String sqlDelAppl = "DELETE FROM DB_DDRM_APPLS WHERE DDRM_ID = ? AND APPL_SHORT_NAME = ?";
		ADMUtils.executeSQL(conn, sqlDelAppl, params);
		
		return retVal;
	}
	
	/**
	 * 
	 * @param conn
	 * @param sensTypesList - Sensitive types list (ArrayList<SensitiveTypeBean>)
	 * @param errorString - (StringBuffer)
	 * @param ignoreErrors - (boolean)
	 * @return	 - int (Sensitive type id)
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static int insertSensitiveTypes(Connection conn, ArrayList<SensitiveTypeBean> sensTypesList, 
			StringBuffer errorString, boolean ignoreErrors) throws SQLException, InterruptedException 
	{
		Iterator<SensitiveTypeBean> sensIter = sensTypesList.iterator();
		SensitiveTypeBean sensBean = new SensitiveTypeBean();
		PreparedStatement pstmt = null;

		String sqlStmt = "INSERT INTO DB_DDRM_SENSITIVE_TYPES "
							+ "(NAME, TYPE_ID, TYPE_OWNER, IS_SYS_DEFINED, COL_PATTERN, COM_PATTERN, DATA_REGEX, USER_COMMENT, FLAGS)"
							+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

		pstmt = conn.prepareStatement(sqlStmt);
		String typeId = "-1";
		
		while(sensIter.hasNext() )
		{
			sensBean = sensIter.next();
			try
			{													
				pstmt.setString(1, sensBean.getName());
				// A sequence value is taken before the insert, so a failed insert still uses up an
				// id and that id is still returned if it is the last one.
				typeId = ADMUtils.getNextFromSequence(conn, "DB_DDRM_SENS_TYPE_ID_SEQ");
				pstmt.setString(2, typeId);
				pstmt.setString(3, sensBean.getOwner());
				pstmt.setString(4, sensBean.getIsSysDefined());
				pstmt.setString(5, sensBean.getColNamePattern());
				pstmt.setString(6, sensBean.getColCommentPattern());
				pstmt.setString(7, sensBean.getDataRegex());
				pstmt.setString(8, sensBean.getUserComment());
				pstmt.setString(9, sensBean.getOperatorId());
					
				pstmt.executeUpdate();
				
				sensBean.setId(typeId);
				s_log.fine("Sensitive Type " + sensBean.getName() +" successfully inserted. ");
				
			}
			catch(SQLException se)
			{
				s_log.finest("Caught exception while trying to insert into DB_DDRM_SENSITIVE_TYPES " + se.toString());
				if(ignoreErrors)
				{
					// With ignoreErrors, a primary key violation on DB_DDRM_ST_PK is skipped
					// silently and any other SQL error is only recorded in errorString; without
					// ignoreErrors the first error is thrown and the statement is left open.
					if(!se.getMessage().contains("DB_DDRM_ST_PK"))
					{											
						if(errorString != null)
						{
							errorString.append("\n Duplicate or Invalid Sensitive Type: "+ sensBean.getName());
						}
					}
				}
				else
				{
					throw se;
				}
			}
		}
		JDBCUtil.close(pstmt);
		return Integer.parseInt(typeId);
	}	
	
}
