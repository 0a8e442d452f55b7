/*
 * Runnable that, when run, asks the fragment's view model to load contact details for the list
 * rows visible at that moment, in normal rather than selected-only mode.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.phonecontacts;

import androidx.recyclerview.widget.LinearLayoutManager;

class DelayedSearchRunnable implements Runnable {

    final SearchTextWatcher watcher;

    DelayedSearchRunnable(SearchTextWatcher watcher) {
        this.watcher = watcher;
    }
    @Override
    public void run() {
        // Both casts rely on initViews having installed a LinearLayoutManager; on an empty list
        // both positions come back as -1, which loadVisibleContacts treats as nothing to load.
        watcher.fragment.viewModel.loadContacts(watcher.action, false, ((LinearLayoutManager) watcher.fragment.rvContactsAgenda.getLayoutManager()).findFirstVisibleItemPosition(), ((LinearLayoutManager) watcher.fragment.rvContactsAgenda.getLayoutManager()).findLastVisibleItemPosition());
    }
}
