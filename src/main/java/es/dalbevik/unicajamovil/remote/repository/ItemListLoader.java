/*
 * Contract for loading a list of MenuItem into one LiveData, with errors going to a second
 * LiveData<ServiceError>.
 */
package es.dalbevik.unicajamovil.remote.repository;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.MenuItem;

import java.util.List;

public interface ItemListLoader {
    void loadItems(LiveData<List<MenuItem>> items, LiveData<ServiceError> serviceError);
}
