package oracle.sysman.emo.hamanager;

public abstract class HATaskImpl implements HATask {

    // Component name
    private String _componentName  = "HA";


   // Method to get component name
 public String getComponentName() {
     return _componentName;
 }

 // Method to set component name
 public void setComponentName(String componentName) {
     _componentName = componentName;
 }


  /**
   * Exit code 0 maps to "SUCCESS"; any other code, including a negative one, maps to "FAILURE".
   */
  public String mapStatus(int scriptStatus) {

      if(scriptStatus == 0) {
          return HAConstants.SUCCESS;

      }
      return "FAILURE";
  }


}
