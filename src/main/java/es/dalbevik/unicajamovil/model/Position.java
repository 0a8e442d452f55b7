/*
 * Wraps a single int index, which is 0 until setIndex is called.
 */
package es.dalbevik.unicajamovil.model;

public class Position{
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
