package oracle.sysman.emo.perf.metric;

/**
 * This class defines the supported metric types by the DBPerf service.
 * Each Metric supported must be associated with a unit type from this
 * type.
 *
 *
 * @see Measurable
 */

public final class UnitType
{
   // DIMENSION TYPE constants
   private static final byte DIM_RATE_NONE    = 0; // ABSOLUTE
   /**
    * Rate dimensions are stored in the low 4 bits of the packed type, so they must stay within
    * 0..15.
    */
   private static final byte DIM_RATE_SECOND  = 1; // units/sec
   private static final byte DIM_RATE_TRANSACT= 2; // units/trnx
   private static final byte DIM_RATE_EXEC    = 3; // units/exec
   private static final byte DIM_RATIO        = 14;
   private static final byte DIM_PCT          = 15; // % rate (say hit-pct or miss-pct)

   // BASE UNIT TYPE constants
   private static final byte BASE_UNIT_NONE   = 0;
   /**
    * Base units are shifted left 4 bits into a short, so values up to 127 fit; 127 becomes 127 *
    * 16 + 15 = 2047 at most.
    */
   private static final byte BASE_UNIT_COUNT  = 1;
   private static final byte BASE_UNIT_TIME   = 2;
   private static final byte BASE_UNIT_BLOCKS = 3;
   private static final byte BASE_UNIT_EXECS  = 4;
   private static final byte BASE_UNIT_MISSES = 126;
   private static final byte BASE_UNIT_HITS   = 127;

   //
   // Supported dimensions.
   //

   // GENERIC UNITS
   /** Unit dimensioned as time. */
   public static final UnitType TIME                = new UnitType(BASE_UNIT_TIME, DIM_RATE_NONE);
   /** Unit dimensioned as time per execution. */
   public static final UnitType TIME_PER_EXECUTION  = new UnitType(BASE_UNIT_TIME, DIM_RATE_EXEC);
   /** Unit dimensioned as a simple count. */
   public static final UnitType COUNT               = new UnitType(BASE_UNIT_COUNT, DIM_RATE_NONE);
   /** Unit dimensioned as count per second. */
   public static final UnitType COUNT_PER_SECOND    = new UnitType(BASE_UNIT_COUNT, DIM_RATE_SECOND);
   /** Unit dimensioned as count per transaction. */
   public static final UnitType COUNT_PER_TRANSACT  = new UnitType(BASE_UNIT_COUNT, DIM_RATE_TRANSACT);
   /** Unit dimensioned as count per execution. */
   public static final UnitType COUNT_PER_EXEC      = new UnitType(BASE_UNIT_COUNT, DIM_RATE_EXEC);

   // SPECIALIZED UNITS
   /** Unit dimensioned as percent hits of some total. */
   public static final UnitType PCT_HIT             = new UnitType(BASE_UNIT_HITS, DIM_PCT);
   /** Unit dimensioned as percent misses of some total. */
   public static final UnitType PCT_MISS            = new UnitType(BASE_UNIT_MISSES, DIM_PCT);
   /** Unit dimensioned as percent of total sample. */
   public static final UnitType PCT_SAMPLE          = new UnitType(BASE_UNIT_COUNT, DIM_PCT);

   /** The internal identifier of this unit type. */
   private short                m_internalType;


   /**
    * Gets whether this unit is dimensioned as a percent. That is, it represents some fractional
    * value relative to a total (the definition of the total being defined by the real measurement).
    *
    * Percents are useful when comparing the percent of the whole out of which the metric being
    * measured contributes.
    *
    * @return true if this metric is a percent value.
    */
   public boolean isPercent()
   {
      return (_getRateDim() == DIM_PCT);
   }

   /**
    * Gets whether this unit is dimensioned as a ratio. That is, it represents the linking
    * between two quantites, where each as acts a base value for the other (the definition of the
    * this determined by the real measurement).
    *
    * Ratios are useful when trying to relate direct correspondence between two quantites,
    * though they can be meaningless when the measured is an absolute value. They are intended
    * for comparing increasing/decreasing quantities in reference to each other.
    *
    * @return true if this metric is a ratio value.
    */
   public boolean isRatio()
   {
      return (_getRateDim() == DIM_RATIO);
   }

   /**
    * Gets whether this unit is dimensioned as a rate of change. That is, it is changing value
    * per second (e.g. transfer bytes per second).
    *
    * @return true if this metric is a rate of change value.
    */
   public boolean isRateOfChange()
   {
      return (_getRateDim() == DIM_RATE_SECOND);
   }


   /**
    * Compares two {@link UnitType} instances and returns true if they represent the same unit type.
    *
    * @param obj The UnitType to compare
    * @return Whether the types and their internal state are equal.
    */
   public boolean equals(Object obj)
   {
      return ((obj instanceof UnitType) && ((UnitType)obj).m_internalType == this.m_internalType);
   }


   /**
    * Private constructor that is only used internally by the static type
    * declarations in building the states.
    *
    * @param type The Base Unit Type
    * @param rate_type The Rate Dimension Type
    */
   private UnitType (final byte type, final byte rate_type)
   {
      // Packs the base unit into the high bits and the rate into the low nibble. For example,
      // PCT_HIT gives 127 << 4 = 2032, plus 15, which is 2047.
      m_internalType    = (short)((short)(type << 4) + (short)(rate_type & 0xF)); // build "unit type"
   }


   /**
    * Prevents use of the empty argument default constructor.
    */
   private UnitType()
   {
      // A value of 0 decodes to the BASE_UNIT_NONE base with the DIM_RATE_NONE rate.
      m_internalType = 0;
   }


   /**
    * With every base unit at or below 127, the shifted value fits back into a byte without
    * changing sign.
    */
   private byte   _getBase()    { return ((byte)(m_internalType >> 4)); }
   private byte   _getRateDim() { return ((byte)(m_internalType&0xF)); }
}
