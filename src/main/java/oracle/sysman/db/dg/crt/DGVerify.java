package oracle.sysman.db.dg.crt;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.convert.ConvertUtil;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;

public class DGVerify extends DBCloneVerify {

    static public ArrayList validateDir(OracleConnection repConn,  String targetName, String targetType, EMCredentialReference ecr, String location, Locale locale)
	throws SQLException
    {
	// The script prints "<nearest existing parent>:<write permission>", which is split on ":"
	// after the three header values. The location is passed as ARGV instead of being embedded in
	// the script text. A Windows drive colon in the parent path adds extra fields, which the caller
	// joins again.
	String script = 
	    "require \"db/db_common.pl\";\n" +
	    "$location = $ARGV[0];\n" +
	    "$existingDir = findNearestExistingParentDir($location);\n" + 
	    "$retVal = \"$existingDir\";\n" +
	    "$retVal .= \":\";\n" +
	    "$retVal .= dirWritePermission($existingDir);\n" +
		    "print \"$retVal\";\n" +
	    "exit 0;\n" ;
	String[] arguments = { location };
	String outputDelimeter = ":";
        
        // The script runs on the host target that belongs to targetName, not on targetName itself.
        StandbyTargetInfo info = StandbyTargetService.getHostTargetInfo(repConn, targetName);
	
	return runPerlScript( repConn, info.targetName, targetType, ecr, script, arguments, outputDelimeter, locale);
    }


    static public String checkSpace(PageInfo pageinfo, String dir, String size, String host, EMCredentialReference ecr, Locale locale, ResourceBundle bundle, String sizeunits) 
	throws VxxStandbyException, SQLException
    {
		OracleConnection repconn = StandbyUtil.getRepConnection(pageinfo);
		return checkSpace(repconn, dir, size, host, ecr, locale, bundle, sizeunits);
    }


    /**
     * checkSpace, but in this the caller needs to send repconn
     * The caller is responsible for creating and closing the connection
     * used for repconn
     */
    static public String checkSpace(OracleConnection repconn, String dir, String size, String host, EMCredentialReference ecr, Locale locale, ResourceBundle bundle, String sizeunits) 
	throws VxxStandbyException, SQLException
    {
	
	Object args[] = new Object[1];
	args[0] = dir;

	// ArrayList used to store values of exitVal, severity, detailMsg and retVal
	ArrayList params = new ArrayList(); 

        StandbyTargetInfo info = StandbyTargetService.getHostTargetInfo(repconn, host);
        
	// Check to see if the input string is in correct format (i.e. no illegal characters in it)
	if (!DBCloneUtil.isPathValid(dir, StandbyUtil.isArchNT(info.OS)))
	    throw new VxxStandbyException(StandbyUtil.getMessage("INVALID_DIRECTORY", args, bundle));

	params = getFreeSpace(repconn, host, "host", ecr, dir, locale);

	String  exitVal    = (String) params.get(0);
	String  severity   = (String) params.get(1);
	String  errMsg   = (String)params.get(2);

	// An empty error message is treated as success. The free space in bytes is expected at index
	// 4, so a list with fewer than 5 entries throws IndexOutOfBoundsException here, not just a
	// debug log line.
	if (errMsg.length() == 0)
	{
	    // bytes is the free size in bytes
	    if (params.size() != 5 && StandbyUtil.logger.isDebugEnabled())
		StandbyUtil.logger.debug("DGVerify.checkSpace(): " + dir + " is invalid.");

	    String kbytes = (String) params.get(4);
	    String bytes = (String) params.get(4);
	    if (StandbyUtil.logger.isDebugEnabled())
		StandbyUtil.logger.debug("DGVerify.checkSpace: bytes free space for " + dir + " is " + bytes);


	    if(bytes != null)
	    {
		try
		{
		    // TODO
		    // can not lets 1024 vs 1000 confusion. ignoring for now could show free vs available space too
		    long avail = Long.parseLong(bytes);

		    // default (sizeunits = M) ...
		    long factor = (long)Math.pow(2.0,20.0);
		    if (sizeunits.equals("G"))
			factor = (long)Math.pow(2.0,30.0);

		    long _size = Long.parseLong(size);
		    // A null return means there is enough space or the space could not be determined. Only
		    // a shortfall returns a message, and that message is a warning rather than an
		    // exception.
		    if ((_size * factor) > avail)
		    {
			Object ob[] = new Object[2];
			ob[0] = Long.toString(avail);
			ob[1] = dir;

			size = StandbyUtil.getMessage("ADD_DRWIZ_OPTIONS_PAGE_SIZE_ERROR", ob, bundle); // warning ?			
		    }
		    else
		    {
			size = null;
		    }
		}
		catch(NumberFormatException e)
		{
		    // ignore the error since its a space error anyway
		    StandbyUtil.logger.error("DGVerify.checkSpace(): NumberFormatException: " + e.getMessage());
		    size = null;
		}
	    }
	    else
	    {
		size = null;
	    }
	}
	else
	{
	    // action refinement: note that error is not fatal since its a space error anyway
	    StandbyUtil.logger.error("DGVerify.checkSpace(): Error: " + errMsg);		
	    size = null;
	}

	// This method never throws for a lack of space. The caller only gets the message string back.
	return size;
    }


