package org.valritra.app.app.widget.state.rule;

import android.location.Location;

import org.a.b.a.g;
import org.a.b.a.h;
import org.a.b.a.o;
import org.a.b.a.p;
import org.a.b.a.t;
import org.a.b.a.u;
import org.valritra.app.app.widget.coordinator.state.WidgetState;
import org.valritra.app.room.result.partner.LocationSummary;
import org.valritra.app.tools.Logger;

/**
 * Base of the widget rules. Each subclass maps one WidgetState onto calls on a Callbacks set, and
 * may keep state of its own between calls.
 */
public abstract class Rule {

    public abstract void dispatch(final WidgetState widgetState,
                                  final Callbacks callbacks);

    /**
     * Every field starts as a method reference, so none is null unless a caller assigns null.
     * Callers replace only the ones they react to.
     */
    public static class Callbacks {

        public t onMove = u::a;

        public o onChangeLocation = p::a;

        public g<Location> onLocation = h::a;

        public o onSelect = p::a;

        public t onPin = u::a;

        public g<com.google.maps.android.clustering.Cluster<LocationSummary>>
                onClusterSelected = h::a;

        public t onAlternate = u::a;

        public t onFirstIdle = u::a;

        public t onStay = u::a;

        public t onRefresh = u::a;

        public t onAway = u::a;

        public t onClear = u::a;

        public t onShow = u::a;

        public t onFocus = u::a;

        public t onReady = u::a;

        public t onHide = u::a;

        public void reset() {
        }

    }

    /**
     * Null for a root rule. It is set once, in the constructor.
     */
    public final Rule parent;

    public Rule() {
        this(null);
    }

    public Rule(final Rule parent) {
        this.parent = parent;
    }

    /**
     * Logs the state and records an exception without throwing it, so the dispatch that called
     * this still runs its callback afterwards.
     */
    protected void reportUnexpected(final WidgetState widgetState) {
        Logger.log(6, "UiAction", widgetState.toString());
        Logger.logException(new IllegalArgumentException("UiAction received a weird state"));
    }

}
