package es.dalbevik.unicajamovil.bizum.response;

import com.google.gson.annotations.SerializedName;

/**
 * Data object to store the user query.
 */
public class UserQueryResponse {

    /**
     * Null when consultaUsuario is absent, so check it before reading any user field.
     */
    @SerializedName("consultaUsuario")
    private BizumUser userQuery;

    /**
     * @return Return the user query of the response.
     */
    public BizumUser getUserQuery() {
        return userQuery;
    }

}
