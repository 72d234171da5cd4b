/*
 * Empty subclass, so English lookups resolve to the WlmvMsg entries.
 */
package oracle.wlm.util.resources;

public class WlmvMsg_en extends WlmvMsg {
}
