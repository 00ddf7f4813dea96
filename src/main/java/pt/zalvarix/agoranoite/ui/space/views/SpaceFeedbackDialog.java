/*
 * Builds and shows the feedback dialogs for a single space. Each public show method inflates a
 * layout, prefills its fields from values held by the Space presenter, and on submit passes the
 * new value to a presenter setter, then calls save with the message to show. The presenter is
 * created once in the constructor from the space id, a per-install user id kept in shared
 * preferences, the sync time and a FeedbackCallback that toasts progress and results. Tag
 * suggestion is a chain of steps. showTagSuggestDialog loads candidates through querySuggestions
 * into the shared suggestions list, typed names pass through suggestTag, and both typed and picked
 * tags end in showTagSuggestSubmitDialog, which relies on the input and row fields that
 * showTagSuggestDialog sets. The contact dialog can open a second dialog that, on success, closes
 * both.
 */
package pt.zalvarix.agoranoite.ui.space.views;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.data.model.Schedule;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.ui.LocationHost;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.TagView;
import pt.zalvarix.agoranoite.ui.space.model.Space;
import pt.zalvarix.agoranoite.ui.space.model.TagFeedback;
import pt.zalvarix.agoranoite.ui.space.model.TagSuggestion;
import pt.zalvarix.agoranoite.ui.space.model.WeekSchedule;
import pt.zalvarix.agoranoite.ui.space.adapters.SpaceSuggestionTagAdapter;

public class SpaceFeedbackDialog {
    /**
     * Host that supplies the Context for every dialog and the layout inflater used for the contact
     * suggestion rows.
     */
    private LocationHost activity;
    private String spaceId;
    /**
     * Presenter for this space's feedback. Its fields (postalCode, city, statusNote, address,
     * phone, website, tags, photos, links) are read to prefill the dialogs, and its setters plus
     * save record new answers.
     */
    private Space presenter;

    /**
     * Created on the first showTagSuggestDialog call and reused afterwards, so its views,
     * including any text left in the input, persist between openings.
     */
    private Dialog tagSuggestDialog;
    private SpaceSuggestionTagAdapter suggestionAdapter;
    private EditText tagNameInput;
    /**
     * Watcher currently attached to tagNameInput, kept so the next showTagSuggestDialog call can
     * detach it before adding its own.
     */
    private TextWatcher tagNameWatcher;
    /**
     * Result of the latest querySuggestions call. suggestTag checks typed names against it, so it
     * stays null until showTagSuggestDialog has run once.
     */
    private List<TagSuggestion> suggestions;
    /**
     * Row that submits the typed name as a new tag; the watcher hides it whenever the input is
     * empty.
     */
    private RelativeLayout suggestLayout;

    /**
     * Set while showTagFeedbackDialog builds its dialog; a call that finds it set returns at once.
     */
    private boolean feedbackInProgress = false;

    /**
     * getUserId runs here, so the user id is read or created in preferences before any dialog
     * opens.
     */
    public SpaceFeedbackDialog(LocationHost activity, String spaceId, String syncTime) {
        this.activity = activity;
        this.spaceId = spaceId;
        this.presenter = new Space(spaceId, getUserId(), syncTime, new FeedbackCallback());
    }

    /**
     * Returns the tags that could still be suggested for this space, whose names start with
     * filterText ignoring case, and also stores them in suggestions. Realm joins the conditions
     * with AND, so a tag is returned only if it differs from every excluded id and matches the
     * prefix.
     */
    private List<TagSuggestion> querySuggestions(CharSequence filterText) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            // Tags already suggested for this space
            RealmQuery<Tag> query = realm.where(Tag.class);
            // Each entry of presenter.tags is a TagSuggestion serialized to JSON, the form written
            // by showTagSuggestSubmitDialog. Its id is excluded so a tag is not offered a second
            // time.
            for (String tagJson : presenter.tags) {
                TagSuggestion tag = new Gson().fromJson(tagJson, TagSuggestion.class);
                query.notEqualTo("ObjectId", tag.id);
            }

            // Name filter
            if (filterText.length() > 0) {
                // With no typed text, no name condition is added and every tag not excluded is
                // listed.
                query.beginsWith("Name", filterText.toString(), Case.INSENSITIVE);
            }

