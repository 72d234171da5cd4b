/*
 * Builds new wrapper objects for the classifier-set schema, each as a fresh element in the one
 * owner document held in ownerDocument. The create methods construct an Impl for the requested
 * interface, and the overloads that take a value call setValue before returning it. Nothing here
 * attaches a result to a parent, so callers link the pieces together through setters such as
 * NumberType.setNumType. newInstance and unmarshal recognise only the WLMClassifierSet root and
 * return null for anything else, and setOwnerDocument changes the document used by later calls
 * only.
 */
package oracle.wlm.schemas.classifierset;

import java.io.File;
import java.math.BigInteger;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * Each factory instance keeps its own document, so objects from two factories live in different
 * documents unless both are given the same one through setOwnerDocument.
 */
public class ObjectFactory {


    /**
     * Returns an empty Number-type element. Its children are made by the methods below and added
     * afterwards through NumberType's setters.
     */
    public NumberType createNumberType() {
        NumberType elem
            = (NumberType) new NumberTypeImpl( ownerDocument );
        return ( elem );
    }


    /**
     * In the value overloads the element is created first and setValue then runs on it, so
     * createNumberTypeNumTypeType(v) is the no-argument form followed by setValue(v).
     */
    public NumberType.NumTypeType createNumberTypeNumTypeType( String value ) {
        NumberType.NumTypeType elem
            = (NumberType.NumTypeType) new NumberTypeImpl.NumTypeTypeImpl( ownerDocument );
        elem.setValue( value );
        return ( elem );
    }

    /**
     * The value is left unset until the caller calls setValue.
     */
    public NumberType.NumTypeType createNumberTypeNumTypeType() {
        NumberType.NumTypeType elem
            = (NumberType.NumTypeType) new NumberTypeImpl.NumTypeTypeImpl( ownerDocument );
        return ( elem );
    }

    public NumberType.MinNumValueType createNumberTypeMinNumValueType( String value ) {
        NumberType.MinNumValueType elem
            = (NumberType.MinNumValueType) new NumberTypeImpl.MinNumValueTypeImpl( ownerDocument );
        elem.setValue( value );
        return ( elem );
    }

    public NumberType.MinNumValueType createNumberTypeMinNumValueType() {
        NumberType.MinNumValueType elem
            = (NumberType.MinNumValueType) new NumberTypeImpl.MinNumValueTypeImpl( ownerDocument );
        return ( elem );
    }

    public NumberType.MaxNumValueType createNumberTypeMaxNumValueType( String value ) {
        NumberType.MaxNumValueType elem
            = (NumberType.MaxNumValueType) new NumberTypeImpl.MaxNumValueTypeImpl( ownerDocument );
        elem.setValue( value );
        return ( elem );
    }

    public NumberType.MaxNumValueType createNumberTypeMaxNumValueType() {
        NumberType.MaxNumValueType elem
            = (NumberType.MaxNumValueType) new NumberTypeImpl.MaxNumValueTypeImpl( ownerDocument );
        return ( elem );
    }

    /**
     * Takes a primitive boolean, so there is no null case. The other value overloads here take a
     * String and pass it on unchecked.
     */
    public NumberType.SingletonType createNumberTypeSingletonType( boolean value ) {
        NumberType.SingletonType elem
            = (NumberType.SingletonType) new NumberTypeImpl.SingletonTypeImpl( ownerDocument );
        elem.setValue( value );
        return ( elem );
    }

    public NumberType.SingletonType createNumberTypeSingletonType() {
        NumberType.SingletonType elem
            = (NumberType.SingletonType) new NumberTypeImpl.SingletonTypeImpl( ownerDocument );
        return ( elem );
    }

    public NumberType.PatternType createNumberTypePatternType( String value ) {
        NumberType.PatternType elem
            = (NumberType.PatternType) new NumberTypeImpl.PatternTypeImpl( ownerDocument );
        elem.setValue( value );
        return ( elem );
    }

    public NumberType.PatternType createNumberTypePatternType() {
        NumberType.PatternType elem
            = (NumberType.PatternType) new NumberTypeImpl.PatternTypeImpl( ownerDocument );
        return ( elem );
    }



    /**
     * Root element of the schema, and the only type that newInstance and unmarshal recognise.
     */
    public WLMClassifierSet createWLMClassifierSet() {
        WLMClassifierSet elem
            = (WLMClassifierSet) new WLMClassifierSetImpl( ownerDocument );
        return ( elem );
    }


