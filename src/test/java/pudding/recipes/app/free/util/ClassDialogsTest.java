/*
 * Tests Class_Dialogs on a live FavouritesActivity: content of each dialog kind, text and index
 * handed back through static fields, back-key handling, and refusal to show on a finished screen.
 * Each action passed in is a mark that appends a letter to ran, so the final string records which
 * actions ran and in what order. Dialogs appear through posted work, so shown and click idle the
 * main looper.
 */
package pudding.recipes.app.free.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pudding.recipes.app.free.FavouritesActivity;

@RunWith(RobolectricTestRunner.class)
public class ClassDialogsTest {

    private FavouritesActivity screen;
    private Class_Dialogs dlgs;
    /**
     * Letters land in the order actions run; a letter missing from the final string means that
     * action never ran.
     */
    private final StringBuilder ran = new StringBuilder();

    @Before
    public void openScreen() {
        screen = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        dlgs = new Class_Dialogs(screen);
    }

    private Runnable mark(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                ran.append(name);
            }
        };
    }

    /**
     * Returns the latest dialog, or null if none has been shown, which the finished-screen test
     * relies on.
     */
    private static AlertDialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inputDialogsShapeTheirFieldAndHandBackText() {
        // Only OK is pressed here, so "a" runs and "b" does not.
        dlgs.prompt(true, "Name", null, "OK", "Cancel", "abc", mark("a"), mark("b"), null, null);
        AlertDialog prompt = shown();
        EditText input = (EditText) shadowOf(prompt).getView();
        assertEquals("abc", input.getText().toString());
        assertEquals(1, input.getMaxLines());
        input.setText("Vanilla");
        click(prompt, AlertDialog.BUTTON_POSITIVE);
        // Text typed into the field is read back through the static dialog_str_prompt after OK.
        assertEquals("Vanilla", Class_Dialogs.dialog_str_prompt);

        dlgs.password(true, "Password", null, "OK", "Cancel", "", null, mark("b"), null, null);
        AlertDialog password = shown();
        assertTrue(((EditText) shadowOf(password).getView()).getTransformationMethod() instanceof PasswordTransformationMethod);
        click(password, AlertDialog.BUTTON_NEGATIVE);

        dlgs.textarea(true, "Notes", null, "OK", null, "", null, null, null, null);
        EditText area = (EditText) shadowOf(shown()).getView();
        // The textarea is expected to be neither single-line nor masked, unlike the two dialogs
        // before it.
        assertFalse(area.getMaxLines() == 1 || area.getTransformationMethod() instanceof PasswordTransformationMethod);
        // "a" came from the prompt's OK and "b" from the password's Cancel; the textarea had no
        // actions and was not clicked.
        assertEquals("ab", ran.toString());
    }

    @Test
    public void choiceDialogsRunTheirActions() {
        dlgs.alert(true, "Info", "Hello", "Okay", mark("a"), null, null);
        AlertDialog alert = shown();
        assertEquals("Hello", shadowOf(alert).getMessage().toString());
        // The alert's only button is the neutral one.
        click(alert, AlertDialog.BUTTON_NEUTRAL);

        dlgs.confirm(true, "Sure?", "Really", "Yes", "No", mark("x"), mark("b"), null, null);
        // Pressing No runs the second action ("b"), so "x" never appears.
        click(shown(), AlertDialog.BUTTON_NEGATIVE);

        dlgs.list(true, "Pick", new CharSequence[]{"one", "two", "three"}, mark("c"), null, null);
        // Index 2 picks "three", which is stored in dialog_int_list and runs "c".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(2, Class_Dialogs.dialog_int_list);

        dlgs.web(true, "Page", "Close", "file:///android_asset/page.html", mark("d"), null, null, true, true);
        AlertDialog web = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is a WebView that has loaded the given URL.
        assertEquals("file:///android_asset/page.html", shadowOf((WebView) shadowOf(web).getView()).getLastLoadedUrl());
        click(web, AlertDialog.BUTTON_POSITIVE);
        // One letter per dialog, in the order they were shown: alert, confirm, list, web.
        assertEquals("abcd", ran.toString());
    }

    @Test
    public void backCancelsOnlyCancelableDialogs() {
        // Not cancelable: back is ignored and the cancel action "x" must not run.
        dlgs.alert(false, "Wait", null, "Okay", null, mark("x"), null);
        AlertDialog fixed = shown();
        fixed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        fixed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(fixed.isShowing());

        dlgs.alert(true, "Info", null, "Okay", null, mark("c"), null);
        AlertDialog cancelable = shown();
        // A back key-down alone is enough to dismiss the dialog and run its cancel action "c".
        cancelable.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(cancelable.isShowing());
        assertEquals("c", ran.toString());
    }

    @Test
    public void dialogsOpenOnTheirOwnScreenAndNotOnAFinishedOne() {
        FavouritesActivity newer = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        Class_Dialogs newerDlgs = new Class_Dialogs(newer);
        newer.finish();
        newerDlgs.alert(true, "Late", null, "Okay", null, null, null);
        newerDlgs.confirm(true, "Late", null, "Yes", "No", null, null, null, null);
        // Neither call on the finished screen shows a dialog, so none exists yet.
        assertNull(shown());

        dlgs.alert(true, "Info", null, "Okay", null, null, null);
        // The dialog's context wraps the activity given to the constructor, not the newer one.
        assertSame(screen, ((ContextWrapper) shown().getContext()).getBaseContext());
    }

    @Test
    public void toastShowsHtmlTextAndNothingForNull() {
        dlgs.toast(null);
        assertEquals(0, ShadowToast.shownToastCount());
        // HTML is rendered before display, so "<b>Saved</b>" shows as "Saved", while null shows no
        // toast at all.
        dlgs.toast("<b>Saved</b>");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
