package oracle.sysman.assistants.util.xmlParsing; public class BaseElementHandler {}
