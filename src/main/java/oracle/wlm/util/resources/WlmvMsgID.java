/*
 * String keys for the WlmvMsg bundles, which implement this interface to use them unqualified.
 */
package oracle.wlm.util.resources;

public interface WlmvMsgID {
   String facility = "Wlmv";
   String Validation_Internal_Error_Exception= "Wlmv-8000";
   String Validation_Internal_Error_Number= "Wlmv-8001";
  
   String DUMMY = "99999"; 
   }
