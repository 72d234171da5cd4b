/*
 * Maps a wide performance-metric row onto a JPA mapped superclass: a seven-part string key, 120
 * numeric, 40 text and 10 timestamp value slots, an entity-type column and one name that is not
 * persisted. Entity subclasses inherit these column mappings, while the other identity values
 * (meId, metricGroupName, collectionTimeUtc) come from AbstractMetric and are read directly by
 * getKey. Callers fill the slots through plain accessors that store and return references
 * unchanged, with no validation, conversion or copying. getKey combines the inherited identity
 * values with ks1..ks7 into a new PerfMetricPK, and cloneMetric duplicates an instance through the
 * superclass clone chain.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

/**
 * Under JPA a mapped superclass has no table of its own; each entity subclass maps these fields
 * into its own table. The class is abstract, so every instance is of some subclass, and that
 * subclass is the runtime type cloneMetric's cast has to accept.
 */
@MappedSuperclass
public abstract class AbstractPerfMetric extends AbstractMetric {
    @Id
    @Column(name = "KS1", nullable = false, length = 256)
    private String ks1 = " ";

    /**
     * Same default and limits as ks1. Because getKey includes every KS value, two instances that
     * differ only in ks2 produce different keys.
     */
    @Id
    @Column(name = "KS2", nullable = false, length = 256)
    private String ks2 = " ";

    /**
     * A key part like the others; its single-space default is what distinguishes "unused" from a
     * real value here, so storing an actual single space is indistinguishable from leaving it
     * unset.
     */
    @Id
    @Column(name = "KS3", nullable = false, length = 256)
    private String ks3 = " ";

    @Id
    @Column(name = "KS4", nullable = false, length = 256)
    private String ks4 = " ";

    /**
     * Fifth key part; like every KS field it has an explicit column name, so the field's position
     * in the class has no effect on the mapping.
     */
    @Id
    @Column(name = "KS5", nullable = false, length = 256)
    private String ks5 = " ";

    @Id
    @Column(name = "KS6", nullable = false, length = 256)
    private String ks6 = " ";

    /**
     * Last key part. getKey passes ks1 through ks7 positionally after the three inherited values,
     * so any change to this order must match the argument order of the PerfMetricPK constructor.
     */
    @Id
    @Column(name = "KS7", nullable = false, length = 256)
    private String ks7 = " ";

    /**
     * Numeric slots VN1..VN120 are declared in the text order of their column names (VN1, VN10,
     * VN100..VN109, VN11, ...), not in numeric order, so a missing or duplicated slot is easiest
     * to spot by column name. None has an initializer or a nullable attribute, so each is null
     * until set, and its column keeps the JPA default of nullable.
     */
    @Column(name = "VN1")
    private BigDecimal vn1;

    @Column(name = "VN10")
    private BigDecimal vn10;

    /**
     * The three-digit slots VN100..VN109 sit between VN10 and VN11 under this text ordering.
     */
    @Column(name = "VN100")
    private BigDecimal vn100;

    @Column(name = "VN101")
    private BigDecimal vn101;

    @Column(name = "VN102")
    private BigDecimal vn102;

    @Column(name = "VN103")
    private BigDecimal vn103;

    @Column(name = "VN104")
    private BigDecimal vn104;

    @Column(name = "VN105")
    private BigDecimal vn105;

    @Column(name = "VN106")
    private BigDecimal vn106;

    @Column(name = "VN107")
    private BigDecimal vn107;

    @Column(name = "VN108")
    private BigDecimal vn108;

    @Column(name = "VN109")
    private BigDecimal vn109;

    @Column(name = "VN11")
    private BigDecimal vn11;

    /**
     * VN110..VN119 follow VN11 for the same reason; the numeric suffix alone links field, column
     * and accessor names.
     */
    @Column(name = "VN110")
    private BigDecimal vn110;

    @Column(name = "VN111")
    private BigDecimal vn111;

    @Column(name = "VN112")
    private BigDecimal vn112;

    @Column(name = "VN113")
    private BigDecimal vn113;

    @Column(name = "VN114")
    private BigDecimal vn114;

    @Column(name = "VN115")
    private BigDecimal vn115;

    @Column(name = "VN116")
    private BigDecimal vn116;

    @Column(name = "VN117")
    private BigDecimal vn117;

    @Column(name = "VN118")
    private BigDecimal vn118;

    @Column(name = "VN119")
    private BigDecimal vn119;

    @Column(name = "VN12")
    private BigDecimal vn12;

    /**
     * VN120 is the highest numeric slot. There is no VN121, so a metric with more than 120 numeric
     * values has no column for the extra ones in this class.
     */
    @Column(name = "VN120")
    private BigDecimal vn120;

    @Column(name = "VN13")
    private BigDecimal vn13;

    @Column(name = "VN14")
    private BigDecimal vn14;

    @Column(name = "VN15")
    private BigDecimal vn15;

    @Column(name = "VN16")
    private BigDecimal vn16;

    @Column(name = "VN17")
    private BigDecimal vn17;

    @Column(name = "VN18")
    private BigDecimal vn18;

    @Column(name = "VN19")
    private BigDecimal vn19;

    /**
     * VN2 appears only after VN19, because each single-digit slot from VN2 to VN9 starts its own
     * group in the text ordering.
     */
    @Column(name = "VN2")
    private BigDecimal vn2;

    @Column(name = "VN20")
    private BigDecimal vn20;

    @Column(name = "VN21")
    private BigDecimal vn21;

    @Column(name = "VN22")
    private BigDecimal vn22;

    @Column(name = "VN23")
    private BigDecimal vn23;

    @Column(name = "VN24")
    private BigDecimal vn24;

    @Column(name = "VN25")
    private BigDecimal vn25;

    @Column(name = "VN26")
    private BigDecimal vn26;

