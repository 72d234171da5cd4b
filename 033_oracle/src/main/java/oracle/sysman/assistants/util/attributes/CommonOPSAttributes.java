package oracle.sysman.assistants.util.attributes; public class CommonOPSAttributes {}
