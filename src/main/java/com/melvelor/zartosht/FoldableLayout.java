/*
 * Holds two inflated children, a cover and a detail, in one FrameLayout and shows exactly one of
 * them at a time, with mFolded recording which. setupViews must run before any fold method,
 * because show dereferences both children. The animated variants switch visibility at once, then
 * rotate the newly shown side from -90 to 0 degrees about its top edge over DURATION, calling the
 * listener's start callback before and its end callback once the rotation finishes. The variants
 * without animation only switch visibility and call no listener.
 */
package com.melvelor.zartosht;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A card that shows its cover while folded and its detail while unfolded.
 */
public class FoldableLayout extends FrameLayout {

    /**
     * foldWithAnimation and unfoldWithAnimation call these through mFoldListener with no null
     * check, so a listener must be set before either runs.
     */
    public interface FoldListener {
        void onUnFoldStart();

        void onUnFoldEnd();

        void onFoldStart();

        void onFoldEnd();
    }

    /**
     * Length of the turn-in rotation, in milliseconds.
     */
    private static final long DURATION = 300;

    private View mCover;
    private View mDetail;
    /**
     * True while the cover is visible; show is its only writer.
     */
    private boolean mFolded;
    private FoldListener mFoldListener;

    /**
     * The card fills its row's width.
     */
    public FoldableLayout(Context context) {
        super(context);
        // The height wraps whichever side is visible, since the other side is GONE and takes no
        // space.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Inflates both layouts into this card, the cover at the given height, and starts folded.
     */
    public void setupViews(int coverLayout, int detailLayout, int coverHeightDimen, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so each view gets this frame's LayoutParams without being added
        // yet; both are added below.
        mDetail = inflater.inflate(detailLayout, this, false);
        mCover = inflater.inflate(coverLayout, this, false);
        // Replaces the cover's inflated height with the dimension in pixels; the params exist
        // because inflating with a parent sets them.
        mCover.getLayoutParams().height = context.getResources().getDimensionPixelSize(coverHeightDimen);
        // The detail is added first and the cover second, so the cover is the upper child in the
        // frame.
        addView(mDetail);
        addView(mCover);
        // The card starts folded (cover VISIBLE, detail GONE, mFolded true) without any listener
        // call.
        foldWithoutAnimation();
    }

    public boolean isFolded() {
        return mFolded;
    }

    public void setFoldListener(FoldListener foldListener) {
        mFoldListener = foldListener;
    }

    public void foldWithoutAnimation() {
        show(true);
    }

    public void unfoldWithoutAnimation() {
        show(false);
    }

    public void foldWithAnimation() {
        // The start callback fires before any view changes.
        mFoldListener.onFoldStart();
        show(true);
        // Only the newly visible cover is animated; the detail simply disappears.
        turnIn(mCover, new Runnable() {
            @Override
            public void run() {
                mFoldListener.onFoldEnd();
            }
        });
    }

    public void unfoldWithAnimation() {
        mFoldListener.onUnFoldStart();
        show(false);
        // The mirror of folding: the detail turns in while the cover is already gone.
        turnIn(mDetail, new Runnable() {
            @Override
            public void run() {
                mFoldListener.onUnFoldEnd();
            }
        });
    }

    /**
     * State and visibility change together here, so isFolded matches what is shown.
     */
    private void show(boolean folded) {
        mFolded = folded;
        mCover.setVisibility(folded ? VISIBLE : GONE);
        mDetail.setVisibility(folded ? GONE : VISIBLE);
    }

    /**
     * Turns the shown side down from its top edge, like a page.
     */
    private void turnIn(View side, Runnable end) {
        // A pivot at y = 0 hinges the rotation on the side's top edge; the pivot x is left as it
        // is.
        side.setPivotY(0);
        // At -90 degrees the side is edge-on to the viewer, so it first appears as a line and
        // turns down into view.
        side.setRotationX(-90);
        // The animator starts on its own; end runs when the rotation finishes, about DURATION
        // after the start callback.
        side.animate().rotationX(0).setDuration(DURATION).withEndAction(end);
    }
}
