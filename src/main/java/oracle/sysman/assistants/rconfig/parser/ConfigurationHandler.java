/*
 * SAX handler that turns an rconfig XML document into a request object. The RConfig root element
 * is ignored. The first element under it either names a class in its className attribute or is
 * matched by its local name, and the resulting Request also serves as the root ConfigElement. Each
 * deeper element goes to its enclosing element's ConfigElement through startChild, when that
 * object is not null. The returned object is pushed on a stack so the matching endElement can pop
 * it and call endChild with the element's trimmed text. Text between tags collects in a buffer
 * that each start and end tag clears, and after parsing the public request field holds the request
 * made for the last top-level element.
 */
package oracle.sysman.assistants.rconfig.parser;

import java.util.Stack;

import javax.xml.parsers.SAXParser;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.asmcx.CreateASM;
import oracle.sysman.assistants.rconfig.engine.AddInstanceToRAC;
import oracle.sysman.assistants.rconfig.engine.DeleteInstanceFromRAC;
import oracle.sysman.assistants.rconfig.engine.GetVersion;
import oracle.sysman.assistants.rconfig.engine.InformationRequest;
import oracle.sysman.assistants.rconfig.engine.RACConversion;
import oracle.sysman.assistants.rconfig.engine.Request;
import oracle.sysman.assistants.rconfig.engine.ValidationRequest;
import oracle.sysman.assistants.rconfig.util.RConfigResource;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConfigurationHandler extends DefaultHandler

{

    public ConfigurationHandler()
    {
        stack = new Stack();
        parser = null;
        request = null;
        chData = new StringBuffer();
    }

    public void startDocument()
        
    {
    }

    /**
     * A non-blank className attribute takes priority: the class is loaded, created through its
     * accessible no-argument constructor, and cast to both Request and ConfigElement. Any
     * exception on that path is printed, and matching then falls through to the local name. A name
     * that matches none of the branches returns null, so the element is still pushed but its
     * children get no handler. ConvertToClusteredASM throws a RuntimeException carrying the
     * localized ASM_CONVERSION_NOT_SUPPORTED text.
     */
    public ConfigElement processElement(String uri, String localName, String qName, Attributes attributes)
        
    {
        ConfigElement element;
        String implClass;
        element = null;
        implClass = attributes.getValue("className");
        try
        {
            if(implClass != null && implClass.trim().length() > 0)
            {
                Class myImpl = Class.forName(implClass);
                Object instance = myImpl.newInstance();
                request = (Request)instance;
                return (ConfigElement)request;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        if(localName.equals("GetVersion"))
        {
            GetVersion version = new GetVersion();
            request = version;
            element = version;
            Trace.out("GetVersion request created");
        } else
        if(localName.equals("ConvertToRAC"))
        {
            RACConversion racConversion = new RACConversion();
            request = racConversion;
            element = racConversion;
            Trace.out("RACConversion request created");
        } else
        if(localName.equals("CreateASM"))
        {
            CreateASM createAsm = new CreateASM();
            request = createAsm;
            element = createAsm;
            Trace.out("Create ASM request created");
        } else
        if(localName.equals("AddInstanceToRAC"))
        {
            AddInstanceToRAC addInstance = new AddInstanceToRAC();
            request = addInstance;
            element = addInstance;
            Trace.out("AddInstanceToRAC request created");
        } else
        if(localName.equals("DeleteInstanceFromRAC"))
        {
            DeleteInstanceFromRAC deleteInstance = new DeleteInstanceFromRAC();
            request = deleteInstance;
            element = deleteInstance;
            Trace.out("DeleteInstanceFromRAC request created");
        } else
        if(localName.equals("RConfigValidation"))
        {
            ValidationRequest validationRequest = new ValidationRequest();
            String continueOnError = attributes.getValue("continueOnError");
            boolean bContinueOnError = false;
            // Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1"
            // yields false, and a missing or blank attribute also stays false.
            if(continueOnError != null && !continueOnError.trim().equals(""))
                bContinueOnError = Boolean.valueOf(continueOnError).booleanValue();
            validationRequest.setContinueOnError(bContinueOnError);
            request = validationRequest;
            element = validationRequest;
            Trace.out("ValidationRequest request created. continueOnError: " + continueOnError);
        } else
        if(localName.equals("RConfigInformation"))
        {
            InformationRequest infoRequest = new InformationRequest();
            this.request = infoRequest;
            element = infoRequest;
            Trace.out("InformationRequest request created");
        } else
        if(localName.equals("ConvertToClusteredASM"))
        {
            throw new RuntimeException(RConfigResource.getString("ASM_CONVERSION_NOT_SUPPORTED"));
        }
        return element;
    }

    /**
     * The RConfig root is neither processed nor pushed, and endElement skips it in the same way,
     * which keeps pushes and pops paired. Any element met while the stack is empty becomes a new
     * top-level request and replaces the request field.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes)
        
    {
        Trace.out("localName=" + localName);
        if(localName.equals("RConfig"))
            return;
        ConfigElement ret = null;
        if(stack.empty())
        {
            ret = processElement(uri, localName, qName, attributes);
        } else
        {
            StackEntry sep = (StackEntry)stack.peek();
            if(sep._parentObject != null)
                ret = sep._parentObject.startChild(uri, localName, qName, attributes, chData != null ? chData.toString() : "");
        }
        // The entry is pushed even when ret is null, so each endElement pops exactly the entry of
        // the element it closes.
        StackEntry se = new StackEntry(localName, ret);
        stack.push(se);
        // Clearing the buffer here means the next startChild or endChild sees only the text that
        // follows this tag.
        chData = null;
    }

    public void endElement(String uri, String localName, String name)
        throws SAXException
    {
        Trace.out("endElement localName=" + localName);
        if(localName.equals("RConfig"))
            return;
        if(!stack.empty())
        {
            // The popped entry is the one pushed when this same element started, so endChild goes
            // to the object created for this element, not to its parent. For example, for
            // <Node>n1</Node>, the object returned when Node started receives endChild with "n1".
            StackEntry sep = (StackEntry)stack.pop();
            if(sep._parentObject != null)
                sep._parentObject.endChild(uri, localName, name, chData != null ? chData.toString().trim() : "");
        }
        chData = null;
    }

    /**
     * SAX may split one run of text across several calls, so chunks are appended rather than
     * replacing each other. The buffer is created lazily because every start and end tag sets it
     * to null.
     */
    public void characters(char ch[], int start, int length)
        throws SAXException
    {
        if(chData == null)
            chData = new StringBuffer();
        chData.append(ch, start, length);
    }

    /**
     * Holds entries for the currently open elements below the root, with the innermost on top.
     */
    private Stack stack;
    private SAXParser parser;
    public Request request;
    private transient StringBuffer chData;

    /**
     * Pairs an open element's local name with the ConfigElement created for it; that object
     * becomes the parent passed to its children's startChild and the receiver of its own endChild.
     */
    private class StackEntry

    {

        String _localName;
        ConfigElement _parentObject;

        StackEntry(String nodeName, ConfigElement element)
        {
            _localName = null;
            _parentObject = null;
            _localName = nodeName;
            _parentObject = element;
        }
    }

}
