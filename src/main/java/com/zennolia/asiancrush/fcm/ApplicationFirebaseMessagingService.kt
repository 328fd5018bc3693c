/*
 * Turns each incoming Firebase message into a notification that opens SplashActivity when tapped.
 * onMessageReceived stores a fresh launch Intent in the intent field. For messages without a data
 * payload, it also copies the notification title and body into fields, then calls notifyUser,
 * which reads those fields. A data-only message is therefore shown with the title and message
 * values last stored, which are empty strings at first.
 */
package com.zennolia.asiancrush.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.view.activity.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.HashMap

class ApplicationFirebaseMessagingService : FirebaseMessagingService() {
    var intent: Intent? = null
    private var title: String? = ""
    private var message: String? = ""
    /**
     * The fixed notification id 0 makes each new notification replace the one still shown, and
     * request code 0 reuses a single PendingIntent slot.
     */
    private fun notifyUser(title: String, body: String) {
        // From API 31 a PendingIntent must state its mutability, hence FLAG_MUTABLE; older
        // versions update a matching existing PendingIntent in place.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0 /* Request code */,
                intent,  // Opens the splash screen
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                0 /* Request code */,
                intent,  // Opens the splash screen
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        val channelId = getString(R.string.default_notification_channel_id)
        val CHANNEL_NAME = getString(R.string.app_name)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val receivernotificationBuilder = NotificationCompat.Builder(
            this, channelId
        )
        receivernotificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        receivernotificationBuilder.setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true) // Cancel the notification when it is clicked
            .setSound(soundUri)
            .setContentIntent(pendingIntent)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating the same channelId again on later messages
        // leaves one channel, which matches the id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel =
                NotificationChannel(channelId, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(mChannel)
        }
        notificationManager.notify(0, receivernotificationBuilder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        intent = Intent(applicationContext, SplashActivity::class.java)
        // CLEAR_TOP closes activities above an existing SplashActivity rather than stacking
        // another copy.
        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val dataMap: MutableMap<String, String> = HashMap()
        if (remoteMessage.data.isNotEmpty()) {
            for (key in remoteMessage.data.keys) {
            }
        } else {
            title = remoteMessage.notification!!.title
            message = remoteMessage.notification!!.body
        }
        notifyUser(title.toString(), message.toString())
    }

    override fun onNewToken(token: String) {}
}