    static public String validateDir(PageInfo pageinfo, String dir, String host, EMCredentialReference ecr, Locale locale, ResourceBundle bundle, boolean isItForSAD) 
	throws VxxStandbyException, SQLException
    {
		OracleConnection repconn = StandbyUtil.getRepConnection(pageinfo);
		return validateDir(repconn, dir, host, ecr, locale, bundle, isItForSAD);
    }


    /**
     * validateDir, but in this the caller needs to send repconn
     * It is the responsibility of the caller to create and close the
     * repconn.
     */
    static public String validateDir(OracleConnection repconn, String dir, String host, EMCredentialReference ecr, Locale locale, ResourceBundle bundle, boolean isItForSAD) 
	throws VxxStandbyException, SQLException
    {
	String ret = null;

	Object args[] = new Object[1];
	args[0] = dir;

        StandbyTargetInfo info = StandbyTargetService.getHostTargetInfo(repconn, host);

	// Check to see if the input string is in correct format (i.e. no illegal characters in it)
	if (!DBCloneUtil.isPathValid(dir, StandbyUtil.isArchNT(info.OS)))
	    throw new VxxStandbyException(StandbyUtil.getMessage("INVALID_DIRECTORY", args, bundle));

	// ArrayList used to store values of exitVal, severity, detailMsg and retVal
	ArrayList params = new ArrayList(); 

	params = validateDir(repconn, host, "host", ecr, dir, locale);

	String  exitVal    = (String) params.get(0);
	String  severity   = (String) params.get(1);
	String  errMsg   = (String)params.get(2);
	if (errMsg.length() != 0)
	{
	    StandbyUtil.logger.error("DGVerify.validateDir(): Error: " + errMsg);

	    // TODO: check to see what the msg looks like
	    throw new VxxStandbyException(errMsg);
	}

	String existingDir = "";
	String wPermission = "";
	// Index 3 onward holds the nearest existing parent, and the last index holds "OK"/"NOK", as
	// printed by the first validateDir script. A drive colon splits the parent over several fields.
	if (params.size() >=4)
	    existingDir = (String) params.get(3);
	for (int i = 4; i < params.size() - 1; i++)
	    existingDir += ":" + (String) params.get(i);

	// If no parent directory exists at all, the directory cannot be created, so the input is
	// rejected.
	if (existingDir == null || existingDir.equals(""))
	{
	    if (StandbyUtil.logger.isDebugEnabled())
		StandbyUtil.logger.debug("DGVerify.validateDir(): " + dir + " is invalid.");

	    // creation of this directory by oracle may not be possible
	    ret = StandbyUtil.getMessage(
		(isItForSAD ? "ADD_DRWIZ_SAD_CANNOT_CREATE_ERROR" : "ADD_DRWIZ_BROKER_METADATA_DIR_CREATE_ERROR"), 
		args, bundle);
	    throw new VxxStandbyException(ret);	    
	}
	else
	{
	    // If dir itself exists, ret stays null, which means there is nothing to warn about.
	    // Otherwise the result is a create warning, or an exception when the parent is not
	    // writable. A missing permission field falls through to the warning.
	    if (!existingDir.equals(dir))
	    {
		// if the nearest parent exists, make sure we can create this dir
		if (params.size() >=5)
		{
		    wPermission = (String) params.get(params.size() - 1);

		    if (StandbyUtil.logger.isDebugEnabled())
			StandbyUtil.logger.debug("DGVerify.validateDir(): wPermission is " + wPermission);


		    if (wPermission == null || wPermission.equals("NOK")) 
		    {
			if (StandbyUtil.logger.isDebugEnabled())
			    StandbyUtil.logger.debug("DGVerify.validateDir(): User " + DBCloneUtil.getHostUserName(ecr) + " has no write permission in " + dir);

			ret = StandbyUtil.getMessage(
			    (isItForSAD ? "ADD_DRWIZ_SAD_CANNOT_CREATE_ERROR" : "ADD_DRWIZ_BROKER_METADATA_DIR_CREATE_ERROR"), 
			    args, bundle);
			
			throw new VxxStandbyException(ret);

		    }
		}

		if (StandbyUtil.logger.isDebugEnabled())
		    StandbyUtil.logger.debug("DGVerify.validateDir(): " + dir + " does not exist.");

		// We have write permission, so the creation of this directory by oracle is possible
		ret = StandbyUtil.getMessage(
		    (isItForSAD ? "ADD_DRWIZ_SAD_CREATE_WARN" : "ADD_DRWIZ_BROKER_METADATA_DIR_CREATE_WARN"),
		    args, bundle);
	    }
	}

	return ret;
    }