    /**
     * StringType has its own nested wrappers, parallel to NumberType's, with CharSet, MinChars,
     * MaxChars and CaseSensitivity children.
     */
    public StringType createStringType() {
        StringType elem
            = (StringType) new StringTypeImpl( ownerDocument );
        return ( elem );
    }


    public StringType.CharSetType createStringTypeCharSetType( String value ) {
        StringType.CharSetType elem
            = (StringType.CharSetType) new StringTypeImpl.CharSetTypeImpl( ownerDocument );
        elem.setValue( value );
        return ( elem );
    }

    public StringType.CharSetType createStringTypeCharSetType() {
        StringType.CharSetType elem
            = (StringType.CharSetType) new StringTypeImpl.CharSetTypeImpl( ownerDocument );
        return ( elem );
    }

    /**
     * MinChars and MaxChars take a BigInteger, so the count has no fixed Java upper bound.
     */
    public StringType.MinCharsType createStringTypeMinCharsType( BigInteger value ) {
        StringType.MinCharsType elem
            = (StringType.MinCharsType) new StringTypeImpl.MinCharsTypeImpl( ownerDocument );
        elem.setValue( value );
        return ( elem );
    }

    public StringType.MinCharsType createStringTypeMinCharsType() {
        StringType.MinCharsType elem
            = (StringType.MinCharsType) new StringTypeImpl.MinCharsTypeImpl( ownerDocument );
        return ( elem );
    }

    public StringType.MaxCharsType createStringTypeMaxCharsType( BigInteger value ) {
        StringType.MaxCharsType elem
            = (StringType.MaxCharsType) new StringTypeImpl.MaxCharsTypeImpl( ownerDocument );
        elem.setValue( value );
        return ( elem );
    }

    public StringType.MaxCharsType createStringTypeMaxCharsType() {
        StringType.MaxCharsType elem
            = (StringType.MaxCharsType) new StringTypeImpl.MaxCharsTypeImpl( ownerDocument );
        return ( elem );
    }

    public StringType.CaseSensitivityType createStringTypeCaseSensitivityType( String value ) {
        StringType.CaseSensitivityType elem
            = (StringType.CaseSensitivityType) new StringTypeImpl.CaseSensitivityTypeImpl( ownerDocument );
        elem.setValue( value );
        return ( elem );
    }

    public StringType.CaseSensitivityType createStringTypeCaseSensitivityType() {
        StringType.CaseSensitivityType elem
            = (StringType.CaseSensitivityType) new StringTypeImpl.CaseSensitivityTypeImpl( ownerDocument );
        return ( elem );
    }

    /**
     * This is StringType's own SingletonType, distinct from NumberType.SingletonType despite the
     * shared simple name; the qualified prefix selects the right one.
     */
    public StringType.SingletonType createStringTypeSingletonType( boolean value ) {
        StringType.SingletonType elem
            = (StringType.SingletonType) new StringTypeImpl.SingletonTypeImpl( ownerDocument );
        elem.setValue( value );
        return ( elem );
    }

    public StringType.SingletonType createStringTypeSingletonType() {
        StringType.SingletonType elem
            = (StringType.SingletonType) new StringTypeImpl.SingletonTypeImpl( ownerDocument );
        return ( elem );
    }

    public StringType.PatternType createStringTypePatternType( String value ) {
        StringType.PatternType elem
            = (StringType.PatternType) new StringTypeImpl.PatternTypeImpl( ownerDocument );
        elem.setValue( value );
        return ( elem );
    }

    public StringType.PatternType createStringTypePatternType() {
        StringType.PatternType elem
            = (StringType.PatternType) new StringTypeImpl.PatternTypeImpl( ownerDocument );
        return ( elem );
    }


    public WLMClassifierSetType createWLMClassifierSetType() {
        WLMClassifierSetType elem
            = (WLMClassifierSetType) new WLMClassifierSetTypeImpl( ownerDocument );
        return ( elem );
    }


    /**
     * There is no value overload, because WLMClassifier has no single value setter used here.
     */
    public WLMClassifierSetType.WLMClassifier createWLMClassifierSetTypeWLMClassifier() {
        WLMClassifierSetType.WLMClassifier elem
            = (WLMClassifierSetType.WLMClassifier) new WLMClassifierSetTypeImpl.WLMClassifierImpl( ownerDocument );
        return ( elem );
    }


