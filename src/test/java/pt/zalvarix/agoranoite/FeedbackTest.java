/*
 * Drives the space page's feedback dialogs in a Robolectric run against the server that
 * AppHost.server() exposes, and checks what each send stores as a SpaceFeedback object and which
 * toast follows it. inFeedbackMode syncs, opens the page for "sSpot_sp1" and taps the feedback
 * toggle. send then opens a dialog, types into each dialog of its button chain, taps through it
 * and polls the main looper until the expected toast appears, comparing the SpaceFeedback count
 * before and after. Tests that store on the server reset it in a finally block.
 */
package pt.zalvarix.agoranoite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pt.zalvarix.agoranoite.Screens.idle;
import static pt.zalvarix.agoranoite.Screens.openSpot;
import static pt.zalvarix.agoranoite.Screens.row;
import static pt.zalvarix.agoranoite.Screens.texts;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.SecondaryTextView;
import pt.zalvarix.agoranoite.ui.TagView;

/** Space feedback: each of the nine SpaceFeedbackDialog dialogs, opened from the space page, sends and thanks once the server took it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * The toast most dialogs show once the server took a send; the tag suggestion and the new
     * contact dialogs show their own texts instead.
     */
    private static final String THANKS = "Obrigado pelo seu feedback!";

    /**
     * In feedback mode on the space page, every dialog's submit reaches the server as a
     * SpaceFeedback object of this space and this install's user, carrying what was typed, and
     * the dialog's thank-you is shown once the server answered.
     */
    @Test
    public void everyFeedbackDialogSendsToServerAndThanks() throws Exception {
        Activity spot = inFeedbackMode();
        // The tag and contact openers sit inside these containers, so find takes the first TagView
        // or SecondaryTextView met depth-first.
        View tag = find(spot.findViewById(R.id.space_view__layout_tags), TagView.class);
        View contact = find(spot.findViewById(R.id.space_view__contacts), SecondaryTextView.class);
        try {
            // Each send must add exactly one SpaceFeedback; its field argument names the stored
            // property that has to contain the typed text.
            send(spot.findViewById(R.id.space_view__feedback_general), R.id.dialog_general_feedback__comments,
                    "Muito bom", "postalCode", THANKS, R.id.dialog_general_feedback__submit_button);
            send(spot.findViewById(R.id.space_view__schedule), R.id.dialog_schedule_feedback__comments,
                    "Fecha às 4h", "city", THANKS, R.id.dialog_schedule_feedback__submit_button);
            send(spot.findViewById(R.id.space_view__feedback_space), R.id.dialog_space_feedback__comments,
                    "Continua aberto", "statusNote", THANKS, R.id.dialog_space_feedback__yes_button);
            send(tag, R.id.dialog_tag_feedback__comments,
                    "Não é isto", "links", THANKS, R.id.dialog_tag_feedback__disagree_button);
            // Suggesting a tag spans two dialogs: layout_suggest on the first opens the submit
            // dialog, and send types only into the dialogs that have a view with the given text
            // id.
            send(spot.findViewById(R.id.space_view__feedback_suggest_tags), R.id.dialog_tag_suggest__txt_name,
                    "Karaoke", "tags", "Sugestão: Karaoke inserida!",
                    R.id.dialog_tag_suggest__layout_suggest, R.id.dialog_tag_suggest_submit__submit_button);
            send(spot.findViewById(R.id.space_view__layout_address), R.id.dialog_address_feedback__address_text,
                    "Rua Nova do Carvalho 9", "address", THANKS, R.id.dialog_address_feedback__submit_button);
            send(spot.findViewById(R.id.space_view__facebook), R.id.dialog_facebook_feedback__facebook_text,
                    "https://facebook.example/armazem-7", "phone", THANKS, R.id.dialog_facebook_feedback__submit_button);
            send(spot.findViewById(R.id.space_view__website), R.id.dialog_website_feedback__website_text,
                    "https://armazem7.example/novo", "website", THANKS, R.id.dialog_website_feedback__submit_button);
            // The add_new_button opens a second dialog whose text field receives the number before
            // its submit is tapped.
            send(contact, R.id.dialog_contact_feedback_add__text, "+351210000009", "photos", "Sugestão inserida!",
                    R.id.dialog_contact_feedback__add_new_button, R.id.dialog_contact_feedback_add__submit_button);

            // Every stored object must carry this install's "USER_ID" preference as "name" and
            // "sp1", the object id inside the key "sSpot_sp1", as "objectId".
            String user = MyApplication.preferences.getString("USER_ID", null);
            for (JsonObject sent : AppHost.server().objects("SpaceFeedback")) {
                assertEquals("sp1", sent.get("objectId").getAsString());
                assertEquals(user, sent.get("name").getAsString());
            }
            // showedToast looks at every toast shown, not just the latest, which by now is a
            // thank-you.
            assertTrue(ShadowToast.showedToast("A enviar resposta..."));
        } finally {
            // Resets the server even when an assertion failed, so stored objects do not reach
            // other tests.
            AppHost.resetServer();
        }
    }

    /** With the server down, a send stores nothing and shows no thank-you. */
    @Test
    public void aSendThatFailsIsNotThanked() throws Exception {
        Activity spot = inFeedbackMode();
        // Stopped before the dialog opens, so the submit meets a server that does not answer.
        AppHost.server().stop();
        try {
            spot.findViewById(R.id.space_view__feedback_general).performClick();
            idle(10);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.<TextView>findViewById(R.id.dialog_general_feedback__comments).setText("Muito bom");
            dialog.findViewById(R.id.dialog_general_feedback__submit_button).performClick();
            // 200 rounds of 10 ms sleep and 10 ms of looper time give the background send about
            // two seconds to fail; the latest toast must still be the sending one, so no thank-you
            // replaced it.
            for (int i = 0; i < 200; i++) {
                Thread.sleep(10);
                idle(10);
            }
            assertEquals("A enviar resposta...", ShadowToast.getTextOfLatestToast());
            assertEquals(0, AppHost.server().objects("SpaceFeedback").size());
        } finally {
            AppHost.resetServer();
        }
    }

    /**
     * Outside feedback mode a tap opens no dialog; cancel sends nothing; the new contact equal to
     * the current one and a typed tag that already is a suggestion are refused; the suggestions
     * are the tags, not the space's own, whose name begins with the typed text, by name, and a
     * picked one leaves them.
     */
    @Test
    public void feedbackIsGatedFilteredAndRefusesDuplicates() throws Exception {
        AppHost.sync();
        Activity spot = openSpot("sSpot_sp1");
        Dialog before = ShadowDialog.getLatestDialog();
        spot.findViewById(R.id.space_view__layout_address).performClick();
        idle(10);
        // Outside feedback mode the address tap opens nothing: the latest dialog is still the same
        // object.
        assertSame(before, ShadowDialog.getLatestDialog());
        spot.findViewById(R.id.space_view__feedback).performClick();
        idle(10);
        spot.findViewById(R.id.space_view__feedback_general).performClick();
        idle(10);
        // Cancel on the general dialog must store nothing; the count of zero is checked after the
        // tag refusal below.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_general_feedback__cancel_button).performClick();
        find(spot.findViewById(R.id.space_view__contacts), SecondaryTextView.class).performClick();
        idle(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_contact_feedback__add_new_button).performClick();
        idle(10);
        Dialog add = ShadowDialog.getLatestDialog();
        // Submitting the add dialog without typing is refused as equal to the existing contact:
        // the error text shows and the dialog stays open.
        add.findViewById(R.id.dialog_contact_feedback_add__submit_button).performClick();
        assertEquals("Igual ao contato existente!",
                add.<TextView>findViewById(R.id.dialog_contact_feedback_add__error_text).getText().toString());
        assertTrue(add.isShowing());

        spot.findViewById(R.id.space_view__feedback_suggest_tags).performClick();
        idle(10);
        Dialog suggest = ShadowDialog.getLatestDialog();
        TextView name = suggest.findViewById(R.id.dialog_tag_suggest__txt_name);
        RecyclerView list = suggest.findViewById(R.id.dialog_tag_suggest__list_tags);
        name.setText("d");
        // Typing "d" lists the tags whose name starts with it, in name order; texts ends each name
        // with '|', giving "DJ|DJ Set|".
        assertEquals("DJ|DJ Set|", names(list));
        // "dj SET" differs from "DJ Set" only in case and is still refused as an existing
        // suggestion, with nothing stored.
        name.setText("dj SET");
        suggest.findViewById(R.id.dialog_tag_suggest__layout_suggest).performClick();
        idle(10);
        assertEquals("Existe nas sugestões!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppHost.server().objects("SpaceFeedback").size());
        try {
            spot.findViewById(R.id.space_view__feedback_suggest_tags).performClick();
            idle(10);
            // With "dj s" only "DJ Set" matches, so row 0 of the list is its row.
            name.setText("dj s");
            // textId 0 types nothing: the tap on the row opens the submit dialog, and the last
            // element of the stored tags array must contain "tagDJSet".
            send(row(list, 0), 0, "tagDJSet", "tags", "Sugestão: DJ Set inserida!",
                    R.id.dialog_tag_suggest_submit__submit_button);
            name.setText("d");
            // After the pick, "d" lists only "DJ": a picked suggestion leaves the list.
            assertEquals("DJ|", names(list));
        } finally {
            AppHost.resetServer();
        }
    }

    /** Feedback mode scrolls the space page to the end of its content, where the feedback actions are. */
    @Test
    public void feedbackModeScrollsToTheEnd() throws Exception {
        AppHost.sync();
        Activity spot = openSpot("sSpot_sp1");
        NestedScrollView page = spot.findViewById(R.id.activity_spot__scrollview);
        // The largest scroll offset is content height minus viewport height, e.g. 3000 and 1280
        // give 1720.
        int end = page.getChildAt(0).getHeight() - page.getHeight();
        spot.findViewById(R.id.space_view__feedback).performClick();
        // settle draws frames so the scroll animation runs to its end before getScrollY is read.
        Screens.settle(spot);
        assertEquals(end, page.getScrollY());
    }

    /** The synced space page in feedback mode. */
    private static Activity inFeedbackMode() throws Exception {
        // The sync has to come first so the space exists locally when the page opens.
        AppHost.sync();
        Activity spot = openSpot("sSpot_sp1");
        spot.findViewById(R.id.space_view__feedback).performClick();
        idle(10);
        return spot;
    }

    private static String names(RecyclerView list) {
        // Idles first so the filter result typed just before reaches the adapter.
        idle(10);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // row scrolls and lays out each position before reading it, so rows past the screen
            // are bound too.
            out.append(texts(row(list, i)));
        }
        return out.toString();
    }

    /**
     * Opens a dialog with the opener, then in each dialog in turn types the text where the dialog
     * has the text field and taps the button; waits for the answer and checks what was stored.
     */
    private static void send(View opener, int textId, String text, String field, String thanks, int... buttons)
            throws Exception {
        // The new object is read at index before once the count grew by one.
        int before = AppHost.server().objects("SpaceFeedback").size();
        opener.performClick();
        idle(10);
        for (int button : buttons) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // textId 0 means no field to type into, as when the opener is a list row.
            TextView input = textId == 0 ? null : dialog.findViewById(textId);
            if (input != null) {
                input.setText(text);
            }
            dialog.findViewById(button).performClick();
            idle(10);
        }
        // Polls up to 500 times, about five seconds, stopping as soon as the latest toast is the
        // expected one.
        for (int i = 0; i < 500 && !thanks.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertEquals(thanks, ShadowToast.getTextOfLatestToast());
        List<JsonObject> sent = AppHost.server().objects("SpaceFeedback");
        assertEquals(before + 1, sent.size());
        JsonElement value = sent.get(before).get(field);
        // An array-valued field is checked by its last element, the one this send appended; any
        // other field is read as a string.
        String stored = value.isJsonArray() ? value.getAsJsonArray().get(value.getAsJsonArray().size() - 1).getAsString()
                : value.getAsString();
        assertTrue(field + ": " + stored, stored.contains(text));
    }

    /**
     * Depth-first, pre-order: the root itself can match; returns null when no view of the type is
     * found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
