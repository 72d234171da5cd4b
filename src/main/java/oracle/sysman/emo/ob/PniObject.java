package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

/**
 * Class <code>PniObject</code>, Permitted Network Interface (PNI) Object.
 *
 * @see PniItem
 *
 */

public class PniObject extends ObObject
{
    /**
     * Class variables
     */

    private HALogger m_logger = null;

    /**
     * Constructor.
     * @param repConn          A database connection to the repository
     * @param obBundle         The resource bundle containing property key/values for OSB
     * @param target           The target name
     * @param ec               A credential object
     * @param osb_ec           An OSB credential object
     */
    public PniObject(Connection             repConn,
                     ResourceBundle         obBundle,
                     String                 target,
                     EMCredentialReference  ec,
                     EMCredentialReference  osb_ec,
                     String                 abPath,
                     HALogger               logger) {

        super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
        setAbPath(abPath);
        m_logger = logger;

    }



    /**
    * Returns the PNI definitions of the given server.
    * @param serverHostName  the Oracle Secure Backup managed server,
    *                        null means any host
    * @return ArrayList of PniItem objects
    */
    public ArrayList getPniDefinitions( String serverHostName ) {

        // The command has the form "<obtool> --gui --user 'name' lspni [host]". "ls" and "pni" are
        // joined into the single word "lspni".
        StringBuffer         obCommand  = new StringBuffer(obCLIPath);

        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");
        obCommand.append("ls");
        obCommand.append("pni");
        obCommand.append(" ");
        if ( serverHostName != null && serverHostName.length() > 0 ) {
            obCommand.append(escapeShellArg(serverHostName));
        }

        ArrayList results = runObCommand(obCommand.toString());

        // Element 0 of the runObCommand results is the status code; "0" means success.
        String errorCode = (String)results.get(0);


        if (! errorCode.equals("0")) {
          return(handleRemoteOpError(results));
        }
        else {
          return(parseResults(handleOBError(results), serverHostName));
        }
   }

    /**
     * Each line with an "interface:" key starts a new PniItem. A following "clients:" line fills
     * in the current item. Values of "[none]" or empty are ignored. A line without ":" is skipped,
     * and a "clients" line before any interface throws NullPointerException.
     */
    private  ArrayList parseResults(ArrayList results, String serverHostName) {

        ArrayList       listPniItems             = new ArrayList();
        PniItem         objPniItem         = null;

        String sTmp = null;
        String sName = null;
        String sValue = null;
        int index;

        for ( index = 0; index < results.size(); index++ ) {
                sTmp = (String)results.get(index);
                if ( sTmp != null && sTmp.length() > 0 && sTmp.indexOf(":") != -1 ) {
                    sName = (sTmp.substring(0,sTmp.indexOf(":"))).trim();
                    sValue = (sTmp.substring(sTmp.indexOf(":")+1)).trim();
                    if ( sName.equals("interface") && !sValue.equals("[none]") && sValue.length() > 0 ) {
                        if ( objPniItem != null ) {
                          listPniItems.add(objPniItem);
                        }
                        objPniItem = new PniItem(serverHostName);
                        objPniItem.setInterface(sValue);
                    } else if ( sName.equals("clients") && !sValue.equals("[none]") && sValue.length() > 0 ) {
                        objPniItem.setClientNames(sValue);
                    }
                }
        }
        // Add final PniItem
        if ( objPniItem != null ) {
           listPniItems.add(objPniItem);
        }

        return(listPniItems);
    }


    /**
    * Create a new PNI for the  Oracle Secure Backup managed (admin) server
    * @param serverHostName The name of the Oracle Secure Backup managed server
    * @param interfaceName  The interface name
    * @param clients        comma separated client names
    * @return ArrayList
    */
    public ArrayList createPni( String serverHostName, String interfaceName, String clients ) {

        StringBuffer         obCommand  = new StringBuffer(obCLIPath);

        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");
        obCommand.append("mk");
        obCommand.append("pni");
        obCommand.append(" ");
        obCommand.append("--interface");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(interfaceName));
        obCommand.append(" ");
        obCommand.append("--client");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(clients));
        obCommand.append(" ");
        obCommand.append(escapeShellArg(serverHostName));

        ArrayList results = runObCommand(obCommand.toString());

        String errorCode = (String)results.get(0);

        if(! errorCode.equals("0")) {
          return(handleRemoteOpError(results));
        }
        else {
          handleOBError(results);
          return(results);
        }

    }


    /**
    * Remove all  PNI's for the  Oracle Secure Backup managed (admin) server
    * @param serverHostName The name of the Oracle Secure Backup managed server
    * @return ArrayList
    */
    public ArrayList removeAllPni( String serverHostName ) {

        StringBuffer         obCommand  = new StringBuffer(obCLIPath);

        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");
        obCommand.append("rm");
        obCommand.append("pni");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(serverHostName));

        ArrayList results = runObCommand(obCommand.toString());

        String errorCode = (String)results.get(0);

        if(! errorCode.equals("0")) {
           return(handleRemoteOpError(results));
        }
        else {
          handleOBError(results);
          return(results);
        }

    }


    /**
    * Remove the specified clients from the PNI's of all servers
    * @param clients The name of the clients to be removed
    * @return ArrayList
    */
    public ArrayList removeClientFromAllPni( String clients ) {
             return(removeClientFromPni(clients, null));
    }


    /**
    * Remove all PNI's that contain the specified interface
    * @param interfaces     comma separated list of interfaces to be removed from PNI
    * @return ArrayList
    */
    public ArrayList removeAllPniUsingInterface( String interfaces ) {

        StringBuffer         obCommand  = new StringBuffer(obCLIPath);

        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");
        obCommand.append("rm");
        obCommand.append("pni");
        obCommand.append(" ");
        obCommand.append("--interface");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(interfaces));

        ArrayList results = runObCommand(obCommand.toString());

        String errorCode = (String)results.get(0);

        if(! errorCode.equals("0")) {
           return(handleRemoteOpError(results));
        }
        else {
          handleOBError(results);
          return(results);
        }
    }


    /**
    * Remove the specified clients from the PNI's of the given server
    * @param clients        The name of the clients to be removed
    * @param serverHostName The name of the Oracle Secure Backup managed server,
    *                       null means all servers
    * @return ArrayList
    */
    public ArrayList removeClientFromPni( String clients,  String serverHostName ) {

        StringBuffer         obCommand  = new StringBuffer(obCLIPath);

        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");
        obCommand.append("rm");
        obCommand.append("pni");
        obCommand.append(" ");
        obCommand.append("--client");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(clients));
        obCommand.append(" ");
        // With a null host no server name is added, so the clients are removed from the PNIs of
        // every server.
        if(serverHostName != null) {
             obCommand.append(escapeShellArg(serverHostName));
        }

        ArrayList results = runObCommand(obCommand.toString());

        String errorCode = (String)results.get(0);

        if(! errorCode.equals("0")) {
           return(handleRemoteOpError(results));
        }
        else {
          handleOBError(results);
          return(results);
        }

    }

}
