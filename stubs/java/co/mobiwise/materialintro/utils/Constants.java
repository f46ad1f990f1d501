// Stand-in for MaterialIntroView's Constants: defaults that builders start from.
package co.mobiwise.materialintro.utils;

public class Constants {
    /** Padding in pixels between the target and the edge of the lit-up circle. */
    public static int DEFAULT_TARGET_PADDING = 10;

    public static int DEFAULT_MASK_COLOR = 0x70000000;
}
