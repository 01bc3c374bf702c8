/*
 * Builds and shows AlertDialogs of several kinds for one context (alert, confirm, text prompt,
 * password, multi-line text, item list and web page) and also shows toasts. Each public method
 * records its kind in dialog_str_this. build() then makes a fresh builder with an HTML title and a
 * linkified message, buttons and back() attach the callbacks, and show() creates and shows the
 * dialog and clears the static feedback fields. Results reach the callbacks through statics shared
 * by all instances: dialog_str_prompt holds entered text and dialog_int_list holds the tapped
 * item, each set just before the matching Runnable runs. Alert, confirm and the input kinds build
 * inside runOnUiThread, while list, web and toast work on the calling thread.
 */
package pudding.recipes.app.free.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Extends Activity only to use runOnUiThread. It is created with new, so that Activity state never
 * belongs to a running screen. Each instance keeps the context of the screen that created it.
 */
public class Class_Dialogs extends Activity {

	/**
	 * Context passed to the builder, the EditText, the WebView and Toast; alert and confirm also
	 * check it for a finishing activity.
	 */
	private Context ctx_this;
	/**
	 * Builder of the dialog under construction. Every build() replaces it, so one instance can
	 * build only one dialog at a time.
	 */
	private AlertDialog.Builder bld_alert;
	/**
	 * Dialog created by the most recent show(); fullscreen() resizes its window.
	 */
	private AlertDialog dlg_alert;
	/**
	 * These are static, so every instance shares them. dialog_str_this names the kind being built,
	 * and input() reads it to choose the field style. dialog_str_prompt receives the field's text
	 * when OK is pressed.
	 */
	public static String dialog_str_prompt = "", dialog_str_this = "";
	/**
	 * Zero-based index of the item tapped in a list dialog; show() resets it to 0.
	 */
	public static int dialog_int_list = 0;

	public Class_Dialogs(Context ctx_provide) {
		ctx_this = ctx_provide;
	}

	// Dialog Building
	private AlertDialog.Builder build(String title, String message, Integer icon) {
		// Builder
		bld_alert = new AlertDialog.Builder(ctx_this);

		// Dialog Title
		if (title != null) {
			// HTML in the title is rendered, so a tag such as <b> shows as bold rather than as
			// text.
			bld_alert.setTitle(Html.fromHtml(title));
		}

		// Dialog Message
		if (message != null) {
			// Linkify Message
			Spanned str_html = Html.fromHtml(message);
			// A mutable copy gets the linkify step, while str_html keeps the original spans so
			// they can be read back below.
			SpannableString str_linkify_text = new SpannableString(str_html);
			// Plain web, mail and phone addresses become links, tappable through the movement
			// method set in show(). Linkify drops the message's own links, so they are put back.
			Linkify.addLinks(str_linkify_text, Linkify.ALL);
			for (URLSpan span : str_html.getSpans(0, str_html.length(), URLSpan.class)) {
				// Each original link goes back at its start and end from str_html; both strings
				// hold the same text, so the offsets match.
				str_linkify_text.setSpan(span, str_html.getSpanStart(span), str_html.getSpanEnd(span), 0);
			}

			// Set Message
			bld_alert.setMessage(str_linkify_text);
		}

		// Dialog Icon
		if (icon != null) {
			bld_alert.setIcon(icon);
		}

		return bld_alert;
	}

	// Fullscreen
	@SuppressLint("InlinedApi")
	private void fullscreen() {
		// Dialog Width
		@SuppressWarnings("deprecation")
		int int_dialog_width = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.FILL_PARENT;

		// Window Manager
		WindowManager.LayoutParams lay_params = new WindowManager.LayoutParams();

		// Set Width
		lay_params.copyFrom(dlg_alert.getWindow().getAttributes());
		// Only the width changes, and the copied attributes keep the rest of the window's layout.
		// Both constants are -1, which fills the screen width. dlg_alert must already exist, so
		// this runs only after show().
		lay_params.width = int_dialog_width;
		dlg_alert.getWindow().setAttributes(lay_params);
	}

