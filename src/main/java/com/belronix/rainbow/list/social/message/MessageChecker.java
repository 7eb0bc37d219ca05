/*
 * Keeps a repeating alarm that checks for new messages while the user is logged in, and shows a
 * notification when new ones arrive. The cycle runs as: the alarm broadcasts to MessageReceiver,
 * which starts MessageCheckingService, which builds a MessageChecker and calls check(). The check
 * syncs through MessageManager and posts a notification only if messages were added and the
 * notification flag is NOTIFICATION_YES. That flag is carried as the int extra SHOW_NOTIFICATION
 * through the alarm intent, the receiver and the service. establishCycleIfLoggedIn asks
 * LoginManager for the login state and starts or cancels the alarm based on the answer.
 */
package com.belronix.rainbow.list.social.message;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.social.CommTask;
import com.belronix.rainbow.list.social.LoginManager;
import com.belronix.rainbow.list.social.MessageManager;
import com.belronix.rainbow.list.social.SocialCenterActivity;

import org.json.JSONObject;

public class MessageChecker {

	public static final String TAG = MessageChecker.class.getSimpleName();
	public static final boolean DEBUG = false;
	public static final String EXTRA_MESSENGER = "EXTRA_MESSENGER";
	public static final String SHOW_NOTIFICATION = "SHOW_NOTIFICATION";

	public static final int NOTIFICATION_YES = 1;
	public static final int NOTIFICATION_NO = 0;

	public static final int NOTIFICATION_ID = 1299;
	/**
	 * Ten seconds, in milliseconds; startCheck uses this as the alarm period.
	 */
	public static final long CHECKING_INTERVAL = 10 * 1000;
	/**
	 * Thirty seconds, in milliseconds; modifyCheck takes any period, so callers can pass this one
	 * directly.
	 */
	public static final long CHECKING_INTERVAL_NO_NETWORK = 30 * 1000;

	Context context;
	NotificationManager notificationMgr;
	NotificationCompat.Builder builder;

	ResolverInterface resolverIf;
	/**
	 * This default is always replaced by the value passed to the constructor.
	 */
	int showNotification = NOTIFICATION_NO;
	boolean showProgressBar = false;

	public MessageChecker(Context c, int show) {
		context = c;
		showNotification = show;
		notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(context);
		resolverIf = ResolverInterface.getInstance();
	}

	public void check() {
		// The sync reports its result through this listener, so the count and the notification
		// decision happen only when the CommTask finishes.
		CommTask.OnPostExecuteListener listener = new CommTask.OnPostExecuteListener() {
			@Override
			public void respondOnPostExecute(JSONObject jsonResponse) {
				int numMessages = 0;
				try {
					// If addMsg throws, numMessages stays 0 and no notification is shown.
					numMessages = MessageManager.addMsg(context, jsonResponse);
				} catch (Exception e) {
				} finally {
					if (numMessages > 0 && showNotification == NOTIFICATION_YES) {
						initNotification();
					}
				}
			}
		};
		MessageManager msgMgr = new MessageManager(context, listener);
		msgMgr.sync();
	}

	/**
	 * A fixed NOTIFICATION_ID means each new post replaces the earlier notification instead of
	 * adding another one.
	 */
	public void initNotification() {
		ChakLog.d(TAG, "initNotification()");

		Intent notificationIntent = new Intent(context, SocialCenterActivity.class);
		notificationIntent.putExtra("LAUNCHER", TAG);
		// With request code 0 and no flags, a matching PendingIntent that already exists is reused
		// as it is.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		builder.setContentTitle("New message(s)").setSmallIcon(R.drawable.new_message).setContentIntent(contentIntent).setContentText("Rainbow Shopping List").setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setOngoing(false);
		notificationMgr.notify(NOTIFICATION_ID, builder.getNotification());
	}

	public static void establishCycleIfLoggedIn(final Context context, final int notification) {
		ChakLog.d(TAG, "establishMessageChecking()");
		CommTask.OnPostExecuteListener listener = new CommTask.OnPostExecuteListener() {
			@Override
			public void respondOnPostExecute(JSONObject jsonResponse) {
				if (LoginManager.isLoggedIn(jsonResponse)) {
					startCheck(context, notification);
				} else {
					stopCheck(context);
				}
			}
		};
		LoginManager.isLoggedIn(context, listener);
	}

	/**
	 * Same as the overload above, except that the login query gets a timeout in milliseconds.
	 */
	public static void establishCycleIfLoggedIn(final Context context, final int notification, final int timeoutInMillis) {
		ChakLog.d(TAG, "establishMessageChecking()");
		CommTask.OnPostExecuteListener listener = new CommTask.OnPostExecuteListener() {
			@Override
			public void respondOnPostExecute(JSONObject jsonResponse) {
				// A logged-in answer starts or refreshes the alarm; any other answer cancels it.
				if (LoginManager.isLoggedIn(jsonResponse)) {
					startCheck(context, notification);
				} else {
					stopCheck(context);
				}
			}
		};
		LoginManager.isLoggedIn(context, listener, timeoutInMillis);
	}
	
	public static void startCheck(Context context, int showNotification) {
		modifyCheck(context, showNotification, CHECKING_INTERVAL);
	}

	/**
	 * Requests with the same receiver component and MessageReceiver.intentId get the same
	 * PendingIntent, and FLAG_UPDATE_CURRENT puts the new extra into it. Setting an alarm on that
	 * same PendingIntent replaces any earlier alarm, so a repeat call changes the period instead
	 * of adding a second alarm.
	 */
	public static void modifyCheck(Context context, int showNotification, long interval) {
		Intent intent = new Intent(context, MessageReceiver.class);
		intent.putExtra(SHOW_NOTIFICATION, showNotification);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, MessageReceiver.intentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The first trigger is the current time, so a check fires at once. The period is inexact,
		// so the system may shift or batch it, and RTC_WAKEUP wakes the device.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pendingIntent);
	}

	public static void stopCheck(Context context) {
		Intent intent = new Intent(context, MessageReceiver.class);
		// PendingIntent matching ignores extras, so this intent, which has no SHOW_NOTIFICATION
		// extra, still finds the PendingIntent that modifyCheck scheduled.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, MessageReceiver.intentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}
}
