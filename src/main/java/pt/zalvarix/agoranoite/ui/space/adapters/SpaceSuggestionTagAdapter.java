/*
 * Shows tag suggestions as rows that the user can tap to choose. setTags swaps the list, and bind
 * paints a row with the alternative background when its tag is chosen or locked. A tap on a free
 * tag marks it chosen and hands it to the SuggestionSelector given to the constructor, which every
 * holder shares.
 */
package pt.zalvarix.agoranoite.ui.space.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.ui.space.model.TagSuggestion;
import pt.zalvarix.agoranoite.ui.space.views.SpaceFeedbackDialog;

public class SpaceSuggestionTagAdapter extends RecyclerView.Adapter {

    /**
     * Null until setTags runs; getItemCount reads its size directly, so setTags must come before
     * the list asks for items.
     */
    private List<TagSuggestion> tags;

    private SpaceFeedbackDialog.SuggestionSelector listener;

    public SpaceSuggestionTagAdapter(SpaceFeedbackDialog.SuggestionSelector listener) {
        this.listener = listener;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_suggestion_row, parent, false);
        return new ViewHolder(view, listener);
    }

    /**
     * Only replaces the reference; the RecyclerView is not notified here.
     */
    public void setTags(List<TagSuggestion> tags) {
        this.tags = tags;
    }

    public void bindHolder(ViewHolder holder, int position) {
        holder.bind(tags.get(position));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tag_sugestion_row__name) TextView vName;
        @BindView(R.id.tag_sugestion_row__delete) ImageView vDelete;

        private TagSuggestion tag;
        private SpaceFeedbackDialog.SuggestionSelector listener;

        private ViewHolder(View view, SpaceFeedbackDialog.SuggestionSelector listener) {
            super(view);
            ButterKnife.bind(this, view);

            this.listener = listener;
            view.setOnClickListener(this);
        }

        public void bind(TagSuggestion tag) {
            this.tag = tag;
            vName.setText(tag.name);
            // Chosen and locked tags look the same, since onClick ignores both.
            if(tag.chosen || tag.locked)
                vName.setBackgroundColor(AppUtils.resolveColor(vName.getContext(), R.attr.backgroundColorAlternative));
            else
                vName.setBackgroundColor(AppUtils.resolveColor(vName.getContext(), R.attr.backgroundColor));
        }

        @Override public void onClick(View v) {
            if(!tag.chosen && !tag.locked) {
                // The flag is set before the listener runs, so a second tap on the same row does
                // nothing; the row's background changes only when the row is bound again.
                tag.chosen = true;
                listener.onSuggestionSelected(tag);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SpaceSuggestionTagAdapter.ViewHolder) holder, position);
    }

}
