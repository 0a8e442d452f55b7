package org.apache.commons.lang3.e;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.builder.CompareToBuilder;

public abstract class a_2<L, R> implements Map.Entry<L, R>, Comparable<a_2<L, R>>, Serializable {
    @Override
    public int compareTo(a_2<L, R> other) {
        CompareToBuilder compareBuilder = new CompareToBuilder();
        L left = a();
        L otherLeft = other.a();
        compareBuilder.append(left, otherLeft);

        R right = d();
        R otherRight = other.d();
        compareBuilder.append(right, otherRight);

        return compareBuilder.toComparison();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof Map.Entry) {
            Map.Entry<?, ?> otherEntry = (Map.Entry<?, ?>) other;
            return Objects.equals(getKey(), otherEntry.getKey()) && Objects.equals(getValue(), otherEntry.getValue());
        }
        return false;
    }

    @Override
    public final L getKey() {
        return a();
    }


    @Override
    public R getValue() {
        return d();
    }

    public abstract L a();

    public abstract R d();

    @Override // java.util.Map.Entry
    public int hashCode() {
        return (getKey() == null ? 0 : getKey().hashCode()) ^ (getValue() != null ? getValue().hashCode() : 0);
    }


    @Override
    public String toString() {
        L left = a();
        R right = d();
        return "(" + left + "," + right + ")";
    }
}
