package com.sylatix.mcbp.remotemanagement;

/**
 * Shows the notifications of the remote-management events to the user
 */
public interface Notifier {
    void showNotification(String title, String content);
}
