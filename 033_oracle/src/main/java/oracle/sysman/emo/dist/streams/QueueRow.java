package oracle.sysman.emo.dist.streams;

public class QueueRow {}
