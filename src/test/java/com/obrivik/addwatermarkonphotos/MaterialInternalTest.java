/*
 * Exercises four internal Material Components classes directly, without any app screen: scrim
 * drawing over insets, state-driven animators, the text scale transition, and a button that
 * remembers its visibility. Each test builds the object on the Robolectric application context and
 * checks pixels, animator state or visibility.
 */
package com.obrivik.addwatermarkonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.transition.TransitionValues;

import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.internal.StateListAnimator;
import com.google.android.material.internal.TextScale;
import com.google.android.material.internal.VisibilityAwareImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialInternalTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scrimPaintsOverTheAppliedInsetsOnly() {
        ScrimInsetsFrameLayout layout = new ScrimInsetsFrameLayout(context);
        // Laid out before the insets arrive so that draw has a 100 x 100 area. A top inset of 20
        // covers y 0 to 20, and a bottom inset of 30 covers y 70 to 100.
        layout.layout(0, 0, 100, 100);
        ViewCompat.dispatchApplyWindowInsets(layout, new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(0, 20, 0, 30)).build());
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        // y 10 lies in the top strip and y 90 in the bottom strip, while y 50 lies between them
        // and must stay transparent because nothing else draws there.
        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(50, 10));
        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(50, 90));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 50));
    }

    @Test
    public void stateAnimatorStartsTheFirstMatchAndEndsOnJump() {
        StateListAnimator animators = new StateListAnimator();
        ValueAnimator pressed = ValueAnimator.ofFloat(0f, 1f);
        ValueAnimator other = ValueAnimator.ofFloat(0f, 1f);
        // The pressed entry is added first. The empty spec matches every state, so it is expected
        // to run only when the pressed entry does not match. The state set below contains pressed,
        // so the first entry is the one that starts.
        animators.addState(new int[]{android.R.attr.state_pressed}, pressed);
        animators.addState(new int[0], other);
        animators.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
        assertTrue(pressed.isStarted());
        assertTrue(!other.isStarted());
        // Jumping ends the running animator: its value is the 1f end of 0 to 1, and it is no
        // longer started.
        animators.jumpToCurrentState();
        assertEquals(1f, (Float) pressed.getAnimatedValue(), 0f);
        assertTrue(!pressed.isStarted());
    }

    @Test
    public void textScaleTransitionAnimatesOnlyAChange() {
        TextView text = new TextView(context);
        TextScale transition = new TextScale();
        TransitionValues start = new TransitionValues(text);
        text.setScaleX(0.5f);
        transition.captureStartValues(start);
        TransitionValues end = new TransitionValues(text);
        text.setScaleX(1f);
        transition.captureEndValues(end);
        ValueAnimator animator = (ValueAnimator) transition.createAnimator(null, start, end);
        // Half way through, 0.5 + (1 - 0.5) * 0.5 = 0.75. It must appear on both X and Y, although
        // only scaleX was set.
        animator.setCurrentFraction(0.5f);
        assertEquals(0.75f, text.getScaleX(), 0.001f);
        assertEquals(0.75f, text.getScaleY(), 0.001f);
        // Equal start and end values must give no animator at all.
        assertNull(transition.createAnimator(null, end, end));
    }

    @Test
    public void imageButtonRemembersTheVisibilityACallerSet() {
        VisibilityAwareImageButton button = new VisibilityAwareImageButton(context);
        button.setVisibility(View.GONE);
        // The false second argument marks an internal change, so the view shows as visible while
        // the value the caller set stays GONE.
        button.internalSetVisibility(View.VISIBLE, false);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, button.getUserSetVisibility());
    }
}
