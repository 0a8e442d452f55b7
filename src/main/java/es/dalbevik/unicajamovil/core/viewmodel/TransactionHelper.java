package es.dalbevik.unicajamovil.core.viewmodel;

import android.app.Application;
import android.os.AsyncTask;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.CodeEntry;
import es.dalbevik.unicajamovil.common.util.DirectAccessUtils;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.core.directaccess.MenuEntry;

import java.util.List;

public class TransactionHelper extends LoadableViewModel {

    public TransactionHelper(Application application) {
        super(application);
    }

    public List<MenuEntry> fetchItems(List<CodeEntry> response, String context)
            throws UnicajaBancoException {

        try {
            return new FetchTask().execute(response, context).get();
        } catch (Exception e) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }
    }

    public void saveItems(List<MenuEntry> entries, String prefix) throws UnicajaBancoException {

        try {
            new SaveTask().execute(entries, prefix).get();
        } catch (Exception e) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }
    }

    private class SaveTask extends AsyncTask<Object, Void, Void> {
        @Override
        public Void doInBackground(Object... params) {

            List<MenuEntry> entries = params[0] instanceof List ?
                    (List<MenuEntry>)params[0] : null;
            String prefix = params[1] instanceof String ? (String)params[1] : null;
            DirectAccessUtils.saveDirectAccess(TransactionHelper.this.getApplication(), entries, prefix);

            return null;
        }
    }

    private class FetchTask extends AsyncTask<Object, Void, List<MenuEntry>> {
        @Override
        public List<MenuEntry> doInBackground(Object... params) {

            List<CodeEntry> entries = params[0] instanceof List ?
                    (List<CodeEntry>)params[0] : null;
            String prefix = params[1] instanceof String ? (String)params[1] : null;
            return DirectAccessUtils.buildDirectAccessList(TransactionHelper.this.getApplication(), entries, prefix);
        }
    }
}
