package oracle.sysman.assistants.common.util; public class JobStep {}
