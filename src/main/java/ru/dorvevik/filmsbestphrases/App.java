/*
 * Holds process-wide singletons that the rest of the app reaches through static fields or the
 * Companion: a JSON codec, a stats sender, the preferences store and a Volley request queue.
 * onCreate fills instance, prefs and requestQueue, so their getters return null until the
 * Application has been created. It also bumps the stored launch counter once per process start.
 */
package ru.dorvevik.filmsbestphrases;

import android.app.Application;
import android.content.Context;

import app.prefs.PrefsStore;
import app.net.StatsSender;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonConfiguration;
import kotlinx.serialization.modules.EmptyModule;

public final class App extends Application {

	public static final Companion Companion = new Companion(null);
	public static final Json json = new Json(JsonConfiguration.getStable(), EmptyModule.INSTANCE);
	public static final StatsSender statsTracker = new StatsSender();
	public static App instance;
	public static PrefsStore prefs;
	public static RequestQueue requestQueue;

	public static final PrefsStore getPrefs() {
		return prefs;
	}

	public static final RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public static final Context getAppContext() {
		return Companion.getAppContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		App.prefs = new PrefsStore();
		PrefsStore store = App.prefs;
		// Counts process starts; MainActivity compares this counter to decide when to show or
		// re-arm the rating prompt.
		store.setEnterCount(store.getEnterCount() + 1);
		Context context = this.getApplicationContext();
		RequestQueue queue = Volley.newRequestQueue(context);
		requestQueue = queue;
	}

	public static final class Companion {

		public final Context getAppContext() {
			// Requires onCreate to have run first, since instance is only assigned there.
			Application application = App.instance;
			Context context = application.getApplicationContext();
			return context;
		}

		public final PrefsStore getPrefs() {
			PrefsStore store = App.getPrefs();
			return store;
		}

		public final RequestQueue getRequestQueue() {
			RequestQueue queue = App.getRequestQueue();
			return queue;
		}

		public Companion(DefaultConstructorMarker marker) {
		}
	}
}
