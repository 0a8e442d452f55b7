/*
 * Carries a service error onto the UI thread; when run, it shows the error through the activity
 * that the given web fragment holds at that moment.
 */
package es.dalbevik.unicajamovil.common.views.fragments;

import es.dalbevik.unicajamovil.common.ServiceError;

class CallbackRunnable implements Runnable {

    final DefaultWebFragment instance;
    final ServiceError result;

    CallbackRunnable(DefaultWebFragment instance, ServiceError result) {
        this.instance = instance;
        this.result = result;
    }

    @Override
    public void run() {
        instance.activity.showError(result);
    }
}
