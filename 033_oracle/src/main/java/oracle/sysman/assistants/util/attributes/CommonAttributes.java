package oracle.sysman.assistants.util.attributes; public class CommonAttributes {}
