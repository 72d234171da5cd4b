package oracle.sysman.db.config.ui.validation;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Tree Bean for Tree table
 */
public class ValidationTreeBean 
{

  private String  m_name         = null;
  private String  m_status       = null; //task status
  private String  m_message      = null;
  private boolean m_fixable      = false;
  private String  m_action       = null; //fixreval, ignore, reval, userverified
  private ArrayList<ValidationTreeBean> m_childTasks =null;
  private Object m_referenceObject = null; // to hold associated object like ValidationStep or ValidationResultSet



  /**
   * Class No-Arg constructor
   */
  public ValidationTreeBean(){

  }



  /**
   * Specify the name of the property
   */
  public void setName(String name){
    m_name = name;
  }

  /**
   * Retrieve the name of the property
   * @return <CODE>String<CODE> value of the Name
   */
  public String getName(){
    return m_name;
  }

  /**
   * Checks for if instance of this class has child instances
   * @return <CODE>true</CODE> if instance has children, <CODE>false</CODE> 
   * otherwise
   */
  public boolean isGroup(){
    // A group with an empty but non-null child list still counts as a group.
    return (m_childTasks != null );
  }



  /**
   * Specify the status of the property
   */
  public void setStatus(String status){
    m_status = status;
  }


  /**
   * Retrieve the status of the property
   * @return <CODE>String<CODE> value of the status
   */
  public String getStatus(){
    return m_status;
  }

  /**
   * Specify the property is fixable or not
   * @param fixable
   */

  public void setFixable(boolean fixable){
   m_fixable = fixable;
  }



  /**
   * Retrieve the value of fixable 
   */
  public boolean isFixable(){
    return m_fixable;
  }

  /**
   * Specify the action of the Tree Node
   * @param action
   */

  public void setAction(String action){
    m_action = action;
  }


  /**
   * Retrieve the action of the Tree Node
   * @return <CODE>String<CODE> value of the Action
   */
  public String getAction(){
    return m_action;
  }

  /**
   * @return <CODE>String<CODE> value of the translated status
   * 
   */
  public String getTranslatedStatus()
  {
    // The bundle is looked up on every call, so the text follows the current client locale.
    Locale clientLocale = NLSUtil.getClientLocale();
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", clientLocale);
    
    // Checks run from most to least severe, so a fatal status hides the others. Returns null for
    // an unknown status.
    if ( isFatalStatus() ) {
      return  bundle.getString("FAILED_FATAL");     
    } else if ( isErrorStatus() ) {
      return  bundle.getString("FAILED_ERROR");    
    } else if ( isWarningStatus() ) {
	  return  bundle.getString("FAILED_WARNING");
    } else if ( isSuccessStatus() ) {
	  return  bundle.getString("SUCCESS");
    } else if ( isAlertStatus() ) {
	  return  bundle.getString("ALERT");
    } else {
      return null;
    }
  }

  
  /**
   * @return <CODE>true</CODE> if instance has fatal status, <CODE>false</CODE>
   * otherwise
   */
  public boolean isFatalStatus() {

    // A task with a null status throws here; the comparison ignores case.
    if ( m_childTasks == null  ) {
      return  m_status.equalsIgnoreCase("FAILED_FATAL");     
    } else {
      boolean fatal = false;

      for ( int i=0; i < m_childTasks.size();i++ ) {
        fatal  = ((ValidationTreeBean)m_childTasks.get(i)).isFatalStatus(); 
        if ( fatal )
        {
          break;
        }
      }

      return fatal;
    }
  }

  
  /**
   * @return <CODE>true</CODE> if instance has error status, <CODE>false</CODE>
   * otherwise
   */
  public boolean isErrorStatus(){
    
    if ( m_childTasks == null  ) {
      return  m_status.equalsIgnoreCase("FAILED_ERROR");     
    } else {
       boolean error = false;
       boolean fatal = false;
       
       // Error is true if any child is in error and no child is fatal. Example: children ERROR,
       // FATAL give false.
       for ( int i=0; i < m_childTasks.size();i++ ) {        
         if ( ! error )
         {
            error = ((ValidationTreeBean)m_childTasks.get(i)).isErrorStatus(); 
         }
         fatal= ((ValidationTreeBean)m_childTasks.get(i)).isFatalStatus();
	         if ( fatal )
	         {
	           error=false; // overridden by fatal
	           break;
	         }
         }
       return error;
    } 
  }


