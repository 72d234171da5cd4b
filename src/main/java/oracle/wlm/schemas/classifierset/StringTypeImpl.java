/*
 * Wraps a String-type element from the config namespace whose constraints live in up to six child
 * elements, each in a fixed slot: CharSet 0, MinChars 1, MaxChars 2, CaseSensitivity 3, Singleton
 * 4, Pattern 5. When an existing element is wrapped, populateNodeArray scans its children and
 * records each match in its slot. Each setter stores into that same slot, and each getter reads
 * from it, passing a fresh default wrapper to the superclass. The nested classes wrap the six
 * children, each with a typed value and a helpID attribute. The slot numbers, the
 * populateNodeArray branches and the order of names in _StringType must all agree.
 */
package oracle.wlm.schemas.classifierset;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class StringTypeImpl extends JaxbNode
   implements StringType
{
   
   public StringTypeImpl()
   { 
   }
   
   public StringTypeImpl( XMLDocument ownerDoc)
   {
      // This form fixes the element name as String-type in the config namespace; the
      // three-argument constructor gives any other name.
      super("String-type",
            "http://xmlns.oracle.com/wlm/config",
            ownerDoc);
   }
   
   public StringTypeImpl( String name,
                          String namespace,
                          XMLDocument ownerDoc)
   {
      super(name, namespace, ownerDoc);
   }
   
   /**
    * Takes an existing element instead of a name and an owner document.
    */
   public StringTypeImpl( XMLElement node)
   {
      super(node);
   }
   
   /**
    * The outer element's helpID is an attribute with an empty namespace argument, converted with
    * printString before storage, the same way every nested wrapper stores its own helpID.
    */
   public void setHelpID( String value)
   {
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("helpID", "", lexval);
   }
   
   public String getHelpID()
   {
      String lexval = super.getJaxbAttr("helpID", "");
      return JaxbDatatypeConverter.parseString(lexval);
   }
   
   /**
    * Stores the wrapper in slot 0, the slot populateNodeArray assigns to a CharSet child. Because
    * of the cast to JaxbNode, a non-null argument that is not a JaxbNode subclass such as
    * CharSetTypeImpl throws ClassCastException.
    */
   public void setCharSet( CharSetType value)
   {
      super.setElement("CharSet",
                       "http://xmlns.oracle.com/wlm/config",
                       (JaxbNode) value,
                       0);
   }
   
   public CharSetType getCharSet()
   {
      // A new CharSetTypeImpl with this element's owner document is built on every call, even when
      // slot 0 already holds a child, and is passed to getElement together with slot 0.
      CharSetType obj = new CharSetTypeImpl(getOwnerDocument());
      return (CharSetType)
         super.getElement("CharSet",
                          "http://xmlns.oracle.com/wlm/config",
                          (JaxbNode) obj,
                          0);
   }
   
   public void setMinChars( MinCharsType value)
   {
      // Slot 1 pairs with the MinChars branch of populateNodeArray and with the second name in
      // _StringType.
      super.setElement("MinChars",
                       "http://xmlns.oracle.com/wlm/config",
                       (JaxbNode) value,
                       1);
   }
   
   public MinCharsType getMinChars()
   {
      MinCharsType obj = new MinCharsTypeImpl(getOwnerDocument());
      return (MinCharsType)
         super.getElement("MinChars",
                          "http://xmlns.oracle.com/wlm/config",
                          (JaxbNode) obj,
                          1);
   }
   
   public void setMaxChars( MaxCharsType value)
   {
      // Example: a parsed MaxChars child in the config namespace is stored by setNodeArrayValue(2,
      // n), and slot 2 is what getMaxChars asks for. Changing this index without changing the
      // others would split reads from writes.
      super.setElement("MaxChars",
                       "http://xmlns.oracle.com/wlm/config",
                       (JaxbNode) value,
                       2);
   }
   
   public MaxCharsType getMaxChars()
   {
      MaxCharsType obj = new MaxCharsTypeImpl(getOwnerDocument());
      return (MaxCharsType)
         super.getElement("MaxChars",
                          "http://xmlns.oracle.com/wlm/config",
                          (JaxbNode) obj,
                          2);
   }
   
   public void setCaseSensitivity( CaseSensitivityType value)
   {
      // Slot 3 pairs with the CaseSensitivity branch of populateNodeArray and the fourth name in
      // _StringType.
      super.setElement("CaseSensitivity",
                       "http://xmlns.oracle.com/wlm/config",
                       (JaxbNode) value,
                       3);
   }
   
   public CaseSensitivityType getCaseSensitivity()
   {
      // The template wrapper is given the same owner document as this element, as in the other
      // five getters.
      CaseSensitivityType obj =
         new CaseSensitivityTypeImpl(getOwnerDocument());
      return (CaseSensitivityType)
         super.getElement("CaseSensitivity",
                          "http://xmlns.oracle.com/wlm/config",
                          (JaxbNode) obj,
                          3);
   }
   
   public void setSingleton( SingletonType value)
   {
      // Slot 4 pairs with the Singleton branch of populateNodeArray and the fifth name in
      // _StringType.
      super.setElement("Singleton",
                       "http://xmlns.oracle.com/wlm/config",
                       (JaxbNode) value,
                       4);
   }
   
   public SingletonType getSingleton()
   {
      SingletonType obj = new SingletonTypeImpl(getOwnerDocument());
      return (SingletonType)
         super.getElement("Singleton",
                          "http://xmlns.oracle.com/wlm/config",
                          (JaxbNode) obj,
                          4);
   }
   
   public void setPattern( PatternType value)
   {
      // Slot 5 is the last index and matches the sixth and last name in _StringType.
      super.setElement("Pattern",
                       "http://xmlns.oracle.com/wlm/config",
                       (JaxbNode) value,
                       5);
   }
   
   public PatternType getPattern()
   {
      PatternType obj = new PatternTypeImpl(getOwnerDocument());
      return (PatternType)
         super.getElement("Pattern",
                          "http://xmlns.oracle.com/wlm/config",
                          (JaxbNode) obj,
                          5);
   }
   
   /**
    * Every node, whatever its name or namespace, is passed on to the superclass; unlike
    * OperatorSetTypeImpl, this override maps no child name to a nested wrapper class.
    */
   public Object createJaxbNode( XMLNode node)
   {
      String name = node.getLocalName();
      String namespace = node.getNamespaceURI();
      if ( namespace == null)
         namespace = "";
      return super.createJaxbNode( node);
   }
   
   /**
    * Walks the direct children once, in document order, assigning each matching child to its slot
    * before the superclass call. The six tests are separate ifs, but a node can match at most one
    * of them because the six names differ.
    */
   public void populateNodeArray( XMLNode node)
   {
      XMLNode n = (XMLNode) node.getFirstChild();
      int i = 0;
      while ( n != null)
      {
         String name = n.getLocalName();
         String namespace = n.getNamespaceURI();
         // Under DOM rules, text, comment and other non-element children have a null local name,
         // so they are skipped before any string comparison.
         if ( name == null)
         {
            n = (XMLNode) n.getNextSibling();
            i++;
            continue;
         }
         // A child with no namespace URI gets an empty string, so the equals tests below cannot
         // throw, and such a child never matches the config namespace.
         if ( namespace == null)
            namespace = "";
         // Example: a CharSet child with no namespace has namespace "" here, fails this test and
         // is kept out of slot 0. If two CharSet children do match, setNodeArrayValue(0, ...) is
         // called for each, the later one last.
         if (  name != null && name.equals("CharSet") &&
               namespace.equals("http://xmlns.oracle.com/wlm/config"))
            super.setNodeArrayValue(0, n);
         if (  name != null && name.equals("MinChars") &&
               namespace.equals("http://xmlns.oracle.com/wlm/config"))
            super.setNodeArrayValue(1, n);
         if (  name != null && name.equals("MaxChars") &&
               namespace.equals("http://xmlns.oracle.com/wlm/config"))
            super.setNodeArrayValue(2, n);
         if (  name != null && name.equals("CaseSensitivity") &&
               namespace.equals("http://xmlns.oracle.com/wlm/config"))
            super.setNodeArrayValue(3, n);
         if (  name != null && name.equals("Singleton") &&
               namespace.equals("http://xmlns.oracle.com/wlm/config"))
            super.setNodeArrayValue(4, n);
         if (  name != null && name.equals("Pattern") &&
               namespace.equals("http://xmlns.oracle.com/wlm/config"))
            super.setNodeArrayValue(5, n);
         n = (XMLNode) n.getNextSibling();
         i++;
      }
      // Runs only after every slot assignment in the loop above.
      super.populateNodeArray( node);
   }
   
   /**
    * Wraps the CharSet child. Its value goes through the superclass's string value accessors
    * rather than an attribute, while helpID is an attribute.
    */
   public static class CharSetTypeImpl extends JaxbNode
      implements CharSetType
   {
      
      public CharSetTypeImpl()
      { 
      }
      
      public CharSetTypeImpl( XMLDocument ownerDoc)
      {
         // Uses the same local name that the outer populateNodeArray tests for, unlike the outer
         // class's String-type default.
         super("CharSet",
               "http://xmlns.oracle.com/wlm/config",
               ownerDoc);
      }
      
      public CharSetTypeImpl( String name,
                              String namespace,
                              XMLDocument ownerDoc)
      {
         super(name, namespace, ownerDoc);
      }
      
      public CharSetTypeImpl( XMLElement node)
      {
         super(node);
      }
      
      public void setValue( String value)
      {
         super.setJaxbStringValue(value);
      }
      
      public String getValue()
      {
         return super.getJaxbStringValue();
      }
      
      public void setHelpID( String value)
      {
         String lexval = JaxbDatatypeConverter.printString(value);
         super.setJaxbAttr("helpID", "", lexval);
      }
      
      public String getHelpID()
      {
         String lexval = super.getJaxbAttr("helpID", "");
         return JaxbDatatypeConverter.parseString(lexval);
      }
      
      /**
       * The loop has no name tests, so it assigns no slots, and only the superclass call has an
       * effect.
       */
      public void populateNodeArray( XMLNode node)
      {
         XMLNode n = (XMLNode) node.getFirstChild();
         int i = 0;
         while ( n != null)
         {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if ( name == null)
            {
               n = (XMLNode) n.getNextSibling();
               i++;
               continue;
            }
            if ( namespace == null)
               namespace = "";
            n = (XMLNode) n.getNextSibling();
            i++;
         }
         super.populateNodeArray( node);
      }
      
      /**
       * Empty because the element has no child slots, which matches the empty loop above.
       */
      protected static final Object[] _CharSetType =
      {
      };
      
      protected Object[] getSchemaObject()
      {
         return _CharSetType;
      }
   
   }
   
   /**
    * Wraps the MinChars child, holding the lower length bound as a BigInteger through the
    * superclass's BigInteger value accessors.
    */
   public static class MinCharsTypeImpl extends JaxbNode
      implements MinCharsType
   {
      
      public MinCharsTypeImpl()
      { 
      }
      
      public MinCharsTypeImpl( XMLDocument ownerDoc)
      {
         super("MinChars",
               "http://xmlns.oracle.com/wlm/config",
               ownerDoc);
      }
      
      public MinCharsTypeImpl( String name,
                               String namespace,
                               XMLDocument ownerDoc)
      {
         super(name, namespace, ownerDoc);
      }
      
      public MinCharsTypeImpl( XMLElement node)
      {
         super(node);
      }
      
      public void setValue( BigInteger value)
      {
         super.setJaxbBigIntegerValue(value);
      }
      
      public BigInteger getValue()
      {
         return super.getJaxbBigIntegerValue();
      }
      
      public void setHelpID( String value)
      {
         String lexval = JaxbDatatypeConverter.printString(value);
         super.setJaxbAttr("helpID", "", lexval);
      }
      
      public String getHelpID()
      {
         String lexval = super.getJaxbAttr("helpID", "");
         return JaxbDatatypeConverter.parseString(lexval);
      }
      
      public void populateNodeArray( XMLNode node)
      {
         XMLNode n = (XMLNode) node.getFirstChild();
         int i = 0;
         while ( n != null)
         {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if ( name == null)
            {
               n = (XMLNode) n.getNextSibling();
               i++;
               continue;
            }
            if ( namespace == null)
               namespace = "";
            n = (XMLNode) n.getNextSibling();
            i++;
         }
         super.populateNodeArray( node);
      }
      
      protected static final Object[] _MinCharsType =
      {
      };
      
      protected Object[] getSchemaObject()
      {
         return _MinCharsType;
      }
   
   }
   
   /**
    * Same shape as MinCharsTypeImpl but for the MaxChars child, the upper length bound, stored in
    * slot 2 of the outer element.
    */
   public static class MaxCharsTypeImpl extends JaxbNode
      implements MaxCharsType
   {
      
      public MaxCharsTypeImpl()
      { 
      }
      
      public MaxCharsTypeImpl( XMLDocument ownerDoc)
      {
         super("MaxChars",
               "http://xmlns.oracle.com/wlm/config",
               ownerDoc);
      }
      
      public MaxCharsTypeImpl( String name,
                               String namespace,
                               XMLDocument ownerDoc)
      {
         super(name, namespace, ownerDoc);
      }
      
      public MaxCharsTypeImpl( XMLElement node)
      {
         super(node);
      }
      
      public void setValue( BigInteger value)
      {
         super.setJaxbBigIntegerValue(value);
      }
      
      public BigInteger getValue()
      {
         return super.getJaxbBigIntegerValue();
      }
      
      public void setHelpID( String value)
      {
         String lexval = JaxbDatatypeConverter.printString(value);
         super.setJaxbAttr("helpID", "", lexval);
      }
      
      public String getHelpID()
      {
         String lexval = super.getJaxbAttr("helpID", "");
         return JaxbDatatypeConverter.parseString(lexval);
      }
      
      public void populateNodeArray( XMLNode node)
      {
         XMLNode n = (XMLNode) node.getFirstChild();
         int i = 0;
         while ( n != null)
         {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if ( name == null)
            {
               n = (XMLNode) n.getNextSibling();
               i++;
               continue;
            }
            if ( namespace == null)
               namespace = "";
            n = (XMLNode) n.getNextSibling();
            i++;
         }
         super.populateNodeArray( node);
      }
      
      protected static final Object[] _MaxCharsType =
      {
      };
      
      protected Object[] getSchemaObject()
      {
         return _MaxCharsType;
      }
   
   }
   
   /**
    * Wraps the CaseSensitivity child, whose value uses the same string value accessors as
    * CharSetTypeImpl.
    */
   public static class CaseSensitivityTypeImpl extends JaxbNode
      implements CaseSensitivityType
   {
      
      public CaseSensitivityTypeImpl()
      { 
      }
      
      public CaseSensitivityTypeImpl( XMLDocument ownerDoc)
      {
         super("CaseSensitivity",
               "http://xmlns.oracle.com/wlm/config",
               ownerDoc);
      }
      
      public CaseSensitivityTypeImpl( String name,
                                      String namespace,
                                      XMLDocument ownerDoc)
      {
         super(name, namespace, ownerDoc);
      }
      
      public CaseSensitivityTypeImpl( XMLElement node)
      {
         super(node);
      }
      
      public void setValue( String value)
      {
         super.setJaxbStringValue(value);
      }
      
      public String getValue()
      {
         return super.getJaxbStringValue();
      }
      
      public void setHelpID( String value)
      {
         String lexval = JaxbDatatypeConverter.printString(value);
         super.setJaxbAttr("helpID", "", lexval);
      }
      
      public String getHelpID()
      {
         String lexval = super.getJaxbAttr("helpID", "");
         return JaxbDatatypeConverter.parseString(lexval);
      }
      
      public void populateNodeArray( XMLNode node)
      {
         XMLNode n = (XMLNode) node.getFirstChild();
         int i = 0;
         while ( n != null)
         {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if ( name == null)
            {
               n = (XMLNode) n.getNextSibling();
               i++;
               continue;
            }
            if ( namespace == null)
               namespace = "";
            n = (XMLNode) n.getNextSibling();
            i++;
         }
         super.populateNodeArray( node);
      }
      
      protected static final Object[] _CaseSensitivityType =
      {
      };
      
      protected Object[] getSchemaObject()
      {
         return _CaseSensitivityType;
      }
   
   }
   
   /**
    * Wraps the Singleton child, whose value goes through the superclass's boolean accessors and is
    * read with isValue to match the interface.
    */
   public static class SingletonTypeImpl extends JaxbNode
      implements SingletonType
   {
      
      public SingletonTypeImpl()
      { 
      }
      
      public SingletonTypeImpl( XMLDocument ownerDoc)
      {
         super("Singleton",
               "http://xmlns.oracle.com/wlm/config",
               ownerDoc);
      }
      
      public SingletonTypeImpl( String name,
                                String namespace,
                                XMLDocument ownerDoc)
      {
         super(name, namespace, ownerDoc);
      }
      
      public SingletonTypeImpl( XMLElement node)
      {
         super(node);
      }
      
      public void setValue( boolean value)
      {
         super.setJaxbBooleanValue(value);
      }
      
      public boolean isValue()
      {
         return super.getJaxbBooleanValue();
      }
      
      public void setHelpID( String value)
      {
         String lexval = JaxbDatatypeConverter.printString(value);
         super.setJaxbAttr("helpID", "", lexval);
      }
      
      public String getHelpID()
      {
         String lexval = super.getJaxbAttr("helpID", "");
         return JaxbDatatypeConverter.parseString(lexval);
      }
      
      public void populateNodeArray( XMLNode node)
      {
         XMLNode n = (XMLNode) node.getFirstChild();
         int i = 0;
         while ( n != null)
         {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if ( name == null)
            {
               n = (XMLNode) n.getNextSibling();
               i++;
               continue;
            }
            if ( namespace == null)
               namespace = "";
            n = (XMLNode) n.getNextSibling();
            i++;
         }
         super.populateNodeArray( node);
      }
      
      protected static final Object[] _SingletonType =
      {
      };
      
      protected Object[] getSchemaObject()
      {
         return _SingletonType;
      }
   
   }
   
   /**
    * Wraps the Pattern child, whose value is stored and returned as a plain string through the
    * string value accessors.
    */
   public static class PatternTypeImpl extends JaxbNode
      implements PatternType
   {
      
      public PatternTypeImpl()
      { 
      }
      
      public PatternTypeImpl( XMLDocument ownerDoc)
      {
         super("Pattern",
               "http://xmlns.oracle.com/wlm/config",
               ownerDoc);
      }
      
      public PatternTypeImpl( String name,
                              String namespace,
                              XMLDocument ownerDoc)
      {
         super(name, namespace, ownerDoc);
      }
      
      public PatternTypeImpl( XMLElement node)
      {
         super(node);
      }
      
      public void setValue( String value)
      {
         super.setJaxbStringValue(value);
      }
      
      public String getValue()
      {
         return super.getJaxbStringValue();
      }
      
      public void setHelpID( String value)
      {
         String lexval = JaxbDatatypeConverter.printString(value);
         super.setJaxbAttr("helpID", "", lexval);
      }
      
      public String getHelpID()
      {
         String lexval = super.getJaxbAttr("helpID", "");
         return JaxbDatatypeConverter.parseString(lexval);
      }
      
      public void populateNodeArray( XMLNode node)
      {
         XMLNode n = (XMLNode) node.getFirstChild();
         int i = 0;
         while ( n != null)
         {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if ( name == null)
            {
               n = (XMLNode) n.getNextSibling();
               i++;
               continue;
            }
            if ( namespace == null)
               namespace = "";
            n = (XMLNode) n.getNextSibling();
            i++;
         }
         super.populateNodeArray( node);
      }
      
      protected static final Object[] _PatternType =
      {
      };
      
      protected Object[] getSchemaObject()
      {
         return _PatternType;
      }
   
   }
   
   /**
    * Lists the six child names in slot order 0 to 5; in OperatorSetTypeImpl the single entry is a
    * nested array instead of a name.
    */
   protected static final Object[] _StringType =
   {
      "CharSet",
      "MinChars",
      "MaxChars",
      "CaseSensitivity",
      "Singleton",
      "Pattern"
   };
   
   /**
    * Returns the shared static array itself, so a change to its contents would affect every
    * instance.
    */
   protected Object[] getSchemaObject()
   {
      return _StringType;
   }

}
