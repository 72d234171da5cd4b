/*
 * Manages media-server hosts through the backup command-line tool at obCLIPath. Each public
 * operation builds a command string: the tool path, --gui, --user with the escaped user name, then
 * a verb joined to "host" (such as mkhost or lshost). It runs that string with runObCommand and
 * passes the result list to handleRemoteOpError when the first element is not "0", or to
 * handleOBError otherwise. getSelectedMediaservers fills the cached MediaserverItem array on first
 * use by parsing the long listing from getObMS, and asks a DeviceObject for each server's PD
 * value. setMediaserverItemSelection marks entries in that same cache, so the cache must be built
 * before it is called.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.ob.ObUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

public class MediaserverObject extends ObObject
{

    private HALogger m_logger;
    /**
     * Cached parse result: null until the first getSelectedMediaservers call, and kept afterwards
     * even when empty.
     */
    private MediaserverItem m_mediaservers[];
    /**
     * Rebuilt as a new list on every getSelectedMediaservers call, so callers never share one list
     * across calls.
     */
    private ArrayList m_availMediaservers;

    private ObUtil obUtil;

    public MediaserverObject(Connection repConn, ResourceBundle obBundle, String target, EMCredentialReference ec, EMCredentialReference osb_ec, String abPath, HALogger logger)
    {
        super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
        m_logger = null;
        m_mediaservers = null;
        m_availMediaservers = null;

        obUtil = new ObUtil();

        // This reference is also handed to the DeviceObject built during parsing.
        m_logger = logger;
    }

    /**
     * Turns "name: value" lines into items. A line with a name, an empty value and no "PNI" starts
     * a new item; the "In service" and "Access mode" lines that follow fill in that item, and all
     * other lines are ignored. For example, "srv1:", "In service: yes", "Access mode: OB",
     * "srv2:", "In service: no" gives two items: srv1 in service with the NATIVE bundle text as
     * access, and srv2 not in service.
     */
    private void initializeMediaservers()
    {
        Vector ahVector = new Vector();
        MediaserverItem item = null;
        ArrayList aOut = null;
        // An empty name adds no host argument, so all media servers are listed; each element is
        // read as one output line.
        aOut = getObMS("");
        String ipd = null;
        DeviceObject device = new DeviceObject(getRepositoryConnection(), obBundle, targetName, getHostCredsRef(), getOsbCredsRef(), getAbPath(), m_logger);

        // Stays 0 until the first header line; after that, each new header pushes the previous
        // item before replacing it.
        int f_in = 0;
        for(int i = 0; i < aOut.size(); i++)
        {
            String sTmp = (String)aOut.get(i);
            if(sTmp == null || sTmp.length() <= 1 || sTmp.indexOf(":") == -1)
                continue;
            // An entry with no ':' is skipped above, so substring always finds the separator.
            String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
            String sValue = sTmp.substring(sTmp.indexOf(":") + 1).trim();
            if(sName == null || sValue == null)
                continue;
            if(sValue.length() == 0 && sName.length() > 0 && sName.indexOf("PNI") == -1)
            {
                if(f_in != 0)
                    ahVector.add(item);
                else
                    f_in = 1;
                item = new MediaserverItem();
                item.setName(sName);
                // getPD is asked for each media server, so every item gets its own ipd value.
                ipd = device.getPD(sName);
                // A null, empty or "0" answer gives PD 0; any other text is kept as the item's
                // alerts and PD becomes 12.
                if(ipd == null || ipd.length() == 0 || ipd.equals("0"))
                {
                    item.setPD(0);
                } else
                {
                    item.setMSAlerts(ipd);
                    item.setPD(12);
                }
                continue;
            }
            if(sName.equals("In service"))
            {
                if(sValue.equals("yes"))
                {
                    item.setStatus("In service");
                    continue;
                }
                item.setStatus("Not in service");
                continue;
            }
            if(sName.equals("Access mode"))
            {
                // The value "OB" is shown as the localized NATIVE string; any other mode is stored
                // as written.
                if(sValue.equals("OB"))
                    item.setAccessmethod(obBundle.getString("NATIVE"));
                else
                    item.setAccessmethod(sValue);
            }
        }

        // The last item has no later header to push it, so it is added here.
        if(f_in != 0)
            ahVector.add(item);
        // With no header lines this is a zero-length array rather than null, so later calls do not
        // parse again.
        m_mediaservers = new MediaserverItem[ahVector.size()];
        ahVector.copyInto(m_mediaservers);
    }

    /**
     * Edits the host when oldEvent is "editMediaserver" and creates it otherwise. Most options are
     * appended only when their value is non-null and non-empty, and the host name always goes
     * last.
     */
    public ArrayList createMS(String oldEvent, String ms, String ip, String accessMode, String authType, String ndmpUser, String passOpt,
    		                  String ndmpPass, String protoVer, String ndmpBackupType, String ndmpPort, String suppressComm, String status,
    		                  ArrayList addVars, ArrayList removeVars)
    {
        String suppressC = "";

        // Any non-null value, even an empty one, adds --nocomm; otherwise an empty string is
        // appended and leaves only extra spaces.
        if(suppressComm != null)
            suppressC = "--nocomm";

        StringBuffer obCommand = new StringBuffer(obCLIPath);

        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");

        if(oldEvent != null && oldEvent.equals("editMediaserver"))
            obCommand.append("ch");
        else
            obCommand.append("mk");

        obCommand.append("host");
        obCommand.append(" ");
        obCommand.append(suppressC);
        obCommand.append(" ");
        obCommand.append("--roles");
        obCommand.append(" ");
        obCommand.append("mediaserver");
        obCommand.append(" ");
        obCommand.append("--access");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(accessMode));
        obCommand.append(" ");

        if(ip != null && ip.length() > 0)
        {
            obCommand.append("--ip");
            obCommand.append(" ");
            obCommand.append(escapeShellArg(ip));
            obCommand.append(" ");
        }

        // "default" asks for the default NDMP password. "text" sends the password on stdin and
        // adds --queryndmppass unless the value is "(set)" or contains "default".
        if(passOpt != null && passOpt.equals("default"))
        {
            obCommand.append("--dftndmppass");
            obCommand.append(" ");
        } else
        if(passOpt != null && passOpt.equals("text"))
        {
            setStdinPassword(ndmpPass);
            if(!ndmpPass.equals("(set)") && ndmpPass.indexOf("default") == -1)
            {
                obCommand.append("--queryndmppass");
                obCommand.append(" ");
            }
        }

        if(ndmpBackupType != null && ndmpBackupType.length() > 0)
        {
            obCommand.append("--ndmpbackuptype");
            obCommand.append(" ");
            obCommand.append(escapeShellArg(ndmpBackupType));
            obCommand.append(" ");
        }

        if(ndmpPort != null && ndmpPort.length() > 0)
        {
            obCommand.append("--ndmpport");
            obCommand.append(" ");
            obCommand.append(escapeShellArg(ndmpPort));
            obCommand.append(" ");
        }

        // The value "default" is sent as an empty quoted argument; any other value is escaped and
        // passed as given.
        if(authType != null && authType.length() > 0 && authType.equals("default"))
        {
            obCommand.append("--ndmpauth");
            obCommand.append(" \"\" ");
        } else
        if(authType != null && authType.length() > 0)
        {
            obCommand.append("--ndmpauth");
            obCommand.append(" ");
            obCommand.append(escapeShellArg(authType));
            obCommand.append(" ");
        }

        if(ndmpUser != null && ndmpUser.length() > 0)
        {
            obCommand.append("--ndmpuser");
            obCommand.append(" ");
            obCommand.append(escapeShellArg(ndmpUser));
            obCommand.append(" ");
        }

        // Only "is" marks the host in service; null or any other value sends --notinservice.
        if(status != null && status.equals("is"))
        {
            obCommand.append("--inservice");
            obCommand.append(" ");
        } else
        {
            obCommand.append("--notinservice");
            obCommand.append(" ");
        }

        // Version "1" is sent as an empty quoted argument, in the same way as the "default" auth
        // type.
        if(protoVer != null && protoVer.length() > 0 && protoVer.equals("1"))
        {
            obCommand.append("--ndmppver");
            obCommand.append(" \"\" ");
        } else
        if(protoVer != null && protoVer.length() > 0)
        {
            obCommand.append("--ndmppver");
            obCommand.append(" ");
            obCommand.append(escapeShellArg(protoVer));
            obCommand.append(" ");
        }

        obCommand.append(" ");
        // The media-server name is the positional operand, so it must come after every option.
        obCommand.append(escapeShellArg(ms));
        obCommand.append(" ");

        ArrayList results = runObCommand(obCommand.toString());
        String errorCode;
        // The first element of the tool's result list holds its exit code as text.
        errorCode = (String)results.get(0);

        if(!errorCode.equals("0"))
            return handleRemoteOpError(results);
        else
            return handleOBError(results);
    }

    /**
     * Pings or updates one host. An action outside the four named ones appends no verb, so the
     * command starts with the bare word "host".
     */
    public ArrayList msActions(String action, String ms)
    {
        StringBuffer obCommand = new StringBuffer(obCLIPath);

        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");

        if(action.equals("pingHost") || action.equals("pingClient"))
            obCommand.append("ping");
        else
        if(action.equals("updateHost") || action.equals("updateClient"))
            obCommand.append("update");

        obCommand.append("host");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(ms));
        obCommand.append(" ");

        ArrayList results = runObCommand(obCommand.toString());
        String errorCode = (String)results.get(0);
        // On success the raw results are returned, and the value from handleOBError is not used.
        if(!errorCode.equals("0"))
            return handleRemoteOpError(results);
        else
            handleOBError(results);


        return results;
    }

    /**
     * Removes the named host or hosts. listMS is escaped as one argument, and --nq and --nocomm
     * are always sent.
     */
    public ArrayList removeMS(String listMS)
    {
        String suppressC = "";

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
        obCommand.append(escapeShellArg(listMS));
        obCommand.append(" ");

        ArrayList results = runObCommand(obCommand.toString());
        String errorCode;
        errorCode = (String)results.get(0);

        if(!errorCode.equals("0"))
            return handleRemoteOpError(results);
        else
            handleOBError(results);
        return results;
    }

    /**
     * Lists media servers with --long output; a non-empty ms narrows the listing to that one host.
     */
    public ArrayList getObMS(String ms)
    {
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
        obCommand.append("--roles");
        obCommand.append(" ");
        obCommand.append("mediaserver");
        obCommand.append(" ");

        if(ms != null && ms.length() > 0)
        {
            obCommand.append(" ");
            obCommand.append(escapeShellArg(ms));
            obCommand.append(" ");
        }

        ArrayList results = runObCommand(obCommand.toString());
        String errorCode;
        errorCode = (String)results.get(0);

        if(!errorCode.equals("0"))
            return handleRemoteOpError(results);
        else
            return handleOBError(results);
    }
    
    
    /**
     * Same listing as getObMS but with --short output and no host filter, giving names only.
     */
    public ArrayList getObMSNames()
    {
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
        obCommand.append("--short");
        obCommand.append(" ");
        obCommand.append("--roles");
        obCommand.append(" ");
        obCommand.append("mediaserver");        
        
       
        ArrayList results = runObCommand(obCommand.toString());
        String errorCode;
        errorCode = (String)results.get(0);

        if(!errorCode.equals("0"))
            return handleRemoteOpError(results);
        else
            return handleOBError(results);
    }

    /**
     * Only the cached entry that is the passed item is updated. An empty array is skipped, but a null
     * array throws.
     */
    public void setMediaserverItemSelection(MediaserverItem item, boolean selected)
    {
        for(int i = 0; i < m_mediaservers.length; i++)
        {
            if(m_mediaservers[i] == item)
                m_mediaservers[i].setSelected(selected);
        }
    }

    /**
     * Builds the cache on first call, then copies every cached item into a fresh list in cache
     * order.
     */
    public ArrayList getSelectedMediaservers()
    {
        if(m_mediaservers == null)
            initializeMediaservers();
        m_availMediaservers = new ArrayList();
        m_availMediaservers.clear();
        if(m_mediaservers != null)
        {
            for(int i = 0; i < m_mediaservers.length; i++)
                m_availMediaservers.add(m_mediaservers[i]);

        }
        return m_availMediaservers;
    }
}
