/*
 * Fetches the active notification settings and stores the response's notificationsEnabled value in
 * the name of a new Owner. RepositoryTask posts that Owner to the data LiveData.
 */
package es.dalbevik.unicajamovil.common.task;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.network.ServiceFactory;
import es.dalbevik.unicajamovil.common.model.Owner;
import es.dalbevik.unicajamovil.common.model.dto.NotificationSettingsResponse;

public class UserDataTask extends RepositoryTask<Owner, NotificationSettingsResponse> {

    public UserDataTask(Context context) {
        super(context);
    }

    @Override
    public NotificationSettingsResponse fetch(Void... params) throws UnicajaBancoException {
        return ServiceFactory.create(context).getActiveNotifications();
    }

    @Override
    public Owner transform(NotificationSettingsResponse response) {
        Owner owner = new Owner();
        // The enabled-notifications value is what ends up as the owner's name; no other response
        // field is read.
        owner.setName(response.getNotificationsEnabled());
        return owner;
    }
}
