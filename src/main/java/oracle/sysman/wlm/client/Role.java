/*
 * Declares three role constants: Observer, Administrator and GWLM.
 */
package oracle.sysman.wlm.client;

public enum Role {
	Observer,
	Administrator,
	GWLM
}
