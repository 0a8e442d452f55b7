/*
 * Holds three mutable strings with plain getters and setters and no checks, so any of them stays
 * null until its setter is called.
 */
package es.dalbevik.unicajamovil.movement.model;

public class StringTriple {

    private String first, second, third;

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
