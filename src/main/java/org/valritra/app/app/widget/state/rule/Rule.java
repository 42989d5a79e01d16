/*
 * Base type of the rules here: a rule turns one WidgetState into calls on a Callbacks object.
 * Callbacks holds public, replaceable handlers, each defaulting to a no-op method reference. A
 * caller therefore sets only the handlers it needs, and a rule can invoke any other handler
 * without a null check. Rules may also record a parent, and reportUnexpected gives subclasses one
 * shared way to log states they reject.
 */
package org.valritra.app.app.widget.state.rule;

import android.location.Location;
import android.util.Log;

import org.a.b.a.Action;
import org.a.b.a.Consumer;
import org.a.b.a.LongConsumer;
import org.a.b.a.NoOpAction;
import org.a.b.a.NoOpConsumer;
import org.a.b.a.NoOpLongConsumer;
import org.valritra.app.app.widget.coordinator.state.WidgetState;
import org.valritra.app.room.result.partner.LocationSummary;
import org.valritra.app.tools.Logger;

public abstract class Rule {

    public abstract void dispatch(final WidgetState widgetState,
                                  final Callbacks callbacks);

    public static class Callbacks {

        /**
         * Handler fields are public and not final, so a caller may swap one after construction.
         * Setting one to null makes the rule that invokes it throw a NullPointerException.
         */
        public Action onMove = NoOpAction::run;

        public LongConsumer onChangeLocation = NoOpLongConsumer::accept;

        public Consumer<Location> onLocation = NoOpConsumer::accept;

        public LongConsumer onSelect = NoOpLongConsumer::accept;

        public Action onPin = NoOpAction::run;

        public Consumer<com.google.maps.android.clustering.Cluster<LocationSummary>>
                onClusterSelected = NoOpConsumer::accept;

        public Action onAlternate = NoOpAction::run;

        public Action onFirstIdle = NoOpAction::run;

        public Action onStay = NoOpAction::run;

        public Action onRefresh = NoOpAction::run;

        public Action onAway = NoOpAction::run;

        public Action onClear = NoOpAction::run;

        public Action onShow = NoOpAction::run;

        public Action onFocus = NoOpAction::run;

        public Action onReady = NoOpAction::run;

        public Action onHide = NoOpAction::run;

        public void reset() {
        }

    }

    /**
     * Set once by a constructor; it is null when the no-argument constructor is used.
     */
    public final Rule parent;

    public Rule() {
        this(null);
    }

    public Rule(final Rule parent) {
        this.parent = parent;
    }

    /**
     * Logs the state's toString at error level under tag UiAction, then passes a new
     * IllegalArgumentException to Logger.logException. The exception is created but not thrown
     * here, so the caller goes on to run its fallback callback.
     */
    protected void reportUnexpected(final WidgetState widgetState) {
        Logger.log(Log.ERROR, "UiAction", widgetState.toString());
        Logger.logException(new IllegalArgumentException("UiAction received a weird state"));
    }

}
