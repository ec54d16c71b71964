/*
 * Application entry point. At process start it installs a cookie handler that accepts every
 * cookie, plants a log tree and sets up the push notification service. When consent is recorded,
 * it also subscribes to all stored job alarms. The companion `instance` is set early in onCreate,
 * and databaseHelper and preferences lazily create shared singletons under class locks. After its
 * receivers are registered, the push service is left with topics, SDK acceptance and push
 * permission all switched off.
 */
package com.telbevex

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.util.Log
import at.gv.brz.mpns.app.plugin.android.BRZPushNotificationService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.network.NetworkService
import io.reactivex.rxjava3.disposables.Disposable
import app.navigation.ErrorHandler
import io.reactivex.rxjava3.internal.functions.Functions
import timber.log.Timber
import push.notification.PreferenceChangeListener
import push.notification.PushServerSetting
import push.notification.SharedPrefHelper
import app.preferences.SettingsStore
import app.preferences.SharedPreferencesSettings
import ui.FragmentDetailConsumer
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

class AmsApplication : Application() {

    companion object {
        @JvmField
        var instance: AmsApplication? = null
    }

    /**
     * Holds the alarm subscription; it stays null when consent was not given at startup.
     */
    @JvmField
    var subscription: Disposable? = null

    /**
     * Each access takes the NetworkService class lock. The first call creates the shared instance
     * with the application context, and later calls return that same instance.
     */
    val databaseHelper: NetworkService
        get() {
            val context = applicationContext
            // shared instance, created on first use
            synchronized(NetworkService::class.java) {
                if (NetworkService.instance == null) {
                    NetworkService.instance = NetworkService(context)
                }
                return NetworkService.instance!!
            }
        }

    val preferences: SettingsStore
        get() {
            // The file name is the package name plus "_preferences". Only the handle read on the
            // first call is wrapped; later calls return the existing instance.
            val sharedPreferences = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
            // shared instance, created on first use
            synchronized(SharedPreferencesSettings::class.java) {
                if (SharedPreferencesSettings.instance == null) {
                    SharedPreferencesSettings.instance = SharedPreferencesSettings(sharedPreferences)
                }
                return SharedPreferencesSettings.instance!!
            }
        }

    override fun onCreate() {
        super.onCreate()

        instance = this

        // The default in-memory cookie store is used since the store argument is null. ACCEPT_ALL
        // keeps cookies from every domain for connections that use the default CookieHandler.
        CookieHandler.setDefault(CookieManager(null, CookiePolicy.ACCEPT_ALL))

        // register the log tree
        val logTree: Timber.Tree = AmsLogTree()
        if (logTree === Timber.Forest) {
            throw IllegalArgumentException("Cannot plant Timber into itself.")
        }
        Timber.plant(logTree)
        // The forced and forcedDebug values are fixed arguments, so this line always prints true
        // and false.
        Timber.i("Logging configuration - forced: %s, forcedDebug: %s", true, false)

        // set up the push notification service
        val context = applicationContext
        Log.d("PNS_NotificationServ", "Going to init PushNotificationService")
        // Order matters: instance and context must be set before the writes below read them.
        val service = BRZPushNotificationService()
        BRZPushNotificationService.instance = service
        service.context = context
        // The three stored values are written through the context set on the instance just above;
        // the server URL comes from PushServerSetting.
        SharedPrefHelper.storeValue("project-key", "YOUR_PROJECT_KEY", BRZPushNotificationService.instance.context)
        SharedPrefHelper.storeValue("apikey", "YOUR_API_KEY", BRZPushNotificationService.instance.context)
        SharedPrefHelper.storeValue("server-url", PushServerSetting.read(context), BRZPushNotificationService.instance.context)
        // Three receivers of the service are registered as local broadcasts, for push messages,
        // new tokens and worker errors, so delivery stays within this process.
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(BRZPushNotificationService.instance.notificationReceiver,
                        IntentFilter("at.gv.oegvat.mpns.app.plugin.android.PUSH_MESSAGE_RECEIVED"))
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(BRZPushNotificationService.instance.participantUpdateReceiver,
                        IntentFilter("at.gv.oegvat.mpns.app.plugin.android.NEW_TOKEN"))
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(BRZPushNotificationService.instance.errorReceiver,
                        IntentFilter("at.gv.oegvat.mpns.app.plugin.android.WORKER_ERROR"))
        // The listener is stored before the log line below reads its hash code.
        context.getSharedPreferences("brz-pns-plugin", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(
                        PreferenceChangeListener(context).also { BRZPushNotificationService.instance.preferenceChangeListener = it })
        Log.d("PNS_NotificationServ",
                String.format("SPCL registered: %s", BRZPushNotificationService.instance.preferenceChangeListener.hashCode()))
        // After setup, push stays disabled: topics and SDK acceptance are off and pushes are not
        // allowed.
        val pns = BRZPushNotificationService.instance
        pns.topicsEnabled = false
        pns.sdkAccepted = false
        BRZPushNotificationService.setPnsAllowed(false)

        // observe job alarms once data consent is given
        if (preferences.isDataConsentGiven) {
            // Each emission goes to FragmentDetailConsumer, errors go to
            // ErrorHandler.configLoadError, and completion does nothing.
            subscription = databaseHelper.daltetraDao.observeAll
                    .subscribe(FragmentDetailConsumer(this), ErrorHandler.configLoadError, Functions.EMPTY_ACTION)
        }
    }

    class AmsLogTree : Timber.Tree() {

        /**
         * VERBOSE and DEBUG are dropped. INFO and higher go to logcat under one fixed tag, and the
         * given tag and throwable are ignored; for example, the Timber.i call in onCreate prints,
         * while a Timber.d call would not.
         */
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return
            }

            Log.println(priority, "JOB_APP", message)
        }
    }
}
