/*
 * Connects a ScheduleFilterFragment to its inflated root. Sixteen views are looked up by id with a
 * type check, four of them get debounced click listeners, and one string resource is read into the
 * fragment. The none row and the clear button both call onClearClicked, while the today and custom
 * rows call onTodayDateClicked and onCustomDateClicked. unbind sets every view field to null and
 * detaches the four listeners, and it throws if it runs a second time.
 */
package pt.zalvarix.agoranoite.ui.filters.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.apptik.widget.MultiSlider;

import org.apmem.tools.layouts.FlowLayout;

import pt.zalvarix.agoranoite.R;

public class ScheduleFilterFragment_ViewBinding implements Unbinder {
    /**
     * Cleared on the first unbind; a null value is how a repeated unbind is detected.
     */
    private ScheduleFilterFragment target;

    /**
     * The four clickable views are kept here so unbind can remove their listeners after the
     * fragment's own fields are set to null.
     */
    private View vNoneView;
    private View vTodayView;
    private View vCustomView;
    private View vClearView;

    public ScheduleFilterFragment_ViewBinding(final ScheduleFilterFragment target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes the lookup throw, naming the field in its
        // message.
        View view = Utils.findRequiredView(source, R.id.fragment_filter_schedule__none, "field 'vNone' and method 'onClearClicked'");
        target.vNone = Utils.castView(view, R.id.fragment_filter_schedule__none, "field 'vNone'", LinearLayout.class);
        vNoneView = view;
        // Debouncing ignores further clicks until the main thread runs the reset posted after a
        // click, so a double tap clears once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClearClicked();
            }
        });
        target.vNoneText = Utils.findRequiredViewAsType(source, R.id.fragment_filter_schedule__none_text, "field 'vNoneText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_filter_schedule__today, "field 'vToday' and method 'onTodayDateClicked'");
        target.vToday = Utils.castView(view, R.id.fragment_filter_schedule__today, "field 'vToday'", LinearLayout.class);
        vTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTodayDateClicked();
            }
        });
        target.vTodayText = Utils.findRequiredViewAsType(source, R.id.fragment_filter_schedule__today_text, "field 'vTodayText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_filter_schedule__custom, "field 'vCustom' and method 'onCustomDateClicked'");
        target.vCustom = Utils.castView(view, R.id.fragment_filter_schedule__custom, "field 'vCustom'", LinearLayout.class);
        vCustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCustomDateClicked();
            }
        });
        target.vCustomText = Utils.findRequiredViewAsType(source, R.id.fragment_filter_schedule__custom_text, "field 'vCustomText'", TextView.class);
        // A second view bound to onClearClicked: the none row and the clear button lead to the
        // same handler.
        view = Utils.findRequiredView(source, R.id.fragment_filter_schedule__clear, "field 'vClear' and method 'onClearClicked'");
        target.vClear = Utils.castView(view, R.id.fragment_filter_schedule__clear, "field 'vClear'", LinearLayout.class);
        vClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClearClicked();
            }
        });
        target.vClearIcon = Utils.findRequiredViewAsType(source, R.id.fragment_filter_schedule__clear_icon, "field 'vClearIcon'", ImageView.class);
        target.vClearText = Utils.findRequiredViewAsType(source, R.id.fragment_filter_schedule__clear_text, "field 'vClearText'", TextView.class);
        target.vSliderView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_schedule__slider_view, "field 'vSliderView'", LinearLayout.class);
        // The slider is typed as the io.apptik MultiSlider, so a different widget under this id
        // fails the type check.
        target.vSlider = Utils.findRequiredViewAsType(source, R.id.fragment_filter_schedule__slider, "field 'vSlider'", MultiSlider.class);
        target.vSliderText = Utils.findRequiredViewAsType(source, R.id.fragment_filter_schedule__slider_text, "field 'vSliderText'", TextView.class);
        target.vFirstDayText = Utils.findRequiredViewAsType(source, R.id.fragment_filter_schedule__first_day_text, "field 'vFirstDayText'", TextView.class);
        target.vSecondDayText = Utils.findRequiredViewAsType(source, R.id.fragment_filter_schedule__second_day_text, "field 'vSecondDayText'", TextView.class);
        target.vSliderSummaryText = Utils.findRequiredViewAsType(source, R.id.fragment_filter_schedule__slider_range_text, "field 'vSliderSummaryText'", TextView.class);
        // The quick actions container must be an org.apmem FlowLayout for the type check to pass.
        target.vSliderQuickActions = Utils.findRequiredViewAsType(source, R.id.fragment_filter_schedule__quick_actions, "field 'vSliderQuickActions'", FlowLayout.class);
        // Read from the root view's resources once, at bind time. unbind leaves it set, since it
        // holds no view.
        target.STRING_SCHEDULE_NONE_SUMMARY = source.getContext().getResources().getString(R.string.schedule_none_summary);
    }

    @Override
    public void unbind() {
        ScheduleFilterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound view field is set to null, so the fragment keeps no reference to the
        // destroyed view hierarchy.
        target.vNone = null;
        target.vNoneText = null;
        target.vToday = null;
        target.vTodayText = null;
        target.vCustom = null;
        target.vCustomText = null;
        target.vClear = null;
        target.vClearIcon = null;
        target.vClearText = null;
        target.vSliderView = null;
        target.vSlider = null;
        target.vSliderText = null;
        target.vFirstDayText = null;
        target.vSecondDayText = null;
        target.vSliderSummaryText = null;
        target.vSliderQuickActions = null;

        // Listeners are removed through the kept views, since the fragment's own fields were just
        // cleared.
        vNoneView.setOnClickListener(null);
        vNoneView = null;
        vTodayView.setOnClickListener(null);
        vTodayView = null;
        vCustomView.setOnClickListener(null);
        vCustomView = null;
        vClearView.setOnClickListener(null);
        vClearView = null;
    }
}
