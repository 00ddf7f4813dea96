/*
 * Card view for a space in the results list, built on BaseCardView. bindEvent fills, in order, the
 * name, first photo, place, distance, schedule with open-now styling, the space's next hosted
 * event and the tag summary. bindSchedule and bindNextEvent each open the default Realm to read
 * the main EventSearch and close it in a finally block. The search's end date picks the weekday
 * schedule, and together with its start date it bounds the next-event query. The card's height
 * depends on whether a next event was found.
 */
package pt.zalvarix.agoranoite.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.Calendar;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.core.SpaceScheduleUpdater;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model.Schedule;
import pt.zalvarix.agoranoite.data.model2.Area;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.data.model2.ImageRef;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.ui.results.ResultsContract;
import pt.zalvarix.agoranoite.ui.results.views.ResultsListView;

public class SpaceCardView extends BaseCardView implements ResultsContract.ResultsItemView
{
    public SpaceCardView(Context context)
    {
        super(context);
        setUp();
    }

    private void setUp()
    {
        vContainer.setBackgroundResource(R.color.space_card_bg);
    }

    private void bindName(final EventInstance event)
    {
        vName.setText(event.getSpace().getSortKey());
    }

    private void bindPhoto(final EventInstance event)
    {
        // Only the first image is loaded; when there are no images, or the first is null, nothing
        // is loaded.
        if (event.getSpace().getImages().size() > 0) {
            ImageRef image = event.getSpace().getImages().get(0);
            if (image != null) {
                AppUtils.loadImage(ImageRef.toImageUrl(image), vPhoto, null);
            }
        }
    }

    private void bindPlace(EventInstance event)
    {
        String local = "";
        String venueName = "";

        // venueName and local stay empty when the space has no parent Locality.
        Locality parentEvent = event.getSpace().getEvent();
        if (parentEvent != null) {
            venueName = parentEvent.getSortKey();
            local = parentEvent.getSlug();
        }

        // Joins the sort keys of routes with distance 0 using " / ". For example, routes A (0), B
        // (3) and C (0) give "A / C". When no route qualifies, the parent's sort key is shown
        // instead.
        String routeName = "";
        RealmList<Area> routes = event.getSpace().getRoutes();
        for (Area route : routes) {
            if (route.getDistance() == 0) {
                routeName += (routeName.isEmpty() ? "" : " / ") + route.getSortKey();
            }
        }

        vPlaceLocal.setText(local);
        vPlaceName.setText(routeName.isEmpty() ? venueName : routeName);
    }