    @Column(name = "VN27")
    private BigDecimal vn27;

    @Column(name = "VN28")
    private BigDecimal vn28;

    @Column(name = "VN29")
    private BigDecimal vn29;

    @Column(name = "VN3")
    private BigDecimal vn3;

    @Column(name = "VN30")
    private BigDecimal vn30;

    @Column(name = "VN31")
    private BigDecimal vn31;

    @Column(name = "VN32")
    private BigDecimal vn32;

    @Column(name = "VN33")
    private BigDecimal vn33;

    @Column(name = "VN34")
    private BigDecimal vn34;

    @Column(name = "VN35")
    private BigDecimal vn35;

    @Column(name = "VN36")
    private BigDecimal vn36;

    @Column(name = "VN37")
    private BigDecimal vn37;

    @Column(name = "VN38")
    private BigDecimal vn38;

    @Column(name = "VN39")
    private BigDecimal vn39;

    @Column(name = "VN4")
    private BigDecimal vn4;

    @Column(name = "VN40")
    private BigDecimal vn40;

    @Column(name = "VN41")
    private BigDecimal vn41;

    @Column(name = "VN42")
    private BigDecimal vn42;

    @Column(name = "VN43")
    private BigDecimal vn43;

    @Column(name = "VN44")
    private BigDecimal vn44;

    @Column(name = "VN45")
    private BigDecimal vn45;

    @Column(name = "VN46")
    private BigDecimal vn46;

    @Column(name = "VN47")
    private BigDecimal vn47;

    @Column(name = "VN48")
    private BigDecimal vn48;

    @Column(name = "VN49")
    private BigDecimal vn49;

    @Column(name = "VN5")
    private BigDecimal vn5;

    @Column(name = "VN50")
    private BigDecimal vn50;

    @Column(name = "VN51")
    private BigDecimal vn51;

    @Column(name = "VN52")
    private BigDecimal vn52;

    @Column(name = "VN53")
    private BigDecimal vn53;

    @Column(name = "VN54")
    private BigDecimal vn54;

    @Column(name = "VN55")
    private BigDecimal vn55;

    @Column(name = "VN56")
    private BigDecimal vn56;

    @Column(name = "VN57")
    private BigDecimal vn57;

    @Column(name = "VN58")
    private BigDecimal vn58;

    @Column(name = "VN59")
    private BigDecimal vn59;

    @Column(name = "VN6")
    private BigDecimal vn6;

    @Column(name = "VN60")
    private BigDecimal vn60;

    @Column(name = "VN61")
    private BigDecimal vn61;

    @Column(name = "VN62")
    private BigDecimal vn62;

    @Column(name = "VN63")
    private BigDecimal vn63;

    @Column(name = "VN64")
    private BigDecimal vn64;

    @Column(name = "VN65")
    private BigDecimal vn65;

    @Column(name = "VN66")
    private BigDecimal vn66;

    @Column(name = "VN67")
    private BigDecimal vn67;

    @Column(name = "VN68")
    private BigDecimal vn68;

    @Column(name = "VN69")
    private BigDecimal vn69;

    @Column(name = "VN7")
    private BigDecimal vn7;

    @Column(name = "VN70")
    private BigDecimal vn70;

    @Column(name = "VN71")
    private BigDecimal vn71;

    @Column(name = "VN72")
    private BigDecimal vn72;

    @Column(name = "VN73")
    private BigDecimal vn73;

    @Column(name = "VN74")
    private BigDecimal vn74;

    @Column(name = "VN75")
    private BigDecimal vn75;

    @Column(name = "VN76")
    private BigDecimal vn76;

    @Column(name = "VN77")
    private BigDecimal vn77;

    @Column(name = "VN78")
    private BigDecimal vn78;

    @Column(name = "VN79")
    private BigDecimal vn79;

    @Column(name = "VN8")
    private BigDecimal vn8;

    @Column(name = "VN80")
    private BigDecimal vn80;

    @Column(name = "VN81")
    private BigDecimal vn81;

    @Column(name = "VN82")
    private BigDecimal vn82;

    @Column(name = "VN83")
    private BigDecimal vn83;

    @Column(name = "VN84")
    private BigDecimal vn84;

    @Column(name = "VN85")
    private BigDecimal vn85;

    @Column(name = "VN86")
    private BigDecimal vn86;

    @Column(name = "VN87")
    private BigDecimal vn87;

    @Column(name = "VN88")
    private BigDecimal vn88;

    @Column(name = "VN89")
    private BigDecimal vn89;

    @Column(name = "VN9")
    private BigDecimal vn9;

    @Column(name = "VN90")
    private BigDecimal vn90;

    @Column(name = "VN91")
    private BigDecimal vn91;

    @Column(name = "VN92")
    private BigDecimal vn92;

    @Column(name = "VN93")
    private BigDecimal vn93;

    @Column(name = "VN94")
    private BigDecimal vn94;

    @Column(name = "VN95")
    private BigDecimal vn95;

    @Column(name = "VN96")
    private BigDecimal vn96;

    @Column(name = "VN97")
    private BigDecimal vn97;

    @Column(name = "VN98")
    private BigDecimal vn98;

    @Column(name = "VN99")
    private BigDecimal vn99;

    /**
     * Text slots VS1..VS40 are declared in numeric order, unlike the VN block. They set no length
     * attribute, so the JPA default column length applies wherever the schema is generated from
     * these mappings.
     */
    @Column(name = "VS1")
    private String vs1;

    @Column(name = "VS2")
    private String vs2;

    @Column(name = "VS3")
    private String vs3;

    @Column(name = "VS4")
    private String vs4;

    @Column(name = "VS5")
    private String vs5;

    @Column(name = "VS6")
    private String vs6;

