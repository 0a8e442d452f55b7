package es.dalbevik.unicajamovil.cards.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Contains all data of a card.
 */
public class Card {

    // Tipo de producto.
    @SerializedName("tipoproducto")
    private String productType = "";

    // Código PPP en formato String.
    @SerializedName("ppp")
    private String pppCode = "";

    // Numero de tarjeta.
    @SerializedName("numtarjeta")
    private String cardNumber = "";

    // Nombre de la tarjeta.
    @SerializedName("alias")
    private String alias = "";

    // Nombre del titular principal.
    @SerializedName("titular")
    private String holder = "";

    // IBAN asociado a la tarjeta.
    @SerializedName("ibancuenta")
    private String iban = "";

    // Código en formato String del tipo tarjeta.
    @SerializedName("codtipotarjeta")
    private String cardTypeCode = "";

    // Descripción del tipo de tarjeta.
    @SerializedName("tipotarjeta")
    private String cardType = "";

    // Divisa de la tarjeta.
    @SerializedName("divisa")
    private String currency = "";

    // Fecha de caducidad.
    @SerializedName("fechacaducidad")
    private String expiryDate = "";

    // Cuenta asociada a la tarjeta de crédito.
    @SerializedName("ccccredito")
    private String creditAccount = "";

    // Modo de pago.
    @SerializedName("modpago")
    private String paymentMode = "";

    // Indicador de gestor.
    @SerializedName("indgestor")
    private String managerIndicator = "";

    // Indicador tarjeta prepago o regalo.
    @SerializedName("indprepagoregalo")
    private String prepaidGiftIndicator = "";

    // Operatividad de la tarjeta.
    @SerializedName("indoperativa")
    private String operativeIndicator = "";

    // Limite.
    @SerializedName("limite")
    private CardLimit limit = new CardLimit();

    // Disponible.
    @SerializedName("disponible")
    private Amount available = new Amount();

    // Código de imagen
    @SerializedName("codImagen")
    private String imageCode = "";

    // Lista de tarjetas docentes.
    @SerializedName("tarjetasDocentes")
    private ArrayList<TeachingCard> teachingCards = new ArrayList<>();

    // Indicador de titular.
    @SerializedName("indtitular")
    private String holderIndicator = "";

    // Fecha de última actividad de la tarjeta.
    @SerializedName("fechaUltimaActividad")
    private String lastActivityDate = "";

    // Fecha de alta.
    @SerializedName("fechaAlta")
    private String registrationDate = "";

    // Pagado en el mes actual.
    @SerializedName("pagadoMesActual")
    private Amount paidThisMonth = new Amount();

    // Estado de la tarjeta.
    @SerializedName("estado")
    private String status = "";

    // Marca
    @SerializedName("marca")
    private String brand;

    /**
     * Every String field except brand starts as an empty string, so a key missing from the
     * response reads as "" rather than null.
     */
    public String getAlias() {
        return alias;
    }

    public String getCreditAccount() {
        return creditAccount;
    }

    public String getImageCode() {
        return imageCode;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    /**
     * available, limit and paidThisMonth start as empty objects, so a missing key gives an amount
     * of 0.0 instead of null. An explicit JSON null still replaces them with null.
     */
    public Amount getAvailable() {
        return available;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStatus() {
        return status;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getLastActivityDate() {
        return lastActivityDate;
    }

    /**
     * Dates are returned as received, with no parsing, and are empty when absent.
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    public String getIban() {
        return iban;
    }

    public String getManagerIndicator() {
        return managerIndicator;
    }

    public String getOperativeIndicator() {
        return operativeIndicator;
    }

    public String getPrepaidGiftIndicator() {
        return prepaidGiftIndicator;
    }

    public String getHolderIndicator() {
        return holderIndicator;
    }

    public CardLimit getLimit() {
        return limit;
    }

    /**
     * brand has no default, so unlike the other strings it is null when marca is missing.
     */
    public String getBrand() {
        return brand;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public Amount getPaidThisMonth() {
        return paidThisMonth;
    }

    public String getPppCode() {
        return pppCode;
    }

    /**
     * Returns the live list, so changes made by the caller alter this card. It is empty when
     * tarjetasDocentes is missing.
     */
    public ArrayList<TeachingCard> getTeachingCards() {
        return teachingCards;
    }

    /**
     * tipoproducto is a String here, while TeachingCard maps the same key to a double.
     */
    public String getProductType() {
        return productType;
    }

    public String getCardType() {
        return cardType;
    }

    public String getHolder() {
        return holder;
    }
}