    /**
     * For each linked Event, queries EventInstance rows whose objectId equals that Event's name
     * and whose startDate lies between the search's end and start dates, in startDate order. The
     * inner loop stops at the first row whose start time is earlier than the current pick. The
     * next-event row is shown only if some row was picked.
     */
    private void bindNextEvent(final EventInstance eventInstance)
    {
        EventInstance nextEvent = null;

        Realm realm = null;
        try
        {
            realm = Realm.getDefaultInstance();

            EventSearch search = EventSearch.findMainSearch(realm);

            RealmResults<Event> venuesHosting = eventInstance.getSpace().getLinkedVenues();
            for (Event venueHosting : venuesHosting) {
                for (EventInstance hostedEvent : realm.where(EventInstance.class)
                        .equalTo("objectId", venueHosting.getName())
                        .between("startDate", search.getEndDate(), search.getStartDate())
                        .sort("startDate")
                        .findAll()) {
                    // take the first hosted event that starts before the current pick
                    if (hostedEvent != null && (nextEvent == null || nextEvent.getStartTime().after(hostedEvent.getStartTime()))) {
                        nextEvent = hostedEvent;
                        break;
                    }
                }
            }

            // Both branches set the container height, so the card never keeps the size set by an
            // earlier bind.
            if (nextEvent != null) {
                vEventContainer.setVisibility(VISIBLE);
                vEventName.setText(nextEvent.getTitle());
                vEventDate.setText(formatEventDate(nextEvent));
                ViewGroup.LayoutParams params = vContainer.getLayoutParams();
                params.height = getResources().getDimensionPixelSize(R.dimen.results_card_with_event_height);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                vContainer.setLayoutParams(params);
            }
            else {
                vEventContainer.setVisibility(GONE);
                ViewGroup.LayoutParams params = vContainer.getLayoutParams();
                params.height = getResources().getDimensionPixelSize(R.dimen.results_card_height);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                vContainer.setLayoutParams(params);
            }
        }
        finally {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    /**
     * Prefixes " - " and uses "Hoje" when the event is 0 days away, "Amanhã" for 1, the full
     * weekday name when it falls in the current WEEK_OF_YEAR, and day/month otherwise.
     * Calendar.MONTH is zero-based, hence the +1. An event 3 days ahead in another week, on the
     * 5th of the third month at 21:30, gives " - 5/3 às 21:30".
     */
    private String formatEventDate(final EventInstance eventInstance)
    {
        Calendar eventStartTime = Calendar.getInstance();
        eventStartTime.setTime(eventInstance.getStartTime());
        int day = eventStartTime.get(Calendar.DAY_OF_MONTH);
        int month = eventStartTime.get(Calendar.MONTH) + 1;
        int week = eventStartTime.get(Calendar.WEEK_OF_YEAR);

        int hours = eventStartTime.get(Calendar.HOUR_OF_DAY);
        int minutes = eventStartTime.get(Calendar.MINUTE);

        int days = AppUtils.daysBetween(Calendar.getInstance().getTime(), eventInstance.getStartTime());
        String dateValue = days == 0 ? "Hoje" : days == 1 ? "Amanhã" : week == Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) ? AppUtils.fullWeekdayName(eventStartTime) : day + "/" + month;
        return " - " + dateValue + " às " + AppUtils.twoDigits(hours) + ":" + AppUtils.twoDigits(minutes);
    }

    @Override
    protected void bindSchedule(final EventInstance event)
    {
        // default to disabled color
        vSchedule.setTextColor(AppUtils.resolveColor(vSchedule.getContext(), R.attr.disabledColor));
        // Resetting the typeface as well means each bind starts from the plain, normal-weight
        // look, whatever an earlier bind set.
        vSchedule.setTypeface(Typeface.DEFAULT);

        // determine whether event is in period
        boolean inPeriod = SpaceScheduleUpdater.isWithinPeriod(event.getSpace().getSummerStartDate(), event.getSpace().getSummerEndDate());

        // Inside the summer period the space schedules are used, otherwise the event schedules.
        // The list is indexed by weekday ordinal below, so it must hold at least that many entries
        // or get throws.
        RealmList schedules = inPeriod ? event.getSpaceSchedules() : event.getEventSchedules();
        if (schedules.size() > 0) {

            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                // get the schedule for the day
                EventSearch search = EventSearch.findMainSearch(realm);
                // The weekday comes from the main search's end date, not from the current date.
                Schedule schedule = (Schedule) schedules.get(AppUtils.getDayOfWeek(search.getEndDate()).ordinal());
                vSchedule.setVisibility(VISIBLE);
                vSchedule.setText(schedule.formatHours());

                // The plain hours text is replaced by AppUtils.formatSchedule, with open-now
                // colour and weight, only when both times are present. Otherwise the text keeps
                // the disabled, normal look set at the top.
                if (schedule.firstStartTime() != null && schedule.secondEndTime() != null) {
                    // determine if on the main period or special period we are open
                    boolean openNow = SpaceScheduleUpdater.isOpenNow(inPeriod ? event.getSpace().getSpecialHours() : event.getSpace().getOpeningHours());
                    vSchedule.setText(AppUtils.formatSchedule(schedule, openNow));
                    // positive color when open, disabled color otherwise
                    vSchedule.setTextColor(openNow ? AppUtils.resolveColor(vSchedule.getContext(), R.attr.positiveColor) : AppUtils.resolveColor(vSchedule.getContext(), R.attr.disabledColor));
                    // if openNow use bold text
                    if (openNow) {
                        vSchedule.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
            }
            finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
        else {
            vSchedule.setText(R.string.no_schedule);
        }
    }

    @Override
    public void bindEvent(final EventInstance event, final ResultsListView.ResultsWorkerThread workerThread)
    {
        bindName(event);
        bindPhoto(event);
        bindPlace(event);
        bindDistance(event);
        bindSchedule(event);
        bindNextEvent(event);
        vTagSummary.bindSummary(event, workerThread);
    }

    /**
     * Does nothing for space cards; highlight colour changes go through setHighlighted instead.
     */
    @Override
    public void bindEventHighlighted(EventInstance event, ResultsListView.ResultsWorkerThread workerThread, boolean highlighted)
    {

    }

    @Override
    public void setHighlighted(boolean highlighted)
    {
        super.onStatusChanged(highlighted, R.color.space_card_bg);
    }
}
