/*
 * Turns each incoming push message into a system notification. It reads the title, message and
 * channel id from the data payload, records a stat when tracking is on, and enqueues a one-time
 * background job. It then posts a notification that opens MainActivity when tapped. New push
 * tokens are saved in the app's shared preferences under "push_token".
 */
package ru.dorvevik.filmsbestphrases.message

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.util.UiUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ru.dorvevik.filmsbestphrases.App
import ru.dorvevik.filmsbestphrases.MainActivity
import ru.dorvevik.filmsbestphrases.R

class PhraseFirebaseMessageService: FirebaseMessagingService() {
    val className: String = javaClass.name

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A missing key is not rejected. Calling toString() on null gives the text "null", which
        // is then shown as the title or text, or used as the channel id.
        val title = remoteMessage.data["title"].toString()
        val message = remoteMessage.data["message"].toString()
        val channel = remoteMessage.data["channel_id"].toString()

        val statsSender = App.statsTracker
        if (statsSender.enabled) {
            statsSender.sendStat(mapOf("stat_type" to "receivedNotification"))
        }

        // Each message also runs the background job.
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(MyWorker::class.java))

        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("onNotificationClick", true)
        }
        // With request code 0 and FLAG_ONE_SHOT, this intent can launch the activity only once.
        // The intent carries onNotificationClick = true.
        val pendingIntent = PendingIntent.getActivity(this,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT)

        // Set up notification
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notify = NotificationCompat.Builder(this, channel)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setColor(UiUtils.getColor(if (UiUtils.isNightMode()) R.color.red else R.color.colorPrimary)) // icon color depends on night mode
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // API level 26 +
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only a channel the manager already holds is passed back to
            // createNotificationChannel. If no channel exists under this id, none is created here.
            val notificationChannel = notificationManager.getNotificationChannel(channel)
            notificationChannel?.let { notificationManager.createNotificationChannel(it) }
        }
        // Every notification uses id 0, so a new push replaces the one already shown instead of
        // stacking.
        notificationManager.notify(NOTIFICATION_ID, notify.build())
    }

    override fun onNewToken(token: String) {
        Log.d(className, "sendRegistrationTokenToServer()")
        // The token is only saved locally, and apply() writes it asynchronously. Nothing in this
        // method sends it anywhere.
        App.prefs.prefs.edit().putString("push_token", token).apply()
    }

    companion object {
        const val NOTIFICATION_ID = 0
    }

}
