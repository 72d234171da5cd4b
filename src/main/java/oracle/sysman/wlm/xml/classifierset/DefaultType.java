/*
 * Default-value kinds mapped from schema strings by ValueDescriptor.getDefaultType.
 */
package oracle.sysman.wlm.xml.classifierset;

public enum DefaultType
{
    NONE,
    BLANK,
    ASTERISK
}
