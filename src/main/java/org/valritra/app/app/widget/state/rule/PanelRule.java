/*
 * Chooses the panel callback from the selected and visible flags and the phase. It is constructed
 * only through a parent argument, which Rule stores. Outside stage 2 a selected state pins
 * whatever the phase; in stage 2 an unselected state clears whatever the phase. The remaining
 * cases split by phase, and in most of them visible picks between two answers.
 */
package org.valritra.app.app.widget.state.rule;

import org.valritra.app.app.widget.coordinator.state.WidgetState;

public class PanelRule extends DispatchRule {

    public PanelRule(final Rule parent) {
        super(parent);
    }

    @Override
    protected void handleRegular(WidgetState widgetState,
                                 Callbacks callbacks) {
        if (widgetState.selected) {

            callbacks.onPin.run();

        } else {
            switch (widgetState.phase) {

                // Unselected in phase 5: visible shows and hidden stays. The break inside the if
                // skips the onStay below it.
                case 5:
                    if (widgetState.visible) {
                        callbacks.onShow.run();
                        break;
                    }

                    callbacks.onStay.run();

                    break;

                // Phases 3 and 4 keep a visible panel and hide one that is not; phases 1 and 2
                // hide whatever the flags.
                case 3:
                case 4:
                    if (widgetState.visible) {
                        callbacks.onStay.run();
                        break;
                    }

                    callbacks.onHide.run();

                    break;

                case 1:
                case 2:
                    callbacks.onHide.run();
                    break;

            }
        }
    }

    @Override
    protected void handleSettled(WidgetState widgetState,
                                 Callbacks callbacks) {
        if (!widgetState.selected) {
            callbacks.onClear.run();
        } else {
            switch (widgetState.phase) {

                // Selected in phases 1, 2 or 4: hidden hides and visible alternates. Phase 3
                // differs only by staying when visible.
                case 1:
                case 2:
                case 4:
                    if (!widgetState.visible) {
                        callbacks.onHide.run();
                        break;
                    }

                    callbacks.onAlternate.run();

                    break;

                case 3:
                    if (!widgetState.visible) {
                        callbacks.onHide.run();
                        break;
                    }

                    callbacks.onStay.run();

                    break;

                // Same answers as handleRegular's unselected phase 5, though here the state is
                // known to be selected.
                case 5:
                    if (widgetState.visible) {
                        callbacks.onShow.run();
                        break;
                    }

                    callbacks.onStay.run();

                    break;

            }
        }
    }

}
