/*
 * Wraps the backup tool's location commands. Each action builds one command line from the CLI
 * path, the --gui and --user options and a verb made of a ch, mk, rm or ls prefix plus "loc", and
 * runs it through runObCommand. The first element of the result picks the handler. getLocations
 * parses the long listing from getLocation into LocationItem objects, and getLocationNames filters
 * those by type. The user name and every value a caller passes are put through escapeShellArg
 * before they join the command; the fixed option words are not.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

/**
 * The LocationObject class provides an interface to create, remove, list and modify
 * location entries in the Oracle Secure Backup software.
 */
public class LocationObject extends ObObject {

    /**
     * Type codes stored in LocationItem.getType(). getLocations assigns only 0 or 1 to an item, so
     * -1 is used only as a filter meaning every type.
     */
    public static final int LOCATION_TYPE_ACTIVE = 0;
    public static final int LOCATION_TYPE_PASSIVE = 1;
    public static final int LOCATION_TYPE_ALL = -1;

    /**
     * Kept separately from the logger passed to the superclass constructor.
     */
    private HALogger m_logger = null;
    
    /**
     * Constructor
     * @param repConn repository connection
     * @param obBundle resource bundle for OB component
     * @param target target of the wrapper operation
     * @param ec credential reference for ASM or target
     * @param osb_ec credential reference for Oracle Secure Backup
     * @param abPath absolute path to the OSB command line utility
     * @param logger HALogger object for writing log entries
     */
    public LocationObject(Connection repConn,
                          ResourceBundle obBundle,
                          String target,
                          EMCredentialReference ec, 
                          EMCredentialReference osb_ec,
                          String abPath,
                          HALogger logger) {    
        super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
        setAbPath(abPath);
        m_logger = logger;
    }  
    
    /**
     * Retrieve list of all locations.
     * @return ArrayList list of location objects.
     */
    public ArrayList getLocations() {
        LocationItem item = null;
        // An empty name makes getLocation leave out the location argument, so the listing covers
        // every entry.
        ArrayList commandOutput = getLocation("");
        if (commandOutput == null)
            return null;
        
        ArrayList vLocations = new ArrayList();
        // Stays 0 until the first header line is seen, so no empty item is added before the first
        // location.
        int f_in = 0;
        
        for (int i = 0; i < commandOutput.size(); i++) {
            String sTmp = (String) commandOutput.get(i);
            if (sTmp == null || sTmp.length() <= 1 || sTmp.indexOf(":") == -1) {
                continue;
            }
            
            // Splits at the first colon only. For example, "Comment: a:b" gives the name "Comment"
            // and the value "a:b".
            String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
            String sValue = sTmp.substring(sTmp.indexOf(":") + 1).trim();
            if (sName == null || sValue == null)  continue;
            
            // start of a new location entry, append the previous location to the output.
            if (sValue.length() == 0 && sName.length() > 0  && sName.indexOf("Comment") == -1) {
                if (f_in != 0) {
                    vLocations.add(item);
                } else {
                    f_in = 1;
                }               
                item = new LocationItem();
                item.setName(sName);
                item.setNotificationType(obBundle.getString("NO_NOTIFICATION")); 
                item.setType(LocationObject.LOCATION_TYPE_PASSIVE);
                item.setTypeText(obBundle.getString("PASSIVE"));
                item.setNotificationType(null);
                item.setRecallTimeType("diabled");
                item.setRecallTime(obBundle.getString("DISABLED"));
            } else {
                // Attribute lines update the item opened by the most recent header. Names not
                // tested below are ignored.
                if (sName.equals("Comment")) {                    
                    if (item.getComment() != null) {
                        // Appended with no separator, so two Comment lines "abc" and "def" give
                        // "abcdef".
                        item.setComment(item.getComment() + sValue);
                    } else {
                        item.setComment(sValue);
                    }                    
                } else if (sName.equals("Recalltime")) {
                    // only passive location has this attribute.
                    if (item.getType() != LocationObject.LOCATION_TYPE_ACTIVE) { 
                        //make everything after the first space as recall time type, and before as units
                        if (sValue.indexOf(' ') != -1){ 
                            // For "2 weeks", sUnit becomes "2" and sType becomes "weeks". A value
                            // with no space, such as "disabled", gives empty units and the whole
                            // value as the type.
                            String sUnit = sValue.substring(0, sValue.indexOf(' ')).trim();
                            String sType = sValue.substring(sValue.indexOf(' ') + 1).trim();                        
                            item.setRecallTimeUnits(sUnit);
                            item.setRecallTimeType(sType);
                        } else {
                            item.setRecallTimeUnits("");
                            item.setRecallTimeType(sValue);                      
                        }
                        item.setRecallTime(sValue);
                    }
                } else if (sName.equals("Associated device")) {
                    item.setDevice(sValue);
                    StringBuffer text_buf = new StringBuffer();
                    text_buf.append(obBundle.getString("LACTIVE"));
                    text_buf.append(' ');
                    text_buf.append('-');
                    text_buf.append(' ');
                    text_buf.append(sValue);
                    item.setTypeText(text_buf.toString());
                    item.setType(LocationObject.LOCATION_TYPE_ACTIVE);
                    item.setNotificationType(null);
                    item.setCustomerId(null);
                    item.setRecallTime(obBundle.getString("NOT_APPLICABLE_LC"));
                } else if (sName.equals("Customer ID")) {
                    item.setCustomerId(sValue);
                } else if (sName.equals("Notification type")) {
                    // Only the exact FTP notification string maps to "imftp". Any other value
                    // becomes "none".
                    if (sValue.equals("Iron Mountain FTP"))
                        item.setNotificationType("imftp");
                    else 
                        item.setNotificationType("none");
                } else if (sName.equals("Mail to")) {
                    item.setMailTo(sValue);
                }
            }            
        }    
        
        // The loop only adds an item when the next header arrives, so the last location is added
        // here. If no header was found, the list is empty rather than null.
        if (item != null) {
            vLocations.add(item);
        }
        return vLocations;
    }
    