    @Column(name = "VS7")
    private String vs7;

    @Column(name = "VS8")
    private String vs8;

    @Column(name = "VS9")
    private String vs9;

    @Column(name = "VS10")
    private String vs10;

    @Column(name = "VS11")
    private String vs11;

    @Column(name = "VS12")
    private String vs12;

    @Column(name = "VS13")
    private String vs13;

    @Column(name = "VS14")
    private String vs14;

    @Column(name = "VS15")
    private String vs15;

    @Column(name = "VS16")
    private String vs16;

    @Column(name = "VS17")
    private String vs17;

    @Column(name = "VS18")
    private String vs18;

    @Column(name = "VS19")
    private String vs19;

    @Column(name = "VS20")
    private String vs20;

    @Column(name = "VS21")
    private String vs21;

    @Column(name = "VS22")
    private String vs22;

    @Column(name = "VS23")
    private String vs23;

    @Column(name = "VS24")
    private String vs24;

    @Column(name = "VS25")
    private String vs25;

    @Column(name = "VS26")
    private String vs26;

    @Column(name = "VS27")
    private String vs27;

    @Column(name = "VS28")
    private String vs28;

    @Column(name = "VS29")
    private String vs29;

    @Column(name = "VS30")
    private String vs30;

    @Column(name = "VS31")
    private String vs31;

    @Column(name = "VS32")
    private String vs32;

    @Column(name = "VS33")
    private String vs33;

    @Column(name = "VS34")
    private String vs34;

    @Column(name = "VS35")
    private String vs35;

    @Column(name = "VS36")
    private String vs36;

    @Column(name = "VS37")
    private String vs37;

    @Column(name = "VS38")
    private String vs38;

    @Column(name = "VS39")
    private String vs39;

    /**
     * VS40 is the last text slot; there are exactly 40, from VS1 to VS40, each with its own getter
     * and setter.
     */
    @Column(name = "VS40")
    private String vs40;

    /**
     * Timestamp slots VT1..VT10 hold java.sql.Timestamp references and are null until set; there
     * are ten, each mapped by explicit column name.
     */
    @Column(name = "VT1")
    private Timestamp vt1;

    @Column(name = "VT2")
    private Timestamp vt2;

    @Column(name = "VT3")
    private Timestamp vt3;

    @Column(name = "VT4")
    private Timestamp vt4;

    @Column(name = "VT5")
    private Timestamp vt5;

    @Column(name = "VT6")
    private Timestamp vt6;

    @Column(name = "VT7")
    private Timestamp vt7;

    @Column(name = "VT8")
    private Timestamp vt8;

    @Column(name = "VT9")
    private Timestamp vt9;

    @Column(name = "VT10")
    private Timestamp vt10;

    /**
     * A nullable column that is not part of the key. Nothing in this class reads it except its own
     * getter.
     */
    @Column(name = "ENTITY_TYPE")
    private String entityType;

    @Transient
    private String saasMgName = "";

    /**
     * Builds a new PerfMetricPK on every call, passing the inherited meId, metricGroupName and
     * collectionTimeUtc followed by ks1..ks7. The key therefore reflects the fields at call time,
     * and setter calls made afterwards do not change a key that was already returned. Example: on
     * a fresh instance whose inherited values are set and whose KS setters were never called, each
     * of the seven string parts in the key is a single space.
     */
    public PerfMetricPK getKey() {
        return new PerfMetricPK(this.meId, this.metricGroupName, this.collectionTimeUtc, this.ks1,
                this.ks2, this.ks3, this.ks4, this.ks5, this.ks6, this.ks7);
    }

    /**
     * Returns the stored reference as is: a single space if the field was never set, or null if
     * setKs1(null) was called.
     */
    public String getKs1() {
        return this.ks1;
    }

    /**
     * Accepts any value, including null, blank or text longer than 256 characters; the non-null
     * and length rules of the KS1 column are not checked in this class.
     */
    public void setKs1(String ks1) {
        this.ks1 = ks1;
    }

    public String getKs2() {
        return this.ks2;
    }

    /**
     * Changing any key part changes what getKey returns next, so the instance then describes a
     * different row identity.
     */
    public void setKs2(String ks2) {
        this.ks2 = ks2;
    }

    public String getKs3() {
        return this.ks3;
    }

    /**
     * Same behaviour as the other KS setters: no check, plain assignment, and a changed key on the
     * next getKey call.
     */
    public void setKs3(String ks3) {
        this.ks3 = ks3;
    }

    public String getKs4() {
        return this.ks4;
    }

    public void setKs4(String ks4) {
        this.ks4 = ks4;
    }

    public String getKs5() {
        return this.ks5;
    }

    /**
     * A null passed here replaces the single-space default, and getKey would then hand that null
     * to PerfMetricPK.
     */
    public void setKs5(String ks5) {
        this.ks5 = ks5;
    }

    public String getKs6() {
        return this.ks6;
    }

    public void setKs6(String ks6) {
        this.ks6 = ks6;
    }

    public String getKs7() {
        return this.ks7;
    }

    /**
     * Last of the KS setters; getKey passes ks7 as the final argument to PerfMetricPK.
     */
    public void setKs7(String ks7) {
        this.ks7 = ks7;
    }

    /**
     * Returns null for a slot that was never set. The numeric accessors do no rounding or scale
     * change, so the BigDecimal comes back exactly as stored.
     */
    public BigDecimal getVn1() {
        return this.vn1;
    }

    /**
     * Writes the field inherited from AbstractMetric directly. getKey reads the same field, so the
     * group name set here becomes the second argument of the next key built.
     */
    @Override
    public void setMetricGroupName(String metricGroupName) {
        this.metricGroupName = metricGroupName;
    }

