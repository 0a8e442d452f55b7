/*
 * Shows one slide of the first-access carousel. onCreate reads title, message and imageId from the
 * arguments, onCreateView inflates the data-bound layout, and initViews pushes the three values
 * into the binding.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.TitleIconBinding;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;

public class FirstAccessItemFragment extends BaseFragment {



    private TitleIconBinding binding;
    private String title;
    private String message;
    private int imageId;

    public static FirstAccessItemFragment newInstance(Bundle bundle) {
        FirstAccessItemFragment fragment = new FirstAccessItemFragment();
        // With a null bundle no arguments are set, so title and message stay null and imageId
        // stays 0.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void initViews() {
        // imageId is bound as the badge count, title as the subtitle and message as the title.
        binding.setBadgeCount(imageId);
        binding.setSubtitle(title);
        binding.setTitle(message);
    }

    @Override
    public void loadContent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing strings default to an empty string and a missing imageId to 0.
            title = getArguments().getString("title", "");
            message = getArguments().getString("message", "");
            imageId = getArguments().getInt("imageId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater,R.layout.fragment_first_access_item, container, false);
        return this.binding != null ? this.binding.getRoot() : null;
    }
}
