// Stand-in for RongIM's PushNotificationMessage: a push notification of the chat cloud (none arrive here).
package io.rong.notification;

public class PushNotificationMessage {
}
