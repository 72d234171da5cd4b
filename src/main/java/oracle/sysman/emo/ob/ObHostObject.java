/*
 * Builds command lines for the host commands of the tool at obCLIPath, runs them with the
 * inherited runObCommand, and turns the long host listing into ObHostItem objects. Each command
 * follows one pattern: the first element of the output is an exit code, "0" means success, and any
 * other value hands the output to handleRemoteOpError for the return value. Beside the tool, the
 * code keeps the repository table MGMT_OB_ADMIN_CLIENT_DB, which links each tool host name to an
 * EM host target under the admin target named by getTargetName(). createHost and removeHost change
 * that table only after their command succeeds and getErrors() is empty. A map from IP address to
 * EM host name is built lazily the first time a name lookup fails, then kept for the life of the
 * object.
 */
package oracle.sysman.emo.ob;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.EmoJDBCUtil;

/**
 * Relies on the inherited fields obCLIPath, obUsername, repConn and obBundle, and on the inherited
 * helpers escapeShellArg, runObCommand, handleOBError, handleRemoteOpError, setStdinPassword and
 * addWarning. Repository failures are logged through m_logger and not thrown, so callers see an
 * empty or partial result rather than an exception.
 */
public class ObHostObject extends ObObject
{   
/**
 * Logger given to the constructor; every SQLException and lookup failure in this class is written
 * here and then swallowed.
 */
private HALogger m_logger   =   null;
    /**
     * Built with the same arguments as this object; its only use here is to supply the EM host
     * list for the IP address map.
     */
    private TargetObject m_objTarget    =   null;
    /**
     * EM host list, fetched once on the first IP lookup and never refreshed by this class.
     */
    private ArrayList m_listTargets =   null;
    /**
     * Maps an IP address string to the EM host target name that resolves to it; stays null until
     * createObHostEMHostMapping needs it, and when two hosts share an address the host read later
     * wins.
     */
    private HashMap m_mapTargetIP   =   null;

    /**
     * Passes every argument to the superclass and builds a TargetObject from the same values, so
     * both objects work against the same repository connection and target.
     */
    public ObHostObject(
        Connection repConn,
        ResourceBundle obBundle,
        String target,
        EMCredentialReference ec,
        EMCredentialReference osb_ec,
        String abPath,
        HALogger logger)
    {
        super(repConn, obBundle, target, ec, osb_ec, abPath, logger);

        m_logger = logger;
        setAbPath(abPath);

        m_objTarget =   new TargetObject(repConn, obBundle, target, ec, osb_ec, abPath, logger);
    }

