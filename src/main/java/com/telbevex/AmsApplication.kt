package com.telbevex

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.util.Log
import at.gv.brz.mpns.app.plugin.android.BRZPushNotificationService
import broadcast.LocalBroadcasts
import app.network.NetworkService
import disposables.Subscription
import app.navigation.ErrorHandler
import functions.DisposableHelpers
import logging.AppLogger
import push.notification.PreferenceChangeListener
import push.notification.SharedPrefHelper
import app.preferences.SettingsStore
import app.preferences.SharedPreferencesSettings
import ui.FragmentDetailConsumer
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

/**
 * onCreate publishes instance, then sets up cookies, logging and push, and observes job alarms
 * after consent.
 */
class AmsApplication : Application() {

    companion object {
        @JvmField
        var instance: AmsApplication? = null
    }

    @JvmField
    var subscription: Subscription? = null

    /**
     * The shared NetworkService is created once under a class lock, so concurrent callers get the
     * same instance.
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
            // Only the first call's preferences reach the shared instance; later calls return it
            // unchanged.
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

        // Process-wide cookie store for java.net connections that accepts every cookie.
        CookieHandler.setDefault(CookieManager(null, CookiePolicy.ACCEPT_ALL))

        // register the log tree
        val logTree = AmsLogTree()
        if (logTree === AppLogger.rootTree) {
            throw IllegalArgumentException("Cannot plant Timber into itself.")
        }
        // The array copy is refreshed while the trees lock is held, keeping it in step with the
        // list.
        synchronized(AppLogger.trees) {
            AppLogger.trees.add(logTree)
            AppLogger.treeArray = AppLogger.trees.toTypedArray()
        }
        AppLogger.log("Logging configuration - forced: %s, forcedDebug: %s", true, false)

        // set up the push notification service
        val context = applicationContext
        Log.d("PNS_NotificationServ", "Going to init PushNotificationService")
        // Order matters: l and a must be set before the writes below read l.a.
        val service = BRZPushNotificationService()
        BRZPushNotificationService.l = service
        service.a = context
        // Configuration strings are written before any receiver is registered.
        SharedPrefHelper.putString("project-key", "YOUR_PROJECT_KEY", BRZPushNotificationService.l.a)
        SharedPrefHelper.putString("apikey", "YOUR_API_KEY", BRZPushNotificationService.l.a)
        SharedPrefHelper.putString("server-url", "https://push-server.example/mobile-push/", BRZPushNotificationService.l.a)
        LocalBroadcasts.getInstance(context)
                .registerReceiver(BRZPushNotificationService.l.i,
                        IntentFilter("at.gv.oegvat.mpns.app.plugin.android.PUSH_MESSAGE_RECEIVED"))
        LocalBroadcasts.getInstance(context)
                .registerReceiver(BRZPushNotificationService.l.j,
                        IntentFilter("at.gv.oegvat.mpns.app.plugin.android.NEW_TOKEN"))
        LocalBroadcasts.getInstance(context)
                .registerReceiver(BRZPushNotificationService.l.k,
                        IntentFilter("at.gv.oegvat.mpns.app.plugin.android.WORKER_ERROR"))
        // The listener is stored as h before the log line below reads its hash code.
        context.getSharedPreferences("brz-pns-plugin", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(
                        PreferenceChangeListener(context).also { BRZPushNotificationService.l.h = it })
        Log.d("PNS_NotificationServ",
                String.format("SPCL registered: %s", BRZPushNotificationService.l.h.hashCode()))
        val pns = BRZPushNotificationService.l
        pns.b = false
        pns.c = false
        BRZPushNotificationService.g(false)

        // observe job alarms once data consent is given
        if (preferences.isDataConsentGiven) {
            subscription = databaseHelper.daltetraDao.observeAll
                    .subscribe(FragmentDetailConsumer(this), ErrorHandler.configLoadError, DisposableHelpers.emptyAction)
        }
    }

    class AmsLogTree : AppLogger.Tree() {

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Verbose and debug messages are dropped; all other priorities go to Logcat under one
            // fixed tag.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return
            }

            Log.println(priority, "JOB_APP", message)
        }
    }
}
