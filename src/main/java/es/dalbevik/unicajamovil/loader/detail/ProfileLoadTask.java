/*
 * Fetches a banner through the notification client and copies its campaign code, purpose,
 * indicator, texts and url into a new Campaign. It has no input fields, so it needs no setup
 * beyond the context.
 */
package es.dalbevik.unicajamovil.loader.detail;

import android.content.Context;

import es.dalbevik.unicajamovil.api.notification.NotificationClientFactory;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.core.directaccess.Campaign;
import es.dalbevik.unicajamovil.core.services.model.CampaignDetail;

/**
 * Obtiene las campañas del perfil
 */
public class ProfileLoadTask extends RepositoryTask<Campaign, CampaignDetail> {
    /**
     * Instancia el cargador de las campañas
     *
     * @param context Contexto padre
     */
    public ProfileLoadTask(Context context) {
        super(context);
    }

    @Override
    public CampaignDetail fetch(Void... arg0) throws UnicajaBancoException {
        // A client is built from context on each call, and no arguments are sent.
        return NotificationClientFactory.create(context).fetchBanner();
    }

    @Override
    public Campaign transform(CampaignDetail service) {
        // A fresh Campaign is built on each call, so results from separate runs never share one
        // object.
        Campaign model = new Campaign();
        model.setCampaignCode(service.getCampaignCode());
        model.setPurpose(service.getPurpose());
        model.setIndicator(service.getIndicator());
        model.setTexts(service.getTexts());
        model.setUrl(service.getUrl());
        return model;
    }

}