            // Tags the space already has
            pt.zalvarix.agoranoite.data.model2.Space space = realm.where(pt.zalvarix.agoranoite.data.model2.Space.class).equalTo("ObjectId", spaceId).findFirst();
            // A section's getName() is compared against ObjectId, so it serves as the tag id here.
            // Tags already attached to the space are dropped.
            for (Tag section : space.getSections()) {
                query.notEqualTo("ObjectId", section.getName());
            }

            // Map and sort
            suggestions = new ArrayList<>();
            // Values are copied into plain TagSuggestion objects while the Realm is still open,
            // because managed Tag objects can't be read after close(). Both flags are passed as
            // false.
            for (Tag section : query.findAll()) {
                TagSuggestion mapped = new TagSuggestion(section.getName(), section.getSortKey(), false, false);
                suggestions.add(mapped);
            }

            // Names of entries flagged as suggested or new get a "#" prefix, which sorts before
            // any letter or digit. Every entry built above has both flags false, so the order here
            // is plain String.compareTo, which is case-sensitive: "Zeta" sorts before "alpha".
            Collections.sort(suggestions, new Comparator<TagSuggestion>() {
                @Override
                public int compare(TagSuggestion o1, TagSuggestion o2) {
                    String left = o1.isSuggested || o1.isNew ? "#" + o1.name : o1.name;
                    String right = o2.isSuggested || o2.isNew ? "#" + o2.name : o2.name;
                    return left.compareTo(right);
                }
            });