    static public boolean mkDir(OracleConnection repConn,  String dir, String host, EMCredentialReference ecr, Locale locale) 
	throws VxxStandbyException, SQLException
    {
	boolean ret = false;

	// ArrayList used to store values of exitVal, severity, detailMsg and retVal
	ArrayList params = new ArrayList(); 


	params = mkDir(repConn, host, "host", ecr, dir, locale);

	String  exitVal    = (String) params.get(0);
	String  severity   = (String) params.get(1);
	String  errMsg   = (String)params.get(2);
	if (errMsg.length() != 0)
	{
	    StandbyUtil.logger.error("DGVerify.mkDir(): Error: " + errMsg);

	    // TODO: check to see what the msg looks like
	    throw new VxxStandbyException(errMsg);
	}
	String retVal = (String) params.get(3);

	// Only an exact "OK" at index 3 counts as success. A missing index 3 throws.
	if(retVal.equals(new String("OK")))
	    ret = true;
	else
	    ret = false;

	return ret;
    }


    static public String getTNSAdmin(OracleConnection repconn, String ohome, String host, EMCredentialReference ecr, Locale locale) 
	throws VxxStandbyException, SQLException
    {
	// ArrayList used to store values of exitVal, severity, detailMsg and retVal
	ArrayList params = new ArrayList(); 

	params = getTNS_ADMIN(repconn, host, "host", ecr, locale, ohome);
	
	String  exitVal    = (String) params.get(0);
	String  severity   = (String) params.get(1);
	String  errMsg     = (String) params.get(2);
	if (errMsg.length() != 0)
	{
	    StandbyUtil.logger.error("DGVerify.getTNSAdmin(): Error: " + errMsg);

	    // TODO: check to see what the msg looks like
	    throw new VxxStandbyException(errMsg);
	}

	// null means the script reported no value, which is different from a script error (that one
	// throws).
	if(params.size() >= 4) 
	    return (String) params.get(3);

	return null;
    }
	    

