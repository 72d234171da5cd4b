package oracle.sysman.assistants.util.asm; public class ASMUtils {}
