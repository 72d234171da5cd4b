/*
 * An identified item: a string UUID plus an integer version.
 */
package oracle.sysman.emaas.cos.internal.lease.types;

public interface  Entity {
    public String getUuid();
    public int getEntityVersion();
}
