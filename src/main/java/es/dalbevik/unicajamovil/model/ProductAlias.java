/*
 * Pairs a product id with an alias.
 */
package es.dalbevik.unicajamovil.model;

public class ProductAlias {

    private Integer productId;

    private String alias;

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Equal only when o is a ProductAlias and both alias and productId are non-null and match; an
     * instance with a null alias or id equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object o){
        return (o instanceof ProductAlias)
                && (getAlias()!=null && getAlias().equals(((ProductAlias) o).getAlias()))
                && (getProductId()!=null && getProductId().equals(((ProductAlias) o).getProductId()));
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer idProducto) {
        productId = idProducto;
    }
}
