/*
 * Constant integer resource identifiers for attributes. They are numbered consecutively from
 * 0x7f030000, so each suffix matches the low byte of its value. They must stay in step with the
 * generated resource table they mirror.
 */
package app.shooting;

public final class AttrIds {
  public static final int attr_00 = 0x7f030000;
  public static final int attr_01 = 0x7f030001;
  public static final int attr_02 = 0x7f030002;
  public static final int attr_03 = 0x7f030003;
  public static final int attr_04 = 0x7f030004;
  public static final int attr_05 = 0x7f030005;
  public static final int attr_06 = 0x7f030006;
  public static final int attr_07 = 0x7f030007;
  public static final int attr_08 = 0x7f030008;
  public static final int attr_09 = 0x7f030009;
  public static final int attr_0a = 0x7f03000a;
  public static final int attr_0b = 0x7f03000b;
  public static final int attr_0c = 0x7f03000c;
  public static final int attr_0d = 0x7f03000d;
  public static final int attr_0e = 0x7f03000e;
  public static final int attr_0f = 0x7f03000f;
}