            return suggestions;
        } finally {
            // The Realm is closed on every path, including when the space lookup throws.
            if (realm != null)
                realm.close();
        }
    }


    /**
     * Second-level dialog for proposing a replacement contact. parent is the contact dialog, which
     * closes together with this one after a successful submit. Contacts proposed so far are kept
     * in presenter.photos.
     */
    private void showAddContactFeedback(String prevContact, final Dialog parent) {
        final Dialog dialog = new Dialog(activity.asContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_contact_feedback_add);
        final EditText input = dialog.findViewById(R.id.dialog_contact_feedback_add__text);
        final LinearLayout submitButton = dialog.findViewById(R.id.dialog_contact_feedback_add__submit_button);
        LinearLayout cancelButton = dialog.findViewById(R.id.dialog_contact_feedback_add__cancel_button);
        final LinearLayout suggestLayout = dialog.findViewById(R.id.dialog_contact_feedback_add__suggestions);
        TextView suggestTitleText = dialog.findViewById(R.id.dialog_contact_feedback_add__suggestions_title);
        final TextView errorText = dialog.findViewById(R.id.dialog_contact_feedback_add__error_text);
        // Each earlier proposal is shown as a read-only row. The title appears only when at least
        // one proposal exists.
        for (String suggest : presenter.photos) {
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_contact_feedback_suggestions, suggestLayout, false);
            TextView item = view.findViewById(R.id.dialog_contact_feedback_suggestions__txt);
            item.setText(suggest);
            suggestLayout.addView(view);
        }
        if (presenter.photos.size() > 0)
            suggestTitleText.setVisibility(View.VISIBLE);

        // Prefills the current contact and puts the cursor at its end, so the user can edit it in
        // place.
        input.setText(prevContact);
        input.setSelection(input.getText().length());

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A submit is refused when the text exactly matches an earlier proposal or the
                // current contact. The error shows inline and the dialog stays open. Both checks
                // use equals, so they are case-sensitive.
                if (v.equals(submitButton)) {
                    String contact = input.getText().toString();
                    if (presenter.photos.contains(contact)) {
                        errorText.setText("Existe nas sugestões!");
                        return;
                    }
                    if (contact.equals(prevContact)) {
                        errorText.setText("Igual ao contato existente!");
                        return;
                    }
                    // Records the proposal and saves with a success message. It then closes this
                    // dialog and the parent contact dialog.
                    presenter.addPhoto(contact);
                    presenter.save("Sugestão inserida!");
                    dialog.dismiss();
                    parent.dismiss();
                    return;
                } else if (v.equals(input)) {
                    errorText.setText("");
                    return;
                }
                // Only the cancel button reaches this line. It closes this dialog alone and
                // returns the user to the parent.
                dialog.dismiss();
            }
        };

        input.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Confirmation step for one tag, reached from a typed name via suggestTag or from a list pick
     * via SuggestionSelector. It uses the tagNameInput and suggestLayout fields, so
     * showTagSuggestDialog must have run first.
     */
    private void showTagSuggestSubmitDialog(final TagSuggestion tag) {
        final Dialog dialog = new Dialog(activity.asContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_tag_suggest_submit);
        TagView tagView = dialog.findViewById(R.id.dialog_tag_suggest__tag);
        final LinearLayout submitButton = dialog.findViewById(R.id.dialog_tag_suggest_submit__submit_button);
        final LinearLayout cancelButton = dialog.findViewById(R.id.dialog_tag_suggest_submit__cancel_button);
        tagView.setTagText(tag.name);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the submit and cancel buttons carry this listener, so any view other than
                // cancel is the submit button.
                if (!v.equals(cancelButton)) {
                    // The tag is stored as Gson JSON, the same form querySuggestions parses back
                    // to leave it out of later lists.
                    presenter.addTag(new Gson().toJson(tag));
                    presenter.save("Sugestão: " + tag.name + " inserida!");
                    // Setting the text fires the watcher registered by showTagSuggestDialog, which
                    // reloads the list with no filter. The new-tag row is also hidden here
                    // directly.
                    tagNameInput.setText("");
                    suggestLayout.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        };

        submitButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Returns the install-wide user id, creating it once. When USER_ID is missing, a random UUID
     * is generated and written with apply(). apply() updates the in-memory preferences at once and
     * writes to disk in the background, so later calls read the same id.
     */
    private String getUserId() {
        String userId = MyApplication.preferences.getString("USER_ID", null);
        if (userId != null) {
            return userId;
        }
        userId = UUID.randomUUID().toString();
        SharedPreferences.Editor editor = MyApplication.preferences.edit();
        editor.putString("USER_ID", userId);
        editor.apply();
        return userId;
    }

    /**
     * Checks a typed name against the current suggestions, ignoring case, before it opens the
     * confirmation dialog. Example: typing "rock" while the list holds "Rock" shows a toast and
     * stops there.
     */
    private void suggestTag(String name) {
        // Validate
        boolean contains = false;
        for (TagSuggestion suggestion : suggestions) {
            if (suggestion.name.toLowerCase().equals(name.toLowerCase())) {
                contains = true;
                break;
            }
        }
        if (contains) {
            Toast.makeText(activity.asContext(), "Existe nas sugestões!", Toast.LENGTH_SHORT).show();
            return;
        }

        showTagSuggestSubmitDialog(new TagSuggestion(name));
    }

    /**
     * Dialog for generic feedback
     */
    public void showGeneralFeedbackDialog() {
        // Free-text feedback about the space, stored through setPostalCode. The earlier value
        // prefills the box only when it is non-empty, and the isEmpty() call needs
        // presenter.postalCode to be non-null.
        final Dialog dialog = new Dialog(activity.asContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_general_feedback);
        final EditText comments = dialog.findViewById(R.id.dialog_general_feedback__comments);
        final LinearLayout submitButton = dialog.findViewById(R.id.dialog_general_feedback__submit_button);
        LinearLayout cancelButton = dialog.findViewById(R.id.dialog_general_feedback__cancel_button);
        String prev = presenter.postalCode;
        if (!prev.isEmpty()) {
            comments.setText(prev);
            comments.setSelection(comments.getText().length());
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the submit button saves; cancel just closes the dialog.
                if (v.equals(submitButton)) {
                    presenter.setPostalCode(comments.getText().toString());
                    presenter.save("Obrigado pelo seu feedback!");
                }
                dialog.dismiss();
            }
        };

        submitButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Dialog for Schedule feedback
     */
    public void showScheduleFeedbackDialog(RealmList<Schedule> schedules) {
        // Shows the known weekly hours next to a comment box whose text is stored through setCity.
        final Dialog dialog = new Dialog(activity.asContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_schedule_feedback);
        final LinearLayout submitButton = dialog.findViewById(R.id.dialog_schedule_feedback__submit_button);
        final LinearLayout cancelButton = dialog.findViewById(R.id.dialog_schedule_feedback__cancel_button);
        LinearLayout weekLayout = dialog.findViewById(R.id.dialog_schedule_feedback__week);
        TextView mon = dialog.findViewById(R.id.dialog_schedule_feedback__monday);
        TextView tue = dialog.findViewById(R.id.dialog_schedule_feedback__tuesday);
        TextView wed = dialog.findViewById(R.id.dialog_schedule_feedback__wednesday);
        TextView thu = dialog.findViewById(R.id.dialog_schedule_feedback__thursday);
        TextView fri = dialog.findViewById(R.id.dialog_schedule_feedback__friday);
        TextView sat = dialog.findViewById(R.id.dialog_schedule_feedback__saturday);
        TextView sun = dialog.findViewById(R.id.dialog_schedule_feedback__sunday);
        final TextView comments = dialog.findViewById(R.id.dialog_schedule_feedback__comments);

        // A non-empty list must hold an entry for each weekday, read with the Weekday ordinal as
        // the index. An empty list hides the whole week row instead.
        if (schedules.size() > 0) {
            mon.setText(schedules.get(WeekSchedule.Weekday.MONDAY.ordinal()).formatHours());
            tue.setText(schedules.get(WeekSchedule.Weekday.TUESDAY.ordinal()).formatHours());
            wed.setText(schedules.get(WeekSchedule.Weekday.WEDNESDAY.ordinal()).formatHours());
            thu.setText(schedules.get(WeekSchedule.Weekday.THURSDAY.ordinal()).formatHours());
            fri.setText(schedules.get(WeekSchedule.Weekday.FRIDAY.ordinal()).formatHours());
            sat.setText(schedules.get(WeekSchedule.Weekday.SATURDAY.ordinal()).formatHours());
            sun.setText(schedules.get(WeekSchedule.Weekday.SUNDAY.ordinal()).formatHours());
        }
        else {
            weekLayout.setVisibility(View.GONE);
        }

        String prevCity = presenter.city;
        // The earlier comment prefills the box only when presenter.city is non-null.
        if (prevCity != null) {
            comments.setText(prevCity);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the submit and cancel buttons carry this listener, so every click that is
                // not cancel counts as a submit.
                if (!v.equals(cancelButton)) {
                    presenter.setCity(comments.getText().toString());
                    presenter.save("Obrigado pelo seu feedback!");
                }
                dialog.dismiss();
            }
        };

        submitButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Dialog for feedback on the space itself
     */
    public void showSpaceFeedbackDialog(String spaceName) {
        // Asks the user to confirm the space, shown by name, with an optional note stored through
        // setStatus. An earlier statusNote prefills the note.
        final Dialog dialog = new Dialog(activity.asContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_space_feedback);
        TextView nameText = dialog.findViewById(R.id.dialog_space_feedback__name);
        final LinearLayout okButton = dialog.findViewById(R.id.dialog_space_feedback__yes_button);
        final LinearLayout cancelButton = dialog.findViewById(R.id.dialog_space_feedback__cancel_button);
        final EditText comments = dialog.findViewById(R.id.dialog_space_feedback__comments);
        nameText.setText(spaceName);

        String prev = presenter.statusNote;
        if (prev != null) {
            comments.setText(prev);
            comments.setSelection(comments.getText().length());
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the OK button enters this branch, so the flag passed to setStatus is true
                // here. Cancel closes without saving.
                if (v.equals(okButton)) {
                    presenter.setStatus(v.equals(okButton), comments.getText().toString());
                    presenter.save("Obrigado pelo seu feedback!");
                }
                dialog.dismiss();
            }
        };

        okButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Dialog for feedback on a tag
     */
    public void showTagFeedbackDialog(final Tag tag) {
        if (feedbackInProgress) {
            return;
        }
        feedbackInProgress = true;

        // Lets the user agree or disagree with a tag on this space, with an optional comment.
        final Dialog dialog = new Dialog(activity.asContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_tag_feedback);
        final TagView tagView = dialog.findViewById(R.id.dialog_tag_feedback__tag_view);
        final EditText comments = dialog.findViewById(R.id.dialog_tag_feedback__comments);
        final LinearLayout agreeButton = dialog.findViewById(R.id.dialog_tag_feedback__agree_button);
        final LinearLayout disagreeButton = dialog.findViewById(R.id.dialog_tag_feedback__disagree_button);
        final TextView cancelButton = dialog.findViewById(R.id.dialog_tag_feedback__cancel_button);

        // The tag is labelled by its sort key, while getName() serves as its id below.
        // querySuggestions treats the same Tag fields the same way.
        tagView.setTagText(tag.getSortKey());

        TagFeedback prev = null;
        // presenter.links holds earlier answers as TagFeedback JSON. The first answer whose tagId
        // equals this tag's getName() prefills the comment.
        for (String feedback : presenter.links) {
            TagFeedback saved = new Gson().fromJson(feedback, TagFeedback.class);
            if (saved.tagId.equals(tag.getName())) {
                prev = saved;
                break;
            }
        }
        if (prev != null) {
            comments.setText(prev.comment);
            comments.setSelection(comments.getText().length());
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.equals(cancelButton)) {
                    // The agree flag depends on which button was tapped: agree gives true,
                    // disagree gives false. Each answer is passed to addLink as JSON, the form
                    // parsed back above.
                    TagFeedback feedback = new TagFeedback(tag.getName(), v.equals(agreeButton), comments.getText().toString());
                    presenter.addLink(feedback.toJson());
                    presenter.save("Obrigado pelo seu feedback!");
                }
                dialog.dismiss();
            }
        };

        agreeButton.setOnClickListener(listener);
        disagreeButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        dialog.show();

        feedbackInProgress = false;
    }

    /**
     * Dialog for suggesting tags
     */
    public void showTagSuggestDialog() {
        // The dialog is built only once and kept in tagSuggestDialog. The view lookups below run
        // on every call and return that same dialog's views.
        if (tagSuggestDialog == null) {
            tagSuggestDialog = new Dialog(activity.asContext());
            tagSuggestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            tagSuggestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            tagSuggestDialog.setContentView(R.layout.dialog_tag_suggest);
        }

        tagNameInput = tagSuggestDialog.findViewById(R.id.dialog_tag_suggest__txt_name);
        final TextView newTagText = tagSuggestDialog.findViewById(R.id.dialog_tag_suggest__txt_new);
        suggestLayout = tagSuggestDialog.findViewById(R.id.dialog_tag_suggest__layout_suggest);
        LinearLayout cancelButton = tagSuggestDialog.findViewById(R.id.dialog_tag_suggest__cancel_button);
        RecyclerView tagList = tagSuggestDialog.findViewById(R.id.dialog_tag_suggest__list_tags);
        // Each call makes a new adapter and fills it from an unfiltered query, so the list is
        // recomputed against the latest presenter.tags.
        suggestionAdapter = new SpaceSuggestionTagAdapter(new SuggestionSelector());
        tagList.setLayoutManager(new LinearLayoutManager(activity.asContext()));
        tagList.setAdapter(suggestionAdapter);
        suggestionAdapter.setTags(querySuggestions(""));
        suggestionAdapter.notifyDataSetChanged();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the new-tag row and cancel close this dialog. For the row, suggestTag has
                // already opened the confirmation or shown the duplicate toast.
                if (v.equals(suggestLayout)) {
                    suggestTag(newTagText.getText().toString());
                }
                tagSuggestDialog.dismiss();
            }
        };

        // The input is reused with the dialog, so the watcher of an earlier call is taken off.
        tagNameInput.removeTextChangedListener(tagNameWatcher);
        tagNameInput.addTextChangedListener(tagNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change copies the text into the new-tag row and reruns querySuggestions
                // with it as a prefix. This opens a Realm, queries and re-sorts on the calling
                // thread for every change.
                newTagText.setText(s.toString());
                suggestionAdapter.setTags(querySuggestions(s));
                suggestionAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the new-tag row when the input becomes empty and shows it again once text
                // is typed.
                suggestLayout.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        suggestLayout.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        tagSuggestDialog.show();
    }

    /**
     * Dialog for address
     *
     * @param prev current address, shown when no feedback was given yet
     */
    public void showAddressFeedbackDialog(String prev) {
        // Edits the address of the space. Submit stores it through setAddress and saves; cancel
        // just closes.
        final Dialog dialog = new Dialog(activity.asContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_address_feedback);
        final EditText addressText = dialog.findViewById(R.id.dialog_address_feedback__address_text);
        final LinearLayout submitButton = dialog.findViewById(R.id.dialog_address_feedback__submit_button);
        LinearLayout cancelButton = dialog.findViewById(R.id.dialog_address_feedback__cancel_button);

        // An address already in the presenter wins over the caller's value. For example, when
        // presenter.address is empty, the box starts with prev; otherwise it starts with the
        // stored address and prev is ignored.
        String address = !presenter.address.isEmpty() ? presenter.address : prev;
        addressText.setText(address);
        addressText.setSelection(addressText.getText().length());

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.equals(submitButton)) {
                    presenter.setAddress(addressText.getText().toString());
                    presenter.save("Obrigado pelo seu feedback!");
                }
                dialog.dismiss();
            }
        };

        submitButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Dialog for Facebook Page
     *
     * @param prev current Facebook page, shown when no feedback was given yet
     */
    public void showFacebookFeedbackDialog(String prev) {
        // Follows the same flow as the address dialog, with the value stored through setPhone.
        final Dialog dialog = new Dialog(activity.asContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_facebook_feedback);

        final EditText facebookText = dialog.findViewById(R.id.dialog_facebook_feedback__facebook_text);
        final LinearLayout submitButton = dialog.findViewById(R.id.dialog_facebook_feedback__submit_button);
        LinearLayout cancelButton = dialog.findViewById(R.id.dialog_facebook_feedback__cancel_button);
        // A non-empty presenter.phone is preferred over prev, and the isEmpty() call needs it to
        // be non-null.
        String facebook = !presenter.phone.isEmpty() ? presenter.phone : prev;
        facebookText.setText(facebook);
        facebookText.setSelection(facebookText.getText().length());

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.equals(submitButton)) {
                    presenter.setPhone(facebookText.getText().toString());
                    presenter.save("Obrigado pelo seu feedback!");
                }
                dialog.dismiss();
            }
        };

        submitButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Dialog for website
     *
     * @param prev current website, shown when no feedback was given yet
     */
    public void showWebsiteFeedbackDialog(String prev) {
        // Follows the same flow again, with the value stored through setWebsite.
        final Dialog dialog = new Dialog(activity.asContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_website_feedback);

        final EditText websiteText = dialog.findViewById(R.id.dialog_website_feedback__website_text);
        final LinearLayout submitButton = dialog.findViewById(R.id.dialog_website_feedback__submit_button);
        LinearLayout cancelButton = dialog.findViewById(R.id.dialog_website_feedback__cancel_button);
        // A non-empty presenter.website is preferred over the caller's prev.
        String website = !presenter.website.isEmpty() ? presenter.website : prev;
        websiteText.setText(website);
        websiteText.setSelection(websiteText.getText().length());

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.equals(submitButton)) {
                    presenter.setWebsite(websiteText.getText().toString());
                    presenter.save("Obrigado pelo seu feedback!");
                }
                dialog.dismiss();
            }
        };

        submitButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Dialog for contact
     *
     * @param contact current contact
     */
    public void showContactFeedbackDialog(String contact) {
        // Shows the current contact with three choices: disagree, propose a new one, or cancel.
        final Dialog dialog = new Dialog(activity.asContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_contact_feedback);
        TextView contactText = dialog.findViewById(R.id.dialog_contact_feedback__contact);
        final LinearLayout disagreeButton = dialog.findViewById(R.id.dialog_contact_feedback__disagree_button);
        final LinearLayout addNewButton = dialog.findViewById(R.id.dialog_contact_feedback__add_new_button);
        TextView cancelButton = dialog.findViewById(R.id.dialog_contact_feedback__cancel_button);

        contactText.setText(contact);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add dialog gets this dialog as its parent. This one stays open underneath
                // and closes only when the proposal is submitted.
                if (v.equals(addNewButton)) {
                    showAddContactFeedback(contact, dialog);
                }
                if (v.equals(cancelButton)) {
                    dialog.dismiss();
                }
                // Disagreeing is recorded through markHighlighted, then saved, and the dialog
                // closes.
                if (v.equals(disagreeButton)) {
                    presenter.markHighlighted();
                    presenter.save("Obrigado pelo seu feedback!");
                    dialog.dismiss();
                }
            }
        };

        addNewButton.setOnClickListener(listener);
        disagreeButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Handed to the suggestion adapter, and only this class can create it. Picking a listed tag
     * skips suggestTag's name check and goes straight to confirmation, because querySuggestions
     * already left out tags that were suggested or attached.
     */
    public class SuggestionSelector {
        private SuggestionSelector() {
        }

        public void onSuggestionSelected(TagSuggestion tag) {
            showTagSuggestSubmitDialog(tag);
        }
    }

    /**
     * Given to the Space presenter in the constructor. Its methods show the progress and result
     * toasts.
     */
    public class FeedbackCallback {
        public void onSending() {
            Toast.makeText(activity.asContext(), "A enviar resposta...", Toast.LENGTH_SHORT).show();
        }

        /**
         * Logs that the save succeeded and toasts message as given.
         */
        public void onSaved(String response, String message) {
            Log.d(MyApplication.callerLocation(), "Space feedback saved on server ! ");
            Toast.makeText(activity.asContext(), message, Toast.LENGTH_SHORT).show();
        }

    }
}
