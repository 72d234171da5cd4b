package oracle.sysman.emo.adm.osm.ofs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class OfsInterface
{
public final static String NEW_STATE_METRIC = "ACFS_State";

public final static String OLD_STATE_METRIC = "OFS_State";

public final static String JAVA_DATE_FORMAT = "MM-dd-yyyy HH:mm:ss";

public final static String SQL_DATE_FORMAT = "MM-dd-yyyy hh24:mi:ss";

public final static int    NUMBER_ITEM_SQL_LIST_OFS               = 13;

// OFS look up
    public final static String GET_CLUSTER_ASM_NAME_FROM_CLUSTER_NAME = " select e2.entity_name from gc_manageable_entities e1,        gc_manageable_entities e2, gc_assoc_instances a     where e1.entity_name=?        and e1.entity_type=?        and a.dest_me_guid=e1.entity_guid and a.assoc_type=?        and e2.entity_guid=a.source_me_guid and e2.entity_type=?";
    public final static String SQL_LIST_OFS = "select v.MOUNTPATH, f.STATE, decode(f.num_vol, null, 0, 1) Mounted, decode(sn.nSnap, null, 0, sn.nSnap), ((f.TOTAL_SIZE-f.TOTAL_FREE)/DECODE(f.TOTAL_SIZE,0,1,f.TOTAL_SIZE))*100, (f.TOTAL_SIZE-f.TOTAL_FREE)/1024, v.SIZE_MB/1024, s.space, v.REDUNDANCY, v.VOLUME_NAME, d.NAME, v.VOLUME_DEVICE, f.TOTAL_SIZE/1024 from v$asm_filesystem f, v$asm_acfsvolumes ov, v$asm_volume v, v$asm_diskgroup d, (select v.group_number group_number, v.file_number file_number, sum(af.space)/1024/1024/1024 space from v$asm_volume v, v$asm_file af where v.group_number = af.group_number and v.file_number=af.file_number group by v.group_number, v.file_number) s, (select vol_device, COUNT(1) as nSnap from v$asm_acfssnapshots group by vol_device) sn where sn.VOL_DEVICE(+)=v.VOLUME_DEVICE and v.group_number=s.group_number and v.file_number=s.file_number and v.VOLUME_DEVICE=ov.VOL_DEVICE(+) and v.USAGE='ACFS' and f.FS_NAME(+)= ov.FS_NAME and d.GROUP_NUMBER=v.GROUP_NUMBER ORDER BY 2 ASC, 5 DESC, 6 DESC, 8 DESC, 4 DESC, 1 ASC, 3 ASC, 12 DESC";
    public final static String GET_OFS_GEN_INFO = "SELECT v.MOUNTPATH, null, decode(fs.count,0,0,1), null, null, null, v.SIZE_MB/1024, s.space, v.REDUNDANCY, v.VOLUME_NAME, d.NAME, v.VOLUME_DEVICE, -1  FROM v$asm_volume v, v$asm_diskgroup d,  (SELECT count(fs_name) count   FROM v$asm_acfsvolumes  WHERE fs_name=? ) fs, (select v.group_number group_number, v.file_number file_number, sum(af.space)/1024/1024/1024 space from v$asm_volume v, v$asm_file af where v.group_number = af.group_number and v.file_number=af.file_number group by v.group_number, v.file_number) s WHERE v.group_number=s.group_number and v.file_number=s.file_number and v.USAGE='ACFS' and d.GROUP_NUMBER=v.GROUP_NUMBER and v.mountpath=?";

// Parameter Limitations
public final static int TAG_MAXIMUN_COMMAND_PATHNAME = 0x0a;


// Snapshot Lookup
public final static int  NUMBER_ITEM_SQL_SNAPSHOT_LIST            = 2;
public final static String SQL_SNAPSHOT_LIST = "SELECT SNAP_NAME, NVL(to_char(CREATE_TIME, 'MM-dd-yyyy hh24:mi:ss'), '') from v$asm_acfssnapshots where VOL_DEVICE=? and SNAP_NAME LIKE ? ORDER BY 1";
public final static String SQL_SNAPSHOT_COUNT = "SELECT count(*) from v$asm_acfssnapshots where VOL_DEVICE=?";
public final static String SQL_LAST_SNAPSHOT = "SELECT NVL(to_char(CREATE_TIME, 'MM-dd-yyyy hh24:mi:ss'), '') from v$asm_acfssnapshots where VOL_DEVICE=? ORDER BY CREATE_TIME ASC";

// Snapshot 11gR2 SQL
public final static int    NUMBER_ITEM_SQL_SNAPSHOT_LIST_ADVM_11_2_0_3            = 3;
public final static String SQL_SNAPSHOT_LIST_ADVM_11_2_0_3 = "SELECT SNAP_NAME, NVL(to_char(CREATE_TIME, 'MM-dd-yyyy hh24:mi:ss'), ''), TyPE from v$asm_acfssnapshots where VOL_DEVICE=? and SNAP_NAME LIKE ? ORDER BY 1";


// Snapshot 12.1 SQL
public final static int    NUMBER_ITEM_SQL_SNAPSHOT_LIST_ADVM_12_1            = 4;
public final static String SQL_SNAPSHOT_LIST_ADVM_12_1 = "SELECT SNAP_NAME, PARENT, NVL(to_char(CREATE_TIME, 'MM-dd-yyyy hh24:mi:ss'), ''), TyPE from v$asm_acfssnapshots where VOL_DEVICE=? and SNAP_NAME LIKE ? ORDER BY 1";


// Tag Syntax
private final static String ADD_TAG_SYNTAX       = " tag set ";
private final static String REMOVE_TAG_SYNTAX    = " tag unset ";
private final static String SEARCH_TAG_SYNTAX    = " tag info ";


//Execution Paths
private final static String EXECUTE_PATH_LINUX                   = "/sbin/";
private final static String EXECUTE_PATH_SUDO_LINUX              = "/bin/";
private final static String EXECUTE_PATH_WINDOWS                 = "";
private final static String EXECUTE_PATH_SUDO_WINDOWS            = "";
private final static String EXECUTE_PATH_AIX                     = "/usr/sbin/";
private final static String ACFS_COMMANDS_DIR_WINDOWS_SHOW       = "\\BIN\\";
public  final static String ACFS_COMMANDS_DIR_WINDOWS_PERL       = "/BIN/";


// Output messages
private final static String PASSWORD                             = "PASSWORD:";
private final static String SUCCESS_CREATE_OFS                   = "Format complete";
private final static String SUCCESS_RESIZE_OFS                   = "new file system size";
private final static String SUCCESS_REGISTRY_ADD                 = "successfully added";
private final static String SUCCESS_REGISTRY_REMOVED             = "successfully removed";
private final static String SUCCESS_CREATE_SNAPSHOT              = "Snapshot operation is complete";
private final static String SUCCESS_DELETE_SNAPSHOT              = "Snapshot operation is complete";


public OfsInterface() {
}

/**
 * Get the location of the ACFS executables
 *
 * @return java.lang.String
 * @param  bWindows        a boolean value
 */
public static String getExecutePath(boolean bWindows, String sCommandPath) {

	if (util.isValidString(sCommandPath)) return sCommandPath;

    return (bWindows ? OfsInterface.EXECUTE_PATH_WINDOWS : OfsInterface.EXECUTE_PATH_LINUX);
}

/**
 * Get the location of the ACFS executables with sudo support
 *
 * @return java.lang.String
 * @param  bWindows        a boolean value
 */
public static String getExecutePathSudo(boolean bWindows, boolean bShowCommmand, String sCommandPath) {

	if (util.isValidString(sCommandPath)) return sCommandPath;

    return (bWindows ? OfsInterface.EXECUTE_PATH_SUDO_WINDOWS : (bShowCommmand ? OfsInterface.EXECUTE_PATH_SUDO_LINUX : OfsInterface.EXECUTE_PATH_SUDO_LINUX));
}

/**
 * Adjust the oracle home directory for Windows and create the fully defined file path with the ACFS Command executables
 *
 * @param  sOracleHome     Windows path
 * @return java.lang.String
 */
public static String makeAcfsCommandPathWindows(String sOracleHome, boolean bShowCommmand) {

	String sDirPath = "";

    if (util.isValidString(sOracleHome)) {
    	sDirPath = sOracleHome.trim();
        char lastCharacter = sDirPath.charAt(sDirPath.length() - 1);

        if ((sDirPath.length() > 1) && ((lastCharacter == '\\') || (lastCharacter == '/')))
            sDirPath = sDirPath.substring(0, sDirPath.length() - 1);

        if (bShowCommmand) {
	        sDirPath = util.stringSubstitute(sDirPath, "\\\\", "\\");
	        sDirPath = sDirPath + OfsInterface.ACFS_COMMANDS_DIR_WINDOWS_SHOW;
        } else {
	        sDirPath = util.stringSubstitute(sDirPath, "\\\\", "/");
	        sDirPath = sDirPath.replace('\\', '/');
        }
    }

    return (sDirPath);
}

/**
 * Create an Oracle File System object from a set of values
 *
 * @param  data    a string array
 * @return OracleFileSystem
 */
public static OracleFileSystem makeOFS(String[] data) {

	OracleFileSystem ofs = new OracleFileSystem();
    Volume vol = new Volume();

    if (data != null) {
    	ofs.setMountPoint( data[0]);
        ofs.setAvailablility(data[1]);
        ofs.setState(util.stringToBoolean(data[2]));
        ofs.setNumberSnapshots(util.stringToInt(data[3], 0));
        ofs.setTotalUsedPercentage(util.stringToDouble(data[4], OracleFileSystem.UNINITIALIZED_DOUBLE));
        ofs.setTotalUsed(util.stringToDouble(data[5], OracleFileSystem.UNINITIALIZED_DOUBLE));
        vol.setTotalSize(util.stringToDouble(data[6], OracleFileSystem.UNINITIALIZED_DOUBLE));
        vol.setDiskGroupAllocatedSpace(util.round(util.stringToDouble(data[7]), 4));
        vol.setRedundancy(data[8]);
        vol.setVolume(data[9]);
        vol.setDiskGroup(data[10]);
        vol.setVolumeDevice(data[11]);
        ofs.setTotalSize(util.stringToDouble(data[12], OracleFileSystem.UNINITIALIZED_DOUBLE));


        if (data.length > NUMBER_ITEM_SQL_LIST_OFS) {
        	int iRunningNodesCount = Integer.parseInt(data[13]);
        	int iTotalNodesCount = Integer.parseInt(data[14]);
        	ofs.setRunningNodes(data[15]);
        	ofs.setRegisteredFileSystems(util.stringToBoolean(data[16]));
        	ofs.setAcfsTypeNodeLocal(util.stringToBoolean(data[17]));
            ofs.setNumberRunningNodes( iRunningNodesCount );
            ofs.setTotalNodesCount( iTotalNodesCount );
            ofs.setState( iRunningNodesCount > 0 ); //sets the overall state of the ACFS file system
        }

    }
    ofs.setPrimaryVolume(vol);

    return (ofs);
}

/**
 * Build an Oracle File System (OFS) and create an OFS device
 *
 * @param  ofs                       oracle File System
 * @param  bMountAfterOFSCreated     mount afte OFS is created
 * @param  sTargetOS                 host target os
 * @param  bSudoSupport              
 * @param  bShowCommmand             
 * @return java.util.Vector
 */
public static Vector createOFS(OracleFileSystem ofs, boolean bMountAfterOFSCreated, String sTargetOS, boolean bSudoSupport, boolean bShowCommmand, String sCommandPath, boolean bIsSupport12gFeatures) {

	Volume vol = null;
	String sVolumeLabel = "";

    String sCommand_mkfs = ( bIsSupport12gFeatures ) ? "mkfs -t acfs " : "mkfs -t acfs -b 4k ";
	String sFileSystem_label = " -n \"";


    Vector vResult = new Vector();
    boolean bWindows = OfsInterface.isTargetOsWindow(sTargetOS);

	if (bWindows) {
		sCommand_mkfs = ( bIsSupport12gFeatures ) ? "acfsformat.exe " : "acfsformat.exe /b 4k ";
		sFileSystem_label = " /n \"";
	} else if (OfsInterface.isTargetOsSolaris(sTargetOS)) {
		sCommand_mkfs = ( bIsSupport12gFeatures ) ? "mkfs -F acfs " : "mkfs -F acfs -o b=4k ";
		sFileSystem_label = " -o n=\"";
	} else if (OfsInterface.isTargetOsAIX(sTargetOS)) {
		sCommand_mkfs = ( bIsSupport12gFeatures ) ? "mkfs -V acfs " : "mkfs -V acfs -o b=4k ";
		sFileSystem_label = " -v \"";
	}

	String sCreateOFS = OfsInterface.getExecutePath(bWindows, sCommandPath) + sCommand_mkfs;
	if( OfsInterface.isTargetOsSolaris(sTargetOS) || OfsInterface.isTargetOsAIX(sTargetOS) ) {
	    // With Solaris and AIX '/usr' needs to be added to the execution path
	    sCreateOFS = "/usr" + sCreateOFS;
	}

	if( ( bMountAfterOFSCreated ) && 
	    ( !bSudoSupport ) && 
	    ( ofs.isClusterAsm() ) ) {// register mount options for non root users
	  vResult.add(registryMountOption(ofs, true, bWindows, sCommandPath));

	} else {

	  Vector vec;

	  if ((bMountAfterOFSCreated) && (!(vec = OfsInterface.mountOFS(ofs, sTargetOS, bSudoSupport, bShowCommmand, sCommandPath)).isEmpty())) vResult = vec;

	}

    if ((ofs != null) && ((vol = ofs.getPrimaryVolume()) != null) && vol.isVolumeDeviceInitialized())	{

      	if (util.isValidString(ofs.getVolumeLabel())) sVolumeLabel = sFileSystem_label + ofs.getVolumeLabel() + "\" ";

      	if ( bIsSupport12gFeatures ) {
      		vResult.add(0, sCreateOFS + sVolumeLabel + vol.getVolumeDevice());
      	} else {
      		vResult.add(0, sCreateOFS + vol.getVolumeDevice() + sVolumeLabel);
      	}
    }

    return (vResult);
}

/**
 * Mount all OFS file systems
 *
 * @param  sTargetOS      a string
 * @return java.util.Vector
 */
public static Vector mountAllOFS(String sTargetOS, boolean bShowCommmand, String sCommandPath) {

    Vector vResult = new Vector();
    String sCommand_MountAllOFS = "/sbin/mount.acfs -o all";

    boolean bWindows = OfsInterface.isTargetOsWindow(sTargetOS);

    if (bWindows) {

    	sCommand_MountAllOFS = OfsInterface.getExecutePathSudo(bWindows, bShowCommmand, sCommandPath) + "acfsmountvol.exe /all";

    } else if (OfsInterface.isTargetOsSolaris(sTargetOS)) {

    	sCommand_MountAllOFS = "/etc/fs/acfs/mount -o all";

    } else if (OfsInterface.isTargetOsAIX(sTargetOS)) {

    	sCommand_MountAllOFS = "/usr/sbin/mount -V acfs -o all none none";

    }
    vResult.add(sCommand_MountAllOFS);

    return (vResult);
}

/**
 * Dismount all OFS file systems
 *
 * @param  sTargetOS     a string
 * @return java.util.Vector
 */
public static Vector dismountAllOFS(String sTargetOS, boolean bShowCommmand, String sCommandPath) {

    Vector vResult = new Vector();
    boolean bWindows = OfsInterface.isTargetOsWindow(sTargetOS);

    String sCommand_dismountAllOFS = "/bin/umount -t acfs -a";

    if (bWindows) {

    	sCommand_dismountAllOFS = OfsInterface.getExecutePathSudo(bWindows, bShowCommmand, sCommandPath) + "acfsdismount.exe /all";

    } else if (OfsInterface.isTargetOsSolaris(sTargetOS)) {

    	sCommand_dismountAllOFS = "/sbin/umountall -F acfs";

    } else if (OfsInterface.isTargetOsAIX(sTargetOS)) {

    	sCommand_dismountAllOFS = "/usr/sbin/umountall -F acfs";

    }
    vResult.add(sCommand_dismountAllOFS);

    return (vResult);
}


/**
 * Remove OFS
 *
 * @param  ofs       oracle file system being removed
 * @param  bWindows  
 * @return java.util.Vector
 */
public static Vector deleteOFS(OracleFileSystem ofs, boolean bWindows, String sCommandPath) {

	Volume vol = null;
    Vector vResult = new Vector();

    if ((ofs != null) && ((vol = ofs.getPrimaryVolume()) != null) &&
         vol.isVolumeDeviceInitialized()) {

        vResult.add(OfsInterface.getExecutePath(bWindows, sCommandPath) + (bWindows ? "acfsutil.exe rmfs " : "acfsutil rmfs ") + vol.getVolumeDevice());
        if( util.isValidString(ofs.getMountPoint() ) ) {
            // Register Mount Points
            if( ofs.isClusterAsm() )
        	    vResult.add(registryMountOption( ofs, false, bWindows, sCommandPath) );
        }
    }

    return (vResult);
}

/**
 * Mount OFS file system
 *
 * @param  ofs               oracle file syste
 * @param  sTargetOS         host target OS
 * @param  bSudoSupport      
 * @return java.util.Vector
 * @param  bShowCommmand     
 */
public static Vector mountOFS(OracleFileSystem ofs, String sTargetOS, boolean bSudoSupport, boolean bShowCommmand, String sCommandPath) {

    Volume vol = null;
    String aParameters = "";
    String sMountPoint = "";

    Vector vResult = new Vector();
    boolean bWindows = OfsInterface.isTargetOsWindow(sTargetOS);

    String sCommand_mountOFS = "/bin/mount -t acfs ";

    if (bWindows) {

    	sCommand_mountOFS = OfsInterface.getExecutePathSudo(bWindows, bShowCommmand, sCommandPath) + "acfsmountvol.exe ";

	} else if (OfsInterface.isTargetOsSolaris(sTargetOS)) {

        sCommand_mountOFS = "/sbin/mount -F acfs ";

	} else if (OfsInterface.isTargetOsAIX(sTargetOS)) {

        sCommand_mountOFS = "/usr/sbin/mount -V acfs ";

	}

    StringBuffer sbResult = new StringBuffer(sCommand_mountOFS);

    if ((ofs != null) && ofs.isMountPointInitialized() && ((vol = ofs.getPrimaryVolume()) != null) && vol.isVolumeDeviceInitialized()) {

    	if (bWindows) {

	    	sMountPoint = OfsInterface.adjustMountPoint(ofs.getMountPoint(), bWindows);
            aParameters = sMountPoint + " " + vol.getVolumeDevice();

        } else {

            sMountPoint = OfsInterface.adjustMountPoint(ofs.getMountPoint(), bWindows);
	        aParameters   = vol.getVolumeDevice() + " " + sMountPoint;

        }
        sbResult.append(aParameters);

    }


    if( ( bSudoSupport ) && ( !bShowCommmand ) ) {// make destination directories
	    String sMakeDir = makeDirs(sMountPoint, bWindows);

	    if( util.isValidString(sMakeDir) ) vResult.add(sMakeDir);
	}

    vResult.add(sbResult.toString());

    if( bSudoSupport ) {// register mount options for non root users

	    if( ofs.isClusterAsm() )
	        vResult.add(registryMountOption(ofs, true, bWindows, sCommandPath));
	}

    return (vResult);
}

/**
 * Dismount OFS file system
 *
 * @param  ofs               oracle file syste
 * @param  sTargetOS         host target OS
 * @param  bSudoSupport      
 * @param  bShowCommmand     
 * @return java.util.Vector
 */
public static Vector dismountOFS(OracleFileSystem ofs, String sTargetOS, boolean bSudoSupport, boolean bShowCommmand, String sCommandPath) {

	String sResults = "";
    Vector vResult = new Vector();
    boolean bWindows = OfsInterface.isTargetOsWindow(sTargetOS);

    String sCommand_dismountOFS = "/bin/umount -t acfs ";
    if (bWindows) {

    	sCommand_dismountOFS = OfsInterface.getExecutePathSudo(bWindows, bShowCommmand, sCommandPath) + "acfsdismount.exe ";

	} else if (OfsInterface.isTargetOsSolaris(sTargetOS)) {

        sCommand_dismountOFS = "/sbin/umount ";

	} else if (OfsInterface.isTargetOsAIX(sTargetOS)) {

        sCommand_dismountOFS = "/usr/sbin/umount ";

	}

	StringBuffer sbResult = new StringBuffer(sCommand_dismountOFS);

    if ((ofs != null) && ofs.isMountPointInitialized())	{

        sbResult.append(ofs.getMountPoint());
        vResult.add(sbResult.toString());

        if( ( bSudoSupport ) && 
        	( ofs.isClusterAsm() ) &&
        	( util.isValidString( sResults = registryMountOption(ofs, ofs.isMountAutomatically(), bWindows, sCommandPath) ) )  ) {// register mount options for non root users

        	vResult.add(sResults);
        }



    }

    return (vResult);
}

/**
 * Set or clear Register mount options
 *
 * @param  ofs               oracle file syste
 * @param  bMount            true for adding a mount option and false for remove a mount option
 * @param  bWindows          boolean
 * @return java.util.Vector
 */
public static Vector registerOfs(OracleFileSystem ofs, boolean bMount, boolean bWindows, String sCommandPath) {

	String sResults = "";

    Vector vResult = new Vector();

    if ( ( ofs != null ) && util.isValidString( (sResults = registryMountOption( ofs, bMount, bWindows, sCommandPath )) )  ) {// register mount options for non root users

    	vResult.add( sResults );

    }

    return (vResult);
}

/**
 * Get output of mount point(s) registered
 *
 * @param  ofs               ofs file system
 * @param  bWindows          boolean
 * @return java.util.Vector
 */
public static Vector getRegisterMountPoint(OracleFileSystem ofs, boolean bWindows, String sCommandPath) {

	Volume volume = null;
	String sResult = "";
    Vector vResult = new Vector();

    if ( ( ofs != null ) && ( ( volume = ofs.getPrimaryVolume()) != null ) && volume.isVolumeDeviceInitialized() ) {// register mount options for non root users


    	sResult = OfsInterface.getExecutePath(bWindows, sCommandPath) + (bWindows ? "acfsutil.exe registry /m " : "acfsutil registry -m " ) + volume.getVolumeDevice();
    	if (util.isValidString(sResult))	vResult.add(sResult);

    }

    return (vResult);
}

/**
 * Set or clear Register mount options
 *
 * @param  ofs               oracle file syste
 * @param  bMount            true for adding a mount option and false for remove a mount option
 * @param  bWindows          boolean
 * @return java.lang.String
 */
private static String registryMountOption(OracleFileSystem ofs, boolean bMount, boolean bWindows, String sCommandPath) {

	Volume volume = null;
	String sResult = "";
	String sMountPoint = "";
	String sMountOption = bWindows ? "/d " : "-d ";

    volume = ofs.getPrimaryVolume();

    if (bMount) {

        sMountOption = bWindows ? "/f /a " : "-f -a ";
        sMountPoint = " " + OfsInterface.adjustMountPoint(ofs.getMountPoint(), bWindows);

    }

    if ((volume != null) && volume.isVolumeDeviceInitialized() && ((!bMount) || ofs.isMountPointInitialized())) {

        sResult = OfsInterface.getExecutePath(bWindows, sCommandPath) + (bWindows ? "acfsutil.exe registry " : "acfsutil registry ") + sMountOption + volume.getVolumeDevice() + sMountPoint;

    }

    return (sResult);
}

/**
 * Make directory in Unix or Windows
 *
 * @param  sMountPoint       mount point (Unix or Windows)
 * @param  bWindows          boolean
 * @return java.lang.String
 */
private static String makeDirs( String sMountPoint, boolean bWindows ) {

	String sResult = "";

    if( sMountPoint.indexOf( OfsInterface.getFilePath(bWindows) ) == 0)
       sMountPoint = " " + sMountPoint;

    if( util.isValidString(sMountPoint) )
    	sResult = (bWindows ? "makeDirsWin(\"" : "makeDirs(\"") + sMountPoint + "\");";

    return( sResult );
}



/**
 * Adjust mount point for Unix and Windows directory format
 *
 * @param  sMountPoint       mount point
 * @param  bWindows          boolean
 * @return java.lang.String
 */
private static String adjustMountPoint(String sMountPoint, boolean bWindows) {

	String sResult = "";
    if (util.isValidString(sMountPoint)) {
    	sResult = sMountPoint.trim();
        if (sResult.endsWith(OfsInterface.getFilePath(bWindows))) sResult = sResult.substring(0, sResult.length() - 1);
    }

    return (sResult);
}

/**
 * Resize OFS file system
 *
 * @param  ofs           oracle file system being resized
 * @param  bWindows      
 * @return java.util.Vector
 */
public static Vector resizeOFS(OracleFileSystem ofs, boolean bWindows, String sCommandPath) {

	String unit = "";
	String s = "";
    Vector vResult = new Vector();

    if ((ofs != null) && ofs.isMountPointInitialized() && ofs.isTotalSizeInitialized()) {

        unit = ofs.getSizeUnit();
        s = ofs.getTotalSize() + "";

        int index = s.indexOf(".");
        int iDecimalValue = (index > 0) ? util.stringToInt(s.substring(index + 1)) : 0;
        Double d = new Double(ofs.getTotalSize());
        if (iDecimalValue > 0) {
            if (!OracleFileSystem.UNIT_KB.equals(unit)) { d = new Double(ofs.getTotalSize() * 1024); }
            if (OracleFileSystem.UNIT_MB.equals(unit)) { unit = OracleFileSystem.UNIT_KB; }
            else if (OracleFileSystem.UNIT_GB.equals(unit)) { unit = OracleFileSystem.UNIT_MB; }
            else if (OracleFileSystem.UNIT_TB.equals(unit)) { unit = OracleFileSystem.UNIT_GB; }
        }
        vResult.add(OfsInterface.getExecutePath(bWindows, sCommandPath) + (bWindows ? "acfsutil.exe size " : "acfsutil size ") + d.intValue() + unit + " " + ofs.getMountPoint());
    }

    return (vResult);
}

/**
 * Run ACFSCheck
 *
 * @param  ofs              oracle file syste
 * @param  checkOption      oracle fs check option
 * @param  bCheckStat       check stat
 * @param  sTargetOS        host target OS
 * @return java.util.Vector
 */
public static Vector checkOFS(OracleFileSystem ofs, String checkOption, boolean bCheckStat, String sTargetOS, String sCommandPath) {

    Vector vResult = new Vector();

	boolean bWindows = OfsInterface.isTargetOsWindow(sTargetOS);

    String sCommand_checkOFS = "fsck -t acfs ";
    if (bWindows) {						   
	          sCommand_checkOFS = "acfschkdsk.exe ";
	} else if (OfsInterface.isTargetOsSolaris(sTargetOS)) {
	          sCommand_checkOFS = "fsck -F acfs ";
	} else if (OfsInterface.isTargetOsAIX(sTargetOS)) {
	          sCommand_checkOFS = "fsck -V acfs ";
	}


    String sCommand = OfsInterface.getExecutePath(bWindows, sCommandPath) + sCommand_checkOFS;
    if( OfsInterface.isTargetOsSolaris(sTargetOS) || OfsInterface.isTargetOsAIX(sTargetOS) ) {
	    // With Solaris and AIX '/usr' needs to be added to the execution path
	    sCommand = "/usr" + sCommand;
	}
    String sOption = "";
    String sInfo = " ";

    if ("0".equals(checkOption)) {
        if (bWindows) {
          sOption = "/a /n";
        } else if( OfsInterface.isTargetOsSolaris(sTargetOS) || OfsInterface.isTargetOsAIX(sTargetOS) ) {
        	sOption = "-o a ";
    	} else {
        	sOption = "-a";
        }
    } else if ("1".equals(checkOption)) {
       if (bWindows) {
          sOption = "/n";
       }
    }
    vResult.add(sCommand+ sOption + sInfo + ofs.getPrimaryVolume().getVolumeDevice());
    return (vResult);
}

/**
 * Create Snapshot object from a set of values
 *
 * @param  data    a string array
 * @param  bIsSupportSnapshotAttribute            true allow snapshot with attributes else false
 * @param  bIsSupportChildSnapshot                true allow child snapshots else false
 * @return Snapshot
 */
public static Snapshot makeSnapshot(String[] data, boolean bIsSupportSnapshotAttribute, boolean bIsSupportChildSnapshot) {
    SimpleDateFormat sdf = new SimpleDateFormat(OfsInterface.JAVA_DATE_FORMAT,
                                                Locale.US);

	Snapshot snapshot = new Snapshot();
    if (data != null) {
    	snapshot.setSnapshotName(data[0]);

        try {
        	
        	if (bIsSupportChildSnapshot) {
        		
        		if (util.isValidString(data[1]) && !"NULL".equalsIgnoreCase(data[1])) {
                    snapshot.setParentName(data[1]);
        		}
                snapshot.setAttribute("RO".equalsIgnoreCase(data[3]));
        		snapshot.setCreationTime(sdf.parse(data[2]));
        	}
        	else if (bIsSupportSnapshotAttribute) {
                snapshot.setAttribute("RO".equalsIgnoreCase(data[2]));
                snapshot.setCreationTime(sdf.parse(data[1]));
        	}
        	else {
            snapshot.setCreationTime(sdf.parse(data[1]));
        	}
        } catch (Exception e) {}
    }

    return (snapshot);
}

/**
 * Create Snapshot
 *
 * @param  snapshot     ofs snapshot
 * @param  bWindows     
 * @return java.util.Vector
 */
public static Vector createSnapshot(Snapshot snapshot, boolean bWindows, boolean bShowCommmand, String sCommandPath) {

    Vector vResult = new Vector();

    if ((snapshot != null) && snapshot.isSnapshotNameInitialized() &&
         snapshot.isMountPointInitialized()) {

    	String sAttribte = "";
            String sParent = "";
            String sPlatform = (bWindows ? " /" : " -");;

            if( snapshot.isSupportSnapshotAttribute() ) {
                sAttribte = sPlatform  + (snapshot.isAttributeReadOnly() ? "r " : "w ");
            }

            if( snapshot.isSupportChildSnapshot() ) {
                sParent = snapshot.hasParentSnapshot() ? sPlatform + "p \"" + snapshot.getParentName() + "\" " : "";
            }

        vResult.add(OfsInterface.getExecutePath(bWindows, sCommandPath) + (bWindows ? "acfsutil.exe" : "acfsutil") + " snap create " + sAttribte + sParent + " \"" + snapshot.getSnapshotName() + "\" " + snapshot.getMountPoint());
    }

    return (vResult);
}

/**
 * Delete Snapshot
 *
 * @param  alSnapshot       
 * @param  sMountPoint      
 * @param  bWindows         
 * @param  bShowCommmand    
 * @param  sCommandPath     
 * @return java.util.Vector
 */
public static Vector deleteSnapshot(ArrayList alSnapshot, String sMountPoint, boolean bWindows, boolean bShowCommmand, String sCommandPath) {

    Vector vResult = new Vector();

    if (alSnapshot != null) {

		for(int i = 0; i < alSnapshot.size(); i++)
			vResult.add(OfsInterface.getExecutePath(bWindows, sCommandPath) + (bWindows ? "acfsutil.exe" : "acfsutil") + " snap delete \"" + alSnapshot.get(i) + "\" " + sMountPoint);

    }
    return (vResult);
}

/**
 * Edit Snapshot with attributes
 *
 * @param  snapshot         
 * @param  bWindows         
 * @param  bShowCommmand    
 * @param  sCommandPath     
 * @return java.util.Vector
 */
public static Vector editSnapshot(Snapshot snapshot, boolean bWindows, boolean bShowCommmand, String sCommandPath) {

    Vector vResult = new Vector();
    String sPlatform = (bWindows ? " /" : " -");

    if ( snapshot != null ) {

    	vResult.add(OfsInterface.getExecutePath(bWindows, sCommandPath) + (bWindows ? "acfsutil.exe" : "acfsutil") + " snap convert " + sPlatform + (snapshot.isAttributeReadOnly() ? "r" : "w" ) + " \"" + snapshot.getSnapshotName() + "\" "+ snapshot.getMountPoint());
    }

    return (vResult);
}

/**
 * Check if create ofs was successful
 *
 * @param  sOpResult     
 * @return boolean
 */
public static boolean isCreateOfsSuccess(String sOpResult) {

    return (OfsInterface.isSuccess(sOpResult, OfsInterface.SUCCESS_CREATE_OFS));
}

/**
 * Check if registry add was successful
 *
 * @param  sOpResult     
 * @return boolean
 */
public static boolean isRegistryAddSuccess(String sOpResult) {

    return (OfsInterface.isSuccess(sOpResult, OfsInterface.SUCCESS_REGISTRY_ADD));
}

/**
 * Check if registry remove was successful
 *
 * @param  sOpResult     
 * @return boolean
 */
public static boolean isRegistryRemoveSuccess(String sOpResult) {

    return (OfsInterface.isSuccess(sOpResult, OfsInterface.SUCCESS_REGISTRY_REMOVED));
}


/**
 * Check if resize was successful
 *
 * @param  sOpResult     
 * @return boolean
 */
public static boolean isResizeOfsSuccess(String sOpResult) {

    return (OfsInterface.isSuccess(sOpResult, OfsInterface.SUCCESS_RESIZE_OFS));
}

/**
 * Check if snapshot creation was successful
 *
 * @param  sOpResult     
 * @return boolean
 */
public static boolean isCreateSnapshotSuccess(String sOpResult) {

    return (OfsInterface.isSuccess(sOpResult, OfsInterface.SUCCESS_CREATE_SNAPSHOT));
}


/**
 * Check if Delete snapshot creation was successful
 *
 * @param  sOpResult     
 * @return boolean
 */
public static boolean isDeleteSnapshotSuccess(String sOpResult) {

    return (OfsInterface.isSuccess(sOpResult, OfsInterface.SUCCESS_DELETE_SNAPSHOT));
}

/**
 * Check if password prompt needs to be set
 *
 * @param  sOpResult     ACFS password
 * @return boolean
 */
public static boolean isPasswordPromptOnly(String sOpResult) {

    boolean bResult = false;

    if (util.isValidString(sOpResult) && (sOpResult.toUpperCase().indexOf(OfsInterface.PASSWORD) == 0)) {

		String s = sOpResult.substring(OfsInterface.PASSWORD.length());

        bResult = !util.isValidString(s);

    }

    return (bResult);
}

/**
 * Get the directory separator of the platform
 *
 * @param  bWindows     boolean
 * @return java.lang.String
 */
public static String getFilePath(boolean bWindows) {

    return (bWindows ? "\\" : "/");
}

/**
 * Check if the platform is Windows
 *
 * @param  sTargetOS     host target OS
 * @return boolean
 */
public static boolean isTargetOsWindow(String sTargetOS) {

    return (OfsInterface.isTargetOS(sTargetOS, "WINDOW"));
}

/**
 * Check if the platform is Solaris
 *
 * @param  sTargetOS     host target OS
 * @return boolean
 */
public static boolean isTargetOsSolaris(String sTargetOS) {

    return (OfsInterface.isTargetOS(sTargetOS, "SOLARIS") || OfsInterface.isTargetOS(sTargetOS, "SUNOS"));
}


/**
 * Check if the platform is AIX
 *
 * @param  sTargetOS     host target OS
 * @return boolean
 */
public static boolean isTargetOsAIX(String sTargetOS) {

    return (OfsInterface.isTargetOS(sTargetOS, "AIX"));
}

/**
 * Check if the platform is Linux
 *
 * @param  sTargetOS     host target OS
 * @return boolean
 */
public static boolean isTargetOsLinux(String sTargetOS) {

    return (OfsInterface.isTargetOS(sTargetOS, "LINUX"));
}


/**
 * Check if platform supports ACFS
 *
 * @param  sTargetOS     host target OS
 * @return boolean
 */
public static boolean isPlatformSupportACFS(String sTargetOS) {

    return (OfsInterface.isTargetOsLinux(sTargetOS) ||
        OfsInterface.isTargetOsWindow( sTargetOS ) ||
        OfsInterface.isTargetOsSolaris(sTargetOS) ||
        OfsInterface.isTargetOsAIX(sTargetOS) );
}


/**
 * Check if target platform is equal to the operating system
 *
 * @param  sTargetOS     host target OS
 * @param  sOsPlatform   OS platform 
 * @return boolean
 */
private static boolean isTargetOS(String sTargetOS, String sOsPlatform) {

    return (util.isValidString(sTargetOS) ? (sTargetOS.toUpperCase().indexOf(sOsPlatform) >= 0) : false);
}

/**
 * Check if operation succeeded
 *
 * @param  sOpResult     
 * @param  successMsg    
 * @return boolean
 */
private static boolean isSuccess(String sOpResult, String successMsg) {

    boolean bResult = false;

    if (util.isValidString(sOpResult) && util.isValidString(successMsg))
        bResult = (sOpResult.indexOf(successMsg) >= 0);

    return (bResult);
}

/**
 * Add Tag
 *
 * @param  tag      oracle file system tag
 * @param  bWindows      boolean
 * @return java.util.Vector
 */
public static Vector addTag(Tag tag, boolean bWindows, String sCommandPath) {

    return(makeTag(tag, OfsInterface.ADD_TAG_SYNTAX, bWindows, sCommandPath) );

}

/**
 * Remove Tag
 *
 * @param  tag      oracle file system tag
 * @param  bWindows      boolean
 * @return java.util.Vector
 */
public static Vector removeTag(Tag tag, boolean bWindows, String sCommandPath) {

    return(makeTag(tag, OfsInterface.REMOVE_TAG_SYNTAX, bWindows, sCommandPath));

}

/**
 * Search for Tag
 *
 * @param  tag      oracle file system tag
 * @param  bWindows      boolean
 * @return java.util.Vector
 */
public static Vector searchTag(Tag tag, boolean bWindows, String sCommandPath) {

    return(makeTag(tag, OfsInterface.SEARCH_TAG_SYNTAX, bWindows, sCommandPath));

}

/**
 * Create a command line string to add a tag name and file path to a file name
 *
 * @param  tag      oracle file system tag
 * @param  sSyntax     acfs tag syntax  
 * @param  bWindows      boolean
 * @return java.util.Vector
 */
private static Vector makeTag(Tag tag, String sSyntax, boolean bWindows, String sCommandPath) {

	String sTagNamePrefix = "\"";
    String sTagNameSuffix = "\"";
    String sPlatform = (bWindows ? " /" : " -");
    Vector vResult = new Vector();

    if ((tag != null) && (OfsInterface.SEARCH_TAG_SYNTAX.equals(sSyntax) ? true : tag.isValidTagNames()) && tag.isValidDirectoryPath()) {

    	ArrayList alTagNames = tag.getTagNamesList();
        ArrayList alDirPath = tag.getDirectoryPathList();
        int iCountPathname = 0;
        StringBuffer sb = null;

        if (OfsInterface.SEARCH_TAG_SYNTAX.equals(sSyntax)) {

            sTagNamePrefix = tag.isValidTagNames() ? sPlatform + "t \"" : "";
            sTagNameSuffix = tag.isValidTagNames() ? "\"" : "";
            if (alTagNames.isEmpty()) { alTagNames.add(""); }

        }

        String sTagSyntax = OfsInterface.getExecutePath(bWindows, sCommandPath) + (bWindows ? "acfsutil.exe" : "acfsutil") + sSyntax + (tag.isRecursive() ? sPlatform + "r " : " ") + sTagNamePrefix;

        for(int i = 0; i < alTagNames.size(); i++) {

            iCountPathname = 0;
			sb = new StringBuffer();
            String sTagNameSyntax = sTagSyntax + (String) alTagNames.get(i) + sTagNameSuffix;;

            for(int j = 0; j < alDirPath.size(); j++) {

				String sPathName = ((String)alDirPath.get(j));

                if (bWindows) { sPathName = util.stripeEndWithDirectorySeparator(sPathName); }

                sb.append(" \"" + sPathName + "\"");
                iCountPathname++;

                if (iCountPathname >= OfsInterface.TAG_MAXIMUN_COMMAND_PATHNAME) {

                    vResult.add(sTagNameSyntax + sb.toString());
                    sb = new StringBuffer();
                    iCountPathname = 0;
                }

            }

            if (iCountPathname > 0)	vResult.add(sTagNameSyntax + sb.toString());

        }

    }

    return (vResult);
}

/**
 * Build an Oracle File System (OFS) and create an OFS device
 *
 * @param  ofs                       oracle file syste,
 * @param  bMountAfterOFSCreated     
 * @param  sTargetOS                 host target os,
 * @param  bAddCrsResource           add it to the cluster
 * @param  bShowCommmand             
 * @return java.util.Vector
 */
public static Vector createFlexOFS(OracleFileSystem ofs, boolean bMountAfterOFSCreated, String sTargetOS, boolean bAddCrsResource, boolean bShowCommmand, String sCommandPath, boolean bIsSupport12gFeatures) {

	Volume vol = null;
	String sVolumeLabel = "";

    String sCommand_mkfs = ( bIsSupport12gFeatures ) ? "mkfs -t acfs " : "mkfs -t acfs -b 4k ";
	String sFileSystem_label = " -n \"";


    Vector vResult = new Vector();
    boolean bWindows = OfsInterface.isTargetOsWindow(sTargetOS);

	if (bWindows) {
		sCommand_mkfs = ( bIsSupport12gFeatures ) ? "acfsformat.exe " : "acfsformat.exe /b 4k ";
		sFileSystem_label = " /n \"";
	} else if (OfsInterface.isTargetOsSolaris(sTargetOS)) {
		sCommand_mkfs = ( bIsSupport12gFeatures ) ? "mkfs -F acfs " : "mkfs -F acfs -o b=4k ";
		sFileSystem_label = " -o n=\"";
	} else if (OfsInterface.isTargetOsAIX(sTargetOS)) {
		sCommand_mkfs = ( bIsSupport12gFeatures ) ? "mkfs -V acfs " : "mkfs -V acfs -o b=4k ";
		sFileSystem_label = " -v \"";
	}

	String sCreateOFS = OfsInterface.getExecutePath(bWindows, "") + sCommand_mkfs;
	if( OfsInterface.isTargetOsSolaris(sTargetOS) || OfsInterface.isTargetOsAIX(sTargetOS) ) {
	    // With Solaris and AIX '/usr' needs to be added to the execution path
	    sCreateOFS = "/usr" + sCreateOFS;
	}

	if( ( bMountAfterOFSCreated ) && 
	    ( ofs.isClusterAsm() ) ) {// register mount options

	  vResult.add(OfsInterface.registryMountOption(ofs, true, bWindows, sCommandPath));


	} else {

	  Vector vec;

	  if ((bMountAfterOFSCreated) && (!(vec = OfsInterface.mountFlexOFS(ofs, sTargetOS,  bAddCrsResource ? "" : ofs.getMountPoint(), bShowCommmand, sCommandPath)).isEmpty())) vResult = vec;
	  else if ((bAddCrsResource) && (!(vec = OfsInterface.addFilesystemFlexOfs(ofs, true, bWindows, sCommandPath)).isEmpty())) vResult = vec;

	}

    if ((ofs != null) && ((vol = ofs.getPrimaryVolume()) != null) && vol.isVolumeDeviceInitialized())	{

      	if (util.isValidString(ofs.getVolumeLabel())) sVolumeLabel = sFileSystem_label + ofs.getVolumeLabel() + "\" ";
      	if ( bIsSupport12gFeatures ) {
      		vResult.add(0, sCreateOFS + sVolumeLabel + vol.getVolumeDevice());
      	} else {
      		vResult.add(0, sCreateOFS + vol.getVolumeDevice() + sVolumeLabel);
      	}
    }

    return (vResult);
}

/**
 * Mount OFS file system
 *
 * @param  ofs               oracle file syste,
 * @param  sTargetOS         host target OS,
 * @param  sRegistryMountPoint            
 * @param  bShowCommmand     
 * @return java.util.Vector
 */
public static Vector mountFlexOFS(OracleFileSystem ofs, String sTargetOS, String sRegistryMountPoint, boolean bShowCommmand, String sCommandPath) {

    Volume vol = null;
    String aParameters = "";
    String sMountPoint = "";

    Vector vResult = new Vector();
    boolean bWindows = OfsInterface.isTargetOsWindow(sTargetOS);



    if( ofs.isRegisteredFileSystems() &&
        util.isValidString( sRegistryMountPoint ) ) {

    	if( ( ofs.getNumberRunningNodes() < 1 ) &&
    	( !sRegistryMountPoint.equals(ofs.getMountPoint()) ) ) {

    		vResult.add(OfsInterface.modifyFilesystemFlexOfs(ofs, bWindows, sCommandPath));

        } 

    } else {

      Vector vec;

      if (!(vec = OfsInterface.addFilesystemFlexOfs(ofs, true, bWindows, sCommandPath)).isEmpty()) {

      	   vResult.add((String) vec.elementAt(0));

      }

    }

    String sCommand_mountOFS = "/bin/srvctl start filesystem -device ";

        StringBuffer sbResult = new StringBuffer();

        if ((ofs != null) && ofs.isMountPointInitialized() && ((vol = ofs.getPrimaryVolume()) != null) && vol.isVolumeDeviceInitialized()) {

            if (bWindows) {

                sMountPoint = OfsInterface.adjustMountPoint(ofs.getMountPoint(), bWindows);
                aParameters = sMountPoint + " " + vol.getVolumeDevice();

            } else {

                aParameters   = vol.getVolumeDevice();

            }
            
            sbResult.append(sCommandPath + sCommand_mountOFS + aParameters);

        }

    vResult = getFlexNodesOnSpecific(vResult, ofs, sbResult.toString(), bWindows);

    return (vResult);
}

/**
 * Dismount OFS file system
 *
 * @param  ofs               oracle file syste
 * @param  sTargetOS         host target OS
 * @param  bSudoSupport      
 * @param  bShowCommmand     
 * @return java.util.Vector
 */
public static Vector dismountFlexOFS(OracleFileSystem ofs, String sTargetOS, boolean bSudoSupport, boolean bShowCommmand, String sCommandPath) {

    Volume vol = null;
	String sResults = "";
    Vector vResult = new Vector();
    boolean bWindows = OfsInterface.isTargetOsWindow(sTargetOS);

    String sCommand_dismountOFS = "/bin/srvctl stop filesystem -device ";

	StringBuffer sbResult = new StringBuffer();
	String sNode = "";

    if ((ofs != null) && ofs.isMountPointInitialized() && ((vol = ofs.getPrimaryVolume()) != null) && vol.isVolumeDeviceInitialized()) {

        sbResult.append( sCommandPath + sCommand_dismountOFS + vol.getVolumeDevice());
        vResult = getFlexNodesOnSpecific(vResult, ofs, sbResult.toString(), bWindows);

        if( ( bSudoSupport ) && 
        	( ofs.isClusterAsm() ) &&
        	( util.isValidString( sResults = registryMountOption(ofs, ofs.isMountAutomatically(), bWindows, sCommandPath) ) )  ) {// register mount options for non root users

        	vResult.add(sResults);
        }

    }

    return (vResult);
}

/**
 * delete flexible OFS file system
 *
 * @param  ofs               oracle file syste,
 * @param  bWindows               boolean on whether or not os is windows
 * @return java.util.Vector
 */
public static Vector deleteFlexOFS(OracleFileSystem ofs, boolean bWindows, String sCommandPath) {

	Volume vol = null;
    Vector vResult = OfsInterface.deleteOFS(ofs, bWindows, "");

    String sCommand_deleteOFS = "/bin/srvctl remove filesystem -device ";

    if ((ofs != null) && util.isValidString(ofs.getMountPoint()) && ((vol = ofs.getPrimaryVolume()) != null) && vol.isVolumeDeviceInitialized()) {

        vResult.add(0, OfsInterface.getExecutePath(bWindows, sCommandPath) + (bWindows ? "acfsutil.exe rmfs " : sCommand_deleteOFS) + vol.getVolumeDevice());

    }

    return (vResult);
}

/**
 * Add OFS file system for flexible ACFS
 *
 * @param  ofs               oracle file syste,
 * @param  bMount               boolean whether to mount the file system or not,
 * @param  bWindows               boolean on whether or not os is windows
 * @return java.util.Vector
 */
public static Vector addFilesystemFlexOfs(OracleFileSystem ofs, boolean bMount, boolean bWindows, String sCommandPath) {

	Volume vol = null;
    Vector vResult = new Vector();

    String sCommand_mountOFS = "/bin/srvctl add filesystem -device ";

    if ((ofs != null) && ((vol = ofs.getPrimaryVolume()) != null) && util.isValidString(vol.getVolumeDevice()) && util.isValidString(ofs.getMountPoint()) )	{



        sCommand_mountOFS =  sCommand_mountOFS + vol.getVolumeDevice() + " -path " + ofs.getMountPoint();


        vResult.add(sCommandPath + sCommand_mountOFS);
    }

    return (vResult);
}

/**
 * Modify the mount path of an OFS file system for flexible ACFS
 *
 * @param  ofs               oracle file syste,
 * @param  bWindows               boolean on whether or not os is windows
 * @return java.lang.String 
 */
public static String modifyFilesystemFlexOfs(OracleFileSystem ofs, boolean bWindows, String sCommandPath) {

	Volume vol = null;
	String sResult = "";

    String sCommand_mountOFS = "/bin/srvctl modify filesystem -device ";

    if ((ofs != null) && ((vol = ofs.getPrimaryVolume()) != null) && util.isValidString(vol.getVolumeDevice()) && util.isValidString(ofs.getMountPoint()) )	{


        sCommand_mountOFS =  sCommand_mountOFS + vol.getVolumeDevice() + " -path " + ofs.getMountPoint();
        sResult = sCommandPath + sCommand_mountOFS;

    }

    return (sResult);
}

/**
 * Add the base command to the vector, once per listed node when the file system runs on specific nodes
 *
 * @param  vResult               java.util.Vector to add element to,
 * @param  ofs               oracle file syste,
 * @param  sBaseCommand          base command string to build from
 * @param  bWindows               boolean on whether or not os is windows
 * @return java.util.Vector
 */
public static Vector getFlexNodesOnSpecific(Vector vResult, OracleFileSystem ofs, String sBaseCommand, boolean bWindows) {

	if( util.isValidString(sBaseCommand) ) {

		if( ofs.isFlexNodesOnSpecific() && ofs.isValidNodesListing() ) {

		  StringTokenizer stNodes = new StringTokenizer(ofs.getNodesListing().trim(), ",");

		  while (stNodes.hasMoreTokens()) 
        	 vResult.add(sBaseCommand + " -node " + stNodes.nextToken().trim());

		} else {                                          	
			vResult.add(sBaseCommand);
		}

	}

	return vResult;
}

}
