/*
 * First page of the distributive menu. It shows three options, each an icon plus a text label, and
 * forwards a tap on either part to a PageSelectedListener. initViews makes this fragment the click
 * handler of all six views. onClick passes the tapped view's id on unchanged. The listener is set
 * through setListener, and taps are ignored while it is null.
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
 * Clase MenuDistributiveFirstPageFragment
 * Fragmento para mostrar el menu de bizum
 */
public class MenuDistributiveFirstPageFragment extends BizumBaseViewFragment implements View.OnClickListener {

    ImageView ivIconMenuPay;
    ImageView ivIconMenuRequest;
    ImageView ivIconMenuOng;
    TextView tvIconMenuPay;
    TextView tvIconMenuRequest;
    TextView tvIconMenuOng;

    /**
     * Receives the tapped option's view id. It stays null until setListener is called.
     */
    PageSelectedListener listener;

    /***********************************************************
     *                        Listeners
     ***********************************************************/

    private void setupClickListeners() {
        // Icon and label of each option share this handler, so a tap on either part of an option
        // responds.
        ivIconMenuPay.setOnClickListener(this);
        tvIconMenuPay.setOnClickListener(this);
        ivIconMenuRequest.setOnClickListener(this);
        tvIconMenuRequest.setOnClickListener(this);
        ivIconMenuOng.setOnClickListener(this);
        tvIconMenuOng.setOnClickListener(this);
    }


    /***********************************************************
     *                 Fragment implementation
     ***********************************************************/

    @Override
    protected int getLayoutId() {
        // This layout must contain the six ids looked up by the companion binding class.
        return R.layout.fragment_bizum_menu_distributive_first_page_main;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupClickListeners();
    }

    /**
     * Nothing to reload: the page holds only fixed options.
     */
    @Override
    protected void refreshData() {
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            int id = v.getId();
            // Only the six option ids pass. The icon and label of one option report different ids,
            // so the listener must handle both, for example ivIconMenuPay and tvIconMenuPay.
            switch (id) {
                case R.id.ivIconMenuPay:
                case R.id.tvIconMenuPay:
                case R.id.ivIconMenuRequest:
                case R.id.tvIconMenuRequest:
                case R.id.ivIconMenuOng:
                case R.id.tvIconMenuOng:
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

    public void setListener(PageSelectedListener listener) {
        // Can be called at any time, including with null to stop forwarding, because onClick reads
        // the field on each tap.
        this.listener = listener;
    }
}
