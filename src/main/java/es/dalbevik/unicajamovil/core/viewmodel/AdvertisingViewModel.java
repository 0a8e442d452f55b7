package es.dalbevik.unicajamovil.core.viewmodel;

import android.app.Application;

import es.dalbevik.unicajamovil.common.model.CodeEntry;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.repository.TransferRepository;

import java.util.List;

public class AdvertisingViewModel extends LoadableViewModel {

    private TransferRepository repository = null;

    public AdvertisingViewModel(Application application) {
        super(application);
        repository = new TransferRepository(getApplication());
    }

    public boolean hasAdvertising(List<CodeEntry> items) {

        boolean present = false;
        for (CodeEntry item: items) {

            if (item.getCode().equals("PUBLICIDAD")) {
                present = true;
                break;
            }
        }

        return present;
    }

    public void loadAdvertising() {
        repository.loadTransferOptions(null,null);
    }
}
