/*
 * Builds a PushMessage either from a push data map or from explicit title and body values. The map
 * constructor picks the body key according to the type. The second constructor delegates with a
 * null map, then overwrites title and body.
 */
package es.dalbevik.unicajamovil.core.directaccess;

import java.util.Map;

public class PushNotification implements PushMessage{

    /**
     * Identificador del push
     */
    private Integer id;

    /**
     * Texto del push
     */
    private String body;

    /**
     * Titulo del push
     */
    private String title;

    /**
     * Tipo del push
     */
    private PushType type;

    /**
     * id del mensaje
     */
    private String messageId;

    private String deliveryId;

    public PushNotification(Integer id, Map<String, String> data, PushType type) {
        this.id = id;
        this.type = type;
        if(data!=null){
            this.title = data.get("title");
            // With a non-null map, type must be non-null or equals throws. DEFAULT reads body;
            // every other type reads _msg, so a BIZUM push with _msg x gets body x.
            if(this.type.equals(PushType.DEFAULT)){
                this.body = data.get("body");
            }else{
                this.body = data.get("_msg");
            }
            String url = data.get("url");
            // _mId and _dId feed getMessageId and getDeliveryId; an absent key leaves the value
            // null.
            this.messageId = data.get("_mId");
            this.deliveryId = data.get("_dId");
        }

    }

    @Override
    public String getDeliveryId() {
        return this.deliveryId;
    }

    public PushNotification(Integer id, String title, String body, PushType type) {
        // The null map skips every map read, so messageId and deliveryId stay null for
        // notifications built this way.
        this(id,(Map<String,String>)null, type);
        this.title = title;
        this.body = body;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public PushType getType() {
        return type;
    }
}