    /**
     * Reads the inherited field directly, so it returns the same value getKey uses.
     */
    @Override
    public String getMetricGroupName() {
        return this.metricGroupName;
    }

    /**
     * Accepts null, which clears the slot. Field and accessor order here has no effect on the
     * column mapping, because each field names its column explicitly.
     */
    public void setVn1(BigDecimal vn1) {
        this.vn1 = vn1;
    }

    public BigDecimal getVn10() {
        return this.vn10;
    }

    public void setVn10(BigDecimal vn10) {
        this.vn10 = vn10;
    }

    /**
     * Slot names map one to one: getVn100 reads field vn100, which maps to column VN100. Nothing
     * here checks whether a given metric group actually uses this slot.
     */
    public BigDecimal getVn100() {
        return this.vn100;
    }

    public void setVn100(BigDecimal vn100) {
        this.vn100 = vn100;
    }

    public BigDecimal getVn101() {
        return this.vn101;
    }

    public void setVn101(BigDecimal vn101) {
        this.vn101 = vn101;
    }

    public BigDecimal getVn102() {
        return this.vn102;
    }

    public void setVn102(BigDecimal vn102) {
        this.vn102 = vn102;
    }

    public BigDecimal getVn103() {
        return this.vn103;
    }

    public void setVn103(BigDecimal vn103) {
        this.vn103 = vn103;
    }

    public BigDecimal getVn104() {
        return this.vn104;
    }

    public void setVn104(BigDecimal vn104) {
        this.vn104 = vn104;
    }

    public BigDecimal getVn105() {
        return this.vn105;
    }

    public void setVn105(BigDecimal vn105) {
        this.vn105 = vn105;
    }

    public BigDecimal getVn106() {
        return this.vn106;
    }

    public void setVn106(BigDecimal vn106) {
        this.vn106 = vn106;
    }

    public BigDecimal getVn107() {
        return this.vn107;
    }

    public void setVn107(BigDecimal vn107) {
        this.vn107 = vn107;
    }

    public BigDecimal getVn108() {
        return this.vn108;
    }

    public void setVn108(BigDecimal vn108) {
        this.vn108 = vn108;
    }

    public BigDecimal getVn109() {
        return this.vn109;
    }

    public void setVn109(BigDecimal vn109) {
        this.vn109 = vn109;
    }

    public BigDecimal getVn11() {
        return this.vn11;
    }

    public void setVn11(BigDecimal vn11) {
        this.vn11 = vn11;
    }

    /**
     * Like every VN accessor, this returns the field reference without a copy; BigDecimal is
     * immutable, so callers cannot change the stored value through it.
     */
    public BigDecimal getVn110() {
        return this.vn110;
    }

    public void setVn110(BigDecimal vn110) {
        this.vn110 = vn110;
    }

    public BigDecimal getVn111() {
        return this.vn111;
    }

    public void setVn111(BigDecimal vn111) {
        this.vn111 = vn111;
    }

    public BigDecimal getVn112() {
        return this.vn112;
    }

    public void setVn112(BigDecimal vn112) {
        this.vn112 = vn112;
    }

    public BigDecimal getVn113() {
        return this.vn113;
    }

    public void setVn113(BigDecimal vn113) {
        this.vn113 = vn113;
    }

    public BigDecimal getVn114() {
        return this.vn114;
    }

    public void setVn114(BigDecimal vn114) {
        this.vn114 = vn114;
    }

    public BigDecimal getVn115() {
        return this.vn115;
    }

    public void setVn115(BigDecimal vn115) {
        this.vn115 = vn115;
    }

    public BigDecimal getVn116() {
        return this.vn116;
    }

    public void setVn116(BigDecimal vn116) {
        this.vn116 = vn116;
    }

    public BigDecimal getVn117() {
        return this.vn117;
    }

    public void setVn117(BigDecimal vn117) {
        this.vn117 = vn117;
    }

    public BigDecimal getVn118() {
        return this.vn118;
    }

    public void setVn118(BigDecimal vn118) {
        this.vn118 = vn118;
    }

    public BigDecimal getVn119() {
        return this.vn119;
    }

    public void setVn119(BigDecimal vn119) {
        this.vn119 = vn119;
    }

    public BigDecimal getVn12() {
        return this.vn12;
    }

    public void setVn12(BigDecimal vn12) {
        this.vn12 = vn12;
    }

    /**
     * Getter for the highest numeric slot. There are exactly 120 VN getter and setter pairs, one
     * pair per field.
     */
    public BigDecimal getVn120() {
        return this.vn120;
    }

    public void setVn120(BigDecimal vn120) {
        this.vn120 = vn120;
    }

    public BigDecimal getVn13() {
        return this.vn13;
    }

    public void setVn13(BigDecimal vn13) {
        this.vn13 = vn13;
    }

    public BigDecimal getVn14() {
        return this.vn14;
    }

    public void setVn14(BigDecimal vn14) {
        this.vn14 = vn14;
    }

    public BigDecimal getVn15() {
        return this.vn15;
    }

    public void setVn15(BigDecimal vn15) {
        this.vn15 = vn15;
    }

    public BigDecimal getVn16() {
        return this.vn16;
    }

    public void setVn16(BigDecimal vn16) {
        this.vn16 = vn16;
    }

    public BigDecimal getVn17() {
        return this.vn17;
    }

    public void setVn17(BigDecimal vn17) {
        this.vn17 = vn17;
    }

    public BigDecimal getVn18() {
        return this.vn18;
    }

    public void setVn18(BigDecimal vn18) {
        this.vn18 = vn18;
    }

    public BigDecimal getVn19() {
        return this.vn19;
    }

    public void setVn19(BigDecimal vn19) {
        this.vn19 = vn19;
    }

    /**
     * Accessors follow the same text ordering as the fields, so getVn2 comes after the VN19 pair.
     */
    public BigDecimal getVn2() {
        return this.vn2;
    }

