package pt.zalvarix.agoranoite.ui.events.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * The row between past and coming events in the artist and space agendas: a thin full-width line.
 */
public class EventSplitView extends View {

    public EventSplitView(Context context) {
        super(context);
        int height = Math.round(2 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setBackgroundColor(Color.LTGRAY);
    }
}
