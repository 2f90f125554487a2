/*
 * Drives the main screen. On creation it locks phones to portrait, creates the notification
 * channel and topic subscription once, and logs notification clicks. It also wires view-model
 * LiveData to the network dialog, the ad banner and the new-version dialog, registers a
 * connectivity receiver, and may open the rate-us sheet. The rate-us flow chains three
 * QuestionListener objects: feedbackListener picks the follow-up sheet, whose rateListener or
 * voteListener records the outcome in PrefsStore. The view model and the error dialog are both
 * built lazily on first access.
 */
package ru.dorvevik.filmsbestphrases;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.core.AuthCallback;
import app.core.MainViewModel;

import app.dialog.QuestionListener;
import app.dialog.ServerErrorListener;
import app.dialog.ServerSuccessListener;

import app.net2.PostRequest;

import app.prefs.PrefsStore;

import app.util.UiUtils;

import com.shared.text.builder.StringConcat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.FirebaseMessaging;

import ui.sheet.util.SheetDialogUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class MainActivity extends AppCompatActivity {

	/**
	 * Created on first getValue, then reused by onCreate and every ConnectivityReceiver broadcast,
	 * so both work with the same view model.
	 */
	public final Lazy activityViewModel = LazyKt.lazy(new MainActivity.ViewModelSupplier());
	/**
	 * Built once on first access and afterwards only shown or cancelled by ResultObserver id 0, so
	 * repeated network results reuse one dialog.
	 */
	public final Lazy errorNetworkDialog = LazyKt.lazy(new MainActivity.DialogSupplier());
	/**
	 * First step of the rating flow: a negative answer leads to the feedback sheet handled by
	 * voteListener, a positive one to the store sheet handled by rateListener.
	 */
	public final QuestionListener feedbackListener = new QuestionListener() {
		@Override
		public void onNegative() {
			SheetDialogUtils.INSTANCE.showReviewDialog(MainActivity.this, R.layout.layout_question_negative, MainActivity.this.voteListener, null, null, null);
		}

		@Override
		public void onPositive() {
			SheetDialogUtils.INSTANCE.showReviewDialog(MainActivity.this, R.layout.layout_question_positive, MainActivity.this.rateListener, null, null, null);
		}
	};
	public final QuestionListener rateListener = new QuestionListener() {
		@Override
		public void onNegative() {
			// Declining marks the prompt as answered before, which keeps it hidden until the
			// re-arm check in onCreate clears the flag.
			App.Companion.getPrefs().setVoteBefore(true);
		}

		@Override
		public void onPositive() {
			// Opens the store listing, then sets voted so the launch check in onCreate stops
			// offering the prompt.
			PrefsStore.openStore(App.Companion.getPrefs(), MainActivity.this, null, 2);
			App.Companion.getPrefs().setVoted(true);
		}
	};
	public final QuestionListener voteListener = new QuestionListener() {
		@Override
		public void onNegative() {
			App.Companion.getPrefs().setVoteBefore(true);
		}

		@Override
		public void onPositive() {
			// Opens a mail app to send feedback to the developer
			Context context = MainActivity.this;
			// Builds an ACTION_SEND chooser addressed to the developer address from resources,
			// with the app name and version as subject; voted is set right after the chooser
			// starts, whether or not mail is actually sent.
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("text/email");
			intent.putExtra("android.intent.extra.EMAIL", new String[]{context.getString(R.string.developer_email)});
			intent.putExtra("android.intent.extra.SUBJECT", new StringBuilder().append("Best phrases app").append(" 3.1").toString());
			context.startActivity(Intent.createChooser(intent, "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0432\u0430\u0448\u0435 \u043f\u043e\u0447\u0442\u043e\u0432\u043e\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435:"));
			App.Companion.getPrefs().setVoted(true);
		}
	};
	/**
	 * Lazily created map from view id to found view, used only by findViewCached.
	 */
	public HashMap viewCache;
	/**
	 * Kotlin property references for activityViewModel and errorNetworkDialog, in that order;
	 * ResultObserver reads index 1.
	 */
	public static final KProperty[] properties;

	static {
		PropertyReference1Impl viewModelProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "activityViewModel", "getActivityViewModel()Lru/dorvevik/filmsbestphrases/ViewModelActivity;");
		Reflection.property1(viewModelProperty);
		PropertyReference1Impl dialogProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "errorNetworkDialog", "getErrorNetworkDialog()Landroid/app/Dialog;");
		Reflection.property1(dialogProperty);
		properties = new KProperty[]{viewModelProperty, dialogProperty};
	}

	@Override
	@SuppressLint("SourceLockedOrientationActivity")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Phones are locked to portrait (value 1 is SCREEN_ORIENTATION_PORTRAIT); tablets keep
		// free rotation.
		if (!UiUtils.isTablet(this)) {
			this.setRequestedOrientation(1);
		}

		this.setContentView(R.layout.activity_main);
		// The flag makes channel creation and topic subscription run only on the first launch that
		// gets here; it is set even below API 26, where no channel is created.
		if (!App.Companion.getPrefs().prefs.getBoolean("is_channel_created", false)) {
			if (Build.VERSION.SDK_INT >= 26) {
				// Importance 3 is IMPORTANCE_DEFAULT; lights are on and vibration off for this
				// channel.
				NotificationChannel channel = new NotificationChannel("default_channel", "Film best phrases", 3);
				channel.enableLights(true);
				channel.setLightColor(-16776961);
				channel.enableVibration(false);
				NotificationManager manager = ContextCompat.getSystemService(this, NotificationManager.class);
				if (manager != null) {
					manager.createNotificationChannel(channel);
				}
			}

			App.Companion.getPrefs().prefs.edit().putBoolean("is_channel_created", true).apply();
			// Subscribes to the "phrase_product" messaging topic
			FirebaseMessaging messagingClient = FirebaseMessaging.getInstance();
			// Validates the topic name against the allowed format before subscribing; with this
			// constant name the check passes.
			if (!Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}").matcher("phrase_product").matches()) {
				throw new IllegalArgumentException("Invalid topic name: " + "phrase_product" + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}.");
			}
			messagingClient.subscribeToTopic("phrase_product");
		}

		// A click statistic is sent only when the launch intent carries the onNotificationClick
		// extra and the stats sender is enabled.
		if (this.getIntent().getBooleanExtra("onNotificationClick", false) && App.statsTracker.enabled) {
			App.statsTracker.sendStat(MapsKt.mapOf(new Pair[]{new Pair("stat_type", "clickNotification")}));
		}

		MainViewModel viewModel = (MainViewModel) this.activityViewModel.getValue();
		// With id 0, ResultObserver cancels the network error dialog on true and shows it on
		// false.
		viewModel.authState.observe(this, new ResultObserver(0, this));
		// A null ad request hides the banner; a non-null one loads an ad into it.
		viewModel.userInfo.observe(this, new Observer() {
			@Override
			public void onChanged(Object value) {
				AdRequest adRequest = (AdRequest) value;
				updateAdView(MainActivity.this, adRequest);
			}
		});
		// With id 1, ResultObserver shows the non-dismissable new-version dialog when the value is
		// true.
		viewModel.permissionGranted.observe(this, new ResultObserver(1, this));
		MainActivity.ConnectivityReceiver receiver = new MainActivity.ConnectivityReceiver();
		// Every connectivity broadcast triggers a server check through ConnectivityReceiver.
		this.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		// Re-arms the rating prompt when the user declined before and the launch counter is
		// exactly 10. For example, a decline on launch 4 sets the flag; on launch 10 both flags
		// are cleared and the check below shows the prompt again, since 10 >= 2.
		if (App.Companion.getPrefs().prefs.getBoolean("is_vote_before", false)
				&& App.Companion.getPrefs().getEnterCount() == 10) {
			App.Companion.getPrefs().setVoted(false);
			App.Companion.getPrefs().setVoteBefore(false);
		}

		// The prompt needs at least two launches and neither flag set; both flags are read from
		// the raw preference keys.
		if (App.Companion.getPrefs().getEnterCount() >= 2
				&& !App.Companion.getPrefs().prefs.getBoolean("is_vote_before", false)
				&& !App.Companion.getPrefs().prefs.getBoolean("is_voted", false)) {
			SheetDialogUtils.INSTANCE.showReviewDialog(this, R.layout.layout_question_rate_us, this.feedbackListener, null, null, null);
		}

	}

	/**
	 * Looks the view up once and caches it by id; a null lookup result is also stored, but get
	 * then returns null again, so the next call searches once more.
	 */
	public View findViewCached(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	/**
	 * Visibility 8 is View.GONE, so a null request removes the banner from the layout instead of
	 * leaving empty space.
	 */
	public static final void updateAdView(MainActivity activity, AdRequest adRequest) {
		if (adRequest == null) {
			AdView adView = (AdView) activity.findViewCached(R.id.adView);
			adView.setVisibility(8);
		} else {
			((AdView) activity.findViewCached(R.id.adView)).loadAd(adRequest);
		}
	}

	public final class ConnectivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks the server again whenever connectivity changes
			MainViewModel viewModel = (MainViewModel) MainActivity.this.activityViewModel.getValue();
			AuthCallback callback = new AuthCallback(viewModel);
			// Success and error responses are both routed to AuthCallback, which is built around
			// the shared view model.
			Request request = new PostRequest(Request.Method.GET, StringConcat.build(new StringBuilder(), "checkServer.php"), new ServerSuccessListener(callback), new ServerErrorListener(callback));
			// 1500 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry waits the
			// same 1500 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(1500, 1, 1.0F));
			App.Companion.getRequestQueue().add(request);
		}
	}

	/**
	 * Builds the network error dialog from alert_label_editor; it cannot be closed by back or
	 * outside taps, so only ResultObserver can dismiss it.
	 */
	private final class DialogSupplier extends Lambda<Dialog> implements Function0<Dialog> {
		@Override
		public final Dialog invoke() {
			Activity activity = MainActivity.this;
			AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
			builder.setCancelable(false);
			builder.setView(activity.getLayoutInflater().inflate(R.layout.alert_label_editor, null));
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}

		DialogSupplier() {
			super(0);
		}
	}

	private final class ViewModelSupplier extends Lambda<MainViewModel> implements Function0<MainViewModel> {
		@Override
		public final MainViewModel invoke() {
			// A ViewModelProvider scoped to this activity returns the same MainViewModel across
			// configuration changes.
			return (MainViewModel) (new ViewModelProvider(MainActivity.this)).get(MainViewModel.class);
		}

		ViewModelSupplier() {
			super(0);
		}
	}
}
