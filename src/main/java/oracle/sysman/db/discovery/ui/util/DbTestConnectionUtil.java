/*
 * Runs database test connections and reports the result to the user. Each public method checks
 * that a target has a name, a type and a non-empty monitor username and password. It then hands
 * the test to DiscoveryUtil, maps the returned status strings ("success", "fail" or anything else)
 * to localized messages, shows them in an information dialog through AdfUtil and returns the text.
 * The list variant checks every testable first and only then tests all collected credentials in
 * one call, building a single HTML report. The single variant tests one target and can return
 * without a dialog.
 */
package oracle.sysman.db.discovery.ui.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.testconn.DbMultiTestable;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;

/**
 * Only static helpers; the one shared field is the logger, so calls keep no state between them.
 */
public class DbTestConnectionUtil
{
    /** Logger */
    private final static Log4jLogger m_log = Log4jLogger.getLogger(DbTestConnectionUtil.class);

    /**
     * Builds one HTML report for all testables, shows it in a dialog and returns it; a null
     * argument shows and returns the plain failure message.
     */
    public static String testConnection(DbMultiTestable obj)
    {
      if( obj==null ){
        // nothing to test
        String msg = DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG");
        AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, "", msg);
        return msg;
      }
      
      // Validation errors and test results go into the same builder, so a failed validation yields
      // a report holding only error paragraphs, still closed by the body and html tags at the end.
      StringBuilder msg = new StringBuilder("<html><body>");        
      Map<String,MonitorCredential> nameCredsMap = new HashMap<String,MonitorCredential>();
      // isValid starts true and is only ever cleared, so one bad testable stops testing for the
      // whole list.
      boolean isValid = true;     
      // An empty list leaves isValid true, so DiscoveryUtil.testConnection is still called, with
      // an empty map.
      List<DbTestable> list = obj.getTestableList();
      for(DbTestable testable: list){
        String targetName = testable.getTargetName();   
        String targetType = testable.getTargetType(); 
        MonitorCredential monCreds = testable.getMonitorCredential();
        // monCreds is not checked for null; a testable with a name and type but no credential
        // throws here.
        if(targetName!=null && targetType!=null){
          String monitorUserName = monCreds.getMonitorUsername();
          String monitorPassword = monCreds.getMonitorPassword();
          // Null and empty strings both count as missing, but a value of one space counts as
          // given.
          if (monitorUserName != null && !monitorUserName.equals("") &&
              monitorPassword != null && !monitorPassword.equals(""))
              {
                  // Credentials are keyed by target name, so a later testable with the same name
                  // replaces the earlier one.
                  nameCredsMap.put(targetName,monCreds);
              }
              else{
                  msg.append("<p>");
                  msg.append(targetName);
                  msg.append(" : ");
                  msg.append(DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG"));
                  msg.append("</p>");
                  msg.append("<p>");
                  msg.append(DiscoveryUtil.getMessage("CREDS_NOT_SPECIFIED"));
                  msg.append("</p>");
                  // Example: with three testables where the second has no password, the first and
                  // third go into the map, the second adds two error paragraphs, and no test runs,
                  // so the dialog shows only the second's errors.
                  isValid = false;
              }
        }
        else{
          msg.append("<p>");
           // This paragraph carries no target name because the name itself may be null.
           msg.append(DiscoveryUtil.getMessage("NO_TARGET_SELECTED_ERR_MSG"));
          msg.append("</p>");
          isValid = false;
        }
      }   
      // If any testable lacks a name, type or credentials, no connections are tested and only the
      // collected errors are shown.
      if(isValid){
          try{
              // One call tests every collected target, returning a status string for each target
              // name.
              Map<String,String> messages = DiscoveryUtil.testConnection(nameCredsMap);
              // Result order follows the returned map's key order, not the order of the testable
              // list.
              for(String targetName: messages.keySet()){
                  String msgForThisTarget = messages.get(targetName);
                  if( "success".equals(msgForThisTarget)){
                      msg.append("<p>");
                      msg.append(targetName);
                      msg.append(" : ");
                      msg.append(DiscoveryUtil.getMessage("TEST_CONNECTION_SUCCESS_MSG"));
                      msg.append("</p>");
                  }
                  else if("fail".equals(msgForThisTarget)){
                    msg.append("<p>");
                    msg.append(targetName);
                    msg.append(" : ");
                    msg.append(DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG"));
                    msg.append("</p>");              
                  }
                  else if("FAIL_CONNECT_SLOW_FIREWALL".equals(msgForThisTarget)){
                    msg.append("<p>");
                    msg.append(targetName);
                    msg.append(" : ");
                    msg.append(DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG"));
                    msg.append("</p>");
                    msg.append("<p>");
                    // The raw status string is shown as its own paragraph after the localized
                    // failure line.
                    msg.append(msgForThisTarget);
                    msg.append("</p>");
                  }
                  else{
                    msg.append("<p>");
                    msg.append(targetName);
                    msg.append(" : ");
                    msg.append(DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG"));
                    msg.append("</p>");
                    msg.append("<p>");
                    // Any other status, such as database error text, is shown as given, and unlike
                    // the single-target method no status skips the dialog.
                    msg.append(msgForThisTarget);
                    msg.append("</p>");              
                  }
                  
              }
          }catch (Exception ex)
          {
              // Paragraphs appended before the exception stay in the report, followed by one
              // generic failure paragraph; the exception detail goes only to the log.
              m_log.error("Exception in testConnection()", ex);
              msg.append("<p>");
              msg.append(DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG"));
              msg.append("</p>");
          }
      }
      msg.append("</body></html>"); 
      // The dialog and the return value are the same string, so callers get HTML markup, not plain
      // text.
      AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, "", msg.toString());
      return msg.toString();
    }
    
    
   /**
    * Tests one target and returns the text it displayed; locked or expired account errors are
    * returned without any dialog.
    */
   public static String testConnection(DbTestable obj)
   {
       // Every branch below reassigns msg before it is returned.
       String msg = "";
       
       if( obj==null ){
           // nothing to test
           msg = DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG");
           AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, "", msg);
           return msg;
       }
       
       String targetName = obj.getTargetName();   
       String targetType = obj.getTargetType(); 
       MonitorCredential monCreds = obj.getMonitorCredential();
       if(targetName!=null && targetType!=null){
           String monitorUserName = monCreds.getMonitorUsername();
           String monitorPassword = monCreds.getMonitorPassword();
           if (monitorUserName != null && !monitorUserName.equals("") &&
               monitorPassword != null && !monitorPassword.equals(""))
               {
                 try{
                    // The single-target test takes the name and credential directly rather than a
                    // map.
                    String message = DiscoveryUtil.testConnection(targetName, monCreds);
                    if("success".equals(message)){
                        msg = DiscoveryUtil.getMessage("TEST_CONNECTION_SUCCESS_MSG");
                    }
                    else if("fail".equals(message)){
                        msg = DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG");         
                    }
                    else if("FAIL_CONNECT_SLOW_FIREWALL".equals(message)){
                     // Here the status is joined to the failure message with a space as plain
                     // text, unlike the separate HTML paragraph in the list variant.
                     msg = DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG") + " " + message;    
                    }
                    else{
                        // locked or expired accounts are returned without showing a dialog
                        if( message.contains("ORA-28000") || message.contains("ORA-28001") ){
                            return message;
                        }
                        else
                            msg = message;
                    }
                    
                    // Reached for every status except the locked or expired case, so the dialog
                    // shows either the localized text or the raw status.
                    AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, "", msg);
                 }catch (Exception ex)
                 {
                     m_log.error("Exception in testConnection()", ex);
                     // The user sees only the generic failure; the exception detail is written to
                     // the log.
                     msg = DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG");
                     AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, "", msg);
                 }
               }
               else{
                   // Only this branch wraps its text in HTML; the other paths return plain
                   // strings, so callers cannot rely on one format.
                   StringBuilder sb = new StringBuilder("<html><body>");
                 sb.append("<p>");
                 sb.append(DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG"));
                 sb.append("</p>");
                 sb.append("<p>");
                 sb.append(DiscoveryUtil.getMessage("CREDS_NOT_SPECIFIED"));
                 sb.append("</p>");
                 sb.append("</body></html>"); 
                 msg =sb.toString();
                 AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, "", msg);
               }
       }
       else{
           // The name and type are checked before the credential is read, so this branch never
           // touches monCreds.
           msg = DiscoveryUtil.getMessage("NO_TARGET_SELECTED_ERR_MSG");
           AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, "", msg);
       }
       // The returned text matches what the dialog showed, except in the locked or expired case,
       // which returns earlier.
       return msg;
   }
}
