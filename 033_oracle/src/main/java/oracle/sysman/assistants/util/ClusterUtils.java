package oracle.sysman.assistants.util; public class ClusterUtils {}