  /**
   * @return <CODE>true</CODE> if instance has warning status, <CODE>false</CODE>
   * otherwise
   */
  public boolean isWarningStatus(){

    if ( m_childTasks == null  ) {
      return  m_status.equalsIgnoreCase("FAILED_WARNING");     
    } else {
       boolean warning = false;
       boolean error = false;
       // Warning is true only while no child is in error or fatal. Example: children WARNING,
       // ERROR give false.
       for ( int i=0; i < m_childTasks.size();i++ ) {        
         if ( ! warning )
         {
            warning  = ((ValidationTreeBean)m_childTasks.get(i)).isWarningStatus(); 
         }
         
         error = ((ValidationTreeBean)m_childTasks.get(i)).isErrorStatus();
         if ( error || ((ValidationTreeBean)m_childTasks.get(i)).isFatalStatus() )
         {
           warning=false; // overridden by error or fatal
           break;
         }
       }
       return warning;
    }	 
  }


  /**
   * @return <CODE>true</CODE> if instance has success status, <CODE>false</CODE>
   * otherwise
   */
  public boolean isSuccessStatus(){

    if ( m_childTasks == null  ) {
      return  m_status.equalsIgnoreCase("SUCCESS");     
    } else {
	     // An empty group counts as successful, because success starts true.
	     boolean success = true;	     
	     for ( int i=0; i < m_childTasks.size();i++ ) {        
	        success  = ((ValidationTreeBean)m_childTasks.get(i)).isSuccessStatus();
	        if ( ! success )
	        {
	          break;
	        }
	     }    
	     return success;  
    }
	 
  }



  /**
   * @return <CODE>true</CODE> if instance has alert status, <CODE>false</CODE> otherwise
   */
  public boolean isAlertStatus(){

    if ( m_childTasks == null  ) {
      return  m_status.equalsIgnoreCase("ALERT");     
    } else {
	     boolean alert = false;	     
	     // Alert is true only when no child has an error, fatal or warning status.
	     for ( int i=0; i < m_childTasks.size();i++ ) {        
	        if ( ! alert )
	        {
	          alert  = ((ValidationTreeBean)m_childTasks.get(i)).isAlertStatus();
	        }
	        if ( m_childTasks.get(i).isErrorStatus() || m_childTasks.get(i).isFatalStatus() || m_childTasks.get(i).isWarningStatus() )
	        {
	          alert=false; //overridden by error, fatal, or warning
	          break;
	        }
	     }    
	     return alert;  
    }
	 
  }

  
  /**
   * Specify the child list of this Tree Node
   * @param childTasks
   */

  public void setChildTasks(ArrayList<ValidationTreeBean> childTasks){
    m_childTasks = childTasks;
  }


  /**
   * Retrieve the child list of this Tree Node
   * @return <CODE><ArrayList<ValidationTreeBean>/CODE> List of child tree nodes 
   */
  public ArrayList<ValidationTreeBean> getChildTasks(){
    return m_childTasks;
  }



  /**
   * Specify the reference object for this Tree Node
   * @param referenceObject
   */

  public void setReferenceObject(Object referenceObject){
    m_referenceObject = referenceObject;
  }



  /**
   * Retrieve the reference object for this Tree Node
   * @return <CODE>Object<CODE> the associated object
   */
  public Object getReferenceObject(){
    return m_referenceObject;
  }

  /**
   * Specify the message of this task 
   * @param msg
   */
  public void setMessage(String msg){
    m_message = msg;
  }


  /**
   * Retrieve the message of this task
   * @return <CODE>String<CODE> the message associated with a task
   */
  public String getMessage(){
    return m_message;
  }

  /**
   * For the tree node equality check using the name of the node
   * @param input
   * @return <CODE>boolean<CODE> value if equal or not
   */
  @Override
  public boolean equals(Object input){
	  boolean boolEqual = false;
	  if (input instanceof ValidationTreeBean){
		 ValidationTreeBean objInput = (ValidationTreeBean) input;
		 boolEqual = getName().equals(objInput.getName());
	  }
	  return boolEqual;
   }
  
}
