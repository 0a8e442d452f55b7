package es.dalbevik.unicajamovil.transferences.view.fragments.sendmethod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.util.Date;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.adapters.SendMethodPagerAdapter;
import es.dalbevik.unicajamovil.binding.TabbedPagerBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.transfer.model.Transfer;
import es.dalbevik.unicajamovil.transfer.model.TransferGroup;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

/**
 * Send-method step: two tabs, "today" (NonScheduledSendMethodFragment) and "schedule"
 * (ScheduledSendMethodFragment). The pages report the chosen send type (1 base, 2 immediate, 3
 * urgent) and its date; the chosen transfer of the session's group becomes the transfer's limits,
 * and continue moves on to the summary.
 */
public class TransferencesTabWrapperFrg extends BaseFragment implements ViewBinder<Void> {

    private TabbedPagerBinding binding;
    private TransferencesActivity transferencesActivity;
    private Date selectedDate;
    private int sendType;
    private boolean scheduleEnabled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transferences_send_method_wrapper, container, false);
        transferencesActivity = (TransferencesActivity) getActivity();
        if (binding == null || transferencesActivity == null) {
            return null;
        }
        binding.setViewModel(this);
        binding.viewPager.setAdapter(new SendMethodPagerAdapter(getChildFragmentManager(), transferencesActivity));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 0 is a transfer for today, 1 a scheduled one; the new page chooses again.
                transferencesActivity.setScheduleType(position);
                sendType = 0;
                selectedDate = null;
                setNextEnabled(false);
            }
        });
        setNextEnabled(false);
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        transferencesActivity.setScheduleType(binding.viewPager.getCurrentItem());
    }

    @Override
    public void loadContent() {

    }

    public void setSelectedDate(Date date) {
        this.selectedDate = date;
    }

    /**
     * Takes a copy of the transfer of the chosen send type (1 primary, 2 tertiary, 3 secondary) from
     * the page's group (today's as the bank gave it, or the schedule page's) as the transfer's limits,
     * so the pages can date it; its reference carries the send type's name the summary shows.
     */
    public void setSendType(int sendType) {
        this.sendType = sendType;
        AppComponent component = transferencesActivity.getSessionData();
        TransferGroup group = binding.viewPager.getCurrentItem() == 0 ? component.getTodayGroup() : component.getScheduledGroup();
        Transfer transfer = null;
        if (group != null) {
            transfer = sendType == 1 ? group.getPrimary() : (sendType == 2 ? group.getTertiary() : (sendType == 3 ? group.getSecondary() : null));
            // a copy: the pages and continue date the limits, while the group keeps the dates the bank gave each option
            transfer = new Gson().fromJson(new Gson().toJson(transfer), Transfer.class);
        }
        if (transfer != null) {
            transfer.setReference(getString(sendType == 1 ? R.string.fragment_transferences_method_send_type_base_title
                    : (sendType == 2 ? R.string.fragment_transferences_method_send_type_inmediate_title : R.string.fragment_transferences_method_send_type_urgent_title)));
            component.getTransferState().setLimits(transfer);
        }
        if (binding.viewPager.getCurrentItem() == 1) {
            // the schedule page's option arrives on the date the bank gave it for the chosen day: continue sets it
            selectedDate = (sendType == 1 ? component.getDateRange().getStartHolder() : component.getDateRange().getEndHolder()).getDate();
        }
        setNextEnabled(transfer != null);
    }

    public void setNextEnabled(boolean enabled) {
        if (binding != null) {
            binding.button.setEnabled(enabled);
        }
    }

    public void setScheduleEnabled(boolean scheduleEnabled) {
        this.scheduleEnabled = scheduleEnabled;
    }

    /**
     * Continue: the chosen transfer gets the chosen date, the counter value of the amount the
     * summary shows is asked for, and the flow moves to the summary. A scheduled transfer needs
     * its day picked first.
     */
    @Override
    public void bind(View view, Void data) {
        AppComponent component = transferencesActivity.getSessionData();
        if (sendType != 0 && binding.viewPager.getCurrentItem() == 1) {
            // the option is taken again as it stands for the last day picked, which may follow the tap
            setSendType(sendType);
        }
        Transfer transfer = component.getTransferState().getLimits();
        if (sendType == 0 || transfer == null || (binding.viewPager.getCurrentItem() == 1 && !scheduleEnabled)) {
            return;
        }
        if (selectedDate != null) {
            transfer.setExecutionDate(selectedDate);
        }
        component.requestFee(component.getTransferState().getProduct().getAmount());
        transferencesActivity.initViewModels();
        transferencesActivity.navigateToSummary();
    }
}