    /**
     * Create or edit a new location.
     * @return ob command output
     * @param oldEvent
     * @param name
     * @param customerId
     * @param notificationType
     * @param recallTime
     * @param mailTo
     * @param comment
    */
    public ArrayList createLocation(String oldEvent,
                                    String name, 
                                    String customerId,
                                    String notificationType,
                                    String recallTime, 
                                    String mailTo,
                                    String comment) {
            
        // With oldEvent "edit" the verb is "chloc", and any other value, including null, gives
        // "mkloc". For a new location with only a customer id set, the command reads: path --gui
        // --user <user> mkloc --customerid <id> --notification "" --mailto "" --comment "" <name>.
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");        
        if (oldEvent != null && oldEvent.equals("edit")){
            obCommand.append("ch"); 
        } else {
            obCommand.append("mk");
        }
        obCommand.append("loc");
        obCommand.append(" ");
        
        obCommand.append("--customerid");
        obCommand.append(" ");
        if (customerId != null && customerId.length() > 0){
            obCommand.append(escapeShellArg(customerId));
        } else {
            // A blank customer id is sent as an explicit empty quoted argument, because
            // --customerid is always emitted and needs a value after it.
            obCommand.append(" \"\"");
        }
        obCommand.append(" ");
        
        obCommand.append("--notification");
        obCommand.append(" ");
        if (notificationType != null && notificationType.length() > 0){
            obCommand.append(escapeShellArg(notificationType));            
        } else {
            obCommand.append(" \"\"");
        }
        
        // Unlike the other options, --recalltime is left out completely when it is blank.
        if (recallTime != null && recallTime.length() > 0){
            obCommand.append(" ");
            obCommand.append("--recalltime");
            obCommand.append(" ");
            obCommand.append(escapeShellArg(recallTime));
        } 
        
        obCommand.append(" ");
        obCommand.append("--mailto");
        obCommand.append(" ");        
        if (mailTo != null && mailTo.length() > 0) {        
           obCommand.append(escapeShellArg(mailTo));
        } else { 
           obCommand.append(" \"\"");
        }
        
        obCommand.append(" ");
        obCommand.append("--comment");
        obCommand.append(" ");        
        if (comment != null && comment.length() > 0) {        
           obCommand.append(escapeShellArg(comment));
        } else { 
           obCommand.append(" \"\"");
        }

        obCommand.append(" ");        
        // The location name comes last, after all the options.
        obCommand.append(escapeShellArg(name));

        ArrayList results = runObCommand(obCommand.toString());
        // The first element is read as a status string: anything other than "0" goes to
        // handleRemoteOpError, and "0" goes to handleOBError. The same routing is used by every
        // command method here.
        String errorCode = (String) results.get(0);

        if (!errorCode.equals("0")){
            return handleRemoteOpError(results);
        } else {
            return handleOBError(results);
        }
    }
    