	// Dialog Show
	private void show() {
		// Create
		dlg_alert = bld_alert.create();

		// Show
		dlg_alert.show();

		// Make Links Clickable
		if (dlg_alert.findViewById(android.R.id.message) != null) {
			((TextView) dlg_alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
		}

		// Dialog Background
		dlg_alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		// Feedback
		dialog_str_prompt = "";
		// The feedback fields are cleared only once the dialog is up. input() can still read
		// dialog_str_this while building, and a callback later sees only what its own click
		// stored.
		dialog_str_this = "";
		dialog_int_list = 0;
	}

	// Back Button
	private void back(final boolean cancelable, final Runnable run_c) {
		// A non-cancelable dialog ignores Back and outside taps; the key listener below then
		// returns false and leaves Back to this setting.
		bld_alert.setCancelable(cancelable);
		bld_alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Input
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// For a cancelable dialog, Back runs run_c first, then cancels the dialog and
					// consumes the key so default handling does not act on it again.
					if (cancelable) {
						// Return Function
						if (run_c != null) {
							run_c.run();
						}

						// Cancel
						dialog.cancel();
						return true;
					}
				}
				return false;
			}
		});
	}

	// Dialog Input
	private void input(final boolean cancelable, final String title, final String message, final String okay, final String cancel, final String value, final Runnable run_a, final Runnable run_b, final Runnable run_c, final Integer icon) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Build
				bld_alert = build(title, message, icon);

				// Input
				final EditText input = new EditText(ctx_this);

				// Prompt Input
				if (dialog_str_this.equals("prompt")) {
					// prompt gets a single-line field and password masks the input; textarea
					// matches neither branch and keeps the plain EditText.
					input.setSingleLine();
				} else if (dialog_str_this.equals("password")) {
					input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					input.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}

				// Initial Text
				input.setText(value);
				// value must not be null, since its length puts the cursor after the initial text;
				// "abc" puts it at 3.
				input.setSelection(value.length());

				// View
				bld_alert.setView(input);

				// OK Button
				if (okay != null) {
					// The entered text is stored in dialog_str_prompt before run_a runs, so run_a
					// can read it there.
					bld_alert.setPositiveButton(Html.fromHtml(okay), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Store Value
							dialog_str_prompt = input.getText().toString();

							// Return Function
							if (run_a != null) {
								run_a.run();
							}
						}
					});
				}

				// Cancel Button
				if (cancel != null) {
					bld_alert.setNegativeButton(Html.fromHtml(cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Return Function
							if (run_b != null) {
								run_b.run();
							}
						}
					});
				}

				// Back Button
				back(cancelable, run_c);

				// Show
				show();
			}
		});
	}

	// Dialog Alert
	public void alert(final boolean cancelable, final String title, final String message, final String okay, final Runnable run_a, final Runnable run_c, final Integer icon) {
		// This
		dialog_str_this = "alert";

		// AlertDialog Builder
		runOnUiThread(new Runnable() {
			public void run() {
				// Showing is skipped when the calling screen is finishing.
				if (!(ctx_this instanceof Activity && ((Activity) ctx_this).isFinishing())) {
					// Build
					bld_alert = build(title, message, icon);

					// OK Button
					if (okay != null) {
						// The single button is neutral rather than positive.
						bld_alert.setNeutralButton(Html.fromHtml(okay), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Return Function
								if (run_a != null) {
									run_a.run();
								}
							}
						});
					}

					// Back Button
					back(cancelable, run_c);

					// Show
					show();
				}
			}
		});
	}

	// Dialog Confirm
	public void confirm(final boolean cancelable, final String title, final String message, final String okay, final String cancel, final Runnable run_a, final Runnable run_b, final Runnable run_c, final Integer icon) {
		// This
		dialog_str_this = "confirm";

		// AlertDialog Builder
		runOnUiThread(new Runnable() {
			public void run() {
				// Same finishing check as alert: for a finishing activity nothing is built or
				// shown, and no callback runs.
				if (!(ctx_this instanceof Activity && ((Activity) ctx_this).isFinishing())) {
					// Build
					bld_alert = build(title, message, icon);

					// OK Button
					if (okay != null) {
						bld_alert.setPositiveButton(Html.fromHtml(okay), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Return Function
								if (run_a != null) {
									run_a.run();
								}
							}
						});
					}

					// Cancel Button
					if (cancel != null) {
						bld_alert.setNegativeButton(Html.fromHtml(cancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if (run_b != null) {
									run_b.run();
								}
							}
						});
					}

					// Back Button
					back(cancelable, run_c);

					// Show
					show();
				}
			}
		});
	}

	// Dialog Prompt
	public void prompt(final boolean cancelable, final String title, final String message, final String okay, final String cancel, final String value, final Runnable run_a, final Runnable run_b, final Runnable run_c, final Integer icon) {
		// This
		dialog_str_this = "prompt";

		// Build
		input(cancelable, title, message, okay, cancel, value, run_a, run_b, run_c, icon);
	}

	// Password Prompt
	public void password(final boolean cancelable, final String title, final String message, final String okay, final String cancel, final String value, final Runnable run_a, final Runnable run_b, final Runnable run_c, final Integer icon) {
		// This
		dialog_str_this = "password";

		// Build
		input(cancelable, title, message, okay, cancel, value, run_a, run_b, run_c, icon);
	}

	// Dialog Textarea
	public void textarea(boolean cancelable, String title, String message, String okay, String cancel, String value, Runnable run_a, Runnable run_b, Runnable run_c, Integer icon) {
		// This
		dialog_str_this = "textarea";

		// Build
		input(cancelable, title, message, okay, cancel, value, run_a, run_b, run_c, icon);
	}

	// Dialog List
	public void list(boolean cancelable, String title, CharSequence[] items, final Runnable run_a, Runnable run_c, Integer icon) {
		// This
		dialog_str_this = "list";

		// Build
		bld_alert = build(title, null, icon);

		// Items
		bld_alert.setItems(items, new DialogInterface.OnClickListener() {
			// Unlike alert and confirm, list builds and shows on the calling thread with no
			// finishing check, so it must be called on the UI thread. The tapped item's zero-based
			// index is stored before run_a runs; tapping the third item stores 2.
			public void onClick(DialogInterface dialog, int item) {
				// Store Selection
				dialog_int_list = item;

				// Return Function
				if (run_a != null) {
					run_a.run();
				}
			}
		});

		// Back Button
		back(cancelable, run_c);

		// Show
		show();
	}

	// Dialog Web
	@SuppressLint("SetJavaScriptEnabled")
	public void web(boolean cancelable, String title, String okay, String url, Runnable run_a, Runnable run_c, Integer icon, boolean fullscreen, boolean self) {
		// This
		dialog_str_this = "web";

		// Build
		bld_alert = build(title, null, icon);

		// WebView
		final WebView webview = new WebView(ctx_this);
		final WebSettings settings = webview.getSettings();

		// Load URL
		webview.loadUrl(url);
		webview.clearHistory();
		webview.clearCache(true);

		// Settings
		settings.setJavaScriptEnabled(true);
		// JavaScript is on, and the page is laid out at its wide viewport, zoomed out to fit the
		// dialog.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		// WebViewClient
		if (self) {
			// With self set, tapped links load inside this WebView; without a client, the WebView
			// hands them to another app.
			webview.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
		}

		// View
		bld_alert.setView(webview);

		// OK Button
		if (okay != null) {
			bld_alert.setPositiveButton(Html.fromHtml(okay), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Return Function
					if (run_a != null) {
						run_a.run();
					}
				}
			});
		}

		// Back Button
		back(cancelable, run_c);

		// Show
		show();

		// Fullscreen
		if (fullscreen) {
			// Runs after show() because it resizes the window of dlg_alert, which show() creates.
			fullscreen();
		}
	}

	// Toast
	public void toast(String text) {
		// This
		dialog_str_this = "toast";

		// Toast
		if (text != null) {
			// A null text shows nothing; otherwise any HTML in the text is rendered in a short
			// toast.
			Toast.makeText(ctx_this, Html.fromHtml(text), Toast.LENGTH_SHORT).show();
		}
	}
}
