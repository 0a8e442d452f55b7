/*
 * Holds the state every dialog builder shares: the host fragment or activity, the common texts, an
 * icon id, a listener, and the bundle and AlertDialogFragment that subclasses fill in show.
 * setFragment or setActivity must come first, because they create the bundle and the fragment.
 * Base setters return DialogBuilder, so a chain must call subclass setters before them or cast.
 */
package es.dalbevik.unicajamovil.common.views.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;


/**
 * Base builder: collects the dialog texts into an arguments bundle and shows an AlertDialogFragment.
 */
public abstract class DialogBuilder {

    Fragment fragment        = null;
    FragmentActivity activity        = null;
    /**
     * Texts start as empty strings; several subclasses treat length 0 as unset and put in a
     * resource default.
     */
    String title             = "";
    String message           = "";
    String acceptButtonText  = "";
    /**
     * Zero when no image was chosen; subclasses send it unchanged.
     */
    Integer drawableId       = 0;
    DialogActionListener listener = null;

    /**
     * Null until setFragment or setActivity runs; each of those calls replaces the bundle and the
     * fragment, discarding earlier arguments and any listener attached to the old fragment.
     */
    Bundle arguments;
    AlertDialogFragment dialogFragment;

    public DialogBuilder setAcceptButtonText(String acceptButtonText) {
        this.acceptButtonText = acceptButtonText;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setFragment(Fragment fragment) {
        this.fragment = fragment;
        dialogFragment = new AlertDialogFragment();
        arguments = new Bundle();
        return this;
    }

    public DialogBuilder setActivity(FragmentActivity activity) {
        this.activity = activity;
        dialogFragment = new AlertDialogFragment();
        arguments = new Bundle();
        return this;
    }

    public DialogBuilder setListener(DialogActionListener listener) {
        this.listener = listener;
        // The field always keeps the listener, but only a fragment created before this call
        // receives it; a later setFragment or setActivity makes a new fragment without it.
        if (dialogFragment != null) {
            dialogFragment.setListener(this.listener);
        }
        return this;
    }

    /**
     * Prefers the activity's support fragment manager, then the fragment's one.
     */
    protected FragmentManager getFragmentManager() {
        FragmentManager fragmentManager = null;
        if (activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        }
        else if(fragment != null) {
            fragmentManager = fragment.getFragmentManager();
        }
        // Null when neither host was set.
        return fragmentManager;
    }

    public DialogBuilder setDrawableId(Integer drawableId) {

        this.drawableId = drawableId;
        return this;
    }

    /**
     * Subclasses write their type code and texts into arguments, then show the fragment under the
     * given tag.
     */
    public abstract void show(String tag);
}
