package oracle.sysman.emo.util.dbclone;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssocProperty;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

public class DBCloneUtil
{
	// Global logger for this class
	private static final Category m_logger = Category.getInstance("em.jobs.dbclone");
	public static final int RESULT_ARRAYLIST_OFFSET = 2;
	private static final String NEW_LINE = "\n";
	/**
	 * A bare Oracle identifier: a letter, then letters, digits, _, $ or #. Names outside this form
	 * must be quoted before they are put into SQL.
	 */
	private static final Pattern SIMPLE_IDENTIFIER = Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*");
	
	 public static final String GET_CRS_TGT_NAME = 
	  "SELECT distinct e1.entity_name "  +
	    "FROM gc_assoc_instances assoc, " +
	    "gc_manageable_entities e1, " +
	    "gc_manageable_entities e2 " +
	    "WHERE assoc.dest_me_guid = e2.entity_guid " +
	    "AND assoc.source_me_guid = e1.entity_guid " +
	    "AND assoc.assoc_type='cluster_contains' " +
	    "AND e1.entity_type='cluster' " +
	    "AND e2.entity_type='host' "  +
	    "AND e2.entity_name=?";
	 
	 public static final String GET_RESTART_TGT_NAME_GUID = 
			 " select hasTgt.target_name,hasTgt.target_guid,hasTgt.target_type,p1.property_value,hasTgt.host_name,p2.target_version " +  
			 "  from mgmt_targets hasTgt, mgmt$target_properties p1, " +
			 "  gc$global_target_properties p2 " + 
			 " where hasTgt.target_type='has' " + 
			 "  and hasTgt.host_name=? and hasTgt.target_guid=p1.target_guid " + 
			 "  and p1.target_guid=p2.target_guid and p1.property_name='OracleHome'";

	 public static final String GET_HAS_INSTANCES_FOR_CRS = 
			 "SELECT e1.entity_guid, e1.entity_name, e1.entity_type, e1.host_name FROM gc_assoc_instances assoc, " +
			 "gc_manageable_entities e1, gc_manageable_entities e2 WHERE assoc.source_me_guid = e2.entity_guid " +
			 "AND assoc.dest_me_guid = e1.entity_guid AND assoc.assoc_type='internal_contains' AND " + 
			 "e2.entity_name=? AND e2.entity_type = 'cluster' AND e1.entity_type = 'has'";
	/*
	 * Concatenates String array elements into a String.
	 * 
	 * 
	 * @param       String[] A String array to be converted.
	 * @return      String   A String that contains all the trimmed array elements, each
	 *                       followed by ":::".
	 */
	public static String convertStringArrayToString(String[] strAry) 
	{
		if (strAry == null) 
		{
			m_logger.error("DBCloneUtil.convertStringArrayToString(): Null argument!");
		}

		StringBuffer tmpBuffer = new StringBuffer();

		for (int ii = 0; ii < strAry.length; ii++) 
		{
			tmpBuffer.append(strAry[ii].trim());
			tmpBuffer.append(":::");
		}
		return tmpBuffer.toString();
	}

	/*
	 * Converts a hash table into a string array.
	 * 
	 * 
	 * @param       Hashtable The hash table to be converted.
	 * @return      String[]  A String array that contains all the key-value pairs.
	 */
	public static String[] convertHashtableToStringArray(Hashtable hashTable) 
	{
		if (hashTable != null && hashTable.size() > 0) 
		{
			Vector vec = new Vector(hashTable.size() * 2);
			for (Enumeration keys = hashTable.keys(); keys.hasMoreElements();) 
			{
				Object key = keys.nextElement();
				Object val = hashTable.get(key);
				if (key instanceof Integer) 
				{
					vec.add(key.toString());
				} 
				else 
				{
					vec.add(key);
				}
				String newVal = "";
				if (val instanceof Integer) 
				{
					vec.add(val.toString());
				} 
				else 
				{
					vec.add(val);
				}
			}	
			String[] retVal = new String[vec.size()];
			((Vector)vec).toArray(retVal);
			return retVal;
		} 

		else
			return new String[0];
			
	}

	
	/*
	 * Converts a string array into a hash table
	 * 
	 * 
	 * @param        String[]    A String array to be converted
	 * @return       Hashtable   A hash table that represents the array. Key and value are sequentially adjacent.
	 */
	
	public static Hashtable convertStringArrayToHashTable(String[] str) 
	{
		return convertStringArrayToHashTable(str, false);
	}

    
	public static Hashtable convertStringArrayToHashTable(String[] str,boolean integerValue) 
	{
		if (str != null && str.length > 0) 
		{
			Hashtable hashtable = new Hashtable(str.length);
			// Entries are read as consecutive key/value pairs. An odd trailing element is ignored,
			// and a null or empty array gives null rather than an empty table.
			int counter = str.length/2;
			for (int i = 0; i < counter; i++) 
			{
				if(integerValue) 
				{
					// With integerValue set, each value must parse as an int, otherwise
					// NumberFormatException is thrown.
					hashtable.put(str[2*i], new Integer(str[2*i+1]));
				} 
				else 
				{
					hashtable.put(str[2*i], str[2*i+1]);
				}
			}
			return hashtable;
		} 
		else
			return null;
	}

	
	/*
	 * Adds subdir to existing path.
	 * 
	 * 
	 * @param       String path Existing path to be added subdir to.
	 * @param       String subDir Subdir name to be added to the path.
	 * @return      String Resulting path with subdir added. Same as param path if subDir is null or "".
	 */
	public static String addSubdir(String path, String subDir) 
	{
		if (subDir == null || subDir.equals("")) 
		{
			return path;
		}

		// With a trailing separator removed, "/a/" plus "b" gives "/a/b" rather than "/a//b".
		path = rmEndingSlash(path);

		int slash = -1;
		int backslash = -1;

		// UNIX dir delimeter
		slash = path.lastIndexOf('/');

		// Windows dir delimeter
		backslash = path.lastIndexOf('\\');

		// The separator style is taken from whichever separator appears last. A path with neither
		// separator, like "abc", gives null.
		if (slash > backslash) 
		{ 
			// parse UNIX path
			return path + '/' + subDir;
		} 
		else if (backslash > slash) 
		{
			return path + '\\' + subDir;
		} 
		else 
		{
			return null;
		}
	}

	/*
	 * Finds the leaf dir name in a path. A leaf dir is the directory at which
	 * a path ends. e.g. "/" is used as delimeter, /a/b/c's leaf dir is "c". Leaf dir
	 * could be null if a path contains just a root (e.g. "/").
	 * 
	 * 
	 * @param       String path Pointer to the path string.
	 * @return      String Leaf dir. Null if given path contains only root. "" for blank path.
	 */
	public static String getLeafDir(String path) 
	{
		if (path == null) 
		{
			return null;
		}

		if (path.equals("")) 
		{
			return "";
		}

		int slash = -1;
		int backslash = -1;

		// UNIX dir delimeter
		slash = path.lastIndexOf('/');

		// Windows dir delimeter
		backslash = path.lastIndexOf('\\');

		// If path ends with slash, remove slash
		if (slash == path.length() - 1) 
		{
			path = path.substring(0, slash);
			slash = path.lastIndexOf('/');
		}
		else if (backslash == path.length() - 1) 
		{
			path = path.substring(0, backslash);
			backslash = path.lastIndexOf('\\');
		}

		// If neither separator is present, for example "abc", both indexes are -1 and the result
		// is null.
		if (slash > backslash) 
		{ 
			// parse UNIX path
			return path.substring(slash+1);
		} 
		else if (backslash > slash) 
		{
			return path.substring(backslash+1);
		} 
		else 
		{
			return null;
		}
	}

