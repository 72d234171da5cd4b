/*
 * Numeric kinds mapped from schema strings by NumericValueDescriptor.getNumType.
 */
package oracle.sysman.wlm.xml.classifierset;

public enum NumericType
{
    SHORT,
    LONG,
    UNSIGNEDSHORT,
    UNSIGNEDLONG,
    INTEGER,
    UNSIGNEDINTEGER,
    DECIMAL,
    NEGATIVEINTEGER,
    POSITIVEINTEGER,
    NONNEGATIVEINTEGER
}