    static public String checkDiskgroupSpace(String diskgroup, 
					     String database,
					     String requiredSize, 
					     String sizeunits, 
					     String errmsg, 
					     EMConnection conn, 
					     boolean error, 
					     ResourceBundle bundle) 
	throws VxxStandbyException, SQLException
    {
	// ASM names are often written with a leading "+". The name is stripped so it matches the NAME
	// column in V$ASM_DISKGROUP.
	if (diskgroup.startsWith("+"))
	{
	    diskgroup = diskgroup.substring(diskgroup.indexOf("+") + 1);
	}

	boolean enough = false;


	String row[] = null;

	String bindVars[] = new String[1];
	bindVars[0] = diskgroup;

	Object args[] = new Object[2];
	args[0] = diskgroup;
	args[1] = database;
	
	try
        {

	    // check to see whether the diskgroup exists or not
	    ArrayList tempList = ConvertUtil.executeQuery(conn,
			                        "\n" +
						"SELECT STATE \n" +
		                                "FROM V$ASM_DISKGROUP \n" +
                                                "WHERE NAME = ? \n",						
					       bindVars);

	    // The query result carries three leading entries before the first data row at index 3. A
	    // size of 3 or less means no diskgroup has that name.
	    if (tempList.size() <= 3)
		throw new VxxStandbyException(StandbyUtil.getMessage("DISKGROUP_INVALID_NAME",args,bundle));			    

	    row = (String[])tempList.get(3);
	    if (row != null && row.length != 0)
	    {
		String state = row[0];
		if (state != null && state.equals("DISMOUNTED"))
		    throw new VxxStandbyException(StandbyUtil.getMessage("DISKGROUP_DISMOUNTED_ERROR",args,bundle));
	    }
	    

	    // a required size of 0 means no size check is needed
	    if (requiredSize.equals("0"))
		return null;

	    tempList = ConvertUtil.executeQuery(conn,
			                        "\n" +
						"SELECT decode(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, 'EXTERN', FREE_MB) \n" +
		                                "FROM V$ASM_DISKGROUP \n" +
                                                "WHERE NAME = ? \n",						
					       bindVars);
		
	    if (tempList.size() <= 3)
		throw new VxxStandbyException(StandbyUtil.getMessage("DISKGROUP_INVALID_NAME",args,bundle));
	    
	    row = (String[])tempList.get(3);
	    if (row == null || row.length == 0)
		return null;

	    String size = row[0];

	    if (size == null || size.equals(""))
		return null;

	    long factor = 1024 * 1024; // convert MB to bytes
	    long _size = Long.parseLong(size) * factor;

            long _requiredSize = Long.parseLong(requiredSize);
	    // requiredSize is taken as bytes unless sizeunits is "M". The MB value from the query is
	    // always converted to bytes, and both sides are compared in bytes.
	    if (sizeunits.equals("M"))
	    {
		_requiredSize *= factor;
	    }
	    
	    if (_size >= _requiredSize)
	    {				
		return null; // no action req'd
	    }
	    
	    // When error is true the shortfall throws with the caller's message key. Otherwise a fixed
	    // warning is returned.
	    if (error)
	    {
		Object ob[] = new Object[4];
		ob[0] = database;
		// The sizes are reported in KB. For example, a requirement of 512 MB becomes
		// 536870912/1024 = 524288.
		ob[1] = Long.toString(_requiredSize / 1024); 
		ob[2] = Long.toString(_size / 1024);
		ob[3] = diskgroup;
		
		throw new VxxStandbyException(StandbyUtil.getMessage(errmsg, ob, bundle)); // error				
	    }

	    // TODO: it is fragile to hard code error code. Come back to it. 
	    return StandbyUtil.getMessage("ASM_RECOVERY_AREA_SIZE_WARN",args,bundle); // warning


        } 
	catch(NumberFormatException e)
	{
	    // ignore the error since its a space error anyway
	    StandbyUtil.logger.error("DGVerify.checkDiskgroupSpace(): NumberFormatException: " + e.getMessage());
	}

	return null;
    }


