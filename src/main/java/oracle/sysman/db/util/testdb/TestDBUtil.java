/*
 * Gathers facts about a source database, its backups, its listener setup and the destination host,
 * and copies them into a TestDBObject through its setters. The facts come from three places: the
 * source database connection, the management repository connection, and the destination host
 * through agent remote operations. Most methods follow one pattern: they prepare a statement, copy
 * the rows into vectors, lists, maps or string arrays on the object, and close the statement and
 * result set in finally. Several file initializers return early when the object already holds
 * non-empty data, so the first result is kept. For a CDB, populateFileArray first loads the PDB
 * filename map through initializePdbFilenamesMap on the same connection. Remote checks send a Perl
 * script to the destination host and read what it prints; the script is an OMS-side Perl library
 * followed by a small driver, run through executePerlScript or ConfigUtil.executeRemoteOp.
 */
package oracle.sysman.db.util.testdb;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.net.config.AddressConfig;
import oracle.net.config.AddressListConfig;
import oracle.net.config.Config;
import oracle.net.config.DescriptionConfig;
import oracle.net.config.DescriptionListConfig;
import oracle.net.config.Listener;
import oracle.net.config.SchemaObjectConfig;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.CatalogInfo;

import org.apache.log4j.Category;

/**
 *  
 * <p><p>
 * This misc class initializes the data members of the {@link TestDBObject} class.<br<br>
 *  
 */

public class TestDBUtil {
	// Logger
	private static final Category s_log = Category.getInstance(TestDBUtil.class);
	
	/** The file name for the clone_util perl file for 10.2 and its higher Oracle versions*/
	private static final String CLONE_UTIL_PL = "clone_util_10_2.pl";

	/**
	 * Perl library read from the OMS config directory and placed before the driver script sent by
	 * getGridInfrastructureHome, isHASRunning and getGIHomeType.
	 */
	private static final String OMS_CONFIG_COMMON_PL = "config_common.pl";
	
	/**
	 * Subdirectory under the OMS Perl path that holds config_common.pl; it is joined with the file
	 * separator of the local JVM, not that of the destination host.
	 */
	private static final String OMS_DIR_CONFIG = "config";
	
	private static final String COLON = ":";
	
	/**
	 * Name used for the root container of a CDB. It keys the root's tablespace list in the
	 * container map, it is the fallback container for files not found in the PDB filename map, and
	 * in constructDestPath it stops a container subdirectory from being added.
	 */
	private static final String CDB_ROOT_CONTAINER = "CDB$ROOT";
	
	/**
	 * Put in front of the file name of destination paths when the source uses Oracle-managed
	 * files; for example redo01.log becomes testdb_redo01.log.
	 */
	private static final String OMF_FILENAME_PREFIX = "testdb_";
	
	/**
	 * Shared instance, created lazily on the first getInstance call and kept for the life of the
	 * class.
	 */
	private static TestDBUtil thisInstance = null;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private TestDBUtil() {
    }
    
    /**
     * Gets a singleton instance of TestDBUtil. This is to prevent multiple instances
     * of this object. 
     * @return TestDBUtil. 
     */
    public synchronized static TestDBUtil getInstance() {
    	// The synchronized method makes the check and the creation one step, so callers that
    	// arrive at the same time on the first call all get the same instance.
    	if(thisInstance == null) {
    		thisInstance = new TestDBUtil();
    	}
    	return thisInstance;
    }
       
    /**
     * Walks the net configuration objects depth first and appends each TCP or TCPS address to
     * addresses in the order it meets them. Description lists, descriptions and address lists are
     * entered through their children; any other kind of object, and addresses with any other
     * protocol, are dropped.
     */
    private void addTCPAddresses(Enumeration endpoints, Vector addresses) throws Exception {
		// A null enumeration or null target vector ends this branch with nothing added.
		if (endpoints == null || addresses == null) {
			return;
		} else {
			SchemaObjectConfig obj = null;
			while (endpoints.hasMoreElements() == true) {
				obj = (SchemaObjectConfig) endpoints.nextElement();
				// 0: address, 3: description list, 2: description, 1: address list
				if (obj.isA() == 0) {
					AddressConfig address = (AddressConfig) obj;
					// The protocol test ignores case, so tcp, TCP and tcps all qualify.
					if (address.getProtocol().equalsIgnoreCase("TCP") || address.getProtocol().equalsIgnoreCase("TCPS")) {
						addresses.addElement(address);
					} 
				} else if (obj.isA() == 3) {
					addTCPAddresses(((DescriptionListConfig) obj).children.elements(), addresses);
				} else if (obj.isA() == 2) {
					addTCPAddresses(((DescriptionConfig) obj).children.elements(), addresses);
				} else if (obj.isA() == 1) {
					addTCPAddresses(((AddressListConfig) obj).children.elements(), addresses);
				}
			}
		}
	}

    /**
     * Reads listener.ora from the destination host and adds one LsnrBean for each distinct port of
     * each listener to the object's destination listener list. It also picks the listener name,
     * port and protocol the test database will use, but only when neither a name nor a port was
     * set before the call. At the end, a blank or null name falls back to LISTENER.
     */
    public void initializeDestListenerNames(TestDBObject object, EMConnection reposConn) throws Exception {
	    // Agent client for the test database host; the file below is fetched with the destination
	    // host credentials.
	    RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(reposConn, object.getTestDBHost(), "host");
	    String destOracleHome = object.getTestDBOracleHome();
	    String fileSeparator = null;
	    // The separator is inferred from the Oracle home: any forward slash means Unix style,
	    // otherwise a backslash is used, so C:\app\db gives a backslash.
	    if(destOracleHome.indexOf("/") != -1) {
	    	fileSeparator = "/";
	    } else {
	    	fileSeparator = "\\";
	    }
	    String remoteListenerPath =  null;
	    // A non-blank TNS_ADMIN takes priority over ORACLE_HOME/network/admin as the directory
	    // that holds listener.ora.
	    if(object.getTestDBTnsAdmin() != null && !object.getTestDBTnsAdmin().trim().equals("")) {
	    	remoteListenerPath = object.getTestDBTnsAdmin() + fileSeparator + "listener.ora";
	    } else {
	    	remoteListenerPath = destOracleHome+ fileSeparator + "network" + fileSeparator + "admin" + fileSeparator +"listener.ora";
	    }
	    InputStream lsnrStream = ConfigUtil.getRemoteFile(client,object.getDestHostCredsRef(), remoteListenerPath);
 	    // The configuration is built over the destination home and given the fetched file as a
 	    // UTF-8 reader; the listener enumeration below parses that stream.
 	    Config netConfig = new Config(destOracleHome, 1, null);
		netConfig.setStream(3, new InputStreamReader(lsnrStream, "UTF-8"));
			
		//  enumerating the listeners 
		String[] l_list =Listener.enumListeners(netConfig);
		// This must be read before the loop. The loop itself sets the name and port, so a check
		// made later would wrongly see a preset choice.
		boolean presetChoice = object.getListenerName() != null || object.getListenerPort() != null;
		// Rank of the current choice: 0 for none, 1 for the first-address fallback, 2 for port
		// 1521, 3 for a port equal to the source port. A candidate replaces the current choice
		// only when it reaches a higher rank.
		int chosenRank = 0;
 		// When no listener is found, no beans are added and the default below applies.
 		if (l_list != null) {
			for (int i = 0; i < l_list.length; i++) {
				Listener listener = new Listener(netConfig, l_list[i]);
				// Enumerating the endpoints corresponding to a listener name.
				Vector addresses = new Vector();
				// Only TCP and TCPS endpoints are kept, and nested address lists are flattened
				// into one vector per listener.
				addTCPAddresses(listener.enumEndpoints(), addresses);
				for (int j = 0; j < addresses.size(); j++) {
					boolean matchFound = false;
					String port = ((AddressConfig) addresses.get(j)).getProtocolParam("PORT");
					String protocol = ((AddressConfig) addresses.get(j)).getProtocolParam("PROTOCOL");
					boolean isLsnrAlreadyAdded = false;  
					// Only earlier addresses of the same listener are checked for the same port.
					// The same port under two listeners therefore gives two beans, while ports
					// 1521, 1521, 1522 on one listener give beans for 1521 and 1522 only.
					for(int k=0; k<j; k++) {
						String tempPort = ((AddressConfig) addresses.get(k)).getProtocolParam("PORT");
						if(tempPort != null && tempPort.equals(port)) {
							isLsnrAlreadyAdded = true; 
							break;
						}
					}
					if(!isLsnrAlreadyAdded) {
						LsnrBean bean = new LsnrBean();
						bean.setName(l_list[i]);
						bean.setPort(port);
						bean.setProtocol(protocol);
						// Each bean is appended to the list the object returns for the repository
						// connection; duplicates are filtered only within one listener.
						object.getDestListeners(reposConn).add(bean);
						// The choice is made only when no listener name and port were set on entry. The
						// first address gives a fallback, a port equal to the source port wins,
						// and 1521 is taken when nothing matched. A choice set before this call
						// is kept.
						if(!presetChoice) {
							if (chosenRank == 0) {
								object.setListenerName(l_list[i]);
								object.setListenerPort(port);
								object.setListenerProtocol(protocol);
								chosenRank = 1;
							}
							// Worked example, with source port 1522 and addresses 1521 then 1522.
							// The first address sets rank 1 and then reaches rank 2 because its
							// port is 1521. The second address matches the source port and takes
							// rank 3, which is the choice that is kept.
							if(chosenRank < 3 && port.equals(object.getPort())){
								matchFound = true;
								object.setListenerName(l_list[i]);
								object.setListenerPort(port);
								object.setListenerProtocol(protocol);
								chosenRank = 3;
							}
							// matchFound stops an address that has just matched the source port
							// from being considered again for the 1521 rank.
							if(!matchFound && chosenRank < 2 && "1521".equals(port)) {
								object.setListenerName(l_list[i]);
								object.setListenerPort(port);
								object.setListenerProtocol(protocol);
								chosenRank = 2;
							}
						}
					}
				}
			}
        }
		
		// default listener name is LISTENER
		if(object.getListenerName() == null || object.getListenerName().trim().equals("")) {
			// The port is reset to 1521 together with the name, even if a port was preset; the
			// protocol is not touched here.
			object.setListenerName("LISTENER");
			object.setListenerPort("1521");
		}
	}

