/*
 * Card view for one event in the results list, built on BaseCardView. The constructor fixes the
 * card's size and hides the location and distance rows. Each bindEvent call then fills the name,
 * photo, schedule, price and tag summary. bindEventHighlighted rebinds the card and shows the
 * distance only when the card is not highlighted.
 */
package pt.zalvarix.agoranoite.ui;

import android.content.Context;
import android.view.ViewGroup;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.ui.results.ResultsContract;
import pt.zalvarix.agoranoite.ui.results.views.ResultsListView;

public class EventCardView2 extends BaseCardView implements ResultsContract.ResultsItemView
{
    public EventCardView2(Context context)
    {
        super(context);
        setUp();
    }

    private void setUp()
    {
        // Uses the fixed event-card height from resources and the full parent width; this card
        // never shows the location row.
        ViewGroup.LayoutParams params = vContainer.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.space_event_card_height);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vContainer.setLayoutParams(params);
        vIcon.setVisibility(VISIBLE);

        vLocationContainer.setVisibility(GONE);
        vDistanceContainer.setVisibility(GONE);
    }

    private void bindName(final EventInstance event)
    {
        vName.setText(event.getEvent().getSortKey());
    }

    private void bindPhoto(final EventInstance event)
    {
        // Prefers the photo URL, then the image URL, and passes an empty string to loadImage when
        // both are null.
        String url = event.getEvent().getPhotoUrl() != null ? event.getEvent().getPhotoUrl() :
                event.getEvent().getImageUrl() != null ? event.getEvent().getImageUrl() : "";

        AppUtils.loadImage(url, vPhoto, null);
    }

    @Override
    public void bindEvent(final EventInstance event, final ResultsListView.ResultsWorkerThread workerThread)
    {
        // Clears any highlight left from an earlier bind before the fields are filled.
        setHighlighted(false);

        bindName(event);
        bindPhoto(event);
        bindSchedule(event);
        bindEventPrice(event);
        vTagSummary.bindSummary(event, workerThread);
    }

    @Override
    public void bindEventHighlighted(EventInstance event, ResultsListView.ResultsWorkerThread workerThread, boolean highlighted)
    {
        bindEvent(event, workerThread);

        // Distance is shown and bound only for cards that are not highlighted; highlighted cards
        // keep the row hidden.
        vDistanceContainer.setVisibility(highlighted ? GONE : VISIBLE);
        if (!highlighted) {
            bindDistance(event);
        }
    }

    @Override
    public void setHighlighted(boolean highlighted)
    {
        super.onStatusChanged(highlighted, R.color.event_card_bg);
    }
}
