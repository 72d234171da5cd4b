/*
 * Case-handling modes mapped from schema strings by StringValueDescriptor.
 */
package oracle.sysman.wlm.xml.classifierset;

public enum CaseSensitivityType
{
    SENSITIVE,
    NONSENSITIVE,
    UPPERCASE,
    UPPERCASEPRESERVE
}