    public void setVn2(BigDecimal vn2) {
        this.vn2 = vn2;
    }

    public BigDecimal getVn20() {
        return this.vn20;
    }

    public void setVn20(BigDecimal vn20) {
        this.vn20 = vn20;
    }

    public BigDecimal getVn21() {
        return this.vn21;
    }

    public void setVn21(BigDecimal vn21) {
        this.vn21 = vn21;
    }

    public BigDecimal getVn22() {
        return this.vn22;
    }

    public void setVn22(BigDecimal vn22) {
        this.vn22 = vn22;
    }

    public BigDecimal getVn23() {
        return this.vn23;
    }

    public void setVn23(BigDecimal vn23) {
        this.vn23 = vn23;
    }

    public BigDecimal getVn24() {
        return this.vn24;
    }

    public void setVn24(BigDecimal vn24) {
        this.vn24 = vn24;
    }

    public BigDecimal getVn25() {
        return this.vn25;
    }

    public void setVn25(BigDecimal vn25) {
        this.vn25 = vn25;
    }

    public BigDecimal getVn26() {
        return this.vn26;
    }

    public void setVn26(BigDecimal vn26) {
        this.vn26 = vn26;
    }

    public BigDecimal getVn27() {
        return this.vn27;
    }

    public void setVn27(BigDecimal vn27) {
        this.vn27 = vn27;
    }

    public BigDecimal getVn28() {
        return this.vn28;
    }

    public void setVn28(BigDecimal vn28) {
        this.vn28 = vn28;
    }

    public BigDecimal getVn29() {
        return this.vn29;
    }

    public void setVn29(BigDecimal vn29) {
        this.vn29 = vn29;
    }

    public BigDecimal getVn3() {
        return this.vn3;
    }

    public void setVn3(BigDecimal vn3) {
        this.vn3 = vn3;
    }

    public BigDecimal getVn30() {
        return this.vn30;
    }

    public void setVn30(BigDecimal vn30) {
        this.vn30 = vn30;
    }

    public BigDecimal getVn31() {
        return this.vn31;
    }

    public void setVn31(BigDecimal vn31) {
        this.vn31 = vn31;
    }

    public BigDecimal getVn32() {
        return this.vn32;
    }

    public void setVn32(BigDecimal vn32) {
        this.vn32 = vn32;
    }

    public BigDecimal getVn33() {
        return this.vn33;
    }

    public void setVn33(BigDecimal vn33) {
        this.vn33 = vn33;
    }

    public BigDecimal getVn34() {
        return this.vn34;
    }

    public void setVn34(BigDecimal vn34) {
        this.vn34 = vn34;
    }

    public BigDecimal getVn35() {
        return this.vn35;
    }

    public void setVn35(BigDecimal vn35) {
        this.vn35 = vn35;
    }

    public BigDecimal getVn36() {
        return this.vn36;
    }

    public void setVn36(BigDecimal vn36) {
        this.vn36 = vn36;
    }

    public BigDecimal getVn37() {
        return this.vn37;
    }

    public void setVn37(BigDecimal vn37) {
        this.vn37 = vn37;
    }

    public BigDecimal getVn38() {
        return this.vn38;
    }

    public void setVn38(BigDecimal vn38) {
        this.vn38 = vn38;
    }

    public BigDecimal getVn39() {
        return this.vn39;
    }

    public void setVn39(BigDecimal vn39) {
        this.vn39 = vn39;
    }

    /**
     * Single-digit slots such as VN4 are read and written the same way as the others; the digit
     * count of the suffix has no meaning in code.
     */
    public BigDecimal getVn4() {
        return this.vn4;
    }

    public void setVn4(BigDecimal vn4) {
        this.vn4 = vn4;
    }

    public BigDecimal getVn40() {
        return this.vn40;
    }

    public void setVn40(BigDecimal vn40) {
        this.vn40 = vn40;
    }

    public BigDecimal getVn41() {
        return this.vn41;
    }

    public void setVn41(BigDecimal vn41) {
        this.vn41 = vn41;
    }

    public BigDecimal getVn42() {
        return this.vn42;
    }

    public void setVn42(BigDecimal vn42) {
        this.vn42 = vn42;
    }

    public BigDecimal getVn43() {
        return this.vn43;
    }

    public void setVn43(BigDecimal vn43) {
        this.vn43 = vn43;
    }

    public BigDecimal getVn44() {
        return this.vn44;
    }

    public void setVn44(BigDecimal vn44) {
        this.vn44 = vn44;
    }

    public BigDecimal getVn45() {
        return this.vn45;
    }

    public void setVn45(BigDecimal vn45) {
        this.vn45 = vn45;
    }

    public BigDecimal getVn46() {
        return this.vn46;
    }

    public void setVn46(BigDecimal vn46) {
        this.vn46 = vn46;
    }

    public BigDecimal getVn47() {
        return this.vn47;
    }

    public void setVn47(BigDecimal vn47) {
        this.vn47 = vn47;
    }

    public BigDecimal getVn48() {
        return this.vn48;
    }

    public void setVn48(BigDecimal vn48) {
        this.vn48 = vn48;
    }

    public BigDecimal getVn49() {
        return this.vn49;
    }

    public void setVn49(BigDecimal vn49) {
        this.vn49 = vn49;
    }

    public BigDecimal getVn5() {
        return this.vn5;
    }

    public void setVn5(BigDecimal vn5) {
        this.vn5 = vn5;
    }

    public BigDecimal getVn50() {
        return this.vn50;
    }

    public void setVn50(BigDecimal vn50) {
        this.vn50 = vn50;
    }

    public BigDecimal getVn51() {
        return this.vn51;
    }

    public void setVn51(BigDecimal vn51) {
        this.vn51 = vn51;
    }

