// Stand-in for MaterialIntroView's FocusGravity: where in the target the lit-up circle sits.
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    CENTER
}