    /**
     * Checks the destination files on the target host and throws an
     * exception listing the offending files when any check fails.
     */
    static public void validateFiles(OracleConnection repconn, String target, String type, String host, boolean is_nt, EMCredentialReference ecr, String[] fileNames, String[] fileSizes, ResourceBundle bundle, Locale locale) 
	throws VxxStandbyException
    {
	StringBuffer mainText = new StringBuffer(StandbyUtil.getMessage("DEST_FILE_ERR", bundle));

	// A null or empty list is rejected up front. Without this, an empty list would give segment 0,
	// and the block loops would silently pass.
	if(fileNames == null || fileNames.length == 0) 
	    throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR", bundle));

	// verify that there are no duplicate values in fileNames
	checkForDuplicates(target, fileNames, mainText, bundle);

	boolean pathInvalid = false;

	// check to see if the directory paths are valid paths
	for(int i = 0; i < fileNames.length; i++) {
	    if (!DBCloneUtil.isPathValid(fileNames[i], is_nt)) {
		if (StandbyUtil.logger.isDebugEnabled())
		    StandbyUtil.logger.debug("DGVerify.validateFiles(): " + fileNames[i] +
					     " is invalid");

		mainText.append(fileNames[i]).append(";\n");
		pathInvalid = true;
	    }
	}

	if (pathInvalid) {
	    Object[] args = new Object[1];
	    args[0] = target;
	    mainText.append(StandbyUtil.getMessage("DEST_FILE_INVALID", args, bundle));
	    throw new VxxStandbyException(mainText.toString());
	}

	// Verify whether there is any reserved string present in the 
	// source file locations
	boolean rsvUsed = false;
	for(int i = 0; i < fileNames.length; i++) 
	{
	    if (DBCloneUtil.isReservedStringInPath(fileNames[i])) 
	    {
		if (StandbyUtil.logger.isDebugEnabled())
		    StandbyUtil.logger.debug("DGVerify.validateFiles(): " + fileNames[i] +
					     " contains reserved string");

		mainText.append(fileNames[i]).append(";\n");
		rsvUsed = true;
	    }
	}
	if(rsvUsed)
	{
	    mainText.append(StandbyUtil.getMessage("RESERVED_STRING_USED", bundle));
	    throw new VxxStandbyException(mainText.toString());
	}

	// ArrayList used to store values of exitVal, severity, detailMsg and retVal
	ArrayList params = new ArrayList(); 
	params = filesValidated(repconn, target, type, ecr, fileNames, locale);

	String  exitVal    = (String) params.get(0);
	String  severity   = (String) params.get(1);
	String  errMsg   = (String)params.get(2);

	boolean invalid = false;
	boolean dirInvalid = false;

	if (errMsg.length() != 0)
	{
	    StandbyUtil.logger.error(" DGVerify.validateFiles(): filesChecking Error: " + errMsg);

	    // TODO: check to see what the msg looks like
	    throw new VxxStandbyException(errMsg);
	}

	int segment = fileNames.length;
	if (StandbyUtil.logger.isDebugEnabled())
	{
	    StandbyUtil.logger.debug(" DGVerify.validateFiles(): files number: "  + segment);
	    StandbyUtil.logger.debug(" DGVerify.validateFiles(): params size: "  + params.size());
	}

	// four results per file follow the three header values
	if (segment*4 != params.size()-3)
	{
	    throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR", bundle));
	}

	// need check filesChecking return value
	String retVal[] = new String[4];
	retVal[0] = "OK";
	retVal[1] = "OK";
	retVal[2] = "OK";
	retVal[3] = "OK";


	// check to see whether any one of the files is a directory and not a file.
	for(int i = 3; i < segment + 3; i++)
	{
	    retVal[0] = (String) params.get(i);
	    if (retVal[0].equals("NOK"))
	    {
		if (StandbyUtil.logger.isDebugEnabled())
		    StandbyUtil.logger.debug("DGVerify.validateFiles(): " + fileNames[i-3] + " is invalid");
		
		mainText.append(fileNames[i-3]).append(";\n");
		invalid = true;		
	    }
	}

	if (invalid) 
	{
	    Object[] args = new Object[1];
	    args[0] = target;
	    mainText.append(StandbyUtil.getMessage("DEST_FILE_INVALID", args, bundle));
	    throw new VxxStandbyException(mainText.toString());
	}



	// check to see whether the user can write to this directory
	for(int i = segment + 3; i < 2*segment + 3; i++)
	{
	    retVal[1] = (String) params.get(i);
	    if (retVal[1].equals("NOK"))
	    {
		if (StandbyUtil.logger.isDebugEnabled())
		    StandbyUtil.logger.debug("DGVerify.validateFiles(): " + fileNames[i-segment-3] + " is not be able to written in the location");
		
		mainText.append(fileNames[i-segment-3]).append(";\n");
		invalid = true;		
	    }
	}

	if (invalid) 
	{
	    Object[] args = new Object[1];
	    args[0] = host;
	    mainText.append(StandbyUtil.getMessage("DEST_DIR_PERMISSION", args, bundle));
	    throw new VxxStandbyException(mainText.toString());
	}

	// get the space for each of the dirs
	ArrayList params1  = filesSizeChecking(repconn, target, type, ecr, fileNames, fileSizes, locale);

	exitVal    = (String) params1.get(0);
	severity   = (String) params1.get(1);
	errMsg   = (String)params1.get(2);

	boolean sizeInvalid = false;

	if (errMsg.length() != 0)
	{
	    StandbyUtil.logger.error(" DGVerify.validateFiles(): filesSizeChecking Error: " + errMsg);

	    // TODO: check to see what the msg looks like
	    throw new VxxStandbyException(errMsg);
	}

	String needSize = "";
	String freeSize = "";
	String violatingFile = "";


	// The size script's output is three header values, then the needed size, the free size, and
	// one name per violating file from index 5 on. A list of exactly 5 values has no violators, so
	// it is not an error.
	if (params1.size() > 5)
	{

	    needSize  = (String) params1.get(3);
	    freeSize  = (String) params1.get(4);
	    sizeInvalid = true;
	}

	// The loop body only runs when the size exceeds 5, so names are appended only in the same case
	// that sets sizeInvalid.
	for(int i = 5; i < params1.size(); i++)
	{
	    violatingFile = (String) params1.get(i);
	    if (StandbyUtil.logger.isDebugEnabled())
	    {
		StandbyUtil.logger.debug("DGVerify.validateFiles(): " + violatingFile + " violates space requirement");
	    }
	    
	    mainText.append(violatingFile).append(";\n");
	}

	if (sizeInvalid)
	{
		    Object[] args = new Object[3];
		    args[0] = needSize; 
		    args[1] = freeSize; 
		    args[2] = host;
		    mainText.append(StandbyUtil.getMessage("DEST_FILE_SIZE_TOO_LARGE", args, bundle));
		    throw new VxxStandbyException(mainText.toString());
		}

	// check to see whether oracle needs to create the above files
	for(int i = 2*segment + 3; i < 3*segment + 3; i++)
	{
	    retVal[2] = (String) params.get(i);
	    if (retVal[2].equals("OK"))
	    {

		if (StandbyUtil.logger.isDebugEnabled())
		{
		    StandbyUtil.logger.debug("DGVerify.validateFiles(): " + fileNames[i-2*segment-3] + " exists ");
		}
		
		mainText.append(fileNames[i-2*segment-3]).append(";\n");
		invalid = true;
	    }
	}

	if (invalid) 
	{
	    Object[] args = new Object[1];
	    args[0] = target;
	    mainText.append(StandbyUtil.getMessage("DEST_FILE_EXIST_MORE", args, bundle));
	    throw new VxxStandbyException(mainText.toString());
	}


	// check to see whether the destination directory exists
	for(int i = 3*segment + 3; i < 4*segment + 3; i++)
	{
	    retVal[2] = (String) params.get(i);
	    if (retVal[2].equals("NOK"))
	    {

		if (StandbyUtil.logger.isDebugEnabled())
		{
		    StandbyUtil.logger.debug("DGVerify.validateFiles(): " + fileNames[i-3*segment-3] + "'s directory does not exist");
		}
		mainText.append(fileNames[i-3*segment-3]).append(";\n");

		dirInvalid = true;
	    }
	}

	if (dirInvalid) 
	{
	    Object[] args = new Object[1];
            args[0] = host;
	    mainText.append(StandbyUtil.getMessage("DIR_EXISTS_HOST_ERR", args, bundle));
	    throw new VxxStandbyException(mainText.toString());
	}

    }