    public BigDecimal getVn52() {
        return this.vn52;
    }

    public void setVn52(BigDecimal vn52) {
        this.vn52 = vn52;
    }

    public BigDecimal getVn53() {
        return this.vn53;
    }

    public void setVn53(BigDecimal vn53) {
        this.vn53 = vn53;
    }

    public BigDecimal getVn54() {
        return this.vn54;
    }

    public void setVn54(BigDecimal vn54) {
        this.vn54 = vn54;
    }

    public BigDecimal getVn55() {
        return this.vn55;
    }

    public void setVn55(BigDecimal vn55) {
        this.vn55 = vn55;
    }

    public BigDecimal getVn56() {
        return this.vn56;
    }

    public void setVn56(BigDecimal vn56) {
        this.vn56 = vn56;
    }

    public BigDecimal getVn57() {
        return this.vn57;
    }

    public void setVn57(BigDecimal vn57) {
        this.vn57 = vn57;
    }

    public BigDecimal getVn58() {
        return this.vn58;
    }

    public void setVn58(BigDecimal vn58) {
        this.vn58 = vn58;
    }

    public BigDecimal getVn59() {
        return this.vn59;
    }

    public void setVn59(BigDecimal vn59) {
        this.vn59 = vn59;
    }

    public BigDecimal getVn6() {
        return this.vn6;
    }

    public void setVn6(BigDecimal vn6) {
        this.vn6 = vn6;
    }

    public BigDecimal getVn60() {
        return this.vn60;
    }

    public void setVn60(BigDecimal vn60) {
        this.vn60 = vn60;
    }

    public BigDecimal getVn61() {
        return this.vn61;
    }

    public void setVn61(BigDecimal vn61) {
        this.vn61 = vn61;
    }

    public BigDecimal getVn62() {
        return this.vn62;
    }

    public void setVn62(BigDecimal vn62) {
        this.vn62 = vn62;
    }

    public BigDecimal getVn63() {
        return this.vn63;
    }

    public void setVn63(BigDecimal vn63) {
        this.vn63 = vn63;
    }

    public BigDecimal getVn64() {
        return this.vn64;
    }

    public void setVn64(BigDecimal vn64) {
        this.vn64 = vn64;
    }

    public BigDecimal getVn65() {
        return this.vn65;
    }

    public void setVn65(BigDecimal vn65) {
        this.vn65 = vn65;
    }

    public BigDecimal getVn66() {
        return this.vn66;
    }

    public void setVn66(BigDecimal vn66) {
        this.vn66 = vn66;
    }

    public BigDecimal getVn67() {
        return this.vn67;
    }

    public void setVn67(BigDecimal vn67) {
        this.vn67 = vn67;
    }

    public BigDecimal getVn68() {
        return this.vn68;
    }

    public void setVn68(BigDecimal vn68) {
        this.vn68 = vn68;
    }

    public BigDecimal getVn69() {
        return this.vn69;
    }

    public void setVn69(BigDecimal vn69) {
        this.vn69 = vn69;
    }

    public BigDecimal getVn7() {
        return this.vn7;
    }

    public void setVn7(BigDecimal vn7) {
        this.vn7 = vn7;
    }

    public BigDecimal getVn70() {
        return this.vn70;
    }

    public void setVn70(BigDecimal vn70) {
        this.vn70 = vn70;
    }

    public BigDecimal getVn71() {
        return this.vn71;
    }

    public void setVn71(BigDecimal vn71) {
        this.vn71 = vn71;
    }

    public BigDecimal getVn72() {
        return this.vn72;
    }

    public void setVn72(BigDecimal vn72) {
        this.vn72 = vn72;
    }

    public BigDecimal getVn73() {
        return this.vn73;
    }

    public void setVn73(BigDecimal vn73) {
        this.vn73 = vn73;
    }

    public BigDecimal getVn74() {
        return this.vn74;
    }

    public void setVn74(BigDecimal vn74) {
        this.vn74 = vn74;
    }

    public BigDecimal getVn75() {
        return this.vn75;
    }

    public void setVn75(BigDecimal vn75) {
        this.vn75 = vn75;
    }

    public BigDecimal getVn76() {
        return this.vn76;
    }

    public void setVn76(BigDecimal vn76) {
        this.vn76 = vn76;
    }

    public BigDecimal getVn77() {
        return this.vn77;
    }

    public void setVn77(BigDecimal vn77) {
        this.vn77 = vn77;
    }

    public BigDecimal getVn78() {
        return this.vn78;
    }

    public void setVn78(BigDecimal vn78) {
        this.vn78 = vn78;
    }

    public BigDecimal getVn79() {
        return this.vn79;
    }

    public void setVn79(BigDecimal vn79) {
        this.vn79 = vn79;
    }

    public BigDecimal getVn8() {
        return this.vn8;
    }

    public void setVn8(BigDecimal vn8) {
        this.vn8 = vn8;
    }

    public BigDecimal getVn80() {
        return this.vn80;
    }

    public void setVn80(BigDecimal vn80) {
        this.vn80 = vn80;
    }

    public BigDecimal getVn81() {
        return this.vn81;
    }

    public void setVn81(BigDecimal vn81) {
        this.vn81 = vn81;
    }

    public BigDecimal getVn82() {
        return this.vn82;
    }

    public void setVn82(BigDecimal vn82) {
        this.vn82 = vn82;
    }

    public BigDecimal getVn83() {
        return this.vn83;
    }

    public void setVn83(BigDecimal vn83) {
        this.vn83 = vn83;
    }

    public BigDecimal getVn84() {
        return this.vn84;
    }

    public void setVn84(BigDecimal vn84) {
        this.vn84 = vn84;
    }

    public BigDecimal getVn85() {
        return this.vn85;
    }

