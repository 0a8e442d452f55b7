package es.dalbevik.unicajamovil.core.directaccess;

import java.io.Serializable;

/**
 * Defines the read-only view of a push message: delivery and message ids, a numeric id, title,
 * body, and a PushType from a fixed set of six kinds.
 */
public interface PushMessage extends Serializable {

    String getDeliveryId();

    String getMessageId();

    enum PushType{

        DEFAULT,
        CRM,
        CECA,
        BIZUM,
        PSD2,
        UNSUBSCRIPTION_PSD2,
    }
    String getBody();

    Integer getId();

    String getTitle();
    PushType getType();
}