    /**
     * Remove an existing location.
     * @return ob command output
     * @param location
    */
        

    public ArrayList removeLocation(String location) {
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");        
        obCommand.append("rm");
        obCommand.append("loc");
        obCommand.append(" ");
        // Adds --nq to the rmloc command. The location name follows as the only operand.
        obCommand.append("--nq");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(location));
        obCommand.append(" ");

        ArrayList results = runObCommand(obCommand.toString());
        String errorCode = (String) results.get(0);

        if (!errorCode.equals("0")){
            return handleRemoteOpError(results);
        } else {
            return handleOBError(results);
        }
    }    
    
    /**
     * Remove an existing location trigger.
     * @return ob command output.
     * @param location
    */
        

    public ArrayList removeLocationTrigger(String location, String tnum) {
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");        
        obCommand.append("ch");
        obCommand.append("loc");
        obCommand.append(" ");
        obCommand.append("--rmtrigger");
        obCommand.append(" ");
        // tnum is sent as the operand of --rmtrigger on a chloc command, and the location name
        // follows it.
        obCommand.append(escapeShellArg(tnum));
        obCommand.append(" ");        
        obCommand.append(escapeShellArg(location));
        obCommand.append(" ");

        ArrayList results = runObCommand(obCommand.toString());
        String errorCode = (String) results.get(0);

        if (!errorCode.equals("0")){
            return handleRemoteOpError(results);
        } else {
            return handleOBError(results);
        }
    }        
    
    /**
     * Get location details.
     * @return ob command output
    */
    
    public ArrayList getLocation(String location) {
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");        
        obCommand.append("ls");
        obCommand.append("loc");
        obCommand.append(" ");
        obCommand.append("--long");
        
        // A null or empty name leaves out the operand, which is the form getLocations relies on.
        if (location != null && location.length() > 0){
            obCommand.append(" ");
            obCommand.append(escapeShellArg(location));
            obCommand.append(" ");
        }
        ArrayList results = runObCommand(obCommand.toString());
        String errorCode = (String) results.get(0);

        if (!errorCode.equals("0")){
            return handleRemoteOpError(results);
        } else {
            return handleOBError(results);
        }
    }            
       
    /**
     * Get a list of location names.
     * @return ArrayList list of location names.
     */
    public ArrayList getLocationNames(){
      // Passes LOCATION_TYPE_ALL, so no location is filtered out.
      return getLocationNames(LocationObject.LOCATION_TYPE_ALL);
    }    
    
    /**
     * Get a list of location names.
     * @param t the type of location to return
     * @return ArrayList list of location names.
     */
    public ArrayList getLocationNames(int t){
      // Returns an empty list, never null, even when getLocations returns null.
      ArrayList names = new ArrayList();
      ArrayList results = getLocations();
      LocationItem li = null;
      
      for (int i = 0; results != null && i < results.size(); i++){
        li = (LocationItem)results.get(i);
        // Adds a name when the item's type equals t, or when t is LOCATION_TYPE_ALL. For example,
        // t = 0 keeps only active locations.
        if (li.getType() == t){
          names.add(li.getName());
        } else if (li.getType() == t){
          names.add(li.getName());
        } else if (t == LocationObject.LOCATION_TYPE_ALL){
          names.add(li.getName());          
        }
      }
      
      return names;
    }            
}
