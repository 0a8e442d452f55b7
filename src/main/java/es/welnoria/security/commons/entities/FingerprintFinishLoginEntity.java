/*
 * Builds a SOAP envelope for Simple XML and carries it between Android components. The outer class
 * keeps flat string fields, and create nests them into Body, then BewebRequest, then a Cabecera
 * header and a DatoSin input block, all under the v01 namespace inside a soap Body. Both public
 * constructors first copy the non-empty arguments over the field defaults and then call create,
 * because create reads those fields when it builds the tree. The outer class and all four nested
 * classes implement Parcelable and Serializable and define value-based equals, hashCode and
 * toString over their own fields.
 */
package es.welnoria.security.commons.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The root name carries the soap prefix as written. The namespace list declares the soap and v01
 * prefixes on the envelope, so the nested elements can be written with either prefix.
 */
@Root(name="soap:Envelope")
@NamespaceList({
		@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap"),
		@Namespace(reference = "http://types.bewebws.ncanales.welnoria.es/op5293/v01", prefix = "v01"),
})
public class FingerprintFinishLoginEntity extends FingerprintEntity implements Parcelable, Serializable {

    // Holds the header and the input block as the single child of Body. In this file it is built
    // only inside create.
    static class BewebRequest implements Parcelable, Serializable {

        @Element(name = "CABECERA")
        @Namespace(reference = "http://types.bewebws.ncanales.welnoria.es/op5293/v01")
        private Cabecera cabecera;

        @Element(name = "DATOSIN")
        @Namespace(reference = "http://types.bewebws.ncanales.welnoria.es/op5293/v01")
        private DatoSin datoSin;

        public BewebRequest(Cabecera cabecera, DatoSin datoSin) {
            this.cabecera = cabecera;
            this.datoSin = datoSin;
        }

        /**
         * Uses Objects.equals, so a null part equals a null part. hashCode below hashes the same
         * two fields, which keeps the two methods consistent.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof BewebRequest)) return false;
            BewebRequest request = (BewebRequest) obj;
            return Objects.equals(this.cabecera, request.cabecera) && Objects.equals(this.datoSin, request.datoSin);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.cabecera, this.datoSin);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("BewebRequest");
            sb.append("{");
            sb.append("cabecera=").append(this.cabecera);
            sb.append(", datoSin=").append(this.datoSin);
            sb.append('}');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the two parts as nested Parcelables, cabecera first. The Parcel constructor must
         * read them back in this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.cabecera, flags);
            dest.writeParcelable(this.datoSin,  flags);
        }

        protected BewebRequest(Parcel in) {
            // Each part is read with its own class's loader, so readParcelable can resolve that
            // class and its CREATOR.
            this.cabecera = in.readParcelable(Cabecera.class.getClassLoader());
            this.datoSin  = in.readParcelable(DatoSin.class.getClassLoader());
        }

        /**
         * Android uses this factory to rebuild a BewebRequest from a Parcel, and it uses newArray
         * for typed arrays.
         */
        public static final Creator<BewebRequest> CREATOR = new Creator<BewebRequest>() {

            @Override
            public BewebRequest createFromParcel(Parcel source) {
                return new BewebRequest(source);
            }

            @Override
            public BewebRequest[] newArray(int size) {
                return new BewebRequest[size];
            }
        };
    }

    // Header block written as CAJA, LLAMADA, OPERACION and IDIOMA. In this file its values come
    // only from the outer fields through create.
    static class Cabecera implements Parcelable, Serializable {

        @Element(name="CAJA")
        @Namespace(reference = "http://types.bewebws.ncanales.welnoria.es/op5293/v01")
        private String caja;
        @Element(name="LLAMADA")
        @Namespace(reference = "http://types.bewebws.ncanales.welnoria.es/op5293/v01")
        private String llamada;
        @Element(name="OPERACION")
        @Namespace(reference = "http://types.bewebws.ncanales.welnoria.es/op5293/v01")
        private String operacion;
        @Element(name="IDIOMA")
        @Namespace(reference = "http://types.bewebws.ncanales.welnoria.es/op5293/v01")
        private String idioma;

