package oracle.sysman.wlm.xml.whatifoutput;

import java.io.File;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.JAXBHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMDocument;
import oracle.sysman.wlm.client.WLMDocumentType;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.whatifoutput.ObjectFactory;
import oracle.wlm.schemas.whatifoutput.WhatIfResults;
import oracle.wlm.schemas.wlmcommon.MsgPartType;
import oracle.wlm.schemas.wlmcommon.MsgType;
import oracle.wlm.schemas.wlmcommon.ResultsType;

/**
 * JAXB representation of the WhatIfOutput document.
 */
public class WhatIfOutput implements WLMDocument
{
   /**
    * Stored but never read by any method of this class.
    */
   private ObjectFactory    jaxbObjectFactory;
   private WhatIfResults    jaxbNode;
   private JAXBContext      jaxbContext;


   /**
    * Creates the WhatIfOutput object.
    *
    * @param node JAXB <code>WhatIfResults</code> node.
    *
    * @param of JAXB WhatIfResults node object factory.
    *
    * @param ctxt JAXB current context.
    */
   public WhatIfOutput(WhatIfResults node, ObjectFactory of,
                       JAXBContext ctxt)
   {
      jaxbNode = node;
      jaxbObjectFactory = of;
      jaxbContext = ctxt;
   }


   /**
    * Gets the Action Line message.
    *
    * @return a Message instance.
    */
   public Message getActionLine()
   {
      // Every call returns a new wrapper over the same node, so the locale set on an earlier
      // returned Message is not kept.
      MsgPartType    node = jaxbNode.getActionLine();

      return new Message(node, jaxbContext);
   }


   /**
    * Gets the Action Detail message, if optional ActionDetail is present.
    *
    * @return a Message instance.
    */
   public Message getActionDetail()
   {
      MsgType  node = jaxbNode.getActionDetail();

      // ActionDetail is optional, so callers must handle null here, unlike getActionLine.
      if (node == null)
         return null;

      return new Message(node, jaxbContext);
   }


   /**
    * Gets the evaluation results (anticipated effect in performance and
    * resource usage).
    *
    * @return a Results instance.
    */
   public Results getResults()
   {
      ResultsType jr = jaxbNode.getResults();
      // A fresh Results per call, so its projection table is rebuilt for each returned instance.
      return new Results(jr, jaxbContext);
   }


   /**
    * Gets the evaluation period duration.
    *
    * @return the evaluation period duration.
    */
   String getDuration()
   {
      return jaxbNode.getDuration();
   }

   
   /**
    * Gets the rationale for the evaluation result.
    *
    * @return a Message instance, or <code>null</code> if absent.
    */
   public Message getRationale()
   {
      MsgType  node = jaxbNode.getRationale();
      
      if (node == null)
      {
         return null;
      }
      
      return new Message(node, jaxbContext);
   }

   
   /**
    * Gets the Resource element.
    *
    * @return the resource name.
    */
   public String getResource()
   {
      return jaxbNode.getResource();
   }


   /**
    * Gets the Action ID element.
    *
    * @return the action identifier.
    */
   public String getActionID()
   {
      return jaxbNode.getActionID();
   }


   /**
    * Validates the document against Schema (XSD).
    *
    * @exception WLMLibException if there are validation errors.
    */
   public void validate() throws WLMLibException
   {
      // The schema is located by this key string; a different key would validate against another
      // document type.
      InputStream    is = Util.getXMLSchemaAsStream("wlm.schema.whatifoutput");

      DOMHelper.validate(jaxbContext, jaxbNode, is);
   }


   /**
    * Gets the document type.
    *
    * @return the document type, WhatIfOutput.
    */
   public WLMDocumentType getDocumentType()
   {
      return WLMDocumentType.WhatIfOutput;
   }


   /**
    * Gets the document root node. This node can be an JAXB-generated
    * proxy of type WhatIfResults.
    *
    * @return the document root node.
    */
   public WhatIfResults getRootNode()
   {
      return jaxbNode;
   }


   /**
    * Marshals the WhatIfOutput object to a file.
    *
    * @param f the output file.
    *
    * @exception WLMLibException, thrown if an error occurred while
    *            marshalling to a file.
    */
   public void marshalToFile(File f) throws WLMLibException
   {
      // Formatting runs before marshalling so the written file reflects the formatted tree.
      DOMHelper.formatXML(jaxbContext, jaxbNode);
      JAXBHelper.marshalToFile(jaxbContext, jaxbNode, f);
   }


   /**
    * Marshals the WhatIfOutput object to a String instance.
    *
    * @exception WLMLibException thrown if an error occurred while
    *            marshalling to a String instance.
    */
   public String marshalToString() throws WLMLibException
   {
      // Same order as marshalToFile: format the tree first, then marshal it.
      DOMHelper.formatXML(jaxbContext, jaxbNode);

      return JAXBHelper.marshalToString(jaxbContext, jaxbNode);
   }
}
