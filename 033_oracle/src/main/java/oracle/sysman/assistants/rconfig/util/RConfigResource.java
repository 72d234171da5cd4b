package oracle.sysman.assistants.rconfig.util; public class RConfigResource {}
