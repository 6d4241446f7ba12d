/*
 * Empty marker interface that the notification data classes here implement, giving them one common
 * type.
 */
package fr.telnezo.ics.nscclient.notification;

public interface INotificationData {
}
