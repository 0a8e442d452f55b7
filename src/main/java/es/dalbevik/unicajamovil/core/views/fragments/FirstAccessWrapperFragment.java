/*
 * Shows the first-access slides in a ViewPager with a page indicator kept in step. initViews reads
 * the slide list from the activity-scoped FirstAccessViewModel and builds the pager adapter. The
 * skip button and the next button on the last page both call finishRouting on FirstAccessActivity.
 * loadContent observes the view model's messages using the base class observer.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.ViewModels;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.core.views.activities.FirstAccessActivity;
import es.dalbevik.unicajamovil.core.views.adapters.SlidesPagerAdapter;
import es.dalbevik.unicajamovil.core.directaccess.SessionState;
import es.dalbevik.unicajamovil.core.viewmodel.FirstAccessViewModel;

import java.util.List;

public class FirstAccessWrapperFragment extends BaseFragment {

    private ViewPager viewPager;
    private PageIndicatorView pageIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(es.unicajabanco.app.R.layout.fragment_first_access_wrapper, container, false);

        viewPager = (ViewPager) view.findViewById(es.unicajabanco.app.R.id.fawfViewPager);
        pageIndicator = (PageIndicatorView) view.findViewById(es.unicajabanco.app.R.id.pageIndicatorView);

        // Swiping also moves the indicator, so it always marks the page shown.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndicator.setSelected(position);
            }
        });

        // Each button gets its listener only when its view exists in the layout.
        Button skipButton = (AppCompatButton) view.findViewById(es.unicajabanco.app.R.id.fawfSaltar);
        if (skipButton != null) {
            skipButton.setOnClickListener(skipListener);
        }

        ImageButton nextButton = (AppCompatImageButton) view.findViewById(es.unicajabanco.app.R.id.fawfAvanzar);
        if (nextButton != null) {
            nextButton.setOnClickListener(nextListener);
        }

        return view;
    }

    @Override
    public void initViews() {
        this.request = ViewModels.getActivityViewModel(getActivity(), FirstAccessViewModel.class);
        if (this.request instanceof FirstAccessViewModel) {
            FirstAccessViewModel model = (FirstAccessViewModel) this.request;
            List<SessionState> items = model.getFirstAccessItems();
            if (items != null) {
                // Slides are child fragments, so the adapter uses the child fragment manager.
                SlidesPagerAdapter adapter = new SlidesPagerAdapter(getChildFragmentManager(), items);
                this.viewPager.setAdapter(adapter);
                // The indicator is shown and sized only for a non-empty list; with no items it
                // keeps the visibility set in the layout.
                if (!items.isEmpty()) {
                    pageIndicator.setVisibility(View.VISIBLE);
                    pageIndicator.setCount(items.size());
                    pageIndicator.setSelected(0);
                }
            }
        }
    }

    @Override
    public void loadContent() {
        if (this.request != null) {
            // Observes only when initViews has set request.
            this.request.getMessage().observe(this, observeData());

        }
    }


    /**
     * Skip ends the carousel at once, but only when the host is FirstAccessActivity.
     */
    private View.OnClickListener skipListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() instanceof FirstAccessActivity) {
                ((FirstAccessActivity)getActivity()).finishRouting();
            }
        }
    };


    /**
     * The indicator's count and selection decide the action, not the pager, and nothing happens
     * when the indicator is null.
     */
    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pageIndicator != null) {
                int pageCount = pageIndicator.getCount();
                int currentPage = pageIndicator.getSelection();
                // On the last page the carousel ends; example: with a count of 3 and a selection
                // of 2, finishRouting runs. With a selection of 1, the pager and the indicator
                // move to page 2.
                if ((pageCount-1) == currentPage) {
                    if (getActivity() instanceof FirstAccessActivity) {
                        ((FirstAccessActivity)getActivity()).finishRouting();
                    }
                } else {
                    currentPage = currentPage + 1;

                    if (viewPager != null) {
                        // The pager scrolls smoothly to the new page.
                        viewPager.setCurrentItem(currentPage, true);
                    }

                    // The indicator is also set directly, so it already shows the new page before
                    // onPageSelected fires.
                    pageIndicator.setSelected(currentPage);
                }
            }
        }
    };

}
