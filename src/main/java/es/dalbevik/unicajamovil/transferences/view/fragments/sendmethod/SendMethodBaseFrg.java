package es.dalbevik.unicajamovil.transferences.view.fragments.sendmethod;

import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.transfer.model2.Transfer;
import es.dalbevik.unicajamovil.transfer.model2.TransferGroup;

/**
 * Base of the two send-method pages held by TransferencesTabWrapperFrg. methodType is the option
 * the user chose: 0 none yet, 1 base, 2 immediate, 3 urgent.
 */
public abstract class SendMethodBaseFrg extends BaseFragment {

    protected int methodType;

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
}
