/*
 * Read-only management interface exposing a target's name and type.
 */
package oracle.sysman.emaas.cos.service.rest.monitoring.target;

public interface EMTargetMXBean {
  public String getName() throws Exception;

  public String getEMTargetType() throws Exception;

}