    // Escapes the characters that would end or interpolate a Perl double-quoted string.
    private static String escapePerlString(String value)
    {
	// Quotes are escaped first. A later pass adds only backslashes before $ and @, never new
	// quotes, so no quote is escaped twice.
	return value.replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
    }


    /** 
     * Runs filesChecking on the target for the given files, joined by ":::".
     */
    static public ArrayList filesValidated(Connection repConn,  String targetName, String targetType, EMCredentialReference ecr, String[] fileNames, Locale locale)
    {

	StringBuffer tmpBuffer = new StringBuffer();
	for(int i=0;i<fileNames.length;i++)
	{
	    tmpBuffer.append(fileNames[i].trim());
	    tmpBuffer.append(":::");
	}

	// The names are joined with ":::" after each name, so two files give "a:::b:::". The escaping
	// is done after backslash conversion so the result can be embedded in a Perl double-quoted
	// literal without ending it or interpolating $ or @.
	String fileName = escapePerlString(oracle.sysman.emo.util.dbclone.DBCloneUtil.convertBackslash(tmpBuffer.toString()));

	String CLONE_UTIL_PL = "require \"db/dbclone/clone_util.pl\";\n";

	String script =  new StringBuffer(CLONE_UTIL_PL)
	    .append("my $fileName = \"").append(fileName).append("\";\n")
	    .append("my $retVal = filesChecking($fileName);\n")
	    .append("print \"$retVal\";\n")
	    .append("exit 0;\n")
	    .toString();

	String[] arguments = null;
	String outputDelimeter = ":";
	return runPerlScript( repConn, targetName, targetType, ecr, script, arguments, outputDelimeter, locale);

    }


