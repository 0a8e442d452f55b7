/*
 * Posted when a page starts loading. It turns the back button on in the OPT_5 section and shows
 * the loading indicator while a bar code value waits to be injected.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

class PageFinishedCheck implements Runnable {

    final OtherServicesWebClient client;

    PageFinishedCheck(final OtherServicesWebClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (!this.client.fragment.showingBack && this.client.isMainOpt5) {
            this.client.setShowBack(true);
        }

        if (this.client.fragment.argName != null && "barCodeResult".endsWith(this.client.fragment.argName)) {
            this.client.fragment.activity.showLoading();
        }
    }

}
