package es.dalbevik.unicajamovil.transferences.view.fragments.sendmethod;

import android.content.res.Resources;

import java.util.Date;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionFactory;
import es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.transfer.model.Transfer;
import es.dalbevik.unicajamovil.transfer.model.TransferGroup;
import es.dalbevik.unicajamovil.transfer.model.TransferLimit;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

/**
 * Base of the two send-method pages held by TransferencesTabWrapperFrg. methodType is the option
 * the user chose: 0 none yet, 1 base, 2 immediate, 3 urgent.
 */
public abstract class SendMethodBaseFrg extends BaseFragment {

    /**
     * Commissions of the send methods come in the transfer's currency: euros until one is chosen.
     */
    private static final String COMMISSION_CURRENCY = "EUR";

    protected int methodType;

    /**
     * Each page shows the send methods (base, immediate, urgent) the session computes for the
     * transfer: every new group is bound to the page's options.
     */
    @Override
    public void initViews() {
        AppComponent component = ((TransferencesActivity) getActivity()).getSessionData();
        if (component != null && component.getTransferTypes() != null) {
            component.getTransferTypes().observe(getViewLifecycleOwner(), this::bindOptions);
        }
    }

    public abstract void bindOptions(TransferGroup group);

    /**
     * Called once a new TransferGroup is bound: the chosen option is reported again to the parent,
     * with the execution date the new group gives it (1 primary, 2 tertiary, 3 secondary).
     */
    protected void setSelectedOption(TransferGroup group) {
        if (group == null || methodType == 0 || !(getParentFragment() instanceof TransferencesTabWrapperFrg)) {
            return;
        }
        TransferencesTabWrapperFrg parent = (TransferencesTabWrapperFrg) getParentFragment();
        Transfer transfer = methodType == 1 ? group.getPrimary() : (methodType == 2 ? group.getTertiary() : group.getSecondary());
        if (transfer != null) {
            parent.setSelectedDate(transfer.getExecutionDate());
        }
        parent.setSendType(methodType);
    }

    protected ShippingOptionModel buildBaseOption(Resources resources, Transfer transfer, boolean selected, boolean scheduled) {
        return buildOption(resources, transfer, selected, scheduled ? null : executionDate(transfer), R.drawable.va_calendar,
                R.string.fragment_transferences_method_send_type_base_title);
    }

    /**
     * Base option of transfers between own accounts: they are made at once, so no date is shown.
     */
    protected ShippingOptionModel buildBaseNowOption(Resources resources, Transfer transfer, boolean selected, boolean scheduled) {
        return buildOption(resources, transfer, selected, null, R.drawable.va_calendar,
                R.string.fragment_transferences_method_send_type_base_title);
    }

    protected ShippingOptionModel buildScheduledOption(Resources resources, Transfer transfer, boolean selected, boolean scheduled) {
        return buildOption(resources, transfer, selected, executionDate(transfer), R.drawable.va_calendar,
                R.string.fragment_transferences_method_send_type_base_title);
    }

    protected ShippingOptionModel buildInmediateOption(Resources resources, Transfer transfer, boolean selected, boolean scheduled) {
        return buildOption(resources, transfer, selected, scheduled ? null : executionDate(transfer), R.drawable.va_time,
                R.string.fragment_transferences_method_send_type_inmediate_title);
    }

    protected ShippingOptionModel buildUrgentOption(Resources resources, Transfer transfer, boolean selected, boolean scheduled) {
        return buildOption(resources, transfer, selected, scheduled ? null : executionDate(transfer), R.drawable.va_fast,
                R.string.fragment_transferences_method_send_type_urgent_title);
    }

    private static Date executionDate(Transfer transfer) {
        return transfer != null ? transfer.getExecutionDate() : null;
    }

    /**
     * An option without transfer data is shown but stays disabled until a group is bound. The
     * description carries the arrival date when there is one, else only the commission.
     */
    private ShippingOptionModel buildOption(Resources resources, Transfer transfer, boolean selected, Date date, int icon, int title) {
        Double commission = transfer != null ? transfer.getCommission() : null;
        String description = resources.getString(date != null
                ? R.string.summary_sending_method_comming_date : R.string.summary_sending_method_commission_spending);
        TransferLimit deadline = ((TransferencesActivity) getActivity()).getSessionData().getTransferState().getDeadline();
        return ShippingOptionFactory.createOption(resources, selected, true, transfer != null, icon, commission,
                deadline != null && deadline.getCurrency() != null ? deadline.getCurrency() : COMMISSION_CURRENCY, date, resources.getString(title), description, "");
    }
}
