/*
 * Inflates the calendar header layout into itself, binds its count TextView through ButterKnife
 * and writes a Portuguese count of events into it.
 */
package pt.zalvarix.agoranoite.ui.events.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pt.zalvarix.agoranoite.R;

public class EventCalendarView extends LinearLayout {

    @BindView(R.id.event_calendar_view__spots_number)
    TextView vNumber;

    /**
     * Only a Context constructor exists, so the view is built in code; inflating it from XML would
     * need a constructor taking an AttributeSet.
     */
    public EventCalendarView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.event_calendar_view, this);
        ButterKnife.bind(this);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * For 3 the text reads "(3 eventos)".
     */
    public void setSpotsCount(int number) {
        vNumber.setText("(" + number + " eventos)");
    }
}
