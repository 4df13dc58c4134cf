/*
 * Holds one mutable, public AnimatorSet reference that callers share.
 */
package ads.animation;

import android.animation.AnimatorSet;

public final class AnimationHolder {
    public AnimatorSet animatorSet;

}
