/*
 * Second page of the distributive menu, built like the first page. It shows lottery, settings and
 * help options, each an icon plus a label, and reports a tap on either part to a
 * PageSelectedListener by view id. initViews registers this fragment as the click handler of all
 * six views. onClick forwards only those six ids. The listener comes from setListener, and until
 * it is set taps do nothing.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.PageSelectedListener;

/**
 * Clase MenuDistributiveSecondPageFragment
 * Fragmento para mostrar el menu de bizum
 */
public class MenuDistributiveSecondPageFragment extends BizumBaseViewFragment implements View.OnClickListener {

    ImageView ivIconMenuLottery;
    ImageView ivIconMenuSettings;
    ImageView ivIconMenuHelp;
    TextView tvIconMenuLottery;
    TextView tvIconMenuSettings;
    TextView tvIconMenuHelp;

    /**
     * Receives the tapped option's view id. It is null until setListener runs.
     */
    PageSelectedListener listener;

    /***********************************************************
     *                        Listeners
     ***********************************************************/

    private void setupClickListeners() {
        // All icons are registered first, then all labels. Both parts of an option use this
        // handler.
        ivIconMenuLottery.setOnClickListener(this);
        ivIconMenuSettings.setOnClickListener(this);
        ivIconMenuHelp.setOnClickListener(this);
        tvIconMenuLottery.setOnClickListener(this);
        tvIconMenuSettings.setOnClickListener(this);
        tvIconMenuHelp.setOnClickListener(this);
    }


    /***********************************************************
     *                 Fragment implementation
     ***********************************************************/

    @Override
    protected int getLayoutId() {
        // This layout must provide the six ids looked up by the companion binding class.
        return R.layout.fragment_bizum_menu_distributive_second_page_main;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupClickListeners();
    }

    /**
     * Empty because the page shows fixed options with no data to reload.
     */
    @Override
    protected void refreshData() {

    }

    @Override
    public void onClick(View v) {
        // The null check is made on each tap, so a listener set later still takes effect.
        if(listener != null){
            // An option's icon and label send different ids, for example ivIconMenuHelp and
            // tvIconMenuHelp, and any other id is dropped.
            switch (v.getId()) {
                case R.id.ivIconMenuLottery:
                case R.id.ivIconMenuSettings:
                case R.id.ivIconMenuHelp:
                case R.id.tvIconMenuLottery:
                case R.id.tvIconMenuSettings:
                case R.id.tvIconMenuHelp:
                    listener.onMenuOptionClicked(v.getId());
                    break;
                default:
                    break;
            }
        }
    }

    /***********************************************************
     *                     Own methods
     ***********************************************************/

    public void setListener(PageSelectedListener pageSelectedListener) {
        // Replaces any earlier listener, and null stops forwarding.
        listener = pageSelectedListener;
    }
}
