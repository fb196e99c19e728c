package com.fennovex.sybelia2015;

/**
 * Each int[] lists attribute IDs, and each index constant gives a position in that array.
 * Reordering or resizing an array without changing its index constants makes reads return the
 * wrong attribute.
 */
public final class R$styleable {
    /** Attributes that can be used with a Carousel. */
    public static final int[] Carousel = {
        0x010100af, 0x01010112, 0x7f010000, 0x7f010001, 
        0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 
        0x7f010006
    };
    /**
     * Index constants are listed by name, not by position. For example, Carousel_Items = 3 selects
     * Carousel[3], which is 0x7f010003. Across its nine entries the Carousel indices run 0 to 8.
     */
    public static final int Carousel_Items = 3;
    public static final int Carousel_Names = 8;
    public static final int Carousel_SelectedItem = 4;
    /** <p>This symbol is the offset where the {@link android.R.attr#animationDuration}
     attribute's value can be found in the {@link #Carousel} array.
     */
    public static final int Carousel_android_animationDuration = 1;
    /** <p>This symbol is the offset where the {@link android.R.attr#gravity}
     attribute's value can be found in the {@link #Carousel} array.
     */
    public static final int Carousel_android_gravity = 0;
    /**
     * maxQuantity (7), maxTheta (5) and minQuantity (6) point at Carousel[7], Carousel[5] and
     * Carousel[6].
     */
    public static final int Carousel_maxQuantity = 7;
    public static final int Carousel_maxTheta = 5;
    public static final int Carousel_minQuantity = 6;
    public static final int Carousel_UseReflection = 2;
    /** <p>Attributes that can be used with a IndicatorLayout.
     @see #IndicatorLayout_itemBackgroundChecked
     @see #IndicatorLayout_itemBackgroundUnchecked
     @see #IndicatorLayout_itemCount
     @see #IndicatorLayout_itemSeparation
    */
    public static final int[] IndicatorLayout = {
        0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a
    };
    /** <p>This symbol is the offset where the itemBackgroundChecked
     attribute's value can be found in the {@link #IndicatorLayout} array.
     */
    public static final int IndicatorLayout_itemBackgroundChecked = 2;
    /** <p>This symbol is the offset where the itemBackgroundUnchecked
     attribute's value can be found in the {@link #IndicatorLayout} array.
     */
    public static final int IndicatorLayout_itemBackgroundUnchecked = 3;
    /** <p>This symbol is the offset where the itemCount
     attribute's value can be found in the {@link #IndicatorLayout} array.
     */
    public static final int IndicatorLayout_itemCount = 1;
    /** <p>This symbol is the offset where the itemSeparation
     attribute's value can be found in the {@link #IndicatorLayout} array.
     */
    public static final int IndicatorLayout_itemSeparation = 0;
}