	/**
	 * Reads the disk parallelism of the source's backup configuration from the repository and
	 * stores it on the object as a string. A null connection, no row, or an SQL error leaves the
	 * value as it was; errors are only logged at debug level.
	 */
	public void initParallelismDegree(TestDBObject object, EMConnection reposConnection) {
	    PreparedStatement stmt = null;
		ResultSet result = null;
		if (reposConnection == null) {
			return;
		} else {
			// A non-blank second element of the RAC info marks a RAC member. In that case the guid
			// is taken from the aggregate target that has this database as a member, instead of
			// from mgmt_targets.
			String[] racInfo = RacTargetUtil.getRacOrClusterInfo(reposConnection, object.getTargetName(), "oracle_database");
			String query =  
				"\n select disk_parallelism from mgmt_backup_configuration where target_guid=";
		
			if (racInfo[1] != null && racInfo[1].trim().length() > 0) {
				query += "(select aggregate_target_guid from mgmt$target_members where member_target_type='oracle_database' and member_target_name=?)";
			} else {
				query += "(select target_guid from mgmt_targets where target_type='oracle_database' and target_name=?)" ;
			}
		   
			try {
				stmt = reposConnection.prepareStatement(query);
				stmt.setString(1, object.getTargetName());			
				result = stmt.executeQuery();
				if (result.next()) {
					// getInt returns 0 for SQL NULL, so a null column is stored as "0".
					int degree = result.getInt(1);
					object.setParallelism(Integer.toString(degree));
				}
			} catch (SQLException e) {
				if(s_log.isDebugEnabled()) 
					s_log.debug(e.toString());
				return;
			}  finally {
				JDBCUtil.close(stmt, result);
			}
		}
	}

	/**
	 * Copies the ServiceName target property of the source target from the repository. Only the
	 * first row is read; SQL errors are logged at debug level and swallowed, leaving the value
	 * unchanged.
	 */
	public void initSrcDBServiceName(TestDBObject object, EMConnection reposConnection) {
		PreparedStatement stmt = null;
		ResultSet result = null;
		if(reposConnection == null) {
			return;
		} else {
			String query =   "select b.PROPERTY_VALUE  from mgmt_targets a, mgmt_target_properties b where a.target_guid=b.target_guid  and a.target_name=? and a.target_type =?  and b.PROPERTY_NAME = 'ServiceName'"; 
			try {
				stmt = reposConnection.prepareStatement(query);		
				stmt.setString(1,object.getTargetName());
				stmt.setString(2,object.getTargetType());
				result = stmt.executeQuery();
				if(result.next()) {
					String serviceName = result.getString(1); 
					object.setSourceDbServiceName(serviceName);
				} 
			} catch (SQLException e) {
				if(s_log.isDebugEnabled()) 
					s_log.debug(e.toString());
				return; 
			} finally {
				JDBCUtil.close(stmt, result);		
			}
		}
	}
	
	/**
	 * Returns the names of source datafiles that have no row in v$backup_datafile_details, limited
	 * by the restore point. Type 1 keeps files created no later than the PITR date string, type 2
	 * keeps files created no later than the PITR SCN, and any other type checks every datafile. An
	 * empty vector means every file considered has a backup; SQL errors reach the caller.
	 */
	public Vector validateDatafileBackups(TestDBObject object, EMConnection targetConnection) throws Exception {
        ResultSet result = null;
        PreparedStatement stmt = null;
        Vector datafiles = new Vector();
        try {
            if (object.getPitrType() == 1) { 
                // The date is parsed with the mask MM/DD/YYYYHH24:MI:SS, which has no space
                // between the date and the time, and with the Gregorian calendar.
                stmt = targetConnection.prepareStatement("select name from v$datafile df where  " +
      		  " creation_time <= to_date(?,'MM/DD/YYYYHH24:MI:SS','NLS_CALENDAR=Gregorian') " + 
      		  " AND NOT EXISTS (select file# from v$backup_datafile_details where file#= df.file#) ");
                stmt.setString(1, object.getPitrDateTimeString());            
            } else if(object.getPitrType() == 2) {
                stmt = targetConnection.prepareStatement("select name from v$datafile df where  " +
        		  " creation_change# <= ? " + 
        		  " AND NOT EXISTS (select file# from v$backup_datafile_details where file#= df.file#) ");
                // The SCN is bound as a string and compared with creation_change# inside the
                // database.
                stmt.setString(1, object.getPitrScn()); 
            } else { 
                stmt = targetConnection.prepareStatement("select name from v$datafile df where " +
      		  " NOT EXISTS (select file# from v$backup_datafile_details where file#= df.file#) ");
            }
        
            result = stmt.executeQuery();
            while(result.next()) {
                datafiles.add(result.getString(1));
            }
         } catch (SQLException e) {
        	throw e;
         } finally {
        	JDBCUtil.close(stmt, result);
         }
        return datafiles;
    }
	
