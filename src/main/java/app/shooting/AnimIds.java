/*
 * Integer constants naming animation resources: six grow variants, one per edge or corner, six
 * matching shrink variants and one rail entry. The class is final and holds no state.
 */
package app.shooting;

/**
 * Animation resource ids.
 */

public final class AnimIds {
    /**
     * Each grow constant has a shrink constant with the same direction suffix.
     */
    public static final int grow_from_bottom=0x7f040000;
    public static final int grow_from_bottomleft_to_topright=0x7f040001;
    public static final int grow_from_bottomright_to_topleft=0x7f040002;
    public static final int grow_from_top=0x7f040003;
    public static final int grow_from_topleft_to_bottomright=0x7f040004;
    public static final int grow_from_topright_to_bottomleft=0x7f040005;
    public static final int rail=0x7f040006;
    public static final int shrink_from_bottom=0x7f040007;
    public static final int shrink_from_bottomleft_to_topright=0x7f040008;
    public static final int shrink_from_bottomright_to_topleft=0x7f040009;
    public static final int shrink_from_top=0x7f04000a;
    public static final int shrink_from_topleft_to_bottomright=0x7f04000b;
    public static final int shrink_from_topright_to_bottomleft=0x7f04000c;
}