	/*
	 * Finds the fragment of path above the leaf path. e.g. "/" is used as delimeter,
	 * the direcotry above /a/b/c/ is /a/b, and the directory above /a is "".
	 * 
	 * 
	 * @param       String path Pointer to the path string.
	 * @return      String Direcotry above leaf path. Null if given path contains only root. "" for blank path.
	 */
	public static String getDirAboveLeaf(String path) 
	{
		if (path == null) 
		{
			return null;
		}

		if (path.equals("")) 
		{
			return "";
		}

		int slash = -1;
		int backslash = -1;

		// UNIX dir delimeter
		slash = path.lastIndexOf('/');

		// Windows dir delimeter
		backslash = path.lastIndexOf('\\');

		// If path ends with slash, remove slash
		if (slash == path.length() - 1) 
		{
			path = path.substring(0, slash);
			slash = path.lastIndexOf('/');
		}
		else if (backslash == path.length() - 1) 
		{
			path = path.substring(0, backslash);
			backslash = path.lastIndexOf('\\');
		}

		// For "/a" the slash is at index 0, so the result is "", which is what ends the
		// getDirArray loop.
		if (slash > backslash) 
		{ 
			// parse UNIX path
			return path.substring(0, slash);
		} 
		else if (backslash > slash) 
		{
			return path.substring(0, backslash);
		} 
		else 
		{
			return null;
		}
	}

	/*
	 * Converts a given directory path into a dir array.
	 * e.g. /foo/g/bar will be converted to {bar, g, foo}
	 * (in reversed order).
	 * If no directory is found, a null will be returned.
	 * 
	 */
	public static String[] getDirArray(String path) 
	{
		if (path == null) 
		{
			return null;
		}

		Vector dirVec = new Vector();
		String leafDir = DBCloneUtil.getLeafDir(path);
		String dirAboveLeaf = DBCloneUtil.getDirAboveLeaf(path);
		// Walks from leaf to root. For "/foo/g/bar" it collects bar, g, foo and stops when the
		// leaf becomes "" at the root. A path with no separator makes getLeafDir return null,
		// which also ends the loop.
		while (leafDir != null && !leafDir.equals("")) 
		{
			dirVec.add(leafDir);
			leafDir = DBCloneUtil.getLeafDir(dirAboveLeaf);
			dirAboveLeaf = DBCloneUtil.getDirAboveLeaf(dirAboveLeaf);
		}

		if (dirVec.size() < 1) 
		{
			return null;
		}

		String[] stringAry = new String[dirVec.size()];
		dirVec.copyInto (stringAry);
		dirVec.removeAllElements();
		return stringAry;
	}

	/*
	 * Removes ending "/" in a path, if any. This method works for both UNIX 
	 * and Windows.
	 * This functionality is actually included in getLeafDir and getDirAboveLeaf,
	 * but it's breaks them into two parts (remove leaf dir first). It is especially 
	 * useful in the case where we want to loop through a directory list from leaf to
	 * root, given the path of the leaf.
	 * 
	 * @param       String path Path to remove ending "/".
	 * @return      String Path with ending "/" removed.
	 */
	public static String rmEndingSlash(String path) 
	{
		if (path == null) 
		{
			return null;
		}
		else if (path.equals("")) 
		{
			return "";
		}

		int slash = -1;
		int backslash = -1;

		// UNIX dir delimeter
		slash = path.lastIndexOf('/');

		// Windows dir delimeter
		backslash = path.lastIndexOf('\\');

		// If path ends with slash, remove slash
		if (slash == path.length() - 1) 
		{
			path = path.substring(0, slash);
		}
		else if (backslash == path.length() - 1) 
		{
			path = path.substring(0, backslash);
		}

		return path;
	}

	/**
	 * Check each char in fileName, if find '\', change to '\\'
	 * @param fileNames
	 * @return
	 */
	public static String convertBackslash(String fileNames)
	{
		if (fileNames == null) 
		{
			return "";
		}
		
		// Doubles every backslash, so C:\a becomes C:\\a. A null input gives "".
		if (fileNames.indexOf('\\') < 0)
			return fileNames;
		
		char[] charArray = fileNames.toCharArray();
		StringBuffer buffer = new StringBuffer();
		
		for (int ii = 0; ii < charArray.length; ii ++)
		{
			buffer.append(charArray[ii]);
			if (charArray[ii] == '\\')
				buffer.append('\\');
		}
		
		return buffer.toString();
	}
	
	/**
	 * Resizes an existing array to a newSize. Old data is
	 * preserved. If newSize is smaller than the original
	 * array's size, the output array will contain partial
	 * data of the original array. It returns a new array
	 * of type oldArray.getClass () If oldArray is null, a
	 * NullPointerException will be thrown.
	 *
	 * @param oldArray Array to be resized
	 * @param newSize New size of the array.
	 * @return Resized array.
	 */
	public static Object resizeArray (Object oldArray, int newSize) 
	{
		// Get current size of oldArray.
		int oldSize = java.lang.reflect.Array.getLength (oldArray);
		Class elementType = oldArray.getClass ().getComponentType ();

		// Create a new array
		Object newArray = java.lang.reflect.Array.newInstance (
		elementType, newSize);

		// Data may be discarded if newSize is smaller than the original
		// Copy size.
		int preserveLength = Math.min (oldSize, newSize);
		// newSize may be smaller than the old length (truncation) or larger (the extra slots keep
		// default values). A negative newSize throws NegativeArraySizeException from
		// Array.newInstance.
		if (preserveLength> 0)
			System.arraycopy(oldArray, 0 , newArray, 0, preserveLength);
		return newArray;
	}
	
	/**
	 * Adds CLONED FROM association for the targetInst.
	 * @param targetInst The ManageableEntity object for the edited target instance.
	 * @param sourceTargetInst The source ManageableEntity for which the targetInst is cloned.
	 * @param cloneType Clone type.
	 * @param jobOwner Job owner.
	 * @param pitrType TIME or SCN. Can be null.
	 * @param pitrData Time or SCN. Can be null.
	 */
	public static void addCloneFromAssoc(ManageableEntity targetInst, ManageableEntity sourceTargetInst, String cloneType, String jobOwner, String pitrType, String pitrData) 
	{
		// Build the association for targetInst
		AssocInstance[] assocs = new AssocInstance[1];

		assocs[0] = new AssocInstance();
		assocs[0].setSource(targetInst);
		assocs[0].setAssocType("cloned_from");
		assocs[0].setDestination(sourceTargetInst);

		// Association properties
		AssocProperty[] assocProperties = null;

		// The array size must match the slots filled below: four fixed properties, plus PITR_TYPE
		// and PITR_DATA only when both are non-null.
		if (pitrType != null && pitrData != null) 
		{
			assocProperties = new AssocProperty[6];
		} 
		else 
		{
			assocProperties = new AssocProperty[4];
		}

		assocProperties[0] = new AssocProperty("DB_CLONE_TYPE", cloneType);
		assocProperties[1] = new AssocProperty("CLONED_BY", jobOwner);

		// CLONED_AT and REFRESHED_AT are both set to the same GMT timestamp, format yyyy-MM-dd
		// HH:mm:ss.
		SimpleDateFormat dateFormatGmt = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		dateFormatGmt.setTimeZone(TimeZone.getTimeZone("GMT"));

		String currTime =  dateFormatGmt.format(new Date());

		assocProperties[2] = new AssocProperty("CLONED_AT", currTime);
		assocProperties[3] = new AssocProperty("REFRESHED_AT", currTime);

		if (pitrType != null && pitrData != null) 
		{
			assocProperties[4] = new AssocProperty("PITR_TYPE", pitrType);
			assocProperties[5] = new AssocProperty("PITR_DATA", pitrData);
		}

		assocs[0].setProperties(assocProperties);
		// This replaces any associations already set on targetInst with this single cloned_from
		// association.
		targetInst.setAssociations(assocs);
	}
	
	public static boolean isTargetOPC(Connection repConn, String targetName, String targetType) throws InvalidEntityException, SQLException {
		boolean isTargetOPC = false;
		String targetGuid = null;
		EntityManager entityManager = EntityManager.instance();
		ManageableEntity me = new ManageableEntity(targetType, targetName);
		targetGuid = entityManager.getEntityGuid(repConn, me);
		isTargetOPC = PaasApi.isPaasTarget(targetGuid, repConn);
		return isTargetOPC;
	}
	
