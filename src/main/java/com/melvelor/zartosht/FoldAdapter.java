/*
 * Feeds a RecyclerView with foldable cards: the folded cover shows a word and its meaning, and
 * unfolding reveals the word, synonym, meaning and coding. Each card's fold state is remembered
 * per adapter position in mFoldStates. It is written when a fold or unfold animation ends and
 * reapplied without animation when a recycled holder is bound. In "all" mode the cover carries a
 * like icon that toggles the word's fav flag in Db. In "fav" mode a second icon drops the card
 * from the list, shifts the stored fold states and clears the flag.
 */
package com.melvelor.zartosht;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoldAdapter extends RecyclerView.Adapter<FoldAdapter.PhotoViewHolder> {
    /*
        Store initial fold states false => unfold
                                 true => fold
     */
    private Map<Integer, Boolean> mFoldStates = new HashMap<>();

    /**
     * Static, so each new FoldAdapter replaces the list seen through every instance and through
     * FoldAdapter.list. Removals in "fav" mode change the list that was passed in.
     */
    public static List<Model> list;
    private Context mContext;
    String mode;
    public FoldAdapter(List<Model> list,Context context,String mode) {
        this.list = list;
        this.mContext = context;
        this.mode=mode;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets its own FoldableLayout; the holder constructor inflates the cover and
        // detail layouts into it.
        return new PhotoViewHolder(new FoldableLayout(parent.getContext()));
    }


    @Override
    public void onBindViewHolder(final PhotoViewHolder holder,  final int position) {

        int imgId;
        // A fresh Db helper is created on each bind, opened on the application-wide context rather
        // than mContext; the click listeners below capture it.
        final Db dbHelper=new Db(WidgetApplication.context);
        final Model general=list.get(position);

        if (mode.equals("all"))
        {
            holder.mImageViewCover.setVisibility(View.VISIBLE);

            holder.mTextViewCover.setText(list.get(position).getWord());
            holder.textview_cover_mani.setText(list.get(position).getMeaning());
            holder.mTextViewCover.setTypeface(WidgetApplication.typeface_eng);
            holder.textview_cover_mani.setTypeface(WidgetApplication.typeface_per);
            // The icon follows the fav value in the database rather than the Model, so a toggle
            // made elsewhere, or by the listener below, shows when the card is bound again.
            int fav=dbHelper.check_fav(list.get(position).getId());
            if (fav==0) {
                imgId = WidgetApplication.context.getResources().getIdentifier("unlike", "drawable", WidgetApplication.context.getPackageName());
                holder.mImageViewCover.setImageResource(imgId);
            }
            else {
                imgId = WidgetApplication.context.getResources().getIdentifier("like", "drawable", WidgetApplication.context.getPackageName());
                holder.mImageViewCover.setImageResource(imgId);
            }

            holder.mImageViewCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("faveeee", "clicked");

                    // change_fav returns the new flag, 1 after liking and 0 after unliking, and
                    // the icon is switched to match; the Model in list keeps its old fav value.
                    int fav=dbHelper.change_fav(list.get(position).getId());

                    int imgId;
                    if (fav==1)
                    {
                        imgId = WidgetApplication.context.getResources().getIdentifier("like", "drawable", WidgetApplication.context.getPackageName());
                        holder.mImageViewCover.setImageResource(imgId);
                    }
                    else
                    {
                        imgId = WidgetApplication.context.getResources().getIdentifier("unlike", "drawable", WidgetApplication.context.getPackageName());
                        holder.mImageViewCover.setImageResource(imgId);
                    }
                }
            });
        }

        if (mode.equals("fav"))
        {
            holder.mTextViewCover.setText(list.get(position).getWord());
            holder.mImageViewCover2.setVisibility(View.VISIBLE);
            holder.mTextViewCover.setTypeface(WidgetApplication.typeface_eng);
            holder.textview_cover_mani.setTypeface(WidgetApplication.typeface_per);
            holder.textview_cover_mani.setText(list.get(position).getMeaning());

            holder.mImageViewCover2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // position is the one captured at bind time. notifyDataSetChanged below
                    // rebinds every card, so each listener gets its new position.
                    list.remove(position);
                    // Fold states of the cards after the removed one move up with them.
                    Map<Integer, Boolean> shifted = new HashMap<>();
                    // Worked case: removing position 1 with states {0:false, 1:true, 2:true} drops
                    // key 1 and moves key 2 down, giving {0:false, 1:true}.
                    for (Map.Entry<Integer, Boolean> state : mFoldStates.entrySet())
                        if (state.getKey() != position)
                            shifted.put(state.getKey() > position ? state.getKey() - 1 : state.getKey(), state.getValue());
                    mFoldStates = shifted;
                    // Uses the captured Model, because list.get(position) now returns the next
                    // item. In this mode the flag is 1, so the toggle sets it to 0 and the word
                    // leaves the favourites.
                    int fav=dbHelper.change_fav(general.getId());

                    notifyDataSetChanged();

                }
            });

        }
        /*
         *  if you do not follow this block, you may find that your newly added
         * item is in a random fold state!
         */
        if (mFoldStates.containsKey(position)) {
            // Fold states are keyed by adapter position; a removal shifts the later ones up.
            if (mFoldStates.get(position) == true) {
                // Binding applies the stored state without animation, so a recycled card snaps
                // straight to it.
                if (!holder.mFoldableLayout.isFolded()){
                    holder.mFoldableLayout.foldWithoutAnimation();

                }
            } else if (mFoldStates.get(position) == false) {
                if (holder.mFoldableLayout.isFolded()){
                    holder.mFoldableLayout.unfoldWithoutAnimation();

                }
                // A recycled holder still holds another item's detail, so it is filled here too.
                holder.word.setText(list.get(position).getWord());
                holder.synonym.setText(list.get(position).getSynonym());
                holder.meaning.setText(list.get(position).getMeaning());
                holder.codings.setText(list.get(position).getCoding());
                holder.word.setTypeface(WidgetApplication.typeface_eng);
                holder.synonym.setTypeface(WidgetApplication.typeface_eng);
                holder.meaning.setTypeface(WidgetApplication.typeface_per);
                holder.codings.setTypeface(WidgetApplication.typeface_per);
            }
        } else {
            /*
             *  items without a stored state start folded
             */
            holder.mFoldableLayout.foldWithoutAnimation();
        }

        // Tapping the card toggles it with animation. The resulting state is recorded in
        // mFoldStates only when the animation ends.
        holder.mFoldableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (holder.mFoldableLayout.isFolded()) {
                    holder.mFoldableLayout.unfoldWithAnimation();

                    // Detail text is filled when unfolding by tap; a card restored unfolded is
                    // filled at bind.
                    holder.word.setText(list.get(position).getWord());
                    holder.synonym.setText(list.get(position).getSynonym());
                    holder.meaning.setText(list.get(position).getMeaning());
                    holder.codings.setText(list.get(position).getCoding());
                    holder.word.setTypeface(WidgetApplication.typeface_eng);
                    holder.synonym.setTypeface(WidgetApplication.typeface_eng);
                    holder.meaning.setTypeface(WidgetApplication.typeface_per);
                    holder.codings.setTypeface(WidgetApplication.typeface_per);

                }
                else {
                    holder.mFoldableLayout.foldWithAnimation();

                }
            }
        });
        /*
         * Raise the card while it folds / unfolds and remember its final fold state.
         */
        holder.mFoldableLayout.setFoldListener(new FoldableLayout.FoldListener() {
            @Override
            public void onUnFoldStart() {
                // setElevation exists only from Lollipop on, so older versions skip the raised
                // shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.mFoldableLayout.setElevation(5.0f);
                }
            }

            @Override
            public void onUnFoldEnd() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.mFoldableLayout.setElevation(0.0f);
                }
                // getAdapterPosition is read when the animation ends, so the state is stored under
                // the card's position at that moment.
                mFoldStates.put(holder.getAdapterPosition(), false);
            }

            @Override
            public void onFoldStart() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.mFoldableLayout.setElevation(5.0f);
                }
            }

            @Override
            public void onFoldEnd() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.mFoldableLayout.setElevation(0.0f);
                }
                mFoldStates.put(holder.getAdapterPosition(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, so after a removal in "fav" mode the count drops by one.
        return list.size();
    }

    /**
     * Holds one card: the FoldableLayout as itemView, plus the cover and detail views bound by
     * ButterKnife.
     */
    protected static class PhotoViewHolder extends RecyclerView.ViewHolder {
        protected FoldableLayout mFoldableLayout;

        @Bind(R.id.imageview_cover)
        protected ImageView mImageViewCover;
        @Bind(R.id.imageview_cover2)
        protected ImageView mImageViewCover2;
        @Bind(R.id.textview_cover)
        protected TextView mTextViewCover;

        @Bind(R.id.myword)
        public TextView word;
        @Bind(R.id.synonym)
        public TextView synonym;
        @Bind(R.id.meaning)
        public TextView meaning;

        @Bind(R.id.codings)
        public TextView codings;
        @Bind(R.id.textview_cover_mani)
        public TextView textview_cover_mani;


        public PhotoViewHolder(FoldableLayout foldableLayout) {
            super(foldableLayout);
            mFoldableLayout = foldableLayout;
            // setupViews must run before ButterKnife.bind, because the @Bind ids live in the
            // item_cover and item_detail layouts it inflates; it also receives the
            // card_cover_height dimension.
            mFoldableLayout.setupViews(R.layout.item_cover,
                    R.layout.item_detail,
                    R.dimen.card_cover_height
                    ,itemView.getContext());
            ButterKnife.bind(this, foldableLayout);
        }

    }
}
