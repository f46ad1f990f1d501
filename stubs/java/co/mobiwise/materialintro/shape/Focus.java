// Stand-in for MaterialIntroView's Focus: how large the lit-up circle around the target is.
package co.mobiwise.materialintro.shape;

public enum Focus {
    /** A circle just around the smaller side of the target. */
    MINIMUM
}
