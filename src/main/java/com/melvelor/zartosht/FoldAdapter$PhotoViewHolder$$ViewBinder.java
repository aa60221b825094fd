/*
 * Binds the eight view fields of FoldAdapter.PhotoViewHolder to the views with matching ids inside
 * source, and clears them again on unbind. ButterKnife.bind, called from the holder's constructor,
 * locates this class by its name, so the class name must stay in step with the holder's.
 */
package com.melvelor.zartosht;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FoldAdapter$PhotoViewHolder$$ViewBinder<T extends FoldAdapter.PhotoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent. Every listed
    // view must therefore exist in the cover or detail layout that the FoldableLayout holds.
    view = finder.findRequiredView(source, R.id.imageview_cover, "field 'mImageViewCover'");
    target.mImageViewCover = finder.castView(view, R.id.imageview_cover, "field 'mImageViewCover'");
    view = finder.findRequiredView(source, R.id.imageview_cover2, "field 'mImageViewCover2'");
    target.mImageViewCover2 = finder.castView(view, R.id.imageview_cover2, "field 'mImageViewCover2'");
    view = finder.findRequiredView(source, R.id.textview_cover, "field 'mTextViewCover'");
    target.mTextViewCover = finder.castView(view, R.id.textview_cover, "field 'mTextViewCover'");
    view = finder.findRequiredView(source, R.id.myword, "field 'word'");
    target.word = finder.castView(view, R.id.myword, "field 'word'");
    view = finder.findRequiredView(source, R.id.synonym, "field 'synonym'");
    target.synonym = finder.castView(view, R.id.synonym, "field 'synonym'");
    view = finder.findRequiredView(source, R.id.meaning, "field 'meaning'");
    target.meaning = finder.castView(view, R.id.meaning, "field 'meaning'");
    view = finder.findRequiredView(source, R.id.codings, "field 'codings'");
    target.codings = finder.castView(view, R.id.codings, "field 'codings'");
    view = finder.findRequiredView(source, R.id.textview_cover_mani, "field 'textview_cover_mani'");
    target.textview_cover_mani = finder.castView(view, R.id.textview_cover_mani, "field 'textview_cover_mani'");
  }

  /**
   * Sets all eight fields back to null so the holder no longer refers to its views.
   */
  @Override public void unbind(T target) {
    target.mImageViewCover = null;
    target.mImageViewCover2 = null;
    target.mTextViewCover = null;
    target.word = null;
    target.synonym = null;
    target.meaning = null;
    target.codings = null;
    target.textview_cover_mani = null;
  }
}
