package es.dalbevik.unicajamovil.common.network.products;

import es.dalbevik.unicajamovil.common.model.dto.AccountListResponse;
import es.dalbevik.unicajamovil.common.model.dto.CardsResponse;

import retrofit2.b_2;
import retrofit2.q.f_2;
import retrofit2.q.j;

/**
 * Neither call takes arguments: each request carries only its fixed path and the form content-type
 * line shown.
 */
public interface ProductApi {

    @f_2("/services/rest/api/productos/listatarjetas")
    @j("Content-Type: application/x-www-form-urlencoded")
    b_2<CardsResponse> listCards();

    @f_2("/services/rest/api/productos/listacuentas")
    @j("Content-Type: application/x-www-form-urlencoded")
    b_2<AccountListResponse> listAccounts();
}
