/*
 * Drives a drawer panel that picks the time window for the main event search: no filter, "today",
 * or a chosen night, plus a two-thumb slider for the hour range. Slider values are minutes counted
 * from the `now` field, a base day set to midnight; the fragment converts thumb values to dates
 * and back through that base. Button handlers, quick-filter chips and the date picker update the
 * views at once and write the main `EventSearch` in an async Realm transaction. A change listener
 * on that object then restyles the option buttons and the clear button. Thumb 0 is stored as
 * `endDate` and thumb 1 as `startDate`, with `closedFrom` holding the base day.
 */
package pt.zalvarix.agoranoite.ui.filters.views;

import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.apptik.widget.MultiSlider;
import io.realm.ObjectChangeSet;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;
import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apmem.tools.layouts.FlowLayout;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.core.SpaceScheduleUpdater;
import pt.zalvarix.agoranoite.data.ScheduleHelper;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.ui.DateFilterLabels;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.SliderDrawableFactory;
import pt.zalvarix.agoranoite.ui.results.ResultsContract;

/**
 * One instance serves as the date picker callback, the slider touch listener, the thumb and
 * tracking listener, and the Realm object listener for the search it shows.
 */
public class ScheduleFilterFragment extends BaseDrawerFilterFragment
        implements DatePickerDialog.OnDateSetListener,
        View.OnTouchListener,
        MultiSlider.OnThumbValueChangeListener,
        MultiSlider.OnTrackingChangeListener,
        RealmObjectChangeListener {

    @BindView(R.id.filter_schedule_view_none) LinearLayout vNone;
    @BindView(R.id.filter_schedule_text_none) TextView vNoneText;
    @BindView(R.id.filter_schedule_text_first_day) TextView vFirstDayText;
    @BindView(R.id.filter_schedule_text_second_day) TextView vSecondDayText;
    @BindView(R.id.filter_schedule_view_today) LinearLayout vToday;
    @BindView(R.id.filter_schedule_text_today) TextView vTodayText;
    @BindView(R.id.filter_schedule_text_custom) TextView vCustomText;
    @BindView(R.id.filter_schedule_view_custom) LinearLayout vCustom;
    @BindView(R.id.filter_schedule_slider_view) LinearLayout vSliderView;
    @BindView(R.id.filter_schedule_quick_actions) FlowLayout vSliderQuickActions;
    @BindView(R.id.filter_schedule_slider_text) TextView vSliderText;
    @BindView(R.id.filter_schedule_slider_summary_text) TextView vSliderSummaryText;
    @BindView(R.id.filter_schedule_clear_view) LinearLayout vClear;
    @BindView(R.id.filter_schedule_clear_icon) ImageView vClearIcon;
    @BindView(R.id.filter_schedule_clear_text) TextView vClearText;
    @BindView(R.id.filter_schedule_slider) MultiSlider vSlider;
    @BindString(R.string.filter_schedule_summary_none) String STRING_SCHEDULE_NONE_SUMMARY;

    private Unbinder unbinder;

    /**
     * Base day for every slider value: thumb minutes are added to this calendar to get real times.
     * It is set to midnight when the view is created and moved to the stored or chosen limit day
     * afterwards.
     */
    private Calendar now;
    /**
     * Last known filter kind. The option handlers compare against it to skip work when that option
     * is already active; `refreshFromSchedule` and `onChange` keep it current.
     */
    private DateFilterLabels.DateFilter scheduleType;
    /**
     * The hosting context, cast in `onCreateView`; used for the loading state, drawer locking and
     * the inflater for quick-filter chips.
     */
    private ResultsContract.ResultsScreenView listener;
    /**
     * Managed main search read from `realm`. It stays valid only while `realm` is open.
     */
    private EventSearch filterData;
    /**
     * Realm kept open for the view's lifetime so `filterData` and its listener stay live; opened
     * in `onCreateView` and closed in `onDestroyView`.
     */
    private Realm realm;

    /**
     * Attaches an empty arguments bundle; the fragment reads all of its state from Realm.
     */
    public static ScheduleFilterFragment newInstance() {
        Bundle bundle = new Bundle();
        ScheduleFilterFragment fragment = new ScheduleFilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each thumb gets its thumb drawable from a new `SliderDrawableFactory` on every API level. On
     * KitKat and below, the track and the range drawable of thumb 1 are also built here, the
     * latter at progress 100.
     */
    private void initSliderDrawables() {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            SliderDrawableFactory factory = new SliderDrawableFactory(getContext());
            vSlider.setTrackDrawable(factory.getProgressDrawable());
        }

        for (int i = 0; i < 2; i++) {
            SliderDrawableFactory factory = new SliderDrawableFactory(getContext());
            vSlider.getThumb(i).setThumb(factory.getThumb());
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            SliderDrawableFactory progressFactory = new SliderDrawableFactory(getContext());
            progressFactory.setProgress(100);
            progressFactory.refreshDrawableState();
            vSlider.getThumb(1).setRange(progressFactory.getProgressDrawable());
        }
    }

    /**
     * Shows a window given as calendars: thumb values are minutes from `limitDate`. For example,
     * start 21:00 and end 06:30 next day against a limit at midnight give 1260 and 1830. Views
     * only; callers persist separately.
     */
    private void applyScheduleCalendars(final Calendar startDate, final Calendar endDate, final Calendar limitDate) {
        final int from = minutesBetween(startDate.getTime(), limitDate.getTime());
        final int to = minutesBetween(endDate.getTime(), limitDate.getTime());

        updateDayLabels(startDate.getTime(), limitDate.getTime());
        setThumbValue(0, from);
        setThumbValue(1, to);
        // Cloned so that later changes to the caller's calendar don't move the base used for
        // saves; set first, as the summary text is offset from it.
        this.now = (Calendar) limitDate.clone();
        updateSummaryText(from, to);

        vSliderView.setVisibility(View.VISIBLE);
        // Re-attached here because `onClearClicked` detaches it; without it, moving the thumbs
        // after a clear would not refresh the summary.
        vSlider.setOnThumbValueChangeListener(this);
    }

    /**
     * Sets the window from the current minute until 06:30 that ends the current night, then
     * persists it. Does nothing when `TODAY` is already the active type.
     */
    @OnClick public void onTodayDateClicked() {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            if (scheduleType != DateFilterLabels.DateFilter.TODAY) {
                Log.d(MyApplication.callerLocation(), "onTodayDateClicked: updating SPOTS");
                this.listener.setListLoading(true);
                styleNoneOption(false);
                styleTodayOption(true);
                styleCustomOption(false);
                updateCustomText(null);
                highlightQuickFilter("A partir de agora");
                // Seconds and milliseconds are zeroed so the minute difference used by the slider
                // comes out whole.
                final Calendar startDate = Calendar.getInstance();
                startDate.set(Calendar.SECOND, 0);
                startDate.set(Calendar.MILLISECOND, 0);
                // End is 06:30 on the next day. At 22:00 on day D the window is D 22:00 to D+1
                // 06:30, with limit D 00:00, giving thumbs 1320 and 1830.
                final Calendar endDate = (Calendar) startDate.clone();
                endDate.add(Calendar.DATE, 1);
                endDate.set(Calendar.HOUR_OF_DAY, 6);
                endDate.set(Calendar.MINUTE, 30);
                endDate.set(Calendar.SECOND, 0);
                endDate.set(Calendar.MILLISECOND, 0);
                final Calendar limitDate = (Calendar) startDate.clone();
                AppUtils.zeroTime(limitDate);
                int hour = startDate.get(Calendar.HOUR_OF_DAY);
                int minute = startDate.get(Calendar.MINUTE);
                // Before 06:30 the current night started on the previous day
                if(hour < 6 || (hour == 6 && minute < 30)){
                    // At 02:15 on day D, limit becomes D-1 00:00 and end D 06:30, so the thumbs
                    // read 1575 and 1830, still inside the 2160 maximum.
                    limitDate.add(Calendar.DATE, -1);
                    endDate.add(Calendar.DATE, -1);
                }
                applyScheduleCalendars(startDate, endDate, limitDate);
                // The calendars are final locals, so the background transaction sees the values
                // computed here. Space times are refreshed for the new start before the search is
                // written.
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        SpaceScheduleUpdater.updateSpaceTimes(realm, startDate);
                        final EventSearch eventSearch = EventSearch.findMainSearch(realm);
                        // Start time goes into `endDate` and end time into `startDate`.
                        // `refreshFromSchedule` and `saveScheduleTimes` use the same mapping, so
                        // all of them must change together.
                        eventSearch.setEndDate(startDate.getTime());
                        eventSearch.setStartDate(endDate.getTime());
                        eventSearch.setClosedFrom(limitDate.getTime());
                    }
                });
                Log.d(MyApplication.callerLocation(), "onTodayDateClicked: " + startDate.getTime().toString() + " / " + endDate.getTime().toString());
            }
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * Binding must come before any view access. `now` is set before `refreshFromSchedule` because
     * that method moves it to the stored limit day. The change listener is added last, once the
     * views are in their initial state.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_filter_schedule, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);

        initSliderDrawables();

        // Requires the hosting context to implement `ResultsScreenView`; any other host fails this
        // cast with a `ClassCastException`.
        this.listener = (ResultsContract.ResultsScreenView) getContext();
        this.realm = Realm.getDefaultInstance();
        this.filterData = EventSearch.findMainSearch(this.realm);

        vSlider.setMin(0, true, true);
        // 36 hours, in minutes
        vSlider.setMax(2160, true, true);
        vSlider.setOnTrackingChangeListener(this);
        vSlider.setOnTouchListener(this);
        // now must be set before refreshFromSchedule, which moves it to a stored limit day.
        resetNowCalendar();

        refreshFromSchedule(this.filterData);

        updateClearButton(this.filterData);

        addQuickFilters();

        // From here on, every committed change to the search, including those made by this
        // fragment's own async transactions, arrives in `onChange`.
        this.filterData.addChangeListener(this);

        return rootView;
    }

    /**
     * Listeners are removed while the object is still valid and before its Realm closes. Unbinding
     * comes after, so nothing touches views that are no longer bound.
     */
    @Override public void onDestroyView() {
        if (this.filterData.isValid()) this.filterData.removeAllChangeListeners();
        this.realm.close();
        this.unbinder.unbind();
        super.onDestroyView();
    }


    /**
     * Rebuilds every schedule view from stored dates: option styling, custom-date label, day
     * labels, thumbs and summary. The filter type is derived from `filterData`, while dates come
     * from `search`; `onCreateView` passes the same object for both.
     */
    private void refreshFromSchedule(EventSearch search) {
        this.scheduleType = DateFilterLabels.getDateFilter(this.filterData).getFilter();

        if (this.scheduleType == DateFilterLabels.DateFilter.NONE) {
            styleNoneOption(true);
            styleTodayOption(false);
            styleCustomOption(false);
            vSliderView.setVisibility(View.INVISIBLE);
            // For `NONE`, the slider is hidden (INVISIBLE keeps its layout space) and the thumb
            // values are left as they are.
            vSliderSummaryText.setText(STRING_SCHEDULE_NONE_SUMMARY);

            clearQuickFilterHighlights();

        } else {

            Date customDate = null;
            if (this.scheduleType == DateFilterLabels.DateFilter.TODAY) {
                styleNoneOption(false);
                styleTodayOption(true);
                styleCustomOption(false);
            } else {
                styleNoneOption(false);
                styleTodayOption(false);
                styleCustomOption(true);
                // For a custom day the button label shows the stored limit day; the `TODAY` type
                // shows the default label instead.
                customDate = search.getClosedFrom();
            }

            updateCustomText(customDate);

            // Same conversion as `applyScheduleCalendars`: minutes from `closedFrom`, with thumb 0
            // read from `endDate` and thumb 1 from `startDate`.
            final int from = minutesBetween(search.getEndDate(), search.getClosedFrom());
            final int to = minutesBetween(search.getStartDate(), search.getClosedFrom());

            updateDayLabels(search.getEndDate(), search.getClosedFrom());
            setThumbValue(0, from);
            setThumbValue(1, to);
            // The stored limit day is the base for the summary and for later saves.
            this.now.setTime(search.getClosedFrom());

            updateSummaryText(from, to);

            vSliderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds each thumb's minutes to a copy of `now` and formats the hour and minute. With base D
     * 00:00, `from` 1260 and `to` 1830, the range shows 21h00 - 06h30 and is labelled with day D.
     */
    private void updateSummaryText(int from, int to) {
        final Calendar fromCal = (Calendar) now.clone();
        fromCal.add(Calendar.MINUTE, from);
        final Calendar toCal = (Calendar) now.clone();
        toCal.add(Calendar.MINUTE, to);

        final String fromHour = AppUtils.twoDigits(fromCal.get(Calendar.HOUR_OF_DAY));
        final String fromMinute = AppUtils.twoDigits(fromCal.get(Calendar.MINUTE));

        final String toHour = AppUtils.twoDigits(toCal.get(Calendar.HOUR_OF_DAY));
        final String toMinute = AppUtils.twoDigits(toCal.get(Calendar.MINUTE));

        final String fromTime = fromHour + "h" + fromMinute;
        final String toTime = toHour + "h" + toMinute;


        // The day label comes from the start time only, so a range that runs past midnight is
        // named after the day it starts.
        final String dayText = (AppUtils.shortWeekdayName(fromCal.getTime()) + " (" + AppUtils.dayOfMonth(fromCal.getTime()) + " " + AppUtils.shortMonthName(fromCal.getTime()) + ")");

        // Equal thumbs mean a single instant (the "No momento" chip sets both to now). That case
        // uses the "open now" wording instead of a range.
        if (from == to) {
            vSliderText.setText(fromTime);
            vSliderSummaryText.setText("Espaços abertos e Eventos a decorrer " + dayText + " às " + fromTime);
        } else {
            vSliderText.setText(fromTime + " - " + toTime);
            vSliderSummaryText.setText("Espaços e Eventos a explorar " + dayText + " entre as " + fromTime + " e as " + toTime);
        }

    }

    /**
     * Returns `from` minus `to`, truncated to whole minutes. It is negative when `from` is
     * earlier, and a span longer than an int of minutes would overflow the cast.
     */
    private int minutesBetween(Date from, Date to) {
        return (int) TimeUnit.MILLISECONDS.toMinutes(from.getTime() - to.getTime());
    }

    private void setThumbValue(int thumb, int value) {
        vSlider.getThumb(thumb).setValue(value);
    }

    /**
     * Chips depend on the clock when the panel is built: the two "now" chips always appear, "Hoje
     * à Noite" only before 21:00, and the weekend nights depend on the weekday. Chips are built
     * only once, so they are not recomputed while the view lives.
     */
    private void addQuickFilters() {

        final Calendar now = Calendar.getInstance();
        int weekday = now.get(Calendar.DAY_OF_WEEK);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int min = now.get(Calendar.MINUTE);

        vSliderQuickActions.addView(createNowQuickFilter("No momento"));

        vSliderQuickActions.addView(createFromNowQuickFilter("A partir de agora"));

        if (hour < 21 || (hour == 20 && min <= 59)) {
            vSliderQuickActions.addView(createQuickFilterView("Hoje à Noite", 0));
        }

        // `DAY_OF_WEEK` is 1 for Sunday up to 7 for Saturday. On Sunday the offsets are 5 and 6.
        // On Thursday the Friday offset is 1, so that chip is labelled "Amanhã à Noite".
        final int fridayAdd = (6 - weekday);
        final int saturdayAdd = (7 - weekday);
        if (weekday != 6 && weekday != 7) {
            final String fridayLabel = (fridayAdd == 1 ? "Amanhã à Noite" : "Sexta à Noite");
            vSliderQuickActions.addView(createQuickFilterView(fridayLabel, fridayAdd));
            vSliderQuickActions.addView(createQuickFilterView("Sábado à Noite", saturdayAdd));
        }
        // On Friday only Saturday is added, as tomorrow with offset 1. Saturday gets no weekend
        // chips.
        if (weekday == 6) {
            vSliderQuickActions.addView(createQuickFilterView("Amanhã à Noite", saturdayAdd));
        }

    }

    /**
     * A night chip: offset 0 makes it a `TODAY` filter and any other offset a `CUSTOM` one. Times
     * are computed on click, not here.
     */
    private View createQuickFilterView(String label, int daysToAdd) {
        QuickFilter quickFilter = new QuickFilter(label, daysToAdd);

        View quickFilterView = this.listener.getLayoutInflater().inflate(R.layout.schedule_quick_filter, vSliderQuickActions, false);

        // The label doubles as the tag that highlighting matches on, so labels must be unique
        // among chips and must match the strings switched on in `updateCalendarsForFilter`.
        quickFilterView.setTag(label);
        TextView text = quickFilterView.findViewById(R.id.schedule_quick_filter__text);
        text.setText(quickFilter.label);

        quickFilterView.setOnClickListener(new QuickFilterClickListener(quickFilter));

        int padding = AppUtils.dpToPx(quickFilterView.getContext(),8);
        AppUtils.setMargins(quickFilterView,padding,0,0,padding);

        return quickFilterView;
    }



    private void resetNowCalendar() {
        this.now = Calendar.getInstance();
        AppUtils.zeroTime(this.now);
    }

    /**
     * Builds the "No momento" chip as a `TODAY` filter. Its behaviour comes from the label matched
     * in `updateCalendarsForFilter`; the view setup is the same as the other chip builders.
     */
    private View createNowQuickFilter(String label) {
        QuickFilter quickFilter = new QuickFilter(DateFilterLabels.DateFilter.TODAY, label);

        View quickFilterView = this.listener.getLayoutInflater()
                .inflate(R.layout.schedule_quick_filter, vSliderQuickActions, false);

        quickFilterView.setTag(label);
        TextView text = quickFilterView.findViewById(R.id.schedule_quick_filter__text);
        text.setText(quickFilter.label);

        quickFilterView.setOnClickListener(new QuickFilterClickListener(quickFilter));

        int padding = AppUtils.dpToPx(quickFilterView.getContext(), 8);
        AppUtils.setMargins(quickFilterView, padding, 0, 0, padding);

        return quickFilterView;

    }


    /**
     * Builds the "A partir de agora" chip. The view setup matches `createNowQuickFilter`; only the
     * label passed in selects the different window on click.
     */
    private View createFromNowQuickFilter(String label) {
        QuickFilter quickFilter = new QuickFilter(DateFilterLabels.DateFilter.TODAY, label);

        View quickFilterView = this.listener.getLayoutInflater().inflate(R.layout.schedule_quick_filter, vSliderQuickActions, false);

        quickFilterView.setTag(label);
        TextView text = quickFilterView.findViewById(R.id.schedule_quick_filter__text);
        text.setText(quickFilter.label);

        quickFilterView.setOnClickListener(new QuickFilterClickListener(quickFilter));

        int padding = AppUtils.dpToPx(quickFilterView.getContext(), 8);
        AppUtils.setMargins(quickFilterView, padding, 0, 0, padding);

        return quickFilterView;
    }

    /**
     * Marks the chip whose tag equals `label` as selected and resets all the others. If no tag
     * matches, every chip ends up unselected.
     */
    private void highlightQuickFilter(String label) {
        for (int x = 0; x < vSliderQuickActions.getChildCount(); x++) {
            View quickFilterView = vSliderQuickActions.getChildAt(x);
            TextView quickFilterText = quickFilterView.findViewById(R.id.schedule_quick_filter__text);
            if (quickFilterView.getTag().equals(label)) {
                quickFilterView.setBackgroundResource(R.drawable.button_spots_shape);
                quickFilterText.setTextColor(AppUtils.resolveColor(quickFilterText.getContext(),R.attr.backgroundColor));
            } else {
                quickFilterView.setBackgroundResource(R.drawable.quick_filter_shape);
                quickFilterText.setTextColor(AppUtils.resolveColor(quickFilterText.getContext(),R.attr.colorSchedule));
            }
        }
    }

    private void clearQuickFilterHighlights() {
        for (int x = 0; x < vSliderQuickActions.getChildCount(); x++) {
            View quickFilterView = vSliderQuickActions.getChildAt(x);
            TextView text = quickFilterView.findViewById(R.id.schedule_quick_filter__text);
            quickFilterView.setBackgroundResource(R.drawable.quick_filter_shape);
            text.setTextColor(AppUtils.resolveColor(text.getContext(),R.attr.colorSchedule));
        }
    }

    /**
     * Locks the filters drawer while a finger is down on the slider, so the drag moves the thumbs
     * rather than the drawer. Returning false lets the slider still handle the event.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.listener.setFiltersDrawerLocked(true);
                break;
            case MotionEvent.ACTION_UP:
                this.listener.setFiltersDrawerLocked(false);
                break;
        }
        return false;
    }

    @OnClick public void onCustomDateClicked() {
        showDatePicker();
    }

    /**
     * The picker opens on the current base day. Its upper limit is one month after that base, not
     * after today.
     */
    private void showDatePicker() {

        final Calendar initialTime = (Calendar) now.clone();
        int year = initialTime.get(Calendar.YEAR);
        int month = initialTime.get(Calendar.MONTH);
        int day = initialTime.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(this.getContext(), this, year, month, day);
        // Setting the minimum one second before now keeps today selectable while blocking earlier
        // days.
        dpd.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);

        Calendar maxDate = (Calendar) now.clone();
        maxDate.add(Calendar.MONTH, 1);

        dpd.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        dpd.updateDate(initialTime.get(Calendar.YEAR), initialTime.get(Calendar.MONTH), initialTime.get(Calendar.DAY_OF_MONTH));
        dpd.show();

    }

    /**
     * A chosen day becomes that night's window: 21:00 to 06:30 next day, with the limit at
     * midnight of the chosen day. This always gives thumbs 1260 and 1830.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            Log.d(MyApplication.callerLocation(), "onCustomDateClicked: updating SPOTS");
            this.listener.setListLoading(true);
            vSlider.setOnThumbValueChangeListener(this);
            styleNoneOption(false);
            styleTodayOption(false);
            styleCustomOption(true);
            clearQuickFilterHighlights();

            final Calendar startDate = Calendar.getInstance();
            // Reads the date from the picker view rather than the callback arguments. Seconds are
            // set to 0 here, so the cloned end needs no second reset.
            startDate.set(view.getYear(), view.getMonth(), view.getDayOfMonth(), 21, 0, 0);
            startDate.set(Calendar.MILLISECOND, 0);
            final Calendar endDate = (Calendar) startDate.clone();
            endDate.add(Calendar.DATE, 1);
            endDate.set(Calendar.HOUR_OF_DAY, 6);
            endDate.set(Calendar.MINUTE, 30);
            final Calendar limitDate = (Calendar) startDate.clone();
            AppUtils.zeroTime(limitDate);

            updateCustomText(startDate.getTime());
            applyScheduleCalendars(startDate, endDate, limitDate);

            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    SpaceScheduleUpdater.updateSpaceTimes(realm, startDate);
                    final EventSearch eventSearch = EventSearch.findMainSearch(realm);
                    eventSearch.setEndDate(startDate.getTime());
                    eventSearch.setStartDate(endDate.getTime());
                    eventSearch.setClosedFrom(limitDate.getTime());
                }
            });

            Log.d(MyApplication.callerLocation(), "onCustomDateClicked: " + startDate.getTime().toString() + " / " + endDate.getTime().toString());
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * Resets the views to the no-filter state and clears the stored schedule through
     * `ScheduleHelper`. Does nothing when the type is already `NONE`.
     */
    @OnClick public void onClearClicked() {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            if (this.scheduleType != DateFilterLabels.DateFilter.NONE) {
                Log.d(MyApplication.callerLocation(), "onClearClicked: updating SPOTS");
                this.listener.setListLoading(true);
                styleNoneOption(true);
                styleTodayOption(false);
                styleCustomOption(false);
                updateCustomText(null);
                clearQuickFilterHighlights();
                vSliderView.setVisibility(View.INVISIBLE);
                // Detached so that thumb changes while the slider is hidden do not overwrite the
                // "none" summary text.
                vSlider.setOnThumbValueChangeListener(null);
                vSliderSummaryText.setText(STRING_SCHEDULE_NONE_SUMMARY);
                ScheduleHelper.setScheduleNone(realm);
            }
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * Fills the two day labels under the slider: the day from `AppUtils.daysBetween` and the day
     * after it. Both are offset from the limit day.
     */
    private void updateDayLabels(Date startDate, Date limitDate) {
        final Calendar start = Calendar.getInstance();
        final Calendar limit = Calendar.getInstance();

        start.setTime(startDate);
        limit.setTime(limitDate);

        int hour = start.get(Calendar.HOUR_OF_DAY);
        int min = start.get(Calendar.MINUTE);
        // Before 06:30 a start counts against the following day, so early-morning times are
        // measured from the next date.
        if(hour < 6 || (hour == 6 && min < 30)){
            limit.add(Calendar.DATE, 1);
        }

        final int days = AppUtils.daysBetween(limit.getTime(), start.getTime());

        final Calendar first = Calendar.getInstance();
        final Calendar second = Calendar.getInstance();

        first.setTime(limitDate);
        second.setTime(limitDate);
        first.add(Calendar.DATE, days);
        second.add(Calendar.DATE, days + 1);

        vFirstDayText.setText(AppUtils.shortWeekdayName(first) + ", " + AppUtils.dayOfMonth(first) + " " + AppUtils.shortMonthName(first.getTime()));
        vSecondDayText.setText(AppUtils.shortWeekdayName(second) + ", " + AppUtils.dayOfMonth(second) + " " + AppUtils.shortMonthName(second.getTime()));
    }

    /**
     * The clear button looks active, with accent background and light icon and text, whenever
     * `closedFrom` is set, and disabled otherwise. It is driven by stored data rather than by
     * `scheduleType`.
     */
    private void updateClearButton(EventSearch eventSearch) {
        boolean isDateNone = eventSearch.getClosedFrom() != null;

        vClear.setBackgroundColor(AppUtils.resolveColor(vClear.getContext(), isDateNone ? R.attr.colorAccent : R.attr.backgroundColorFilters));
        vClearIcon.setImageDrawable(AppUtils.getTintedDrawable(vClearIcon.getContext(),R.drawable.clear,isDateNone?R.attr.backgroundColor:R.attr.disabledColor));
        vClearText.setTextColor(AppUtils.resolveColor(vClearText.getContext(),isDateNone?R.attr.backgroundColor:R.attr.disabledColor));

        vClear.invalidate();
        vClearIcon.invalidate();
        vClearText.invalidate();
    }

    /**
     * The three option stylers follow one pattern: when active, a shaped background and bold text;
     * when inactive, a plain background and disabled text colour. Callers set all three so that
     * exactly one reads as selected.
     */
    private void styleNoneOption(boolean isActive) {

        vNoneText.setTextColor(isActive ? AppUtils.resolveColor(vNoneText.getContext(), R.attr.backgroundColor)
                : AppUtils.resolveColor(vNoneText.getContext(), R.attr.disabledColor));

        if (isActive) {
            vNoneText.setBackgroundResource(R.drawable.button_spots_shape);
            vNoneText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            vNoneText.setBackgroundColor(AppUtils.resolveColor(vNoneText.getContext(), R.attr.backgroundColor));
            vNoneText.setTypeface(Typeface.DEFAULT);
        }

        vNoneText.invalidate();

    }

    private void styleTodayOption(boolean isActive) {

        vTodayText.setTextColor(isActive ? AppUtils.resolveColor(vTodayText.getContext(), R.attr.backgroundColor)
                : AppUtils.resolveColor(vTodayText.getContext(), R.attr.disabledColor));

        if (isActive) {
            vTodayText.setBackgroundResource(R.drawable.button_spots_shape);
            vTodayText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            vTodayText.setBackgroundColor(AppUtils.resolveColor(vTodayText.getContext(), R.attr.backgroundColor));
            vTodayText.setTypeface(Typeface.DEFAULT);
        }

        vTodayText.invalidate();

    }

    private void styleCustomOption(boolean isActive) {

        vCustomText.setTextColor(AppUtils.resolveColor(vCustomText.getContext(), isActive ? R.attr.backgroundColor : R.attr.disabledColor));

        if (isActive) {
            vCustomText.setBackgroundResource(R.drawable.button_spots_shape);
            vCustomText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            vCustomText.setBackgroundColor(AppUtils.resolveColor(vCustomText.getContext(), R.attr.backgroundColor));
            vCustomText.setTypeface(Typeface.DEFAULT);
        }

        vCustomText.invalidate();
    }

    /**
     * Shows "day / month" for a chosen date. A null date restores the default "Escolher" label.
     */
    private void updateCustomText(Date startDate) {
        if (startDate != null)
            vCustomText.setText(AppUtils.dayOfMonth(startDate) + " / " + AppUtils.monthNumber(startDate));
        else
            vCustomText.setText("Escolher");
    }

    /**
     * Turns a thumb value back into a date by adding its minutes to the base day. For example,
     * base D 00:00 plus 1830 gives D+1 06:30.
     */
    private Date getTimeOffset(int minutes) {
        Calendar cal = (Calendar) this.now.clone();
        cal.add(Calendar.MINUTE, minutes);
        return cal.getTime();
    }

    /**
     * Persists the dragged range. Thumb 0's time goes to `endDate` and thumb 1's to `startDate`,
     * and `closedFrom` is set to the base day. Space times are not refreshed here, because the
     * base day is unchanged.
     */
    private void saveScheduleTimes(int from, int to) {
        Realm realm = null;
        try {

            realm = Realm.getDefaultInstance();
            final Date endDate = getTimeOffset(from);
            final Date startDate = getTimeOffset(to);
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    final EventSearch eventSearch = EventSearch.findMainSearch(realm);
                    eventSearch.setEndDate(endDate);
                    eventSearch.setStartDate(startDate);
                    // `now` is read when the transaction runs, not when it was queued.
                    eventSearch.setClosedFrom(now.getTime());
                }
            });
            Log.d(MyApplication.callerLocation(), "setScheduleTime: " + endDate.getTime() + " / " + startDate.getTime());
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * A manual drag no longer matches any preset, so every chip highlight is cleared.
     */
    @Override public void onStartTrackingTouch(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex) {
        clearQuickFilterHighlights();
    }

    /**
     * Fires on every thumb move; only the text is updated, to avoid a Realm write per step.
     */
    @Override public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
        //Don't save changes immediately, update summary text

        int from = multiSlider.getThumb(0).getValue();
        int to = multiSlider.getThumb(1).getValue();

        updateSummaryText(from, to);
    }

    /**
     * Saves once the finger lifts, using both thumbs' final values.
     */
    @Override public void onStopTrackingTouch(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex) {
        saveScheduleTimes(multiSlider.getThumb(0).getValue(), multiSlider.getThumb(1).getValue());
    }

    /**
     * Runs after each committed change to the watched search. It refreshes `scheduleType`, the
     * clear button and the option styling, but leaves the thumbs, day labels and summary as they
     * are; the handlers that wrote the change already set those.
     */
    @Override
    public void onChange(RealmModel model, ObjectChangeSet changeSet) {
        EventSearch eventSearch = (EventSearch) model;
        updateClearButton(eventSearch);

        this.scheduleType = DateFilterLabels.getDateFilter(eventSearch).getFilter();

        if (this.scheduleType == DateFilterLabels.DateFilter.NONE) {
            styleNoneOption(true);
            styleTodayOption(false);
            styleCustomOption(false);
            vSliderView.setVisibility(View.INVISIBLE);
            vSliderSummaryText.setText(STRING_SCHEDULE_NONE_SUMMARY);

            clearQuickFilterHighlights();

        } else {

            Date customDate = null;
            if (this.scheduleType == DateFilterLabels.DateFilter.TODAY) {
                styleNoneOption(false);
                styleTodayOption(true);
                styleCustomOption(false);
            } else {
                styleNoneOption(false);
                styleTodayOption(false);
                styleCustomOption(true);
                customDate = eventSearch.getClosedFrom();
            }

            updateCustomText(customDate);
            vSliderView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * State behind one chip. The three calendars stay null until the first click, and each click
     * recomputes them.
     */
    private class QuickFilter {
        private Calendar startCal;
        private Calendar endCal;
        private String label;
        private DateFilterLabels.DateFilter type;
        private int dayOffset;
        private Calendar limitCal;

        /**
         * `dayOffset` counts days ahead of today for night chips; 0 marks tonight, and the type is
         * derived from it.
         */
        private QuickFilter(String label, int dayOffset) {
            this.type = dayOffset == 0 ? DateFilterLabels.DateFilter.TODAY : DateFilterLabels.DateFilter.CUSTOM;
            this.label = label;
            this.dayOffset = dayOffset;
        }

        /**
         * Used for the "now" chips; `dayOffset` stays 0 because those branches never read it.
         */
        private QuickFilter(DateFilterLabels.DateFilter dateFilter, String label) {
            this.type = dateFilter;
            this.label = label;
        }
    }

    /**
     * Click handler for one chip. It computes that chip's window at click time, shows it, and
     * persists it.
     */
    private class QuickFilterClickListener implements View.OnClickListener {

        private QuickFilter filter;

        private QuickFilterClickListener(QuickFilter filter) {
            this.filter = filter;
        }

        /**
         * Chooses the window by label. "A partir de agora" runs from now to the 06:30 ending the
         * current night, and "No momento" is a single instant. Every other label is a night at
         * 21:00 to 06:30 next day, `dayOffset` days ahead.
         */
        private void updateCalendarsForFilter() {
            switch (this.filter.label) {
                case "A partir de agora":
                    final Calendar nowCal = Calendar.getInstance();
                    nowCal.set(Calendar.SECOND, 0);
                    nowCal.set(Calendar.MILLISECOND, 0);
                    final Calendar nowCal2 = (Calendar) nowCal.clone();
                    nowCal2.add(Calendar.DATE, 1);
                    nowCal2.set(Calendar.HOUR_OF_DAY, 6);
                    nowCal2.set(Calendar.MINUTE, 30);
                    nowCal2.set(Calendar.SECOND, 0);
                    nowCal2.set(Calendar.MILLISECOND, 0);

                    final Calendar limitCal = (Calendar) nowCal.clone();
                    AppUtils.zeroTime(limitCal);
                    int hour = nowCal.get(Calendar.HOUR_OF_DAY);
                    int min = nowCal.get(Calendar.MINUTE);
                    // Same rule as in `onTodayDateClicked`: before 06:30 both the limit and the
                    // end move back a day.
                    if(hour < 6 || (hour == 6 && min < 30)){
                        limitCal.add(Calendar.DATE, -1);
                        nowCal2.add(Calendar.DATE, -1);
                    }
                    this.filter.startCal = nowCal;
                    this.filter.endCal = nowCal2;
                    this.filter.limitCal = limitCal;
                    break;
                case "No momento":

                    final Calendar nowCal4 = Calendar.getInstance();
                    nowCal4.set(Calendar.SECOND, 0);
                    nowCal4.set(Calendar.MILLISECOND, 0);
                    // Start and end are the same minute, so both thumbs meet and the summary uses
                    // the single-time wording.
                    final Calendar momentEndCal = (Calendar) nowCal4.clone();

                    final Calendar limitCal2 = (Calendar) nowCal4.clone();
                    AppUtils.zeroTime(limitCal2);
                    int hour2 = nowCal4.get(Calendar.HOUR_OF_DAY);
                    int min2 = nowCal4.get(Calendar.MINUTE);
                    if(hour2 < 6 || (hour2 == 6 && min2 < 30)){
                        limitCal2.add(Calendar.DATE, -1);
                    }
                    this.filter.startCal = nowCal4;
                    this.filter.endCal = momentEndCal;
                    this.filter.limitCal = limitCal2;
                    break;
                // For example, on Sunday "Sábado à Noite" has offset 6: start Saturday 21:00, end
                // Sunday 06:30, limit Saturday 00:00, which gives thumbs 1260 and 1830.
                default:
                    final Calendar startCal = Calendar.getInstance();
                    startCal.add(Calendar.DATE, this.filter.dayOffset);
                    startCal.set(Calendar.HOUR_OF_DAY, 21);
                    startCal.set(Calendar.MINUTE, 0);
                    startCal.set(Calendar.SECOND, 0);
                    startCal.set(Calendar.MILLISECOND, 0);
                    final Calendar endCal = Calendar.getInstance();
                    endCal.add(Calendar.DATE, this.filter.dayOffset + 1);
                    endCal.set(Calendar.HOUR_OF_DAY, 6);
                    endCal.set(Calendar.MINUTE, 30);
                    endCal.set(Calendar.SECOND, 0);
                    endCal.set(Calendar.MILLISECOND, 0);
                    final Calendar nightLimitCal = (Calendar) startCal.clone();
                    AppUtils.zeroTime(nightLimitCal);

                    this.filter.startCal = startCal;
                    this.filter.endCal = endCal;
                    this.filter.limitCal = nightLimitCal;
            }

            Log.d(MyApplication.callerLocation(), "updateScheduleCalendars: " + this.filter.label + " " + this.filter.startCal.getTime().toString() + " / " + this.filter.endCal.getTime().toString());
        }

        /**
         * Highlights the clicked chip, computes and shows its window, styles the option buttons by
         * filter type, then writes the search asynchronously.
         */
        @Override public void onClick(View v) {

            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                ScheduleFilterFragment.this.listener.setListLoading(true);

                v.setBackgroundResource(R.drawable.button_spots_shape);
                TextView text = v.findViewById(R.id.schedule_quick_filter__text);
                text.setTextColor(AppUtils.resolveColor(text.getContext(),R.attr.backgroundColor));

                // Chips whose tag equals this label keep the highlight just applied to the clicked
                // view; all others are reset.
                for (int x = 0; x < vSliderQuickActions.getChildCount(); x++) {
                    View quickFilterView = vSliderQuickActions.getChildAt(x);
                    text = quickFilterView.findViewById(R.id.schedule_quick_filter__text);
                    if (!quickFilterView.getTag().equals(this.filter.label)) {
                        quickFilterView.setBackgroundResource(R.drawable.quick_filter_shape);
                        text.setTextColor(AppUtils.resolveColor(text.getContext(),R.attr.colorSchedule));
                    }
                }

                updateCalendarsForFilter();

                applyScheduleCalendars(this.filter.startCal, this.filter.endCal,this.filter.limitCal);

                // Only `TODAY` and `CUSTOM` are handled. A custom chip shows its start day on the
                // custom button.
                switch (this.filter.type) {
                    case TODAY:
                        styleNoneOption(false);
                        styleTodayOption(true);
                        styleCustomOption(false);
                        updateCustomText(null);
                        break;
                    case CUSTOM:
                        styleNoneOption(false);
                        styleTodayOption(false);
                        styleCustomOption(true);
                        updateCustomText(this.filter.startCal.getTime());
                        break;
                }

                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        final EventSearch eventSearch = EventSearch.findMainSearch(realm);
                        final int filterDay = filter.startCal.get(Calendar.DAY_OF_MONTH);
                        // Space times are refreshed only when no limit day is stored yet, or when
                        // its day of month differs from the chip's start day. Only the day of
                        // month is compared, so a stored day one month apart counts as the same
                        // day.
                        if (eventSearch.getClosedFrom() == null || Integer.parseInt(AppUtils.dayOfMonth(eventSearch.getClosedFrom())) != filterDay)
                            SpaceScheduleUpdater.updateSpaceTimes(realm, filter.startCal);
                        eventSearch.setEndDate(filter.startCal.getTime());
                        eventSearch.setStartDate(filter.endCal.getTime());
                        eventSearch.setClosedFrom(filter.limitCal.getTime());
                    }
                });

            } finally {
                if (realm != null)
                    realm.close();
            }
        }
    }

}
