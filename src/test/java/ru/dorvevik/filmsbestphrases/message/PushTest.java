/*
 * Drives the push-message service directly under Robolectric and checks three outcomes: a posted
 * notification whose tap opens MainActivity, one background job tagged with MyWorker's class name
 * that runs to success, and a token that is stored and then carried by later POST requests. setUp
 * starts the test backend and launches MainActivity before it creates the service, and tearDown
 * stops the backend, so every test sees a fresh backend and an app that has run once. Statistics
 * the app reports are read back from Host.backend.stats.
 */
package ru.dorvevik.filmsbestphrases.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.net2.EmptyListener;
import app.net2.PostRequest;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dorvevik.filmsbestphrases.App;
import ru.dorvevik.filmsbestphrases.Host;
import ru.dorvevik.filmsbestphrases.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    PhraseFirebaseMessageService service;

    @Before
    public void setUp() throws Exception {
        Host.providers();
        Host.backend();
        // the app has started once, which created the notification channel
        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric.setupService creates the service and runs its onCreate, so onMessageReceived
        // can be called straight away, as the messaging library would call it.
        service = Robolectric.setupService(PhraseFirebaseMessageService.class);
    }

    @After
    public void tearDown() {
        Host.stopBackend();
    }

    /**
     * Every default message names "default_channel", the channel the launched app is expected to
     * have created.
     */
    static RemoteMessage message() {
        return message("default_channel");
    }

    /**
     * The payload travels in the Bundle's data keys "title", "message" and "channel_id", which is
     * where the service is expected to read it.
     */
    static RemoteMessage message(String channel) {
        Bundle data = new Bundle();
        data.putString("title", "Новая фраза");
        data.putString("message", "I'll be back");
        data.putString("channel_id", channel);
        return new RemoteMessage(data);
    }

    @Test
    public void messagePostsANotificationThatOpensTheApp() throws Exception {
        service.onMessageReceived(message());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("Новая фраза", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("I'll be back", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent; its shadow gives back the Intent it wraps, so the
        // target activity and the click flag can be checked.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("onNotificationClick", false));
        // The "receivedNotification" stat reaches the backend only later, so it is waited for
        // rather than checked at once.
        assertTrue(Host.await(() -> Host.backend.stats.stream().anyMatch(s -> "receivedNotification".equals(s.get("stat_type")))));
    }

    @Test
    public void messageForAChannelTheAppDidNotMakeIsTakenWithoutACrash() {
        // No code creates a "news" channel, so the assertion checks that receiving the message did
        // not create one, and the test passes only if the call does not throw.
        service.onMessageReceived(message("news"));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNull(manager.getNotificationChannel("news"));
    }

    @Test
    public void messageRunsTheWorker() throws Exception {
        service.onMessageReceived(message());
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(Host.await(() -> {
            try {
                // Work is looked up by the tag equal to MyWorker's class name; exactly one entry
                // in SUCCEEDED state means the message queued a single job and it ran to the end.
                List<WorkInfo> infos = work.getWorkInfosByTag(MyWorker.class.getName()).get();
                return infos.size() == 1 && infos.get(0).getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                // The future's get throws checked exceptions that the lambda cannot pass on, so
                // they are rethrown as an AssertionError.
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void newTokenIsStoredAndSentWithLaterRequests() throws Exception {
        service.onNewToken("token-1");
        assertEquals("token-1", App.prefs.prefs.getString("push_token", ""));
        // The request is built after the token arrived and must carry that token in its TOKEN
        // header; the URL, empty body and listener serve only to construct it.
        PostRequest request = new PostRequest("http://127.0.0.1/", java.util.Collections.emptyMap(), EmptyListener.instance, null);
        assertEquals("token-1", request.getHeaders().get("TOKEN"));
    }
}
