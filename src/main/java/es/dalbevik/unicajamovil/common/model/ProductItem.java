/*
 * Contract shared by Account and Card: each item reports its product type and label. Each
 * ProductType's toString returns its code, e.g. TARJETA gives "@TAR".
 */
package es.dalbevik.unicajamovil.common.model;

public interface ProductItem {

  enum ProductType {

    CUENTA("@CTA"),
    CUENTA_U("@CTU"),
    TARJETA("@TAR");

    private String code;

    ProductType(final String code) {
      this.code = code;
    }

    @Override
    public String toString() {
      return this.code;
    }
  }

  ProductType getType ();

  String getLabel ();
}
