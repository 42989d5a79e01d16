/*
 * Tests for the widget's rules, each of which maps a WidgetState (phase, stage, visibility,
 * selection, action, marker and selected ids) to one or more callbacks. Every callback in the
 * shared Callbacks object appends its name to calls, so a test feeds a sequence of states to one
 * rule instance through dispatch and compares the names in order. One instance per sequence
 * matters for rules that remember past states, such as ClusterRule and OnceRule, whose output
 * changes on repeated input. calls is cleared between sequences, and the last test relies on it
 * not being cleared.
 */
package org.valritra.app.app.widget.state.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.algo.StaticCluster;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.valritra.app.app.widget.coordinator.state.WidgetState;
import org.valritra.app.app.widget.coordinator.state.WidgetState.Action;
import org.valritra.app.room.result.partner.LocationSummary;

@RunWith(RobolectricTestRunner.class)
public class RuleTest {

    /**
     * Shared by every dispatch in a test; an expected list includes anything left over from an
     * earlier sequence unless it was cleared.
     */
    private final List<String> calls = new ArrayList<>();
    private final Rule.Callbacks callbacks = new Rule.Callbacks();

    {
        // Each recorder names its callback and adds the id, location provider or cluster size it
        // receives, for example "change 7" or "cluster 1".
        callbacks.onMove = () -> calls.add("move");
        callbacks.onChangeLocation = id -> calls.add("change " + id);
        callbacks.onLocation = location -> calls.add("location " + location.getProvider());
        callbacks.onSelect = id -> calls.add("select " + id);
        callbacks.onPin = () -> calls.add("pin");
        callbacks.onClusterSelected = cluster -> calls.add("cluster " + cluster.getSize());
        callbacks.onAlternate = () -> calls.add("alternate");
        callbacks.onFirstIdle = () -> calls.add("firstIdle");
        callbacks.onStay = () -> calls.add("stay");
        callbacks.onRefresh = () -> calls.add("refresh");
        callbacks.onAway = () -> calls.add("away");
        callbacks.onClear = () -> calls.add("clear");
        callbacks.onShow = () -> calls.add("show");
        callbacks.onFocus = () -> calls.add("focus");
        callbacks.onReady = () -> calls.add("ready");
        callbacks.onHide = () -> calls.add("hide");
    }

    /**
     * Sets the fields directly with no checks, so a test can build any combination, including the
     * one the last test treats as unexpected.
     */
    private static WidgetState state(int phase, int stage, boolean visible, boolean selected,
                                     Action action, long markerId, long selectedId) {
        WidgetState state = new WidgetState();
        state.phase = phase;
        state.stage = stage;
        state.visible = visible;
        state.selected = selected;
        state.action = action;
        state.markerId = markerId;
        state.selectedId = selectedId;
        return state;
    }

    private static WidgetState state(int phase, int stage, boolean visible, boolean selected) {
        // The defaults used when a state needs no action or ids: IDLE and -1 for both ids.
        return state(phase, stage, visible, selected, Action.IDLE, -1, -1);
    }

    /**
     * Returns the shared list itself, not a copy, so the result must be read before the next
     * clear.
     */
    private List<String> dispatch(Rule rule, WidgetState... states) {
        for (WidgetState state : states) {
            rule.dispatch(state, callbacks);
        }
        return calls;
    }

    @Test
    public void dispatchRulesSplitSettledStageFromTheRest() {
        // CameraRule gives hide for a visible, unselected stage-0 state in phase 3, and stay once
        // the stage is 2.
        assertEquals("[hide, stay]", dispatch(new CameraRule(),
                state(3, 0, true, false), state(3, 2, true, false)).toString());
        calls.clear();
        // PanelRule, built with null, expects pin, clear and alternate for the three phase-1
        // states in turn: stage 1 first, then the two stage-2 states.
        assertEquals("[pin, clear, alternate]", dispatch(new PanelRule(null),
                state(1, 1, false, true), state(1, 2, false, false), state(1, 2, true, true)).toString());
        calls.clear();
        // SearchRule: stage 0 and stage 2 in phase 1 give hide and move; a visible, selected
        // phase-5 state gives pin.
        assertEquals("[hide, move, pin]", dispatch(new SearchRule(),
                state(1, 0, false, false), state(1, 2, false, false), state(5, 0, true, true)).toString());
    }