    static public ArrayList filesSizeChecking(Connection repConn, String targetName, String targetType, EMCredentialReference ecr, String[] fileNames,  String[] fileSizes, Locale locale)
    {

	String CLONE_UTIL_PL = "require \"db/dbclone/clone_util.pl\";\n";

	StringBuffer tmpBuffer = new StringBuffer();
	int i = 0;
	for(i=0;i<fileNames.length;i++)
	{
	    tmpBuffer.append(fileNames[i].trim());
	    tmpBuffer.append(":::");
	}

	String fileName = escapePerlString(oracle.sysman.emo.util.dbclone.DBCloneUtil.convertBackslash(tmpBuffer.toString()));

	tmpBuffer = new StringBuffer();
	for(i=0;i<fileSizes.length;i++)
	{
	    tmpBuffer.append(fileSizes[i].trim());
	    tmpBuffer.append(":::");
	}

	// The sizes get backslashes doubled before the Perl escaping. Otherwise a backslash could
	// escape the closing quote inside the generated script.
	String fileSize = escapePerlString(tmpBuffer.toString().replace("\\", "\\\\"));

	String script =  new StringBuffer(CLONE_UTIL_PL)
	    .append("my $fileName = \"").append(fileName).append("\";\n")
	    .append("my $fileSize = \"").append(fileSize).append("\";\n")
	    .append("my $retVal = filesSizeChecking($fileName, $fileSize);\n")
	    .append("print \"$retVal\";\n")
	    // exit 0 to return success from this perl script.
	    .append("exit 0;\n")

	    .toString();

	String[] arguments = null;
	// The size script's results are split on "###", unlike the ":" used elsewhere, and the
	// positional reads in validateFiles depend on this.
	String outputDelimeter = "###";

	return runPerlScript( repConn, targetName, targetType, ecr, script, arguments, outputDelimeter, locale);	
    }


