/*
 * Holds the list of notifications that ApiService.getNotifications returns as its response body.
 */
package com.peldano.model.notifications;

import java.util.List;

public class Notifications {

    public List<Notification> notifications;

}
