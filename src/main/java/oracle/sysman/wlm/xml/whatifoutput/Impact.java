package oracle.sysman.wlm.xml.whatifoutput;

/**
 * Projected Impact Enumeration Type.
 */
public enum Impact { None, Positive, Negative };
