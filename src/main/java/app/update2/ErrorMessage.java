/*
 * Value object that carries a non-null error message, checked in the constructor. Equality and
 * hash code depend only on the message text, so two instances holding the same string are
 * interchangeable. toString renders Error(message=...), matching the Ok(...) form that
 * VersionResult uses.
 */
package app.update2;

import app.text.StringFormat;

import kotlin.jvm.internal.Intrinsics;

import util.MathUtils;

public final class ErrorMessage extends MathUtils {

    public final String message;

    public ErrorMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorMessage)) {
            return false;
        }
        ErrorMessage errorMessage = (ErrorMessage) other;
        if (!Intrinsics.areEqual(this.message, errorMessage.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return StringFormat.concat("Error(message=", this.message, ")");
    }
}
