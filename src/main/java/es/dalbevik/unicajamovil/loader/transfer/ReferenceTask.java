/*
 * Requests a challenge for the stored reference and wraps the returned challenge string in a
 * StringHolder. setReference must run before fetch.
 */
package es.dalbevik.unicajamovil.loader.transfer;

import android.content.Context;

import es.dalbevik.unicajamovil.api.AuthClientFactory;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.core.directaccess.StringHolder;
import es.dalbevik.unicajamovil.core.services.model.ChallengeResponse;

/**
 * Obtiene la referencia al pulsar el botón de realizar movimiento
 */
public class ReferenceTask extends RepositoryTask<StringHolder, ChallengeResponse> {

    private String reference;

    /**
     * Instancia el cargador de la referencia
     *
     * @param context Contexto padre
     */
    public ReferenceTask(Context context) {
        super(context);
    }

    @Override
    public ChallengeResponse fetch(Void... arg0) throws UnicajaBancoException {
        // Uses createWithFlag with false rather than create; the flag is fixed here and callers
        // cannot change it.
        return AuthClientFactory.createWithFlag(context, false).requestChallenge(reference);
    }

    @Override
    public StringHolder transform(ChallengeResponse service) {
        StringHolder model = new StringHolder();
        // Each call builds a new holder, and the challenge value is the only field taken from the
        // response.
        model.setValue(service.getChallenge());
        return model;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
