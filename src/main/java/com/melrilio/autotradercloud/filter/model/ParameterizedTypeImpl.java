/*
 * Builds a java.lang.reflect.ParameterizedType by hand from a raw class and its type arguments,
 * with no owner type, so a nested generic type can be handed to a deserializer at run time.
 * Instances are immutable: the arguments are copied on the way in and on the way out.
 */
package com.melrilio.autotradercloud.filter.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A generic type built at run time, e.g. BaseResult&lt;BaseWrapList&lt;X&gt;&gt; for Gson:
 * new ParameterizedTypeImpl(BaseResult.class, new ParameterizedTypeImpl(BaseWrapList.class, X.class)).
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class<?> mRawType;
    private final Type[] mTypeArguments;

    public ParameterizedTypeImpl(Class<?> rawType, Type... typeArguments) {
        mRawType = rawType;
        // Null varargs become an empty array; the clone keeps later changes to the caller's array
        // out of this type.
        mTypeArguments = typeArguments == null ? new Type[0] : typeArguments.clone();
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy so callers can't change this type's arguments.
        return mTypeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return mRawType;
    }

    @Override
    public Type getOwnerType() {
        // Always null, so a raw class that is nested is modelled without its enclosing class.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType other = (ParameterizedType) o;
        // Equal to any ParameterizedType, of any implementation, with the same raw type, no owner
        // and equal argument arrays.
        return mRawType.equals(other.getRawType()) && other.getOwnerType() == null
                && Arrays.equals(mTypeArguments, other.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        // Matches equals: the same raw type and arguments give the same hash.
        return Arrays.hashCode(mTypeArguments) ^ mRawType.hashCode();
    }

    @Override
    public String toString() {
        // For example, raw java.util.List with String gives "java.util.List<java.lang.String>",
        // and with no arguments only the raw name is given.
        StringBuilder sb = new StringBuilder(mRawType.getName());
        if (mTypeArguments.length > 0) {
            sb.append('<');
            for (int i = 0; i < mTypeArguments.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(mTypeArguments[i].getTypeName());
            }
            sb.append('>');
        }
        return sb.toString();
    }
}