    /**
     * Returns exactly what getObHostShort returns; no filtering against the mapping table is done
     * here.
     */
    public ArrayList getUnmappedHosts()
    {
        return getObHostShort();
    }
    /**
     * Runs "lshost --short" as the configured user and returns the lines of the checked output. On
     * a non-zero exit code the list from handleRemoteOpError is returned instead.
     */
    public ArrayList getObHostShort()
    {
        ArrayList results = new ArrayList();
        ArrayList commandOutput = null;
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        
        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));        
        obCommand.append(" ");
        obCommand.append("ls");
        // "ls" and "host" are appended with no space between them, so the tool receives the single
        // word "lshost"; the same pattern makes mkhost, chhost and rmhost below.
        obCommand.append("host");
        obCommand.append(" ");
        obCommand.append("--short");
        obCommand.append(" ");
        commandOutput = runObCommand(obCommand.toString());
        // Index 0 of runObCommand's output holds the exit code as a string; any value other than
        // "0" counts as failure.
        String errorCode = (String)commandOutput.get(0);
        if(!errorCode.equals("0"))
            {
            // failed
            return handleRemoteOpError(commandOutput);
            }
            // Only the list returned by handleOBError is scanned from here on.
            commandOutput = handleOBError(commandOutput);
            for(int i=0;i <commandOutput.size();i++)
                {
                 String sTmp = (String)commandOutput.get(i);
                 // Only lines longer than one character are kept: "" and "x" are dropped, "ab" is
                 // kept, and a one-character line such as a leftover "0" code would be dropped
                 // too.
                 if(sTmp!=null&& sTmp.length() >1)
                 results.add(sTmp);
                }
            return results;
            }

    /**
     * Lists every host with no host name, role or access filter.
     */
    public ArrayList getObHosts()
    {
        return getObHosts(null, null);
    }
    
    public ArrayList getObHosts(String hostname)
    {
        return getObHosts(hostname, null);
    }
    
    /**
     * Lists the hosts that have any of the given roles; a null or empty array applies no role
     * filter.
     */
    public ArrayList getObHosts(String roles[])
    {
        return getObHosts(null, roles);
    }

    public ArrayList getObHosts(
        String  hostname,
        String  roles[])
    {
        return getObHosts(hostname, roles, null);
    }
    
    /**
     * Runs "lshost --long", optionally narrowed by roles and a host name, and parses the output
     * into ObHostItem objects. The access filter is applied after parsing, against the lower-cased
     * access mode of each host, so "ob" matches a host whose access mode was listed as "OB". A
     * null access keeps every host.
     */
    public ArrayList getObHosts(
        String  hostname,
        String  roles[],
        String  access)
    {
        ArrayList results;        
                
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        
        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));        
        obCommand.append(" ");
        obCommand.append("ls");
        obCommand.append("host");
        obCommand.append(" ");
        obCommand.append("--long");
        obCommand.append(" ");
        
        // Roles are joined with commas into one escaped argument, so {"client","mediaserver"}
        // becomes the single argument client,mediaserver.
        if(roles!=null && roles.length>0)
        {
            obCommand.append("--roles");
            obCommand.append(" ");
            String strRoles = "";                        
            for(int i=0;i<roles.length;i++)
            {
                // The first role adds no comma because strRoles is still empty at that point; each
                // later role is prefixed with one.
                strRoles += (strRoles.length()==0?"":",") + roles[i];
            }            
            obCommand.append(escapeShellArg(strRoles));
            obCommand.append(" ");
        }
        
        // The host name, when given, is the last argument; a null or empty name lists all hosts.
        if (hostname != null && hostname.length() > 0)
        obCommand.append(escapeShellArg(hostname));
        
        results = runObCommand(obCommand.toString());
        
        String errorCode = (String)results.get(0);

        if(!errorCode.equals("0"))
        {
            // failed
            return handleRemoteOpError(results);
        }
        
        // parseResults runs on the list returned by handleOBError, not on the raw output.
        return parseResults(handleOBError(results), access);        
    }

    /**
     * Builds and runs chhost when oldEvent is "edit" and mkhost for any other value, with the host
     * name as the last argument. Secrets are handed to setStdinPassword and only a query flag goes
     * on the command line. If the command succeeds with no recorded errors and the item has an EM
     * host, the repository mapping is rebuilt.
     */
    public ArrayList createHost(
        String oldEvent,
        ObHostItem  objHost)
    {
        boolean applySecurityAttribs = true;            
        StringBuffer obCommand = new StringBuffer(obCLIPath);
          
        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");
        if(oldEvent!=null&&oldEvent.equals("edit"))
           obCommand.append("ch");
        else                
        obCommand.append("mk");
        obCommand.append("host");
        obCommand.append(" ");
        obCommand.append("--access");
        obCommand.append(" ");
        // The access mode is sent in lower case, whatever case the item holds.
        obCommand.append(escapeShellArg(objHost.getAccess().toLowerCase()));
        obCommand.append(" ");
        
        // If status is In service
        if (objHost.getStatus().equals("is"))
        obCommand.append("--inservice");
        else obCommand.append("--notinservice");
        obCommand.append(" ");

        // Roles
        obCommand.append("--roles");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(objHost.getRoles()));
        obCommand.append(" ");
        
        // IP name
        obCommand.append("--ip");
        obCommand.append(" ");
        // --ip always gets a value: the escaped IP names when present, or an empty quoted
        // argument.
        if ((objHost.getIpnames() != null) && (objHost.getIpnames().length() > 0))
        {
            obCommand.append(escapeShellArg(objHost.getIpnames()));
        }
        else
        {
            obCommand.append("\"\"");
        }
        obCommand.append(" ");
        
        // Nocomm
        if (objHost.isSuppressCommunication())
        {
            obCommand.append("--nocomm");
            obCommand.append(" ");
        }
        
        // TCP/IP buffer size and RDS options are sent only when the access mode is exactly "ob".
        if (objHost.getAccess().equals("ob"))
        {
            // Tcpip buf size
            if (objHost.getTcpipBufferSize() != null && objHost.getTcpipBufferSize().length() > 0)
            {
                obCommand.append("--tcpipbufsize");
                obCommand.append(" ");
                obCommand.append(escapeShellArg(objHost.getTcpipBufferSize()));
                obCommand.append(" ");
            }
        
            // Disable Rds
            if (objHost.getDisableRDS() != null && objHost.getDisableRDS().length() > 0)
            {
                obCommand.append("--disablerds");
                obCommand.append(" ");
                obCommand.append(escapeShellArg(objHost.getDisableRDS()));
                obCommand.append(" ");
            }
        }
        
        // Certkeysize is only applicable to "add" event
        if ((oldEvent.equals("add")) && (objHost.getCertificateKeySize() != null) && (objHost.getCertificateKeySize().length() > 0))
        {
            obCommand.append("--certkeysize");
            obCommand.append(" ");
            obCommand.append(escapeShellArg(objHost.getCertificateKeySize()));
            obCommand.append(" ");
        }

        // Security options go out on add, or on edit when communication is not suppressed. Traces:
        // add with --nocomm gives true; edit with --nocomm gives false; edit without --nocomm
        // gives true.
        applySecurityAttribs =  oldEvent.equals("add") || !objHost.isSuppressCommunication();
        
        // An algorithm of "default" is left off so the tool keeps its own choice.
        if ((objHost.getEncAlgo() != null) && (objHost.getEncAlgo().length() > 0) && !objHost.getEncAlgo().equals("default") && applySecurityAttribs)
        {
            obCommand.append("--algorithm");
            obCommand.append(" ");
            obCommand.append(escapeShellArg(objHost.getEncAlgo()));
            obCommand.append(" ");
        }

        if ((objHost.getEncPolicy() != null) && (objHost.getEncPolicy().length() > 0) && applySecurityAttribs)
        {
            obCommand.append("--encryption");
            obCommand.append(" ");
            obCommand.append(escapeShellArg(objHost.getEncPolicy()));
            obCommand.append(" ");
        }

        if ((objHost.getEncKeyRegenFreq() != null) && (objHost.getEncKeyRegenFreq().length() > 0) && applySecurityAttribs)
        {
            obCommand.append("--rekeyfreq");
            obCommand.append(" ");
            obCommand.append(escapeShellArg(objHost.getEncKeyRegenFreq()));
            obCommand.append(" ");
        }

        if ((objHost.getEncKeyType() != null) && (objHost.getEncKeyType().length() > 0) && applySecurityAttribs)
        {
            obCommand.append("--keytype");
            obCommand.append(" ");
            obCommand.append(escapeShellArg(objHost.getEncKeyType()));
            obCommand.append(" ");
        }

        // The passphrase is passed through setStdinPassword and only --querypassphrase is added,
        // so the secret never appears in the command string. It is used only when the key type is
        // "passphrase" and a non-empty passphrase is set.
        if ((objHost.getEncKeyType() != null) && objHost.getEncKeyType().equals("passphrase") && (objHost.getPassPhrase() != null)
                && (objHost.getPassPhrase().length() > 0) && applySecurityAttribs)
        {
            setStdinPassword(objHost.getPassPhrase());
            obCommand.append("--querypassphrase");
            obCommand.append(" ");
         }

        // For NDMP access every NDMP option is always sent, with an empty quoted argument when the
        // item's value is unset or "default", so an edit sends every one of them whether or not
        // the item sets it.
        if (objHost.getAccess().equals("ndmp"))
        {
            obCommand.append("--ndmpauth");
            obCommand.append(" ");
            if ((objHost.getNdmpAuthType() != null) && objHost.getNdmpAuthType().length() > 0 && !objHost.getNdmpAuthType().equals("default"))
            {
                obCommand.append(escapeShellArg(objHost.getNdmpAuthType()));
            }
            else
            {
                obCommand.append("\"\"");
            }
            obCommand.append(" ");

            obCommand.append("--ndmpuser");
            obCommand.append(" ");
            if ((objHost.getNdmpUserName() != null) && (objHost.getNdmpUserName().length() > 0))
            {
                obCommand.append(escapeShellArg(objHost.getNdmpUserName()));
            }
            else
            {
                obCommand.append("\"\"");
            }
            obCommand.append(" ");

            // Password choice: "default" gives --dftndmppass; "inull" gives --ndmppass with an
            // empty argument; "passphrase" with a non-empty password sends it through stdin with
            // --queryndmppass; any other case adds no password option.
            if ((objHost.getNdmpPassOpt() != null) && objHost.getNdmpPassOpt().equals("default"))
            {
                obCommand.append("--dftndmppass");
            }
            else if ((objHost.getNdmpPassOpt() != null) && objHost.getNdmpPassOpt().equals("inull"))
            {
                obCommand.append("--ndmppass");
                obCommand.append(" ");
                obCommand.append("\"\"");
            }
            else if ((objHost.getNdmpPassOpt() != null) && objHost.getNdmpPassOpt().equals("passphrase") && (objHost.getNdmpPassword() != null)
                    && (objHost.getNdmpPassword().length() > 0))
            {
                setStdinPassword(objHost.getNdmpPassword());
                obCommand.append("--queryndmppass");
                obCommand.append(" ");
            }
            obCommand.append(" ");

            obCommand.append("--ndmpport");
            obCommand.append(" ");
            if ((objHost.getNdmpPort() != null) && (objHost.getNdmpPort().length() > 0))
            {
                obCommand.append(escapeShellArg(objHost.getNdmpPort()));
            }
            else
            {
                obCommand.append("\"\"");
            }
            obCommand.append(" ");

            obCommand.append("--ndmppver");
            obCommand.append(" ");
            // A protocol version of "default" or "1" is sent as an empty argument, just like an
            // unset one.
            if ((objHost.getNdmpProtocolVersion() != null) && (objHost.getNdmpProtocolVersion().length() > 0) && !objHost.getNdmpProtocolVersion().equals("default") && !objHost.getNdmpProtocolVersion().equals("1"))
            {
                obCommand.append(escapeShellArg(objHost.getNdmpProtocolVersion()));
            }
            else
            {
                obCommand.append("\"\"");
            }
            obCommand.append(" ");

            obCommand.append("--ndmpbackuptype");
            obCommand.append(" ");
            if ((objHost.getNdmpBackupType() != null) && (objHost.getNdmpBackupType().length() > 0))
            {
                obCommand.append(escapeShellArg(objHost.getNdmpBackupType()));
            }
            else
            {
                obCommand.append("\"\"");
            }
            obCommand.append(" ");

            // With no backup variables a single --backupev with an empty argument is sent.
            if (objHost.getBackupEnvVar().size() == 0)
            {
                obCommand.append("--backupev");
                obCommand.append(" ");
                obCommand.append("\"\"");
                obCommand.append(" ");
            }

            // Each variable becomes one escaped name=value argument; name TYPE with value dump
            // gives the argument TYPE=dump.
            for (int i = 0; i < objHost.getBackupEnvVar().size(); i++)
            {
                VarsItem objVars = (VarsItem) objHost.getBackupEnvVar().get(i);
                obCommand.append("--backupev");
                obCommand.append(" ");
                String htmp = objVars.getName() + "=" + objVars.getValue();
                obCommand.append(escapeShellArg(htmp));
                obCommand.append(" ");
            }

            // Restore variables follow the same rule: one empty --restoreev when the list is
            // empty, otherwise one name=value argument per variable.
            if (objHost.getRestoreEnvVar().size() == 0)
            {
                obCommand.append("--restoreev");
                obCommand.append(" ");
                obCommand.append("\"\"");
                obCommand.append(" ");
            }

            for (int i = 0; i < objHost.getRestoreEnvVar().size(); i++)
            {
                VarsItem objVars = (VarsItem) objHost.getRestoreEnvVar().get(i);
                obCommand.append("--restoreev");
                obCommand.append(" ");
                String htmp = objVars.getName() + "=" + objVars.getValue();
                obCommand.append(escapeShellArg(htmp));
                obCommand.append(" ");
            }
        }
      //Name will be last thing. 
        obCommand.append(" ");
        obCommand.append(escapeShellArg(objHost.getName()));
        obCommand.append(" ");
        
        
        ArrayList results = runObCommand(obCommand.toString());
        String errorCode = (String)results.get(0);

        if(!errorCode.equals("0"))
        {
            // failed
            return handleRemoteOpError(results);
        }
        // The returned list is not used; what matters is the errors handleOBError records, which
        // the getErrors() check below reads.
        handleOBError(results);
        
        // The mapping is touched only when no errors were recorded and the item names an EM host.
        if(getErrors().size()==0 && objHost.getEmHost()!=null)
        {
            createObHostEMHostMapping(objHost);
            // The test compares access against "ob" without regard to case.
            if(objHost.getAccess().equalsIgnoreCase("ob") && !applySecurityAttribs)
                addWarning("Warning", obBundle.getString("WARN_ENCR_OPTIONS_NOT_SAVED"));             
        }
        
        return results;
    }

    /**
     * Links a tool host to an EM host target in MGMT_OB_ADMIN_CLIENT_DB under the admin target.
     * Hosts whose access is NDMP in any case, or that have no EM host, are left alone. The
     * existing row for the host name is removed first, so at most one row per host name is
     * inserted here. The EM target is found by name first and then by IP address; if neither finds
     * one, no row is inserted and the old mapping stays removed.
     */
    public void createObHostEMHostMapping(ObHostItem obHost)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String targetGUID = null;

        if(!obHost.getAccess().equalsIgnoreCase("NDMP"))
        {
            if(obHost.getEmHost()!=null)
            {
                removeObHostEMHostMapping(obHost.getName());                
                StringBuffer searchFor = new StringBuffer("");                
                String searchHosts[] = null;

                // Candidate names are tried in this order: EM host, IP names, then the host name
                // itself.
                if(obHost.getEmHost()!=null&&obHost.getEmHost().length()>0)
                {
                    searchFor.append(obHost.getEmHost());
                }                
                if(obHost.getIpnames()!=null && obHost.getIpnames().length()>0)
                {
                    searchFor.append(",");
                    searchFor.append(obHost.getIpnames());
                }
                
                // Example: EM host "h1", IP names "a,b" and name "n" give "h1,a,b,n". With an
                // empty EM host and IP names "a" the text is ",a,n", which splits into "", "a" and
                // "n".
                if(searchFor.toString().length()>0)
                    searchFor.append(",");
                
                searchFor.append(obHost.getName());
       
                searchHosts = searchFor.toString().split(",");

                try
                {
                    // One prepared statement is reused for every candidate; the first name that
                    // matches a target stops the search.
                    stmt = repConn.prepareStatement("select target_GUID from mgmt_targets where target_name=?");    
                    for(int i=0; i<searchHosts.length; i++)
                    {
                        stmt.setString(1, searchHosts[i]);
                        rs = stmt.executeQuery();
                        if (rs.next()==true)
                        {
                            targetGUID  =   rs.getString(1);
                            break;
                        }
                        // When a row is found the loop breaks before this close, so the last
                        // result set is closed with the statement in the finally block.
                        rs.close();
                    }
                }
                  catch (SQLException e)
                  {
                      m_logger.error("ObHostObject.createObHostEMHostMapping(): SQLException: " + e);

                }
                  finally
                  {
                      EmoJDBCUtil.close(stmt, rs);
                  }

                // No target found by name: match the host's IP addresses against the EM hosts
                if(targetGUID==null)
                {
                    try
                    {
                        InetAddress[] arrAddress = InetAddress.getAllByName(obHost.getName());
                        String targetname   =   null;

                        for(int i=0;i<arrAddress.length;i++)
                        {
                            String ipaddress = arrAddress[i].getHostAddress();
                            m_logger.error("ObHostObject.createObHostEMHostMapping():found ipaddress:"+ipaddress);

                            // The map is built only on the first miss and then reused by every
                            // later call on this object.
                            if(m_mapTargetIP==null)
                                fetchIPAddressOfEMHosts();

                            targetname	=	(String) m_mapTargetIP.get(ipaddress);
                            
                            if(targetname!=null)
                                break;
                        }

                        // The matched EM host name is turned into its target GUID with the same
                        // query used by the name search.
                        if(targetname!=null)
                        {
                            try
                            {
                                stmt = repConn.prepareStatement("select target_GUID from mgmt_targets where target_name=?");    

                                stmt.setString(1, targetname);

                                rs = stmt.executeQuery();

                                if (rs.next()==true)
                                {
                                    targetGUID  =   rs.getString(1);
                                }
                            }
                              catch (SQLException e)
                              {
                                  m_logger.error("ObHostObject.createObHostEMHostMapping(): SQLException: " + e);
                            }
                              finally
                              {
                                  EmoJDBCUtil.close(stmt, rs);

                              }
                        }
                    }
                    catch(Exception e)
                    {
                        m_logger.error("ObHostObject.createObHostEMHostMapping(): Exception: " + e);
                    }
                }

                // The admin target GUID is looked up by getTargetName() and the row is inserted
                // with both GUIDs converted by HEXTORAW from the hex strings read back from
                // mgmt_targets.
                if(targetGUID!=null)
                {
                    try
                    {
                        String adminTargetGuid = null;

                        stmt = repConn.prepareStatement("select target_GUID from mgmt_targets where target_name=?");    

                        stmt.setString(1, getTargetName());

                        rs = stmt.executeQuery();

                        if (rs.next()==true)
                        {
                            adminTargetGuid = rs.getString(1);
                        } 
                        
                        // The first statement and result set are closed before the variables are
                        // reassigned, so the finally block only has to close the insert statement.
                        EmoJDBCUtil.close(stmt, rs);

                        stmt = repConn.prepareStatement("INSERT INTO MGMT_OB_ADMIN_CLIENT_DB (OB_ADMIN_TARGET_GUID, OB_CLIENT_HOST, OB_TARGET_GUID) values (HEXTORAW(?),?,HEXTORAW(?))");

                        stmt.setString(1, adminTargetGuid);
                        stmt.setString(2, obHost.getName());
                        stmt.setString(3, targetGUID);

                        stmt.execute();
                    }
                    catch (SQLException e)
                    {
                        m_logger.error("ObHostObject.createObHostEMHostMapping(): SQLException: " + e);
                    }
                    catch (Exception e)
                    {
                    m_logger.error("ObHostObject.createObHostEMHostMapping(): Exception: " + e);
                    }
                    finally
                    {
                        EmoJDBCUtil.close(stmt, rs);
                    }
                }
            }
        }
    }

    /**
     * Resolves every EM host target name and records each of its addresses against that name. A
     * host that fails to resolve is logged and skipped, so the map can be partial. The map is
     * created anew on each call, but the host list is fetched only once.
     */
    private void fetchIPAddressOfEMHosts()
    {
        if(m_listTargets==null)
          m_listTargets =   m_objTarget.getHostList(repConn);
                    
        m_mapTargetIP   =   new HashMap();
        
            for(int i=0;i<m_listTargets.size();i++)
            {
                TargetItem objHost  =   (TargetItem)m_listTargets.get(i);
                
                try
                {
                    // A host with several addresses adds one entry per address, all pointing to
                    // the same target name.
                    InetAddress[] arrInetAddress    =   InetAddress.getAllByName(objHost.getTarget());
                                                                
                    for(int j=0;j<arrInetAddress.length;j++)
                    {
                        String ipaddress = arrInetAddress[j].getHostAddress();
                        m_logger.debug("ObHostObject.fetchIPAddressOfEMHosts():found ipaddress:"+ipaddress+"for host "+objHost.getTarget());
                        m_mapTargetIP.put(ipaddress,objHost.getTarget());
                    }             
                }
                catch(Exception e)
                {
                    m_logger.error("ObHostObject.fetchIPAddressOfEMHosts(): Exception: " + e);
                }                                                  
            }                            
    }

    /**
     * Runs "rmhost --nq --nocomm" for the host and, once that succeeds with no recorded errors,
     * deletes its mapping row.
     */
    public ArrayList removeHost(String hostname)
    {
        String suppressC    =   "";
        StringBuffer obCommand = new StringBuffer(obCLIPath);

        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");
        obCommand.append("rm");
        obCommand.append("host");
        obCommand.append(" ");
        obCommand.append("--nq");
        obCommand.append(" ");

        obCommand.append("--nocomm");
        obCommand.append(" ");

        obCommand.append(escapeShellArg(hostname));
        obCommand.append(" ");                
        ArrayList results = runObCommand(obCommand.toString());
        String errorCode = (String)results.get(0);
        if(!errorCode.equals("0"))
        {
            // failed
            return handleRemoteOpError(results);
        }
        // The returned list is not used; the getErrors() check below reads what handleOBError
        // recorded.
        handleOBError(results);
        if(getErrors().size()==0)
        {
            removeObHostEMHostMapping(hostname);
        }    
        return results;
    }

    /**
     * Deletes the mapping rows for the given host name under the admin target named by
     * getTargetName(). A SQLException is logged and the rows are left in place.
     */
    public void removeObHostEMHostMapping(String obHostName)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            String adminTargetGuid = null;

            stmt = repConn.prepareStatement("select target_GUID from mgmt_targets where target_name=?");    

            stmt.setString(1, getTargetName());

            rs = stmt.executeQuery();

            if (rs.next()==true)
            {
                adminTargetGuid = rs.getString(1);
            }

            // Closed before stmt is reassigned so the select's statement and result set are not
            // left open.
            EmoJDBCUtil.close(stmt, rs);

            stmt = repConn.prepareStatement("DELETE FROM MGMT_OB_ADMIN_CLIENT_DB WHERE OB_CLIENT_HOST = ? and OB_ADMIN_TARGET_GUID = HEXTORAW(?)");

            stmt.setString(1, obHostName);
            stmt.setString(2, adminTargetGuid);

            stmt.execute();
        }
        catch (SQLException e)
        {
            m_logger.error("ObHostObject.removeObHostEMHostMapping(): SQLException: " + e);
        }
        finally
        {
            EmoJDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Parses the long listing, one "Name: value" line at a time. A line whose name is not
     * "Clients" and whose value is empty starts a new host named by the text before the colon; the
     * following lines fill in that host. When the next host starts, or the input ends, the
     * previous host gets its EM host from the mapping table and is kept only if it passes the
     * access filter. Values of "[none]" are skipped, so the item keeps its defaults.
     */
    private ArrayList parseResults(
        ArrayList   results,                                
        String      access)
    {
        ArrayList listHostItems    =   new ArrayList();
        ObHostItem objHostItem = null;

        // The mapping is read once per parse and keyed by tool host name.
        HashMap mapping = getEMHostClientHostMapping();

        for (int index = 0; index < results.size(); index++)
        {
            String sTmp = (String) results.get(index);
            if (sTmp != null && sTmp.length() > 0 && sTmp.indexOf(":") != -1)
            {
                // Lines with no colon are skipped by the check above, so indexOf always finds
                // the separator here.
                String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
                String sValue = sTmp.substring(sTmp.indexOf(":")+1).trim();

                if (sName.equals("Access mode") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    // Stored in lower case so the access filter in getObHosts and later
                    // comparisons with "ob" and "ndmp" see one form.
                    objHostItem.setAccess(sValue.toLowerCase());
                }
                else if (sName.equals("IP names") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    // Spaces become commas, so "a b" is stored as "a,b", the same comma-separated
                    // form createHost passes to --ip.
                    sValue = sValue.replace(' ', ',');

                    objHostItem.setIpnames(sValue);
                }
                else if (sName.equals("Algorithm") && !sValue.equals("[none]") && (sValue.length() > 0))
                { 
                    objHostItem.setEncAlgo(sValue);
                }
                else if (sName.equals("Encryption policy") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    objHostItem.setEncPolicy(sValue);
                }
                else if (sName.equals("Rekey frequency") && !sValue.equals("[none]") && (sValue.length() > 0))
                {

                               
                // Traces: any value containing "system default" becomes "systemdefault"; "30 days"
                // becomes "30day", "2 weeks" becomes "2wks", "6 months" becomes "6mon", "1 year"
                // becomes "1yrs". An unknown unit such as "5 hours" leaves only "5", and a value
                // without a space is kept as it is.
                if(sValue.indexOf("system default")!=-1)
                {
                    sValue  =   "systemdefault";    
                }
                else if (sValue.indexOf(' ')!=-1)
                    {
                                    int indexSpace =  sValue.indexOf(' ');
                                    String number = sValue.substring(0,indexSpace);
                                    String unit = sValue.substring(indexSpace+1);
                                    String unitShort = "";
                                    
                                    if (unit.startsWith("day"))
                                    {
                                                    unitShort = "day";
                                    }
                                    else if (unit.startsWith("week"))
                                    {
                                                    unitShort = "wks";
                                    }
                                    else if (unit.startsWith("month"))
                                    {
                                                    unitShort = "mon";
                                    }
                                    else if (unit.startsWith("year"))
                                    {
                                                    unitShort = "yrs";
                                    }

                                    sValue = number + unitShort;
                    }
                                
                    objHostItem.setEncKeyRegenFreq(sValue);
                    
                }
                else if (sName.equals("Key type") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    objHostItem.setEncKeyType(sValue);
                }
                else if (sName.equals("In service") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    // "yes" maps to "is", the status createHost turns into --inservice; any other
                    // value maps to "nis".
                    if(sValue.equals("yes"))
                        objHostItem.setStatus("is");
                    else
                        objHostItem.setStatus("nis");
                }
                else if (sName.equals("Roles") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    objHostItem.setRoles(sValue);
                 }
                else if (sName.equals("Disable RDS") && !sValue.equals("not set (system default)") && (sValue.length() > 0))
                {
                    objHostItem.setDisableRDS(sValue);
                 }
                else if (sName.equals("Certificate key size") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    objHostItem.setCertificateKeySize(sValue);
                }
                else if (sName.equals("TCP/IP buffer size") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    // The size is stored only if it parses as an int; a value such as "64k" is
                    // silently dropped.
                    try
                    {
                        Integer.parseInt(sValue);
                        objHostItem.setTcpipBufferSize(sValue);
                     
                    } 
                    catch (Exception exc) {}
                }
                else if (sName.equals("NDMP port") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    if (!sValue.equals("(default)"))
                    {
                        objHostItem.setNdmpPort(sValue);
                    }
                }
                else if (sName.equals("NDMP user name") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    if (!sValue.equals("(default)"))
                    {
                        objHostItem.setNdmpUserName(sValue);
                    }
                }
                else if (sName.equals("NDMP password") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    // The password itself is not listed; a value other than "(default)" only
                    // switches the item to using a given password.
                    if (!sValue.equals("(default)"))
                    {
                        objHostItem.setUseDefaultPassword(false);
                        objHostItem.setUseGivenPassword(true);
                    }
                }
                else if (sName.equals("NDMP backup type") && !sValue.equals("[none]"))
                {
                    if (!sValue.equals("(default)"))
                    {
                        objHostItem.setNdmpBackupType(sValue);
                    }
               
                }
                else if (sName.equals("NDMP protocol version") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    if (!sValue.equals("(default)"))
                    {
                        objHostItem.setNdmpProtocolVersion(sValue);
                    }
                }
                else if (sName.equals("NDMP authorization type") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    if (!sValue.equals("(default)"))
                    {
                        objHostItem.setNdmpAuthType(sValue);
                    }
                }
                else if (sName.equals("Backup environment") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    // Text before the first "=" is the variable name and the rest is its value,
                    // both trimmed: "TYPE = dump" gives name TYPE and value dump.
                    String varName  =   sValue.substring(0, sValue.indexOf("=")).trim();
                    String varValue  =   sValue.substring(sValue.indexOf("=")+1).trim();
                    VarsItem objVars    =   new VarsItem();
                    
                    objVars.setName(varName);
                    objVars.setValue(varValue);
                    
                    objHostItem.addBackupEnvVar(objVars);
                        }
                else if (sName.equals("Restore environment") && !sValue.equals("[none]") && (sValue.length() > 0))
                {
                    String varName  =   sValue.substring(0, sValue.indexOf("=")).trim();
                    String varValue  =   sValue.substring(sValue.indexOf("=")+1).trim();
                    VarsItem objVars    =   new VarsItem();
                    
                    objVars.setName(varName);
                    objVars.setValue(varValue);

                    objHostItem.addRestoreEnvVar(objVars);
                }
                else if (sName.startsWith("PNI") || sName.equals("Interface"))
                {
                    // ignore network interface entries
                }
                else if (!sName.equals("Clients") && sValue.length() == 0)
                {
                    // A name without a value starts the next host
                    if (objHostItem != null)
                    {
                        // Add EM host from Mapping table
                        String emhost = (String)mapping.get(objHostItem.getName());
                        if (emhost != null)
                        {
                            objHostItem.setEmHost(emhost);
                        }

                        // A host is kept when no access filter is given or when its lower-cased
                        // access mode equals the filter exactly.
                        if(access==null || access.equals(objHostItem.getAccess()))
                        listHostItems.add(objHostItem);
                    }

                    objHostItem = new ObHostItem();
                    objHostItem.setName(sName);
                      
                }
            }

                    
           
        }

        // The last host has no following header to close it, so it is finished here with the same
        // mapping and filter steps.
        if (objHostItem != null)
        {
            // Add EM host from Mapping table
            String emhost = (String)mapping.get(objHostItem.getName());
            if (emhost != null)
            {
                objHostItem.setEmHost(emhost);
            }

            if(access==null || access.equals(objHostItem.getAccess()))
            listHostItems.add(objHostItem);
        }                   
                        
        return listHostItems;
    }

    /**
     * Reverse lookup in the mapping: returns the tool host name whose EM host equals the argument,
     * or null if none does. If several tool hosts map to the same EM host, which one is returned
     * depends on HashMap iteration order.
     */
    public String getObHostForEMHost(String EMHost)
    {
        String ObHost = null;
        HashMap mapping = getEMHostClientHostMapping();

        Set keyset = mapping.keySet();
        Iterator iterator = keyset.iterator();
        while (iterator.hasNext())
        {
            String keyObHost = (String)iterator.next();

            if (EMHost.equals((String)mapping.get(keyObHost)))
            {
                ObHost = keyObHost;

                break;
            }
        }

        return ObHost;
    }

    public HashMap getEMHostClientHostMapping() 
    {
        return getEMHostClientHostMapping(repConn, getTargetName(), m_logger);
    }

    /**
     * Reads every mapping row under the named admin target and joins it with MGMT_TARGETS to get
     * the EM host name for each tool host. The result maps tool host name to EM host name; rows
     * with a null or empty client host are skipped, and a duplicate client host keeps the row read
     * last. On a SQLException the map holds whatever rows were read before the failure.
     */
    public static HashMap getEMHostClientHostMapping(Connection repConnection, String targetName, HALogger logger)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null; 
        HashMap mapping = new HashMap();

        try
        {
            stmt = repConnection.prepareStatement("SELECT HOST_NAME, OB_CLIENT_HOST FROM MGMT_OB_ADMIN_CLIENT_DB, MGMT_TARGETS WHERE OB_TARGET_GUID=TARGET_GUID " +
                                                  "AND OB_ADMIN_TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ?)"); 
            stmt.setString(1, targetName);
            rs = stmt.executeQuery();                           
            while (rs.next())
            {
                String emhost = rs.getString(1);
                String clienthost = rs.getString(2);

                if (clienthost != null && clienthost.length() > 0)
                {
                    mapping.put(clienthost, emhost);
                }
            }
        }
        catch (SQLException e)
        {
            logger.error("ObHostObject.getEMHostClientHostMapping(): SQLException: " + e);
        }
        finally
        {
            EmoJDBCUtil.close(stmt, rs);
        }

        return mapping;
    }


        /**
         * Lists the EM host targets that have no mapping row under this admin target, headed by
         * the localized NOT_SPECIFIED label. The subquery's MGMT_TARGETS join resolves the admin
         * target by name; the outer query keeps only targets of type host.
         */
        public ArrayList getEMHostsUnusedInMapping() 
    {
        PreparedStatement stmt = null;
        ResultSet rs = null; 
        java.util.ArrayList hostList = new java.util.ArrayList();

        // Explicitly add the unspecified option ahead of the selected hosts.
        hostList.add(obBundle.getString("NOT_SPECIFIED"));

        try
        {
            stmt = repConn.prepareStatement("SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = 'host' AND TARGET_GUID " +
                                            "NOT IN (SELECT OB_TARGET_GUID FROM MGMT_OB_ADMIN_CLIENT_DB, MGMT_TARGETS " +
                                            "WHERE OB_ADMIN_TARGET_GUID = TARGET_GUID AND TARGET_NAME = ?)"); 

            stmt.setString(1, getTargetName());

            rs = stmt.executeQuery();                           

            while (rs.next())
            {
                String emhost = rs.getString(1);
                
                hostList.add(emhost);
            }
        }
        catch (SQLException e)
        {
            m_logger.error("ObHostObject.getEMHostsUnusedInMapping(): SQLException: " + e);
        }
        finally
        {
            EmoJDBCUtil.close(stmt, rs);
        }

        return hostList;
    }
    
    /**
     * Lists every EM host target name, headed by the localized NOT_SPECIFIED label. The parameter
     * shadows the inherited repConn field, so the query runs on the connection passed in. On a
     * SQLException the list holds the label and any names read so far.
     */
    public ArrayList getHostList(Connection repConn)
    {
        ArrayList results       =   new ArrayList();
                
        PreparedStatement stmt  =   null;
        ResultSet rs            =   null;
        String name             =   null;
        
        // Explicitly add the unspecified option ahead of the selected hosts.
        results.add(obBundle.getString("NOT_SPECIFIED"));

        try
        {
            stmt = repConn.prepareStatement("select target_name FROM mgmt_targets where target_type = 'host'");

            rs = stmt.executeQuery();
            while (rs.next()==true)
            {
                name = rs.getString(1);
                results.add(name);
            }
        }
        catch (SQLException e)
        {
            m_logger.error("ObHostObject.getHostList() SQLException: " + e);
        }
        finally
        {
            EmoJDBCUtil.close(stmt, rs); 
        }
      
        return results;
    }
}