    public OperatorSetType createOperatorSetType() {
        OperatorSetType elem
            = (OperatorSetType) new OperatorSetTypeImpl( ownerDocument );
        return ( elem );
    }


    public WLMClassiferType createWLMClassiferType() {
        WLMClassiferType elem
            = (WLMClassiferType) new WLMClassiferTypeImpl( ownerDocument );
        return ( elem );
    }


    public ValueType createValueType() {
        ValueType elem
            = (ValueType) new ValueTypeImpl( ownerDocument );
        return ( elem );
    }


    /**
     * ValueType declares its own nested StringType and NumberType, separate from the top-level
     * interfaces of the same names created above.
     */
    public ValueType.StringType createValueTypeStringType() {
        ValueType.StringType elem
            = (ValueType.StringType) new ValueTypeImpl.StringTypeImpl( ownerDocument );
        return ( elem );
    }


    public ValueType.NumberType createValueTypeNumberType() {
        ValueType.NumberType elem
            = (ValueType.NumberType) new ValueTypeImpl.NumberTypeImpl( ownerDocument );
        return ( elem );
    }


    /**
     * Same create-then-setValue pattern as the other value overloads, here for ValueType's Default
     * child.
     */
    public ValueType.DefaultType createValueTypeDefaultType( String value ) {
        ValueType.DefaultType elem
            = (ValueType.DefaultType) new ValueTypeImpl.DefaultTypeImpl( ownerDocument );
        elem.setValue( value );
        return ( elem );
    }

    public ValueType.DefaultType createValueTypeDefaultType() {
        ValueType.DefaultType elem
            = (ValueType.DefaultType) new ValueTypeImpl.DefaultTypeImpl( ownerDocument );
        return ( elem );
    }


    public OperatorType createOperatorType() {
        OperatorType elem
            = (OperatorType) new OperatorTypeImpl( ownerDocument );
        return ( elem );
    }



    /**
     * Matches the interface by its fully qualified class name, so only WLMClassifierSet itself is
     * accepted. A subinterface or any other class yields null rather than an exception; for
     * example, NumberType.class returns null.
     */
    public Object newInstance( Class javaContentInterface ) throws JAXBException {
        Object newInstance = null;
        String elemName = javaContentInterface.getName();
        try {
            if ( elemName.equals( "oracle.wlm.schemas.classifierset.WLMClassifierSet" ) )
                newInstance = (WLMClassifierSet) new WLMClassifierSetImpl( ownerDocument );
            else
                return ( null );
        }
        catch ( Exception e ) {
            // Only the exception's toString text is carried into the JAXBException.
            throw ( new JAXBException( e.toString() ) );
        }
        return ( newInstance );
    }

    /**
     * No properties are supported, so every name yields null.
     */
    public Object getProperty( String name ) {
        return ( null );
    }

    /**
     * Accepts and discards any property.
     */
    public void setProperty( String name, Object value ) {
    }

    /**
     * Picks the wrapper by local name alone, and the namespace is not compared.
     */
    public Object unmarshal( Node node ) throws UnmarshalException {
        Object unode = null;

        String elemName = node.getLocalName();
        try {
            // A null local name and a node that is not an XMLElement both fail inside the try, as
            // NullPointerException or ClassCastException, and surface as UnmarshalException.
            if ( elemName.equals( "WLMClassifierSet" ) )
                unode = (WLMClassifierSet) new WLMClassifierSetImpl( (XMLElement)node );
            else
                return ( null );
        }
        catch ( Exception e ) {
            throw ( new UnmarshalException( e.toString() ) );
        }
        return ( unode );
    }

    /**
     * Affects only objects created after this call. Elements already made keep the document they
     * were built in.
     */
    public void setOwnerDocument( XMLDocument doc ) {
        ownerDocument = doc;
    }

    public XMLDocument getOwnerDocument() {
        return ( ownerDocument );
    }

    public Object getSchemaLocation() throws Exception {
        // Builds the URL from a fixed absolute file path. File.toURI does not check that the file
        // exists, so a missing schema file is not detected here.
        return ( (new File("/ade_autofs/ud18_db/WLM_12.1.0.2.0_LINUX.X64.rdd/140605.1/wlm/jsrc/oracle/wlm/schemas/classifierset/WLMClassifierSet.xsd")).toURI().toURL() );
    }

    /**
     * Initialised as each factory is constructed, so every factory starts with its own empty
     * document until setOwnerDocument is called.
     */
    private XMLDocument ownerDocument = new XMLDocument();

}
