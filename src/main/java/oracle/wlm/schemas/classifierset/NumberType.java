/*
 * Describes a numeric value constraint as an XML element: a helpID attribute plus five child
 * elements named NumType, MinNumValue, MaxNumValue, Singleton and Pattern. Each child is its own
 * small nested interface that carries a value and its own helpID, so a constraint is built by
 * creating the children and attaching them through the setters here.
 */
package oracle.wlm.schemas.classifierset;

public interface NumberType {

    public void setHelpID( String value );

    public String getHelpID();

    public void setNumType( NumTypeType value );

    public NumTypeType getNumType();

    public void setMinNumValue( MinNumValueType value );

    public MinNumValueType getMinNumValue();

    public void setMaxNumValue( MaxNumValueType value );

    public MaxNumValueType getMaxNumValue();

    public void setSingleton( SingletonType value );

    public SingletonType getSingleton();

    public void setPattern( PatternType value );

    public PatternType getPattern();

    public static interface NumTypeType {

        public void setValue( String value );

        public String getValue();

        public void setHelpID( String value );

        public String getHelpID();

    }

    public static interface MinNumValueType {

        public void setValue( String value );

        public String getValue();

        public void setHelpID( String value );

        public String getHelpID();

    }

    public static interface MaxNumValueType {

        public void setValue( String value );

        public String getValue();

        public void setHelpID( String value );

        public String getHelpID();

    }

    /**
     * The only child whose value is a boolean rather than a string, so its getter is isValue
     * instead of getValue.
     */
    public static interface SingletonType {

        public void setValue( boolean value );

        public boolean isValue();

        public void setHelpID( String value );

        public String getHelpID();

    }

    public static interface PatternType {

        public void setValue( String value );

        public String getValue();

        public void setHelpID( String value );

        public String getHelpID();

    }

}