        public Cabecera(String caja, String llamada, String operacion, String idioma) {
            this.caja = caja;
            this.llamada = llamada;
            this.operacion = operacion;
            this.idioma = idioma;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Cabecera)) return false;
            Cabecera cabecera = (Cabecera) obj;
            // Compares all four strings with Objects.equals, so any of them may be null.
            return Objects.equals(this.caja, cabecera.caja) && Objects.equals(this.llamada, cabecera.llamada) && Objects.equals(this.operacion, cabecera.operacion) && Objects.equals(this.idioma, cabecera.idioma);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.caja, this.llamada, this.operacion, this.idioma);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Cabecera");
            sb.append("{");
            sb.append("caja='").append(this.caja).append('\'');
            sb.append(", llamada='").append(this.llamada).append('\'');
            sb.append(", operacion='").append(this.operacion).append('\'');
            sb.append(", idioma='").append(this.idioma).append('\'');
            sb.append('}');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeString accepts null and readString returns null, so null fields survive a round
         * trip. The four reads in the Parcel constructor must keep this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.caja);
            dest.writeString(this.llamada);
            dest.writeString(this.operacion);
            dest.writeString(this.idioma);
        }

        protected Cabecera(Parcel in) {
            this.caja = in.readString();
            this.llamada = in.readString();
            this.operacion = in.readString();
            this.idioma = in.readString();
        }

        public static final Creator<Cabecera> CREATOR = new Creator<Cabecera>() {

            @Override
            public Cabecera createFromParcel(Parcel source) {
                return new Cabecera(source);
            }

            @Override
            public Cabecera[] newArray(int size) {
                return new Cabecera[size];
            }
        };
    }

    // Input data block. Its LLAMADA is filled from the same outer field as the header's LLAMADA,
    // so the two always match when the block is built by create.
    static class DatoSin implements Parcelable, Serializable {

        @Element(name="ENTIDAD")
        @Namespace(reference = "http://types.bewebws.ncanales.welnoria.es/op5293/v01")
        private String entidad;
        @Element(name="LLAMADA")
        @Namespace(reference = "http://types.bewebws.ncanales.welnoria.es/op5293/v01")
        private String llamada;
        @Element(name="ACCION")
        @Namespace(reference = "http://types.bewebws.ncanales.welnoria.es/op5293/v01")
        private String accion;
        @Element(name="SHA1MASIDDISP")
        @Namespace(reference = "http://types.bewebws.ncanales.welnoria.es/op5293/v01")
        private String sha1MasIdDisp;
        @Element(name="UID")
        @Namespace(reference = "http://types.bewebws.ncanales.welnoria.es/op5293/v01")
        private String uid;
        /**
         * Gets its value from the argument passed to create, not from the outer transactionId
         * field, so the two values can differ.
         */
        @Element(name="TRANSACTIONID")
        @Namespace(reference = "http://types.bewebws.ncanales.welnoria.es/op5293/v01")
        private String transactionId;

        public DatoSin(String entidad, String llamada, String accion, String sha1MasIdDisp, String uid, String transactionId) {
            this.entidad        = entidad;
            this.llamada        = llamada;
            this.accion         = accion;
            this.sha1MasIdDisp  = sha1MasIdDisp;
            this.uid            = uid;
            this.transactionId  = transactionId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof DatoSin)) return false;
            DatoSin datoSin = (DatoSin) obj;
            return Objects.equals(this.entidad, datoSin.entidad) && Objects.equals(this.llamada, datoSin.llamada) && Objects.equals(this.accion, datoSin.accion) && Objects.equals(this.sha1MasIdDisp, datoSin.sha1MasIdDisp) && Objects.equals(this.uid, datoSin.uid) && Objects.equals(this.transactionId, datoSin.transactionId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.entidad, this.llamada, this.accion, this.sha1MasIdDisp, this.uid, this.transactionId);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("DatoSin");
            sb.append("{");
            sb.append("entidad='").append(this.entidad).append('\'');
            sb.append(", llamada='").append(this.llamada).append('\'');
            sb.append(", accion='").append(this.accion).append('\'');
            sb.append(", sha1MasIdDisp='").append(this.sha1MasIdDisp).append('\'');
            sb.append(", uid='").append(this.uid).append('\'');
            sb.append(", transactionId='").append(this.transactionId).append('\'');
            sb.append('}');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These six writes and the six reads in the Parcel constructor must stay in the same
            // order, because a Parcel stores values by position and not by name.
            dest.writeString(this.entidad);
            dest.writeString(this.llamada);
            dest.writeString(this.accion);
            dest.writeString(this.sha1MasIdDisp);
            dest.writeString(this.uid);
            dest.writeString(this.transactionId);
        }

        protected DatoSin(Parcel in) {
            this.entidad        = in.readString();
            this.llamada        = in.readString();
            this.accion         = in.readString();
            this.sha1MasIdDisp  = in.readString();
            this.uid            = in.readString();
            this.transactionId  = in.readString();
        }

        public static final Creator<DatoSin> CREATOR = new Creator<DatoSin>() {

            @Override
            public DatoSin createFromParcel(Parcel source) {
                return new DatoSin(source);
            }

            @Override
            public DatoSin[] newArray(int size) {
                return new DatoSin[size];
            }
        };
    }

    // Wraps one BewebRequest. The outer class places it in the soap namespace as the envelope's
    // Body element.
    static class Body implements Parcelable, Serializable {

        @Element(name="BewebRequest")
        @Namespace(reference = "http://types.bewebws.ncanales.welnoria.es/op5293/v01")
        private BewebRequest bewebRequest;

        public Body(BewebRequest bewebRequest) {
            this.bewebRequest = bewebRequest;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Body)) return false;
            Body body = (Body) obj;
            return Objects.equals(this.bewebRequest, body.bewebRequest);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.bewebRequest);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Body");
            sb.append("{");
            sb.append("bewebRequest=").append(this.bewebRequest);
            sb.append('}');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Used only when a Body is parcelled directly. The outer class writes its Body through
            // writeSerializable, so this path is not used there.
            dest.writeParcelable(this.bewebRequest, flags);
        }

        protected Body(Parcel in) {
            this.bewebRequest = in.readParcelable(BewebRequest.class.getClassLoader());
        }

        public static final Creator<Body> CREATOR = new Creator<Body>() {

            @Override
            public Body createFromParcel(Parcel source) {
                return new Body(source);
            }

            @Override
            public Body[] newArray(int size) {
                return new Body[size];
            }
        };
    }

    // Only annotated field of the outer class, so it is the whole XML payload below the envelope.
    // create sets it.
    @Element(name="Body")
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/")
    private Body body;

    // These fields have no @Element, so Simple XML does not write them. They reach the XML only
    // when create copies them into Cabecera and DatoSin, and they also take part in equals,
    // hashCode and the Parcel form.
    private String caja;
    // The constructors keep these defaults when an argument is empty: llamada stays "" and idioma
    // stays "01". operacion has no constructor parameter, so outside the Parcel path it is always
    // "5293". The fields without a default stay null.
    private String llamada = "";
    private String operacion = "5293";
    private String idioma = "01";
    private String entidad;
    private String accion;
    private String sha1MasIdDisp;
    private String uid;
    private String transactionId;

    // Has no body, so an instance made this way has body null and only the field defaults until
    // create is called.
    private FingerprintFinishLoginEntity () { }

    // Empty arguments keep the field defaults.
    public FingerprintFinishLoginEntity(String caja, String llamada, String idioma, String entidad, String accion, String sha1MasIdDisp, String uid) {
        if (!TextUtils.isEmpty(caja))           this.caja           = caja;
        if (!TextUtils.isEmpty(llamada))        this.llamada        = llamada;
        if (!TextUtils.isEmpty(idioma))         this.idioma         = idioma;
        if (!TextUtils.isEmpty(entidad))        this.entidad        = entidad;
        if (!TextUtils.isEmpty(accion))         this.accion         = accion;
        if (!TextUtils.isEmpty(sha1MasIdDisp))  this.sha1MasIdDisp  = sha1MasIdDisp;
        if (!TextUtils.isEmpty(uid))            this.uid            = uid;

        // Passing "" means the seven-argument form always sends an empty TRANSACTIONID. Its
        // transactionId field stays null, since this constructor never assigns it.
        create("");
    }

    // Takes the same arguments as the constructor above plus transactionId. That field is assigned
    // only when transactionId is non-empty.
    public FingerprintFinishLoginEntity(String caja, String llamada, String idioma, String entidad, String accion, String sha1MasIdDisp, String uid, String transactionId) {
        if (!TextUtils.isEmpty(caja))           this.caja           = caja;
        if (!TextUtils.isEmpty(llamada))        this.llamada        = llamada;
        if (!TextUtils.isEmpty(idioma))         this.idioma         = idioma;
        if (!TextUtils.isEmpty(entidad))        this.entidad        = entidad;
        if (!TextUtils.isEmpty(accion))         this.accion         = accion;
        if (!TextUtils.isEmpty(sha1MasIdDisp))  this.sha1MasIdDisp  = sha1MasIdDisp;
        if (!TextUtils.isEmpty(uid))            this.uid            = uid;
        if (!TextUtils.isEmpty(transactionId))  this.transactionId  = transactionId;

        // Passes the raw argument on, not the field. For example, "" leaves the field null but
        // puts "" into DatoSin, while null leaves both null.
        create(transactionId);
    }

    // Builds the SOAP body (header and input data) from the current fields.
    public void create(String transactionId) {
        // Cabecera and DatoSin both read llamada from the same field. Any field still null here
        // becomes a null element value in the tree.
        Cabecera cabecera = new Cabecera(caja, llamada, operacion, idioma);
        DatoSin datoSin = new DatoSin(entidad, llamada, accion, sha1MasIdDisp, uid, transactionId);
        BewebRequest bewebRequest = new BewebRequest(cabecera, datoSin);
        this.body = new Body(bewebRequest);
    }

    // Compares body and all nine string fields. Two instances with equal fields can still differ
    // if create was last called with different transactionId arguments, because that value lives
    // only inside body.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FingerprintFinishLoginEntity)) return false;
        FingerprintFinishLoginEntity that = (FingerprintFinishLoginEntity) obj;
        return Objects.equals(this.getBody(), that.getBody()) && Objects.equals(this.getCaja(), that.getCaja()) && Objects.equals(this.getLlamada(), that.getLlamada()) && Objects.equals(this.getOperacion(), that.getOperacion()) && Objects.equals(this.getIdioma(), that.getIdioma()) && Objects.equals(this.getEntidad(), that.getEntidad()) && Objects.equals(this.getAccion(), that.getAccion()) && Objects.equals(this.getSha1MasIdDisp(), that.getSha1MasIdDisp()) && Objects.equals(this.getUid(), that.getUid()) && Objects.equals(this.getTransactionId(), that.getTransactionId());
    }

    // Hashes exactly the values that equals compares, so equal instances give equal hash codes.
    @Override
    public int hashCode() {
        return Objects.hash(this.getBody(), this.getCaja(), this.getLlamada(), this.getOperacion(), this.getIdioma(), this.getEntidad(), this.getAccion(), this.getSha1MasIdDisp(), this.getUid(), this.getTransactionId());
    }

    // body's own toString prints the nested objects, so most values appear twice: once inside the
    // body text and once as flat fields.
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FingerprintFinishLoginEntity");
        sb.append("{");
        sb.append("body=").append(this.body);
        sb.append(", caja='").append(this.caja).append('\'');
        sb.append(", llamada='").append(this.llamada).append('\'');
        sb.append(", operacion='").append(this.operacion).append('\'');
        sb.append(", idioma='").append(this.idioma).append('\'');
        sb.append(", entidad='").append(this.entidad).append('\'');
        sb.append(", accion='").append(this.accion).append('\'');
        sb.append(", sha1MasIdDisp='").append(this.sha1MasIdDisp).append('\'');
        sb.append(", uid='").append(this.uid).append('\'');
        sb.append(", transactionId='").append(this.transactionId).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // body goes through Java serialization, which the Serializable nested classes allow, rather
    // than through its own writeToParcel. The strings follow it in a fixed order that the Parcel
    // constructor must match exactly.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.body);
        dest.writeString(this.caja);
        dest.writeString(this.llamada);
        dest.writeString(this.operacion);
        dest.writeString(this.idioma);
        dest.writeString(this.entidad);
        dest.writeString(this.accion);
        dest.writeString(this.sha1MasIdDisp);
        dest.writeString(this.uid);
        dest.writeString(this.transactionId);
    }

    protected FingerprintFinishLoginEntity(Parcel in) {
        // Reads back the serialized Body and casts it. This constructor does not call create, so
        // body is restored as it was written, not rebuilt from the fields.
        this.body             = (Body) in.readSerializable();
        this.caja             = in.readString();
        this.llamada          = in.readString();
        this.operacion        = in.readString();
        this.idioma           = in.readString();
        this.entidad          = in.readString();
        this.accion           = in.readString();
        this.sha1MasIdDisp    = in.readString();
        this.uid              = in.readString();
        this.transactionId    = in.readString();
    }

    // Android uses this factory to recreate the outer entity from a Parcel through the protected
    // Parcel constructor. newArray supplies typed arrays.
    public static final Creator<FingerprintFinishLoginEntity> CREATOR = new Creator<FingerprintFinishLoginEntity>() {

        @Override
        public FingerprintFinishLoginEntity createFromParcel(Parcel source) {
            return new FingerprintFinishLoginEntity(source);
        }

        @Override
        public FingerprintFinishLoginEntity[] newArray(int size) {
            return new FingerprintFinishLoginEntity[size];
        }
    };

    // Returns the tree that create or the Parcel constructor last set, which is null after the
    // private no-argument constructor. The flat getters return their fields as stored.
    // getTransactionId can be null even when body holds a transaction value, or "" when the
    // seven-argument constructor was used.
    public Body getBody() {
        return body;
    }

    public String getCaja() {
        return caja;
    }

    public String getLlamada() {
        return llamada;
    }

    public String getOperacion() {
        return operacion;
    }

    public String getIdioma() {
        return idioma;
    }

    public String getEntidad() {
        return entidad;
    }

    public String getAccion() {
        return accion;
    }

    public String getSha1MasIdDisp() {
        return sha1MasIdDisp;
    }

    // Returns the stored uid field, which is null when an empty uid was passed to the constructor.
    public String getUid() {
        return uid;
    }

    // Returns the stored field, not the value inside body.
    public String getTransactionId() {
        return transactionId;
    }
}
