package oracle.wlm.schemas.wlmcommon;

import java.util.List;

/**
 * A message with a resource attribute and a repeated MsgPart child list.
 */
public interface MsgType {

    // ============================================================
    // Attribute access methods of this element
    //
    //   resource
    // ============================================================

        
    public void setResource(String value);
    /**
     * Resource is held as a plain string attribute.
     */
    public String getResource();


    // ============================================================
    // Child elements of this element
    //
    //   MsgPart
    // ============================================================


    public List getMsgPart();
}
