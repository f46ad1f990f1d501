// Stand-in for MaterialIntroView's MaterialIntroConfiguration: the settings a Builder copies in one go.
package co.mobiwise.materialintro;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.utils.Constants;

/**
 * Holds the settings MaterialIntroView.Builder copies; unlike the library, it has no mask-color
 * setter, so getMaskColor always returns the default.
 */
public class MaterialIntroConfiguration {
    private long delayMillis;
    private boolean fadeAnimationEnabled;
    private Focus focusType = Focus.MINIMUM;
    private FocusGravity focusGravity = FocusGravity.CENTER;
    private boolean dismissOnTouch;
    private int maskColor = Constants.DEFAULT_MASK_COLOR;

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public void setFadeAnimationEnabled(boolean fadeAnimationEnabled) {
        this.fadeAnimationEnabled = fadeAnimationEnabled;
    }

    public boolean isFadeAnimationEnabled() {
        return fadeAnimationEnabled;
    }

    public void setFocusType(Focus focusType) {
        this.focusType = focusType;
    }

    public Focus getFocusType() {
        return focusType;
    }

    public void setFocusGravity(FocusGravity focusGravity) {
        this.focusGravity = focusGravity;
    }

    public FocusGravity getFocusGravity() {
        return focusGravity;
    }

    public void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }

    public boolean isDismissOnTouch() {
        return dismissOnTouch;
    }

    public int getMaskColor() {
        return maskColor;
    }
}
