/*
 * Fixed set of three deployment values, LOCAL, GLOBAL and NONE, carrying no data.
 */
package oracle.sysman.wlm.client;

public enum Deployment
{
    LOCAL, GLOBAL, NONE;
}
