/*
 * Shows an auto-sliding banner pager with a page indicator above a three-column grid of services.
 * onCreateView inflates the layout, finds the three views and sizes the pager. initViews gets the
 * ServicesViewModel, observes its banners to fill the pager and indicator, and sets the services
 * adapter once. Tapping an indicator dot moves the pager to that page.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.PageIndicatorView;
import com.rd.draw.controller.DrawController;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.ViewModels;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.adapters.AnonymousServicesAdapter;
import es.dalbevik.unicajamovil.core.views.adapters.AutoSlideViewPager;
import es.dalbevik.unicajamovil.core.views.adapters.BannerPagerAdapter;
import es.dalbevik.unicajamovil.core.directaccess.ResourceMenuItem;
import es.dalbevik.unicajamovil.core.services.model.Banner;
import es.dalbevik.unicajamovil.core.viewmodel.ServicesViewModel;

import java.util.List;

public class ServicesFragment extends BaseFragment {

    /**
     * Width-to-height ratio of a banner: the height is the usable width divided by 2.36.
     */
    static public final Double BANNER_RATIO = 2.36;
    private AutoSlideViewPager bannersPager = null;
    private RecyclerView servicesList = null;
    private PageIndicatorView pageIndicator = null;

    /**
     * Created with the fragment, but attached to the indicator only after banners arrive.
     */
    private DrawController.ClickListener indicatorClickListener = new DrawController.ClickListener() {

        @Override
        public void onIndicatorClicked(int position) {
            // Clicks are ignored while the pager is still null.
            if (ServicesFragment.this.bannersPager != null) {

                ServicesFragment.this.bannersPager.setCurrentItem(position);
            }
        }
    };


    @Override
    public void initViews() {
        request = ViewModels.getFragmentViewModel(this, ServicesViewModel.class);
        // The instanceof check skips all setup when the returned view model is of another type or
        // null.
        if(request instanceof ServicesViewModel) {
            ((ServicesViewModel)request).getBanners().observe(ServicesFragment.this, new Observer<List<Banner>>() {
                @Override
                public void onChanged(List<Banner> banners) {
                    // A null or empty list leaves the pager and indicator as they were. Each
                    // non-empty emission builds a new adapter, restarts auto slide and resets the
                    // indicator to the first dot. This relies on bannersPager and pageIndicator
                    // having been set by onCreateView.
                    if (banners != null && banners.size() > 0) {
                        BannerPagerAdapter bannersAdapter = new BannerPagerAdapter(ServicesFragment.this.getActivity(), banners);
                        bannersPager.setAdapter(bannersAdapter);
                        bannersPager.startAutoSlide();
                        pageIndicator.setCount(banners.size());

                        pageIndicator.setSelection(0);
                        pageIndicator.setClickListener(ServicesFragment.this.indicatorClickListener);
                    }
                }
            });
            List<ResourceMenuItem> services = ((ServicesViewModel)request).getServices();
            // Services are read once, not observed. The adapter is set only when the list and the
            // grid exist and the host is an AnonymousActivity, the type the adapter's constructor
            // takes.
            if(services!=null && servicesList!=null && getActivity() instanceof AnonymousActivity) {
                AnonymousServicesAdapter servicesAdapter = new AnonymousServicesAdapter((AnonymousActivity)getActivity(),services);
                servicesList.setAdapter(servicesAdapter);
            }
        }
    }

    @Override
    public void loadContent() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View cont = inflater.inflate(R.layout.fragment_services, container, false);
        FragmentActivity parentActivity = getActivity();
        // Without a host activity, the lookups and sizing are skipped and the view fields stay
        // null.
        if(cont!=null && parentActivity!=null) {
            servicesList = cont.findViewById(R.id.recyclerViewServices);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(parentActivity,3);
            servicesList.setLayoutManager(mLayoutManager);
            bannersPager = cont.findViewById(R.id.bannersViewPager);
            ViewGroup.LayoutParams bannersLayoutParams = bannersPager.getLayoutParams();
            Point screenSize = new Point();

            getActivity().getWindowManager()
                    .getDefaultDisplay().getSize(screenSize);

            // The margin dimension in pixels is converted to dp here, then doubled and converted
            // back to pixels in the height formula below.
            int standardLateralMargin = StatusBarUtils.pxToDp(getResources(),(int)getResources().getDimension(R.dimen.services_lateral_banners));

            // Banner height keeps the fixed ratio over the screen width minus both lateral margins
            bannersLayoutParams.height =  Double.valueOf(((screenSize.x - StatusBarUtils.dpToPx(getResources(),standardLateralMargin*2))/BANNER_RATIO)).intValue();
            // Example: a 1080 px wide screen with 40 px margins gives (1080 − 80) / 2.36 ≈ 423.7,
            // which intValue truncates to 423 px.
            bannersPager.setLayoutParams(bannersLayoutParams);

            pageIndicator = cont.findViewById(R.id.pageIndicatorView);
        }
        return cont;
    }
}
