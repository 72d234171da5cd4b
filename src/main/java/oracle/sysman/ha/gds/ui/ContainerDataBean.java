package oracle.sysman.ha.gds.ui;

public class ContainerDataBean  extends DatabaseDataBean
{

	  /**
	   * Only field added here; all database fields come from DatabaseDataBean.
	   */
	  private String containerName;

	  /**
	   * This is a setter for containerName
	   * @param containerName is the containerName
	   */
	  public void setContainerName(String containerName) {
	    this.containerName = containerName;
	  }

	  /**
	   * This is a getter for containerName
	   * @return String is containerName
	   */
	  public String getContainerName() {
	    return containerName;
	  }
}
