/*
 * Creates the wrapper objects for the wlm common schema types, each tied to the factory's owner
 * document. That document starts as a new empty XMLDocument and can be replaced through
 * setOwnerDocument. Each create method builds the matching Impl class, or the static nested Impl
 * for an inner type, and returns it as its interface. The value-taking variants also set the
 * initial content.
 */
package oracle.wlm.schemas.wlmcommon;

import java.io.File;
import java.util.Calendar;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;

public class ObjectFactory {
    public SysMetricsType createSysMetricsType() {
        SysMetricsType elem =
            new SysMetricsTypeImpl(ownerDocument);
        return elem;
    }

    public PCProjectionsType createPCProjectionsType() {
        PCProjectionsType elem =
            new PCProjectionsTypeImpl(ownerDocument);
        return elem;
    }

    public AllocationSetType createAllocationSetType() {
        AllocationSetType elem =
            new AllocationSetTypeImpl(ownerDocument);
        return elem;
    }

    public SliceCPUCountType createSliceCPUCountType() {
        SliceCPUCountType elem =
            new SliceCPUCountTypeImpl(ownerDocument);
        return elem;
    }

    public ActionType createActionType() {
        ActionType elem =
            new ActionTypeImpl(ownerDocument);
        return elem;
    }

    public CGMappingType createCGMappingType() {
        CGMappingType elem =
            new CGMappingTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * Inner types are built from the static nested Impl class of their enclosing type, here
     * CGMappingTypeImpl.AllocationTypeImpl.
     */
    public CGMappingType.AllocationType createCGMappingTypeAllocationType() {
        CGMappingType.AllocationType elem =
            new CGMappingTypeImpl.AllocationTypeImpl(ownerDocument);
        return elem;
    }

    public PerfObjectiveType createPerfObjectiveType() {
        PerfObjectiveType elem =
            new PerfObjectiveTypeImpl(ownerDocument);
        return elem;
    }

    public RsrcMetricType createRsrcMetricType() {
        RsrcMetricType elem =
            new RsrcMetricTypeImpl(ownerDocument);
        return elem;
    }

    public RcmdAllocationType createRcmdAllocationType() {
        RcmdAllocationType elem =
            new RcmdAllocationTypeImpl(ownerDocument);
        return elem;
    }

    public ErrorMsgType createErrorMsgType() {
        ErrorMsgType elem =
            new ErrorMsgTypeImpl(ownerDocument);
        return elem;
    }

    public SvrPoolSizeType createSvrPoolSizeType() {
        SvrPoolSizeType elem =
            new SvrPoolSizeTypeImpl(ownerDocument);
        return elem;
    }

    public MsgType createMsgType() {
        MsgType elem =
            new MsgTypeImpl(ownerDocument);
        return elem;
    }

    public MsgPartType createMsgPartType() {
        MsgPartType elem =
            new MsgPartTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * Builds the StrParm element and then calls setValue, so the result matches the no-argument
     * form followed by setValue(value).
     */
    public MsgPartType.StrParm createMsgPartTypeStrParm(String value) {
        MsgPartType.StrParm elem =
            new MsgPartTypeImpl.StrParmImpl(ownerDocument);
        elem.setValue(value);
        return elem;
    }

    public MsgPartType.StrParm createMsgPartTypeStrParm() {
        MsgPartType.StrParm elem =
            new MsgPartTypeImpl.StrParmImpl(ownerDocument);
        return elem;
    }

    /**
     * The double is stored through NumParmImpl.setValue, which hands it to the base class's double
     * handling.
     */
    public MsgPartType.NumParm createMsgPartTypeNumParm(double value) {
        MsgPartType.NumParm elem =
            new MsgPartTypeImpl.NumParmImpl(ownerDocument);
        elem.setValue(value);
        return elem;
    }

    public MsgPartType.NumParm createMsgPartTypeNumParm() {
        MsgPartType.NumParm elem =
            new MsgPartTypeImpl.NumParmImpl(ownerDocument);
        return elem;
    }

    /**
     * The Calendar is passed to DTParmImpl.setValue, which leaves date-time storage to the base
     * class.
     */
    public MsgPartType.DTParm createMsgPartTypeDTParm(Calendar value) {
        MsgPartType.DTParm elem =
            new MsgPartTypeImpl.DTParmImpl(ownerDocument);
        elem.setValue(value);
        return elem;
    }

    public MsgPartType.DTParm createMsgPartTypeDTParm() {
        MsgPartType.DTParm elem =
            new MsgPartTypeImpl.DTParmImpl(ownerDocument);
        return elem;
    }

    public ResultsType createResultsType() {
        ResultsType elem =
            new ResultsTypeImpl(ownerDocument);
        return elem;
    }

    public AllocationType createAllocationType() {
        AllocationType elem =
            new AllocationTypeImpl(ownerDocument);
        return elem;
    }

    public Object newInstance(Class javaContentInterface)
                   throws JAXBException {
        Object newInstance =
                    null;
        String name = javaContentInterface.getName();


        return null;
    }

    public Object getProperty(String name) {
        return null;
    }

    public void setProperty(String name, Object value) {
    }

    public Object unmarshal(Node node)
                   throws UnmarshalException {
        String name = node.getLocalName();

        return null;
    }

    /**
     * Only objects created after this call are built with the new document; earlier ones were
     * built with the document set when they were created.
     */
    public void setOwnerDocument(XMLDocument doc) {
        ownerDocument = doc;
    }

    public XMLDocument getOwnerDocument() {
        return ownerDocument;
    }

    public Object getSchemaLocation() throws Exception {
        // Builds a file URL from a fixed absolute local path; the file is not read here, and any
        // failure to convert it to a URL comes out through the declared Exception.
        return (new File("/ade_autofs/ud18_db/WLM_12.1.0.2.0_LINUX.X64.rdd/140605.1/wlm/jsrc/oracle/wlm/schemas/whatifoutput/WhatIf_Output.xsd").toURI().toURL());
    }

    /**
     * Starts as a new empty document so the create methods work without first calling
     * setOwnerDocument; every created wrapper is handed this instance.
     */
    private XMLDocument ownerDocument = new XMLDocument();
}