    public void setVn85(BigDecimal vn85) {
        this.vn85 = vn85;
    }

    public BigDecimal getVn86() {
        return this.vn86;
    }

    public void setVn86(BigDecimal vn86) {
        this.vn86 = vn86;
    }

    public BigDecimal getVn87() {
        return this.vn87;
    }

    public void setVn87(BigDecimal vn87) {
        this.vn87 = vn87;
    }

    public BigDecimal getVn88() {
        return this.vn88;
    }

    public void setVn88(BigDecimal vn88) {
        this.vn88 = vn88;
    }

    public BigDecimal getVn89() {
        return this.vn89;
    }

    public void setVn89(BigDecimal vn89) {
        this.vn89 = vn89;
    }

    public BigDecimal getVn9() {
        return this.vn9;
    }

    public void setVn9(BigDecimal vn9) {
        this.vn9 = vn9;
    }

    public BigDecimal getVn90() {
        return this.vn90;
    }

    public void setVn90(BigDecimal vn90) {
        this.vn90 = vn90;
    }

    public BigDecimal getVn91() {
        return this.vn91;
    }

    public void setVn91(BigDecimal vn91) {
        this.vn91 = vn91;
    }

    public BigDecimal getVn92() {
        return this.vn92;
    }

    public void setVn92(BigDecimal vn92) {
        this.vn92 = vn92;
    }

    public BigDecimal getVn93() {
        return this.vn93;
    }

    public void setVn93(BigDecimal vn93) {
        this.vn93 = vn93;
    }

    public BigDecimal getVn94() {
        return this.vn94;
    }

    public void setVn94(BigDecimal vn94) {
        this.vn94 = vn94;
    }

    public BigDecimal getVn95() {
        return this.vn95;
    }

    public void setVn95(BigDecimal vn95) {
        this.vn95 = vn95;
    }

    public BigDecimal getVn96() {
        return this.vn96;
    }

    public void setVn96(BigDecimal vn96) {
        this.vn96 = vn96;
    }

    public BigDecimal getVn97() {
        return this.vn97;
    }

    public void setVn97(BigDecimal vn97) {
        this.vn97 = vn97;
    }

    public BigDecimal getVn98() {
        return this.vn98;
    }

    public void setVn98(BigDecimal vn98) {
        this.vn98 = vn98;
    }

    public BigDecimal getVn99() {
        return this.vn99;
    }

    public void setVn99(BigDecimal vn99) {
        this.vn99 = vn99;
    }

    /**
     * For VS1..VS10 the setter is listed before the getter, and from VS11 on the getter comes
     * first; the order has no effect on behaviour.
     */
    public void setVs1(String vs1) {
        this.vs1 = vs1;
    }

    /**
     * Returns null until set. No trimming, case change or length check is applied when the value
     * is stored or read.
     */
    public String getVs1() {
        return this.vs1;
    }

    public void setVs2(String vs2) {
        this.vs2 = vs2;
    }

    public String getVs2() {
        return this.vs2;
    }

    public void setVs3(String vs3) {
        this.vs3 = vs3;
    }

    public String getVs3() {
        return this.vs3;
    }

    public void setVs4(String vs4) {
        this.vs4 = vs4;
    }

    public String getVs4() {
        return this.vs4;
    }

    public void setVs5(String vs5) {
        this.vs5 = vs5;
    }

    public String getVs5() {
        return this.vs5;
    }

    public void setVs6(String vs6) {
        this.vs6 = vs6;
    }

    public String getVs6() {
        return this.vs6;
    }

    public void setVs7(String vs7) {
        this.vs7 = vs7;
    }

    public String getVs7() {
        return this.vs7;
    }

    public void setVs8(String vs8) {
        this.vs8 = vs8;
    }

    public String getVs8() {
        return this.vs8;
    }

    public void setVs9(String vs9) {
        this.vs9 = vs9;
    }

    public String getVs9() {
        return this.vs9;
    }

    public void setVs10(String vs10) {
        this.vs10 = vs10;
    }

    public String getVs10() {
        return this.vs10;
    }

    /**
     * From here to VS40 each getter precedes its setter; both still read and write only the field
     * of the same number.
     */
    public String getVs11() {
        return this.vs11;
    }

    public void setVs11(String vs11) {
        this.vs11 = vs11;
    }

    public String getVs12() {
        return this.vs12;
    }

    public void setVs12(String vs12) {
        this.vs12 = vs12;
    }

    public String getVs13() {
        return this.vs13;
    }

    public void setVs13(String vs13) {
        this.vs13 = vs13;
    }

    public String getVs14() {
        return this.vs14;
    }

    public void setVs14(String vs14) {
        this.vs14 = vs14;
    }

    public String getVs15() {
        return this.vs15;
    }

    public void setVs15(String vs15) {
        this.vs15 = vs15;
    }

    public String getVs16() {
        return this.vs16;
    }

    public void setVs16(String vs16) {
        this.vs16 = vs16;
    }

    public String getVs17() {
        return this.vs17;
    }

    public void setVs17(String vs17) {
        this.vs17 = vs17;
    }

    public String getVs18() {
        return this.vs18;
    }

    public void setVs18(String vs18) {
        this.vs18 = vs18;
    }

    public String getVs19() {
        return this.vs19;
    }

    public void setVs19(String vs19) {
        this.vs19 = vs19;
    }

    /**
     * VS20 behaves like the other text slots: null until set, and stored exactly as given.
     */
    public String getVs20() {
        return this.vs20;
    }

    public void setVs20(String vs20) {
        this.vs20 = vs20;
    }

    public String getVs21() {
        return this.vs21;
    }

    public void setVs21(String vs21) {
        this.vs21 = vs21;
    }

    public String getVs22() {
        return this.vs22;
    }

