package oracle.sysman.si.core.os.common;

/**
 * A swap area (file or device) or the swap space of the whole system: sizes in megabytes, and
 * for a swap area also its size and free space in 512 byte blocks as listed by the system.
 */
public class SwapInfo
{
  private String swapFile;
  private Double totalSwapSpace;
  private Double usedSwapSpace;
  private Double freeSwapSpace;
  private Double totalBlock;
  private Double freeBlock;

  public SwapInfo()
  {
  }

  public SwapInfo(String swapFile, Double totalSwapSpace, Double usedSwapSpace, Double freeSwapSpace)
  {
    this.swapFile = swapFile;
    this.totalSwapSpace = totalSwapSpace;
    this.usedSwapSpace = usedSwapSpace;
    this.freeSwapSpace = freeSwapSpace;
  }

  public String getSwapFile()
  {
    return swapFile;
  }

  public void setSwapFile(String swapFile)
  {
    this.swapFile = swapFile;
  }

  public Double getTotalSwapSpace()
  {
    return totalSwapSpace;
  }

  public void setTotalSwapSpace(Double totalSwapSpace)
  {
    this.totalSwapSpace = totalSwapSpace;
  }

  public Double getUsedSwapSpace()
  {
    return usedSwapSpace;
  }

  public void setUsedSwapSpace(Double usedSwapSpace)
  {
    this.usedSwapSpace = usedSwapSpace;
  }

  public Double getFreeSwapSpace()
  {
    return freeSwapSpace;
  }

  public void setFreeSwapSpace(Double freeSwapSpace)
  {
    this.freeSwapSpace = freeSwapSpace;
  }

  public Double getTotalBlock()
  {
    return totalBlock;
  }

  public void setTotalBlock(Double totalBlock)
  {
    this.totalBlock = totalBlock;
  }

  public Double getFreeBlock()
  {
    return freeBlock;
  }

  public void setFreeBlock(Double freeBlock)
  {
    this.freeBlock = freeBlock;
  }

  @Override
  public String toString()
  {
    return "SwapInfo[file=" + swapFile + ", total=" + totalSwapSpace + ", used=" + usedSwapSpace + ", free="
        + freeSwapSpace + ", blocks=" + totalBlock + ", freeBlocks=" + freeBlock + "]";
  }
}