	public static String fetchHybridHost(Connection repConn, String host) throws Exception
	{
		String hybridHost = "select host_name,target_guid from mgmt_targets where target_guid in (select target_guid from mgmt_target_properties where property_name='SSHDHost' and property_value= ?)";
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String hostname = null;
		
		
		try{
			stmt = repConn.prepareStatement(hybridHost);
			
			stmt.setString(1, host);
			
			rs = stmt.executeQuery();
			
			// If several hosts share the SSHD host value, the last row wins. Errors are logged and
			// give null.
			while(rs.next()){
				hostname = rs.getString(1);
			}
			
		}catch(Exception e){
			m_logger.error("Error fetching Gateway host for the OPC Target : "+host,e);
		}finally{
			JDBCUtil.close(stmt, rs);
		}

		return hostname;
	}
	
	public static EMCredentialReference getPreferredCreds(String targetName, String targetType, String credSetName){

		try {
			EMActivity activity = EMCredentialObjectFactory.createDefaultActivity() ;
			EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName (targetType, credSetName, null, activity ) ;
			credRefForCredSet.setTargetName(targetName);
			return credRefForCredSet.getAssociatedNamedCredentialReference(targetName) ;
		} catch(Exception e){
			m_logger.error("Preferred credentials are not set for the target "+targetName+":"+targetType,e);
		} 

		return null;
	}
	
	/**
	 * Copies file from source path to destination path at target_host
	 * @param targetHost
	 * @param sourcePath
	 * @param destPath
	 * @param credRef
	 * @throws Exception
	 */
	public static void copyFile(String targetHost, String sourcePath, String destPath, EMCredentialReference credRef) throws Exception{
	      
		  StringBuffer script = new StringBuffer();

		  script.append("#!/usr/bin/perl");
		  script.append(DBCloneUtil.NEW_LINE);
		  script.append("use strict;");
          script.append(DBCloneUtil.NEW_LINE);
          script.append("use warnings;");
		  script.append(DBCloneUtil.NEW_LINE);		  
		  script.append("use File::Copy qw(copy);");
		  
		  script.append(DBCloneUtil.NEW_LINE);
		  // Paths are escaped before being placed inside double-quoted Perl strings, so characters
		  // such as $ or " are not interpolated.
		  script.append("my $src_file = \""
								 + RecUtils.getEscapedOutputForPerl(sourcePath) + "\";");

		  script.append(DBCloneUtil.NEW_LINE);
		  
		  script.append("my $dest_file = \""
                  + RecUtils.getEscapedOutputForPerl(destPath) + "\";");

		  script.append(DBCloneUtil.NEW_LINE);
		  
		  script.append("print \"Copying File: $src_file to destination $dest_file\";");
		  
		  script.append(DBCloneUtil.NEW_LINE);
		  
		  script.append( "copy $src_file, $dest_file or die \"Copy failed: $!\\n\";");
		  
		  script.append(DBCloneUtil.NEW_LINE);
		  
		  script.append("exit 0;");
		  
		  m_logger.error("Script:");
		  m_logger.error(script.toString());
		  String[] arguments = { "-" };
		  
		  RemoteOperationResult opResult = ConfigUtil.executePerlScript(targetHost, "host", credRef, 
				  													    script.toString(), arguments);
				  							 
		  int exitVal = opResult.getExitVal();
		  
		  // Only a non-zero exit counts as failure. The script dies with a non-zero exit if
		  // File::Copy's copy returns false.
		  if(exitVal !=0){
			 String err = "Error while copying file at " + targetHost;
			 m_logger.error(err);
			 throw new Exception(err);
		  }
	  }
	
	public static EMCredentialReference getCredentialReferenceGivenCredNameAndOwner(Connection repConn, String credName,
																					String credOwner) throws Exception {
		
		EMCredentialReference credRef = null;
		if (credName != null && !credName.isEmpty()) {
			   // A blank owner falls back to the repository's current EM user. A blank credential
			   // name gives null.
			   credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred((credOwner != null && !credOwner.isEmpty()) ?
									credOwner : PAUtils.getEMUser(repConn), credName, null, null);
				return credRef;
		}
		
		return credRef;
	}
	
