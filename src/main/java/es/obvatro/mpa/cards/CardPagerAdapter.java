package es.obvatro.mpa.cards;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import es.obvatro.mpa.R;
import es.obvatro.mpa.models.UICard;

/**
 * Pages of the card chooser: one card per page, its image, alias and PAN.
 */
public class CardPagerAdapter extends PagerAdapter {
    private List<UICard> cards = new ArrayList<>();

    public void setCards(List<UICard> cards) {
        this.cards = cards == null ? new ArrayList<UICard>() : cards;
    }

    public UICard getCard(int position) {
        return cards.get(position);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        UICard card = cards.get(position);
        LinearLayout page = new LinearLayout(container.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);

        ImageView image = new ImageView(container.getContext());
        image.setAdjustViewBounds(true);
        String url = card.getImage() != null ? card.getImage() : card.getBrandIcon();
        if (url != null && !url.isEmpty())
            Picasso.with(container.getContext()).load(url).placeholder(R.drawable.ceca_hce_card_loading)
                    .error(R.drawable.ceca_hce_card_error).into(image);
        else
            image.setImageResource(R.drawable.ceca_hce_card_loading);
        page.addView(image);

        TextView alias = new TextView(container.getContext());
        alias.setText(card.getAlias());
        page.addView(alias);

        TextView pan = new TextView(container.getContext());
        pan.setText(card.getPan());
        page.addView(pan);

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