    static public void checkForDuplicates(String target, String[] fileNames, StringBuffer mainText, ResourceBundle bundle) 
	throws VxxStandbyException    {
	
	Hashtable nameHash = new Hashtable();
	boolean duplicate = false;
	
	for(int i = 0; i < fileNames.length; i++) 
	{
	    // The match is an exact string comparison, so names that differ only by case or
	    // surrounding spaces are not detected as duplicates. Every repeat after the first copy is
	    // listed.
	    if(nameHash.containsKey(fileNames[i])) 
	    {
		mainText.append(fileNames[i]).append(";\n");
		duplicate = true;
	    }
	    
	    nameHash.put(fileNames[i], "");
	}

	if(duplicate) 
	{
	    Object[] args = new Object[1];
	    args[0] = target;
	    mainText.append(StandbyUtil.getMessage("DEST_FILE_DUPLICATE", args, bundle));
	    throw new VxxStandbyException(mainText.toString());	    
	}
    } 


    /**
     * checkSRLDirSpace, but in this the caller needs to send repconn
     * The caller is responsible for creating and closing the connection
     * used for repconn
     */
    static public void checkSRLDirSpace(OracleConnection repconn, 
					String target, 
					String type, 
					String host, 
					boolean is_nt, 
					EMCredentialReference ecr, 
					String dir, 
					String size, 
					String errmsg, 
					ResourceBundle bundle, 
					Locale locale) 
	throws VxxStandbyException
    {
	
	Object args[] = new Object[1];
	args[0] = dir;

	// ArrayList used to store values of exitVal, severity, detailMsg and retVal
	ArrayList params = new ArrayList(); 
        
	// Check to see if the input string is in correct format (i.e. no illegal characters in it)
	if (!DBCloneUtil.isPathValid(dir, is_nt))
	    return;

	params = getFreeSpace(repconn, target, type, ecr, dir, locale);

	String  exitVal    = (String) params.get(0);
	String  severity   = (String) params.get(1);
	String  errMsg   = (String)params.get(2);

	if (errMsg.length() == 0)
	{
	    // bytes is the free size in bytes
	    if (params.size() != 5 && StandbyUtil.logger.isDebugEnabled())
		StandbyUtil.logger.debug("DGVerify.checkSRLDirSpace(): " + dir + " is invalid.");

	    String kbytes = (String) params.get(4);
	    String bytes = (String) params.get(4);
	    if (StandbyUtil.logger.isDebugEnabled())
		StandbyUtil.logger.debug("DGVerify.checkSRLDirSpace: bytes free space for " + dir + " is " + bytes);


	    if(bytes != null)
	    {
		try
		{
                    // The required space is in size variable as bytes and the below condition
                    // is used to verify the same.
                    long avail = Long.parseLong(bytes);
                    long _size = Long.parseLong(size);

		    // size is already in bytes here, with no unit factor applied, unlike checkSpace. A
		    // shortfall throws with the caller's message key.
		    if (_size > avail)
		    {
			Object ob[] = new Object[4];
			ob[0] = target;
			ob[1] = Long.toString(_size/1024); // in kilobytes
			ob[2] = Long.toString(avail/1024); // in kilobytes
			ob[3] = dir;

			throw new VxxStandbyException(StandbyUtil.getMessage(errmsg, ob, bundle)); // error			
		    }
		}
		catch(NumberFormatException e)
		{
		    // ignore the error since its a space error anyway
		    StandbyUtil.logger.error("DGVerify.checkSRLDirSpace(): NumberFormatException: " + e.getMessage());
		}
	    }
	}
	else
	{
	    StandbyUtil.logger.error("DGVerify.checkSRLDirSpace(): Error: " + errMsg);		
	    throw new VxxStandbyException(errMsg);
	}
    }

}
