/*
 * Holds two mutable strings with plain getters and setters; nothing is validated, so either may be
 * null.
 */
package es.dalbevik.unicajamovil.movement.model;

public class StringPair {

    private String first, second;

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