	/**
	 * Lists the usable backups of the source with dbms_rcvman up to the restore point and splits
	 * them into available files and others; the others are returned. When nothing is missing,
	 * PIECE entries are flagged as encrypted from 11.0 on, and the available files are handed to
	 * the object through initializeBackupFiles. The catalog connection is used when a recovery
	 * catalog is selected. Otherwise a new connection to the target is opened with the target
	 * connection's user, password and role, and it is closed at the end.
	 */
	public Vector validateBackups(TestDBObject object, EMConnection targetConnection, EMConnection reposConnection) throws Exception {
		CallableStatement cstmt = null;
		Clob result = null;
		ResultSet resultSet = null;
		PreparedStatement stmt = null;
		Reader clobStream = null;
		Vector missingFiles = new Vector();
		Vector backupFiles = new Vector();
		StringBuffer temp = new StringBuffer();
		String descriptor = null;
		String username = null;
		String password = null;
		String role = null;
		EMConnection localConnection = null;
		try {
			// The catalog connection belongs to the catalog object, so the finally block closes
			// only a connection opened in the else branch.
			if (object.getRecCatalog().getUseRC()) 
				localConnection = (EMConnection) object.getRecCatalog().getRcConnection();
			else
			   try {	
				   username = targetConnection.getUserName();
				   password = targetConnection.getPassword();
				   role     = targetConnection.getConnectingRole();
				   String targetName = object.getTargetName();
				   String targetType = object.getTargetType();
	               String dbTargetName = object.getDbTargetName();
				   EMCredential cred = DBLoginUtil.getEMCredential(username, password, role);
				   localConnection = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, cred, reposConnection);
				} catch(SQLException e){
					s_log.error("Connection Failed: "+e.getMessage());
					throw e;
				}catch(InvalidArgumentException e){
					s_log.error("Connection Failed: "+e.getMessage());
					throw e;
			}
			
			// Binds 1 and 2 select UNTILSCN or UNTILTIME and give its value; LATEST means SYSDATE.
			// Bind 3 is the DBID for setDatabase and bind 4 returns a CLOB. After a leading #,
			// each record is fname@file_type@device_type@status@bs_tag@bs_type followed by #. Only
			// records with a file name that are pieces, copies or proxy copies, are not obsolete,
			// and are not archived logs are written.
			cstmt = localConnection.prepareCall("declare " +
					"lbRec         dbms_rcvman.lbRec_t;" +
					"lbCursor      dbms_rcvman.lbCursor_t;" +
					"first         boolean;" +
					"ret           boolean;" +
		 			"uscn          number;"  +
		 			"utime         date;" +
					"retVal   clob;" +
					"valtype       varchar2(1024);   "+
					"value         varchar2(1024);"+
					"begin " +
					" valtype := ?; " +
					"  value := ?; "+
					"retVal := '#';" +
					"if (valtype = 'UNTILSCN') then " +
					 " uscn := to_number(value); " +
					"elsif (valtype = 'UNTILTIME') then "+
					"if ( value = 'LATEST' ) then" + 
					" select SYSDATE into utime from dual;  " +
					 "else "+
					 " utime := to_date(value,'MM/DD/YYYYHH24:MI:SS','NLS_CALENDAR=Gregorian');"+
					 " end if; "+
					 " end if;"+
					"first := TRUE;" +
					"dbms_rcvman.resetAll;" +
					"dbms_rcvman.setDatabase(NULL, NULL, NULL, ?, NULL); " +
					"dbms_rcvman.setAllIncarnations(TRUE); "+
					"dbms_rcvman.setDeviceTypeAny; "+
					"if (uscn is not null) then "+
					 "dbms_rcvman.setUntilSCN(scn => uscn); "+
					 "elsif (utime is not null) then "+ 
					 " dbms_rcvman.setUntilTime(unttime => utime); "+
					 " uscn := dbms_rcvman.getUntilScn; "+ 
					 "  end if; "+
					"loop" +
					" ret := dbms_rcvman.listBackup(lbRecOut      => lbRec," +
													"firstCall     => first, " +
				                                    "only_obsolete => FALSE, " +
												    "redundancy    => 1," +
				                                    "piped_call    => FALSE," +
												    "lbCursor      => lbCursor," +
												    "lbState       => dbms_rcvman.lbStatePck);" +
												    "if (not ret) then " +
												    "exit;" +
												    "end if; " +
					"if (lbRec.fname is not null and " +
					"(lbRec.file_type = 'PIECE' or "+ 
					"lbRec.backup_type = 'COPY' or " +
					"lbRec.backup_type = 'PROXY COPY') and "+
					"lbRec.obsolete != 'YES') then " +
					" if (lbRec.file_type != 'ARCHIVED LOG') THEN " + 
					"  retVal := retVal || lbRec.fname || '@' || lbRec.file_type || '@' || lbRec.device_type ||" +
					"'@' || lbRec.status || '@'|| lbRec.bs_tag || '@' || lbRec.bs_type || '#'; " +
					"end if; " +
					"end if; "+
					"first := FALSE;" +
					"end loop; " +
					"dbms_rcvman.resetAll; ? := retVal; end;");
			cstmt.clearParameters();
			// Types 0 and 1 bind the date string, which may be LATEST or a date; every other type
			// binds the SCN.
			if(object.getPitrType() != 0 && object.getPitrType() != 1) {
	           	cstmt.setString(1, "UNTILSCN");
	           	cstmt.setString(2, object.getPitrScn());
		    } else {
	           	cstmt.setString(1, "UNTILTIME");
	           	cstmt.setString(2, object.getPitrDateTimeString());
		    }
			// The DBID is bound only when a catalog is used; without one, setDatabase receives a
			// null DBID.
			if(object.getRecCatalog().getUseRC()) {
				cstmt.setString(3,Long.toString(object.getDbID()));
			} else {
				cstmt.setString(3,null);
			}
			cstmt.registerOutParameter(4, Types.CLOB);
			cstmt.execute();
			// The statement is cast to the Oracle driver's type to read the CLOB out parameter.
			result = ((OracleCallableStatement) cstmt).getClob(4);
			long clobLen;
			if(result != null) {
				clobLen = result.length();
				// The read buffer is the CLOB length, capped at 102400 characters. The loop runs
				// until the end of the stream, so a 250000-character CLOB takes at least three
				// reads.
				int len = clobLen > 102400 ? 102400 : (int) clobLen;
				clobStream = result.getCharacterStream();
				int nchars = 0;
				char[] buffer = new char[len];
				while ((nchars = clobStream.read(buffer, 0, len)) != -1) {
					temp.append(buffer, 0, nchars);
				} 
				// StringTokenizer skips empty tokens, so the leading # and the trailing # produce
				// no record.
				StringTokenizer tokenizer1 = new StringTokenizer(temp.toString(), "#");
				while(tokenizer1.hasMoreTokens()) {
					String token = tokenizer1.nextToken();
					// Fields are taken in the order the PL/SQL block writes them. The first four
					// are read without a guard, so a record with fewer fields throws out of the
					// method.
					StringTokenizer tokenizer2 = new StringTokenizer(token, "@");
					BackupFile file = new BackupFile();
					file.setFilename(tokenizer2.nextToken());
					file.setFileType(tokenizer2.nextToken());
					file.setDeviceType(tokenizer2.nextToken());
					file.setStatus(tokenizer2.nextToken());
					// The tag and the backup set type are optional. A record that ends after the
					// status leaves them unset, and the exception is ignored on purpose.
					try {
						file.setBSTag(tokenizer2.nextToken());
						file.setBSType(tokenizer2.nextToken());
					} catch(NoSuchElementException e) {
						
					}
					// Any status other than AVAILABLE, compared case-sensitively, puts the file on
					// the returned missing list.
					if(!file.getStatus().equals("AVAILABLE")) {
						missingFiles.add(file);
					} else {
						backupFiles.add(file);
					}
				}
				 // Encryption marking and the hand-over to the object happen only when no file is
				 // missing. Otherwise the caller gets the missing list and the object's backup
				 // files are not updated.
				 if(missingFiles.size() == 0) {
					 // The version is checked on the connection that ran the listing, which is the
					 // catalog connection when a catalog is used.
					 if(localConnection.isVersionEqualOrHigher("11.0")) {
						 if(object.getRecCatalog().getUseRC())  {
							  stmt = localConnection.prepareStatement("SELECT P.HANDLE, P.ENCRYPTED FROM \n" +
										" RC_BACKUP_PIECE P, RC_BACKUP_SET S \n" +
										" WHERE  P.SET_STAMP = S.SET_STAMP \n" +
										" AND P.SET_COUNT = S.SET_COUNT \n" +
										" AND P.DB_ID = S.DB_ID \n" +
										" AND P.DB_ID = ? ");
							  // The result of this call is not kept; the catalog pieces are then
							  // read for the object's DBID.
							  object.getRecCatalog().getRcvcatVersion(reposConnection, ResourceBundle.getBundle(CommonMsg.class.getName(), Locale.getDefault()));
							  stmt.setString(1,  Long.toString(object.getDbID()));
						 } else {
							  stmt = localConnection.prepareStatement("SELECT P.HANDLE, P.ENCRYPTED FROM "+
							   " V$BACKUP_PIECE P, V$BACKUP_SET S WHERE  P.SET_STAMP = S.SET_STAMP AND "+
							   " P.SET_COUNT = S.SET_COUNT AND P.STATUS != 'D'");
						  }
						  resultSet = stmt.executeQuery();
						  while(resultSet.next()) {
							 // Each encrypted piece handle marks every available PIECE entry whose
							 // trimmed file name equals the trimmed handle. A handle listed in
							 // several records therefore marks all of them.
							 if(resultSet.getString(2).trim().equals("YES")) {
								for(int i=0; i< backupFiles.size(); i++) {
									BackupFile file = (BackupFile) backupFiles.get(i);
									if(file.getFileType().trim().equals("PIECE") && file.getFilename().trim().equals(resultSet.getString(1).trim()))
										file.setEncrypted(true);
								}
							}
						 }
				    } // version higher than 11g check
					 object.initializeBackupFiles(backupFiles);
					
				 } 

			}
		} catch(Exception e){
			throw e;
		} finally {
			// Errors while closing are swallowed, so they cannot replace an exception thrown in
			// the try block.
			try {
				if(clobStream != null)
					clobStream.close();
					JDBCUtil.close(stmt, resultSet);
					JDBCUtil.close(cstmt);
					if(!object.getRecCatalog().getUseRC())
						JDBCUtil.close(localConnection);
			} catch(Exception e ) {
				
			}
		}
		// The vector is empty when every record is AVAILABLE, when the CLOB is null, or when the
		// listing returned no records.
		return missingFiles;
	}
	
	/**
	 * 
	 * @param object object of the TestDBObject
	 * @param targetConnection connection to the source db refrence
	 * @throws SQLException if fails to initialize the liat of the archive log dest  
	 * 
	 */
	public void  initializeSrcArchiveLogDest(TestDBObject object, EMConnection targetConnection) throws SQLException {
		ResultSet result = null;
		PreparedStatement stmt = null;
		try { 
			// Keeps only archive destinations that have a destination set, whose parameter name
			// contains log_archive_dest_ and, upper-cased, equals the destination name, and whose
			// parameter is either not at its default or has been modified.
			stmt = targetConnection.prepareStatement ("select v1.dest_id, v1.dest_name, " +
					" v1.type, v1.destination from v$archive_dest_status v1, v$parameter v2 where  " +
					" v2.name like '%log_archive_dest_%' "  +
					" and UPPER(v2.name) = v1.dest_name and " +
					" v1.destination is not null" +
					" and (v2.isDefault = 'FALSE' or v2.isModified !='FALSE')");
			// Executing the query to get a cursor.
			result = stmt.executeQuery();
			// Rows are appended to the vector the object already holds; this method does not clear
			// it first.
			Vector archiveLogDestList = object.getSrcArchiveLogDestList();
			while(result.next()) {
				ArchiveLogAttr attr = new ArchiveLogAttr();
				attr.setDestNum((result.getInt(1)));
				attr.setLogDestParamName(result.getString(2));
				attr.setLogDestType(result.getString(3));
				attr.setLogDestValue(result.getString(4));
				archiveLogDestList.add(attr);	
			}
		} catch(SQLException e) {
			throw e;
		}finally {
			JDBCUtil.close(stmt, result);
		}      
	}
	
	
	/**
	 * Gets the names, paths of all Directory Objects present in the source database.
	 * The following are skipped:
	 * 1) 'ORACLE_OCM_CONFIG_DIR'. If this is there, we know that the source is Ocm instrumented
	 * 2) 'ORACLE_HOME' 
	 * 3) 'ORACLE_BASE'
	 * @param object Object of the TestDBObject
	 * @param targetConnection connection to the source db refrence
	 * @throws SQLException if it fails to fetch the list of directory objects.
	 * 
	 */
	public void  initializeDirectoryObjects(TestDBObject object, EMConnection targetConnection) 
	throws SQLException {
		ResultSet result = null;
		PreparedStatement stmt = null;
		boolean isCDB = object.isCDB();
		try { 
			// For a CDB, the outer join maps each directory's con_id to its PDB name. Directories
			// with no PDB match get CDB$ROOT, which makes the query return a third column.
			stmt = targetConnection.prepareStatement(
					(isCDB ?
					"\nSELECT c.directory_name, c.directory_path, (NVL(p.pdb_name, 'CDB$ROOT')) FROM cdb_directories c, dba_pdbs p\n" +
	                "Where p.pdb_id (+) = c.con_id \n"
							:
					"\nSELECT directory_name, directory_path FROM dba_directories \n") );
                                   
			// Executing the query to get a cursor.
			result = stmt.executeQuery();
			ArrayList dirName = new ArrayList();
			ArrayList sourcePath = new ArrayList();
			ArrayList destPath = new ArrayList();
			ArrayList containerName = null;
			if(isCDB) {
				containerName = new ArrayList();
			}
			while(result.next()) {
				String dirObjName = result.getString(1);
				if(dirObjName.equals("ORACLE_OCM_CONFIG_DIR")) {
					object.setSrcDBOcmIntrumented(true);
				} else if(("ORACLE_HOME").equals(dirObjName) || ("ORACLE_BASE").equals(dirObjName)) {
					// Skipping.
				} else {
					dirName.add(dirObjName);
					sourcePath.add(result.getString(2));
					// The destination path starts as a copy of the source path, so each directory
					// keeps the same path on the test database unless it is changed later.
					destPath.add(result.getString(2));
					if(isCDB) {
						containerName.add(result.getString(3));
					}
				} 
			}
			
			String[] dirNameList = new String[dirName.size()];
			dirName.toArray(dirNameList);
			
			String[] sourcePathList = new String[sourcePath.size()];
			sourcePath.toArray(sourcePathList);
			
			String[] destPathList = new String[destPath.size()];
			destPath.toArray(destPathList);
			String[] containerList = null;
			if(isCDB) {
				containerList = new String[containerName.size()];
				containerName.toArray(containerList);
			}
			// Rows of the two-dimensional array: 0 holds names, 1 source paths, 2 destination
			// paths, and 3 container names for a CDB. All rows have the same length, because each
			// kept result row adds one entry to every list.
			int arrayCount = 3;
			if(isCDB) 
				arrayCount = 4;
			
			String array[][] = new String[arrayCount][];
			array[0] = dirNameList;
			array[1] = sourcePathList;
			array[2] = destPathList;
			if(isCDB) {
				array[3] = containerList;
			}
			object.setDirObjects(array);

		}catch(SQLException e) {
			throw e;
		}finally {
			JDBCUtil.close(stmt, result);
		}      
	}

	
	
	/**
	 * 
	 * @param object Object of the TestDBObject
	 * @param targetConnection connection to the source db refrence
	 * 
	 */
	public void initializeSourceDBCurrScn(TestDBObject object, EMConnection targetConnection) {
		ResultSet result = null;
		PreparedStatement stmt = null; 
		try {
			// The current SCN replaces the PITR SCN on the object. Any SQL error returns quietly
			// and leaves the previous value.
			stmt = targetConnection.prepareStatement("SELECT CURRENT_SCN FROM V$DATABASE");
			result = stmt.executeQuery();
			if(result.next()) {
				object.setPitrScn(Long.toString(result.getLong(1)));
			}
		} catch(SQLException e){
			return; 
		} finally {
			JDBCUtil.close(stmt, result);
		}
	}
	
	
	
	/**
	 * Gets the owner, name, host of the DB Links present in the source database.
	 * Only links owned by PUBLIC or SYS are kept.
	 * @param object Object of the TestDBObject
	 * @param targetConnection connection to the source db refrence
	 * @throws SQLException
	 * 
	 */
	public void  initializeFilterableDBLinks(TestDBObject object, EMConnection targetConnection) 
	throws SQLException {
		ResultSet result = null;
		PreparedStatement stmt = null;
		boolean isCDB = object.isCDB();
		try { 
			// The CDB variant adds the container name as a fourth column, using the same outer
			// join to dba_pdbs as the directory query, with CDB$ROOT for unmatched rows.
			stmt = targetConnection.prepareStatement(
					(isCDB ?
					"\nSELECT c.owner, c.db_link, c.host, (NVL(p.pdb_name, 'CDB$ROOT')) FROM cdb_db_links c, dba_pdbs p \n" +
					"Where p.pdb_id (+) = c.con_id \n"
							:
					"\nSELECT owner, db_link, host FROM dba_db_links \n") );
                                   
			// Executing the query to get a cursor.
			result = stmt.executeQuery();
			ArrayList owner = new ArrayList();
			ArrayList name = new ArrayList();
			ArrayList connectStr = new ArrayList();
			ArrayList containerName = null;
			if(isCDB) {
				containerName = new ArrayList();
			}
			while(result.next()) {
				String ownerStr = result.getString(1);
				if(ownerStr.equals("PUBLIC") || ownerStr.equals("SYS")) {
					owner.add(ownerStr);
					name.add(result.getString(2));
					connectStr.add(result.getString(3));
					if(isCDB) {
						containerName.add(result.getString(4));
					}
			    }
			}
			
			String[] ownerList = new String[owner.size()];
			owner.toArray(ownerList);
			
			String[] nameList = new String[name.size()];
			name.toArray(nameList);
			
			String[] connectStrList = new String[connectStr.size()];
			connectStr.toArray(connectStrList);
			
			String[] containerList = null;
			if(isCDB) {
				containerList = new String[containerName.size()];
				containerName.toArray(containerList);
			}
			
			// Same row layout as for directory objects: 0 owners, 1 link names, 2 hosts, and 3
			// containers for a CDB.
			int arrayCount = 3;
			if(isCDB)
				arrayCount = 4;
			
			String array[][] = new String[arrayCount][];
			array[0] = ownerList;
			array[1] = nameList;
			array[2] = connectStrList;
			if(isCDB) {
				array[3] = containerList;
			}
			
			object.setSourceDbLinks(array);		


		}catch(SQLException e) {
			throw e;
		}finally {
			JDBCUtil.close(stmt, result);
		}      
	}

   
	
	
    /**
	 * Initialize list of DBFileDetails objects
	 * @param object Object of the TestDBObject
	 * @param targetConnection connection to the source db refrence
	 * @throws SQLException
	 */
	public void  initializeDatafilesDetails(TestDBObject object, EMConnection targetConnection) 
	throws SQLException {
		ResultSet result = null;
		PreparedStatement stmt = null;
			try { 
					// An already filled list is kept as it is, so destination names set earlier,
					// possibly edited, are not recomputed.
					if(object.getDatafileDetails() != null && object.getDatafileDetails().size() > 0) {
						return;
					}
					// BYTES/1024 is the size in KB, read with getInt so any fraction is dropped.
					// The TEMP tablespace is excluded by name, and the file number is the fifth
					// column.
					stmt = targetConnection.prepareStatement( 
							"SELECT DISTINCT f.NAME, t.NAME, f.STATUS, f.BYTES/1024, f.file# " +  
							"FROM V$DATAFILE f, V$TABLESPACE t " +
							"WHERE f.TS# = t.TS# " + 
							"AND t.NAME <> 'TEMP'");
					result = stmt.executeQuery();
					
					// The result set must have name, tablespace, status, KB size and file number
					// as columns 1 to 5, because populateFileArray reads them by position.
					List<DBFileDetails> datafilesList = populateFileArray(object, result, targetConnection);
					object.setDatafileDetails(datafilesList);
					
					//maintaining the original DF List as per file number
					List<DBFileDetails> origDfList = new ArrayList<DBFileDetails>();
					for(DBFileDetails iterDf: datafilesList){
						// Each entry is cloned, so the saved snapshot and the working list hold
						// separate objects.
						origDfList.add((DBFileDetails)iterDf.clone());
					}
					object.setOriginalDfLoc(origDfList);
					
	    }catch(SQLException e) {
			throw e;
		}finally {
			JDBCUtil.close(stmt, result);
		}      
	}
	
	/**
	 * Initialize list of DBFileDetails objects
	 * @param object Object of the TestDBObject
	 * @param targetConnection connection to the source db refrence
	 * @throws SQLException
	 */
	public void  initializeTempfilesDetails(TestDBObject object, EMConnection targetConnection) 
	throws SQLException {
		ResultSet result = null;
		PreparedStatement stmt = null;
			try { 
					if(object.getTempfileDetails() != null && object.getTempfileDetails().size() > 0) {
						return;
					}
					// Temp files use the same five-column layout as datafiles, so the same
					// populateFileArray can fill this list.
					stmt = targetConnection.prepareStatement( 
							"SELECT DISTINCT f.NAME ,t.NAME, f.STATUS, f.BYTES/1024, f.file# " +  
                            "FROM V$TEMPFILE f, V$TABLESPACE t " +
                            "WHERE f.TS# = t.TS# ");
					result = stmt.executeQuery();
					
					List<DBFileDetails> tempfilesList = populateFileArray(object, result, targetConnection);
					object.setTempfileDetails(tempfilesList);
					
					//maintaining the original TempFiles List as per file number
					List<DBFileDetails> origTfList = new ArrayList<DBFileDetails>();
					for(DBFileDetails iterTf: tempfilesList){
						origTfList.add((DBFileDetails)iterTf.clone());
					}
					object.setOriginalTfLoc(origTfList);
	
	    }catch(SQLException e) {
			throw e;
		}finally {
			JDBCUtil.close(stmt, result);
		}      
	}
	

	/**
	 * Initialize list of DBFileDetails objects
	 * @param object Object of the TestDBObject
	 * @param targetConnection connection to the source db refrence
	 * @throws SQLException
	 */
	public void  initializeLogFilesDetails(TestDBObject object, EMConnection targetConnection) 
	throws SQLException {
		ResultSet result = null;
		PreparedStatement stmt = null;
		String oraBase = object.getTestOracleBase();
			try { 
					if(object.getLogFileDetails() != null && object.getLogFileDetails().size() > 0) {
						return;
					}
					
					// The separator comes from ORACLE_BASE, and the destination directory is
					// ORACLE_BASE/oradata/<test instance name>, for example
					// /u01/app/oracle/oradata/TESTDB.
					String fileSeparator = (oraBase.indexOf("/") != -1) ? "/" : "\\";
					String dirPath = oraBase + fileSeparator + "oradata" + fileSeparator + object.getTestDbInstName();
					boolean isSourceOMF = object.isSourceOmf();
					boolean isSourceOnASM = object.isSrcDbOnASM();
					
					stmt = targetConnection.prepareStatement( 
                            "SELECT DISTINCT f.GROUP#, f.MEMBER, l.BYTES/1024 " + 
                            "FROM V$LOGFILE f, V$LOG l " + 
                            "WHERE f.GROUP# = l.GROUP# " + 
                            "ORDER BY f.GROUP#");
					result = stmt.executeQuery();
					
					List<DBFileDetails> logFilesList = new ArrayList<DBFileDetails>();
					while(result.next()) {
						// The group number and the KB size go through getInt, so a fractional size
						// is cut to a whole number.
						String groupNumber = Integer.valueOf(result.getInt(1)).toString();
						String srcMember = result.getString(2);
						String logSize = Integer.valueOf(result.getInt(3)).toString();
						// The destination member keeps the source file name, changes its extension
						// to log when the source is on ASM, and gets the testdb_ prefix for OMF.
						String destMember = constructDestPath(result.getString(2), dirPath, isSourceOMF, "log", isSourceOnASM);
						
						DBFileDetails logFileDetails = new DBFileDetails();
						logFileDetails.setGroupNumber(groupNumber);
						logFileDetails.setSourceName(srcMember);
						logFileDetails.setFileSize(logSize);
						logFileDetails.setDestName(destMember);
						logFilesList.add(logFileDetails);
						// The snapshot is rebuilt from the whole list after every row, so after
						// the last row it holds a clone of each member. With no rows, no snapshot
						// is set.
						List<DBFileDetails> origLFList = new ArrayList<DBFileDetails>();
						for(DBFileDetails iterLF: logFilesList){
							origLFList.add((DBFileDetails)iterLF.clone());
						}
						object.setOriginalLFLoc(origLFList);
					}
					object.setLogFileDetails(logFilesList);
	    }catch(SQLException e) {
			throw e;
		}finally {
			JDBCUtil.close(stmt, result);
		}      
	}
	
	
	/**
	 * Initialize list of DBFileDetails objects
	 * @param object Object of the TestDBObject
	 * @param targetConnection connection to the source db refrence
	 * @throws SQLException
	 */
	public void  initializeControlFilesDetails(TestDBObject object, EMConnection targetConnection) throws SQLException {
		
		ResultSet result = null;
		PreparedStatement stmt = null;
		String oraBase = object.getTestOracleBase();
			try { 
					if(object.getControlFileDetails() != null && object.getControlFileDetails().size() > 0) {
						return;
					}
					// The destination directory is built exactly as for log files, from
					// ORACLE_BASE, oradata and the test instance name.
					String fileSeparator = (oraBase.indexOf("/") != -1) ? "/" : "\\";
					String dirPath = oraBase + fileSeparator + "oradata" + fileSeparator + object.getTestDbInstName();
					boolean isSourceOMF = object.isSourceOmf();
					boolean isSourceOnASM = object.isSrcDbOnASM();
					
					stmt = targetConnection.prepareStatement( 
							"select name from v$controlfile");
					result = stmt.executeQuery();
					
					List<DBFileDetails> ctrlFilesList = new ArrayList<DBFileDetails>();
					while(result.next()) {
						String ctrlFileName = result.getString(1);
						// Control files take the extension ctl when the source is on ASM;
						// otherwise the source file name is kept as it is.
						String ctrlFileDest = constructDestPath(ctrlFileName, dirPath, isSourceOMF, "ctl", isSourceOnASM);
						
						DBFileDetails ctrlFileDetails = new DBFileDetails();
						ctrlFileDetails.setSourceName(ctrlFileName);
						ctrlFileDetails.setDestName(ctrlFileDest);
						ctrlFilesList.add(ctrlFileDetails);
						
						// As for log files, the snapshot is rebuilt after every row and is not set
						// when there are no control files.
						List<DBFileDetails> origCFList = new ArrayList<DBFileDetails>();
						for(DBFileDetails iterCF : ctrlFilesList){
							origCFList.add((DBFileDetails)iterCF.clone());
						}
						object.setOriginalCFLoc(origCFList);
					}
					object.setControlFileDetails(ctrlFilesList);
					

	    }catch(SQLException e) {
			throw e;
		}finally {
			JDBCUtil.close(stmt, result);
		}      
	}

    /**
     * Initialize a HashMap with contained filename and its corresponding pdb metadata
     * @param object
     * @param targetConnection
     * @throws SQLException
     */
	 private void initializePdbFilenamesMap(TestDBObject object, EMConnection targetConnection) throws SQLException {

		ResultSet result = null;
		PreparedStatement stmt = null;
			try { 
					// A non-null map counts as loaded even when it is empty. This differs from the
					// list initializers, which also require a non-empty list.
					if(object.getPdbFilenameMap() != null) {
						return;
					}
					
					// Only files whose con_id matches a PDB are mapped. Root files are absent from
					// the map, and populateFileArray places them under CDB$ROOT.
					stmt = targetConnection.prepareStatement("select d.name, p.pdb_name from v$datafile d, " +
	                        "dba_pdbs p where p.pdb_id =  d.con_id " +
	                        "UNION " +
	                        "select t.name, p.pdb_name from v$tempfile t, " +
	                        "dba_pdbs p where p.pdb_id =  t.con_id" );
					result = stmt.executeQuery();
					
					Map<String, String> pdbFilenameMap = new HashMap<String, String>();
					while(result.next()) {
						String pdbFileName = result.getString(1);
						String pdbDirName = result.getString(2);
						// PDB$SEED is stored as pdbseed so it can serve as a directory name;
						// populateFileArray turns it back into PDB$SEED for the stored container
						// name.
						if("PDB$SEED".equals(pdbDirName)) {
							pdbDirName = "pdbseed";
						}
						// If a file name appears twice, the PDB name from the last row wins.
						pdbFilenameMap.put(pdbFileName, pdbDirName);
					}
					object.setPdbFilenameMap(pdbFilenameMap);
					

	    }catch(SQLException e) {
			throw e;
		}finally {
			JDBCUtil.close(stmt, result);
		}      
	}

	/**
	 * Initialize list of TablespaceDetails objects
	 * @param object Object of the TestDBObject
	 * @param targetConnection connection to the source db refrence
	 * @throws SQLException
	 */
     public void  initializeTablespaceDetails(TestDBObject object, EMConnection targetConnection) 
     throws SQLException {
		ResultSet result = null;
		PreparedStatement stmt = null;
			try { 
					if(object.getTablespaceDetails() != null && object.getTablespaceDetails().size() > 0) {
						return;
					}
					// Size per tablespace in MB is rounded up as sum/1M + 1 - MOD(sum/1M, 1): 10.3
					// MB gives 11, and an exact 10 MB also gives 11. Data files and temp files are
					// combined with UNION before the join.
					stmt = targetConnection.prepareStatement( 
							"SELECT t.tablespace_name, a.mb, t.status, t.contents " +
                            "FROM dba_tablespaces t, " +
                            "(select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb " +
                            "from dba_data_files " +
                            "group by tablespace_name " +
                            "union " +
                            "select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb " +
                            "from dba_temp_files " +
                            "group by tablespace_name) a " +
                            "WHERE t.tablespace_name = a.tablespace_name");
					result = stmt.executeQuery();
					
					List<DBFileDetails> tablespacesList = new ArrayList<DBFileDetails>();
					// Every tablespace starts with the same destination, the disk group chosen for
					// datafiles in the convert bean.
					String destStorageLoc = object.getConvertBean().getDiskGroupForDF();
					while(result.next()) {
						String sourceName = result.getString(1);
						String size = Integer.valueOf(result.getInt(2)).toString();
						String status = result.getString(3);
						String type = result.getString(4);
						
						DBFileDetails tablespaceDetails = new DBFileDetails();
						tablespaceDetails.setSourceName(sourceName);
						tablespaceDetails.setFileSize(size);
						tablespaceDetails.setStatus(status);
						// The contents column is stored through setTableSpace, so on these entries
						// that field holds the tablespace type.
						tablespaceDetails.setTableSpace(type);
						tablespaceDetails.setDestName(destStorageLoc);
						
						tablespacesList.add(tablespaceDetails);
						
					}
					
					// The snapshot is taken from the same entries before the list is stored on the
					// object.
					maintainOrigDGLoc(object, tablespacesList);
					
					object.setTablespaceDetails(tablespacesList);

	    }catch(SQLException e) {
			throw e;
		}finally {
			JDBCUtil.close(stmt, result);
		}      
	}
     
     
     
     /**
 	 * Initialize list of ContainerDetails objects
 	 * @param object Object of the TestDBObject
 	 * @param targetConnection connection to the source db refrence
 	 * @throws SQLException
 	 */
      public void  initializeContainerDetails(TestDBObject object, EMConnection targetConnection) 
      throws SQLException {
 		ResultSet result = null;
 		PreparedStatement stmt = null;
 			try { 
 					if(object.getContainerDetails() != null && object.getContainerDetails().size() > 0) {
 						return;
 					}
 					// Size per PDB is the sum of its datafile and tempfile groups, each rounded up
 					// as in initializeTablespaceDetails. The second branch computes con_id 1 and
 					// labels it CDB$ROOT. Columns 1 and 3 both hold the name, and only the first
 					// two are read.
 					stmt = targetConnection.prepareStatement( 
 							"SELECT p.pdb_name, sum(a.mb), p.pdb_name " +
                            "FROM dba_pdbs p , " +
                            "(SELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb " +
                            "FROM cdb_data_files " +
                            "GROUP BY con_id  " +
                            "UNION ALL " +
                            "SELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb " +
                            "FROM cdb_temp_files " +
                            "GROUP BY con_id) a " +
                            "WHERE p.pdb_id = a.con_id " +
                            "GROUP BY p.pdb_name " +
                            "UNION " +
                            "SELECT 'CDB$ROOT', sum(b.mb), 'CDB$ROOT' " +
                            "FROM " +
                            "(SELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb " +
                            "FROM cdb_data_files " +
                            "WHERE con_id = 1 " +
                            "GROUP BY con_id " +
                            "UNION ALL " +
                            "SELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb " +
                            "FROM cdb_temp_files " +
                            "WHERE con_id = 1 " +
                            " GROUP BY con_id) b " +
                            "GROUP BY b.con_id");
 					result = stmt.executeQuery();
 					
 					List<DBFileDetails> containerList = new ArrayList<DBFileDetails>();
 					String destStorageLoc = object.getConvertBean().getDiskGroupForDF();
 					while(result.next()) {
 						String sourceName = result.getString(1);
 						String size = Integer.valueOf(result.getInt(2)).toString();
 						
 						DBFileDetails containerDetails = new DBFileDetails();
 						containerDetails.setSourceName(sourceName);
 						containerDetails.setFileSize(size);
 						containerDetails.setDestName(destStorageLoc);
 						
 						containerList.add(containerDetails);
 						
 					}
 					
 					// In case of Mapped restore type, we will need 2 objects. 1 for keeping the DG locs that is user specifies.
 					// 2 is the actual containerDetails object which will keep DG locs as per OMF.
 					object.setContainerDetails(containerList);
 					
 					// This snapshot setter is shared with initializeTablespaceDetails, so
 					// whichever of the two runs last decides what the snapshot holds.
 					maintainOrigDGLoc(object, containerList);

 					// Only for storage type 1 does the method also build a map from each container
 					// to its tablespace names.
 					if(object.getDatabaseStorageType() == 1) {

 						Map<String, List<String>> containerTablespaceMap = new HashMap<String, List<String>>();
 						// The first statement is closed and its variables nulled before reuse, so
 						// the finally block does not close it a second time.
 						JDBCUtil.close(stmt, result);

 						stmt = null;
 						result = null;
 						stmt = targetConnection.prepareStatement( 
 								"select t.tablespace_name FROM cdb_tablespaces t " +
                                "Where t.con_id = 1");
 						result = stmt.executeQuery();

 						// Root tablespaces are stored by bare name, while PDB tablespaces below
 						// are stored as pdb:tablespace, for example PDB1:USERS.
 						List<String> cdbTablespacesList = new ArrayList<String>();
 						while(result.next()) {
 							String tablespaceName = result.getString(1);
 							cdbTablespacesList.add(tablespaceName);
 						}
 						containerTablespaceMap.put(CDB_ROOT_CONTAINER, cdbTablespacesList);
 						JDBCUtil.close(stmt, result);

 						stmt = null;
 						result = null;

 						for(DBFileDetails iterObj : containerList) {
 							String pdbName = iterObj.getSourceName();
 							// The root is skipped here because its list came from the query above.
 							if(!CDB_ROOT_CONTAINER.equals(pdbName)) {
 								// Each PDB statement is closed once its rows are read.
 								stmt = targetConnection.prepareStatement(
 										"SELECT t.name FROM v$tablespace t, v$pdbs p " +
 										"WHERE t.CON_ID = p.CON_ID " +
 										"AND UPPER(p.name) like UPPER(?)");
 								// The PDB name is used as a LIKE pattern and matched without
 								// regard to case.
 								stmt.setString(1, pdbName);
 								result = stmt.executeQuery();

 								List<String> pdbTablespacesList = new ArrayList<String>();
 								while(result.next()) {
 									String tablespaceName = result.getString(1);
 									pdbTablespacesList.add(pdbName + ":" + tablespaceName);
 								}
 								containerTablespaceMap.put(pdbName, pdbTablespacesList);
 								JDBCUtil.close(stmt, result);
 								stmt = null;
 								result = null;
 							}
 						}
 						
 						object.setContainerTablespaceMap(containerTablespaceMap);

 					}
 					
 					

 	    }catch(SQLException e) {
 			throw e;
 		}finally {
 			JDBCUtil.close(stmt, result);
 		}      
 	}
	
     /**
      * Duplicate the diskGroupLoc for keeping the original disk group loc. This is used for restore mapped case.
      * @param object
      * @param diskGroupLoc
      */
    private void maintainOrigDGLoc(TestDBObject object, List<DBFileDetails> diskGroupLoc) {
	 	// A new list with a clone of each entry, in the same order, replaces the object's snapshot
	 	// of the original disk group locations.
	 	List<DBFileDetails> origDGLocList = new ArrayList<DBFileDetails>();
	 	for(DBFileDetails iterDG: diskGroupLoc) {
	 		origDGLocList.add((DBFileDetails)iterDG.clone());
	 	}
	 	object.setOriginalDGLoc(origDGLocList);
	}

   
    /**
     * Populates a HashMap with A Disk group name as Key and its current status. 
     * This is used to validate the Disk group location specified by the user for Datafiles, controlfile, 
     * etc is onlived or not.
     * @param obj
     * @param conn
     */
	public void initializeAsmDiskGroupMap(TestDBObject obj, EMConnection conn) {
		ResultSet result = null;
 		PreparedStatement stmt = null;
 			try { 
					// Maps each disk group name to its state, read on the given connection; if a
					// name appears twice, the last state wins.
					stmt = conn.prepareStatement("SELECT name, state FROM v$asm_diskgroup");
					result = stmt.executeQuery();
					Map<String, String> diskGroupMap = new HashMap<String, String>();
					while(result.next()) {
						String diskGroupName = result.getString(1);
						String diskGroupState = result.getString(2);
						diskGroupMap.put(diskGroupName, diskGroupState);
					}
					obj.setDiskGroupStateMap(diskGroupMap);
 	    }catch(SQLException e) {
 	    	// SQL errors are printed and the object's map is left as it was.
 	    	e.printStackTrace();
 			return;
 		}finally {
 			JDBCUtil.close(stmt, result);
 	    }
	}
	
	

	
	/**
	 * Generates the path to which the data file(s) are to be restored.
	 * @param sourcePath
	 * @param dirPath
	 * @param isSourceOMF
	 * @param fileType
	 * @param isSourceOnASM
	 * @return
	 */
	private String constructDestPath(String sourcePath, String dirPath, boolean isSourceOMF, 
							String fileType, boolean isSourceOnASM) {
		// The result is dirPath, a separator, the optional testdb_ prefix and the file name. For
		// example, dirPath /u01/oradata/TEST with source /d1/users01.dbf and OMF gives
		// /u01/oradata/TEST/testdb_users01.dbf.
		StringBuilder strBuilder = new StringBuilder(dirPath);
		// The separator comes from the destination directory, while getDBFileName splits the
		// source path by the source's own separator.
		String fileSeparator =  (dirPath.indexOf("/") != -1 ) ? "/" : "\\";
		strBuilder.append(fileSeparator);
		
		String fileName = getDBFileName(sourcePath, fileType, isSourceOnASM);
		
		if(isSourceOMF) {
			strBuilder.append(TestDBUtil.OMF_FILENAME_PREFIX);
		}
		
		strBuilder.append(fileName);
		
		return strBuilder.toString();
	}
	
	
	/**
	 * Generates the path to which the data file(s) are to be restored.
	 * @param sourcePath
	 * @param dirPath
	 * @param isSourceOMF
	 * @param fileType
	 * @param isSourceOnASM
	 * @param pdbName
	 * @return
	 */
	private String constructDestPath(String sourcePath, String dirPath, boolean isSourceOMF, 
							String fileType, boolean isSourceOnASM, String pdbName) {
		StringBuilder strBuilder = new StringBuilder(dirPath);
		String fileSeparator =  (dirPath.indexOf("/") != -1 ) ? "/" : "\\";
		strBuilder.append(fileSeparator);
		
		// PDB files go into a subdirectory named after the container, for example
		// pdbseed/testdb_system01.dbf; files for CDB$ROOT go straight under dirPath.
		if(!pdbName.equals(CDB_ROOT_CONTAINER)) {
			strBuilder.append(pdbName);
			strBuilder.append(fileSeparator);
		}
		
		if(isSourceOMF) {
			strBuilder.append(TestDBUtil.OMF_FILENAME_PREFIX);
		}
		
		String fileName = getDBFileName(sourcePath, fileType, isSourceOnASM);
		strBuilder.append(fileName);
		return strBuilder.toString();
	}
	
	
	/** 
	 * Generates the name of the file when the source file is in ASM diskgroup.
	 * @param srcPath
	 * @param fileType
	 * @param isSrcOnASM
	 * @return
	 */
	private String getDBFileName(String srcPath, String fileType, boolean isSrcOnASM) {
		
		// On ASM, the part after the last dot is replaced by fileType, so
		// +DATA/DB/DATAFILE/users.259.77 becomes users.259.dbf. Other paths keep their last
		// element unchanged.
		String dbFileName =  null; 
		// The separator is taken from the source path itself. When the chosen separator is absent,
		// lastIndexOf returns -1 and the whole string is treated as the name.
		String fileSeparator =  (srcPath.indexOf("/") != -1 ) ? "/" : "\\";
		if(isSrcOnASM) {
			String tmpFileName = srcPath.substring(srcPath.lastIndexOf(fileSeparator) + 1, srcPath.length());
			String fileNameFirstPart = tmpFileName.substring(0, tmpFileName.lastIndexOf("."));
			
			dbFileName = fileNameFirstPart + "." + fileType;
		} else {
			dbFileName = srcPath.substring(srcPath.lastIndexOf(fileSeparator) + 1, srcPath.length());
		}
		return dbFileName;
	}
	
	
	/**
	 * Fills the required data file details and returns the dbFilesList.
	 * @param object TestDBObject.
	 * @param result ResultSet
	 * @param targetConnection Connection to Source DB.
	 * @return List< DBFileDetails>
	 * @throws SQLException
	 */
	private List<DBFileDetails> populateFileArray(TestDBObject object, ResultSet result, EMConnection targetConnection) 
		throws SQLException {
		// The destination directory is ORACLE_BASE/oradata/<test instance name>, with the
		// separator taken from ORACLE_BASE.
		String oraBase = object.getTestOracleBase();
		String fileSeparator = (oraBase.indexOf("/") != -1) ? "/" : "\\";
		String dirPath = oraBase + fileSeparator + "oradata" + fileSeparator + object.getTestDbInstName();
		Map<String, String> pdbFilenameMap = null;
		
		boolean isSourceOMF = object.isSourceOmf();
		boolean isCDB = object.isCDB();
		boolean isSourceOnASM = object.isSrcDbOnASM();
		
		// For a CDB, the PDB filename map is loaded on the same connection before any row is read.
		// An existing map is reused, so it is queried only once per object.
		if(isCDB) {
			initializePdbFilenamesMap(object, targetConnection);
			pdbFilenameMap = object.getPdbFilenameMap();
		}
		
		List<DBFileDetails> dbFilesList = new ArrayList<DBFileDetails>();
		try {
			while(result.next()) {
				String fileName = result.getString(1);
				String fileTblspc = result.getString(2);
				String fileStatus = result.getString(3);
				String fileSize = Integer.valueOf(result.getInt(4)).toString();
				String fileNumber = Integer.valueOf(result.getInt(5)).toString();
				String fileDest = null;
				
				DBFileDetails dbFileDetails = new DBFileDetails();
				dbFileDetails.setSourceName(fileName);
				dbFileDetails.setTableSpace(fileTblspc);
				dbFileDetails.setStatus(fileStatus);
				dbFileDetails.setFileSize(fileSize);
				dbFileDetails.setFileNumber(fileNumber);
				
				if(isCDB) {
					String containerName = pdbFilenameMap.get(fileName);
					// Files missing from the map, which includes every root file, fall back to
					// CDB$ROOT.
					if(containerName == null || containerName.trim().equals("")) {
						containerName = CDB_ROOT_CONTAINER;
					}
					fileDest = constructDestPath(fileName, dirPath, isSourceOMF, "dbf", isSourceOnASM, containerName);
					// The directory uses pdbseed, but the container name stored on the file is
					// turned back into PDB$SEED.
					if("pdbseed".equals(containerName)) {
						containerName = "PDB$SEED";
					}
					dbFileDetails.setContainerName(containerName);
				} else {
					fileDest = constructDestPath(fileName, dirPath, isSourceOMF, "dbf", isSourceOnASM);
				}
				
				dbFileDetails.setDestName(fileDest);
				
				dbFilesList.add(dbFileDetails);
			}
			// Returns an empty list when the result set has no rows.
			return dbFilesList;
		} catch(SQLException e) {
			throw e;
		}
		
	}

	
	
	
    /**
     * 
     * @param targetConnection
     * @return
     * @throws SQLException
     */
    public boolean isAnyBackupOnTape (EMConnection targetConnection) throws SQLException {
        ResultSet result = null;
        PreparedStatement stmt = null;
        boolean onTape = false;
        try {
            // True as soon as at least one backup piece has the device type SBT_TAPE.
            stmt = targetConnection.prepareStatement("select count(*) from v$backup_piece where device_type='SBT_TAPE'"); 
            result = stmt.executeQuery();
            if(result.next()) {
            	int count = result.getInt(1);
            	if(count > 0)
            		onTape = true;
            }
        } catch(SQLException e) {
        	throw e;
        } finally {
        	JDBCUtil.close(stmt, result);
        }
		return onTape;
	}

	
    
    /**
     * 
     * @param targetConnection
     * @return
     * @throws SQLException
     */
    public boolean isDBPhysicalStandby (EMConnection targetConnection) throws SQLException {
        ResultSet result = null;
        PreparedStatement stmt = null;
        boolean physicalStandby = false;
        try {
            stmt = targetConnection.prepareStatement("select database_role from v$database"); 
            result = stmt.executeQuery();
            if(result.next()) {
            	String role = result.getString(1);
            	// The role is trimmed and compared case-sensitively with PHYSICAL STANDBY.
            	if(role.trim().equals("PHYSICAL STANDBY"))
            		physicalStandby = true;
            }
        } catch(SQLException e) {
        	throw e;
        } finally {
        	JDBCUtil.close(stmt, result);
        }
		return physicalStandby;
	}
    
    /**
     * 
     * @param targetConnection
     * @return
     * @throws SQLException
     */
    public boolean isAnyBackupEncrypted (EMConnection targetConnection) throws SQLException {
        ResultSet result = null;
        PreparedStatement stmt = null;
        boolean encrypted = false;
        // The encrypted flag of the backup pieces is only queried from 11.0 on
        if(targetConnection.isVersionEqualOrHigher("11.0")) {
	        try {
	            stmt = targetConnection.prepareStatement("select count(*) from v$backup_piece where encrypted = 'YES'"); 
	            result = stmt.executeQuery();
	            if(result.next()) {
	            	int count = result.getInt(1);
	            	if(count > 0)
	            		encrypted = true;
	            }
	        } catch(SQLException e) {
	        	throw e;
	        } finally {
	        	JDBCUtil.close(stmt, result);
	        }
        }	
		// Before 11.0, no query is run and the result is false.
		return encrypted;
	}

    
    /**
     * 
     * @param targetConnection
     * @return
     * @throws SQLException
     */
    public boolean isSourceDatabaseBackedup(EMConnection targetConnection) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet result  = null;
		boolean backupsExist = false;
		try {
			String query = "select count(*) from v$backup_files"; 
			stmt = targetConnection.prepareStatement(query);
			result = stmt.executeQuery();
			// Any row in v$backup_files counts as the source being backed up.
			if(result.next() && result.getInt(1) > 0) {
				backupsExist = true;
			} 
		} catch(SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(stmt, result);
		}
		return backupsExist;
	}

    
    /**
     * 
     * @param object
     * @param targetConnection
     * @throws SQLException
     */
	public void initializeSourceDBFilesInfo(TestDBObject object, EMConnection targetConnection) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet result  = null;
		try {
			// Total datafile size in MB, with any fraction dropped by getInt when it is stored.
			String query = "select sum(bytes/(1024*1024)) from v$datafile"; 
			stmt = targetConnection.prepareStatement(query);
			result = stmt.executeQuery();
			if(result.next()) {
				object.setSourceDBFilesSize(Integer.toString(result.getInt(1)));
			}
			// Each statement is closed and nulled before the next one, so the finally block closes
			// only the last statement or one left open by an error.
			JDBCUtil.close(stmt, result);

			stmt = null;
			result  = null;
			// Control file size in MB, rounded up from the largest (cffsz+1)*cfbsz product in the
			// fixed table.
			query = "select ceil(max((cffsz+1)*cfbsz)/(1024*1024)) from x$kcccf";
			stmt = targetConnection.prepareStatement(query);
			result = stmt.executeQuery();
			if(result.next()) {
				object.setSourceControlFileSize(Integer.toString(result.getInt(1)));
			}
			JDBCUtil.close(stmt, result);

			stmt = null;
			result  = null;
			// Size of the largest online redo log in MB, rounded up.
			query = "select ceil(max(bytes)/(1024*1024)) from v$log";
			stmt = targetConnection.prepareStatement(query);
			result = stmt.executeQuery();
			if(result.next()) {
				object.setSourceRedoFileSize(Integer.toString(result.getInt(1)));
			}
			JDBCUtil.close(stmt,result);

			stmt = null;
			result = null;
			// File names are appended to the vectors the object holds; this method does not clear
			// them.
			Vector dataFileslist = object.getSrcDatafiles();
			query = "select name from v$datafile";
			stmt = targetConnection.prepareStatement(query);
			result = stmt.executeQuery();
			while(result.next()) {
				dataFileslist.add(result.getString(1));	
			}
			JDBCUtil.close(stmt, result);

			stmt = null;
			result  = null;
			Vector controlFileslist = object.getSrcControlFiles();
			query = "select name from v$controlfile";
			stmt = targetConnection.prepareStatement(query);
			result = stmt.executeQuery();
			while(result.next()) {
				controlFileslist.add(result.getString(1));	
			}
			JDBCUtil.close(stmt, result);

			stmt = null;
			result  = null;
			Vector tempFileslist = object.getSrcTempfiles();
			query = " select name from v$tempfile";
			stmt = targetConnection.prepareStatement(query);
			result  = stmt.executeQuery();
			while(result.next()) {
				tempFileslist.add(result.getString(1));	
			}
			JDBCUtil.close(stmt, result);

			stmt = null;
			result  = null;
			Vector redoGroupsList = object.getSrcRedoGroups();
			// Distinct redo group numbers, stored as strings.
			query = "SELECT unique(group#) FROM v$logfile";
			stmt = targetConnection.prepareStatement(query);
			result = stmt.executeQuery();
			while(result.next()) {
				redoGroupsList.add(result.getString(1));	
			}
			JDBCUtil.close(stmt, result);

			stmt = null;
			result  = null;
			Vector redoMembersList = object.getSrcRedoMembers();
			query = "select member from v$logfile";
			stmt = targetConnection.prepareStatement(query);
			result = stmt.executeQuery();
			while(result.next()) {
				redoMembersList.add(result.getString(1));	
			}
		} catch(SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(stmt, result);
		}
	}

	/**
	 * This methods tries to verify if the port specified for the listener on the destination host is free or not
	 * @return false if the remote check prints "false", else true (also when the check fails)
	 */
	public boolean isPortFree (TestDBObject object, EMConnection reposConn) {

		try {
			// The script sent to the test database host is the clone utility Perl file, read from
			// the OMS Perl path, followed by a driver that calls isPortFree on its first argument
			// and prints the result.
			RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(reposConn, object.getTestDBHost(), "host");
			String perlScript=null;
			RemoteOperationResult result = null;
			StringBuffer inputBuffer = new StringBuffer("");
			String omsPerlPath = object.getOmsPerlPath();
			// When the OMS path is null or getFileContent returns null, only the driver is sent.
			if(omsPerlPath != null){
				String omsClonePerlPath = omsPerlPath + System.getProperty("file.separator") + TestDBUtil.CLONE_UTIL_PL;
				if(omsClonePerlPath != null){
					String clone_pl = DBVerifyRemoteOp.getFileContent(omsClonePerlPath);
					if(clone_pl != null){
						inputBuffer.append(clone_pl);
					}
				}
			}

			inputBuffer.append("my $port = $ARGV[0]; " +"\n" +
					"my $retVal = isPortFree($port);" + "\n" +
					"print \"$retVal\";" + "\n" +
			" exit 0;" + "\n");
			String outputDelimeter = null;
			String command = "%perlbin%/perl";
			// perl's - argument makes it read the program from standard input, and the script text
			// is passed as the operation's input; the listener port becomes $ARGV[0].
			String []arguments = {"-",object.getListenerPort()};
			result = ConfigUtil.executeRemoteOp(client, object.getDestHostCredsRef(), command, arguments, inputBuffer.toString());

			int exitVal = result.getExitVal();
			if (exitVal != 0){
				if(s_log.isDebugEnabled())
					s_log.debug("TestDBUtil:isPortFree Exception : " + result.getOutput());
				return true;
			}
			String res = result.getOutput();
			// The output is trimmed and compared case-sensitively, so FALSE or any other text
			// counts as free.
			if(res.trim().equals("false"))
				return false;
			return true;
		}catch(Exception e) {
			if(s_log.isDebugEnabled())
				s_log.debug("TestDBUtil:isPortFree Exception : " + e.toString());
			return true;
		}		
	}
	
	/**
	 * Method to retrieve the Source HOST's OS related info like name, version and base_version (like EL4, EL5, etc)
	 * 
	 * @param object
	 * @param repConnection
	 * @throws SQLException
	 */
	public void initializeSrcOSProperties (TestDBObject object, EMConnection repConnection) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet result = null;

        try{
            String query = 
                            "\n" + 
                            "SELECT\tos.name, \n" + 
                            "\t      os.base_version, \n" + 
                            "\t      p.property_value, \n"  + 
                            "         os.platform_id \n" +
                            "FROM\t  mgmt$os_summary os, \n" + 
                            "\t      mgmt_targets t, \n" + 
                            "\t      mgmt_targets h, \n" + 
                            "\t      mgmt_target_properties p \n" + 
                            "WHERE  t.target_type   = 'oracle_database' AND \n" + 
                            "\t      h.target_type   = 'host' AND \n" +
                            "\t      t.host_name     = h.target_name AND \n" + 
                            "\t      os.host         = h.target_name AND \n" + 
                            "\t      p.target_guid   = h.target_guid AND \n" + 
                            "\t      p.property_name = 'OS' AND \n" +
                            "\t      t.target_name   = ? \n";
            
            // Joins the database target to its host through host_name, then to the host's OS
            // summary and its OS property. Only the first row is used, and no row leaves the
            // object unchanged.
            stmt = repConnection.prepareStatement(query);
            stmt.setString(1, object.getTargetName());

            result = stmt.executeQuery();
            
            if (result.next()){
                object.setSourceDBOSName(result.getString(1));
                object.setSourceDBOSVersion(result.getString(2));
                object.setSourceDBOS(result.getString(3));
                object.setSourceDBOSPlatform(result.getInt(4));
            }
        } catch (SQLException e){
             throw e;
        } finally{
        	JDBCUtil.close(stmt, result);

        }   
        
	}
	
	public void initSourceHostName (TestDBObject object, EMConnection repConnection) throws SQLException {
            PreparedStatement stmt = null;
            ResultSet result = null;

        try {
            // Reads the host_name of the source target from the repository; no row leaves the host
            // unchanged.
            String query = "select host_name from mgmt_targets t  where t.target_name = ? and t.target_type = ?";

            stmt = repConnection.prepareStatement(query);
            stmt.setString(1, object.getTargetName());
            stmt.setString(2, object.getTargetType());          
            result = stmt.executeQuery();

            if(result.next()){
                    object.setHost(result.getString(1));

            }
        }catch(SQLException e){
            throw e;
        } finally {
        	JDBCUtil.close(stmt, result);
        }
	}

	public void initDestOracleBase (TestDBObject object, EMConnection repConnection) {
	}

	/**
	 * Initializes the recovery catalog for this target.
	 * @param object
	 * @param repConnection
	 * @param bundle
	 */
	public void initializeRecCatalog(TestDBObject object, EMConnection repConnection, ResourceBundle bundle) {
		// The catalog info is built around the object, loads its credentials for the chosen guid,
		// and is then stored on the object.
		CatalogInfo catalogInfo = new CatalogInfo(object, new EMLogger(CatalogInfo.class));
		String[] racInfo = RacTargetUtil.getRacOrClusterInfo(repConnection, object.getTargetName(), object.getTargetType());
		String targetGuid = null;
		// For a RAC member, the second element of the RAC info is passed as the guid in place of
		// the object's own guid.
		if(racInfo[1] != null && !racInfo[1].trim().equals("")) //this is a rac member 
			targetGuid = racInfo[1];
	    else			
		    targetGuid = object.getGuid();

		catalogInfo.initRcvcatCred(repConnection, false, null, targetGuid, bundle, object.getEMUserName());
		object.setCatalogInfo(catalogInfo);
	}
	
	/**
	 * Method to validate the passed host name's agent exists in repository and it is a original host target 
	 * and not a virtual host whose host name value may be similar to CRS node name.
	 * 
	 * @param hostName
	 * @param repConnection
	 * @return
	 * @throws SQLException
	 */
	public boolean validateHostTarget (String hostName, EMConnection repConnection) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet result = null;

		try{
			// True when a host target with exactly this name exists in the repository.
			String query = "select t.target_name from mgmt_targets t  where t.target_type='host' and t.target_name = ?";

			stmt = repConnection.prepareStatement(query);
			stmt.setString(1, hostName);          
			result = stmt.executeQuery();

			if(result.next()){
				return true;
			}
			return false;
		}catch(SQLException e){
			throw e;
		} finally {
		    	JDBCUtil.close(stmt, result);

		}
	}
	
	/**
	 * Method to get the Grid Infrastructure Home of a singleI target
	 * using config_common.pl perl file.
	 * 
	 * @param object
	 * @param repConn
	 * @return String
	 * @exception Exception
	 */
	public String getGridInfrastructureHome(TestDBObject object, EMConnection repConn)
	throws Exception {
		
		String giHome = null;
		// config_common.pl is read from <OMS Perl path>/config on the OMS side, using the local
		// JVM's separator, and then sent with the driver to the destination host.
		String config_common = object.getOmsPerlPath() + System.getProperty("file.separator") + TestDBUtil.OMS_DIR_CONFIG + System.getProperty("file.separator") + TestDBUtil.OMS_CONFIG_COMMON_PL;
		String config_common_pl = DBVerifyRemoteOp.getFileContent(config_common);
		String outputDelimeter="###";
		
		
		// The driver prints a single space for an empty result, so the output is never empty; a
		// result made only of spaces becomes empty after the trim below.
		StringBuffer script = new StringBuffer(config_common_pl +
	    	                "my $oracleHome = $ARGV[0];\n" +
	    	                "my $retVal = getGridInfrastructureHome(" + "$oracleHome);\n" +
	    	                "if($retVal eq \"\"){\n" +
	    	                "  $retVal .= \" \";\n" +
	    	                "}\n" +
	    	                "print \"$retVal\";\n" + 
	    	                "exit 0;\n");
		
		// - makes perl read the script from standard input; the test database's Oracle home is
		// passed as $ARGV[0].
		String []arguments = {"-", object.getTestDBOracleHome()};	    

		RemoteOperationResult result = executePerlScript(object, repConn, script.toString(), arguments);
		// A non-zero exit leaves the result null.
		if (result.getExitVal() == 0) {
	        if(s_log.isDebugEnabled())
	            s_log.debug("Output: " + result.getOutput());
	        
	        ArrayList retVals =  DBVerifyRemoteOp.getTokens(result.getOutput(), outputDelimeter);
	        // The first token of the output, split on ###.
	        giHome = (String) retVals.get(0); 
            if (giHome != null) {
                giHome = giHome.trim();
            }
	        
		}

        if (s_log.isDebugEnabled()) {
            s_log.debug("Grid Infrastructure home: " + giHome);
        }

		return giHome;
	}

	
	/**
	 * Method to verify if Oracle High Availability Service is online or not
	 * using config_common.pl perl file. Ideally this need to be performed for
	 * Oracle Grid Infrastructure with Oracle Home Type as SIHA
	 * 
	 * @param object
	 * @param repConn
	 * @return boolean
	 * @exception Exception
	 */
	public boolean isHASRunning(TestDBObject object, EMConnection repConn)
	throws Exception {
		
	    boolean isHASRunning = false;
	    String config_common = object.getOmsPerlPath() + System.getProperty("file.separator") + TestDBUtil.OMS_DIR_CONFIG + System.getProperty("file.separator") + TestDBUtil.OMS_CONFIG_COMMON_PL;
	    String config_common_pl = DBVerifyRemoteOp.getFileContent(config_common);
	    String outputDelimeter = "###";
	    
	    
	    // The driver appends ### after the result, so the first token is what isHASRunning
	    // returned. Only OK, ignoring case and surrounding spaces, counts as running.
	    StringBuffer script = new StringBuffer(config_common_pl +
	    	                "my $giHome = $ARGV[0];\n" +
	    	                "my $retVal = isHASRunning(" + "$giHome);\n" +
	    	                "if($retVal eq \"\"){\n" +
	    	                "  $retVal = \" \";\n" +
	    	                "}\n" +
	    	                "$retVal .= \"###\";\n" +
	    	                "print \"$retVal\";\n" + 
	    	                "exit 0;\n");
	    
	    // The GI home already set on the object is passed as $ARGV[0].
	    String []args = {"-", object.getGIHome()};	    

	    RemoteOperationResult result = executePerlScript(object, repConn, script.toString(), args);
	    if (result.getExitVal() == 0) {
	        if(s_log.isDebugEnabled())
	            s_log.debug("Output: " + result.getOutput());
	        
	        ArrayList retVals =  DBVerifyRemoteOp.getTokens(result.getOutput(), outputDelimeter);
	        String hasRunning = (String) retVals.get(0);
	        if (hasRunning != null && hasRunning.trim().equalsIgnoreCase("OK")) {
	            isHASRunning = true;
	        }
	    }

	    if (s_log.isDebugEnabled()) {
	        s_log.debug("Is Oracle High Availability Service online: " + isHASRunning);
	    }

	    return isHASRunning;
	}
	
	/**
     * Method to get the Grid Infrastructure Home Type using config_common.pl perl file.
     * 
     * @param object
     * @param repConn
     * @return String
     * @exception Exception
     */
    public String getGIHomeType(TestDBObject object, EMConnection repConn)
        throws Exception {

        String giHomeType = null;
        String config_common = object.getOmsPerlPath() +
                               System.getProperty("file.separator") +
                               TestDBUtil.OMS_DIR_CONFIG +
                               System.getProperty("file.separator") +
                               TestDBUtil.OMS_CONFIG_COMMON_PL;
        String config_common_pl =
            DBVerifyRemoteOp.getFileContent(config_common);
        String outputDelimeter = "###";
        
        StringBuffer script =
            new StringBuffer(config_common_pl +
                             "my $giHome = $ARGV[0];\n" +
                             "my $retVal = getGIHomeType(" + "$giHome);\n" +
                             "if($retVal eq \"\"){\n" +
                             "  $retVal = \" \";\n" +
                             "}\n" +
                             "$retVal .= \"###\";\n" +
                             "print \"$retVal\";\n" + "exit 0;\n");

        String[] args =
        { "-", object.getGIHome() };
        RemoteOperationResult result =
            executePerlScript(object, repConn, script.toString(), args);
        if (result.getExitVal() == 0) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Output: " + result.getOutput());
            }

            ArrayList retVals =
                DBVerifyRemoteOp.getTokens(result.getOutput(), outputDelimeter);
            giHomeType = (String)retVals.get(0);
            // The value is trimmed and upper-cased, and anything other than CRS or SIHA becomes
            // null; a blank value is returned as it came, untrimmed.
            if (giHomeType != null && giHomeType.trim().length() > 0) {
                giHomeType = giHomeType.trim().toUpperCase();
                if (!"CRS".equalsIgnoreCase(giHomeType) && 
                    !"SIHA".equalsIgnoreCase(giHomeType)) {
                    giHomeType = null;
                }
            }
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("Grid Infrastructure Home Type: " + giHomeType);
        }

        return giHomeType;
    }

	
	/**
	 * Runs perl on the test database host through its agent with the destination host credentials,
	 * passing the script as the operation's input and the arguments after the command. Callers put
	 * - first in the arguments, so perl reads the program from that input.
	 */
	public RemoteOperationResult executePerlScript (TestDBObject object, EMConnection repConn, 
						String script, String []arguments) 
	throws Exception {
	    RemoteOperationResult result = null;
            String command = "%perlbin%/perl";
            RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(repConn, object.getTestDBHost(), "host");
            result = ConfigUtil.executeRemoteOp(client, object.getDestHostCredsRef(), command, arguments, script.toString());
	    return result;
	}

	/**
	 * Method to identify if the passed target corresponds to RAC db instance
	 * (weak entity type) or not.
	 * 
	 * @param targetName
	 * @param targetType
	 * @param reposConnection
	 * @return
	 */
	public boolean isRacDbInstance(String targetName,
			String targetType,
			EMConnection reposConnection) {

		boolean isRacDbInstance = false;
		if (s_log.isDebugEnabled()) {
			s_log.debug("Target Name=" + targetName + " : Target Type=" + targetType);
		}
		
		// rac_database counts at once, without a repository query. Otherwise a non-blank parent in
		// the RAC info marks a member, and a null connection or a blank name or type gives false.
		if ("rac_database".equals(targetType)) {
			isRacDbInstance = true;
		} else if (reposConnection != null &&
				targetName != null && targetName.trim().length() > 0 &&
				targetType != null && targetType.trim().length() > 0) {
			// The lookup uses oracle_database, whatever type was passed in.
			String[] racInfo = RacTargetUtil.getRacOrClusterInfo(reposConnection, targetName, "oracle_database");
			if (s_log.isDebugEnabled()) {
				s_log.debug("Parent Target Name=" + racInfo[1]);
			}
			if (racInfo[1] != null && racInfo[1].trim().length() > 0) {
				isRacDbInstance = true;
			}
		}
		
		if (s_log.isDebugEnabled()) {
			s_log.debug("Is RAC Target=" + isRacDbInstance);
		}
		
		return isRacDbInstance;
	}

	
	/**
	 * For the passed array of host names identify if the hosts are 
	 * part of a single cluster or not.
	 * 
	 * @param hostTargetNames
	 * @param reposConnection
	 * @return
	 */
	public boolean isHostsInSameCluster(String[] hostTargetNames, 
			EMConnection reposConnection) {

		boolean isSameCluster = false;
		
		if (reposConnection != null &&  
				hostTargetNames != null &&
				hostTargetNames.length > 0) {
			
			// Starts true and turns false at the first host with no cluster, or with a cluster
			// name that differs from the first host's, ignoring case. Hosts in c1 and C1 give
			// true, while c1 and no cluster give false; a null connection or an empty array gives
			// false.
			isSameCluster = true;
			String clusterTargetName = null;
			for (String hostTargetName : hostTargetNames) {
				if (s_log.isDebugEnabled()) {
					s_log.debug("Host=" + hostTargetName);
				}
				
				String[] clusterInfo = RacTargetUtil.getRacOrClusterInfo (
						reposConnection, hostTargetName, "host");
				if (s_log.isDebugEnabled()) {
					s_log.debug("Parent Target Name=" + clusterInfo[1]);
				}
				
				if (clusterInfo[1] == null || 
						clusterInfo[1].trim().length() <= 0) {
					
					isSameCluster = false;
					break;
				} else {
					if (clusterTargetName != null) {
						if (!clusterTargetName.equalsIgnoreCase(clusterInfo[1])) {
							isSameCluster = false;
							break;
						}
					} else {
						clusterTargetName = clusterInfo[1];
					}
				}
			}
		}

		if (s_log.isDebugEnabled()) {
			s_log.debug("Are hosts in same Cluster=" + isSameCluster);
		}
		
		return isSameCluster;
	}
	
	
	/**
	 * Method to check for multiple credentials where
	 * credential type corresponds to target type of the passed target type corresponds to.
	 * 
	 * @param reposConn
	 * @param credsRef
	 * @param targetName
	 * @param targetType
	 * @param locale
	 * @throws Exception
	 */
	public void validateCreds (EMConnection reposConn, 
			EMCredentialReference credsRef, 
			String targetName,
			String targetType,
			Locale locale) 
	throws Exception {
		
		ArrayList params = DBVerifyRemoteOp.verifyCredentials (reposConn,credsRef,targetName,targetType,locale);
		// The third element of the verification result holds the error text. Non-blank text is
		// thrown as a plain Exception; otherwise the method returns quietly.
		String errMsg = (String) params.get(2);
		if (errMsg != null && errMsg.trim().length() > 0) {
			throw new Exception(errMsg);
		}
	}
	
	/**
	 * Return Array of String objects. First object contains the 
	 * ORACLE_DB_NAME and second contains DB_DOMAIN
	 * 
	 * @param globalDBName
	 * @return
	 */
	public String[] getDBNameFromGlobalName(String globalDBName) {
	 
		String dbName;
		String domainName;
		
		// Splits at the first dot, so sales.region.corp gives sales and region.corp. A name
		// without a dot, or one that starts with a dot, is kept whole as the name with an empty
		// domain.
		int datIndex = globalDBName.indexOf('.');
		
		if(datIndex > 0){
			dbName = globalDBName.substring(0, datIndex);
			domainName = globalDBName.substring(datIndex + 1);
		} else {
			dbName = globalDBName;
			domainName = "";
		}
		
		String[] names = new String[2];
		names[0] = dbName;
		names[1] = domainName;
		
		return names;
	}

}
