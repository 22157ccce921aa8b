package com.renrafen.lib.statistical;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.util.Currency;

/** One analytics platform of the statistical library. */
public abstract class AbsEventAble {

    public abstract int getType();

    /** Returns whether the platform took the event. */
    public abstract boolean onSendEvent(Context context, @NonNull String eventName, boolean isUserEvent, String value, Bundle bundle);

    public abstract void logPurchase(Context context, boolean isUserEvent, BigDecimal value, Currency currency);

    public abstract void logPurchase(Context context, BigDecimal value, Currency currency);

    /** Events sent without a sensitivity count as user events. */
    public boolean getDefaultEventSensitivity() {
        return true;
    }
}
