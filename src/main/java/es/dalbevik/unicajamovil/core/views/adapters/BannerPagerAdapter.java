/*
 * Pages through a list of Banner objects, inflating one image view per page, loading its image
 * with Glide and opening the banner's link when the image is tapped. Each page's root view doubles
 * as the key ViewPager keeps for it: instantiateItem adds and returns it, isViewFromObject matches
 * it, and destroyItem removes it.
 */
package es.dalbevik.unicajamovil.core.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.LinkNavigator;
import es.dalbevik.unicajamovil.core.services.model.Banner;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Banner> banners;

    public BannerPagerAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.banners = banners;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View)
            container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Banner banner = banners.get(position);
        View view = inflater.inflate(R.layout.banner_item, container, false);
        ImageView bannerImage = (ImageView) view.findViewById(R.id.imgBanner);
        // If the layout has no imgBanner, the page is still added but shows no image and takes no
        // taps.
        if (bannerImage != null) {
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Banners with a null or empty link URL do nothing when tapped.
                    if (banner.getLinkUrl() != null && !banner.getLinkUrl().isEmpty()) {
                        LinkNavigator.open(context, banner);
                    }
                }
            });
            com.bumptech.glide.Glide.with(context).load(banner.getImageUrl()).into(bannerImage);
        }
        // PagerAdapter leaves adding the page to the adapter, so the view must be placed in the
        // container here before it is returned.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
