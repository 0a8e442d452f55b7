/*
 * Carries ten independent string slots, each with its own getter and setter and no checks, so any
 * slot may be null. It implements Serializable, so an instance can be written with Java
 * serialization, for example into an Android Bundle.
 */
package es.dalbevik.unicajamovil.movement.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * renaming a field changes it, and copies serialized before the change then fail to read back.
 */
public class FilterParams implements Serializable {

    /**
     * Slots are named only by position and carry no meaning here, so callers must agree on which
     * slot holds what.
     */
    private String  first, second, third, fourth, fifth,
                    sixth, seventh, eighth, ninth, tenth;

    public String getTenth() {
        return tenth;
    }

    public void setSixth(String sixth) {
        this.sixth = sixth;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public String getSecond() {
        return second;
    }

    public String getFourth() {
        return fourth;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getFirst() {
        return first;
    }

    public String getNinth() {
        return ninth;
    }

    public void setNinth(String ninth) {
        this.ninth = ninth;
    }

    public String getThird() {
        return third;
    }

    public String getFifth() {
        return fifth;
    }

    public void setTenth(String tenth) {
        this.tenth = tenth;
    }

    public String getSixth() {
        return sixth;
    }

    public void setEighth(String eighth) {
        this.eighth = eighth;
    }

    public void setSeventh(String seventh) {
        this.seventh = seventh;
    }

    public String getEighth() {
        return eighth;
    }

    public String getSeventh() {
        return seventh;
    }

    public void setFifth(String fifth) {
        this.fifth = fifth;
    }
}
