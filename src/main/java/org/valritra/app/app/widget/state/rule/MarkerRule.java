/*
 * Drives the widget toward one marker id, target, fixed at construction. DispatchRule sends stage
 * 2 to handleSettled and other stages to handleRegular. Both handlers follow the same decision
 * tree except for phase 5 when the state is not visible. Two flags carry over between calls and
 * are shared by both handlers: active lets onChangeLocation fire at most once, and notified lets
 * onFirstIdle fire at most once. As a result, the callback for a given state depends on the states
 * seen before it.
 */
package org.valritra.app.app.widget.state.rule;

import org.valritra.app.app.widget.coordinator.state.WidgetState;

public class MarkerRule extends DispatchRule {

    /**
     * Compared with each state's markerId and selectedId, and passed as the argument to
     * onChangeLocation and onSelect.
     */
    private final long target;

    /**
     * Set the first time a visible state in phase 3, phase 4 or a phase-5 IDLE has markerId equal
     * to target. Until then such a state runs onFirstIdle; afterwards it runs onSelect, onStay or
     * onAlternate.
     */
    private boolean notified;

    /**
     * Starts false. While false, a state on another marker asks for a location change instead of
     * moving; that request sets it.
     */
    private boolean active;

    public MarkerRule(long target) {
        this.target = target;
        notified = false;
        active = false;
    }

    @Override
    protected void handleRegular(WidgetState widgetState,
                                 Callbacks callbacks) {
        // A target of -1 or below means there is no marker to follow.
        if (target <= -1L) {
            callbacks.onStay.run();
        } else if (widgetState.visible) {
            switch (widgetState.phase) {

                case 1:
                    callbacks.onStay.run();
                    break;

                case 2:
                    callbacks.onMove.run();
                    break;

                case 3:
                case 4:
                    // Worked trace with target 7 and markerId 3: the first such state sets active
                    // and runs onChangeLocation(7). The break leaves the phase switch, so onMove
                    // is skipped. A second state with markerId 3 finds active set and runs onMove.
                    if (widgetState.markerId != target) {
                        if (!active) {
                            active = true;
                            callbacks.onChangeLocation.accept(target);
                            break;
                        }

                        callbacks.onMove.run();

                    } else if (!notified) {
                        notified = true;
                        callbacks.onFirstIdle.run();
                    } else if (widgetState.selectedId != target) {
                        callbacks.onSelect.accept(target);
                    } else {
                        callbacks.onStay.run();
                    }
                    break;

                // Unlike phases 3 and 4, a repeated idle on the target runs onAlternate without
                // checking selectedId.
                case 5:
                    switch (widgetState.action) {

                        case MOVE:
                            callbacks.onMove.run();
                            break;

                        case IDLE:
                            // The same once-only onChangeLocation as phases 3 and 4. Here the
                            // break exits only the action switch, and the outer break then ends
                            // the phase switch.
                            if (widgetState.markerId != target) {
                                if (!active) {
                                    active = true;
                                    callbacks.onChangeLocation.accept(target);
                                    break;
                                }

                                callbacks.onMove.run();

                            } else if (!notified) {
                                notified = true;
                                callbacks.onFirstIdle.run();
                            } else {
                                callbacks.onAlternate.run();
                            }

                            break;

                    }
                    break;

            }
        } else {
            switch (widgetState.phase) {

                case 1:
                    callbacks.onStay.run();
                    break;

                case 2:
                    callbacks.onMove.run();
                    break;

                case 3:
                case 4:
                    callbacks.onHide.run();
                    break;

                // Not visible in phase 5: a selected state pins, and an unselected one asks to
                // select target.
                case 5:
                    if (widgetState.selected) {
                        callbacks.onPin.run();
                    } else {
                        callbacks.onSelect.accept(target);
                    }

                    break;

            }
        }
    }

    /**
     * Mirrors handleRegular, and reads and sets the same active and notified flags, except for
     * phase 5 when the state is not visible.
     */
    @Override
    protected void handleSettled(WidgetState widgetState,
                                 Callbacks callbacks) {
        if (target <= -1L) {
            callbacks.onStay.run();
        } else if (widgetState.visible) {
            switch (widgetState.phase) {

                case 1:
                    callbacks.onStay.run();
                    break;

                case 2:
                    callbacks.onMove.run();
                    break;

                case 3:
                case 4:
                    if (widgetState.markerId != target) {
                        if (!active) {
                            active = true;
                            callbacks.onChangeLocation.accept(target);
                            break;
                        }

                        callbacks.onMove.run();

                    } else if (!notified) {
                        notified = true;
                        callbacks.onFirstIdle.run();
                    } else if (widgetState.selectedId != target) {
                        callbacks.onSelect.accept(target);
                    } else {
                        callbacks.onStay.run();
                    }
                    break;

                case 5:
                    switch (widgetState.action) {

                        case MOVE:
                            callbacks.onMove.run();
                            break;

                        case IDLE:
                            if (widgetState.markerId != target) {
                                if (!active) {
                                    active = true;
                                    callbacks.onChangeLocation.accept(target);
                                    break;
                                }

                                callbacks.onMove.run();

                            } else if (!notified) {
                                notified = true;
                                callbacks.onFirstIdle.run();
                            } else {
                                callbacks.onAlternate.run();
                            }

                            break;

                    }
                    break;

            }
        } else {
            switch (widgetState.phase) {

                case 1:
                    callbacks.onStay.run();
                    break;

                case 2:
                    callbacks.onMove.run();
                    break;

                case 3:
                case 4:
                    callbacks.onHide.run();
                    break;

                // Unlike handleRegular, the selected flag is not checked here, so onSelect runs
                // even for an already selected state.
                case 5:
                    callbacks.onSelect.accept(target);
                    break;

            }
        }
    }

}