    @Test
    public void markerRuleChangesLocationThenNotifiesThenSelectsOrAlternates() {
        MarkerRule rule = new MarkerRule(7);
        // Traced one name per state: marker 5 differs from the rule's 7, so change 7; marker 7 in
        // phase 3 gives firstIdle; phase 4 gives select 7; a selected stage 2 gives stay; phase 5
        // stage 0 alternates; stage 2 with MOVE gives move.
        assertEquals("[change 7, firstIdle, select 7, stay, alternate, move]", dispatch(rule,
                state(3, 0, true, false, Action.IDLE, 5, -1),
                state(3, 0, true, false, Action.IDLE, 7, -1),
                state(4, 0, true, false, Action.IDLE, 7, -1),
                state(4, 2, true, true, Action.IDLE, 7, 7),
                state(5, 0, true, true, Action.IDLE, 7, 7),
                state(5, 2, true, true, Action.MOVE, 7, 7)).toString());
        calls.clear();
        // Hidden in phase 5: the regular path pins a selection, the settled path selects.
        assertEquals("[pin, select 7, select 7]", dispatch(rule,
                state(5, 0, false, true), state(5, 0, false, false), state(5, 2, false, true)).toString());
        calls.clear();
        // The rule's id -1 matches the default marker id -1, so no change is asked for and phase 3
        // just stays.
        assertEquals("[stay]", dispatch(new MarkerRule(-1), state(3, 0, true, false)).toString());
    }

    @Test
    public void onceRulesFireOnlyOnce() {
        // A one-item cluster, so the cluster callback reports size 1.
        StaticCluster<LocationSummary> cluster = new StaticCluster<>(new LatLng(45, 4));
        cluster.add(new LocationSummary(1, -1, false, false, new LatLng(45, 4), null));
        ClusterRule clusterRule = new ClusterRule(cluster);
        // Phase 2 gives move, the first phase-5 state fires the cluster callback, the identical
        // second one only stays, MOVE still moves, and phase 3 hides.
        assertEquals("[move, cluster 1, stay, move, hide]", dispatch(clusterRule, state(2, 0, false, false),
                state(5, 0, false, false), state(5, 0, false, false),
                state(5, 0, false, false, Action.MOVE, -1, -1), state(3, 0, false, false)).toString());
        // pending is false once the cluster callback has fired, which is why the repeated phase-5
        // state only stays.
        assertFalse(clusterRule.pending);
        calls.clear();
        // OnceRule's output depends on where it starts: from phase 5 it stays, focuses on phase 3,
        // then stays on phase 4.
        assertEquals("[stay, focus, stay]", dispatch(new OnceRule(),
                state(5, 0, false, false), state(3, 0, false, false), state(4, 0, false, false)).toString());
        calls.clear();
        // A fresh rule starting from phase 4 gives away instead, then stay on phase 3.
        assertEquals("[away, stay]", dispatch(new OnceRule(),
                state(4, 0, false, false), state(3, 0, false, false)).toString());
    }

    @Test
    public void phaseRulesMapEachPhase() {
        // ZoomRule: a state carrying marker 4, then one with no marker, yield change -1 and hide.
        assertEquals("[change -1, hide]", dispatch(new ZoomRule(),
                state(3, 0, false, false, Action.IDLE, 4, -1), state(3, 0, false, false)).toString());
        calls.clear();
        // Unlike ClusterRule, LocationRule reports the location on each phase-5 state, twice here,
        // with the provider of the Location given to its constructor; MOVE then stays, and phase 1
        // moves.
        assertEquals("[location gps, location gps, stay, move]", dispatch(new LocationRule(new Location("gps")),
                state(5, 0, false, false), state(5, 0, false, false),
                state(5, 0, false, false, Action.MOVE, -1, -1), state(1, 0, false, false)).toString());
        calls.clear();
        // FollowRule hides in phase 4 and stays in phases 2 and 5.
        assertEquals("[hide, stay, stay]", dispatch(new FollowRule(),
                state(4, 0, false, false), state(2, 0, false, false), state(5, 0, false, false)).toString());
        calls.clear();
        // Four states yield five names, so at least one state fires more than one callback.
        assertEquals("[refresh, hide, refresh, ready, stay]", dispatch(new ShowRule(),
                state(1, 0, false, false), state(2, 0, false, false), state(5, 0, false, false),
                state(5, 0, false, false, Action.MOVE, -1, -1)).toString());
    }

    @Test
    public void unexpectedStateIsReportedAndStillRunsItsCallback() {
        // Phase 1 with a visible, selected widget is the state this test treats as unexpected.
        WidgetState weird = state(1, 0, true, true);
        assertEquals("[hide]", dispatch(new CameraRule(), weird).toString());
        // The report is the state's toString, logged under the tag UiAction.
        assertEquals(weird.toString(), ShadowLog.getLogsForTag("UiAction").get(0).msg);
        // calls is not cleared, so the earlier hide stays first and this state adds only show.
        assertEquals("[hide, show]", dispatch(new CameraRule(), state(5, 0, true, true)).toString());
    }
}