	/**
	 * This method retrieves the host target for a given target.
	 * @param repConn Repository connection.
	 * @param targetName Instane name
	 * @param targetType Instane Type
	 * @return host target, or null if the target is not found.
	 * @throws SQLException If there is an error while retrieving the host target.
	 */
	public static JobTarget fetchHostTarget(Connection repConn, String targetName, String targetType) throws SQLException{
		
		PreparedStatement pStmt =  null;
		ResultSet rs = null;
		final String GET_HOST_TARGET = "select host_name from mgmt_targets where target_name=? and target_type=?";
		
		try
		{
			pStmt = repConn.prepareStatement(GET_HOST_TARGET);
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			rs = pStmt.executeQuery();
			
			// Only the first matching row is used, and no match gives null.
			if (rs.next())
			{
				return new JobTarget(rs.getString(1), "host");
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return null;
	}
	
	/**
	 * This method updates the TNS_ADDRESS with the informaton required for
	 * SSH tunneling, replacing its HOST and PORT with the given values.
	 * @param inputTNSAddr Input oridinary TNSAddress.
	 * @param hostName
	 * @param port
	 * @return The updated TNS_ADDRESS for ssh tunneling.
	 */
	public static String getTNSForSSHTunnel(String inputTNSAddr, String hostName, String port)
	{
		String sshTNSAddr = inputTNSAddr;
		Pattern hostPattern = Pattern.compile("\\(HOST\\s*=\\s*([^)]+)\\)");
		Matcher matcher = hostPattern.matcher(inputTNSAddr);
		
		// replaceFirst rewrites only the first HOST entry of the original input.
		if(matcher.find())
		{
			sshTNSAddr = matcher.replaceFirst("\\(HOST = " + hostName + "\\)");
		}
		
		// This searches the result of the HOST step, so the PORT replacement keeps the new HOST
		// value. sshTNSAddr still holds the input here if the input had no HOST entry.
		hostPattern = Pattern.compile("\\(PORT\\s*=\\s*([^)]+)\\)");
		matcher = hostPattern.matcher(sshTNSAddr);
		
		if(matcher.find())
		{
			sshTNSAddr = matcher.replaceFirst("\\(PORT = " + port + "\\)");
		}
		
		return sshTNSAddr;
	}
	
	/**
	 * This method fetches the node name, given the host on which the has target is configured.
	 * @param repConn Repository connection.
	 * @param host where has target is configured.
	 * @return The Nodename for the has target.
	 */
	public static String fetchNodeNameGivenHostForHAS(Connection repConn, String host)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String nodename = null;

		try
		{
			stmt = repConn.prepareStatement("select property_value from mgmt$target_properties prop, mgmt_targets tgt where " 
					+ "tgt.target_type='has' and tgt.host_name=? and property_name='NodeName' and prop.target_guid = tgt.target_guid");
			
			stmt.setString(1, host);
			
			rs = stmt.executeQuery();
			
			if(rs.next())
			{
				nodename = rs.getString(1);
			}

		}
		catch(Exception e)
		{
			m_logger.error("[DBCloneUtil:fetchNodeNameGivenHostForHAS]Error fetching NodeName for the has target on host "+host);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return nodename;
	}
	
	/**
	 * This method returns the credential name for the given EMCredentialReference.
	 * Returns NULL if ref is NULL!
	 * @param ref EMCredentialReference.
	 * @return Name of the credential
	*/
	 public static String getCredName(EMCredentialReference ref)
	 {
		 return getCredName(ref,null);
	 }
	public static String getCredName(EMCredentialReference ref, String targetName)
	{
		return getCredName(ref, targetName, 0);
	}
	
	
	/**
	 * invoCount limits the expansion of a credential set into its associated named credential to
	 * the first call.
	 */
	private static String getCredName(EMCredentialReference ref, String targetName, int invoCount)
    {
        String name = null;
        
        if(ref == null)
            return name;
        
        // A credential set yields its set name, unless a target name is given and the set resolves
        // to a named credential with a non-empty GUID. In that case the named credential's name is
        // returned instead.
        if( ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET )
        {
            EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet)ref;
            name = credSet.getCredSetName();
            
            if (!checkEmpty(targetName) && (invoCount < 1))
            {
	            EMCredentialReference cred = null;
	            try
	            {
	            	credSet.setTargetName(targetName);
	            	cred = credSet.getAssociatedNamedCredentialReference(targetName);
	            }catch(EMCredentialException e)
	            {
	            	m_logger.error("Error while retieving name from cred set", e);
	            }
	            if(cred != null && (!checkEmpty(cred.getReferenceGuid()))){
	                return getCredName(cred, targetName, invoCount++);
	            }
            }

        }else if( ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME )
        {
            EMCredentialReferenceForCredName credName = (EMCredentialReferenceForCredName)ref;
            name = credName.getCredName();
            
        }else if( ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED )
        {
            EMCredentialReferenceForNewCred newCred = (EMCredentialReferenceForNewCred)ref;
            
            try
            {
                name = newCred.getCredentialInfo().getCredName();
            }catch(EMCredentialException emce)
            {
            	m_logger.error("Error while retieving name for new cred", emce);
            }
        }
        
        return name;
    }
	
	public static String getFQNGivenIPAddr(String ipAddr) {

		if (ipAddr == null) {
			return null;
		}

		try {

			// IP addresses not discovered as hosts are returned unchanged, and only discovered
			// ones are reverse-resolved.
			if(!StandbyUtil.isHostDiscoveredByIP(ipAddr)) 
			{
				return ipAddr;
			}

			InetAddress addr = InetAddress.getByName(ipAddr);
			return addr.getHostName();

		} catch (UnknownHostException e) {
			return null;
		} 

	}

	public static String getCRSTargetName(Connection conn, String hostName) throws SQLException 
	{
		String crsTgtName = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try{
			pStmt = conn.prepareStatement(GET_CRS_TGT_NAME);
			pStmt.setString(1, hostName);

			rs = pStmt.executeQuery();
			if(rs.next()){
				crsTgtName = rs.getString(1);
			}
		}finally{
			JDBCUtil.close(pStmt, rs);
		}

		return crsTgtName;
	}

	public static String getRestartTargetName(Connection conn, String hostName) throws SQLException
	{
		PreparedStatement ps=null;
		ResultSet rs=null;

		try
		{
			String restartTargetName = null;
			String restartTargetGuid = null;
			String restartTargetType = "has";
			String restartTargetVersion = null;
			String restartTargetOH = null;
			String restartTargetHost = null;
			
			ps = conn.prepareStatement(GET_RESTART_TGT_NAME_GUID);
			ps.setString(1, hostName);
			rs = ps.executeQuery();

			// Only the first row is used. The other columns are read but only the name is
			// returned, and an empty name becomes null.
			if (rs.next()) {
				
				restartTargetName = rs.getString(1);
				restartTargetGuid = rs.getString(2);
				restartTargetType = rs.getString(3);
				restartTargetVersion = rs.getString(6);
				restartTargetOH =  rs.getString(4);
				restartTargetHost = rs.getString(5);
			}

			if (restartTargetName == null || restartTargetName.equals(""))
			{
				return null;
			}

			return restartTargetName;

		}

		finally
		{
			JDBCUtil.close(ps, rs);
		}

	}

	public static String getGITargetName(Connection conn, String hostName) throws SQLException
	{
		String giName = null;
		// The cluster (CRS) name takes precedence, and Oracle Restart (has) is used only when no
		// cluster contains the host.
		giName = DBCloneUtil.getCRSTargetName(conn, hostName);
		if(giName==null || giName.isEmpty()) {
			giName = DBCloneUtil.getRestartTargetName(conn, hostName);
		}
		return giName;
	}
	
	public static List<String> getGIHosts(OracleConnection conn, String clusterName) throws SQLException 
	{
		List<String> hosts = new ArrayList<String>(); 
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try{
			pStmt = conn.prepareStatement(GET_HAS_INSTANCES_FOR_CRS);
			pStmt.setString(1, clusterName);

			rs = pStmt.executeQuery();
			String hostName ="";
			while(rs.next()){
				hostName = rs.getString(4);
				hosts.add(hostName);
			}
		}finally{
			JDBCUtil.close(pStmt, rs);
		}
		return hosts;
	}
	
	public static String getFileFromSWLIB(Connection repConn, String internalPath, String fileName) throws Exception {
		
		ProvisionContext context = new SwlibProvisionContext(repConn);
		ProvisioningRequest.setContext(context);
		ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
		FileSet<FileEntry>fs = mgr.getFileSetForInternalPath(internalPath, null);
		if(fs != null && fs.canRetrieveInputStream()) {
			FileEntry metaZip = null;
			for(FileEntry fe : fs.getFileEntries())
			{
				StringBuffer buffer = new StringBuffer();
				String file  = fe.getFileName();
				if(file.equals(fileName)) {
					InputStreamReader fileReader = new InputStreamReader(fe.getInputStream(), Charset
							.defaultCharset());
					try
					{
					// Retrieve the files content
					char[] array = new char[32768];
					int len = 0;
					int total = 0;
					while ((len = fileReader.read(array, 0, array.length)) >= 0) 
					{
						buffer.append(array, 0, len);
						total += len;
					}
					buffer.setLength(total);
					return (buffer.toString()+ DBCloneUtil.NEW_LINE);
					}
					finally
					{
						fileReader.close();
					}
				}
			}
		}
		return null;

	}
	
	/**
	 * Runs the getWalletLocation routine of dgutil_o.pl on the target host to validate
	 * the sqlnet.ora file and fetch its wallet location.
	 * @param targetName Target host on which the sqlnet ora file resides
	 * @param destSQLNET The location of the sqlnet.ora file on the target host.
	 * @param credRef Credentials of the target host
	 * @param destWalletLocation Expects the T_DEST_WALLET_LOCATION or T_SRC_WALLET_LOCATION parameter
	 * @param validateOnly Whether User wants to only validate the wallet_location on the SQLNET.ora
	 * @param isWalletInASM (T_DEST_IS_TDE_IN_ASM/T_SRC_IS_TDE_IN_ASM)
	 * @param eWalletLocation ASM location of ewallet.p12 file. Expects (T_DEST_EWALLET_LOCATION=wallet_location)/(T_SRC_EWALLET_LOCATION=wallet_location)
	 * @param repConn Repository connection.
	 * @param oracleHome OH on which the SQLNET.ora needs to be validated.
	 * @param dontValidateSQLNET "Y" to skip the sqlnet.ora validation.
	 * @return The wallet location of the sqlnet.ora file
	 * @throws Exception If the remote script fails
	 */
	public static String checkAndValidateSQLNetORA(String omsPerlPath, String targetName, String destSQLNET, EMCredentialReference credRef, String destWalletLocation, String validateOnly, 
			String isWalletInASM, String eWalletLocation, Connection repConn, String oracleHome, String dontValidateSQLNET) throws Exception{
		String[] destGridHomeAndASMSid  = null;
		
		// Grid home and ASM SID are looked up only when the wallet is in ASM. Otherwise empty
		// strings are passed to the Perl routine.
		if(isWalletInASM.equals("Y"))
		destGridHomeAndASMSid = ConfigUtil.getGridInrastructureHomeAndAsmSid((EMConnection)repConn,targetName,credRef,omsPerlPath,oracleHome);
		
		StringBuffer script = new StringBuffer();
		// dgutil_o.pl is loaded whole, then variable assignments and one function call are
		// appended. The single script runs remotely with "-" as its argument.
		script = script.append(DBVerify.getFileContent(getWalletLocPerlFilePath(omsPerlPath)));

		script.append("\nEMD_PERL_DEBUG(\"dgutil_o.getWalletLocation: *** START ***\");");
		script.append("\nmy $sqlNetOraLoc =" + " \"" + RecUtils.getEscapedOutputForPerl(destSQLNET) + "\";");
		script.append("\nmy $walletLocation =" + " \"" + RecUtils.getEscapedOutputForPerl(destWalletLocation) + "\";");
		script.append("\nmy $validateOnly =" + " \"" + RecUtils.getEscapedOutputForPerl(validateOnly) + "\";");
		script.append("\nmy $isWalletInASM =" + " \"" + RecUtils.getEscapedOutputForPerl(isWalletInASM) + "\";");
		script.append("\nmy $eWalletLocation =" + " \"" + RecUtils.getEscapedOutputForPerl(eWalletLocation) + "\";");
		script.append("\nmy $dontValidateSQLNET =" + " \"" + RecUtils.getEscapedOutputForPerl(dontValidateSQLNET) + "\";");
		if(destGridHomeAndASMSid != null)
		{
		script.append("\nmy $gridHome =" + " \"" + RecUtils.getEscapedOutputForPerl(destGridHomeAndASMSid[0]) + "\";");
		script.append("\nmy $asmSid =" + " \"" + RecUtils.getEscapedOutputForPerl(destGridHomeAndASMSid[1]) + "\";");
		}else
		{
		script.append("\nmy $gridHome = \"\";");
		script.append("\nmy $asmSid = \"\";");
		}
		script.append("\ngetWalletLocation($sqlNetOraLoc, $walletLocation, $validateOnly, $isWalletInASM, $eWalletLocation, $gridHome, $asmSid, $dontValidateSQLNET);");

		if (m_logger.isDebugEnabled())
		{
			m_logger.debug("Script:" + script.toString());
		}
		
		String[] arguments = { "-" };
		RemoteOperationResult opResult = ConfigUtil.executePerlScript(targetName, "host", credRef, script.toString(), arguments);
		int exitVal =  opResult.getExitVal();
		String output = opResult.getOutput();		
		if(exitVal != 0) {
			String err = "Error while validating sqlnet.ora file at " + targetName;
			   m_logger.error(err);

			   throw new Exception(err);
		  }
		  // The remote script reports the wallet location between the first "[" and the first "]"
		  // of its output, and only that text is returned.
		  return output.substring(output.indexOf("[")+1, output.indexOf("]"));
			 
	}

	/**
	 * @return Full dgutil_o.pl file path
	 */
	public static String getWalletLocPerlFilePath (String omsPerlPath)
	{
		// The path is built with the OMS's own file separator, since the script is read locally
		// before being sent.
		return omsPerlPath + System.getProperty("file.separator") + "db" + System.getProperty("file.separator") + "dg" + System.getProperty("file.separator")
				+ "dgutil_o.pl";
	}
	
	/**
	 * Copies the file from ASM source location to a shared filestystem(Accessible by OMS) at destination location.
	 * @param repConn Repository connection.
	 * @param hostName Host on which DBClone will happen.
	 * @param credRef Credentials that belong to the hots.
	 * @param omsPerlPath Location of the perl library files on the OMS.
	 * @param oracleHome Destination/source Oracle home on which clone will happen
	 * @param location (ASM path form where the file has to be copied to a file system which is accessible by OMS.)
	 * @param remotePath (Shared file system where the ewallet.p12 file has to be copied to.(Accessible by OMS))
	 * @throws Exception When the file copy fails.
	 */
	public static void copyASMWalletToStagingLoc(Connection repConn, String hostName, EMCredentialReference credRef, String omsPerlPath, String oracleHome, String remotePath, String location) throws Exception
	{
		  String[] gridHomeAndASMSid = ConfigUtil.getGridInrastructureHomeAndAsmSid((EMConnection)repConn,hostName,credRef,omsPerlPath,oracleHome);
		  
		  StringBuffer script = new StringBuffer();
		  script = script.append(DBVerify.getFileContent(getWalletLocPerlFilePath(omsPerlPath)));
		  script.append("\nEMD_PERL_DEBUG(\"dgutil_o.copyFileASM: *** START ***\");");
		  script.append("\nmy $from =" + " \"" + RecUtils.getEscapedOutputForPerl(location) + "\";");
		  script.append("\nmy $to =" + " \"" + RecUtils.getEscapedOutputForPerl(remotePath) + "\";");
		  script.append("\nmy $gridHome =" + " \"" + RecUtils.getEscapedOutputForPerl(gridHomeAndASMSid[0]) + "\";");
		  script.append("\nmy $asmSid =" + " \"" + RecUtils.getEscapedOutputForPerl(gridHomeAndASMSid[1]) + "\";");
		  script.append("\ncopyFileASM($from, $to, $gridHome, $asmSid);");
		  
		  if (m_logger.isDebugEnabled())
			{
				m_logger.debug("Script:" + script.toString());
			}

		  String[] arguments = { "-" };
		  
		  RemoteOperationResult opResult = ConfigUtil.executePerlScript(hostName, "host", credRef, 
				  													    script.toString(), arguments);
		  							 
		  int exitVal = opResult.getExitVal();
		  
		  if(exitVal !=0){
			 String err = "Error while reading ewallet.p12 file at " + hostName;
			 m_logger.error(err);

			 throw new Exception(err);
		  
		  }
	}
	
	
	/**
	 * Create a Directory in ASM.
	 * @param reposConn Repository connection.
	 * @param hostName hostnme on which ASM resides.
	 * @param hostCredRef Credentials that belong to the hots.
	 * @param omsPerlPath Location of the perl library files on the OMS.
	 * @param oracleHome Destination/source Oracle home on which clone will happen
	 * @param directoryPath Directory that has to be created in ASM.
	 * @throws Exception Throws an exception if not able to create directires.
	 */
	public static void createDirInAsm(Connection reposConn, String hostName, EMCredentialReference hostCredRef, String omsPerlPath, String oracleHome, String directoryPath) throws Exception
	{
		  String[] gridHomeAndASMSid = ConfigUtil.getGridInrastructureHomeAndAsmSid((EMConnection)reposConn,hostName,hostCredRef,omsPerlPath,oracleHome);
		  StringBuffer script = new StringBuffer();
		  script = script.append(DBVerifyRemoteOp.getFileContent(getWalletLocPerlFilePath(omsPerlPath)));
		  script.append("\nEMD_PERL_DEBUG(\"dgutil_o.createNestedASMDir: *** START ***\");");
		  script.append("\nmy $dir =" + " \"" + RecUtils.getEscapedOutputForPerl(directoryPath) + "\";");
		  script.append("\nmy $gridHome =" + " \"" + RecUtils.getEscapedOutputForPerl(gridHomeAndASMSid[0]) + "\";");
		  script.append("\nmy $asmSid =" + " \"" + RecUtils.getEscapedOutputForPerl(gridHomeAndASMSid[1]) + "\";");
		  script.append("\ncreateNestedASMDir($dir, $gridHome, $asmSid);");
		  
		   if (m_logger.isDebugEnabled())
			{
				m_logger.debug("Script:" + script.toString());
			}

			String[] arguments = { "-" };
			RemoteOperationResult opResult = ConfigUtil.executePerlScript(hostName, "host", hostCredRef, script.toString(), arguments);
			int exitVal = opResult.getExitVal();

			if (exitVal != 0)
			{
				String err = "Error while creating a directory in ASM. Exit value: " + exitVal;
				m_logger.error(err);
				throw new Exception(err);

			}
	 }
	
	 /**
	  * This API deletes the file present at ASM at location.
	 * @param reposConn Repository connection.
	 * @param hostName Host on which DBClone will happen.
	 * @param hostCredRef Credentials that belong to the hots.
	 * @param omsPerlPath Location of the perl library files on the OMS.
	 * @param oracleHome Destination/source Oracle home on which clone will happen
	 * @param fileLocation Location of the file to be deleted.
	 * @throws Exception When the file is not deleted.
	 */
	public static void deleteFileFromAsm(Connection reposConn, String hostName, EMCredentialReference hostCredRef, String omsPerlPath, String oracleHome, String fileLocation) throws Exception
	{
		String[] gridHomeAndASMSid = ConfigUtil.getGridInrastructureHomeAndAsmSid((EMConnection)reposConn,hostName,hostCredRef,omsPerlPath, oracleHome);
		
		StringBuffer script = new StringBuffer();
		script = script.append(DBVerifyRemoteOp.getFileContent(getWalletLocPerlFilePath(omsPerlPath)));
		script.append("\nEMD_PERL_DEBUG(\"dgutil_o.deleteFileASM: *** START ***\");");
		script.append("\nmy $from =" + " \"" + RecUtils.getEscapedOutputForPerl(fileLocation) + "\";");
		script.append("\nmy $gridHome =" + " \"" + RecUtils.getEscapedOutputForPerl(gridHomeAndASMSid[0]) + "\";");
		script.append("\nmy $asmSid =" + " \"" + RecUtils.getEscapedOutputForPerl(gridHomeAndASMSid[1]) + "\";");
		script.append("\ndeleteFileASM($from, $gridHome, $asmSid);");
		if (m_logger.isDebugEnabled())
		{
			m_logger.debug("Script:" + script.toString());
		}

		String[] arguments = { "-" };
		RemoteOperationResult opResult = ConfigUtil.executePerlScript(hostName, "host", hostCredRef, script.toString(), arguments);
		int exitVal = opResult.getExitVal();
		if (exitVal != 0)
		{
			String err = "Error while deleting file from ASM. Exit value: " + exitVal;
			m_logger.error(err);
			throw new Exception(err);
		}
	}
	
	/**
	 * Opens a dedicated target connection for the check and always closes it. Any failure,
	 * including a failed connect, is reported as "TDE not in use".
	 */
	public static boolean isTDEInUse(String targetName, String targetType, EMCredential dbCreds)
	{
		boolean tdeConfigured = false;
		
		EMConnection conn = null;
		
		try
		{
			conn=(EMConnection)DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
			
			tdeConfigured = isTDEInUse(conn);
		}
		catch (Exception e)
		{
			m_logger.debug("TDE Support not available: "+ e.getLocalizedMessage());
			return false;
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		return tdeConfigured;
	}
	
	/**
	 * Returns 'true' if TDE is in use for the database.
	 * @param conn
	 */
	public static boolean isTDEInUse(EMConnection conn)
	{
		boolean tdeConfigured = false;
		
		// getOPCEMCTLProperty always returns true, so this early return never triggers.
		if(getOPCEMCTLProperty() == false)
		{
			return false;
		}
		
		try
		{	
			tdeConfigured = WalletManager.isTDEInUse(conn);
			return tdeConfigured;
		}
		catch (Exception e)
		{
			m_logger.debug("TDE Support not available: "+ e.getLocalizedMessage());
			return false;
		}
	}
	
	 public static boolean getOPCEMCTLProperty()
	    {		 
		 	// Always true, so TDE checks are never short-circuited.
		 	return true;
	    }
	
	/**
	 * This method fetches the emdURL of the target configured on the respective agent.
	 * @param repConn Repository connection.
	 * @param targetName name of target (DATABASE(Container)/Host).
	 * @param targetType type of target as in repository usually hots/oracle_database/oracle_pdb
	 * @return EMD_URL where this target is configured.
	 */
	public static String fetchEMDURL(Connection repConn, String targetName, String targetType) 
	{
		final String GET_EMD_URL_FOR_12C_TARGETS = "select tgt.emd_url, tgt.target_type, tgt.target_name from mgmt_targets tgt where target_type = ? and target_name = ?";

		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = repConn.prepareStatement(GET_EMD_URL_FOR_12C_TARGETS);
			stmt.setString(1, targetType);
			stmt.setString(2, targetName);
			rs = stmt.executeQuery();
			
			// Only the first row is used. No row, or any exception, gives null.
			if (!rs.next())
			{
				return null; 
			}
			else
			{
				String emdURL = rs.getString(1); 
				return emdURL;
			}	
			
		}// try-end
		catch (Exception e)
		{
			m_logger.error("Exception while fetching agent details.", e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return null;
	}
	
	 /**
     * Closes the given PDBs and reopens them in read only mode.
     * @param emConn Target Connection
     * @param pdbs Comma separated list of Read Only PDBs
     * @param instance Instance Name
     *
     */
	public static void openROPDBs(EMConnection emConn, String pdbs, String instance)
	{
		List<String> instanceList = new ArrayList<String>();
		if(!checkEmpty(instance))
			instanceList.add(instance);
		
		openROPDBs(emConn,pdbs,instanceList) ;
	}
	
	/**
	 * Builds a SQL IN-list such as ('inst1','inst2') from the non-blank entries, doubling single
	 * quotes inside names. It returns null for a null or empty list, or when every entry is blank;
	 * callers then fall back to instances=all.
	 */
	public static String getInstanceStringForPDBs(List<String> instanceList)
	{
		String instanceString = null;
		if((instanceList != null) && (instanceList.size() != 0))
		{
			boolean isFirstInstance = true;
			for(String instance : instanceList)
			{
				if (!checkEmpty(instance))
				{
					// Single quotes are doubled so that a name like o'x becomes the literal
					// 'o''x'.
					String literal = instance.replace("'", "''");
					if(isFirstInstance)
					{
						instanceString = "'"+ literal +"'";
						isFirstInstance = false;
					}
					else
					{
						instanceString = instanceString + ",'" + literal +"'";
					}
				}
			}
			
			if(!checkEmpty(instanceString))
				instanceString = "(" + instanceString + ")";
		}
		
		return instanceString;
	}
	
	/**
	 * Builds the name list for ALTER PLUGGABLE DATABASE. Blank entries are skipped, and names
	 * matching SIMPLE_IDENTIFIER pass bare. Any other name is double-quoted with inner quotes
	 * doubled, so " pdb1 ,my-pdb" becomes pdb1,"my-pdb".
	 */
	private static String toPdbNameList(String pdbs)
	{
		StringBuilder list = new StringBuilder();
		for (String pdb : pdbs.split(","))
		{
			String name = pdb.trim();
			if (name.length() == 0)
				continue;
			if (list.length() > 0)
				list.append(',');
			if (SIMPLE_IDENTIFIER.matcher(name).matches())
				list.append(name);
			else
				list.append('"').append(name.replace("\"", "\"\"")).append('"');
		}
		return list.toString();
	}
	
	 /**
     * Closes the given PDBs and reopens them in read only mode.
     * @param emConn Target Connection
     * @param pdbs Comma separated list of Read Only PDBs
     * @param instanceList Instance List in which PDBs has to be opened
     *
     */
	public static void openROPDBs(EMConnection emConn, String pdbs, List<String> instanceList)
	{
		if(emConn == null)
		{
			m_logger.error("Target connection is null. Not opening the PDBs.");
			return;
		}
		
		if(checkEmpty(pdbs) )
		{
			m_logger.error("No PDBs to open");
			return;
		}

		Statement stmt = null;
		String instanceString = null;

		try
		{
			stmt = emConn.createStatement();
			// instanceString is computed here, inside the first try, and reused by the open step
			// below. Both statements therefore target the same instances.
			instanceString = getInstanceStringForPDBs(instanceList);
			
			if(!checkEmpty(instanceString))
				stmt.execute("ALTER PLUGGABLE DATABASE " + toPdbNameList(pdbs) + " CLOSE instances=" + instanceString);
			else
				stmt.execute("ALTER PLUGGABLE DATABASE " + toPdbNameList(pdbs) + " CLOSE instances=all");
		}
		catch(SQLException e) 
		{
			// Error 65020 means the PDBs are already closed. It is swallowed so that the reopen
			// below still runs; any other error is only logged, and the open is tried anyway.
			switch(e.getErrorCode()){
			case 65020 : //PDB already closed.
				break;
			default :
				m_logger.error("Exception occurred while closing the PDBs: " + e.getMessage());
			}

		}
		finally 
		{
			JDBCUtil.close(stmt);
		}

		try
		{
			stmt = emConn.createStatement();
			if(!checkEmpty(instanceString))
				stmt.execute("ALTER PLUGGABLE DATABASE " + toPdbNameList(pdbs) + " OPEN READ ONLY instances=" + instanceString);
			else
				stmt.execute("ALTER PLUGGABLE DATABASE " + toPdbNameList(pdbs) + " OPEN READ ONLY instances = all");
		}
		catch(SQLException e) 
		{
			// Error 65019 is tolerated so that a PDB in an unexpected state does not abort the
			// caller; other errors are logged and never rethrown.
			switch(e.getErrorCode()){
			case 65019 : // PDB not mounted.
				break;
			default :
				m_logger.error("Exception occurred while opening the PDBs: " + e.getMessage());
			}
		}
		finally 
		{
			JDBCUtil.close(stmt);
		}
	}
	
	 /**
     * Closes the given PDBs and reopens them in read only mode on all instances.
     * @param emConn Target Connection
     * @param pdbs Comma separated list of Read Only PDBs
     * 
     */
	public static void openROPDBs(EMConnection emConn, String pdbs)
	{
		List<String> instanceList = new ArrayList<String>();
		
		openROPDBs(emConn,pdbs,instanceList);
	}


    /**
     * Opens the given PDBs in read write mode.
     * @param emConn Target Connection
     * @param pdbs Comma separated list of Read Write PDBs
     * @param instance Instance Name
     * 
     */
	public static void openRWPDBs(EMConnection emConn, String pdbs, String instance)
	{
		List<String> instanceList = new ArrayList<String>();
		if(!checkEmpty(instance))
			instanceList.add(instance);
		
		openRWPDBs(emConn,pdbs,instanceList);
	}
	
    /**
     * Opens the given PDBs in read write mode.
     * @param emConn Target Connection
     * @param pdbs Comma separated list of Read Write PDBs
     * @param instanceList Instance List
     * 
     */
	public static void openRWPDBs(EMConnection emConn, String pdbs,List<String> instanceList)
	{
		if(emConn == null)
		{
			m_logger.error("Target connection is null. Not opening the PDBs.");
			return;
		}
		
		if(checkEmpty(pdbs) )
		{
			m_logger.error("No PDBs to open");
			return;
		}

		Statement stmt = null;
		String instanceString = null;

		try
		{
			stmt = emConn.createStatement();
			instanceString = getInstanceStringForPDBs(instanceList);
			
			if(!checkEmpty(instanceString))
				stmt.execute("ALTER PLUGGABLE DATABASE " + toPdbNameList(pdbs) + " OPEN instances=" + instanceString);
			else
				stmt.execute("ALTER PLUGGABLE DATABASE " + toPdbNameList(pdbs) + " OPEN instances=all");
		}
		catch(SQLException e) 
		{
			switch(e.getErrorCode()){
			case 65019 : // PDB not mounted
				break;
			default :
				m_logger.error("Exception occurred while opening the PDBs: " + e.getMessage());
			}
		}
		finally 
		{
			JDBCUtil.close(stmt);
		}

	}
	
    /**
     * Opens the given PDBs in read write mode on all instances.
     * @param emConn Target Connection
     * @param pdbs Comma separated list of Read Write PDBs
     * 
     */
	public static void openRWPDBs(EMConnection emConn, String pdbs)
	{
		List<String> instanceList = new ArrayList<String>();
		
		openRWPDBs(emConn,pdbs,instanceList);
	}
	
	/**
     * Fetches the Open PDBs (both ROPDBs and RWPDBs) and returns the two dimensional string array
     * with following information :
     * String[index1][0] ---> Instance Name
     * String[index1][1] ---> Comma separated list of Read Only PDBs for the instance in String[index1][0]
     * String[index1][2] ---> Comma separated list of Read Write PDBs for the instance in String[index1][0]
     * 
     * 
     * @param targetConn Connection for target database (Container Database)
     * @return String array with pdb and instance info as explained above
     */
	public static String[][] getOpenPluggableDBsForRAC(EMConnection targetConn) throws SQLException
	{
		// Maps instance name to {read-only list, read-write list}. Each row appends its PDB to the
		// matching comma-separated string for its instance.
		HashMap<String,String[]> pdbs = new HashMap<String,String[]>();
		
		if(targetConn == null)
		{
			m_logger.error("Target connection is null. Not fetching the PDBs");
			return (String[][])null;
		}

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		
		try
		{
			pStmt = targetConn
					.prepareStatement("select i.instance_name ,p.name, p.open_mode from gv$pdbs p, gv$instance i where p.open_mode <> 'MOUNTED' and p.name <> 'CDB$ROOT' and p.name <> 'PDB$SEED' and i.inst_id=p.inst_id");
					
			rs = pStmt.executeQuery();
			
			while (rs.next())
			{
				String openMode = rs.getString(3);
				String instanceName = rs.getString(1);
				String[] arrayRORW = pdbs.get(instanceName) ;
				String nextPdb = rs.getString(2);
				
				if(openMode.equalsIgnoreCase("READ ONLY")  && (!checkEmpty(nextPdb)))
				{
					if(arrayRORW != null)
					{
						if(!checkEmpty(arrayRORW[0]))
						{
							String readOnlyPdb = arrayRORW[0] + "," +  nextPdb; 
							pdbs.put(instanceName,new String[]{readOnlyPdb,arrayRORW[1]});
						}
						else
						{
							pdbs.put(instanceName,new String[]{nextPdb,arrayRORW[1]});
						}
					}
					else
					{
						pdbs.put(instanceName,new String[]{nextPdb,""});
					}				
				}
				
				if(openMode.equalsIgnoreCase("READ WRITE") && (!checkEmpty(nextPdb)))
				{
					if(arrayRORW != null)
					{
						if(!checkEmpty(arrayRORW[1]))
						{
							String readWritePdb = arrayRORW[1] + "," +  nextPdb; 
							pdbs.put(instanceName,new String[]{arrayRORW[0],readWritePdb});
						}
						else
						{
							pdbs.put(instanceName,new String[]{arrayRORW[0],nextPdb});
						}
					}
					else
					{
						pdbs.put(instanceName,new String[]{"",nextPdb});
					}				
				}
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		
		// One row per instance that has at least one open PDB. The row order follows HashMap
		// iteration, which is not sorted. The method returns null when no PDB is open.
		int instanceCount = pdbs.size();
		
		if(instanceCount > 0)
		{
			String[][] instancePDBStateArray = new String[instanceCount][3];
			
			int count = 0;
			for(Map.Entry<String, String[]> entry : pdbs.entrySet())
			{
				instancePDBStateArray[count][0] = entry.getKey();
				
				String[] pdbStateArray = entry.getValue();
				instancePDBStateArray[count][1] = pdbStateArray[0]; //RO PDBS
				instancePDBStateArray[count][2] = pdbStateArray[1]; //RW PDBS
				count += 1;
			}
			
			return instancePDBStateArray;
		}
		
		return (String[][])null;
	}

	
	  /**
     * Fetches the Open PDBs and returns in the form of comma separated 
     * @param targetConn Connection for target database (Container Database)
     * @return String array containing comma separated Read Only PDBs and Read Write PDBS
     */
	public static String[] getOpenPluggableDBs(EMConnection targetConn)
	{
		// On a SQL error this still returns two empty strings, so callers cannot tell a failure
		// from "no open PDBs". It returns null only for a null connection.
		String[] commaSepPDBs = new String[2] ;
		
		if(targetConn == null)
		{
			m_logger.error("Target connection is null. Not fetching the PDBs.");
			return null;
		}

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String readOnlyPDBS = "";
		String readWritePDBs = "";
		
		try
		{
			pStmt = targetConn
				.prepareStatement("select name, open_mode from v$pdbs where open_mode <> 'MOUNTED' and name <> 'CDB$ROOT' and name <> 'PDB$SEED'");
				
			rs = pStmt.executeQuery();

			while (rs.next())
			{
				String openMode = rs.getString(2);
				
				// Any open mode other than READ WRITE, such as READ ONLY or MIGRATE, is put into
				// the read-only list.
				if(openMode.equalsIgnoreCase("READ WRITE"))
					readWritePDBs += (checkEmpty(readWritePDBs) ? "" : ",") + rs.getString(1);
				else
					readOnlyPDBS   += (checkEmpty(readOnlyPDBS) ? ""  : ",") + rs.getString(1);
			}
		}
		catch(SQLException e)
		{
			m_logger.error("[DBCloneUtil]Exception occurred while fetching the PDBs." + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		
		commaSepPDBs[0] = readOnlyPDBS;
		commaSepPDBs[1] = readWritePDBs;
		

		return commaSepPDBs;
	}
	
	/**
	 *  
	 * @param targetName name of the target.
	 * @param targetType type of the target.
	 * @param creds Credentials for the target.
	 * @return true if the TDE wallet is of auto-login or local auto-login type.
	 */
	public static boolean isTDEWalletAutoLogin(String targetName, String targetType, EMCredential creds)
	{
		
		try
		{
			WalletBean wallet = WalletManager.getWallet(targetName, targetType, creds);
			WalletBean.WalletTypes walletType = wallet.getWalletType();
			
			if(m_logger.isDebugEnabled())
			{
				m_logger.debug("Wallet Type: " + walletType);
			}
			
			// Only AUTOLOGIN and LOCAL_AUTOLOGIN count. Any other wallet type, or any exception,
			// gives false.
			if(walletType.equals(WalletBean.WalletTypes.AUTOLOGIN) || walletType.equals(WalletBean.WalletTypes.LOCAL_AUTOLOGIN))
				return true;
			else
				return false;
		}
		catch (Exception e)
		{
			m_logger.error("TDE support is not available." + e.getMessage());
			return false;
		}
	}
	
	public static boolean checkEmpty(String val)
	{
		if((val == null) || (val.trim().length() == 0))
			return true;
		else
			return false;
	}
	
	/**
	 * 
	 * @param emConn Target Database Connection. 
	 * @return String Open_mode
	 */
	public static String fetchOpenModeofDatabase(EMConnection emConn)
	{
		String openMode = null;
		
		if(emConn == null)
		{
			m_logger.error("Target connection is null.");
			return openMode; 
		}
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = emConn.prepareStatement("select open_mode from v$database");
			rs = stmt.executeQuery();
			
			if (!rs.next())
			{
				return openMode;
			}
			else
			{
				return rs.getString(1);
			}
		}catch (SQLException e)
		{
			m_logger.error("Error fetching open_mode of the database.", e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		
		return openMode;
	}
	
	public static String[] fetchOpenModeandCdbDatabase(EMConnection emConn)
	{
		// Entries stay null when the connection is null, the query fails or no row comes back.
		String[] openModeAndCDB = new String[2];
		if (emConn == null) 
		{
			m_logger.error("Target connection is null.");
			return openModeAndCDB;
		}
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try 
		{
			String sql = "select open_mode,UPPER(CDB) from v$database";

			// Before version 12 v$database has no CDB column, so the database is reported as
			// non-CDB ("NO").
			if (TemplateManager.compareVersion(emConn.getDBVersion(), "12.0.0") < 0) 
			{
				sql = "select open_mode from v$database";
				stmt = emConn.prepareStatement(sql);
				rs = stmt.executeQuery();
				if(rs.next()) 
				{
					openModeAndCDB[0] = rs.getString(1);
				}
				openModeAndCDB[1] = "NO";
			} 
			else 
			{
				stmt = emConn.prepareStatement(sql);
				rs = stmt.executeQuery();
				if(rs.next()) 
				{
					openModeAndCDB[0] = rs.getString(1);
					openModeAndCDB[1] = rs.getString(2);
				}
			}
		} 
		catch (SQLException e) 
		{
			m_logger.error("Error fetching open_mode of the database.", e);
		} 
		finally 
		{
			JDBCUtil.close(stmt, rs);
		}
		
		m_logger.debug ("fetchOpenModeandCdbDatabase : openMode : "+openModeAndCDB[0] +" ,CDB: "+openModeAndCDB[1]);
		return openModeAndCDB;
	}
	
	public static DBStateResult bounceSIDb(Connection repConn, String tgtName, String omsPerlPath, String oracleHome, String sid, String sysUsername, String sysPassword, String openMode, EMCredentialReference dbHostCreds, boolean isPre112) throws Exception
	{
		return bounceSIDb(repConn, tgtName, omsPerlPath, oracleHome, sid, sysUsername, sysPassword, openMode, dbHostCreds, isPre112, null);
	}
	
	public static DBStateResult bounceSIDb(Connection repConn, String tgtName, String omsPerlPath, String oracleHome, String sid, String sysUsername, String sysPassword, String openMode, EMCredentialReference dbHostCreds, boolean isPre112, String dbUniqueName) throws Exception
	{
		if(repConn == null)
			throw new Exception("Target Connection is null");
		
		// Restarts the instance with an immediate shutdown as SYSDBA, then opens it in openMode.
		return DBStateUtil.doDatabaseRestart(repConn, omsPerlPath, tgtName, "oracle_database", oracleHome, sid, sysUsername, sysPassword, "SYSDBA", null, dbHostCreds, null, true, "immediate", null, openMode, null, null, false, false, true, NLSUtil.getClientLocale(), EMSecurityContext.getSecurityContext().getEMUser(), dbUniqueName);

	}
	
	public static void appendFineMsg (String msg, StringBuilder output)
	{
		output.append("\n\nINFO: " + msg);
		
		if (m_logger.isDebugEnabled())
		{
			m_logger.debug(msg);
		}
	}

	public static void appendErrorMsg (String msg, StringBuilder output)
	{
		output.append("\n\nERROR: " + msg);

		if (m_logger.isDebugEnabled())
		{
			m_logger.debug(msg);
		}
	}

	public static void appendWarningMsg (String msg, StringBuilder output)
	{
		output.append("\n\nWARNING: " + msg);

		if (m_logger.isDebugEnabled())
		{
			m_logger.debug(msg);
		}
	}
	
	/**
	 * Writes the buffered output to the job's output writer, then clears the buffer and commits
	 * the repository connection. It does nothing when either argument is null. Every failure is
	 * swallowed, so job output never interrupts the caller.
	 */
	public static void writeOutput(CommandManager cmdManager, Connection repConn, StringBuilder output)
	{
		if (cmdManager != null && repConn != null)
		{
			Writer writer = null;

			try
			{
				writer = cmdManager.getOutputWriter(repConn);
				writer.write(output.toString() + NEW_LINE);
			}
			catch (Throwable e)
			{
				//Eat the exception
			}
			finally
			{
				try
				{
					if (writer != null)
					{
						writer.flush();
						writer.close();
					}
					// The buffer is cleared even when the write failed, so that message is lost
					// rather than repeated on the next call.
					output.setLength(0);
				}
				catch (Throwable t)
				{
					//Eat the exception
					;
				}
				
				try
				{
					if (repConn != null)
					{
						// The commit makes the written job output visible to other sessions.
						repConn.commit();
					}
				}
				catch (Throwable t)
				{
					//Eat the exception
					;
				}
			}
		}
	}
	
	public static boolean isDPCompletedSuccessfully(CommandManager cmdManager, Connection repConn, String executionGUID, Writer outputWriter, StringBuilder output) throws IOException, InterruptedException, PAFException
	{
		String procedureURL = ConfigUtil.getProcedureLink(executionGUID);
		
		appendFineMsg("Procedure: " + procedureURL + " is submitted.", output);
		DBCloneUtil.writeOutput(cmdManager, repConn, output);
		
		boolean isStatusCompleted = ConfigUtil.isDPCompleted(repConn, executionGUID);
		
		// The wait is capped at one hour, polled once a minute, so there are at most 60 polls.
		// After the loop the success check runs whether or not the procedure finished.
		long totalSleep = 3600000;
		while (isStatusCompleted == false && totalSleep > 0)
		{
			appendFineMsg("Waiting for the procedure with execution GUID: "+ executionGUID + " to complete.", output);
			DBCloneUtil.writeOutput(cmdManager, repConn, output); 
			
			isStatusCompleted = ConfigUtil.isDPCompleted(repConn, executionGUID);
			if(isStatusCompleted)
			{
				break;
			}
			
			totalSleep = totalSleep - 60000;
			
			Thread.sleep(60000);
		}
		
		// Reached both on completion and on timeout. A procedure still running after an hour is
		// reported through isDPSuccessful.
		if (ConfigUtil.isDPSuccessful(repConn, executionGUID) == true)
		{
			appendFineMsg("Procedure: " + procedureURL + " is successfully completed.", output);
			DBCloneUtil.writeOutput(cmdManager, repConn, output);
			return true;
		}
		else
		{
			appendErrorMsg("Procedure: " + procedureURL + " failed.  Correct the errors reported in the deployment procedure and retry this step.", output);
			return false;
		}
	}
}
