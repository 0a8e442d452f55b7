/*
 * Calls checkOpenApi and wraps the response's check key as the text of a Label. RepositoryTask
 * posts that Label to the data LiveData.
 */
package es.dalbevik.unicajamovil.common.task;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.network.ServiceFactory;
import es.dalbevik.unicajamovil.common.model.Label;
import es.dalbevik.unicajamovil.common.model.dto.KeyResponse;

public class SettingsTask extends RepositoryTask<Label, KeyResponse> {

    public SettingsTask(Context context) {
        super(context);
    }

    @Override
    public KeyResponse fetch(Void... params) throws UnicajaBancoException {
        return ServiceFactory.create(context).checkOpenApi();
    }

    @Override
    public Label transform(KeyResponse response) {
        Label label = new Label();
        // A null key still yields a non-null Label, so onPostExecute posts it with null text.
        label.setText(response.getCheckKey());
        return label;
    }
}