    public void setVs22(String vs22) {
        this.vs22 = vs22;
    }

    public String getVs23() {
        return this.vs23;
    }

    public void setVs23(String vs23) {
        this.vs23 = vs23;
    }

    public String getVs24() {
        return this.vs24;
    }

    public void setVs24(String vs24) {
        this.vs24 = vs24;
    }

    public String getVs25() {
        return this.vs25;
    }

    public void setVs25(String vs25) {
        this.vs25 = vs25;
    }

    public String getVs26() {
        return this.vs26;
    }

    public void setVs26(String vs26) {
        this.vs26 = vs26;
    }

    public String getVs27() {
        return this.vs27;
    }

    public void setVs27(String vs27) {
        this.vs27 = vs27;
    }

    public String getVs28() {
        return this.vs28;
    }

    public void setVs28(String vs28) {
        this.vs28 = vs28;
    }

    public String getVs29() {
        return this.vs29;
    }

    public void setVs29(String vs29) {
        this.vs29 = vs29;
    }

    public String getVs30() {
        return this.vs30;
    }

    public void setVs30(String vs30) {
        this.vs30 = vs30;
    }

    public String getVs31() {
        return this.vs31;
    }

    public void setVs31(String vs31) {
        this.vs31 = vs31;
    }

    public String getVs32() {
        return this.vs32;
    }

    public void setVs32(String vs32) {
        this.vs32 = vs32;
    }

    public String getVs33() {
        return this.vs33;
    }

    public void setVs33(String vs33) {
        this.vs33 = vs33;
    }

    public String getVs34() {
        return this.vs34;
    }

    public void setVs34(String vs34) {
        this.vs34 = vs34;
    }

    public String getVs35() {
        return this.vs35;
    }

    public void setVs35(String vs35) {
        this.vs35 = vs35;
    }

    public String getVs36() {
        return this.vs36;
    }

    public void setVs36(String vs36) {
        this.vs36 = vs36;
    }

    public String getVs37() {
        return this.vs37;
    }

    public void setVs37(String vs37) {
        this.vs37 = vs37;
    }

    public String getVs38() {
        return this.vs38;
    }

    public void setVs38(String vs38) {
        this.vs38 = vs38;
    }

    public String getVs39() {
        return this.vs39;
    }

    public void setVs39(String vs39) {
        this.vs39 = vs39;
    }

    public String getVs40() {
        return this.vs40;
    }

    /**
     * Setter for the last text slot; like the others it stores null or text of any length without
     * checks.
     */
    public void setVs40(String vs40) {
        this.vs40 = vs40;
    }

    /**
     * Returns the same Timestamp object held in the field, not a copy. Timestamp is mutable, so
     * changing the returned object changes this instance's VT1 value.
     */
    public Timestamp getVt1() {
        return this.vt1;
    }

    /**
     * Stores the caller's Timestamp object itself. Changes the caller later makes to that object
     * show up in this instance, and null clears the slot.
     */
    public void setVt1(Timestamp vt1) {
        this.vt1 = vt1;
    }

    public Timestamp getVt2() {
        return this.vt2;
    }

    public void setVt2(Timestamp vt2) {
        this.vt2 = vt2;
    }

    public Timestamp getVt3() {
        return this.vt3;
    }

    public void setVt3(Timestamp vt3) {
        this.vt3 = vt3;
    }

    public Timestamp getVt4() {
        return this.vt4;
    }

    public void setVt4(Timestamp vt4) {
        this.vt4 = vt4;
    }

    public Timestamp getVt5() {
        return this.vt5;
    }

    public void setVt5(Timestamp vt5) {
        this.vt5 = vt5;
    }

    /**
     * Same sharing rule as VT1: the field and the caller hold the same Timestamp object.
     */
    public Timestamp getVt6() {
        return this.vt6;
    }

    public void setVt6(Timestamp vt6) {
        this.vt6 = vt6;
    }

    public Timestamp getVt7() {
        return this.vt7;
    }

    public void setVt7(Timestamp vt7) {
        this.vt7 = vt7;
    }

    public Timestamp getVt8() {
        return this.vt8;
    }

    public void setVt8(Timestamp vt8) {
        this.vt8 = vt8;
    }

    public Timestamp getVt9() {
        return this.vt9;
    }

    public void setVt9(Timestamp vt9) {
        this.vt9 = vt9;
    }

    public Timestamp getVt10() {
        return this.vt10;
    }

    /**
     * Setter for the last of the ten timestamp slots, with the same reference sharing and null
     * handling as setVt1.
     */
    public void setVt10(Timestamp vt10) {
        this.vt10 = vt10;
    }

    /**
     * Returns the ENTITY_TYPE value as stored, null if it was never set or loaded as null.
     */
    public String getEntityType() {
        return this.entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    /**
     * The value is the empty string by default rather than null, so String methods can be called
     * on it unless setSaasMgName(null) was used. It never reflects anything stored in the table.
     */
    public String getSaasMgName() {
        return this.saasMgName;
    }

    /**
     * Changes only the in-memory value. Because the field is transient, the new value is lost when
     * the row is read back from the table.
     */
    public void setSaasMgName(String saasMgName) {
        this.saasMgName = saasMgName;
    }

    /**
     * Delegates to the superclass clone chain and casts the result to this type. If the chain ends
     * at Object.clone, it creates an object of the same runtime subclass and copies every field,
     * so the copy shares the same BigDecimal, String and Timestamp objects. Object.clone throws
     * CloneNotSupportedException unless the class implements Cloneable, and that checked exception
     * is passed on to the caller. getKey on the copy is built from the same field values as on the
     * original.
     */
    public AbstractPerfMetric cloneMetric() throws CloneNotSupportedException {
        return (AbstractPerfMetric) super.clone();
    }
}
